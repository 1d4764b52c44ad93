package com.almerio.gdfapp.activity;

import static com.almerio.gdfapp.activity.ReportsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import standin.StandInBackend;
import standin.StartApp;

/**
 * Patient orders (FragmentWallet's "My Orders" row opens MyOrderSearchActivity with no extras;
 * booking screens open MyOrdersActivity with FLAG 12) and shop and material orders (FragmentSpecialTest's
 * orders button and the order screens open OrderHistoryActivity with no extras).
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Runs before every test, so each screen starts signed in as centre 101 and sees a network.
     */
    @Before
    public void signedInAndOnline() throws Exception {
        StartApp.session(101);
        // The broadcast is sticky, so a receiver that a screen registers after this line still
        // gets it when it registers.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Opens a screen with the plain intent StartApp.intent builds, with no extras.
     */
    private static Activity open(Class<?> screen) throws Exception {
        return StartApp.open(StartApp.intent(screen));
    }

    /**
     * Fills both date fields and submits; an empty string leaves a field blank, which the first
     * test uses to reach the validation toast.
     */
    private static void dates(Activity search, String start, String end) {
        ((EditText) search.findViewById(R.id.edt_start_date)).setText(start);
        ((EditText) search.findViewById(R.id.edt_end_date)).setText(end);
        search.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void patientOrdersOfADateRangeThenOnePatientsTests() throws Exception {
        Activity search = open(MyOrderSearchActivity.class);
        // With both dates blank the search screen stays put and only shows a toast.
        dates(search, "", "");
        assertEquals("Select Date", ShadowToast.getTextOfLatestToast());
        dates(search, "2026-03-01", "2026-03-04");
        // The submit starts MyOrdersActivity, and StartApp.next is given 3000 ms to return the
        // screen the search started.
        Activity orders = StartApp.next(search, 3000);
        assertEquals(MyOrdersActivity.class, orders.getClass());
        // The chosen end date is passed on with an end-of-day time appended after two spaces, so
        // orders on the last day fall inside the range.
        assertEquals("2026-03-04  23:59:59", orders.getIntent().getStringExtra("ENDDATE"));
        // Each patient adds three strings to the flattened rows: name, patient id and test count,
        // so two patients give six.
        assertEquals(Arrays.asList("Asha Verma", "P. Id:- 310001", "Total Test:- 2", "Ravi Kumar", "P. Id:- 310002", "Total Test:- 2"), rows(orders));

        ((RecyclerView) orders.findViewById(R.id.recycle_view)).getChildAt(0).findViewById(R.id.img_next).performClick();
        // Tapping the first row's arrow opens that patient's tests, keyed by the id shown in that
        // row.
        Activity details = StartApp.next(orders, 3000);
        assertEquals("310001", details.getIntent().getStringExtra("PATIENT_ID"));
        assertTrue(rows(details).containsAll(Arrays.asList("Complete Blood Count", "Fasting Blood Sugar", "Status :- View Report")));
    }

    @Test
    public void afterABookingMyOrdersShowsTheLastThreeDays() throws Exception {
        String today = ReportsTest.visitToday();
        // FLAG 12 is the extra the booking screens pass, and no date range is given, yet today's
        // visit is listed.
        Activity orders = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), MyOrdersActivity.class).putExtra("FLAG", 12));
        assertEquals(Arrays.asList(today, "P. Id:- 319999", "Total Test:- 1"), rows(orders));
    }

    /** The rows of the order history once loaded. */
    private static List<String> history(Activity history) {
        // Rows load asynchronously, so this waits up to 5000 ms for the first child before reading
        // the texts.
        RecyclerView rv = history.findViewById(R.id.recyclerView_hist_history);
        StartApp.idleUntil(() -> rv.getChildCount() > 0, 5000);
        return StartApp.visibleTexts(rv);
    }

    @Test
    public void cancelItemsOfAnOrderNotYetDispatched() throws Exception {
        Activity history = open(OrderHistoryActivity.class);
        // The undispatched order is the only one in the default tab, and its row alone carries a
        // Cancel button.
        assertEquals(Arrays.asList("Order ID : 7001", "Order Amount : 1450.0\nDate & Time : 2026-02-20", "Dispatched : NO", "Cancel"), history(history));

        ((RecyclerView) history.findViewById(R.id.recyclerView_hist_history)).getChildAt(0).findViewById(R.id.btn_order_cancel).performClick();
        // The items dialog appears only after the cancel tap has been handled, hence the wait
        // rather than reading the latest dialog at once.
        assertTrue(StartApp.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000));
        AlertDialog items = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = items.getListView();
        // Waits until all three item rows are laid out, so that positions 1 and 2 exist.
        StartApp.idleUntil(() -> list.getChildCount() == 3, 2000);
        assertFalse(list.getChildAt(2).isEnabled()); // handbills: cancellation already asked for
        // Checks the second item (position 1), which the backend check below reads back as Items
        // index 1.
        list.performItemClick(list.getChildAt(1), 1, 1);
        items.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the items dialog has been replaced by the comment dialog before casting the
        // latest dialog.
        StartApp.idleUntil(() -> ShadowDialog.getLatestDialog() != items, 2000);

        AlertDialog comment = (AlertDialog) ShadowDialog.getLatestDialog();
        Screens.editIn(comment.getWindow().getDecorView()).setText("Ordered twice");
        comment.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Success is shown in a dialog with an OK button; the wait ends once btn_ok exists in the
        // latest dialog.
        assertTrue(StartApp.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null, 5000));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(StartApp.visibleTexts(done.getWindow().getDecorView()).contains("Cancellation request submit successfully"));
        StandInBackend b = StartApp.backend();
        // Reads the backend state under the backend object's lock, the same lock the other tests
        // take before touching that state.
        synchronized (b) {
            JsonObject bag = b.state.getAsJsonArray("productOrders").get(0).getAsJsonObject().getAsJsonArray("Items").get(1).getAsJsonObject();
            assertTrue(bag.get("IsCancelRequest").getAsBoolean());
            assertEquals("Ordered twice", bag.get("CancelComment").getAsString());
        }

        // OK finishes this history screen and starts a fresh OrderHistoryActivity, so the list is
        // reloaded.
        done.findViewById(R.id.btn_ok).performClick();
        assertEquals(OrderHistoryActivity.class, StartApp.next(history, 2000).getClass());
        assertTrue(history.isFinishing());
    }

    @Test
    public void dispatchedOrdersCannotBeCancelledAndACancellationNeedsAnItem() throws Exception {
        Activity history = open(OrderHistoryActivity.class);
        // Waits for the first load of the default tab before switching tabs.
        history(history);
        history.findViewById(R.id.btn_m_completed).performClick();
        // history() is called inside the condition, so each poll reads the rows again after the
        // tab change.
        StartApp.idleUntil(() -> history(history).contains("Order ID : 7002"), 5000);
        View row = ((RecyclerView) history.findViewById(R.id.recyclerView_hist_history)).getChildAt(0);
        // A dispatched order's row shows no Cancel text, so it cannot be cancelled from the list.
        assertEquals(Arrays.asList("Order ID : 7002", "Order Amount : 820.0\nDate & Time : 2026-01-12", "Dispatched : YES"), StartApp.visibleTexts(row));

        history.findViewById(R.id.btn_m_process).performClick();
        StartApp.idleUntil(() -> history(history).contains("Order ID : 7001"), 5000);
        ((RecyclerView) history.findViewById(R.id.recyclerView_hist_history)).getChildAt(0).findViewById(R.id.btn_order_cancel).performClick();
        assertTrue(StartApp.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000));
        Dialog items = ShadowDialog.getLatestDialog();
        ((AlertDialog) items).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.idleUntil(() -> ShadowDialog.getLatestDialog() != items, 2000);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(StartApp.visibleTexts(warning.getWindow().getDecorView()).containsAll(Arrays.asList("Warning...!", "Select items")));
    }
}

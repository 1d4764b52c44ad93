/*
 * Tests the query screens: the raised-query list with its in-process and completed tabs and its
 * search, the new-query form with dependent category spinners, and a query's chat. signedIn signs
 * in as centre 101 before each test; one test switches to centre 102. Screens are opened by
 * intent. rows waits until both the adapter count and the laid-out child count match. Results are
 * checked in the backend's queries array through query, by ticket. The h1600dp qualifier gives a
 * tall screen, which rows relies on because it needs every row to be a laid-out child.
 */
package com.almerio.gdfapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import standin.StandInBackend;
import standin.StartApp;

/**
 * Raised queries, a new query and a query's chat, each opened as its caller opens it: QMSActivity
 * with no extras (drawer "Raised Queries" in MainActivity, FragmentContact's ll_QMS, the RAISE_QUERY
 * tile), QMSActivityNew from its btn_new_qms, QMSActivityChat from an A_QMS row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class QueriesTest {

    /**
     * Taken in signedIn, so each test reads the same backend instance its screens change.
     */
    private StandInBackend backend;

    @Before
    public void signedIn() throws Exception {
        backend = StartApp.backend();
        StartApp.session(101);
    }

    private Activity openList() throws Exception {
        // QMSActivity is started without extras, as its callers start it.
        return StartApp.open(new Intent(RuntimeEnvironment.getApplication(), QMSActivity.class));
    }

    /** The rows' texts once the list shows count rows. */
    private static List<String> rows(Activity a, int recycler, int count) {
        RecyclerView list = a.findViewById(recycler);
        // Requiring both counts makes rows wait for layout and not just for data; a count of 0
        // waits for an empty list.
        assertTrue(StartApp.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && list.getChildCount() == count, 5000));
        return StartApp.visibleTexts(list);
    }

    /**
     * Linear search of the queries array; it returns null for an unknown ticket.
     */
    private JsonObject query(String ticket) {
        for (Object e : backend.state.getAsJsonArray("queries")) {
            if (((JsonObject) e).get("Ticket").getAsString().equals(ticket)) return (JsonObject) e;
        }
        return null;
    }

    @Test
    public void raisedQueriesInProcessAndCompleted() throws Exception {
        Activity list = openList();
        // Two in-process queries are listed, and GDQ1004 is not among them.
        List<String> texts = rows(list, R.id.recyclerView_hist_history_qms, 2);
        assertTrue(texts.contains("Ticket ID : GDQ1002"));
        assertTrue(texts.contains("Status : In Process"));
        assertTrue(texts.contains("Ticket ID : GDQ1001"));
        assertFalse(texts.toString().contains("GDQ1004"));
        assertTrue(texts.toString().contains("Time Remaining :- "));

        ((SearchView) list.findViewById(R.id.search_data_order_qms)).setQuery("1001", false);
        // Searching for 1001 narrows the list to one row.
        assertEquals("Ticket ID : GDQ1001", rows(list, R.id.recyclerView_hist_history_qms, 1).get(0));

        list.findViewById(R.id.btn_m_completed_qms).performClick();
        // The completed tab first shows no rows while the 1001 search is still set; clearing the
        // search then shows the one closed query.
        rows(list, R.id.recyclerView_hist_history_qms, 0);
        ((SearchView) list.findViewById(R.id.search_data_order_qms)).setQuery("", false);
        texts = rows(list, R.id.recyclerView_hist_history_qms, 1);
        assertEquals("Ticket ID : GDQ1003", texts.get(0));
        assertTrue(texts.contains("Status : Closed"));

        ((RecyclerView) list.findViewById(R.id.recyclerView_hist_history_qms)).getChildAt(0).performClick();
        // Tapping the row starts the chat with the query id and its status id, both 3 for this
        // closed ticket.
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(QMSActivityChat.class.getName(), chat.getComponent().getClassName());
        assertEquals(3, chat.getIntExtra("id", 0));
        assertEquals(3, chat.getIntExtra("statusID", 0));
    }

    @Test
    public void raiseAQueryWithCategoryAndSubCategory() throws Exception {
        StartApp.session(102);
        Activity list = openList();
        list.findViewById(R.id.btn_new_qms).performClick();
        // next waits up to 2000 for the form the button starts.
        Activity form = StartApp.next(list, 2000);
        Spinner category = form.findViewById(R.id.sp_Get_Category);
        Spinner sub = form.findViewById(R.id.sp_Get_Sub);
        // The sub-category spinner fills only after the categories load; the first category has
        // two sub-categories.
        assertTrue(StartApp.idleUntil(() -> sub.getAdapter() != null && sub.getAdapter().getCount() == 2, 5000));
        assertEquals("Reports", category.getSelectedItem());
        assertEquals("Report not received", sub.getSelectedItem());

        category.setSelection(1);
        // Changing the category reloads the sub-category list.
        assertTrue(StartApp.idleUntil(() -> "Invoice request".equals(sub.getAdapter().getItem(1)), 5000));
        // A condition that never holds turns idleUntil into a fixed 1000 wait, letting the
        // selection settle before a sub-category is picked.
        StartApp.idleUntil(() -> false, 1000);
        sub.setSelection(1);
        StartApp.idleUntil(() -> false, 300);

        form.findViewById(R.id.btn_newQMS_Submit).performClick();
        // An empty query is refused with a toast.
        assertEquals("Enter Query...!", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edt_newQuery)).setText("  Please send the March invoice  ");
        // The text was typed with surrounding spaces; the stored message checked below has them
        // trimmed.
        form.findViewById(R.id.btn_newQMS_Submit).performClick();
        MainScreenTest.dialogWith("Submitted successfully");

        // The new ticket is GDQ1005, numbered after GDQ1001 to GDQ1004.
        JsonObject raised = query("GDQ1005");
        assertEquals(2, raised.get("Category").getAsInt());
        // Category 2 and sub-category 22 are the ids behind the second entries selected.
        assertEquals(22, raised.get("SubCategory").getAsInt());
        JsonArray messages = raised.getAsJsonArray("Messages");
        assertEquals("Please send the March invoice", messages.get(0).getAsJsonObject().get("Query").getAsString());
        // Idling the main looper for 4200 ms lets the form's delayed finish run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4200));
        assertTrue(form.isFinishing());

        list.findViewById(R.id.btn_m_process_qms).performClick();
        // Back on the list, the in-process tab shows the new ticket first of two rows.
        assertEquals("Ticket ID : GDQ1005", rows(list, R.id.recyclerView_hist_history_qms, 2).get(0));
    }

    @Test
    public void queryChatShowsTheThreadAndSendsAReply() throws Exception {
        Activity chat = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), QMSActivityChat.class)
                .putExtra("id", 2).putExtra("statusID", 2));
        List<String> texts = rows(chat, R.id.recycler_view_qms, 2);
        assertTrue(texts.contains("We are checking with the bank."));
        assertTrue(texts.contains("By GDF Support"));

        chat.findViewById(R.id.fb_sendQMS).performClick();
        // Sending with an empty box adds nothing, so the thread still has two messages.
        assertEquals(2, query("GDQ1002").getAsJsonArray("Messages").size());
        ((EditText) chat.findViewById(R.id.edt_QMS_msg)).setText("Any update?");
        chat.findViewById(R.id.fb_sendQMS).performClick();
        texts = rows(chat, R.id.recycler_view_qms, 3);
        assertTrue(texts.contains("Any update?"));
        // The box is emptied after a successful send.
        assertEquals("", ((EditText) chat.findViewById(R.id.edt_QMS_msg)).getText().toString());
        assertEquals(3, query("GDQ1002").getAsJsonArray("Messages").size());
    }

    @Test
    public void closedQueryHasNoReplyBoxAndAnUnknownSessionIsSentToLogIn() throws Exception {
        Activity chat = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), QMSActivityChat.class)
                .putExtra("id", 3).putExtra("statusID", 3));
        rows(chat, R.id.recycler_view_qms, 2);
        // Status 3, closed, hides the send box.
        assertEquals(View.GONE, chat.findViewById(R.id.ll_sendBox).getVisibility());

        // Writes to the app's shared preferences a token the backend does not recognise, so the
        // list's request is refused.
        RuntimeEnvironment.getApplication().getSharedPreferences("GDF", Context.MODE_PRIVATE).edit().putString("authToken", "expired").commit();
        openList();
        Screens.toastShows("Please logout and login again!");
    }
}

/*
 * Covers the test list and the cart screen. testList() opens the list with the patient extras and
 * waits for rows; cart() ticks rows by name and follows Continue to the cart. Each test signs in a
 * centre and then checks list contents and filtering, totals after a removal, the extras passed to
 * sample entry, or the low-wallet path to adding money. One test edits a test's MRP in the shared
 * backend state, under the backend's lock, before the list loads, so the served prices include the
 * change.
 */
package com.almerio.gdfapp.booking;

import static com.almerio.gdfapp.booking.Booking.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.AddMoneyActivity;
import com.almerio.gdfapp.activity.CartActivity;
import com.almerio.gdfapp.activity.SampleWithBarcode;
import com.almerio.gdfapp.activity.TestListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StartApp;

/** Job 2: the test list priced for the centre, search and tabs, and the cart against the wallet. */
@RunWith(RobolectricTestRunner.class)
public class TestsAndCartTest {

    /** The test list as FragmentBookTest.sendData opens it for a new patient. */
    static Activity testList() throws Exception {
        // OPEN_TYPE is 22 here, while the edit-tests path in the verification tests opens the same
        // list with 21.
        Intent i = StartApp.intent(TestListActivity.class, "NAME", "Asha Rao", "GENDER", "F", "AGE_YEAR", 34, "AGE_MONTH", 0, "AGE_DAY", 0, "EMAIL", "",
                "MOBILE", "9876543210", "HOSPITAL_NAME", "", "DOCTOR_NAME", "Dr. Sen", "OPEN_TYPE", 22);
        Activity list = StartApp.open(i);
        RecyclerView rows = find(list, R.id.recycle_view);
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0));
        return list;
    }

    /** Ticks the rows named (all rows showing) and opens the cart. */
    static Activity cart(Activity list, String... names) throws Exception {
        RecyclerView rows = find(list, R.id.recycle_view);
        for (String name : names) {
            // Rows are matched on their shown name, so the list must be unfiltered. A name that is
            // not present ticks nothing, and a name found on several rows ticks each of them.
            for (int p = 0; p < rows.getAdapter().getItemCount(); p++) {
                View row = row(rows, p);
                if (((TextView) row.findViewById(R.id.txt_test_name)).getText().toString().equals(name)) click(row.findViewById(R.id.img_icon));
            }
        }
        click(list, R.id.txt_continue);
        Activity cart = StartApp.next(list, 2000);
        assertEquals(CartActivity.class, cart.getClass());
        return cart;
    }

    @Test
    public void chosenTestsGoThroughTheCartToSampleEntry() throws Exception {
        signedIn(101);
        Activity list = testList();
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("Complete Blood Count", "Type : Test", "Rs. 450.0 /-", "Rs. 300.0 /-")));
        Activity cart = cart(list, "Complete Blood Count", "Fever Panel");
        // 1150.0 is the sum of the discount prices (300 + 850), while the TOTAL_AMOUNT passed on
        // is 1650.0, the sum of the MRPs (450 + 1200). The cart shows one total and forwards the
        // other.
        assertEquals("1150.0", ((TextView) find(cart, R.id.txt_total_price)).getText().toString());
        Button go = find(cart, R.id.btn_book_test);
        // The label is set asynchronously. It reads Continue when the wallet covers the cart and
        // Add Money when it does not, as in the last test.
        assertTrue(waitFor(() -> go.getText().toString().equals("Continue")));
        click(go);
        Intent samples = started(cart);
        assertEquals(SampleWithBarcode.class.getName(), samples.getComponent().getClassName());
        assertEquals("101", samples.getStringExtra("TESTID"));
        assertEquals("201", samples.getStringExtra("PACKAGEID"));
        assertEquals("1650.0", samples.getStringExtra("TOTAL_AMOUNT"));
        assertEquals("Asha Rao", samples.getStringExtra("NAME"));
        assertEquals(2, samples.getParcelableArrayListExtra("TEST").size());
    }

    @Test
    public void searchAndTabsNarrowTheList() throws Exception {
        signedIn(101);
        Activity list = testList();
        RecyclerView rows = find(list, R.id.recycle_view);
        // The unfiltered list has 8 rows. The lowercase query "thyroid" leaves 1, so the search
        // matches regardless of case.
        assertEquals(8, rows.getAdapter().getItemCount());
        ((SearchView) find(list, R.id.search_data)).setQuery("thyroid", false);
        assertEquals(1, rows.getAdapter().getItemCount());
        ((SearchView) find(list, R.id.search_data)).setQuery("", false);
        // The btn_m_process tab shows 5 rows, and the custom pack tab shows 1 row, the named pack.
        click(list, R.id.btn_m_process);
        assertEquals(5, rows.getAdapter().getItemCount());
        click(list, R.id.btn_custom_pack);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Sunrise Wellness Pack", ((TextView) row(rows, 0).findViewById(R.id.txt_test_name)).getText().toString());
    }

    @Test
    public void removingFromTheCartRecountsBothTotals() throws Exception {
        signedIn(101);
        synchronized (StartApp.backend()) {
            // Sets the MRP of the test at index 2 to 800.5 under the backend's lock. The later
            // TESTID 103 and total 800.5 show that this entry is the Thyroid Profile test.
            StartApp.backend().state.getAsJsonObject("booking").getAsJsonArray("tests").get(2).getAsJsonObject().addProperty("MRP", 800.5);
        }
        Activity cart = cart(testList(), "Complete Blood Count", "Thyroid Profile");
        Button go = find(cart, R.id.btn_book_test);
        assertTrue(waitFor(() -> go.getText().toString().equals("Continue")));
        // Cancelling row 0 removes Complete Blood Count. The shown total becomes 550.0 from the
        // remaining test's discount price, while the MRP total forwarded is its 800.5.
        click(row(find(cart, R.id.recycle_view), 0).findViewById(R.id.img_cancel));
        assertEquals("550.0", ((TextView) find(cart, R.id.txt_total_price)).getText().toString());
        // Removing a row re-runs the wallet check, so the label is awaited again before the click.
        assertTrue(waitFor(() -> go.getText().toString().equals("Continue")));
        click(go);
        Intent samples = started(cart);
        assertEquals("103", samples.getStringExtra("TESTID"));
        assertEquals("800.5", samples.getStringExtra("TOTAL_AMOUNT"));
    }

    @Test
    public void aWalletShortOfTheCartAsksToAddMoney() throws Exception {
        // Centre 102's wallet is short even for this one test, so the cart shows the low-balance
        // dialog and relabels the button.
        signedIn(102);
        Activity cart = cart(testList(), "Fasting Blood Sugar");
        Button go = find(cart, R.id.btn_book_test);
        assertTrue(waitFor(() -> go.getText().toString().equals("Add Money")));
        assertTrue(texts(dialog()).contains("Your Account Balance is Low, Please Add money in your Account"));
        click(go);
        Intent add = started(cart);
        assertEquals(AddMoneyActivity.class.getName(), add.getComponent().getClassName());
        // AddMoneyActivity is opened with FLAG 11, while the orders screen reached after booking
        // gets FLAG 12.
        assertEquals(11, add.getIntExtra("FLAG", 0));
    }
}

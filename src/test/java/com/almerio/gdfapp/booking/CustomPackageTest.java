/*
 * Walks the customised-package pager as centre 101. Page 0 lists packages, and tapping one moves
 * to page 1 with that package's price row. The multi-choice test picker adds tests to that list,
 * and two taps on the remix button reach the pending-approval page, from which back steps to the
 * previous page.
 */
package com.almerio.gdfapp.booking;

import static com.almerio.gdfapp.booking.Booking.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.CustomizedPackageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StartApp;

/** Job 6: the customised-package steps, opened as the booking screen's card opens them. */
@RunWith(RobolectricTestRunner.class)
public class CustomPackageTest {

    /**
     * Booking.row measures and lays out the list first, so the view holder at the position exists
     * before its text view is read.
     */
    static String first(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void pickAPackageSeeItsPricesPickTestsAndConfirm() throws Exception {
        signedIn(101);
        Activity a = StartApp.open(StartApp.intent(CustomizedPackageActivity.class));
        ViewPager pager = find(a, R.id.pager);
        RecyclerView packages = pager.getChildAt(0).findViewById(R.id.rv_priceList);
        assertTrue(waitFor(() -> packages.getAdapter() != null && packages.getAdapter().getItemCount() == 7));
        // A package row stacks its name, its MRP and B2B prices, and its type on three lines.
        assertEquals("Fever Panel\nMRP : 1200.0 - B2B : 850.0\nType : Package", first(packages, 5, R.id.bank_name_txt));
        click(row(packages, 5));
        assertEquals(1, pager.getCurrentItem());
        RecyclerView prices = pager.getChildAt(1).findViewById(R.id.rv_priceList);
        // Matching the adapter's class as well as its count waits for the A_PriceList adapter
        // itself, not any adapter that happens to hold one row.
        assertTrue(waitFor(() -> prices.getAdapter() != null && prices.getAdapter().getItemCount() == 1 && prices.getAdapter().getClass().getSimpleName().equals("A_PriceList")));
        assertEquals("Fever Panel", first(prices, 0, R.id.tv_price_Title));
        assertEquals("Tests :\n1) Complete Blood Count\n2) Urine Routine", first(prices, 0, R.id.tv_price_test));
        click(pager.getChildAt(1).findViewById(R.id.test_list_btn));
        AlertDialog picker = (AlertDialog) dialog();
        // Items 1 and 2 are ticked before OK, and the list then grows from one row to two.
        shadowOf(picker.getListView()).performItemClick(1);
        shadowOf(picker.getListView()).performItemClick(2);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(waitFor(() -> prices.getAdapter().getItemCount() == 2));
        assertEquals("Thyroid Profile", first(prices, 1, R.id.tv_price_Title));
        // Each tap advances one page, so two taps move from page 1 to page 3.
        click(a, R.id.remixerButton);
        click(a, R.id.remixerButton);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(texts(a).contains("Your customised package is pending approval."));
        // Back moves the pager one page back instead of closing the activity.
        a.onBackPressed();
        assertEquals(2, pager.getCurrentItem());
    }
}

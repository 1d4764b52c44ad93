/*
 * Follows the home tile's path into the price list. DisplayActivity starts PriceListActivity and
 * finishes, and the price list opens a multi-choice test picker. Picked tests become rows, with a
 * line that totals their prices and counts them. Clearing empties the rows, and exit reopens the
 * picker, in which an already listed item can be unticked.
 */
package com.almerio.gdfapp.booking;

import static com.almerio.gdfapp.booking.Booking.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.DisplayActivity;
import com.almerio.gdfapp.activity.PriceListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StartApp;

/** Job 7: the price list, from the home tile "My Price list" (A_DashBoard) through FragmentOffer. */
@RunWith(RobolectricTestRunner.class)
public class PriceListTest {

    @Test
    public void pickedTestsShowTheirPricesAndTotals() throws Exception {
        signedIn(101);
        Intent tile = StartApp.intent(DisplayActivity.class, "POSITION", 0, "OPEN_TYPE", 22, "SCREEN_NAME", "PRICE_LIST");
        Activity display = StartApp.open(tile);
        // The display screen forwards on its own, so the started price list is waited for for up
        // to two seconds.
        Activity a = StartApp.next(display, 2000);
        assertEquals(PriceListActivity.class, a.getClass());
        assertTrue(display.isFinishing());
        assertTrue(waitFor(() -> dialog() != null));
        AlertDialog picker = (AlertDialog) dialog();
        shadowOf(picker.getListView()).performItemClick(0);
        shadowOf(picker.getListView()).performItemClick(5);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        RecyclerView rows = find(a, R.id.rv_priceList);
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2));
        TextView total = find(a, R.id.tv_showTotal);
        assertEquals(View.VISIBLE, total.getVisibility());
        // Total adds up the MRPs and Net Amount the B2B prices. With the package at 1200 and 850,
        // the other pick adds 450 to the total and 300 to the net, and Count is the two rows.
        assertEquals("Total : ₹ 1650.0\t\tNet Amount : ₹ 1150.0\t\tCount : 2", total.getText().toString());
        View fever = row(rows, 1);
        assertEquals("MRP : ₹ 1200.0\t\tB2B : ₹ 850.0\t\tType : Package", ((TextView) fever.findViewById(R.id.tv_price_cost)).getText().toString());
        // Tapping a package row's type expands the list of tests it contains.
        click(fever.findViewById(R.id.tv_type));
        assertEquals(View.VISIBLE, fever.findViewById(R.id.tv_expandList).getVisibility());
        click(a, R.id.btn_price_clear);
        assertEquals(0, rows.getAdapter().getItemCount());
        // Exit shows a new picker rather than closing the screen.
        click(a, R.id.btn_price_exit);
        assertNotSame(picker, dialog());

        AlertDialog again = (AlertDialog) dialog();
        shadowOf(again.getListView()).performItemClick(0);
        click(again.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 1));
        click(a, R.id.btn_price_exit);
        // In the reopened picker, tapping item 0 unticks the listed test, so OK leaves no rows.
        AlertDialog untick = (AlertDialog) dialog();
        shadowOf(untick.getListView()).performItemClick(0);
        click(untick.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(0, rows.getAdapter().getItemCount());
    }
}

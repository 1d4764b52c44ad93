/*
 * Walks a centre through the marketing screens and checks what each one stores. The helper signs
 * in centre 101, opens the grid of marketing items and waits for its two rows. It taps download
 * and then buy on one row, and opens the preview that buy asked for. The banner test checks the
 * download request, the prices on the preview, the charges dialog, the stored order and the
 * balance. The handbill test checks that an empty or too small quantity is refused with a toast
 * and adds no order. Order counts and balances are read before each action, so the checks compare
 * against that earlier state.
 */
package com.almerio.gdfapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.constants.InterfaceConsts;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.StartApp;

/**
 * Banners and handbills: FragmentSpecialTest's btn_marketing opens MarketingActivity with no extras;
 * a banner's buy icon opens PreviewImageActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketingTest {

    /** The preview A_SCM_Banner's buy icon opens for the grid's row given, after a download of it. */
    private Activity preview(int row) throws Exception {
        // The session must exist before the grid opens; the balance checks in the tests read this
        // same centre id.
        StartApp.session(101);
        Activity grid = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), MarketingActivity.class));
        RecyclerView rv = grid.findViewById(R.id.gv_market);
        // Waits up to 5000 ms for an adapter with exactly two rows: row 0 is the banner and row 1
        // is the handbill.
        assertTrue(StartApp.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2, 5000));
        ShopFlow.frame();
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // rows must be on screen by now. Download is tapped before buy, so the toast and the
        // DownloadManager request the banner test checks come from this click.
        rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btn_handbill_download).performClick();
        rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btn_handbill_buy).performClick();
        // getNextStartedActivity removes the recorded intent from the shadow application.
        // Robolectric does not start that activity itself, so StartApp.open launches it here.
        Intent buy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity preview = StartApp.open(buy);
        ShopFlow.settle();
        return preview;
    }

    @Test
    public void browseDownloadAndOrderABanner() throws Exception {
        Activity preview = preview(0);
        // The latest toast is still the one from the download click made inside preview().
        assertEquals("Image download started.", ShadowToast.getTextOfLatestToast());
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // Request 0 is the first download queued in this test; its URI is imageURL followed by the
        // banner's file name.
        assertEquals(InterfaceConsts.imageURL + "banner_fullbody.png", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        // GST 63.0 is 18% of the 350.0 price.
        assertTrue(StartApp.visibleTexts(preview.getWindow().getDecorView()).containsAll(Arrays.asList("Sunrise Diagnostics", "Price : 350.0 ₹", "GST : 63.0 ₹")));

        // The balance and order count are taken before ordering; the assertions below then work on
        // the change and not on absolute values.
        double before = ShopFlow.balance(101);
        int ordered = ShopFlow.orders().size();
        ((EditText) preview.findViewById(R.id.edt_address_venue)).setText("Town hall, Pune");
        ((EditText) preview.findViewById(R.id.edt_contact)).setText("9800000001");
        ((EditText) preview.findViewById(R.id.edt_quantity)).setText("2");
        // Asked twice (cancelled once): the order still holds the banner once.
        ShopFlow.charges(preview, R.id.btn_placeBannerOrder).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // This second charges dialog is the one that gets placed.
        AlertDialog charges = ShopFlow.charges(preview, R.id.btn_placeBannerOrder);
        // The total is 2 × 350 = 700 before GST, and adding the 60 logistic charge gives 760.
        assertTrue(ShopFlow.dialogTexts().contains("Total Amount : 700.0 ₹\nTotal Logistic Charge : 60.0 ₹\nTotal amount + Logistic charge = 760.0 ₹"));
        ShopFlow.placeOrder(charges);
        assertTrue(ShopFlow.dialogTexts().contains("Your order has been placed"));
        // Index `ordered` is the first order added after the count was taken.
        JsonObject order = ShopFlow.orders().get(ordered).getAsJsonObject();
        assertEquals(1, order.getAsJsonArray("Items").size());
        assertEquals(2, order.getAsJsonArray("Items").get(0).getAsJsonObject().get("Quantity").getAsInt());
        assertTrue(order.get("IsBanner").getAsBoolean());
        assertEquals("Town hall, Pune", order.get("CentreAddress").getAsString());
        // The balance drops by 2 × (350 + 63) + 60 = 886, so the deduction includes GST for each
        // unit.
        assertEquals(before - 2 * (350 + 63) - 60, ShopFlow.balance(101), 0.001);
    }

    @Test
    public void aHandbillOrderNeedsAQuantityWithinItsLimits() throws Exception {
        Activity preview = preview(1);
        int ordered = ShopFlow.orders().size();
        // A null dialog means the quantity check stopped the order; the quantity field is still
        // empty at this point.
        assertNull(ShopFlow.charges(preview, R.id.btn_placeBannerOrder));
        assertEquals("Enter Quantity...!", ShadowToast.getTextOfLatestToast());
        ((EditText) preview.findViewById(R.id.edt_quantity)).setText("50");
        // 50 is below the handbill's lower limit of 100, which the toast reports.
        assertNull(ShopFlow.charges(preview, R.id.btn_placeBannerOrder));
        assertEquals("Diabetes Camp Handbill: quantity must be between 100 and 5000", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt stored an order.
        assertEquals(ordered, ShopFlow.orders().size());
    }
}

/*
 * Tests the GD shop from the product list through the cart to an order paid from the centre's
 * wallet. ShopFlow opens GDShopList for a centre, adds a row to the cart with a quantity and
 * returns the cart screen; charges shows the logistic charge dialog, and placeOrder confirms it.
 * Centre 101 can pay, while centre 102's wallet is too low. Results are checked in the backend's
 * orders, the wallet balance and the local DB_GDShop cart.
 */
package com.almerio.gdfapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.localstorage.DB_GDShop;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StartApp;

/** GD shop: FragmentSpecialTest's btn_gd_shop opens GDShopList with no extras. */
@RunWith(RobolectricTestRunner.class)
public class GDShopTest {

    @Test
    public void buyFromTheShopPaidFromTheWallet() throws Exception {
        Activity list = ShopFlow.open(101, ShopFlow.intent(GDShopList.class), 3);
        RecyclerView rv = list.findViewById(R.id.recycle_view);
        View kit = rv.findViewHolderForAdapterPosition(0).itemView;
        // Row 0 is the kit; its price line joins the price and the GST with a tab.
        assertTrue(StartApp.visibleTexts(kit).containsAll(java.util.Arrays.asList("Sample Collection Kit", "Rs. 250.0 /-\tGST : 45.0 /-", "New")));
        // Its picture comes from the backend (the spinner goes once Picasso has it; layout needs frames).
        assertTrue(StartApp.idleUntil(() -> {
            // Each poll renders a frame, so the image can load and the spinner can be hidden.
            ShopFlow.frame();
            return kit.findViewById(R.id.progressBar_shop).getVisibility() == View.GONE;
        }, 5000));
        // Tapping the picture opens a dialog listing the item's pictures; the kit has two.
        kit.findViewById(R.id.iv_shopImage).performClick();
        RecyclerView pictures = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_recycler_view);
        assertEquals(2, pictures.getAdapter().getItemCount());
        ShadowDialog.getLatestDialog().dismiss();

        // The balance and the order count are taken first, and the checks below compare against
        // them.
        double before = ShopFlow.balance(101);
        int ordered = ShopFlow.orders().size();
        Activity cart = ShopFlow.cart(list, 0, "3", R.id.rl_cart);
        // Three kits at 250 plus 45 GST each give 3 × 295 = 885.
        assertTrue(StartApp.visibleTexts(cart.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Quantity : 3", "SubTotal : 885.0", "885.0", "Next")));
        AlertDialog charges = ShopFlow.charges(cart, R.id.btn_book_test_scm_shopCart);
        // 3 kits weigh 1.5 kg: one box at 60.
        assertTrue(ShopFlow.dialogTexts().contains("Total Logistic Charge : 60.0 ₹\nTotal amount + Logistic charge = 945.0 ₹"));
        ShopFlow.placeOrder(charges);
        assertTrue(ShopFlow.dialogTexts().contains("Your order has been placed"));
        // The wallet drops by exactly that total.
        assertEquals(before - 945, ShopFlow.balance(101), 0.001);
        JsonObject order = ShopFlow.orders().get(ordered).getAsJsonObject();
        assertEquals(101, order.get("CentreId").getAsInt());
        assertEquals(945, order.get("OrderAmount").getAsDouble(), 0.001);
        JsonObject kits = order.getAsJsonArray("Items").get(0).getAsJsonObject();
        assertEquals("Sample Collection Kit", kits.get("ProductName").getAsString());
        assertEquals(3, kits.get("Quantity").getAsInt());
        // A placed order empties the local cart.
        assertEquals(0, new DB_GDShop(cart).getCartCount());
    }

    @Test
    public void removingARowTakesItOutOfTheCart() throws Exception {
        Activity list = ShopFlow.open(101, ShopFlow.intent(GDShopList.class), 3);
        ((RecyclerView) list.findViewById(R.id.recycle_view)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_icon).performClick();
        ShopFlow.frame();
        Activity cart = ShopFlow.cart(list, 0, "2", R.id.rl_cart);
        RecyclerView rows = cart.findViewById(R.id.recycle_view);
        // Cancelling the first cart row leaves one row on screen and one in DB_GDShop, so the
        // removal reaches the stored cart as well.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_cancel1).performClick();
        ShopFlow.settle();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(1, new DB_GDShop(cart).getCartCount());
    }

    @Test
    public void searchSortAndNoCartWithoutAPick() throws Exception {
        Activity list = ShopFlow.open(101, ShopFlow.intent(GDShopList.class), 3);
        RecyclerView rv = list.findViewById(R.id.recycle_view);
        ((SearchView) list.findViewById(R.id.search_data1_Shop)).setQuery("tube", false);
        assertEquals(1, rv.getAdapter().getItemCount());
        ((SearchView) list.findViewById(R.id.search_data1_Shop)).setQuery("", false);
        list.findViewById(R.id.fab_price1_Shop).performClick();
        list.findViewById(R.id.fab_price1_Shop).performClick();
        ShopFlow.frame();
        // The second press sorts by price, dearest first.
        assertTrue(StartApp.visibleTexts(rv.findViewHolderForAdapterPosition(0).itemView).contains("Centre Signboard"));
        // With nothing picked, the cart button starts no activity.
        list.findViewById(R.id.rl_cart).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void quantityPastTheItemsLimitIsRefused() throws Exception {
        int ordered = ShopFlow.orders().size();
        // Quantity 11 is outside the per-item range of 1 to 10, so no charges dialog appears and
        // no order is added.
        Activity cart = ShopFlow.cart(ShopFlow.open(101, ShopFlow.intent(GDShopList.class), 3), 0, "11", R.id.rl_cart);
        assertNull(ShopFlow.charges(cart, R.id.btn_book_test_scm_shopCart));
        assertEquals("Sample Collection Kit: quantity must be between 1 and 10", ShadowToast.getTextOfLatestToast());
        assertEquals(ordered, ShopFlow.orders().size());
    }

    @Test
    public void anEmptyWalletCannotPay() throws Exception {
        int ordered = ShopFlow.orders().size();
        // Centre 102 is warned of its low balance as soon as the cart opens.
        Activity cart = ShopFlow.cart(ShopFlow.open(102, ShopFlow.intent(GDShopList.class), 3), 0, "1", R.id.rl_cart);
        assertTrue(ShopFlow.dialogTexts().contains("Your Account Balance is Low, Please Add money in your Account"));
        ShadowDialog.getLatestDialog().dismiss();
        AlertDialog charges = ShopFlow.charges(cart, R.id.btn_book_test_scm_shopCart);
        // The order can still be attempted, but the backend refuses it, and the order list stays
        // the same size.
        ShopFlow.placeOrder(charges);
        assertEquals("Insufficient balance in wallet ", ShadowToast.getTextOfLatestToast());
        assertEquals(ordered, ShopFlow.orders().size());
    }
}

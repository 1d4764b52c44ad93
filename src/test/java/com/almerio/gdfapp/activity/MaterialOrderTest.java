/*
 * Checks the two dispatch routes of a material order. The courier test finds the centre's default
 * address and taps its deliver button. It then checks that the list screen saved that address id
 * and dispatch method 3 in the "GDF" preferences, orders 2 of the first item, and checks the
 * charges, the stored order and the balance. The self pickup test opens the list with selfFlag 1
 * directly and checks that dispatch method 1 is saved and that no logistic charge is added.
 */
package com.almerio.gdfapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.StartApp;

/**
 * Material order from FragmentSpecialTest's pick-up card (btn_ssample): self pickup opens
 * MarketingListActivity with selfFlag 1; courier opens AddressActivity (no extras), whose "deliver"
 * opens MarketingListActivity with AddressID and Adflag 1.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialOrderTest {

    @Test
    public void courierOrderToTheChosenAddress() throws Exception {
        StartApp.session(101);
        // Addresses come in the order ShopFlow returns them; the adapter position used below
        // assumes the screen lists them in the same order.
        List<JsonObject> mine = ShopFlow.addresses(101);
        int chosen = 0;
        while (!mine.get(chosen).get("IsDefault").getAsBoolean()) chosen++;
        Activity addresses = StartApp.open(ShopFlow.intent(AddressActivity.class));
        ShopFlow.settle();
        ShopFlow.frame();
        // The default address is the one selected, with its "deliver" button.
        RecyclerView rv = addresses.findViewById(R.id.add_recycler);
        rv.findViewHolderForAdapterPosition(chosen).itemView.findViewById(R.id.deliver_to_btn).performClick();
        Activity list = StartApp.next(addresses, 2000);
        // The item list of the courier route must reach exactly 3 rows within 5000 ms.
        assertTrue(StartApp.idleUntil(() -> ((RecyclerView) list.findViewById(R.id.recycle_view)).getAdapter().getItemCount() == 3, 5000));
        SharedPreferences prefs = list.getSharedPreferences("GDF", Context.MODE_PRIVATE);
        // The list screen saves the chosen address id in the "GDF" preferences; 0 is only the
        // default read when no id was saved.
        assertEquals(mine.get(chosen).get("Id").getAsInt(), prefs.getInt("addressID", 0));
        // Dispatch method 3 is the courier route, while self pickup stores 1.
        assertEquals(3, prefs.getInt("DispatchMethodUsed", 0));

        double before = ShopFlow.balance(101);
        int ordered = ShopFlow.orders().size();
        // The courier list continues through txt_continue1, whereas the self pickup list continues
        // through rl_cart; both order row 0 with quantity "2".
        Activity cart = ShopFlow.cart(list, 0, "2", R.id.txt_continue1);
        AlertDialog charges = ShopFlow.charges(cart, R.id.btn_book_test_scm);
        // 2 boxes of 1 kg go in one courier box at 60.
        assertTrue(ShopFlow.dialogTexts().contains("Total Logistic Charge : 60.0 ₹\nTotal amount + Logistic charge = 344.0 ₹"));
        ShopFlow.placeOrder(charges);
        assertTrue(ShopFlow.dialogTexts().contains("Your order has been placed"));
        JsonObject order = ShopFlow.orders().get(ordered).getAsJsonObject();
        assertEquals(mine.get(chosen).get("Id"), order.get("AddressId"));
        assertEquals(3, order.get("DispatchMethodUsed").getAsInt());
        // The balance drops by the full 344: goods of 284, the same as the self pickup total, plus
        // the 60 courier box.
        assertEquals(before - 344, ShopFlow.balance(101), 0.001);
    }

    @Test
    public void selfPickupPaysNoLogisticCharge() throws Exception {
        Activity list = ShopFlow.open(101, ShopFlow.intent(MarketingListActivity.class).putExtra("selfFlag", 1), 3);
        // The selfFlag 1 extra makes the screen save dispatch method 1.
        assertEquals(1, list.getSharedPreferences("GDF", Context.MODE_PRIVATE).getInt("DispatchMethodUsed", 0));
        Activity cart = ShopFlow.cart(list, 0, "2", R.id.rl_cart);
        ShopFlow.charges(cart, R.id.btn_book_test_scm);
        // With no logistic charge, the total equals the goods amount of 284 for two items.
        assertTrue(ShopFlow.dialogTexts().contains("Total Logistic Charge : 0.0 ₹\nTotal amount + Logistic charge = 284.0 ₹"));
    }
}

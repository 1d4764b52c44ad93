package com.almerio.gdfapp.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StartApp;

/** Steps the shop, banner, material and address tests share. */
final class ShopFlow {

    private ShopFlow() {
    }

    /** Runs the app, frame by frame, until its progress dialog has closed (the backend has answered). */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StartApp.idleUntil(() -> {
            frame();
            return !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        }, 5000));
    }

    /** Lets the next frame be drawn (layout waits for it). */
    static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The texts of the dialog on screen; empty when none is showing. */
    static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? StartApp.visibleTexts(d.getWindow().getDecorView()) : Collections.emptyList();
    }

    /** The screen its caller's intent opens, for a signed-in centre, once its list holds the items given. */
    static Activity open(int centre, Intent intent, int items) throws Exception {
        StartApp.backend();
        StartApp.session(centre);
        Activity list = StartApp.open(intent);
        RecyclerView rv = list.findViewById(R.id.recycle_view);
        assertTrue(StartApp.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == items, 5000));
        return list;
    }

    static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Ticks a row's item, types its quantity and opens the cart from the view given, with the network up. */
    static Activity cart(Activity list, int row, String quantity, int cartView) throws Exception {
        RecyclerView rv = list.findViewById(R.id.recycle_view);
        rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.img_icon).performClick();
        frame();
        ((EditText) rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.number_button_scm)).setText(quantity);
        list.findViewById(cartView).performClick();
        Activity cart = StartApp.next(list, 3000);
        // The system's sticky connectivity broadcast, on which the cart checks the wallet.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        return cart;
    }

    /** Presses a button, and returns the logistic-charge dialog it brings (null if none). */
    static AlertDialog charges(Activity screen, int button) {
        screen.findViewById(button).performClick();
        settle();
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
    }

    /** "Place Order" in the logistic-charge dialog. */
    static void placeOrder(AlertDialog charges) {
        charges.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        settle();
    }

    static double balance(int centre) throws Exception {
        return StartApp.backend().centreById(String.valueOf(centre)).get("Balance").getAsDouble();
    }

    /** A centre's delivery addresses in the backend, in its order. */
    static List<JsonObject> addresses(int centre) throws Exception {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement a : StartApp.backend().state.getAsJsonArray("addresses")) {
            if (a.getAsJsonObject().get("CenterId").getAsInt() == centre) mine.add(a.getAsJsonObject());
        }
        return mine;
    }

    /** The backend's shop and material orders, which the order history lists; a new one comes last. */
    static JsonArray orders() throws Exception {
        return StartApp.backend().state.getAsJsonArray("productOrders");
    }
}

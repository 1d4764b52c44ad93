package com.almerio.gdfapp.activity;

import static com.almerio.gdfapp.activity.MainScreenTest.centre;
import static com.almerio.gdfapp.activity.MainScreenTest.dialogWith;
import static com.almerio.gdfapp.activity.MainScreenTest.open;
import static com.almerio.gdfapp.activity.PickupTest.row;
import static com.almerio.gdfapp.activity.PickupTest.shownWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.location.Location;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.almerio.gdfapp.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StartApp;

/** Pay cash: a token for a sent amount, a token found and received, the history and a rejection. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OutsideWorld.ZBarView.class, OutsideWorld.ZBarDecoder.class, OutsideWorld.GeocodingService.class,
        OutsideWorld.FusedProvider.class})
public class PayCashTest {

    // Returns the dialog holding the code list, once PickupTest.shownWith finds it shown.
    static Dialog payCash(MainActivity main) {
        main.findViewById(R.id.nav_code).performClick();
        return shownWith(R.id.recycler_code);
    }

    // A history row's whole description sits in its tv_time text, so the tests match the end of
    // that text for remark and status.
    static String historyRow(Dialog pay, int position) {
        return ((TextView) row(pay, R.id.recycler_code, position).findViewById(R.id.tv_time)).getText().toString();
    }

    /** The fused location is static: cleared after each test, passed or failed, so no later test finds it. */
    @After
    public void noFusedLocation() {
        OutsideWorld.fusedLocation = null;
    }

    static JsonObject transaction(int index) throws Exception {
        JsonArray all = StartApp.backend().state.getAsJsonArray("cashTransactions");
        // A negative index counts from the end: with three transactions, -1 reads index 2, the
        // newest.
        return all.get(index < 0 ? all.size() + index : index).getAsJsonObject();
    }

    @Test
    public void sentAmountGetsATokenAndCarriesTheLocation() throws Exception {
        // The permissions and the fix are set before the dialog opens, because opening it is what
        // shares the location and shows the toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        OutsideWorld.fusedLocation = new Location("fused");
        OutsideWorld.fusedLocation.setLatitude(18.5204);
        OutsideWorld.fusedLocation.setLongitude(73.8567);
        Dialog pay = payCash(open(101));
        Screens.toastShows("Location shared thank you...! ");
        // Pressing send with no amount only shows a prompt dialog.
        pay.findViewById(R.id.btn_code).performClick();
        dialogWith("Please Enter Amount");

        ((EditText) pay.findViewById(R.id.edt_code_Amount)).setText("250");
        ((EditText) pay.findViewById(R.id.edt_code_comment)).setText("Evening cash");
        pay.findViewById(R.id.btn_code).performClick();
        TextView token = pay.findViewById(R.id.tv_showCode);
        // Both the six-digit token and the new history row must appear before the checks continue.
        assertTrue(StartApp.idleUntil(() -> token.getText().toString().matches("\\d{6}") && historyRow(pay, 0).contains("Amount : 250.0"), 5000));
        JsonObject sent = transaction(-1);
        // The token on screen must be the one stored with the newest transaction.
        assertEquals(token.getText().toString(), sent.get("TokenNumber").getAsString());
        assertEquals("18.5204", sent.get("Latitude").getAsString());
        assertEquals("73.8567", sent.get("Longitude").getAsString());
        assertTrue(historyRow(pay, 0).endsWith("\nRemark : Evening cash\nStatus : Sent"));
    }

    @Test
    public void tokenIsFoundReceivedAndTheAmountRejected() throws Exception {
        MainActivity main = open(101);
        Dialog pay = payCash(main);
        // No location permission is granted in this test, so opening the screen asks for it.
        assertEquals(44, shadowOf(main).getLastRequestedPermission().requestCode); // the location permission, asked first
        pay.findViewById(R.id.btn_receive).performClick();
        EditText token = pay.findViewById(R.id.edt_code_Amount1);
        TextView found = pay.findViewById(R.id.tv_showCode1);
        // A token the backend does not know must leave the found-amount text hidden.
        token.setText("999999");
        pay.findViewById(R.id.btn_code2).performClick();
        // Idles for a fixed 500 ms with a condition that never holds, so a late reply to the
        // unknown token would already be shown before the visibility check.
        StartApp.idleUntil(() -> false, 500);
        assertEquals(View.GONE, found.getVisibility());
        token.setText("583920");
        pay.findViewById(R.id.btn_code2).performClick();
        assertTrue(StartApp.idleUntil(() -> "Name : New Horizon Lab\nAmount : 1500.0".equals(found.getText().toString()), 5000));
        ((EditText) pay.findViewById(R.id.edt_code_comment1)).setText("Counted");
        pay.findViewById(R.id.btn_code1).performClick();
        assertTrue(StartApp.idleUntil(() -> !pay.isShowing(), 5000));
        assertEquals("Received Rs 1500.0 from New Horizon Lab", ShadowToast.getTextOfLatestToast());
        // Receiving adds 1500 to the balance; the rejection at the end brings 6500 back down to
        // 5000.
        assertEquals(6500, centre(101).get("Balance").getAsInt());

        // Reopening the dialog reloads the history, which now has the received transaction first.
        Dialog again = payCash(main);
        assertTrue(StartApp.idleUntil(() -> historyRow(again, 0).endsWith("\nRemark : Counted\nStatus : Received"), 5000));
        View reject = row(again, R.id.recycler_code, 0).findViewById(R.id.cancel_trans);
        // Rejects twice, first with an empty remark and then with a remark; afterwards the row
        // carries only the second remark.
        for (String reason : new String[]{"", "Short by 100"}) {
            reject.performClick();
            Dialog ask = shownWith(R.id.remark);
            assertTrue(StartApp.visibleTexts(ask.getWindow().getDecorView()).get(0).startsWith("Transaction ID : 7001\nDate : "));
            ((EditText) ask.findViewById(R.id.remark)).setText(reason);
            ask.findViewById(R.id.bt_close).performClick();
            StartApp.idleUntil(() -> false, 500);
        }
        assertTrue(StartApp.idleUntil(() -> historyRow(again, 0).endsWith("\nRemark : Short by 100\nStatus : Rejected"), 5000));
        assertEquals("Transaction 7001 rejected", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, row(again, R.id.recycler_code, 0).findViewById(R.id.cancel_trans).getVisibility());
        assertEquals(5000, centre(101).get("Balance").getAsInt());
        // With no permission there was no fix, so the receiver's latitude is stored as JSON null.
        assertTrue(transaction(0).get("ReceiverLatitude").isJsonNull()); // no permission, no fix
    }
}

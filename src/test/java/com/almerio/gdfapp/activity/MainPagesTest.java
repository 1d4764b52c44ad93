/*
 * Opens the main screen for centre 101, switches to drawer pages, and checks each page's fragment,
 * texts, started intents and backend writes. page() waits until the fragment under the given tag
 * has the expected class before a test touches its views. started(), dialogWith() and centre()
 * from MainScreenTest pick up the activities, dialogs and backend state that each tap produces.
 * The open-link test also follows the page handing control back to the home fragment after a save.
 */
package com.almerio.gdfapp.activity;

import static com.almerio.gdfapp.activity.MainScreenTest.app;
import static com.almerio.gdfapp.activity.MainScreenTest.centre;
import static com.almerio.gdfapp.activity.MainScreenTest.dialogWith;
import static com.almerio.gdfapp.activity.MainScreenTest.drawer;
import static com.almerio.gdfapp.activity.MainScreenTest.open;
import static com.almerio.gdfapp.activity.MainScreenTest.prefs;
import static com.almerio.gdfapp.activity.MainScreenTest.started;
import static com.almerio.gdfapp.activity.MainScreenTest.startedClass;
import static com.almerio.gdfapp.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.fragment.FragmentContact;
import com.almerio.gdfapp.fragment.FragmentHome;
import com.almerio.gdfapp.fragment.FragmentOpenLink;
import com.almerio.gdfapp.fragment.FragmentWallet;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StartApp;

/** The main screen's drawer pages: account, contact and open-link request. */
@RunWith(RobolectricTestRunner.class)
public class MainPagesTest {

    /**
     * Drawer switches reach the fragment manager asynchronously, so the check polls for up to 3
     * seconds. isInstance is false for a null lookup, so polling continues while the page is still
     * missing.
     */
    private static MainActivity page(int item, String tag, Class<?> type) throws Exception {
        MainActivity main = open(101);
        drawer(main, item);
        assertTrue(StartApp.idleUntil(() -> type.isInstance(main.getSupportFragmentManager().findFragmentByTag(tag)), 3000));
        return main;
    }

    @Test
    public void accountPageShowsTheCentreAndOpensEachRow() throws Exception {
        MainActivity main = page(R.id.nav_account, "account", FragmentWallet.class);
        assertEquals("My Account", text(main, R.id.txt_action_name));
        View account = main.getSupportFragmentManager().findFragmentByTag("account").getView();
        assertEquals("Sunrise Diagnostics", text(account, R.id.txt_user_name));
        // txt_user holds only the first letter of the centre's name.
        assertEquals("S", text(account, R.id.txt_user));
        assertEquals("5000/-", text(account, R.id.txt_user_balance));
        // Each row pairs a clickable layout with the short class name of the activity it starts.
        // Two rows open DisplayActivity; the checks inside the loop tell them apart by POSITION
        // and SCREEN_NAME.
        Object[][] rows = {{R.id.ll_update_Profile, "DisplayActivity"}, {R.id.ll_my_ac_details, "MyProfileActivity"},
                {R.id.ll_my_order, "MyOrderSearchActivity"}, {R.id.ll_my_wallet, "BalanceActivity"},
                {R.id.ll_my_report, "DisplayActivity"}, {R.id.ll_my_price, "PriceListActivity"}};
        for (Object[] row : rows) {
            main.findViewById((Integer) row[0]).performClick();
            Intent intent = started(main);
            // For a class in the app's package, getShortClassName gives ".activity.Name", so
            // removing ".activity." leaves the bare name listed in rows.
            assertEquals(row[1], intent.getComponent().getShortClassName().replace(".activity.", ""));
            if (row[0].equals(R.id.ll_update_Profile)) assertEquals(11, intent.getIntExtra("POSITION", 0));
            if (row[0].equals(R.id.ll_my_report)) assertEquals("DOWNLOAD_REPORT", intent.getStringExtra("SCREEN_NAME"));
        }
        main.findViewById(R.id.ll_logout).performClick();
        ((AlertDialog) dialogWith("Do you want to Logout?")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("SignInActivity", startedClass(main));
        assertTrue(main.isFinishing());
        assertFalse(prefs().contains("authToken"));
    }

    @Test
    public void accountPageOutlivesAnExpiredToken() throws Exception {
        MainActivity main = open(101);
        // Waits for the first balance fetch to store a non-zero value. Removing the balance only
        // after that keeps the removal from being overwritten by that fetch.
        assertTrue(StartApp.idleUntil(() -> prefs().getInt(SessionManager.KEY_FRANCHISE_BALANCE, 0) != 0, 3000));
        // Swapping the centre's AuthToken in the backend's state means the token the app holds no
        // longer matches the centre's.
        centre(101).addProperty("AuthToken", "tok-revoked");
        prefs().edit().remove(SessionManager.KEY_FRANCHISE_BALANCE).commit();
        // With no stored balance the page asks for it, and the answer is a 401 with no body.
        drawer(main, R.id.nav_account);
        // The failed request sets LOG_OUT_USER. One more second of idling lets any follow-up work
        // run before the test checks that the account page is still in place.
        assertTrue(StartApp.idleUntil(() -> prefs().getBoolean(SessionManager.LOG_OUT_USER, false), 5000));
        StartApp.idleUntil(() -> false, 1000);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("account") instanceof FragmentWallet);
    }

    @Test
    public void contactPageCallsWhatsAppsAndOpensQueries() throws Exception {
        MainActivity main = page(R.id.nav_touch, "get_touch", FragmentContact.class);
        main.findViewById(R.id.ll_call).performClick();
        assertNull(started(main)); // without the call permission it is only asked for

        // With CALL_PHONE granted, the same tap starts ACTION_CALL to the centre's tel: number
        // instead of only asking.
        shadowOf((android.app.Application) app()).grantPermissions(Manifest.permission.CALL_PHONE);
        main.findViewById(R.id.ll_call).performClick();
        Intent call = started(main);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0120000000", call.getDataString());
        main.findViewById(R.id.img_whats_call).performClick();
        assertEquals("tel:9000000000", started(main).getDataString());
        // The WhatsApp image starts an http link to the send API with the phone number, not a tel:
        // URI.
        main.findViewById(R.id.img_whats_app).performClick();
        assertEquals("http://api.whatsapp.com/send?phone=+919000000000", started(main).getDataString());
        main.findViewById(R.id.ll_QMS).performClick();
        assertEquals("QMSActivity", startedClass(main));
    }

    @Test
    public void openLinkRequestIsPickedEditedAndSubmitted() throws Exception {
        MainActivity main = page(R.id.nav_report_status, "open_link", FragmentOpenLink.class);
        assertEquals("Open Link Request", text(main, R.id.txt_action_name));
        Spinner requests = main.findViewById(R.id.sp_open_link);
        // The spinner holds two entries once the requests load, and the test picks the one at
        // index 1.
        assertTrue(StartApp.idleUntil(() -> requests.getCount() == 2, 3000));
        assertEquals("9-Green Valley Lab", requests.getItemAtPosition(1));
        // Choosing an entry fills the address and contact person fields asynchronously, hence the
        // wait on the address field.
        requests.setSelection(1);
        assertTrue(StartApp.idleUntil(() -> "8 River Road".equals(text(main, R.id.edt_address_link)), 3000));
        assertEquals("Ms. Iyer", text(main, R.id.edt_open_person));

        // Clearing the package id checks that this field is required. The isShowing() check below
        // needs some dialog to have been created earlier, or getLatestDialog() would return null.
        EditText packageId = main.findViewById(R.id.edt_open_pid);
        packageId.setText("");
        main.findViewById(R.id.btn_open_submit).performClick();
        // Without a package id nothing is sent: the wait dialog never shows.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        packageId.setText("18");
        ((EditText) main.findViewById(R.id.edt_open_phone)).setText("9000000299");
        main.findViewById(R.id.btn_open_submit).performClick();
        // The toast names request 502. The values saved are read from the second OpenLinks entry
        // of centre 101, at index 1.
        assertTrue(StartApp.idleUntil(() -> "Open link request 502 updated".equals(ShadowToast.getTextOfLatestToast()), 3000));
        JsonObject saved = centre(101).getAsJsonArray("OpenLinks").get(1).getAsJsonObject();
        assertEquals("9000000299", saved.get("CentrePhoneNo").getAsString());
        assertEquals("18", saved.get("PackageId").getAsString());
        // The address was never typed: it is the value the spinner choice filled in, sent back
        // unchanged.
        assertEquals("8 River Road", saved.get("CentreAddress").getAsString());
        // The page closes itself: back on the home page.
        assertTrue(StartApp.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("home") instanceof FragmentHome, 3000));
        assertEquals("Home", text(main, R.id.txt_action_name));
    }
}

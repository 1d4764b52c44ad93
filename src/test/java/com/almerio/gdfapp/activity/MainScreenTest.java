/*
 * Exercises MainActivity against the backend's JSON state: the home slides and tile grid, and the
 * session upkeep that fills the balance, drawer header and reported version. It also covers rights
 * that hide menu items; the update, password, message, document, OTP, QR and session-expired
 * dialogs; and drawer and bottom-bar navigation. The static helpers are shared with the other
 * screen tests. open() signs a centre in and waits until rights are loaded, started() and
 * dialogWith() poll the looper for the next started activity or a matching dialog, and prefs()
 * reads the GDF preferences file.
 */
package com.almerio.gdfapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.fragment.FragmentHome;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StartApp;

/** The main screen: home, session upkeep, prompts and dialogs, drawer and bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The seed centre's object in the stand-in backend's state. */
    static JsonObject centre(int id) throws Exception {
        // Tests add or remove properties on this object to change what the backend answers to the
        // app's next request.
        return StartApp.backend().centreById(String.valueOf(id));
    }

    /** Signs the centre in and opens the main screen; the network is up (the system's sticky connectivity broadcast). */
    static MainActivity open(int centreId) throws Exception {
        StartApp.session(centreId);
        // registerReceiver with a null receiver returns the current sticky intent, if any. The
        // connectivity broadcast is therefore sent only when none is stored yet, so a second
        // open() in a test does not send another.
        IntentFilter network = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (app().registerReceiver(null, network) == null) app().sendStickyBroadcast(new Intent(network.getAction(0)));
        MainActivity main = (MainActivity) StartApp.open(new Intent(app(), MainActivity.class));
        // Returns only once rights are stored in preferences and the tile grid has an adapter. The
        // tests read tiles and menu visibility, which rely on both.
        assertTrue(StartApp.idleUntil(() -> rightsLoaded(main), 5000));
        return main;
    }

    static boolean rightsLoaded(Activity main) {
        return prefs().contains(SessionManager.RIGHTS) && ((RecyclerView) main.findViewById(R.id.recycle_view)).getAdapter() != null;
    }

    static SharedPreferences prefs() {
        // Reads the file named GDF in private mode; every preference check in these tests goes
        // through it.
        return app().getSharedPreferences("GDF", Context.MODE_PRIVATE);
    }

    /** The next activity the app starts (permission prompts skipped), or null. */
    static Intent started(Activity a) {
        // The one-element array lets the lambda hand back the intent it found.
        Intent[] found = new Intent[1];
        StartApp.idleUntil(() -> {
            // Pulls the queued start intents in order, skipping permission requests, and stops at
            // the first other one. Skipped intents are consumed, so later calls do not see them.
            for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
                if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }, 2000);
        // Returns null after 2 seconds with no start, which tests use to assert that nothing
        // opened.
        return found[0];
    }

    static String startedClass(Activity a) {
        Intent i = started(a);
        // Applies the same ".activity." stripping as the tests use inline, and passes null
        // through.
        return i == null ? null : i.getComponent().getShortClassName().replace(".activity.", "");
    }

    static void drawer(Activity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        StartApp.idleUntil(() -> false, 300);
    }

    /** The latest dialog on screen whose texts include the text given, once there is one. */
    static Dialog dialogWith(String text) {
        Dialog[] found = new Dialog[1];
        // Every poll scans all shown dialogs and keeps the last one that matches, so the newest
        // match wins. The sought text is the assertion's message on timeout.
        assertTrue(text, StartApp.idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (texts(d).contains(text)) found[0] = d;
            return found[0] != null;
        }, 5000));
        return found[0];
    }

    static List<String> texts(Dialog d) {
        // A null or hidden dialog gives an empty list, so callers can call contains() without null
        // checks.
        return d == null || !d.isShowing() ? new ArrayList<>() : StartApp.visibleTexts(d.getWindow().getDecorView());
    }

    @Test
    public void homeFromTheStartShowsSlidesAndTilesThatOpenTheirScreens() throws Exception {
        StartApp.session(101);
        // A session is stored before launching, so the splash screen moves on to MainActivity
        // within 8 seconds.
        Activity main = StartApp.next(StartApp.launch(), 8000);
        assertEquals(MainActivity.class, main.getClass());
        // The slider view holds the ViewPager as its first child.
        ViewPager slides = (ViewPager) ((ViewGroup) main.findViewById(R.id.slider)).getChildAt(0);
        assertTrue(StartApp.idleUntil(() -> rightsLoaded(main) && slides.getAdapter().getCount() == 2, 5000));
        // A slide's picture comes from the backend once the slide is laid out (frames pass).
        assertTrue(StartApp.idleUntil(() -> {
            // Each poll advances frames, so the pager lays out a page and its picture can be
            // fetched and set.
            ShopFlow.frame();
            return slides.getChildCount() > 0 && ((ImageView) slides.getChildAt(0)).getDrawable() instanceof BitmapDrawable;
        }, 5000));

        RecyclerView grid = main.findViewById(R.id.recycle_view);
        assertEquals(List.of("My Price list", "Book Test", "Track Sample", "Download Report", "GD Shop", "Raise Query",
                "Visit OTP", "My Location"), StartApp.visibleTexts(grid));
        // Row i holds the expected activity and SCREEN_NAME for tile i; null in the second column
        // means no extra. The null row at index 6 is the Visit OTP tile.
        String[][] opens = {{"DisplayActivity", "PRICE_LIST"}, {"DisplayActivity", "BOOK_TEST"}, {"DisplayActivity", "TRACK_SAMPLE"},
                {"DisplayActivity", "DOWNLOAD_REPORT"}, {"DisplayActivity", "GD_SHOP"}, {"QMSActivity", null}, null,
                {"FranchiseLocationActivity", null}};
        for (int i = 0; i < opens.length; i++) {
            if (opens[i] == null) continue; // the Visit OTP tile shows a dialog: visitOtpTileShowsWhoAskedForWhichOtp
            grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ll_layout).performClick();
            Intent intent = started(main);
            assertEquals(opens[i][0], intent.getComponent().getShortClassName().replace(".activity.", ""));
            assertEquals(opens[i][1], intent.getStringExtra("SCREEN_NAME"));
        }
        // Tapping the search field opens TestListActivity rather than taking input here.
        main.findViewById(R.id.edt_search).performClick();
        assertEquals("TestListActivity", startedClass(main));
    }

    @Test
    public void sessionUpkeepReportsTheVersionAndFillsTheDrawerHeader() throws Exception {
        MainActivity main = open(101);
        NavigationView nav = main.findViewById(R.id.nav_view);
        // txt_wallet_balance is a static field on MainActivity. The wait ends once both the
        // balance and the contact person have been stored.
        assertTrue(StartApp.idleUntil(() -> "5000".equals(MainActivity.txt_wallet_balance.getText().toString())
                && prefs().contains("fran_contact_person"), 5000));
        assertEquals("Hello,\nSunrise Diagnostics", ((TextView) nav.getHeaderView(0).findViewById(R.id.txt_user_name)).getText().toString());
        assertEquals("Anita Rao", prefs().getString("fran_contact_person", null));
        assertEquals("GDF_V59", ((TextView) main.findViewById(R.id.tv_version)).getText().toString());
        // The app posts its version and the backend's URL, and the backend keeps them under
        // AppVersion on centre 101, where the test reads them.
        JsonObject posted = centre(101).getAsJsonObject("AppVersion");
        assertEquals("59", posted.get("AppVersion").getAsString());
        assertEquals(StartApp.backend().url(), posted.get("APIUrl").getAsString());
        // No screen is started during upkeep.
        assertNull(startedClass(main));

        nav.getHeaderView(0).findViewById(R.id.ll_balance).performClick();
        Intent addMoney = started(main);
        assertEquals(AddMoneyActivity.class.getName(), addMoney.getComponent().getClassName());
        assertEquals(18, addMoney.getIntExtra("FLAG", 0));
    }

    @Test
    public void rightsDecideTheDrawerBottomBarAndTiles() throws Exception {
        // Centre 102's data brings the low-balance toast, a single Book Test tile and reduced
        // drawer and bottom-bar menus.
        MainActivity main = open(102);
        assertTrue(StartApp.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Your Account Balance is Less than 1000/-"), 5000));
        NavigationView nav = main.findViewById(R.id.nav_view);
        BottomNavigationView bottom = main.findViewById(R.id.bottom_navigation);
        // Waits without asserting for the order item to be hidden; the loops below check it and
        // the rest.
        StartApp.idleUntil(() -> !bottom.getMenu().findItem(R.id.nav_order_bottom).isVisible(), 3000);
        assertEquals(List.of("Book Test"), StartApp.visibleTexts(main.findViewById(R.id.recycle_view)));
        assertTrue(nav.getMenu().findItem(R.id.nav_book_test).isVisible());
        for (int hidden : new int[]{R.id.nav_repeat_sample, R.id.nav_report, R.id.nav_loc, R.id.nav_qms, R.id.nav_repeat, R.id.nav_signature}) {
            assertFalse(nav.getMenu().findItem(hidden).isVisible());
        }
        assertTrue(bottom.getMenu().findItem(R.id.nav_wallet_bottom).isVisible());
        for (int hidden : new int[]{R.id.nav_covid, R.id.nav_order_bottom, R.id.nav_code}) {
            assertFalse(bottom.getMenu().findItem(hidden).isVisible());
        }
    }

    @Test
    public void newerServerVersionBlocksTheMainScreenUntilUpdate() throws Exception {
        StartApp.session(101);
        // The version is raised before MainActivity opens, so the screen's own version check sees
        // 60.
        StartApp.backend().state.getAsJsonObject("versions").addProperty("GDFAppVersion", "60");
        MainActivity main = (MainActivity) StartApp.open(new Intent(app(), MainActivity.class));
        AlertDialog gate = (AlertDialog) dialogWith("New Version Available");
        assertFalse(shadowOf(gate).isCancelable());
        // The positive button starts ACTION_VIEW on the app's store page, and authToken is
        // removed.
        gate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent store = started(main);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.almerio.gdfapp", store.getDataString());
        assertFalse(prefs().contains("authToken"));
    }

    @Test
    public void expiredPasswordAndServerMessagesActOnTheirButton() throws Exception {
        // The flag is set on the centre before open(), so the first upkeep answer carries it.
        centre(101).addProperty("IsPasswordChangeRequired", 1);
        MainActivity main = open(101);
        ((AlertDialog) dialogWith("Your password has expired, please go to the login screen to change the password."))
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("SignInActivity", startedClass(main));
        assertTrue(main.isFinishing());
        assertFalse(prefs().contains("authToken"));
        // Clearing the flag keeps the password dialog from showing during the message rounds
        // below.
        centre(101).addProperty("IsPasswordChangeRequired", 0);
        // Each case holds a MessageCode and the activity its OK button should start; null means
        // the dialog just closes and the screen stays.
        String[][] cases = {{"100", "SignInActivity"}, {"105", "FranchiseLocationActivity"}, {"101", null}};
        for (String[] c : cases) {
            // The message text includes the code, so dialogWith finds this round's dialog and not
            // one from an earlier round.
            centre(101).add("AppMessage", JsonParser.parseString("{\"MessageCode\":\"" + c[0] + "\",\"Message\":\"Notice " + c[0] + "\"}"));
            main = open(101);
            Dialog message = dialogWith("Notice " + c[0]);
            message.findViewById(R.id.ok_but).performClick();
            Intent next = started(main);
            assertEquals(c[1], next == null ? null : next.getComponent().getShortClassName().replace(".activity.", ""));
            // The screen is finishing exactly in the rounds where an activity was started.
            assertEquals(c[1] != null, main.isFinishing());
            if (c[1] == null) assertFalse(message.isShowing());
            // Code 105 passes main_to_location=1, the extra LocationTest builds for the same flow.
            if ("105".equals(c[0])) assertEquals(1, next.getIntExtra("main_to_location", 0));
            // Once acknowledged, the message is gone from the backend, so the next round sees only
            // its own.
            assertFalse(centre(101).has("AppMessage"));
        }
    }

    @Test
    public void unverifiedMobileForcesTheProfileScreen() throws Exception {
        StartApp.session(101);
        // Marks the mobile number unconfirmed in the stored session before the screen opens.
        new SessionManager(app()).updateConfirmation(false);
        MainActivity main = (MainActivity) StartApp.open(new Intent(app(), MainActivity.class));
        Intent profile = started(main);
        assertEquals(DisplayActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("PROFILE_FRAGMENT", profile.getStringExtra("SCREEN_NAME"));
    }

    @Test
    public void pendingDocumentPromptProceedsToSignatureOrUploadOrIsSkipped() throws Exception {
        // Keeps the seeded document, so the upload case below can be built from a copy of it.
        JsonObject seed = centre(102).getAsJsonObject("PendingDocument");
        MainActivity main = open(102);
        // The prompt follows a network change once the balance has told that information is pending.
        assertTrue(StartApp.idleUntil(() -> prefs().getInt("IsInformationPending", 0) == 1, 5000));
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Dialog prompt = dialogWith("Franchise Agreement");
        assertTrue(texts(prompt).contains("Please sign the franchise agreement."));
        assertFalse(shadowOf(prompt).isCancelable());
        prompt.findViewById(R.id.alert_proceed_btn).performClick();
        assertEquals("SignatureActivityPendingActivity", startedClass(main));
        // Proceeding stores the pending document's id, 31 in the seed, under document_id.
        assertEquals(31, prefs().getInt("document_id", 0));

        // deepCopy leaves the seed unchanged. The copy switches to document type 2 with status 3
        // and a rejection reason, which the prompt shows and routes to the upload screen.
        JsonObject upload = seed.deepCopy();
        upload.addProperty("DocumentTypeId", 2);
        upload.addProperty("DocumentTypeDesc", "GST certificate");
        upload.addProperty("status", "3");
        upload.addProperty("RejectionReason", "The copy is unreadable");
        centre(102).add("PendingDocument", upload);
        main = open(102);
        prompt = dialogWith("GST certificate");
        assertTrue(texts(prompt).contains("The copy is unreadable"));
        prompt.findViewById(R.id.alert_proceed_btn).performClick();
        assertEquals("PendigDocumentUploadActivity", startedClass(main));

        // A third opening shows the same upload prompt. Skipping closes it, sets alert_flag to 1
        // and starts nothing.
        main = open(102);
        prompt = dialogWith("GST certificate");
        prompt.findViewById(R.id.alert_skip_btn).performClick();
        assertFalse(prompt.isShowing());
        assertEquals(1, prefs().getInt("alert_flag", 0));
        assertNull(startedClass(main));
    }

    @Test
    public void visitOtpTileShowsWhoAskedForWhichOtp() throws Exception {
        MainActivity main = open(101);
        RecyclerView grid = main.findViewById(R.id.recycle_view);
        // Adapter position 6 is Visit OTP, the seventh title in the grid.
        grid.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.ll_layout).performClick();
        Dialog otp = dialogWith("4821");
        assertTrue(texts(otp).contains("OTP requested by Ravi Kumar for Sample pickup"));
        otp.findViewById(R.id.ok_btn_otp).performClick();
        assertFalse(otp.isShowing());

        // With VisitOTP removed from the backend, the same tap shows the no-request message.
        centre(101).remove("VisitOTP");
        grid.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.ll_layout).performClick();
        dialogWith("No visit OTP has been requested for your centre");
    }

    @Test
    public void qrButtonShowsTheQrDialogOnly() throws Exception {
        MainActivity main = open(101);
        main.findViewById(R.id.btn_barcodeShow).performClick();
        Dialog qr = dialogWith("Centre QR code");
        assertTrue(((ImageView) qr.findViewById(R.id.zxing_barcode_scanner)).getDrawable() instanceof BitmapDrawable);
        // Half a second of idling shows that no other dialog follows: the QR dialog stays the
        // latest, and the toast confirms generation.
        StartApp.idleUntil(() -> false, 500);
        assertEquals(qr, ShadowDialog.getLatestDialog());
        assertEquals("QRCode generated", ShadowToast.getTextOfLatestToast());
        qr.findViewById(R.id.btn_scanClose).performClick();
        assertFalse(qr.isShowing());
    }

    @Test
    public void drawerAndBottomBarItemsOpenTheirScreens() throws Exception {
        MainActivity main = open(101);
        assertNull(((Toolbar) main.findViewById(R.id.toolbar)).getNavigationIcon()); // no button for a START drawer
        // Each drawer item is paired with the short name of the activity its tap starts.
        Object[][] drawerItems = {{R.id.nav_about, "AboutUs"}, {R.id.nav_terms, "TermsConditionsActivity"},
                {R.id.nav_qms, "QMSActivity"}, {R.id.sample_drop, "FreePointActivity"}, {R.id.nav_loc, "FranchiseLocationActivity"},
                {R.id.nav_repeat_sample, "CovidHomeActivity"}};
        for (Object[] item : drawerItems) {
            drawer(main, (Integer) item[0]);
            assertEquals(item[1], startedClass(main));
        }
        // Covid Test leaves the home page under its own tag, so GD Shop's page can still replace it.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("home") instanceof FragmentHome);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("report"));

        // The bottom-bar items are tapped as views and checked the same way.
        Object[][] bottomItems = {{R.id.nav_covid, "CovidHomeActivity"}, {R.id.nav_wallet_bottom, "BalanceActivity"}};
        for (Object[] item : bottomItems) {
            main.findViewById((Integer) item[0]).performClick();
            assertEquals(item[1], startedClass(main));
        }
        // More opens the drawer at END, and DrawerLayout moves it with a scroller. Forty 25 ms
        // steps, each followed by computeScroll, give it one second to settle.
        main.findViewById(R.id.nav_more).performClick();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        for (int frame = 0; frame < 40; frame++) { // the drawer slides in frame by frame
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
    }

    @Test
    public void drawerLogoutClearsTheSessionAndOpensSignIn() throws Exception {
        MainActivity main = open(101);
        drawer(main, R.id.nav_logOut);
        AlertDialog ask = (AlertDialog) dialogWith("Do you want to Logout?");
        // Confirming the drawer's logout starts sign-in, finishes the screen and removes
        // authToken.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("SignInActivity", startedClass(main));
        assertTrue(main.isFinishing());
        assertFalse(prefs().contains("authToken"));
    }

    @Test
    public void revokedTokenMarksTheSessionExpiredAndItsDialogLogsOut() throws Exception {
        open(101);
        // After the token is swapped, a connectivity broadcast makes the app's next upkeep request
        // fail, and the app sets LOG_OUT_USER.
        centre(101).addProperty("AuthToken", "tok-revoked");
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(StartApp.idleUntil(() -> prefs().getBoolean(SessionManager.LOG_OUT_USER, false), 5000));
        // A fresh MainActivity finds the flag and shows the session-expired dialog, which cannot
        // be cancelled. Its button opens sign-in and removes the flag.
        MainActivity again = (MainActivity) StartApp.open(new Intent(app(), MainActivity.class));
        Dialog expired = dialogWith("Your session has expired. Please log in again.");
        assertFalse(shadowOf(expired).isCancelable());
        expired.findViewById(R.id.ok_login_btn).performClick();
        assertEquals("SignInActivity", startedClass(again));
        assertFalse(prefs().contains(SessionManager.LOG_OUT_USER));
    }
}

/*
 * Walks from the launcher through sign-in to each area's entry screen and checks that screen's
 * first backend-loaded content. signInScreen raises connectivity and waits for the launcher's
 * sign-in; logIn signs a seed centre in and opens the screen the sign-in started; start also waits
 * until the main screen's rights are loaded. tap clicks a view, asserts the class of the activity
 * the host started next and opens it, using up that started intent. shown and loads poll with a
 * timeout until a fragment is attached or a list holds an exact item count.
 */
package com.almerio.gdfapp.activity;

import static com.almerio.gdfapp.activity.MainScreenTest.app;
import static com.almerio.gdfapp.activity.MainScreenTest.centre;
import static com.almerio.gdfapp.activity.MainScreenTest.dialogWith;
import static com.almerio.gdfapp.activity.MainScreenTest.drawer;
import static com.almerio.gdfapp.activity.MainScreenTest.rightsLoaded;
import static com.almerio.gdfapp.activity.MainScreenTest.started;
import static com.almerio.gdfapp.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.fragment.FragmentBookTest;
import com.almerio.gdfapp.fragment.FragmentPatientReport;
import com.almerio.gdfapp.fragment.FragmentProfile;
import com.almerio.gdfapp.fragment.FragmentReportStatus;
import com.almerio.gdfapp.fragment.FragmentSpecialTest;
import com.almerio.gdfapp.fragment.FragmentWallet;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.StartApp;

/**
 * From the app's start to each area's entry screen: the launcher opens the sign-in, which routes the
 * centre to the main screen (or registration), whose tiles, drawer items, account rows, cards and
 * prompts lead on as the app joins them. The real sign-in stores what the screens on the way read
 * (the sample-vial pictures, the centre's mobile).
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathsTest {

    /** The launcher, which opens the sign-in for a device without a session; the network is up. */
    private static SignInActivity signInScreen() throws Exception {
        // Broadcast before launch so the sign-in finds the network up.
        app().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Waits up to 8000 ms for the launcher to start its next screen.
        Activity signIn = StartApp.next(StartApp.launch(), 8000);
        assertEquals(SignInActivity.class, signIn.getClass());
        return (SignInActivity) signIn;
    }

    /** Signs the seed centre in and opens the screen the sign-in routes it to. */
    private static Activity logIn(SignInActivity signIn, int centre) throws Exception {
        // Seed logins follow one pattern: centre 101 signs in as centre101 with password
        // Centre@101.
        return StartApp.open(started(SignInTest.logIn(signIn, "centre" + centre, "Centre@" + centre)));
    }

    /** From the launcher through the sign-in to the main screen, once its rights are in. */
    private static MainActivity start(int centre) throws Exception {
        Activity main = logIn(signInScreen(), centre);
        // Tiles and drawer items depend on the rights, so nothing may be tapped before this wait
        // succeeds.
        assertTrue(StartApp.idleUntil(() -> rightsLoaded(main), 5000));
        return (MainActivity) main;
    }

    /** Taps a drawer item the centre's rights show. */
    private static void item(MainActivity main, int id) {
        // Fails on a hidden item instead of tapping an entry the centre cannot see.
        assertTrue(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(id).isVisible());
        drawer(main, id);
    }

    /** Taps the view and opens the screen that host then starts, which must be the one given. */
    private static Activity tap(Activity host, View view, Class<? extends Activity> screen) throws Exception {
        view.performClick();
        // The intent the click made the host start; the assert below fails if it is for another
        // screen.
        Intent next = started(host);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return StartApp.open(next);
    }

    private static Activity tap(Activity host, int id, Class<? extends Activity> screen) throws Exception {
        return tap(host, host.findViewById(id), screen);
    }

    private static View tile(Activity main, int position) {
        // The clickable ll_layout inside the grid item at that adapter position.
        // findViewHolderForAdapterPosition gives null for a position not laid out, and the call
        // then throws.
        return ((RecyclerView) main.findViewById(R.id.recycle_view)).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_layout);
    }

    /** The fragment the activity shows in its frame, once it is attached. */
    static void shown(Activity a, int frame, Class<? extends Fragment> type) {
        // While the frame is empty the fragment is null and isInstance is false, so the poll keeps
        // waiting for up to 3000 ms.
        assertTrue(StartApp.idleUntil(() -> type.isInstance(((AppCompatActivity) a).getSupportFragmentManager().findFragmentById(frame)), 3000));
    }

    /** Waits until the screen's list holds count items from the backend. */
    private static void loads(Activity a, int list, int count) {
        RecyclerView rv = a.findViewById(list);
        // Needs the exact count. The screen's simple name is the failure message, to tell which
        // screen stalled.
        assertTrue(a.getClass().getSimpleName(), StartApp.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count, 5000));
    }

    @Test
    public void bookTestTileLeadsThroughThePatientFormToTheTestList() throws Exception {
        MainActivity main = start(101);
        // Tile 1 opens DisplayActivity marked BOOK_TEST, which hosts the booking fragment.
        Activity booking = tap(main, tile(main, 1), DisplayActivity.class);
        assertEquals("BOOK_TEST", booking.getIntent().getStringExtra("SCREEN_NAME"));
        shown(booking, R.id.frame_display, FragmentBookTest.class);
        // The routine button first shows the pending-information list, which is dismissed before
        // the patient form is filled.
        booking.findViewById(R.id.btn_routine).performClick();
        Dialog pending = dialogWith("Meena Iyer"); // the pending-information list from the backend
        pending.findViewById(R.id.btndialogcancel).performClick();
        ((TextView) booking.findViewById(R.id.edt_name)).setText("Asha Rao");
        booking.findViewById(R.id.rb_female).performClick();
        ((TextView) booking.findViewById(R.id.edt_age_year)).setText("34");
        ((TextView) booking.findViewById(R.id.edt_mobile)).setText("9876543210");
        ((TextView) booking.findViewById(R.id.edt_doctor_name)).setText("Dr. Sen");
        // The typed patient name travels on to the test list as NAME.
        Activity tests = tap(booking, R.id.btn_book_test, TestListActivity.class);
        assertEquals("Asha Rao", tests.getIntent().getStringExtra("NAME"));
        RecyclerView rows = tests.findViewById(R.id.recycle_view); // with the vial pictures the sign-in stored
        assertTrue(StartApp.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0, 5000));
        assertTrue(StartApp.idleUntil(() -> { // a row's vial picture, from the backend (Picasso hands it on after 200 ms)
            // Steps the UI before each look at the first row's vial container; passes once its
            // first picture holds a bitmap.
            ShopFlow.frame();
            ViewGroup vials = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_layout_sample_bookTest);
            return vials.getChildCount() > 0 && ((ImageView) vials.getChildAt(0)).getDrawable() instanceof BitmapDrawable;
        }, 5000));

        // Tile 0 also goes through DisplayActivity, which then starts the price list itself within
        // 2000 ms.
        Activity prices = StartApp.next(tap(main, tile(main, 0), DisplayActivity.class), 2000);
        assertEquals(PriceListActivity.class, prices.getClass());
        // Passes once the latest dialog is a list AlertDialog with at least one entry.
        assertTrue(StartApp.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog // the picker of the backend's tests
                && ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount() > 0, 5000));
    }

    @Test
    public void bookTestDrawerItemShowsTheCardsThatOpenEachScreeningBooking() throws Exception {
        MainActivity main = start(101);
        item(main, R.id.nav_book_test);
        shown(main, R.id.frame, FragmentBookTest.class);
        // Each card is tapped on the main screen in turn; because tap uses up the started intent,
        // the next card's intent is read fresh.
        tap(main, R.id.btn_covid, CovidHomeActivity.class);
        tap(main, R.id.btn_nbs, NewBornScreenActivity.class);
        tap(main, R.id.btn_prenatal, PreNatalScreenActivity.class);
        // Expected counts 2, 2 and 7 are the rows the backend holds for these lists.
        loads(tap(main, R.id.btn_repeat, RepeatSampleActivity.class), R.id.recyler_details, 2);
        loads(tap(main, R.id.btn_hold, HoldSampleActivity.class), R.id.recyclerView_hist_history_hold, 2);
        Activity custom = tap(main, R.id.btn_cust_pack, CustomizedPackageActivity.class);
        assertTrue(StartApp.idleUntil(() -> ((RecyclerView) custom.findViewById(R.id.rv_priceList)).getAdapter().getItemCount() == 7, 5000));
    }

    @Test
    public void reportTilesLeadThroughTheirSearchesToTheLists() throws Exception {
        MainActivity main = start(101);
        Activity track = tap(main, tile(main, 2), DisplayActivity.class);
        shown(track, R.id.frame_display, FragmentReportStatus.class);
        // The date search covers 2026-03-02 to 2026-03-04, and its start date is passed on as
        // START_DATE.
        Dialog dates = ReportsTest.search(track, R.id.btn_patient_date, R.id.edt_start_date, "2026-03-02");
        ReportsTest.submitAgain(dates, R.id.edt_end_date, "2026-03-04");
        // The track screen starts the sample list on its own, so it is followed with next instead
        // of tap.
        Activity samples = StartApp.next(track, 3000);
        assertEquals(TrackSampleActivity.class, samples.getClass());
        assertEquals("2026-03-02", samples.getIntent().getStringExtra("START_DATE"));
        assertTrue(ReportsTest.rows(samples).containsAll(Arrays.asList("Asha Verma", "Ravi Kumar")));

        // Tile 3 searches by patient id 310001; each row reads name, id and status.
        Activity download = tap(main, tile(main, 3), DisplayActivity.class);
        shown(download, R.id.frame_display, FragmentPatientReport.class);
        ReportsTest.search(download, R.id.btn_patient_id, R.id.edt_user_crm, "310001");
        Activity reports = StartApp.next(download, 3000);
        assertEquals(ReportActivity.class, reports.getClass());
        assertEquals(Arrays.asList("Asha Verma", "P. Id:- 310001", "Status :- View Report"), ReportsTest.rows(reports));
    }

    @Test
    public void accountPageRowsOpenOrdersBankDetailsProfileAndReports() throws Exception {
        MainActivity main = start(101);
        item(main, R.id.nav_account);
        shown(main, R.id.frame, FragmentWallet.class);
        // My-order opens a date search; its submit starts the order list for the typed range.
        Activity search = tap(main, R.id.ll_my_order, MyOrderSearchActivity.class);
        ((TextView) search.findViewById(R.id.edt_start_date)).setText("2026-03-01");
        ((TextView) search.findViewById(R.id.edt_end_date)).setText("2026-03-04");
        Activity orders = tap(search, R.id.btn_submit, MyOrdersActivity.class);
        assertTrue(ReportsTest.rows(orders).containsAll(Arrays.asList("Asha Verma", "Ravi Kumar")));

        Activity bank = tap(main, R.id.ll_my_ac_details, MyProfileActivity.class);
        // Waits until the backend's bank account number reaches the screen.
        assertTrue(StartApp.idleUntil(() -> text(bank, R.id.txt_expand_personal_ac_no).length() > 0, 5000));
        Activity profile = tap(main, R.id.ll_update_Profile, DisplayActivity.class);
        shown(profile, R.id.frame_display, FragmentProfile.class);
        // The profile fragment fills the contact name from the backend.
        assertTrue(StartApp.idleUntil(() -> "Anita Rao".equals(text(profile, R.id.edt_contact_name)), 5000));
        Activity report = tap(main, R.id.ll_my_report, DisplayActivity.class);
        shown(report, R.id.frame_display, FragmentPatientReport.class);
        // The price row opens the price list directly, unlike tile 0, which goes through
        // DisplayActivity.
        assertEquals(PriceListActivity.class, tap(main, R.id.ll_my_price, PriceListActivity.class).getClass());
    }

    @Test
    public void gdShopLeadsToTheShopMarketingMaterialAndOrders() throws Exception {
        MainActivity main = start(101);
        // Tile 4 hosts the special-test fragment whose shop button lists three items.
        Activity display = tap(main, tile(main, 4), DisplayActivity.class);
        shown(display, R.id.frame_display, FragmentSpecialTest.class);
        loads(tap(display, R.id.btn_gd_shop, GDShopList.class), R.id.recycle_view, 3);

        // The report drawer item shows the same special-test fragment inside the main screen's own
        // frame.
        item(main, R.id.nav_report);
        shown(main, R.id.frame, FragmentSpecialTest.class);
        loads(tap(main, R.id.btn_marketing, MarketingActivity.class), R.id.gv_market, 2);
        loads(tap(main, R.id.btn_marketing_order, OrderHistoryActivity.class), R.id.recyclerView_hist_history, 1);
        // The sample button shows a choice dialog. Both of its picks are tapped from that one
        // dialog, each starting its own screen from main.
        main.findViewById(R.id.btn_ssample).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        Activity self = tap(main, choice.findViewById(R.id.self_pick), MarketingListActivity.class);
        // Self pick passes selfFlag 1; the 0 default fails the check if the extra is absent.
        assertEquals(1, self.getIntent().getIntExtra("selfFlag", 0));
        loads(self, R.id.recycle_view, 3);
        // The courier pick lists as many addresses as ShopFlow holds for centre 101.
        loads(tap(main, choice.findViewById(R.id.courier_pic), AddressActivity.class), R.id.add_recycler, ShopFlow.addresses(101).size());
    }

    @Test
    public void raisedQueriesDrawerItemOpensTheQueryList() throws Exception {
        MainActivity main = start(101);
        item(main, R.id.nav_qms);
        // The query drawer item starts QMSActivity instead of swapping a fragment in.
        Intent queries = started(main);
        assertEquals(QMSActivity.class.getName(), queries.getComponent().getClassName());
        loads(StartApp.open(queries), R.id.recyclerView_hist_history_qms, 2);
    }

    @Test
    public void signUpAndAnAccessIdOneCentreReachRegistration() throws Exception {
        SignInActivity signIn = signInScreen();
        // The sign-up link is checked first; the same sign-in screen is then used to sign centre
        // 102 in.
        tap(signIn, R.id.ll_sign_up, SignUpActivity.class);
        Activity dashboard = logIn(signIn, 102);
        assertEquals(NewRegistartionActivity.class, dashboard.getClass());
        // Centre 102 is routed to registration with FLAG 15 instead of the main screen.
        assertEquals(15, dashboard.getIntent().getIntExtra("FLAG", 0));
        // The true default makes a missing IsLoggedIn fail the check.
        assertFalse(MainScreenTest.prefs().getBoolean("IsLoggedIn", true));
        assertTrue(StartApp.idleUntil(() -> text(dashboard, R.id.tv_c_details).length() > 0, 5000));
    }

    @Test
    public void pendingDocumentPromptOpensTheSigningScreenWithTheCentresMobile() throws Exception {
        JsonObject centre = centre(101);
        // Changes centre 101's record before sign-in so the sign-in answer carries the pending
        // flag. deepCopy keeps centre 102's PendingDocument object separate from the copy given to
        // 101.
        centre.addProperty("IsInformationPending", 1);
        centre.add("PendingDocument", centre(102).getAsJsonObject("PendingDocument").deepCopy());
        MainActivity main = start(101);
        // The flag must be stored before the prompt is looked for.
        assertTrue(StartApp.idleUntil(() -> MainScreenTest.prefs().getInt("IsInformationPending", 0) == 1, 5000));
        // The prompt is looked for after a connectivity broadcast reaches the main screen.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Dialog prompt = dialogWith("Franchise Agreement");
        Activity sign = tap(main, prompt.findViewById(R.id.alert_proceed_btn), SignatureActivityPendingActivity.class);
        // 9876500101 is centre 101's mobile, as stored at sign-in.
        assertEquals("9876500101", sign.getIntent().getStringExtra("mob"));
    }
}

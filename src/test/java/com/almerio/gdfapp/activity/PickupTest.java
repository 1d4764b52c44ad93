/*
 * Drives the sample-pickup flow of the main screen under Robolectric and checks what its dialogs
 * show and what the backend's state records. The camera scanner, geocoding and location classes
 * are shadowed. Each test taps a button and finds the dialog it opens with shownWith, by a view
 * that dialog holds. It then lays out list rows with row and reads their texts. closeMessage
 * checks that dismissing the server's message replaces the route dialog with a reloaded one. State
 * lives in the backend StartApp.backend() returns and in centre 101's record, edited through
 * centre, so later steps in a test see what earlier steps changed.
 */
package com.almerio.gdfapp.activity;

import static com.almerio.gdfapp.activity.MainScreenTest.centre;
import static com.almerio.gdfapp.activity.MainScreenTest.dialogWith;
import static com.almerio.gdfapp.activity.MainScreenTest.open;
import static com.almerio.gdfapp.activity.MainScreenTest.startedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.StartApp;

/** Sample pickups: addresses, routes, on-demand slots and the default pickup address. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OutsideWorld.ZBarView.class, OutsideWorld.ZBarDecoder.class, OutsideWorld.GeocodingService.class,
        OutsideWorld.FusedProvider.class})
public class PickupTest {

    /**
     * Waits for the replies to a test's last taps (a declined default address opens the list
     * again), so that no list opens in the next test.
     */
    @After
    public void repliesIn() throws Exception {
        WalletTestSupport.after(Duration.ZERO);
    }

    /** The latest dialog on screen that holds the view given, once there is one. */
    static Dialog shownWith(int viewId) {
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // hand back the dialog it finds.
        Dialog[] found = new Dialog[1];
        // The dialog must appear within the 5000 limit given to idleUntil, or the assertion fails
        // the test.
        assertTrue(StartApp.idleUntil(() -> {
            // Every shown dialog is checked and a later match overwrites an earlier one, so the
            // last matching dialog in ShadowDialog's list wins; dismissed ones are skipped by
            // isShowing.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(viewId) != null) found[0] = d;
            return found[0] != null;
        }, 5000));
        return found[0];
    }

    /** The laid-out row of a list in a dialog. */
    static View row(Dialog d, int listId, int position) {
        RecyclerView list = d.findViewById(listId);
        // A RecyclerView has view holders only for laid-out positions, so scrolling first lets a
        // row beyond the visible area be bound; until then findViewHolderForAdapterPosition
        // returns null.
        list.scrollToPosition(position);
        assertTrue(StartApp.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 5000));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // Short alias for the texts StartApp.visibleTexts collects from a row or a list.
    static List<String> texts(View v) {
        return StartApp.visibleTexts(v);
    }

    /** Opens the pickup flow from the bottom bar and taps the address at the position given. */
    static Dialog routesOf(MainActivity main, int address) {
        main.findViewById(R.id.nav_order_bottom).performClick();
        // The tap goes to the row's add_linearlayout child rather than to the row view itself.
        row(shownWith(R.id.pick_add_recycler), R.id.pick_add_recycler, address).findViewById(R.id.add_linearlayout).performClick();
        // The route dialog is recognised by its btndialogcancel button.
        return shownWith(R.id.btndialogcancel);
    }

    /** Closes the server's message (which reloads the routes) and returns the reloaded route dialog. */
    static Dialog closeMessage(String message) {
        // The route dialog is captured before the message closes, so the test can check it was
        // replaced rather than reused.
        Dialog routes = shownWith(R.id.btndialogcancel);
        dialogWith(message).findViewById(R.id.bt_close).performClick();
        // The old instance must be gone; the dialog returned next is a new one holding the
        // reloaded routes.
        assertFalse(routes.isShowing());
        return shownWith(R.id.btndialogcancel);
    }

    @Test
    public void routesAreRequestedAndCancelledAndKeptAfterAReload() throws Exception {
        // Signs in as centre 101, whose sample data every assertion below reads.
        StartApp.session(101);
        // launch starts the app and next waits up to 8000 for the screen it opens, the main screen
        // here.
        MainActivity main = (MainActivity) StartApp.next(StartApp.launch(), 8000);
        main.findViewById(R.id.nav_order_bottom).performClick();
        Dialog addresses = shownWith(R.id.pick_add_recycler);
        // Row 0 is the centre's own address: title, address line, then the free and requested
        // route counts as separate texts, 2 free and 0 requested.
        assertEquals(List.of("Main centre", "12 MG Road, Shivaji Nagar", "Free: ", "2", "   Requested: ", "0", "Routes"),
                texts(row(addresses, R.id.pick_add_recycler, 0)));
        row(addresses, R.id.pick_add_recycler, 0).findViewById(R.id.add_linearlayout).performClick();
        Dialog routes = shownWith(R.id.btndialogcancel);
        // Route 0 is still open and offers Request; route 2 is closed and shows what was picked up
        // on it.
        assertEquals(List.of("10:00 AM-11:00 AM", "Request"), texts(row(routes, R.id.recycler, 0)));
        assertEquals(List.of("08:00 AM-09:00 AM", "No of Sample Picked-Up : 6\nPicked-Up Amount : 1850.0\nPicked-Up Time : 08:40 AM", "Closed"),
                texts(row(routes, R.id.recycler, 2)));

        // iv_select on an open route requests it; the confirmation message that follows reloads
        // the routes.
        row(routes, R.id.recycler, 0).findViewById(R.id.iv_select).performClick();
        routes = closeMessage("Pickup requested for 10:00 AM-11:00 AM");
        // Once requested, route 0 shows the assigned person's name with Cancel and Call.
        assertEquals(List.of("10:00 AM-11:00 AM", "Ravi Kumar", "Cancel", "Call"), texts(row(routes, R.id.recycler, 0)));
        row(routes, R.id.recycler, 1).findViewById(R.id.iv_select).performClick();
        routes = closeMessage("Pickup requested for 04:00 PM-05:00 PM");
        // Route 1, also requested, stays pending with only Cancel.
        assertEquals(List.of("04:00 PM-05:00 PM", "Pending Request", "Cancel"), texts(row(routes, R.id.recycler, 1)));

        routes.findViewById(R.id.btndialogcancel).performClick();
        assertFalse(routes.isShowing());
        // A new main screen: the toolbar's log-book button lists the default address's routes as the backend keeps them.
        main = open(101);
        // The log-book button opens the route dialog for the default address directly, skipping
        // the address list.
        main.findViewById(R.id.btn_logBook).performClick();
        routes = shownWith(R.id.btndialogcancel);
        assertEquals(List.of("10:00 AM-11:00 AM", "Ravi Kumar", "Cancel", "Call"), texts(row(routes, R.id.recycler, 0)));
        // iv_select on a requested route cancels it.
        row(routes, R.id.recycler, 0).findViewById(R.id.iv_select).performClick();
        routes = closeMessage("Pickup cancelled for 10:00 AM-11:00 AM");
        assertEquals(List.of("10:00 AM-11:00 AM", "Request"), texts(row(routes, R.id.recycler, 0)));
        // Of the two requests, only the 04:00 PM one is left in the backend's pickupRequests.
        assertEquals(1, StartApp.backend().state.getAsJsonArray("pickupRequests").size());
    }

    @Test
    public void routeTimesShowWhateverTheDevicesLanguage() throws Exception {
        // The default locale is saved here and restored in finally, so a failing assertion does
        // not leave Korean as the default for later tests.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.KOREA);
        try {
            // Under a Korean default locale the route time must still read with English AM/PM
            // markers.
            assertEquals("10:00 AM-11:00 AM", texts(row(routesOf(open(101), 0), R.id.recycler, 0)).get(0));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void onDemandSlotAndTransportDetailsFromTheRouteDialog() throws Exception {
        MainActivity main = open(101);
        Dialog routes = routesOf(main, 0);
        // btn_pickup_request opens the on-demand slot dialog, recognised by its pink_msg view.
        routes.findViewById(R.id.btn_pickup_request).performClick();
        Dialog slots = shownWith(R.id.pink_msg);
        // Row 0 is the 12:00 PM slot; row 1, the 03:00 PM slot, is the one selected next.
        assertEquals(List.of("12:00 PM - 03:00 PM", "Select"), texts(row(slots, R.id.recycler, 0)));
        row(slots, R.id.recycler, 1).findViewById(R.id.iv_select).performClick();
        // Selecting a slot closes the slot dialog before the server's message appears.
        assertFalse(slots.isShowing());
        // The message carries today's date in yyyy-MM-dd, computed here with the JVM's default
        // time zone.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        routes = closeMessage("On-demand pickup requested for 03:00 PM - 06:00 PM on " + today);
        routes.findViewById(R.id.btn_pickup_request).performClick();
        // Reopened, the slot list now holds a single slot, down from the two seen before the
        // request.
        assertEquals(1, ((RecyclerView) shownWith(R.id.pink_msg).findViewById(R.id.recycler)).getAdapter().getItemCount());

        routes.findViewById(R.id.btn_enterInfo).performClick();
        // The transport-details screen is checked by the started activity's simple class name.
        assertEquals("PickUpInfoActivity", startedClass(main));
    }

    @Test
    public void theCentresOptionsAndTheAddressDecideWhereThePickupGoes() throws Exception {
        // From the booking's patient dialog (pick_flag 1): the address without a location asks for it (code 105).
        open(101);
        // pick_flag 1 makes the main screen show the address list straight away, without the
        // bottom-bar tap.
        MainActivity main = (MainActivity) StartApp.open(new Intent(MainScreenTest.app(), MainActivity.class).putExtra("pick_flag", 1));
        // Row 1 is address 2, which has no location yet.
        row(shownWith(R.id.pick_add_recycler), R.id.pick_add_recycler, 1).findViewById(R.id.add_linearlayout).performClick();
        dialogWith("Please update your location!!").findViewById(R.id.ok_but).performClick();
        Intent location = MainScreenTest.started(main);
        // The location screen receives the address id, the address title and the centre id as
        // extras.
        assertEquals(FranchiseLocationActivity.class.getName(), location.getComponent().getClassName());
        assertEquals(2, location.getIntExtra("AddressId", 0));
        assertEquals("Collection point", location.getStringExtra("AddressTitle"));
        assertEquals(101, location.getIntExtra("CentreId", 0));

        // Located, but no route serves it.
        JsonObject located = StartApp.backend().state.getAsJsonArray("geoLocations").get(0).getAsJsonObject().deepCopy();
        // Copying an existing geo-location and re-keying it to address 2 gives that address a
        // location that no route serves.
        located.addProperty("AddressId", 2);
        StartApp.backend().state.getAsJsonArray("geoLocations").add(located);
        // A new main screen loads the changed backend state.
        main = open(101);
        main.findViewById(R.id.nav_order_bottom).performClick();
        row(shownWith(R.id.pick_add_recycler), R.id.pick_add_recycler, 1).findViewById(R.id.add_linearlayout).performClick();
        // Finding the message is the whole check; nothing in it is tapped.
        dialogWith("Routes Not Available. Please contact customer care at +91 0000000000");

        // Request_Flag 2: straight to the transport details; logistic group 5 too; any other group has no pickup.
        StartApp.backend().state.getAsJsonArray("pickupAddresses").get(0).getAsJsonObject().addProperty("Request_Flag", 2);
        // Request_Flag 2 on the first pickup address skips the route dialog and opens the
        // transport details.
        main = open(101);
        main.findViewById(R.id.nav_order_bottom).performClick();
        row(shownWith(R.id.pick_add_recycler), R.id.pick_add_recycler, 0).findViewById(R.id.add_linearlayout).performClick();
        assertEquals("PickUpInfoActivity", startedClass(main));
        // SampleLogisticGroupId 5 on the centre also leads to the transport details, on the same
        // main screen.
        centre(101).addProperty("SampleLogisticGroupId", 5);
        main.findViewById(R.id.nav_order_bottom).performClick();
        assertEquals("PickUpInfoActivity", startedClass(main));
        // Group 3 offers no pickup and shows the configuration message instead.
        centre(101).addProperty("SampleLogisticGroupId", 3);
        main.findViewById(R.id.nav_order_bottom).performClick();
        AlertDialog none = (AlertDialog) dialogWith("Please contact the GD Logistic team to configure pickup options.");
        none.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button dismisses the alert, which must close within 2000.
        assertTrue(StartApp.idleUntil(() -> !none.isShowing(), 2000));
    }

    @Test
    public void defaultPickupAddressIsAskedForSetOrDeclined() throws Exception {
        // With no default address id on the centre, the order button asks for one before showing
        // the list.
        centre(101).remove("DefaultPickupAddressId");
        MainActivity main = open(101);
        main.findViewById(R.id.nav_order_bottom).performClick();
        Dialog ask = dialogWith("Do you want to set your default address");
        ask.findViewById(R.id.bt_yes).performClick();
        Dialog choose = shownWith(R.id.sub_add_btn);
        // The tap selects row 1 of the chooser, address 2.
        row(choose, R.id.def_add_selection_recycle, 1).findViewById(R.id.add_linearlayout).performClick();
        // Fetching the row again waits, up to 5000, until it is laid out again after the tap.
        row(choose, R.id.def_add_selection_recycle, 1);
        choose.findViewById(R.id.sub_add_btn).performClick();
        Screens.toastShows("Default pickup address set to Collection point");
        assertFalse(choose.isShowing());
        // The chosen address id, 2, is stored on centre 101.
        assertEquals(2, centre(101).get("DefaultPickupAddressId").getAsInt());
        // The list comes back, without the question, the default on a green background.
        Dialog addresses = shownWith(R.id.pick_add_recycler);
        assertTrue(addresses.isShowing());
        // The default row's inner_lil is painted light_green_300; its background is cast to
        // ColorDrawable, so any other drawable type fails the cast.
        assertEquals(MainScreenTest.app().getColor(R.color.light_green_300),
                ((android.graphics.drawable.ColorDrawable) row(addresses, R.id.pick_add_recycler, 1).findViewById(R.id.inner_lil).getBackground()).getColor());

        centre(101).remove("DefaultPickupAddressId");
        main = open(101);
        main.findViewById(R.id.nav_order_bottom).performClick();
        // bt_close declines the question.
        dialogWith("Do you want to set your default address").findViewById(R.id.bt_close).performClick();
        Screens.toastShows("You will not be asked for a default pickup address again");
        // The refusal is stored on the centre as DefaultPickupDeclined.
        assertTrue(centre(101).get("DefaultPickupDeclined").getAsBoolean());
        assertTrue(shownWith(R.id.pick_add_recycler).isShowing());
        // Still reachable from the list's own button.
        shownWith(R.id.edit_def_add).findViewById(R.id.edit_def_add).performClick();
        assertTrue(shownWith(R.id.sub_add_btn).isShowing());
    }
}

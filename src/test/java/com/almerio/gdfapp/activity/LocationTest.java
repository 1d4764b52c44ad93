/*
 * Checks how a centre's location gets recorded, along three paths: from My Location's address list
 * through the map screen, on the map screen with only coarse access granted, and from an intent
 * that carries an address id but no location. Fixes are pushed through the shadow LocationManager,
 * and geocoding answers with OutsideWorld.geocodedAddress. Each path that saves ends by reading
 * back what the backend stored for AddressId 2 through savedLocation.
 */
package com.almerio.gdfapp.activity;

import static com.almerio.gdfapp.activity.MainScreenTest.dialogWith;
import static com.almerio.gdfapp.activity.MainScreenTest.open;
import static com.almerio.gdfapp.activity.MainScreenTest.started;
import static com.almerio.gdfapp.activity.PickupTest.shownWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StartApp;

/** The centre's location: My Location's address list and map screen, and the location asked for by code 105. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OutsideWorld.ZBarView.class, OutsideWorld.ZBarDecoder.class, OutsideWorld.GeocodingService.class,
        OutsideWorld.FusedProvider.class})
public class LocationTest {

    /** GPS gives this fix (the location permission granted); the geocoder names the place. */
    static Location gpsFix(boolean granted) {
        // Granting is optional, so a test can first take the refused-permission path. The geocoded
        // text is set either way, so a later call with true only adds the two permissions.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        OutsideWorld.geocodedAddress = "4 Station Road, Kothrud, Pune 411038";
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.5074);
        fix.setLongitude(73.8077);
        // The fix is stamped with the current time rather than left at zero.
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    // Hands the fix to the listeners registered with the shadow LocationManager. It then drains
    // the main looper, so work those listeners posted has run before the caller asserts.
    static void simulate(Location fix) {
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Searches the backend's geoLocations array linearly by AddressId. It returns null when no
    // entry matches, so a save that never happened surfaces as a NullPointerException at the
    // caller's get(...).
    static JsonObject savedLocation(int addressId) throws Exception {
        for (Object e : StartApp.backend().state.getAsJsonArray("geoLocations")) {
            if (((JsonObject) e).get("AddressId").getAsInt() == addressId) return (JsonObject) e;
        }
        return null;
    }

    @Test
    public void myLocationSavesTheMapScreensPointForTheTappedAddress() throws Exception {
        Location fix = gpsFix(true);
        MainActivity main = open(101);
        MainScreenTest.drawer(main, R.id.nav_loc);
        FranchiseLocationActivity list = (FranchiseLocationActivity) StartApp.open(started(main));
        RecyclerView addresses = list.findViewById(R.id.loaction_list_recycle);
        // The list has two rows once loaded. The row at index 1 is the address whose texts are
        // checked and whose layout is tapped.
        assertTrue(StartApp.idleUntil(() -> addresses.getChildCount() == 2, 5000));
        assertEquals(List.of("Collection point", "4 Station Road, Kothrud"), StartApp.visibleTexts(addresses.getChildAt(1)));
        addresses.getChildAt(1).findViewById(R.id.add_linearlayout).performClick();
        Intent pick = started(list);
        // The tap's intent carries centre 101 and AddressId 2, the same extras the second test
        // builds by hand for GMapActivity.
        assertEquals(101, pick.getIntExtra("selectedCenterId", 0));
        assertEquals(2, pick.getIntExtra("AddressId", 0));

        // No fix yet: nothing to save until "My Location" reads one.
        GMapActivity map = (GMapActivity) StartApp.open(pick);
        TextView point = map.findViewById(R.id.myMap);
        assertEquals("Location not found, tap \"My Location\" to retry", point.getText().toString());
        // Submitting before any fix is read only gives the not-captured toast; the screen is not
        // finished.
        map.findViewById(R.id.submit_loc_btn).performClick();
        assertEquals("Location not captured, Please try again!!!", ShadowToast.getTextOfLatestToast());
        // The fix has to be simulated before My Location is tapped. The tap then shows the point
        // as "lat,long" and geocodes it asynchronously, hence the wait on the address text.
        simulate(fix);
        map.findViewById(R.id.btnMyLocation).performClick();
        assertEquals("18.5074,73.8077", point.getText().toString());
        TextView address = map.findViewById(R.id.address_bt_txt);
        assertTrue(StartApp.idleUntil(() -> OutsideWorld.geocodedAddress.equals(address.getText().toString()), 5000));
        map.findViewById(R.id.submit_loc_btn).performClick();
        // A successful save finishes the map screen. The toast and the stored Latitude and
        // GeoLocationAddress are checked only after that.
        assertTrue(StartApp.idleUntil(map::isFinishing, 5000));
        assertEquals("Location of Collection point updated", ShadowToast.getTextOfLatestToast());
        assertEquals("18.5074", savedLocation(2).get("Latitude").getAsString());
        assertEquals(OutsideWorld.geocodedAddress, savedLocation(2).get("GeoLocationAddress").getAsString());
    }

    @Test
    public void mapScreenReadsTheLocationWithOnlyApproximateAccessGranted() throws Exception {
        StartApp.session(101);
        GMapActivity map = (GMapActivity) StartApp.open(new Intent(RuntimeEnvironment.getApplication(), GMapActivity.class)
                .putExtra("selectedCenterId", 101).putExtra("AddressId", 2).putExtra("franchiseName", "Collection point"));
        // The screen asks for permissions as it opens. The test answers that same request code as
        // if the first permission asked were refused and the second granted.
        ShadowActivity.PermissionsRequest asked = shadowOf(map).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        map.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        // Coarse access alone is enough to reach the no-fix text, rather than a permission
        // message; no fix has been simulated here.
        assertEquals("Location not found, tap \"My Location\" to retry", ((TextView) map.findViewById(R.id.myMap)).getText().toString());
    }

    @Test
    public void addressWithoutALocationTakesTheGpsFixAndSavesIt() throws Exception {
        // The intent MainActivity builds for message code 105 (see PickupTest) for the address without a location.
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), FranchiseLocationActivity.class).putExtra("main_to_location", 1)
                .putExtra("AddressId", 2).putExtra("AddressTitle", "Collection point").putExtra("CentreId", 101);
        // In the first opening, no location permission has been granted, so the screen shows the
        // settings dialog instead of reading a fix.
        Location fix = gpsFix(false);
        StartApp.session(101);
        StartApp.open(ask);
        dialogWith("Please go to the settings and give location permission to the app.");

        // Granting the permissions and opening the same intent again takes the fix path. The
        // Location built by the first call is reused.
        gpsFix(true);
        FranchiseLocationActivity screen = (FranchiseLocationActivity) StartApp.open(ask);
        simulate(fix);
        // The found-location dialog shows the title, the geocoded address, "lat,long" and the save
        // button's text, in that order.
        Dialog found = shownWith(R.id.submit_lok);
        assertEquals(List.of("Collection point", OutsideWorld.geocodedAddress, "18.5074,73.8077", "Save location"),
                StartApp.visibleTexts(found.getWindow().getDecorView()));
        found.findViewById(R.id.submit_lok).performClick();
        dialogWith("Location of Collection point updated").findViewById(R.id.bt_close).performClick();
        // Closing the success dialog starts MainActivity, and the backend now holds longitude
        // 73.8077 for address 2.
        assertEquals("MainActivity", MainScreenTest.startedClass(screen));
        assertEquals("73.8077", savedLocation(2).get("Longitude").getAsString());
    }
}

/*
 * Captures the device's current position, turns it into an address and uploads both for the chosen
 * centre address. readLocation gets permission, reads coordinates from a GpsTracker it creates
 * once and stops in onDestroy, and looks up the address on a worker thread. latitude, longitude
 * and address are shared state read by the map tap, the submit button and the upload. Coordinates
 * of exactly 0,0 mean nothing has been captured, and both submit and the maps link refuse to act
 * on them. A successful upload closes the screen.
 */
package com.almerio.gdfapp.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.gson.JsonObject;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.location.GpsTracker;
import com.almerio.gdfapp.model.SimpleResponse;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.Utils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sets the geo-location of one centre address picked in FranchiseLocationActivity (extras
 * selectedCenterId, franchiseName, AddressId) and uploads it (UpdateCentreGeoLocationByCentre).
 * The Google Maps SDK is not available here: in place of the map, myMap shows the device's
 * current coordinates (GpsTracker) and, when tapped, opens them in any maps app through a geo:
 * intent; the bottom sheet (bottom_sheet_map) shows the reverse-geocoded address and the submit
 * button.
 */
public class GMapActivity extends AppCompatActivity {

    /**
     * Request code that onRequestPermissionsResult matches to know the answer belongs to
     * readLocation.
     */
    private static final int LOCATION_REQUEST = 102;

    private TextView myMap, address_bt_txt;
    private GpsTracker gpsTracker;
    private ProgressDialog progressDialog;
    /**
     * Both default to 0 when the extra is missing and go into the upload unchanged.
     */
    private int selectedCenterId, addressId;
    private String franchiseName, address;
    /**
     * These stay 0,0 until a fix arrives; that pair is the "not captured" marker checked before
     * opening maps or submitting.
     */
    private double latitude, longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gmap);
        selectedCenterId = getIntent().getIntExtra("selectedCenterId", 0);
        franchiseName = getIntent().getStringExtra("franchiseName");
        addressId = getIntent().getIntExtra("AddressId", 0);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait while uploading location... ");
        progressDialog.setCancelable(false);

        myMap = findViewById(R.id.myMap);
        address_bt_txt = findViewById(R.id.address_bt_txt);
        ((TextView) findViewById(R.id.franchise_name_txtt)).setText(franchiseName);

        myMap.setOnClickListener(v -> openInMaps());
        findViewById(R.id.btnMyLocation).setOnClickListener(v -> readLocation());
        findViewById(R.id.submit_loc_btn).setOnClickListener(v -> {
            if (latitude == 0 && longitude == 0) {
                Toast.makeText(this, "Location not captured, Please try again!!!", Toast.LENGTH_SHORT).show();
            } else {
                updateCentreGeoLocation();
            }
        });
        // Runs once at start. The "My Location" button repeats it, for example after the first
        // read found no fix.
        readLocation();
    }

    /** Asks for the location permission first; the answer comes back in onRequestPermissionsResult. */
    private void readLocation() {
        // The request goes out only when neither fine nor coarse location is granted; having
        // either one lets the read go on.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_REQUEST);
            return;
        }
        // Created once, only after the permission check passes. It is reused on retries and
        // stopped in onDestroy.
        if (gpsTracker == null) {
            gpsTracker = new GpsTracker(this);
        }
        // When location is off, the tracker's settings alert is shown and the coordinates keep
        // their previous values.
        if (!gpsTracker.canGetLocation()) {
            gpsTracker.showSettingsAlert();
            return;
        }
        latitude = gpsTracker.getLatitude();
        longitude = gpsTracker.getLongitude();
        if (latitude == 0 && longitude == 0) {
            // No fix yet: the tracker keeps listening, so "My location" can be tapped again.
            myMap.setText("Location not found, tap \"My Location\" to retry");
            address_bt_txt.setText("");
        } else {
            myMap.setText(latitude + "," + longitude);
            // Cleared before the lookup, so an upload started before the new address arrives sends
            // no address rather than the previous one.
            address = null;
            // The lookup may go out to the network, so it runs off the main thread and its answer
            // is shown back on it.
            new Thread(() -> {
                String found = null;
                try {
                    // Asks for at most one result and keeps its first address line. An empty
                    // result or an IOException both end with "Address not found".
                    List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        found = addresses.get(0).getAddressLine(0);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Copied into an effectively final local so the UI-thread lambda can capture it.
                String named = found;
                runOnUiThread(() -> {
                    // Written on the main thread, the same thread the submit button's upload reads
                    // it on.
                    address = named;
                    address_bt_txt.setText(address != null ? address : "Address not found");
                });
            }).start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Either location, fine or coarse, is enough for readLocation.
        if (requestCode == LOCATION_REQUEST && grantResults.length > 0
                && (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
            readLocation();
        } else if (requestCode == LOCATION_REQUEST) {
            Toast.makeText(this, "Please go to the settings and give location permission to the app.", Toast.LENGTH_LONG).show();
        }
    }

    private void openInMaps() {
        if (latitude == 0 && longitude == 0) {
            return;
        }
        String point = latitude + "," + longitude;
        // Example: 12.5,77.6 with the name "Centre A" gives geo:12.5,77.6?q=12.5,77.6(Centre%20A),
        // a pin labelled with the encoded name. A null name gives an empty label.
        Uri geo = Uri.parse("geo:" + point + "?q=" + point + "(" + Uri.encode(franchiseName == null ? "" : franchiseName) + ")");
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, geo));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No maps app installed", Toast.LENGTH_SHORT).show();
        }
    }

    /** Same request as FranchiseLocationActivity's upload, for the address picked there. */
    private void updateCentreGeoLocation() {
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("CentreName", franchiseName);
        jsonObject.addProperty("ExecutiveId", 0);
        jsonObject.addProperty("AddressId", addressId);
        jsonObject.addProperty("CentreId", selectedCenterId);
        // Coordinates go as strings. The address may be null when the lookup found nothing or has
        // not finished yet.
        jsonObject.addProperty("Latitude", String.valueOf(latitude));
        jsonObject.addProperty("Longitude", String.valueOf(longitude));
        jsonObject.addProperty("GeoLocationAddress", address);
        String auth = "Basic " + Utils.getAuthToken(this);
        new RestClient().getService().updateCentreGeoLocation(auth, jsonObject).enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                progressDialog.dismiss();
                // On a 2xx response the server's message is shown either way, but the screen
                // closes only when getSuccess is true, so a rejected update leaves the user here
                // to retry.
                if (response.isSuccessful()) {
                    Toast.makeText(GMapActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    if (response.body().getSuccess()) {
                        finish();
                        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    }
                } else {
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(GMapActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            break;
                        case 500:
                            Toast.makeText(GMapActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(GMapActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(GMapActivity.this, "network failure, please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when permission was never granted, because the tracker is created only after the
        // check passes.
        if (gpsTracker != null) {
            gpsTracker.stopUsingGPS();
        }
    }
}

/*
 * Lists a centre's addresses fetched from the server and, when opened with main_to_location set to
 * 1, captures the device position and posts it, together with a reverse-geocoded address, as the
 * centre's geolocation. onResume reloads the list each time the screen shows, and tapping a row
 * hands the choice to the map screen through onSelectedList. For capture, getLocationNew checks
 * permission and the GPS provider, registers GPS and network listeners and posts 30-second
 * timeouts. The first fix reaches locationFound, which stops updates, geocodes on a worker thread
 * and opens locationSubmitDialog, whose submit button calls updateCentreGeoLocation. The fields
 * latitude, longitude, address, selectedCenterId, Id and franchiseName are shared state that the
 * capture path writes and the upload payload reads.
 */
package com.almerio.gdfapp.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.connection.CheckConnectionBroadcast;
import com.almerio.gdfapp.controller.AddressAdapterFranchise;
import com.almerio.gdfapp.interface_gd.FranchiseAddressInterface;
import com.almerio.gdfapp.location.GpsTracker;
import com.almerio.gdfapp.model.AddressLResponse;
import com.almerio.gdfapp.model.AddressListResponse;
import com.almerio.gdfapp.model.SimpleResponse;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the adapter's listener through FranchiseAddressInterface; getRecyclerView passes this
 * instance to the adapter, which calls back onSelectedList.
 */
public class FranchiseLocationActivity extends AppCompatActivity implements FranchiseAddressInterface {
    public static final String SCREEN_NAME = "MY_LOCATION";
    /**
     * Full-screen submit dialog, rebuilt on every locationSubmitDialog call;
     * updateCentreGeoLocation dismisses it only after a successful upload.
     */
    Dialog LocationSelectDialog;
    TextView  franch_add_txt,lat_logn_txt,franchise_name_txt;
    ImageButton close_dialog_btn;
    Button submit_lok;
    String franchiseName;
    String franchiseAdd,locationProvider;
    AppCompatButton bt_close;
    /**
     * Backing list shared with the adapter; onListAddress changes it in place so the adapter's
     * reference stays the same object.
     */
    List<AddressListResponse> addList;
    AddressAdapterFranchise addressAdapter;
    RecyclerView recyclerView;
    /**
     * Created once in onCreate and reused by customSubmitDialog, which swaps in fresh content each
     * time.
     */
    Dialog customDialog;
    /**
     * Start from the intent extras, then are overwritten by onListAddress (one-row lists only) or
     * onSelectedList; sent as CentreId and AddressId.
     */
    int selectedCenterId;
    int Id;
    /**
     * Holds "Basic " plus the stored token and is passed as the header argument to both REST
     * calls.
     */
    private String auth;
    private RestClient restClient;
    private ProgressDialog progressDialog;
    Handler mlocationHandler,handler;
    protected LocationManager locationManager;
    private GpsTracker gpsTracker;
    /**
     * Only the value 1 starts location capture on open; any other value, or no extras at all, just
     * shows the list.
     */
    int  main_to_location;
    /**
     * Location related variable start
     **/

    boolean isGPSEnabled = false;
    /**
     * Read from Utils and used only to query the address list; it is separate from
     * selectedCenterId, which goes into the upload.
     */
    int centerId;
    /**
     * Null until the first fix arrives; both timeout runnables test latitude for null to decide
     * whether to offer a retry, and the pair is uploaded as strings.
     */
    String latitude;
    String longitude;
    /**
     * Numeric copies of the same fix, used by the Geocoder lookup in locationFound.
     */
    Double longitudeDouble;
    Double latitudeDouble;
    /**
     * Zero metres and 1000 ms let a provider report on any movement, at most about once per
     * second.
     */
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 0; /*meter */
    private static final long MIN_TIME_BW_UPDATES = 1000; /*1000= 1second */
    /**
     * First geocoded address line, or "Please Update Location" when the lookup returns nothing;
     * shown in the submit dialog and sent as GeoLocationAddress.
     */
    String address;
    /**
     * Set only by getLocation from GpsTracker and checked by LoksumValid; these are not the
     * latitude/longitude fields written by the listeners.
     */
    String Lat;
    String Long;
    LocationListener locationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_franchise_location);
        restClient = new RestClient();
        // The token is read once per activity creation, so a token changed later is not seen until
        // the screen is recreated.
        String authToken = Utils.getAuthToken(this);
        this.auth = "Basic " + authToken;
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading ...");
        progressDialog.setCancelable(false);
        centerId = Utils.getCenterId(this);
        recyclerView = findViewById(R.id.loaction_list_recycle);
        customDialog = new Dialog(this);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The list must exist before getRecyclerView hands it to the adapter.
        addList = new ArrayList<>();
        getRecyclerView();
        // Missing keys fall back to 0 for the ids and null for the title, and these values stand
        // until a list response or a tap replaces them.
        Bundle extras = getIntent().getExtras();
        if (extras!= null) {
            main_to_location = extras.getInt("main_to_location", 0);
            int centreId = extras.getInt("CentreId", 0);
            int addressId = extras.getInt("AddressId", 0);
            String addressTitle = extras.getString("AddressTitle");
            selectedCenterId = centreId;
            Id = addressId;
            franchiseName = addressTitle;
            // INVISIBLE keeps the list's layout space while capture runs; onResume still fetches
            // the list in this mode.
            if (main_to_location == 1) {
                getLocationNew();
                recyclerView.setVisibility(View.INVISIBLE);
            }
        }
    }


    private void getLocationNew() {
        locationManager = (LocationManager) getSystemService(Service.LOCATION_SERVICE);
        // Capture proceeds when either fine or coarse permission is held; the request is made only
        // when both are missing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The explanatory dialog opens together with the system prompt. Granting permission
            // here starts the location request from onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Please go to the settings and give location permission to the app.")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.setTitle("Location permission required");
            alert.show();
        } else {
            // The GPS provider must be on even though the network listener is also registered; if
            // it is off, the settings prompt shows and no updates are requested on this call.
            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!isGPSEnabled) {
                showSettingsAlert();
            } else {
                Log.i("LATLONG_TEST", "CHECK SELF PERMISSION END");
                // The message is reset here because updateCentreGeoLocation changes the text of
                // the same shared progress dialog.
                progressDialog.setMessage("Please wait while fetching location... ");
                progressDialog.setCancelable(false);
                progressDialog.show();

                // Two 30 s timeouts are posted. locationFound cancels this one. The anonymous one
                // on handler is not removed by a fix, so it runs 30 s after each call unless the
                // screen is destroyed. It
                // dismisses the progress dialog and removes updates whether or not a fix arrived.
                mlocationHandler = new Handler();
                // locationRunnable is kept in a field so locationFound and onDestroy can remove
                // exactly this callback.
                mlocationHandler.postDelayed(locationRunnable, 30000);


                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("Handler","Running Handler");
                        progressDialog.dismiss();
                        removeLocationUpdates();

                        // latitude is set by any fix since the activity was created, so a fix from
                        // an earlier attempt makes this branch log instead of offering a retry.
                        if(latitude == null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(FranchiseLocationActivity.this);
                            builder.setTitle("Location not found");
                            builder.setMessage("Location not found, do you want to retry ?");
                            builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    getLocationNew();
                                }
                            });
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            builder.show();

                        } else {

                            Log.i("LATLONG_TEST","LOCATION FOUND :"+latitude+","+longitude);
                        }
                    }
                }, 30000);

                // Both providers use the same thresholds; whichever reports first reaches
                // locationFound, which then removes both listeners.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        MIN_TIME_BW_UPDATES,
                        MIN_DISTANCE_CHANGE_FOR_UPDATES, gpsLocationListener);
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        MIN_TIME_BW_UPDATES,
                        MIN_DISTANCE_CHANGE_FOR_UPDATES, networkLocationListener);
            }
        }
    }
    /**
     * Copies each fix into the string and double fields before calling locationFound, which reads
     * the doubles for geocoding and the strings for display and upload.
     */
    LocationListener gpsLocationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
            latitudeDouble = location.getLatitude();
            longitudeDouble = location.getLongitude();
            locationProvider = location.getProvider();
            Log.i("LATLONG_TEST", "LOCATION RECEIVED BY:"+locationProvider+" " + latitude + "," + longitude);
            locationFound();

        }
        // Status and provider changes are ignored; only position updates matter here.
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
        public void onProviderEnabled(String provider) {

        }
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * Same handling as the GPS listener; a separate instance lets removeLocationUpdates unregister
     * each one by reference.
     */
    LocationListener networkLocationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
            latitudeDouble = location.getLatitude();
            longitudeDouble = location.getLongitude();
            locationProvider = location.getProvider();
            Log.i("LATLONG_TEST", "LOCATION RECEIVED BY:"+locationProvider+" " + latitude + "," + longitude);
            locationFound();
        }
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
        public void onProviderEnabled(String provider) {
        }
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Fires 30 s after getLocationNew unless locationFound removes it first; on a null latitude it
     * offers Retry, which starts the whole capture again.
     */
    Runnable locationRunnable = new Runnable() {
        public void run() {
            progressDialog.dismiss();
            removeLocationUpdates();
            if(latitude == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(FranchiseLocationActivity.this);
                builder.setTitle("Location not found");
                builder.setMessage("Location not found, do you want to retry ?");
                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        getLocationNew();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();

            } else {
                Log.i("LATLONG_TEST","LOCATION FOUND :"+latitude+","+longitude);
            }

        }
    };

    private void locationFound() {
        // mlocationHandler is always assigned before updates are requested, so it is set whenever
        // a listener can call this.
        mlocationHandler.removeCallbacks(locationRunnable);
        if(progressDialog!= null) {
            progressDialog.dismiss();
            removeLocationUpdates();
            // The lookup may go out to the network, so it runs off the main thread, and the
            // dialog opens back on it once the answer is in.
            new Thread(() -> {
                // Inside the lambda, this refers to the activity, which serves as the Geocoder's
                // context.
                Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                List<Address> addresses = null;
                try {
                    // Asks for at most one result. On IOException, address keeps its earlier
                    // value, which is null on the first run.
                    addresses = geocoder.getFromLocation(latitudeDouble, longitudeDouble, 1);
                    // Example: a one-element list yields its first address line; a null or empty
                    // list yields null, which the next check turns into the placeholder.
                    address = (addresses != null && !addresses.isEmpty()) ? addresses.get(0).getAddressLine(0) : null;
                    if(address == null)
                    {
                        address = "Please Update Location";
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The dialog opens even when geocoding failed, so coordinates can still be
                // submitted; not once the screen has closed.
                runOnUiThread(() -> {
                    if (!isFinishing()) {
                        locationSubmitDialog();
                    }
                });
            }).start();

        }
    }
    /**
     * locationManager is assigned at the start of getLocationNew, before any path that reaches
     * this method.
     */
    private void removeLocationUpdates() {
        locationManager.removeUpdates(networkLocationListener);
        locationManager.removeUpdates(gpsLocationListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 matches the request code used in getLocationNew; one granted entry (fine or coarse)
        // is enough to restart capture, and break makes sure it restarts only once.
        if (requestCode == 101) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    getLocationNew();
                    break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Null checks are needed because the handlers exist only after getLocationNew passed both
        // the permission and GPS checks.
        if (mlocationHandler != null) {
            mlocationHandler.removeCallbacks(locationRunnable);
        }
        if (handler != null) {
            // A null token removes every callback and message on this handler, including the
            // anonymous timeout that holds no reference elsewhere.
            handler.removeCallbacksAndMessages(null);
        }
        if (locationManager != null) {
            removeLocationUpdates();
        }
        super.onDestroy();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, for example back from GMapActivity, so the list is
        // refetched each time.
        getAddressList();

    }

    private void getAddressList() {
        // Every response path and onFailure dismisses this dialog.
        progressDialog.show();
        Call<AddressLResponse> addressMastercall = restClient.getService().AddressListRespon(auth, centerId);
        addressMastercall.enqueue(new Callback<AddressLResponse>() {
            @Override
            public void onResponse(Call<AddressLResponse> call, Response<AddressLResponse> response) {
                // isSuccessful covers the HTTP status only; the body's own isSuccess flag decides
                // between showing the list and showing the server message.
                if (response.isSuccessful()) {

                    boolean isSuccess = response.body().getIsSuccess();
                    String message = response.body().getMessage();
                    progressDialog.dismiss();

                    if (isSuccess) {
                        List<AddressListResponse> addrListData = response.body().getAddrListData();

                        // A null list shows a toast and leaves the current rows; an empty list
                        // goes on to onListAddress, which clears them.
                        if (addrListData == null) {
                            Toast.makeText(FranchiseLocationActivity.this, "Address not Available", Toast.LENGTH_SHORT).show();

                        } else {
                            FranchiseLocationActivity.this.onListAddress(response.body().getAddrListData());
                        }
                    } else {
                        Toast.makeText(FranchiseLocationActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Non-2xx codes: 404 and 500 get their own messages, and any other code, such
                    // as 401, asks the user to log in again.
                    switch (response.code()) {
                        case 404:
                            progressDialog.dismiss();
                            //handle 404
                            Toast.makeText(FranchiseLocationActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            break;
                        case 500:
                            progressDialog.dismiss();
                            //handle server error
                            Toast.makeText(FranchiseLocationActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            progressDialog.dismiss();
                            Toast.makeText(FranchiseLocationActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();

                    }
                }
            }

            @Override
            public void onFailure(Call<AddressLResponse> call, Throwable t) {
                // A transport failure only hides the progress dialog; no message is shown.
                progressDialog.dismiss();
            }
        });


    }


    private void getRecyclerView() {
        // The adapter receives the base context, the shared list and this activity as its callback
        // target.
        addressAdapter = new AddressAdapterFranchise(getBaseContext(), addList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(addressAdapter);
    }

    /**
     * Replaces all rows, then auto-selects when exactly one address exists so an upload has a
     * centre without a tap; example: one row sets selectedCenterId, franchiseName, franchiseAdd
     * and Id from it, while two rows keep the values from the extras.
     */
    @Override
    public void onListAddress(List<AddressListResponse> datalist) {
        addList.clear();
        addList.addAll(datalist);
        addressAdapter.notifyDataSetChanged();
        if(datalist.size()==1){
            selectedCenterId = datalist.get(0).getCenterId();
            franchiseName = datalist.get(0).getAddressTitle();
            franchiseAdd = datalist.get(0).getAddress();
            Id = datalist.get(0).getId();
        }
    }

    @Override
    public void onSelectedList(AddressListResponse datalist) {
        selectedCenterId = datalist.getCenterId();
        franchiseName = datalist.getAddressTitle();
        franchiseAdd = datalist.getAddress();
        Id = datalist.getId();

        Intent intent = new Intent(this, GMapActivity.class);
        intent.putExtra("selectedCenterId", selectedCenterId);
        intent.putExtra("franchiseName", franchiseName);
        intent.putExtra("AddressId", Id);
        startActivity(intent);

    }

    /**
     * Reads one position from GpsTracker into Lat and Long and writes it to lat_logn_txt, which is
     * assigned only once locationSubmitDialog has built its views.
     */
    public void getLocation(){
        gpsTracker = new GpsTracker(this);
        if(gpsTracker.canGetLocation()){
            double latitude = gpsTracker.getLatitude();
            double longitude = gpsTracker.getLongitude();

            Lat = String.valueOf(latitude);
            Long = String.valueOf(longitude);
            lat_logn_txt.setText(Lat +","+ Long);

        }else{
            gpsTracker.showSettingsAlert();

        }

    }

    private void setUpdata(List<Address> addresses) {
        String address = addresses.get(0).getAddressLine(0);
    }

    public void locationSubmitDialog(){

        // A new dialog instance is made on each call; the view fields below are rebound to this
        // dialog's views every time.
        LocationSelectDialog = new Dialog(FranchiseLocationActivity.this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        LocationSelectDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_UD;
        LocationSelectDialog.setCancelable(true);
        LocationSelectDialog.setContentView(R.layout.location_submit_dialog);

        franchise_name_txt = LocationSelectDialog.findViewById(R.id.franchise_name_txtt);
        franch_add_txt = LocationSelectDialog.findViewById(R.id.franch_add_txt);
        lat_logn_txt = LocationSelectDialog.findViewById(R.id.lat_logn_txt);
        submit_lok = LocationSelectDialog.findViewById(R.id.submit_lok);
        close_dialog_btn = LocationSelectDialog.findViewById(R.id.close_dialog);

        String latlongStr = latitude + "," + longitude;
        lat_logn_txt.setText(latlongStr);
        franchise_name_txt.setText(franchiseName);
        franch_add_txt.setText(address);


        // Closing also hides the progress dialog, which may still show if the user closes during
        // an upload.
        close_dialog_btn.setOnClickListener(view -> {
            LocationSelectDialog.dismiss();
            progressDialog.dismiss();
        });

        submit_lok.setOnClickListener(view -> {
            // The upload starts only when the check reports a Wi-Fi or mobile connection.
            if (CheckConnectionBroadcast.isNetworkAvalbile(this, new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE})) {
                updateCentreGeoLocation();
            }
        });
        LocationSelectDialog.show();
    }

    /**
     * Uploads only when getLocation has set both Lat and Long; otherwise it shows the result
     * dialog with indicator 0, which just closes.
     */
    private void LoksumValid() {
        if (Lat != null && Long != null) {
            updateCentreGeoLocation();
        } else {
            customSubmitDialog("Location not captured, Please try again!!!", 0);

        }
    }


    private void updateCentreGeoLocation() {
        // Reuses the shared progress dialog with a new message; getLocationNew sets its own
        // message back before its next use.
        progressDialog.setMessage("Please wait while uploading location... ");
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("CentreName", franchiseName);
        // ExecutiveId is always 0 from this screen; Latitude and Longitude go out as the strings
        // captured from the last fix.
        jsonObject.addProperty("ExecutiveId", 0);
        jsonObject.addProperty("AddressId", Id);

        jsonObject.addProperty("CentreId", selectedCenterId);
        jsonObject.addProperty("Latitude", latitude);
        jsonObject.addProperty("Longitude", longitude);
        jsonObject.addProperty("GeoLocationAddress", address);

        Call<SimpleResponse> call = restClient.getService().updateCentreGeoLocation(auth, jsonObject);
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {

                if (response.isSuccessful()) {
                    // getSuccess is the server's own flag inside a 2xx response; its message is
                    // shown in either case.
                    boolean metaStatus = response.body().getSuccess();
                    String metaMessage = response.body().getMessage();
                    try {
                        progressDialog.dismiss();
                        if (metaStatus) {
                            // Indicator 1 makes the close button open MainActivity.
                            FranchiseLocationActivity.this.customSubmitDialog(metaMessage, 1);
                            // The tracker only exists after getLocation() was called
                            if (gpsTracker != null) {
                                gpsTracker.stopUsingGPS();
                            }
                            // The submit dialog closes only on success; on a false flag it stays
                            // open so the user can submit again.
                            LocationSelectDialog.dismiss();

                        } else {
                            FranchiseLocationActivity.this.customSubmitDialog(metaMessage, 0);
                        }

                    } catch (Exception e) {
                        // Any exception while showing the result only dismisses the progress
                        // dialog; no message reaches the user.
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(FranchiseLocationActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            //handle 404
                            break;
                        case 500:
                            Toast.makeText(FranchiseLocationActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            //handle server error
                            break;
                        default:
                            Toast.makeText(FranchiseLocationActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                // A transport failure leaves the submit dialog open with no message, so submit can
                // be tapped again.
                progressDialog.dismiss();
            }
        });


    }


    /**
     * Not cancelable, so the close button is the only way out; indicator 1 opens MainActivity
     * before dismissing, and any other value just dismisses.
     */
    private void customSubmitDialog(String metaMsg,int idicator) {
        customDialog.setContentView(R.layout.dialog_info);
        customDialog.setCancelable(false);
        TextView content = customDialog.findViewById(R.id.content);
        content.setText(metaMsg);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copies the current window attributes so only width and height change, then applies them
        // after show().
        params.copyFrom(customDialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        bt_close = customDialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(view -> {
            if (idicator == 1) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                customDialog.dismiss();

            } else {
                customDialog.dismiss();

            }
        });

        customDialog.show();
        customDialog.getWindow().setAttributes(params);
    }

    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        // Setting Dialog Title
        alertDialog.setTitle("GPS is settings");
        alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");
        // Opens the system location settings screen; Cancel only closes the prompt.
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }
}

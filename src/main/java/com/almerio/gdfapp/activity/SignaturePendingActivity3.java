/*
 * Captures a signature for a pending agreement and uploads it along with the device coordinates,
 * the mobile number and the document id stored under "document_id" in the "GDF" preferences.
 * SignatureActivityPendingActivity opens this screen and passes the mobile number. The save click
 * reads the location and the pad bitmap. saveAgreement writes a JPEG through bitmapToFile and
 * posts it as a multipart request. On a successful result it sets a session flag and restarts the
 * task at MainActivity with the extra signAlertFlag set to 100.
 */
package com.almerio.gdfapp.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.gson.JsonObject;
import com.almerio.gdfapp.constants.InterfaceConsts;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.R.ViewIds;
import com.almerio.gdfapp.model.M_PickupSubmit;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.almerio.gdfapp.utils.Utils;

import im.delight.android.location.SimpleLocation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignaturePendingActivity3 extends AppCompatActivity {
    private SignaturePad mSignaturePad;
    private Button btn_clear,save_button;
    private SimpleLocation location;
    private ProgressDialog progressDialog;
    private Bitmap signatureBitmap;
    private RestClient restClient;
    /**
     * auth holds the ready-made "Basic " header value, unique_id the device's Android ID, and
     * mob_no the mobile number passed in under "mob", which may be null.
     */
    private String auth,straddress,city,unique_id,mob_no;
    String FinalUrl;
    private Double lat,lng;
    private SharedPreferences pref;
    /**
     * Read once in onCreate; both the URL and the DocumentId JSON property use this value, which
     * is 0 if nothing was stored.
     */
    int documentIde;
    SessionManager sessionManager;
    private int centerId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature_pending3);
        mSignaturePad=findViewById(ViewIds.signature_pad);
        btn_clear=findViewById(ViewIds.clear_button);
        save_button=findViewById(ViewIds.save_button);

        restClient = new RestClient();
        // The "Basic " prefix is added once here, so the submit call receives the finished value.
        auth = "Basic " + Utils.getAuthToken(this);
        pref=getSharedPreferences("GDF", MODE_PRIVATE);
        documentIde = pref.getInt("document_id", 0);

        sessionManager=new SessionManager(SignaturePendingActivity3.this);

        mob_no = getIntent().getStringExtra("mob");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading ...");
        centerId=Utils.getCenterId(SignaturePendingActivity3.this);
        unique_id= Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        // This is the endpoint the viewing screen uses, but with IsSigned=1; for centre 12 and
        // document 34 the query becomes centerId=12&DocumentId=34&IsSigned=1.
        FinalUrl=InterfaceConsts.LIVE_DOMAIN+"/api/gd/DownloadAgreementPendingUnsigned?centerId="+centerId+"&DocumentId="+documentIde+"&IsSigned=1";


        // Created once here; onResume and onPause start and stop its updates.
        location = new SimpleLocation(this);

        // if we can't access the location yet
        if (!location.hasLocationEnabled()) {
            // ask the user to enable location access
            buildAlertMessageNoGps();

        }

        // Shows progress straight away. If location is off, hides it again and prompts; otherwise
        // reads coordinates and the bitmap and uploads.
        save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                // if we can't access the location yet
                if (!location.hasLocationEnabled()) {
                    progressDialog.dismiss();
                    buildAlertMessageNoGps();
                }
                else {
                    // Sent as strings, so a longitude of 77.25 goes into the JSON as "77.25".
                    String lat = String.valueOf(location.getLatitude());
                    String lng = String.valueOf(location.getLongitude());
                    Log.e("Location",lat+" "+lng);
                    signatureBitmap = mSignaturePad.getSignatureBitmap();

                    // Blocks a second tap while the upload is in flight; every exit of
                    // saveAgreement and its callback enables it again.
                    save_button.setEnabled(false);
                    saveAgreement(lat,lng,signatureBitmap);
                }

            }
        });

        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignaturePad.clear();
            }
        });
        // Save and clear are usable only once a stroke has been drawn and become disabled again
        // after clearing, so these buttons cannot submit an empty pad.
        mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
            }
            @Override
            public void onSigned() {
                btn_clear.setEnabled(true);
                save_button.setEnabled(true);
            }

            @Override
            public void onClear() {
                btn_clear.setEnabled(false);
                save_button.setEnabled(false);
            }
        });
    }

    /**
     * Runs on the UI thread with the progress dialog showing and the save button disabled, and
     * restores both on the file-failure path and in the callbacks.
     */
    private void saveAgreement(String lat, String lng,Bitmap bitmap){
        JsonObject signData = new JsonObject();

        MediaType mediaType = MediaType.parse("");
        // One millisecond value names the file, the part and the part's file name; for example
        // 5678 gives "Agreement5678" and Agreement5678.jpg.
        String myTimestamp = String.valueOf(new Date().getTime());
        // the signature image goes as a multipart file, the details as a JSON text part
        File signFile = bitmapToFile(SignaturePendingActivity3.this, bitmap, "Agreement"+  myTimestamp);
        // Null here means the JPEG could not be written; no request is made and the user can try
        // again.
        if (signFile == null) {
            progressDialog.dismiss();
            save_button.setEnabled(true);
            Toast.makeText(SignaturePendingActivity3.this, "Unable to save signature", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestBody recordAudio = RequestBody.create(mediaType,signFile);
        MultipartBody.Part teleCall = MultipartBody.Part.createFormData("Agreement"+ myTimestamp, "Agreement"+  myTimestamp, recordAudio);

        signData.addProperty("SignedBy", Utils.getEmpID(SignaturePendingActivity3.this));
        signData.addProperty("CentreId", Utils.getCenterId(SignaturePendingActivity3.this));
        signData.addProperty("Latitude", lat);
        signData.addProperty("Longitude", lng);
        signData.addProperty("MobileNo", mob_no);
        // Added as a JSON number, while the coordinates above are strings; it is the same
        // preference value used to build the URL.
        signData.addProperty("DocumentId", documentIde);
        RequestBody signRqst=RequestBody.create(MediaType.parse("text/plain"), signData.toString());
        // Retrofit runs this in the background and calls back on the main thread, so the handlers
        // below can update views directly.
        restClient.getService().SubmitSignedDetailsPending(auth,teleCall,signRqst).enqueue(new Callback<M_PickupSubmit>() {
            @Override
            public void onResponse(Call<M_PickupSubmit> call, Response<M_PickupSubmit> response) {
                try {
                    progressDialog.dismiss();
                    // Enabled again before the body is read, so every response lets the user
                    // submit again.
                    save_button.setEnabled(true);
                    Log.e("Test_Res",""+response.code());
                    if (response.isSuccessful()) {
                        boolean is_success = response.body().getIsSuccess();
                        String mainMessage = response.body().getMessage();
                        if(is_success)
                        {
                            progressDialog.dismiss();
                            Toast.makeText(SignaturePendingActivity3.this, mainMessage, Toast.LENGTH_SHORT).show();
                            try {
                                // Called before navigating, so it has already run even if starting
                                // MainActivity throws and the exception is caught below.
                                sessionManager.flagAlart(1);
                                Intent i = new Intent(SignaturePendingActivity3.this, MainActivity.class);
                                i.putExtra("signAlertFlag",100);
                                // Combined with finishAffinity, this clears this screen and the
                                // activities below it in the task that share its affinity, leaving
                                // MainActivity as the destination.
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                                finishAffinity();
                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            }catch (Exception e){e.printStackTrace();}
                        }
                        else {
                            Toast.makeText(SignaturePendingActivity3.this,mainMessage,Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        int statusCode = response.code();
                        // 404 and 500 have their own messages; every other non-2xx status is
                        // reported as needing a fresh login.
                        switch (statusCode) {
                            case 404:
                                progressDialog.dismiss();
                                Toast.makeText(SignaturePendingActivity3.this, "not found", Toast.LENGTH_SHORT).show();
                                break;
                            case 500:
                                progressDialog.dismiss();
                                Toast.makeText(SignaturePendingActivity3.this, "server broken", Toast.LENGTH_SHORT).show();
                                break;
                            default:progressDialog.dismiss();
                                Toast.makeText(SignaturePendingActivity3.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                catch (Exception e)
                {
                    // Catches failures while reading the body, such as a 2xx response without one,
                    // or during navigation; only the dialog still needs closing here.
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<M_PickupSubmit> call, Throwable t) {
                // Called for connection errors, timeouts or a response that cannot be converted;
                // the button is enabled again so the user can retry.
                Log.e("Test_ERROR",t.toString());
                Toast.makeText(SignaturePendingActivity3.this, "network failure :( inform the user and possibly retry)", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                save_button.setEnabled(true);
            }
        });

    }

    /**
     * The dialog cannot be cancelled, so it closes only through Yes, which opens the location
     * settings, or No; the caller does not wait for the choice.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Method to convert Bitmap to a File
     * @param context Context
     * @param bitmap Input Bitmap
     * @param fileNameToSave filename to be saved as
     * @return File saved File
     */
    public File bitmapToFile(Context context, Bitmap bitmap, String fileNameToSave) {
        // When compress returns false, this version throws an IOException, so a failed encode
        // deletes the file and returns null instead of a partial JPEG.
        File file = null;
        FileOutputStream fos = null;
        try {
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            final File   directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            file = new File(directory, fileNameToSave + ".jpg");

            // If a file with this name already exists, it is returned as it is without the new
            // bitmap being written.
            if (!file.exists()) {
                Log.d("path", file.toString());
                fos = new FileOutputStream(file);

                // Use the compress method on the Bitmap object to write image to the OutputStream
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    throw new IOException("Bitmap compress failed");
                }

                fos.flush();
                fos.close();

            }
            return file;
        } catch (Exception e)
        {
            // Any failure deletes the file if one was created and returns null, which
            // saveAgreement reports as a failed save.
            e.printStackTrace();
            if (file != null) {
                file.delete();
            }
            file = null;
        } finally {
            // Closes the stream on every path, including when compress threw or returned false.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // location is assigned in onCreate, which always runs before the first onResume; updates
        // restart each time the screen comes back to the foreground.
        location.beginUpdates();
    }

    @Override
    protected void onPause() {
        // stop location updates
        location.endUpdates();

        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Clearing after the superclass has saved throws away that saved state, so nothing is
        // restored from this bundle when the activity is recreated.
        outState.clear();
    }

}

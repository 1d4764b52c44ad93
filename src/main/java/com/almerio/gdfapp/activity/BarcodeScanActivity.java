/*
 * Scans a packet barcode with the device camera and submits it as a drop-off request, with the
 * franchise id and the FreePointId from the intent. The ZBar scanner view is placed inside a
 * container from the layout. Each scan stops the camera and shows the code in txt_barcode_no, and
 * the refresh and clear buttons empty that text and restart scanning. Submitting needs non-empty
 * text, and the server's reply appears in a dialog whose close button returns to MainActivity on
 * success or restarts scanning on failure. cameraRunning and resumeCamera let onPause and onResume
 * stop and restart the camera only while a scan is in progress.
 */
package com.almerio.gdfapp.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.model.SimpleResponse;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.Utils;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BarcodeScanActivity extends AppCompatActivity {
    /**
     * Built in code and moved into barcodeScanner, the layout's scanner view, which serves only as
     * its container.
     */
    private ZBarScannerView mScannerView;
    ZBarScannerView barcodeScanner;
    ImageView cancelBarcodeBtn;
    RestClient restClient;
    /**
     * FreePointId comes from the launching intent, 0 when the key is absent, and is sent unchanged
     * with every submission.
     */
    int franchiseId, FreePointId;
    private ProgressDialog progressDialog;
    /**
     * auth is built once in onCreate and reused for every submission; Barcode holds the contents
     * of the last decoded scan.
     */
    String auth, Barcode;
    /**
     * cameraRunning is true from ScannerOpen until a result arrives; resumeCamera records that
     * onPause stopped a running camera.
     */
    private boolean cameraRunning, resumeCamera;

    TextView txt_barcode_no;
    Button submit, refresh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_scan);
        txt_barcode_no = (TextView) findViewById(R.id.txt_barcode_no);
        ImageView backBtn = (ImageView) findViewById(R.id.img_action_back);

        TextView mTitleTv = (TextView) findViewById(R.id.txt_action_name);
        cancelBarcodeBtn = (ImageView) findViewById(R.id.cancel_barcode);
        submit = (Button) findViewById(R.id.submit_btn);
        refresh = (Button) findViewById(R.id.refresh_btn);

        mTitleTv.setText("Scan Packets");

        restClient = new RestClient();
        auth = "Basic " + Utils.getAuthToken(BarcodeScanActivity.this);
        franchiseId = Utils.getCenterId(BarcodeScanActivity.this);

        // Not cancelable, so it blocks the screen until a response or failure callback dismisses
        // it.
        progressDialog = new ProgressDialog(BarcodeScanActivity.this);
        progressDialog.setMessage("Loading ");
        progressDialog.setCancelable(false);
        FreePointId = getIntent().getExtras().getInt("FreePointId", 0);

        mScannerView = new ZBarScannerView(this);

        barcodeScanner = findViewById(R.id.zxing_barcode_scanner);

        // Scanning starts right away, so no button press is needed for the first scan.
        ScannerOpen();
        backBtn.setOnClickListener(v -> {
            finish();
        });

        refresh.setOnClickListener(v -> {
            txt_barcode_no.setText("");

            ScannerOpen();
        });

        submit.setOnClickListener(v -> {

                        Validate();

        });

        cancelBarcodeBtn.setOnClickListener(v -> {
            txt_barcode_no.setText("");
            ScannerOpen();
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is stopped only if it is still scanning, so a screen that already holds a
        // result stays without a camera after returning.
        if (cameraRunning) {
            mScannerView.stopCamera();
            resumeCamera = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first onResume after onCreate resumeCamera is false, so this restarts only a
        // camera that onPause stopped.
        if (resumeCamera) {
            resumeCamera = false;
            mScannerView.startCamera();
        }
    }

    /**
     * Can be called again after a scan: it re-adds the view, restarts the camera and installs a
     * new result handler.
     */
    private void ScannerOpen() {
        // Detach the scanner view from any previous parent before adding it again
        if (mScannerView.getParent() != null) {
            ((ZBarScannerView) mScannerView.getParent()).removeView(mScannerView);
        }
        barcodeScanner.addView(mScannerView);

        mScannerView.startCamera();
        cameraRunning = true;
        mScannerView.setSoundEffectsEnabled(true);
        mScannerView.setAutoFocus(true);
        // Each call replaces the previous handler, so only one handler reacts to a decoded code.
        mScannerView.setResultHandler(new ZBarScannerView.ResultHandler() {
            @Override
            public void handleResult(Result result) {

                Log.e("Test_BAR", result.getContents());


                Barcode = result.getContents();

                txt_barcode_no.setText(Barcode);

                // Stopping after the first result keeps later frames from overwriting the shown
                // code, and clearing cameraRunning keeps onPause from arranging a restart.
                mScannerView.stopCamera();
                cameraRunning = false;

            }
        });
    }

    private void Validate() {
        // Checks the displayed text, not the Barcode field. After refresh or clear the text is
        // empty, so an older Barcode value cannot be submitted until a new scan.
        if (TextUtils.isEmpty(txt_barcode_no.getText().toString())) {
            Toast.makeText(this, "Please scan the barcode first", Toast.LENGTH_SHORT).show();
        } else {
            dropOffPackets();
        }
    }

    private void dropOffPackets() {
        try {
            progressDialog.show();
            // The request body has three keys, for example {"FranchiseId": 12, "FreePointId": 3,
            // "Barcode": "<scanned text>"}.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("FranchiseId", franchiseId);
            jsonObject.addProperty("FreePointId", FreePointId);
            jsonObject.addProperty("Barcode", Barcode);


            Call<SimpleResponse> call = restClient.getService().droOfPackets(auth, jsonObject);
            call.enqueue(new Callback<SimpleResponse>() {
                @Override
                public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                    if (response.isSuccessful()) {
                        boolean status = response.body().getSuccess();
                        String message = response.body().getMessage();
                        progressDialog.dismiss();
                        try {
                            if (status) {
                                showCustomDialog(message, 1);
                            } else {
                                Log.e("Preview", message);
                                progressDialog.dismiss();
                                showCustomDialog(message, 2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    } else {
                        // Non-2xx replies are mapped to toasts: 404 and 500 get their own
                        // messages, and every other code asks the user to log in again.
                        switch (response.code()) {
                            case 404:
                                Toast.makeText(BarcodeScanActivity.this, "not found", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                break;
                            case 500:
                                Toast.makeText(BarcodeScanActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                break;
                            default:
                                Toast.makeText(BarcodeScanActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                break;
                        }
                    }
                }

                @Override
                public void onFailure(Call<SimpleResponse> call, Throwable t) {
                    // Network failures leave the scanned code in place, so the user can press
                    // submit again.
                    progressDialog.dismiss();
                    Toast.makeText(BarcodeScanActivity.this, "Request failed, please try again", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building or queueing the request land here; the
            // progress dialog may then stay shown.
            Log.e("Error", e.toString());
        }
    }

    /**
     * number 1 means the drop-off succeeded and number 2 means the server refused it; any other
     * value leaves the close button without a listener set here.
     */
    private void showCustomDialog(String msg, int number) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_info);
        dialog.setCancelable(true);

        TextView textView = (TextView) dialog.findViewById(R.id.content);
        textView.setText(msg);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // On success the close button leaves the scan flow for MainActivity; on refusal it clears
        // the code and reopens the scanner for another try.
        if(number==1){
            dialog.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses the dialog, opens MainActivity and finishes this activity.
                    dialog.dismiss();
                    startActivity(new Intent(BarcodeScanActivity.this, MainActivity.class));
                    finish();
                }
            });
        }else if(number==2){
            dialog.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    txt_barcode_no.setText("");
                    ScannerOpen();
                }
            });
        }

        dialog.show();
        // Width and height are set to WRAP_CONTENT on a copy of the window's attributes and
        // written back after show(), keeping the other attributes.
        dialog.getWindow().setAttributes(lp);
    }

}

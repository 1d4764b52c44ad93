/*
 * Shows the sample types needed for the tests in a cart, lets the user enter or scan a barcode for
 * each sample, and passes the patient data and a JSON array of per-sample entries on to
 * SampleDetailsEdit. onCreate reads patient and order data from the launching intent and, when the
 * cart is non-empty, registers a connectivity receiver. When a connected broadcast arrives and no
 * adapter exists yet, getBarcodePrice runs, then getSampleType fills sampleArrays and builds the
 * A_SampleWithBarcode adapter. That adapter keeps per-row arrays (availability, barcode, validity,
 * date, time), and sendData reads them by index when the submit button is pressed. scanBarcode
 * stores a row's view holder so that onActivityResult can write a scanned ten-character code into
 * that row.
 */
package com.almerio.gdfapp.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.connection.CheckConnectionBroadcast;
import com.almerio.gdfapp.connection.ConnectivityReceiver;
import com.almerio.gdfapp.constants.CommonMethod;
import com.almerio.gdfapp.contributer.BarcodeGenerationCost;
import com.almerio.gdfapp.contributer.SampleListArray;
import com.almerio.gdfapp.contributer.SampleTypeHome;
import com.almerio.gdfapp.controller.A_SampleWithBarcode;
import com.almerio.gdfapp.model.M_CartList;
import com.almerio.gdfapp.model.M_SampleBarcode;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks for both the toolbar back icon and the submit button through the single onClick
 * method below.
 */
public class SampleWithBarcode extends AppCompatActivity implements View.OnClickListener {

    /**
     * Stays null until the sample list reply succeeds. The connectivity receiver treats null as
     * "list not built yet", and sendData reads its per-row arrays by index.
     */
    private A_SampleWithBarcode adapter;
    private RecyclerView recycle_view;

    private ArrayList<M_SampleBarcode> sampleArrays;
    /**
     * Static, so every instance of this activity shares one list. Each onCreate overwrites it with
     * the TEST extra, and sendData hands it to the next screen.
     */
    private static ArrayList<M_CartList> mCartLists;
    /**
     * Holds the rows returned by the server. Its size decides how many adapter rows sendData
     * reads, so before a successful reply it is empty and sendData reads nothing.
     */
    private ArrayList<SampleListArray> sampleListArrays;
    LinearLayout ll_barcode_main;

    private ProgressDialog progressDialog;
    private boolean isConnect;

    private RestClient restClient;
    int centerId = 0;
    private String auth = "";
    private BroadcastReceiver broadcastReceiver;
    /**
     * Set only after onPause unregisters without throwing, so onResume re-registers only a
     * receiver that was actually taken off.
     */
    private boolean receiverPaused;

    /**
     * Request code passed to getPermission and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST = 2;
    private String testId, packageId,customPackageId;
    private String name, gender, email, mobile, hospital_name, doctor_name, barcodeCost;
    private String totalAmount;
    int year, month, days;
    /**
     * Parsed from the JSON_ARRAY extra when openType is 21, and empty otherwise. It is handed
     * unchanged to the adapter.
     */
    JsonArray jsonArraySampleTypes;
    /**
     * Falls back to 22 when the OPEN_TYPE extra is missing. Only the value 21 makes onCreate parse
     * JSON_ARRAY.
     */
    int openType;
    int employeeId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample_with_barcode);

        try {
            sampleArrays = new ArrayList<>();
            sampleListArrays = new ArrayList<>();
            restClient = new RestClient();
            isConnect = ConnectivityReceiver.isConnected();
            Toolbar toolbar = findViewById(R.id.toolbar_common);
            TextView title = findViewById(R.id.txt_action_name);
            ImageView back = findViewById(R.id.img_action_back);
            RelativeLayout cart = findViewById(R.id.rl_cart);
            Button btn_submit = findViewById(R.id.btn_submit);

            title.setText(R.string.nav_booktest);
            cart.setVisibility(View.GONE);

            ll_barcode_main = findViewById(R.id.ll_barcode_main);
            recycle_view = findViewById(R.id.recycle_view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(SampleWithBarcode.this);
            recycle_view.setLayoutManager(layoutManager);
            recycle_view.setItemAnimator(new DefaultItemAnimator());

            back.setOnClickListener(this);
            btn_submit.setOnClickListener(this);

            progressDialog = new ProgressDialog(SampleWithBarcode.this);
            progressDialog.setMessage("Loading Sample...");
            progressDialog.setCancelable(true);

            mCartLists = new ArrayList<>();
            name = getIntent().getStringExtra("NAME");
            gender = getIntent().getStringExtra("GENDER");
            year = getIntent().getIntExtra("AGE_YEAR", 0);
            month = getIntent().getIntExtra("AGE_MONTH", 0);
            days = getIntent().getIntExtra("AGE_DAY", 0);
            email = getIntent().getStringExtra("EMAIL");
            mobile = getIntent().getStringExtra("MOBILE");
            hospital_name = getIntent().getStringExtra("HOSPITAL_NAME");
            doctor_name = getIntent().getStringExtra("DOCTOR_NAME");
            testId = getIntent().getStringExtra("TESTID");
            packageId = getIntent().getStringExtra("PACKAGEID");
            customPackageId = getIntent().getStringExtra("CUSTOMPACKAGEID");
            mCartLists = getIntent().getParcelableArrayListExtra("TEST");
            totalAmount = getIntent().getStringExtra("TOTAL_AMOUNT");
            // A launcher that omits OPEN_TYPE gets 22, which takes the empty-array branch below.
            openType = getIntent().getIntExtra("OPEN_TYPE", 22);
            if (openType == 21) {
                String arrayList = getIntent().getStringExtra("JSON_ARRAY");
                JsonParser parser = new JsonParser();
                // The cast assumes the top-level JSON value is an array. Any other shape throws,
                // and the outer catch ends onCreate at this point.
                jsonArraySampleTypes = (JsonArray) parser.parse(arrayList);
            } else {
                jsonArraySampleTypes = new JsonArray();
            }

            centerId = Utils.getCenterId(this);
            // Reads from the "GDF" preferences file and yields 0 when no employee_id is stored.
            employeeId = getSharedPreferences("GDF", Context.MODE_PRIVATE).getInt("employee_id", 0);
            // Built once here and sent as the authorization argument of getSampleTypeNew.
            auth = "Basic " + Utils.getAuthToken(this);

            // Only a non-empty cart starts the network work. With an empty cart the activity
            // finishes and no receiver is registered, which leaves broadcastReceiver null.
            if (mCartLists.size() > 0) {
                checkConnection();
            } else {
                finish();
                // The toast still appears after finish(), because finish only schedules the
                // activity's teardown.
                Toast.makeText(this, "Sample not available", Toast.LENGTH_SHORT).show();
            }

            // Runs in both branches, so the permission request is made even when the screen is
            // already finishing.
            new CommonMethod().getPermission(SampleWithBarcode.this, PERMISSIONS_REQUEST);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void checkConnection() {
        try {

            IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            // Each connectivity change runs both requests and builds the sample list and
            // adapter while it has not been built yet. When there is no network, only a toast is shown.
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // This local value shadows the isConnect field, so the field is not updated by
                    // broadcasts.
                    boolean isConnect = CheckConnectionBroadcast.isNetworkAvalbile(context, new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE});

                    if (isConnect) {
                        // The null check stops later broadcasts from reloading a list that is
                        // already built. A second broadcast that arrives before the first sample
                        // reply can still start another price and sample request pair.
                        if (adapter == null) {
                            getBarcodePrice();
                        }
                    } else {
                        Toast.makeText(SampleWithBarcode.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                    }
                }
            };
            // The price request is started only from this receiver's onReceive, and the sample
            // request only after the price reply.
            registerReceiver(broadcastReceiver, intentFilter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array makes the index below throw, and the catch swallows the
        // exception.
        if (requestCode == PERMISSIONS_REQUEST) {
            try {

                int read_storage = grantResults[0];
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void getBarcodePrice() {
        // barcodeCost is set only when the HTTP call succeeds and both the outer and the nested
        // success flags are true. The sample request follows in every outcome, so the list still
        // loads without a price.
        restClient.getService().getBarcodeGenerationCost().enqueue(new Callback<BarcodeGenerationCost>() {
            @Override
            public void onResponse(Call<BarcodeGenerationCost> call, Response<BarcodeGenerationCost> response) {
                try {

                    if (response.isSuccessful()) {
                        // A null body throws here. The catch absorbs it, and getSampleType still
                        // runs because it sits after the try block.
                        if (response.body().isSuccess()) {
                            if (response.body().getBarcodeGenerationDetails().isSuccess()) {
                                barcodeCost = response.body().getBarcodeGenerationDetails().getValue();
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                getSampleType();
            }

            @Override
            public void onFailure(Call<BarcodeGenerationCost> call, Throwable t) {
                getSampleType();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume receiverPaused is false, so the receiver registered in
        // checkConnection is not registered a second time.
        if (receiverPaused) {
            receiverPaused = false;
            registerReceiver(broadcastReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        try {

            // With an empty cart no receiver was registered, so this throws. The catch then leaves
            // receiverPaused false, and onResume never registers a null receiver.
            unregisterReceiver(broadcastReceiver);
            receiverPaused = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {

            // If onPause has already unregistered the receiver, this call throws
            // IllegalArgumentException, which the catch absorbs.
            unregisterReceiver(broadcastReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void getSampleType() {

        // Every branch of the callback below dismisses this dialog. A reply with isSuccess false
        // dismisses it at the top of the success branch.
        progressDialog.show();

        // Fresh lists on each call, so a repeated call does not keep rows from an earlier reply.
        sampleArrays = new ArrayList<M_SampleBarcode>();
        sampleListArrays = new ArrayList<SampleListArray>();

        restClient.getService().getSampleTypeNew(auth, centerId,packageId, testId,customPackageId).enqueue(new Callback<SampleTypeHome>() {
            @Override
            public void onResponse(Call<SampleTypeHome> call, Response<SampleTypeHome> response) {
                if (response.isSuccessful()) {
                    boolean isSuccess = response.body().isSuccess();
                    String message = response.body().getMessage();

                    progressDialog.dismiss();

                    if (isSuccess) {
                        try {

                            sampleArrays.clear();

                            // Replaces the list with the server's rows. The loop below copies each
                            // row into an M_SampleBarcode in the same order, so adapter row i
                            // matches sampleListArrays row i in sendData.
                            sampleListArrays = response.body().getSampleListArray();

                            int sample_size = sampleListArrays.size();
                            for (int i = 0; i < sample_size; i++) {
                                String sampleName = sampleListArrays.get(i).getSampleName();
                                // This local int shadows the String field packageId inside the
                                // loop.
                                int packageId = sampleListArrays.get(i).getPackageId();
                                String sampleTypeId = sampleListArrays.get(i).getTestSampleTypeId();
                                String barcodeId = sampleListArrays.get(i).getSampleBarcode();
                                String barcodeDigit = sampleListArrays.get(i).getSampleBarcodeDigit();
                                String colorCode = sampleListArrays.get(i).getColourCode();

                                M_SampleBarcode sampleBarcode = new M_SampleBarcode();
                                sampleBarcode.setSam_sampleName(sampleName);
                                sampleBarcode.setSam_packageId(packageId);
                                sampleBarcode.setSam_testSampleTypeId(sampleTypeId);
                                sampleBarcode.setSam_Barcode(barcodeId);
                                sampleBarcode.setSam_BarcodeDigit(barcodeDigit);
                                // Each row starts with its position flag set to 0.
                                sampleBarcode.setPosFlag(0);
                                sampleBarcode.setColourCode(colorCode);
                                sampleArrays.add(sampleBarcode);
                            }
                            Log.e("CheckLogType",""+openType);
                            // getSampleType runs after the price reply, so the adapter gets
                            // barcodeCost when that reply succeeded; otherwise the value is still null.
                            adapter = new A_SampleWithBarcode(SampleWithBarcode.this, sampleArrays, barcodeCost,jsonArraySampleTypes,openType);
                            recycle_view.setAdapter(adapter);
                            // Once adapter is non-null, the connectivity receiver stops triggering
                            // new loads.
                            adapter.notifyDataSetChanged();


                        } catch (Exception ex) {
                            ex.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                } else {
                    // Any non-2xx code apart from 500 and 404, for example 401, shows the logout
                    // hint.
                    switch (response.code()) {
                        case 500:
                            progressDialog.dismiss();
                            Toast.makeText(SampleWithBarcode.this, "server broken", Toast.LENGTH_SHORT).show();
                            break;
                        case 404:
                            progressDialog.dismiss();
                            Toast.makeText(SampleWithBarcode.this, "not found", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            progressDialog.dismiss();
                            Toast.makeText(SampleWithBarcode.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<SampleTypeHome> call, Throwable t) {
                // Only the dialog is dismissed. adapter stays null, so the next connected
                // broadcast retries both requests.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_action_back:
                try {

                    finish();
                    // Called right after finish() to set the exit animation for this close.
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            case R.id.btn_submit:
                sendData();
                break;
        }
    }

    /**
     * Builds one JSON object per server row from the adapter arrays at the same index, then either
     * starts SampleDetailsEdit, asks for confirmation about unavailable samples, or shows an
     * error. Before the list loads, size is 0, so the loop is skipped and the final else shows the
     * barcode error.
     */
    private void sendData() {
        try {
            boolean isSampleMatch;
            String sampleName, sampleTypeId, date, barcodeCode;
            int packageId;
            int size = sampleListArrays.size();
            Log.d("Size", "" + size);
            JsonArray jsonArray = new JsonArray();
            int sampleTakenCount = 0;
            for (int i = 0; i < size; i++) {
                try {

                    // Each row's fields come from parallel adapter arrays. An exception on one row
                    // is caught inside the loop, and that row is then left out of jsonArray.
                    boolean result = adapter.IsSampleAvailable[i];
                    sampleName = adapter.sampleNamePosition[i];
                    packageId = adapter.packageIdPosition[i];
                    sampleTypeId = adapter.sampleTYpeIdPosition[i];
                    // Joins the row's date part and time part with a single space.
                    date = adapter.datePosition[i] + " " + adapter.timePosition[i];
                    TextUtils.isEmpty(adapter.collectionPosition[i]);

                    // Sent below as IsNewGeneratedBarcode.
                    isSampleMatch = adapter.barcodeTypePosition[i];
                    barcodeCode = adapter.barcodePosition[i];

                    JsonObject jsonObject = new JsonObject();

                    // An available row gets a Barcode property and is counted only if its code has
                    // more than nine characters and barcodeValid is 1. For example, a
                    // ten-character code with validity 1 counts. A rejected row shows a toast and
                    // gets no Barcode property. An unavailable row gets an empty Barcode.
                    if (result) {
                        if (!TextUtils.isEmpty(barcodeCode) && barcodeCode.length() > 9) {
                            if (adapter.barcodeValid[i] == 1) {
                                jsonObject.addProperty("Barcode", barcodeCode);
                                sampleTakenCount++;
                            } else {
                                Toast.makeText(this, R.string.barcode_error, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, R.string.barcode_error, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        jsonObject.addProperty("Barcode", "");
                    }

                    jsonObject.addProperty("SampleName", sampleName);
                    jsonObject.addProperty("PackageId", packageId);
                    jsonObject.addProperty("TestSampleTypeId", sampleTypeId);
                    jsonObject.addProperty("CollectionDate", date);
                    jsonObject.addProperty("CollectionPerson", "");
                    jsonObject.addProperty("IsSampleAvailable", result);
                    jsonObject.addProperty("IsNewGeneratedBarcode", isSampleMatch);
                    jsonObject.addProperty("PackageName", "");

                    // Rejected rows are still added, so jsonArraySize matches size unless a row
                    // threw.
                    jsonArray.add(jsonObject);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            int jsonArraySize = jsonArray.size();
            String noBarcode = "";

            StringBuilder builder = new StringBuilder();

            // Equal sizes mean every row was read without throwing.
            if (size > 0 && size == jsonArraySize) {

                // The assignment refreshes the isConnect field and tests it in one step.
                if (isConnect = ConnectivityReceiver.isConnected()) {
                    int inFlag = 0;
                    // The second pass counts available rows that have a non-empty barcode into
                    // inFlag. It also joins the names of unavailable rows into noBarcode, each
                    // followed by ", ".
                    for (int i = 0; i < jsonArraySize; i++) {
                        JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                        boolean result = jsonObject.get("IsSampleAvailable").getAsBoolean();
                        if (result) {
                            if (!TextUtils.isEmpty(jsonObject.get("Barcode").getAsString())) {
                                inFlag++;
                            } else {
                                Toast.makeText(this, R.string.barcode_error, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            builder.append(jsonObject.get("SampleName").getAsString());
                            builder.append(", ");
                            noBarcode = builder.toString();
                        }
                    }

                    // One intent is built and reused, by the direct start below or by the dialog's
                    // confirm button. It forwards the incoming extras plus the built JSON array.
                    Intent intent = new Intent(SampleWithBarcode.this, SampleDetailsEdit.class);
                    intent.putExtra("NAME", name);
                    intent.putExtra("GENDER", gender);
                    intent.putExtra("AGE_YEAR", year);
                    intent.putExtra("AGE_MONTH", month);
                    intent.putExtra("AGE_DAY", days);
                    intent.putExtra("EMAIL", email);
                    intent.putExtra("MOBILE", mobile);
                    intent.putExtra("HOSPITAL_NAME", hospital_name);
                    intent.putExtra("DOCTOR_NAME", doctor_name);
                    intent.putExtra("TESTID", testId);
                    // this.packageId refers to the String field, not the int local declared at the
                    // top of sendData.
                    intent.putExtra("PACKAGEID", this.packageId);
                    intent.putExtra("CUSTOMPACKAGEID", customPackageId);
                    intent.putExtra("TEST", mCartLists);
                    intent.putExtra("TOTAL_AMOUNT", totalAmount);
                    intent.putExtra("JSON_ARRAY", jsonArray.toString());

                    // Every row is available with an accepted barcode. For example, three rows
                    // with three counted barcodes go straight to the next screen.
                    if (size == sampleTakenCount) {

                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                    } else if (sampleTakenCount == inFlag) {
                        AlertDialog.Builder diaBuilder = new AlertDialog.Builder(SampleWithBarcode.this);
                        View dialogView = LayoutInflater.from(SampleWithBarcode.this).inflate(R.layout.dialog_barcode_generate, null);
                        diaBuilder.setView(dialogView);
                        diaBuilder.setCancelable(false);

                        Button btn_generate = dialogView.findViewById(R.id.btn_generate);
                        Button btn_close = dialogView.findViewById(R.id.btn_close);
                        TextView txt_mesag = dialogView.findViewById(R.id.txt_mesag);
                        TextView txt_status = dialogView.findViewById(R.id.txt_status);
                        TextView txt_hint = dialogView.findViewById(R.id.txt_hint);
                        TextView txt_date = dialogView.findViewById(R.id.txt_date);
                        TextView txt_desc = dialogView.findViewById(R.id.txt_desc);
                        txt_hint.setVisibility(View.GONE);
                        txt_date.setVisibility(View.GONE);
                        txt_desc.setVisibility(View.GONE);

                        txt_status.setText("Sample Verification");
                        txt_status.setTextColor(getResources().getColor(R.color.blue));

                        // noBarcode sits between the two fixed parts of the message and keeps its
                        // trailing comma.
                        txt_mesag.setText(Html.fromHtml("<font face = 'serif' color = \"#546E7A\">Sample for sample type:- </font>" +
                                "<font face = 'serif' color = \"#7c2525\">" + noBarcode + "</font>" +
                                "<font face = 'serif' color = \"#546E7A\"> not available, Please Confirm..</font>"));

                        btn_generate.setText("Confirm");
                        btn_close.setText("Cancel");

                        btn_generate.setTextColor(getResources().getColor(R.color.blue));
                        btn_close.setTextColor(getResources().getColor(R.color.demo));

                        AlertDialog generateDialog = diaBuilder.create();
                        if (generateDialog != null && !generateDialog.isShowing()) {
                            generateDialog.show();
                        }

                        // Attaching the listeners after show() still works, because clicks are
                        // handled later on the same main thread.
                        btn_generate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {

                                    // Opens the next screen first, then closes the dialog.
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                    generateDialog.dismiss();

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                        btn_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                generateDialog.dismiss();
                            }
                        });
                    } else {
                        Toast.makeText(this, R.string.barcode_error, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, R.string.barcode_error, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void scanBarcode(A_SampleWithBarcode.MyViewHolder holder, int position) {
        try {

            // Only one holder is kept, so a second scan request replaces the row that will receive
            // the result.
            this.holder = holder;
            IntentIntegrator integrator = new IntentIntegrator(this);
            integrator.setPrompt("Scan a barcode");
            integrator.setCameraId(0);  // Use a specific camera of the device
            integrator.setBeepEnabled(false);
            integrator.setCaptureActivity(CaptureActivity.class);
            integrator.setBarcodeImageEnabled(true);
            integrator.setOrientationLocked(false);
            // Scanning stops after 60000 ms, which is one minute.
            integrator.setTimeout(60000);
            integrator.initiateScan();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Set by scanBarcode and read by onActivityResult to choose which row's barcode field receives
     * the scan.
     */
    A_SampleWithBarcode.MyViewHolder holder;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {

            // parseActivityResult returns null for results that did not come from the integrator's
            // scan, and those are passed to super instead.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                if (result.getContents() == null) {
                    Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Scanned: " + result.getContents(), Toast.LENGTH_LONG).show();
                    int length = result.getContents().length();

                    // Only codes of exactly ten characters are accepted, so a twelve-character
                    // scan is rejected. A ten-character code also meets sendData's "more than
                    // nine" length check.
                    if (length == 10) {
                        holder.edt_barcode.setText(result.getContents());
                    } else {
                        Toast.makeText(this, "Barcode not scanned properly, please try again...", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, and the exit animation is set afterwards.
        super.onBackPressed();
        try {

            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

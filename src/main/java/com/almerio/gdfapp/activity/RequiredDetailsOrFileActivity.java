/*
 * Gathers extra per-test details and attached image files for one patient package and uploads them
 * in a single multipart request. The form comes from GetIncompleteTestInformation or from a draft
 * JSON stored in TinyDB under tempDetailsOBJ, and showPendingList renders it through
 * A_IncompleteDynUI. openOptionDialog records which field (root and child index) an attachment is
 * for, then starts a picker or the camera. onActivityResult appends the chosen file name to that
 * field's value, rewrites the draft, re-renders it, and tracks the file in listImages and NameUri.
 * submitDetails then reads the same draft, checks mandatory fields, and sends the values with the
 * files. That draft is the state all these steps share, and onBackPressed removes it.
 */
package com.almerio.gdfapp.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.controller.A_IncompleteDynUI;
import com.almerio.gdfapp.model.M_MoreInformation;
import com.almerio.gdfapp.model.M_SaveDetails;
import com.almerio.gdfapp.model.M_dyaUI;
import com.almerio.gdfapp.model.M_dyaUIResponse;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.almerio.gdfapp.sharedpreference.TinyDB;
import com.almerio.gdfapp.utils.Utils;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequiredDetailsOrFileActivity extends AppCompatActivity {

    RestClient restClient;
    SessionManager sessionManager;
    /**
     * Read from the PatientId extra; shown in the header and the result dialogs and sent as the
     * PatientId property.
     */
    private String PatientId;
    private ProgressDialog progressDialog;
    private TextView tv_ShowPID;
    private Button btn_detailsSkip, btn_detailsSubmit;
    private TinyDB tinydb;
    private SharedPreferences prefs;
    private String uid;
    /**
     * Set from the most recently picked or captured image; File_Name, the part after the last '/',
     * is what gets appended to a field's value.
     */
    private String File_Path;
    private String File_Name;
    private String File_Ext;
    private static final int PICKER_REQUEST_CODE = 143;
    /**
     * Attachment file name mapped to its Uri; submitDetails turns each entry into one multipart
     * part. updateUIView rebuilds it from listImages, so two paths ending in the same file name
     * leave a single entry.
     */
    private HashMap<String, Uri> NameUri;
    private SessionManager session;
    /**
     * Request codes that onActivityResult uses to pick a branch; any other code is handed to the
     * barcode scan parser.
     */
    public static final int SELECT_IMAGE = 151;
    public static final int SELECT_DOCS = 152;
    static final int CAPTURE_IMAGE_REQUEST = 1;
    public static final int PERMISSIONS_REQUEST = 150;
    /**
     * Absolute path of the last camera target made by setImageUri; null until the camera is first
     * opened.
     */
    private String imgPath;
    /**
     * Absolute paths of images chosen or captured so far. The list is saved to TinyDB under
     * detailchild before a picker or the camera starts, and reloaded from there when the result
     * arrives.
     */
    private ArrayList<String> listImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_required_detais_or_file);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        session = new SessionManager(this);
        restClient = new RestClient();
        NameUri = new HashMap<>();
        listImages = new ArrayList<>();

        tinydb = new TinyDB(RequiredDetailsOrFileActivity.this);
        prefs = getSharedPreferences("GDF", MODE_PRIVATE);
        restClient = new RestClient();

        // The pid extra is sent as UniquePackageId and is the key used to fetch the form.
        uid = getIntent().getStringExtra("pid");
        PatientId = getIntent().getStringExtra("PatientId");

        btn_detailsSubmit = findViewById(R.id.btn_detailsSubmit);
        btn_detailsSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitDetails();
            }
        });

        btn_detailsSkip = findViewById(R.id.btn_detailsSkip);
        btn_detailsSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Skip button opens the same fullscreen, non-cancelable completion dialog that
                // a successful submit shows, so the user can leave without sending anything.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RequiredDetailsOrFileActivity.this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
                LayoutInflater layoutInflater = getLayoutInflater();
                View dialogView = layoutInflater.inflate(R.layout.dialog_patient_details1, null);
                dialogBuilder.setView(dialogView);
                dialogBuilder.setCancelable(false);

                TextView txtStatus = dialogView.findViewById(R.id.txt_status);
                TextView txtPatientId = dialogView.findViewById(R.id.txt_patient_id);
                TextView txtBalance = dialogView.findViewById(R.id.txt_balance);
                Button btnBookTest = dialogView.findViewById(R.id.btn_book_test);
                Button btnOK = dialogView.findViewById(R.id.btn_ok);
                Button btnHome = dialogView.findViewById(R.id.btn_home);

                txtPatientId.setText(PatientId);
                AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();

                // Looked up through the dialog only after show(), once the dialog has installed
                // its content view.
                Button btnPickupRequest = alertDialog.findViewById(R.id.btn_pickup_request);
                // This choice starts MainActivity with pick_flag 1 and leaves the dialog and this
                // activity in place, unlike the three buttons below.
                btnPickupRequest.setOnClickListener(view5 -> {
                    Intent intent = new Intent(RequiredDetailsOrFileActivity.this, MainActivity.class);
                    intent.putExtra("pick_flag", 1);
                    startActivity(intent);
                });

                btnOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // finishAffinity clears the activities of this task under this one, so
                            // Back from MyOrdersActivity does not return to this form. The slide
                            // animation is set after that, and the dialog is dismissed last.
                            Intent intent = new Intent(RequiredDetailsOrFileActivity.this, MyOrdersActivity.class);
                            intent.putExtra("FLAG", 12);
                            startActivity(intent);
                            finishAffinity();
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            alertDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                btnHome.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(RequiredDetailsOrFileActivity.this, MainActivity.class);
                            startActivity(intent);
                            finishAffinity();
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            alertDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                btnBookTest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Opens DisplayActivity on the book-test screen using the POSITION,
                            // OPEN_TYPE and FLAG extras, titled with the nav_booktest string.
                            Intent intent = new Intent(RequiredDetailsOrFileActivity.this, DisplayActivity.class);
                            intent.putExtra("POSITION", 2);
                            intent.putExtra("OPEN_TYPE", 22);
                            intent.putExtra("FLAG", 12);
                            intent.putExtra("NAME", getResources().getString(R.string.nav_booktest));
                            startActivity(intent);
                            finishAffinity();
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            alertDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        // The Skip button appears only when the caller passes pageID 1; with a missing extra the
        // default 0 hides it.
        int page = getIntent().getIntExtra("pageID", 0);
        if (page == 1) {
            btn_detailsSkip.setVisibility(View.VISIBLE);
        } else {
            btn_detailsSkip.setVisibility(View.GONE);
        }

        tv_ShowPID = (TextView) findViewById(R.id.tv_ShowPID);
        tv_ShowPID.setText("Patient ID : " + PatientId);
        try {
            // Built before getUI runs because getUI shows this dialog without creating one.
            progressDialog = new ProgressDialog(RequiredDetailsOrFileActivity.this);
            progressDialog.setMessage("Loading ");
            progressDialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty stored string means there is no draft, so the form is fetched. Otherwise the
        // saved draft, including any values and file names already entered, is rendered without a
        // network call.
        if (tinydb.getString("tempDetailsOBJ").length() == 0) {
            getUI();
        } else {
            Gson gson = new Gson();
            String json = tinydb.getString("tempDetailsOBJ");
            M_dyaUI mDyaUI = gson.fromJson(json, M_dyaUI.class);
            showPendingList(mDyaUI.getResponseData());
        }
    }


    /**
     * Shows a cancelable spinner, rebuilds the request from the stored draft rather than from the
     * views, and stops at the first mandatory field that has no value. Otherwise it posts the JSON
     * as a text part plus one file part per NameUri entry.
     */
    private void submitDetails() {
        progressDialog = new ProgressDialog(RequiredDetailsOrFileActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(true);
        // show it
        progressDialog.show();
        String basicAuthToken = "Basic " + Utils.getAuthToken(RequiredDetailsOrFileActivity.this);
        // Utils.getEmpID must return a decimal integer string, or parseInt throws before anything
        // is sent.
        int iUserId = Integer.parseInt(Utils.getEmpID(RequiredDetailsOrFileActivity.this));

        JsonObject jsonDynUI = new JsonObject();
        jsonDynUI.addProperty("UniquePackageId", uid);
        jsonDynUI.addProperty("PatientId", PatientId);
        jsonDynUI.addProperty("UserId", iUserId);

        JsonArray jsonArray = new JsonArray();
        Gson gson123 = new Gson();
        // The draft must already hold every value the user entered, because the adapter's views
        // are not read here. If it does not parse to an object, the spinner is closed and nothing
        // is sent.
        String json = tinydb.getString("tempDetailsOBJ");
        M_dyaUI mDyaUI = gson123.fromJson(json, M_dyaUI.class);
        if (mDyaUI == null) {
            progressDialog.dismiss();
            return;
        }
        List<M_dyaUIResponse> detailsResponseDataList = new ArrayList<>();

        detailsResponseDataList = mDyaUI.getResponseData();
        // Walks every form section and, inside it, every field, adding one JSON object per field
        // to RequiredData in that order.
        for (int uiCnt = 0; uiCnt < detailsResponseDataList.size(); uiCnt++) {
            List<M_MoreInformation> moreInformationList = new ArrayList<>();
            moreInformationList = mDyaUI.getResponseData().get(uiCnt).getMoreInformation();
            int listSize = mDyaUI.getResponseData().size();
            for (int uiCntChild = 0; uiCntChild < moreInformationList.size(); uiCntChild++) {

                JsonObject jsonObject = new JsonObject();
                try {
                    // A mandatory field whose value is null aborts the whole submit with a toast
                    // such as "Weight is mandatory"; fields handled earlier are discarded because
                    // nothing has been sent yet.
                    if (moreInformationList.get(uiCntChild).getIsMandatory()) {
                        if (moreInformationList.get(uiCntChild).getValue() == null) {
                            progressDialog.dismiss();
                            Toast.makeText(RequiredDetailsOrFileActivity.this, moreInformationList.get(uiCntChild).getTitle() + " is mandatory", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            jsonObject.addProperty("InformationMasterId", moreInformationList.get(uiCntChild).getInformationMasterId());
                            jsonObject.addProperty("DiagnosticTestID", moreInformationList.get(uiCntChild).getDiagnosticTestID());
                            jsonObject.addProperty("ControlType", moreInformationList.get(uiCntChild).getControlType());
                            jsonObject.addProperty("Value", moreInformationList.get(uiCntChild).getValue());
                        }
                    } else {
                        jsonObject.addProperty("InformationMasterId", moreInformationList.get(uiCntChild).getInformationMasterId());
                        jsonObject.addProperty("DiagnosticTestID", moreInformationList.get(uiCntChild).getDiagnosticTestID());
                        jsonObject.addProperty("ControlType", moreInformationList.get(uiCntChild).getControlType());
                        jsonObject.addProperty("Value", moreInformationList.get(uiCntChild).getValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The object is added even when building it threw, so RequiredData still gets one
                // entry for that field, possibly with missing properties.
                jsonArray.add(jsonObject);
            }
        }

        jsonDynUI.add("RequiredData", jsonArray);

        //Adding files in body
        MediaType mediaType = MediaType.parse("");

        // Parts are filled from the end: i starts at the map size and drops by one before each
        // store. For example, with three files the parts land at indexes 2, 1 and 0, and every
        // slot is filled.
        MultipartBody.Part body[] = new MultipartBody.Part[NameUri.size()];
        int i = NameUri.size();

        for (String key : NameUri.keySet()) {

            File fromFile = new File(NameUri.get(key).getPath());
            String sapath = NameUri.get(key).getPath();

            // The extension is everything after the last '.', so "scan.JPG" gives "JPG", which the
            // lowercase comparisons below accept. A name with no dot yields the whole name.
            String GetEXT = key.substring(key.lastIndexOf(".") + 1);
            Log.e("GetEXT11", key + " " + key.substring(key.lastIndexOf(".") + 1));

            long file_size1 = fromFile.length();

            i--;

            // Integer division gives whole kilobytes: 307200 bytes becomes 300 and is compressed,
            // while 307199 bytes becomes 299 and is sent as is.
            long file_size = file_size1 / 1024;
            Log.e("GetEXT11", key + " " + file_size);

            //PDF
            if (GetEXT.toLowerCase().equals("pdf")) {
                Log.e("GetEXT11", key + " " + file_size);
            }
            //Image
            else if (GetEXT.toLowerCase().equals("jpg") || GetEXT.toLowerCase().equals("png") || GetEXT.toLowerCase().equals("jpeg")) {
                // Images of 300 KB or more are recompressed at quality 50, and the new file is
                // uploaded instead. If compression throws, the original file is uploaded.
                if (file_size >= 300) {
                    try {
                        File newFile = new Compressor(this).setQuality(50).compressToFile(fromFile);
                        long file_sizeAfter = newFile.length() / 1024;

                        Log.e("GetEXT11", key + " " + file_sizeAfter);
                        fromFile = newFile;

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("GetEXT11", key + " " + file_size);
                }
            } else {
                // The toast only warns; the file is still attached below with the same media type
                // as the others.
                Toast.makeText(this, key + " File not supported.", Toast.LENGTH_SHORT).show();
            }

            RequestBody reqFile = RequestBody.create(mediaType, fromFile);
            // Form field name is the file name plus its slot index, for example "scan.jpg2", so
            // parts with the same file name still get distinct field names.
            body[i] = MultipartBody.Part.createFormData(key + i, key, reqFile);

            Log.e("Details123", jsonDynUI.toString());
        }
        // The whole form JSON goes in one text/plain part next to the file parts.
        RequestBody jsonCov = RequestBody.create(MediaType.parse("text/plain"), jsonDynUI.toString());
        restClient.getService().UpdateTestMoreInformation(basicAuthToken, body, jsonCov).enqueue(new Callback<M_SaveDetails>() {
            @Override
            public void onResponse(Call<M_SaveDetails> call, Response<M_SaveDetails> response) {
                if (response.isSuccessful()) {
                    boolean status = response.body().getIsSuccess();
                    String msg = response.body().getMessage();

                    try {
                        progressDialog.dismiss();
                        // The server's IsSuccess flag decides between the completion dialog and a
                        // toast of its Message. The draft under tempDetailsOBJ is not removed on
                        // this path.
                        if (status) {
                            String sPatientId = String.valueOf(PatientId);
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RequiredDetailsOrFileActivity.this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
                            LayoutInflater layoutInflater = getLayoutInflater();
                            View dialogView = layoutInflater.inflate(R.layout.dialog_patient_details1, null);
                            dialogBuilder.setView(dialogView);
                            dialogBuilder.setCancelable(false);

                            TextView txtStatus = dialogView.findViewById(R.id.txt_status);
                            TextView txtPatientId = dialogView.findViewById(R.id.txt_patient_id);
                            TextView txtBalance = dialogView.findViewById(R.id.txt_balance);
                            Button btnBookTest = dialogView.findViewById(R.id.btn_book_test);
                            Button btnOK = dialogView.findViewById(R.id.btn_ok);
                            Button btnHome = dialogView.findViewById(R.id.btn_home);

                            txtPatientId.setText(sPatientId);
                            AlertDialog alertDialog = dialogBuilder.create();
                            alertDialog.show();

                            Button btnPickupRequest = alertDialog.findViewById(R.id.btn_pickup_request);
                            btnPickupRequest.setOnClickListener(view -> {
                                Intent intent = new Intent(RequiredDetailsOrFileActivity.this, MainActivity.class);
                                intent.putExtra("pick_flag", 1);
                                startActivity(intent);
                            });

                            btnOK.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        Intent intent = new Intent(RequiredDetailsOrFileActivity.this, MyOrdersActivity.class);
                                        intent.putExtra("FLAG", 12);
                                        startActivity(intent);
                                        finishAffinity();
                                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                        alertDialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            btnHome.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        Intent intent = new Intent(RequiredDetailsOrFileActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        finishAffinity();
                                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                        alertDialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            btnBookTest.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        Intent intent = new Intent(RequiredDetailsOrFileActivity.this, DisplayActivity.class);
                                        intent.putExtra("POSITION", 2);
                                        intent.putExtra("OPEN_TYPE", 22);
                                        intent.putExtra("FLAG", 12);
                                        intent.putExtra("NAME", getResources().getString(R.string.nav_booktest));
                                        startActivity(intent);
                                        finishAffinity();
                                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                        alertDialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(RequiredDetailsOrFileActivity.this, msg, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    // HTTP error codes map to fixed toasts; every code other than 404 and 500 is
                    // shown as a login problem. The spinner is closed in each case.
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(RequiredDetailsOrFileActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            Toast.makeText(RequiredDetailsOrFileActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:
                            Toast.makeText(RequiredDetailsOrFileActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<M_SaveDetails> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(RequiredDetailsOrFileActivity.this, "Could not submit details. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the form for uid and, when the server reports success with at least one section,
     * renders it and saves the whole response body as the draft that the later steps read and
     * rewrite.
     */
    private void getUI() {
        Utils.getCenterId(this);
        String basicAuthToken = "Basic " + Utils.getAuthToken(RequiredDetailsOrFileActivity.this);
        // Depends on the progress dialog created in onCreate before this method is called.
        progressDialog.show();
        restClient.getService().GetIncompleteTestInformation(basicAuthToken, uid).enqueue(new Callback<M_dyaUI>() {
                    @Override
                    public void onResponse(Call<M_dyaUI> call, Response<M_dyaUI> response) {
                        if (response.isSuccessful()) {
                            boolean status = response.body().getIsSuccess();
                            String msg = response.body().getMessage();
                            progressDialog.dismiss();
                            try {
                                if (status) {
                                    Log.e("Preview", msg);
                                    // An empty ResponseData list renders nothing and stores no
                                    // draft, so a later submit finds no draft and sends nothing.
                                    if (response.body().getResponseData().size() != 0) {

                                        Gson gson = new Gson();
                                        List<M_dyaUIResponse> dyUIResponse = new ArrayList<>();
                                        dyUIResponse = response.body().getResponseData();
                                        showPendingList(dyUIResponse);
                                        // Saved after rendering; the adapter and onActivityResult
                                        // then work from this stored copy, not from the response
                                        // object.
                                        tinydb.putString("tempDetailsOBJ", gson.toJson(response.body()));
                                        Log.e("Preview", gson.toJson(response.body()));
                                    }
                                } else {
                                    Log.e("Preview", msg);
                                    progressDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        } else {
                            switch (response.code()) {
                                case 404:
                                    Toast.makeText(RequiredDetailsOrFileActivity.this, "not found", Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    break;
                                case 500:
                                    Toast.makeText(RequiredDetailsOrFileActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    break;
                                default:
                                    Toast.makeText(RequiredDetailsOrFileActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<M_dyaUI> call, Throwable t) {
                        progressDialog.dismiss();
                    }
                }

        );
    }

    /**
     * A new adapter and layout manager are set on every call, so each re-render after an
     * attachment rebuilds the whole list from the given data.
     */
    private void showPendingList(List<M_dyaUIResponse> responseDataList) {
        RecyclerView recyclerView = findViewById(R.id.recycler_dyaUI);
        A_IncompleteDynUI ordersAdapter = new A_IncompleteDynUI(RequiredDetailsOrFileActivity.this, responseDataList);
        recyclerView.setAdapter(ordersAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(RequiredDetailsOrFileActivity.this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Public entry point that opens the attachment sheet for one field. rootPos indexes the
     * section in ResponseData and position indexes the field in that section's MoreInformation.
     */
    public void openOptionDialog(int position, int rootPos) {
        // Stored in TinyDB rather than in fields so onActivityResult can still find the target
        // field after another app has been in front.
        tinydb.putInt("root", rootPos);
        tinydb.putInt("child", position);

        View bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog_covid, null);
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(RequiredDetailsOrFileActivity.this);
        bottomSheetDialog.setContentView(bottomSheetView);

        LinearLayout llDocx = (LinearLayout) bottomSheetView.findViewById(R.id.ll_pick_docs);
        LinearLayout llImage = (LinearLayout) bottomSheetView.findViewById(R.id.ll_pick_image);
        LinearLayout llCamera = (LinearLayout) bottomSheetView.findViewById(R.id.ll_pick_camera);

        llDocx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 asks for a document and 2 for a gallery image; see uploadDocumentsAndImage.
                uploadDocumentsAndImage(1);
                bottomSheetDialog.dismiss();
            }
        });
        llImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadDocumentsAndImage(2);
                bottomSheetDialog.dismiss();
            }
        });

        llCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera(position, rootPos);
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.show();
    }

    /**
     * Points the camera at a new file from setImageUri and saves listImages first; the capture
     * result is handled in the CAPTURE_IMAGE_REQUEST branch. The position and rootPos arguments
     * are not read here, because openOptionDialog has already stored them.
     */
    private void openCamera(int position, int rootPos) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = setImageUri();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        tinydb.putListString("detailchild", listImages);
        Log.e("InCamera", tinydb.getString("tempDetailsOBJ"));
        startActivityForResult(intent, CAPTURE_IMAGE_REQUEST);
    }

    /**
     * Builds a unique target path from the current time in milliseconds, for example
     * DCIM/image1700000000000.jpg under external storage. The path is kept both in imgPath and
     * through the session, and the result branch reads it back with Utils.getHoldPath.
     */
    public Uri setImageUri() {
        File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/", "image" + new Date().getTime() + ".jpg");
        Uri imgUri = Uri.fromFile(file);
        String path = file.getAbsolutePath();
        this.imgPath = path;
        this.session.saveHoldPath(path);
        return imgUri;
    }

    /**
     * Returns the path from the last setImageUri call in this instance, or null if the camera was
     * never opened.
     */
    public String getImagePath() {
        return imgPath;
    }


    private void uploadDocumentsAndImage(int actualselect) {
        try {

            if (actualselect == 1) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("application/*");
                startActivityForResult(intent, SELECT_DOCS);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                tinydb.putListString("detailchild", listImages);
                startActivityForResult(intent, SELECT_IMAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Routes results by request code. Gallery and camera results update the draft field chosen in
     * openOptionDialog, re-render, and refresh the attachment maps; unknown codes are treated as
     * barcode scan results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SELECT_IMAGE) {
            // Cancelled picks fall through and change nothing.
            if (resultCode == RESULT_OK) {
                try {
                    Uri uri = data.getData();
                    if (uri != null) {
                        // Asks the content resolver for the MediaStore DATA column to get the
                        // image's file path, because the upload later builds a File from that
                        // path.
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = this.getContentResolver().query(uri, filePathColumn, null, null, null);
                        try {
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String picPaths = cursor.getString(columnIndex);
                        // For "/storage/emulated/0/DCIM/a.jpg" this gives GetEXT "jpg", File_Ext
                        // ".jpg" and File_Name "a.jpg".
                        String GetEXT = picPaths.substring(picPaths.lastIndexOf(".") + 1);
                        Log.e("GetEXT", GetEXT);
                        File_Ext = "." + picPaths.substring(picPaths.lastIndexOf(".") + 1);
                        File_Name = picPaths.substring(picPaths.lastIndexOf("/") + 1);

                        File_Path = picPaths;

                        Gson gson123 = new Gson();
                        String json = tinydb.getString("tempDetailsOBJ");
                        M_dyaUI mDyaUI = gson123.fromJson(json, M_dyaUI.class);

                        // String.valueOf turns a null value into the text "null", which the check
                        // below uses to tell an empty field from one that already lists files.
                        String sValueLoaded = String.valueOf(mDyaUI.getResponseData().get(tinydb.getInt("root")).getMoreInformation().get(tinydb.getInt("child")).getValue());
                        Log.e("TestNew", sValueLoaded);

                        if (!sValueLoaded.equals("null")) {
                            // Values are a list of names each ending with ';': an empty field
                            // becomes "a.jpg;", and a second pick makes it "a.jpg;b.jpg;".
                            mDyaUI.getResponseData().get(tinydb.getInt("root")).getMoreInformation().get(tinydb.getInt("child")).setValue(sValueLoaded + File_Name + ";");
                        } else {
                            mDyaUI.getResponseData().get(tinydb.getInt("root")).getMoreInformation().get(tinydb.getInt("child")).setValue(File_Name + ";");
                        }
                        // The draft is written back before re-rendering, so submitDetails and any
                        // later pick both see the new value.
                        tinydb.putString("tempDetailsOBJ", gson123.toJson(mDyaUI));
                        Log.e("TestNew", gson123.toJson(mDyaUI));

                        showPendingList(mDyaUI.getResponseData());

                        NameUri.put(File_Name, Uri.parse(File_Path));
                        // The in-memory list is replaced by the copy saved when the picker
                        // started, and the new path is added to it.
                        listImages.clear();
                        listImages = tinydb.getListString("detailchild");
                        listImages.add(picPaths);

                        Log.e("FilePath", picPaths);
                        // updateUIView rebuilds NameUri from listImages, replacing the entry just
                        // put above.
                        updateUIView();
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("Test", "" + e.getMessage());
                    e.printStackTrace();
                }
            }
        } else if (requestCode == SELECT_DOCS) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri uri = data.getData();
                    String path = uri.getPath();
                    File file = new File(path);
                    long length = file.length();
                    String Path = file.getAbsolutePath() + " " + path;
                    Log.e("Path", Path);

                    Uri uri1 = data.getData();
                    String docPath = uri1.getPath();
                    String docId = DocumentsContract.getDocumentId(uri1);
                    String split[] = docId.split(":");
                    String filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
                    Log.e("Path", filePath);

                    if (docPath.startsWith("content://")) {
                        Cursor cursor = null;
                        try {
                            cursor = getContentResolver().query(uri1, null, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                String displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                            }
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    } else if (path.startsWith("file://")) {
                        String fileName = file.getName();
                    }

                    Log.e("FilePath", filePath + "\n" + docPath);
                } catch (Exception e) {
                    Log.e("Test", "" + e.getMessage());
                    e.printStackTrace();
                }
            }
        } else if (requestCode == CAPTURE_IMAGE_REQUEST && resultCode == RESULT_OK) {
            try {
                // The target path is read back from the session, where setImageUri saved it,
                // rather than from the result Intent.
                String imgVals = Utils.getHoldPath(RequiredDetailsOrFileActivity.this);
                Log.e("imgFilePath", imgVals);

                String GetEXT = imgVals.substring(imgVals.lastIndexOf(".") + 1);
                Log.e("GetEXT", GetEXT);
                File_Ext = "." + imgVals.substring(imgVals.lastIndexOf(".") + 1);
                File_Name = imgVals.substring(imgVals.lastIndexOf("/") + 1);

                Log.e("Path", imgVals);
                File_Path = imgVals;

                Gson gson123 = new Gson();
                String json = tinydb.getString("tempDetailsOBJ");
                M_dyaUI mDyaUI = gson123.fromJson(json, M_dyaUI.class);

                // Same null-to-"null" check and ';'-terminated append as the gallery branch,
                // applied to the field stored under root and child.
                String sValueLoaded = String.valueOf(mDyaUI.getResponseData().get(tinydb.getInt("root")).getMoreInformation().get(tinydb.getInt("child")).getValue());

                if (!sValueLoaded.equals("null")) {
                    mDyaUI.getResponseData().get(tinydb.getInt("root")).getMoreInformation().get(tinydb.getInt("child")).setValue(sValueLoaded + File_Name + ";");
                } else {
                    mDyaUI.getResponseData().get(tinydb.getInt("root")).getMoreInformation().get(tinydb.getInt("child")).setValue(File_Name + ";");
                }
                tinydb.putString("tempDetailsOBJ", gson123.toJson(mDyaUI));

                showPendingList(mDyaUI.getResponseData());
                Log.e("TestNew", gson123.toJson(mDyaUI));
                NameUri.put(File_Name, Uri.parse(File_Path));
                listImages.clear();
                listImages = tinydb.getListString("detailchild");
                listImages.add(imgVals);
                Log.e("FilePath", imgVals);
                updateUIView();
            } catch (Exception e) {
                Log.e("Test", "" + e.getMessage());
                e.printStackTrace();
            }
        } else {
            try {
                // Results from the barcode scan flow: a null content shows "Cancelled", otherwise
                // the scanned text is shown. A null parse result shows nothing.
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null) {
                    if (result.getContents() == null) {
                        Toast.makeText(
                                this,
                                "Cancelled",
                                Toast.LENGTH_LONG)
                                .show();
                    } else {
                        Toast.makeText(
                                this,
                                "Scanned: " + result.getContents(),
                                Toast.LENGTH_LONG)
                                .show();
                    }
                }
            } catch (Exception e) {
                Log.e("Test", "" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Leaving by Back drops the draft, so the next visit fetches a fresh form from the server.
     * MainActivity is then started explicitly and this activity finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        tinydb.remove("tempDetailsOBJ");
        startActivity(new Intent(RequiredDetailsOrFileActivity.this, MainActivity.class));
        finish();
    }

    /**
     * Makes NameUri mirror listImages exactly, so files removed from the list also leave the
     * upload. Each key is the part of the path after its last '/'.
     */
    private void updateUIView() {
        NameUri.clear();

        for (String image : listImages) {
            // Uri.parse of a plain absolute path keeps that path, which submitDetails reads back
            // with getPath to build the File.
            NameUri.put(image.substring(image.lastIndexOf("/") + 1), Uri.parse(image));
        }

        Log.e("Size", "" + listImages.size());
    }
}

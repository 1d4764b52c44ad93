/*
 * Shows the message thread for one hold record and lets the user reply with text plus up to four
 * attachments. onCreate reads the record id and status from the launching intent and loads the
 * thread through getChat, which copies each message with a reformatted timestamp and rebinds the
 * list. Attachments come from a document picker, the gallery or the camera. onActivityResult
 * appends each picked path to listImages, and updateUIView rebuilds the thumbnails and the NameUri
 * map from that list. Before the gallery or camera opens, listImages is stored under "pathsChat"
 * and read back when the result arrives. sendMSG uploads the typed text as a JSON part with every
 * NameUri file as a multipart request, and closes the screen once the server reports success.
 */
package com.almerio.gdfapp.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.controller.A_ChatHoldRecordAdapter;
import com.almerio.gdfapp.model.M_HoldRecordChat;
import com.almerio.gdfapp.model.M_HoldRecordChatResponse;
import com.almerio.gdfapp.model.M_holdChat;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.almerio.gdfapp.sharedpreference.TinyDB;
import com.almerio.gdfapp.utils.Utils;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HoldSampleChatActivity extends AppCompatActivity {

    /**
     * Request codes: PERMISSIONS_REQUEST goes with the storage permission request, while
     * SELECT_IMAGE and SELECT_DOCS are launched by uploadDocumentsAndImage and matched again in
     * onActivityResult.
     */
    public static final int PERMISSIONS_REQUEST = 150;
    public static final int SELECT_IMAGE = 151;
    public static final int SELECT_DOCS = 152;

    private SessionManager sessionManager;

    private TinyDB tinydb;
    RecyclerView recyclerView;
    A_ChatHoldRecordAdapter adapter;
    /**
     * Hold status from the intent's "statusID" extra, 0 when the extra is absent; sendMSG sends it
     * as HoldReportID.
     */
    private int status;
    private FloatingActionButton fb_sendQMS;
    private EditText edt_QMS_msg;
    /**
     * OrderId comes from the "id" extra and is both the lookup key in getChat and the PatientId in
     * sendMSG; imgPath is set by setImageUri to the file the camera should write.
     */
    private String OrderId, imgPath;
    private SwipeRefreshLayout srl_qmsChat;
    private LinearLayout ll_sendBox,ll_layout_forHold;
    private ImageView btn_attachFile,iv_hold_record;
    private TextView text_count_Hold;
    private SharedPreferences prefs;
    private RestClient restClient;
    private ProgressDialog progressDialog;
    private String auth;
    /**
     * Full path, name and extension of the latest gallery or camera pick; for /x/photo.jpg the
     * name is photo.jpg and the extension, with its dot, is .jpg.
     */
    String File_Path;
    String File_Ext;
    String File_Name;
    /**
     * Maps each attachment's file name, the text after the last '/', to a Uri parsed from its
     * path. updateUIView rebuilds it from listImages and sendMSG reads it, so two paths ending in
     * the same file name become a single upload.
     */
    private HashMap<String, Uri> NameUri;
    private int centerID;
    /**
     * Paths of the attachments picked so far, in pick order; its size drives the four-attachment
     * limit and the counter text.
     */
    private ArrayList<String> listImages;
    private int FranchiseId;
    SessionManager s;
    /**
     * Raw messages from the latest successful getChat response.
     */
    private ArrayList<M_HoldRecordChatResponse> orderList = new ArrayList<M_HoldRecordChatResponse>();
    /**
     * Display copies with reformatted timestamps; the same list object is cleared and refilled on
     * each non-empty load and is what the adapter shows.
     */
    private final ArrayList<M_HoldRecordChatResponse> orderListSort = new ArrayList<M_HoldRecordChatResponse>();

    /**
     * Binds the views, reads the intent extras, the token and the center id, and wires the
     * refresh, send and attach handlers before loading the thread once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hold_sample_chat);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        fb_sendQMS = findViewById(R.id.fb_sendQMS);
        edt_QMS_msg = findViewById(R.id.edt_QMS_msg);
        srl_qmsChat = findViewById(R.id.srl_qmsChat);
        ll_sendBox = findViewById(R.id.ll_sendBox);
        btn_attachFile = findViewById(R.id.btn_attachFile);
        iv_hold_record = findViewById(R.id.iv_hold_record);
        ll_layout_forHold = findViewById(R.id.ll_layout_forHold);
        text_count_Hold= findViewById(R.id.text_count_Hold);
        s=new SessionManager(HoldSampleChatActivity.this);
        restClient = new RestClient();
        NameUri = new HashMap<>();
        listImages = new ArrayList<String>();
        tinydb = new TinyDB(this);
        prefs = this.getSharedPreferences("GDF", MODE_PRIVATE);
        OrderId = getIntent().getStringExtra("id");
        // The record id is also kept in the session, besides the OrderId field.
        s.saveHoldPID(OrderId);
        status = getIntent().getIntExtra("statusID", 0);
        String token = Utils.getAuthToken(this);
        // Requests authenticate with the stored token as a Basic Authorization value; sendMSG and
        // getChat rebuild it before each call, so they use whatever token is stored at that
        // moment.
        auth = "Basic " + token;
        centerID = Utils.getCenterId(this);
        // getChat only enqueues the request, so the swipe spinner stops at once and the progress
        // dialog covers the actual wait.
        srl_qmsChat.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getChat();
                srl_qmsChat.setRefreshing(false);
            }
        });
        fb_sendQMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is required even when attachments are present; whitespace-only text passes
                // this check but is sent trimmed to an empty string.
                if (!TextUtils.isEmpty(edt_QMS_msg.getText().toString())) {
                    sendMSG();
                } else {
                    edt_QMS_msg.requestFocus();
                    Toast.makeText(HoldSampleChatActivity.this, "Please enter response message...!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btn_attachFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    boolean canUseExternalStorage = false;
                    // When camera permission is missing, camera and storage permission are both
                    // requested, and the storage check below still runs in the same tap.
                    if (ContextCompat.checkSelfPermission(HoldSampleChatActivity.this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(HoldSampleChatActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    }
                    try {
                        canUseExternalStorage = (ContextCompat.checkSelfPermission(HoldSampleChatActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // A failed check is treated as granted
                        canUseExternalStorage = true;
                    }

                    // Without storage permission the tap only requests it, so the option sheet
                    // opens on a later tap once permission is held.
                    if (!canUseExternalStorage) {
                        try {
                            ActivityCompat.requestPermissions(HoldSampleChatActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    PERMISSIONS_REQUEST);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        // A new pick is allowed only while fewer than four are attached: with
                        // three the sheet opens, with four a toast shows the current count.
                        if (listImages.size() < 4) {
                            openOptionDialog();
                        } else {
                            Toast.makeText(HoldSampleChatActivity.this, "Uploaded image not more than " + listImages.size(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        getChat();
    }

    /**
     * Builds one multipart request: a JSON text part with the center, record, reply text, employee
     * id and hold status, plus one file part per NameUri entry. The progress dialog stays up until
     * the callback dismisses it.
     */
    private void sendMSG() {
        centerID=Utils.getCenterId(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(true);
        progressDialog.show();
        String token = Utils.getAuthToken(this);
        auth = "Basic " + token;
        JsonObject json = new JsonObject();
        json.addProperty("CenterId", centerID);
        json.addProperty("PatientId", OrderId);
        json.addProperty("Response", edt_QMS_msg.getText().toString().trim());
        json.addProperty("CreateUserName", Utils.getEmpID(HoldSampleChatActivity.this));
        json.addProperty("HoldReportID", status);

        MediaType text = MediaType.parse("");
        // The parts array is filled from the end: index starts at the entry count and drops before
        // each use, so with two entries the first key iterated lands in slot 1 and the second in
        // slot 0.
        MultipartBody.Part[] parts = new MultipartBody.Part[NameUri.size()];
        int index = NameUri.size();

        for (String key : NameUri.keySet()) {

            index--;
            File file = new File(NameUri.get(key).getPath());
            NameUri.get(key).getPath();
            String name = key;
            // The extension is the text after the last dot: "scan.PDF" gives "PDF", which matches
            // case-insensitively. A name with no dot yields the whole name, which falls into the
            // unsupported branch.
            String supportedFormat = name.substring(name.lastIndexOf(".") + 1);
            Log.e("GetEXT11", key + " " + name.substring(name.lastIndexOf(".") + 1));
            // Size in whole kilobytes by integer division: 307200 bytes gives 300 and is
            // compressed, while 307199 bytes gives 299 and is sent as is.
            long sizeInKb = file.length() / 1024;
            Log.e("GetEXT11", key + " " + sizeInKb);
            if (supportedFormat.equalsIgnoreCase("pdf")) {
                Log.e("GetEXT11", key + " " + sizeInKb);
            } else if (supportedFormat.equalsIgnoreCase("jpg") || supportedFormat.equalsIgnoreCase("png")
                    || supportedFormat.equalsIgnoreCase("jpeg")) {
                // Images of 300 KB or more are recompressed at quality 50 and the compressed file
                // replaces the original in the part. If compression throws, the original file is
                // sent.
                if (sizeInKb >= 300) {
                    try {
                        file = new Compressor(this).setQuality(50).compressToFile(file);
                        Log.e("GetEXT11", key + " " + file.length() / 1024);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("GetEXT11", key + " " + sizeInKb);
                }
            } else {
                // The toast does not skip the file; it is still added as a part below.
                Toast.makeText(HoldSampleChatActivity.this, name + " File not supported.", Toast.LENGTH_SHORT).show();
            }
            RequestBody textBody = RequestBody.create(text, file);
            // Each part uses the map key, the file name, both as the form field name and as the
            // uploaded file name.
            MultipartBody.Part filePart = MultipartBody.Part.createFormData(key, name, textBody);
            parts[index] = filePart;
            // The JSON also gets one property per attachment, named and valued by its file name,
            // so it lists the files sent alongside it.
            json.addProperty(String.valueOf(key), String.valueOf(key));
            Log.e("Details123", json.toString());
        }
        // The JSON travels as a plain-text part next to the file parts.
        RequestBody uploadDetails = RequestBody.create(MediaType.parse("text/plain"), json.toString());
        restClient.getService().UploadFileMessage(auth, parts, uploadDetails).enqueue(new Callback<M_holdChat>() {
            @Override
            public void onResponse(Call<M_holdChat> call, Response<M_holdChat> response) {
                if (response.isSuccessful()) {
                    // Error holds getIsSuccess(), so true means the server accepted the reply.
                    boolean Error = response.body().getIsSuccess();
                    String Message = response.body().getMessage();
                    try {

                        progressDialog.dismiss();
                        if (Error) {
                            // On success the thread reload is started, the input is cleared and
                            // the activity finishes right after.
                            getChat();

                            edt_QMS_msg.setText("");
                            iv_hold_record.setVisibility(View.GONE);
                            finish();

                        } else {
                            Toast.makeText(HoldSampleChatActivity.this, Message, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {

                    // 404 and 500 get their own toasts; every other non-success code is reported
                    // as a login problem.
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(HoldSampleChatActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            Toast.makeText(HoldSampleChatActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:
                            Toast.makeText(HoldSampleChatActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;

                    }
                }

            }

            // A network failure only dismisses the dialog and shows no message.
            @Override
            public void onFailure(Call<M_holdChat> call, Throwable t) {
                progressDialog.dismiss();

            }
        });
    }
/**
 * Fetches the thread for OrderId at the current center and rebinds the list with display copies
 * whose timestamps are reformatted. It replaces the shared progressDialog field with a new dialog.
 */
private void getChat() {
    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage("Please wait...");
    progressDialog.setCancelable(true);
    progressDialog.show();
    String token = Utils.getAuthToken(this);
    auth = "Basic " + token;
    int center_id=Utils.getCenterId(this);
        restClient.getService().GetHoldRecordDetails(auth,center_id,OrderId).enqueue(new Callback<M_HoldRecordChat>() {
            @Override
            public void onResponse(Call<M_HoldRecordChat> call, Response<M_HoldRecordChat> response) {
                if (response.isSuccessful()) {
                    boolean Error = response.body().getIsSuccess();
                    String Message = response.body().getMessage();
                    try {
                        progressDialog.dismiss();
                        if (Error) {
                            orderList = (ArrayList<M_HoldRecordChatResponse>) response.body().getResponseData();

                            int maxPosition = orderList.size();
                            // An empty result only shows a toast; orderListSort and the adapter
                            // are left as they were, so any messages already shown stay visible.
                            if (orderList.size() == 0) {
                                Toast.makeText(HoldSampleChatActivity.this, "No record found...!", Toast.LENGTH_SHORT).show();
                            } else {
                                orderListSort.clear();
                                for (int i = 0; i < maxPosition; i++) {
                                    M_HoldRecordChatResponse patientDetails = new M_HoldRecordChatResponse();
                                    patientDetails.setPatientId(orderList.get(i).getPatientId());
                                    patientDetails.setMessage(orderList.get(i).getMessage());
                                    // The server's "yyyy-MM-dd'T'HH:mm:ss" time becomes
                                    // "dd-MM-yyyy hh:mm aaa"; a time part of 14:05:00 is shown as
                                    // 02:05 with the default locale's PM marker.
                                    String dateStr =  orderList.get(i).getCreateDateTime();
                                    try {
                                        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                        Date dateObj = curFormater.parse(dateStr);
                                        SimpleDateFormat postFormater = new SimpleDateFormat("dd-MM-yyyy hh:mm aaa");
                                          dateStr = postFormater.format(dateObj);
                                        patientDetails.setCreateDateTime(dateStr);
                                    }catch (Exception e){
                                        Log.e("Error",e.toString());
                                    }

                                    patientDetails.setCreateUserName(orderList.get(i).getCreateUserName());
                                    patientDetails.setFileName(orderList.get(i).getFileName());
                                    patientDetails.setResponseType(orderList.get(i).getResponseType());

                                    orderListSort.add(patientDetails);
                            }

                                // Each load builds a new adapter and layout manager rather than
                                // notifying the existing adapter.
                                adapter = new A_ChatHoldRecordAdapter(HoldSampleChatActivity.this,orderListSort);
                                recyclerView = findViewById(R.id.recycler_view_qms);
                                recyclerView.setLayoutManager(new LinearLayoutManager(HoldSampleChatActivity.this));
                                recyclerView.setAdapter(adapter);
                                // This branch runs only for a non-empty list, so the last index is
                                // at least 0.
                                recyclerView.smoothScrollToPosition(orderListSort.size() - 1);

                            }
                        } else {
                            Toast.makeText(HoldSampleChatActivity.this, Message, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {

                    switch (response.code()) {
                        case 404:
                            Toast.makeText(HoldSampleChatActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            Toast.makeText(HoldSampleChatActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:
                            Toast.makeText(HoldSampleChatActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;

                    }
                }

            }

            @Override
            public void onFailure(Call<M_HoldRecordChat> call, Throwable t) {
                progressDialog.dismiss();

            }
        });
    }

    /**
     * Opens a bottom sheet with three choices: document, gallery image or camera. Each choice
     * launches its picker and then closes the sheet.
     */
    private void openOptionDialog() {
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog_covid, null);
        BottomSheetDialog dialog = new BottomSheetDialog(HoldSampleChatActivity.this);
        dialog.setContentView(view);

        LinearLayout btn_pick_docs = view.findViewById(R.id.ll_pick_docs);
        LinearLayout btn_pick_image = view.findViewById(R.id.ll_pick_image);
        LinearLayout btn_pick_from_camera = view.findViewById(R.id.ll_pick_camera);

        btn_pick_docs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadDocumentsAndImage(1);
                dialog.dismiss();
            }
        });

        btn_pick_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadDocumentsAndImage(2);
                dialog.dismiss();
            }
        });
        btn_pick_from_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Starts the camera with an output file prepared by setImageUri. The current attachment list
     * is stored first so onActivityResult can restore it.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, setImageUri());
        tinydb.putListString("pathsChat", listImages);
        startActivityForResult(intent, CAPTURE_IMAGE_REQUEST);
    }

    /**
     * Request code for the camera capture, checked in the last branch of onActivityResult.
     */
    static final int CAPTURE_IMAGE_REQUEST = 1;

    public Uri setImageUri() {
        File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/", "image" + new Date().getTime() + ".jpg");
        Uri imgUri = Uri.fromFile(file);
        imgPath = file.getAbsolutePath();
        s.saveHoldPath(imgPath);
        return imgUri;
    }

    /**
     * Null until setImageUri has run in this activity instance.
     */
    public String getImagePath() {
        return imgPath;
    }
    /**
     * Creates an empty, uniquely named .jpg file whose name starts with JPEG_ and a timestamp,
     * inside the app's external Pictures directory.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }

    private static final int PICKER_REQUEST_CODE = 143;

    private void uploadDocumentsAndImage(int i) {
        try {
            if (i == 1) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("application/*");
                startActivityForResult(intent, SELECT_DOCS);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                tinydb.putListString("pathsChat", listImages);
                startActivityForResult(intent, SELECT_IMAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Dispatches on the request code. Gallery and camera results restore the stored list and
     * append the new path, while a document result appends to the current list. Every other code
     * is offered to the ZXing scan parser.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == SELECT_IMAGE) {
            if (resultCode != RESULT_OK) {
                return;
            }
            try {
                Uri selectedImage = intent.getData();
                if (selectedImage != null) {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    // The MediaStore DATA column gives the picked image's file path, which the
                    // thumbnails and the upload read directly.
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    String path = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                    Log.e("GetEXT", path.substring(path.lastIndexOf(".") + 1));
                    File_Ext = "." + path.substring(path.lastIndexOf(".") + 1);
                    File_Name = path.substring(path.lastIndexOf("/") + 1);
                    File_Path = path;
                    // This entry is short-lived; updateUIView clears and rebuilds NameUri from
                    // listImages a few lines later.
                    NameUri.put(File_Name, Uri.parse(path));
                    listImages.clear();
                    // The list saved before the picker opened replaces the in-memory one, and the
                    // new path is appended to it.
                    listImages = tinydb.getListString("pathsChat");
                    listImages.add(path);
                    cursor.close();
                    Log.e("FilePath", path);
                    updateUIView();
                }
            } catch (Exception e) {
                Log.e("Test", "" + e.getMessage());
                e.printStackTrace();
            }
        } else if (requestCode == SELECT_DOCS) {
            if (resultCode != RESULT_OK) {
                return;
            }
            try {
                Uri mUri = intent.getData();
                String uriPath = mUri.getPath();
                File savedFile = new File(uriPath);
                savedFile.length();
                Log.e("Path", savedFile.getAbsolutePath() + " " + uriPath);
                uriPath = intent.getData().getPath();
                // The document's own file, or its copy in the cache under its display name.
                String path = Utils.documentPath(this, mUri, Utils.displayName(this, mUri));
                Log.e("Path", path);
                if (uriPath.startsWith("content://")) {
                    try (Cursor cursor = getContentResolver().query(mUri, null, null, null, null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                        }
                    }
                } else if (uriPath.startsWith("file://")) {
                    savedFile.getName();
                }
                Log.e("FilePath", path + "\n" + uriPath);
                // Attached as the gallery and camera picks are.
                listImages.add(path);
                updateUIView();
            } catch (Exception e) {
                Log.e("Test", "" + e.getMessage());
                e.printStackTrace();
            }

        } else {
            try {
                // The camera's output path is read back through Utils.getHoldPath rather than from
                // imgPath, and is then handled like a gallery pick.
                if (requestCode == CAPTURE_IMAGE_REQUEST && resultCode == RESULT_OK) {
                    String path = Utils.getHoldPath(HoldSampleChatActivity.this);
                    Log.e("imgFilePath",path);
                    Log.e("GetEXT", path.substring(path.lastIndexOf(".") + 1));
                    File_Ext = "." + path.substring(path.lastIndexOf(".") + 1);
                    File_Name = path.substring(path.lastIndexOf("/") + 1);
                    Log.e("Path", path);
                    File_Path = path;
                    NameUri.put(File_Name, Uri.parse(path));
                    listImages.clear();
                    listImages = tinydb.getListString("pathsChat");
                    listImages.add(path);
                    Log.e("FilePath", path);
                    updateUIView();
                    return;
                }
                // parseActivityResult returns null for request codes that are not its own, so
                // unrelated results fall through silently.
                IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
                if (intentResult != null) {
                    if (intentResult.getContents() == null) {
                        Toast.makeText(HoldSampleChatActivity.this, "Cancelled", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(HoldSampleChatActivity.this, "Scanned: " + intentResult.getContents(), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                Log.e("Test", "" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the thumbnail row and NameUri from listImages, so after any pick both reflect the
     * full list, and sendMSG uploads exactly what is shown.
     */
    private void updateUIView() {

        if (ll_layout_forHold.getChildCount() != 0) {
            ll_layout_forHold.removeAllViewsInLayout();
        }
        NameUri.clear();
        for (String path : listImages) {
            ImageView imageView = new ImageView(HoldSampleChatActivity.this);
            imageView.setAdjustViewBounds(true);
            imageView.setPadding(10, 30, 10, 30);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setMaxHeight(400);
            imageView.setMaxWidth(400);
            // decodeFile returns null for anything that is not a readable image, such as a PDF,
            // leaving an empty view. The path still counts and still gets a NameUri entry.
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));
            ll_layout_forHold.addView(imageView);
            NameUri.put(path.substring(path.lastIndexOf("/") + 1), Uri.parse(path));
        }
        // The counter shows the number of attached paths, including those without a thumbnail.
        text_count_Hold.setText("" + listImages.size());
        Log.e("Size", "" + listImages.size());

    }

}

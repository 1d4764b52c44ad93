/*
 * Collects up to six files for one patient entry, one per slot, and sends them in one multipart
 * request whose text part lists each file's upload name under its category key. Below API 33, and
 * always for slots 1 and 6, a tap sets FLAG_TV and opens a sheet for documents, gallery or camera;
 * onActivityResult builds each upload name into NameUri and NameKey and mirrors slots 2 to 5 into
 * DB_Covid_Data rows 1 to 4, which checkPreLinks reads back. On API 33 and above, slots 2 to 5 use
 * ActivityResult launchers that fill NameUri13 and NameKey13 by currentRequest. A successful
 * upload or a back press empties the table.
 */
package com.almerio.gdfapp.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.connection.ConnectivityReceiver;
import com.almerio.gdfapp.constants.CommonMethod;
import com.almerio.gdfapp.localstorage.DB_Covid_Data;
import com.almerio.gdfapp.model.M_CovidOffline;
import com.almerio.gdfapp.model.M_FileSubmitCovid;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.almerio.gdfapp.utils.Utils;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Slots are numbered 1 to 6 in layout order, and each is tied to one category key that becomes a
 * JSON property: 1 PrescriptonFiles, 2 AdharFrontSideFiles, 3 AdharBackSideFiles, 4
 * TRFFrontSideFiles, 5 TRFBackSideFiles, 6 VialFile.
 */
public class CovidFileActivity extends AppCompatActivity {
    /**
     * Per-slot labels showing the picked file's name. submitFile treats a label for slots 2 to 5
     * that still reads "File Name" as a slot with nothing picked, and checkPreLinks rewrites
     * labels 2 to 5 from the stored rows.
     */
    TextView file_name_covid1, file_name_covid2, file_name_covid3, file_name_covid4, file_name_covid5, file_name_covid6;
    /**
     * Pick buttons for slots 1 to 6, plus the submit button. A pick sets a slot button's text to
     * "Edit Files", and the legacy click paths compare against that exact text to decide whether
     * to ask for confirmation before replacing the file.
     */
    Button
            btn_upload_file_covid1,
            btn_upload_file_covid2,
            btn_upload_file_covid3,
            btn_upload_file_covid4,
            btn_upload_file_covid5,
            btn_upload_file_covid6,
            btn_screen_next_covid_final;

    /**
     * Secondary per-slot buttons; this activity only changes their text, to "Please Upload file",
     * after a document pick in onActivityResult.
     */
    Button
            btn_upload_file_covid1_upload,
            btn_upload_file_covid2_upload,
            btn_upload_file_covid3_upload,
            btn_upload_file_covid4_upload,
            btn_upload_file_covid5_upload,
            btn_upload_file_covid6_upload;

    /**
     * Registered in onCreate. Both callbacks resolve the returned image to a file path through the
     * MediaStore DATA column and register it under the slot named by currentRequest, so
     * currentRequest has to be set before each launch.
     */
    private ActivityResultLauncher<Intent> launcher_for_camera13,launcher_for_gallery;
    /**
     * Permission launchers registered in onCreate. Each callback records its answer in a boolean
     * and then calls requestPermissionCameraAccess, so a media-images request always continues to
     * the camera check.
     */
    private ActivityResultLauncher<String> request_permission_launcher_store_images,request_permission_launcher_camera_access;

    /**
     * Request codes for the legacy startActivityForResult flow. Keep these values distinct from
     * one another.
     */
    public static final int SELECT_IMAGE = 151,SELECT_DOCS= 152;
    /**
     * Request code uploadFile passes when it asks for WRITE_EXTERNAL_STORAGE below API 33.
     */
    public static final int PERMISSIONS_REQUEST = 150;
    /**
     * Request code of openCamera. onActivityResult tests SELECT_IMAGE and SELECT_DOCS first and
     * only then this code, once with RESULT_OK and once without, so it has to stay unequal to both
     * picker codes.
     */
    static final int CAPTURE_IMAGE_REQUEST = 1;
    SessionManager sessionManager;
    /**
     * uri_for_camera is the empty MediaStore row openCamera13 inserts and hands to the camera as
     * EXTRA_OUTPUT; the camera launcher queries it afterwards for the file path. uri_for_gallery
     * is inserted the same way by openGallery13, but the gallery callback reads the pick from the
     * result data instead.
     */
    Uri uri_for_camera,uri_for_gallery;
    /**
     * Initialised together with the instance, before onCreate runs; the upload loops use it as the
     * context for their unsupported-file toasts.
     */
    Context cntx = this;
    public static final int REQUEST_CODE_PICKER = 143;
    /**
     * Absolute path of the file setImageUri chose for the next capture; openCamera reads it
     * through getImagePath for the stored row and for the session.
     */
    private String imgPath;
    Bitmap bm;
    /**
     * Details JSON from the launching intent. For a new entry the upload methods drop its closing
     * brace and append the file names, writing the trimmed text back into this field, so a retry
     * in the same activity starts from the already trimmed form.
     */
    private String detailsJSON;
    /**
     * UniqueId prefixes every upload name and is replaced for rejected entries in setbundle;
     * patientId goes into the JSON text part. The remaining values are read from the intent and
     * only kept in fields.
     */
    String UniqueId, patientId, FtpName,Address,UserName,Password,Port,IsActive,comment;
    /**
     * 1 when the launching intent marks a rejected entry. submitFile then skips the slot checks,
     * the text part carries only PatientId and the file names, and the request goes to the
     * rejected endpoint.
     */
    private int Rejected_FLAG = 0;
    /**
     * Category key to whether that slot has a pick. All six keys start false in onCreate, and
     * every pick puts its own key.
     */
    private HashMap<String, Boolean> TrackUpload = new HashMap<>();
    TextView tv_rejectedId_file, tv_rejected_File_comment;
    private RestClient restClient;
    /**
     * Local table whose rows 1 to 4 hold the file paths for slots 2 to 5, so checkPreLinks can put
     * those picks back after every result; it is emptied on a successful upload and on back press.
     */
    private DB_Covid_Data database;
    /** The camera slot's stored row before openCamera wrote over it; null when it had none. */
    private M_CovidOffline rowBeforeCamera;
    /**
     * f1 holds the upload name built by the latest result, and that name is what dropOtherNames
     * receives.
     */
    private String f1 = "", f2 = "", f3 = "", f4 = "", f5 = "", f6 = "";
    private ArrayList<Uri> fileUri;
    private ArrayList<String> listFileName;
    /**
     * Upload name to file Uri. The name, such as UniqueId + "_AdharFrontSideFiles_2.jpg", becomes
     * both the multipart field name and the file name; the Uri is Uri.parse of a plain path, so
     * getPath returns that path unchanged. NameUri serves the sheet path, NameUri13 the API 33
     * launchers.
     */
    private HashMap<String, Uri> NameUri,NameUri13;
    /**
     * Read by callAPIFile14: NameUri14 holds file paths and imageAPIKey the JSON key for the path
     * at the same index.
     */
    private ArrayList<String> NameUri14;
    private ArrayList<String> imageAPIKey;
    /**
     * Upload name to category key, the property name under which that upload name is written into
     * the text part; kept in step with NameUri and NameUri13 respectively.
     */
    private HashMap<String, String> NameKey,NameKey13;
    /**
     * Slot being picked, 1 to 6. Click handlers set it before uploadFile, it is handed to
     * sessionManager when a source is chosen, and onActivityResult replaces it with
     * Utils.getCovidFlag before deciding which slot a result belongs to.
     */
    private int FLAG_TV = 0;
    /**
     * Authorization value sent with every upload call: "Basic " followed by the token from
     * Utils.getAuthToken.
     */
    private String auth;
    private ProgressDialog pd;
    ProgressBar progressBar_cyclic;
    /**
     * Non-cancelable "Loading ..." dialog shown by submitFile before the request and dismissed in
     * every response and failure branch of the upload callbacks.
     */
    private ProgressDialog progressDialog;
    CommonMethod commonMethod;
    private boolean isConnected = false;
    private HashMap<String, String> FileNotUploaded;
    private ProgressDialog prg;
    String File_Path,File_Name,File_Ext;
    String mCurrentPhotoPath;
    private static final String IMAGE_DIRECTORY_NAME = "VLEMONN";
    File photoFile = null;
    /**
     * Order matters: index 0 is checked by requestPermissionStorageImages and index 1 by
     * requestPermissionCameraAccess.
     */
    String[] required_permission = new String[]{
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.CAMERA,
    };
    /**
     * Set by the permission paths; true only after the matching grant was seen.
     */
    boolean is_storage_image_permitted = false;
    boolean is_camera_access_permitted = false;
    String box_ = "";
    String bus_ = "";

    /**
     * Views are bound first by setUploadButton, the intent extras are read next by setbundle, and
     * all four launchers are registered here because androidx requires registration before the
     * activity is started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_covid_file);
        progressBar_cyclic = (ProgressBar) findViewById(R.id.progressBar_cyclic_covid);
        // Has to come before anything touching the slot labels or buttons, since it is the only
        // place they are looked up.
        setUploadButton();
        restClient = new RestClient();
        // Opened once here and shared by onActivityResult, openCamera, checkPreLinks and the
        // success and back-press paths.
        database = new DB_Covid_Data(this);
        sessionManager = new SessionManager(this);
        fileUri = new ArrayList<>();
        listFileName = new ArrayList<>();
        NameUri = new HashMap<>();
        NameUri13 = new HashMap<>();
        NameUri14 = new ArrayList<>();
        imageAPIKey = new ArrayList<>();
        NameKey = new HashMap<>();
        NameKey13 = new HashMap<>();
        FileNotUploaded = new HashMap<>();
        commonMethod = new CommonMethod();
        // Shared by submitFile and every upload callback; it cannot be cancelled, so the user
        // cannot dismiss it while a request is running.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading ...");
        progressDialog.setCancelable(false);
        auth = "Basic " + Utils.getAuthToken(this);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Starts every category as not picked; each later pick sets its own key to true.
        TrackUpload.put("PrescriptonFiles", false);
        TrackUpload.put("AdharFrontSideFiles", false);
        TrackUpload.put("AdharBackSideFiles", false);
        TrackUpload.put("TRFFrontSideFiles", false);
        TrackUpload.put("TRFBackSideFiles", false);
        TrackUpload.put("VialFile", false);

        btn_screen_next_covid_final = (Button) findViewById(R.id.btn_screen_next_covid_final);
        btn_screen_next_covid_final.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checked on each tap; without a connection no request is built and only a toast
                // appears.
                isConnected = ConnectivityReceiver.isConnected();
                if (isConnected) {
                    submitFile();
                    Utils.preventTwoClick(view);
                } else {
                    Toast.makeText(CovidFileActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Has to run before any pick, because every upload name starts with the UniqueId it sets.
        setbundle();

        // Gallery result for API 33 and above: resolves the picked image's file path, rewrites
        // that file as PNG, and registers it for the slot held in currentRequest.
        launcher_for_gallery = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                int resultCode = result.getResultCode();
                Intent data = result.getData();
                // Picker was cancelled, nothing to register
                if (resultCode != RESULT_OK || data == null) {
                    return;
                }

                // The picked item's content Uri; its DATA column gives the file path, and
                // getBitmap below decodes the image from it.
                Uri imageUri = data.getData();

                // The DATA column holds the absolute file path that the upload code later opens as
                // a File.
                String[] projection = {MediaStore.Images.Media.DATA};

                Cursor cursor = getContentResolver().query(imageUri, projection, null, null, null);
                cursor.moveToFirst();
                int columnIndexData = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();

                File_Path = cursor.getString(columnIndexData);
                cursor.close();
                // Providers without a file path return null here; the pick is dropped and nothing
                // is registered.
                if (File_Path == null) {
                    Toast.makeText(CovidFileActivity.this, "Unable to read the selected image", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Both values come from the path: "/storage/emulated/0/Pictures/IMG_1.jpg" gives
                // ".jpg" and "IMG_1.jpg".
                File_Ext = "." + File_Path.substring(File_Path.lastIndexOf(".") + 1);
                File_Name = File_Path.substring(File_Path.lastIndexOf("/") + 1);
                File image = new File(File_Path);

                Bitmap imageBitmap = null;
                try {
                    // The full-size image is decoded and written back over the same path as PNG,
                    // for which the quality argument has no effect. A failed write is only logged
                    // and the pick is still registered, while a failed decode drops the pick.
                    imageBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                    try (FileOutputStream out = new FileOutputStream(File_Path)) {
                        imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

                // One branch per ImageType. Each builds the upload name the same way as
                // onActivityResult, for example UniqueId + "_AdharFrontSideFiles_2" + ".jpg", and
                // shows the file name in that slot's label; no stored row is written on this path.
                if (currentRequest == ImageType.ADHAR_FRONT) {
                    String name13 = UniqueId + "_AdharFrontSideFiles_2" + File_Ext;
                    TrackUpload.put("AdharFrontSideFiles", true);
                    NameUri13.put(name13, Uri.parse(File_Path));
                    NameKey13.put(name13, "AdharFrontSideFiles");
                    // The label shows the real file name, while the upload name carries the
                    // UniqueId and slot prefix.
                    file_name_covid2.setText(File_Name);
                }
                if (currentRequest == ImageType.ADHAR_BACK) {
                    String name13 = UniqueId + "_AdharBackSideFiles_3" + File_Ext;
                    TrackUpload.put("AdharBackSideFiles", false);
                    file_name_covid3.setText(File_Name);
                    NameUri13.put(name13, Uri.parse(File_Path));
                    NameKey13.put(name13, "AdharBackSideFiles");
                }
                if (currentRequest == ImageType.COVID_FRONT) {
                    String name13 = UniqueId + "_TRFFrontSideFiles_4" + File_Ext;
                    TrackUpload.put("TRFFrontSideFiles", false);
                    file_name_covid4.setText(File_Name);
                    NameUri13.put(name13, Uri.parse(File_Path));
                    NameKey13.put(name13, "TRFFrontSideFiles");
                }
                if (currentRequest == ImageType.COVID_BACK) {
                    String name13 = UniqueId + "_TRFBackSideFiles_5" + File_Ext;
                    TrackUpload.put("TRFBackSideFiles", false);
                    file_name_covid5.setText(File_Name);
                    NameUri13.put(name13, Uri.parse(File_Path));
                    NameKey13.put(name13, "TRFBackSideFiles");
                }
            }
        });
        // Camera result for API 33 and above: the image already sits in the MediaStore row
        // inserted by openCamera13, so only that row's file path has to be looked up.
        launcher_for_camera13 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                int resultCode = result.getResultCode();
                // Capture was cancelled, nothing to register
                if (resultCode != RESULT_OK) {
                    return;
                }

                String[] projection = {MediaStore.Images.Media.DATA};

                // Queries the row passed as EXTRA_OUTPUT rather than the result intent, because a
                // capture given EXTRA_OUTPUT delivers its image through that Uri.
                Cursor cursor = getContentResolver().query(uri_for_camera, projection, null, null, null);
                cursor.moveToFirst();
                int columnIndexData = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();

                File_Path = cursor.getString(columnIndexData);
                cursor.close();
                if (File_Path == null) {
                    Toast.makeText(CovidFileActivity.this, "Unable to read the selected image", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Same extension and name split as in the gallery callback; this path writes no
                // PNG copy, so the camera's own file is what gets uploaded.
                File_Ext = "." + File_Path.substring(File_Path.lastIndexOf(".") + 1);
                File_Name = File_Path.substring(File_Path.lastIndexOf("/") + 1);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The branches mirror the gallery callback and are keyed on the ImageType
                        // that openCamera13 stored.
                        if (currentRequest == ImageType.ADHAR_FRONT) {
                            String name13 = UniqueId + "_AdharFrontSideFiles_2" + File_Ext;
                            TrackUpload.put("AdharFrontSideFiles", true);
                            NameUri13.put(name13, Uri.parse(File_Path));
                            NameKey13.put(name13, "AdharFrontSideFiles");
                            file_name_covid2.setText(File_Name);
                        }
                        if (currentRequest == ImageType.ADHAR_BACK) {
                            String name13 = UniqueId + "_AdharBackSideFiles_3" + File_Ext;
                            TrackUpload.put("AdharBackSideFiles", false);
                            file_name_covid3.setText(File_Name);
                            NameUri13.put(name13, Uri.parse(File_Path));
                            NameKey13.put(name13, "AdharBackSideFiles");
                        }
                        if (currentRequest == ImageType.COVID_FRONT) {
                            String name13 = UniqueId + "_TRFFrontSideFiles_4" + File_Ext;
                            TrackUpload.put("TRFFrontSideFiles", false);
                            file_name_covid4.setText(File_Name);
                            NameUri13.put(name13, Uri.parse(File_Path));
                            NameKey13.put(name13, "TRFFrontSideFiles");
                        }
                        if (currentRequest == ImageType.COVID_BACK) {
                            String name13 = UniqueId + "_TRFBackSideFiles_5" + File_Ext;
                            TrackUpload.put("TRFBackSideFiles", false);
                            file_name_covid5.setText(File_Name);
                            NameUri13.put(name13, Uri.parse(File_Path));
                            NameKey13.put(name13, "TRFBackSideFiles");
                        }
                    }
                });
            }
        });
        // After the media-images answer, granted or not, the flow always moves on to the camera
        // permission.
        request_permission_launcher_store_images = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {

            if (isGranted) {
                is_storage_image_permitted = true;
            } else {
                is_storage_image_permitted = false;
            }
            requestPermissionCameraAccess();
        });
        request_permission_launcher_camera_access = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) {
                is_camera_access_permitted = true;
            } else {
                is_camera_access_permitted = false;
            }
            requestPermissionCameraAccess();
        });
    }

    //Method For Submittinf all data
    private void submitFile() {
        // A rejected entry is resubmitted with whatever the maps hold and the labels are not
        // checked. For a new entry slots 2 to 5 are required and checked in order; the first label
        // still reading "File Name" gets a toast and no request is sent. Slots 1 and 6 are
        // optional.
        if (Rejected_FLAG == 1) {
            progressDialog.show();
            // API 33 and above go through callAPIFile13, which adds NameUri's picks to the
            // launcher maps before sending.
            if (Build.VERSION.SDK_INT >= 33) {
                callAPIFile13();
            } else {
                callAPIFile();
            }
        } else if (file_name_covid2.getText().equals("File Name")) {
            Toast.makeText(this, "Add aadhar front side image ", Toast.LENGTH_SHORT).show();
        } else if (file_name_covid3.getText().equals("File Name")) {
            Toast.makeText(this, "Add aadhar back side image ", Toast.LENGTH_SHORT).show();
        } else if (file_name_covid4.getText().equals("File Name")) {
            Toast.makeText(this, "Add TRF Front Side image ", Toast.LENGTH_SHORT).show();
        } else if (file_name_covid5.getText().equals("File Name")) {
            Toast.makeText(this, "Add TRF Back Side image ", Toast.LENGTH_SHORT).show();
        } else {


            JsonObject obj = new JsonObject();
            obj.addProperty("PatientId", patientId);
            Log.e("result", obj.toString());

            // The dialog stays up until a response or failure callback dismisses it.
            progressDialog.show();
            if (Build.VERSION.SDK_INT >= 33) {
                callAPIFile13();
            } else {
                callAPIFile();
            }
        }
    }


    // Get File Extension
    private static String getFileExtension(File file) {
        // Returns the text after the last dot of the file name, or "" when there is no dot or the
        // only dot is the first character: "scan.v2.pdf" gives "pdf", ".nomedia" gives "".
        String fileName = file.getName();
        if (fileName.lastIndexOf(".") != -1 && fileName.lastIndexOf(".") != 0)
            return fileName.substring(fileName.lastIndexOf(".") + 1);
        else
            return "";
    }

    //Multiple File Upload Functions
    private void callAPIFile() {


        // Builds one text part and one file part per NameUri entry. obj starts with PatientId and
        // gains a category-to-upload-name property per entry; the text part is created on the last
        // iteration, when obj holds every property.
        JsonObject obj = new JsonObject();

        obj.addProperty("PatientId", patientId);
        MediaType MEDIA_TYPE;
        RequestBody requestFile;
        // MediaType.parse of an empty string returns null in OkHttp 3, so the file parts are sent
        // without a content type.
        MEDIA_TYPE = MediaType.parse("");

        // One part per entry, so every index of this array is filled once the loop ends.
        MultipartBody.Part[] filesToUpload = new MultipartBody.Part[NameUri.size()];
        RequestBody filenames = null;
        // Parts are stored from the end: countPosition starts at the entry count and is decreased
        // before use, so with three entries the first key goes to index 2 and the last to index 0.
        // With no entries the loop never runs and filenames stays null.
        int countPosition = (NameUri.size());
        String File_path = "";
        for (String Keyset : NameUri.keySet()) {
            countPosition--;
            // Uri.parse of a plain path keeps it as the Uri path, so getPath gives back the same
            // string, e.g. "/storage/emulated/0/DCIM/a.jpg".
            File f = new File(NameUri.get(Keyset).getPath());
            File_path = NameUri.get(Keyset).getPath();
            // The extension is taken from the upload name, not from the file:
            // "U_TRFBackSideFiles_5.JPEG" gives "JPEG", which the checks below match
            // case-insensitively.
            final String EXT = Keyset.substring(Keyset.lastIndexOf(".") + 1);
            Log.e("GetEXT11", Keyset + " " + Keyset.substring(Keyset.lastIndexOf(".") + 1));

            // Whole KiB by integer division: 307,199 bytes gives 299 and is sent as is, while
            // 307,200 bytes gives 300 and is compressed.
            final long file_size_original = f.length() / 1024;
            Log.e("GetEXT11", Keyset + " " + file_size_original);
            // PDFs are sent unchanged, whatever their size.
            if (EXT.toLowerCase().equals("pdf")) {
                Log.e("GetEXT11", Keyset + " " + file_size_original);

            } else if (EXT.toLowerCase().equals("jpg") || EXT.toLowerCase().equals("png") || EXT.toLowerCase().equals("jpeg")) {
                long file_size = file_size_original;
                if (file_size >= 300) {
                    try {
                        // Re-encodes the image at quality 50 and points f at the file the library
                        // returns; if that throws, the original file is sent instead.
                        f = new Compressor(this).setQuality(50).compressToFile(f);
                        Log.e("GetEXT11", Keyset + " " + f.length() / 1024);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("GetEXT11", Keyset + " " + file_size_original);
                }
            } else {
                // Other extensions only show a toast; the file is still added to the request.
                Toast.makeText(cntx, Keyset + " File not supported.", Toast.LENGTH_SHORT).show();
            }
            requestFile = RequestBody.create(MEDIA_TYPE, f);
            MultipartBody.Part body = null;
            // The upload name is both the form field name and the file name the server receives.
            body = MultipartBody.Part.createFormData(Keyset, Keyset, requestFile);
            filesToUpload[countPosition] = body;
            // Adds a property such as "AdharFrontSideFiles": "U_AdharFrontSideFiles_2.jpg", keyed
            // by the category NameKey holds for this upload name.
            obj.addProperty(NameKey.get(Keyset), Keyset);
            Log.e("Details123", obj.toString());
            // countPosition reaches 0 on the last iteration, after every property has been added
            // to obj.
            if (countPosition == 0) {
                if (Rejected_FLAG == 1) {

                    // Rejected entries send only PatientId and the file names, without the details
                    // JSON.
                    filenames = RequestBody.create(MediaType.parse("text/plain"), obj.toString());
                } else {
                    // Merges two objects as text: detailsJSON {"Name":"A"} and obj
                    // {"PatientId":"7","VialFile":"U_VialFiles_6.jpg"} become
                    // {"Name":"A","PatientId":"7","VialFile":"U_VialFiles_6.jpg"}. Dropping the
                    // last brace here and obj's first brace below lets a single comma join them.
                    if (detailsJSON.endsWith("}")) {
                        detailsJSON = detailsJSON.substring(0, detailsJSON.length() - 1);
                    }

                    String sub = obj.toString().substring(1);

                    String merged = detailsJSON + ',' + sub;
                    Log.e("Details123", merged);
                    filenames = RequestBody.create(MediaType.parse("text/plain"), merged.toString());
                }

            }
        }
        // Rejected entries go to the rejected endpoint; both endpoints receive the same auth
        // value, file parts and text body.
        if (Rejected_FLAG == 1) {

            // Retrofit delivers these callbacks on the main thread, so the dialogs, toasts and
            // navigation below run directly in them.
            restClient.getService().getFinalFileSubmitCovidRejected(auth, filesToUpload, filenames).enqueue(new Callback<M_FileSubmitCovid>() {
                @Override
                public void onResponse(Call<M_FileSubmitCovid> call, Response<M_FileSubmitCovid> response) {
                    try {
                        // Dismissed first so the loading dialog is gone whichever branch follows.
                        progressDialog.dismiss();
                        Log.e("Test_Res", "" + response.code());
                        if (response.isSuccessful()) {
                            // A successful response without a body throws here and ends in the
                            // outer catch, which only dismisses the loading dialog.
                            boolean lst = response.body().getIsSuccess();
                            String message = response.body().getMessage();

                            // IsSuccess in the body decides between the result dialog and the
                            // failure screen; an HTTP 2xx alone is not enough.
                            if (lst) {
                                progressDialog.dismiss();
                                try {
                                    // The table and Utils.removeCovid are cleared only here, once
                                    // the server accepted the upload; a refused or failed upload
                                    // leaves the stored rows for another try.
                                    database.deleteTable();
                                    Utils.removeCovid(CovidFileActivity.this);
                                    // Full-screen and not cancelable, so back and outside taps do
                                    // nothing and the user leaves only through one of its three
                                    // buttons.
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(CovidFileActivity.this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
                                    LayoutInflater inflater = getLayoutInflater();
                                    final View dialogView = inflater.inflate(R.layout.dialog_patient_details, null);
                                    builder.setView(dialogView);
                                    builder.setCancelable(false);

                                    TextView txtStatus = (TextView) dialogView.findViewById(R.id.txt_status);
                                    TextView txtPatientId = (TextView) dialogView.findViewById(R.id.txt_patient_id);
                                    TextView txtBalance = (TextView) dialogView.findViewById(R.id.txt_balance);
                                    Button btnBookTest = (Button) dialogView.findViewById(R.id.btn_book_test);
                                    Button btnOk = (Button) dialogView.findViewById(R.id.btn_ok);
                                    Button btnHome = (Button) dialogView.findViewById(R.id.btn_home);

                                    if (Rejected_FLAG == 1) {
                                        txtPatientId.setText(patientId);
                                    } else {
                                        txtPatientId.setText(response.body().getResponseData().getPatientId());
                                    }

                                    // Created and shown before the listeners are attached; each
                                    // listener dismisses it after starting the next screen.
                                    final AlertDialog dialog = builder.create();
                                    dialog.show();
                                    btnOk.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                // finishAffinity closes this activity and the ones
                                                // below it in the task, so back from the next screen
                                                // does not return to this form.
                                                Intent intent = new Intent(CovidFileActivity.this, MyOrdersActivity.class);
                                                intent.putExtra("FLAG", 12);
                                                startActivity(intent);
                                                finishAffinity();
                                                // The slide transition applies to the activity just
                                                // started.
                                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                    // Goes to MainActivity with the same task reset.
                                    btnHome.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                Intent intent = new Intent(CovidFileActivity.this, MainActivity.class);
                                                startActivity(intent);
                                                finishAffinity();
                                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    // Opens DisplayActivity with a NAME taken from
                                    // R.string.nav_booktest, again closing this task's activities.
                                    btnBookTest.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                Intent intent = new Intent(CovidFileActivity.this, DisplayActivity.class);
                                                intent.putExtra("POSITION", 2);
                                                intent.putExtra("OPEN_TYPE", 22);
                                                intent.putExtra("FLAG", 12);
                                                intent.putExtra("NAME", getResources().getString(R.string.nav_booktest));
                                                startActivity(intent);
                                                finishAffinity();
                                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    // Reached if building or showing the result dialog throws;
                                    // deleteTable and removeCovid have already run by then.
                                    e.printStackTrace();
                                    progressDialog.dismiss();
                                }
                            }
                            else {
                                // IsSuccess false: the server message is shown in a toast and on
                                // the failure screen, and nothing stored is cleared.
                                Toast.makeText(CovidFileActivity.this, message, Toast.LENGTH_SHORT).show();
                                commonMethod.FailedScreen(CovidFileActivity.this, "Please check patient entry in Track sample \n" + message);
                            }
                        } else {
                            // Non-2xx codes: 404 and 500 get their own texts, and every other code
                            // gets the logout hint.
                            switch (response.code()) {
                                case 404:
                                    progressDialog.dismiss();
                                    Toast.makeText(CovidFileActivity.this, "not found", Toast.LENGTH_SHORT).show();
                                    commonMethod.FailedScreen(CovidFileActivity.this, "not found");
                                    break;
                                case 500:
                                    progressDialog.dismiss();
                                    Toast.makeText(CovidFileActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                                    commonMethod.FailedScreen(CovidFileActivity.this, "server broken");

                                    break;
                                default:
                                    progressDialog.dismiss();
                                    // Any other status, such as 401 or 403, ends up here.
                                    Toast.makeText(CovidFileActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                                    commonMethod.FailedScreen(CovidFileActivity.this, "Please logout and login again!");

                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // Any exception in the handling above, such as a missing body, ends here
                        // with only the dialog dismissed.
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<M_FileSubmitCovid> call, Throwable t) {

                    // Transport failures such as no network or a timeout land here; the picks stay
                    // stored.
                    Log.e("Test_ERROR", t.toString());
                    Toast.makeText(CovidFileActivity.this, "network failure :( inform the user and possibly retry)",
                            Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    commonMethod.FailedScreen(CovidFileActivity.this, "network failure ( Please check entry in Track sample.)");
                }
            });
        } else {
            // New entries go to the standard endpoint; this callback differs from the rejected one
            // only in always showing the id from the response and in the text of its failure
            // screen.
            restClient.getService().getFinalFileSubmitCovid(auth, filesToUpload, filenames).enqueue(new Callback<M_FileSubmitCovid>() {
                @Override
                public void onResponse(Call<M_FileSubmitCovid> call, Response<M_FileSubmitCovid> response) {
                    try {
                        progressDialog.dismiss();
                        Log.e("Test_Res", "" + response.code());
                        // Same success test as the rejected callback: HTTP success first, then
                        // IsSuccess from the body.
                        if (response.isSuccessful()) {
                            boolean lst = response.body().getIsSuccess();
                            String message = response.body().getMessage();

                            if (lst) {
                                progressDialog.dismiss();
                                try {
                                    // Cleared before the dialog is built, as in the rejected
                                    // callback.
                                    database.deleteTable();
                                    Utils.removeCovid(CovidFileActivity.this);
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(CovidFileActivity.this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);

                                    LayoutInflater inflater = getLayoutInflater();
                                    final View dialogView = inflater.inflate(R.layout.dialog_patient_details, null);
                                    builder.setView(dialogView);
                                    builder.setCancelable(false);

                                    TextView txtStatus = (TextView) dialogView.findViewById(R.id.txt_status);
                                    TextView txtPatientId = (TextView) dialogView.findViewById(R.id.txt_patient_id);
                                    TextView txtBalance = (TextView) dialogView.findViewById(R.id.txt_balance);
                                    Button btnBookTest = (Button) dialogView.findViewById(R.id.btn_book_test);
                                    Button btnOk = (Button) dialogView.findViewById(R.id.btn_ok);
                                    Button btnHome = (Button) dialogView.findViewById(R.id.btn_home);

                                    // Concatenating with "" makes setText receive a String
                                    // whatever type getPatientId returns.
                                    txtPatientId.setText("" + response.body().getResponseData().getPatientId());

                                    final AlertDialog dialog = builder.create();
                                    dialog.show();
                                    btnOk.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                Intent intent = new Intent(CovidFileActivity.this, MyOrdersActivity.class);
                                                intent.putExtra("FLAG", 12);
                                                startActivity(intent);
                                                finishAffinity();
                                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    btnHome.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                Intent intent = new Intent(CovidFileActivity.this, MainActivity.class);
                                                startActivity(intent);
                                                finishAffinity();
                                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    btnBookTest.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                Intent intent = new Intent(CovidFileActivity.this, DisplayActivity.class);
                                                intent.putExtra("POSITION", 2);
                                                intent.putExtra("OPEN_TYPE", 22);
                                                intent.putExtra("FLAG", 12);
                                                intent.putExtra("NAME", getResources().getString(R.string.nav_booktest));
                                                startActivity(intent);
                                                finishAffinity();
                                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    progressDialog.dismiss();
                                }

                            } else {
                                // The server's message is shown as the reason; picks stay stored
                                // for a retry.
                                Toast.makeText(CovidFileActivity.this, message, Toast.LENGTH_SHORT).show();
                                commonMethod.FailedScreen(CovidFileActivity.this, "Please check patient entry in Track sample \n" + message);

                            }
                        } else {
                            // Status handling matches the rejected callback.
                            switch (response.code()) {
                                case 404:
                                    progressDialog.dismiss();
                                    Toast.makeText(CovidFileActivity.this, "not found", Toast.LENGTH_SHORT).show();
                                    commonMethod.FailedScreen(CovidFileActivity.this, "not found");
                                    break;
                                case 500:
                                    progressDialog.dismiss();
                                    Toast.makeText(CovidFileActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                                    commonMethod.FailedScreen(CovidFileActivity.this, "server broken");

                                    break;
                                default:
                                    progressDialog.dismiss();
                                    Toast.makeText(CovidFileActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                                    commonMethod.FailedScreen(CovidFileActivity.this, "Please logout and login again!");
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void onFailure(Call<M_FileSubmitCovid> call, Throwable t) {

                    // Here the failure screen repeats the toast text.
                    Log.e("Test_ERROR", t.toString());
                    Toast.makeText(CovidFileActivity.this, "network failure :( inform the user and possibly retry)",
                            Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    commonMethod.FailedScreen(CovidFileActivity.this, "network failure :( inform the user and possibly retry)");

                }
            });
        }


    }

    //Multiple File Upload Functions
    private void callAPIFile13() {


        JsonObject obj = new JsonObject();

        obj.addProperty("PatientId", patientId);
        MediaType MEDIA_TYPE;
        RequestBody requestFile;
        MEDIA_TYPE = MediaType.parse("");

        // Builds the request the same way as callAPIFile, but reads NameUri13 and NameKey13. The
        // API 33 launchers fill those two maps; slots 1 and 6 still use the pick sheet, so its
        // picks are added to them.
        NameUri13.putAll(NameUri);
        // putAll is not undone afterwards, so after a failed attempt the sheet picks stay in the
        // launcher maps; a later call adds them again under the same keys, which leaves the maps
        // unchanged.
        NameKey13.putAll(NameKey);
        // Sized after the merge, so it holds both the launcher picks and the sheet picks.
        MultipartBody.Part[] filesToUpload = new MultipartBody.Part[NameUri13.size()];
        RequestBody filenames = null;
        int countPosition = (NameUri13.size());
        String File_path = "";
        for (String Keyset : NameUri13.keySet()) {
            countPosition--;
            // Launcher entries hold Uri.parse of the MediaStore DATA path, so getPath yields the
            // same kind of absolute path the sheet entries carry.
            File f = new File(NameUri13.get(Keyset).getPath());
            File_path = NameUri13.get(Keyset).getPath();
            final String EXT = Keyset.substring(Keyset.lastIndexOf(".") + 1);
            Log.e("GetEXT11", Keyset + " " + Keyset.substring(Keyset.lastIndexOf(".") + 1));

            final long file_size_original = f.length() / 1024;
            Log.e("GetEXT11", Keyset + " " + file_size_original);
            // Same rules as callAPIFile: PDFs untouched, images of 300 KiB or more compressed,
            // other types only announced in a toast and still sent.
            if (EXT.toLowerCase().equals("pdf")) {
                Log.e("GetEXT11", Keyset + " " + file_size_original);

            } else if (EXT.toLowerCase().equals("jpg") || EXT.toLowerCase().equals("png") || EXT.toLowerCase().equals("jpeg")) {
                long file_size = file_size_original;
                if (file_size >= 300) {
                    try {
                        f = new Compressor(this).setQuality(50).compressToFile(f);
                        Log.e("GetEXT11", Keyset + " " + f.length() / 1024);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("GetEXT11", Keyset + " " + file_size_original);
                }
            } else {
                Toast.makeText(cntx, Keyset + " File not supported.", Toast.LENGTH_SHORT).show();
            }
            requestFile = RequestBody.create(MEDIA_TYPE, f);
            MultipartBody.Part body = null;
            body = MultipartBody.Part.createFormData(Keyset, Keyset, requestFile);
            // Filled from the end, as in callAPIFile.
            filesToUpload[countPosition] = body;
            obj.addProperty(NameKey13.get(Keyset), Keyset);
            Log.e("Details123", obj.toString());
            // On the last entry the text part is built from obj, alone for rejected entries or
            // merged into detailsJSON otherwise.
            if (countPosition == 0) {
                if (Rejected_FLAG == 1) {

                    filenames = RequestBody.create(MediaType.parse("text/plain"), obj.toString());
                } else {
                    if (detailsJSON.endsWith("}")) {
                        detailsJSON = detailsJSON.substring(0, detailsJSON.length() - 1);
                    }

                    String sub = obj.toString().substring(1);

                    String merged = detailsJSON + ',' + sub;
                    Log.e("Details123", merged);
                    filenames = RequestBody.create(MediaType.parse("text/plain"), merged.toString());
                }

            }
        }
        // Endpoint choice and response handling match callAPIFile.
        if (Rejected_FLAG == 1) {

            restClient.getService().getFinalFileSubmitCovidRejected(auth, filesToUpload, filenames).enqueue(new Callback<M_FileSubmitCovid>() {
                @Override
                public void onResponse(Call<M_FileSubmitCovid> call, Response<M_FileSubmitCovid> response) {
                    try {
                        progressDialog.dismiss();
                        Log.e("Test_Res", "" + response.code());
                        if (response.isSuccessful()) {
                            boolean lst = response.body().getIsSuccess();
                            String message = response.body().getMessage();

                            if (lst) {
                                progressDialog.dismiss();
                                try {
                                    // Stored picks are cleared only once the server reports
                                    // success.
                                    database.deleteTable();
                                    Utils.removeCovid(CovidFileActivity.this);
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(CovidFileActivity.this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
                                    LayoutInflater inflater = getLayoutInflater();
                                    final View dialogView = inflater.inflate(R.layout.dialog_patient_details, null);
                                    builder.setView(dialogView);
                                    builder.setCancelable(false);

                                    TextView txtStatus = (TextView) dialogView.findViewById(R.id.txt_status);
                                    TextView txtPatientId = (TextView) dialogView.findViewById(R.id.txt_patient_id);
                                    TextView txtBalance = (TextView) dialogView.findViewById(R.id.txt_balance);
                                    Button btnBookTest = (Button) dialogView.findViewById(R.id.btn_book_test);
                                    Button btnOk = (Button) dialogView.findViewById(R.id.btn_ok);
                                    Button btnHome = (Button) dialogView.findViewById(R.id.btn_home);

                                    if (Rejected_FLAG == 1) {
                                        txtPatientId.setText(patientId);
                                    } else {
                                        txtPatientId.setText(response.body().getResponseData().getPatientId());
                                    }

                                    final AlertDialog dialog = builder.create();
                                    dialog.show();
                                    btnOk.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                Intent intent = new Intent(CovidFileActivity.this, MyOrdersActivity.class);
                                                intent.putExtra("FLAG", 12);
                                                startActivity(intent);
                                                finishAffinity();
                                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                    btnHome.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                Intent intent = new Intent(CovidFileActivity.this, MainActivity.class);
                                                startActivity(intent);
                                                finishAffinity();
                                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    btnBookTest.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                Intent intent = new Intent(CovidFileActivity.this, DisplayActivity.class);
                                                intent.putExtra("POSITION", 2);
                                                intent.putExtra("OPEN_TYPE", 22);
                                                intent.putExtra("FLAG", 12);
                                                intent.putExtra("NAME", getResources().getString(R.string.nav_booktest));
                                                startActivity(intent);
                                                finishAffinity();
                                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    progressDialog.dismiss();
                                }
                            }
                            else {
                                Toast.makeText(CovidFileActivity.this, message, Toast.LENGTH_SHORT).show();
                                commonMethod.FailedScreen(CovidFileActivity.this, "Please check patient entry in Track sample \n" + message);
                            }
                        } else {
                            switch (response.code()) {
                                case 404:
                                    progressDialog.dismiss();
                                    Toast.makeText(CovidFileActivity.this, "not found", Toast.LENGTH_SHORT).show();
                                    commonMethod.FailedScreen(CovidFileActivity.this, "not found");
                                    break;
                                case 500:
                                    progressDialog.dismiss();
                                    Toast.makeText(CovidFileActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                                    commonMethod.FailedScreen(CovidFileActivity.this, "server broken");

                                    break;
                                default:
                                    progressDialog.dismiss();
                                    Toast.makeText(CovidFileActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                                    commonMethod.FailedScreen(CovidFileActivity.this, "Please logout and login again!");

                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<M_FileSubmitCovid> call, Throwable t) {

                    Log.e("Test_ERROR", t.toString());
                    Toast.makeText(CovidFileActivity.this, "network failure :( inform the user and possibly retry)",
                            Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    commonMethod.FailedScreen(CovidFileActivity.this, "network failure ( Please check entry in Track sample.)");
                }
            });
        } else {
            // Standard endpoint for new entries.
            restClient.getService().getFinalFileSubmitCovid(auth, filesToUpload, filenames).enqueue(new Callback<M_FileSubmitCovid>() {
                @Override
                public void onResponse(Call<M_FileSubmitCovid> call, Response<M_FileSubmitCovid> response) {
                    try {
                        progressDialog.dismiss();
                        Log.e("Test_Res", "" + response.code());
                        if (response.isSuccessful()) {
                            boolean lst = response.body().getIsSuccess();
                            String message = response.body().getMessage();

                            if (lst) {
                                progressDialog.dismiss();
                                try {
                                    database.deleteTable();
                                    Utils.removeCovid(CovidFileActivity.this);
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(CovidFileActivity.this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);

                                    LayoutInflater inflater = getLayoutInflater();
                                    final View dialogView = inflater.inflate(R.layout.dialog_patient_details, null);
                                    builder.setView(dialogView);
                                    builder.setCancelable(false);

                                    TextView txtStatus = (TextView) dialogView.findViewById(R.id.txt_status);
                                    TextView txtPatientId = (TextView) dialogView.findViewById(R.id.txt_patient_id);
                                    TextView txtBalance = (TextView) dialogView.findViewById(R.id.txt_balance);
                                    Button btnBookTest = (Button) dialogView.findViewById(R.id.btn_book_test);
                                    Button btnOk = (Button) dialogView.findViewById(R.id.btn_ok);
                                    Button btnHome = (Button) dialogView.findViewById(R.id.btn_home);

                                    // The id from the response is shown as text, as in
                                    // callAPIFile.
                                    txtPatientId.setText("" + response.body().getResponseData().getPatientId());

                                    final AlertDialog dialog = builder.create();
                                    dialog.show();
                                    btnOk.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                Intent intent = new Intent(CovidFileActivity.this, MyOrdersActivity.class);
                                                intent.putExtra("FLAG", 12);
                                                startActivity(intent);
                                                finishAffinity();
                                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    btnHome.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                Intent intent = new Intent(CovidFileActivity.this, MainActivity.class);
                                                startActivity(intent);
                                                finishAffinity();
                                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    btnBookTest.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                Intent intent = new Intent(CovidFileActivity.this, DisplayActivity.class);
                                                intent.putExtra("POSITION", 2);
                                                intent.putExtra("OPEN_TYPE", 22);
                                                intent.putExtra("FLAG", 12);
                                                intent.putExtra("NAME", getResources().getString(R.string.nav_booktest));
                                                startActivity(intent);
                                                finishAffinity();
                                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    progressDialog.dismiss();
                                }

                            }
                            else {
                                Toast.makeText(CovidFileActivity.this, message, Toast.LENGTH_SHORT).show();
                                commonMethod.FailedScreen(CovidFileActivity.this, "Please check patient entry in Track sample \n" + message);

                            }
                        } else {
                            switch (response.code()) {
                                case 404:
                                    progressDialog.dismiss();
                                    Toast.makeText(CovidFileActivity.this, "not found", Toast.LENGTH_SHORT).show();
                                    commonMethod.FailedScreen(CovidFileActivity.this, "not found");
                                    break;
                                case 500:
                                    progressDialog.dismiss();
                                    Toast.makeText(CovidFileActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                                    commonMethod.FailedScreen(CovidFileActivity.this, "server broken");

                                    break;
                                default:
                                    progressDialog.dismiss();
                                    Toast.makeText(CovidFileActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                                    commonMethod.FailedScreen(CovidFileActivity.this, "Please logout and login again!");
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void onFailure(Call<M_FileSubmitCovid> call, Throwable t) {

                    Log.e("Test_ERROR", t.toString());
                    Toast.makeText(CovidFileActivity.this, "network failure :( inform the user and possibly retry)",
                            Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    commonMethod.FailedScreen(CovidFileActivity.this, "network failure :( inform the user and possibly retry)");

                }
            });
        }


    }

    //Multiple File Upload Functions
    private void callAPIFile14() {


        // Reads paths from the NameUri14 list and JSON keys from imageAPIKey by index. Each part
        // is named after the file name at the end of its path rather than after a built upload
        // name.
        JsonObject obj = new JsonObject();

        obj.addProperty("PatientId", patientId);
        MediaType MEDIA_TYPE;
        RequestBody requestFile;
        MEDIA_TYPE = MediaType.parse("");

        MultipartBody.Part[] filesToUpload = new MultipartBody.Part[NameUri14.size()];
        RequestBody filenames = null;
        int countPosition = (NameUri14.size());
        // countPosition is both the loop bound and the part index
        for (int i = 0; i < countPosition; i++) {
            countPosition--;
            File f = new File(NameUri14.get(i));
            String Keyset = NameUri14.get(countPosition);

            long file_size_original = f.length() / 1024;

            // Compression depends on size only here: anything of 300 KiB or more is re-encoded at
            // quality 50 and its size recomputed.
            if (file_size_original >= 300) {
                try {
                    f = new Compressor(this).setQuality(50).compressToFile(f);
                    file_size_original = f.length() / 1024;

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            RequestBody requestFile1 = RequestBody.create(MEDIA_TYPE, f);

            // The part name is the path segment after the last "/", e.g. "a.jpg" from
            // "/storage/emulated/0/DCIM/a.jpg".
            File_Name = NameUri14.get(i).substring(NameUri14.get(i).lastIndexOf("/") + 1);

            MultipartBody.Part body1 = MultipartBody.Part.createFormData(File_Name, File_Name, requestFile1);
            requestFile = requestFile1;
            MultipartBody.Part body = null;
            body = body1;
            filesToUpload[countPosition] = body;
            // The JSON key comes from imageAPIKey at the same index i as the path.
            obj.addProperty(imageAPIKey.get(i), File_Name);
            Log.e("Details123", obj.toString());
            if (countPosition == 0) {
                if (Rejected_FLAG == 1) {

                    // Rejected entries send obj alone; otherwise it is merged into detailsJSON as
                    // in callAPIFile.
                    filenames = RequestBody.create(MediaType.parse("text/plain"), obj.toString());
                } else {
                    if (detailsJSON.endsWith("}")) {
                        detailsJSON = detailsJSON.substring(0, detailsJSON.length() - 1);
                    }

                    String sub = obj.toString().substring(1);

                    String merged = detailsJSON + ',' + sub;
                    Log.e("Details123", merged);
                    filenames = RequestBody.create(MediaType.parse("text/plain"), merged.toString());
                }

            }
        }
        // Same endpoint choice and response handling as the other upload methods.
        if (Rejected_FLAG == 1) {

            restClient.getService().getFinalFileSubmitCovidRejected(auth, filesToUpload, filenames).enqueue(new Callback<M_FileSubmitCovid>() {
                @Override
                public void onResponse(Call<M_FileSubmitCovid> call, Response<M_FileSubmitCovid> response) {
                    try {
                        progressDialog.dismiss();
                        Log.e("Test_Res", "" + response.code());
                        if (response.isSuccessful()) {
                            boolean lst = response.body().getIsSuccess();
                            String message = response.body().getMessage();

                            if (lst) {
                                progressDialog.dismiss();
                                try {
                                    // Success clears stored picks as in the other upload methods.
                                    database.deleteTable();
                                    Utils.removeCovid(CovidFileActivity.this);
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(CovidFileActivity.this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
                                    LayoutInflater inflater = getLayoutInflater();
                                    final View dialogView = inflater.inflate(R.layout.dialog_patient_details, null);
                                    builder.setView(dialogView);
                                    builder.setCancelable(false);

                                    TextView txtStatus = (TextView) dialogView.findViewById(R.id.txt_status);
                                    TextView txtPatientId = (TextView) dialogView.findViewById(R.id.txt_patient_id);
                                    TextView txtBalance = (TextView) dialogView.findViewById(R.id.txt_balance);
                                    Button btnBookTest = (Button) dialogView.findViewById(R.id.btn_book_test);
                                    Button btnOk = (Button) dialogView.findViewById(R.id.btn_ok);
                                    Button btnHome = (Button) dialogView.findViewById(R.id.btn_home);

                                    if (Rejected_FLAG == 1) {
                                        txtPatientId.setText(patientId);
                                    } else {
                                        txtPatientId.setText(response.body().getResponseData().getPatientId());
                                    }

                                    final AlertDialog dialog = builder.create();
                                    dialog.show();
                                    btnOk.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                Intent intent = new Intent(CovidFileActivity.this, MyOrdersActivity.class);
                                                intent.putExtra("FLAG", 12);
                                                startActivity(intent);
                                                finishAffinity();
                                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                    btnHome.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                Intent intent = new Intent(CovidFileActivity.this, MainActivity.class);
                                                startActivity(intent);
                                                finishAffinity();
                                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    btnBookTest.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                Intent intent = new Intent(CovidFileActivity.this, DisplayActivity.class);
                                                intent.putExtra("POSITION", 2);
                                                intent.putExtra("OPEN_TYPE", 22);
                                                intent.putExtra("FLAG", 12);
                                                intent.putExtra("NAME", getResources().getString(R.string.nav_booktest));
                                                startActivity(intent);
                                                finishAffinity();
                                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    progressDialog.dismiss();
                                }
                            }
                            else {
                                Toast.makeText(CovidFileActivity.this, message, Toast.LENGTH_SHORT).show();
                                commonMethod.FailedScreen(CovidFileActivity.this, "Please check patient entry in Track sample \n" + message);
                            }
                        } else {
                            switch (response.code()) {
                                case 404:
                                    progressDialog.dismiss();
                                    Toast.makeText(CovidFileActivity.this, "not found", Toast.LENGTH_SHORT).show();
                                    commonMethod.FailedScreen(CovidFileActivity.this, "not found");
                                    break;
                                case 500:
                                    progressDialog.dismiss();
                                    Toast.makeText(CovidFileActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                                    commonMethod.FailedScreen(CovidFileActivity.this, "server broken");

                                    break;
                                default:
                                    progressDialog.dismiss();
                                    Toast.makeText(CovidFileActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                                    commonMethod.FailedScreen(CovidFileActivity.this, "Please logout and login again!");

                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<M_FileSubmitCovid> call, Throwable t) {

                    Log.e("Test_ERROR", t.toString());
                    Toast.makeText(CovidFileActivity.this, "network failure :( inform the user and possibly retry)",
                            Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    commonMethod.FailedScreen(CovidFileActivity.this, "network failure ( Please check entry in Track sample.)");
                }
            });
        } else {
            restClient.getService().getFinalFileSubmitCovid(auth, filesToUpload, filenames).enqueue(new Callback<M_FileSubmitCovid>() {
                @Override
                public void onResponse(Call<M_FileSubmitCovid> call, Response<M_FileSubmitCovid> response) {
                    try {
                        progressDialog.dismiss();
                        Log.e("Test_Res", "" + response.code());
                        if (response.isSuccessful()) {
                            boolean lst = response.body().getIsSuccess();
                            String message = response.body().getMessage();

                            if (lst) {
                                progressDialog.dismiss();
                                try {
                                    database.deleteTable();
                                    Utils.removeCovid(CovidFileActivity.this);
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(CovidFileActivity.this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);

                                    LayoutInflater inflater = getLayoutInflater();
                                    final View dialogView = inflater.inflate(R.layout.dialog_patient_details, null);
                                    builder.setView(dialogView);
                                    builder.setCancelable(false);

                                    TextView txtStatus = (TextView) dialogView.findViewById(R.id.txt_status);
                                    TextView txtPatientId = (TextView) dialogView.findViewById(R.id.txt_patient_id);
                                    TextView txtBalance = (TextView) dialogView.findViewById(R.id.txt_balance);
                                    Button btnBookTest = (Button) dialogView.findViewById(R.id.btn_book_test);
                                    Button btnOk = (Button) dialogView.findViewById(R.id.btn_ok);
                                    Button btnHome = (Button) dialogView.findViewById(R.id.btn_home);

                                    txtPatientId.setText("" + response.body().getResponseData().getPatientId());

                                    final AlertDialog dialog = builder.create();
                                    dialog.show();
                                    btnOk.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                Intent intent = new Intent(CovidFileActivity.this, MyOrdersActivity.class);
                                                intent.putExtra("FLAG", 12);
                                                startActivity(intent);
                                                finishAffinity();
                                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    btnHome.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                Intent intent = new Intent(CovidFileActivity.this, MainActivity.class);
                                                startActivity(intent);
                                                finishAffinity();
                                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    btnBookTest.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                Intent intent = new Intent(CovidFileActivity.this, DisplayActivity.class);
                                                intent.putExtra("POSITION", 2);
                                                intent.putExtra("OPEN_TYPE", 22);
                                                intent.putExtra("FLAG", 12);
                                                intent.putExtra("NAME", getResources().getString(R.string.nav_booktest));
                                                startActivity(intent);
                                                finishAffinity();
                                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    progressDialog.dismiss();
                                }

                            }
                            else {
                                Toast.makeText(CovidFileActivity.this, message, Toast.LENGTH_SHORT).show();
                                commonMethod.FailedScreen(CovidFileActivity.this, "Please check patient entry in Track sample \n" + message);

                            }
                        } else {
                            switch (response.code()) {
                                case 404:
                                    progressDialog.dismiss();
                                    Toast.makeText(CovidFileActivity.this, "not found", Toast.LENGTH_SHORT).show();
                                    commonMethod.FailedScreen(CovidFileActivity.this, "not found");
                                    break;
                                case 500:
                                    progressDialog.dismiss();
                                    Toast.makeText(CovidFileActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                                    commonMethod.FailedScreen(CovidFileActivity.this, "server broken");

                                    break;
                                default:
                                    progressDialog.dismiss();
                                    Toast.makeText(CovidFileActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                                    commonMethod.FailedScreen(CovidFileActivity.this, "Please logout and login again!");
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void onFailure(Call<M_FileSubmitCovid> call, Throwable t) {

                    Log.e("Test_ERROR", t.toString());
                    Toast.makeText(CovidFileActivity.this, "network failure :( inform the user and possibly retry)",
                            Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    commonMethod.FailedScreen(CovidFileActivity.this, "network failure :( inform the user and possibly retry)");
                }
            });
        }


    }

    //Correctly set Upload Buttons
    private void setUploadButton() {
        // Looks up every slot view and attaches the click handlers. Slots 1 and 6 always use the
        // sheet through uploadFile; slots 2 to 5 use the launcher sheet on API 33 and above and
        // the legacy handlers below it.
        btn_upload_file_covid1_upload = (Button) findViewById(R.id.btn_upload_file_covid1_upload);
        btn_upload_file_covid2_upload = (Button) findViewById(R.id.btn_upload_file_covid2_upload);
        btn_upload_file_covid3_upload = (Button) findViewById(R.id.btn_upload_file_covid3_upload);
        btn_upload_file_covid4_upload = (Button) findViewById(R.id.btn_upload_file_covid4_upload);
        btn_upload_file_covid5_upload = (Button) findViewById(R.id.btn_upload_file_covid5_upload);
        btn_upload_file_covid6_upload = (Button) findViewById(R.id.btn_upload_file_covid6_upload);
        btn_upload_file_covid1 = (Button) findViewById(R.id.btn_upload_file_covid1);
        file_name_covid1 = (TextView) findViewById(R.id.file_name_covid1);
        btn_upload_file_covid1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A slot that already has a pick shows "Edit Files"; replacing it needs a
                // confirmation, and Cancel leaves FLAG_TV and the pick untouched.
                if (btn_upload_file_covid1.getText().equals("Edit Files")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CovidFileActivity.this);
                    builder.setTitle("Edit File Upload")
                            .setMessage("Are you sure want to edit? ")
                            .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // FLAG_TV has to be set before uploadFile, because the sheet
                                    // hands it to sessionManager when a source is chosen.
                                    FLAG_TV = 1;
                                    uploadFile();
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            })
                            .setCancelable(false)
                            .show();
                } else {
                    FLAG_TV = 1;
                    uploadFile();
                }
            }
        });

        // Slots 2 to 5 ask for no confirmation in these handlers; on legacy levels AdharFront and
        // its siblings add it.
        btn_upload_file_covid2 = (Button) findViewById(R.id.btn_upload_file_covid2);
        file_name_covid2 = (TextView) findViewById(R.id.file_name_covid2);

        btn_upload_file_covid2.setOnClickListener(view -> {
            // API 33 and above use openOptionDialog13, which passes the slot as an ImageType and
            // skips the "Edit Files" confirmation.
            if (Build.VERSION.SDK_INT >= 33) {
                Log.d("TEST", "onClick: Camera for 13");
                openOptionDialog13(ImageType.ADHAR_FRONT);
            } else {
                AdharFront();
            }
        });

        btn_upload_file_covid3 = (Button) findViewById(R.id.btn_upload_file_covid3);
        file_name_covid3 = (TextView) findViewById(R.id.file_name_covid3);

        btn_upload_file_covid3.setOnClickListener(view -> {
            if (Build.VERSION.SDK_INT >= 33) {
                Log.d("TEST", "onClick: Camera for 13");
                openOptionDialog13(ImageType.ADHAR_BACK);
            } else {
                AdharBack();
            }
        });

        btn_upload_file_covid4 = (Button) findViewById(R.id.btn_upload_file_covid4);
        file_name_covid4 = (TextView) findViewById(R.id.file_name_covid4);

        btn_upload_file_covid4.setOnClickListener(view -> {
            if (Build.VERSION.SDK_INT >= 33) {
                Log.d("TEST", "onClick: Camera for 13");
                openOptionDialog13(ImageType.COVID_FRONT);
            } else {
                ICRMFront();
            }
        });

        btn_upload_file_covid5 = (Button) findViewById(R.id.btn_upload_file_covid5);
        file_name_covid5 = (TextView) findViewById(R.id.file_name_covid5);

        btn_upload_file_covid5.setOnClickListener(view -> {
            if (Build.VERSION.SDK_INT >= 33) {
                Log.d("TEST", "onClick: Camera for 13");
                openOptionDialog13(ImageType.COVID_BACK);
            } else {
                ICRMBack();
            }
        });

        btn_upload_file_covid6 = (Button) findViewById(R.id.btn_upload_file_covid6);
        file_name_covid6 = (TextView) findViewById(R.id.file_name_covid6);
        btn_upload_file_covid6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same confirm-then-pick flow as slot 1, with FLAG_TV 6.
                if (btn_upload_file_covid6.getText().equals("Edit Files")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CovidFileActivity.this);
                    builder.setTitle("Edit File Upload")
                            .setMessage("Are you sure want to edit? ")
                            .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    FLAG_TV = 6;
                                    uploadFile();
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            })
                            .setCancelable(false)
                            .show();
                } else {
                    FLAG_TV = 6;
                    uploadFile();
                }
            }
        });
    }

    /**
     * Shows the same sheet layout as openOptionDialog, but only the image and camera rows get
     * listeners here, and each passes the ImageType on instead of leaving the slot to FLAG_TV.
     */
    private void openOptionDialog13(ImageType imageType) {
        try {
            View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog_covid, null);
            BottomSheetDialog dialog = new BottomSheetDialog(this);
            dialog.setContentView(sheetView);
            LinearLayout llDocs = (LinearLayout) sheetView.findViewById(R.id.ll_pick_docs);
            LinearLayout llImage = (LinearLayout) sheetView.findViewById(R.id.ll_pick_image);
            LinearLayout llCamera = (LinearLayout) sheetView.findViewById(R.id.ll_pick_camera);

            llImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // FLAG_TV is still stored, though the launcher callbacks pick the slot from
                    // currentRequest.
                    sessionManager.createCovid(FLAG_TV);
                    openGallery13(imageType);
                    // The sheet is dismissed after the launch call, which only queues the picker.
                    dialog.dismiss();
                }
            });
            llCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sessionManager.createCovid(FLAG_TV);
                    Log.d("TEST", "onClick: Camera for 13");
                    openCamera13(imageType);
                    dialog.dismiss();
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openGallery13(ImageType imageType) {
        // Stored before launching, because the gallery callback reads it to choose the slot.
        currentRequest = imageType;
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.TITLE, "GDFImg");
        // Inserts an empty MediaStore image row titled "GDFImg" and passes it as EXTRA_OUTPUT; the
        // callback reads the pick from the result data, not from this row.
        uri_for_gallery = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        // ACTION_PICK_IMAGES is the system photo picker added in API 33, the only level on which
        // this method is reached.
        Intent i = new Intent(MediaStore.ACTION_PICK_IMAGES);
        i.putExtra(MediaStore.EXTRA_OUTPUT, uri_for_gallery);
        launcher_for_gallery.launch(i);
    }


    /**
     * Legacy path for slot 2: confirms first when the slot already shows "Edit Files", then sets
     * FLAG_TV to 2 and goes through uploadFile's permission check to the sheet.
     */
    private void AdharFront() {
        if (btn_upload_file_covid2.getText().equals("Edit Files")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Edit File Upload")
                    .setMessage("Are you sure want to edit? ")
                    .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            FLAG_TV = 2;
                            uploadFile();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    })
                    .setCancelable(false)
                    .show();
        } else {
            FLAG_TV = 2;
            uploadFile();
        }

    }

    /**
     * Same flow for slot 3, with FLAG_TV 3.
     */
    private void AdharBack() {
        if (btn_upload_file_covid3.getText().equals("Edit Files")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Edit File Upload")
                    .setMessage("Are you sure want to edit? ")
                    .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            FLAG_TV = 3;
                            uploadFile();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    })
                    .setCancelable(false)
                    .show();
        } else {
            FLAG_TV = 3;
            uploadFile();
        }
    }

    /**
     * Same flow for slot 4, with FLAG_TV 4.
     */
    private void ICRMFront() {
        if (btn_upload_file_covid4.getText().equals("Edit Files")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Edit File Upload")
                    .setMessage("Are you sure want to edit? ")
                    .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            FLAG_TV = 4;
                            uploadFile();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    })
                    .setCancelable(false)
                    .show();
        } else {
            FLAG_TV = 4;
            uploadFile();
        }

    }

    /**
     * Same flow for slot 5, with FLAG_TV 5.
     */
    private void ICRMBack() {
        if (btn_upload_file_covid5.getText().equals("Edit Files")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Edit File Upload")
                    .setMessage("Are you sure want to edit? ")
                    .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            FLAG_TV = 5;
                            uploadFile();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    })
                    .setCancelable(false)
                    .show();
        } else {
            FLAG_TV = 5;
            uploadFile();
        }

    }

    /**
     * Slot of the pending API 33 pick, set by openGallery13 or openCamera13 just before launch;
     * while it is null no branch in the callbacks matches and nothing is registered.
     */
    ImageType currentRequest;

    /**
     * Slots 2 to 5 on the launcher path: ADHAR_FRONT is slot 2 with AdharFrontSideFiles,
     * ADHAR_BACK slot 3 with AdharBackSideFiles, COVID_FRONT slot 4 with TRFFrontSideFiles,
     * COVID_BACK slot 5 with TRFBackSideFiles.
     */
    enum ImageType {
        ADHAR_FRONT,
        ADHAR_BACK,
        COVID_FRONT,
        COVID_BACK
    }

    /**
     * Stores the slot, inserts an empty MediaStore image row titled "GDLImg" and has the camera
     * write the photo into it; the camera callback then reads that row's file path.
     */
    public void openCamera13(ImageType imageType) {
        currentRequest = imageType;
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.TITLE, "GDLImg");
        uri_for_camera = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        i.putExtra(MediaStore.EXTRA_OUTPUT, uri_for_camera);
        launcher_for_camera13.launch(i);
    }


    /**
     * Checks READ_MEDIA_IMAGES; when it is granted the flow goes straight to the camera check,
     * otherwise the request launcher asks and its callback continues to the camera check.
     */
    public void requestPermissionStorageImages() {
        int status =
                ContextCompat.checkSelfPermission(
                        this,
                        required_permission[0]
                );
        if (status == PackageManager.PERMISSION_GRANTED) {
            is_storage_image_permitted = true;
            requestPermissionCameraAccess();
        } else {
            request_permission_launcher_store_images.launch(required_permission[0]);
        }
    }

    /**
     * Sets is_camera_access_permitted when CAMERA is already granted, otherwise asks through
     * request_permission_launcher_camera_access.
     */
    public void requestPermissionCameraAccess() {
        int status =
                ContextCompat.checkSelfPermission(
                        this,
                        required_permission[1]
                );
        if (status == PackageManager.PERMISSION_GRANTED) {
            is_camera_access_permitted = true;
        } else {
            request_permission_launcher_camera_access.launch(required_permission[1]);
        }
    }

    //PopUp Dialog Opening Functions
    private void uploadFile() {
        // Below API 33 the pick dialog opens only when WRITE_EXTERNAL_STORAGE is already granted. Otherwise the
        // method asks for it with request code 150 and returns, and the user must tap the slot
        // again after granting.
        try {
            // The CAMERA request is fired without waiting: requestPermissions returns at once and
            // the storage check below runs in the same call.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

            }
            // Starts at 0, the value of PERMISSION_GRANTED, so a check that throws counts as
            // granted.
            int result = 0;
            try {
                result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // API 33 and above skip this request and always open the sheet.
            if (result != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < 33) {
                try {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Reached with the write permission granted, or on API 33 and above.
                openOptionDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void openOptionDialog() {
        // Bottom sheet with three sources. Documents and gallery store FLAG_TV through
        // sessionManager before starting their picker; the camera row leaves that to openCamera,
        // which stores the slot together with the capture path.
        View sheetView = this.getLayoutInflater().inflate(R.layout.bottom_sheet_dialog_covid, null);
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(sheetView);
        LinearLayout llDocs = (LinearLayout) sheetView.findViewById(R.id.ll_pick_docs);
        LinearLayout llImage = (LinearLayout) sheetView.findViewById(R.id.ll_pick_image);
        LinearLayout llCamera = (LinearLayout) sheetView.findViewById(R.id.ll_pick_camera);


        // The documents row is wired only on this legacy sheet.
        llDocs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sessionManager.createCovid(FLAG_TV);
                uploadDocumentsAndImage(1);
                dialog.dismiss();
            }
        });
        llImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sessionManager.createCovid(FLAG_TV);
                uploadDocumentsAndImage(2);
                dialog.dismiss();
            }
        });
        llCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    private void openCamera() {
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // setImageUri has to run before getImagePath below, since it chooses the file and sets
        // imgPath; every later getImagePath call in this method returns that same path.
        i.putExtra(MediaStore.EXTRA_OUTPUT, setImageUri());

        // The slot's row as it stands, put back if the capture is cancelled.
        rowBeforeCamera = database.Exists(FLAG_TV - 1) ? database.getSingle(FLAG_TV - 1) : null;
        // Slots 2 to 5 write row FLAG_TV - 1 with the target path before the camera starts, so
        // checkPreLinks finds the photo path even if this activity is recreated meanwhile; slots 1
        // and 6 keep no row.
        if (FLAG_TV == 2) {
            if (database.Exists(1)) {
                database.updateLink(1, getImagePath(), "AdharFrontSideFiles");
            } else {
                database.insertTestDetails(new M_CovidOffline(1, getImagePath(), "AdharFrontSideFiles"));
            }
        } else if (FLAG_TV == 3) {
            if (database.Exists(2)) {
                database.updateLink(2, getImagePath(), "AdharBackSideFiles");
            } else {
                database.insertTestDetails(new M_CovidOffline(2, getImagePath(), "AdharBackSideFiles"));
            }
        } else if (FLAG_TV == 4) {
            if (database.Exists(3)) {
                database.updateLink(3, getImagePath(), "TRFFrontSideFiles");
            } else {
                database.insertTestDetails(new M_CovidOffline(3, getImagePath(), "TRFFrontSideFiles"));
            }
        } else if (FLAG_TV == 5) {
            if (database.Exists(4)) {
                database.updateLink(4, getImagePath(), "TRFBackSideFiles");
            } else {
                database.insertTestDetails(new M_CovidOffline(4, getImagePath(), "TRFBackSideFiles"));
            }
        }

        // onActivityResult takes the captured file's path from Utils.getPathCovid and the slot
        // from Utils.getCovidFlag.
        sessionManager.createCovid1(FLAG_TV, getImagePath());

        // Legacy request with CAPTURE_IMAGE_REQUEST; the result comes back to onActivityResult.
        startActivityForResult(i, CAPTURE_IMAGE_REQUEST);
    }
    /**
     * Creates an empty .jpg in the app's external Pictures directory; createTempFile inserts a
     * generated number between the timestamp prefix and the suffix, so two calls in the same
     * second still get different files. The path is kept in mCurrentPhotoPath.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }
    public Uri setImageUri() {
        // Store image in dcim
        File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/", "image" + System.currentTimeMillis() / 1000 + ".jpg");
        Uri imgUri = Uri.fromFile(file);
        this.imgPath = file.getAbsolutePath();
        return imgUri;
    }

    /**
     * Null until setImageUri has run in this instance.
     */
    public String getImagePath() {

        return imgPath;
    }

    /**
     * Removes every other upload name that maps to the same category as current, so a slot keeps
     * only its latest pick.
     */
    private void dropOtherNames(String current) {
        // Example: slot 2 first holds "U_AdharFrontSideFiles_2.jpg"; a later PDF pick adds
        // "U_AdharFrontSideFiles_2.pdf", and this call removes the .jpg name from NameKey and
        // NameUri. A name with no category returns at once.
        String category = NameKey.get(current);
        if (category == null) {
            return;
        }
        // Iterates over a copy of the keys so removing entries does not disturb the loop.
        for (String name : new ArrayList<>(NameKey.keySet())) {
            if (!name.equals(current) && category.equals(NameKey.get(name))) {
                NameKey.remove(name);
                NameUri.remove(name);
            }
        }
    }
    //PopUp Dialog Opening Functions
    private void uploadDocumentsAndImage(int option) {
        try {
            if(option==1){
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("application/*");
                startActivityForResult(intent, SELECT_DOCS);
            }else{
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i,SELECT_IMAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Uploading and correctly set button functionalities
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // super runs first so androidx can deliver results meant for its registered launchers.
        super.onActivityResult(requestCode, resultCode, intent);
        // The slot comes from Utils.getCovidFlag rather than the field's current value, so the
        // result is filed under the slot recorded when the source was chosen.
        FLAG_TV = Utils.getCovidFlag(CovidFileActivity.this);
        try {
            // Gallery pick: the file path comes from the MediaStore DATA column, and slots 2 to 5
            // are also written to their stored row.
            if (requestCode == SELECT_IMAGE) {
                try {

                    if (resultCode == RESULT_OK) {
                        Uri uri = intent.getData();

                        // No Uri in the result means nothing is registered.
                        if (uri != null) {
                            String[] filePathColumn = { MediaStore.Images.Media.DATA };

                            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                            cursor.moveToFirst();

                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            String filePath = cursor.getString(columnIndex);
                            cursor.close();
                            // Example: "/storage/emulated/0/DCIM/a.png" gives File_Ext ".png" and
                            // File_Name "a.png".
                            String file_Ex  = filePath.substring(filePath.lastIndexOf(".") + 1);
                            String file_name  = filePath.substring(filePath.lastIndexOf("/") + 1);
                            Log.e("GetEXT", file_Ex);
                            File_Ext = "."+file_Ex;
                            File_Name = file_name;
                            // Slot 1 keeps its pick only in the maps; no row is written for it.
                            if (FLAG_TV == 1) {
                                file_name_covid1.setText(filePath.substring(filePath.lastIndexOf("/") + 1));
                                btn_upload_file_covid1.setText("Edit Files");
                                f1 = UniqueId + "_PrescriptonFiles_" + "1" + File_Ext;
                                TrackUpload.put("PrescriptonFiles", true);
                                NameUri.put(f1, Uri.parse(filePath));
                                NameKey.put(f1, "PrescriptonFiles");
                            } else if (FLAG_TV == 2) {
                                f1 = UniqueId + "_AdharFrontSideFiles_" + "2" + File_Ext;
                                TrackUpload.put("AdharFrontSideFiles", true);
                                file_name_covid2.setText(filePath.substring(filePath.lastIndexOf("/") + 1));
                                btn_upload_file_covid2.setText("Edit Files");
                                NameUri.put(f1, Uri.parse(filePath));
                                NameKey.put(f1, "AdharFrontSideFiles");
                                // Slots 2 to 5 are mirrored into stored rows 1 to 4, with row =
                                // FLAG_TV - 1. checkPreLinks puts these rows back into the maps
                                // after every result.
                                if (database.Exists(1)) {
                                    database.updateLink(1, filePath, "AdharFrontSideFiles");
                                } else {
                                    database.insertTestDetails(new M_CovidOffline(1, filePath, "AdharFrontSideFiles"));
                                }
                            } else if (FLAG_TV == 3) {
                                f1 = UniqueId + "_AdharBackSideFiles_" + "3" + File_Ext;
                                TrackUpload.put("AdharBackSideFiles", true);
                                file_name_covid3.setText(filePath.substring(filePath.lastIndexOf("/") + 1));
                                btn_upload_file_covid3.setText("Edit Files");
                                NameUri.put(f1, Uri.parse(filePath));
                                NameKey.put(f1, "AdharBackSideFiles");
                                if (database.Exists(2)) {
                                    database.updateLink(2, filePath, "AdharBackSideFiles");
                                } else {
                                    database.insertTestDetails(new M_CovidOffline(2, filePath, "AdharBackSideFiles"));
                                }
                            } else if (FLAG_TV == 4) {
                                f1 = UniqueId + "_TRFFrontSideFiles_" + "4" + File_Ext;
                                TrackUpload.put("TRFFrontSideFiles", true);
                                file_name_covid4.setText(filePath.substring(filePath.lastIndexOf("/") + 1));
                                btn_upload_file_covid4.setText("Edit Files");
                                NameUri.put(f1, Uri.parse(filePath));
                                NameKey.put(f1, "TRFFrontSideFiles");
                                if (database.Exists(3)) {
                                    database.updateLink(3, filePath, "TRFFrontSideFiles");
                                } else {
                                    database.insertTestDetails(new M_CovidOffline(3, filePath, "TRFFrontSideFiles"));
                                }
                            } else if (FLAG_TV == 5) {
                                f1 = UniqueId + "_TRFBackSideFiles_" + "5" + File_Ext;
                                TrackUpload.put("TRFBackSideFiles", true);
                                file_name_covid5.setText(filePath.substring(filePath.lastIndexOf("/") + 1));
                                btn_upload_file_covid5.setText("Edit Files");
                                NameUri.put(f1, Uri.parse(filePath));
                                NameKey.put(f1, "TRFBackSideFiles");
                                if (database.Exists(4)) {
                                    database.updateLink(4, filePath, "TRFBackSideFiles");
                                } else {
                                    database.insertTestDetails(new M_CovidOffline(4, filePath, "TRFBackSideFiles"));
                                }
                            }  else if (FLAG_TV == 6) {
                                // Slot 6, like slot 1, has no stored row.
                                f1 = UniqueId + "_VialFiles_" + "6" + File_Ext;
                                TrackUpload.put("VialFile", true);
                                file_name_covid6.setText(filePath.substring(filePath.lastIndexOf("/") + 1));
                                btn_upload_file_covid6.setText("Edit Files");
                                NameUri.put(f1, Uri.parse(filePath));
                                NameKey.put(f1, "VialFile");
                            }
                            // Runs after the maps hold the new name, so only older names of the
                            // same category are removed.
                            dropOtherNames(f1);
                            File_Path = filePath;
                            Log.e("FilePath", filePath);
                        }
                    }
                } catch (Exception e) {
                    // Any failure in this branch, including a null DATA path reaching substring,
                    // ends here with a toast.
                    Toast.makeText(this, "Unable to read the selected image", Toast.LENGTH_SHORT).show();
                    Log.e("Test", "" + e.getMessage());
                    e.printStackTrace();
                }
            } else if(requestCode == SELECT_DOCS){
                // Document pick: the upload uses the local path from Utils.documentPath, while the
                // label shows the provider's display name. No stored row is written for any slot
                // on this path.
                try{
                    if (resultCode == RESULT_OK) {
                        Uri uri = intent.getData();
                        String uriString = uri.getPath();
                        File myFile = new File(uriString);
                        long myFileSize_ = myFile.length();
                        Log.e("Path", myFile.getAbsolutePath() + " " + uriString);
                        String displayName = null;
                        String path1 = intent.getData().getPath();
                        // The document's own file, rebuilt from its id, or a copy of it in the
                        // cache directory.
                        String file_path = Utils.documentPath(CovidFileActivity.this, uri, "doc_" + System.currentTimeMillis());
                        Log.e("Path", file_path);

                        if (uri.toString().startsWith("content://")) {
                            Cursor cursor = null;
                            try {
                                cursor = getContentResolver().query(uri, null, null, null, null);
                                if (cursor != null && cursor.moveToFirst()) {
                                    displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));

                                }
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        } else if (uri.toString().startsWith("file://")) {
                            displayName = myFile.getName();

                        }
                        // Example: display name "report.pdf" gives File_Ext ".pdf". Any other
                        // scheme leaves displayName null, so this line throws into the catch
                        // below.
                        String Ext = displayName.substring(displayName.lastIndexOf(".") + 1);
                        File_Ext = "."+Ext;
                        Log.e("GetEXT", File_Ext+" "+displayName);

                        File_Name = displayName;

                        // Besides the label and "Edit Files", document picks also set the slot's
                        // second button text.
                        if (FLAG_TV == 1) {
                            file_name_covid1.setText(displayName);
                            btn_upload_file_covid1_upload.setText("Please Upload file");
                            btn_upload_file_covid1.setText("Edit Files");
                            f1 = UniqueId + "_PrescriptonFiles_" + "1" + File_Ext;
                            TrackUpload.put("PrescriptonFiles", true);
                            NameUri.put(f1, Uri.parse(file_path));
                            NameKey.put(f1, "PrescriptonFiles");
                        } else if (FLAG_TV == 2) {
                            f1 = UniqueId + "_AdharFrontSideFiles_" + "2" + File_Ext;
                            TrackUpload.put("AdharFrontSideFiles", true);
                            file_name_covid2.setText(displayName);
                            btn_upload_file_covid2_upload.setText("Please Upload file");
                            btn_upload_file_covid2.setText("Edit Files");
                            NameUri.put(f1, Uri.parse(file_path));
                            NameKey.put(f1, "AdharFrontSideFiles");
                        } else if (FLAG_TV == 3) {
                            f1 = UniqueId + "_AdharBackSideFiles_" + "3" + File_Ext;
                            TrackUpload.put("AdharBackSideFiles", true);
                            file_name_covid3.setText(displayName);
                            btn_upload_file_covid3_upload.setText("Please Upload file");
                            btn_upload_file_covid3.setText("Edit Files");
                            NameUri.put(f1, Uri.parse(file_path));
                            NameKey.put(f1, "AdharBackSideFiles");
                        } else if (FLAG_TV == 4) {
                            f1 = UniqueId + "_TRFFrontSideFiles_" + "4" + File_Ext;
                            TrackUpload.put("TRFFrontSideFiles", true);
                            file_name_covid4.setText(displayName);
                            btn_upload_file_covid4_upload.setText("Please Upload file");
                            btn_upload_file_covid4.setText("Edit Files");
                            NameUri.put(f1, Uri.parse(file_path));
                            NameKey.put(f1, "TRFFrontSideFiles");
                        } else if (FLAG_TV == 5) {
                            f1 = UniqueId + "_TRFBackSideFiles_" + "5" + File_Ext;
                            TrackUpload.put("TRFBackSideFiles", true);
                            file_name_covid5.setText(displayName);
                            btn_upload_file_covid5_upload.setText("Please Upload file");
                            btn_upload_file_covid5.setText("Edit Files");
                            NameUri.put(f1, Uri.parse(file_path));
                            NameKey.put(f1, "TRFBackSideFiles");
                        }else if (FLAG_TV == 6) {
                            f1 = UniqueId + "_VialFiles_" + "6" + File_Ext;
                            TrackUpload.put("VialFile", true);
                            file_name_covid6.setText(displayName);
                            btn_upload_file_covid6_upload.setText("Please Upload file");
                            btn_upload_file_covid6.setText("Edit Files");
                            NameUri.put(f1, Uri.parse(file_path));
                            NameKey.put(f1, "VialFile");
                        }
                        // As with image picks, older names of the slot's category are removed.
                        dropOtherNames(f1);
                        File_Path= file_path;

                        Log.e("FilePath", file_path + "\n" + uriString);
                    }
                }catch (Exception e) {
                    Log.e("Test", "" + e.getMessage());
                    e.printStackTrace();
                }
            }
            else if (requestCode == CAPTURE_IMAGE_REQUEST && resultCode == RESULT_OK) {
                // Successful capture: the path stored by openCamera comes back here and is
                // registered like a gallery pick, rewriting the slot's row with that same path.
                String imgFilePath = Utils.getPathCovid(this);
                Log.e("imgFilePath", imgFilePath);
                // Example: a capture to ".../DCIM/image<seconds>.jpg" gives File_Ext ".jpg" and
                // File_Name "image<seconds>.jpg".
                String Ext = imgFilePath.substring(imgFilePath.lastIndexOf(".") + 1);
                Log.e("GetEXT", Ext);
                File_Ext = "."+Ext;
                File_Name = imgFilePath.substring(imgFilePath.lastIndexOf("/") + 1);
                if (FLAG_TV == 1) {
                    file_name_covid1.setText(imgFilePath.substring(imgFilePath.lastIndexOf("/") + 1));
                    btn_upload_file_covid1.setText("Edit Files");
                    f1 = UniqueId + "_PrescriptonFiles_" + "1" + File_Ext;
                    TrackUpload.put("PrescriptonFiles", true);
                    NameUri.put(f1, Uri.parse(imgFilePath));
                    NameKey.put(f1, "PrescriptonFiles");
                } else if (FLAG_TV == 2) {
                    f1 = UniqueId + "_AdharFrontSideFiles_" + "2" + File_Ext;
                    TrackUpload.put("AdharFrontSideFiles", true);
                    file_name_covid2.setText(imgFilePath.substring(imgFilePath.lastIndexOf("/") + 1));
                    btn_upload_file_covid2.setText("Edit Files");
                    NameUri.put(f1, Uri.parse(imgFilePath));
                    NameKey.put(f1, "AdharFrontSideFiles");

                    if (database.Exists(1)) {
                        database.updateLink(1, imgFilePath, "AdharFrontSideFiles");
                    } else {
                        database.insertTestDetails(new M_CovidOffline(1, imgFilePath, "AdharFrontSideFiles"));
                    }
                } else if (FLAG_TV == 3) {
                    f1 = UniqueId + "_AdharBackSideFiles_" + "3" + File_Ext;
                    TrackUpload.put("AdharBackSideFiles", true);
                    file_name_covid3.setText(imgFilePath.substring(imgFilePath.lastIndexOf("/") + 1));
                    btn_upload_file_covid3.setText("Edit Files");
                    NameUri.put(f1, Uri.parse(imgFilePath));
                    NameKey.put(f1, "AdharBackSideFiles");
                    if (database.Exists(2)) {
                        database.updateLink(2, imgFilePath, "AdharBackSideFiles");
                    } else {
                        database.insertTestDetails(new M_CovidOffline(2, imgFilePath, "AdharBackSideFiles"));
                    }
                } else if (FLAG_TV == 4) {
                    f1 = UniqueId + "_TRFFrontSideFiles_" + "4"+ File_Ext;
                    TrackUpload.put("TRFFrontSideFiles", true);
                    file_name_covid4.setText(imgFilePath.substring(imgFilePath.lastIndexOf("/") + 1));
                    btn_upload_file_covid4.setText("Edit Files");
                    NameUri.put(f1, Uri.parse(imgFilePath));
                    NameKey.put(f1, "TRFFrontSideFiles");
                    if (database.Exists(3)) {
                        database.updateLink(3, imgFilePath, "TRFFrontSideFiles");
                    } else {
                        database.insertTestDetails(new M_CovidOffline(3, imgFilePath, "TRFFrontSideFiles"));
                    }
                } else if (FLAG_TV == 5) {
                    f1 = UniqueId + "_TRFBackSideFiles_" + "5"+ File_Ext;
                    TrackUpload.put("TRFBackSideFiles", true);
                    file_name_covid5.setText(imgFilePath.substring(imgFilePath.lastIndexOf("/") + 1));
                    btn_upload_file_covid5.setText("Edit Files");
                    NameUri.put(f1, Uri.parse(imgFilePath));
                    NameKey.put(f1, "TRFBackSideFiles");
                    if (database.Exists(4)) {
                        database.updateLink(4, imgFilePath, "TRFBackSideFiles");
                    } else {
                        database.insertTestDetails(new M_CovidOffline(4, imgFilePath, "TRFBackSideFiles"));
                    }

                } else if (FLAG_TV == 6) {
                    f1 = UniqueId + "_VialFiles_" + "6"+ File_Ext;
                    TrackUpload.put("VialFile", true);
                    file_name_covid6.setText(imgFilePath.substring(imgFilePath.lastIndexOf("/") + 1));
                    btn_upload_file_covid6.setText("Edit Files");
                    NameUri.put(f1, Uri.parse(imgFilePath));
                    NameKey.put(f1, "VialFile");
                }
                dropOtherNames(f1);
                File_Path = imgFilePath;

                Log.e("FilePath", imgFilePath);
            } else if (requestCode == CAPTURE_IMAGE_REQUEST && FLAG_TV > 1 && FLAG_TV < 6) {
                // A cancelled capture: the row openCamera wrote for the slot goes back to what it
                // was, so checkPreLinks below finds no photo that was never taken.
                if (rowBeforeCamera != null) {
                    database.updateLink(FLAG_TV - 1, rowBeforeCamera.getPath(), rowBeforeCamera.getName());
                } else {
                    database.delete(FLAG_TV - 1);
                }
            } else {
                // Every other result, including a cancelled capture for slot 1 or 6, is handed to
                // IntentIntegrator, which returns null for request codes other than its own, so
                // nothing is shown for those.
                IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
                if (scanResult != null) {
                    if (scanResult.getContents() == null) {
                        Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, "Scanned: " + scanResult.getContents(), Toast.LENGTH_LONG).show();
                    }
                }
            }

        } catch (Exception e) {
            Log.e("Test", "" + e.getMessage());
            e.printStackTrace();
        }
        // Runs after every result, even when a branch threw, so slots 2 to 5 are rebuilt from the
        // table each time.
        checkPreLinks();
    }

    /**
     * Puts the picks of stored rows 1 to 4, which are slots 2 to 5, back into NameUri, NameKey and
     * TrackUpload. Labels and "Edit Files" texts are reset from the stored paths. Picks with no
     * stored row (slots 1 and 6, documents) stay in the maps. TrackUpload loses its other category
     * keys entirely instead of holding false for them.
     */
    private void checkPreLinks() {
        M_CovidOffline m_covidOffline = new M_CovidOffline();
        // Cleared before the stored rows are read, so after this call only categories of existing
        // rows 1 to 4 have entries.
        TrackUpload.clear();
        if (database.Exists(1)) {
            // Example: row 1 with path "/storage/emulated/0/DCIM/a.jpg" gives upload name UniqueId
            // + "_AdharFrontSideFiles_2.jpg" and label "a.jpg", the same name the original pick
            // produced, so the put replaces the entry instead of adding a second one.
            String Path = database.getSingle(1).getPath();
            Log.e("imgFilePath", Path);
            String Ext = Path.substring(Path.lastIndexOf(".") + 1);
            Log.e("GetEXT", Ext);
            // File_Ext and File_Name are overwritten for each row, so afterwards they hold the
            // values of the last existing row.
            File_Ext = "."+Ext;
            File_Name = Path.substring(Path.lastIndexOf("/") + 1);
            f1 = UniqueId + "_AdharFrontSideFiles_" + "2" + File_Ext ;
            TrackUpload.put("AdharFrontSideFiles", true);
            file_name_covid2.setText(Path.substring(Path.lastIndexOf("/") + 1));
            btn_upload_file_covid2.setText("Edit Files");
            NameUri.put(f1, Uri.parse(Path));
            NameKey.put(f1, "AdharFrontSideFiles");
        }
        // Rows 2, 3 and 4 repeat the same steps for slots 3, 4 and 5 and their categories.
        if (database.Exists(2)) {
            String Path = database.getSingle(2).getPath();
            Log.e("imgFilePath", Path);
            String Ext = Path.substring(Path.lastIndexOf(".") + 1);
            Log.e("GetEXT", Ext);
            File_Ext = "."+Ext;
            File_Name = Path.substring(Path.lastIndexOf("/") + 1);
            f1 = UniqueId + "_AdharBackSideFiles_" + "3" + File_Ext;
            TrackUpload.put("AdharBackSideFiles", true);
            file_name_covid3.setText(Path.substring(Path.lastIndexOf("/") + 1));
            btn_upload_file_covid3.setText("Edit Files");
            NameUri.put(f1, Uri.parse(Path));
            NameKey.put(f1, "AdharBackSideFiles");
        }
        if (database.Exists(3)) {
            String Path = database.getSingle(3).getPath();
            Log.e("imgFilePath", Path);
            String Ext = Path.substring(Path.lastIndexOf(".") + 1);
            Log.e("GetEXT", Ext);
            File_Ext = "."+Ext;
            File_Name = Path.substring(Path.lastIndexOf("/") + 1);
            f1 = UniqueId + "_TRFFrontSideFiles_" + "4" + File_Ext;
            TrackUpload.put("TRFFrontSideFiles", true);
            file_name_covid4.setText(Path.substring(Path.lastIndexOf("/") + 1));
            btn_upload_file_covid4.setText("Edit Files");
            NameUri.put(f1, Uri.parse(Path));
            NameKey.put(f1, "TRFFrontSideFiles");
        }
        if (database.Exists(4)) {
            String Path = database.getSingle(4).getPath();
            Log.e("imgFilePath", Path);
            String Ext = Path.substring(Path.lastIndexOf(".") + 1);
            Log.e("GetEXT", Ext);
            File_Ext = "."+Ext;
            File_Name = Path.substring(Path.lastIndexOf("/") + 1);
            f1 = UniqueId + "_TRFBackSideFiles_" + "5" + File_Ext;
            TrackUpload.put("TRFBackSideFiles", true);
            file_name_covid5.setText(Path.substring(Path.lastIndexOf("/") + 1));
            btn_upload_file_covid5.setText("Edit Files");
            NameUri.put(f1, Uri.parse(Path));
            NameKey.put(f1, "TRFBackSideFiles");
        }
    }

    private void setbundle() {
        // Reads the launching intent's extras; any string extra that is absent stays null.
        detailsJSON = getIntent().getStringExtra("Details");
        UniqueId = getIntent().getStringExtra("UniqueId");
        patientId = getIntent().getStringExtra("patientId");
        FtpName = getIntent().getStringExtra("FtpName");
        Address = getIntent().getStringExtra("Address");
        UserName = getIntent().getStringExtra("UserName");
        Password = getIntent().getStringExtra("Password");
        Port =getIntent().getStringExtra("Port");
        // IsActive arrives as an int, default 0, and is kept as its decimal text.
        IsActive = String.valueOf(getIntent().getIntExtra("IsActive",0));
        // Defaults to 0, a new entry, when the extra is absent.
        Rejected_FLAG = getIntent().getIntExtra("Rejected_FLAG", 0);
        comment = getIntent().getStringExtra("Comments");

        tv_rejectedId_file = findViewById(R.id.tv_rejectedId_file);
        tv_rejected_File_comment = findViewById(R.id.tv_rejected_File_comment);

        if (Rejected_FLAG == 1) {
            tv_rejectedId_file.setVisibility(View.VISIBLE);
            // Shows the intent's patient id and comment, each value placed inside an HTML font tag
            // after its plain label.
            tv_rejectedId_file.setText(Html.fromHtml("Patient ID : " + "<font color=\"#000000\">" + patientId));
            tv_rejected_File_comment.setVisibility(View.VISIBLE);
            tv_rejected_File_comment.setText(Html.fromHtml("Comment : " + "<font color=\"#000000\">" + comment));
            // Rejected entries get a fresh UniqueId: patientId, an underscore and the current time
            // in dd-MM-yyyy-HH-mm-ss, so each opening gets its own upload names unless two fall in
            // the same second.
            Date c = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy-HH-mm-ss");
            String formattedDate = df.format(c);
            UniqueId = patientId + "_" + formattedDate;
        } else {
            // New entries clear and hide both rejection rows.
            tv_rejectedId_file.setText("");
            tv_rejected_File_comment.setText("");
            tv_rejected_File_comment.setVisibility(View.GONE);
            tv_rejectedId_file.setVisibility(View.GONE);
        }
    }

    /**
     * Only the framework state is saved; the slot 2 to 5 picks survive recreation through the
     * table, not through this Bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
    /**
     * Leaving clears the table and Utils.removeCovid before finishing, so the next opening of this
     * screen starts without stored picks.
     */
    @Override
    public void onBackPressed() {
        database.deleteTable();
        Utils.removeCovid(this);
        super.onBackPressed();
    }
}

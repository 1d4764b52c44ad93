/*
 * Runs the fourth profile step, where the user enters a 12-digit Aadhar number and attaches images
 * for five slots (Aadhar, address proof, refrigerator, centrifuge and a client selfie), then opens
 * ProfileStepFiveActivity with the earlier steps' extras, the Aadhar number and the five image
 * paths. On Android 13 and later, the slot buttons go through openOptionDialog13 to openCamera13
 * or openGallery13, whose launcher callbacks find the slot in currentRequest. Below 13, the slot
 * number lives in the static FLAG_Button and flows through uploadFile, openOptionDialog,
 * openCamera and the legacy onActivityResult. DB_Covid_Data keeps a row per slot number holding a
 * path and a display name, and checkPreLinks reads rows 1 to 4 back into the labels and image
 * fields. The labels double as state: the Next button treats a slot as empty while its label still
 * reads "File Name".
 */
package com.almerio.gdfapp.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.localstorage.DB_Covid_Data;
import com.almerio.gdfapp.model.M_CovidOffline;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.almerio.gdfapp.utils.CircularTextView;
import com.almerio.gdfapp.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * Holds the whole step's state in instance fields plus the static FLAG_Button. Image paths reach
 * the next screen only through image0 to image4, so every handler that accepts a picture must set
 * the matching field as well as the label.
 */
public class ProfileStepFourActivity extends AppCompatActivity {

    ImageView box_img, bus_img;
    private Button btn_next_step;
    /**
     * Scratch values shared by the Android 13 gallery and camera callbacks. Each callback
     * overwrites both before its runOnUiThread block reads them, so they only hold the latest
     * pick.
     */
    String File_Path;
    String File_Name;
    private EditText edt_franchise_aadhar;
    private Button btn_upload_file0, btn_upload_file1, btn_upload_file2, btn_upload_file3,btn_upload_file4;
    private TextView file_name0, file_name1, file_name2, file_name3,file_name4;
    private CheckBox Check_terms;
    private boolean flag;
    /**
     * image0 to image4 are the paths sent as IMAGE_PATH to IMAGE_PATH4 on Next. imgPath is set
     * only by setImageUri and read back through getImagePath.
     */
    private String aadharNo, clientName, clientEmail, clientMobile, image0, image1, image2, image3, image4,image5, imgPath, imagePath,
            contactPerson, pinCode, address;
    private ImageView img_action_back;
    /**
     * Request code that only the CAPTURE_IMAGE_REQUEST branch of onActivityResult tests for.
     */
    static final int CAPTURE_IMAGE_REQUEST = 1;
    /**
     * Slot number 1 to 5 for the pre-13 flow. Because it is static, it is shared by every instance
     * of this activity in the process, and it keeps its value after the activity is recreated.
     */
    private static int FLAG_Button;
    /**
     * Request code for the legacy permission requests made in uploadFile.
     * onRequestPermissionsResult tests for it.
     */
    public static final int PERMISSIONS_REQUEST = 150;
    /**
     * One row per slot number, 1 to 5. Exists, getSingle, insertTestDetails, updateLink and delete
     * are all keyed by that number.
     */
    private DB_Covid_Data database;
    /** The camera slot's stored row before openCamera wrote over it; null when it had none. */
    private M_CovidOffline rowBeforeCamera;
    SessionManager sessionManager;
    /**
     * uri_for_camera is the MediaStore row the Android 13 camera writes into. It is saved across
     * recreation. uri_for_gallery is a row inserted before the photo picker opens and removed
     * again when the picker returns.
     */
    Uri uri_for_camera, uri_for_gallery;
    private RelativeLayout rl_cart;
    private CircularTextView txt_cart_count;
    /**
     * Index 0 is checked by requestPermissionStorageImages and index 1 by
     * requestPermissionCameraAccess, so the order of this array matters.
     */
    String[] required_permission = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA};
    /**
     * Written by the permission checks and their launcher callbacks. No shown code reads them.
     */
    boolean is_storage_image_permitted = false, is_camera_access_permitted = false;
    String box_ = "", bus_ = "";

    /**
     * Request codes passed to startActivityForResult by uploadDocumentsAndImage and matched in
     * onActivityResult.
     */
    public static final int SELECT_IMAGE = 151;
    public static final int SELECT_DOCS = 152;

    /**
     * Slot chosen for the current Android 13 capture or pick. It is set before the launch and read
     * in the launcher callbacks, so it must survive recreation through onSaveInstanceState.
     */
    ImageType currentRequest;

    /**
     * The five upload slots, in the same order as file_name0 to file_name4, image0 to image4 and
     * the pre-13 slot numbers 1 to 5.
     */
    enum ImageType {
        ADHAR_BTN,
        LAB_ADD_BTN,
        REFRIGERATOR_BTN,
        CENTRIFUGAL_BTN,
        SELFIE
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_step_four);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        database = new DB_Covid_Data(ProfileStepFourActivity.this);
        sessionManager = new SessionManager(ProfileStepFourActivity.this);
        // Restores only what the Android 13 camera callback needs after process recreation: the
        // output Uri and the slot it belongs to.
        if (savedInstanceState != null) {
            uri_for_camera = savedInstanceState.getParcelable("uri_for_camera");
            currentRequest = (ImageType) savedInstanceState.getSerializable("current_request");
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_common);
        TextView toolbartitle = (TextView) findViewById(R.id.txt_action_name);
        txt_cart_count = (CircularTextView) findViewById(R.id.txt_cart_count);
        img_action_back = (ImageView) findViewById(R.id.img_action_back);
        rl_cart = (RelativeLayout) findViewById(R.id.rl_cart);
        // The cart badge in the shared toolbar layout is hidden on this screen.
        rl_cart.setVisibility(View.GONE);

        toolbartitle.setText("Upload Images");
        btn_next_step = (Button) findViewById(R.id.btn_next_step);
        Check_terms = (CheckBox) findViewById(R.id.Check_terms);
        edt_franchise_aadhar = (EditText) findViewById(R.id.edt_franchise_aadhar);
        btn_upload_file0 = (Button) findViewById(R.id.btn_upload_file0);
        file_name0 = (TextView) findViewById(R.id.file_name0);
        btn_upload_file1 = (Button) findViewById(R.id.btn_upload_file1);
        file_name1 = (TextView) findViewById(R.id.file_name1);
        btn_upload_file2 = (Button) findViewById(R.id.btn_upload_file2);
        file_name2 = (TextView) findViewById(R.id.file_name2);
        btn_upload_file3 = (Button) findViewById(R.id.btn_upload_file3);
        file_name3 = (TextView) findViewById(R.id.file_name3);
        btn_upload_file4 = (Button) findViewById(R.id.btn_upload_file4);
        file_name4 = (TextView) findViewById(R.id.file_name4);

        // Prefills from registration details held statically by NewRegistartionActivity. For slots
        // 1 to 4, a database row is inserted with an empty path and the server file name, but only
        // when that slot has no row yet. A locally chosen image is therefore never overwritten.
        if (NewRegistartionActivity.m_registiondetails != null){
            // Concatenating with "" turns a null getter result into the text "null", so this check
            // skips both null and the literal string "null".
            if (!(""+NewRegistartionActivity.m_registiondetails.getAadharCardNumber()).equals("null")) {
                edt_franchise_aadhar.setText(""+NewRegistartionActivity.m_registiondetails.getAadharCardNumber());
            }


            if (!(""+NewRegistartionActivity.m_registiondetails.getAadharFile()).equals("null")) {
                if (!database.Exists(1)){
                    database.insertTestDetails(new M_CovidOffline(1,"",""+NewRegistartionActivity.m_registiondetails.getAadharFile()));
                }

                file_name0.setText(""+NewRegistartionActivity.m_registiondetails.getAadharFile());
            }
            if (!(""+NewRegistartionActivity.m_registiondetails.getAddressProofFile()).equals("null")) {
                if (!database.Exists(2)){
                    database.insertTestDetails(new M_CovidOffline(2,"",""+NewRegistartionActivity.m_registiondetails.getAddressProofFile()));
                }

                file_name1.setText(""+NewRegistartionActivity.m_registiondetails.getAddressProofFile());
            }
            if (!(""+NewRegistartionActivity.m_registiondetails.getRefrigeratorFile()).equals("null")) {
                if (!database.Exists(3)){
                    database.insertTestDetails(new M_CovidOffline(3,"",""+NewRegistartionActivity.m_registiondetails.getRefrigeratorFile()));
                }

                file_name2.setText(""+NewRegistartionActivity.m_registiondetails.getRefrigeratorFile());
            }
            if (!(""+NewRegistartionActivity.m_registiondetails.getCentrifugeFile()).equals("null")) {
                if (!database.Exists(4)){
                    database.insertTestDetails(new M_CovidOffline(4,"",""+NewRegistartionActivity.m_registiondetails.getCentrifugeFile()));
                }

                file_name3.setText(""+NewRegistartionActivity.m_registiondetails.getCentrifugeFile());
            } if (!(""+NewRegistartionActivity.m_registiondetails.getOtherFileSeries()).equals("null")) {

                file_name4.setText(""+NewRegistartionActivity.m_registiondetails.getOtherFileSeries());
            }


        }


        // Each of the four document buttons branches on the platform version. On Android 13 and
        // later it opens the option sheet with its ImageType. Below 13 it stores the slot in
        // FLAG_Button before uploadFile, because every later pre-13 step reads the slot from
        // there.
        btn_upload_file0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Log.d("TEST", "onClick: Camera for 13");
                    openOptionDialog13(ImageType.ADHAR_BTN);

                } else {
                    FLAG_Button = 1;
                    uploadFile();
                }
            }
        });
        btn_upload_file1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                    Log.d("TEST", "onClick: Camera for 13");
                    openOptionDialog13(ImageType.LAB_ADD_BTN);

                } else {
                    FLAG_Button = 2;
                    uploadFile();
                }
            }
        });
        btn_upload_file2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                    Log.d("TEST", "onClick: Camera for 13");
                    openOptionDialog13(ImageType.REFRIGERATOR_BTN);

                } else {
                    FLAG_Button = 3;
                    uploadFile();

                }

            }
        });
        btn_upload_file3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    openOptionDialog13(ImageType.CENTRIFUGAL_BTN);

                } else {
                    FLAG_Button = 4;
                    uploadFile();


                }
            }
        });

        // The selfie slot skips the option sheet on both paths and goes straight to a camera, so
        // it can only be filled by a capture.
        btn_upload_file4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Log.d("TEST", "onClick: Camera for 13");
                    openCamera13(ImageType.SELFIE);

                } else {
                    FLAG_Button = 5;
                    openCamera();


                }
            }
        });


        // getStringExtra returns null for absent keys, and these values are forwarded to the next
        // step unchanged, nulls included.
        try {
            Intent i = getIntent();
            clientName = i.getStringExtra("CLIENT_NAME");
            clientEmail = i.getStringExtra("CLIENT_EMAIL");
            clientMobile = i.getStringExtra("CLIENT_MOBILE");
            contactPerson = i.getStringExtra("CONTACT_PERSON");
            pinCode = i.getStringExtra("PINCODE");
            address = i.getStringExtra("ADDRESS");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Check_terms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Tracks the terms checkbox. The Next button reads the box itself.
                flag = isChecked;

            }
        });

        img_action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    finish();
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Checks run in a fixed order and stop at the first failure, so the user sees one toast at
        // a time. The selfie slot is not checked and may be empty.
        btn_next_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aadharNo = edt_franchise_aadhar.getText().toString().trim();

                aadharNo = edt_franchise_aadhar.getText().toString().trim();
                // trim removes only leading and trailing spaces. "1234 5678 9012" stays 14
                // characters long and fails the length check below.
                if (TextUtils.isEmpty(aadharNo)) {

                    Toast.makeText(ProfileStepFourActivity.this, "Enter Aadhar Number", Toast.LENGTH_SHORT).show();
                } else if (aadharNo.length() != 12) {
                    Toast.makeText(ProfileStepFourActivity.this, "Enter 12 Digits Aadhar Number", Toast.LENGTH_SHORT).show();
                } else if (file_name0.getText().toString().equals("File Name")) {
                    Toast.makeText(ProfileStepFourActivity.this, "Add Aadhar Image", Toast.LENGTH_SHORT).show();
                }  else if (file_name1.getText().toString().equals("File Name")) {
                    Toast.makeText(ProfileStepFourActivity.this, "Add Address Proof Image", Toast.LENGTH_SHORT).show();
                }  else if (file_name2.getText().toString().equals("File Name")) {
                    Toast.makeText(ProfileStepFourActivity.this, "Add Refrigerator Image", Toast.LENGTH_SHORT).show();
                }  else if (file_name3.getText().toString().equals("File Name")) {
                    Toast.makeText(ProfileStepFourActivity.this, "Add Centrifugal Image", Toast.LENGTH_SHORT).show();
                }  else if (!Check_terms.isChecked()) {
                    Toast.makeText(ProfileStepFourActivity.this, "Accept Terms and Conditions", Toast.LENGTH_SHORT).show();
                }
                else {

                    try {
                        Intent intent = new Intent(ProfileStepFourActivity.this, ProfileStepFiveActivity.class);
                        intent.putExtra("CONTACT_PERSON", contactPerson);
                        intent.putExtra("PINCODE", pinCode);
                        intent.putExtra("ADDRESS", address);
                        intent.putExtra("CLIENT_NAME", clientName);
                        intent.putExtra("CLIENT_MOBILE", clientMobile);
                        intent.putExtra("CLIENT_EMAIL", clientEmail);

                        intent.putExtra("AADHAR_NO", aadharNo);
                        // image0 to image4 come from whichever handler last filled each slot, or
                        // from checkPreLinks. A slot prefilled only from the server name carries
                        // an empty path here.
                        intent.putExtra("IMAGE_PATH", image0);
                        intent.putExtra("IMAGE_PATH1", image1);
                        intent.putExtra("IMAGE_PATH2", image2);
                        intent.putExtra("IMAGE_PATH3", image3);
                        intent.putExtra("IMAGE_PATH4", image4);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Runs after the registration prefill, so a stored row's name replaces the server name on
        // the labels for slots 1 to 4. It also sets image0 to image3 and the "Edit image" button
        // text.
        checkPreLinks();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Opens the option sheet only when write access is granted, whatever the camera result
        // was. If write access is denied, nothing happens until the user taps the slot button
        // again.
        if (requestCode == PERMISSIONS_REQUEST && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openOptionDialog();
        }
    }

    /**
     * Pre-13 entry point for slots 1 to 4. The option sheet opens on a call that finds write
     * access already granted. Otherwise this call only requests permissions, and the sheet opens
     * from onRequestPermissionsResult once write access is granted.
     */
    private void uploadFile() {
        try {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // The camera request is made whenever camera access is missing, whatever the write
                // state; the option sheet opens from its result.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSIONS_REQUEST);
                return;
            }
            // Starts at 0, which is the value of PERMISSION_GRANTED. If the check itself throws,
            // the code below treats write access as granted and opens the sheet.
            int hasPermissionWrite = 0;
            try {
                hasPermissionWrite = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (hasPermissionWrite != PackageManager.PERMISSION_GRANTED) {
                try {
                    String[] permissionArray = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(ProfileStepFourActivity.this, permissionArray, PERMISSIONS_REQUEST);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else
                openOptionDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pre-13 option sheet with three rows. The documents and image rows pass FLAG_Button to
     * sessionManager.createCovid before starting a picker, whose result comes back through
     * onActivityResult. The camera row calls openCamera directly.
     */
    private void openOptionDialog() {
        try {
            View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog_covid, null);
            final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(ProfileStepFourActivity.this);
            mBottomSheetDialog.setContentView(sheetView);
            LinearLayout pick_docs = (LinearLayout) sheetView.findViewById(R.id.ll_pick_docs);
            LinearLayout chooseImage = (LinearLayout) sheetView.findViewById(R.id.ll_pick_image);
            LinearLayout takePhoto = (LinearLayout) sheetView.findViewById(R.id.ll_pick_camera);

            pick_docs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onActivityResult later takes the slot from Utils.getCovidFlag rather than
                    // from the static field as it stands, so this call comes before the picker
                    // starts.
                    sessionManager.createCovid(FLAG_Button);
                    uploadDocumentsAndImage(1);
                    mBottomSheetDialog.dismiss();
                }
            });
            chooseImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sessionManager.createCovid(FLAG_Button);
                    uploadDocumentsAndImage(2);
                    mBottomSheetDialog.dismiss();
                }
            });
            // No createCovid call here. The camera launcher's callback reads FLAG_Button directly,
            // and openCamera passes the slot to createCovid1 itself.
            takePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCamera();
                    mBottomSheetDialog.dismiss();
                }
            });
            mBottomSheetDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setImageUri must run before getImagePath, because it is what sets imgPath. The database row
     * is written before the camera returns; a cancelled capture puts it back as it was. Each name
     * is the slot prefix followed by System.currentTimeMillis().
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Must run before any getImagePath call below, because it sets imgPath. Each call makes a
        // new file name, so every capture gets its own path.
        Uri imageUri = setImageUri();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The slot's row as it stands, put back if the capture is cancelled.
        rowBeforeCamera = database.Exists(FLAG_Button) ? database.getSingle(FLAG_Button) : null;
        // For slot 1, the row becomes the DCIM path with a name such as "AadharFiles" + 1234567 =
        // "AadharFiles1234567", written before the photo exists. Slots 2 to 5 follow the same
        // pattern with their own prefixes.
        if (FLAG_Button == 1) {
            if (database.Exists(1)) {
                database.updateLink(1, getImagePath(), "AadharFiles" + System.currentTimeMillis());
            } else {
                database.insertTestDetails(new M_CovidOffline(1, getImagePath(), "AadharFiles" + System.currentTimeMillis()));

            }
        } else if (FLAG_Button == 2) {
            if (database.Exists(2)) {
                database.updateLink(2, getImagePath(), "AddressFiles" + System.currentTimeMillis());
            } else {
                database.insertTestDetails(new M_CovidOffline(2, getImagePath(), "AddressFiles" + System.currentTimeMillis()));

            }
        } else if (FLAG_Button == 3) {
            if (database.Exists(3)) {
                database.updateLink(3, getImagePath(), "fridgeFiles" + System.currentTimeMillis());
            } else {
                database.insertTestDetails(new M_CovidOffline(3, getImagePath(), "fridgeFiles" + System.currentTimeMillis()));

            }
        } else if (FLAG_Button == 4) {
            if (database.Exists(4)) {
                database.updateLink(4, getImagePath(), "CentFiles" + System.currentTimeMillis());
            } else {
                database.insertTestDetails(new M_CovidOffline(4, getImagePath(), "CentFiles" + System.currentTimeMillis()));

            }
        } else if (FLAG_Button == 5) {
            if (database.Exists(5)) {
                database.updateLink(5, getImagePath(), "ClientSelfieFile" + System.currentTimeMillis());
            } else {
                database.insertTestDetails(new M_CovidOffline(5, getImagePath(), "ClientSelfieFile" + System.currentTimeMillis()));

            }
            // Only the selfie slot asks for the front camera. Camera apps may ignore these extras,
            // since they are not part of the ACTION_IMAGE_CAPTURE contract.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
                intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
            } else {
                intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
            }
        }
        // Passes the slot and the new path to the session. The success handler gets its path back
        // through Utils.getPathCovid, not from imgPath.
        sessionManager.createCovid1(FLAG_Button, getImagePath());
        // The result arrives in launcher_for_camera, not in onActivityResult, so the
        // CAPTURE_IMAGE_REQUEST branch there is not reached from this launch.
        launcher_for_camera.launch(intent);

    }

    public Uri setImageUri() {
        // Store image in dcim
        File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/", "image" + new Date().getTime() + ".jpg");
        Uri imgUri = Uri.fromFile(file);
        // Side effect that getImagePath depends on. Until the first call, imgPath is null.
        imgPath = file.getAbsolutePath();
        return imgUri;
    }

    /**
     * Returns the path from the latest setImageUri call, not a fresh one.
     */
    public String getImagePath() {
        return imgPath;
    }

    private void uploadDocumentsAndImage(int CHOOSE_DOCUMENTS) {
        try {
            Intent intent;
            if (CHOOSE_DOCUMENTS == 1) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("application/*");
                startActivityForResult(intent, SELECT_DOCS);
            } else {
                startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), SELECT_IMAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Android 13 option sheet for one slot. The slot is captured by the listeners and handed to
     * openCamera13 or openGallery13, which record it in currentRequest. No listener is set on the
     * documents row in this sheet.
     */
    private void openOptionDialog13(ImageType imageType) {
        try {
            View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog_covid, null);
            final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(ProfileStepFourActivity.this);
            mBottomSheetDialog.setContentView(sheetView);
            LinearLayout pick_docs = (LinearLayout) sheetView.findViewById(R.id.ll_pick_docs);
            LinearLayout chooseImage = (LinearLayout) sheetView.findViewById(R.id.ll_pick_image);
            LinearLayout takePhoto = (LinearLayout) sheetView.findViewById(R.id.ll_pick_camera);

            chooseImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGallery13(imageType);
                    mBottomSheetDialog.dismiss();
                }
            });
            takePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("TEST", "onClick: Camera for 13");
                    openCamera13(imageType);
                    mBottomSheetDialog.dismiss();
                }
            });
            mBottomSheetDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts an empty MediaStore image row to get a content Uri for the camera to write into,
     * then launches the capture. currentRequest and uri_for_camera must be set before launch,
     * because the callback and onSaveInstanceState read them.
     */
    public void openCamera13(ImageType imageType) {
        currentRequest = imageType;
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.TITLE, "GDLImg");
        uri_for_camera = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri_for_camera);

        // The facing extras are added only for the selfie slot. Document slots leave the choice of
        // camera to the camera app.
        if (imageType == ImageType.SELFIE) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_BACK);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
                cameraIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
            } else {
                cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
            }
        }

        launcher_for_camera13.launch(cameraIntent);
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public void openGallery13(ImageType imageType) {
        currentRequest = imageType;

        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.TITLE, "GDFImg");
        uri_for_gallery = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        Intent i = new Intent(MediaStore.ACTION_PICK_IMAGES);
        i.putExtra(MediaStore.EXTRA_OUTPUT, uri_for_gallery);
        launcher_for_gallery.launch(i);
    }

    /**
     * Records the READ_MEDIA_IMAGES answer and then moves on to the camera check. After that it
     * runs the storage check again, which asks once more while access is still missing.
     */
    private ActivityResultLauncher<String> request_permission_launcher_store_images = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
        if (isGranted) {
            is_storage_image_permitted = true;
        } else {
            is_storage_image_permitted = false;
        }
        requestPermissionCameraAccess();
        requestPermissionStorageImages();
    });

    /**
     * Records the camera answer and runs the camera check again. That check sets the flag when
     * access is granted and launches a new request otherwise.
     */
    private ActivityResultLauncher<String> request_permission_launcher_camera_access = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
        if (isGranted) {
            is_camera_access_permitted = true;
        } else {
            is_camera_access_permitted = false;
        }
        requestPermissionCameraAccess();
    });

    /**
     * Handles the photo picker's result. It cleans up the placeholder row first, resolves the
     * picked image to a file path, copies it to a PNG in the cache, and then fills the label and
     * image field for currentRequest. It writes no database rows, so checkPreLinks will not bring
     * a gallery pick back.
     */
    private ActivityResultLauncher<Intent> launcher_for_gallery = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Runs before the result check, so the placeholder row is removed even when
                    // the user cancels.
                    if (uri_for_gallery != null) {
                        getContentResolver().delete(uri_for_gallery, null, null);
                        uri_for_gallery = null;
                    }
                    if (result.getResultCode() == RESULT_OK) {
                        Intent in1 = result.getData();
                        // The picked image's content Uri. The DATA column queried below holds its
                        // file path on storage.
                        Uri imgpath = in1.getData();

                        String[] filePath = {MediaStore.Images.Media.DATA};
                        Cursor c = getContentResolver().query(imgpath, filePath, null, null, null);
                        c.moveToFirst();
                        int columnIndex = c.getColumnIndex(filePath[0]);
                        c.moveToFirst();
                        File_Path = c.getString(columnIndex);

                        c.close();

                        // Text after the last "/": "/storage/emulated/0/Pictures/a.jpg" gives
                        // "a.jpg". The PNG copy is then named "a.jpg.png".
                        File_Name = File_Path.substring(File_Path.lastIndexOf("/") + 1);

                        new File(File_Path);

                        Bitmap source = null;
                        try {
                            // Decodes the picked image and writes it as a PNG copy in the cache
                            // directory, which then becomes the slot path. PNG is lossless, so
                            // the quality value 100 has no effect. If decoding fails, the handler
                            // returns before the slot is updated. If writing fails, the slot is
                            // still updated.
                            source = MediaStore.Images.Media.getBitmap(getContentResolver(), imgpath);
                            // Store the modified bitmap in a PNG copy under the app cache
                            File pngCopy = new File(getCacheDir(), File_Name + ".png");
                            try (FileOutputStream out = new FileOutputStream(pngCopy)) {
                                source.compress(Bitmap.CompressFormat.PNG, 100, out);
                                File_Path = pngCopy.getAbsolutePath();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }

                        // Activity result callbacks arrive on the main thread, so runOnUiThread
                        // runs this block at once.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The label gets the slot prefix plus the original file name, e.g.
                                // "AadharFilesa.jpg". The image field gets the cache PNG path, so
                                // the label and the path differ.
                                if (currentRequest == ImageType.ADHAR_BTN) {
                                    image0 = File_Path;
                                    File_Name = "AadharFiles" + File_Name;
                                    file_name0.setText(File_Name);
                                }
                                if (currentRequest == ImageType.LAB_ADD_BTN) {
                                    image1 = File_Path;
                                    File_Name = "AddressFiles" + File_Name;
                                    file_name1.setText(File_Name);
                                }
                                if (currentRequest == ImageType.REFRIGERATOR_BTN) {
                                    image2 = File_Path;
                                    File_Name = "fridgeFiles" + File_Name;
                                    file_name2.setText(File_Name);
                                }
                                if (currentRequest == ImageType.CENTRIFUGAL_BTN) {
                                    image3 = File_Path;
                                    File_Name = "CentFiles" + File_Name;
                                    file_name3.setText(File_Name);
                                }
                                if (currentRequest == ImageType.SELFIE) {
                                    image4 = File_Path;
                                    File_Name = "ClientSelfieFile" + File_Name;
                                    file_name4.setText(File_Name);
                                }

                            }
                        });
                    }
                }
            }
    );


    /**
     * Handles the Android 13 camera result. It reads the file path of the uri_for_camera row from
     * the DATA column and updates the label and image field of the slot in currentRequest. On a
     * cancelled capture nothing changes, and the inserted MediaStore row stays.
     */
    private ActivityResultLauncher<Intent> launcher_for_camera13 = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        String[] filePath = {MediaStore.Images.Media.DATA};
                        // uri_for_camera may come from the saved state when the activity was
                        // recreated while the camera was open.
                        Cursor c = getContentResolver().query(uri_for_camera, filePath, null, null, null);
                        c.moveToFirst();
                        int columnIndex = c.getColumnIndex(filePath[0]);
                        c.moveToFirst();
                        File_Path = c.getString(columnIndex);

                        c.close();
                        File_Name = File_Path.substring(File_Path.lastIndexOf("/") + 1);


                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                if (currentRequest == ImageType.ADHAR_BTN) {
                                    image0 = File_Path;
                                    File_Name = "AadharFiles" + File_Name;
                                    file_name0.setText(File_Name);
                                }
                                if (currentRequest == ImageType.LAB_ADD_BTN) {
                                    image1 = File_Path;
                                    File_Name = "AddressFiles" + File_Name;
                                    file_name1.setText(File_Name);
                                }
                                if (currentRequest == ImageType.REFRIGERATOR_BTN) {
                                    image2 = File_Path;
                                    File_Name = "fridgeFiles" + File_Name;
                                    file_name2.setText(File_Name);
                                }
                                if (currentRequest == ImageType.CENTRIFUGAL_BTN) {
                                    image3 = File_Path;
                                    File_Name = "CentFiles" + File_Name;
                                    file_name3.setText(File_Name);
                                }
                                // Only the selfie branch touches the database, and only while
                                // FLAG_Button is also 5. The other slots keep their capture in the
                                // label and image field alone.
                                if (currentRequest == ImageType.SELFIE) {
                                    image4 = File_Path;
                                    File_Name = "ClientSelfieFile" + File_Name;
                                    file_name4.setText(File_Name);
                                    if (FLAG_Button == 5) {
                                        if (database.Exists(5)) {
                                            database.updateLink(5, File_Path, "ClientSelfieFile" + System.currentTimeMillis());
                                        } else {
                                            database.insertTestDetails(new M_CovidOffline(5, File_Path, "ClientSelfieFile" + System.currentTimeMillis()));

                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }
    );

    /**
     * Result handler for the pre-13 openCamera launch. On success it reads the path back, sets the
     * label to the file name, sets the image field and "Edit image", and rewrites the slot's row
     * with a fresh timestamp name.
     */
    private ActivityResultLauncher<Intent> launcher_for_camera = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        // The path comes from Utils.getPathCovid, not from imgPath, so the result
                        // still has a path to use even when this instance lost its fields.
                        String imgFilePath = Utils.getPathCovid(ProfileStepFourActivity.this);
                        Log.e("imgFilePath", imgFilePath);
                        // Text after the last dot, or the whole path if there is none
                        Log.e("GetEXT", imgFilePath.substring(imgFilePath.lastIndexOf(".") + 1));
                        // The label shows the file name, such as "image1234567.jpg", while the row
                        // gets a new name, such as "AadharFiles7654321". After recreation,
                        // checkPreLinks shows the row's name instead.
                        if (FLAG_Button == 1) {
                            file_name0.setText(imgFilePath.substring(imgFilePath.lastIndexOf("/") + 1));
                            image0 = imgFilePath;
                            btn_upload_file0.setText("Edit image");

                            if (FLAG_Button == 1) {
                                if (database.Exists(1)) {
                                    database.updateLink(1, imgFilePath, "AadharFiles" + System.currentTimeMillis());
                                } else {
                                    database.insertTestDetails(new M_CovidOffline(1, imgFilePath, "AadharFiles" + System.currentTimeMillis()));

                                }
                            }
                        } else if (FLAG_Button == 2) {
                            file_name1.setText(imgFilePath.substring(imgFilePath.lastIndexOf("/") + 1));
                            image1 = imgFilePath;
                            btn_upload_file1.setText("Edit image");

                            if (FLAG_Button == 2) {
                                if (database.Exists(2)) {
                                    database.updateLink(2, imgFilePath, "AddressFiles" + System.currentTimeMillis());
                                } else {
                                    database.insertTestDetails(new M_CovidOffline(2, imgFilePath, "AddressFiles" + System.currentTimeMillis()));

                                }
                            }
                        } else if (FLAG_Button == 3) {
                            file_name2.setText(imgFilePath.substring(imgFilePath.lastIndexOf("/") + 1));
                            image2 = imgFilePath;
                            btn_upload_file2.setText("Edit image");

                            if (FLAG_Button == 3) {
                                if (database.Exists(3)) {
                                    database.updateLink(3, imgFilePath, "fridgeFiles" + System.currentTimeMillis());
                                } else {
                                    database.insertTestDetails(new M_CovidOffline(3, imgFilePath, "fridgeFiles" + System.currentTimeMillis()));

                                }
                            }
                        } else if (FLAG_Button == 4) {
                            file_name3.setText(imgFilePath.substring(imgFilePath.lastIndexOf("/") + 1));
                            image3 = imgFilePath;
                            btn_upload_file3.setText("Edit image");

                            if (FLAG_Button == 4) {
                                if (database.Exists(4)) {
                                    database.updateLink(4, imgFilePath, "CentFiles" + System.currentTimeMillis());
                                } else {
                                    database.insertTestDetails(new M_CovidOffline(4, imgFilePath, "CentFiles" + System.currentTimeMillis()));

                                }
                            }
                        } else if (FLAG_Button == 5) {
                            file_name4.setText(imgFilePath.substring(imgFilePath.lastIndexOf("/") + 1));
                            image4 = imgFilePath;
                            btn_upload_file4.setText("Edit image");

                            if (FLAG_Button == 5) {
                                if (database.Exists(5)) {
                                    database.updateLink(5, imgFilePath, "ClientSelfieFile" + System.currentTimeMillis());
                                } else {
                                    database.insertTestDetails(new M_CovidOffline(5, imgFilePath, "ClientSelfieFile" + System.currentTimeMillis()));

                                }
                            }
                        }
                    } else if (FLAG_Button >= 1 && FLAG_Button <= 5) {
                        // A cancelled capture: the row openCamera wrote for the slot goes back to
                        // what it was, so no photo that was never taken fills the slot later.
                        if (rowBeforeCamera != null) {
                            // Path and name are restored together from the copy made in
                            // openCamera, so the row reads exactly as before the launch.
                            database.updateLink(FLAG_Button, rowBeforeCamera.getPath(), rowBeforeCamera.getName());
                        } else {
                            database.delete(FLAG_Button);
                        }
                    }
                }
            });


    /**
     * Chains the two runtime permissions. If images are already readable, it goes straight to the
     * camera check; otherwise it asks, and the launcher callback continues the chain.
     */
    public void requestPermissionStorageImages() {
        if (ContextCompat.checkSelfPermission(this, required_permission[0]) == PackageManager.PERMISSION_GRANTED) {
            is_storage_image_permitted = true;
            requestPermissionCameraAccess();

        } else {
            request_permission_launcher_store_images.launch(required_permission[0]);
        }
    }

    /**
     * Sets the flag when camera access is already granted. Otherwise it launches the request,
     * whose callback calls this method again.
     */
    public void requestPermissionCameraAccess() {
        if (ContextCompat.checkSelfPermission(this, required_permission[1]) == PackageManager.PERMISSION_GRANTED) {
            is_camera_access_permitted = true;

        } else {
            request_permission_launcher_camera_access.launch(required_permission[1]);

        }
    }

    /**
     * Legacy result path for the gallery and document pickers, the CAPTURE_IMAGE_REQUEST code, and
     * anything else, which is handed to the ZXing IntentIntegrator.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String filePath;
        // The slot is re-read through Utils.getCovidFlag on every result, before the request code
        // is checked, so each branch below sees that value rather than the earlier static one.
        FLAG_Button = Utils.getCovidFlag(ProfileStepFourActivity.this);
        // Gallery pick: resolves the content Uri to a file path through the DATA column, then
        // fills that slot's label, image field and row, like the camera handler. A cancelled pick
        // returns before any change.
        if (requestCode == SELECT_IMAGE) {
            if (resultCode != RESULT_OK) {

                return;
            }
            try {
                //IMAGE FROM GALLERY
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Uri imageUri = data.getData();
                if (imageUri != null) {
                    Cursor cursor = getContentResolver().query(imageUri, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    // If the provider has no DATA column, getColumnIndex gives -1, getString
                    // throws, and the catch below leaves the slot unchanged.
                    filePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));

                    // Text after the last dot, or the whole path if there is none
                    Log.e("GetEXT", filePath.substring(filePath.lastIndexOf(".") + 1));

                    // Example for slot 1: "/sdcard/Pictures/p.jpg" gives the label "p.jpg" and
                    // image0 "/sdcard/Pictures/p.jpg", and the row gets a fresh "AadharFiles" +
                    // timestamp name.
                    if (FLAG_Button == 1) {
                        file_name0.setText(filePath.substring(filePath.lastIndexOf("/") + 1));
                        image0 = filePath;
                        btn_upload_file0.setText("Edit image");

                        if (FLAG_Button == 1) {
                            if (database.Exists(1)) {
                                database.updateLink(1, filePath, "AadharFiles" + System.currentTimeMillis());
                            } else {
                                database.insertTestDetails(new M_CovidOffline(1, filePath, "AadharFiles" + System.currentTimeMillis()));

                            }
                        }
                    } else if (FLAG_Button == 2) {
                        file_name1.setText(filePath.substring(filePath.lastIndexOf("/") + 1));
                        image1 = filePath;
                        btn_upload_file1.setText("Edit image");

                        if (FLAG_Button == 2) {
                            if (database.Exists(2)) {
                                database.updateLink(2, filePath, "AddressFiles" + System.currentTimeMillis());
                            } else {
                                database.insertTestDetails(new M_CovidOffline(2, filePath, "AddressFiles" + System.currentTimeMillis()));

                            }
                        }
                    } else if (FLAG_Button == 3) {
                        file_name2.setText(filePath.substring(filePath.lastIndexOf("/") + 1));
                        image2 = filePath;
                        btn_upload_file2.setText("Edit image");

                        if (FLAG_Button == 3) {
                            if (database.Exists(3)) {
                                database.updateLink(3, filePath, "fridgeFiles" + System.currentTimeMillis());
                            } else {
                                database.insertTestDetails(new M_CovidOffline(3, filePath, "fridgeFiles" + System.currentTimeMillis()));

                            }
                        }
                    } else if (FLAG_Button == 4) {
                        file_name3.setText(filePath.substring(filePath.lastIndexOf("/") + 1));
                        image3 = filePath;
                        btn_upload_file3.setText("Edit image");

                        if (FLAG_Button == 4) {
                            if (database.Exists(4)) {
                                database.updateLink(4, filePath, "CentFiles" + System.currentTimeMillis());
                            } else {
                                database.insertTestDetails(new M_CovidOffline(4, filePath, "CentFiles" + System.currentTimeMillis()));

                            }
                        }
                    } else if (FLAG_Button == 5) {
                        file_name4.setText(filePath.substring(filePath.lastIndexOf("/") + 1));
                        image4 = filePath;
                        btn_upload_file4.setText("Edit image");

                        if (FLAG_Button == 5) {
                            if (database.Exists(5)) {
                                database.updateLink(5, filePath, "ClientSelfieFile" + System.currentTimeMillis());
                            } else {
                                database.insertTestDetails(new M_CovidOffline(5, filePath, "ClientSelfieFile" + System.currentTimeMillis()));

                            }
                        }
                    }
                    cursor.close();
                    Log.e("FilePath", filePath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == SELECT_DOCS) {
            // Document pick: the path and display name are only worked out and logged. No label,
            // image field or database row changes for a document.
            try {
                //Code for documents
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    String uriPath = uri.getPath();
                    File myFile = new File(uriPath);
                    long size = myFile.length();
                    String path = myFile.getAbsolutePath();
                    Log.e("Path", path + " " + uriPath);
                    Uri u = data.getData();
                    String displayName = null;
                    data.getData().getPath();
                    // The document ID has the form "volume:relative path". For
                    // "primary:Download/a.pdf", split[1] is "Download/a.pdf", so myPath becomes
                    // the external storage directory + "/Download/a.pdf".
                    String documentId = DocumentsContract.getDocumentId(u);
                    String[] split = documentId.split(":");
                    String myPath = Environment.getExternalStorageDirectory() + "/" + split[1];
                    Log.e("Path", myPath);

                    if (uriPath.startsWith("content://")) {
                        Cursor cursor = null;
                        try {
                            cursor = getContentResolver().query(u, null, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                            }
                        } finally {
                            cursor.close();
                        }
                    } else if (uriPath.startsWith("file://")) {
                        displayName = myFile.getName();
                    }
                    Log.e("FilePath", myPath + "\n" + uriPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == CAPTURE_IMAGE_REQUEST) {
            try {
                if (resultCode == RESULT_OK) {
                    String imgFilePath = Utils.getPathCovid(ProfileStepFourActivity.this);
                    Log.e("imgFilePath", imgFilePath);
                    // Text after the last dot, or the whole path if there is none
                    Log.e("GetEXT", imgFilePath.substring(imgFilePath.lastIndexOf(".") + 1));


                    if (FLAG_Button == 1) {
                        file_name0.setText(imgFilePath.substring(imgFilePath.lastIndexOf("/") + 1));
                        image0 = imgFilePath;
                        btn_upload_file0.setText("Edit image");

                        if (FLAG_Button == 1) {
                            if (database.Exists(1)) {
                                database.updateLink(1, imgFilePath, "AadharFiles" + System.currentTimeMillis());
                            } else {
                                database.insertTestDetails(new M_CovidOffline(1, imgFilePath, "AadharFiles" + System.currentTimeMillis()));

                            }
                        }
                    } else if (FLAG_Button == 2) {
                        file_name1.setText(imgFilePath.substring(imgFilePath.lastIndexOf("/") + 1));
                        image1 = imgFilePath;
                        btn_upload_file1.setText("Edit image");

                        if (FLAG_Button == 2) {
                            if (database.Exists(2)) {
                                database.updateLink(2, imgFilePath, "AddressFiles" + System.currentTimeMillis());
                            } else {
                                database.insertTestDetails(new M_CovidOffline(2, imgFilePath, "AddressFiles" + System.currentTimeMillis()));

                            }
                        }
                    } else if (FLAG_Button == 3) {
                        file_name2.setText(imgFilePath.substring(imgFilePath.lastIndexOf("/") + 1));
                        image2 = imgFilePath;
                        btn_upload_file2.setText("Edit image");

                        if (FLAG_Button == 3) {
                            if (database.Exists(3)) {
                                database.updateLink(3, imgFilePath, "fridgeFiles" + System.currentTimeMillis());
                            } else {
                                database.insertTestDetails(new M_CovidOffline(3, imgFilePath, "fridgeFiles" + System.currentTimeMillis()));

                            }
                        }
                    } else if (FLAG_Button == 4) {
                        file_name3.setText(imgFilePath.substring(imgFilePath.lastIndexOf("/") + 1));
                        image3 = imgFilePath;
                        btn_upload_file3.setText("Edit image");

                        if (FLAG_Button == 4) {
                            if (database.Exists(4)) {
                                database.updateLink(4, imgFilePath, "CentFiles" + System.currentTimeMillis());
                            } else {
                                database.insertTestDetails(new M_CovidOffline(4, imgFilePath, "CentFiles" + System.currentTimeMillis()));

                            }
                        }
                    } else if (FLAG_Button == 5) {
                        file_name4.setText(imgFilePath.substring(imgFilePath.lastIndexOf("/") + 1));
                        image4 = imgFilePath;
                        btn_upload_file4.setText("Edit image");

                        if (FLAG_Button == 5) {
                            if (database.Exists(5)) {
                                database.updateLink(5, imgFilePath, "ClientSelfieFile" + System.currentTimeMillis());
                            } else {
                                database.insertTestDetails(new M_CovidOffline(5, imgFilePath, "ClientSelfieFile" + System.currentTimeMillis()));

                            }
                        }
                    }
                    Log.e("FilePath", imgFilePath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // parseActivityResult returns null for request codes that are not the scanner's,
                // so unmatched results fall through silently.
                IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (scanningResult != null) {
                    // A scan with no contents counts as cancelled. The labels are reloaded from
                    // the database before the toast.
                    if (scanningResult.getContents() == null) {
                        checkPreLinks();
                        Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
                    } else {
                        //if qr contains data
                        Toast.makeText(this, "Scanned: " + scanningResult.getContents(), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Reloads slots 1 to 4 from the database. Each existing row sets its label to the stored name,
     * its image field to the stored path, and its button to "Edit image". Slots without a row are
     * left as they are, and slot 5 is never read here.
     */
    private void checkPreLinks() {
        M_CovidOffline covidOffline = new M_CovidOffline();

        if (database.Exists(1)) {
            covidOffline = database.getSingle(1);
            String path = covidOffline.getPath();
            file_name0.setText(covidOffline.getName());
            // A row inserted during the registration prefill has an empty path, so the image field
            // for that slot becomes "" while the label shows the server file name.
            image0 = path;
            btn_upload_file0.setText("Edit image");
        }

        if (database.Exists(2)) {
            covidOffline = database.getSingle(2);
            String path = covidOffline.getPath();
            file_name1.setText(covidOffline.getName());
            image1 = path;
            btn_upload_file1.setText("Edit image");
        }

        if (database.Exists(3)) {
            covidOffline = database.getSingle(3);
            String path = covidOffline.getPath();
            file_name2.setText(covidOffline.getName());
            image2 = path;
            btn_upload_file2.setText("Edit image");
        }
        if (database.Exists(4)) {
            covidOffline = database.getSingle(4);
            String path = covidOffline.getPath();
            file_name3.setText(covidOffline.getName());
            image3 = path;
            btn_upload_file3.setText("Edit image");
        }


    }

    /**
     * Besides default view state, only the Android 13+ camera Uri and slot are saved. image0 to
     * image4 are rebuilt from the database by checkPreLinks in onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("uri_for_camera", uri_for_camera);
        outState.putSerializable("current_request", currentRequest);

    }

    /**
     * Nothing extra is restored here, because onCreate already reads the saved camera Uri and slot
     * from the same bundle.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    /**
     * Uses the same slide-out animation as the toolbar back arrow, so both ways of leaving look
     * alike.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}

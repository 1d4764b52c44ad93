/*
 * Shows and edits the logged-in franchise's profile form. When online, creation fetches the
 * details from the server, fills the fields, saves them through SessionManager, and then loads the
 * state list to find the state's code; offline, it fills the fields from saved preferences. Camera
 * or gallery picks come back through onActivityResult to the capture or gallery handlers, and both
 * leave a compressed file in compressedImageSize. The state and city pickers set the names and the
 * codes. Submitting runs validation, which sends the form fields, codes and image as a multipart
 * update and, on success, finishes the activity and restarts MainActivity.
 */
package com.almerio.gdfapp.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.CityActivity;
import com.almerio.gdfapp.activity.MainActivity;
import com.almerio.gdfapp.activity.StateActivity;
import com.almerio.gdfapp.connection.ConnectivityReceiver;
import com.almerio.gdfapp.contributer.DocumentArray;
import com.almerio.gdfapp.contributer.FranchiseDetailsHome;
import com.almerio.gdfapp.contributer.FranchiseUpdationHome;
import com.almerio.gdfapp.contributer.StateArray;
import com.almerio.gdfapp.contributer.StateDetailsHome;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.almerio.gdfapp.utils.Utils;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick handles every clickable view by switching on its id. The listeners are attached in
 * onActivityCreated, after onCreateView has looked up the views, so the view fields must be set
 * before any click can arrive.
 */
public class FragmentProfile extends Fragment implements View.OnClickListener {

    /**
     * Shows the chosen document's file name. It comes from the server's first document entry or
     * from the last aadhar pick, and validation reads it back into aadhar_imagePath.
     */
    private TextView txt_select_image;
    private Button btn_aadhar_upload, btn_franchise_submit;
    private EditText edt_client_name, edt_contact_name, edt_franchise_email, edt_franchise_mobile, edt_franchise_phone;
    private EditText edt_franchise_address, edt_franchise_salesperson, edt_franchise_pinCode, edt_franchise_aadhar;
    private EditText edt_franchise_state, edt_franchise_city;
    private ProgressDialog progressDialog;
    private ImageView img_profile, img_profile_change;
    private RestClient restClient;
    private boolean isConnected, isLogin;
    private SessionManager sessionManager;
    private ArrayList<StateArray> stateArrays;
    private ArrayList<DocumentArray> documentArrays;
    Uri demoUri;
    File demoFile;
    /**
     * auth is "Basic " plus the stored token and goes first in the details and update calls.
     * state, city and aadharNo are set only from a successful details response.
     */
    String auth, aadharNo, state, city;
    private String userId;
    private TextInputLayout til_city;
    /**
     * Both are read once in onCreateView, and only when logged in, so a logged-out view sends 0
     * for each. employeeId comes from the "employee_id" preference with default 0, and both are
     * sent as text parts on update.
     */
    private int centerID, employeeId;
    public static final String SCREEN_NAME = "PROFILE_FRAGMENT";
    /**
     * Filled by validation from the trimmed field text on each submit, then wrapped into the
     * RequestBody fields below.
     */
    String franchise_clientName, franchise_contactName, franchise_email, franchise_mobile, franchise_phone, aadhar_imagePath;
    String franchise_address, franchise_salesPerson, franchise_pinCode, franchise_aadhar, franchise_state, franchise_city;
    /**
     * Records whether the last dialog choice was camera or gallery; the result handlers do not
     * read it.
     */
    private String userChooseTask;
    /**
     * Four result codes, one per source and target: onActivityResult sends REQUEST_CAMERA and
     * SELECT_FILE to the aadhar path (viewId 6) and REQUEST_CAMERA_PRO and SELECT_PROFILE to the
     * profile path (viewId 5).
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1, SELECT_PROFILE = 2,REQUEST_CAMERA_PRO=3;
    /**
     * Result codes for the state and city picker activities. Their results are read without
     * checking resultCode.
     */
    private static final int STATE_CODE = 124, CITY_CODE = 125;
    /**
     * Both codes start at 0. stateCode is looked up for a loaded profile's state; cityCode is set
     * only by a pick, so an update without one sends "0".
     */
    private int stateCode = 0, cityCode = 0;
    /**
     * Rebuilt from the current form values on each submit that passes the pin code check, and
     * passed to the update call in a fixed order.
     */
    RequestBody res_franchise_clientName, res_franchise_contactName, res_franchise_email, res_franchise_mobile;
    RequestBody res_franchise_phone, res_franchise_salesPerson, res_franchise_address, res_franchise_pinCode;
    RequestBody res_franchise_aadhar;
    RequestBody res_stateCode, res_cityCode, res_clientType, res_countryCode, res_isCreditAcc, res_isUpdate, res_user_id, res_center_id;
    /**
     * actualImage is the uncompressed source of the latest pick and compressedImageSize is its
     * compressed copy. Profile and aadhar picks both write the same pair, so whichever pick came
     * last is what validation uploads. imagesFolder and destination hold the camera output
     * location.
     */
    private File actualImage = null, compressedImageSize = null, imagesFolder = null, destination = null;
    /**
     * Only this code leads back to selectImage(6) in onRequestPermissionsResult. The camera
     * request uses it too, with storage listed first.
     */
    public static final int PERMISSIONS_REQUEST = 400;
    /**
     * The "Image" multipart part built in validation: a real file part when a compressed image
     * exists, otherwise a part whose name and content are the text "null".
     */
    private MultipartBody.Part body = null;

    /**
     * Inflates the layout, binds every view field, and prepares the progress dialog. If the user
     * is logged in, it either starts the network fetch or fills the fields from preferences.
     * Nothing is loaded for a logged-out user, so the form stays empty.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // If any of these throws, the later fields stay null and the calls that use them fail
        // inside their own try blocks.
        try {
            isLogin = Utils.getLoginStatus(getActivity());
            restClient = new RestClient();
            documentArrays = new ArrayList<>();
            sessionManager = new SessionManager(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        img_profile = (ImageView) view.findViewById(R.id.img_profile);
        txt_select_image = (TextView) view.findViewById(R.id.txt_select_image);
        img_profile_change = (ImageView) view.findViewById(R.id.img_profile_change);
        edt_client_name = (EditText) view.findViewById(R.id.edt_client_name);
        edt_contact_name = (EditText) view.findViewById(R.id.edt_contact_name);
        edt_franchise_email = (EditText) view.findViewById(R.id.edt_franchise_email);
        edt_franchise_mobile = (EditText) view.findViewById(R.id.edt_franchise_mobile);
        edt_franchise_phone = (EditText) view.findViewById(R.id.edt_franchise_phone);
        edt_franchise_address = (EditText) view.findViewById(R.id.edt_franchise_address);
        edt_franchise_salesperson = (EditText) view.findViewById(R.id.edt_franchise_salesperson);
        edt_franchise_pinCode = (EditText) view.findViewById(R.id.edt_franchise_pincode);
        edt_franchise_aadhar = (EditText) view.findViewById(R.id.edt_franchise_aadhar);
        edt_franchise_state = (EditText) view.findViewById(R.id.edt_franchise_state);
        edt_franchise_city = (EditText) view.findViewById(R.id.edt_franchise_city);
        btn_aadhar_upload = (Button) view.findViewById(R.id.btn_aadhar_upload);
        btn_franchise_submit = (Button) view.findViewById(R.id.btn_franchise_submit);
        til_city = (TextInputLayout) view.findViewById(R.id.til_city);
        LinearLayout ll_base = (LinearLayout) view.findViewById(R.id.ll_base);
        CoordinatorLayout co_base = (CoordinatorLayout) view.findViewById(R.id.co_base);
        try {
            // One dialog is shared by the load and the update; validation changes its message to
            // "Update Profile..." before reusing it.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading Profile ...");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isLogin) {
            try {
                centerID = Utils.getCenterId(getActivity());
                // The offline branch reads the "fran_" keys from this "GDF" preferences file, each
                // defaulting to an empty string, so a profile never saved shows blank fields.
                SharedPreferences preferences = getActivity().getSharedPreferences("GDF", Context.MODE_PRIVATE);
                employeeId = preferences.getInt("employee_id", 0);
                auth = "Basic " + Utils.getAuthToken(getActivity());
                // The connection is checked once, at creation; a later change in connectivity does
                // not reload the profile.
                isConnected = ConnectivityReceiver.isConnected();
                if (isConnected) {
                    showFranchiseDetails();
                } else {
                    // Offline: show the profile cached by SessionManager
                    progressDialog.dismiss();
                    String centerName = preferences.getString("fran_center_name", "");
                    String contactPerson = preferences.getString("fran_contact_person", "");
                    String emailid = preferences.getString("fran_email_id", "");
                    String mobileno = preferences.getString("fran_mobile_no", "");
                    String phoneno = preferences.getString("fran_phone_no", "");
                    String address = preferences.getString("fran_address", "");
                    String state = preferences.getString("fran_state", "");
                    String city = preferences.getString("fran_city", "");
                    String aadharno = preferences.getString("fran_aadhar", "");
                    String pincode = preferences.getString("fran_pincode", "");
                    edt_client_name.setText(centerName);
                    edt_contact_name.setText(contactPerson);
                    edt_franchise_email.setText(emailid);
                    edt_franchise_mobile.setText(mobileno);
                    edt_franchise_phone.setText(phoneno);
                    edt_franchise_address.setText(address);
                    edt_franchise_state.setText(state);
                    // The city field is hidden when no state is stored; an empty value or the
                    // literal text "null" both count as no state.
                    if (state.equals("") || state.equals("null") || state == null) {
                        edt_franchise_city.setVisibility(View.GONE);
                    } else {
                        edt_franchise_city.setVisibility(View.VISIBLE);
                        edt_franchise_city.setText(city);
                    }
                    edt_franchise_pinCode.setText(pincode);
                    edt_franchise_aadhar.setText(aadharno);
                    Toast.makeText(getActivity(), R.string.no_connection, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Tapping the background hides the soft keyboard. Returning true consumes the touch, so
        // the base layout itself gets no further touch handling.
        ll_base.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getRootView().getWindowToken(), 0);
                return true;
            }
        });
        return view;
    }

    /**
     * Shows the progress dialog and fetches the franchise details for centerID asynchronously.
     * Every path through the callback dismisses the dialog, including a non-2xx response, a
     * network failure, and an exception while reading the body.
     */
    private void showFranchiseDetails() {
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        restClient.getService().getFranchiseDetails(auth, centerID).enqueue(new Callback<FranchiseDetailsHome>() {
            @Override
            public void onResponse(Call<FranchiseDetailsHome> call, Response<FranchiseDetailsHome> response) {
                if (response.isSuccessful()) {
                    try {
                        progressDialog.dismiss();
                        // A null body throws here; the outer catch prints it and dismisses the
                        // dialog. A false success flag leaves the form unchanged, and the message
                        // is not shown.
                        boolean success = response.body().isSuccess();
                        String msg = response.body().getMessage();
                        if (success) {
                            try {
                                String centerName = response.body().getFranchiseDetailsObject().getCentreName();
                                String contactPerson = response.body().getFranchiseDetailsObject().getContactPerson();
                                String emailid = response.body().getFranchiseDetailsObject().getEmailID();
                                String mobileno = response.body().getFranchiseDetailsObject().getMobileNo();
                                String phoneno = response.body().getFranchiseDetailsObject().getPhoneNo();
                                String address = response.body().getFranchiseDetailsObject().getAddress();
                                state = response.body().getFranchiseDetailsObject().getState();
                                city = response.body().getFranchiseDetailsObject().getCity();
                                aadharNo = response.body().getFranchiseDetailsObject().getAadharNo();
                                String pincode = response.body().getFranchiseDetailsObject().getPincode();
                                // Only the first document's file name is shown, and only when it
                                // is not the literal text "null". An empty list leaves the label's
                                // existing text.
                                documentArrays=response.body().getFranchiseDetailsObject().getDocumentArrays();
                                if(documentArrays.size()>0) {
                                    String imageurl= documentArrays.get(0).getFileName();
                                    if(!imageurl.equals("null")){
                                        txt_select_image.setText(imageurl);
                                    }
                                }
                                edt_client_name.setText(centerName);
                                edt_contact_name.setText(contactPerson);
                                edt_franchise_email.setText(emailid);
                                edt_franchise_mobile.setText(mobileno);
                                edt_franchise_phone.setText(phoneno);
                                edt_franchise_address.setText(address);
                                edt_franchise_state.setText(state);
                                // Called after the state field is set, because getStateList
                                // matches state names against that field's text to recover
                                // stateCode.
                                getStateList();
                                edt_franchise_pinCode.setText(pincode);
                                edt_franchise_aadhar.setText(aadharNo);
                                // Saves the fetched values, so a later offline launch can fill the
                                // form without the network.
                                sessionManager.saveUserProfile(centerName, contactPerson, emailid, mobileno, phoneno, address,
                                        state, city, aadharNo, pincode);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<FranchiseDetailsHome> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Downloads the state list and sets stateCode to the ID of the entry whose name exactly equals
     * the trimmed state field, case included. If several names match, the last one wins. If none
     * match, stateCode keeps its earlier value, 0 for a fresh fragment. Failures and unsuccessful
     * responses leave stateCode unchanged.
     */
    private void getStateList() {
        stateArrays = new ArrayList<>();
        restClient.getService().getStateDetails(" ", 1).enqueue(new Callback<StateDetailsHome>() {
            @Override
            public void onResponse(Call<StateDetailsHome> call, Response<StateDetailsHome> response) {
                if (response.isSuccessful()) {
                    try {
                        boolean success = response.body().isSuccess();
                        String msg = response.body().getMessage();
                        if (success) {
                            stateArrays = response.body().getStateArrays();
                            int stateSize = stateArrays.size();
                            if (stateSize > 0) {
                                for (int count = 0; count < stateSize; count++) {
                                    try {
                                        String currentState = stateArrays.get(count).getStateName();
                                        // The field is read inside the loop on each entry, so a
                                        // state picked while the request is still running is what
                                        // gets matched.
                                        String entereState = edt_franchise_state.getText().toString().trim();
                                        if (entereState.equals(currentState)) {
                                            stateCode = stateArrays.get(count).getStateID();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<StateDetailsHome> call, Throwable t) {

            }
        });
    }

    /**
     * Listeners are attached here rather than in onCreateView; by this point the view fields are
     * bound, which onClick relies on.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        img_profile.setOnClickListener(this);
        btn_aadhar_upload.setOnClickListener(this);
        btn_franchise_submit.setOnClickListener(this);
        edt_franchise_state.setOnClickListener(this);
        edt_franchise_city.setOnClickListener(this);
    }

    // viewId 5 picks the profile image, 6 the aadhar document
    private void selectImage(final int viewId) {
        // The chosen label is compared by text, so renaming an item here without changing the
        // matching branch below would make that choice do nothing.
        final CharSequence[] items = {"Camera", "Gallery", "Cancel"};
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Choose  Photo!");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    if (items[item].equals("Camera")) {
                        userChooseTask = "Camera";
                        cameraIntent(viewId);
                    } else if (items[item].equals("Gallery")) {
                        userChooseTask = "Gallery";
                        galleryIntent(viewId);
                    } else if (items[item].equals("Cancel")) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the system image picker on external media. The result code encodes the target: 5 maps
     * to SELECT_PROFILE and 6 to SELECT_FILE. Any other viewId starts nothing.
     */
    private void galleryIntent(int viewId) {
        try {
            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            if (viewId == 5)
                startActivityForResult(i, SELECT_PROFILE);
            else if (viewId == 6)
                startActivityForResult(i, SELECT_FILE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the camera without an output URI, so the camera returns only a small bitmap in the
     * "data" extra, which onCaptureImageResult reads.
     */
    private void cameraIntent(int viewId) {
        try {
            Intent camera_intnt = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (viewId == 5)
                startActivityForResult(camera_intnt, REQUEST_CAMERA_PRO);
            else if (viewId == 6)
                startActivityForResult(camera_intnt, REQUEST_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a file URI in the app's external Pictures/Camera folder, named IMG_ plus a
     * yyyyMMdd_HHmmss timestamp in the default locale plus ".jpg". It creates the folder if needed
     * (one level, via mkdir) but not the file itself. Two calls within the same second return the
     * same name.
     */
    public static Uri getOutputMediaFileUri(Context context) {
        File mediaStorageDir = null, mediaFile = null;
        try {
            mediaStorageDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Camera");
            if (!mediaStorageDir.exists()) {
                if (mediaStorageDir.mkdir())
                    Log.e("Create Directory", "Main Directory Created : " + mediaStorageDir);
            }
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Uri.fromFile(mediaFile);
    }

    /**
     * Image results are handled only with RESULT_OK and non-null data, so a cancelled pick leaves
     * the previous compressed image in place. State and city results skip those checks; if the
     * extras are missing, the lookup throws inside the catch and the field keeps its text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK && data != null) {
            try {
                onCaptureImageResult(data, 6);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_CAMERA_PRO && resultCode == Activity.RESULT_OK && data != null) {
            try {
                onCaptureImageResult(data, 5);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK && data != null) {
            try {
                onGalleryImageResult(data, 6);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == SELECT_PROFILE && resultCode == Activity.RESULT_OK && data != null) {
            try {
                onGalleryImageResult(data, 5);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (requestCode == STATE_CODE) {
            try {
                String stateName = data.getStringExtra("STATE_NAME");
                stateCode = data.getExtras().getInt("STATE_CODE");
                edt_franchise_state.setText(stateName);
                if (TextUtils.isEmpty(edt_franchise_state.getText().toString())) {
                    til_city.setVisibility(View.GONE);
                } else {
                    til_city.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == CITY_CODE) {
            try {
                String cityName = data.getStringExtra("CITY_NAME");
                cityCode = data.getExtras().getInt("CITY_CODE");
                edt_franchise_city.setText(cityName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Queries the content URI with no projection, moves to the first row, and returns that row's
     * MediaStore DATA column, the file-system path of the image.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = null;
        int column_index = 0;
        try {
            cursor = getActivity().getContentResolver().query(contentUri, null, null, null, null);
            cursor.moveToFirst();
            column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor.getString(column_index);
    }

    /**
     * Resolves the picked content URI to a file path through the MediaStore DATA column, then
     * compresses that file. For the aadhar target it also shows the file name, the text after the
     * last "/": "/storage/pics/IMG_7.jpg" shows "IMG_7.jpg". The cursor is closed on the normal
     * path and in the catch.
     */
    private void onGalleryImageResult(Intent data, int viewId) {
        Cursor cursor = null;
        try {
            String imagePath = "";
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            imagePath = cursor.getString(columnIndex);
            actualImage = new File(imagePath);
            if (viewId == 5) {
                compressedImage(actualImage);
            } else if (viewId == 6) {
                try {
                    compressedImage(actualImage);
                    String imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
                    txt_select_image.setText(imageName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Turns the camera's "data" extra into a file. It scales the bitmap up to three times its
     * width and height, nine times the pixels: 160x120 becomes 480x360. It encodes that as JPEG at
     * quality 100 in memory, writes it under the Almerio folder with a millisecond name, and
     * then compresses it like a gallery pick.
     */
    private void onCaptureImageResult(Intent data, int viewId) {
        ByteArrayOutputStream stream = null;
        try {
            // The camera thumbnail. Scaling is done without filtering (false), so the enlarged
            // pixels are copied as blocks rather than smoothed.
            Bitmap bm = (Bitmap) data.getExtras().get("data");
            int height = bm.getHeight();
            int width = bm.getWidth();
            bm = Bitmap.createScaledBitmap(bm, (width * 3), (height * 3), false);
            stream = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            int bitmapHeight = bm.getHeight();
            int bitmapWidth = bm.getWidth();
            // Logs the thumbnail's original size, not the scaled one.
            Log.e("Image H*w", height + "*" + width);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // The capture is stored in an "Almerio" folder at the root of external storage, named
            // img_ plus the current millisecond time, so separate captures get distinct names.
            imagesFolder = new File(Environment.getExternalStorageDirectory() + "/Almerio/");
            destination = new File(imagesFolder.getPath() + File.separator + "img_" + System.currentTimeMillis() + ".jpg");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // mkdir creates only the last folder level; a failure is logged, and the write below then
        // fails inside its own catch.
        if (!imagesFolder.exists()) {
            if (!imagesFolder.mkdir()) {
                Log.d("CameraSample", "failed to create directory");
            }
        }
        // The JPEG bytes are written only to a file that does not exist yet. The media scan
        // broadcast afterwards lets gallery apps list the new file.
        if (!destination.exists()) {
            FileOutputStream fo = null;
            try {
                destination.createNewFile();
                fo = new FileOutputStream(destination);
                fo.write(stream.toByteArray());
                fo.flush();
                fo.close();
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(destination)));
            } catch (Exception e) {
                e.printStackTrace();
                if (fo != null) {
                    try {
                        fo.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        // The saved file is compressed the same way as a gallery pick; for the aadhar target the
        // label shows the generated name, for example "img_1700000000000.jpg".
        try {
            String destPath = destination.getAbsolutePath();
            actualImage = new File(destPath);
            String FILEPATH = actualImage.getPath();
            if (viewId == 5) {
                if (actualImage != null) {
                    compressedImage(actualImage);
                }
            } else if (viewId == 6) {
                try {
                    if (actualImage != null) {
                        compressedImage(actualImage);
                        String imageName = FILEPATH.substring(FILEPATH.lastIndexOf("/") + 1);
                        txt_select_image.setText(imageName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compresses the file with Compressor at quality 50 and stores the result in
     * compressedImageSize. A null input or a failed compression keeps the previous compressed
     * file, so an earlier pick can still be uploaded.
     */
    private void compressedImage(File actualImage) {
        if (actualImage != null) {
            try {
                compressedImageSize = new Compressor(getActivity())
                        .setQuality(50)
                        .compressToFile(actualImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The profile image opens the chooser directly, with no permission check of its own.
            case R.id.img_profile:
                selectImage(5);
                break;
            case R.id.btn_aadhar_upload:
                try {
                    // Camera and storage are requested together here, storage first, so
                    // onRequestPermissionsResult reads the storage result at index 0.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, PERMISSIONS_REQUEST);
                        break;
                    }
                    // Starts at 0, which equals PackageManager.PERMISSION_GRANTED, so if the check
                    // itself throws, the chooser opens as if storage were granted.
                    int result = 0;
                    try {
                        result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        try {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        selectImage(6);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The update is attempted only online; offline, a toast is shown and nothing is sent.
            case R.id.btn_franchise_submit:
                isConnected = ConnectivityReceiver.isConnected();
                if (isConnected) {
                    validation();
                } else {
                    Toast.makeText(getActivity(), R.string.no_connection, Toast.LENGTH_SHORT).show();
                }
                break;
            // The state and city pickers open only when connected; offline, a tap does nothing and
            // shows no message.
            case R.id.edt_franchise_state:
                try {
                    isConnected = ConnectivityReceiver.isConnected();
                    if (isConnected) {
                        Intent in = new Intent(getActivity(), StateActivity.class);
                        startActivityForResult(in, STATE_CODE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.edt_franchise_city:
                try {
                    isConnected = ConnectivityReceiver.isConnected();
                    if (isConnected) {
                        // The city picker receives the state's name and code. After a profile load
                        // with no matching state, or before the state list arrives, the code sent
                        // is 0.
                        String stateName = edt_franchise_state.getText().toString();
                        Intent in = new Intent(getActivity(), CityActivity.class);
                        in.putExtra("STATE_NAME", stateName);
                        in.putExtra("STATE_ID", stateCode);
                        startActivityForResult(in, CITY_CODE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Collects the trimmed field values, checks the email, and builds the image part. It then
     * requires a pin code before building the text parts and sending the update. An invalid email
     * returns early; a missing pin code only shows a toast. Every other field may be empty.
     */
    private void validation() {
        try {
            franchise_clientName = edt_client_name.getText().toString().trim();
            franchise_contactName = edt_contact_name.getText().toString().trim();
            franchise_email = edt_franchise_email.getText().toString().trim();
            franchise_phone = edt_franchise_phone.getText().toString().trim();
            franchise_mobile = edt_franchise_mobile.getText().toString().trim();
            franchise_address = edt_franchise_address.getText().toString().trim();
            franchise_salesPerson = edt_franchise_salesperson.getText().toString().trim();
            franchise_pinCode = edt_franchise_pinCode.getText().toString().trim();
            franchise_aadhar = edt_franchise_aadhar.getText().toString().trim();
            aadhar_imagePath = txt_select_image.getText().toString().trim();
            franchise_state = edt_franchise_state.getText().toString().trim();
            franchise_city = edt_franchise_city.getText().toString().trim();
            Pattern pattern = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
            if (!TextUtils.isEmpty(franchise_email) && !pattern.matcher(franchise_email).matches()) {
                Toast.makeText(getActivity(), "Enter valid Email", Toast.LENGTH_SHORT).show();
                return;
            }
            // Without a compressed image, the "Image" part still goes out, with the text "null" as
            // both file name and content.
            if (compressedImageSize == null) {
                body = MultipartBody.Part.createFormData("Image", "null", RequestBody.create(MediaType.parse("image/*"), "null"));
            } else {
                String filePath = compressedImageSize.getPath();
                File file = new File(filePath);
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                body = MultipartBody.Part.createFormData("Image", file.getName(), requestFile);
            }
        } catch (Exception e) {
            // An exception while building the parts leaves body null, and the submit still
            // continues to the pin code check.
            e.printStackTrace();
            body = null;
        }
        try {
            if (TextUtils.isEmpty(franchise_pinCode)) {
                Toast.makeText(getActivity(), "Enter PinCode", Toast.LENGTH_SHORT).show();
            } else {
                res_franchise_clientName = RequestBody.create(MediaType.parse("text/plain"), franchise_clientName);
                res_franchise_contactName = RequestBody.create(MediaType.parse("text/plain"), franchise_contactName);
                res_franchise_email = RequestBody.create(MediaType.parse("text/plain"), franchise_email);
                res_franchise_mobile = RequestBody.create(MediaType.parse("text/plain"), franchise_mobile);
                res_franchise_phone = RequestBody.create(MediaType.parse("text/plain"), franchise_phone);
                res_franchise_address = RequestBody.create(MediaType.parse("text/plain"), franchise_address);
                res_franchise_salesPerson = RequestBody.create(MediaType.parse("text/plain"), franchise_salesPerson);
                res_franchise_pinCode = RequestBody.create(MediaType.parse("text/plain"), franchise_pinCode);
                // The state and city codes come from the last lookup or pick and are sent as
                // decimal text, for example stateCode 12 becomes "12". The country code, client
                // type, credit flag and update flag are fixed values here.
                res_stateCode = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(stateCode));
                res_cityCode = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(cityCode));
                res_countryCode = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(1));
                res_clientType = RequestBody.create(MediaType.parse("text/plain"), "Normal");
                res_isCreditAcc = RequestBody.create(MediaType.parse("text/plain"), "Y");
                res_isUpdate = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(true));
                res_franchise_aadhar = RequestBody.create(MediaType.parse("text/plain"), franchise_aadhar);
                res_user_id = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(employeeId));
                res_center_id = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(centerID));
                progressDialog.setMessage("Update Profile...");
                progressDialog.show();


                // Retrofit parameters are positional, so these parts must stay in the same order
                // as the service method's parameter list.
                restClient.getService().getFranchiseUpdation(auth, body, res_center_id, res_franchise_clientName, res_franchise_contactName,
                        res_franchise_email, res_franchise_mobile, res_franchise_phone, res_franchise_address, res_franchise_salesPerson,
                        res_franchise_pinCode, res_stateCode, res_cityCode, res_countryCode, res_clientType, res_isCreditAcc,
                        res_franchise_aadhar, res_isUpdate, res_user_id).enqueue(new Callback<FranchiseUpdationHome>() {
                    @Override
                    public void onResponse(Call<FranchiseUpdationHome> call, Response<FranchiseUpdationHome> response) {
                        if (response.isSuccessful()) {
                            try {
                                // The progress dialog is dismissed here, after the body is read.
                                boolean success = response.body().isSuccess();
                                String msg = response.body().getMessage();
                                progressDialog.dismiss();
                                if (success) {
                                    try {
                                        // These values are discarded. If the update object is
                                        // missing, the first call throws and the return skips the
                                        // restart below.
                                        response.body().getFranchiseUpdationObject().getUserID();
                                        response.body().getFranchiseUpdationObject().getPassword();
                                        response.body().getFranchiseUpdationObject().getEmailID();
                                        response.body().getFranchiseUpdationObject().isActive();
                                        // The host activity is finished and the update
                                        // confirmation is recorded before MainActivity is started
                                        // below.
                                        getActivity().finish();
                                        new SessionManager(getContext()).updateConfirmation(true);
                                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                    try {
                                        // Opens MainActivity with a slide transition. This runs
                                        // only when the success block above completed without
                                        // throwing.
                                        Intent intent = new Intent(getContext(), MainActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            progressDialog.dismiss();
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "Profile update failed", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<FranchiseUpdationHome> call, Throwable t) {
                        progressDialog.dismiss();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Profile update failed", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the unit from the base-1024 logarithm, truncated to an integer. 1536 gives log 1.06,
     * so group 1 and "1.5 KB"; 1023 gives group 0 and "1,023 B". Zero or negative sizes return
     * "0". A size of 1024^5 or more indexes past "TB", and the caught exception returns an empty
     * string.
     */
    public String getReadableFileSize(long size) {
        if (size <= 0) {
            return "0";
        }
        String FileSize = "";
        try {
            final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
            int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
            FileSize = new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return FileSize;
    }

    /**
     * Handles only PERMISSIONS_REQUEST. The camera result at index 1 is not read. A denial opens
     * nothing, so the user must tap the upload button again to be asked again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSIONS_REQUEST: {
                try {
                    // Storage is always listed first under this code, so grantResults[0] is that permission. An
                    // empty array throws, the exception is caught, and no picker opens.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        selectImage(6);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

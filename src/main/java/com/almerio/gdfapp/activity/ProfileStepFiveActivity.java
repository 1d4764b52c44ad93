/*
 * Final review step of a multi-step registration flow. It reads the client details and up to five
 * image paths passed in the Intent, shows them as text and thumbnails, and on submit uploads the
 * images with a JSON description in one multipart request. onCreate builds two parallel lists,
 * imageURI and imageAPIKey. onClick pairs each file with its key by index, so the two lists must
 * stay aligned. The terms checkbox must be checked before anything is sent. After the server
 * accepts the request, the local table and stored data are cleared and the task restarts at
 * NewRegistartionActivity.
 */
package com.almerio.gdfapp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.localstorage.DB_Covid_Data;
import com.almerio.gdfapp.model.M_Registiondetails;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.almerio.gdfapp.utils.CircularTextView;
import com.almerio.gdfapp.utils.Utils;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so that clicks on the submit button, registered in onCreate, are
 * handled by onClick below.
 */
public class ProfileStepFiveActivity extends AppCompatActivity implements View.OnClickListener {

    private RestClient restClient;
    /**
     * Mirrors the terms checkbox. It starts false, so submission is refused until the checkbox
     * listener reports a checked state.
     */
    private boolean flag;
    /**
     * Starts true and changes only when the WhatsApp checkbox listener fires. Until the user
     * toggles it, the JSON sends WhatsAppOptIn as true.
     */
    private boolean Whatsappflag=true;
    private CheckBox Check_terms, Check_whatsapp;
    private Button btn_next_submit;
    private int centerID, employeeId;
    private String clientName, clientMobile, clientEmail, pinCode, contactPerson, auth;
    private String address;
    private String aadharNo;
    private RequestBody res_user_id, res_franchise_contactName, res_franchise_clientName, res_center_id, res_stateCode, res_cityCode, res_countryCode, res_isUpdate, res_isCreditAcc, res_clientType, res_franchise_salesPerson,
            res_franchise_mobile, res_franchise_email, res_franchise_phone, res_franchise_pincode, res_franchise_address, res_franchise_aadhar;
    private String imagePath, imagePath1, imagePath2, imagePath3, imagePath4, imagePath5;
    private RelativeLayout rl_cart;
    private ImageView img_action_back;
    private SharedPreferences prefs;
    private MultipartBody.Part body = null;
    private ProgressDialog progressDialog;
    private File compressedImage;
    private String File_Name;
    /**
     * imageURI holds local file paths and imageAPIKey holds the matching JSON keys. Entries are
     * added in pairs, so index i of one always describes index i of the other.
     */
    private ArrayList<String> imageURI;
    private ArrayList<String> imageAPIKey;
    private TextView tv_registration_review;
    private CircularTextView txt_cart_count;
    SessionManager sessionManager;
    private DB_Covid_Data database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_step_five);
        // The database is only touched after a successful submit, when its table is deleted.
        this.database= new DB_Covid_Data((this));
        sessionManager = new SessionManager(this);
        imageURI=new ArrayList<>();
        imageAPIKey=new ArrayList<>();
        Toolbar toolbar = findViewById(R.id.toolbar_common);
        TextView txt_action_name = findViewById(R.id.txt_action_name);
        txt_cart_count = findViewById(R.id.txt_cart_count);
        img_action_back = findViewById(R.id.img_action_back);
        rl_cart = findViewById(R.id.rl_cart);
        rl_cart.setVisibility(View.GONE);
        txt_action_name.setText("Review");
        Check_terms = findViewById(R.id.Check_terms);
        btn_next_submit = findViewById(R.id.btn_next_submit);
        Check_whatsapp = findViewById(R.id.Check_whatsapp);
        tv_registration_review = findViewById(R.id.tv_registration_review);
        btn_next_submit.setOnClickListener(this);

        try {
            clientName = getIntent().getStringExtra("CLIENT_NAME");
            clientEmail = getIntent().getStringExtra("CLIENT_EMAIL");
            clientMobile = getIntent().getStringExtra("CLIENT_MOBILE");
            contactPerson = getIntent().getStringExtra("CONTACT_PERSON");
            pinCode = getIntent().getStringExtra("PINCODE");
            address = getIntent().getStringExtra("ADDRESS");
            aadharNo = getIntent().getStringExtra("AADHAR_NO");
            // The order of these checks sets the upload order: selfie, Aadhar, address proof,
            // refrigerator, centrifuge. Null or empty extras are skipped. For example, if only
            // IMAGE_PATH and IMAGE_PATH3 are present, imageURI becomes [path, path3] and
            // imageAPIKey becomes [AadharFile, CentrifugeFile].
            imagePath4 = getIntent().getStringExtra("IMAGE_PATH4");
            if (!TextUtils.isEmpty(imagePath4)) {
                imageURI.add(imagePath4);
                imageAPIKey.add("ClientSelfieFile");
                Log.e("Five", imagePath4);
            }
            imagePath = getIntent().getStringExtra("IMAGE_PATH");
            if (!TextUtils.isEmpty(imagePath)) {
                imageURI.add(imagePath);
                imageAPIKey.add("AadharFile");
                Log.e("Five", imagePath);
            }
            imagePath1 = getIntent().getStringExtra("IMAGE_PATH1");
            if (!TextUtils.isEmpty(imagePath1)) {
                imageURI.add(imagePath1);
                imageAPIKey.add("AddressProofFile");
                Log.e("Five", imagePath1);
            }
            imagePath2 = getIntent().getStringExtra("IMAGE_PATH2");
            if (!TextUtils.isEmpty(imagePath2)) {
                imageURI.add(imagePath2);
                imageAPIKey.add("RefrigeratorFile");
                Log.e("Five", imagePath2);
            }
            imagePath3 = getIntent().getStringExtra("IMAGE_PATH3");
            if (!TextUtils.isEmpty(imagePath3)) {
                imageURI.add(imagePath3);
                imageAPIKey.add("CentrifugeFile");
                Log.e("Five", imagePath3);
            }
            // Adds one wrap-content ImageView per collected path, decoding each file at full size.
            // BitmapFactory.decodeFile returns null for a file it cannot decode, and that view
            // then stays blank.
            LinearLayout layout = findViewById(R.id.imageLayout);
            for (String imageURL : imageURI) {
                ImageView imageView = new ImageView(ProfileStepFiveActivity.this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(5,5,5,5);
                imageView.setLayoutParams(params);
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setImageBitmap(BitmapFactory.decodeFile(imageURL));
                layout.addView(imageView);
            }
            // String concatenation prints a missing extra as the word null in the review text.
            tv_registration_review.setText("Name : " + clientName + "\n" + "Email : " + clientEmail+ "\n" + "Mobile No : "+clientMobile + "\n" + "Pincode : " + pinCode + "\n" + "Address : " + address + "\n" + "Aadhar No : " + aadharNo);
            // These values come after the image handling in the same try block. An exception above
            // leaves centerID, employeeId, auth and restClient unset.
            centerID = Utils.getCenterId(this);
            prefs = getSharedPreferences("GDF", MODE_PRIVATE);
            employeeId = prefs.getInt("employee_id", 0);
            // auth is the complete Basic authorization header value passed with the upload call.
            auth = "Basic " + Utils.getAuthToken(this);
            restClient = new RestClient();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // OnCheckedChangeListener fires only on changes, so flag reflects the box only after the
        // user toggles it.
        Check_terms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    flag = isChecked;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Check_whatsapp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    Whatsappflag = isChecked;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The toolbar back arrow closes the screen with the same reverse slide used in
        // onBackPressed.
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
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first, so the transition override below
        // applies to that closing.
        super.onBackPressed();
        try {
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_submit:
                try {
                    // Submission stops here with a toast unless the terms checkbox is checked.
                    if (!flag) {
                        Toast.makeText(ProfileStepFiveActivity.this, "Please accept the terms and conditions", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JsonObject obj = new JsonObject();
                    MediaType mediaType = MediaType.parse("");
                    // The array has one slot per collected image, so multiParts[i] always
                    // corresponds to imageURI.get(i) and imageAPIKey.get(i).
                    MultipartBody.Part[] multiParts = new MultipartBody.Part[imageURI.size()];
                    int imageO=imageURI.size();
                    for (int i=0;i<imageO;i++){
                        File originalFile = new File(imageURI.get(i));
                        // Size is in whole KB, using integer division of the byte length. Files of
                        // 300 KB or more are recompressed at quality 50. For example, 450,000
                        // bytes gives 439 KB and is compressed, while 250,000 bytes gives 244 KB
                        // and is sent as is. If compression throws IOException, the uncompressed
                        // file is sent.
                        long fileSize = originalFile.length() / 1024;
                        if (fileSize >= 300) {
                            try {
                                originalFile = new Compressor(this)
                                        .setQuality(50)
                                        .compressToFile(originalFile);
                                long compressFileSize = originalFile.length() / 1024;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        RequestBody requestBody =
                                RequestBody.create(mediaType, originalFile);
                        // The name comes from the original path after its last slash, not from the
                        // compressed file. For example, /a/b/img_1.jpg gives img_1.jpg. It serves
                        // as both the form field name and the filename.
                        File_Name = imageURI.get(i).substring(imageURI.get(i).lastIndexOf("/") + 1);
                        // MultipartBody.Part is used to send also the actual file name
                        multiParts[i] =
                                MultipartBody.Part.createFormData(File_Name, File_Name,
                                        requestBody);
                        // The JSON maps each role key to the uploaded file's name, so the server
                        // can tell which part is which document.
                        obj.addProperty(imageAPIKey.get(i), File_Name);
                        Log.e("Five File", File_Name);
                        // Sets a verified flag of 1 for Aadhar, address proof, centrifuge and
                        // selfie. RefrigeratorFile has no case and gets no flag.
                        switch (imageAPIKey.get(i)){
                            case "AadharFile":
                                obj.addProperty("ISAadharFileVerified", 1);
                                break;
                            case "AddressProofFile":
                                obj.addProperty("IsAddressProofVerified", 1);
                                break;
                            case "CentrifugeFile":
                                obj.addProperty("IsCentrifugeVerified", 1);
                                break;
                            case "ClientSelfieFile":
                                obj.addProperty("IsSelfieVerified", 1);
                                break;
                        }
                    }
                    // The centre id is read again from Utils here rather than taken from the
                    // centerID field.
                    obj.addProperty("CentreId", Utils.getCenterId(this));
                    obj.addProperty("CentreName", clientName);
                    obj.addProperty("MobileNumber", clientMobile);
                    obj.addProperty("Address", address);
                    obj.addProperty("Pincode", pinCode);
                    obj.addProperty("AadharCardNumber", aadharNo);
                    obj.addProperty("IsRegisterationPending", 1);
                    obj.addProperty("email", clientEmail);
                    obj.addProperty("WhatsAppOptIn", Whatsappflag);
                    // The JSON travels as a text/plain part next to the file parts in the same
                    // request.
                    RequestBody requestData = RequestBody.create(MediaType.parse("text/plain"), obj.toString());
                    Log.e("JSON", obj.toString());
                    // A new dialog is created for each submit. Every branch of the callbacks below
                    // dismisses it.
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage("Loading Profile ...");
                    progressDialog.show();
                    // enqueue sends the request asynchronously, and Retrofit delivers these
                    // callbacks on the Android main thread, which is why they can show toasts
                    // directly.
                    restClient.getService().SaveCentreRegistrationStatusDetails(auth, multiParts, requestData).enqueue(new Callback<M_Registiondetails>() {
                        @Override
                        public void onResponse(Call<M_Registiondetails> call, Response<M_Registiondetails> response) {
                            try {
                                progressDialog.dismiss();
                                Log.e("Test_Res", "" + response.code());
                                if (response.isSuccessful()) {
                                    // An HTTP success can still carry a rejection. getIsSuccess
                                    // decides which case applies, and the server message is shown
                                    // either way.
                                    boolean isSuccess = response.body().getIsSuccess();
                                    String result = response.body().getMessage();
                                    if (isSuccess) {
                                        // Local registration data is cleared before navigating
                                        // away, so a later registration starts empty.
                                        database.deleteTable();
                                        Utils.removeCovid(ProfileStepFiveActivity.this);
                                        progressDialog.dismiss();
                                        Toast.makeText(ProfileStepFiveActivity.this, result, Toast.LENGTH_SHORT).show();
                                        try {
                                            Intent intent = new Intent(ProfileStepFiveActivity.this, NewRegistartionActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            // finishAffinity closes this activity and the ones
                                            // below it with the same affinity, so back navigation
                                            // cannot return to the registration steps.
                                            finishAffinity();
                                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Toast.makeText(ProfileStepFiveActivity.this, result, Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // Non-2xx responses: 404 and 500 get specific messages, and
                                    // every other code asks the user to log in again.
                                    switch (response.code()) {
                                        case 404:
                                            progressDialog.dismiss();
                                            Toast.makeText(ProfileStepFiveActivity.this, "not found", Toast.LENGTH_SHORT).show();
                                            break;
                                        case 500:
                                            progressDialog.dismiss();
                                            Toast.makeText(ProfileStepFiveActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                                            break;
                                        default:
                                            progressDialog.dismiss();
                                            Toast.makeText(ProfileStepFiveActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                                            break;
                                    }
                                }
                            } catch (Exception e) {
                                // If reading the body or navigating throws, the dialog is still
                                // dismissed so the screen is not left blocked.
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(Call<M_Registiondetails> call, Throwable t) {
                            // Called when no HTTP response was obtained, for example on a network
                            // error.
                            Log.e("Test_ERROR", t.toString());
                            Toast.makeText(ProfileStepFiveActivity.this, "network failure :( inform the user and possibly retry)", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });
                } catch (Exception e) {
                    // Catches failures while building the request, such as file or JSON errors. In
                    // that case no call is enqueued.
                    e.printStackTrace();
                    body = null;
                }
                break;
        }
    }
}

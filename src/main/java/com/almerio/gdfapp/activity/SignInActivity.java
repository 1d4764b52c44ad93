/*
 * Signs a user in: the login button runs runtime-permission checks (on Android 13 and above), then
 * validates the typed user name and password, checks connectivity and posts the credentials
 * through RestClient. A successful reply either hands off to OTP verification or stores user,
 * centre and bank-account details in SessionManager, registers the device's Firebase messaging
 * token for the centre, and routes by access level to registration, a notice, password change or
 * the main screen. On creation the screen also fetches sample-image data into the session. A
 * separate set of launchers requests image and camera permissions and opens the camera to write
 * into a new MediaStore entry.
 */
package com.almerio.gdfapp.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.connection.ConnectivityReceiver;
import com.almerio.gdfapp.contributer.LoginDetailsHome;
import com.almerio.gdfapp.model.M_PickUpButton;
import com.almerio.gdfapp.model.M_SampleImages;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.sharedpreference.SessionManager;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so one onClick dispatches the three tappable views by id, and
 * EasyPermissions.PermissionCallbacks so results of the EasyPermissions request come back through
 * onPermissionsGranted and onPermissionsDenied.
 */
public class SignInActivity extends AppCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {


    private EditText edt_user_name, edt_user_password;
    private TextView tv_registration, forgot_pass_txt;
    /**
     * Created anew for each login attempt in getLogin and dismissed by the login callbacks and by
     * a successful FCM registration reply; those callbacks rely on getLogin having run first.
     */
    private ProgressDialog progressDialog;
    private RestClient restClient;
    private RestClient restClient_dev;
    /**
     * position decides the onBackPressed branch; as an int field it starts at 0.
     */
    private int position, flag;
    private SessionManager sessionManager;
    /**
     * Request code for the READ_MEDIA_IMAGES request made through ActivityCompat;
     * onRequestPermissionsResult handles it itself instead of passing it to EasyPermissions.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;

    /**
     * Request code for the camera, phone and fine-location request made through EasyPermissions;
     * its result reaches the default branch of onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST = 2;
    /**
     * Legacy external-storage pair that permissions() returns below Android 13 (TIRAMISU).
     */
    public static String[] storage_permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Granular media permissions that replace the storage pair from Android 13; permissions()
     * returns these there.
     */
    public static String[] storage_permissions_33 = {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        // Everything from the token fetch to updateSampleURL shares one try, so an exception at
        // any step skips the remaining setup steps and is only logged.
        try {
            // Fetches the Firebase messaging token asynchronously only to log it; addFCM fetches
            // it again after login to register it with the server.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> task) {
                    if (task.isSuccessful()) {
                        String newToken = task.getResult();
                        Log.e("AppConstants", "onComplete: new Token got: " + newToken);

                    }
                }
            });
            edt_user_name = (EditText) findViewById(R.id.edt_user_name);
            edt_user_password = (EditText) findViewById(R.id.edt_user_password);

            Button btn_login = (Button) findViewById(R.id.btn_log_in);
            LinearLayout ll_sign_up = (LinearLayout) findViewById(R.id.ll_sign_up);
            tv_registration = (TextView) findViewById(R.id.tv_registration);
            forgot_pass_txt = (TextView) findViewById(R.id.forgot_pass_txt);
            restClient = new RestClient();
            sessionManager = new SessionManager(this);

            btn_login.setOnClickListener(this);
            ll_sign_up.setOnClickListener(this);
            tv_registration.setOnClickListener(this);

            // Starts the sample-image fetch as soon as the screen opens, whether or not the user
            // goes on to sign in.
            updateSampleURL();


        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", e.toString());
        }
        // Opens the password-change screen without finishing this one, so back returns here.
        forgot_pass_txt.setOnClickListener(v -> {
            startActivity(new Intent(SignInActivity.this,ChangePasswordActivity.class));
        });
    }


    /**
     * Index 0 (READ_MEDIA_IMAGES) is checked by requestPermissionStorageImages and index 1
     * (CAMERA) by requestPermissionCameraAccess, so both depend on this order.
     */
    String[] required_permission = {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.CAMERA
    };
    /**
     * Holds the MediaStore entry the camera writes into; openCamera sets it before each launch.
     */
    Uri uri_for_camera;
    boolean is_storage_image_permitted = false;
    boolean is_camera_access_permitted = false;
    /**
     * Launchers are registered in field initializers because AndroidX requires
     * registerForActivityResult to be called before the activity reaches STARTED; registering
     * later, for example in a click handler, throws. This one's callback only reads the result
     * code.
     */
    private ActivityResultLauncher<Intent> launcher_for_camera = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    result.getResultCode();
                }
            });

    /**
     * Records the READ_MEDIA_IMAGES answer, then moves on to the camera check whatever the answer
     * was, so storage is asked before camera.
     */
    private ActivityResultLauncher<String> request_permission_launcher_store_images = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    is_storage_image_permitted = true;
                } else {
                    is_storage_image_permitted = false;
                }
                requestPermissionCameraAccess();
            });
    private ActivityResultLauncher<String> request_permission_launcher_camera_access = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    is_camera_access_permitted = true;
                } else {
                    is_camera_access_permitted = false;
                }
                requestPermissionCameraAccess();
            });

    /**
     * Inserts an empty image row named GDLImg into external MediaStore images and passes its
     * content URI as EXTRA_OUTPUT, so the camera app saves the full-size photo there rather than
     * returning a thumbnail.
     */
    public void openCamera() {
        ContentValues cv = new ContentValues();
        cv.put(MediaStore.Images.Media.TITLE, "GDLImg");
        cv.put(MediaStore.Images.Media.DISPLAY_NAME, "GDLImg");
        uri_for_camera = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri_for_camera);
        launcher_for_camera.launch(intent);
    }

    /**
     * Starts the image-then-camera permission chain: if READ_MEDIA_IMAGES is already held it goes
     * straight to the camera check, otherwise the launcher's callback continues there after the
     * user answers.
     */
    public void requestPermissionStorageImages() {
        if (ContextCompat.checkSelfPermission(SignInActivity.this, required_permission[0]) == PackageManager.PERMISSION_GRANTED) {
            is_storage_image_permitted = true;
            requestPermissionCameraAccess();
        } else {
            request_permission_launcher_store_images.launch(required_permission[0]);
        }
    }

    /**
     * Sets is_camera_access_permitted directly when CAMERA is already held; otherwise the answer
     * arrives asynchronously through request_permission_launcher_camera_access.
     */
    public void requestPermissionCameraAccess() {
        if (ContextCompat.checkSelfPermission(SignInActivity.this, required_permission[1]) == PackageManager.PERMISSION_GRANTED) {
            is_camera_access_permitted = true;
        } else {
            request_permission_launcher_camera_access.launch(required_permission[1]);
        }
    }


    /**
     * Stores the whole sample-image response, re-serialized to JSON with Gson, via updateSampleUrl
     * only when isSuccess is true; a failed call or a false flag leaves the stored value as it
     * was.
     */
    private void updateSampleURL() {
        try {
            restClient.getService().getSampleURL().enqueue(new Callback<M_SampleImages>() {
                @Override
                public void onResponse(Call<M_SampleImages> call, retrofit2.Response<M_SampleImages> response) {
                    try {

                        // Retrofit gives a null body for a non-2xx reply, so this throws and the
                        // catch below logs it without storing anything.
                        boolean success = response.body().getIsSuccess();
                        String data = response.body().getMessage();
                        if (success) {

                            String data1 = new Gson().toJson(response.body());
                            sessionManager.updateSampleUrl(data1);

                        }


                    } catch (Exception e) {
                        Log.e("Exception", e.toString());
                    }
                }

                @Override
                public void onFailure(Call<M_SampleImages> call, Throwable t) {
                    Log.e("Fail", t.toString());

                }
            });
        } catch (Exception e) {
            Log.e("Exp", e.toString());
        }
    }


    /**
     * Dispatches by view id: login starts the permission and validation chain, the sign-up row
     * opens SignUpActivity with a slide animation, and the registration text opens
     * NewRegistartionActivity.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_log_in) {
            doLogin();
        } else if (id == R.id.ll_sign_up) {
            Intent intent = new Intent(SignInActivity.this, SignUpActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        } else if (id == R.id.tv_registration) {
            gotoRegistration();
        }
    }

    private void gotoRegistration() {
        Intent intent = new Intent(SignInActivity.this, NewRegistartionActivity.class);
        startActivity(intent);
    }

    /**
     * Below Android 13 no permission is requested and validation runs directly; from Android 13
     * the permission steps in methodrequiredPermission33AndAbove must pass first.
     */
    private void doLogin() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            methodrequiredPermission33AndAbove();
        } else {
            methodrequiredPermission();
        }


    }

    /**
     * Checks in order a non-empty user name, a non-empty password and network connectivity,
     * showing a toast for the first that fails; only when all pass does getLogin send the request.
     * Input of only spaces counts as empty because of trim.
     */
    private void validationCheck() {

        String userName = edt_user_name.getText().toString().trim();
        String password = edt_user_password.getText().toString().trim();

        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(this, R.string.error_username, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.error_password, Toast.LENGTH_SHORT).show();
        } else {
            try {
                if (ConnectivityReceiver.isConnected()) {
                    getLogin(userName, password);
                } else {
                    Toast.makeText(SignInActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Shows a progress dialog, posts UserName and Password as a JSON body, and handles the reply
     * asynchronously in Retrofit's callback.
     */
    private void getLogin(String userName, String password) {
        JsonObject jsonObject = null;

        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Checking Authentication...");
            // Cancelable lets the user close the dialog while the request continues; the callback
            // still runs and can still navigate.
            progressDialog.setCancelable(true);
            progressDialog.show();

            jsonObject = new JsonObject();
            jsonObject.addProperty("UserName", userName);
            jsonObject.addProperty("Password", password);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<LoginDetailsHome> callLogin = restClient.getService().getLoginDetails(jsonObject);
        callLogin.enqueue(new Callback<LoginDetailsHome>() {
            @Override
            public void onResponse(Call<LoginDetailsHome> call, Response<LoginDetailsHome> response) {
                // Only a 2xx reply reaches the body parsing; other status codes go to the switch
                // below.
                if (response.isSuccessful()) {
                    boolean success = response.body().isSuccess();
                    String message = response.body().getMessage();

                    try {
                        // The dialog is closed before branching on success, so both the failure
                        // toast and every navigation happen with it dismissed.
                        progressDialog.dismiss();
                        if (success) {
                            // When the server asks for OTP, no session is stored here; the masked
                            // number and reference id go to LoginOTPVerifyActivity, and this
                            // screen stays in the back stack.
                            if (response.body().getResponseOject().isLoginWithOTP()) {
                                String maskedMobileNum = response.body().getResponseOject().getMobileNumberMasked();
                                String referenceId = response.body().getResponseOject().getOTPReferenceId();
                                Intent otpIntent = new Intent(SignInActivity.this, LoginOTPVerifyActivity.class);
                                otpIntent.putExtra("MaskedMobileNumber", maskedMobileNum);
                                otpIntent.putExtra("ReferenceId", referenceId);
                                startActivity(otpIntent);
                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            } else {
                                String userID = response.body().getResponseOject().getUserID();
                                String authToken = response.body().getResponseOject().getAuthToken();
                                String cenerName = response.body().getResponseOject().getCenterName();
                                int accessId = response.body().getResponseOject().getAccessId();
                                int centreId = response.body().getResponseOject().getCentreId();
                                Log.e("AuthAndList", centreId + userID);
                                int employeeId = response.body().getResponseOject().getEmployeeId();
                                int priceListGroupId = response.body().getResponseOject().getPriceListGroupId();
                                boolean IsVerifiedOnMobile = response.body().getResponseOject().getVerifiedOnMobile();
                                int registration_amount = response.body().getResponseOject().getRegistrationAmount();
                                List<String> RightPageList = response.body().getResponseOject().getRights();

                                // Starts device-token registration with this reply's centre id and
                                // auth token before the session is written; it runs asynchronously
                                // and its outcome does not affect navigation.
                                addFCM(centreId, authToken);

                                String centerEmail = response.body().getResponseOject().getCenterEmail();
                                String centerMobileNumber = response.body().getResponseOject().getCenterMobileNumber();
                                String userEmail = response.body().getResponseOject().getUserEmail();
                                String userMobileNumber = response.body().getResponseOject().getUserMobileNumber();
                                String centerCode = response.body().getResponseOject().getCentreCode();
                                String centerAddress = response.body().getResponseOject().getCenterAddress();
                                String account_holder_name = response.body().getResponseOject().getAccountHolderName();
                                String virtual_account_no = response.body().getResponseOject().getVirtualAccountNo();
                                String ifsc_code = response.body().getResponseOject().getiFSCCode();
                                String bank_name = response.body().getResponseOject().getBankName();
                                int isPasswordChangeRequired = response.body().getResponseOject().getIsPasswordChangeRequired();


                                // Session data is written before branching on accessId, so it is
                                // stored for every access level, including an inactive user (0).
                                sessionManager.createLoginSession(userID, authToken, centreId, cenerName, true, accessId,
                                        centerEmail, centerMobileNumber, userEmail, userMobileNumber, centerCode, centerAddress, IsVerifiedOnMobile,registration_amount);
                                sessionManager.createEmployeeId(employeeId);
                                String RightPageList1 = new Gson().toJson(RightPageList);
                                sessionManager.crateAcount(account_holder_name, virtual_account_no, ifsc_code, bank_name);

                                // accessId picks the destination: 1 sends the user to registration
                                // with FLAG 15 in a fresh task, 0 shows an inactive-user toast and
                                // stays here, 2 goes to password change or the main screen. Any
                                // other value stores the session but opens no screen.
                                if (accessId == 1) {
                                    try {
                                        Intent intent = new Intent(SignInActivity.this, NewRegistartionActivity.class);
                                        // CLEAR_TASK together with finishAffinity removes this
                                        // screen and the ones beneath it, so back cannot return to
                                        // sign-in.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        intent.putExtra("FLAG", 15);
                                        // Calls updateIsLogin(false) before leaving; the accessId
                                        // 2 path does not call it.
                                        sessionManager.updateIsLogin(false);
                                        startActivity(intent);
                                        finishAffinity();
                                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (accessId == 0) {
                                    try {
                                        sessionManager.updateIsLogin(false);
                                        showMSG();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else if (accessId == 2) {
                                    // A value of 1 opens ChangePasswordActivity without finishing
                                    // this screen; any other value opens MainActivity and finishes
                                    // sign-in.
                                    if (isPasswordChangeRequired == 1) {
                                        Intent intent = new Intent(SignInActivity.this, ChangePasswordActivity.class);
                                        startActivity(intent);
                                    } else {
                                        try {
                                            Intent intent = new Intent(SignInActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            finish();
                                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                            }

                        } else {
                            Toast.makeText(SignInActivity.this, message, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }

                } else {
                    // 404 and 500 get their own toasts and every other non-2xx code falls to the
                    // default message; each branch dismisses the dialog.
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(SignInActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            Toast.makeText(SignInActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:
                            Toast.makeText(SignInActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginDetailsHome> call, Throwable t) {
                // A network failure only closes the dialog; no message is shown.
                progressDialog.dismiss();

            }
        });
    }

    private void showMSG() {
        Toast.makeText(getApplicationContext(), "Not Active User", Toast.LENGTH_SHORT).show();
    }

    /**
     * Re-fetches the Firebase messaging token and, once it arrives, posts CentreId, the token and
     * an empty BannerToken to GetFCMToken, passing the auth token with a "Basic " prefix as the
     * separate first argument; for example an auth token abc becomes "Basic abc".
     */
    private void addFCM(int centreId, String authToken) {
        try {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> task) {
                    if (task.isSuccessful()) {
                        String newToken = task.getResult();
                        Log.e("AppConstants", "onComplete: new Token got: " + newToken);


                        String fcmToken = newToken;
                        Log.e("FCMToken", fcmToken);
                        String token = "Basic " + authToken;
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("CentreId", centreId);
                        jsonObject.addProperty("FCMToken", fcmToken);
                        jsonObject.addProperty("BannerToken", "");

                        restClient.getService().GetFCMToken(token, jsonObject).enqueue(new Callback<M_PickUpButton>() {
                            @Override
                            public void onResponse(Call<M_PickUpButton> call, retrofit2.Response<M_PickUpButton> response) {
                                if (response.isSuccessful()) {

                                    boolean success = response.body().getIsSuccess();

                                    String message = response.body().getMessage();
                                    // A 2xx reply here also dismisses the shared login progress
                                    // dialog.
                                    progressDialog.dismiss();
                                    if (success) {
                                        Log.e("Success", "" + success);
                                    }
                                } else {
                                    Log.e("failed", "failed");

                                }

                            }

                            // A network failure here is ignored; login navigation has already gone
                            // ahead.
                            @Override
                            public void onFailure(Call<M_PickUpButton> call, Throwable t) {

                            }
                        });


                    }
                }
            });
        } catch (
                Exception e) {
            Log.e("Exp", e.toString());
        }
    }

    /**
     * After the default back handling, finish closes only this screen when position is positive;
     * otherwise finishAffinity also closes the activities below it in this task that share its
     * affinity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (position > 0) {
            finish();
        } else {
            finishAffinity();
        }
    }

    /**
     * Pre-Android 13 path: no runtime permission is requested before validation.
     */
    private void methodrequiredPermission() {

        validationCheck();
    }


    /**
     * With imageAccessPermissionDenied below, records the last READ_MEDIA_IMAGES answer from
     * onRequestPermissionsResult; while both are false the Android 13 login path asks for that
     * permission instead of logging in.
     */
    boolean imageAccessPermission = false;

    private void requestImagePermission() {
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.READ_MEDIA_IMAGES,
        }, PERMISSION_REQUEST_CODE);
    }

    boolean imageAccessPermissionDenied = false;


    /**
     * Runs in stages across taps. While no READ_MEDIA_IMAGES answer is recorded, a tap only
     * requests it and returns, so the user taps login again. Once an answer is recorded, granted
     * or denied, it checks camera, phone and fine location; if all are held it validates and logs
     * in, otherwise EasyPermissions asks with a rationale and login waits for another tap, since
     * onPermissionsGranted does nothing.
     */
    private void methodrequiredPermission33AndAbove() {

        if (!imageAccessPermission && !imageAccessPermissionDenied) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES}, PERMISSION_REQUEST_CODE);
            return;
        }

        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.comman_permission_msg),
                    PERMISSIONS_REQUEST, perms);
        } else {

            validationCheck();

        }
    }

    /**
     * Chooses the storage permission set by API level: storage_permissions_33 from Android 13
     * (TIRAMISU), the read/write external-storage pair below it.
     */
    public static String[] permissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return storage_permissions_33;
        } else {
            return storage_permissions;
        }
    }

    /**
     * Request code 200 is handled here by storing the first grant result into the two image flags;
     * an empty result array, as when the request is interrupted, leaves both false so the next
     * login tap asks again. Every other code, including PERMISSIONS_REQUEST, goes to
     * EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: // for storage and image
                if (grantResults.length > 0) {

                    imageAccessPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    imageAccessPermissionDenied = grantResults[0] == PackageManager.PERMISSION_DENIED;

                }

                break;
            default:
                EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Shows the app-settings dialog only when some denied permission is permanently denied, since
     * the system no longer shows the prompt for it; an ordinary denial does nothing.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }
}

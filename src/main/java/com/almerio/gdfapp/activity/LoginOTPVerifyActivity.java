/*
 * Verifies a login one-time password and sends the user to a screen chosen by the server's answer.
 * onCreate reads a masked mobile number and a reference id from the launching intent and shows the
 * number. It also wires the verify button to Validation, which rejects an empty entry before
 * otpVerification posts the reference id and typed code asynchronously. A successful reply is
 * written into SessionManager, then the integer access id picks the next screen: 1 opens
 * registration on a cleared task, 0 shows a not-active message, and 2 opens either the password
 * change screen or the main screen. Non-2xx replies become toasts through handleErrorCode.
 */
package com.almerio.gdfapp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.contributer.LoginDetailsHome;
import com.almerio.gdfapp.databinding.ActivityLoginOtpverifyBinding;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.almerio.gdfapp.utils.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginOTPVerifyActivity extends AppCompatActivity {

    ActivityLoginOtpverifyBinding binding;

    View view;

    TextInputEditText otp_et;

    Button verify_btn;

    TextView mask_mob;
    private String MaskedMobileNumber;
    /**
     * ReferenceId comes only from the intent and is echoed back to the server; OTP is assigned
     * only by Validation once the field is non-empty.
     */
    String OTP, ReferenceId;


    RestClient restClient;
    private String auth;
    /**
     * Built once in onCreate and reused for every verify attempt; it is shown just before the
     * request is enqueued and dismissed inside the callbacks.
     */
    private ProgressDialog progressDialog;
    private SessionManager sessionManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding root becomes the content view, so the findViewById lookups below must run
        // after setContentView or they would return null.
        binding = ActivityLoginOtpverifyBinding.inflate(getLayoutInflater());
        view = binding.getRoot();
        setContentView(view);

        mask_mob = findViewById(R.id.mask_mob);
        otp_et = findViewById(R.id.otp_et);
        verify_btn = findViewById(R.id.verify_btn);

        restClient = new RestClient();
        auth = "Basic " + Utils.getAuthToken(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        // Not cancelable, so the back button cannot hide the dialog while a request is in flight.
        progressDialog.setCancelable(false);

        Intent intent = getIntent();
        sessionManager = new SessionManager(this);
        // If the launching intent lacks these extras they are null; string concatenation then
        // shows the literal text "null" after the prompt.
        MaskedMobileNumber = intent.getStringExtra("MaskedMobileNumber");
        ReferenceId = intent.getStringExtra("ReferenceId");
        String maskTxT = "Enter the OTP received on mobile number " + MaskedMobileNumber;
        mask_mob.setText(maskTxT);

        verify_btn.setOnClickListener(v -> Validation());


    }

    private void Validation() {
        // Only an exactly empty field is rejected; a value such as " " passes and is sent as the
        // OTP.
        if (otp_et.getText().toString().equals("")) {
            Toast.makeText(this, "Please Enter OTP First", Toast.LENGTH_SHORT).show();
        } else {
            OTP = otp_et.getText().toString();
            otpVerification();
        }
    }

    private void otpVerification() {
        try {
            // The request body has the shape {"ReferenceID": ..., "OTP": ...}, and these key names
            // are what the service receives.
            JsonObject json = new JsonObject();
            json.addProperty("ReferenceID", ReferenceId);
            json.addProperty("OTP", OTP);
            progressDialog.show();

            Call<LoginDetailsHome> call = restClient.getService().VerifyLoginOTP(json);
            // enqueue returns at once; Retrofit on Android delivers the callbacks on the main
            // thread by default, which lets them touch the dialog, toasts and activities directly.
            call.enqueue(new Callback<LoginDetailsHome>() {
                @Override
                public void onResponse(Call<LoginDetailsHome> call, Response<LoginDetailsHome> response) {

                    // isSuccessful covers HTTP 2xx only; the body carries its own success flag, so
                    // a 200 reply with success false still ends in the server's message toast.
                    if (response.isSuccessful()) {

                        boolean success = response.body().isSuccess();
                        String message = response.body().getMessage();

                        try {
                            // Dismissed before any navigation so the dialog is not left attached
                            // to an activity that finishes.
                            progressDialog.dismiss();
                            if (success) {


                                // Every field is read from the response object, but only the
                                // subset passed to SessionManager below is kept.
                                boolean LoginWithOTP = response.body().getResponseOject().isLoginWithOTP();
                                String MobileNumberMasked = response.body().getResponseOject().getMobileNumberMasked();
                                String OTPReferenceId = response.body().getResponseOject().getOTPReferenceId();
                                String result = response.body().getResponseOject().getUserID();
                                String authToken = response.body().getResponseOject().getAuthToken();
                                String centerName = response.body().getResponseOject().getCenterName();
                                int AccessId = response.body().getResponseOject().getAccessId();
                                int CenterId = response.body().getResponseOject().getCentreId();
                                Log.e("AuthAndList", CenterId + result);
                                int EmployeeId = response.body().getResponseOject().getEmployeeId();
                                int priceListGroupId = response.body().getResponseOject().getPriceListGroupId();
                                boolean verifiedOnMobile = response.body().getResponseOject().getVerifiedOnMobile();
                                int RegistrationAmount = response.body().getResponseOject().getRegistrationAmount();
                                String centerEmail = response.body().getResponseOject().getCenterEmail();
                                String centerMobileNumber = response.body().getResponseOject().getCenterMobileNumber();
                                String userEmail = response.body().getResponseOject().getUserEmail();
                                String userMobileNumber = response.body().getResponseOject().getUserMobileNumber();
                                String centerCode = response.body().getResponseOject().getCentreCode();
                                String centerAddress = response.body().getResponseOject().getCenterAddress();
                                String AccountHolderName = response.body().getResponseOject().getAccountHolderName();
                                String VirtualAccountNo = response.body().getResponseOject().getVirtualAccountNo();
                                String iFSCCode = response.body().getResponseOject().getiFSCCode();
                                String BankName = response.body().getResponseOject().getBankName();
                                int IsPasswordChangeRequired = response.body().getResponseOject().getIsPasswordChangeRequired();
                                List<String> Rights = response.body().getResponseOject().getRights();
                                Gson g = new Gson();
                                String myJson = g.toJson(Rights);


                                // The session is stored before choosing a screen so that whichever
                                // activity opens next can read it; any AccessId other than 0, 1 or
                                // 2 saves the session but opens nothing.
                                sessionManager.createLoginSession(result, authToken, CenterId, centerName, true, AccessId, centerEmail, centerMobileNumber, userEmail, userMobileNumber, centerCode, centerAddress, verifiedOnMobile, RegistrationAmount);
                                sessionManager.createEmployeeId(EmployeeId);
                                sessionManager.crateAcount(AccountHolderName, VirtualAccountNo, iFSCCode, BankName);

                                //Access Write Start Here

                                if (AccessId == 1) {
                                    // AccessId 1: the session was just created with a logged-in
                                    // value of true, and updateIsLogin(false) then marks it not
                                    // logged in while the account details stay stored. CLEAR_TASK
                                    // together with finishAffinity leaves the registration screen
                                    // alone in its task, and the FLAG extra value 15 is passed to
                                    // it.
                                    try {
                                        Intent intent = new Intent(LoginOTPVerifyActivity.this, NewRegistartionActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        intent.putExtra("FLAG", 15);
                                        sessionManager.updateIsLogin(false);
                                        startActivity(intent);
                                        finishAffinity();
                                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else if (AccessId == 0) {
                                    // AccessId 0: the stored session is marked not logged in and
                                    // only a toast is shown, so the user stays on this screen.
                                    try {
                                        //Show Message For Not Active User
                                        sessionManager.updateIsLogin(false);
                                        showMSG();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (AccessId == 2) {

                                    // With IsPasswordChangeRequired equal to 1 this activity is
                                    // not finished, so it remains beneath the password screen on
                                    // the back stack.
                                    if (IsPasswordChangeRequired == 1) {
                                        Intent intent = new Intent(LoginOTPVerifyActivity.this, ChangePasswordActivity.class);
                                        LoginOTPVerifyActivity.this.startActivity(intent);
                                    } else {
                                        try {
                                            //Start Main Activity Here
                                            Intent intent = new Intent(LoginOTPVerifyActivity.this, MainActivity.class);
                                            LoginOTPVerifyActivity.this.startActivity(intent);
                                            LoginOTPVerifyActivity.this.finish();
                                            LoginOTPVerifyActivity.this.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                //Access Write End Here

                            } else {
                                //show error message here
                                Toast.makeText(LoginOTPVerifyActivity.this, message, Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            // Any exception while reading the body or navigating is logged and the
                            // dialog closed, leaving the user here to try again.
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    } else {
                        // Non-2xx replies: the dialog is closed first, then the status code picks
                        // the toast text.
                        progressDialog.dismiss();
                        handleErrorCode(response, LoginOTPVerifyActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<LoginDetailsHome> call, Throwable t) {
                    // Network or conversion failures only close the dialog; no message is shown
                    // and the button stays usable.
                    progressDialog.dismiss();
                }
            });

        } catch (Exception e) {
            // Catches errors raised while building or enqueueing the request, not those inside the
            // callbacks.
            Log.e("Error", e.toString());
        }
    }

    /**
     * Maps the HTTP status to a toast: 404 gives "not found", 500 gives "server broken", and any
     * other code, for example 401, gives the logout hint.
     */
    void handleErrorCode(Response<?> response, Activity activity) {

        switch (response.code()) {
            case 404:
                Toast.makeText(activity, "not found", Toast.LENGTH_LONG).show();
                break;
            case 500:
                Toast.makeText(activity, "server broken", Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(activity, "Please logout and login again!", Toast.LENGTH_LONG).show();
                break;
        }

    }

    /**
     * Uses the application context, so the toast does not depend on this activity's window.
     */
    private void showMSG() {
        //Toast => Shows Not Active User

        Toast.makeText(getApplicationContext(), "Not Active User", Toast.LENGTH_SHORT).show();
    }

}

/*
 * Runs the OTP step of password reset. It shows the masked mobile number passed by the previous
 * screen, checks that an OTP was typed, then posts ReferenceID and OTP as a JSON object to
 * VerifyPasswordResetOtp. On success it opens ResetPasswordActivity with the reference ID taken
 * from the response. A false result shows the server message, while an HTTP error or network
 * failure only dismisses the progress dialog.
 */
package com.almerio.gdfapp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.model.VerifyOTP;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OTPVerificationActivity extends AppCompatActivity {
    TextView mask_mob;
    TextInputEditText otp_et;
    Button verify_btn;

    RestClient restClient;
    private String auth;
    private ProgressDialog progressDialog;
    private String MaskedMobileNumber;

    /**
     * Falls back to 0 when the launching intent has no ReferenceId extra.
     */
    int ReferenceId;

    String OTP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpverification);

        mask_mob = findViewById(R.id.mask_mob);
        otp_et = findViewById(R.id.otp_et);
        verify_btn = findViewById(R.id.verify_btn);

        restClient = new RestClient();
        auth = "Basic " + Utils.getAuthToken(OTPVerificationActivity.this);

        progressDialog = new ProgressDialog(OTPVerificationActivity.this);
        progressDialog.setMessage("Loading...");
        // Not cancelable, so the user cannot dismiss the spinner while a request runs.
        progressDialog.setCancelable(false);

        Intent intent = getIntent();
        MaskedMobileNumber = intent.getStringExtra("MaskedMobileNumber");
        ReferenceId = intent.getIntExtra("ReferenceId", 0);

        mask_mob.setText(MaskedMobileNumber);

        verify_btn.setOnClickListener(v -> {
            Validation();
        });


    }

    private void Validation() {
        // Exact empty-string check with no trim, so whitespace-only input passes and is sent.
        if (otp_et.getText().toString().equals(""))
            Toast.makeText(OTPVerificationActivity.this,"Please Enter OTP First",Toast.LENGTH_SHORT).show();
        else {
            OTP=otp_et.getText().toString();
            otpVerification();
        }

    }

    private void otpVerification() {
        try {

            JsonObject jsonObject = new JsonObject();
            // Key names must match what the service expects; ReferenceID goes as a number and OTP
            // as a string.
            jsonObject.addProperty("ReferenceID", ReferenceId);
            jsonObject.addProperty("OTP", OTP);

            progressDialog.show();

            restClient.getService().VerifyPasswordResetOtp( jsonObject).enqueue(new Callback<VerifyOTP>() {
                @Override
                public void onResponse(Call<VerifyOTP> call, Response<VerifyOTP> response) {
                    if (response.isSuccessful()) {
                        boolean success = response.body().isSuccess();
                        String message = response.body().getMessage();
                        progressDialog.dismiss();
                        try {
                            if (success) {
                                // The next screen gets the reference ID returned by the server,
                                // not the one this screen received. This activity is not finished,
                                // so back returns here.
                                int ResponseId = response.body().getResponseData().getReferenceID();

                                Intent intent=new Intent(OTPVerificationActivity.this,ResetPasswordActivity.class);
                                intent.putExtra("ReferenceId",ResponseId);
                                startActivity(intent);

                            } else {
                                Toast.makeText(OTPVerificationActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<VerifyOTP> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });
        } catch (Exception ex) {
            // Only exceptions thrown while building or enqueuing the call are logged; callback
            // errors are handled inside the callbacks.
            Log.e("Error", ex.toString());
        }
    }
}

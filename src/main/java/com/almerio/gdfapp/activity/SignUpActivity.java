/*
 * Checks the sign-up form field by field, marks the first failing field with an error, and only
 * then requests an OTP for the mobile number and e-mail. A positive answer opens OTPActivity with
 * the three values the user typed. A negative answer shows the server's message and leaves the
 * form as it is. HTTP and network failures only show a toast.
 */
package com.almerio.gdfapp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.connection.ConnectivityReceiver;
import com.almerio.gdfapp.constants.InterfaceConsts;
import com.almerio.gdfapp.contributer.GenerateOTPHome;
import com.almerio.gdfapp.retrofit.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Self sign-up of a new franchise: takes the client name, e-mail and mobile number, asks the
 * server to send an OTP (GET api/franchise/GenerateOtp) and opens OTPActivity with the extras
 * CLIENT_NAME, EMAIL and MOBILE_NUMBER, where the OTP is verified and the franchise registered.
 */
public class SignUpActivity extends AppCompatActivity {

    private EditText edt_client_name, edt_franchise_email, edt_franchise_mobile;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        edt_client_name = findViewById(R.id.edt_client_name);
        edt_franchise_email = findViewById(R.id.edt_franchise_email);
        edt_franchise_mobile = findViewById(R.id.edt_franchise_mobile);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        // Not cancelable, so the button cannot be tapped again while an OTP request is waiting for
        // its answer.
        progressDialog.setCancelable(false);
        findViewById(R.id.idBtnGetOtp).setOnClickListener(v -> validate());
    }

    /**
     * Values are trimmed first, so a ten-digit number with a trailing space passes the mobile
     * check. The checks stop at the first failure and set an error on that field only. The e-mail
     * must match InterfaceConsts.EMAIL_PATTERN in full.
     */
    private void validate() {
        String name = edt_client_name.getText().toString().trim();
        String email = edt_franchise_email.getText().toString().trim();
        String mobile = edt_franchise_mobile.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            edt_client_name.setError("Enter client name");
        } else if (!email.matches(InterfaceConsts.EMAIL_PATTERN)) {
            edt_franchise_email.setError("Enter valid email");
        } else if (!mobile.matches("\\d{10}")) {
            edt_franchise_mobile.setError("Enter 10 digit mobile number");
        } else if (!ConnectivityReceiver.isConnected()) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
        } else {
            generateOTP(name, email, mobile);
        }
    }

    private void generateOTP(String name, String email, String mobile) {
        progressDialog.show();
        // The request sends only the mobile number and the e-mail; the name travels on through the
        // intent.
        new RestClient().getService().getGenerateOtp(mobile, email).enqueue(new Callback<GenerateOTPHome>() {
            @Override
            public void onResponse(Call<GenerateOTPHome> call, Response<GenerateOTPHome> response) {
                progressDialog.dismiss();
                if (!response.isSuccessful()) {
                    // Any non-2xx code other than 404, including 401, is reported as "server
                    // broken".
                    Toast.makeText(SignUpActivity.this, response.code() == 404 ? "not found" : "server broken", Toast.LENGTH_SHORT).show();
                } else if (response.body().isSuccess()) {
                    // The same trimmed values the OTP was requested with are passed on, so
                    // OTPActivity works with that mobile number and e-mail.
                    Intent intent = new Intent(SignUpActivity.this, OTPActivity.class);
                    intent.putExtra("CLIENT_NAME", name);
                    intent.putExtra("EMAIL", email);
                    intent.putExtra("MOBILE_NUMBER", mobile);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else {
                    Toast.makeText(SignUpActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GenerateOTPHome> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(SignUpActivity.this, "network failure, please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The slide animation runs after the default back handling closes this screen.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}

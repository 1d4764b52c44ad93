/*
 * Asks for a user name and requests a password-reset OTP for it, then opens OTP verification with
 * the masked mobile number and the reference ID from the server. Opening the screen first clears
 * the "GDF" preferences and calls MyApplication's clearApplicationData. A single non-cancelable
 * progress dialog, created in onCreate, covers the request and is dismissed when the request
 * answers or fails.
 */
package com.almerio.gdfapp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.application.MyApplication;
import com.almerio.gdfapp.model.RequestPasswordResetOTP;
import com.almerio.gdfapp.retrofit.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity {
    Button reset_btn;
    String UserName, mob;
    TextInputEditText user_name_et;
    RestClient restClient;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        reset_btn = findViewById(R.id.reset_btn);
        user_name_et = findViewById(R.id.user_name_et);

        restClient = new RestClient();
        progressDialog = new ProgressDialog(ChangePasswordActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        // This runs on every creation, including after a configuration change, before the user
        // enters anything.
        ClearLoginData();

        reset_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validation();
            }
        });

    }
    /**
     * Only an empty string is rejected; a name made only of spaces passes and is sent as typed.
     */
    private void validation() {
        UserName = user_name_et.getText().toString();
        if (UserName.equals(null) || UserName.equals("")) {
            Toast.makeText(ChangePasswordActivity.this, "Please enter user name !", Toast.LENGTH_SHORT).show();
        } else {
            RequestPasswordResetOTP();
        }
    }

    private void RequestPasswordResetOTP() {
        try {
            // The request body is a JSON object with the single property UserName, for example
            // {UserName: abc}.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("UserName", UserName);
            progressDialog.show();

            restClient.getService().getRequestPasswordResetOTP(jsonObject).enqueue(new Callback<RequestPasswordResetOTP>() {
                @Override
                public void onResponse(Call<RequestPasswordResetOTP> call, Response<RequestPasswordResetOTP> response) {
                    if (response.isSuccessful()) {
                        boolean isSuccess = response.body().isSuccess();
                        String message = response.body().getMessage();
                        progressDialog.dismiss();
                        try {
                            // On success the masked number and the integer ReferenceId go to
                            // OTPVerificationActivity and this screen stays open beneath it;
                            // otherwise the server's own message is shown.
                            if(isSuccess){
                                String MaskedMobileNumber = response.body().getResponseData().getMaskedMobileNumber();
                                int ReferenceId = response.body().getResponseData().getReferenceId();
                                Intent intent= new Intent(ChangePasswordActivity.this, OTPVerificationActivity.class);
                                intent.putExtra("MaskedMobileNumber", MaskedMobileNumber);
                                intent.putExtra("ReferenceId", ReferenceId);
                                startActivity(intent);
                            }else {
                                Toast.makeText(ChangePasswordActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                            } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An HTTP error and a network failure both show the same retry message.
                        progressDialog.dismiss();
                        Toast.makeText(ChangePasswordActivity.this, "OTP not sent. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<RequestPasswordResetOTP> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(ChangePasswordActivity.this, "OTP not sent. Please try again.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }
    }


    /**
     * clear() removes every key in the "GDF" file, not only login entries; apply() writes in the
     * background and commit() then writes synchronously, before the application data is cleared.
     */
    public void ClearLoginData(){
        SharedPreferences sharedPreferences = getSharedPreferences("GDF", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
        editor.commit();
        MyApplication.getInstance().clearApplicationData();
    }
}

/*
 * Lets the user set a new password for the account identified by the ReferenceId intent extra. A
 * button click reads both fields and checks the new one with isValidPassword, then requires both
 * fields to be non-empty and equal. pass_submit then posts ReferenceID, Password and
 * ConfirmPassword to the ResetPassword endpoint. On success a non-cancelable dialog shows the
 * server message, and its OK button opens SignInActivity.
 */
package com.almerio.gdfapp.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.model.SimpleResponse;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordActivity extends AppCompatActivity {

    Button update_pass_btn;
    TextInputEditText new_pass_et,confirm_pass_et;
    RestClient restClient;
    String auth;
    /**
     * Set to 0 when the launching intent carries no ReferenceId extra.
     */
    int ReferenceID ;
    /**
     * Filled by the click handler just before pass_submit runs, which reads them to build the
     * request body.
     */
    String Password;
    String ConfirmPassword;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        update_pass_btn = findViewById(R.id.update_pass_btn);
        new_pass_et = findViewById(R.id.new_pass_et);
        confirm_pass_et = findViewById(R.id.confirm_pass_et);
        restClient = new RestClient();
        auth = "Basic " + Utils.getAuthToken(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        // Not cancelable, so the user waits until a callback closes the spinner.
        progressDialog.setCancelable(false);


        ReferenceID=getIntent().getIntExtra("ReferenceId",0);

        update_pass_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Password = new_pass_et.getText().toString();
                ConfirmPassword = confirm_pass_et.getText().toString();

                // Each failed rule shows its own toast before this branch is skipped.
                if (isValidPassword(Password)){

                    // A valid password is at least 8 characters, so here this check can only fail
                    // on an empty confirmation field, which ends the click without any message.
                    if (!TextUtils.isEmpty(Password) && !TextUtils.isEmpty(ConfirmPassword)){

                        // Comparison is exact and case-sensitive; "Abcdef1@" and "abcdef1@" do not
                        // match.
                        if (Password.equals(ConfirmPassword)){
                            // Do submit API
                            pass_submit();
                        }else {
                            Toast.makeText(ResetPasswordActivity.this,"Password not match!",Toast.LENGTH_SHORT).show();
                        }

                    }

                }
            }
        });


    }

    /**
     * Builds the JSON body from the fields set by the click handler and enqueues it, with the
     * spinner shown until a callback runs.
     */
    private void pass_submit() {

        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("ReferenceID",ReferenceID);
            jsonObject.addProperty("Password",Password);
            jsonObject.addProperty("ConfirmPassword",ConfirmPassword);

            progressDialog.show();

            restClient.getService().ResetPassword(jsonObject).enqueue(new Callback<SimpleResponse>() {
                @Override
                public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                    if (response.isSuccessful()){

                        boolean success = response.body().getSuccess();
                        String message = response.body().getMessage();
                        progressDialog.dismiss();

                        try {
                            if (success){
                                // Success goes through the dialog rather than a toast, so the user
                                // has to confirm before moving on.
                                messageInfoDialog(message);
                            }else {
                                Toast.makeText(ResetPasswordActivity.this,message,Toast.LENGTH_SHORT).show();
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else {
                        progressDialog.dismiss();
                        // Non-2xx responses and transport failures both show the same retry
                        // message.
                        Toast.makeText(ResetPasswordActivity.this,"Password not changed. Please try again.",Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<SimpleResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(ResetPasswordActivity.this,"Password not changed. Please try again.",Toast.LENGTH_SHORT).show();
                }
            });

        }catch (Exception e){
            Log.d("Error",e.toString());
        }

    }
    /**
     * Builds a titled-less information dialog showing the server message; because it is not
     * cancelable, OK is the only way to close it.
     */
    private void messageInfoDialog(String message) {

        final Dialog dialogMsg = new Dialog(ResetPasswordActivity.this);
        dialogMsg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogMsg.setContentView(R.layout.information_dialog);
        dialogMsg.setCancelable(false);

        TextView discription_txt=dialogMsg.findViewById(R.id.discription_txt);
        discription_txt.setText(message);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Starts from the dialog window's current attributes and changes only the width and height
        // to wrap content.
        params.copyFrom(dialogMsg.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        Button ok_but=dialogMsg.findViewById(R.id.ok_but);
        ok_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens sign-in without finishing this activity, which stays on the back stack
                // beneath it.
                Intent intent = new Intent(ResetPasswordActivity.this, SignInActivity.class);
                startActivity(intent);
                dialogMsg.dismiss();


            }
        });

        dialogMsg.show();
        // The wrap-content size is applied after show(), once the dialog window is displayed.
        dialogMsg.getWindow().setAttributes(params);

    }

    //Method to validate the password
    //Requires 8 to 15 characters, at least one uppercase letter, one lowercase letter, one number and one special character
    public boolean isValidPassword(String s) {

        // Every rule is checked even after one fails, so a weak password can raise several toasts;
        // "abc" fails length, uppercase, number and special character, shows four toasts and
        // returns false.
        boolean validation = true;
        // Length must be from 8 to 15 characters, inclusive.
        if (s.length() > 15 || s.length() < 8) {
            Toast.makeText(this,"Password must be 8 to 15 characters in length.",Toast.LENGTH_SHORT).show();
            validation = false;
        }
        String upperCaseChars = "(.*[A-Z].*)";
        // matches() tests the whole string, so the leading and trailing .* let the required
        // character appear anywhere.
        if (!s.matches(upperCaseChars)) {
            Toast.makeText(this,"Password must have at least one uppercase character.",Toast.LENGTH_SHORT).show();
            validation = false;
        }
        String lowerCaseChars = "(.*[a-z].*)";
        if (!s.matches(lowerCaseChars)) {
            Toast.makeText(this,"Password must have at least one lowercase character.",Toast.LENGTH_SHORT).show();
            validation = false;
        }
        String numbers = "(.*[0-9].*)";
        if (!s.matches(numbers)) {
            Toast.makeText(this,"Password must have at least one number.",Toast.LENGTH_SHORT).show();
            validation = false;
        }
        // Inside the brackets $ is a literal character, while the $ outside them is an end anchor
        // that adds nothing under matches().
        String specialChars = "(.*[@,#,$,%,_].*$)";
        if (!s.matches(specialChars)) {
            Toast.makeText(this,"Password must have at least one special character among @#$%_",Toast.LENGTH_SHORT).show();
            validation = false;
        }

        return validation;

    }

}

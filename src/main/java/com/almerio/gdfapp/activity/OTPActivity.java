/*
 * Runs the franchise sign-up OTP screen. It reads the client name, email and mobile number from
 * the launching intent, asks for SMS permissions, and fills the OTP field from an in-app broadcast
 * that carries the message text. Submitting, or tapping resend once the 60-second countdown ends,
 * goes through checkConnection, which waits for one connectivity broadcast and then calls
 * verifyOTP or generateOTP. A verified OTP leads to userRegistration, which saves the returned
 * account through SessionManager, shows the user ID and password in a dialog and clears the task
 * on the way to the next screen. The shared progressDialog is shown before each request and
 * dismissed in the callbacks.
 */
package com.almerio.gdfapp.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.connection.CheckConnectionBroadcast;
import com.almerio.gdfapp.contributer.FranchiseRegistrationHome;
import com.almerio.gdfapp.contributer.GenerateOTPHome;
import com.almerio.gdfapp.contributer.VerifyOTPHome;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.sharedpreference.SessionManager;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OTPActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST = 123;
    /**
     * Two zero-padded fields, minutes then seconds, used by the resend countdown.
     */
    private static final String FORMAT = "%02d:%02d";
    /**
     * One-shot connectivity receiver that checkConnection replaces on every call; it unregisters
     * itself on first delivery.
     */
    private BroadcastReceiver broadcastReceiver;
    private RestClient restClient;
    private SessionManager sessionManager;
    /**
     * Receiver for the OTP text broadcast; it is registered in onResume and removed in onPause.
     */
    private BroadcastReceiver mIntentReceiver;

    private EditText edt_otp;
    private TextView txt_otp_number, txt_resend_otp;
    private LinearLayout ll_resend_otp;
    private Button btn_otp_submit;

    /**
     * otpNumber is filled only by verifyOTP from the input field; the other three come from intent
     * extras in onCreate.
     */
    private String franchise_clientName, email, mobileNumber, otpNumber;

    private ProgressDialog progressDialog;

    MultipartBody.Part body = null;
    private String docImage = null;
    private String franchise_contactName;
    private String franchise_address;
    private String franchise_salesPerson;
    private String franchise_phone;
    private String franchise_aadhar;

    private String franchise_city;
    private String franchise_state;
    private String franchise_pincode;

    int stateCode;
    int cityCode;

    File compressedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        edt_otp = findViewById(R.id.edt_otp);
        txt_otp_number = findViewById(R.id.txt_otp_number);
        txt_resend_otp = findViewById(R.id.txt_resend_otp);
        ll_resend_otp = findViewById(R.id.ll_resend_otp);
        btn_otp_submit = findViewById(R.id.btn_otp_submit);

        // restClient and sessionManager are created before the extras are read. If getExtras()
        // returns null, the exception is caught below, but those two stay set while progressDialog
        // and the shown number do not.
        try {
            restClient = new RestClient();
            sessionManager = new SessionManager(OTPActivity.this);

            franchise_clientName = getIntent().getExtras().getString("CLIENT_NAME");
            email = getIntent().getExtras().getString("EMAIL");
            mobileNumber = getIntent().getExtras().getString("MOBILE_NUMBER");
            progressDialog = new ProgressDialog(OTPActivity.this);
            progressDialog.setMessage("Loading...");

            // Asked on every creation; getPermission only prompts when READ_SMS is not yet
            // granted.
            getPermission();

            txt_otp_number.setText(mobileNumber);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Started at creation, so the resend link stays locked for the first 60 seconds the screen
        // is open.
        countResendTime();

        btn_otp_submit.setOnClickListener(this);

    }

    private void countResendTime() {
        // Runs for 60000 ms and ticks roughly every 1000 ms, updating the link text each tick.
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    // Clearing the listener on each tick keeps the link inert until onFinish
                    // installs a new one.
                    txt_resend_otp.setClickable(false);
                    txt_resend_otp.setOnClickListener(null);
                    // Minutes modulo an hour and seconds modulo a minute. For example, 45000 ms
                    // gives 0 minutes and 45 seconds, shown as 00:45, and the first tick near
                    // 60000 ms shows 01:00.
                    txt_resend_otp.setText(String.format(FORMAT, TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Turns the label into an active link. Resending does not start a new countdown, so
            // the link stays clickable from here on.
            public void onFinish() {
                try {
                    txt_resend_otp.setText("Resend OTP");
                    txt_resend_otp.setClickable(true);
                    txt_resend_otp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        // The old code is cleared first so that a stale OTP is not submitted
                        // against the newly requested one.
                        edt_otp.setText("");
                            checkConnection(2);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The action must match the one used by the sender of the SMS text, and the receiver
            // copies its get_msg extra straight into the OTP field.
            IntentFilter filter = new IntentFilter("GDF.SmsMessage.intent.MAIN");
            mIntentReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String getMsg = intent.getStringExtra("get_msg");
                    edt_otp.setText(getMsg);
                }
            };
            // Android 14 refuses an app-broadcast receiver registered without an export flag.
            if (Build.VERSION.SDK_INT >= 33) registerReceiver(mIntentReceiver, filter, RECEIVER_NOT_EXPORTED);
            else registerReceiver(mIntentReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Only removal point that normally finds the receiver still registered.
            unregisterReceiver(mIntentReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        try {
            // onPause has usually already removed this receiver, so unregisterReceiver throws
            // IllegalArgumentException, which the catch absorbs; the same applies in onDestroy.
            unregisterReceiver(mIntentReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(mIntentReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getPermission() {
        try {
            int hasReadSmsPermission = ContextCompat.checkSelfPermission(OTPActivity.this, Manifest.permission.READ_SMS);
            // Holds 1 when READ_SMS is missing and 0 otherwise, so it doubles as the array size
            // factor. Missing permission gives a two-slot array with READ_SMS and RECEIVE_SMS,
            // while a granted one gives an empty array and no request.
            int needPermission = hasReadSmsPermission != PackageManager.PERMISSION_GRANTED ? 1 : 0;
            // RECEIVE_SMS too, which IncomingSms needs for SMS_RECEIVED (same group: one prompt)
            String[] permissions = new String[needPermission * 2];

            if (needPermission == 1)
                permissions[0] = Manifest.permission.READ_SMS;
            if (needPermission == 1)
                permissions[1] = Manifest.permission.RECEIVE_SMS;
            if (needPermission == 1)
                ActivityCompat.requestPermissions(OTPActivity.this, permissions, PERMISSIONS_REQUEST);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If request is cancelled, the result arrays are empty.
        if (requestCode == PERMISSIONS_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        }
    }

    /**
     * Only the submit button is wired to this listener; the resend link uses its own anonymous
     * listener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_otp_submit) {
            checkConnection(1);
        }
    }

    /**
     * flag 1 verifies the typed OTP and flag 2 asks for a new one; no request is sent until a
     * connectivity broadcast reaches the receiver.
     */
    private void checkConnection(int flag) {
        try {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        // Unregistering on the first delivery means later network changes do not
                        // repeat the request, and each tap triggers at most one call.
                        OTPActivity.this.unregisterReceiver(this);
                        // 1 and 0 are the values of ConnectivityManager.TYPE_WIFI and TYPE_MOBILE,
                        // so both Wi-Fi and mobile data are accepted.
                        int TYPE_WIFI = 1;
                        int TYPE_MOBILE = 0;
                        int[] networkTypes = {TYPE_WIFI, TYPE_MOBILE};
                        if (CheckConnectionBroadcast.isNetworkAvalbile(context, networkTypes)) {

                            if (flag == 1)
                                verifyOTP();
                            else if (flag == 2)
                                generateOTP();
                        } else {
                            Toast.makeText(OTPActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            };
            // Each call registers a fresh receiver, so two quick taps can queue two requests.
            registerReceiver(broadcastReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Trims the typed code. An empty result shows a toast and sends nothing; otherwise it posts
     * mobile number, email and code and, on a verified answer, hands on to userRegistration.
     */
    private void verifyOTP() {
        try {
            otpNumber = edt_otp.getText().toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(otpNumber)) {
            Toast.makeText(OTPActivity.this, "Enter OTP Number", Toast.LENGTH_SHORT).show();
        } else {
            progressDialog.show();
            restClient.getService().getVerifyOtp(mobileNumber, email, otpNumber).enqueue(new Callback<VerifyOTPHome>() {
                @Override
                public void onResponse(Call<VerifyOTPHome> call, Response<VerifyOTPHome> response) {
                    if (response.isSuccessful()) {
                        try {
                            // response.body() is read without a null check, and an exception here
                            // lands in the catch below before progressDialog.dismiss runs.
                            boolean success = response.body().isSuccess();
                            String message = response.body().getMessage();

                            progressDialog.dismiss();

                            if (success) {
                                String otp = response.body().getVerifyResponseObject().getOtp();
                                boolean isVerified = response.body().getVerifyResponseObject().isVerified();

                                // A successful call whose object reports isVerified false means
                                // the code was wrong; only true continues to registration.
                                if (isVerified) {
                                    userRegistration();
                                } else {
                                    Toast.makeText(OTPActivity.this, "Enter Correct OTP Number", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(OTPActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(OTPActivity.this, "Unable to verify OTP", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<VerifyOTPHome> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(OTPActivity.this, "Unable to verify OTP", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Sends the client name, email and mobile number as text/plain multipart parts. On success it
     * stores the returned account and shows the user ID and password before moving on.
     */
    private void userRegistration() {
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody clientName = RequestBody.create(MediaType.parse("text/plain"), franchise_clientName);
        RequestBody clientEmail = RequestBody.create(MediaType.parse("text/plain"), email);
        RequestBody clientMobile = RequestBody.create(MediaType.parse("text/plain"), mobileNumber);

        restClient.getService().getFranchiseRegistration(clientName, clientEmail, clientMobile).enqueue(new Callback<FranchiseRegistrationHome>() {
            @Override
            public void onResponse(Call<FranchiseRegistrationHome> call, Response<FranchiseRegistrationHome> response) {
                try {
                    if (response.isSuccessful()) {
                        boolean success = response.body().isSuccess();
                        String message = response.body().getMessage();

                        progressDialog.dismiss();

                        if (success) {
                            String userId = response.body().getRegistrationObject().getUserID();
                            String password = response.body().getRegistrationObject().getPassword();
                            String emailId = response.body().getRegistrationObject().getEmailID();
                            boolean status = response.body().getRegistrationObject().isActive();
                            int accessId = response.body().getRegistrationObject().getAccessId();
                            int centreId = response.body().getRegistrationObject().getCenterId();
                            String authToken = response.body().getRegistrationObject().getAuthToken();
                            String centreEmail = response.body().getRegistrationObject().getCenterEmail();
                            String centreMobile = response.body().getRegistrationObject().getCenterMobileNumber();
                            String userEmail = response.body().getRegistrationObject().getUserEmail();
                            String userMobile = response.body().getRegistrationObject().getUserMobileNumber();
                            String centreCode = response.body().getRegistrationObject().getCentreCode();
                            String centreAddress = response.body().getRegistrationObject().getCenterAddress();
                            // The session is saved before the dialog is built, so the login exists
                            // once this line runs whatever the user does next.
                            sessionManager.createLoginSession(userId, authToken, centreId, franchise_clientName, true, accessId,
                                    centreEmail, centreMobile, userEmail, userMobile, centreCode, centreAddress, false, 0);

                            AlertDialog.Builder builder = new AlertDialog.Builder(OTPActivity.this);
                            View dialogView = getLayoutInflater().inflate(R.layout.dialog_userdetails, null);
                            builder.setView(dialogView);
                            // Not cancelable, so the OK button is the only way out of the dialog.
                            builder.setCancelable(false);

                            TextView txt_status = dialogView.findViewById(R.id.txt_status);
                            TextView txt_user_name = dialogView.findViewById(R.id.txt_user_name);
                            TextView txt_user_password = dialogView.findViewById(R.id.txt_user_password);
                            TextView txt_user_email = dialogView.findViewById(R.id.txt_user_email);
                            Button btn_ok = dialogView.findViewById(R.id.btn_ok);

                            LinearLayout ll_user_details = dialogView.findViewById(R.id.ll_user_details);
                            LinearLayout ll_user_password = dialogView.findViewById(R.id.ll_user_password);
                            LinearLayout ll_user_email = dialogView.findViewById(R.id.ll_user_email);

                            txt_user_name.setText(userId);
                            txt_user_password.setText(password);

                            // The email row is hidden, leaving only user ID and password visible.
                            txt_user_email.setVisibility(View.GONE);
                            ll_user_email.setVisibility(View.GONE);

                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();


                            btn_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // An accessId of 0 opens AddMoneyActivity with FLAG 15,
                                        // and any other value opens MainActivity. In both cases
                                        // finishAffinity closes this task's activities, so back
                                        // does not return to sign-up.
                                        if (accessId == 0) {
                                            Intent intent = new Intent(OTPActivity.this, AddMoneyActivity.class);
                                            intent.putExtra("FLAG", 15);
                                            startActivity(intent);
                                            finishAffinity();
                                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                        } else {
                                            alertDialog.dismiss();
                                            Intent intent = new Intent(OTPActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            finishAffinity();
                                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        } else {
                            Toast.makeText(OTPActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(OTPActivity.this, "Registration failed", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<FranchiseRegistrationHome> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(OTPActivity.this, "Registration failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks the server to send a new OTP to the same mobile number and email. A new ProgressDialog
     * replaces the shared one before it is shown.
     */
    private void generateOTP() {
        try {
            progressDialog = new ProgressDialog(OTPActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        restClient.getService().getGenerateOtp(mobileNumber, email).enqueue(new Callback<GenerateOTPHome>() {
            @Override
            public void onResponse(Call<GenerateOTPHome> call, Response<GenerateOTPHome> response) {
                if (response.isSuccessful()) {
                    try {
                        boolean success = response.body().isSuccess();
                        String message = response.body().getMessage();

                        progressDialog.dismiss();

                        // On success the dialog is just dismissed with no message, and a false
                        // success closes it silently too; the new code is expected to arrive by
                        // SMS or be typed in.
                        if (success) {
                            String OTP = response.body().getOtpResponseObject().getOtp();
                            boolean isVerified = response.body().getOtpResponseObject().isVerified();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    progressDialog.dismiss();
                    Toast.makeText(OTPActivity.this, "Unable to resend OTP", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GenerateOTPHome> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(OTPActivity.this, "Unable to resend OTP", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reverses the forward slide animation when leaving the screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Drives a centre's new-registration checklist screen. On every resume it fetches the centre's
 * registration status and turns the returned flags into status text and visible cards for details,
 * agreement, payment and password. Card clicks open other screens, open the signed-agreement URL
 * in an outside viewer, or show a dialog that posts a password change and then returns to sign-in.
 * The single field progress dialog is shown by the status fetch and dismissed in its callbacks;
 * fields such as mob and kycFlag keep their defaults until a successful status response fills
 * them. Helper methods hex-encode message digests, and one forwards a JSON payment result to a
 * transaction endpoint, showing the transaction id in every outcome.
 */
package com.almerio.gdfapp.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.almerio.gdfapp.constants.InterfaceConsts;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.constants.CommonMethod;
import com.almerio.gdfapp.model.M_PayMainResponse;
import com.almerio.gdfapp.model.M_PickUp;
import com.almerio.gdfapp.model.M_PrePost;
import com.almerio.gdfapp.model.M_Registiondetails;
import com.almerio.gdfapp.model.M_RegistiondetailsResponseData;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.almerio.gdfapp.utils.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewRegistartionActivity extends AppCompatActivity {

    /**
     * Created in onCreate; every network call in this screen goes through its getService().
     */
    RestClient restClient;
    /**
     * Read once in onCreate; both the status request and the agreement URL are built from it.
     */
    private int centerId;
    /**
     * Header value "Basic " plus the stored token. It is sent with the status and transaction
     * requests but not with the password change.
     */
    private String auth;
    private Button _btn_download_agreement;
    private SharedPreferences prefs;
    /**
     * Shared non-cancelable loading dialog. getDetails shows it, and the status and password
     * callbacks dismiss it; payURMethod uses its own local dialog instead.
     */
    private ProgressDialog progressDialog;
    private CardView btn_details,btn_client_payment,btn_agreement,btn_client_password;
    private TextView tv_c_agreement,tv_c_details,tv_c_password,tv_c_payment;
    SessionManager sessionManager;
    private FloatingActionButton fab_refresh;
    /**
     * Static, so the last fetched registration data outlives this instance. onCreate resets it to
     * an empty object, and each successful status response replaces it, possibly with null.
     */
    public static M_RegistiondetailsResponseData m_registiondetails;
    /**
     * Taken from prefs key employee_id, 0 when absent, and sent as CreatedBy in the transaction
     * payload.
     */
    int empID;
    private Button _btn_submit_new_registration;
    /**
     * Copy of IsRegisterationPending from the last status response. It stays 0 until one arrives,
     * which makes the agreement card show the KYC alert.
     */
    int kycFlag;

    private String str_gway,str_key,str_salt,str_EnforcePayMethod;
    CommonMethod commonMethod;

    private String userCredentials;
    /**
     * mob, email and name start as empty strings, so intents launched before the status loads
     * carry "" rather than null. txnid keeps the last payment transaction id for the result
     * messages.
     */
    private String totalAmount, mob = "", email = "", name = "", txnid = "";

    private String merchantID;

    private final String merchantKey = "MERCHANT_KEY_PLACEHOLDER";
    private final String merchantSalt = "MERCHANT_SALT_PLACEHOLDER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_registartion);
        commonMethod = new CommonMethod();
        // The private "GDF" preferences file; here it is read only for employee_id.
        prefs = getSharedPreferences("GDF",MODE_PRIVATE);
        m_registiondetails = new M_RegistiondetailsResponseData();
        // Built once per creation, so a token stored while this screen is alive is only picked up
        // after it is recreated.
        auth = "Basic "+ Utils.getAuthToken(this);
        centerId = Utils.getCenterId(this);
        empID = prefs.getInt("employee_id",0);


        tv_c_details = findViewById(R.id.tv_c_details);
        tv_c_agreement = findViewById(R.id.tv_c_agreement);
        tv_c_payment = findViewById(R.id.tv_c_payment);
        tv_c_password = findViewById(R.id.tv_c_password);
        _btn_download_agreement = findViewById(R.id.btn_download_agreement);
        fab_refresh = findViewById(R.id.fab_refresh);
        // Dialog creation is wrapped so that a failure here is only logged.
        try {
            progressDialog = new ProgressDialog(NewRegistartionActivity.this);
            progressDialog.setMessage("Loading ");
            progressDialog.setCancelable(false);
        }catch (Exception e){
            e.printStackTrace();
        }

        restClient = new RestClient();
        btn_details = findViewById(R.id.btn_details);
        btn_agreement = findViewById(R.id.btn_agreement);
        btn_client_payment = findViewById(R.id.btn_client_payment);
        btn_client_password = findViewById(R.id.btn_client_password);
        _btn_submit_new_registration = findViewById(R.id.btn_submit_new_registration);


        fab_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing and restarting with the same intent gives a fresh instance, whose
                // onResume fetches the status again.
                finish();
                startActivity(getIntent());
            }
        });

        btn_client_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog and its fields are inflated on each click, so every opening starts
                // with empty inputs.
                AlertDialog.Builder builder = new AlertDialog.Builder(NewRegistartionActivity.this);
                LayoutInflater inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.password_chnage_layout, null);
                builder.setView(view);

                final EditText edt_change_username = view.findViewById(R.id.edt_change_username);
                final EditText edt_change_oldpassword = view.findViewById(R.id.edt_change_oldpassword);
                final EditText edt_change_newpassword = view.findViewById(R.id.edt_change_newpassword);
                Button btn_save = view.findViewById(R.id.btn_change_password_save);
                ImageView iv_pw_close = view.findViewById(R.id.iv_pw_close);

                btn_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // All three values are trimmed, so spaces at either end of a password are
                        // dropped before sending.
                        changePassword(edt_change_username.getText().toString().trim(),edt_change_oldpassword.getText().toString().trim(),edt_change_newpassword.getText().toString().trim());

                    }
                });

                AlertDialog ad = builder.create();
                Window window = ad.getWindow();
                // getWindow can return null, so the transparent background and animation are
                // applied only when a window exists.
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    window.setWindowAnimations(R.style.DialogAnimation_UD);
                }


                ad.show();

                // The listener is attached after show and captures ad, so it closes only this
                // instance of the dialog.
                iv_pw_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ad.dismiss();
                    }
                });
            }
        });

        btn_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(NewRegistartionActivity.this,ProfileStepOneActivity.class);
                // screenID 1 and mob go to the profile screen; mob is still "" if the status has
                // not loaded yet.
                intent.putExtra("screenID",1);
                intent.putExtra("mob",mob);
                startActivity(intent);
            }
        });

        btn_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Values 1 (submitted, pending verification) and 2 (verified) allow signing. For
                // example, 0, or the default before the status loads, shows the alert instead.
                if (kycFlag == 1 || kycFlag == 2){
                    Intent intent = new Intent(NewRegistartionActivity.this,SignatureActivity.class);
                    intent.putExtra("mob",mob);
                    startActivity(intent);
                }
                else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(NewRegistartionActivity.this);
                    alertDialog.setMessage("Please submit KYC details first.");

                    // The handler is empty; tapping OK only closes the dialog through the
                    // builder's default behaviour.
                    alertDialog.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    AlertDialog dialog = alertDialog.create();
                    dialog.show();

                }
            }
        });
        btn_client_payment.setOnClickListener(view -> {

            Intent intent = new Intent(NewRegistartionActivity.this,BalanceActivity.class);
            // newRegisFlag 1 is passed to BalanceActivity, and this screen finishes, so back from
            // there does not return here.
            intent.putExtra("newRegisFlag",1);
            startActivity(intent);
            finish();

        });

        _btn_submit_new_registration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The URL is the AgreementSigned prefix with centerId appended, e.g. centre 25
                // gives the prefix followed by "25". Any app that handles ACTION_VIEW for it may
                // open it.
                String URL_Sign = InterfaceConsts.AgreementSigned+centerId;
                Intent intent = new Intent(Intent.ACTION_VIEW
                        , Uri.parse(URL_Sign));
                startActivity(intent);
                Log.e("URL_Sign",URL_Sign);
            }
        });

        _btn_download_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    String URL_Sign = InterfaceConsts.AgreementSigned+centerId;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Setting the PDF MIME type limits the choice to apps that declare PDF
                    // viewing, unlike the submit button, which sets only the data URI.
                    intent.setDataAndType(Uri.parse(URL_Sign), "application/pdf");
                      startActivity(intent);
                    Log.e("URL_Sign",URL_Sign);

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the checklist each time the user returns
        // from the profile, signature or other screens.
        getDetails();

    }



    /**
     * The old credentials go in the JSON body as UserName and Password; the new password is passed
     * as a separate argument to the service call.
     */
    private void changePassword(String usrNM, String oldPW, String newPW){

        JsonObject mainObj = new JsonObject();
        mainObj.addProperty("UserName",usrNM);
        mainObj.addProperty("Password",oldPW);

        restClient.getService().chnagePassword(newPW,mainObj).enqueue(new Callback<M_PickUp>() {
            @Override
            public void onResponse(Call<M_PickUp> call, Response<M_PickUp> response) {
                // On a 2xx response, the body's IsSuccess decides between sending the user to
                // sign-in and only toasting the server message.
                if (response.isSuccessful()) {

                    boolean status = response.body().getIsSuccess();
                    String message = response.body().getMessage();

                    // This dismisses the shared dialog even though this method does not show it;
                    // dismissing a dialog that is not showing has no visible effect.
                    progressDialog.dismiss();
                    if (status){
                        Toast.makeText(NewRegistartionActivity.this, message,Toast.LENGTH_SHORT).show();

                        try {


                            Intent intent = new Intent(NewRegistartionActivity.this, SignInActivity.class);
                            // CLEAR_TOP and CLEAR_TASK together with finishAffinity leave only the
                            // sign-in screen in the task after the change.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finishAffinity();
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else {
                        Toast.makeText(NewRegistartionActivity.this, message,Toast.LENGTH_SHORT).show();
                    }


                } else {
                    // 404 and 500 get specific toasts; any other code, e.g. 401, falls to the
                    // default "logout and login" message.
                    switch (response.code()) {
                        case 404:
                            progressDialog.dismiss();
                            Toast.makeText(NewRegistartionActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            break;
                        case 500:
                            progressDialog.dismiss();
                            Toast.makeText(NewRegistartionActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            progressDialog.dismiss();
                            Toast.makeText(NewRegistartionActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();

                            break;
                    }

                }

            }

            @Override
            public void onFailure(Call<M_PickUp> call, Throwable t) {
                // Reached on network errors or when the response cannot be converted. Only a toast
                // follows; the dialog stays open for another try.
                progressDialog.dismiss();
                Toast.makeText(NewRegistartionActivity.this, "Password not changed, please try again", Toast.LENGTH_SHORT).show();
            }
        });


    }

    private void getDetails() {


        // Shown before enqueueing. Every path through both callbacks below dismisses it, including
        // the success path before its branching.
        progressDialog.show();


      restClient.getService().GetCentreRegistrationStatusDetails(auth,centerId).enqueue(new Callback<M_Registiondetails>() {
          @Override
          public void onResponse(Call<M_Registiondetails> call, Response<M_Registiondetails> response) {
              if (response.isSuccessful()){

                  Boolean issuccess = response.body().getIsSuccess();
                  String msg = response.body().getMessage();
                  progressDialog.dismiss();
                  if (issuccess){
                      // Stored before the null check, so a successful response with no data sets
                      // the static field to null.
                      m_registiondetails = response.body().getResponseData();
                      // Null data means the registration has not been started, so only the details
                      // card is left visible.
                      if ((response.body().getResponseData()==null)){
                      tv_c_details.setText("Not Completed");
                          btn_details.setVisibility(View.VISIBLE);
                          btn_client_payment.setVisibility(View.GONE);
                          btn_agreement.setVisibility(View.GONE);
                          btn_client_password.setVisibility(View.GONE);

                      }else {
                          // IsVerified 1 shows a dialog whose OK goes to sign-in and finishes this
                          // screen. The code below still fills the fields behind the dialog.
                          if (response.body().getResponseData().getIsVerified()==1) {
                              AlertDialog.Builder builder = new AlertDialog.Builder(NewRegistartionActivity.this);
                              builder.setCancelable(true);
                              builder.setMessage(Html.fromHtml("<font face = 'serif'>Congratulation,</font> <br/>All Verification Completed.<br/> <b><font color=\"red\">Pending For Final Approval</b></font>.</font>"));
                              builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                  @Override
                                  public void onClick(DialogInterface dialogInterface, int i) {
                                      Intent intent = new Intent(NewRegistartionActivity.this, SignInActivity.class);
                                      startActivity(intent);
                                      finish();
                                  }
                              });

                              AlertDialog dialog = builder.create();
                              // The animation is set on the window attributes before show, so it
                              // applies to the first appearance.
                              dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_LR;
                              if (dialog != null && !dialog.isShowing()) {
                                  dialog.show();
                              }
                          }

                          // Codes map through getMessage: 1 means pending verification, 2 means
                          // verified, and 0 or any other value reads "Not Completed". The same
                          // registration code also becomes kycFlag for the agreement check.
                          tv_c_details.setText(getMessage(m_registiondetails.getIsRegisterationPending()));
                          kycFlag = m_registiondetails.getIsRegisterationPending();
                          tv_c_agreement.setText(getMessage(m_registiondetails.getIsAgreementDone()));
                          tv_c_payment.setText(getMessage(m_registiondetails.getIsInitialPaymentDone()));
                          // Amount and mobile are converted to text for later use in intents and
                          // payment messages.
                          totalAmount = String.valueOf(m_registiondetails.getPaymentAmount());
                          mob = String.valueOf(m_registiondetails.getMobileNumber());
                          email = m_registiondetails.getEmail();
                          name = m_registiondetails.getCentreName();

                          // Only the value 1 counts as a changed password; any other value shows
                          // "Not Completed".
                          if (m_registiondetails.getIsPasswordChanged()==1){
                              tv_c_password.setText("Completed");

                          }else {
                              tv_c_password.setText("Not Completed");
                          }
                          // Agreement and payment cards are shown whenever data exists. The
                          // password card's visibility is not touched here, so it keeps its layout
                          // value or a GONE set by an earlier null response.
                          btn_agreement.setVisibility(View.VISIBLE);
                          btn_client_payment.setVisibility(View.VISIBLE);
                          // A non-zero agreement flag shows the download button and disables the
                          // agreement card, so signing cannot be reopened from here.
                          if ((m_registiondetails.getIsAgreementDone()==0)){
                              _btn_download_agreement.setVisibility(View.GONE);
                          }else {
                              _btn_download_agreement.setVisibility(View.VISIBLE);
                              btn_agreement.setEnabled(false);
                          }
                      }


                  }else {
                      // IsSuccess false only toasts the server message; all views keep their
                      // previous state.
                      Toast.makeText(NewRegistartionActivity.this, msg, Toast.LENGTH_SHORT).show();
                  }
              }else {


                  switch (response.code()) {
                      case 404:
                          progressDialog.dismiss();
                          Toast.makeText(NewRegistartionActivity.this, "not found", Toast.LENGTH_SHORT).show();
                          break;
                      case 500:
                          progressDialog.dismiss();
                          Toast.makeText(NewRegistartionActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                          break;
                      default:
                          progressDialog.dismiss();
                          Toast.makeText(NewRegistartionActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();

                          break;
                  }
              }
          }

          @Override
          public void onFailure(Call<M_Registiondetails> call, Throwable t) {
            // Network failure only dismisses the dialog; no message is shown and the views are
            // left unchanged.
            progressDialog.dismiss();
          }
      });
    }


    /**
     * Maps a status code to display text, e.g. 1 gives "Completed Pending For Verification", 2
     * gives "Verification Completed", and 0 or 3 give "Not Completed".
     */
    private String getMessage (int val) {
        String msg = null;

        if (val == 1){
            msg = "Completed Pending For Verification";
        }else if (val == 2){
            msg = "Verification Completed";
        }else {
            msg = "Not Completed";
        }
        return msg;
    }


    /**
     * The caller names the algorithm. Message bytes use the platform default charset. Adding 0x100
     * forces three hex digits and substring(1) drops the leading 1: 0x0A becomes 266, then "10a",
     * then "0a"; byte -1 is masked to 255, giving 511, "1ff", then "ff". An unknown algorithm logs
     * the error and returns "".
     */
    public static String hashCal12(String type, String message) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            MessageDigest md = MessageDigest.getInstance(type);
            md.update(message.getBytes());
            byte[] result = md.digest();
            for (byte aChar : result) {
                stringBuilder.append(Integer.toString((aChar & 0xff) + 0x100, 16)
                        .substring(1));
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Always uses SHA-512, giving 64 bytes and 128 hex characters. Each byte is masked to 0..255,
     * and single-digit results get a leading zero: 0x0A gives "a", then "0a". An unknown algorithm
     * is ignored silently and "" is returned.
     */
    public static String hashCalPAY(String regex) {
        byte[] hashseq = regex.getBytes();
        StringBuilder hexString = new StringBuilder();
        try {
            MessageDigest algorithm = MessageDigest.getInstance("SHA-512");
            algorithm.reset();
            algorithm.update(hashseq);
            byte[] messageDigest = algorithm.digest();
            for (byte aMessageDigest : messageDigest) {
                String hex = Integer.toHexString(0xFF & aMessageDigest);
                if (hex.length() == 1) hexString.append("0");
                hexString.append(hex);
            }
        } catch (NoSuchAlgorithmException ignored) {
        }
        return hexString.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * Parses a JSON payment result, copies its fields into a request body with the employee id and
     * the salt field, and posts it with the auth header. The outcome is shown through
     * CommonMethod's success or failure screens, each quoting txnid.
     */
    private void payURMethod(String result) {
        // This local dialog hides the shared field and is cancelable, unlike the one getDetails
        // uses.
        final ProgressDialog progressDialog = new ProgressDialog(NewRegistartionActivity.this);
        try {

            progressDialog.setMessage("Loading ");
            progressDialog.setCancelable(true);
            progressDialog.show();


        Gson gson = new Gson();
        // Malformed JSON, or a null result object on the getters below, throws here and lands in
        // the outer catch.
        M_PayMainResponse m_result = gson.fromJson(result, M_PayMainResponse.class);
        Log.e("M_Result", m_result.getResult().getMihpayid());
        // Saved before the request is built, so every later message quotes it. If parsing fails
        // first, the message shows the previous txnid, which is "" at the start.
        txnid = m_result.getResult().getTxnid();

        JsonObject mainObj = new JsonObject();
        mainObj.addProperty("BankCode", m_result.getResult().getPaymentSource());
        mainObj.addProperty("TransactionId", m_result.getResult().getTxnid());
        mainObj.addProperty("ResponseHash", m_result.getResult().getHash());
        mainObj.addProperty("Amount", m_result.getResult().getAmount());
        mainObj.addProperty("BankReferenceNo", m_result.getResult().getBankRefNum());
        mainObj.addProperty("CardNo", m_result.getResult().getCardnum());
        mainObj.addProperty("Error", m_result.getResult().getError());
        mainObj.addProperty("ErrorMessage", m_result.getResult().getErrorMessage());
        mainObj.addProperty("MihPayId", m_result.getResult().getMihpayid());
        mainObj.addProperty("Mode", m_result.getResult().getMode());
        mainObj.addProperty("NameOnCard", m_result.getResult().getNameOnCard());
        mainObj.addProperty("PayUMoneyID", m_result.getResult().getPayuMoneyId());
        // Employee id from preferences, 0 if it was never stored.
        mainObj.addProperty("CreatedBy", empID);
        mainObj.addProperty("PG_Type", m_result.getResult().getPgTYPE());
        mainObj.addProperty("Status", m_result.getResult().getStatus());
        Log.e("Status", m_result.getResult().getStatus());
        mainObj.addProperty("Udf1", m_result.getResult().getUdf1());
        mainObj.addProperty("Udf2", m_result.getResult().getUdf2());
        mainObj.addProperty("Udf3", m_result.getResult().getUdf3());
        mainObj.addProperty("Udf4", m_result.getResult().getUdf4());
        mainObj.addProperty("Udf5", m_result.getResult().getUdf5());
        mainObj.addProperty("Udf6", m_result.getResult().getUdf6());
        mainObj.addProperty("Udf7", m_result.getResult().getUdf7());
        mainObj.addProperty("Udf8", m_result.getResult().getUdf8());
        mainObj.addProperty("Udf9", m_result.getResult().getUdf9());
        mainObj.addProperty("Udf10", m_result.getResult().getUdf10());
        mainObj.addProperty("MerchantKey", m_result.getResult().getKey());
        mainObj.addProperty("Salt", str_salt);
        Log.e("teatstHash", m_result.getResult().getHash());
        Log.e("KEYREQUESTRESPONSE", mainObj.toString());



            // The request is enqueued inside the try, but its callbacks run later, outside that
            // try, so they handle their own errors.
            restClient.getService().getTran1(auth, mainObj).enqueue(new Callback<M_PrePost>() {
                @Override
                public void onResponse(Call<M_PrePost> call, Response<M_PrePost> response) {

                    if (response.isSuccessful()) {
                        Log.e("preview", String.valueOf(response.body().getIsSuccess()));

                        boolean status = response.body().getIsSuccess();
                        String message = response.body().getMessage();
                        // Wrapped so that an exception from the result screens still dismisses the
                        // dialog.
                        try {
                            if (status){
                                progressDialog.dismiss();
                                // Marks payment as "Completed Pending For Verification" (code 1)
                                // locally, without fetching the status again.
                                tv_c_payment.setText(getMessage(1));
                                commonMethod.showDialogSuccess(NewRegistartionActivity.this, message + "\nTxnID : "+txnid);
                            }else {
                                commonMethod.FailedScreenPayment(NewRegistartionActivity.this, message + "\nTxnID : "+txnid);
                                progressDialog.dismiss();

                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }

                    } else {
                        // Every non-2xx code shows a failure screen asking the user to report the
                        // TxnID if money was debited; 404 and 500 also add a short toast.
                        switch (response.code()) {
                            case 404:
                                Toast.makeText(NewRegistartionActivity.this, "not found", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                commonMethod.FailedScreenPayment(NewRegistartionActivity.this, "Server Not found, Please reach us with Transaction ID(TxnID) If amount is debited from bank account." + "\nTxnID : "+txnid);
                                break;
                            case 500:
                                progressDialog.dismiss();
                                Toast.makeText(NewRegistartionActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                                commonMethod.FailedScreenPayment(NewRegistartionActivity.this, "Bad Gateway connection, Please reach us with Transaction ID(TxnID) If amount is debited from bank account." + "\nTxnID : "+txnid);
                                break;
                            default:
                                progressDialog.dismiss();
                                Toast.makeText(NewRegistartionActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                                commonMethod.FailedScreenPayment(NewRegistartionActivity.this, "Server Error, Please reach us with Transaction ID(TxnID) If amount is debited from bank account." + "\nTxnID : "+txnid);
                                break;
                        }

                    }
                }

                @Override
                public void onFailure(Call<M_PrePost> call, Throwable t) {
                    // Network or conversion failure is treated like a server error: the dialog
                    // closes and the failure screen quotes txnid.
                    progressDialog.dismiss();
                    commonMethod.FailedScreenPayment(NewRegistartionActivity.this, "Server Unavailable, Please reach us with Transaction ID(TxnID) If amount is debited from bank account." + "\nTxnID : "+txnid);
                }
            });
        }catch (Exception e){
            // Catches only exceptions thrown while parsing and building the request, before any
            // callback runs.
            progressDialog.dismiss();
            e.printStackTrace();
            commonMethod.FailedScreenPayment(NewRegistartionActivity.this, "Connection Unavailable, Please reach us with Transaction ID(TxnID) If amount is debited from bank account." + "\nTxnID : "+txnid);
        }
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity in the default case; the extra finish
        // is wrapped so any exception is only logged.
        super.onBackPressed();
        try{
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Shows a full-screen, non-cancelable dialog from the pickup-completed layout that closes
     * itself after 4200 ms.
     */
    private void showDialogSuccess() {

        try {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(NewRegistartionActivity.this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);

            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_pickupcompleted, null);
            builder.setView(dialogView);
            builder.setCancelable(false);
            final TextView txt_Status = dialogView.findViewById(R.id.txt_status);
            final TextView txt_PatientID = dialogView.findViewById(R.id.txt_patient_id);
            final TextView txt_balance = dialogView.findViewById(R.id.txt_balance);
            Button btn_book_test = dialogView.findViewById(R.id.btn_book_test);
            Button btn_ok = dialogView.findViewById(R.id.btn_ok);
            Button btn_H = dialogView.findViewById(R.id.btn_home);

            final android.app.AlertDialog alertDialog = builder.create();
            alertDialog.show();

            // new Handler() binds to the calling thread's looper, so the dismissal runs on that
            // thread 4.2 seconds after show.
            android.os.Handler handel = new Handler();
            handel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    alertDialog.dismiss();
                }
            },4200);

        }catch (Exception e){
            // On failure, the shared loading dialog is closed as well.
            e.printStackTrace();
            progressDialog.dismiss();
        }




    }

}

/*
 * Shows the registration payment screen, where three radio options switch between an entry button,
 * a card of saved bank details and a payment button. onCreate fills the bank card from the "GDF"
 * preferences and reads the payer's mob, name, email and totalAmount from the launching intent.
 * payURMethod takes a JSON payment result, copies its fields with empID and str_salt into a JSON
 * body, and posts it through getTran1 with the Basic auth header. The server's answer, or any
 * failure, ends in a success or failure dialog that carries txnid. The two static helpers turn a
 * string into a lowercase hex digest.
 */
package com.almerio.gdfapp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.constants.CommonMethod;
import com.almerio.gdfapp.model.M_PayMainResponse;
import com.almerio.gdfapp.model.M_PrePost;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.almerio.gdfapp.utils.CircularTextView;
import com.almerio.gdfapp.utils.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddMoneyRegistrationActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView txt_balance;
    private ProgressDialog progressDialog;
    private RestClient restClient;
    /**
     * Built once in onCreate as "Basic " plus the stored token and sent as the first argument of
     * getTran1.
     */
    private String auth  ;
    private String merchantID;
    private SharedPreferences prefs;
    private TextView tv_accountHolderName,tv_virtualAccountNo,tv_ifscCode,tv_bankName,tv_c_agreement,tv_c_payment,tv_c_details,tv_c_password;
    /**
     * Read from the employee_id preference, with 0 when it is absent, and posted as CreatedBy.
     */
    int empID;
    CommonMethod commonMethod;
  CardView vartualcard;
    Button btn_add_entry;
    RadioButton VartualRadio,NewRadio,PayURadio;
    private SessionManager sessionManager;
    Button btn_add_money;
    /**
     * Only str_salt is read by the shown methods; payURMethod posts it as the Salt property.
     */
    private String str_salt, str_key, str_gway, str_EnforcePayMethod;
    /**
     * txnid starts empty and is set only after a payment result parses, and every result message
     * ends with it. A failure before parsing therefore reports the value txnid held before.
     */
    private String txnid = "", totalAmount = "", mob = "", name = "", email = "";
    private String userCredentials;
    private String merchantKey="YOUR_MERCHANT_KEY";
    private String merchantSalt="YOUR_MERCHANT_SALT";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money_registration);
        TextView tv_name = findViewById(R.id.txt_action_name);
        CircularTextView textView = findViewById(R.id.txt_cart_count);
        ImageView img_back = findViewById(R.id.img_action_back);
        RelativeLayout rl_cart = findViewById(R.id.rl_cart);
        // The shared toolbar's cart area has no use on this screen, so it is removed from the
        // layout.
        rl_cart.setVisibility(View.GONE);

        tv_name.setText("Registration Payment");

        tv_accountHolderName = findViewById(R.id.tv_accountHolderName);
        tv_virtualAccountNo = findViewById(R.id.tv_virtualAccountNo);
        tv_ifscCode = findViewById(R.id.tv_ifscCode);
        tv_bankName = findViewById(R.id.tv_bankName);
        tv_c_payment = findViewById(R.id.tv_c_payment);
        VartualRadio = (RadioButton)findViewById(R.id.vartual_radio);
        PayURadio = (RadioButton)findViewById(R.id.payu_radio);
        NewRadio = (RadioButton)findViewById(R.id.new_radio);
        vartualcard = (CardView)findViewById(R.id.vartual_card);

        sessionManager = new SessionManager(AddMoneyRegistrationActivity.this);
        commonMethod = new CommonMethod();
        // sharedpreferences
        prefs = getSharedPreferences("GDF", MODE_PRIVATE);
        auth = "Basic " + Utils.getAuthToken(this);

        empID = prefs.getInt("employee_id", 0);


        // Each line shows a saved bank detail after ": ". A missing key falls back to an empty
        // string, so the line shows just ": ".
        tv_accountHolderName.setText(": "+prefs.getString("AccountHolderName","")+"");
        tv_virtualAccountNo.setText(": "+prefs.getString("VirtualAccountNo","")+"");
        tv_ifscCode.setText(": "+prefs.getString("IFSCCode","")+"");
        tv_bankName.setText(": "+prefs.getString("BankName","")+"");

        // Any extra the caller did not put leaves its field null, replacing the empty default set
        // at the declaration.
        mob   = getIntent().getStringExtra("mob");
        name  = getIntent().getStringExtra("name");
        email = getIntent().getStringExtra("email");
        totalAmount = getIntent().getStringExtra("totalAmount");

        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading " );
            progressDialog.setCancelable(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        //RetrofitClient
        restClient = new RestClient();
        txt_balance = findViewById(R.id.txt_balance);
        TextView txt_namee = findViewById(R.id.txt_Name);

        btn_add_money = findViewById(R.id.btn_add_money);
        btn_add_entry = findViewById(R.id.btn_add_entry);


        // Back and entry clicks both go to this class's onClick, which branches on the view id.
        img_back.setOnClickListener(this);
        btn_add_entry.setOnClickListener(this);

        //Payu
        btn_add_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    /**
     * Takes the clicked RadioButton and shows the control for its option while hiding the other
     * two. The cast throws ClassCastException if any other view is passed. In each case only the
     * show step depends on checked; the hide steps run on every click.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.new_radio:
                if (checked) {
                    btn_add_entry.setVisibility(View.VISIBLE);
                }

                // These hide steps sit outside the if, so they run whether or not the button ended
                // up checked.
                btn_add_money.setVisibility(View.GONE);
                vartualcard.setVisibility(View.GONE);
                break;
            case R.id.vartual_radio:
                if (checked)
                vartualcard.setVisibility(View.VISIBLE);
                btn_add_money.setVisibility(View.GONE);
                btn_add_entry.setVisibility(View.GONE);
                break;
            case R.id.payu_radio:
                if (checked)
                btn_add_money.setVisibility(View.VISIBLE);
                    vartualcard.setVisibility(View.GONE);
                btn_add_entry.setVisibility(View.GONE);
                    break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

          // Opens the manual payment entry screen with a right-to-left slide.
          case R.id.btn_add_entry:
                try {
                    Intent intent_reports = new Intent(AddMoneyRegistrationActivity.this,PaymentEntryRegistrationActivity.class);
                    startActivity(intent_reports);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.img_action_back:
                try {
                    // overridePendingTransition comes after finish() so that the reverse slide
                    // replaces the default close animation.
                    finish();
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Maps a status code to its label: 1 gives the pending-verification text, 2 the completed
     * text, and any other value (0, negatives, 3 and up) gives "Not Completed".
     */
    private String getMessage(int code) {
        String msg = "";
        if (code == 1)
        {
            msg = "Completed Pending For Verification";
        }
        else if (code == 2)
        {
            msg = "Verification Completed";
        }
        else
        {
            msg = "Not Completed";
        }
        return msg;
    }

    /**
     * Hashes the string's bytes, in the platform default charset (UTF-8 on Android), with the
     * named algorithm and returns lowercase hex. If type names no known algorithm, getInstance
     * throws before any digit is added, so the stack trace is printed and an empty string comes
     * back.
     */
    public static String hashCal12(String type, String str) {
        byte[] hashSequence = str.getBytes();
        StringBuilder hexString = new StringBuilder();
        try {
            MessageDigest algorithm = MessageDigest.getInstance(type);
            algorithm.update(hashSequence);
            byte messageDigest[] = algorithm.digest();
            for (byte aMessageDigest : messageDigest) {
                // The mask keeps the byte unsigned. Byte -1 becomes 255 and gives "ff" rather than
                // "ffffffff", and byte 0x0A gives "a", which the next line pads to "0a". Every
                // byte therefore adds exactly two characters, so a SHA-512 digest of 64 bytes
                // gives 128.
                String hex = Integer.toHexString(0xFF & aMessageDigest);
                if (hex.length() == 1) hexString.append("0");
                hexString.append(hex);
            }
        } catch (NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
        }
        return hexString.toString();
    }


    /**
     * Same hex encoding as hashCal12, but fixed to SHA-512. If that algorithm is missing, the
     * exception is swallowed and an empty string is returned without a trace.
     */
    public static String hashCalPAY(String hashString) {
        byte[] hashseq = hashString.getBytes();
        StringBuilder hexString = new StringBuilder();
        try {
            MessageDigest algorithm = MessageDigest.getInstance("SHA-512");
            algorithm.reset();
            algorithm.update(hashseq);
            byte messageDigest[] = algorithm.digest();
            for (byte aMessageDigest : messageDigest) {
                String hex = Integer.toHexString(0xFF & aMessageDigest);
                if (hex.length() == 1) hexString.append("0");
                hexString.append(hex);
            }
        } catch (NoSuchAlgorithmException nsae) {
        }
        return hexString.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Parses the payment result JSON into M_PayMainResponse and posts its fields to the server for
     * recording. Anything thrown while parsing, reading result fields or building the call lands
     * in the outer catch. The network result arrives later in the callback, after this method has
     * returned.
     */
    private void payURMethod(String M_result) {
        // This local dialog is user-cancelable and shadows the field. The callbacks below
        // and the catch dismiss this one.
        ProgressDialog progressDialog = new ProgressDialog(this);
        try {
            progressDialog.setMessage("Loading ");
            progressDialog.setCancelable(true);
            progressDialog.show();
            // Malformed JSON, or a result object that is null, throws here or on the next getter
            // before txnid is assigned.
            M_PayMainResponse responsePayMain = new Gson().fromJson(M_result, M_PayMainResponse.class);
            Log.e("M_Result", responsePayMain.getResult().getMihpayid());
            // txnid is stored in the field so that both callbacks can add it to their messages
            // after this method returns.
            txnid = responsePayMain.getResult().getTxnid();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("BankCode", responsePayMain.getResult().getPaymentSource());
            jsonObject.addProperty("TransactionId", responsePayMain.getResult().getTxnid());
            jsonObject.addProperty("ResponseHash", responsePayMain.getResult().getHash());
            jsonObject.addProperty("Amount", responsePayMain.getResult().getAmount());
            jsonObject.addProperty("BankReferenceNo", responsePayMain.getResult().getBankRefNum());
            jsonObject.addProperty("CardNo", responsePayMain.getResult().getCardnum());
            jsonObject.addProperty("Error", responsePayMain.getResult().getError());
            jsonObject.addProperty("ErrorMessage", responsePayMain.getResult().getErrorMessage());
            jsonObject.addProperty("MihPayId", responsePayMain.getResult().getMihpayid());
            jsonObject.addProperty("Mode", responsePayMain.getResult().getMode());
            jsonObject.addProperty("NameOnCard", responsePayMain.getResult().getNameOnCard());
            jsonObject.addProperty("PayUMoneyID", responsePayMain.getResult().getPayuMoneyId());
            // Comes from preferences, not from the payment result, so it is 0 if no employee_id
            // was saved.
            jsonObject.addProperty("CreatedBy", empID);
            jsonObject.addProperty("PG_Type", responsePayMain.getResult().getPgTYPE());
            jsonObject.addProperty("Status", responsePayMain.getResult().getStatus());
            Log.e("Status", responsePayMain.getResult().getStatus());
            jsonObject.addProperty("Udf1", responsePayMain.getResult().getUdf1());
            jsonObject.addProperty("Udf2", responsePayMain.getResult().getUdf2());
            jsonObject.addProperty("Udf3", responsePayMain.getResult().getUdf3());
            jsonObject.addProperty("Udf4", responsePayMain.getResult().getUdf4());
            jsonObject.addProperty("Udf5", responsePayMain.getResult().getUdf5());
            jsonObject.addProperty("Udf6", responsePayMain.getResult().getUdf6());
            jsonObject.addProperty("Udf7", responsePayMain.getResult().getUdf7());
            jsonObject.addProperty("Udf8", responsePayMain.getResult().getUdf8());
            jsonObject.addProperty("Udf9", responsePayMain.getResult().getUdf9());
            jsonObject.addProperty("Udf10", responsePayMain.getResult().getUdf10());
            jsonObject.addProperty("MerchantKey", responsePayMain.getResult().getKey());
            jsonObject.addProperty("Salt", str_salt);
            Log.e("teatstHash", responsePayMain.getResult().getHash());
            // enqueue runs the request off the main thread; Retrofit on Android delivers
            // onResponse and onFailure back on the main thread, so the callbacks can touch views
            // and dialogs.
            Call<M_PrePost> call1 = restClient.getService().getTran1(auth, jsonObject);
            call1.enqueue(new Callback<M_PrePost>() {
                @Override
                public void onResponse(Call<M_PrePost> call, retrofit2.Response<M_PrePost> response) {
                    // isSuccessful covers HTTP 2xx only, and the server's own success flag is then
                    // read from the body.
                    if (response.isSuccessful()) {
                        Log.e("preview", String.valueOf(response.body().getIsSuccess()));
                        boolean success = response.body().getIsSuccess();
                        String message = response.body().getMessage();
                        try {
                            // On success the status label changes to the pending-verification text
                            // and a success dialog shows the server message with txnid. Otherwise
                            // the failure screen shows the same message.
                            if (success) {
                                progressDialog.dismiss();
                                tv_c_payment.setText(getMessage(1));// 1 is "Completed Pending For Verification"
                                commonMethod.showDialogSuccess(AddMoneyRegistrationActivity.this,message+"\nTxnID : " + txnid);
                            } else {
                                commonMethod.FailedScreenPayment(AddMoneyRegistrationActivity.this, message + "\nTxnID : " + txnid);
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    } else {
                        // Non-2xx answers get a toast plus a failure screen. 404 and 500 have
                        // their own wording, and every other code is told to log in again.
                        switch (response.code()) {
                            case 404:
                                Toast.makeText(AddMoneyRegistrationActivity.this, "not found", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                commonMethod.FailedScreenPayment(AddMoneyRegistrationActivity.this, "Server Not found, Please reach us with Transaction ID(TxnID) If amount is debited from bank account.\nTxnID : " + txnid);
                                break;
                            case 500:
                                progressDialog.dismiss();
                                Toast.makeText(AddMoneyRegistrationActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                                commonMethod.FailedScreenPayment(AddMoneyRegistrationActivity.this, "Bad Gateway connection, Please reach us with Transaction ID(TxnID) If amount is debited from bank account.\nTxnID : " + txnid);
                                break;
                            default:
                                progressDialog.dismiss();
                                Toast.makeText(AddMoneyRegistrationActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                                commonMethod.FailedScreenPayment(AddMoneyRegistrationActivity.this, "Server Error, Please reach us with Transaction ID(TxnID) If amount is debited from bank account.\nTxnID : " + txnid);
                                break;
                        }
                    }
                }
                @Override
                public void onFailure(Call<M_PrePost> call, Throwable t) {
                    progressDialog.dismiss();
                    commonMethod.FailedScreenPayment(AddMoneyRegistrationActivity.this, "Server Unavailable, Please reach us with Transaction ID(TxnID) If amount is debited from bank account.\nTxnID : " + txnid);
                }
            });
        } catch (Exception ex) {
            // Dismisses the dialog and shows the failure screen, because no request was sent and
            // no callback will follow.
            progressDialog.dismiss();
            ex.printStackTrace();
            commonMethod.FailedScreenPayment(AddMoneyRegistrationActivity.this, "Connection Unavailable, Please reach us with Transaction ID(TxnID) If amount is debited from bank account.\nTxnID : " + txnid);
            }
        }
    @Override
    public void onBackPressed() {
        // super finishes the activity, and the slide override after it sets the closing animation
        // to mirror the opening one.
        super.onBackPressed();
        try {
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

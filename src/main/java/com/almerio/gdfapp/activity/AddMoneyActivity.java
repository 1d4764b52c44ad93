/*
 * Lets a centre add money to its wallet through one of several payment gateways, picked by the
 * PaymentMode_ intent extra. The Add Money button checks the typed amount and then dispatches on
 * the mode's prefix to a server call that either creates an order or fetches gateway parameters.
 * For Razorpay the calls chain getOrder_ID, then getKeyID, then startPayment, and the Checkout
 * callbacks report the outcome back to the server before a receipt or info dialog appears. Fields
 * carry state between these asynchronous steps: OrderId, KeyId, the split order date and time and
 * RecieptAmount all feed the receipt. The CCAvenue and HDFC modes hand their server data to
 * another screen through an Intent instead.
 */
package com.almerio.gdfapp.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.ccavenue.HDFCCCAvenueActivity;
import com.almerio.gdfapp.ccavenue.WebViewActivityCCAvenue;
import com.almerio.gdfapp.ccavenue.model.orderDetails;
import com.almerio.gdfapp.connection.ConnectivityReceiver;
import com.almerio.gdfapp.constants.CommonMethod;
import com.almerio.gdfapp.model.CCAvenueRSAResponse;
import com.almerio.gdfapp.model.CResponse;
import com.almerio.gdfapp.model.HDFCValResponse;
import com.almerio.gdfapp.model.M_Preview;
import com.almerio.gdfapp.model.M_Preview1;
import com.almerio.gdfapp.model.M_Preview_set;
import com.almerio.gdfapp.model.OrderIdMainResponse;
import com.almerio.gdfapp.model.PayUAccessKey;
import com.almerio.gdfapp.model.PaymentOption;
import com.almerio.gdfapp.model.PaymentSuccessMainResponse;
import com.almerio.gdfapp.model.RazorKeyResponse;
import com.almerio.gdfapp.model.SimpleResponse;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.almerio.gdfapp.utils.CircularTextView;
import com.almerio.gdfapp.utils.Utils;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements PaymentResultWithDataListener so that the Razorpay Checkout opened in startPayment
 * reports back to onPaymentSuccess or onPaymentError on this same activity. Every request method
 * follows one pattern: show a progress dialog, enqueue a Retrofit call, and on the main-thread
 * callback dismiss the dialog and then act on the body's success flag.
 */
public class AddMoneyActivity extends AppCompatActivity implements View.OnClickListener, PaymentResultWithDataListener {
    private EditText edt_amount;
    Button btn_add_money;
    private boolean isConnected;
    private SessionManager sessionManager;
    private int balance;
    /**
     * centerID comes from Utils.getCenterId in onCreate and is sent with the order, RSA and HDFC
     * requests. Centre 668 is priced at 10 per spinner unit in the labels, while every other
     * centre is priced at 1000. empID is only reread in onResume.
     */
    int centerID,empID;
    private SharedPreferences prefs;
    /**
     * PaymentMode_ selects the gateway by prefix in onClick. Amount_Collected is an optional
     * prefill for the amount field. OrderId holds the Razorpay order id set by getOrder_ID, which
     * sendErrorRezorDataOnServer later reports.
     */
    String PaymentMethod,PaymentMode,PaymentMode_,Amount_Collected,OrderId;
    /**
     * select_unit is the spinner value, from 1 to 100. totalAmount is only set by the Razorpay
     * card button, as select_unit*1000. When newRegisFlag is 1, the amount field is locked and
     * both result dialogs go on to NewRegistartionActivity instead of MainActivity.
     */
    int cardId,select_unit,totalAmount,newRegisFlag;
    /**
     * backFlag is the FLAG extra. A value of 15 makes the balance label show 0 instead of the
     * stored wallet balance.
     */
    private int balance1, backFlag, amount;
    RestClient restClient;
    private CommonMethod commonMethod;
    public static String str_Drop;
    private static final String TAG = "MainActivity";
    /**
     * KeyId is filled by getKeyID just before startPayment reads it. RecieptAmount is the raw
     * amount text captured in onClick. DateTimeResponse and TimeResponse are the two halves of the
     * order time that the receipt shows.
     */
    String RazorPay,PayU,KeyId,RecieptAmount,DateTimeResponse,TimeResponse;
    String userName,userEmail,userMobile;
    /**
     * Several request methods replace this field with a new dialog before they enqueue. Every
     * callback then dismisses whichever instance the field holds when it runs.
     */
    ProgressDialog progressDialog;
    Spinner sp_payment_unit;
    /**
     * Filled with 1 to 100 in setValues and backs the unit spinner, so spinner position i maps to
     * the value i+1.
     */
    List<Integer> unit= new ArrayList<>();
    Spinner sp_payment_mode;
    TextView fix_amount_show_txt;
    CardView PayU_CardBtn,RazorPay_CardBtn;
    TextView totalShow;
    private Spinner environmentSpinner;
    /**
     * merchantKey and merchantSalt are only written by GetMerchantKey from the server's response.
     */
    private String merchantKey, merchantSalt, merchantID, userCredentials,mHash;
    EditText edt_payment_name,edt_payment_email,edt_payment_mob;

    String salt = null;
    private String str_salt,str_key,str_gway,str_EnforcePayMethod;
    String[] mode;
    String txnid = "";
    String auth;
    String selected_Mode;
    //CC AVENUE
    String ccAvenueAPI, CCaccessCode, rsaKey, FinalUrl,CCorderId,CCADateTimeResponse,CCATimeResponse, billingName, billingAddress, billingCity,
            billingState, billingZip, billingCountry, billingTel, billingEmail, cancelURL, redirectURL;
    /**
     * The amount field that onClick reads. setValues first prefills it with the stored
     * registration amount, and onCreate may then overwrite that with the Amount_Collected extra.
     */
    EditText AmountEt;

    /**
     * The setup order matters here. prefs and centerID are assigned before setValues, which reads
     * shared preferences and AmountEt and installs a spinner listener that checks centerID. The
     * intent extras are read after setValues so they can override its prefills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dummy_razor);

        totalShow=findViewById(R.id.tv_totalShow);
        restClient = new RestClient();
        commonMethod = new CommonMethod();
        auth = "Basic " + Utils.getAuthToken(this);

        // Created here but not shown. getKeyID shows whichever instance the field holds at that
        // point, which is normally the one getOrder_ID created.
        try {
            progressDialog = new ProgressDialog(AddMoneyActivity.this);
            progressDialog.setMessage("Loading ");
            progressDialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Toolbar toolbar = findViewById(R.id.toolbar_common);
            TextView txt_action_name = findViewById(R.id.txt_action_name);
            CircularTextView txt_cart_count = findViewById(R.id.txt_cart_count);
            ImageView img_action_back = findViewById(R.id.img_action_back);
            RelativeLayout rl_cart = findViewById(R.id.rl_cart);

            PayU_CardBtn = findViewById(R.id.payu_card);
            RazorPay_CardBtn = findViewById(R.id.razorpay_card);
            fix_amount_show_txt = findViewById(R.id.fix_amount_show_txt);
            AmountEt = findViewById(R.id.amount_et);

            rl_cart.setVisibility(View.GONE);
            txt_action_name.setText(R.string.add_money);

            sessionManager = new SessionManager(this);
            prefs = getSharedPreferences("GDF", Context.MODE_PRIVATE);
            centerID = Utils.getCenterId(this);
            // Base address that getRSAMeth appends the GetRSA path and query to when it builds
            // FinalUrl for the CCAvenue screen.
            ccAvenueAPI = "http://api.example:92/";

            TextView tv_balance_money = findViewById(R.id.tv_balance_money);
            btn_add_money = findViewById(R.id.btn_add_money);

            // Must run after prefs and AmountEt are assigned above, because it reads preference
            // values into the payer fields and writes the registration amount into AmountEt.
            setValues();

            btn_add_money.setOnClickListener(this);
            img_action_back.setOnClickListener(this);
            newRegisFlag = getIntent().getIntExtra("newRegisFlag", 0);
            // A new registration arrives with a fixed amount. Making the field unfocusable keeps
            // the user from editing the value that onClick will submit.
            if (newRegisFlag == 1) {
                AmountEt.setFocusable(false);
            }
            PaymentMode_ = getIntent().getStringExtra("PaymentMode_");
            // Only PaymentOptionActivity passes a gateway; the other callers get this screen's own,
            // Razorpay.
            if (PaymentMode_ == null) PaymentMode_ = "Razorpay";

            Amount_Collected = getIntent().getStringExtra("Amount_Collected");
            // This runs after setValues, so a non-null Amount_Collected replaces the
            // registrationAmount prefill. A null extra leaves the prefill in place.
            if (Amount_Collected != null) AmountEt.setText(Amount_Collected);

            // getExtras returns null when the intent carries no extras. The resulting exception is
            // caught by the surrounding try, so the balance label and the franchise lookup below
            // are skipped. A missing FLAG key yields 0.
            Bundle extras = getIntent().getExtras();
            backFlag = extras.getInt("FLAG");

            // With FLAG 15 the label reads "Available Balance :- 0/-". Any other value shows the
            // stored wallet balance from Utils.getWalletBalance.
            if (backFlag == 15) {
                balance1 = 0;
            } else {
                balance1 = Utils.getWalletBalance(this);
            }
            tv_balance_money.setText("Available Balance :- " + balance1 + "/-");

            CommonMethod cm = new CommonMethod();
            // The franchise details request is only made while the device reports a connection.
            // Otherwise the user just sees the no-connection toast.
            isConnected = ConnectivityReceiver.isConnected();
            if (isConnected) {
                cm.showFranchiseDetails(AddMoneyActivity.this);
            } else {
                Toast.makeText(AddMoneyActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        PayU_CardBtn.setOnClickListener(v->{
            try {
                String text = String.valueOf(select_unit*1000);
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(AddMoneyActivity.this, " Please Add Money", Toast.LENGTH_SHORT).show();
                }else {
                    isConnected = ConnectivityReceiver.isConnected();
                    if (isConnected) {
                        if (Integer.valueOf(text)<1000){
                            Toast.makeText(AddMoneyActivity.this, "Your amount is less than 1000/-", Toast.LENGTH_SHORT).show();
                        }else if (Integer.valueOf(text)>100000){
                            Toast.makeText(AddMoneyActivity.this, "Your amount is More than 1 Lacs/-", Toast.LENGTH_SHORT).show();
                        }

                    }else {
                        Toast.makeText(AddMoneyActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        });
        // This button pays the spinner total rather than the amount field. It computes
        // totalAmount, checks it against the 1000 to 100000 range and only then starts the
        // Razorpay order chain through getOrder_ID.
        RazorPay_CardBtn.setOnClickListener(v->{
            try {
                // The multiplier here is 1000 for every centre. For example, unit 5 gives
                // totalAmount 5000, which passes both range checks and reaches getOrder_ID(5000).
                String text = String.valueOf(totalAmount = select_unit*1000);

                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(AddMoneyActivity.this, " Please Add Money", Toast.LENGTH_SHORT).show();

                }else {
                    isConnected = ConnectivityReceiver.isConnected();
                    if (isConnected) {
                        if (Integer.valueOf(totalAmount)<1000){
                            Toast.makeText(AddMoneyActivity.this, "Your amount is less than 1000/-", Toast.LENGTH_SHORT).show();

                        }else if (Integer.valueOf(totalAmount)>100000){
                            Toast.makeText(AddMoneyActivity.this, "Your amount is More than 1 Lacs/-", Toast.LENGTH_SHORT).show();
                        }else {
                            getOrder_ID(totalAmount);
                        }

                    }else {
                        Toast.makeText(AddMoneyActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        });

            // The label shows the price of one spinner unit: 10 for centre 668 and 1000 otherwise.
            // These are the same multipliers the spinner listener in setValues uses for the total.
            if (centerID ==668){
                fix_amount_show_txt.setText(" * Amount : 10");}
            else {
                fix_amount_show_txt.setText(" * Amount : 1000");}
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The employee id is reread from the GDF preferences every time the screen comes to the
        // foreground, and defaults to 0 when it is not stored.
        empID = prefs.getInt("employee_id", 0);
        Log.e("TestEMPID",""+empID);
    }
    private void getAPIvalues() {
        restClient.getService().getKey(auth).enqueue(new Callback<M_Preview>() {
            @Override
            public void onResponse(Call<M_Preview> call, Response<M_Preview> response) {
                if (response.isSuccessful()) {
                    try {
                        progressDialog.dismiss();
                        Log.e("Test_Response","True");
                        boolean success = response.body().getIsSuccess();
                        String message1 = response.body().getMessage();

                        Log.e("Test_Response",success+" "+message1);
                        preview1s = response.body().getResponseData();
                        int keyCount = preview1s.size();
                        Log.e("Test_KEYCOUNT",preview1s.size()+"");
                        if (success) {
                            progressDialog.dismiss();
                            for (int i = 0; i < keyCount; i++) {
                                try {
                                    String keys = response.body().getResponseData().get(i).getMerchantKey();
                                    String SALT = response.body().getResponseData().get(i).getSalt();
                                    Integer id = response.body().getResponseData().get(i).getId();
                                    String paymentMethod = response.body().getResponseData().get(i).getPaymentMethod();
                                    Integer paymentGatewayId = response.body().getResponseData().get(i).getPaymentGatewayId();
                                    String paymentGatewayName = response.body().getResponseData().get(i).getPaymentGatewayName();
                                    String enforcePayMethodValue = response.body().getResponseData().get(i).getEnforcePayMethodValue();
                                    String dropCategoryValue = response.body().getResponseData().get(i).getDropCategoryValue();

                                    Log.e("Test_KEYCOUNT1",response.body().getResponseData().get(i).getMerchantKey());
                                    M_Preview_set order = new M_Preview_set();
                                    order.setMerchantKey(keys);
                                    order.setSalt(SALT);
                                    order.setId(id);
                                    order.setPaymentMethod(paymentMethod);
                                    order.setPaymentGatewayId(paymentGatewayId);
                                    order.setPaymentGatewayName(paymentGatewayName);
                                    order.setEnforcePayMethodValue(enforcePayMethodValue);
                                    order.setDropCategoryValue(dropCategoryValue);
                                    preview1.add(order);
                                } catch (Exception e) {
                                    Log.e("Exception_Test", "" + e.getMessage());
                                    progressDialog.dismiss();
                                    return;
                                }

                            }
                        }

                    }catch (Exception e) {
                        Log.e("Exception","" + e.getMessage());
                        progressDialog.dismiss();
                    }
                } else {

                    switch (response.code()) {
                        case 404:
                            Toast.makeText(AddMoneyActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            Toast.makeText(AddMoneyActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:
                            Log.e("UnknownResponse", ""+response.code());
                            Toast.makeText(AddMoneyActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }
            @Override
            public void onFailure(Call<M_Preview> call, Throwable t) {

            }
        });
    }
    List<M_Preview1> preview1s = new ArrayList<>();
    List<M_Preview_set> preview1 = new ArrayList<>();

    /**
     * Binds the payer and centre views, fills them from the GDF preferences with empty-string
     * defaults and builds the unit spinner. The listener is installed before the adapter, so it
     * catches the spinner's selections.
     */
    private void setValues() {

        sp_payment_unit = findViewById(R.id.sp_payment_unit);

        edt_payment_name = findViewById(R.id.edt_payment_name);
        edt_payment_email = findViewById(R.id.edt_payment_email);
        edt_payment_mob = findViewById(R.id.edt_payment_mob);

        TextView tv_addmoney_Center_name = findViewById(R.id.tv_addmoney_Center_name);
        TextView tv_addmoney_Center_code = findViewById(R.id.tv_addmoney_Center_code);

        tv_addmoney_Center_name.setText(prefs.getString("center_name", ""));
        tv_addmoney_Center_code.setText(prefs.getString("CentreCode", ""));
        edt_payment_name.setText(prefs.getString("center_name", ""));
        edt_payment_email.setText(prefs.getString("CenterEmail", ""));
        edt_payment_mob.setText(prefs.getString("CenterMobileNumber", ""));
        // registrationAmount defaults to 0, so with no stored value the amount field shows "0"
        // until an Amount_Collected extra overrides it.
        int regAmount = prefs.getInt("registrationAmount", 0);
        String regAmount_ = String.valueOf(regAmount);
        AmountEt.setText(regAmount_);

        //Spinner Unit
        for (int i = 1; i <= 100; i++) {
            unit.add(i);
        }
        // Spinner click listener
        sp_payment_unit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Maps spinner position i to unit i+1 and shows the total as a plain number. For
                // example, position 4 gives unit 5, which shows "5000", or "50" for centre 668.
                select_unit = unit.get(i);
                if (centerID ==668){
                    totalShow.setText(""+(select_unit*10));}
                else {
                    totalShow.setText(""+(select_unit*1000));}
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Creating adapter for spinner
        ArrayAdapter<Integer> dataAdapterUnit = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, unit);
        // Drop down layout style
        dataAdapterUnit.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        sp_payment_unit.setAdapter(dataAdapterUnit);
    }

    /**
     * Handles the Add Money button and the toolbar back arrow. Any exception in the amount path,
     * such as non-numeric text, is only printed, and the user sees nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id ==R.id.btn_add_money) {
            try {
                String text = AmountEt.getText().toString();
                // Captured before validation, so the receipt later shows the amount text exactly
                // as it was typed when the button was pressed.
                RecieptAmount = text;

                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(AddMoneyActivity.this, " Please Enter Amount", Toast.LENGTH_SHORT).show();
                } else {
                    isConnected = ConnectivityReceiver.isConnected();
                    if (isConnected) {
                        // Integer.valueOf throws NumberFormatException for text that is not an
                        // integer or does not fit in an int. The outer catch swallows it. Only the
                        // upper limit of 100000 is checked on this path.
                        if (Integer.valueOf(text)>100000){
                            Toast.makeText(AddMoneyActivity.this, "Your amount is More than 1 Lacs/-", Toast.LENGTH_SHORT).show();
                        }else {
                            // Both branches dispatch the same way; centre 668 only resets the
                            // label text. The prefixes are tested independently, so a mode
                            // matching none does nothing.
                            if (centerID==668){
                                TextView tv2=findViewById(R.id.fix_amount_show_txt);
                                tv2.setText(" * Amount : 10");
                                // The Razor path parses the text to an int for the order request.
                                // The other three paths pass the string unchanged, so "2500"
                                // reaches getRSAMeth or initiatePaymentHDFC as "2500".
                                if ( (PaymentMode_).startsWith("PayU")){GetMerchantKey(text);}
                                if ( (PaymentMode_).startsWith("Razor")){getOrder_ID(Integer.parseInt(text));}
                                if ( (PaymentMode_).startsWith("CCAvenue")){getRSAMeth(text);}
                                if ( (PaymentMode_).startsWith("HDFC")){initiatePaymentHDFC(text);}
                            }else {if ( (PaymentMode_).startsWith("PayU")){GetMerchantKey(text);}
                                if ( (PaymentMode_).startsWith("Razor")){getOrder_ID(Integer.parseInt(text));}
                                if ( (PaymentMode_).startsWith("CCAvenue")){getRSAMeth(text);}
                                if ( (PaymentMode_).startsWith("HDFC")){initiatePaymentHDFC(text);}
                            }
                        }

                    } else {
                        Toast.makeText(this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        } else if (id ==R.id.img_action_back) {
            try {
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

///////////////////////////////////////////////checksum generation procedure/////////////////
    public static String hashCalPAY(String str) {
        byte[] hashseq = str.getBytes();
        StringBuilder hexString = new StringBuilder();
        try {
            MessageDigest algorithm = MessageDigest.getInstance("SHA-512");
            algorithm.reset();
            algorithm.update(hashseq);
            byte messageDigest[] = algorithm.digest();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns the signed byte into a value from 0 to 255 before the
                // hex conversion. Byte -1 gives "ff", and byte 10 gives "a", which the check below
                // pads to "0a".
                String hex = Integer.toHexString(0xFF & aMessageDigest);
                if (hex.length() == 1)
                    hexString.append("0");
                hexString.append(hex);
            }
        } catch (NoSuchAlgorithmException ignored) {
        }
        return hexString.toString();
    }
    /**
     * Same hex digest as hashCalPAY, but the caller chooses the algorithm name. An unknown name
     * prints the stack trace and returns an empty string.
     */
    public static String hashCal12(String type, String str) {
        StringBuilder hexString = new StringBuilder();
        try {
            MessageDigest algorithm = MessageDigest.getInstance(type);
            algorithm.update(str.getBytes());
            byte messageDigest[] = algorithm.digest();
            for (byte aMessageDigest : messageDigest) {
                // Adding 0x100 forces three hex digits, and substring(1) drops the leading 1. Byte
                // 0x0a becomes 0x10a, then "10a", then "0a". This keeps leading zeros without a
                // length check.
                hexString.append(Integer.toString((aMessageDigest & 0xff) + 0x100, 16).substring(1));
            }
        } catch (NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
        }
        return hexString.toString();
    }
///////////////////////////////////////////////Razorpay///////////////////////////
    private boolean isValid() {
        String s = edt_payment_mob.getText().toString().trim();
        return PhoneNumberUtils.isGlobalPhoneNumber(s);
    }

    /**
     * Request code 1 is treated as a payment result. The three getString calls throw JSONException
     * when a key is missing, and a null data intent throws as well. Any of these shows "Payment
     * Failed" instead of "Payment Successful".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            try {
                JSONObject json = new JSONObject(data.getStringExtra("payment_response"));
                json.getString("razorpay_payment_id");
                json.getString("razorpay_order_id");
                json.getString("razorpay_signature");
                Toast.makeText(this, "Payment Successful", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(this, "Payment Failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void addMoney(int amount) {
        try {
            String stringAmount = edt_amount.getText().toString().trim();
            if (stringAmount.equals("")) {
                balance = 0;
            } else {
                balance = Integer.parseInt(stringAmount);
            }
            balance = balance + amount;
            edt_amount.setText(String.valueOf(balance));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    /**
     * super.onBackPressed finishes the activity first. The transition override then replaces the
     * default exit animation with a slide to the right.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

//RAZORPAY
    private void getOrder_ID(final int amount) {
        try {
            // A fresh dialog replaces the field, so getKeyID's progressDialog.show() reopens this
            // same instance after the dismiss in the callback.
            progressDialog = new ProgressDialog(AddMoneyActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(true);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        restClient.getService1().getOrderId(centerID,amount).enqueue(new Callback<OrderIdMainResponse>() {
            @Override
            public void onResponse(Call<OrderIdMainResponse> call, Response<OrderIdMainResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        progressDialog.dismiss();
                        boolean success = response.body().getSuccess();
                        String message = response.body().getMessage();
                        if (success) {
                            OrderId = response.body().getResponseData().getOrderId();
                            String getDateTimeResponse = response.body().getResponseData().getOrderDateTime();
                            // getKeyID is called before the time string is split. If the split
                            // below throws, the catch only logs it: the key request is already
                            // under way, and the receipt date and time fields keep their earlier
                            // values.
                            getKeyID(amount,OrderId);
                            // date, then time with its AM/PM part
                            String[] parts = getDateTimeResponse.split(" ");
                            DateTimeResponse = parts[0];
                            TimeResponse = parts[1]+" "+parts[2];
                        } else {
                            // When the server declines to create an order, its message is shown
                            // and the chain stops here. No key is fetched and Checkout is not
                            // opened.
                            Toast.makeText(AddMoneyActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    // The HTTP error handling repeated across this class works like this: 404 and
                    // 500 get short toasts, and any other non-2xx code, such as 401, is taken as a
                    // session problem and asks the user to log in again.
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(AddMoneyActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            Toast.makeText(AddMoneyActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:
                            Toast.makeText(AddMoneyActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }
            @Override
            public void onFailure(Call<OrderIdMainResponse> call, Throwable t) {
                // A transport failure only closes the dialog. The user gets no message, and
                // OrderId keeps whatever value it had before.
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Final step of the Razorpay chain, reached from getKeyID once KeyId is set. It builds the
     * Checkout options from the stored centre name, email and mobile number together with the
     * server's order id, and opens the payment sheet on this activity.
     */
    public void startPayment(int amount, String OrderId) {
        Checkout.preload(this);
        final Checkout co = new Checkout();
        co.setKeyID(KeyId);
        try {
            JSONObject options = new JSONObject();
            options.put("name", prefs.getString("center_name", ""));
            options.put("description", "Payment");
            options.put("image", ContextCompat.getDrawable(this, R.drawable.icon));
            options.put("order_id", OrderId);
            options.put("theme.color", "#3399cc");
            options.put("currency", "INR");
            options.put("amount", amount);
            options.put("prefill.email",prefs.getString("CenterEmail", ""));
            options.put("prefill.contact",prefs.getString("CenterMobileNumber", ""));
            // Lets the Checkout sheet offer the user up to 4 retry attempts before it reports a
            // failure to onPaymentError.
            JSONObject retryObj = new JSONObject();
            retryObj.put("enabled", true);
            retryObj.put("max_count", 4);
            options.put("retry", retryObj);
            // Any exception while building the options or opening Checkout is only printed. The
            // progress dialog is already dismissed, and no callback will arrive.
            co.open(this, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the Checkout result to the server. The receipt dialog appears only after the server
     * answers with success in sendRezorDataOnServer.
     */
    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        sendRezorDataOnServer(paymentData.getUserContact(),paymentData.getUserEmail(),paymentData.getPaymentId(),paymentData.getOrderId(),paymentData.getSignature());
    }

    /**
     * Every error is reported to the server first, whatever its code. Only the four codes below
     * map to a dialog; any other code is still reported but shows nothing here. Each dialog's
     * close button leaves this screen.
     */
    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        sendErrorRezorDataOnServer(i,s,paymentData);

        switch (i){
            case 0:
                showCustomDialog("You have cancelled the Transaction. Retry to make the payment");
                break;
            case 6:
                showCustomDialog("Device not supported for this Payment Mode");
                break;
            case 2:
                showCustomDialog("Connectivity Issue");
                break;
            case 3:
                showCustomDialog("Request not processed successfully. Please Retry");
                break;
        }
    }
//PaymentMode
Dialog dialogPaymentMode;
    private void showPaymentMode() {
        dialogPaymentMode = new Dialog(this);
        dialogPaymentMode.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPaymentMode.setContentView(R.layout.payment_mode__dialog_layout);
        dialogPaymentMode.setCancelable(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialogPaymentMode.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        CardView debit_card=dialogPaymentMode.findViewById(R.id.debit_card);
        CardView credit_card=dialogPaymentMode.findViewById(R.id.credit_card);
        CardView netbanking_card=dialogPaymentMode.findViewById(R.id.netbanking_card);
        CardView wallet_card=dialogPaymentMode.findViewById(R.id.wallet_card);
        CardView other_card=dialogPaymentMode.findViewById(R.id.other_card);

        debit_card.setOnClickListener(v -> {
            cardId=1;
            callPaymentMode(cardId);
        });
        credit_card.setOnClickListener(v -> {
            cardId=2;
            callPaymentMode(cardId);
        });
        netbanking_card.setOnClickListener(v -> {
            cardId=3;
            callPaymentMode(cardId);
        });
        other_card.setOnClickListener(v -> {
            cardId=4;
            callPaymentMode(cardId);
        });
        wallet_card.setOnClickListener(v -> {
            cardId=5;
            callPaymentMode(cardId);
        });
        dialogPaymentMode.show();
        dialogPaymentMode.getWindow().setAttributes(layoutParams);
    }
    private void callPaymentMode(int id){
        progressDialog.show();
        restClient.getService1().getPaymentMode(id).enqueue(new Callback<PaymentOption>() {
            @Override
            public void onResponse(Call<PaymentOption> call, Response<PaymentOption> response) {
                if (response.isSuccessful()) {
                    try {
                        progressDialog.dismiss();
                        boolean success = response.body().getSuccess();
                        String message = response.body().getMessage();
                        if (success) {
                            dialogPaymentMode.dismiss();
                            PaymentMethod = response.body().getResponseData().getPaymentMethod();
                            PaymentMode = response.body().getResponseData().getPaymentGateway();
                        } else {
                            Toast.makeText(AddMoneyActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(AddMoneyActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            Toast.makeText(AddMoneyActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:
                            Toast.makeText(AddMoneyActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<PaymentOption> call, Throwable t) {
                progressDialog.dismiss();
            }
        });

    }



    /**
     * Second step of the Razorpay chain. It fetches the Checkout key from the server, stores it in
     * KeyId and then calls startPayment. This order is required because startPayment reads the
     * KeyId field rather than taking the key as a parameter.
     */
    private void getKeyID(final int amount, String OrderId) {
        // Reuses the field's current dialog, which getOrder_ID created and has just dismissed.
        progressDialog.show();
        restClient.getService1().getKeyID().enqueue(new Callback<RazorKeyResponse>() {
            @Override
            public void onResponse(Call<RazorKeyResponse> call, Response<RazorKeyResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        progressDialog.dismiss();
                        boolean success = response.body().getSuccess();
                        String message = response.body().getMessage();
                        if (success) {
                            KeyId = response.body().getResponseData().getKeyId();
                            // amount and OrderId are the values captured by getOrder_ID's call,
                            // not fields, so a later click cannot change them for this payment.
                            startPayment(amount,OrderId);
                        } else {
                            Toast.makeText(AddMoneyActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(AddMoneyActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            Toast.makeText(AddMoneyActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:
                            Toast.makeText(AddMoneyActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<RazorKeyResponse> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }


    /**
     * Shows a non-cancelable receipt. The order id and email come from Checkout, the date and time
     * come from the order created in getOrder_ID, and the name comes from the payer name field.
     */
    private void showReceiptDialog(String uContact, String uEmail,String razorpayOrderID) {
        Dialog dialogSuccess = new Dialog(AddMoneyActivity.this);
        dialogSuccess.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSuccess.setContentView(R.layout.dialog_payment_success);
        dialogSuccess.setCancelable(false);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialogSuccess.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView receipt_trans_id = dialogSuccess.findViewById(R.id.receipt_trans_id);
        TextView receipt_date = dialogSuccess.findViewById(R.id.receipt_date);
        TextView receipt_time = dialogSuccess.findViewById(R.id.receipt_time);
        TextView receipt_name = dialogSuccess.findViewById(R.id.receipt_name);
        TextView receipt_email = dialogSuccess.findViewById(R.id.receipt_email);
        TextView receipt_amount = dialogSuccess.findViewById(R.id.receipt_amount);
        receipt_trans_id.setText(razorpayOrderID);
        receipt_date.setText(DateTimeResponse);
        receipt_time.setText(TimeResponse);
        receipt_name.setText(edt_payment_name.getText().toString().trim());
        receipt_email.setText(uEmail);
        // RecieptAmount is only set in onClick, from the amount field text. It is not recomputed
        // from the spinner total.
        if (centerID==668){
            receipt_amount.setText(RecieptAmount);}
        else {
            receipt_amount.setText(RecieptAmount);
        }


        // The only way out of the receipt is this button. It opens the registration screen when
        // newRegisFlag is 1, and MainActivity otherwise. finish() then removes this screen from
        // the back stack.
        final Button btn_exit = dialogSuccess.findViewById(R.id.ok_btn);
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogSuccess.dismiss();

                if (newRegisFlag == 1) {
                    Intent intent = new Intent(AddMoneyActivity.this, NewRegistartionActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(AddMoneyActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        dialogSuccess.show();
        // The width and height copied before show() are applied to the window only after it has
        // been shown.
        dialogSuccess.getWindow().setAttributes(layoutParams);

    }

    /**
     * Posts the Checkout contact, email, payment id, order id and signature as one JSON object.
     * When the server accepts, it sets RESULT_OK extras for the calling screen and shows the
     * receipt. Otherwise it logs the server's message and toasts it.
     */
    private void sendRezorDataOnServer(String phoneEdt, String emailEdt,String razorpayPaymentID,String razorpayOrderID,String razorpaySignature) {
        try {
        progressDialog.show();
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("ContactNo", phoneEdt);
        userInfo.addProperty("Email", emailEdt);
        userInfo.addProperty("razorpay_payment_id", razorpayPaymentID);
        userInfo.addProperty("razorpay_order_id", razorpayOrderID);
        userInfo.addProperty("razorpay_signature", razorpaySignature);

        restClient.getService1().rezorDataSuccess(userInfo).enqueue(new Callback<PaymentSuccessMainResponse>() {
            @Override
            public void onResponse(Call<PaymentSuccessMainResponse> call, Response<PaymentSuccessMainResponse> response) {
                if (response.isSuccessful()) {
                    boolean Fromsuccess = response.body().getSuccess();
                    String message = response.body().getMessage();
                    progressDialog.dismiss();
                    try {
                        if (Fromsuccess) {
                            // The callers that wait for a result (BalanceActivity, CartActivity)
                            // refresh the balance on "success".
                            setResult(RESULT_OK, new Intent().putExtra("BALANCE_STATUS", "success").putExtra("CART_STATUS", "success"));
                            showReceiptDialog(phoneEdt, emailEdt,razorpayOrderID);
                        } else {
                            Log.e("Preview", message);
                            Toast.makeText(AddMoneyActivity.this, message, Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(AddMoneyActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            Toast.makeText(AddMoneyActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:
                            Toast.makeText(AddMoneyActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }
            @Override
            public void onFailure(Call<PaymentSuccessMainResponse> call, Throwable t) {
                progressDialog.dismiss();
            }
        });} catch (Exception e) {
            Log.e("Error", e.toString());
        }
    }
    /**
     * Reports a Checkout failure to the server with the error code, Checkout's description and the
     * order id from the OrderId field set by getOrder_ID. This runs alongside the dialog that
     * onPaymentError opens.
     */
    private void sendErrorRezorDataOnServer(int code, String response, PaymentData paymentData) {
        try {
            progressDialog.show();
            JsonObject userInfo = new JsonObject();
            userInfo.addProperty("code", code);
            userInfo.addProperty("response", response);
            userInfo.addProperty("razorpay_order_id", OrderId);

            restClient.getService1().rezorDataError(userInfo).enqueue(new Callback<SimpleResponse>() {
                @Override
                public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                    if (response.isSuccessful()) {
                        boolean Fromsuccess = response.body().getSuccess();
                        String message = response.body().getMessage();
                        progressDialog.dismiss();
                        try {
                            if (Fromsuccess) {
                                // The server's message is toasted whether or not the server
                                // reports success. The false branch additionally logs it.
                                Toast.makeText(AddMoneyActivity.this, message, Toast.LENGTH_SHORT).show();
                            } else {
                                Log.e("Preview", message);
                                Toast.makeText(AddMoneyActivity.this, message, Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    } else {
                        switch (response.code()) {
                            case 404:
                                Toast.makeText(AddMoneyActivity.this, "not found", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                break;
                            case 500:
                                Toast.makeText(AddMoneyActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                break;
                            default:
                                Toast.makeText(AddMoneyActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                break;
                        }
                    }
                }

                @Override
                public void onFailure(Call<SimpleResponse> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }
    }

    /**
     * Shows the given message in red in a non-cancelable dialog. Its close button leaves the
     * screen the same way the receipt does: to registration when newRegisFlag is 1, and to
     * MainActivity otherwise.
     */
    private void showCustomDialog(String data) {
        Dialog dialogSuccess = new Dialog(AddMoneyActivity.this);
        dialogSuccess.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSuccess.setContentView(R.layout.dialog_info);
        dialogSuccess.setCancelable(false);
        TextView tvdata=dialogSuccess.findViewById(R.id.content);
        tvdata.setText(data);
        tvdata.setTextColor(getResources().getColor(R.color.red));

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialogSuccess.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        final View btn_exit = dialogSuccess.findViewById(R.id.bt_close);
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogSuccess.dismiss();

                if (newRegisFlag == 1) {
                    Intent intent = new Intent(AddMoneyActivity.this, NewRegistartionActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(AddMoneyActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        dialogSuccess.show();
        dialogSuccess.getWindow().setAttributes(layoutParams);

    }

    //CCAvenue
    private void getRSAMeth(final String amount) {
        try {
            progressDialog = new ProgressDialog(AddMoneyActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(true);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        restClient.getService1().getRSA(centerID,amount).enqueue(new Callback<CResponse<CCAvenueRSAResponse>>() {
            @Override
            public void onResponse(Call<CResponse<CCAvenueRSAResponse>> call, Response<CResponse<CCAvenueRSAResponse>> response) {
                if (response.isSuccessful()) {
                    try {
                        progressDialog.dismiss();
                        boolean success = response.body().isSuccess();
                        String message = response.body().getMessage();
                        if (success) {
                            CCaccessCode = response.body().getResponseData().getAccessCode();
                            rsaKey = response.body().getResponseData().getRsaKey();
                            CCorderId = response.body().getResponseData().getOrderId();
                            CCADateTimeResponse = response.body().getResponseData().getCCAOrderDateTime();
                            CCATimeResponse = response.body().getResponseData().getCCAOrderTime();
                            billingName = response.body().getResponseData().getBillingName();
                            billingAddress = response.body().getResponseData().getBillingAddress();
                            billingZip = response.body().getResponseData().getBillingZip();
                            billingEmail = response.body().getResponseData().getBillingEmail();
                            billingTel = response.body().getResponseData().getBillingTel();
                            billingCity = response.body().getResponseData().getBillingCity();
                            billingState = response.body().getResponseData().getBillingState();
                            billingCountry = response.body().getResponseData().getBillingCountry();
                            cancelURL = response.body().getResponseData().getCancelURL();
                            redirectURL = response.body().getResponseData().getRedirectURL();
                            // Rebuilds the RSA request address from ccAvenueAPI with the centre
                            // and amount as query parameters. For example, centre 12 and amount
                            // "2500" give
                            // "api/CCAvenueMobileGateway/GetRSA?centerId=12&amount=2500" after the
                            // base. The web view screen receives it as rsa_key_url.
                            FinalUrl = ccAvenueAPI + "api/CCAvenueMobileGateway/GetRSA?centerId=" + centerID + "&amount=" + amount;
                            // A null or empty key stops the flow with a toast. The other stored
                            // fields are left as the response set them.
                            if (rsaKey != null && !rsaKey.isEmpty()) {
                                ccAvenuePayment(amount);
                            } else {
                                Toast.makeText(AddMoneyActivity.this, "RSA Key not generated." , Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(AddMoneyActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(AddMoneyActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            Toast.makeText(AddMoneyActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:
                            Toast.makeText(AddMoneyActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<CResponse<CCAvenueRSAResponse>> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }
    /**
     * Reads only fields written by getRSAMeth, so it must run after that response. An empty access
     * code stops with a toast; otherwise each billing and order field is passed as an extra to
     * WebViewActivityCCAvenue.
     */
    private void ccAvenuePayment(String amount) {
        if (CCaccessCode.equals("") ) {
            showToast("All parameters are mandatory.");
        } else {
            Intent intent = new Intent(AddMoneyActivity.this, WebViewActivityCCAvenue.class);
            intent.putExtra("access_code", CCaccessCode);
            intent.putExtra("merchant_id", "YOUR_MERCHANT_ID");
            intent.putExtra("order_id", CCorderId);
            intent.putExtra("cca_date_time",CCADateTimeResponse);
            intent.putExtra("cca_time",CCATimeResponse);
            intent.putExtra("currency", "INR");
            intent.putExtra("amount", amount);
            intent.putExtra("redirect_url", redirectURL);
            intent.putExtra("cancel_url", cancelURL);
            intent.putExtra("rsa_key_url", FinalUrl);
            intent.putExtra("rsa_key", rsaKey);
            intent.putExtra("billing_name", billingName);
            intent.putExtra("billing_address", billingAddress);
            intent.putExtra("billing_zip", billingZip);
            intent.putExtra("billing_email", billingEmail);
            intent.putExtra("billing_tel", billingTel);
            intent.putExtra("billing_city", billingCity);
            intent.putExtra("billing_state", billingState);
            intent.putExtra("billing_country", billingCountry);

            startActivity(intent);
        }
    }
    /**
     * Prefixes every message with "Toast: " and uses the long duration.
     */
    public void showToast(String msg) {
        Toast.makeText(this, "Toast: " + msg, Toast.LENGTH_LONG).show();
    }


    //PayU

    private void GetMerchantKey(final String amount) {
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(true);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        restClient.getService1().getAccessKeys().enqueue(new Callback<CResponse<PayUAccessKey>>() {
            @Override
            public void onResponse(Call<CResponse<PayUAccessKey>> call, Response<CResponse<PayUAccessKey>> response) {
                if (response.isSuccessful()) {
                    try {
                        progressDialog.dismiss();
                        boolean success = response.body().isSuccess();
                        String message = response.body().getMessage();
                        if (success) {
                            merchantKey = response.body().getResponseData().getMerchantKey();
                            merchantSalt = response.body().getResponseData().getSalt();
                        } else {
                            Toast.makeText(AddMoneyActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(AddMoneyActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            Toast.makeText(AddMoneyActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:
                            Toast.makeText(AddMoneyActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<CResponse<PayUAccessKey>> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    //Hdfc Link


    private void initiatePaymentHDFC(final String amount) {
        try {
            progressDialog = new ProgressDialog(AddMoneyActivity.this);
            progressDialog.setMessage("Creating order...");
            progressDialog.setCancelable(true);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        restClient.getService1().initiatePaymentHDFC(centerID,amount).enqueue(new Callback<CResponse<HDFCValResponse>>() {
            @Override
            public void onResponse(Call<CResponse<HDFCValResponse>> call, Response<CResponse<HDFCValResponse>> response) {
                if (response.isSuccessful()) {
                    try {
                        progressDialog.dismiss();

                        boolean success = response.body().isSuccess();
                        String message = response.body().getMessage();
                        if (success) {
                            String enc_val = response.body().getResponseData().getEnc_val();
                            String redirect_url = response.body().getResponseData().getRedirect_url();
                            String cancel_url = response.body().getResponseData().getCancel_url();
                            String order_id = response.body().getResponseData().getOrder_id();
                            String access_code = response.body().getResponseData().getAccess_code();
                            String payment_url = response.body().getResponseData().getPayment_url();

                            // The whole order travels to HDFCCCAvenueActivity as one extra under
                            // the key "order". putExtra therefore needs orderDetails to be a
                            // Parcelable or Serializable type.
                            orderDetails order = new orderDetails();
                            order.setEnc_val(enc_val);
                            order.setRedirect_url(redirect_url);
                            order.setCancel_url(cancel_url);
                            order.setOrder_id(order_id);
                            order.setAccess_code(access_code);
                            order.setPayment_url(payment_url);
                            redirectToHDFC(order);
                        } else {
                            Toast.makeText(AddMoneyActivity.this, message, Toast.LENGTH_SHORT).show();
                            show_alert(message);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(AddMoneyActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            Toast.makeText(AddMoneyActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:
                            Toast.makeText(AddMoneyActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }
            @Override
            public void onFailure(Call<CResponse<HDFCValResponse>> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    // Opens the HDFC CCAvenue screen with the created order; shows an error dialog if that fails
    public void redirectToHDFC(orderDetails order) {
        try {
            Intent intent = new Intent(this, HDFCCCAvenueActivity.class);
            intent.putExtra("order", order);
            startActivity(intent);
        } catch (Exception e) {
            // Unlike show_alert, this dialog's OK only dismisses it, so the user stays on this
            // screen and can try again.
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Error!!!");
            alertDialog.setMessage("[RedirectToHDFC] " + e.getMessage());
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                    "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                            return;
                        }
                    });
            alertDialog.show();
        }
    }


    // Shows the error message and closes the screen on OK
    public void show_alert(String error_message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Error!!!");

        // In Java source "\\\n" is a backslash followed by a newline, which the regex reads as a
        // literal newline. replaceAll therefore removes every line break, so "Order\nfailed"
        // becomes "Orderfailed". The contains check only skips the regex when there is nothing to
        // remove.
        if (error_message.contains("\n")) {
            error_message = error_message.replaceAll("\\\n", "");
        }

        alertDialog.setMessage(error_message);

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // finish() closes this screen, so a failed order sends the user back to the
                // previous one.
                finish();
                return;
            }
        });
        alertDialog.show();
    }


}

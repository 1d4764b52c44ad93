/*
 * Collects one payment entry (mode, amount, dates, reference number, bank and cheque details,
 * deposit or handover, an optional saved UPI id) together with one attached file, and posts it as
 * a multipart request. onCreate reads centre and login values from shared preferences, starts the
 * payment mode request that fills the mode spinner, and wires the pickers and buttons. Spinner
 * callbacks set P_MODE, payment_mode and isDepositBoolean, which show or hide form sections and
 * later shape the JSON built in submitMethod. An attachment comes through permission checks, a
 * bottom sheet and onActivityResult, which sets File_Path; submitMethod will not send without it.
 * A UPI dialog checks a new VPA by pattern and then on the server, saves it for the centre, and
 * restarts the activity.
 */
package com.almerio.gdfapp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.databinding.UpiAddDialogBinding;
import com.almerio.gdfapp.model.CResponse;
import com.almerio.gdfapp.model.M_NewPayment;
import com.almerio.gdfapp.model.PaymentModeResponse;
import com.almerio.gdfapp.model.SimpleResponse;
import com.almerio.gdfapp.model.UPIHandles;
import com.almerio.gdfapp.model.VPAList;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.Utils;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onItemSelected method serves both spinners and tells them apart by the spinner's view id.
 */
public class PaymentEntryActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener,AdapterView.OnItemClickListener {
    Spinner spin;
    String[] country = {"Cash", "Cheque","Demand Draft","NEFT","RTGS","IMPS","Mobile Wallets"};
    /**
     * Labels for the deposit spinner: position 0 makes isDepositBoolean true and hides the
     * handover names, and position 1 makes it false and shows them.
     */
    String[] country1 = {"Deposited in Bank","Hand Over To Person"};
    private ProgressDialog progressDialog;
    RestClient restClient=new RestClient();
    /**
     * Both come from shared preferences and are 0 when the key is absent; centerId is sent as both
     * FranchiseId and CentreId, and empID as LoginId.
     */
    private int centerId,empID;
    private String auth = "", userId,centerCode;
    private SharedPreferences prefs;
    private DatePickerDialog datePickerDialog;
    /**
     * Calendar that receives the picked date and time; showDatePickerDialog replaces it each time
     * a picker opens.
     */
    private Calendar date;
    Button btn_submit_payment_entry;
    /**
     * Formats picked values as year-month-day, then hour and minute on a 24-hour clock; Locale.US
     * keeps the digits ASCII whatever the device locale.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * P_MODE holds the selected mode's id. It starts at 0, ends up as the last listed mode's id
     * once getPaymentMode has run, and the mode spinner's callback then sets it to the selected
     * entry.
     */
    private int priceListGroupId,P_MODE=0,isDeposit=0;
    private EditText edt_payment_rno, edt_payment_tdate, edt_payment_date, edt_payment_bankName, edt_payment_chequeNo, edt_payment_amount, edt_payment_hand_from, edt_payment_hand_to,edt_payment_comment,edt_payment_TID;
    private TextInputLayout edt_payment_chequeNo_tip,edt_transaction_id,edt_payment_date_tip,receipt_tip;
    LinearLayout ll_payment_handover, ll_handover;
    Button btn_payment;
    /**
     * Server list of modes, in the same order as the spinner's adapter, so a spinner position
     * indexes it directly.
     */
    List<PaymentModeResponse> paymentModeResponse;
    /**
     * Stays null until the mode spinner reports a selection; submitMethod compares it inside its
     * try block.
     */
    String payment_mode;
    private LinearLayout upi_ll;

    /****************Upload_image**************/
    String File_Name,File_Ext,File_Path;
    /**
     * Request codes 150, 151, 152 and 1 are distinct so onActivityResult can route each result;
     * any other code goes to the barcode scan parser.
     */
    public static final int SELECT_DOCS = 152;
    TextView tv_payment_attachment;
    private String transaction_date,cheque_date;
    public static final int PERMISSIONS_REQUEST = 150;
    public static final int SELECT_IMAGE = 151;
    static final int CAPTURE_IMAGE_REQUEST = 1;
    /**
     * Absolute path of the camera's target file, stored by setImageUri before the camera starts
     * and read back when the capture result arrives.
     */
    private String imgPath;
    /****************end Upload_image**************/

    /**********UPI*****************/
    private Dialog addUPIDialog;
    /**
     * Rebuilt each time addUPIDialog runs; getUPIHandle writes into it, so the binding must exist
     * before that request returns.
     */
    UpiAddDialogBinding addUPIDialogBinding;
    MaterialButton pay_upi_btn;
    AppCompatAutoCompleteTextView upi_auto_txt;
    /**
     * UPIExpression is the handle picked in the dialog spinner, VPA is the typed prefix joined to
     * it, AppName is read when saving, and UPI_ID is set by onItemClick.
     */
    private String UPIExpression,VPA,AppName,UPI_ID;
    /**
     * Sent as IsDeposited and set only by the deposit spinner callback; until that runs it is
     * false.
     */
    private boolean isDepositBoolean=false;
    ArrayAdapter UPIHandlesAdapter,aa;
    List<String> upiHandlesList;
    /**
     * Saved VPAs for this centre; getCentreVPAList replaces the list and its adapter each time UPI
     * Payment is chosen.
     */
    List<VPAList> VPAList=new ArrayList<>();
    /**
     * Binds views, loads session values, and starts the mode request before spin is assigned lower
     * down. This order holds because the request's callback runs on the main thread, after
     * onCreate has returned, so by then spin is set.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_entry);
        ll_payment_handover = findViewById(R.id.ll_payment_handover);
        ll_handover = findViewById(R.id.ll_handover);
        btn_payment=findViewById(R.id.btn_upload_file_payment);
        tv_payment_attachment=findViewById(R.id.tv_payment_attachment);
        edt_payment_tdate=findViewById(R.id.edt_payment_tdate);
        edt_payment_date=findViewById(R.id.edt_payment_date);
        edt_payment_TID=findViewById(R.id.edt_payment_TID);
        edt_payment_chequeNo=findViewById(R.id.edt_payment_chequeNo);
        edt_payment_amount=findViewById(R.id.edt_payment_amount);
        edt_payment_hand_from=findViewById(R.id.edt_payment_hand_from);
        edt_payment_hand_to=findViewById(R.id.edt_payment_hand_to);
        edt_payment_rno=findViewById(R.id.edt_payment_rno);
        edt_payment_bankName=findViewById(R.id.edt_payment_bankName);
        edt_payment_comment=findViewById(R.id.edt_payment_comment);
        edt_payment_date_tip=findViewById(R.id.edt_payment_date_tip);
        edt_payment_chequeNo_tip=findViewById(R.id.edt_payment_chequeno_tip);
        edt_transaction_id=findViewById(R.id.edt_transaction_id);
        receipt_tip=findViewById(R.id.receipt_tip);
        pay_upi_btn=findViewById(R.id.pay_upi_btn);
        upi_auto_txt=findViewById(R.id.upi_auto_txt);
        upi_ll=findViewById(R.id.upi_ll);
        btn_submit_payment_entry=(Button)findViewById(R.id.btn_submit_payment_entry);
        // A single progress dialog is shared by every request in this activity, and each callback
        // dismisses it. Because it is cancelable, the user can close it with back while a call is
        // still running.
        progressDialog = new ProgressDialog(PaymentEntryActivity.this);
        progressDialog.setMessage("Please wait...");
        prefs = getSharedPreferences("GDF", MODE_PRIVATE);
        progressDialog.setCancelable(true);
        // Header value for every service call in this activity.
        auth = "Basic " + Utils.getAuthToken(this);
        // Each read falls back to 0 or an empty string when the preference is missing.
        priceListGroupId = prefs.getInt("pricelist_groupid", 0);
        centerId = prefs.getInt("center_id", 0);
        userId = prefs.getString("user","");
        centerCode = prefs.getString("CentreCode","");
        empID = prefs.getInt("employee_id", 0);
        restClient = new RestClient();
        // Must follow the progress dialog, auth and restClient setup, since getPaymentMode shows
        // the dialog and sends auth at once.
        getPaymentMode();

        dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm",  Locale.US);


        // Not focusable, so a tap runs the click listener and opens the pickers instead of a
        // keyboard; text reaches these fields only from the time picker.
        edt_payment_tdate.setFocusable(false);
        edt_payment_tdate.setClickable(true);

        edt_payment_date.setFocusable(false);
        edt_payment_date.setClickable(true);

        btn_submit_payment_entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             validateMethod();
            }
        });
        edt_payment_tdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

               // showDatePickerDialog builds a new dialog into datePickerDialog, so show must come
               // after it; flag 1 targets the transaction date field.
               showDatePickerDialog(1);
               datePickerDialog.show();
            }

        });
        edt_payment_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Flag 2 routes the picked value into the cheque date field.
                showDatePickerDialog(2);
                datePickerDialog.show();
            }

        });
        // Replaces the VM policy with an empty one that has no checks, so handing the file Uri
        // from setImageUri to the camera app does not throw FileUriExposedException.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        spin = (Spinner) findViewById(R.id.spinner_payment_entry);
        spin.setOnItemSelectedListener(this);

        // The deposit spinner shares this activity's listener; the switch on view id in
        // onItemSelected separates it from the mode spinner.
        Spinner spinner=(Spinner)findViewById(R.id.spinner_payment_isdeposit);
        spinner.setOnItemSelectedListener(this);
        // This local adapter is only for the deposit spinner; the field aa is assigned later for
        // the mode list.
        ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, country1);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(aa);
        btn_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             uploadFile();
            }
        });
        // Opens the dialog for adding a new VPA for the centre.
        pay_upi_btn.setOnClickListener(view -> {
            addUPIDialog();
        });

    }

    /**
     * Amount and transaction date are the only required fields, checked in that order; the first
     * empty one gets a toast and focus, and submitMethod runs only when both have text.
     */
    private void validateMethod() {
        if (TextUtils.isEmpty(edt_payment_amount.getText().toString().trim())) {
            Toast.makeText(PaymentEntryActivity.this, "Enter Amount", Toast.LENGTH_SHORT).show();
            edt_payment_amount.requestFocus();
        } else if (TextUtils.isEmpty(edt_payment_tdate.getText().toString().trim())) {
            Toast.makeText(PaymentEntryActivity.this, "Enter Transaction Date", Toast.LENGTH_SHORT).show();
            edt_payment_tdate.requestFocus();
        } else {
            submitMethod();
        }
    }

    /**
     * These are fields, so values persist between selections and submits. submitMethod overwrites
     * only the one that matches the current mode and sends all four, so the others carry empty
     * strings or earlier values. UPIId comes from the saved VPA dropdown.
     */
    String UTRNumber = "", RRNNumber = "", ReceiptNo = "", UPIId = "";
    /**
     * Builds the entry JSON, picks a media type from the attachment's path, and sends both as a
     * multipart request. The progress dialog opens first, and every exit path dismisses it.
     */
    private void submitMethod() {
        progressDialog.show();
        // The amount goes out as a double, for example "1500.50" becomes 1500.5.
        double amount = Double.parseDouble(edt_payment_amount.getText().toString().trim());
        JsonObject jsonObject = null;
        RequestBody requestBody=null;
        try {
            jsonObject = new JsonObject();
            jsonObject.addProperty("PaymentModeID", P_MODE);
            jsonObject.addProperty("FranchiseId", centerId);
            jsonObject.addProperty("CentreId", centerId);
            jsonObject.addProperty("CentreCode", centerCode);
            jsonObject.addProperty("PaymentMode", 0);
            jsonObject.addProperty("PaymentType", "Against Sample");
            jsonObject.addProperty("Date", edt_payment_tdate.getText().toString().trim());
            jsonObject.addProperty("Amount", amount);

            // The reference field feeds one key by mode name: NEFT or RTGS fill UTRNumber, IMPS
            // fills RRNNumber, and any other mode fills ReceiptNo. For example, mode IMPS with
            // "48213" sends RRNNumber "48213".
            if (payment_mode.equals("NEFT") || payment_mode.equals("RTGS")){
                UTRNumber=edt_payment_rno.getText().toString().trim();
            } else if (payment_mode.equals("IMPS")){
                RRNNumber=edt_payment_rno.getText().toString().trim();
            } else {
                ReceiptNo=edt_payment_rno.getText().toString().trim();
            }
            jsonObject.addProperty("ReceiptNo", ReceiptNo);
            jsonObject.addProperty("UTRNumber",UTRNumber);
            jsonObject.addProperty("RRNNumber", RRNNumber);
            jsonObject.addProperty("UPIIdDropDown",UPIId);
            jsonObject.addProperty("BankName", edt_payment_bankName.getText().toString().trim());
            jsonObject.addProperty("ChequeNo", edt_payment_chequeNo.getText().toString().trim());
            jsonObject.addProperty("ChequeDate", edt_payment_date.getText().toString().trim());
            // Mode ids 0, 1 and 2 leave out the TransactionId key entirely; every other id sends
            // the field's text, even when it is empty.
            if (P_MODE == 0 | P_MODE == 1 | P_MODE == 2) {
                Log.e("test", "test");
            } else {
                jsonObject.addProperty("TransactionId", edt_payment_TID.getText().toString().trim());
            }

            jsonObject.addProperty("Comment", edt_payment_comment.getText().toString().trim());
            jsonObject.addProperty("IsVerified", false);
            jsonObject.addProperty("IsDeleted", false);
            // The handover names are sent whatever the deposit choice, as empty strings when
            // nobody filled them.
            jsonObject.addProperty("IsDeposited", isDepositBoolean);
            jsonObject.addProperty("LoginId", empID);
            jsonObject.addProperty("ReceivedFrom", edt_payment_hand_from.getText().toString().trim());
            jsonObject.addProperty("ReceivedBy", edt_payment_hand_to.getText().toString().trim());

        } catch (Exception e) {
            e.printStackTrace();
            // A null payment_mode throws from equals and ends up here, which is why the message
            // asks for a payment mode.
            Toast.makeText(PaymentEntryActivity.this, "Please select payment mode", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
            return;
        }
        MultipartBody.Part body;
        // The attachment is required: without a File_Path nothing is sent and the final else shows
        // a toast.
        if (File_Path != null) {
            File file = new File(File_Path);
            // Type checks match a substring anywhere in the path and run in order, with later
            // matches overwriting requestBody. A path containing ".docx" already contains ".doc",
            // and a name like "scan.pdf.png" ends up sent as an image.
            if (File_Path.contains(".doc") || File_Path.contains(".docx")) {
                requestBody = RequestBody.create(MediaType.parse("application/msword"), file);
            }

            if (File_Path.contains(".pdf")) {
                requestBody = RequestBody.create(MediaType.parse("application/pdf"), file);
            }

            if (File_Path.contains(".jpg") || File_Path.contains(".jpeg") || File_Path.contains(".png")) {

                // Integer division in kilobytes: 307200 bytes gives 300 and is compressed, while
                // 307199 bytes gives 299 and is sent as it is.
                if ((file.length() / 1024) >= 300) {
                    try {
                        // Compressor writes a new file at quality 50, and file now points at it,
                        // so the part carries the compressed file's name. If compression throws
                        // IOException, the original file is kept.
                        file = new Compressor(this).setQuality(50).compressToFile(file);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            }
            // Any extension other than doc, docx, pdf, jpg, jpeg or png stops the submit here.
            if (requestBody == null) {
                Toast.makeText(PaymentEntryActivity.this, "Unsupported file type", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                return;
            }
            // The file goes in a part named "file", and the entry JSON travels as a plain-text
            // part.
            body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            RequestBody fileName = RequestBody.create(MediaType.parse("text/plain"), jsonObject.toString());

            Call<M_NewPayment> callEnquiry = restClient.getService().getPaymentWithfile(auth, body, fileName);
            callEnquiry.enqueue(new Callback<M_NewPayment>() {
                @Override
                public void onResponse(Call<M_NewPayment> call, Response<M_NewPayment> response) {
                    try {
                        progressDialog.dismiss();
                        Log.e("Test_Res", response.code() + "");
                        // Only a 2xx reply reaches here; isSuccess from the body then decides
                        // between the confirmation dialog and a toast of the server message.
                        if (response.isSuccessful()) {
                            boolean isSuccess = response.body().getIsSuccess();
                            String msg = response.body().getMessage();
                            progressDialog.dismiss();

                            if (isSuccess){
                                try{
                                    // The response data string is shown in the confirmation's id
                                    // line.
                                    final String responseData = response.body().getResponseData();

                                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PaymentEntryActivity.this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
                                    View dialogView = getLayoutInflater().inflate(R.layout.dialog_patient_details, null);
                                    dialogBuilder.setView(dialogView);
                                    // Not cancelable, so the user must leave through one of the
                                    // buttons.
                                    dialogBuilder.setCancelable(false);

                                    final TextView txt_status=dialogView.findViewById(R.id.txt_status);
                                    final TextView txt_patient_id=dialogView.findViewById(R.id.txt_patient_id);
                                    final TextView txt_user_name=dialogView.findViewById(R.id.txt_user_name1);
                                    final TextView txt_balance=dialogView.findViewById(R.id.txt_balance);
                                    final Button btnBookTest=dialogView.findViewById(R.id.btn_book_test);
                                    final Button btnMyOrder=dialogView.findViewById(R.id.btn_ok);
                                    final Button btnHome=dialogView.findViewById(R.id.btn_home);

                                    txt_user_name.setVisibility(View.GONE);
                                    // The order button is hidden, and "New Entry" and Home are the
                                    // visible ways out.
                                    btnMyOrder.setVisibility(View.GONE);
                                    btnBookTest.setText("New Entry");

                                    txt_status.setText("Payment Entry Submit Successfully");
                                    txt_patient_id.setText(responseData);

                                    final AlertDialog b = dialogBuilder.create();
                                    b.show();

                                    btnMyOrder.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            try{
                                                Intent intent = new Intent(PaymentEntryActivity.this, MyOrdersActivity.class);
                                                intent.putExtra("FLAG",12);
                                                startActivity(intent);
                                                // finishAffinity closes this activity and the ones
                                                // beneath it in the task, so back does not return to
                                                // the submitted form.
                                                finishAffinity();
                                                PaymentEntryActivity.this.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                b.dismiss();

                                            }catch (Exception e){e.printStackTrace();}
                                        }
                                    });

                                    btnHome.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            try{
                                                Intent intent = new Intent(PaymentEntryActivity.this, MainActivity.class);
                                                startActivity(intent);
                                                finishAffinity();
                                                PaymentEntryActivity.this.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                b.dismiss();
                                            }catch (Exception e){e.printStackTrace();}
                                        }
                                    });

                                    btnBookTest.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            try{
                                                // Starting a new instance and finishing this one
                                                // gives an empty form and a fresh mode list.
                                                Intent intent = new Intent(PaymentEntryActivity.this, PaymentEntryActivity.class);
                                                startActivity(intent);
                                                finish();
                                                PaymentEntryActivity.this.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                b.dismiss();
                                            }catch (Exception e){e.printStackTrace();}
                                        }
                                    });

                                }catch (Exception e){
                                    e.printStackTrace();
                                    progressDialog.dismiss();
                                }
                            } else {
                                Toast.makeText(PaymentEntryActivity.this, msg, Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            }
                        } else {
                            // Non-2xx codes map to fixed messages: 404 and 500 have their own, and
                            // any other code, such as 401, asks the user to log in again.
                            switch (response.code()) {
                                case 404:
                                    progressDialog.dismiss();
                                    Toast.makeText(PaymentEntryActivity.this, "not found", Toast.LENGTH_SHORT).show();
                                    break;
                                case 500:
                                    progressDialog.dismiss();
                                    Toast.makeText(PaymentEntryActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                                    break;
                                default:
                                    progressDialog.dismiss();
                                    Toast.makeText(PaymentEntryActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<M_NewPayment> call, Throwable t) {
                    // Reached on network or conversion errors, when no HTTP reply was parsed.
                    Log.e("Test_ERROR", t.toString());
                    Toast.makeText(PaymentEntryActivity.this, "network failure :( inform the user and possibly retry)", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        }else {
            Toast.makeText(PaymentEntryActivity.this, "Please attache file...", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    }

    /*Performing action onItemSelected and onNothing selected*/
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        // Dispatches on which spinner fired.
        switch (adapterView.getId()) {
            case R.id.spinner_payment_entry:
                // The UPI section is hidden on every mode change and shown again only for the "UPI
                // Payment" mode.
                upi_ll.setVisibility(View.GONE);
                // Position i indexes paymentModeResponse because the adapter's list was built from
                // it in the same order.
                P_MODE =paymentModeResponse.get(i).getPaymentModeID();
                payment_mode =paymentModeResponse.get(i).getPaymentModeName();
                // Sets the reference field's hint by mode name. The text captured here is read
                // again by submitMethod, which uses that later value.
                if (payment_mode.equals("NEFT")||payment_mode.equals("RTGS")) {
                    receipt_tip.setHint("UTR/RRN Number");
                    UTRNumber= edt_payment_rno.getText().toString().trim();
                } else if (payment_mode.equals("IMPS")){
                    receipt_tip.setHint("RRN Number");
                    RRNNumber=edt_payment_rno.getText().toString().trim();
                }else if(payment_mode.equals("UPI Payment")) {
                    upi_ll.setVisibility(View.VISIBLE);
                    // Reloads the centre's saved VPAs each time UPI Payment is selected.
                    getCentreVPAList();
                } else {
                    receipt_tip.setHint("Receipt No.");
                    ReceiptNo=edt_payment_rno.getText().toString().trim();
                }

                // Decided by mode id, not name: ids 0, 1, 2 and 22 show the handover section and
                // cheque number and date and hide the transaction id; every other id does the
                // reverse.
                if (P_MODE==0|P_MODE==1|P_MODE==2|P_MODE==22) {
                    ll_payment_handover.setVisibility(View.VISIBLE);
                    edt_payment_chequeNo.setVisibility(View.VISIBLE);
                    edt_payment_date_tip.setVisibility(View.VISIBLE);
                    edt_payment_chequeNo_tip.setVisibility(View.VISIBLE);
                    edt_transaction_id.setVisibility(View.GONE);
                    edt_payment_date.setVisibility(View.VISIBLE);
                    edt_payment_TID.setVisibility(View.GONE);
                } else {
                    ll_payment_handover.setVisibility(View.GONE);
                    edt_payment_chequeNo.setVisibility(View.GONE);
                    edt_payment_date_tip.setVisibility(View.GONE);
                    edt_payment_chequeNo_tip.setVisibility(View.GONE);
                    edt_transaction_id.setVisibility(View.VISIBLE);
                    edt_payment_date.setVisibility(View.GONE);
                    edt_payment_TID.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.spinner_payment_isdeposit:
                // Position 0 is "Deposited in Bank", so the handover names are hidden; position 1
                // shows them.
                isDeposit = i;
                if (i==0){
                    isDepositBoolean=true;
                    ll_handover.setVisibility(View.GONE);
                } else {
                    isDepositBoolean=false;
                    ll_handover.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    /**
     * Nothing to do; the last selection's state stays in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /*Performing action onItemSelected and onNothing selectedEnds*/

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reopens the option sheet only when write storage is now granted; the camera grant is not
        // checked here.
        if (requestCode == PERMISSIONS_REQUEST && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openOptionDialog();
        }
    }

    /*********Upoad Image Adn Docs*********/
    private void uploadFile(){

        try {
            // The camera prompt asks for camera and storage together. The option sheet opens on
            // this call when write storage permission is already held, or once it is granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST);
                return;
            }
            // Starts at 0, the value of PERMISSION_GRANTED, so if the check below throws, the
            // sheet still opens.
            int permissionCheck1 = 0;
            try {
                permissionCheck1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (permissionCheck1 != PackageManager.PERMISSION_GRANTED) {
                try {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                openOptionDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Bottom sheet with three sources (document, gallery image, camera); each one launches its
     * picker and then closes the sheet.
     */
    private void openOptionDialog() {
        try {
        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog_covid, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);

        LinearLayout ll_pick_docs = view.findViewById(R.id.ll_pick_docs);
        LinearLayout ll_pick_image = view.findViewById(R.id.ll_pick_image);
        LinearLayout ll_pick_camera = view.findViewById(R.id.ll_pick_camera);

        ll_pick_docs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Argument 1 picks a document and 2 picks a gallery image.
                uploadDocumentsAndImage(1);
                dialog.dismiss();
            }
        });

        ll_pick_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadDocumentsAndImage(2);
                dialog.dismiss();
            }
        });

        ll_pick_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCamera();
                dialog.dismiss();
            }
        });

        dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void uploadDocumentsAndImage(int outtake) {
        try {
            if (outtake == 1) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("application/*");
                startActivityForResult(intent, SELECT_DOCS);
            } else {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), SELECT_IMAGE);
            }
        }catch (Exception e){e.printStackTrace();}

    }

    private void openCamera() {
        // create Intent to take a picture and return control to the calling application
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // set the image file name
        intent.putExtra(MediaStore.EXTRA_OUTPUT, setImageUri());
        // start the image capture Intent
        startActivityForResult(intent, CAPTURE_IMAGE_REQUEST);
    }

    /**
     * Names the target "image" plus the current epoch milliseconds plus ".jpg" under DCIM, so
     * captures get distinct names. The ".jpg" suffix makes submitMethod treat the capture as an
     * image. The path is stored before the Uri is returned.
     */
    public Uri setImageUri() {
        // Store image in dcim
        File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/", "image" + new Date().getTime() + ".jpg");
        Uri imgUri = Uri.fromFile(file);
        this.imgPath = file.getAbsolutePath();
        return imgUri;
    }

    /**
     * Returns the path stored by the latest setImageUri call, or null if none has run.
     */
    public String getImagePath() {
        return imgPath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            // Gallery result: the MediaStore DATA column supplies a filesystem path, which becomes
            // File_Path, the only value submitMethod reads.
            if (requestCode == SELECT_IMAGE) {
                if (resultCode != RESULT_OK) return;
                try {
                    Uri selectedImageUris = intent.getData();
                    if (null != selectedImageUris) {
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor imageCursor = getContentResolver().query(selectedImageUris, filePathColumn, null, null, null);
                        try {
                        imageCursor.moveToFirst();

                        int columnIndex = imageCursor.getColumnIndex(filePathColumn[0]);
                        final String picturePath = imageCursor.getString(columnIndex);

                        Log.e("GetEXT", picturePath.substring(picturePath.lastIndexOf(".") + 1));
                        // For "/storage/pics/bill.png", File_Ext becomes ".png" and File_Name
                        // becomes "bill.png".
                        File_Ext = "." + picturePath.substring(picturePath.lastIndexOf(".") + 1);
                        File_Name = picturePath.substring(picturePath.lastIndexOf("/") + 1);
                        tv_payment_attachment.setText(picturePath.substring(picturePath.lastIndexOf("/") + 1));
                        btn_payment.setText("Edit Files");

                        File_Path = picturePath;

                        Log.e("FilePath", picturePath);
                        } finally {
                            // The cursor is closed in finally so it is released even when reading
                            // the path throws.
                            if (imageCursor != null) imageCursor.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == SELECT_DOCS) {
                // Document result: the display name comes from the resolver for content Uris and
                // from the last path segment for file Uris.
                if (resultCode == RESULT_OK) {
                    Uri uri = intent.getData();
                    File file = new File(uri.toString());
                    String path = intent.getData().getPath();
                    String fullPath = "";
                    String fileName = null;
                    Cursor returnCursor = null;

                    if (uri.toString().startsWith("content://")) {
                        try {
                            returnCursor = getContentResolver().query(uri, null, null, null, null);
                            if (returnCursor != null && returnCursor.moveToFirst()) {
                                fileName = returnCursor.getString(returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                            }
                        } finally {
                            returnCursor.close();
                        }
                    } else if (uri.toString().startsWith("file://")) {
                        fileName = file.getName();
                    }

                    // The document's own file, or its copy in the cache under its display name.
                    fullPath = Utils.documentPath(this, uri, fileName);
                    Log.e("GetEXT", "." + fileName.substring(fileName.lastIndexOf(".") + 1));
                    // For a name "invoice.pdf", File_Ext becomes ".pdf"; a name with no dot makes
                    // the whole name the extension after the added dot.
                    File_Ext = "." + fileName.substring(fileName.lastIndexOf(".") + 1);
                    File_Name = fileName;
                    // The label shows the file name from the resolved path, not the display name.
                    tv_payment_attachment.setText(fullPath.substring(fullPath.lastIndexOf("/") + 1));
                    btn_payment.setText("Edit Files");

                    File_Path = fullPath;
                    Log.e("FilePath", fullPath + "\n" + uri.toString());
                }
            } else if (requestCode == CAPTURE_IMAGE_REQUEST && resultCode == RESULT_OK) {
                String imgStr = getImagePath();
                Log.e("GetEXT", "" + imgStr.substring(imgStr.lastIndexOf(".") + 1));
                File_Ext = "." + imgStr.substring(imgStr.lastIndexOf(".") + 1);
                File_Name = imgStr.substring(imgStr.lastIndexOf("/") + 1);
                tv_payment_attachment.setText(imgStr.substring(imgStr.lastIndexOf("/") + 1));
                btn_payment.setText("Edit Files");

                File_Path = imgStr;
                Log.e("FilePath", imgStr);
            } else {
                // Every other request code goes to the barcode scan parser, which returns null
                // when the code is not its own; null contents mean the scan was cancelled.
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
                if (result != null) {
                    if (result.getContents() == null) {
                        Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, "Scanned: " + result.getContents(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /*********end Upoad Image Adn Docs*********/

    /*****************Date Picker**********************/
    private void showDatePickerDialog(int flag) {
        // newCalendar provides today and the current time as the pickers' starting values; date is
        // a separate instance that collects what the user picks.
        Calendar newCalendar = Calendar.getInstance();
        date = Calendar.getInstance();

        datePickerDialog = new DatePickerDialog(PaymentEntryActivity.this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                try {
                    // The date is stored first and a time picker follows; the field text is
                    // written only once a time is set, so cancelling the time picker leaves the
                    // field unchanged.
                    date.set(year, monthOfYear, dayOfMonth);
                    // The false argument shows a 12-hour picker, but the hour arrives as hour of
                    // day, so dateFormatter still writes 24-hour time.
                    new TimePickerDialog(PaymentEntryActivity.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                            date.set(Calendar.HOUR_OF_DAY, hourOfDay);
                            date.set(Calendar.MINUTE, minute);
                            // The flag captured from the call decides which field receives the
                            // text.
                            if (flag == 1) {
                                edt_payment_tdate.setText(dateFormatter.format(date.getTime()));
                            } else if (flag == 2) {
                                edt_payment_date.setText(dateFormatter.format(date.getTime()));
                            }
                        }
                    }, newCalendar.get(Calendar.HOUR_OF_DAY), newCalendar.get(Calendar.MINUTE), false).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        DatePicker dp = datePickerDialog.getDatePicker();

    }

    /*****************end Date Picker**********************/

    public void getPaymentMode(){
        // Loads the payment modes and binds their names to the mode spinner.
        progressDialog.show();
        Call<PaymentModeResponse> requestCall = restClient.getService().getPaymentModesForClient(auth);
        requestCall.enqueue(new Callback<PaymentModeResponse>() {
            @Override
            public void onResponse(Call<PaymentModeResponse> call, Response<PaymentModeResponse> response) {
                if (response.isSuccessful()) {
                    boolean isSuccess = response.body().getSuccess();
                    String msg = response.body().getMessage();
                    progressDialog.dismiss();
                    try {
                        if (isSuccess){
                            Log.e("Preview", msg);
                            // The names are added in list order so spinner positions match
                            // indexes, and the loop leaves P_MODE as the last mode's id.
                            paymentModeResponse = response.body().getResponseData();
                            List<String> list = new ArrayList<String>();
                            for (int i = 0; i < paymentModeResponse.size(); i++) {
                                list.add(paymentModeResponse.get(i).getPaymentModeName());
                                P_MODE = paymentModeResponse.get(i).getPaymentModeID();
                            }
                            //Creating the ArrayAdapter instance having the data list
                            aa = new ArrayAdapter(PaymentEntryActivity.this , android.R.layout.simple_spinner_item, list);
                            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            //Setting the ArrayAdapter data on the Spinner
                            spin.setAdapter(aa);
                        }else {
                            Log.e("Preview", msg);
                            progressDialog.dismiss();
                            Toast.makeText(PaymentEntryActivity.this , msg, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(PaymentEntryActivity.this , "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            Toast.makeText(PaymentEntryActivity.this , "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:
                            Toast.makeText(PaymentEntryActivity.this , "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<PaymentModeResponse> call, Throwable t) {
                // A network failure only closes the progress dialog, and no message is shown.
                progressDialog.dismiss();
            }
        });

    }
    /**
     * Fills the dialog's handle spinner; addUPIDialog creates addUPIDialogBinding before calling
     * this, and the callback depends on that.
     */
    public void getUPIHandle(){
        progressDialog.show();
        Call<UPIHandles> requestCall = restClient.getService().getUPIHandles(auth);
        requestCall.enqueue(new Callback<UPIHandles>() {
            @Override
            public void onResponse(Call<UPIHandles> call, Response<UPIHandles> response) {
                if (response.isSuccessful()) {
                    boolean isSuccess = response.body().getIsSuccess();
                    String msg = response.body().getMessage();
                    progressDialog.dismiss();
                    try {
                        if (isSuccess){
                            Log.e("Preview", msg);
                            response.body().getResponseData();

                            upiHandlesList= response.body().getResponseData();

                            //Creating the ArrayAdapter instance having the data list
                            UPIHandlesAdapter = new ArrayAdapter(PaymentEntryActivity.this , android.R.layout.simple_spinner_item, upiHandlesList);
                            UPIHandlesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            //Setting the ArrayAdapter data on the Spinner
                            addUPIDialogBinding.upiIdSpinner.setAdapter(UPIHandlesAdapter);
                            addUPIDialogBinding.upiIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    // Until a handle is selected, UPIExpression is null, and the
                                    // join in the save button appends the text "null", which has
                                    // no "@" and fails validUPICheck.
                                    UPIExpression = upiHandlesList.get(i).toString();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });

                        }else {
                            Log.e("Preview", msg);
                            progressDialog.dismiss();
                            Toast.makeText(PaymentEntryActivity.this , msg, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(PaymentEntryActivity.this , "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            Toast.makeText(PaymentEntryActivity.this , "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:
                            Toast.makeText(PaymentEntryActivity.this , "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<UPIHandles> call, Throwable t) {
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Builds a fresh dialog on each call, then requests the handle list that fills its spinner.
     */
    private void addUPIDialog() {
        addUPIDialogBinding = UpiAddDialogBinding.inflate(LayoutInflater.from(this));
        addUPIDialog = new Dialog(this);
        addUPIDialog.setContentView(addUPIDialogBinding.getRoot());
        // The transparent window background lets the layout's own background show; the params
        // copied below widen the dialog to full width and are applied once the content is set.
        addUPIDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(addUPIDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getUPIHandle();
        addUPIDialogBinding.cancelDia.setOnClickListener(view -> addUPIDialog.dismiss());
        addUPIDialogBinding.saveUpiBtn.setOnClickListener(view -> {

            // The typed prefix and the selected handle are joined as they stand, so the handle
            // must supply the "@" for the result to pass validUPICheck.
            VPA = addUPIDialogBinding.vpaEt.getText().toString() + UPIExpression;
            // A local pattern check runs first; only a VPA that passes it is sent to the server
            // check, and only a server-approved VPA is saved.
            if (validUPICheck(VPA)) {
                validateVPAServerSide();
            } else {
                Toast.makeText(PaymentEntryActivity.this, "Invalid UPI ID", Toast.LENGTH_SHORT).show();
            }
        });
        addUPIDialog.getWindow().setAttributes(layoutParams);

        addUPIDialog.show();


    }
    /**
     * Asks the server whether VPA is valid; on success it saves it with CreateCentreVPA, otherwise
     * it shows the server message. Network failures are silent.
     */
    private void validateVPAServerSide() {
        Call<SimpleResponse> requestCall = restClient.getService().getValidVPA( auth,VPA);
        requestCall.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if (response.isSuccessful()){
                    try{
                        boolean success = response.body().getSuccess();
                        String msg = response.body().getMessage();
                        if (success){
                            CreateCentreVPA();
                        }else {

                            Toast.makeText(PaymentEntryActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                else {
                    handleErrorCode(response,PaymentEntryActivity.this);
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {

            }
        });
    }
    /**
     * Saves VPA and the typed app name for this centre. The new progress message stays on the
     * shared dialog for any later request in this activity.
     */
    private void CreateCentreVPA() {
        AppName = addUPIDialogBinding.appNameEt.getText().toString();
        progressDialog.setMessage("Please wait while uploading data... ");
        progressDialog.show();

        JsonObject param = new JsonObject();
        param.addProperty("CentreId", centerId);
        param.addProperty("VPA",VPA);
        param.addProperty("AppName", AppName);

        Call<SimpleResponse> call = restClient.getService().createCentreVPA(auth, param);
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if (response.isSuccessful()) {
                    boolean success = response.body().getSuccess();
                    String msg = response.body().getMessage();
                    try {
                        progressDialog.dismiss();
                        if (success) {
                            Activity activity = PaymentEntryActivity.this;
                            // On success the activity restarts without animation, so the mode list
                            // and saved VPAs load again and include the new entry.
                            Intent intent = new Intent(PaymentEntryActivity.this, PaymentEntryActivity.class);
                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            Toast.makeText(PaymentEntryActivity.this, msg.toString(), Toast.LENGTH_SHORT).show();
                            addUPIDialog.dismiss();

                        } else {
                            Toast.makeText(PaymentEntryActivity.this, msg.toString(), Toast.LENGTH_SHORT).show();
                            addUPIDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();

                    }
                } else {
                    progressDialog.dismiss();
                    handleErrorCode(response, PaymentEntryActivity.this);
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }
    private void getCentreVPAList(){
        Call<CResponse<List<VPAList>>> requestCall = restClient.getService().GetCentreVPAList(auth, centerId);
        requestCall.enqueue(new Callback<CResponse<List<VPAList>>>() {
            @Override
            public void onResponse(Call<CResponse<List<VPAList>>> call, Response<CResponse<List<VPAList>>> response) {
                if (response.isSuccessful()) {
                    boolean isSuccess = response.body().isSuccess();
                    String msg = response.body().getMessage();
                    try {
                        if (isSuccess){
                            Log.e("tesr", msg);
                            // The list replaces VPAList, and the dropdown shows each entry through
                            // the model's toString.
                            VPAList = response.body().getResponseData();
                            progressDialog.dismiss();
                            ArrayAdapter<com.almerio.gdfapp.model.VPAList> arrayAdapter = new ArrayAdapter<com.almerio.gdfapp.model.VPAList>(
                                    PaymentEntryActivity.this,
                                    android.R.layout.simple_spinner_dropdown_item,
                                    VPAList
                            );
                            upi_auto_txt.setAdapter(arrayAdapter);
                            upi_auto_txt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    // The chosen entry's VPA goes out later as UPIIdDropDown in
                                    // submitMethod.
                                    UPIId = arrayAdapter.getItem(i).getVpa();
                                }
                            });

                        }else {
                            Log.e("Preview", msg);
                            progressDialog.dismiss();
                            Toast.makeText(PaymentEntryActivity.this, msg.toString(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();

                    }
                } else {
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(PaymentEntryActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            break;
                        case 500:
                            Toast.makeText(PaymentEntryActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(PaymentEntryActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<CResponse<List<VPAList>>> call, Throwable t) {
                progressDialog.dismiss();
            }
        });

    }
    /**
     * Accepts 2 to 256 letters, digits, dots or hyphens, then "@", then a letter followed by 2 to
     * 64 letters. "shop.01@abc" passes; "a@abc" fails on its one-character prefix, "shop@ab" on
     * its two-letter handle, and null returns false.
     */
    public static boolean validUPICheck(String upi) {
        String upiRegex = "^[a-zA-Z0-9.-]{2,256}@[a-zA-Z][a-zA-Z]{2,64}$";
        Pattern pattern = Pattern.compile(upiRegex);
        if (upi == null)
            return  false;
        else
            return pattern.matcher(upi).matches();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Reads the saved VPA at the clicked position and stores its toString form in UPI_ID.
        UPI_ID = VPAList.get(i).toString();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }
    /**
     * Same code-to-message mapping as the inline switches, with long toasts.
     */
    void handleErrorCode(Response response, Activity activity) {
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

}

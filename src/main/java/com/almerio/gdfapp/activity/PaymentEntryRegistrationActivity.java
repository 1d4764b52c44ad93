/*
 * Collects one payment entry from a form, attaches a document or image, and sends both to the
 * server in a single multipart request. Two spinners set the payment mode and deposit choice
 * through the shared onItemSelected, and tapping either read-only date field runs a date picker
 * then a time picker that fill it. The upload button checks permissions, then opens a sheet
 * offering a document, a gallery image or a camera photo. onActivityResult stores the chosen file
 * path in File_Path, which submitMethod later reads. Submitting validates the amount and
 * transaction date, refuses when no file is attached, and on success shows a full-screen dialog
 * with the returned id and ways to leave the form.
 */
package com.almerio.gdfapp.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.model.M_NewPayment;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.Utils;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both spinners report to this activity's onItemSelected, which tells them apart by view id.
 */
public class PaymentEntryRegistrationActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * The two date fields take no typed input and are filled only by the date-then-time picker
     * chain.
     */
    private EditText edt_payment_tdate, edt_payment_date, edt_payment_TID, edt_payment_chequeNo, edt_payment_amount, edt_payment_hand_from, edt_payment_hand_to, edt_payment_rno, edt_payment_bankName, edt_payment_comment;
    /**
     * Shared by both date fields, so each one holds text such as "yyyy-MM-dd HH:mm" with a 24-hour
     * clock.
     */
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog datePickerDialog;
    /**
     * Reset to the current time each time a picker opens, then updated by the date and time
     * callbacks before being formatted into the target field.
     */
    private Calendar date;
    private ProgressDialog progressDialog;
    /**
     * imgPath is set by setImageUri just before the camera starts and read back when the capture
     * result arrives.
     */
    private String imgPath, userId, cheque_date, centerCode,auth;
    private SharedPreferences prefs;
    private int priceListGroupId, centerId, empID;
    LinearLayout ll_payment_handover, ll_handover;
    RestClient restClient = new RestClient();
    private String transaction_date;
    /**
     * Request code for the camera capture; it differs from 150, 151 and 152 so onActivityResult
     * can route each result.
     */
    static final int CAPTURE_IMAGE_REQUEST = 1;
    /**
     * Spinner position plus one, e.g. "NEFT" at position 3 gives 4; it stays 0 until the payment
     * spinner reports a selection.
     */
    private int P_MODE = 0;
    private int isDeposit = 0;
    /**
     * True when "Deposited in Bank" (position 0) is chosen; sent as IsDeposited.
     */
    private boolean isDepositBoolean = false;
    /**
     * File_Path stays null until an attachment is picked, and submitMethod refuses to send without
     * it; a new pick replaces all three values.
     */
    String File_Path, File_Ext, File_Name;
    Button btn_payment, btn_submit_payment_entry;
    TextView tv_payment_attachment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_entry);
        ll_payment_handover = findViewById(R.id.ll_payment_handover);
        ll_handover = findViewById(R.id.ll_handover);
        btn_payment = findViewById(R.id.btn_upload_file_payment);
        tv_payment_attachment = findViewById(R.id.tv_payment_attachment);
        edt_payment_tdate = findViewById(R.id.edt_payment_tdate);
        edt_payment_date = findViewById(R.id.edt_payment_date);
        edt_payment_TID = findViewById(R.id.edt_payment_TID);
        edt_payment_chequeNo = findViewById(R.id.edt_payment_chequeNo);
        edt_payment_amount = findViewById(R.id.edt_payment_amount);
        edt_payment_hand_from = findViewById(R.id.edt_payment_hand_from);
        edt_payment_hand_to = findViewById(R.id.edt_payment_hand_to);
        edt_payment_rno = findViewById(R.id.edt_payment_rno);
        edt_payment_bankName = findViewById(R.id.edt_payment_bankName);
        edt_payment_comment = findViewById(R.id.edt_payment_comment);
        btn_submit_payment_entry = findViewById(R.id.btn_submit_payment_entry);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        // Session values below come from this private preferences file; missing keys become 0 or
        // an empty string and are sent as they are.
        prefs = getSharedPreferences("GDF", MODE_PRIVATE);
        // Not cancelable, so the user cannot dismiss it and submit again while a request is in
        // flight. The callback dismisses it.
        progressDialog.setCancelable(false);
        // The Authorization header value is the token with a "Basic " prefix and is passed
        // unchanged on each request.
        auth = "Basic " + Utils.getAuthToken(this);
        priceListGroupId = prefs.getInt("pricelist_groupid", 0); //0 is the default value.
        centerId = prefs.getInt("center_id", 0);
        userId = prefs.getString("user", "");
        centerCode = prefs.getString("CentreCode", "");
        empID = prefs.getInt("employee_id", 0);
        restClient = new RestClient();

        // Locale.US keeps the digits and separators the same on every device locale.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        // Not focusable, so a tap opens the picker and no keyboard appears; clickable keeps the
        // click listener firing.
        edt_payment_tdate.setFocusable(false);
        edt_payment_tdate.setClickable(true);
        edt_payment_date.setFocusable(false);
        edt_payment_date.setClickable(true);

        btn_submit_payment_entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs first and calls submitMethod only when the required fields are
                // filled.
                validateMethod();
            }
        });

        edt_payment_tdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap, so show() must follow this call; argument 1
                // routes the chosen value to the transaction date field.
                showDatePickerDialog(1);
                datePickerDialog.show();
            }
        });

        edt_payment_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Argument 2 routes the picked value to the cheque date field.
                showDatePickerDialog(2);
                datePickerDialog.show();
            }
        });

        // Empty VM policy so file:// URIs can be handed to the camera app
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        final Spinner spinner = findViewById(R.id.spinner_payment_entry);
        spinner.setOnItemSelectedListener(this);
        // paymentModes and depositOptions are declared lower in the class, but as instance field
        // initializers they are already set when onCreate runs.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, paymentModes);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);

        // The deposit spinner shares the same listener; its position decides whether the handover
        // fields are shown.
        final Spinner spinnerDeposit = findViewById(R.id.spinner_payment_isdeposit);
        spinnerDeposit.setOnItemSelectedListener(this);
        ArrayAdapter<String> dataAdapterDeposit = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, depositOptions);
        dataAdapterDeposit.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDeposit.setAdapter(dataAdapterDeposit);

        btn_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks permissions first and opens the attachment option sheet only when storage
                // permission is held.
                uploadFile();
            }
        });
    }

    /**
     * Checks only amount and transaction date, in that order, and reports just the first one that
     * is empty; the attachment is checked later in submitMethod.
     */
    private void validateMethod() {
        if (TextUtils.isEmpty(edt_payment_amount.getText().toString().trim())) {
            Toast.makeText(this, "Enter Amount", Toast.LENGTH_SHORT).show();
            edt_payment_amount.requestFocus();
        } else if (TextUtils.isEmpty(edt_payment_tdate.getText().toString().trim())) {
            Toast.makeText(this, "Enter Transaction Date", Toast.LENGTH_SHORT).show();
            edt_payment_tdate.requestFocus();
        } else {
            submitMethod();
        }
    }

    /**
     * Builds the JSON fields and the file part, then posts them together; every exit path after
     * the progress dialog appears also dismisses it.
     */
    private void submitMethod() {
        double p_amount;
        try {
            // An amount that is not a plain decimal, such as "1,000", throws here and is reported
            // like an empty amount; "12.50" becomes 12.5.
            p_amount = Double.parseDouble(edt_payment_amount.getText().toString().trim());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Enter Amount", Toast.LENGTH_SHORT).show();
            edt_payment_amount.requestFocus();
            return;
        }
        // Shown before the body is built, so the later "no file" branch must dismiss it as well.
        progressDialog.show();
        JsonObject empObj = null;
        RequestBody body = null;
        File file;
        try {
            empObj = new JsonObject();
            // Mode id is the spinner position plus one, e.g. Cash 1, NEFT 4, Mobile Wallets 7.
            empObj.addProperty("PaymentModeID", P_MODE);
            // The same center id fills both FranchiseId and CentreId.
            empObj.addProperty("FranchiseId", centerId);
            empObj.addProperty("CentreId", centerId);
            empObj.addProperty("CentreCode", centerCode);
            // PaymentMode and PaymentType are fixed values, independent of the spinner choice.
            empObj.addProperty("PaymentMode", 0);
            empObj.addProperty("PaymentType", "New Registration");
            // Sent as the picker's "yyyy-MM-dd HH:mm" text, not converted to another format.
            empObj.addProperty("Date", edt_payment_tdate.getText().toString().trim());

            empObj.addProperty("Amount", p_amount);
            empObj.addProperty("ReceiptNo", edt_payment_rno.getText().toString().trim());
            empObj.addProperty("BankName", edt_payment_bankName.getText().toString().trim());
            empObj.addProperty("ChequeNo", edt_payment_chequeNo.getText().toString().trim());
            empObj.addProperty("ChequeDate", edt_payment_date.getText().toString().trim());
            // TransactionId is added only when P_MODE is not 0, 1 or 2; with NEFT (P_MODE 4) it is
            // added, otherwise the key is left out and only a log line is written.
            if (P_MODE == 0 | P_MODE == 1 | P_MODE == 2) {
                Log.e("test", "test");
            } else {
                empObj.addProperty("TransactionId", edt_payment_TID.getText().toString().trim());
            }

            empObj.addProperty("Comment", edt_payment_comment.getText().toString().trim());
            empObj.addProperty("IsVerified", false);
            empObj.addProperty("IsDeleted", false);
            // IsDeposited follows the deposit spinner, while ReceivedFrom and ReceivedBy below are
            // sent whether or not the handover fields are visible.
            empObj.addProperty("IsDeposited", isDepositBoolean);
            empObj.addProperty("LoginId", empID);
            empObj.addProperty("ReceivedFrom", edt_payment_hand_from.getText().toString().trim());
            empObj.addProperty("ReceivedBy", edt_payment_hand_to.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The network call happens only when an attachment path is set; otherwise the else branch
        // warns and keeps the form.
        if (File_Path != null) {
            file = new File(File_Path);
            // These checks match anywhere in the path, not only at the end. They run one after
            // another, so a later match replaces body, and ".doc" already covers ".docx". If no
            // check matches, the file is sent as application/octet-stream.
            if (File_Path.contains(".doc") || File_Path.contains(".docx")) {
                body = RequestBody.create(MediaType.parse("application/msword"), file);
            }
            if (File_Path.contains(".pdf")) {
                body = RequestBody.create(MediaType.parse("application/pdf"), file);
            }
            if (File_Path.contains(".jpg") || File_Path.contains(".jpeg") || File_Path.contains(".png")) {
                // Integer division gives whole kilobytes: 307200 bytes gives 300 and is
                // compressed, 307199 gives 299 and is sent as is.
                if (file.length() / 1024 >= 300) {
                    try {
                        // Compresses at quality 50 into a new file; if that throws, the original
                        // file is kept and sent.
                        file = new Compressor(this).setQuality(50).compressToFile(file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                body = RequestBody.create(MediaType.parse("image/*"), file);
            }
            if (body == null) {
                body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            }
            // The part is named "file" and carries the name of the file actually sent, which may
            // be the compressed copy.
            MultipartBody.Part body1 = MultipartBody.Part.createFormData("file", file.getName(), body);
            // The JSON fields travel as a separate text/plain part beside the file.
            RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), empObj.toString());
            // Enqueue runs the request in the background; Retrofit on Android delivers these
            // callbacks on the main thread, so they can touch views directly.
            restClient.getService().getPaymentWithfile(auth, body1, requestBody).enqueue(new Callback<M_NewPayment>() {
                @Override
                public void onResponse(Call<M_NewPayment> call, Response<M_NewPayment> response) {
                    try {
                        progressDialog.dismiss();
                        Log.e("Test_Res", "" + response.code());
                        if (response.isSuccessful()) {
                            // A 2xx response still carries its own IsSuccess flag; false shows the
                            // server's message as a toast.
                            boolean IsSuccess = response.body().getIsSuccess();
                            String msg = response.body().getMessage();
                            progressDialog.dismiss();
                            if (IsSuccess) {
                                try {
                                    // ResponseData is shown to the user as the id of the saved
                                    // entry.
                                    final String GReg_ID = response.body().getResponseData();
                                    // Full-screen and not cancelable, so the user must leave
                                    // through one of its buttons.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(PaymentEntryRegistrationActivity.this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
                                    View dialogView = getLayoutInflater().inflate(R.layout.dialog_patient_details, null);
                                    builder.setView(dialogView);
                                    builder.setCancelable(false);

                                    TextView txt_status = dialogView.findViewById(R.id.txt_status);
                                    TextView txt_patient_id = dialogView.findViewById(R.id.txt_patient_id);
                                    TextView txt_user_name = dialogView.findViewById(R.id.txt_user_name1);
                                    TextView txt_balance = dialogView.findViewById(R.id.txt_balance);
                                    Button btn_book_test = dialogView.findViewById(R.id.btn_book_test);
                                    Button btn_ok = dialogView.findViewById(R.id.btn_ok);
                                    Button btn_home = dialogView.findViewById(R.id.btn_home);
                                    // Only the "New Entry" and home buttons remain visible in this
                                    // dialog.
                                    txt_user_name.setVisibility(View.GONE);
                                    btn_ok.setVisibility(View.GONE);
                                    btn_book_test.setText("New Entry");
                                    txt_status.setText("Payment Entry Submit Successfully");
                                    txt_patient_id.setText(GReg_ID);
                                    final AlertDialog dialog = builder.create();
                                    dialog.show();
                                    btn_ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                Intent rIntent = new Intent(PaymentEntryRegistrationActivity.this, MyOrdersActivity.class);
                                                rIntent.putExtra("FLAG", 12);
                                                startActivity(rIntent);
                                                finishAffinity();
                                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                    btn_home.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                Intent rIntent = new Intent(PaymentEntryRegistrationActivity.this, MainActivity.class);
                                                startActivity(rIntent);
                                                // finishAffinity closes this activity and those
                                                // below it in the task, so Back from the main screen
                                                // does not return to the form.
                                                finishAffinity();
                                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                    btn_book_test.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                // Starting a fresh copy of this activity and
                                                // finishing the current one gives an empty form for
                                                // the next entry.
                                                Intent intent = new Intent(PaymentEntryRegistrationActivity.this, PaymentEntryRegistrationActivity.class);
                                                startActivity(intent);
                                                finish();
                                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    progressDialog.dismiss();
                                }
                            } else {
                                Toast.makeText(PaymentEntryRegistrationActivity.this, msg, Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            }
                        } else {
                            // Non-2xx codes: 404 and 500 get their own messages, and any other
                            // code, e.g. 401, asks the user to log in again.
                            switch (response.code()) {
                                case 404:
                                    progressDialog.dismiss();
                                    Toast.makeText(PaymentEntryRegistrationActivity.this, "not found", Toast.LENGTH_SHORT).show();
                                    break;
                                case 500:
                                    progressDialog.dismiss();
                                    Toast.makeText(PaymentEntryRegistrationActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                                    break;
                                default:
                                    progressDialog.dismiss();
                                    Toast.makeText(PaymentEntryRegistrationActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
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
                    // Called when no HTTP response arrives or the response cannot be converted;
                    // the form keeps its values so the user can submit again.
                    Log.e("Test_ERROR", t.toString());
                    Toast.makeText(PaymentEntryRegistrationActivity.this, "network failure :( inform the user and possibly retry)", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        } else {
            // No request is made without an attachment, and the entered values stay in the form.
            Toast.makeText(this, "Please attache file...", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    }

    /**
     * Order matters: each index plus one becomes PaymentModeID.
     */
    String[] paymentModes = {"Cash", "Cheque", "Demand Draft", "NEFT", "RTGS", "IMPS", "Mobile Wallets"};

    /**
     * Index 0 means deposited and hides the handover fields; index 1 shows them.
     */
    String[] depositOptions = {"Deposited in Bank", "Hand Over To Person"};

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Both spinners share this listener, so the view id selects which state to update.
        switch (parent.getId()) {
            case R.id.spinner_payment_entry:
                P_MODE = position + 1;
                // Cash, Cheque and Demand Draft (positions 0 to 2) show the cheque fields and
                // handover block; the other modes show only the transaction id field.
                if (position == 0 || position == 1 || position == 2) {
                    ll_payment_handover.setVisibility(View.VISIBLE);
                    edt_payment_chequeNo.setVisibility(View.VISIBLE);
                    edt_payment_date.setVisibility(View.VISIBLE);
                    edt_payment_TID.setVisibility(View.GONE);
                } else {
                    ll_payment_handover.setVisibility(View.GONE);
                    edt_payment_chequeNo.setVisibility(View.GONE);
                    edt_payment_date.setVisibility(View.GONE);
                    edt_payment_TID.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.spinner_payment_isdeposit:
                isDeposit = position;
                // Position 0 sets IsDeposited true and hides the handover person fields.
                if (position == 0) {
                    isDepositBoolean = true;
                    ll_handover.setVisibility(View.GONE);
                } else {
                    isDepositBoolean = false;
                    ll_handover.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Chooses between requesting permissions and opening the option sheet; the sheet opens now
     * only when write-storage permission is already held.
     */
    private void uploadFile() {
        try {
            //******************camera permission*****************************************************
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // When only camera permission is missing, this asks for it under request code 0.
                // Otherwise camera and storage are requested together below.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            }
            //*********************write storage permission*******************************************
            int permissionCheck = 0;
            try {
                permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The option sheet opens at once if write-storage permission is already held, or
            // once it is granted.
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                try {
                    // Uses PERMISSIONS_REQUEST so that onRequestPermissionsResult can recognise
                    // the answer and then open the sheet.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // if permission already granted
                openOptionDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reacts only to code 150 and checks the current storage permission rather than
        // grantResults; a camera denial alone does not stop the sheet from opening.
        if (requestCode == PERMISSIONS_REQUEST && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openOptionDialog();
        }
    }

    /**
     * Shows a bottom sheet with three sources; each option starts its picker and then dismisses
     * the sheet.
     */
    private void openOptionDialog() {
        try {
            View view = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog_covid, null);
            final BottomSheetDialog dialog = new BottomSheetDialog(this);
            dialog.setContentView(view);

            final LinearLayout ll_pick_docs = view.findViewById(R.id.ll_pick_docs);
            final LinearLayout ll_pick_image = view.findViewById(R.id.ll_pick_image);
            final LinearLayout ll_pick_camera = view.findViewById(R.id.ll_pick_camera);

            ll_pick_docs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadDocumentsAndImage(1);
                    dialog.dismiss();
                }
            });

            ll_pick_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadDocumentsAndImage(2);
                    dialog.dismiss();
                }
            });

            ll_pick_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCamera();
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Distinct request codes let onActivityResult tell apart the gallery, document and camera
     * results.
     */
    public static final int PERMISSIONS_REQUEST = 150;
    public static final int SELECT_IMAGE = 151;
    public static final int SELECT_DOCS = 152;

    private void uploadDocumentsAndImage(int type) {
        try {
            if (type == 1) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("application/*");
                startActivityForResult(intent, SELECT_DOCS);
            } else {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), SELECT_IMAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openCamera() {
        // With EXTRA_OUTPUT the camera writes the photo to that file, so the result is read from
        // imgPath rather than from the returned intent.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, setImageUri());
        startActivityForResult(intent, CAPTURE_IMAGE_REQUEST);
    }

    public Uri setImageUri() {
        // Store image in dcim
        File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/", "image" + new Date().getTime() + ".jpg");
        Uri imgUri = Uri.fromFile(file);
        this.imgPath = file.getAbsolutePath();
        return imgUri;
    }

    // Get image path
    public String getImagePath() {
        return imgPath;
    }

    /**
     * Uses the provider's display name, else the URI's last path segment; new File(name).getName()
     * keeps only the last part, e.g. "a/b/c.jpg" becomes "c.jpg".
     */
    private String copyToCache(Uri uri) throws IOException {
        String name = Utils.displayName(this, uri);
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        return Utils.copyToCache(this, uri, new File(name).getName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == SELECT_IMAGE) {
                if (resultCode != RESULT_OK) return;
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    // Asks for the file path column; when the row, the column or its value is
                    // missing, the image is copied to the cache and that copy is used.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    String picturePath = null;
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                if (columnIndex >= 0) {
                                    picturePath = cursor.getString(columnIndex);
                                }
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                    if (picturePath == null) {
                        picturePath = copyToCache(selectedImage);
                    }
                    // The extension is the text after the last dot, e.g. "/x/photo.jpeg" gives
                    // ".jpeg"; with no dot, lastIndexOf is -1 and the whole path is taken.
                    String name = picturePath.substring(picturePath.lastIndexOf(".") + 1);
                    Log.e("GetEXT", name);
                    name = "." + name;
                    File_Ext = name;
                    // The shown name is the text after the last slash, e.g. "/x/photo.jpeg" gives
                    // "photo.jpeg".
                    String Fl_name = picturePath.substring(picturePath.lastIndexOf("/") + 1);
                    File_Name = Fl_name;
                    tv_payment_attachment.setText(picturePath.substring(picturePath.lastIndexOf("/") + 1));
                    btn_payment.setText("Edit Files");
                    // submitMethod reads File_Path, so this pick replaces any earlier attachment.
                    File_Path = picturePath;
                    Log.e("FilePath", picturePath);
                }
            } else if (requestCode == SELECT_DOCS) {
                if (resultCode == RESULT_OK) {
                    Uri selectedDocs = data.getData();
                    // src is the URI text; its scheme decides where the display name comes from.
                    String src = selectedDocs.toString();
                    File file = new File(src);
                    data.getData().getPath();
                    String Fl_name = null;
                    if (src.startsWith("content://")) {
                        Cursor cursor = null;
                        try {
                            cursor = getContentResolver().query(selectedDocs, null, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                Fl_name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                            }
                        } finally {
                            cursor.close();
                        }
                    } else if (src.startsWith("file://")) {
                        Fl_name = file.getName();
                    }
                    // The extension comes from the display name, not from the cache path.
                    String name_ext = Fl_name.substring(Fl_name.lastIndexOf(".") + 1);
                    // The picked content is copied into the app cache under that display name, and
                    // that copy is the file that gets uploaded.
                    String path1 = Utils.copyToCache(this, selectedDocs, new File(Fl_name).getName());
                    name_ext = "." + name_ext;
                    File_Ext = name_ext;
                    Log.e("GetEXT", name_ext);
                    File_Name = Fl_name;
                    tv_payment_attachment.setText(path1.substring(path1.lastIndexOf("/") + 1));
                    btn_payment.setText("Edit Files");
                    File_Path = path1;
                    Log.e("FilePath", path1 + "\n" + src);
                }
            } else if (requestCode == CAPTURE_IMAGE_REQUEST && resultCode == RESULT_OK) {
                // The path was set by setImageUri before the camera started, so its extension is
                // always "jpg".
                String imagePath = getImagePath();
                String name_ext = imagePath.substring(imagePath.lastIndexOf(".") + 1);
                Log.e("GetEXT", name_ext);
                File_Ext = "." + name_ext;
                String Fl_name = imagePath.substring(imagePath.lastIndexOf("/") + 1);
                File_Name = Fl_name;
                tv_payment_attachment.setText(imagePath.substring(imagePath.lastIndexOf("/") + 1));
                btn_payment.setText("Edit Files");
                File_Path = imagePath;
                Log.e("FilePath", imagePath);
            } else {
                // ZXing's parser returns null for request codes it does not own, so other results
                // are ignored here.
                IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (scanResult != null) {
                    if (scanResult.getContents() == null) {
                        Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
                    } else {
                        // handle scan result
                        Toast.makeText(this, "Scanned: " + scanResult.getContents(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chains a date picker and then a time picker; i picks the field that receives the formatted
     * result, 1 for transaction date and 2 for cheque date.
     */
    private void showDatePickerDialog(final int i) {
        Calendar newCalendar = Calendar.getInstance();
        // newCalendar supplies the pickers' starting values, while date collects the user's
        // choices.
        date = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                try {
                    // The picker's month is zero-based, as Calendar.set expects, so it passes
                    // through unchanged.
                    date.set(year, month, day);
                    // The time dialog uses a 12-hour display (last argument false), but the field
                    // text still comes out in 24-hour form through HH.
                    TimePickerDialog timePickerDialog = new TimePickerDialog(PaymentEntryRegistrationActivity.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                            date.set(Calendar.HOUR_OF_DAY, hourOfDay);
                            date.set(Calendar.MINUTE, minute);
                            if (i == 1) {
                                // Example: choosing 2:05 PM on the transaction field stores hour
                                // 14 and minute 5, shown as "14:05" after the date.
                                edt_payment_tdate.setText(dateFormatter.format(date.getTime()));
                            } else if (i == 2) {
                                edt_payment_date.setText(dateFormatter.format(date.getTime()));
                            }
                        }
                    }, newCalendar.get(Calendar.HOUR_OF_DAY), newCalendar.get(Calendar.MINUTE), false);
                    // The time dialog appears only after a date is set; cancelling the date picker
                    // leaves the field unchanged.
                    timePickerDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker();
    }
}

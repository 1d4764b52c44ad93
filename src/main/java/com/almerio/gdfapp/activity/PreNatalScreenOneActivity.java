/*
 * Books a prenatal screening test for a patient whose details arrive in the launching Intent.
 * onCreate loads the screening test list from the server and fills mrpList and M_Pns_Response. The
 * user enters gestational age at scan, a scan date and a collection date, and
 * calculationWeeksAndDays turns these into the age at collection. That age enables either the
 * double marker or the triple and quadruple markers, and auto-selects one through performClick,
 * which sets the MRP and the sample list. calculate works out discount and pending amounts from
 * MRP and amount collected. validation checks every input and per-sample barcode, then
 * submitNBSmethod posts the booking JSON with an attached report as a multipart request.
 */
package com.almerio.gdfapp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.contributer.BookPatientHome;
import com.almerio.gdfapp.contributer.GetPnsTest;
import com.almerio.gdfapp.controller.A_Pns_list;
import com.almerio.gdfapp.model.M_Pns_Response;
import com.almerio.gdfapp.model.M_SampleId_pns;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.Utils;
import com.rengwuxian.materialedittext.MaterialEditText;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for one prenatal booking; it is the click listener for radio buttons, date fields and
 * buttons, and the focus listener for the weeks and days fields.
 */
public class PreNatalScreenOneActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Request codes for startActivityForResult and the permission request; they are distinct so
     * onActivityResult and onRequestPermissionsResult can tell the cases apart, and any other code
     * falls through to the barcode-scanner parsing.
     */
    public static final int SELECT_IMAGE =151 ;
    public static final int PERMISSIONS_REQUEST = 150;
    public static final int SELECT_DOCS =152 ;
    RadioGroup rg_nasal_type;
    EditText edt_patient_weeks;
    EditText edt_patient_days;
    EditText edt_scan_date;
    EditText edt_coll_weeks;
    EditText edt_coll_days;
    Button btn_upload_file;
    Button btn_submit;
    RadioGroup rg_marker;
    RadioButton rb_present;
    RadioButton rb_absent;
    RadioButton rb_double_marker;
    RadioButton rb_triple_marker;
    RadioButton rb_quadruple_marker;
    MaterialEditText tv_MRP;
    MaterialEditText tv_collected;
    MaterialEditText tv_Discount;
    MaterialEditText tv_Charges;
    Button btn_calculate;
    MaterialEditText tv_Pending;
    SwitchCompat simpleSwitch;
    RecyclerView recyclerView_pns;
    EditText edt_barcode;
    ImageView img_scan_barcode;
    Spinner scrollView_pns;
    EditText edt_collection_date;
    LinearLayout ll_barcode;
    LinearLayout ll_liean;
    LinearLayout ll_rg;
    TextView file_name;
    A_Pns_list a_pns_list;
    /**
     * Sample entries of the test chosen in showLIST; validation and submission read the static
     * A_Pns_list.SampleId_pns instead of this field.
     */
    List<M_SampleId_pns> M_SampleId_pns = new ArrayList<>();
    /**
     * Test list from the server; showLIST indexes it by the same positions the marker buttons use
     * for mrpList.
     */
    List<M_Pns_Response> M_Pns_Response = new ArrayList<>();
    /**
     * MRP of each test, appended in server order, so index 0 is what the double marker shows, 1
     * the triple and 3 the quadruple.
     */
    List<Double> mrpList = new ArrayList<>();
    /**
     * Both arrays are replaced in showLIST with the chosen test's id and its samples' package ids,
     * then sent as TestIds and PackageIds.
     */
    JsonArray testIdJsArray = new JsonArray();
    JsonArray packageIdJsArray = new JsonArray();
    private ProgressDialog progressDialog;
    private String auth = "";
    /**
     * Filled only when submitNBSmethod parses the form, except PendingAmount, which calculate
     * sets.
     */
    double TotalAmount,SampleCollectionCharges,AmountCollected,PendingAmount,Discount;
    double mrp;
    int totalAmount;
    private int priceListGroupId;
    /**
     * priceGroupId and flag keep their defaults here; centerId comes from preferences and is sent
     * as CentreId.
     */
    int priceGroupId, centerId = 0, flag = 0;
    RestClient restClient = new RestClient();
    private SharedPreferences prefs;
    private String userId;
    /**
     * valueWeek and valueDays hold the weeks and days text as captured on focus loss or on a date
     * field tap, not live field contents; scanDate is refreshed on every calculationWeeksAndDays
     * call.
     */
    String File_Path, NasalBoneLength, scanDate, valueWeek, valueDays;
    /**
     * isfinal follows the payment switch and decides whether a shortfall becomes discount or
     * pending; isvalidamount is set only by calculate and gates submission.
     */
    boolean isfinal = true, isvalidamount = false;
    private String pSampleTypes;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog datePickerDialog;
    int monthP, yearP, ageP;
    private String Weight;
    private String NuchalTranslucency;
    /**
     * addDiff is the total day count past the entered weeks at collection; weekAdd is the
     * gestational week at collection, both set in calculationWeeksAndDays and sent on submit.
     */
    int addDiff, weekAdd;
    private String name;
    private String email;
    private String mobile;
    private String hospital_name;
    private String doctor_name;
    private String doctor_birth;
    private String dob;
    private String gender;
    int year,month,days;
    /**
     * Binds views, reads stored preferences, wires listeners, starts the test list request and
     * finally selects the Absent nasal bone option.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_natal_screen_one);
        // Intent extras must be read before any handler can run, because submission and dates
        // depend on the patient fields.
        setbundle();
        Toolbar mToolbar = findViewById(R.id.toolbar_common);
        TextView tv_title = findViewById(R.id.txt_action_name);
        ImageView back = findViewById(R.id.img_action_back);
        RelativeLayout rl_cart = findViewById(R.id.rl_cart);
        file_name = findViewById(R.id.file_name);
        rl_cart.setVisibility(View.GONE);
        tv_title.setText("PreNatal Screening");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        LinearLayout ll_base = findViewById(R.id.ll_base);
        LinearLayout ll_rg = findViewById(R.id.ll_rg);
        progressDialog = new ProgressDialog(PreNatalScreenOneActivity.this);
        progressDialog.setMessage("Please wait...");
        // Price list group, centre and user come from the "GDF" preferences; a missing int
        // defaults to 0 and a missing user to an empty string.
        prefs = getSharedPreferences("GDF", Context.MODE_PRIVATE);
        progressDialog.setCancelable(true);
        // Header value sent with both requests on this screen.
        auth = "Basic " + Utils.getAuthToken(PreNatalScreenOneActivity.this);
        priceListGroupId = prefs.getInt("pricelist_groupid", 0);
        centerId = prefs.getInt("center_id", 0);
        userId = prefs.getString("user", "");
        restClient = new RestClient();

        tv_MRP = findViewById(R.id.tv_MRP_pns);
        tv_collected = findViewById(R.id.tv_collected_pns);
        tv_Discount = findViewById(R.id.tv_Discount_pns);
        tv_Charges = findViewById(R.id.tv_Charges_pns);
        btn_calculate = findViewById(R.id.btn_calculate_pns);
        simpleSwitch = findViewById(R.id.simpleSwitch_pns);
        tv_Pending = findViewById(R.id.tv_Pending_pns);
        // Starting values let submitNBSmethod pass its empty-field checks even if the user never
        // touches these fields.
        tv_Discount.setText("0.0");
        tv_Charges.setText("0.0");
        tv_Pending.setText("0.0");
        edt_patient_weeks = findViewById(R.id.edt_patient_weeks);
        edt_patient_days = findViewById(R.id.edt_patient_days);
        edt_scan_date = findViewById(R.id.edt_scan_date);
        edt_collection_date = findViewById(R.id.edt_collection_date);
        edt_coll_weeks = findViewById(R.id.edt_coll_weeks);
        edt_coll_days = findViewById(R.id.edt_coll_days);
        recyclerView_pns = findViewById(R.id.rv_pns);

        rg_nasal_type = findViewById(R.id.rg_nasal_type);
        rg_marker = findViewById(R.id.rg_marker);

        rb_absent = findViewById(R.id.rb_absent);
        rb_present = findViewById(R.id.rb_present);
        rb_double_marker = findViewById(R.id.rb_double_marker);
        rb_triple_marker = findViewById(R.id.rb_triple_marker);
        rb_quadruple_marker = findViewById(R.id.rb_quadruple_marker);
        // Markers stay disabled until calculationWeeksAndDays knows the gestational age at
        // collection and enables the matching ones.
        rb_double_marker.setEnabled(false);
        rb_triple_marker.setEnabled(false);
        rb_quadruple_marker.setEnabled(false);
        btn_upload_file = findViewById(R.id.btn_upload_file);
        btn_submit = findViewById(R.id.btn_submit);
        ll_barcode = findViewById(R.id.ll_barcode);
        ll_liean = findViewById(R.id.ll_liean);
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        // Date fields cannot take focus, so a tap reaches onClick and opens the date picker
        // instead of the keyboard.
        edt_scan_date.setFocusable(false);
        edt_scan_date.setClickable(true);
        edt_collection_date.setFocusable(false);
        edt_collection_date.setClickable(true);
        btn_upload_file.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        edt_scan_date.setOnClickListener(this);
        edt_collection_date.setOnClickListener(this);
        rb_absent.setOnClickListener(this);
        rb_present.setOnClickListener(this);
        rb_double_marker.setOnClickListener(this);
        rb_triple_marker.setOnClickListener(this);
        rb_quadruple_marker.setOnClickListener(this);
        // Weeks and days are checked when they lose focus, which dispatchTouchEvent forces on a
        // tap outside them.
        edt_patient_weeks.setOnFocusChangeListener(this);
        edt_patient_days.setOnFocusChangeListener(this);

        // The progress dialog is dismissed when the test list request succeeds or fails.
        progressDialog.show();
        // Tapping the background hides the keyboard and recalculates; if nothing has focus,
        // getCurrentFocus returns null, the exception is caught and the recalculation is skipped;
        // returning true consumes the touch.
        ll_base.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    calculationWeeksAndDays();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        // Leaving the collected-amount field recomputes discount and pending so they match the new
        // amount.
        tv_collected.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    calculate();
                }
            }
        });
        // Flipping the switch changes how a shortfall is booked and recalculates at once, for
        // example MRP 1000 and collected 800 give discount 200 when on, pending 200 when off.
        simpleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    isfinal = true;
                    calculate();
                } else {
                    isfinal = false;
                    calculate();
                }
            }
        });

        btn_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calculate();
            }
        });

        // The adapter starts with the empty sample list; showLIST later replaces it with the
        // chosen test's samples.
        a_pns_list = new A_Pns_list(PreNatalScreenOneActivity.this, M_SampleId_pns);
        recyclerView_pns.setLayoutManager(new LinearLayoutManager(PreNatalScreenOneActivity.this));
        recyclerView_pns.setAdapter(a_pns_list);
        a_pns_list.notifyDataSetChanged();
        // Async load of the screening tests for this price list group; both callbacks dismiss the
        // progress dialog, and every error path closes the screen.
        restClient.getService().getPnstest(auth, priceListGroupId).enqueue(new Callback<GetPnsTest>() {
            @Override
            public void onResponse(Call<GetPnsTest> call, Response<GetPnsTest> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    // This message makes the screen close with a "Not authorized" toast instead of
                    // showing tests.
                    if (response.body().getMessage().equals("No Data Found")) {
                        PreNatalScreenOneActivity.this.finish();
                        Toast.makeText(PreNatalScreenOneActivity.this, "Not authorized", Toast.LENGTH_SHORT).show();
                    } else {
                        Boolean success = response.body().getIsSuccess();
                        String msg = response.body().getMessage();

                        if (success == true) {
                            // The first test's MRP fills both MRP and collected, so the amounts
                            // start with no discount or pending.
                            M_Pns_Response = response.body().getResponseData();
                            mrp = response.body().getResponseData().get(0).getMRP();
                            tv_MRP.setText(mrp + "");
                            tv_collected.setText(mrp + "");

                            // mrpList is filled in the order the server returns tests, which fixes
                            // the index each marker button reads.
                            for (int i = 0; i < M_Pns_Response.size(); i++) {
                                mrpList.add(response.body().getResponseData().get(i).getMRP());
                                Log.e("list", response.body().getResponseData().get(i).getTestName() +
                                        msg);

                                recyclerView_pns.setAdapter(a_pns_list);
                                a_pns_list.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    // Any non-2xx status ends the screen, since no test can be chosen without the
                    // list.
                    progressDialog.dismiss();
                    Toast.makeText(PreNatalScreenOneActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                    PreNatalScreenOneActivity.this.finish();
                }

            }

            @Override
            public void onFailure(Call<GetPnsTest> call, Throwable t) {
                // On network failure the screen closes after a toast.
                progressDialog.dismiss();
                Toast.makeText(PreNatalScreenOneActivity.this, "network failure", Toast.LENGTH_SHORT).show();
                PreNatalScreenOneActivity.this.finish();
            }
        });
        // Checks Absent and runs its onClick, so NasalBoneLength is never null at submit; the
        // recalculation it starts does nothing while both dates are empty.
        rb_absent.performClick();
    }

    private void setradioClick() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Derives discount and pending from MRP and amount collected, and records in isvalidamount
     * whether the collected amount is usable; submitNBSmethod relies on that flag.
     */
    @SuppressLint("SetTextI18n")
    private void calculate() {
        if (!TextUtils.isEmpty(tv_collected.getText().toString())) {
            // Text that is not a number, or an empty MRP, clears isvalidamount.
            double Total_MRP, Collected;
            try {
                Total_MRP = Double.parseDouble(tv_MRP.getText().toString().trim());
                Collected = Double.parseDouble(tv_collected.getText().toString().trim());
            } catch (NumberFormatException e) {
                isvalidamount = false;
                Toast.makeText(this, "Enter valid amount", Toast.LENGTH_SHORT).show();
                return;
            }
            // Collected equal to MRP counts as valid with a zero difference.
            if (Collected <= Total_MRP) {
                isvalidamount = true;
                double diff = Total_MRP - Collected;
                // Final payment: any shortfall is a discount and nothing is pending, for example
                // MRP 1500 and collected 1200 give discount 300.0 and pending 0.0.
                if (isfinal == true) {
                    PendingAmount = 0.0;
                    tv_Pending.setText(PendingAmount + "");
                    if (diff > 0.0) {
                        tv_Discount.setText(diff + "");
                    } else {

                        tv_Discount.setText("0.0");
                    }

                } else {
                    // Part payment: the shortfall is pending and discount stays zero, for example
                    // MRP 1500 and collected 1200 give pending 300.0.
                    if (diff > 0.0) {
                        PendingAmount = diff;
                        tv_Pending.setText(PendingAmount + "");
                    } else {
                        tv_Discount.setText("0.0");
                        PendingAmount = 0.0;
                        tv_Pending.setText(PendingAmount + "");
                    }
                    tv_Discount.setText("0.0");

                }

            } else {
                // Collected above MRP is rejected and focus returns to the field; isvalidamount
                // false then blocks submission.
                isvalidamount = false;
                Toast.makeText(PreNatalScreenOneActivity.this, "Collected amount not more then MRP amount", Toast.LENGTH_SHORT).show();
                tv_collected.requestFocus();
            }
        } else {
            // An empty collected field leaves isvalidamount at its last value.
            Toast.makeText(PreNatalScreenOneActivity.this, "Enter Collected amount", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles nasal bone choice, marker choice, the two date fields, submit and upload; nasal bone
     * and marker cases act only when the button ends up checked.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each nasal bone choice also recalculates, which reselects the marker for the current
            // dates.
            case R.id.rb_present:
                if (((RadioButton) view).isChecked()) {
                    NasalBoneLength = "Present";
                    calculationWeeksAndDays();
                }
                break;

            case R.id.rb_absent:
                if (((RadioButton) view).isChecked()) {
                    NasalBoneLength = "Absent";
                    calculationWeeksAndDays();
                }
                break;
            // Choosing a marker resets the amounts to that test's MRP with no discount or pending,
            // then loads its samples; mrpList must already hold the test list, or get throws.
            case R.id.rb_double_marker:
                if (((RadioButton) view).isChecked()) {
                    String mrp1 = String.valueOf(mrpList.get(0));
                    tv_MRP.setText(mrp1);
                    tv_collected.setText(mrp1);
                    tv_Discount.setText("0.0");
                    tv_Pending.setText("0.0");
                    showLIST(0);
                    recyclerView_pns.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rb_triple_marker:
                if (((RadioButton) view).isChecked()) {
                    String mrp1 = String.valueOf(mrpList.get(1));
                    tv_MRP.setText(mrp1);
                    tv_collected.setText(mrp1);
                    tv_Discount.setText("0.0");
                    tv_Pending.setText("0.0");
                    showLIST(1);
                    recyclerView_pns.setVisibility(View.VISIBLE);

                }
                break;

            // The quadruple marker reads position 3 of both mrpList and the test list.
            case R.id.rb_quadruple_marker:
                if (((RadioButton) view).isChecked()) {
                    String mrp1 = String.valueOf(mrpList.get(3));
                    tv_MRP.setText(mrp1);
                    tv_collected.setText(mrp1);
                    tv_Discount.setText("0.0");
                    tv_Pending.setText("0.0");
                    showLIST(3);
                    recyclerView_pns.setVisibility(View.VISIBLE);
                }


                break;
            // Before the picker opens, weeks below 9 are cleared; days above 6 are cleared only
            // when weeks is empty, because of the else-if.
            case R.id.edt_collection_date:
                try {
                    edt_patient_days.setFocusable(true);
                    valueWeek = edt_patient_weeks.getText().toString().trim();
                    edt_patient_days.setFocusable(true);
                    valueDays = edt_patient_days.getText().toString().trim();
                    // A non-number here throws NumberFormatException, which skips the date picker
                    // for this tap.
                    if (!TextUtils.isEmpty(valueWeek)) {
                        if (Integer.parseInt(valueWeek) < 9) {
                            edt_patient_weeks.setText("");
                        } else {
                            edt_patient_weeks.setText(valueWeek);
                        }
                    } else if (!TextUtils.isEmpty(valueDays)) {
                        if (Integer.parseInt(valueDays) > 6) {
                            edt_patient_days.setText("");
                        } else {
                            edt_patient_days.setText(valueDays);
                        }
                    }
                    // Type 2 makes the picker write the collection date.
                    showDatePickerDialog(2);
                    datePickerDialog.show();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                break;

            case R.id.edt_scan_date:
                try {
                    edt_patient_days.setFocusable(true);
                    valueWeek = edt_patient_weeks.getText().toString().trim();
                    edt_patient_days.setFocusable(true);
                    valueDays = edt_patient_days.getText().toString().trim();
                    if (!TextUtils.isEmpty(valueWeek)) {
                        if (Integer.parseInt(valueWeek) < 9) {
                            edt_patient_weeks.setText("");
                        } else {
                            edt_patient_weeks.setText(valueWeek);
                        }
                    } else if (!TextUtils.isEmpty(valueDays)) {
                        if (Integer.parseInt(valueDays) > 6) {
                            edt_patient_days.setText("");
                        } else {
                            edt_patient_days.setText(valueDays);
                        }
                    }
                    // Type 1 makes the picker write the scan date.
                    showDatePickerDialog(1);
                    datePickerDialog.show();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;

            // Submission goes through validation, which calls submitNBSmethod only when every
            // check passes.
            case R.id.btn_submit:
                validation();
                break;

            case R.id.btn_upload_file:
                uploadFile();
                break;

            default:
                break;
        }
    }

    /**
     * Checks the form in a fixed order and shows a toast for the first problem only; submission
     * needs weeks below 23, days, both dates, a selected marker and a barcode on every sample.
     */
    private void validation() {
        if (TextUtils.isEmpty(edt_patient_weeks.getText().toString().trim())) {
            Toast.makeText(PreNatalScreenOneActivity.this, "Enter Week", Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(valueWeek) >= 23) {
            Toast.makeText(PreNatalScreenOneActivity.this, "Weeks can not be greater than 22 weeks and 6 days", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(edt_patient_days.getText().toString().trim())) {
            Toast.makeText(PreNatalScreenOneActivity.this, "Enter Day", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(edt_scan_date.getText().toString().trim())) {
            Toast.makeText(PreNatalScreenOneActivity.this, "Enter Date Of Scan", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(edt_collection_date.getText().toString().trim())) {
            Toast.makeText(PreNatalScreenOneActivity.this, "Enter Date Of Collection", Toast.LENGTH_SHORT).show();
        } else {
            // -1 means no marker is checked in the group.
            if (rg_marker.getCheckedRadioButtonId() != -1) {
                int i, SampleS_id = A_Pns_list.SampleId_pns.size();
                // Every sample needs a barcode before submitting
                for (i = 0; i < SampleS_id; i++) {
                    // Returns at the first sample without a barcode, so nothing is sent.
                    if (A_Pns_list.SampleId_pns.get(i).getBarcode() == null) {
                        Toast.makeText(PreNatalScreenOneActivity.this, "Add barcode", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                submitNBSmethod();
            } else {
                Toast.makeText(PreNatalScreenOneActivity.this, "Select PreNatal Test", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Rechecks amounts, builds the booking JSON with one entry per sample, attaches the report and
     * posts it; the success dialog lets the user move to orders, home or another booking.
     */
    private void submitNBSmethod() {
        // Refreshes isvalidamount and the derived amounts from the current fields before they are
        // checked and sent.
        calculate();
        // getText is called before the null check, so the null test only matters if toString
        // succeeds.
        if (tv_collected.getText().toString().equals("") || tv_collected.getText() == null) {
            tv_collected.setError("add amount collected");
            tv_collected.requestFocus();
        } else if (tv_Discount.getText().toString().equals("") || tv_Discount.getText() == null) {
            tv_Discount.setError("add discount amount");
            tv_Discount.requestFocus();
        } else if (tv_Charges.getText().toString().equals("") || tv_Charges.getText() == null) {
            tv_Charges.setError("add Sample Collection Charges");
            tv_Charges.requestFocus();
        } else {
            // isvalidamount false means calculate rejected or could not parse the collected
            // amount.
            if (isvalidamount == false) {
                Toast.makeText(PreNatalScreenOneActivity.this, "Collected amount not more then MRP amount", Toast.LENGTH_SHORT).show();
                tv_collected.requestFocus();
            } else {
                try {
                    // Values are read back from the fields that calculate just wrote, so discount
                    // matches MRP minus collected when payment is final.
                    Discount = Double.parseDouble(tv_Discount.getText().toString());
                    AmountCollected = Double.parseDouble(tv_collected.getText().toString());
                    SampleCollectionCharges = Double.parseDouble(tv_Charges.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(PreNatalScreenOneActivity.this, "Enter valid amount", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Shown here and dismissed in every request callback path, or directly when no
                // report is attached.
                progressDialog.show();
                JsonObject jsonObject = null;
                try {
                    jsonObject = new JsonObject();
                    jsonObject.addProperty("Name", name);
                    // Gender is always sent as "F".
                    jsonObject.addProperty("Gender", "F");
                    jsonObject.addProperty("AgeYear", year);
                    jsonObject.addProperty("AgeMonth", month);
                    jsonObject.addProperty("AgeDay", days);
                    jsonObject.addProperty("EmailID", email);
                    jsonObject.addProperty("MobileNo", mobile);
                    jsonObject.addProperty("Visit", "GDAPP1");
                    jsonObject.addProperty("HospitalName", hospital_name);
                    jsonObject.addProperty("DoctorName", doctor_name);
                    jsonObject.addProperty("CentreId", String.valueOf(centerId));
                    // These three keys were already added above; JsonObject keeps one value per
                    // key, so ageP, monthP and yearP are what is sent for AgeYear, AgeMonth and
                    // AgeDay.
                    jsonObject.addProperty("AgeYear", ageP);
                    jsonObject.addProperty("AgeMonth", monthP);
                    jsonObject.addProperty("AgeDay", yearP);
                    // TotalAmount is the MRP field text, sent as a string, not a number.
                    jsonObject.addProperty("TotalAmount", tv_MRP.getText().toString());
                    // Both arrays come from the last showLIST call, so they match the marker
                    // selected last.
                    jsonObject.add("TestIds", testIdJsArray);
                    jsonObject.add("PackageIds", packageIdJsArray);
                    jsonObject.addProperty("DOB", doctor_birth);
                    jsonObject.addProperty("GestationalAgeWeeks", valueWeek);
                    jsonObject.addProperty("GestationalAgeDays", valueDays);
                    // Gestational age at collection from calculationWeeksAndDays, for example
                    // addDiff 15 gives weekAdd of valueWeek plus 2 and days 1.
                    jsonObject.addProperty("ScanGestationalAgeWeeks", weekAdd);
                    // addDiff % 7 equals addDiff when it is 6 or less, and the leftover days when
                    // it is larger.
                    jsonObject.addProperty("ScanGestationalAgeDays", addDiff % 7);
                    jsonObject.addProperty("Weight", Weight);
                    jsonObject.addProperty("NuchalTranslucency", NuchalTranslucency);
                    jsonObject.addProperty("NasalBoneLength", NasalBoneLength);
                    jsonObject.addProperty("AmountCollected", AmountCollected);
                    jsonObject.addProperty("PendingAmount", PendingAmount);
                    jsonObject.addProperty("Discount", Discount);
                    // true when the payment switch is on.
                    jsonObject.addProperty("IsFinalPayment", isfinal);
                    jsonObject.addProperty("SampleCollectionCharges", SampleCollectionCharges);
                    jsonObject.addProperty("DateOfScan", scanDate);
                    Log.e("result1", testIdJsArray.toString());

                    JsonArray jsarraySampleTypes = new JsonArray();

                    // One JSON object per sample; an exception while filling one is caught and the
                    // partly filled object is still added.
                    int i, sam_id_size = A_Pns_list.SampleId_pns.size();
                    for (i = 0; i < sam_id_size; i++) {
                        JsonObject SampleTypesjsonObject = new JsonObject();
                        try {
                            SampleTypesjsonObject.addProperty("PackageId", A_Pns_list.SampleId_pns.get(i).getPackageId());
                            SampleTypesjsonObject.addProperty("TestSampleTypeId", A_Pns_list.SampleId_pns.get(i).getTestSampleTypeId());
                            // The collection date field is joined with a space to the sample's own
                            // collection date value.
                            SampleTypesjsonObject.addProperty("CollectionDate", edt_collection_date.getText().toString() + " " +
                                    A_Pns_list.SampleId_pns.get(i).getCollectionDate());
                            SampleTypesjsonObject.addProperty("SampleName", A_Pns_list.SampleId_pns.get(i).getTestSampleTypeName());
                            SampleTypesjsonObject.addProperty("Barcode",
                                    A_Pns_list.SampleId_pns.get(i).getBarcode());
                            // Barcodes are always marked as not newly generated.
                            SampleTypesjsonObject.addProperty("IsNewGeneratedBarcode", false);
                            SampleTypesjsonObject.addProperty("IsSampleAvailable",
                                    A_Pns_list.SampleId_pns.get(i).getSampleAvailable());

                            Log.e("A_Pns_list", A_Pns_list.SampleId_pns.get(i).getSampleAvailable().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        jsarraySampleTypes.add(SampleTypesjsonObject);
                    }
                    // Price group and user id are added after the samples, so an exception inside
                    // a sample does not skip them.
                    jsonObject.add("SampleTypes", jsarraySampleTypes);
                    jsonObject.addProperty("priceGroupId", priceListGroupId);
                    jsonObject.addProperty("UserId", userId);
                    Log.e("result", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A report must be chosen first through the upload flow, which sets File_Path.
                if (File_Path != null) {
                    File file = new File(File_Path);
                    RequestBody requestBody = null;
                    Log.e("PreNatal File Path", File_Path);
                    // The MIME type is chosen by substring anywhere in the path. ".docx" already
                    // matches the ".doc" check, and a later matching check replaces an earlier
                    // one. A path matching none of these is sent as application/octet-stream.
                    if ((File_Path.contains(".doc") || (File_Path.contains(".docx")))) {
                        requestBody = RequestBody.create(MediaType.parse("application/msword"), file);
                    }
                    if (File_Path.contains(".pdf")) {
                        requestBody = RequestBody.create(MediaType.parse("application/pdf"), file);
                    }
                    if (File_Path.contains(".jpg") || File_Path.contains(".jpeg") || File_Path.contains(".png")) {
                        long size = file.length();
                        // Compress images of 300 KB or more before upload
                        if (size / 1024 >= 300) {
                            try {
                                // Integer KB: 307200 bytes gives 300 and is compressed at quality
                                // 50, 307199 gives 299 and is sent as is; if compression throws,
                                // the original file is sent.
                                file = new Compressor(PreNatalScreenOneActivity.this)
                                        .setQuality(50)
                                        .compressToFile(file);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        requestBody = RequestBody.create(MediaType.parse("image/*"), file);

                    }
                    // Fallback type when the path matches none of the checks above.
                    if (requestBody == null) {
                        requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                    }
                    MultipartBody.Part fileToUpload = null;
                    // The file goes in the "PropertyImage" part under its own name, compressed or
                    // original.
                    fileToUpload = MultipartBody.Part.createFormData("PropertyImage", file.getName(), requestBody);
                    // The booking JSON travels as a plain text part next to the file.
                    RequestBody Auth = RequestBody.create(MediaType.parse("text/plain"), jsonObject.toString());
                    restClient.getService().getBookPatientWithfile(auth, fileToUpload, Auth).enqueue(new Callback<com.almerio.gdfapp.contributer.BookPatientHome>() {
                        @Override
                        public void onResponse(Call<com.almerio.gdfapp.contributer.BookPatientHome> call, Response<com.almerio.gdfapp.contributer.BookPatientHome> response) {
                            try {
                                progressDialog.dismiss();
                                Log.e("Test_Res", response.code() + "");
                                // Success needs both a 2xx status and isSuccess true in the body;
                                // otherwise the server message or a status-based toast is shown.
                                if (response.isSuccessful()) {
                                    boolean success = response.body().isSuccess();
                                    String msg = response.body().getMessage();
                                    progressDialog.dismiss();
                                    if (success == true) {
                                        try {
                                            // The patient code returned by the server is shown in
                                            // a full-screen dialog that cannot be dismissed by
                                            // back, so the user must choose one of its buttons.
                                            String patientcode = response.body().getResponseData();
                                            AlertDialog.Builder builder = new AlertDialog.Builder(PreNatalScreenOneActivity.this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
                                            View dialogView = getLayoutInflater().inflate(R.layout.dialog_patient_details, null);
                                            builder.setView(dialogView);
                                            builder.setCancelable(false);
                                            TextView txt_status = dialogView.findViewById(R.id.txt_status);
                                            TextView txt_patient_id = dialogView.findViewById(R.id.txt_patient_id);
                                            TextView txt_balance = dialogView.findViewById(R.id.txt_balance);
                                            Button btn_book_test = dialogView.findViewById(R.id.btn_book_test);
                                            Button btn_ok = dialogView.findViewById(R.id.btn_ok);
                                            Button btn_home = dialogView.findViewById(R.id.btn_home);
                                            txt_patient_id.setText(patientcode);
                                            final AlertDialog dialog = builder.create();
                                            dialog.show();
                                            // Each dialog button starts its target screen and
                                            // calls finishAffinity, clearing this task's
                                            // activities so back does not return to the finished
                                            // booking.
                                            btn_ok.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    try {
                                                        Intent intent = new Intent(PreNatalScreenOneActivity.this, MyOrdersActivity.class);
                                                        intent.putExtra("FLAG", 12);
                                                        startActivity(intent);
                                                        finishAffinity();
                                                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                        dialog.dismiss();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });

                                            // Returns to the main screen without extras.
                                            btn_home.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    try {
                                                        Intent intent = new Intent(PreNatalScreenOneActivity.this, MainActivity.class);
                                                        startActivity(intent);
                                                        finishAffinity();
                                                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                        dialog.dismiss();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });

                                            // Opens the display screen set to booking a test,
                                            // passing position, open type, flag and the title
                                            // string.
                                            btn_book_test.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    try {
                                                        Intent intent = new Intent(PreNatalScreenOneActivity.this, DisplayActivity.class);
                                                        intent.putExtra("POSITION", 2);
                                                        intent.putExtra("OPEN_TYPE", 22);
                                                        intent.putExtra("FLAG", 12);
                                                        intent.putExtra("NAME", getResources().getString(R.string.nav_booktest));
                                                        startActivity(intent);
                                                        finishAffinity();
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
                                        Toast.makeText(PreNatalScreenOneActivity.this, msg, Toast.LENGTH_SHORT).show();
                                        progressDialog.dismiss();
                                    }
                                } else {
                                    // 404 and 500 get their own messages; any other failure status
                                    // asks the user to log in again.
                                    switch (response.code()) {
                                        case 404:
                                            progressDialog.dismiss();
                                            Toast.makeText(PreNatalScreenOneActivity.this, "not found", Toast.LENGTH_SHORT).show();
                                            break;
                                        case 500:
                                            progressDialog.dismiss();
                                            Toast.makeText(PreNatalScreenOneActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                                            break;
                                        default:
                                            progressDialog.dismiss();
                                            Toast.makeText(PreNatalScreenOneActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                                            break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }

                        }

                        // Network failure only informs the user; the form stays filled for another
                        // try.
                        @Override
                        public void onFailure(Call<com.almerio.gdfapp.contributer.BookPatientHome> call, Throwable t) {
                            Log.e("Test_ERROR", t.toString());
                            Toast.makeText(PreNatalScreenOneActivity.this, "network failure :( inform the user and possibly retry)", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }

                    });
                } else {
                    // Without an attached report nothing is sent.
                    Toast.makeText(PreNatalScreenOneActivity.this, "Please attache report...", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Makes the test at id_position the selection: rebuilds the test and package id arrays and a
     * new adapter over that test's samples.
     */
    private void showLIST(int id_position) {
        testIdJsArray = new JsonArray();
        packageIdJsArray = new JsonArray();
        // Throws if the test list has fewer entries than id_position, for example before it has
        // loaded.
        M_SampleId_pns = M_Pns_Response.get(id_position).getSampleIds();
        // Exactly one test id is sent per booking.
        testIdJsArray.add(M_Pns_Response.get(id_position).getTestId());
        Log.e("TestID", M_Pns_Response.get(0).getTestId().toString());
        Log.e("TestID", M_Pns_Response.get(id_position).getTestId().toString());

        // A test with no sample list gives an empty PackageIds array.
        if (M_SampleId_pns != null) {
            for (int j = 0; j < M_SampleId_pns.size(); j++) {
                Log.e("TestSelect", "" + M_SampleId_pns.get(j).getPackageId());
                packageIdJsArray.add(M_SampleId_pns.get(j).getPackageId());
            }
        }
        // A new adapter instance is built for each selection, not an update of the old one.
        a_pns_list = new A_Pns_list(PreNatalScreenOneActivity.this, M_SampleId_pns);
        recyclerView_pns.setLayoutManager(new LinearLayoutManager(PreNatalScreenOneActivity.this));
        recyclerView_pns.setAdapter(a_pns_list);
        a_pns_list.notifyDataSetChanged();
    }


    /**
     * Validates weeks or days when the field loses focus, clears or rejects out-of-range values
     * and recalculates on valid input.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        switch (view.getId()) {
            case R.id.edt_patient_days:
                try {
                    edt_patient_days.setFocusable(true);
                    // Days are checked only on focus loss; 0 to 6 is accepted, so 7 or more is
                    // cleared, for example 9 days becomes empty.
                    if (!b) {
                        valueDays = edt_patient_days.getText().toString().trim();
                        if (!TextUtils.isEmpty(valueDays)) {
                            if (Integer.parseInt(valueDays) > 6) {
                                edt_patient_days.setText("");
                                Toast.makeText(PreNatalScreenOneActivity.this, "Gestational Age - Days can not be equal to or greater than 7 days", Toast.LENGTH_SHORT).show();
                            } else {
                                edt_patient_days.setText(valueDays);
                                calculationWeeksAndDays();
                            }
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.edt_patient_weeks:
                try {
                    if (!b) {
                        edt_patient_days.setFocusable(true);
                        valueWeek = edt_patient_weeks.getText().toString().trim();
                        if (!TextUtils.isEmpty(valueWeek)) {
                            // Weeks below 9 are cleared; 23 or more keep their text but only show
                            // a warning, and validation then blocks submission.
                            if (Integer.parseInt(valueWeek) < 9) {
                                edt_patient_weeks.setText("");
                                Toast.makeText(PreNatalScreenOneActivity.this, "Gestational Age - Weeks can not be less than 9 weeks", Toast.LENGTH_SHORT).show();
                            } else if (Integer.parseInt(valueWeek) >= 23) {
                                Toast.makeText(PreNatalScreenOneActivity.this, "Weeks can not be greater than 22 weeks and 6 days", Toast.LENGTH_SHORT).show();
                            } else {
                                // 9 to 22 weeks is the accepted range and triggers the
                                // recalculation.
                                edt_patient_weeks.setText(valueWeek);
                                calculationWeeksAndDays();

                            }
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Builds a date picker opening on today; type selects which field receives the chosen date,
     * and the caller must show it.
     */
    private void showDatePickerDialog(final int type) {
        Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(PreNatalScreenOneActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                try {
                    Calendar newDate = Calendar.getInstance();
                    // Months from DatePicker are zero-based, as Calendar expects, so the date is
                    // set without adjustment.
                    newDate.set(year, month, dayOfMonth);
                    // 1 = scan date, otherwise collection date
                    if (type == 1) {
                        // Dates are written as yyyy-MM-dd, the same pattern
                        // calculationWeeksAndDays parses.
                        edt_scan_date.setText(dateFormatter.format(newDate.getTime()));
                        calculationWeeksAndDays();

                    } else {
                        edt_collection_date.setText(dateFormatter.format(newDate.getTime()));
                        calculationWeeksAndDays();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().getMaxDate();
    }

    /**
     * Runs only when both dates are set: adds the days between scan and collection to the entered
     * days, turns the total into weeks and days at collection, shows them, and picks the allowed
     * marker.
     */
    private void calculationWeeksAndDays() {
        try {
            String etweeks = edt_patient_weeks.getText().toString().trim();
            String etdays = edt_patient_days.getText().toString().trim();
            scanDate = edt_scan_date.getText().toString().trim();
            String collDate = edt_collection_date.getText().toString().trim();
            if (!TextUtils.isEmpty(scanDate) && !TextUtils.isEmpty(collDate)) {
                // Gestational age at collection = age at scan plus days between scan and collection
                Date date1 = dateFormatter.parse(scanDate);
                Date date2 = dateFormatter.parse(collDate);
                // Math.abs makes the order of the two dates irrelevant, so a collection before the
                // scan still adds days.
                long difference = Math.abs(date2.getTime() - date1.getTime());
                long differenceDates = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
                // Empty days count as 0, for example scan and collection 10 days apart give
                // addDiff 10.
                if (TextUtils.isEmpty(etdays)) {
                    addDiff = (int) differenceDates;
                } else {
                    addDiff = Integer.parseInt(etdays) +
                            (int) differenceDates;
                }
                // Totals of 7 or more roll over into weeks, for example 3 entered days plus 12
                // days apart gives 15, so 2 weeks and 1 day are added.
                if (addDiff > 6) {
                    int div = addDiff / 7;
                    int num = addDiff % 7;
                    // This branch adds to valueWeek, the captured text, while the other branch
                    // reads the weeks field directly; either being empty or non-numeric throws and
                    // the catch skips the marker choice.
                    weekAdd = Integer.parseInt(valueWeek) + div;
                    edt_coll_weeks.setText(weekAdd + " Weeks");
                    edt_coll_days.setText(num + " Days");
                } else {
                    // A total under 7 keeps the entered weeks and shows the total as the days.
                    weekAdd = Integer.parseInt(etweeks);
                    edt_coll_weeks.setText(weekAdd + " Weeks");
                    edt_coll_days.setText(addDiff + " Days");
                }

                // 9 to 13 weeks allows only the double marker, otherwise triple or quadruple
                if (weekAdd >= 9 && weekAdd <= 13) {
                    rb_double_marker.setEnabled(true);
                    rb_triple_marker.setEnabled(false);
                    rb_quadruple_marker.setEnabled(false);
                    rb_triple_marker.setChecked(false);
                    rb_quadruple_marker.setChecked(false);
                    rb_double_marker.setChecked(true);
                    // performClick runs onClick synchronously, which sets the MRP from mrpList and
                    // loads the double marker samples, so it needs the test list to be loaded.
                    rb_double_marker.performClick();
                    rb_double_marker.setHighlightColor(getResources().getColor(R.color.blue));
                    rb_triple_marker.setHighlightColor(getResources().getColor(R.color.hint_color_gray));
                    rb_quadruple_marker.setHighlightColor(getResources().getColor(R.color.hint_color_gray));
                } else {
                    // 14 weeks or more, or below 9, disables the double marker and selects the
                    // triple, for example 15 weeks at collection.
                    rb_double_marker.setChecked(false);
                    rb_double_marker.setEnabled(false);
                    rb_triple_marker.setEnabled(true);
                    rb_quadruple_marker.setEnabled(true);
                    rb_triple_marker.setChecked(true);
                    // Loads the triple marker's MRP and samples the same way; the quadruple stays
                    // enabled for the user to choose.
                    rb_triple_marker.performClick();
                    rb_double_marker.setHighlightColor(getResources().getColor(R.color.hint_color_gray));
                    rb_triple_marker.setHighlightColor(getResources().getColor(R.color.blue));
                    rb_quadruple_marker.setHighlightColor(getResources().getColor(R.color.blue));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Asks for camera and storage with PERMISSIONS_REQUEST when camera is missing and stops there;
     * otherwise checks storage separately.
     */
    private void uploadFile() {
        try {
            if (ContextCompat.checkSelfPermission(PreNatalScreenOneActivity.this,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(PreNatalScreenOneActivity.this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSIONS_REQUEST);
                return;
            }

            // Reached only with camera permission granted; storage permission is then checked on
            // its own.
            int hasLocalStoragePermission = 0;
            try {
                hasLocalStoragePermission =
                        ContextCompat
                                .checkSelfPermission(
                                        (Context) PreNatalScreenOneActivity.this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                );
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A missing storage permission triggers another request with the same code, and the
            // option dialog opens from onRequestPermissionsResult.
            if (hasLocalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                try {
                    ActivityCompat.requestPermissions(
                            PreNatalScreenOneActivity.this,
                            new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            },
                            PERMISSIONS_REQUEST
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Both permissions held: the user picks between a document and an image.
                openOptionDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bottom sheet with two choices; each one starts the matching picker and then closes the
     * sheet.
     */
    private void openOptionDialog() {
        try {
            final View dialogView = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog, null);
            final BottomSheetDialog dialog = new BottomSheetDialog(this);
            dialog.setContentView(dialogView);
            LinearLayout ll_docs = dialogView.findViewById(R.id.ll_pick_docs);
            LinearLayout ll_image = dialogView.findViewById(R.id.ll_pick_image);
            ll_docs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    uploadDocumentsAndImage(1);
                    dialog.dismiss();
                }
            });
            ll_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    uploadDocumentsAndImage(2);
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 1 starts a document picker for SELECT_DOCS; any other value starts the gallery picker for
     * SELECT_IMAGE.
     */
    private void uploadDocumentsAndImage(int i) {
        try {
            if (i == 1) {
                Intent intent_docs = new Intent(Intent.ACTION_GET_CONTENT);
                // Matches any application MIME type, which covers PDF and Word files among others.
                intent_docs.setType("application/*");
                startActivityForResult(intent_docs, SELECT_DOCS);
            } else {
                // Picks from external media images; the result is resolved to a file path in
                // onActivityResult.
                Intent intent_image = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent_image, SELECT_IMAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a picker result into File_Path and the shown file name; other request codes go to the
     * barcode scanner parser.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            switch (requestCode) {
                case SELECT_IMAGE:
                    if (resultCode == RESULT_OK) {
                        Uri selectedImageUri = data.getData();
                        if (selectedImageUri != null) {
                            // The MediaStore DATA column gives the image's file path, which the
                            // upload later opens as a File.
                            String[] filePathColumn = {MediaStore.Images.Media.DATA};
                            Cursor cursor = getContentResolver().query(selectedImageUri,
                                    filePathColumn, null, null, null);
                            try {
                                cursor.moveToFirst();
                                String fileNamePath = cursor.getString(cursor
                                        .getColumnIndex(filePathColumn[0]));
                                // The shown name is the text after the last slash, for example
                                // ".../DCIM/scan.jpg" shows "scan.jpg".
                                String fileName = fileNamePath.substring(fileNamePath.lastIndexOf("/") + 1);
                                file_name.setText(fileName);
                                File_Path = fileNamePath;
                                Log.e("FilePath", fileNamePath);
                            } finally {
                                cursor.close();
                            }
                        }
                    }
                    break;
                case SELECT_DOCS:
                    if (resultCode == RESULT_OK) {
                        Uri selectedImageUri = data.getData();
                        // The URI text picks how the display name is found; a scheme other than
                        // content or file leaves it null.
                        String uri_path = selectedImageUri.toString();
                        File f = new File(uri_path);
                        data.getData().getPath();

                        // Determine the display name based on the URI scheme
                        String display_name = null;
                        // Content URIs get their name from the provider's DISPLAY_NAME column.
                        if (uri_path.startsWith("content://")) {
                            // Query for the display name
                            Cursor cursor = null;
                            try {
                                cursor = getContentResolver().query(selectedImageUri, null, null, null, null);
                                if (cursor != null && cursor.moveToFirst()) {
                                    // Get the display name from the cursor
                                    display_name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                                }
                            } finally {
                                cursor.close();
                            }
                        } else if ( uri_path.startsWith("file://")) {
                            // Use the file name for file:// scheme
                            display_name = f.getName();
                        }
                        // The document's own file, or its copy in the cache under its display
                        // name.
                        String file_path = Utils.documentPath(this, selectedImageUri, display_name);
                        file_name.setText(display_name);
                        // File_Path is the path the upload opens, and submitNBSmethod requires it
                        // to be set.
                        File_Path = file_path;
                        Log.e("FilePath", file_path + "\n" + uri_path);
                    }
                    break;
                default:
                    // A null result means the code was not a scan request; empty contents mean the
                    // scan was cancelled, otherwise the scanned text is only shown in a toast.
                    IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                    if (result != null) {
                        if (result.getContents() == null) {
                            Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(this, "Scanned: " + result.getContents(), Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For the upload permission request, the option dialog opens whether or not permission was
     * granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSIONS_REQUEST: {
                try {
                    // An empty grantResults makes the index throw, and the catch leaves the dialog
                    // closed.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        openOptionDialog();
                    } else {
                        // Permission Denied
                        openOptionDialog();
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Copies patient data from the launching Intent; a missing string extra leaves the field null,
     * a missing int extra gives 0.
     */
    private void setbundle() {
        name = getIntent().getStringExtra("patientName");
        dob = getIntent().getStringExtra("patientDOB");
        email = getIntent().getStringExtra("patientEmail");
        mobile = getIntent().getStringExtra("patientMobile");
        hospital_name = getIntent().getStringExtra("patientHos");
        doctor_name = getIntent().getStringExtra("patientDoc");
        // The "dob" extra, not "patientDOB", fills doctor_birth, which is sent as DOB.
        doctor_birth = getIntent().getStringExtra("dob");
        // ageP, monthP and yearP are what submission sends as AgeYear, AgeMonth and AgeDay.
        ageP = getIntent().getIntExtra("pageA", 0);
        monthP = getIntent().getIntExtra("pageM", 0);
        yearP = getIntent().getIntExtra("pageY", 0);
        Weight = getIntent().getStringExtra("Weight");
        NuchalTranslucency = getIntent().getStringExtra("NuchalTranslucency");

    }

    /**
     * On a press outside a focused EditText it clears focus and hides the keyboard, then passes
     * the event on as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touching outside a focused EditText clears its focus and hides the keyboard
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                Rect outRect = new Rect();
                view.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    // Clearing focus fires the focus listeners, so the weeks, days and collected
                    // fields are checked and recalculated on an outside tap.
                    view.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

}

/*
 * Collects payment and sample details for a newborn screening booking and posts them to the
 * server. On each resume it loads the packages for the stored price-list group into a spinner.
 * Choosing a package fills the MRP and collected fields, ticks the matching radio button and test
 * checkboxes, records the package and test IDs, and lists that package's samples through the scan
 * adapter. calculate turns the gap between MRP and the collected amount into a discount or a
 * pending amount, depending on the final-payment switch. Submitting checks the barcodes held in
 * the scan adapter's static sample list, recalculates, builds a JSON booking and opens a patient
 * dialog on success. Patient details come from the launching intent, and the auth token and IDs
 * come from the "GDF" shared preferences.
 */
package com.almerio.gdfapp.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.contributer.GetAllPackagesList;
import com.almerio.gdfapp.controller.A_NewbornNext_scan;
import com.almerio.gdfapp.model.M_BookTest;
import com.almerio.gdfapp.model.M_Nbs;
import com.almerio.gdfapp.model.M_SampleId;
import com.almerio.gdfapp.model.M_Test;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.almerio.gdfapp.utils.Utils;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the spinner's selection listener itself, so package choices from spinner_sp arrive in
 * onItemSelected below.
 */
public class NewBornScreenNextActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Packages from the last successful load in onResume. Entry i here is the package labelled by
     * entry i of ListDropMenu, which is how onItemSelected maps a spinner position back to a
     * package.
     */
    List<M_Nbs> M_nbsList = new ArrayList<>();
    /**
     * Display labels backing the spinner adapter aa. onResume clears and refills this same list
     * object and then notifies aa.
     */
    List<String> ListDropMenu = new ArrayList<>();
    Spinner spinner_sp;
    ArrayAdapter aa;
    List<M_SampleId> SampleIdsList = new ArrayList<>();
    List<M_SampleId> SampleIdsListSet = new ArrayList<>();
    Button btn_newBorn_Submit, btn_find, btn_calculate;
    A_NewbornNext_scan next_scan;
    RecyclerView recyclerView_scan;
    ExpandableRelativeLayout expandableLayout1, expandableLayout2;
    private RestClient restClient;
    /**
     * Test IDs and package ID of the current spinner choice. onItemSelected replaces both arrays
     * on every selection, and submitNBSmethod sends them as TestIds and PackageIds.
     */
    JsonArray testIdJsArray = new JsonArray();
    JsonArray packageIdJsArray = new JsonArray();
    /**
     * Authorization header value, built once in onCreate and passed with both requests in this
     * activity.
     */
    private String auth = "";
    int flag = 0;
    int centerId = 0;
    RadioButton radiobutton1, radiobutton2, radiobutton3, radiobutton4, radiobutton5, radiobutton6, radiobutton7, radiobutton8;
    CheckBox option1, option2, option3, option4, option5, option6, option7, option8, option9, option10;
    private ProgressDialog progressDialog;
    private SharedPreferences prefs;
    private int priceListGroupId;
    private String userId;
    int packageId, priceGroupId;
    double netAmount;
    private String pSampleTypes;
    double Discount, AmountCollected, SampleCollectionCharges;
    /**
     * PendingAmount is set only by calculate and is sent as PendingAmount. The pending text field
     * is only displayed, and its text is never read back.
     */
    double TotalAmount, PendingAmount;
    int totalAmount;
    /**
     * Final-payment mode, starting true and kept in step with simpleSwitch. When true, calculate
     * books any shortfall as discount; otherwise it books it as pending.
     */
    boolean isfinal = true;
    /**
     * Set by calculate, and submitNBSmethod refuses to send while it is false.
     */
    boolean isvalidamount = false;
    boolean isValid;
    String string_dob, string_gender, string_Name;
    MaterialEditText tv_MRP, tv_collected, tv_Discount, tv_Charges, tv_Pending;
    private String name, gender, mobile, email, doctor_name, hospital_name;
    /**
     * Age parts from the intent, sent as AgeYear, AgeMonth and AgeDay. Each defaults to 0 when its
     * extra is missing.
     */
    int year, month, days;
    TextView txt_store_bundle;
    private SessionManager sessionManager;
    SwitchCompat simpleSwitch;
    EditText edt_collected, edt_mrp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_born_screen_next);
        // Must run before setbundle, which writes to the discount, charges and pending fields that
        // this lookup assigns. In the other order those fields would still be null.
        findViewById();
        setbundle();

        // Both expandable sections start collapsed. expandableButton1 and expandableButton2 toggle
        // them later.
        expandableLayout1 = findViewById(R.id.expandableLayout1);
        expandableLayout1.collapse();
        expandableLayout2 = findViewById(R.id.expandableLayout_pack);
        expandableLayout2.collapse();

        spinner_sp = findViewById(R.id.sp_allPackages);
        restClient = new RestClient();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        // Price-list group, user and center come from the GDF preferences. Missing keys give 0 or
        // an empty string, and the group read here is the one onResume asks packages for.
        prefs = getSharedPreferences("GDF", MODE_PRIVATE);
        // The stored token gets a "Basic " prefix and is used unchanged as the auth argument of
        // each request.
        auth = "Basic " + Utils.getAuthToken(this);
        priceListGroupId = prefs.getInt("pricelist_groupid", 0);
        userId = prefs.getString("user", "");
        centerId = prefs.getInt("center_id", 0);

        for (int i = 0; i < SampleIdsList.size(); i++) {
            Log.e("TestSECOND", SampleIdsList.get(i).getTestSampleTypeName());
        }

        // Checked-state changes in this group are forwarded to oneRadioButtonClicked with the
        // group and the checked id.
        RadioGroup rgroup = (RadioGroup) findViewById(R.id.RGroup);
        rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                NewBornScreenNextActivity.this.oneRadioButtonClicked(group, checkedId);
            }
        });

        // The adapter wraps ListDropMenu directly, so refilling that list and calling
        // notifyDataSetChanged in onResume updates the spinner without creating a new adapter.
        aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, ListDropMenu);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_sp.setAdapter(aa);
        spinner_sp.setOnItemSelectedListener(NewBornScreenNextActivity.this);

        // Barcodes are checked first, and submitNBSmethod runs only when every sample row passes
        // checkBarcode.
        btn_newBorn_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBarcode()) {
                    submitNBSmethod();
                }
            }
        });

        btn_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findMethod();
            }
        });

        // Leaving the collected field recomputes discount and pending. dispatchTouchEvent clears
        // focus when the user taps outside the field, which also reaches this listener.
        tv_collected.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    calculate();
                }
            }
        });

        // Both branches set isfinal before calling calculate, so the recalculation uses the new
        // mode at once.
        simpleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isfinal = true;
                    calculate();
                } else {
                    isfinal = false;
                    calculate();
                }
            }
        });

        // Lets the user recompute on demand with the same logic the focus and switch listeners
        // use.
        btn_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculate();
            }
        });

    }

    /**
     * Derives discount or pending amount from the MRP and collected fields, and sets
     * isvalidamount, which submitNBSmethod checks before sending. Both fields are parsed as
     * doubles; an empty or non-numeric amount clears isvalidamount. Example: MRP 1000, collected 800. With final payment
     * on, discount is 200.0 and pending 0.0. With it off, pending is 200.0 and discount 0.0.
     */
    private void calculate() {
        // With an empty collected field, only a toast is shown. isvalidamount keeps whatever the
        // previous run left, and no field is changed.
        if (!TextUtils.isEmpty(tv_collected.getText().toString())) {

            double TotalAmount, ReceivedAmount;
            // A blank or non-numeric MRP field also lands in the catch, because both values are
            // parsed before any field is touched.
            try {
                TotalAmount = Double.parseDouble(tv_MRP.getText().toString().trim());
                ReceivedAmount = Double.parseDouble(tv_collected.getText().toString().trim());
            } catch (NumberFormatException e) {
                isvalidamount = false;
                Toast.makeText(this, "Enter valid amount", Toast.LENGTH_SHORT).show();
                return;
            }

            // Equal amounts are valid and give a difference of 0. For example, MRP 500 with 500
            // collected shows "0.0" in both the discount and pending fields in either mode.
            if (ReceivedAmount <= TotalAmount) {
                isvalidamount = true;
                double discount = TotalAmount - ReceivedAmount;
                // In final mode the shortfall is written as discount, and pending is forced to 0.
                if (isfinal) {
                    PendingAmount = 0;
                    tv_Pending.setText(PendingAmount + "");
                    if (discount > 0) {
                        tv_Discount.setText(discount + "");
                    } else {
                        tv_Discount.setText("0.0");
                    }
                } else {
                    // In non-final mode the shortfall becomes PendingAmount. The discount field
                    // always ends at "0.0" because of the line after this inner block.
                    if (discount > 0) {
                        PendingAmount = discount;
                        tv_Pending.setText(PendingAmount + "");
                    } else {
                        tv_Discount.setText("0.0");
                        PendingAmount = 0;
                        tv_Pending.setText(PendingAmount + "");
                    }
                    tv_Discount.setText("0.0");
                }

            } else {
                // A collected amount above MRP, for example MRP 1000 with 1200 collected, marks
                // the amount invalid. The discount and pending fields and PendingAmount keep their
                // values from the previous run.
                isvalidamount = false;
                Toast.makeText(this, "Collected amount not more then MRP amount", Toast.LENGTH_SHORT).show();
                tv_collected.requestFocus();
            }

        } else {
            Toast.makeText(this, "Enter Collected amount", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Checks every row in the scan adapter's static sample list. A barcode passes only when it is
     * non-empty and longer than 9 characters, so "123456789" fails and "1234567890" passes. The
     * loop does not stop at the first failure, so each bad row raises its own toast. An empty list
     * returns true.
     */
    private boolean checkBarcode() {
        isValid = true;
        for (int i = 0; i < A_NewbornNext_scan.SampleIdsList.size(); i++) {
            String barcode = A_NewbornNext_scan.SampleIdsList.get(i).getBarcode();
            if (TextUtils.isEmpty(barcode) || barcode.length() <= 9) {
                isValid = false;
                Toast.makeText(this, R.string.barcode_error, Toast.LENGTH_SHORT).show();
            }
        }
        return isValid;
    }

    /**
     * Recalculates first so that isvalidamount and PendingAmount match the current fields. It then
     * requires non-empty collected, discount and charges fields, in that order, and marks the
     * first empty one with an error. If all pass and the amount is valid, it builds the booking
     * JSON and posts it.
     */
    private void submitNBSmethod() {
        calculate();
        if (!tv_collected.getText().toString().equals("") && tv_collected.getText() != null) {
            if (!tv_Discount.getText().toString().equals("") && tv_Discount.getText() != null) {
                if (!tv_Charges.getText().toString().equals("") && tv_Charges.getText() != null) {
                    if (!isvalidamount) {
                        Toast.makeText(this, "Collected amount not more then MRP amount", Toast.LENGTH_SHORT).show();
                        tv_collected.requestFocus();
                    } else {
                        // Discount and charges are read back from the fields, so a value typed in
                        // by hand is sent even if calculate() wrote something else. A value that
                        // is not a number stops here with a toast.
                        try {
                            // Discount and charges are parsed from their fields, so together with
                            // the collected amount these three are the only amounts sent as
                            // numbers that the user typed.
                            Discount = Double.parseDouble(tv_Discount.getText().toString());
                            AmountCollected = Double.parseDouble(tv_collected.getText().toString());
                            SampleCollectionCharges = Double.parseDouble(tv_Charges.getText().toString());
                        } catch (NumberFormatException e) {
                            Toast.makeText(this, "Enter valid amount", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The dialog is shown only after every local check has passed, so the
                        // early returns above never leave it on screen. Each callback path below
                        // dismisses it.
                        progressDialog.show();
                        JsonObject result = null;

                        try {
                            result = new JsonObject();

                            // Name, gender, age, contact, hospital and doctor are the intent
                            // values that setbundle stored.
                            result.addProperty("Name", name);
                            result.addProperty("Gender", gender);
                            result.addProperty("AgeYear", year);
                            result.addProperty("AgeMonth", month);
                            result.addProperty("AgeDay", days);
                            result.addProperty("EmailID", email);
                            result.addProperty("MobileNo", mobile);
                            result.addProperty("Visit", "GDAPP1");
                            result.addProperty("HospitalName", hospital_name);
                            result.addProperty("DoctorName", doctor_name);
                            // CentreId and TotalAmount are sent as strings: the center number is
                            // converted, and TotalAmount is the raw MRP field text. The amounts
                            // that follow are sent as numbers.
                            result.addProperty("CentreId", String.valueOf(centerId));
                            result.addProperty("TotalAmount", tv_MRP.getText().toString());
                            result.add("TestIds", testIdJsArray);
                            result.add("PackageIds", packageIdJsArray);
                            result.addProperty("AmountCollected", AmountCollected);
                            // This is the value calculate stored, not the text in the pending
                            // field.
                            result.addProperty("PendingAmount", PendingAmount);
                            result.addProperty("Discount", Discount);
                            result.addProperty("IsFinalPayment", isfinal);
                            result.addProperty("SampleCollectionCharges", SampleCollectionCharges);
                            JsonObject obj;
                            JsonArray jsonArray = new JsonArray();
                            // One entry per sample row in the scan adapter's static list, the same
                            // list checkBarcode has just validated.
                            for (int i = 0; i < A_NewbornNext_scan.SampleIdsList.size(); i++) {
                                obj = new JsonObject();

                                // If reading a row throws, the error is logged and the partly
                                // filled object is still added, so the array keeps one entry per
                                // row.
                                try {
                                    obj.addProperty("PackageId", A_NewbornNext_scan.SampleIdsList.get(i).getPackageId());
                                    obj.addProperty("TestSampleTypeId", A_NewbornNext_scan.SampleIdsList.get(i).getTestSampleTypeId());
                                    obj.addProperty("CollectionDate", A_NewbornNext_scan.SampleIdsList.get(i).getCollectionDate());
                                    obj.addProperty("SampleName", A_NewbornNext_scan.SampleIdsList.get(i).getTestSampleTypeName());
                                    Log.e("TestDate", A_NewbornNext_scan.SampleIdsList.get(i).getCollectionDate());
                                    obj.addProperty("Barcode", A_NewbornNext_scan.SampleIdsList.get(i).getBarcode());
                                    // Collection person and the new-barcode flag have the same
                                    // fixed values for every sample.
                                    obj.addProperty("CollectionPerson", "NA");
                                    obj.addProperty("IsNewGeneratedBarcode", false);
                                    obj.addProperty("IsSampleAvailable", A_NewbornNext_scan.SampleIdsList.get(i).getSampleAvailable());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                jsonArray.add(obj);
                            }
                            result.add("SampleTypes", jsonArray);
                            // Sent under priceGroupId is the stored price-list group, not the
                            // separate priceGroupId field.
                            result.addProperty("priceGroupId", priceListGroupId);
                            result.addProperty("UserId", userId);
                            Log.e("result", result.toString());


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        restClient.getService().getBookPatient(auth, result).enqueue(new Callback<M_BookTest>() {
                            @Override
                            public void onResponse(Call<M_BookTest> call, final Response<M_BookTest> response) {
                                try {
                                    progressDialog.dismiss();
                                    Log.e("Test_Res", response.code() + "");
                                    // A 2xx reply can still report failure in its body. isSuccess
                                    // decides between the patient dialog and a toast showing the
                                    // server's message.
                                    if (response.isSuccessful()) {
                                        boolean result = response.body().getIsSuccess();
                                        String msg = response.body().getMessage();
                                        progressDialog.dismiss();
                                        if (result) {
                                            try {
                                                String testId = response.body().getResponseData().getPatientID();
                                                // A full-screen, non-cancelable dialog, so the user
                                                // leaves it only through one of its three buttons.
                                                // It shows the patient ID from the response.
                                                AlertDialog.Builder builder = new AlertDialog.Builder(NewBornScreenNextActivity.this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
                                                View v = getLayoutInflater().inflate(R.layout.dialog_patient_details, null);
                                                builder.setView(v);
                                                builder.setCancelable(false);

                                                TextView txt_status = v.findViewById(R.id.txt_status);
                                                TextView txt_patient_id = v.findViewById(R.id.txt_patient_id);
                                                TextView txt_balance = v.findViewById(R.id.txt_balance);
                                                Button btn_book_test = v.findViewById(R.id.btn_book_test);
                                                Button btn_ok = v.findViewById(R.id.btn_ok);
                                                Button btn_home = v.findViewById(R.id.btn_home);

                                                txt_patient_id.setText(testId);

                                                final AlertDialog dialog = builder.create();

                                                dialog.show();

                                                btn_ok.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        try {
                                                            // Each of the three buttons starts its target screen
                                                            // and then calls finishAffinity. That finishes this
                                                            // activity and those below it with the same
                                                            // affinity, so Back does not return to the booking
                                                            // form.
                                                            Intent my_order = new Intent(NewBornScreenNextActivity.this, MyOrdersActivity.class);
                                                            my_order.putExtra("FLAG", 12);
                                                            startActivity(my_order);
                                                            finishAffinity();
                                                            NewBornScreenNextActivity.this.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                            dialog.dismiss();
                                                        } catch (Exception ex) {
                                                            ex.printStackTrace();
                                                        }
                                                    }
                                                });

                                                btn_home.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        try {
                                                            Intent intent = new Intent(NewBornScreenNextActivity.this, MainActivity.class);
                                                            startActivity(intent);
                                                            finishAffinity();
                                                            NewBornScreenNextActivity.this.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                            dialog.dismiss();
                                                        } catch (Exception ex) {
                                                            ex.printStackTrace();
                                                        }
                                                    }
                                                });

                                                btn_book_test.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        try {
                                                            // Passes position, open type, flag and the book-test
                                                            // title string as extras to DisplayActivity.
                                                            Intent bookTest = new Intent(NewBornScreenNextActivity.this, DisplayActivity.class);
                                                            bookTest.putExtra("POSITION", 2);
                                                            bookTest.putExtra("OPEN_TYPE", 22);
                                                            bookTest.putExtra("FLAG", 12);
                                                            bookTest.putExtra("NAME", getResources().getString(R.string.nav_booktest));
                                                            startActivity(bookTest);
                                                            finishAffinity();
                                                            NewBornScreenNextActivity.this.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                            dialog.dismiss();
                                                        } catch (Exception ex) {
                                                            ex.printStackTrace();
                                                        }
                                                    }
                                                });

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                progressDialog.dismiss();
                                            }
                                        } else {
                                            Toast.makeText(NewBornScreenNextActivity.this, msg, Toast.LENGTH_SHORT).show();
                                            progressDialog.dismiss();
                                        }
                                    } else {
                                        // For non-2xx codes, 404 and 500 get their own messages,
                                        // and any other code asks the user to log out and log in
                                        // again.
                                        int sc = response.code();
                                        switch (sc) {
                                            case 404:
                                                progressDialog.dismiss();
                                                Toast.makeText(NewBornScreenNextActivity.this, "not found", Toast.LENGTH_SHORT).show();
                                                break;
                                            case 500:
                                                progressDialog.dismiss();
                                                Toast.makeText(NewBornScreenNextActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                                                break;
                                            default:
                                                progressDialog.dismiss();
                                                Toast.makeText(NewBornScreenNextActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                                                break;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onFailure(Call<M_BookTest> call, Throwable t) {
                                // Covers transport failures, and also exceptions Retrofit raises
                                // while handling the call. The dialog is dismissed so the screen
                                // is usable again.
                                Toast.makeText(NewBornScreenNextActivity.this, "network failure :( inform the user and possibly retry)", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            }
                        });
                    }
                } else {
                    tv_Charges.setError("add Sample Collection Charges");
                    tv_Charges.requestFocus();
                }
            } else {
                tv_Discount.setError("add discount amount");
                tv_Discount.requestFocus();
            }
        } else {
            tv_collected.setError("add amount collected");
            tv_collected.requestFocus();
        }
    }

    private void findMethod() {

    }

    /**
     * Reads patient details from the launching intent. String extras are null when absent, and
     * ints fall back to 0. It also resets the discount, charges and pending fields to "0.0", so
     * they start filled and pass submit's empty checks unless the user clears them.
     */
    private void setbundle() {

        name = getIntent().getStringExtra("NAME");
        gender = getIntent().getStringExtra("GENDER");
        year = getIntent().getIntExtra("AGE_YEAR", 0);
        month = getIntent().getIntExtra("AGE_MONTH", 0);
        days = getIntent().getIntExtra("AGE_DAY", 0);
        email = getIntent().getStringExtra("EMAIL");
        mobile = getIntent().getStringExtra("MOBILE");
        hospital_name = getIntent().getStringExtra("HOSPITAL_NAME");
        doctor_name = getIntent().getStringExtra("DOCTOR_NAME");

        tv_Discount.setText("0.0");
        tv_Charges.setText("0.0");
        tv_Pending.setText("0.0");

    }

    /**
     * Overloads Activity.findViewById with a no-argument version. The calls inside resolve to the
     * platform method that takes an id. It binds all widgets and seeds the three amount fields
     * with "0.0".
     */
    private void findViewById() {
        recyclerView_scan = findViewById(R.id.rv_sampleTypeList);
        radiobutton1 = (RadioButton) findViewById(R.id.radio_one0Id);
        radiobutton2 = (RadioButton) findViewById(R.id.radio_one5Id);
        radiobutton3 = (RadioButton) findViewById(R.id.radio_one10Id);
        radiobutton4 = (RadioButton) findViewById(R.id.radio_one20Id);
        radiobutton5 = (RadioButton) findViewById(R.id.radio_one65Id);
        radiobutton6 = (RadioButton) findViewById(R.id.radio_one75Id);
        radiobutton7 = (RadioButton) findViewById(R.id.radio_one85Id);
        radiobutton8 = (RadioButton) findViewById(R.id.radio_one95Id);

        option1 = (CheckBox) findViewById(R.id.option1);
        option2 = (CheckBox) findViewById(R.id.option2);
        option3 = (CheckBox) findViewById(R.id.option3);
        option4 = (CheckBox) findViewById(R.id.option4);
        option5 = (CheckBox) findViewById(R.id.option5);
        option6 = (CheckBox) findViewById(R.id.option6);
        option7 = (CheckBox) findViewById(R.id.option7);
        option8 = (CheckBox) findViewById(R.id.option8);
        option9 = (CheckBox) findViewById(R.id.option9);
        option10 = (CheckBox) findViewById(R.id.option10);

        btn_newBorn_Submit = findViewById(R.id.btn_newBorn_Submit);
        btn_find = findViewById(R.id.btn_find);

        tv_MRP = findViewById(R.id.tv_MRP_nbs);
        tv_collected = findViewById(R.id.tv_collected_nbs);
        tv_Discount = findViewById(R.id.tv_Discount_nbs);
        tv_Charges = findViewById(R.id.tv_Charges_nbs);
        btn_calculate = findViewById(R.id.btn_calculate_nbs);
        simpleSwitch = findViewById(R.id.simpleSwitch_nbs);
        tv_Pending = findViewById(R.id.tv_Pending_nbs);

        tv_Discount.setText("0.0");
        tv_Charges.setText("0.0");
        tv_Pending.setText("0.0");
    }

    public void oneRadioButtonClicked(RadioGroup rg, int i) {
    }

    /**
     * Toggles the first expandable section, which onCreate left collapsed.
     */
    public void expandableButton1(View view) {
        expandableLayout1.toggle();
    }

    /**
     * Toggles the package section, which onCreate also collapsed.
     */
    public void expandableButton2(View view) {
        expandableLayout2.toggle();
    }

    @Override
    protected void onResume() {
        // Reloads the package list on every resume, not only on first creation. The dialog shown
        // here is dismissed in both callbacks.
        progressDialog.show();
        super.onResume();

        Log.e("Test_check", priceListGroupId + "");

        restClient.getService().getAllpackages(auth, priceListGroupId).enqueue(new Callback<GetAllPackagesList>() {
            @Override
            public void onResponse(Call<GetAllPackagesList> call, Response<GetAllPackagesList> response) {
                Log.e("demotest", response + "");
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        Log.e("test", "true");
                        boolean result = response.body().getIsSuccess();
                        response.body().getMessage();
                        if (result) {
                            try {
                                // The old lists are cleared and M_nbsList is replaced by the
                                // response list. This keeps its order aligned with the labels
                                // added to ListDropMenu below.
                                M_nbsList.clear();
                                ListDropMenu.clear();
                                M_nbsList = response.body().getResponseData();

                                for (int i = 0; i < M_nbsList.size(); i++) {

                                    // packageId and netAmount are fields, so after the loop they
                                    // hold the values of the last package in the response.
                                    packageId = response.body().getResponseData().get(i).getPackageId();
                                    String packageName = response.body().getResponseData().get(i).getPackageName();
                                    String type = response.body().getResponseData().get(i).getType();
                                    // MRP and net amount are cut to whole numbers by intValue
                                    // before being stored as double. For example, 1499.75 becomes
                                    // 1499 and is displayed as "1499.0".
                                    double mrp = response.body().getResponseData().get(i).getMRP().intValue();
                                    netAmount = response.body().getResponseData().get(i).getNetAmount().intValue();
                                    int testPackageGroupId = response.body().getResponseData().get(i).getTestPackageGroupId();

                                    // Labels the radio button matching this package name with its
                                    // net amount.
                                    setRadioPackage(packageName, netAmount);

                                    Log.e("testt", packageId + packageName + type + mrp + netAmount + testPackageGroupId);

                                    // With MRP 1500, net 1200 and type "Card", package "PNBS 4" is
                                    // labelled "PNBS 4 Card MRP-₹1500.0 B2B-₹1200.0".
                                    ListDropMenu.add(packageName + " " + type + " MRP-₹" + mrp + " B2B-₹" + netAmount);

                                    // Called inside the loop, so the spinner is told to refresh
                                    // after each label is added.
                                    aa.notifyDataSetChanged();
                                }

                            } catch (Exception ex) {
                                progressDialog.dismiss();
                                Log.e("ERROR : ", ex.toString());
                            }
                        }
                    } catch (Exception e) {
                        progressDialog.dismiss();
                        Log.e("ERROR : ", e.toString());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetAllPackagesList> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Maps eight known package names to the eight radio buttons and writes the net amount into the
     * label. For example, "PNBS 10" with 950.0 gives "PNBS 10 (₹950.0)" on radiobutton3. Any other
     * name leaves every radio button unchanged.
     */
    private void setRadioPackage(String packageName, double netAmount) {

        switch (packageName) {
            case "PNBS 4":
                radiobutton1.setText("PNBS 4 (₹" + netAmount + ")");
                break;
            case "PNBS 6":
                radiobutton2.setText("PNBS 6 (₹" + netAmount + ")");
                break;
            case "PNBS 52 TMS":
                radiobutton4.setText("PNBS 52 TMS (₹" + netAmount + ")");
                break;
            case "PNBS CORD 6":
                radiobutton8.setText("PNBS CORD 6 (₹" + netAmount + ")");
                break;
            case "PNBS 107":
                radiobutton6.setText("PNBS 107 (₹" + netAmount + ")");
                break;
            case "PNBS 120":
                radiobutton7.setText("PNBS 120 (₹" + netAmount + ")");
                break;
            case "PNBS 10":
                radiobutton3.setText("PNBS 10 (₹" + netAmount + ")");
                break;
            case "PNBS 55":
                radiobutton5.setText("PNBS 55 (₹" + netAmount + ")");
                break;
        }
    }
    /**
     * Checks the radio button for the chosen package, using the same name-to-button mapping as
     * setRadioPackage. Unknown names check nothing.
     */
    private void setRadioPackageSelect(String packageName) {

        switch (packageName) {
            case "PNBS 4":
                radiobutton1.setChecked(true);
                break;
            case "PNBS 6":
                radiobutton2.setChecked(true);
                break;
            case "PNBS 52 TMS":
                radiobutton4.setChecked(true);
                break;
            case "PNBS CORD 6":
                radiobutton8.setChecked(true);
                break;
            case "PNBS 107":
                radiobutton6.setChecked(true);
                break;
            case "PNBS 120":
                radiobutton7.setChecked(true);
                break;
            case "PNBS 10":
                radiobutton3.setChecked(true);
                break;
            case "PNBS 55":
                radiobutton5.setChecked(true);
                break;
        }
    }

    /**
     * position indexes M_nbsList, which onResume filled in the same order as the spinner labels.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {


        ((TextView) parent.getChildAt(0)).setTextColor(Color.BLUE);
        ((TextView) parent.getChildAt(0)).setTextSize(13);
        List<M_Test> modelTests = new ArrayList<>();
        List<M_SampleId> modelsampleIds = new ArrayList<>();

        modelTests.clear();
        modelsampleIds.clear();

        // If a package has no test list or sample list, the empty lists created above are used
        // instead.
        if (M_nbsList.get(position).getTests() != null) {
            modelTests = M_nbsList.get(position).getTests();
        }
        if (M_nbsList.get(position).getSampleIds() != null) {
            modelsampleIds = M_nbsList.get(position).getSampleIds();
        }

        // The arrays that submitNBSmethod sends as PackageIds and TestIds hold the selected package
        // only.
        packageIdJsArray = new JsonArray();
        testIdJsArray = new JsonArray();
        packageIdJsArray.add(M_nbsList.get(position).getPackageId());
        // All ten test boxes are cleared before the new package's tests are ticked, so ticks from
        // an earlier choice do not remain.
        checkBoxClear();
        if (modelTests != null) {
            for (int i = 0; i < modelTests.size(); i++) {
                Log.e("TestSelect", modelTests.get(i).getTestId() + "");
                testIdJsArray.add(modelTests.get(i).getTestId());

                setCheckBox(modelTests.get(i).getTestName());
            }
        }

        if (modelsampleIds != null) {
            for (int i = 0; i < modelsampleIds.size(); i++) {
                Log.e("TestSelect", modelsampleIds.get(i).getTestSampleTypeName());
            }
        }

        // Both MRP and collected start at the package MRP, so a calculate right after selection
        // gives a difference of 0.
        tv_MRP.setText(M_nbsList.get(position).getMRP().toString());
        tv_collected.setText(M_nbsList.get(position).getMRP().toString());
        setRadioPackageSelect(M_nbsList.get(position).getPackageName());

        // A new adapter is built with this package's sample rows on every selection and set on the
        // recycler.
        next_scan = new A_NewbornNext_scan(this, modelsampleIds, NewBornScreenNextActivity.this);
        Log.e("ShowList", modelsampleIds.toString());
        recyclerView_scan.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_scan.setAdapter(next_scan);
        next_scan.notifyDataSetChanged();
    }

    private void checkBoxClear() {
        option1.setChecked(false);
        option2.setChecked(false);
        option3.setChecked(false);
        option4.setChecked(false);
        option5.setChecked(false);
        option6.setChecked(false);
        option7.setChecked(false);
        option8.setChecked(false);
        option9.setChecked(false);
        option10.setChecked(false);
    }

    /**
     * Ticks the checkbox for a known test name. Names outside the ten listed cases leave every box
     * unchanged.
     */
    private void setCheckBox(String testName) {

        switch (testName) {
            case "Congenital Adrenal Hyperplasia":
                option2.setChecked(true);
                break;
            case "Neonatal Screening By TMS":
                option9.setChecked(true);
                break;
            case "Hemoglobinopathies":
                option8.setChecked(true);
                break;
            case "Phenylalanine Heel Prick":
                option4.setChecked(true);
                break;
            case "Cystic Fibrosis":
                option7.setChecked(true);
                break;
            case "AlmeRio High Risk Screening":
                option10.setChecked(true);
                break;
            case "G6PD":
                option5.setChecked(true);
                break;
            case "Galactosemia Heel Prick":
                option3.setChecked(true);
                break;
            case "Congenital Hypothyroidism":
                option1.setChecked(true);
                break;
            case "Biotinidase":
                option6.setChecked(true);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * On a touch down outside the focused text field, focus is cleared and the keyboard is hidden.
     * For the collected field, this loss of focus runs calculate through its focus listener. The
     * event is always passed on to the superclass, so the tap itself is handled normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // Raw coordinates are relative to the screen, which matches the global visible
                // rect they are tested against.
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}

/*
 * Shows a sample-verification screen for a patient booking passed in through the launching Intent,
 * lets the user settle the payment split, and submits the booking to the server. onCreate reads
 * the patient fields, comma-separated id lists and a JSON array of sample entries from the Intent,
 * then fills the views and two lists and seeds the amount fields from the total. calculate turns
 * the MRP and collected fields into a discount or a pending amount depending on the switch, and
 * its isvalidamount flag gates bookPatientTest, which builds the booking JSON and posts it through
 * RestClient. The two edit buttons rebuild a similar JSON through getJsonData and reopen the
 * booking form. The slot methods build a time-slot dialog and post a pickup request for the chosen
 * slot.
 */
package com.almerio.gdfapp.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.constants.CommonMethod;
import com.almerio.gdfapp.controller.A_SampleEdit;
import com.almerio.gdfapp.controller.A_SampleEditList;
import com.almerio.gdfapp.controller.AdapterRe;
import com.almerio.gdfapp.controller.SelectTimeSlotAdapter;
import com.almerio.gdfapp.interface_gd.SlotAvailableInteface;
import com.almerio.gdfapp.model.AvailableRouteListPickUp;
import com.almerio.gdfapp.model.M_BookTest;
import com.almerio.gdfapp.model.M_PickupSubmit;
import com.almerio.gdfapp.model.M_SampleEdit;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.almerio.gdfapp.sharedpreference.TinyDB;
import com.almerio.gdfapp.utils.CircularTextView;
import com.almerio.gdfapp.utils.Utils;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity that also acts as the SlotAvailableInteface listener handed to AdapterRe and, through
 * the method reference onSelectTimeSlotList, to SelectTimeSlotAdapter.
 */
public class SampleDetailsEdit extends AppCompatActivity implements View.OnClickListener, SlotAvailableInteface {
    /**
     * Patient and booking values copied from Intent extras in onCreate and reused unchanged by
     * bookPatientTest and getJsonData; testId, packageId and customPackageId hold comma-separated
     * id lists, and totalAmount is kept as the raw string it arrived as.
     */
    String auth, name, email, mobile, hospital_name, doctor_name, gender, testId, packageId, customPackageId, totalAmount;
    TextView txt_p_name, txt_p_gender, txt_p_age, txt_p_mobile, txt_p_email, txt_p_dr_name, txt_p_hos_name;
    MaterialEditText tv_MRP, tv_collected, tv_Discount, tv_Charges, tv_Pending;
    LinearLayout ll_p_name, ll_p_age, ll_p_email, ll_p_mobile, ll_p_dr_name, ll_p_hos_name, ll_edt_book;
    Button btn_verify, btn_edit, btn_calculate;
    RecyclerView recycle_view, recycle_test;
    JsonArray jsonArray;
    /**
     * PendingAmount is written only by calculate, while Discount, AmountCollected and
     * SampleCollectionCharges are parsed from the fields in bookPatientTest just before the
     * request is built.
     */
    double AmountCollected, PendingAmount, Discount, SampleCollectionCharges, TotalAmount;
    /**
     * Static dialog that the pickup-request callbacks dismiss only when it is non-null;
     * showCustomDialog declares a local Dialog with the same name, which shadows this field inside
     * that method.
     */
    private static Dialog dialog;
    private SharedPreferences prefs;
    private SessionManager sessionManager;
    /**
     * centerId comes from Utils in onCreate and is sent as a string; days, month and year are the
     * age parts from the Intent, each 0 when the extra is absent.
     */
    private int centerId = 0, days, month, year;
    /**
     * UID is the unique id from a successful booking response and is passed on as the "pid" extra.
     */
    private String UID;
    Button btn_edit_test;
    private boolean IsRequired;
    AlertDialog dialog_alert;
    View dialogView;
    String userId, patientId, uniquePackageId;
    ProgressDialog progressDialog;
    /**
     * isfinal mirrors the switch and starts true, so until the switch is touched any shortfall
     * counts as discount; isvalidamount starts false and only calculate sets it true, which is why
     * bookPatientTest runs calculate before checking it.
     */
    boolean isfinal = true, isvalidamount = false;
    /**
     * Toggles between 0 and 1 to remember whether the test details panel was last shown (1) or
     * hidden (0).
     */
    int clickFlag = 0;
    LinearLayout ll_test_details;
    SwitchCompat simpleSwitch;
    /**
     * Set by onSelectTimeSlotList before it calls submitPickList, which sends it as PickUpSlot.
     */
    public String selectedSlot;
    /**
     * Created by selectSlotDialog; makeTimeSlot looks up its recycler, so selectSlotDialog must
     * create this dialog before makeTimeSlot runs.
     */
    private static Dialog dialogSlot;
    /**
     * Route list given to AdapterRe in getRecyclerViewAvalableSlot; onAvailableSlotList replaces
     * this reference with a new list.
     */
    List<AvailableRouteListPickUp> availableRouteList;
    RecyclerView recyclerView;
    AdapterRe adapterRe;
    /**
     * Sent as AvailablePickupCounts by submitPickList; this class only reads it, and as an int
     * field it starts at 0.
     */
    public int globalCount;
    RestClient restClient;
    CommonMethod commonMethod;
    /**
     * Cards looked up inside the success dialog's layout when that dialog is built.
     */
    CardView menual_slot_card, avail_slot_card;
    /**
     * Price list group from the "GDF" preferences, 0 when the key is absent, sent as priceGroupId
     * in the booking request.
     */
    private int priceGroupId;

    /**
     * Binds views and listeners, then loads the booking data from the Intent. All of it runs
     * inside one try, so any exception, such as a JSON_ARRAY extra that is not a JSON array, is
     * only printed and every step after that point is skipped, including the button listeners and
     * the progress dialog setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sample_details_edit);
        try {
            restClient = new RestClient();
            sessionManager = new SessionManager(this);
            centerId = Utils.getCenterId(this);
            prefs = getSharedPreferences("GDF", Context.MODE_PRIVATE);
            userId = prefs.getString("user", "");
            commonMethod = new CommonMethod();
            availableRouteList = new ArrayList<>();
            Toolbar toolbar = findViewById(R.id.toolbar_common);
            TextView txtActionName = findViewById(R.id.txt_action_name);
            CircularTextView txtCartCount = findViewById(R.id.txt_cart_count);
            ImageView imgActionBack = findViewById(R.id.img_action_back);
            RelativeLayout rlCart = findViewById(R.id.rl_cart);
            rlCart.setVisibility(View.GONE);

            txtActionName.setText("Verify Sample");
            tv_MRP = findViewById(R.id.tv_MRP);
            tv_collected = findViewById(R.id.tv_collected);
            tv_Discount = findViewById(R.id.tv_Discount);
            tv_Charges = findViewById(R.id.tv_Charges);
            btn_calculate = findViewById(R.id.btn_calculate);
            simpleSwitch = findViewById(R.id.simpleSwitch);
            tv_Pending = findViewById(R.id.tv_Pending);
            txt_p_name = findViewById(R.id.txt_p_name);
            txt_p_gender = findViewById(R.id.txt_p_gender);
            txt_p_age = findViewById(R.id.txt_p_age);
            txt_p_mobile = findViewById(R.id.txt_p_mobile);
            txt_p_email = findViewById(R.id.txt_p_email);
            txt_p_dr_name = findViewById(R.id.txt_p_dr_name);
            txt_p_hos_name = findViewById(R.id.txt_p_hos_name);

            ll_p_name = findViewById(R.id.ll_p_name);
            ll_p_age = findViewById(R.id.ll_p_age);
            ll_p_email = findViewById(R.id.ll_p_email);
            ll_p_mobile = findViewById(R.id.ll_p_mobile);
            ll_p_dr_name = findViewById(R.id.ll_p_dr_name);
            ll_p_hos_name = findViewById(R.id.ll_p_hos_name);
            ll_edt_book = findViewById(R.id.ll_edt_book);
            btn_verify = findViewById(R.id.btn_verify);
            btn_edit = findViewById(R.id.btn_edit);
            btn_edit_test = findViewById(R.id.btn_edit_test);
            recycle_view = findViewById(R.id.recycle_view);
            recycle_test = findViewById(R.id.recycle_test);
            recycle_view.setLayoutManager(new LinearLayoutManager(this));
            recycle_test.setLayoutManager(new LinearLayoutManager(this));
            ImageView imgExpand = findViewById(R.id.img_expand);
            ll_test_details = findViewById(R.id.ll_test_details);
            // Recalculates when the collected field loses focus, so discount and pending refresh
            // after typing without pressing calculate; dispatchTouchEvent clears that focus when
            // the user taps elsewhere, which also triggers this.
            tv_collected.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasfocus) {
                    if (!hasfocus) {
                        calculate();
                    }
                }
            });
            // Checked means full settlement and unchecked means part payment. With MRP 1000 and
            // collected 800, checked gives discount 200.0 and pending 0.0, while unchecked gives
            // pending 200.0 and discount 0.0.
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
            btn_calculate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    calculate();
                }
            });
            // Since clickFlag starts at 0, the first tap makes the details panel visible and the
            // next one hides it again.
            imgExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickFlag == 0) {
                        ll_test_details.setVisibility(View.VISIBLE);
                        clickFlag = 1;
                    } else {
                        ll_test_details.setVisibility(View.GONE);
                        clickFlag = 0;
                    }
                }
            });
            // Closes this screen with a left-to-right slide; nothing entered here is saved.
            imgActionBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                }
            });
            prefs = this.getSharedPreferences("GDF", Context.MODE_PRIVATE);
            prefs.getInt("employee_id", 0);
            // A missing key yields 0, which is then sent as the price group in the booking
            // request.
            priceGroupId = prefs.getInt("pricelist_groupid", 0);
            // The same Basic authorization header is used for both the booking and the pickup
            // request.
            auth = "Basic " + Utils.getAuthToken(this);
            ArrayList<M_SampleEdit> SampleEdit = new ArrayList<>();
            name = getIntent().getStringExtra("NAME");
            gender = getIntent().getStringExtra("GENDER");
            year = getIntent().getIntExtra("AGE_YEAR", 0);
            month = getIntent().getIntExtra("AGE_MONTH", 0);
            days = getIntent().getIntExtra("AGE_DAY", 0);
            email = getIntent().getStringExtra("EMAIL");
            mobile = getIntent().getStringExtra("MOBILE");
            hospital_name = getIntent().getStringExtra("HOSPITAL_NAME");
            doctor_name = getIntent().getStringExtra("DOCTOR_NAME");
            testId = getIntent().getStringExtra("TESTID");
            packageId = getIntent().getStringExtra("PACKAGEID");
            customPackageId = getIntent().getStringExtra("CUSTOMPACKAGEID");
            // Raw list of parcelable test entries, handed directly to A_SampleEditList for the
            // test list.
            ArrayList testList = getIntent().getParcelableArrayListExtra("TEST");
            totalAmount = getIntent().getStringExtra("TOTAL_AMOUNT");
            String jsonArraysel = getIntent().getStringExtra("JSON_ARRAY");
            // MRP and collected both start at the total, so the first calculate sees full payment:
            // discount 0.0, pending 0.0 and isvalidamount set true.
            tv_MRP.setText(totalAmount);
            tv_collected.setText(totalAmount);
            tv_Discount.setText("0.0");
            tv_Charges.setText("0.0");
            tv_Pending.setText("0.0");

            //Patient Details
            txt_p_name.setText(name);
            txt_p_gender.setText(gender);
            // TextUtils.isEmpty treats null as empty, so a missing extra hides its row the same
            // way an empty string does.
            if (TextUtils.isEmpty(email)) {
                ll_p_email.setVisibility(View.GONE);
            } else {
                ll_p_email.setVisibility(View.VISIBLE);
                txt_p_email.setText(email);
            }
            if (TextUtils.isEmpty(mobile)) {
                ll_p_mobile.setVisibility(View.GONE);
            } else {
                ll_p_mobile.setVisibility(View.VISIBLE);
                txt_p_mobile.setText(mobile);
            }
            if (TextUtils.isEmpty(hospital_name)) {
                ll_p_hos_name.setVisibility(View.GONE);
            } else {
                ll_p_hos_name.setVisibility(View.VISIBLE);
                txt_p_hos_name.setText(hospital_name);
            }
            if (TextUtils.isEmpty(doctor_name)) {
                ll_p_dr_name.setVisibility(View.GONE);
            } else {
                ll_p_dr_name.setVisibility(View.VISIBLE);
                txt_p_dr_name.setText(doctor_name);
            }
            // The most specific combination is tried first. For example year 0, month 3, days 10
            // skips the first three branches and shows "3M, 10D"; when all three parts are 0 no
            // branch matches and the age text keeps its layout value.
            if ((year != 0) && (month != 0) && (days != 0)) {
                String age = year + "Y" + ", " + month + "M" + ", " + days + "D";
                txt_p_age.setText(age);
            } else if ((year != 0) && (month != 0)) {
                String age = year + "Y" + ", " + month + "M";
                txt_p_age.setText(age);
            } else if ((year != 0) && (days != 0)) {
                String age = year + "Y" + ", " + days + "D";
                txt_p_age.setText(age);
            } else if ((month != 0) && (days != 0)) {
                String age = month + "M" + ", " + days + "D";
                txt_p_age.setText(age);
            } else if (year != 0) {
                String age = year + "Y";
                txt_p_age.setText(age);
            } else if (month != 0) {
                String age = month + "M";
                txt_p_age.setText(age);
            } else if (days != 0) {
                String age = days + "D";
                txt_p_age.setText(age);
            }
            JsonParser parser = new JsonParser();
            // Each element must be an object holding all nine keys read below; a missing key or a
            // non-primitive value throws, which ends onCreate's setup in its catch block.
            jsonArray = (JsonArray) parser.parse(jsonArraysel);
            int Arraysize = jsonArray.size();
            for (int i = 0; i < Arraysize; i++) {
                JsonObject curObj = jsonArray.get(i).getAsJsonObject();
                String SampleName = curObj.get("SampleName").getAsString();
                String PackageId = curObj.get("PackageId").getAsString();
                String PackageName = curObj.get("PackageName").getAsString();
                String TestSampleTypeId = curObj.get("TestSampleTypeId").getAsString();
                String CollectionDate = curObj.get("CollectionDate").getAsString();
                String Barcode = curObj.get("Barcode").getAsString();
                String CollectionPerson = curObj.get("CollectionPerson").getAsString();
                boolean IsNewGeneratedBarcode = curObj.get("IsNewGeneratedBarcode").getAsBoolean();
                boolean IsSampleAvailable = curObj.get("IsSampleAvailable").getAsBoolean();
                M_SampleEdit SampleEdits = new M_SampleEdit();
                SampleEdits.setSampleName(SampleName);
                SampleEdits.setPackageId(PackageId);
                SampleEdits.setTestSampleTypeId(TestSampleTypeId);
                SampleEdits.setCollectionDate(CollectionDate);
                SampleEdits.setBarcode(Barcode);
                SampleEdits.setCollectionPerson(CollectionPerson);
                SampleEdits.setPackageName(PackageName);
                SampleEdits.setNewGeneratedBarcode(IsNewGeneratedBarcode);
                SampleEdits.setSampleAvailable(IsSampleAvailable);
                // "N/A" only changes what the list shows; jsonArray itself is untouched, so the
                // booking request still carries the original barcode value.
                if (TextUtils.isEmpty(Barcode)) {
                    SampleEdits.setBarcode("N/A");
                } else {
                    SampleEdits.setBarcode(Barcode);
                }
                SampleEdit.add(SampleEdits);
                // Visibility is set again for every element, so only the last sample decides. If
                // the first entry has a date but the last has an empty CollectionDate, the edit
                // row ends up hidden; an empty array leaves the row as the layout set it.
                if (TextUtils.isEmpty(SampleName)) {
                    ll_edt_book.setVisibility(View.GONE);
                } else if (TextUtils.isEmpty(CollectionDate)) {
                    ll_edt_book.setVisibility(View.GONE);
                } else {
                    ll_edt_book.setVisibility(View.VISIBLE);
                }
            }
            // The sample adapter shows the converted entries, while bookPatientTest later sends
            // the raw jsonArray rather than this list.
            A_SampleEdit adapter = new A_SampleEdit(this, SampleEdit);
            recycle_view.setAdapter(adapter);
            A_SampleEditList adapter1 = new A_SampleEditList(this, testList);
            recycle_test.setAdapter(adapter1);

            btn_verify.setOnClickListener(this);
            btn_edit.setOnClickListener(this);
            btn_edit_test.setOnClickListener(this);
            // One non-cancelable progress dialog is shared by the booking request and the pickup
            // request.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Booking Test in progress...");
            progressDialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Validates the collected amount against the MRP and splits any shortfall. An empty collected
     * field only shows a toast and leaves isvalidamount unchanged. An unparsable number sets it
     * false. Collected above MRP also sets it false and moves focus back to that field. It
     * overwrites the discount and pending fields and never reads the typed discount or charges.
     */
    private void calculate() {
        if (!TextUtils.isEmpty(tv_collected.getText().toString())) {
            double TotalAmount, collected;
            try {
                TotalAmount = Double.parseDouble(tv_MRP.getText().toString().trim());
                collected = Double.parseDouble(tv_collected.getText().toString().trim());
            } catch (NumberFormatException e) {
                isvalidamount = false;
                Toast.makeText(SampleDetailsEdit.this, "Enter valid amount", Toast.LENGTH_SHORT).show();
                return;
            }
            // Equality is accepted: collected 1000 against MRP 1000 gives a difference of 0.0, so
            // both discount and pending show "0.0".
            if (collected <= TotalAmount) {
                isvalidamount = true;
                double discount = (TotalAmount - collected);
                if (isfinal) {
                    PendingAmount = 0.0;
                    // Concatenating a double with "" gives Java's decimal form, so 0.0 shows as
                    // "0.0" and a difference of 200.5 shows as "200.5".
                    tv_Pending.setText(PendingAmount + "");
                    if (discount > 0.0) {
                        tv_Discount.setText(discount + "");
                    } else {
                        tv_Discount.setText("0.0");
                    }
                } else {
                    // In part payment the shortfall is owed rather than forgiven: MRP 500 with 350
                    // collected sets PendingAmount to 150.0, which bookPatientTest sends as
                    // PendingAmount, and leaves the discount at 0.0.
                    if (discount > 0.0) {
                        PendingAmount = discount;
                        tv_Pending.setText(PendingAmount + "");
                        tv_Discount.setText("0.0");
                    } else {
                        tv_Discount.setText("0.0");
                        PendingAmount = 0.0;
                        tv_Pending.setText("0.0");
                    }
                }
            } else {
                isvalidamount = false;
                Toast.makeText(SampleDetailsEdit.this, "Collected amount not more then MRP amount", Toast.LENGTH_SHORT).show();
                tv_collected.requestFocus();
            }
        } else {
            Toast.makeText(SampleDetailsEdit.this, "Enter Collected amount", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Handles the three buttons registered in onCreate; both edit buttons ask the same
     * confirmation question and differ only in which form-opening method runs on Yes.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_verify:
                // The booking request is started before the Utils click guard is called on the
                // same view.
                bookPatientTest(jsonArray);
                Utils.preventTwoClick(view);
                break;
            case R.id.btn_edit:
                Spanned message = Html.fromHtml("<font face = 'serif' color = \"#546E7A\">Do you want to Update Details?</font>");
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme)
                        .setMessage(message)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                editFormDetails();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.show();

                break;
            case R.id.btn_edit_test:
                Spanned message1 = Html.fromHtml("<font face = 'serif' color = \"#546E7A\">Do you want to Update Details?</font>");
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this, R.style.MyDialogTheme)
                        .setMessage(message1)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // editFormDetails1 opens the same form as editFormDetails and adds
                                // one extra, skip=1.
                                editFormDetails1();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder1.show();
                break;
        }
    }

    /**
     * Re-runs calculate so the discount, pending and isvalidamount values match the fields at
     * submit time. Each guard shows an error and returns at the first failure, in this order:
     * collected, discount, charges, then amount validity. Only then are the amounts parsed and the
     * request built and sent.
     */
    private void bookPatientTest(JsonArray jsonArray) {
        calculate();
        if (tv_collected.getText().toString().equals("") || tv_collected.getText() == null) {
            tv_collected.setError("add amount collected");
            tv_collected.requestFocus();
            return;
        } else if (tv_Discount.getText().toString().equals("") || tv_Discount.getText() == null) {
            tv_Discount.setError("add discount amount");
            tv_Discount.requestFocus();
            return;
        } else if (tv_Charges.getText().toString().equals("") || tv_Charges.getText() == null) {
            tv_Charges.setError("add Sample Collection Charges");
            tv_Charges.requestFocus();
            return;
        } else if (!isvalidamount) {
            Toast.makeText(SampleDetailsEdit.this, "Collected amount not more then MRP amount", Toast.LENGTH_SHORT).show();
            tv_collected.requestFocus();
            return;
        }

        // The three amounts are parsed only after every check has passed. A non-numeric value in
        // any of them stops here with a toast, before the request is built.
        try {
            Discount = Double.parseDouble(tv_Discount.getText().toString());
            AmountCollected = Double.parseDouble(tv_collected.getText().toString());
            SampleCollectionCharges = Double.parseDouble(tv_Charges.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(SampleDetailsEdit.this, "Enter valid amount", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each comma-separated id string becomes a JSON array of strings. For example "12,15"
        // gives ["12","15"], and a trailing comma as in "12," still gives ["12"] because
        // String.split drops trailing empty parts; spaces around ids are kept.
        String[] test;
        String[] packagee;
        String[] customPackage;
        JsonArray ja = new JsonArray();
        JsonArray pa = new JsonArray();
        JsonArray custJa = new JsonArray();
        JsonObject jsonObj = null;
        try {
            if (!TextUtils.isEmpty(testId)) {
                test = testId.split(",");
                if (test.length > 0) {
                    for (int i = 0; i < test.length; i++) {
                        ja.add(test[i]);
                    }
                }
            }
            if (!TextUtils.isEmpty(packageId)) {
                packagee = packageId.split(",");
                if (packagee.length > 0) {
                    for (int i = 0; i < packagee.length; i++) {
                        pa.add(packagee[i]);
                    }
                }
            }
            if (!TextUtils.isEmpty(customPackageId)) {
                customPackage = customPackageId.split(",");
                if (customPackage.length > 0) {
                    for (int i = 0; i < customPackage.length; i++) {
                        custJa.add(customPackage[i]);
                    }
                }
            }
            patientId = prefs.getString("patientId",null);
            uniquePackageId = prefs.getString("uniquePackageId",null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Booking payload: TotalAmount goes out as the original string, while the three parsed
            // amounts and PendingAmount go out as numbers; SampleTypes is the untouched Intent
            // array and IsFinalPayment is the switch state.
            jsonObj = new JsonObject();
            jsonObj.addProperty("Name", name);
            jsonObj.addProperty("Gender", gender);
            jsonObj.addProperty("AgeYear", year);
            jsonObj.addProperty("AgeMonth", month);
            jsonObj.addProperty("AgeDay", days);
            jsonObj.addProperty("EmailID", email);
            jsonObj.addProperty("MobileNo", mobile);
            jsonObj.addProperty("Visit", "GDAPP1");
            jsonObj.addProperty("HospitalName", hospital_name);
            jsonObj.addProperty("DoctorName", doctor_name);
            jsonObj.addProperty("CentreId", String.valueOf(centerId));
            jsonObj.addProperty("TotalAmount", totalAmount);
            jsonObj.add("TestIds", ja);
            jsonObj.add("PackageIds", pa);
            jsonObj.add("CustomPackageIds", custJa);
            jsonObj.add("SampleTypes", jsonArray);
            jsonObj.addProperty("priceGroupId", priceGroupId);
            jsonObj.addProperty("UserId", userId);
            jsonObj.addProperty("AmountCollected", AmountCollected);
            jsonObj.addProperty("PendingAmount", PendingAmount);
            jsonObj.addProperty("Discount", Discount);
            jsonObj.addProperty("IsFinalPayment", isfinal);
            jsonObj.addProperty("SampleCollectionCharges", SampleCollectionCharges);
            jsonObj.addProperty("MobileAppVersion", 59);
            Log.e("result", jsonObj.toString());
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Retrofit runs the call in the background and delivers onResponse or onFailure on the
        // main thread, so the callbacks can update views and start activities directly.
        restClient.getService().getBookPatientCustomPack(auth, jsonObj).enqueue(new Callback<M_BookTest>() {
            @Override
            public void onResponse(Call<M_BookTest> call, Response<M_BookTest> response) {
                try {
                    progressDialog.dismiss();
                    Log.e("Test_Res", response.code() + "");
                    String msg;
                    if (response.isSuccessful()) {
                        // On a 2xx reply the body's IsSuccess flag decides the path; false shows
                        // the failure screen with the server's own message.
                        boolean isSuccess = response.body().getIsSuccess();
                        msg = response.body().getMessage();
                        progressDialog.dismiss();
                        if (isSuccess == true) {
                            try {
                                sessionManager.createDuplicateBarcode(null, null);
                                String errMsg = response.body().getResponseData().getPatientID();
                                Log.e("ID", errMsg);
                                UID = response.body().getResponseData().getUniqueId();
                                IsRequired = response.body().getResponseData().getIsDataRequired();
                                // When the server asks for more data, the cached "tempDetailsOBJ"
                                // entry is removed and RequiredDetailsOrFileActivity opens in a
                                // new, cleared task, and finishAffinity closes the activities of
                                // this task.
                                if (IsRequired) {
                                    new TinyDB(SampleDetailsEdit.this).remove("tempDetailsOBJ");
                                    Intent edit_intent = new Intent(SampleDetailsEdit.this, RequiredDetailsOrFileActivity.class);
                                    edit_intent.putExtra("pid", UID);
                                    edit_intent.putExtra("PatientId", errMsg);
                                    edit_intent.putExtra("pageID", 1);
                                    edit_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(edit_intent);
                                    finishAffinity();
                                } else {
                                    // Without extra data needed, a full-screen non-cancelable
                                    // dialog shows the patient id; it is kept in dialog_alert so
                                    // the button handlers and getRecyclerViewAvalableSlot can
                                    // reach it.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(SampleDetailsEdit.this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
                                    LayoutInflater inflater = getLayoutInflater();
                                    dialogView = inflater.inflate(R.layout.dialog_patient_details1, null);
                                    builder.setView(dialogView);
                                    builder.setCancelable(false);
                                    TextView txt_status, txt_patient_id, txt_balance;
                                    Button btn_book_test, btn_ok, btn_home;
                                    txt_status = (TextView) dialogView.findViewById(R.id.txt_status);
                                    txt_patient_id = (TextView) dialogView.findViewById(R.id.txt_patient_id);
                                    txt_balance = (TextView) dialogView.findViewById(R.id.txt_balance);
                                    btn_book_test = (Button) dialogView.findViewById(R.id.btn_book_test);
                                    btn_ok = (Button) dialogView.findViewById(R.id.btn_ok);
                                    btn_home = (Button) dialogView.findViewById(R.id.btn_home);
                                    menual_slot_card = dialogView.findViewById(R.id.menual_slot_card);
                                    avail_slot_card = dialogView.findViewById(R.id.avail_slot_card);
                                    TextView tv_date = dialogView.findViewById(R.id.tv_date);

                                    Date date = new Date();
                                    // The pattern gives the month name, day and four-digit year
                                    // followed by a space, so the header reads that date followed
                                    // by "- Assign Slots".
                                    String d = "" + android.text.format.DateFormat.format("MMMM d, yyyy ", date.getTime());
                                    tv_date.setText(d + "- Assign Slots");
                                    txt_patient_id.setText(errMsg);
                                    dialog_alert = builder.create();
                                    dialog_alert.show();

                                    // Looked up through the shown dialog. It opens MainActivity
                                    // with pick_flag 1 and neither dismisses the dialog nor
                                    // finishes this activity.
                                    Button btn_confirm_slot = dialog_alert.findViewById(R.id.btn_pickup_request);
                                    btn_confirm_slot.setOnClickListener(view ->
                                    {
                                        Intent intent = new Intent(SampleDetailsEdit.this, MainActivity.class);
                                        intent.putExtra("pick_flag", 1);
                                        startActivity(intent);
                                    });

                                    // Each of the three buttons starts its target screen, closes
                                    // this task's activities with finishAffinity and then
                                    // dismisses the dialog; only the Book Test button passes the
                                    // form-opening extras.
                                    btn_ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            try {
                                                Intent myOrders = new Intent(SampleDetailsEdit.this, MyOrdersActivity.class);
                                                myOrders.putExtra("FLAG", 12);
                                                startActivity(myOrders);
                                                finishAffinity();
                                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                dialog_alert.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    btn_home.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            try {
                                                Intent intent = new Intent(SampleDetailsEdit.this, MainActivity.class);
                                                startActivity(intent);
                                                finishAffinity();
                                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                dialog_alert.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    btn_book_test.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            try {
                                                Intent intent = new Intent(SampleDetailsEdit.this, DisplayActivity.class);
                                                intent.putExtra("POSITION", 2);
                                                intent.putExtra("OPEN_TYPE", 22);
                                                intent.putExtra("FLAG", 12);
                                                intent.putExtra("NAME", getResources().getString(R.string.nav_booktest));
                                                intent.putExtra("SCREEN_NAME", "BOOK_TEST");
                                                startActivity(intent);
                                                finishAffinity();
                                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                dialog_alert.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        } else {
                            commonMethod.FailedScreen(SampleDetailsEdit.this, msg);
                            progressDialog.dismiss();
                        }
                    } else {
                        // Non-2xx replies are mapped by status code: 404 and 500 get their own
                        // messages, and every other code is reported as a session problem asking
                        // the user to log in again.
                        switch (response.code()) {
                            case 404:
                                progressDialog.dismiss();
                                Toast.makeText(SampleDetailsEdit.this, "not found", Toast.LENGTH_SHORT).show();
                                commonMethod.FailedScreen(SampleDetailsEdit.this, "not found");
                                break;
                            case 500:
                                progressDialog.dismiss();
                                Toast.makeText(SampleDetailsEdit.this, "server broken", Toast.LENGTH_SHORT).show();
                                commonMethod.FailedScreen(SampleDetailsEdit.this, "server broken");
                                break;
                            default:
                                progressDialog.dismiss();
                                Toast.makeText(SampleDetailsEdit.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                                commonMethod.FailedScreen(SampleDetailsEdit.this, "Please logout and login again!");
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
                // A transport failure closes the progress dialog and shows the same failure screen
                // used for server errors.
                Toast.makeText(SampleDetailsEdit.this, "network failure :( inform the user and possibly retry)", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                commonMethod.FailedScreen(SampleDetailsEdit.this, "network failure :( inform the user and possibly retry)");
            }
        });
    }

    /**
     * Rebuilds the booking data with getJsonData and opens DisplayActivity with OPEN_TYPE 21 and
     * that JSON; this screen stays on the back stack, and any exception is only printed.
     */
    private void editFormDetails() {
        JsonObject jsonObj = null;
        try {
            jsonObj = getJsonData(jsonArray);
            Intent back = new Intent(SampleDetailsEdit.this, DisplayActivity.class);
            back.putExtra("JSON_OBJECT", jsonObj.toString());
            Log.e("EditData", jsonObj.toString());
            back.putExtra("POSITION", 2);
            back.putExtra("OPEN_TYPE", 21);
            back.putExtra("NAME", getResources().getString(R.string.nav_booktest));
            back.putExtra("SCREEN_NAME", "BOOK_TEST");
            startActivity(back);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as editFormDetails but adds the skip=1 extra to the Intent.
     */
    private void editFormDetails1() {
        JsonObject jsonObj = null;
        try {
            jsonObj = getJsonData(jsonArray);
            Intent back = new Intent(SampleDetailsEdit.this, DisplayActivity.class);
            back.putExtra("JSON_OBJECT", jsonObj.toString());
            Log.e("EditData", jsonObj.toString());
            back.putExtra("POSITION", 2);
            back.putExtra("OPEN_TYPE", 21);
            back.putExtra("skip", 1);
            back.putExtra("NAME", getResources().getString(R.string.nav_booktest));
            back.putExtra("SCREEN_NAME", "BOOK_TEST");
            startActivity(back);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the form data used for editing: the same patient fields and id arrays as the booking
     * request, plus a Type array with one label per id, in the order tests, packages, custom
     * packages. With testId "3,4" and packageId "9", TestIds is ["3","4"], PackageIds is ["9"] and
     * Type is ["Test","Test","Package"]. No amounts or price group are included.
     */
    private JsonObject getJsonData(JsonArray jsonArray) {
        String[] test;
        String[] packagee;
        String[] customPackage;
        JsonArray ja = new JsonArray();
        JsonArray pa = new JsonArray();
        JsonArray custJa = new JsonArray();
        JsonArray typeJsonArray = new JsonArray();
        JsonObject jsonObject = null;
        try {
            if (!TextUtils.isEmpty(testId)) {
                test = testId.split(",");
                if (test.length > 0) {
                    for (int i = 0; i < test.length; i++) {
                        ja.add(test[i]);
                        typeJsonArray.add("Test");
                    }
                }
            }
            if (!TextUtils.isEmpty(packageId)) {
                packagee = packageId.split(",");
                if (packagee.length > 0) {
                    for (int i = 0; i < packagee.length; i++) {
                        pa.add(packagee[i]);
                        typeJsonArray.add("Package");
                    }
                }
            }
            if (!TextUtils.isEmpty(customPackageId)) {
                customPackage = customPackageId.split(",");
                if (customPackage.length > 0) {
                    for (int i = 0; i < customPackage.length; i++) {
                        custJa.add(customPackage[i]);
                        typeJsonArray.add("CustomPackage");
                    }
                }
            }
            patientId = prefs.getString("patientId",null);
            uniquePackageId = prefs.getString("uniquePackageId",null);
            jsonObject = new JsonObject();
            jsonObject.addProperty("Name", name);
            jsonObject.addProperty("Gender", gender);
            jsonObject.addProperty("AgeYear", year);
            jsonObject.addProperty("AgeMonth", month);
            jsonObject.addProperty("AgeDay", days);
            jsonObject.addProperty("EmailID", email);
            jsonObject.addProperty("MobileNo", mobile);
            jsonObject.addProperty("Visit", "GDAPP1");
            jsonObject.addProperty("HospitalName", hospital_name);
            jsonObject.addProperty("DoctorName", doctor_name);
            jsonObject.addProperty("CentreId", String.valueOf(centerId));
            jsonObject.addProperty("TotalAmount", totalAmount);
            jsonObject.add("TestIds", ja);
            jsonObject.add("PackageIds", pa);
            jsonObject.add("CustomPackageIds", custJa);
            jsonObject.add("Type", typeJsonArray);
            jsonObject.add("SampleTypes", jsonArray);
            jsonObject.addProperty("UserId", userId);
            Log.e("result", jsonObject.toString());
        } catch (NumberFormatException ne) {
            ne.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * A touch that starts outside the focused EditText clears its focus and hides the keyboard;
     * the event is still passed to super, so the tapped view receives it as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = this.getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    // Clearing focus from the collected field fires its focus listener, which runs
                    // calculate.
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Creates dialogSlot, shows it, and only then applies the wrap-content size so the attributes
     * land on the window that now exists. It sets a message with today's date and fills the slot
     * list through makeTimeSlot.
     */
    private void selectSlotDialog() {
        dialogSlot = new Dialog(this);
        dialogSlot.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSlot.setContentView(R.layout.slot_select_dialog);
        dialogSlot.setCancelable(true);
        TextView pink_sample_msg = dialogSlot.findViewById(R.id.pink_msg);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogSlot.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogSlot.show();
        dialogSlot.getWindow().setAttributes(lp);
        Date date = new Date();
        String d = "" + android.text.format.DateFormat.format("MMMM d, yyyy ", date.getTime());
        String modifiedMsg = "Please select the " + d + " time slot as per your convenience.";
        pink_sample_msg.setText(modifiedMsg);
        makeTimeSlot();
    }

    /**
     * Lists the pickup slots still open today by comparing the current time with each slot's end
     * time. At 13:30, for example, the time is before 15:00, 18:00 and 21:00, so three slots are
     * offered starting with "12:00 PM - 03:00 PM". The check uses strict before, so at exactly
     * 12:00 the morning slot is dropped, and from 21:00 on the list is empty.
     */
    private List<String> makeTimeSlot() {
        List<String> dates = new ArrayList<String>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        Calendar calendar;
        int currentHours;
        int currentMinutes;

        calendar = Calendar.getInstance();
        currentHours = calendar.get(Calendar.HOUR_OF_DAY);
        currentMinutes = calendar.get(Calendar.MINUTE);

        // Hours and minutes are not zero-padded, so a time like 9:05 becomes "9:5"; both this
        // string and the slot bounds go through the same formatter, so they share the same default
        // date and compare by time of day.
        String currentTimeString = String.valueOf(currentHours) + ":" + String.valueOf(currentMinutes);


        try {
            Date date = dateFormat.parse(currentTimeString);
            Date secondDateObj = dateFormat.parse("12:00");
            Date thirdDateObj = dateFormat.parse("15:00");
            Date fourthDateObj = dateFormat.parse("18:00");
            Date fifthDateObj = dateFormat.parse("21:00");

            if (date.before(secondDateObj)) {
                dates.add("09:00 AM - 12:00 PM");
                Log.i("TIME_SLOT", "Yes in add this slot 09:00 AM - 12:00 PM");
            }

            if (date.before(thirdDateObj)) {
                dates.add("12:00 PM - 03:00 PM");
                Log.i("TIME_SLOT", "Yes in add this slot 12:00 PM - 03:00 PM");
            }

            if (date.before(fourthDateObj)) {
                dates.add("03:00 PM - 06:00 PM");
                Log.i("TIME_SLOT", "Yes in add this slot 03:00 PM - 06:00 PM");
            }

            if (date.before(fifthDateObj)) {
                dates.add("06:00 PM - 09:00 PM");
                Log.i("TIME_SLOT", "Yes in add this slot 06:00 PM - 09:00 PM");
            }

            RecyclerView slot_recycler = dialogSlot.findViewById(R.id.recycler);
            // The adapter reports the tapped slot through onSelectTimeSlotList, which stores it
            // and sends the pickup request.
            SelectTimeSlotAdapter adapter = new SelectTimeSlotAdapter(this, dates, this::onSelectTimeSlotList);
            slot_recycler.setAdapter(adapter);
            slot_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            adapter.notifyDataSetChanged();

        } catch (ParseException e) {
        }

        return dates;
    }

    /**
     * Needs the success dialog, because the recycler is looked up in dialog_alert; the adapter
     * gets this activity as its SlotAvailableInteface listener.
     */
    private void getRecyclerViewAvalableSlot() {
        recyclerView = dialog_alert.findViewById(R.id.recycler);
        adapterRe = new AdapterRe(this, availableRouteList, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapterRe);
    }

    /**
     * Replaces availableRouteList with a fresh copy of the incoming list, notifies adapterRe, and
     * then empties that copy. adapterRe must already exist, so getRecyclerViewAvalableSlot has to
     * run first.
     */
    @Override
    public void onAvailableSlotList(List<AvailableRouteListPickUp> listAvailable) {
        availableRouteList = new ArrayList<>();
        availableRouteList.addAll(listAvailable);
        adapterRe.notifyDataSetChanged();
        availableRouteList.clear();
    }

    /**
     * Stores the chosen slot, formats today as yyyy-MM-dd and sends it as an urgent pickup, then
     * closes the slot dialog; any exception here is ignored.
     */
    @Override
    public void onSelectTimeSlotList(String time) {
        selectedSlot = time;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            String d = simpleDateFormat.format(date.getTime());
            submitPickList(d, true);
            dialogSlot.dismiss();
        } catch (Exception e) {

        }
    }

    /**
     * Posts a pickup request with the centre, globalCount, the urgency flag, the date,
     * selectedSlot and the static AdapterRe.globalList converted by Gson's toJsonTree. If building
     * the JSON throws, the error is logged and the request is still sent with whatever properties
     * were added before the failure.
     */
    public void submitPickList(String masterDate, Boolean flag) {
        int centreId = Utils.getCenterId(SampleDetailsEdit.this);
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("CentreId", centreId);
            jsonObject.addProperty("AvailablePickupCounts", globalCount);
            jsonObject.addProperty("IsUrgentPickup", flag);
            jsonObject.addProperty("PickupRequestDateTime", masterDate);
            jsonObject.addProperty("PickUpSlot", selectedSlot);
            JsonElement spicelistElement = new Gson().toJsonTree(AdapterRe.globalList);
            JsonArray spicelistJsonArray = spicelistElement.getAsJsonArray();
            jsonObject.add("AvailableRouteList", spicelistJsonArray);
            Log.e("CentreDailyRefId", spicelistJsonArray + "");
        } catch (Exception e) {
            Log.e("ERROR", Objects.requireNonNull(e.getMessage()));
        }
        progressDialog.show();
        restClient.getService().getPickUpSubmit(auth, jsonObject).enqueue(new Callback<M_PickupSubmit>() {
            @Override
            public void onResponse(Call<M_PickupSubmit> call, Response<M_PickupSubmit> response) {
                // On a 2xx reply a true IsSuccess shows the info dialog with the server message;
                // false shows that message as a toast and opens MainActivity.
                if (response.isSuccessful()) {
                    boolean isSuccess = response.body().getIsSuccess();
                    String msg = response.body().getMessage();
                    progressDialog.dismiss();
                    try {
                        if (isSuccess) {
                            showCustomDialog(msg);
                        } else {
                            Log.e("Preview", msg);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            progressDialog.dismiss();
                            Toast.makeText(SampleDetailsEdit.this, msg, Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(SampleDetailsEdit.this, MainActivity.class);
                            startActivity(intent);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        progressDialog.dismiss();
                    }
                } else {
                    // Non-2xx codes use the same three messages as the booking call, each closing
                    // the static dialog if it is set and the progress dialog.
                    switch (response.code()) {
                        case 404:
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            Toast.makeText(SampleDetailsEdit.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            Toast.makeText(SampleDetailsEdit.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            Toast.makeText(SampleDetailsEdit.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<M_PickupSubmit> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Shows the server message in a non-cancelable dialog whose close button dismisses it and
     * opens MainActivity. As in selectSlotDialog, the size attributes are applied after show.
     */
    private void showCustomDialog(String msg) {
        Dialog dialog = new Dialog(this);
        WindowManager.LayoutParams lp;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_info);
        dialog.setCancelable(false);
        TextView content = dialog.findViewById(R.id.content);
        content.setText(msg);
        lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        AppCompatButton bt_close = dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(SampleDetailsEdit.this, MainActivity.class);
                startActivity(intent);
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(lp);

    }

    /**
     * Required by SlotAvailableInteface; a slot deletion reported by the adapter has no effect on
     * this screen.
     */
    @Override
    public void onDeletSlotList(AvailableRouteListPickUp delSlot) {

    }
}

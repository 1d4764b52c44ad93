/*
 * A patient booking screen shows category cards that open other screens, and a form for name,
 * gender, age in years, months and days, contact, hospital and doctor. The routine card first asks
 * the server for the centre's incomplete patient records. A non-empty answer is listed in a
 * full-screen dialog, while an empty answer or that dialog's Cancel swaps the cards for the form.
 * When the arguments carry OPEN_TYPE 21, the form is filled from a JSON object, and its total,
 * test, package, sample and type arrays are kept for forwarding. The book button runs a validation
 * chosen by SP_COUNT, which copies the checked values into shared fields and starts the next
 * activity with them as extras. A skip argument of 1 runs that validation as soon as the activity
 * is created.
 */
package com.almerio.gdfapp.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.techisfun.slidingswitch.SlideListener;
import com.github.techisfun.slidingswitch.SlidingSwitch;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.CovidActivity;
import com.almerio.gdfapp.activity.CovidHomeActivity;
import com.almerio.gdfapp.activity.CustomizedPackageActivity;
import com.almerio.gdfapp.activity.HoldSampleActivity;
import com.almerio.gdfapp.activity.MainActivity;
import com.almerio.gdfapp.activity.NewBornScreenActivity;
import com.almerio.gdfapp.activity.NewBornScreenNextActivity;
import com.almerio.gdfapp.activity.PreNatalScreenActivity;
import com.almerio.gdfapp.activity.PreNatalScreenOneActivity;
import com.almerio.gdfapp.activity.RepeatSampleActivity;
import com.almerio.gdfapp.activity.TestListActivity;
import com.almerio.gdfapp.controller.A_IncompletePatientInfo;
import com.almerio.gdfapp.model.M_GetPatientIncompleteInformationList;
import com.almerio.gdfapp.model.M_GetPatientIncompleteInformationListResponse;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.almerio.gdfapp.sharedpreference.TinyDB;
import com.almerio.gdfapp.utils.Utils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment itself is the click listener for the book button, registered in onActivityCreated;
 * every other view gets its own anonymous listener in onCreateView.
 */
public class FragmentBookTest extends Fragment implements View.OnClickListener {

    private EditText edt_name,edt_email,edt_age_year,edt_age_month,edt_age_days,edt_hospital_name,edt_doctor_name,edt_mobile,edt_pinCode;
    private Button btn_book_test;

    private TextInputLayout  ti_dob,ti_nt,ti_weight;

    /**
     * Filled by the validation methods from the trimmed field text just before the matching send
     * method reads them; they are not updated while the user types.
     */
    private String name,email,hospital_name,doctor_name,mobile;

    /**
     * Starts empty so every age-based validation rejects the form until a radio button is picked
     * or the edit JSON sets it; after that it holds "M" or "F".
     */
    private String gender="";
    /**
     * Reset to 0 at the start of each age validation, then set from whichever age parts are
     * filled, so a blank part is sent as 0.
     */
    private int AgeYear=0,AgeMonth=0,AgeDay=0;

    /**
     * Read from the OPEN_TYPE argument. 21 means the form is filled from JSON and the booking
     * extras are forwarded; any other value, or a missing argument (0), leaves the category cards
     * showing.
     */
    private int openType;
    /**
     * A value of 1 makes onActivityCreated submit the form at once through validation().
     */
    private int skip=0;
    SlidingSwitch slidingSwitch;
    ScrollView sv_form;
    LinearLayout ll_buttons;
    CardView routine,nbs,prenatal,covid,btn_repeat,btn_hold,btn_cust_pack;
    private LinearLayout ll_agelayout,ll_age;
    private TextView tv_agetext,txt_age_days;
    private EditText edt_patient_weight,edt_patient_ntvalue;

    private ProgressDialog progressDialog;
    RestClient restClient;
    SessionManager sessionManager;
    /**
     * Set to 0 each time the form replaces the category cards.
     */
    private int PAGE_FLAG;
    public static final String SCREEN_NAME = "BOOK_TEST";
    /**
     * Assigned only when openType is 21; sendData and sendDataCovid turn them into JSON text
     * extras.
     */
    JsonArray pTestIds, pPackageIds, pSampleTypes,typeArray;
    private String pTotalAmount;
    private EditText edt_patient_dob;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog datePickerDialog;
    /**
     * Age computed from the picked birth date, filled in order as years, months and days; pageyear
     * receives the day part.
     */
    private int pageage,pagemonth,pageyear;
    /**
     * Chooses which validation the book button runs: 0 leads to TestListActivity, 1 to
     * NewBornScreenNextActivity, 2 to PreNatalScreenOneActivity and 3 to CovidActivity; any other
     * value does nothing.
     */
    private int SP_COUNT;
    View testView;
    private Dialog dialog;

    /**
     * Inflates the layout, binds the views and wires their listeners. In edit mode it also fills
     * the form from the JSON argument before returning the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vi=inflater.inflate(R.layout.fragment_book_test, container, false);
        slidingSwitch=vi.findViewById(R.id.sliding_switch);
        sv_form=vi.findViewById(R.id.sv_form);
        ll_buttons=vi.findViewById(R.id.ll_buttons);


        edt_name=vi.findViewById(R.id.edt_name);
        edt_age_year=vi.findViewById(R.id.edt_age_year);
        edt_age_month=vi.findViewById(R.id.edt_age_month);
        edt_age_days=vi.findViewById(R.id.edt_age_days);
        edt_email=vi.findViewById(R.id.edt_email);
        edt_hospital_name=vi.findViewById(R.id.edt_hospital_name);
        edt_doctor_name=vi.findViewById(R.id.edt_doctor_name);
        edt_mobile=vi.findViewById(R.id.edt_mobile);
        edt_pinCode=vi.findViewById(R.id.edt_pincode);
        btn_book_test=vi.findViewById(R.id.btn_book_test);
        testView = vi.findViewById(R.id.view_blue);
        RadioGroup gender_group=vi.findViewById(R.id.gender_type);
        final RadioButton rb_male=vi.findViewById(R.id.rb_male);
        RadioButton rb_female=vi.findViewById(R.id.rb_female);
        LinearLayout ll_base=vi.findViewById(R.id.ll_base);

        restClient = new RestClient();
        sessionManager = new SessionManager(getActivity());
        ll_agelayout = vi.findViewById(R.id.ll_agelayout);
        tv_agetext = vi.findViewById(R.id.tv_agetext);
        edt_patient_weight = vi.findViewById(R.id.edt_patient_weight);
        edt_patient_ntvalue = vi.findViewById(R.id.edt_patient_ntvalue);


        txt_age_days = vi.findViewById(R.id.txt_age_days_test);
        ll_age = vi.findViewById(R.id.ll_age_test);

        // Locale.US fixes the digits and pattern whatever the device locale, so the text written
        // here stays in the ISO form that Joda LocalDate parses later.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);


        // Built once here and reused by getList, which shows it before the request and dismisses
        // it when the response or failure arrives.
        try {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading ");
            progressDialog.setCancelable(false);

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // If getArguments() is null or the JSON lacks a key, the call throws. The catch then
        // leaves the default card view in place, or in edit mode a form that is only partly
        // filled, because the visibility switch happens before parsing.
        try {
            openType = getArguments().getInt("OPEN_TYPE");
            skip = getArguments().getInt("skip");
            // Edit mode hides the cards and the switch and shows the form straight away.
            if (openType == 21) {

                ll_buttons.setVisibility(View.GONE);
                slidingSwitch.setVisibility(View.GONE);
                sv_form.setVisibility(View.VISIBLE);
                btn_book_test.setVisibility(View.VISIBLE);

                String jsonObject_details = getArguments().getString("JSON_OBJECT");

                Log.e("editdata", jsonObject_details);

                JsonParser parser = new JsonParser();
                // The argument must be a JSON object. Each value below is read with getAsString,
                // so a missing key or a JSON null throws and stops the fill at that point.
                JsonObject gsonObject = (JsonObject)parser.parse(jsonObject_details);


                String mPatientName = gsonObject.get("Name").getAsString();
                String mPatientGender = gsonObject.get("Gender").getAsString();
                String mPatientAgeYear = gsonObject.get("AgeYear").getAsString();
                String mPatientAgeMonth = gsonObject.get("AgeMonth").getAsString();
                String mPatientAgeDay = gsonObject.get("AgeDay").getAsString();
                String mPatientEmailID = gsonObject.get("EmailID").getAsString();
                String mPatientMobileNo = gsonObject.get("MobileNo").getAsString();
                String mPatientHospitalName = gsonObject.get("HospitalName").getAsString();
                String mPatientDoctorName = gsonObject.get("DoctorName").getAsString();

                // These booking values are not shown on the form. The casts require JSON arrays,
                // and the values are kept only for sendData and sendDataCovid to pass on.
                pTotalAmount = gsonObject.get("TotalAmount").getAsString();
                pTestIds = (JsonArray) gsonObject.get("TestIds");
                pPackageIds = (JsonArray) gsonObject.get("PackageIds");
                pSampleTypes = (JsonArray) gsonObject.get("SampleTypes");
                typeArray = (JsonArray) gsonObject.get("Type");

                edt_name.setText(mPatientName);
                edt_age_year.setText(mPatientAgeYear);
                edt_age_month.setText(mPatientAgeMonth);
                edt_age_days.setText(mPatientAgeDay);
                edt_email.setText(mPatientEmailID);
                edt_mobile.setText(mPatientMobileNo);
                edt_hospital_name.setText(mPatientHospitalName);
                edt_doctor_name.setText(mPatientDoctorName);

                // Any gender other than "M" is treated as "F", so a filled-in form always passes
                // the gender check.
                if (mPatientGender.equals("M")){
                    gender="M";
                    rb_male.setChecked(true);
                }
                else{
                    gender="F";
                    rb_female.setChecked(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The blue view opens a full-screen patient-details dialog that back can close; its
        // pickup-request button opens MainActivity with pick_flag set to 1.
        testView.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),
                    android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
            View viewdata = getLayoutInflater().inflate(R.layout.dialog_patient_details1, null);
            builder.setView(viewdata);
            builder.setCancelable(true);

            TextView txt_status = viewdata.findViewById(R.id.txt_status);
            TextView txt_patient_id = viewdata.findViewById(R.id.txt_patient_id);
            TextView txt_balance = viewdata.findViewById(R.id.txt_balance);
            Button tv_name = viewdata.findViewById(R.id.btn_book_test);
            Button tv_ok = viewdata.findViewById(R.id.btn_ok);
            Button tv_home = viewdata.findViewById(R.id.btn_home);
            Button tv_pickup_request = viewdata.findViewById(R.id.btn_pickup_request);
            tv_pickup_request.setOnClickListener(view2 -> {
                Intent i = new Intent(getActivity(), MainActivity.class);
                i.putExtra("pick_flag", 1);
                startActivity(i);
            });
            builder.create().show();
        });


        // Keeps gender in step with the radio selection; the validation methods read only this
        // field, never the buttons.
        gender_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected
                if (checkedId == R.id.rb_female) {
                    gender="F";
                } else if (checkedId == R.id.rb_male) {
                    gender="M";
                }
            }
        });

        routine = vi.findViewById(R.id.btn_routine);
        nbs = vi.findViewById(R.id.btn_nbs);
        prenatal = vi.findViewById(R.id.btn_prenatal);
        covid = vi.findViewById(R.id.btn_covid);
        btn_repeat = vi.findViewById(R.id.btn_repeat);
        btn_hold = vi.findViewById(R.id.btn_hold);
        btn_cust_pack = vi.findViewById(R.id.btn_cust_pack);

        // Routine booking first checks the server for incomplete records. The form appears only
        // through getList's empty-list branch or through Cancel in the list dialog.
        routine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getList();
            }
        });

        // This card and the repeat, hold, pre-natal, covid and customised-package cards open their
        // screens directly and pass no extras.
        nbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getActivity(), NewBornScreenActivity.class);
                startActivity(in);}});

        prenatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getActivity(), PreNatalScreenActivity.class);
                startActivity(in);}});
        covid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getActivity(), CovidHomeActivity.class);
                startActivity(in);}});
        btn_repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getActivity(), RepeatSampleActivity.class);
                startActivity(in);}});
        btn_hold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getActivity(), HoldSampleActivity.class);
                startActivity(in);}});


        // Both options only show a toast; neither one changes which form or validation is used.
        slidingSwitch.setSlideListener(new SlideListener() {
            @Override
            public void onFirstOptionSelected() {
                Toast.makeText(getContext(),
                        "First option selected",
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSecondOptionSelected() {
                Toast.makeText(getContext(),
                        "Second option selected",
                        Toast.LENGTH_SHORT).show();
            }
        });

        btn_cust_pack.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), CustomizedPackageActivity.class);
            startActivity(intent);
        });

        edt_pinCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The lookup runs once the field holds exactly six characters, and again on any
                // edit that leaves it at six. Geocoder.getFromLocationName may go out to the
                // network, so it runs off the UI thread; an IOException leaves the target field
                // unchanged.
                if (s.length() == 6) {

                    Geocoder geocoder;
                    geocoder = new Geocoder(getActivity());
                    // The text is read here on the UI thread and captured, so the worker thread
                    // never touches the EditText. Each qualifying edit starts its own lookup
                    // thread, and when several run, the last one to post sets the field.
                    String pinCode = edt_pinCode.getText().toString().trim();
                    new Thread(() -> {
                        try {
                            List<Address> addresses = geocoder.getFromLocationName(pinCode, 1);
                            if (addresses != null && !addresses.isEmpty()) {
                                Address addr = addresses.get(0);
                                Log.e("address", addr.toString());

                                // The place text prefers "subAdminArea, adminArea", falls back to
                                // adminArea alone, and treats the literal text "null" like a
                                // missing value. Sub-area X with admin area Y gives "X, Y"; no
                                // sub-area gives "Y"; with both missing the result is null, which
                                // setText shows as an empty field.
                                String address = addr.getAdminArea();
                                String address1 = addr.getSubAdminArea();
                                String address2 = null;
                                if (address1 != null && !address1.equals("null")) {
                                    address2 = address1;
                                    if (address != null && !address.equals("null"))
                                        address2 += ", " + address;
                                } else {
                                    address2 = address;
                                }

                                // The resolved place is written into edt_doctor_name, on the UI
                                // thread, replacing whatever was typed there.
                                String place = address2;
                                edt_doctor_name.post(() -> edt_doctor_name.setText(place));
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }).start();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return vi;

    }

    /**
     * Fetches the centre's incomplete patient records and branches on the reply. Retrofit delivers
     * the callback on the main thread, which is why it can change views and the progress dialog
     * directly. It needs onCreateView to have run first.
     */
    private void getList() {
        int centerId = Utils.getCenterId(getContext());
        String authToken = Utils.getAuthToken(getActivity());
        // The stored token is sent as a Basic authorization header together with the centre id.
        String authHeader = "Basic " + authToken;

        progressDialog.show();

        restClient.getService().GetPatientIncompleteInformationList(authHeader, centerId).enqueue(new Callback<M_GetPatientIncompleteInformationList>() {
            @Override
            public void onResponse(Call<M_GetPatientIncompleteInformationList> call, Response<M_GetPatientIncompleteInformationList> response) {
                // Only a 2xx reply gets here. The server's IsSuccess flag then decides between
                // listing the records and only logging the message.
                if (response.isSuccessful()) {
                    boolean IS_SUCCESS = response.body().getIsSuccess();
                    String msg = response.body().getMessage();
                    progressDialog.dismiss();
                    try {
                        if (IS_SUCCESS) {
                            Log.e("Preview", msg);
                            // A non-empty list is shown for the user to choose from; an empty list
                            // goes straight to the blank form.
                            if(!(response.body().getResponseData().size()==0)) {
                                // To clear temp OBJ
                                TinyDB tinyDB = new TinyDB(getContext());
                                tinyDB.remove("tempDetailsOBJ");

                                showPendingList(getActivity(), response.body().getResponseData());
                            }else {
                                PAGE_FLAG = 0;
                                ll_buttons.setVisibility(View.GONE);
                                slidingSwitch.setVisibility(View.GONE);
                                sv_form.setVisibility(View.VISIBLE);
                                btn_book_test.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // When IsSuccess is false, the cards stay on screen and the message
                            // appears only in the log.
                            Log.e("Preview", msg);
                            progressDialog.dismiss();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    // HTTP errors only show a toast. 404 and 500 get their own text, and any other
                    // code, such as 401, asks the user to log out and in again.
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(getActivity(), "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            Toast.makeText(getActivity(), "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:
                            Toast.makeText(getActivity(), "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<M_GetPatientIncompleteInformationList> call, Throwable t) {
                // A network or conversion failure closes the spinner with no message and leaves
                // the cards in place.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Shows the incomplete records in a full-screen dialog that back and outside taps cannot
     * close; Cancel closes it and switches to the blank form. The dialog is held in a
     * field, which the Cancel listener uses to dismiss it.
     */
    private void showPendingList(FragmentActivity fragmentActivity, List<M_GetPatientIncompleteInformationListResponse> getResponseData) {

        // To clear TempData
        TinyDB tinyDB = new TinyDB(getContext());
        tinyDB.remove("tempDetailsOBJ");

        dialog = new Dialog(fragmentActivity, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        // The animation style is set on the window attributes before the content is set and the
        // dialog shown, so it applies when the dialog opens.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_recycler_booktest);
        TextView tv_date = dialog.findViewById(R.id.tv_date);
        tv_date.setVisibility(View.VISIBLE);
        tv_date.setText("Incomplete Information List");

        Button btnCancel = dialog.findViewById(R.id.btndialogcancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PAGE_FLAG = 0;
                ll_buttons.setVisibility(View.GONE);
                slidingSwitch.setVisibility(View.GONE);
                sv_form.setVisibility(View.VISIBLE);
                btn_book_test.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        });
        Button btn_pickup_request = dialog.findViewById(R.id.btn_pickup_request);
        RecyclerView recycler_details = dialog.findViewById(R.id.recycler_details);
        // The server list goes to A_IncompletePatientInfo unchanged and is laid out as a vertical
        // list.
        A_IncompletePatientInfo adapter = new A_IncompletePatientInfo(getContext(), getResponseData);
        recycler_details.setAdapter(adapter);
        recycler_details.setLayoutManager(new LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false));
        recycler_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.show();
    }

    /**
     * Builds a birth-date picker preset to today's date minus 15 years. When a date is picked, it
     * writes the date into edt_patient_dob and shows the age computed from it.
     */
    private void showDatePickerDialog() {
        final Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR) - 15;
        // Calendar months are 0-based, as DatePickerDialog expects, so month passes through
        // unchanged; the month1 the callback returns is also 0-based and goes straight back into
        // Calendar.set.
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(
                getContext(), (datePicker, year1, month1, day1) -> {
            try {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year1, month1, day1);
                edt_patient_dob.setText(dateFormatter.format(newDate.getTime()));
                Log.e("DOBTAG", dateFormatter.format(newDate.getTime()));

                // The date is read back from the field and parsed by LocalDate, which accepts the
                // yyyy-MM-dd text the formatter wrote.
                String date_time = edt_patient_dob.getText().toString().trim();


                LocalDate localDate = new LocalDate(date_time);

                LocalDate now = new LocalDate();
                // PeriodType.yearMonthDay leaves weeks out, so the gap to today splits into years,
                // months and days only. A birth date one year, two months and five days before
                // today gives 1, 2 and 5.
                Period period = new Period(localDate, now, PeriodType.yearMonthDay());
                pageage = period.getYears();
                pagemonth = period.getMonths();
                pageyear = period.getDays();
                ll_age.setVisibility(View.VISIBLE);
                txt_age_days.setVisibility(View.VISIBLE);
                // Shown as years, months and days separated by tabs; validationPNS later sends
                // this same text as the dob extra.
                txt_age_days.setText(pageage+"\t"+" Y(s)"+"\t\t"+pagemonth+"\t"+" M(s)"+"\t\t"+pageyear+"\t"+" D(s)");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }, year, month, day);
        datePickerDialog.getDatePicker();

    }

    /**
     * Runs after onCreateView, so the book button and any edit-mode values already exist. With
     * skip set to 1, the filled form is validated and, if it passes, TestListActivity opens
     * without a tap.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        btn_book_test.setOnClickListener(this);
        if (skip==1) {

            validation();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        // Only the book button is handled here; SP_COUNT then picks the validation and target
        // screen.
        if (view.getId() == R.id.btn_book_test) {
            if (SP_COUNT == 0) {
                validation();
            } else if (SP_COUNT == 1) {
                validationMethod();
            } else if (SP_COUNT == 2) {
                validationPNS();
            } else if (SP_COUNT == 3) {
                validationCovid();
            }
        }
    }

    /**
     * Checks name, gender and age, stores the trimmed values in the shared fields, then calls
     * sendData. A failed check shows a toast and sends nothing.
     */
    private void validation() {
        try {
            AgeYear = 0;
            AgeMonth = 0;
            AgeDay = 0;
            name = edt_name.getText().toString().trim();
            email = edt_email.getText().toString().trim();
            String age_year = edt_age_year.getText().toString().trim();
            String age_month = edt_age_month.getText().toString().trim();
            String age_day = edt_age_days.getText().toString().trim();
            hospital_name = edt_hospital_name.getText().toString().trim();
            doctor_name = edt_doctor_name.getText().toString().trim();
            mobile = edt_mobile.getText().toString().trim();


            final String EMAIL_PATTERN =
                    "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@"
                            + "[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*"
                            + "(\\.[A-Za-z]{2,})$";
            Pattern pattern = Pattern.compile(EMAIL_PATTERN);
            Matcher validEmail = pattern.matcher(email);
            // Checks run in order and stop at the first failure: name, gender, at least one age
            // part, then the age parts according to which of them are filled.
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(getActivity(), "Enter Patient Name", Toast.LENGTH_SHORT).show();
            } else if (gender.equals("") || gender.equals("null")) {
                Toast.makeText(getActivity(), "Select Gender", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(age_year) && TextUtils.isEmpty(age_month) && TextUtils.isEmpty(age_day)) {
                Toast.makeText(getActivity(), "Enter Patient Age", Toast.LENGTH_SHORT).show();
            } else if (!TextUtils.isEmpty(age_year) && !TextUtils.isEmpty(age_month) && !TextUtils.isEmpty(age_day)) {
                // Months must be 0 to 11 and days 0 to 31; years have no range check. A
                // non-numeric part makes parseInt throw, and the outer catch logs it with no
                // toast. For example, year 2 with month 13 shows "Enter Month Properly", while
                // month 3 alone sends 0 years, 3 months and 0 days.
                int int_age_month = Integer.parseInt(age_month);
                int int_age_days = Integer.parseInt(age_day);
                if (int_age_month <= 11 && int_age_month >= 0) {
                    if (int_age_days <= 31 && int_age_days >= 0) {

                        // Only the age parts entered are assigned; the others stay at the 0 set
                        // at the start of this method and are sent with the rest.
                        AgeDay = Integer.parseInt(age_day);
                        AgeMonth = Integer.parseInt(age_month);
                        AgeYear = Integer.parseInt(age_year);
                        sendData();

                    } else {
                        Toast.makeText(getActivity(), "Enter Days Properly ", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Enter Month Properly ", Toast.LENGTH_SHORT).show();
                }
            } else if (!TextUtils.isEmpty(age_year) && !TextUtils.isEmpty(age_month)) {
                int int_age_month = Integer.parseInt(age_month);
                if (int_age_month <= 11 && int_age_month >= 0) {
                    AgeYear = Integer.parseInt(age_year);
                    AgeMonth = Integer.parseInt(age_month);
                    sendData();
                } else {
                    Toast.makeText(getActivity(), "Enter Month Properly ", Toast.LENGTH_SHORT).show();
                }
            } else if (!TextUtils.isEmpty(age_month) && !TextUtils.isEmpty(age_day)) {
                int int_age_month = Integer.parseInt(age_month);
                int int_age_days = Integer.parseInt(age_day);
                if (int_age_month <= 11 && int_age_month >= 0) {
                    if (int_age_days <= 31 && int_age_days >= 0) {

                        AgeDay = Integer.parseInt(age_day);
                        AgeMonth = Integer.parseInt(age_month);
                        sendData();

                    } else {
                        Toast.makeText(getActivity(), "Enter Days Properly ", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Enter Month Properly ", Toast.LENGTH_SHORT).show();
                }
            } else if (!TextUtils.isEmpty(age_year) && !TextUtils.isEmpty(age_day)) {
                int int_age_day = Integer.parseInt(age_day);
                if (int_age_day <= 31 && int_age_day >= 0) {

                    AgeDay = Integer.parseInt(age_day);
                    AgeYear = Integer.parseInt(age_year);
                    sendData();
                }
                else {
                    Toast.makeText(getActivity(), "Enter Days Properly ", Toast.LENGTH_SHORT).show();
                }
            } else if (!TextUtils.isEmpty(age_year)) {
                // A year entered on its own is accepted as it is, with no bounds applied.
                AgeYear = Integer.parseInt(age_year);
                sendData();
            } else if (!TextUtils.isEmpty(age_month)) {
                int int_age_month = Integer.parseInt(age_month);
                if (int_age_month <= 11 && int_age_month >= 0) {
                    AgeMonth = Integer.parseInt(age_month);
                    sendData();
                } else {
                    Toast.makeText(getActivity(), "Enter Month Properly ", Toast.LENGTH_SHORT).show();
                }
            } else if (!TextUtils.isEmpty(age_day)) {
                int int_age_day = Integer.parseInt(age_day);
                if (int_age_day <= 31 && int_age_day >= 0) {
                    AgeDay = Integer.parseInt(age_day);
                    sendData();
                } else {
                    Toast.makeText(getActivity(), "Enter Days Properly ", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Packs the validated fields into an intent for TestListActivity. In edit mode the kept total
     * and the JSON arrays go along as text.
     */
    private void sendData() {
        try {
            Intent nextPage = new Intent(getActivity(), TestListActivity.class);
            nextPage.putExtra("NAME", name);
            nextPage.putExtra("GENDER", gender);
            nextPage.putExtra("AGE_YEAR", AgeYear);
            nextPage.putExtra("AGE_MONTH", AgeMonth);
            nextPage.putExtra("AGE_DAY", AgeDay);
            nextPage.putExtra("EMAIL", email);
            nextPage.putExtra("MOBILE", mobile);
            nextPage.putExtra("HOSPITAL_NAME", hospital_name);
            nextPage.putExtra("DOCTOR_NAME", doctor_name);
            // Booking
            nextPage.putExtra("OPEN_TYPE", openType);
            // The arrays are set only in edit mode. If the edit JSON lacked one, toString throws
            // here, the catch logs it and no activity starts.
            if (openType == 21) {
                nextPage.putExtra("TOTAL_AMOUNT", pTotalAmount);
                nextPage.putExtra("TESTID", pTestIds.toString());
                nextPage.putExtra("PACKAGEID", pPackageIds.toString());
                nextPage.putExtra("JSON_ARRAY", pSampleTypes.toString());
                nextPage.putExtra("Type",typeArray.toString());

            }
            startActivity(nextPage);
            // The slide animation is set right after startActivity so that it applies to this
            // transition.
            getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs the same checks as validation, adds an email format check after the age-presence check,
     * and continues with sendDataNBS.
     */
    private void validationMethod() {
        try {
            AgeYear = 0;
            AgeMonth = 0;
            AgeDay = 0;
            name = edt_name.getText().toString().trim();
            email = edt_email.getText().toString().trim();
            String age_year = edt_age_year.getText().toString().trim();
            String age_month = edt_age_month.getText().toString().trim();
            String age_day = edt_age_days.getText().toString().trim();
            hospital_name = edt_hospital_name.getText().toString().trim();
            doctor_name = edt_doctor_name.getText().toString().trim();
            mobile = edt_mobile.getText().toString().trim();


            final String EMAIL_PATTERN =
                    "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@"
                            + "[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*"
                            + "(\\.[A-Za-z]{2,})$";
            Pattern pattern = Pattern.compile(EMAIL_PATTERN);
            Matcher validEmail = pattern.matcher(email);
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(getContext(), "Enter Patient Name", Toast.LENGTH_SHORT).show();
            } else if (gender.equals("") || gender.equals("null")) {
                Toast.makeText(getContext(), "Select Gender", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(age_year) && TextUtils.isEmpty(age_month) && TextUtils.isEmpty(age_day)) {
                Toast.makeText(getContext(), "Enter Patient Age", Toast.LENGTH_SHORT).show();
            } else if (!TextUtils.isEmpty(email)
                    && !email.matches("[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}")) {
                Toast.makeText(getContext(), "Enter valid email id", Toast.LENGTH_SHORT).show();
                edt_email.requestFocus();
            } else if (!TextUtils.isEmpty(age_year) && !TextUtils.isEmpty(age_month) && !TextUtils.isEmpty(age_day)) {
                int int_age_month = Integer.parseInt(age_month);
                int int_age_days = Integer.parseInt(age_day);
                if (int_age_month <= 11 && int_age_month >= 0) {
                    if (int_age_days <= 31 && int_age_days >= 0) {

                        AgeDay = Integer.parseInt(age_day);
                        AgeMonth = Integer.parseInt(age_month);
                        AgeYear = Integer.parseInt(age_year);
                        sendDataNBS();

                    } else {
                        Toast.makeText(getContext(), "Enter Days Properly ", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "Enter Month Properly ", Toast.LENGTH_SHORT).show();
                }
            } else if (!TextUtils.isEmpty(age_year) && !TextUtils.isEmpty(age_month)) {
                int int_age_month = Integer.parseInt(age_month);
                if (int_age_month <= 11 && int_age_month >= 0) {
                    AgeYear = Integer.parseInt(age_year);
                    AgeMonth = Integer.parseInt(age_month);
                    sendDataNBS();
                } else {
                    Toast.makeText(getContext(), "Enter Month Properly ", Toast.LENGTH_SHORT).show();
                }
            } else if (!TextUtils.isEmpty(age_month) && !TextUtils.isEmpty(age_day)) {
                int int_age_month = Integer.parseInt(age_month);
                int int_age_days = Integer.parseInt(age_day);
                if (int_age_month <= 11 && int_age_month >= 0) {
                    if (int_age_days <= 31 && int_age_days >= 0) {

                        AgeDay = Integer.parseInt(age_day);
                        AgeMonth = Integer.parseInt(age_month);
                        sendDataNBS();

                    } else {
                        Toast.makeText(getContext(), "Enter Days Properly ", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "Enter Month Properly ", Toast.LENGTH_SHORT).show();
                }
            } else if (!TextUtils.isEmpty(age_year) && !TextUtils.isEmpty(age_day)) {
                int int_age_day = Integer.parseInt(age_day);
                if (int_age_day <= 31 && int_age_day >= 0) {

                    AgeDay = Integer.parseInt(age_day);
                    AgeYear = Integer.parseInt(age_year);
                    sendDataNBS();
                }
                else {
                    Toast.makeText(getContext(), "Enter Days Properly ", Toast.LENGTH_SHORT).show();
                }
            } else if (!TextUtils.isEmpty(age_year)) {
                AgeYear = Integer.parseInt(age_year);
                sendDataNBS();
            } else if (!TextUtils.isEmpty(age_month)) {
                int int_age_month = Integer.parseInt(age_month);
                if (int_age_month <= 11 && int_age_month >= 0) {
                    AgeMonth = Integer.parseInt(age_month);
                    sendDataNBS();
                } else {
                    Toast.makeText(getContext(), "Enter Month Properly ", Toast.LENGTH_SHORT).show();
                }
            } else if (!TextUtils.isEmpty(age_day)) {
                int int_age_day = Integer.parseInt(age_day);
                if (int_age_day <= 31 && int_age_day >= 0) {
                    AgeDay = Integer.parseInt(age_day);
                    sendDataNBS();
                } else {
                    Toast.makeText(getContext(), "Enter Days Properly ", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Sends only the patient and contact fields to NewBornScreenNextActivity. Unlike sendData, it
     * adds no OPEN_TYPE or booking extras, even in edit mode.
     */
    private void sendDataNBS() {
        try {
            Intent nextPage1 = new Intent(getContext(), NewBornScreenNextActivity.class);
            nextPage1.putExtra("NAME", name);
            nextPage1.putExtra("GENDER", gender);
            nextPage1.putExtra("AGE_YEAR", AgeYear);
            nextPage1.putExtra("AGE_MONTH", AgeMonth);
            nextPage1.putExtra("AGE_DAY", AgeDay);
            nextPage1.putExtra("EMAIL", email);
            nextPage1.putExtra("MOBILE", mobile);
            nextPage1.putExtra("HOSPITAL_NAME", hospital_name);
            nextPage1.putExtra("DOCTOR_NAME", doctor_name);
            startActivity(nextPage1);
            getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requires only a name and a birth date; email, mobile, hospital and doctor are passed on
     * unchecked. The pageA, pageM and pageY extras carry the age from the last date pick and are 0
     * if no date was picked.
     */
    private void validationPNS() {
        String patientName = edt_name.getText().toString().trim();
        String patientDOB = edt_patient_dob.getText().toString().trim();
        String patientEmail = edt_email.getText().toString().trim();
        String patientMobile = edt_mobile.getText().toString().trim();
        String patientHos = edt_hospital_name.getText().toString().trim();
        String patientDoc = edt_doctor_name.getText().toString().trim();

        // dob carries the formatted age text from txt_age_days, not the date itself, which goes in
        // patientDOB.
        String dob=txt_age_days.getText().toString();

        if (TextUtils.isEmpty(patientName)) {
            Toast.makeText(getContext(), "Enter Patient Name", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(patientDOB)) {
            Toast.makeText(getContext(), "Enter DOB", Toast.LENGTH_SHORT).show();
        } else {
            Intent in = new Intent(getContext(), PreNatalScreenOneActivity.class);
            in.putExtra("patientName", patientName);
            in.putExtra("patientDOB", patientDOB);
            in.putExtra("patientEmail", patientEmail);
            in.putExtra("patientMobile", patientMobile);
            in.putExtra("patientHos", patientHos);
            in.putExtra("patientDoc", patientDoc);
            in.putExtra("dob", dob);
            in.putExtra("pageA", pageage);
            in.putExtra("pageM", pagemonth);
            in.putExtra("pageY", pageyear);
            startActivity(in);
        }
    }

    /**
     * Runs the same checks as validation, with no email check, and ends in sendDataCovid.
     */
    private void validationCovid() {
        try {
            AgeYear = 0;
            AgeMonth = 0;
            AgeDay = 0;
            name = edt_name.getText().toString().trim();
            email = edt_email.getText().toString().trim();
            String age_year = edt_age_year.getText().toString().trim();
            String age_month = edt_age_month.getText().toString().trim();
            String age_day = edt_age_days.getText().toString().trim();
            hospital_name = edt_hospital_name.getText().toString().trim();
            doctor_name = edt_doctor_name.getText().toString().trim();
            mobile = edt_mobile.getText().toString().trim();


            final String EMAIL_PATTERN =
                    "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@"
                            + "[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*"
                            + "(\\.[A-Za-z]{2,})$";
            Pattern pattern = Pattern.compile(EMAIL_PATTERN);
            Matcher validEmail = pattern.matcher(email);
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(getActivity(), "Enter Patient Name", Toast.LENGTH_SHORT).show();
            } else if (gender.equals("") || gender.equals("null")) {
                Toast.makeText(getActivity(), "Select Gender", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(age_year) && TextUtils.isEmpty(age_month) && TextUtils.isEmpty(age_day)) {
                Toast.makeText(getActivity(), "Enter Patient Age", Toast.LENGTH_SHORT).show();
            } else if (!TextUtils.isEmpty(age_year) && !TextUtils.isEmpty(age_month) && !TextUtils.isEmpty(age_day)) {
                int int_age_month = Integer.parseInt(age_month);
                int int_age_days = Integer.parseInt(age_day);
                if (int_age_month <= 11 && int_age_month >= 0) {
                    if (int_age_days <= 31 && int_age_days >= 0) {

                        AgeDay = Integer.parseInt(age_day);
                        AgeMonth = Integer.parseInt(age_month);
                        AgeYear = Integer.parseInt(age_year);
                        sendDataCovid();

                    } else {
                        Toast.makeText(getActivity(), "Enter Days Properly ", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Enter Month Properly ", Toast.LENGTH_SHORT).show();
                }
            } else if (!TextUtils.isEmpty(age_year) && !TextUtils.isEmpty(age_month)) {
                int int_age_month = Integer.parseInt(age_month);
                if (int_age_month <= 11 && int_age_month >= 0) {
                    AgeYear = Integer.parseInt(age_year);
                    AgeMonth = Integer.parseInt(age_month);
                    sendDataCovid();
                } else {
                    Toast.makeText(getActivity(), "Enter Month Properly ", Toast.LENGTH_SHORT).show();
                }
            } else if (!TextUtils.isEmpty(age_month) && !TextUtils.isEmpty(age_day)) {
                int int_age_month = Integer.parseInt(age_month);
                int int_age_days = Integer.parseInt(age_day);
                if (int_age_month <= 11 && int_age_month >= 0) {
                    if (int_age_days <= 31 && int_age_days >= 0) {

                        AgeDay = Integer.parseInt(age_day);
                        AgeMonth = Integer.parseInt(age_month);
                        sendDataCovid();

                    } else {
                        Toast.makeText(getActivity(), "Enter Days Properly ", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Enter Month Properly ", Toast.LENGTH_SHORT).show();
                }
            } else if (!TextUtils.isEmpty(age_year) && !TextUtils.isEmpty(age_day)) {
                int int_age_day = Integer.parseInt(age_day);
                if (int_age_day <= 31 && int_age_day >= 0) {

                    AgeDay = Integer.parseInt(age_day);
                    AgeYear = Integer.parseInt(age_year);
                    sendDataCovid();
                }
                else {
                    Toast.makeText(getActivity(), "Enter Days Properly ", Toast.LENGTH_SHORT).show();
                }
            } else if (!TextUtils.isEmpty(age_year)) {
                AgeYear = Integer.parseInt(age_year);
                sendDataCovid();
            } else if (!TextUtils.isEmpty(age_month)) {
                int int_age_month = Integer.parseInt(age_month);
                if (int_age_month <= 11 && int_age_month >= 0) {
                    AgeMonth = Integer.parseInt(age_month);
                    sendDataCovid();
                } else {
                    Toast.makeText(getActivity(), "Enter Month Properly ", Toast.LENGTH_SHORT).show();
                }
            } else if (!TextUtils.isEmpty(age_day)) {
                int int_age_day = Integer.parseInt(age_day);
                if (int_age_day <= 31 && int_age_day >= 0) {
                    AgeDay = Integer.parseInt(age_day);
                    sendDataCovid();
                } else {
                    Toast.makeText(getActivity(), "Enter Days Properly ", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Builds the same extras as sendData, including the edit-mode booking arrays, but targets
     * CovidActivity.
     */
    private void sendDataCovid() {
        try {
            Intent nextPage2 = new Intent(getActivity(), CovidActivity.class);
            nextPage2.putExtra("NAME", name);
            nextPage2.putExtra("GENDER", gender);
            nextPage2.putExtra("AGE_YEAR", AgeYear);
            nextPage2.putExtra("AGE_MONTH", AgeMonth);
            nextPage2.putExtra("AGE_DAY", AgeDay);
            nextPage2.putExtra("EMAIL", email);
            nextPage2.putExtra("MOBILE", mobile);
            nextPage2.putExtra("HOSPITAL_NAME", hospital_name);
            nextPage2.putExtra("DOCTOR_NAME", doctor_name);
            // Booking
            nextPage2.putExtra("OPEN_TYPE", openType);
            if (openType == 21) {
                nextPage2.putExtra("TOTAL_AMOUNT", pTotalAmount);
                nextPage2.putExtra("TESTID", pTestIds.toString());
                nextPage2.putExtra("PACKAGEID", pPackageIds.toString());
                nextPage2.putExtra("JSON_ARRAY", pSampleTypes.toString());
                nextPage2.putExtra("Type",typeArray.toString());

            }
            startActivity(nextPage2);
            getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

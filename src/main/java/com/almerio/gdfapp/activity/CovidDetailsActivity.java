/*
 * Collects a patient's COVID test booking details, checks them in a fixed order and passes them to
 * CovidActivity as intent extras. On start it loads the reason list and the country list. Picking
 * a country loads its states and picking a state loads its cities, and each list fills a spinner
 * that has a parallel id list. Typing a 6-digit pincode asks the server for country, state and
 * city ids and names in one call instead. countryCode, stateCode and cityCode hold the current
 * choice however it was made, and every request goes through enqueue, which shows the shared
 * progress dialog and turns HTTP errors into toasts.
 */
package com.almerio.gdfapp.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.model.M_CitySub;
import com.almerio.gdfapp.model.M_CountrySub;
import com.almerio.gdfapp.model.M_ReasonCovid1;
import com.almerio.gdfapp.model.M_StateSub;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * COVID booking, step 1: the patient's details, the reason for the test (with travel date and
 * PNR), whether a prescription is present, and country/state/city (picked from the lists, or
 * filled from a 6-digit pincode). Next opens CovidActivity with these as extras.
 */
public class CovidDetailsActivity extends AppCompatActivity {

    /**
     * Receives the body of a 2xx response, so each request only handles its own data while enqueue
     * handles the shared error toasts.
     */
    private interface OnBody<T> {
        void on(T body);
    }

    /**
     * Receives a spinner position already past the "Select" entry, so position - 1 indexes the
     * matching id or reason list.
     */
    private interface OnPosition {
        void on(int position);
    }

    private EditText edt_srf, edt_name, edt_age_year, edt_age_month, edt_age_days, edt_email, edt_mobile,
            edt_mobilebelongs, edt_aadhar, edt_hospital, edt_doctor, edt_address, edt_pincode, edt_test_reason,
            ed_travelDate, ed_travelpnr;
    private Spinner sp_reason, sp_country, sp_state, sp_city;
    private TextView tv_autoCountry, tv_autoState, tv_autoCity;
    private LinearLayout ll_show_reason;
    /**
     * gender and pres start empty so validateAndNext can tell that no radio button was chosen yet.
     * auth is the Basic header built once in onCreate and reused by every request.
     */
    private String gender = "", pres = "", auth;
    /**
     * Zero means not chosen, and validateAndNext refuses to go on while any of the three is zero.
     * A new country resets state and city to zero, and a new state resets city, so an id from an
     * earlier higher-level pick cannot survive.
     */
    private int countryCode, stateCode, cityCode;
    /**
     * Holds the server's reason texts without the "Select" entry, which is why lookups subtract
     * one from the spinner position.
     */
    private final List<String> reasons = new ArrayList<>();
    /**
     * Each id list runs parallel to its spinner's names after the leading "Select": the item at
     * spinner position p has the id at index p - 1.
     */
    private final List<Integer> countryIds = new ArrayList<>(), stateIds = new ArrayList<>(), cityIds = new ArrayList<>();
    private RestClient restClient;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_covid_details);
        restClient = new RestClient();
        auth = "Basic " + Utils.getAuthToken(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        // Not cancelable, so the screen stays blocked while a list or pincode lookup is in flight.
        progressDialog.setCancelable(false);

        edt_srf = findViewById(R.id.edt_patient_srf_covid);
        edt_name = findViewById(R.id.edt_patient_name_covid);
        edt_age_year = findViewById(R.id.edt_age_year_covid);
        edt_age_month = findViewById(R.id.edt_age_month_covid);
        edt_age_days = findViewById(R.id.edt_age_days_covid);
        edt_email = findViewById(R.id.edt_patient_email_covid);
        edt_mobile = findViewById(R.id.edt_patient_mobile_covid);
        edt_mobilebelongs = findViewById(R.id.edt_patient_mobilebelongs_covid);
        edt_aadhar = findViewById(R.id.edt_patient_aadhar_covid);
        edt_hospital = findViewById(R.id.edt_hospital_name_covid);
        edt_doctor = findViewById(R.id.edt_doctor_covid);
        edt_address = findViewById(R.id.edt_address_covid);
        edt_pincode = findViewById(R.id.edt_pincode_covid);
        edt_test_reason = findViewById(R.id.edt_test_reason);
        ed_travelDate = findViewById(R.id.ed_travelDate);
        ed_travelpnr = findViewById(R.id.ed_travelpnr);
        sp_reason = findViewById(R.id.sp_reason);
        sp_country = findViewById(R.id.sp_Get_Country);
        sp_state = findViewById(R.id.sp_Get_State);
        sp_city = findViewById(R.id.sp_Get_City);
        tv_autoCountry = findViewById(R.id.tv_autoCountry);
        tv_autoState = findViewById(R.id.tv_autoState);
        tv_autoCity = findViewById(R.id.tv_autoCity);
        ll_show_reason = findViewById(R.id.ll_show_reason);

        ((RadioGroup) findViewById(R.id.gender_type_covid)).setOnCheckedChangeListener((group, checkedId) ->
                gender = checkedId == R.id.rb_male_covid ? "M" : "F");
        ((RadioGroup) findViewById(R.id.rg_pre)).setOnCheckedChangeListener((group, checkedId) ->
                pres = checkedId == R.id.rb_pre_y ? "Yes" : "No");

        // Position 0 of every list is its "Select ..." entry.
        onSelect(sp_reason, position -> ll_show_reason.setVisibility(
                reasons.get(position - 1).toLowerCase(Locale.ROOT).contains("other") ? View.VISIBLE : View.GONE));
        // Example: picking the second country (position 2) takes countryIds.get(1), clears the
        // state and city codes, and fetches that country's states, which then replace sp_state's
        // list.
        onSelect(sp_country, position -> {
            countryCode = countryIds.get(position - 1);
            stateCode = 0;
            cityCode = 0;
            loadStates();
        });
        // Same pattern one level down: the city code is cleared and the cities for the new state
        // replace sp_city's list.
        onSelect(sp_state, position -> {
            stateCode = stateIds.get(position - 1);
            cityCode = 0;
            loadCities();
        });
        onSelect(sp_city, position -> cityCode = cityIds.get(position - 1));

        edt_pincode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Looks up only when exactly six characters are present. Typing the sixth digit
                // triggers one lookup; deleting back to five triggers none.
                if (s.length() == 6) {
                    getFromPincode(Integer.parseInt(s.toString()));
                }
            }
        });

        // Not focusable, so a tap opens the date picker instead of the keyboard, and only the
        // dialog fills the field.
        ed_travelDate.setFocusable(false);
        ed_travelDate.setOnClickListener(v -> {
            Calendar c = Calendar.getInstance();
            // The picker reports months from 0, so month + 1 is written. Day 5 of the third month
            // becomes the zero-padded text year-03-05.
            new DatePickerDialog(this, (view, year, month, day) ->
                    ed_travelDate.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)),
                    c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        });

        findViewById(R.id.btn_screen_next_covid).setOnClickListener(v -> validateAndNext());

        // Both lists are fetched at start; the reason and country spinners have no adapter until
        // their responses arrive.
        enqueue(restClient.getService().getReasonCovid(auth), body -> {
            if (failed(body.getIsSuccess(), body.getMessage())) {
                return;
            }
            reasons.clear();
            for (M_ReasonCovid1 r : body.getResponseData()) {
                reasons.add(r.getCovidTestRequestCategory());
            }
            // A copy is passed because fill inserts "Select" at index 0, and that entry must not
            // end up in reasons itself.
            fill(sp_reason, new ArrayList<>(reasons));
        });
        enqueue(restClient.getService().getCovidCountry(auth), body -> {
            if (failed(body.getIsSuccess(), body.getMessage())) {
                return;
            }
            List<String> names = new ArrayList<>();
            countryIds.clear();
            for (M_CountrySub c : body.getResponseData()) {
                countryIds.add(c.getCountryID());
                names.add(c.getCountryName());
            }
            // names is a fresh list, so fill can add "Select" to it directly.
            fill(sp_country, names);
        });
    }

    /** Runs the action for a real choice; the "Select ..." entry at position 0 changes nothing. */
    private void onSelect(Spinner spinner, OnPosition action) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Android also reports the initial selection when an adapter is set. That
                // selection is position 0, so this guard makes the first callback do nothing as
                // well.
                if (position > 0) {
                    action.on(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void fill(Spinner spinner, List<String> names) {
        // The prompt goes first, so every real entry sits one position after its index in the
        // matching id or reason list.
        names.add(0, "Select");
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
    }

    private void loadStates() {
        // Sends countryCode as it is at call time; the answer replaces whatever sp_state showed
        // for an earlier country.
        enqueue(restClient.getService().getCovidState(auth, countryCode), body -> {
            if (failed(body.getIsSuccess(), body.getMessage())) {
                return;
            }
            List<String> names = new ArrayList<>();
            stateIds.clear();
            for (M_StateSub s : body.getResponseData()) {
                stateIds.add(s.getStateID());
                names.add(s.getStateName());
            }
            fill(sp_state, names);
        });
    }

    private void loadCities() {
        // Sends stateCode as it is at call time; the answer replaces sp_city's earlier list.
        enqueue(restClient.getService().getCovidCity(auth, stateCode), body -> {
            if (failed(body.getIsSuccess(), body.getMessage())) {
                return;
            }
            List<String> names = new ArrayList<>();
            cityIds.clear();
            for (M_CitySub c : body.getResponseData()) {
                cityIds.add(c.getCityID());
                names.add(c.getCityName());
            }
            fill(sp_city, names);
        });
    }

    private void getFromPincode(int pincode) {
        enqueue(restClient.getService().getDetailsFromPincode(auth, pincode), body -> {
            if (failed(body.getIsSuccess(), body.getMessage())) {
                return;
            }
            // A successful envelope with no data is treated as an unknown pincode, and the three
            // codes keep their old values.
            if (body.getResponseData() == null) {
                Toast.makeText(this, "Enter Valid PinCode", Toast.LENGTH_SHORT).show();
                return;
            }
            // These overwrite any spinner choice. The spinners themselves do not move; only the
            // three auto text views show what the pincode resolved to.
            countryCode = body.getResponseData().getCountryId();
            stateCode = body.getResponseData().getStateId();
            cityCode = body.getResponseData().getCityId();
            tv_autoCountry.setText(body.getResponseData().getCountry());
            tv_autoState.setText(body.getResponseData().getState());
            tv_autoCity.setText(body.getResponseData().getCity());
        });
    }

    /** Sends the request and hands a 2xx body on; other outcomes get the usual toasts. */
    private <T> void enqueue(Call<T> call, OnBody<T> onBody) {
        progressDialog.show();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                progressDialog.dismiss();
                // A 404 shows "not found" and a 500 shows "server broken". Any other non-2xx code,
                // such as 401, is shown as a login problem. In each case the body handler is not
                // called.
                if (!response.isSuccessful()) {
                    Toast.makeText(CovidDetailsActivity.this, response.code() == 404 ? "not found"
                            : response.code() == 500 ? "server broken" : "Please logout and login again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The body is passed on as it is; every handler checks its IsSuccess flag through
                // failed before reading data.
                onBody.on(response.body());
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(CovidDetailsActivity.this, "network failure, please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** True (after showing the server's message) when the envelope says IsSuccess false. */
    private boolean failed(boolean isSuccess, String message) {
        if (!isSuccess) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        return !isSuccess;
    }

    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    private void validateAndNext() {
        String year = text(edt_age_year), month = text(edt_age_month), day = text(edt_age_days);
        int ageYear = year.isEmpty() ? 0 : Integer.parseInt(year);
        int ageMonth = month.isEmpty() ? 0 : Integer.parseInt(month);
        int ageDay = day.isEmpty() ? 0 : Integer.parseInt(day);
        // Checks run in order and only the first failure is shown. Age needs at least one of its
        // three parts filled, with months at most 11 and days at most 31. Mobile, aadhar and
        // pincode must be exactly 10, 12 and 6 digits after trimming. Example: age 1 year 12
        // months fails on the month check even when every later field is valid.
        String error = null;
        if (TextUtils.isEmpty(text(edt_name))) {
            error = "Enter Patient Name";
        } else if (gender.isEmpty()) {
            error = "Select Gender";
        } else if (year.isEmpty() && month.isEmpty() && day.isEmpty()) {
            error = "Enter Patient Age";
        } else if (ageMonth > 11) {
            error = "Enter Month Properly ";
        } else if (ageDay > 31) {
            error = "Enter Days Properly ";
        } else if (!text(edt_mobile).matches("\\d{10}")) {
            error = "Enter 10 digit Mobile Number";
        } else if (TextUtils.isEmpty(text(edt_mobilebelongs))) {
            error = "Enter whom the Mobile Number belongs to";
        } else if (!text(edt_aadhar).matches("\\d{12}")) {
            error = "Enter 12 digit Aadhar Number";
        } else if (TextUtils.isEmpty(text(edt_address))) {
            error = "Enter Address";
        } else if (!text(edt_pincode).matches("\\d{6}")) {
            error = "Enter 6 digit Pincode";
        } else if (countryCode == 0 || stateCode == 0 || cityCode == 0) {
            error = "Select Country, State and City";
        } else if (sp_reason.getSelectedItemPosition() < 1) {
            error = "Select Reason";
        } else if (pres.isEmpty()) {
            error = "Select whether a prescription is present";
        }
        if (error != null) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
            return;
        }
        // The reason picked in the spinner is the default. When the "other" row is visible and its
        // text is filled, the typed text replaces it; with blank text the spinner's reason is
        // sent.
        String reason = reasons.get(sp_reason.getSelectedItemPosition() - 1);
        if (ll_show_reason.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(text(edt_test_reason))) {
            reason = text(edt_test_reason);
        }

        // CovidActivity receives these under exactly these keys. Ages and the country, state and
        // city ids go as ints; everything else goes as trimmed strings, and optional fields may be
        // empty.
        Intent intent = new Intent(this, CovidActivity.class);
        intent.putExtra("srf_id", text(edt_srf));
        intent.putExtra("NAME", text(edt_name));
        intent.putExtra("GENDER", gender);
        intent.putExtra("AGE_YEAR", ageYear);
        intent.putExtra("AGE_MONTH", ageMonth);
        intent.putExtra("AGE_DAY", ageDay);
        intent.putExtra("EMAIL", text(edt_email));
        intent.putExtra("MOBILE", text(edt_mobile));
        intent.putExtra("HOSPITAL_NAME", text(edt_hospital));
        intent.putExtra("DOCTOR_NAME", text(edt_doctor));
        intent.putExtra("MOBILE_BELONGS", text(edt_mobilebelongs));
        intent.putExtra("PINCODE", text(edt_pincode));
        intent.putExtra("ADDRESS", text(edt_address));
        intent.putExtra("PRES", pres);
        intent.putExtra("Addhar", text(edt_aadhar));
        intent.putExtra("Country", countryCode);
        intent.putExtra("State", stateCode);
        intent.putExtra("City", cityCode);
        intent.putExtra("TravelDate", text(ed_travelDate));
        intent.putExtra("TravelPNR", text(ed_travelpnr));
        intent.putExtra("Reason", reason);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }
}

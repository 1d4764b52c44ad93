/*
 * Collects a patient's name, birth date, contact, hospital, doctor, weight and nuchal translucency
 * entries on one screen and hands them to PreNatalScreenOneActivity as Intent extras. Tapping the
 * birth-date field builds a fresh DatePickerDialog, whose callback fills the field and computes
 * the patient's age as years, months and days into fields shared with the Next button's listener.
 * The Next handler validates only name and birth date before starting the next screen, so the age
 * fields reach the next screen only after a date has been picked.
 */
package com.almerio.gdfapp.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.model.M_Pns_Response;
import com.almerio.gdfapp.model.M_SampleId_pns;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class PreNatalScreenActivity extends AppCompatActivity {
    private EditText edt_patient_name, edt_patient_dob, edt_patient_email, edt_patient_mobile, edt_hospital_name, edt_doctor_name, edt_patient_weight, edt_patient_ntvalue;
    private TextView txt_age_days;
    private DatePickerDialog datePickerDialog;
    private SimpleDateFormat dateFormatter;
    private Button btn_screen_next;
    LinearLayout ll_age;
    RadioButton rb_female;
    List<M_SampleId_pns> M_SampleId_pns = new ArrayList<>();
    List<M_Pns_Response> M_Pns_Response = new ArrayList<>();

    /**
     * Written only by the date-picker callback: pageage gets the years, pagemonth the months and
     * pageyear the days of the age. Until a date is picked they stay 0 and dates stays null.
     */
    int pageage, pagemonth, pageyear;
    String dates;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_natal_screen);
        Toolbar toolbar_common = (Toolbar) findViewById(R.id.toolbar_common);
        TextView txt_action_name = (TextView) findViewById(R.id.txt_action_name);
        ImageView img_action_back = (ImageView) findViewById(R.id.img_action_back);
        RelativeLayout rl_cart = (RelativeLayout) findViewById(R.id.rl_cart);

        rl_cart.setVisibility(View.GONE);
        txt_action_name.setText("PreNatal Screening");

        txt_age_days=(TextView)findViewById(R.id.txt_age_days);
        ll_age=(LinearLayout)findViewById(R.id.ll_age);
        btn_screen_next=(Button)findViewById(R.id.btn_screen_next);
        edt_patient_name=(EditText)findViewById(R.id.edt_patient_name);
        edt_patient_dob=(EditText)findViewById(R.id.edt_patient_dob);
        edt_patient_email=(EditText)findViewById(R.id.edt_patient_email);
        edt_patient_mobile=(EditText)findViewById(R.id.edt_patient_mobile);
        edt_hospital_name=(EditText)findViewById(R.id.edt_hospital_name);
        edt_doctor_name=(EditText)findViewById(R.id.edt_doctor_name);
        edt_patient_weight=(EditText)findViewById(R.id.edt_patient_weight);
        edt_patient_ntvalue=(EditText)findViewById(R.id.edt_patient_ntvalue);
        rb_female=(RadioButton)findViewById(R.id.rb_female);

        // The pattern yields ISO text such as 2000-01-31 that Joda's LocalDate string constructor
        // can parse. Locale.US keeps the digits ASCII for that parse.
        dateFormatter=new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        // Not focusable, so no keyboard opens and the field's text comes from the picker, which
        // also sets dates and the age fields at the same moment.
        edt_patient_dob.setFocusable(false);
        edt_patient_dob.setClickable(true);
        edt_patient_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showDatePickerDialog must run first because it assigns datePickerDialog. Calling
                // show() before any assignment would hit a null field, and a new dialog is built
                // on every tap.
                showDatePickerDialog();
                datePickerDialog.show();
            }
        });

        img_action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_screen_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String patient_name=edt_patient_name.getText().toString().trim();
                String patient_dob=edt_patient_dob.getText().toString().trim();
                String patient_email=edt_patient_email.getText().toString().trim();
                String patient_mobile=edt_patient_mobile.getText().toString().trim();
                String hospital_name=edt_hospital_name.getText().toString().trim();
                String doctor_name=edt_doctor_name.getText().toString().trim();
                String patient_age=txt_age_days.getText().toString();
                String patient_weight=edt_patient_weight.getText().toString().trim();
                String ntValue=edt_patient_ntvalue.getText().toString();

                // Only name and birth date are checked. Email, mobile, hospital, doctor, weight
                // and NT value are forwarded even when empty.
                if(TextUtils.isEmpty(patient_name)){
                    Toast.makeText(PreNatalScreenActivity.this, "Enter Patient Name", Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(patient_dob)){
                    Toast.makeText(PreNatalScreenActivity.this, "Enter DOB", Toast.LENGTH_SHORT).show();
                }else{
                    // The receiving screen reads these extras by the exact key strings below, so a
                    // renamed key must change on both sides. The age goes as three ints and the
                    // raw birth date under "dob".
                    Intent intent=new Intent(PreNatalScreenActivity.this, PreNatalScreenOneActivity.class);
                    intent.putExtra("patientName",patient_name);
                    intent.putExtra("patientDOB",patient_dob);
                    intent.putExtra("patientEmail",patient_email);
                    intent.putExtra("patientMobile",patient_mobile);
                    intent.putExtra("patientHos",hospital_name);
                    intent.putExtra("patientDoc",doctor_name);
                    intent.putExtra("dob",dates);
                    intent.putExtra("pageA",pageage);
                    intent.putExtra("pageM",pagemonth);
                    intent.putExtra("pageY",pageyear);
                    intent.putExtra("Weight",patient_weight);
                    intent.putExtra("NuchalTranslucency",ntValue);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Builds the dialog and stores it in datePickerDialog without showing it. The click listener
     * shows it afterwards.
     */
    private void showDatePickerDialog() {
        Calendar now = Calendar.getInstance();
        // The dialog opens on the date 15 years before today. Calendar subtracts from the year
        // only, so the month and day stay as today's.
        datePickerDialog= new DatePickerDialog(
                this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        try {
                            Calendar newDate = Calendar.getInstance();
                            // DatePicker months are 0-based, matching Calendar, so monthOfYear is
                            // passed without adjustment. The time of day stays at the current
                            // time, but the formatter prints only the date.
                            newDate.set(year, monthOfYear, dayOfMonth);
                            edt_patient_dob.setText(dateFormatter.format(newDate.getTime()));
                            dates = edt_patient_dob.getText().toString().trim();
                            // Parses the just-formatted field text back into a Joda date. Any
                            // parse failure lands in the catch below and leaves the age fields
                            // unchanged.
                            LocalDate birthdate = new LocalDate(dates);
                            LocalDate now = new LocalDate();
                            // yearMonthDay limits the period to those three units, with no weeks
                            // field. For example, a birth date 1 year, 2 months and 3 days before
                            // today gives getYears 1, getMonths 2 and getDays 3. A future date
                            // would give negative parts.
                            Period period = new Period(birthdate, now, PeriodType.yearMonthDay());
                            pageage = period.getYears();
                            pagemonth = period.getMonths();
                            pageyear = period.getDays();
                            ll_age.setVisibility(View.VISIBLE);
                            txt_age_days.setVisibility(View.VISIBLE);
                            // Tabs separate each number from its unit, so the example above shows
                            // as 1, tab, " Y(s)", two tabs, 2, tab, " M(s)", two tabs, 3, tab, "
                            // D(s)".
                            String pageDays = pageage + "\t Y(s)\t\t" + pagemonth + "\t M(s)\t\t" + pageyear + "\t D(s)";
                            txt_age_days.setText(pageDays);
                        }  catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                },

                now.get(Calendar.YEAR)-15, now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH));

        DatePicker datePicker2 = datePickerDialog.getDatePicker();
    }
}

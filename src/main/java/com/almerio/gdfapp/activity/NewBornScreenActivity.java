/*
 * Collects a newborn patient's details from a form, checks them when the next button is tapped,
 * and passes them to NewBornScreenNextActivity as intent extras. onCreate binds the views, records
 * the chosen gender into the gender field through a radio-group listener, and wires the button to
 * validationMethod. validationMethod reads every field into instance fields and stops at the first
 * failed check with a toast. Otherwise it fills the three age fields and calls sendData, which
 * packs those shared fields into the intent and starts the next screen.
 */
package com.almerio.gdfapp.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.almerio.gdfapp.R;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

public class NewBornScreenActivity extends AppCompatActivity {
    Button btn_screen_next;
    EditText edt_patient_name,edt_patient_email,edt_patient_mobile,edt_hospital_name,edt_doctor_name,
            edt_age_year,edt_age_month,edt_age_days;
    private TextView txt_age_days;
    String type="";
    RadioGroup gender_type;
    RadioButton rb_male, rb_female;
    /**
     * gender stays empty until a radio button is picked, and validationMethod uses that empty
     * value to detect that no gender was chosen.
     */
    private String name,gender ="",email,mobile,hospital_name,doctor_name,pTotalAmount;
    /**
     * The age fields default to 0 and hold whichever parts of the age the user entered, so a part
     * left blank is sent as 0.
     */
    private int openType,AgeYear=0,AgeMonth=0,AgeDay=0;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog datePickerDialog;
    LinearLayout ll_age;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_born_screen);

        txt_age_days= findViewById(R.id.txt_age_days);
        ll_age= findViewById(R.id.ll_age);

        edt_patient_name = (EditText) findViewById(R.id.edt_patient_name_newBorn);
        edt_patient_email = (EditText) findViewById(R.id.edt_patient_email_newBorn);
        edt_patient_mobile = (EditText) findViewById(R.id.edt_patient_mobile_newBorn);
        edt_hospital_name = (EditText) findViewById(R.id.edt_hospital_name_newBorn);
        edt_doctor_name = (EditText) findViewById(R.id.edt_doctor_name_newBorn);
        edt_age_year = (EditText) findViewById(R.id.edt_age_year_NBS);
        edt_age_month = (EditText) findViewById(R.id.edt_age_month_NBS);
        edt_age_days = (EditText) findViewById(R.id.edt_age_days_NBS);

        gender_type=findViewById(R.id.gender_type_newBorn);

        rb_male=findViewById(R.id.rb_male_newBorn);
        rb_female=findViewById(R.id.rb_female_newBorn);

        // Maps the checked button to the single-letter code M or F; any other id leaves gender as
        // it was.
        gender_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_male_newBorn:
                        gender="M";
                        break;
                    case R.id.rb_female_newBorn:
                        gender="F";
                        break;
                }
            }
        });

        btn_screen_next = findViewById(R.id.btn_screen_next_newBorn);
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        btn_screen_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validationMethod();
            }
        });
    }

    /**
     * Runs the checks in a fixed order (name, email format, gender, then age) and shows only the
     * first failure. Age parts are parsed as integers, so a non-numeric entry throws
     * NumberFormatException; the catch at the end only prints it, and the tap then does nothing
     * visible.
     */
    private void validationMethod() {

        try {
            // Reset on every tap because each branch below sets only the age parts it read, so
            // values from an earlier partly valid attempt would otherwise be carried into this
            // one.
            AgeYear = 0;
            AgeMonth = 0;
            AgeDay = 0;
            name = edt_patient_name.getText().toString().trim();
            email = edt_patient_email.getText().toString().trim();
            String year = edt_age_year.getText().toString().trim();
            String month = edt_age_month.getText().toString().trim();
            String day = edt_age_days.getText().toString().trim();

            hospital_name = edt_hospital_name.getText().toString().trim();
            doctor_name = edt_doctor_name.getText().toString().trim();
            mobile = edt_patient_mobile.getText().toString().trim();

            Pattern pattern = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");


            if (TextUtils.isEmpty(name)) {
                Toast.makeText(NewBornScreenActivity.this, "Enter Patient Name", Toast.LENGTH_SHORT).show();
            }
            else if (!TextUtils.isEmpty(email) && !pattern.matcher(email).matches()) {
                Toast.makeText(NewBornScreenActivity.this, "Enter valid email id", Toast.LENGTH_SHORT).show();
            }
            else if(gender.equals("")|| gender.equals("null")){
                Toast.makeText(NewBornScreenActivity.this, "Select Gender", Toast.LENGTH_SHORT).show();
            }
            else if (TextUtils.isEmpty(year) && TextUtils.isEmpty(month) && TextUtils.isEmpty(day)) {
                Toast.makeText(NewBornScreenActivity.this, "Enter Patient Age", Toast.LENGTH_SHORT).show();
            }
            else if (!TextUtils.isEmpty(year) && !TextUtils.isEmpty(month) && !TextUtils.isEmpty(day)) {

                int getMonth = Integer.parseInt(month);
                int getDay = Integer.parseInt(day);
                if (getMonth <= 11 && getMonth >= 0) {
                    if (getDay <= 31 && getDay >= 0) {
                        AgeDay = Integer.parseInt(day);
                        AgeMonth = Integer.parseInt(month);
                        AgeYear = Integer.parseInt(year);
                        sendData();
                    } else {
                        Toast.makeText(NewBornScreenActivity.this, "Enter Days Properly ", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(NewBornScreenActivity.this, "Enter Month Properly ", Toast.LENGTH_SHORT).show();
                }


            }  else if (!TextUtils.isEmpty(year) && !TextUtils.isEmpty(month)) {

                int getMonth = Integer.parseInt(month);
                if (getMonth <= 11 && getMonth >= 0) {
                    AgeYear = Integer.parseInt(year);
                    AgeMonth = Integer.parseInt(month);
                    sendData();
                } else {
                    Toast.makeText(NewBornScreenActivity.this, "Enter Month Properly ", Toast.LENGTH_SHORT).show();
                }


            } else if (!TextUtils.isEmpty(month) && !TextUtils.isEmpty(day)) {
                int getMonth = Integer.parseInt(month);
                int getDay = Integer.parseInt(day);
                if (getMonth <= 11 && getMonth >= 0) {
                    if (getDay <= 31 && getDay >= 0) {
                        AgeDay = Integer.parseInt(day);
                        AgeMonth = Integer.parseInt(month);
                        sendData();
                    } else {
                        Toast.makeText(NewBornScreenActivity.this, "Enter Days Properly ", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(NewBornScreenActivity.this, "Enter Month Properly ", Toast.LENGTH_SHORT).show();
                }

            } else if (!TextUtils.isEmpty(year) && !TextUtils.isEmpty(day)) {
                int getDay = Integer.parseInt(day);
                if (getDay <= 31 && getDay >= 0) {
                    AgeDay = Integer.parseInt(day);
                    AgeYear = Integer.parseInt(year);
                    sendData();
                } else {
                    Toast.makeText(NewBornScreenActivity.this, "Enter Days Properly ", Toast.LENGTH_SHORT).show();
                }

            }
            else if (!TextUtils.isEmpty(year)) {
                AgeYear = Integer.parseInt(year);
                sendData();
            }
            else if (!TextUtils.isEmpty(month)) {
                int getMonth = Integer.parseInt(month);
                if (getMonth <= 11 && getMonth >= 0) {
                    AgeMonth = Integer.parseInt(month);
                    sendData();
                } else {
                    Toast.makeText(NewBornScreenActivity.this, "Enter Month Properly ", Toast.LENGTH_SHORT).show();
                }

            }
            else if (!TextUtils.isEmpty(day)) {
                int getDay = Integer.parseInt(day);
                if (getDay <= 31 && getDay >= 0) {
                    AgeDay = Integer.parseInt(day);
                    sendData();
                } else {
                    Toast.makeText(NewBornScreenActivity.this, "Enter Days Properly ", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds the intent from the instance fields that validationMethod filled, so it is only
     * meaningful after that method has read the form. Mobile, hospital and doctor names go as
     * typed, even when empty, since no check covers them.
     */
    private void sendData() {
        try {
            Intent intent = new Intent(NewBornScreenActivity.this, NewBornScreenNextActivity.class);

            intent.putExtra("NAME", name);
            intent.putExtra("GENDER", gender);
            // Ages are put as int extras, so the receiving screen must read them with the int
            // getter and these exact keys.
            intent.putExtra("AGE_YEAR", AgeYear);
            intent.putExtra("AGE_MONTH", AgeMonth);
            intent.putExtra("AGE_DAY", AgeDay);
            intent.putExtra("EMAIL", email);
            intent.putExtra("MOBILE", mobile);
            intent.putExtra("HOSPITAL_NAME", hospital_name);
            intent.putExtra("DOCTOR_NAME", doctor_name);

            startActivity(intent);
            // Called right after startActivity so the slide animations replace the default
            // transition for this switch.
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}

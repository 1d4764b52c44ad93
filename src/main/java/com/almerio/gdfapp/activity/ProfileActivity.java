/*
 * Shows a profile form with name, date of birth, address, email, mobile, pincode and gender
 * fields. All registered click listeners route to onClick, which handles the date-of-birth field
 * and the back arrow. Tapping the date field builds and shows a date picker, and the chosen date
 * is written back as dd-MM-yyyy.
 */
package com.almerio.gdfapp.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.almerio.gdfapp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ProfileActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView img_action_back, img_profile, img_profile_change;
    private EditText edt_profile_name, edt_profile_dob, edt_profile_address, edt_profile_email, edt_profile_mobile, edt_profile_pincode;
    private RadioGroup gender_type;
    private RadioButton rb_male, rb_female;
    private Button btn_profile_update;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog datePickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        Toolbar toolbar = findViewById(R.id.toolbar_common);
        TextView mTitle = findViewById(R.id.txt_action_name);
        img_action_back = findViewById(R.id.img_action_back);
        img_profile = findViewById(R.id.img_profile);
        img_profile_change = findViewById(R.id.img_profile_change);
        edt_profile_name = findViewById(R.id.edt_profile_name);
        edt_profile_dob = findViewById(R.id.edt_profile_dob);
        edt_profile_address = findViewById(R.id.edt_profile_address);
        edt_profile_email = findViewById(R.id.edt_profile_email);
        edt_profile_mobile = findViewById(R.id.edt_profile_mobile);
        edt_profile_pincode = findViewById(R.id.edt_profile_pincode);
        gender_type = findViewById(R.id.gender_type);
        rb_male = findViewById(R.id.rb_male);
        rb_female = findViewById(R.id.rb_female);
        btn_profile_update = findViewById(R.id.btn_profile_update);
        try {
            // Locale.US keeps the digits in the formatted date ASCII whatever the device locale
            // is.
            dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            btn_profile_update.setOnClickListener(this);
            edt_profile_dob.setOnClickListener(this);
            img_action_back.setOnClickListener(this);
            img_profile.setOnClickListener(this);
            // Making the field non-focusable stops the keyboard from opening, and keeping it
            // clickable lets a tap reach onClick instead.
            edt_profile_dob.setFocusable(false);
            edt_profile_dob.setClickable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edt_profile_dob: {
                // The dialog is rebuilt on each tap, so it always opens on today's date rather
                // than the last choice.
                showDatePickerDialog();
                datePickerDialog.show();
                break;
            }
            case R.id.img_action_back: {
                finish();
                break;
            }
        }
    }

    /**
     * Only creates the dialog; the caller must show it afterwards.
     */
    private void showDatePickerDialog() {
        Calendar newCalendar = Calendar.getInstance();
        // The last three constructor arguments set the initial date to today.
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                try {
                    Calendar newDate = Calendar.getInstance();
                    // monthOfYear is zero-based like Calendar's, so year 1990, month 4, day 15
                    // formats as "15-05-1990".
                    newDate.set(year, monthOfYear, dayOfMonth);
                    edt_profile_dob.setText(dateFormatter.format(newDate.getTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }
}

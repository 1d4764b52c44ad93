/*
 * Shows a form for picking an order date range and hands it to MyOrdersActivity. onCreate fills
 * the two date fields with today and three days earlier, in the same yyyy-MM-dd format that the
 * date picker later writes. Tapping a field builds a fresh DatePickerDialog that writes back into
 * that field. Submit reads both fields as text, adds a time to each, and starts MyOrdersActivity
 * with them as the STARTDATE and ENDDATE extras.
 */
package com.almerio.gdfapp.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.utils.CircularTextView;
import com.almerio.gdfapp.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MyOrderSearchActivity extends AppCompatActivity implements View.OnClickListener {

    /*
     * Activity variable
     * */
    private DatePickerDialog datePickerDialog;
    /**
     * dateFormatter writes the date part (yyyy-MM-dd) and inFormat the time part (HH:mm:ss);
     * Locale.US keeps the digits and separators fixed whatever the device locale.
     */
    private SimpleDateFormat dateFormatter, inFormat;
    /**
     * The two fields hold the chosen dates as text, and they are the only place the range is
     * stored; dataSubmission reads them back as typed strings.
     */
    private EditText edt_start_date, edt_end_date;
    private Calendar cal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed, since the date fields are filled by tapping, not by
        // typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_my_order_search);

        try {
            Toolbar toolbar_common = findViewById(R.id.toolbar_common);
            TextView txt_action_name = findViewById(R.id.txt_action_name);
            CircularTextView txt_cart_count = findViewById(R.id.txt_cart_count);
            ImageView img_action_back = findViewById(R.id.img_action_back);
            RelativeLayout rl_cart = findViewById(R.id.rl_cart);
            rl_cart.setVisibility(View.GONE);

            txt_action_name.setText(R.string.my_order);

            LinearLayout ll_base = findViewById(R.id.ll_base);

            edt_start_date = findViewById(R.id.edt_start_date);
            edt_end_date = findViewById(R.id.edt_end_date);
            Button btn_submit = findViewById(R.id.btn_submit);

            dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            inFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);

            //Today Date
            cal = Calendar.getInstance();
            // The end date is taken from cal before it is moved back, so it is today.
            String end_date = dateFormatter.format(cal.getTime());

            // Calendar.add rolls across month and year ends, so on the 2nd of a month the start
            // date becomes the 30th or 31st of the month before.
            cal.add(Calendar.DATE, -3);
            String start_date = dateFormatter.format(cal.getTime());

            edt_start_date.setText(start_date);
            edt_end_date.setText(end_date);

            edt_start_date.setOnClickListener(this);
            edt_end_date.setOnClickListener(this);
            btn_submit.setOnClickListener(this);
            img_action_back.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edt_start_date:
                // showDatePickerDialog must run before show, because it assigns the
                // datePickerDialog field that show is called on.
                showDatePickerDialog(1);
                datePickerDialog.show();
                break;
            case R.id.edt_end_date:
                showDatePickerDialog(2);
                datePickerDialog.show();
                break;
            case R.id.btn_submit:
                dataSubmission();
                break;
            case R.id.img_action_back:
                try {
                    // finish is called before overridePendingTransition so the slide-back
                    // animation applies to this closing activity.
                    finish();
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    // Data Submission
    private void dataSubmission() {
        try {
            //Time
            String setTime = inFormat.format(Utils.endOfDay(Calendar.getInstance()).getTime());

            // Start Date
            String start_date = edt_start_date.getText().toString().trim();

            //End Date
            String end_date = edt_end_date.getText().toString().trim();

            // Only when both fields are blank does it show the toast; any other case starts the
            // list screen with the text as it is.
            if (TextUtils.isEmpty(start_date) && TextUtils.isEmpty(end_date)) {
                Toast.makeText(this, "Select Date", Toast.LENGTH_SHORT).show();

            } else {
                Intent intent = new Intent(MyOrderSearchActivity.this, MyOrdersActivity.class);
                // The date and time are joined with two spaces, e.g. "2024-01-07  00:00:00" for a
                // start on the 7th; MyOrdersActivity uses the same two-space form when it builds
                // its own range.
                intent.putExtra("STARTDATE", start_date + "  " + "00:00:00");
                // The end time comes from inFormat applied to Utils.endOfDay of the current
                // moment, so only the clock part of that result is sent.
                intent.putExtra("ENDDATE", end_date + "  " + setTime);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ShowDate
    private void showDatePickerDialog(final int pos) {

        // The dialog always opens on today's date, not on the date already in the field.
        Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                try {
                    Calendar newDate = Calendar.getInstance();
                    // DatePicker months are zero-based like Calendar's, so monthOfYear can go
                    // straight into set.
                    newDate.set(year, monthOfYear, dayOfMonth);

                    // pos tells the shared listener which field to fill: 1 is the start date, 2 is
                    // the end date, and any other value changes nothing.
                    if (pos == 1) {
                        edt_start_date.setText(dateFormatter.format(newDate.getTime()));
                    } else if (pos == 2) {
                        edt_end_date.setText(dateFormatter.format(newDate.getTime()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        // Set Max Date
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    }

    @Override
    public void onBackPressed() {
        // The super call finishes the activity first; the slide animation then plays for the
        // return.
        super.onBackPressed();
        try {
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

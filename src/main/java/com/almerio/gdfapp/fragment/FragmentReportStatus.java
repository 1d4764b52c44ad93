/*
 * Offers five ways to open TrackSampleActivity with search extras: two buttons launch it at once
 * with a preset PREVIOUS_STATUS, and three open a shared dialog set up for a date range, a mobile
 * number or an ID. onCreateView finds the buttons and builds the yyyy-MM-dd formatter,
 * onActivityCreated then makes this fragment their click listener, and onClick routes each tap.
 * showSearchOptionDialog stores the dialog's EditTexts in fields, which the date picker callbacks
 * from showDatePickerDialog later write into, so a picker always targets the dialog shown last.
 * Dialog searches send PREVIOUS_STATUS as a string along with CRMNO, START_DATE and END_DATE.
 */
package com.almerio.gdfapp.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.TrackSampleActivity;
import com.almerio.gdfapp.connection.ConnectivityReceiver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FragmentReportStatus extends Fragment implements View.OnClickListener {

    public static final String SCREEN_NAME = "TRACK_SAMPLE";

    private Button btn_last_day, btn_last_three_day, btn_patient_date, btn_patient_id, btn_patient_mobile;

    /**
     * These point at the views of the most recently shown search dialog; showSearchOptionDialog
     * reassigns them each time, and they are read again on submit and by the date picker callback.
     */
    private EditText edt_user_crm, edt_user_mobile, edt_start_date, edt_end_date;

    /**
     * Holds the default range start after showSearchOptionDialog(11) runs, which is the date three
     * days before today.
     */
    Calendar cal;


    private SimpleDateFormat dateFormatter;

    /**
     * Rebuilt by each showDatePickerDialog call, and the caller shows it right after building it.
     */
    private android.app.DatePickerDialog datePickerDialog;

    /**
     * Holds the trimmed mobile number or ID, read again at submit time so the value sent is what
     * the field holds then.
     */
    private String userCrm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.search_status_report, container, false);
        btn_last_day = (Button) view.findViewById(R.id.btn_last_day);
        btn_last_three_day = (Button) view.findViewById(R.id.btn_last_three_day);
        btn_patient_date = (Button) view.findViewById(R.id.btn_patient_date);
        btn_patient_mobile = (Button) view.findViewById(R.id.btn_patient_mobile);
        btn_patient_id = (Button) view.findViewById(R.id.btn_patient_id);

        // Locale.US keeps the digits ASCII whatever the device locale, so the dates put in the
        // fields and sent as extras follow the yyyy-MM-dd pattern.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here, after onCreateView has filled the button fields, and each
        // tap goes to onClick below.
        btn_last_day.setOnClickListener(this);
        btn_last_three_day.setOnClickListener(this);
        btn_patient_date.setOnClickListener(this);
        btn_patient_mobile.setOnClickListener(this);
        btn_patient_id.setOnClickListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden whenever the host activity's window receives focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onClick(View view) {
        Intent i;
        // Switching on the view id, the two day buttons launch the tracking screen directly, while
        // the other three open the search dialog in mode 11 (dates), 22 (mobile) or 33 (ID).
        switch (view.getId()) {
            case R.id.btn_last_day:
                i = new Intent(getActivity(), TrackSampleActivity.class);
                // PREVIOUS_STATUS "1" and "2" are sent with no other extras, so the receiver gets
                // only the preset choice.
                i.putExtra("PREVIOUS_STATUS", "1");
                startActivity(i);
                // This call comes after startActivity so the slide transition applies to the
                // launch just made.
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case R.id.btn_last_three_day:
                i = new Intent(getActivity(), TrackSampleActivity.class);
                i.putExtra("PREVIOUS_STATUS", "2");
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case R.id.btn_patient_date:
                showSearchOptionDialog(11);
                break;
            case R.id.btn_patient_mobile:
                showSearchOptionDialog(22);
                break;
            case R.id.btn_patient_id:
                showSearchOptionDialog(33);
                break;
        }
    }

    /**
     * Builds and shows one dialog layout for all three search modes and hides the input rows that
     * a mode does not use: src 11 shows the start and end dates, 22 the mobile row and 33 the ID
     * row. With any other value the layout keeps its default visibility, and submit then only
     * checks connectivity.
     */
    private void showSearchOptionDialog(int src) {
        final int srcPos = src;
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflated with a null parent because the AlertDialog supplies its own container once
        // setView is applied.
        View v = inflater.inflate(R.layout.fragment_patient_report, null);
        builder1.setView(v);
        builder1.setCancelable(true);

        LinearLayout inputLayoutCrm = (LinearLayout) v.findViewById(R.id.input_layout_crm);
        LinearLayout inputLayoutStartDate = (LinearLayout) v.findViewById(R.id.input_layout_stdate);
        LinearLayout inputLayoutEndDate = (LinearLayout) v.findViewById(R.id.input_layout_eddate);
        LinearLayout inputLayoutCustomerMobile = (LinearLayout) v.findViewById(R.id.input_layout_mobile);
        edt_start_date = (EditText) v.findViewById(R.id.edt_start_date);
        edt_end_date = (EditText) v.findViewById(R.id.edt_end_date);
        edt_user_mobile = (EditText) v.findViewById(R.id.edt_user_mobile);
        edt_user_crm = (EditText) v.findViewById(R.id.edt_user_crm);


        final ImageView img_cross = (ImageView) v.findViewById(R.id.img_cross);
        Button btn_custmer_searc = (Button) v.findViewById(R.id.btn_submit);

        if (srcPos == 11) {
            try {

                // Clearing the other modes' fields keeps stale text out of the hidden rows.
                edt_user_crm.setText("");
                edt_user_mobile.setText("");
                inputLayoutCrm.setVisibility(View.GONE);
                inputLayoutCustomerMobile.setVisibility(View.GONE);
                inputLayoutStartDate.setVisibility(View.VISIBLE);
                inputLayoutEndDate.setVisibility(View.VISIBLE);

                // The default range is three days ending today: the end gets today, then the same
                // calendar is moved back three days for the start, so day 10 of a month gives a
                // start of day 7.
                cal = Calendar.getInstance();
                String someRandomTime = dateFormatter.format(cal.getTime());
                cal.add(Calendar.DATE, -3);
                String someRamdomTimeMinus5 = dateFormatter.format(cal.getTime());

                edt_start_date.setText(someRamdomTimeMinus5);
                edt_end_date.setText(someRandomTime);

                // Each date field builds a fresh picker tagged 1 (start) or 2 (end) and shows it,
                // and the tag decides which field onDateSet writes.
                edt_start_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePickerDialog(1);
                        datePickerDialog.show();

                    }
                });

                edt_end_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePickerDialog(2);
                        datePickerDialog.show();

                    }
                });

            } catch (Exception senet) {
                senet.printStackTrace();
            }
        } else if (srcPos == 22) {
            try {

                inputLayoutCustomerMobile.setVisibility(View.VISIBLE);
                inputLayoutCrm.setVisibility(View.GONE);
                inputLayoutStartDate.setVisibility(View.GONE);
                inputLayoutEndDate.setVisibility(View.GONE);
                edt_user_crm.setText("");
                // This is read while the dialog is still being set up, so it holds only the
                // field's initial text, and the submit handler reads the field again.
                userCrm = edt_user_mobile.getText().toString().trim();


            } catch (Exception senet) {
                senet.printStackTrace();
            }
        } else if (srcPos == 33) {
            try {

                inputLayoutCrm.setVisibility(View.VISIBLE);
                inputLayoutStartDate.setVisibility(View.GONE);
                inputLayoutCustomerMobile.setVisibility(View.GONE);
                inputLayoutEndDate.setVisibility(View.GONE);
                edt_user_mobile.setText("");
                userCrm = edt_user_crm.getText().toString().trim();
            } catch (Exception senet) {
                senet.printStackTrace();
            }
        }


        // The window animation is set on the created dialog before show so that it applies to the
        // opening transition.
        final AlertDialog dialog = builder1.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_LR;
        dialog.show();

        img_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        btn_custmer_searc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // No search starts without a connection; the toast appears and the dialog
                    // stays open for another try.
                    if (!ConnectivityReceiver.isConnected()) {
                        Toast.makeText(getActivity(), R.string.no_connection, Toast.LENGTH_SHORT).show();
                    } else {
                        String startDate, endDate;
                        Intent i = new Intent(getActivity(), TrackSampleActivity.class);

                        if (srcPos == 11) {
                            try {
                                startDate = edt_start_date.getText().toString().trim();
                                endDate = edt_end_date.getText().toString().trim();

                                // A date range search sends PREVIOUS_STATUS "3" with an empty
                                // CRMNO and the two field texts as they stand, whether typed or
                                // picked.
                                i.putExtra("PREVIOUS_STATUS", "3");
                                i.putExtra("CRMNO", "");
                                i.putExtra("START_DATE", startDate);
                                i.putExtra("END_DATE", endDate);
                                startActivity(i);


                                // Dismissing after startActivity closes the dialog so it is gone
                                // when the user returns to this screen.
                                dialog.dismiss();
                                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                            } catch (Exception senet) {
                                senet.printStackTrace();
                            }
                        } else if (srcPos == 22) {
                            try {
                                userCrm = edt_user_mobile.getText().toString().trim();

                                // TextUtils.isEmpty treats the trimmed empty string as missing, so
                                // input made only of spaces gets the prompt.
                                if (TextUtils.isEmpty(userCrm)) {

                                    Toast.makeText(getActivity(), "Enter Patient Mobile Number", Toast.LENGTH_SHORT).show();

                                } else {

                                    // Only the trimmed length is checked, so exactly 10 characters
                                    // passes, while 9 or 11 shows the 10-digit prompt.
                                    if (userCrm.length() == 10) {
                                        // Mobile and ID searches both send "4" with the value in
                                        // CRMNO, so these extras alone do not say which kind of
                                        // value it is.
                                        i.putExtra("PREVIOUS_STATUS", "4");
                                        i.putExtra("CRMNO", userCrm);
                                        i.putExtra("START_DATE", "");
                                        i.putExtra("END_DATE", "");
                                        startActivity(i);
                                        dialog.dismiss();

                                    } else {

                                        Toast.makeText(getActivity(), "Enter 10 Digit Patient Mobile Number", Toast.LENGTH_SHORT).show();

                                    }
                                }

                            } catch (Exception senet) {
                                senet.printStackTrace();
                            }
                        } else if (srcPos == 33) {
                            try {
                                userCrm = edt_user_crm.getText().toString().trim();

                                if (TextUtils.isEmpty(userCrm)) {
                                    Toast.makeText(getActivity(), "Enter Patient ID Number", Toast.LENGTH_SHORT).show();

                                } else {
                                    // Any non-empty trimmed ID is accepted, with no length rule as
                                    // in the mobile branch.
                                    i.putExtra("PREVIOUS_STATUS", "4");
                                    i.putExtra("CRMNO", userCrm);
                                    i.putExtra("START_DATE", "");
                                    i.putExtra("END_DATE", "");
                                    startActivity(i);
                                    dialog.dismiss();
                                }

                            } catch (Exception senet) {
                                senet.printStackTrace();
                            }
                        }


                    }
                } catch (Exception sene) {
                    sene.printStackTrace();
                }
            }

        });

    }

    /**
     * Builds, without showing, a picker that opens on today's date. pos 1 writes the chosen date
     * into the start field, 2 writes it into the end field, and any other value writes nothing.
     * The caller must call show on datePickerDialog afterwards.
     */
    private void showDatePickerDialog(final int pos) {

        Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new android.app.DatePickerDialog(getActivity(), new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                try {
                    Calendar newDate = Calendar.getInstance();
                    // DatePicker months are zero-based like Calendar's, so they pass straight to
                    // set; the time of day stays from now, but the formatter drops it.
                    newDate.set(year, month, dayOfMonth);
                    if (pos == 1) {
                        edt_start_date.setText(dateFormatter.format(newDate.getTime()));
                    } else if (pos == 2) {
                        edt_end_date.setText(dateFormatter.format(newDate.getTime()));
                    }
                } catch (Exception sene) {
                    sene.printStackTrace();
                }
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        // Dates after today cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    }


}

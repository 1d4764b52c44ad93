/*
 * Offers a report search screen whose buttons either open ReportActivity at once for a fixed
 * recent date range, or first open a dialog that collects a date range, mobile number, ID or name.
 * onCreateView binds the buttons, and onActivityCreated then wires them to onClick and creates the
 * shared yyyy-MM-dd formatter, so clicks rely on that order. onClick hands a search code (11, 22,
 * 33 or 34) to showSearchOptionDialog, which inflates a fresh dialog, shows only the matching
 * input rows and points the EditText fields at that dialog's views. The dialog's submit button and
 * the date picker then read and write those fields. Every search ends in an Intent carrying CRMNO,
 * STARTDATE, ENDDATE and STATUS extras.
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

import androidx.fragment.app.Fragment;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.ReportActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FragmentPatientReport extends Fragment implements View.OnClickListener {
    public static final String SCREEN_NAME = "DOWNLOAD_REPORT";
    /**
     * Point at the inputs of the most recently opened search dialog; each showSearchOptionDialog
     * call replaces them, and the date picker callback writes into whichever views they hold when
     * a date is set.
     */
    private EditText edt_user_mobile, edt_user_crm, edt_user_crm_name, edt_start_date, edt_end_date;
    private Button btn_last_date, btn_last_three_date, btn_patient_date, btn_patient_mobile, btn_patient_id, btn_upload, btn_patient_name;
    /**
     * Hold the last range or search value sent; each quick button press or dialog submit
     * overwrites them.
     */
    private String startDate, endDate, userCrm;
    private LinearLayout ll_base;
    /**
     * Reassigned from Calendar.getInstance() before every date computation, so each one starts
     * from the current time and no earlier offset carries over.
     */
    Calendar cal;
    /**
     * Created in onActivityCreated; every date string sent or shown goes through this yyyy-MM-dd
     * pattern, and Locale.US keeps the output from varying with the device locale.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * Rebuilt by showDatePickerDialog and shown by its caller right after, so it must be assigned
     * before show() is called.
     */
    private DatePickerDialog datePickerDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the buttons are looked up here; listeners are attached later in onActivityCreated.
        View view = inflater.inflate(R.layout.search_report, container, false);
        btn_last_date = (Button) view.findViewById(R.id.btn_last_date);
        btn_last_three_date = (Button) view.findViewById(R.id.btn_last_three_date);
        btn_patient_date = (Button) view.findViewById(R.id.btn_patient_date);
        btn_patient_mobile = (Button) view.findViewById(R.id.btn_patient_mobile);
        btn_patient_id = (Button) view.findViewById(R.id.btn_patient_id);
        btn_upload = (Button) view.findViewById(R.id.btn_upload);
        btn_patient_name = (Button) view.findViewById(R.id.btn_patient_name);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All seven buttons share this fragment's onClick, which tells them apart by view id.
        btn_last_date.setOnClickListener(this);
        btn_last_three_date.setOnClickListener(this);
        btn_patient_date.setOnClickListener(this);
        btn_patient_mobile.setOnClickListener(this);
        btn_patient_id.setOnClickListener(this);
        btn_upload.setOnClickListener(this);
        btn_patient_name.setOnClickListener(this);
        // Ready before any click is handled, because clicks are delivered on the main thread only
        // after this method returns.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Keeps the soft keyboard hidden when the host window gains focus; any exception from
            // reaching the activity window is only printed, so the fragment still loads.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        // Quick buttons open the report directly; the search buttons pass a code that
        // showSearchOptionDialog and its submit handler both test: 11 date range, 22 mobile, 33
        // ID, 34 name.
        switch (view.getId()) {
            case R.id.btn_last_date:

                cal = Calendar.getInstance();
                // The end date is formatted before the calendar moves back; if today is day D,
                // ENDDATE is D and STARTDATE is D-1, with Calendar.add rolling across month and
                // year ends.
                endDate = dateFormatter.format(cal.getTime());
                cal.add(Calendar.DATE, -1);
                startDate = dateFormatter.format(cal.getTime());

                Intent i = new Intent(getActivity(), ReportActivity.class);
                // A date search sends an empty CRMNO with STATUS 1; searches by value send STATUS
                // 2 with empty dates instead.
                i.putExtra("CRMNO", "");
                i.putExtra("STARTDATE", startDate);
                i.putExtra("ENDDATE", endDate);
                i.putExtra("STATUS", "1");
                startActivity(i);
                // Called right after startActivity so the slide animation applies to this
                // transition.
                getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);


                break;
            case R.id.btn_last_three_date:

                cal = Calendar.getInstance();
                endDate = dateFormatter.format(cal.getTime());
                // Same as the one-day button but three days back: for today D, STARTDATE is D-3
                // and ENDDATE is D.
                cal.add(Calendar.DATE, -3);
                startDate = dateFormatter.format(cal.getTime());

                Intent it = new Intent(getActivity(), ReportActivity.class);
                it.putExtra("CRMNO", "");
                it.putExtra("STARTDATE", startDate);
                it.putExtra("ENDDATE", endDate);
                it.putExtra("STATUS", "1");
                startActivity(it);
                getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

                break;
            case R.id.btn_patient_date:

                showSearchOptionDialog(11);

                break;
            case R.id.btn_patient_id:
                showSearchOptionDialog(33);
                break;
            case R.id.btn_patient_mobile:
                showSearchOptionDialog(22);
                break;
            case R.id.btn_patient_name:
                showSearchOptionDialog(34);
                break;
            case R.id.btn_upload:
                Toast.makeText(getActivity(), "Coming soon...!", Toast.LENGTH_SHORT).show();

                break;
        }
    }

    /**
     * srcPos is the search code from onClick; the submit listener captures it, so the same code
     * decides which field is read and which extras are sent.
     */
    private void showSearchOptionDialog(final int srcPos) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // A new view is inflated on each call, with a null parent because the dialog supplies its
        // own window; the EditText fields below are then reassigned to this view's inputs.
        final View dialogView = inflater.inflate(R.layout.fragment_patient_report, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(true);
        LinearLayout li_crm_id = (LinearLayout) dialogView.findViewById(R.id.input_layout_crm);
        LinearLayout li_crm_st_date = (LinearLayout) dialogView.findViewById(R.id.input_layout_stdate);
        LinearLayout li_crm_end_date = (LinearLayout) dialogView.findViewById(R.id.input_layout_eddate);
        LinearLayout li_crm_mobile_no = (LinearLayout) dialogView.findViewById(R.id.input_layout_mobile);
        LinearLayout li_crm_name = (LinearLayout) dialogView.findViewById(R.id.input_layout_crm_name);

        edt_start_date = (EditText) dialogView.findViewById(R.id.edt_start_date);
        edt_end_date = (EditText) dialogView.findViewById(R.id.edt_end_date);
        edt_user_mobile = (EditText) dialogView.findViewById(R.id.edt_user_mobile);
        edt_user_crm = (EditText) dialogView.findViewById(R.id.edt_user_crm);
        edt_user_crm_name = (EditText) dialogView.findViewById(R.id.edt_user_crm_name);
        ImageView img_cross = (ImageView) dialogView.findViewById(R.id.img_cross);
        Button btn_submit = (Button) dialogView.findViewById(R.id.btn_submit);


        // Each branch clears the inputs it hides and makes only its own rows visible.
        if (srcPos == 11) {  // Search by date
            try {
                edt_user_crm.setText("");
                edt_user_mobile.setText("");
                edt_user_crm_name.setText("");
                li_crm_name.setVisibility(View.GONE);
                li_crm_id.setVisibility(View.GONE);
                li_crm_mobile_no.setVisibility(View.GONE);
                li_crm_st_date.setVisibility(View.VISIBLE);
                li_crm_end_date.setVisibility(View.VISIBLE);
                // Prefills the same three-day range as the quick button, so submitting without
                // touching the pickers sends D-3 to D.
                cal = Calendar.getInstance();
                String defaultEndDate = dateFormatter.format(cal.getTime());
                cal.add(Calendar.DATE, -3);
                String defaultStartDate = dateFormatter.format(cal.getTime());

                edt_start_date.setText(defaultStartDate);
                edt_end_date.setText(defaultEndDate);

                // Tapping a date field builds a picker that writes back to that field: 1 targets
                // the start date, 2 the end date.
                edt_start_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDatePickerDialog(1);
                        datePickerDialog.show();
                    }
                });
                edt_end_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDatePickerDialog(2);
                        datePickerDialog.show();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (srcPos == 22) {  // Search by mobile number

            try {
                edt_user_crm.setText("");
                edt_start_date.setText("");
                edt_end_date.setText("");
                edt_user_crm_name.setText("");
                li_crm_name.setVisibility(View.GONE);
                li_crm_mobile_no.setVisibility(View.VISIBLE);
                li_crm_id.setVisibility(View.GONE);
                li_crm_st_date.setVisibility(View.GONE);
                li_crm_end_date.setVisibility(View.GONE);
                // Read when the dialog opens; the submit handler reads the field again, and that
                // later value is the one sent.
                userCrm = edt_user_mobile.getText().toString().trim();

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (srcPos == 33) {  // Search by ID number

            try {
                edt_user_mobile.setText("");
                edt_start_date.setText("");
                edt_end_date.setText("");
                edt_user_crm_name.setText("");
                li_crm_name.setVisibility(View.GONE);
                li_crm_id.setVisibility(View.VISIBLE);
                li_crm_st_date.setVisibility(View.GONE);
                li_crm_mobile_no.setVisibility(View.GONE);
                li_crm_end_date.setVisibility(View.GONE);
                userCrm = edt_user_crm.getText().toString().trim();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (srcPos == 34) {  // Search by patient name

            try {
                edt_user_mobile.setText("");
                edt_start_date.setText("");
                edt_end_date.setText("");
                edt_user_crm.setText("");
                li_crm_name.setVisibility(View.VISIBLE);
                li_crm_id.setVisibility(View.GONE);
                li_crm_st_date.setVisibility(View.GONE);
                li_crm_mobile_no.setVisibility(View.GONE);
                li_crm_end_date.setVisibility(View.GONE);
                userCrm = edt_user_crm_name.getText().toString().trim();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // The animation style is set on the window attributes before show(), so it applies when
        // the dialog opens.
        final AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_LR;
        dialog.show();

        img_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The captured dialog is dismissed only after a report is started, so an input rejected
        // below leaves it open for correction.
        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {

                    Intent intentReport = new Intent(getActivity(), ReportActivity.class);
                    if (srcPos == 11) {  // Search by date


                        try {
                            // Dates are sent as the text in the fields, either the prefill or a
                            // picker result, without further parsing.
                            startDate = edt_start_date.getText().toString().trim();
                            endDate = edt_end_date.getText().toString().trim();
                            intentReport.putExtra("CRMNO", "");
                            intentReport.putExtra("STARTDATE", startDate);
                            intentReport.putExtra("ENDDATE", endDate);
                            intentReport.putExtra("STATUS", "1");
                            startActivity(intentReport);
                            dialog.dismiss();
                            getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else if (srcPos == 22) {  // Search by mobile number

                        try {
                            userCrm = edt_user_mobile.getText().toString().trim();
                            if (TextUtils.isEmpty(userCrm)) {
                                Toast.makeText(getActivity(), "Enter Patient Mobile Number", Toast.LENGTH_SHORT).show();
                            } else {

                                // Only the length is tested, after trimming: 10 characters pass,
                                // while 9 or 11 get the toast below and the dialog stays open.
                                if (userCrm.length() == 10) {
                                    intentReport.putExtra("CRMNO", userCrm);
                                    intentReport.putExtra("STARTDATE", "");
                                    intentReport.putExtra("ENDDATE", "");
                                    intentReport.putExtra("STATUS", "2");
                                    startActivity(intentReport);
                                    dialog.dismiss();
                                    getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                                } else {
                                    Toast.makeText(getActivity(), "Enter 10 Digit Patient Mobile Number", Toast.LENGTH_SHORT).show();
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else if (srcPos == 33) {  // Search by ID number

                        try {
                            userCrm = edt_user_crm.getText().toString().trim();
                            if (TextUtils.isEmpty(userCrm)) {
                                Toast.makeText(getActivity(), "Enter Patient ID Number", Toast.LENGTH_SHORT).show();
                            } else {
                                // ID and name searches accept any non-empty trimmed text and send
                                // it under the same CRMNO key as the mobile search, all with
                                // STATUS 2.
                                intentReport.putExtra("CRMNO", userCrm);
                                intentReport.putExtra("STARTDATE", "");
                                intentReport.putExtra("ENDDATE", "");
                                intentReport.putExtra("STATUS", "2");
                                startActivity(intentReport);
                                dialog.dismiss();
                                getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (srcPos == 34) {  // Search by patient name

                        try {
                            userCrm = edt_user_crm_name.getText().toString().trim();
                            if (TextUtils.isEmpty(userCrm)) {
                                Toast.makeText(getActivity(), "Enter Patient Name", Toast.LENGTH_SHORT).show();
                            } else {
                                intentReport.putExtra("CRMNO", userCrm);
                                intentReport.putExtra("STARTDATE", "");
                                intentReport.putExtra("ENDDATE", "");
                                intentReport.putExtra("STATUS", "2");
                                startActivity(intentReport);
                                dialog.dismiss();
                                getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } catch (Exception e) {
                    // The outer catch covers creating the Intent; each branch has its own catch
                    // around starting the activity.
                    e.printStackTrace();
                }

            }
        });


    }

    /**
     * pos selects the target field, 1 for start and 2 for end; any other value writes nothing.
     */
    private void showDatePickerDialog(final int pos) {
        Calendar newCalendar = Calendar.getInstance();
        // Opens on today's date from a fresh calendar, not on the date already shown in the field.
        datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                try {

                    Calendar newDate = Calendar.getInstance();
                    // DatePicker months are zero-based like Calendar's, so the value passes
                    // straight through: choosing the third month gives monthOfYear 2, which
                    // Calendar reads as March and the formatter prints as 03. The time of day
                    // stays at now, and the date-only pattern drops it.
                    newDate.set(year, monthOfYear, dayOfMonth);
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
        // Caps the picker at the current moment so no future day can be chosen; earlier days have
        // no limit.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    }

}

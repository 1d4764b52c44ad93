package com.almerio.gdfapp.contributer;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.almerio.gdfapp.fragment.FragmentOpenLink;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {


    /**
     * Starts the picker on the current local date.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Calendar months count from zero, hence month + 1. Day 5 with month 2 gives "5/3/" then
        // the year, without zero padding. The static edt_open_date must be set before a date is
        // picked.
        FragmentOpenLink.edt_open_date.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
    }
}

/*
 * Shows a time picker that opens at the device's current time and uses the system's 12- or 24-hour
 * setting. The fragment is its own listener, so the picked time comes back to onTimeSet. That
 * method writes the time into FragmentOpenLink's static edt_open_date field, which must already
 * hold a view before a time is chosen.
 */
package com.almerio.gdfapp.contributer;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import com.almerio.gdfapp.fragment.FragmentOpenLink;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener{

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        return new TimePickerDialog(getActivity(), this, hour, minute, DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        // Replaces any earlier time suffix on the text already in the field. Hour is 0–23
        // and minute is zero-padded: 9:05 PM gives " -21:05".
        String text = FragmentOpenLink.edt_open_date.getText().toString();
        // Only the first " -" counts, and the hour is not padded: picking 10:15 on "x -9:30" gives
        // "x -10:15".
        int suffix = text.indexOf(" -");
        if (suffix >= 0) text = text.substring(0, suffix);
        FragmentOpenLink.edt_open_date.setText(text + " -" + hour + ":" + (minute < 10 ? "0" : "") + minute );
    }
}

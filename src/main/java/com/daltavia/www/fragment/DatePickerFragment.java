/*
 * Date step of the booking flow. A dialog that defaults to today lets the user pick a date, which
 * is written to the shared Booking as month/day/year with a two-digit month and day, and then a
 * TimePickerFragment is shown. The static fragmentManager must be assigned before a date is set,
 * because showTimePickerDialog uses it.
 */
package com.daltavia.www.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;

import com.daltavia.www.model.request.Booking;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public static FragmentManager fragmentManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_DARK, this, year, month, day);
    }

    public void showTimePickerDialog() {
        DialogFragment newFragment = new TimePickerFragment();
        newFragment.show(fragmentManager, "timePicker");
    }

    /**
     * DatePicker months are zero-based, hence the +1. Month 2, day 5 gives "03/05/" followed by
     * the year, and month 11, day 25 gives "12/25/".
     */
    public void onDateSet(DatePicker view, int year, int month, int day) {
        String monthToSet, dateToSet;
        if (month + 1 < 10) {
            monthToSet = "0" + String.valueOf(month + 1);
        } else {
            monthToSet = String.valueOf(month + 1);
        }
        if (day < 10) {
            dateToSet = "0" + String.valueOf(day);
        } else {
            dateToSet = String.valueOf(day);
        }
        Booking.getSharedInstance().setDate(monthToSet + "/" + dateToSet + "/" + year);
        showTimePickerDialog();
    }
}

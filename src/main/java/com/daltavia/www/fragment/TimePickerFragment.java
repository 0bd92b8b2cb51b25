package com.daltavia.www.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import com.daltavia.www.activity.BookYourRideActivity;
import com.daltavia.www.model.request.Booking;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current time as the default values for the picker
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(getActivity(), AlertDialog.THEME_HOLO_DARK, this, hour, minute,
                DateFormat.is24HourFormat(getActivity()));
    }

    /**
     * Stores a zero-padded 24-hour "HH:mm" time, an AM/PM marker, and a 12-hour display string in
     * displayTime. 14:05 gives "14:05", "PM", "2:05 PM".
     */
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String hourToSet, minuteToSet;
        if (hourOfDay < 10) {
            hourToSet = "0" + String.valueOf(hourOfDay);
        } else {
            hourToSet = String.valueOf(hourOfDay);
        }

        if (minute < 10) {
            minuteToSet = "0" + String.valueOf(minute);
        } else {
            minuteToSet = String.valueOf(minute);
        }
        Booking.getSharedInstance().setTime(hourToSet + ":" + minuteToSet);
        Booking.getSharedInstance().setAmPm(hourOfDay >= 12 ? "PM" : "AM");
        // Hours above 12 are reduced and hour 0 shows as 12, so 12:30 gives "12:30 PM" and 00:05
        // gives "12:05 AM".
        Booking.getSharedInstance().setDisplayTime(String.valueOf(hourOfDay > 12 ? hourOfDay - 12 : hourOfDay == 0 ? 12 : hourOfDay) + ":" + minuteToSet + " " + (hourOfDay >= 12 ? "PM" : "AM"));

        // Once the time is set, BookYourRideActivity is started as a new activity.
        Intent i = new Intent(getActivity(), BookYourRideActivity.class);
        startActivity(i);
    }
}

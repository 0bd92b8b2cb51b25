/*
 * Builds a Dialog from the custom_dialog_date layout, finds its TimePicker and attaches a time
 * listener with an empty body, then returns null, so the fragment gives no view of its own. The
 * dialog is not shown in this method, and the response, initUI and setUI hooks are empty.
 */
package com.daltavia.www.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import com.daltavia.www.R;

public class DateFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_dialog_date);
        dialog.setTitle("Custom Dialog");

        TimePicker tp = (TimePicker) dialog.findViewById(R.id.timePicker1);
        tp.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

            }
        });
        return null;
    }

    @Override
    public void onResponseFetched(String jsonstring, String requestCode) {

    }

    @Override
    public void initUI(View v) {

    }

    @Override
    public void setUI() {

    }
}

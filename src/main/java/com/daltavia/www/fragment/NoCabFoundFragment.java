/*
 * Shows a message passed in the fragment arguments under the key "message". onCreateView finds the
 * text view, then setUI copies the string into it. A missing key gives empty text, and with no
 * arguments at all the text keeps the layout's content.
 */
package com.daltavia.www.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltavia.www.R;

public class NoCabFoundFragment extends BaseFragment {

    TextView no_cab_text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_no_cab_found, container, false);
        initUI(v);
        // setUI must follow initUI so that no_cab_text has been found.
        setUI();
        return v;
    }

    @Override
    public void onResponseFetched(String jsonstring, String requestCode) {

    }

    @Override
    public void initUI(View v) {
        no_cab_text = (TextView) v.findViewById(R.id.no_cab_text);
    }

    @Override
    public void setUI() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String message = bundle.getString("message", "");
            no_cab_text.setText(message);
        }
    }
}

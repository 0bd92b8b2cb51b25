/*
 * Shows one static welcome page by inflating the view_pager2 layout, with no requests and no view
 * setup.
 */
package com.daltavia.www.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltavia.www.R;

public class WelcomeFragment2 extends BaseFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Ignores every response, since nothing in this class starts a request.
     */
    @Override
    public void onResponseFetched(String jsonstring, String requestCode) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes attachToRoot as false so that the container attaches the returned view, not this
        // call.
        View v = inflater.inflate(R.layout.view_pager2, container, false);
        return v;
    }

    @Override
    public void setUI() {

    }

    @Override
    public void initUI(View v) {

    }
}

package com.daltavia.www.helper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltavia.www.activity.MainActivity;
import com.google.android.gms.maps.SupportMapFragment;

/**
 * A map fragment whose view sits in a TouchableWrapper, so lifting a finger off the map calls the
 * host MainActivity's mapReleased.
 */
public class TouchableMapFragment extends SupportMapFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View mapView = super.onCreateView(inflater, parent, savedInstanceState);
        TouchableWrapper touchableWrapper = new TouchableWrapper(getActivity());
        touchableWrapper.setTouchListener(new TouchableWrapper.OnTouchListener() {
            @Override
            public void onTouch() {
            }

            @Override
            public void onRelease() {
                ((MainActivity) getActivity()).mapReleased();
            }
        });
        touchableWrapper.addView(mapView);
        return touchableWrapper;
    }
}

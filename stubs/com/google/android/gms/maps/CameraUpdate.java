// Stand-in for the Google Maps SDK's CameraUpdate (no pre-AndroidX maps build is served): a target and, optionally, a zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdate {

    final LatLng target;
    // null keeps the current zoom
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}

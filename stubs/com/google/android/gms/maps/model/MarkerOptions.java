// Stand-in for the Google Maps SDK's MarkerOptions (no pre-AndroidX maps build is served).
package com.google.android.gms.maps.model;

public class MarkerOptions {

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}

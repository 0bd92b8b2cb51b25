// Stand-in for the Google Maps SDK's OnMapReadyCallback (no pre-AndroidX maps build is served).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}

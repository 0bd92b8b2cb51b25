// Stand-in for the Google Maps SDK's Marker (no pre-AndroidX maps build is served): a marker placed on the stand-in GoogleMap.
package com.google.android.gms.maps.model;

public class Marker {

    private final LatLng position;
    private final BitmapDescriptor icon;
    private final String title;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}

// Stand-in for the Google Maps SDK's marker image handle (no pre-AndroidX maps build is served).
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
}

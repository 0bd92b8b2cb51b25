// Stand-in for the Google Maps SDK's Marker (no pre-AndroidX maps build is served): a marker placed on the stand-in GoogleMap.
package com.google.android.gms.maps.model;

public class Marker {
}

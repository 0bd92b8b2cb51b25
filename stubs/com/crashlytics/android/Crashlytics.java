// Stand-in for the Crashlytics crash-reporting kit (not served by any Maven registry); reports nothing.
package com.crashlytics.android;

public class Crashlytics {

    public Crashlytics() {
    }
}

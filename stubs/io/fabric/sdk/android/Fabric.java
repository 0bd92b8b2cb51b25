// Stand-in for the Fabric SDK entry point (not served by any Maven registry); starts no kit.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class Fabric {

    public static void with(Context context, Crashlytics... kits) {
    }
}

// Stand-in for the GCM client of play-services-gcm (not served): only the scope constant.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {

    public static final String INSTANCE_ID_SCOPE = "GCM";
}

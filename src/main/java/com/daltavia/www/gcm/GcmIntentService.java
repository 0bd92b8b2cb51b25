package com.daltavia.www.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.daltavia.www.utitlities.Utilities;

/**
 * Registers the device for pushes when started with the extra "key" = "register", and stores the
 * registration token under the "token" preference, which login and sign-up wait for.
 */
public class GcmIntentService extends IntentService {

    private static final String TAG = GcmIntentService.class.getSimpleName();
    /**
     * The GCM sender id (project number) the token is issued for.
     */
    private static final String SENDER_ID = "000000000000";

    public GcmIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && "register".equals(intent.getStringExtra("key"))) {
            registerGCM();
        }
    }

    private void registerGCM() {
        try {
            String token = InstanceID.getInstance(this).getToken(SENDER_ID, GoogleCloudMessaging.INSTANCE_ID_SCOPE);
            Utilities.writeToSharedPref(getApplicationContext(), "token", token);
        } catch (Exception e) {
            Log.d(TAG, "Registration failed: " + e);
        }
    }
}

package com.daltavia.www;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.daltavia.www.activity.LoginActivity;
import com.daltavia.www.gcm.GcmIntentService;
import com.daltavia.www.utitlities.Utilities;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the stub server once for the run, points the app at it, and waits for the app's replies. */
public final class TestServer {
    private static StubServer server;

    public static synchronized StubServer get() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("daltavia.server", server.baseUrl());
        }
        return server;
    }

    /** Plays the system's part: runs the GcmIntentService that the activity started, which stores the "token". */
    public static void runGcm(Activity activity) {
        Intent service = shadowOf(activity).getNextStartedService();
        Robolectric.buildService(GcmIntentService.class, service).create().startCommand(0, 1);
        waitUntil(() -> !Utilities.readFromSharedPref(activity, "token").isEmpty());
    }

    /** Logs in through LoginActivity as a user does and returns the intent it ends in. */
    public static Intent logIn(String email, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.email_login)).setText(email);
        ((EditText) login.findViewById(R.id.password_login)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        runGcm(login);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Runs the main looper until done holds: loopj answers on it from its own thread. */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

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

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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

    private static int users;

    /** Registers a fresh verified user on the server (password "secret1") and returns its email. */
    public static synchronized String newUser() {
        String mobile = String.valueOf(7000000000L + (++users) * 7919 + System.nanoTime() % 7919);
        String email = "user" + mobile + "@example.com";
        String otp = post("send-otp", "mobile", mobile).optString("otp");
        JSONObject reply = post("register-user", "name", "Test User", "email", email, "password", "secret1", "mobile", mobile, "otp", otp);
        assertTrue(reply.toString(), !reply.optBoolean("error"));
        return email;
    }

    /** Posts a form to the server as the app does. */
    public static JSONObject post(String endpoint, String... params) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(get().baseUrl() + endpoint).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Plays the system's part: runs the GcmIntentService that the activity started, which stores the "token". */
    public static void runGcm(Activity activity) {
        Intent service = shadowOf(activity).getNextStartedService();
        while (service.getComponent() == null || !service.getComponent().getClassName().equals(GcmIntentService.class.getName())) {
            service = shadowOf(activity).getNextStartedService();
        }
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

/*
 * Checks the launcher against the server. By default it stores the settings reply in shared prefs,
 * finishes and starts the product tour. setVersion(2, "1") is expected to give an update dialog
 * that blocks the tour, and setVersion(2, "0") one that can be put off. The @After puts the
 * version back to 1 with "0", because the server is shared by the whole run.
 */
package com.daltavia.www;

import static com.daltavia.www.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.daltavia.www.activity.ProductTourActivity;
import com.daltavia.www.activity.SplashActivity;
import com.daltavia.www.utitlities.Utilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The launcher asks the server for its version and settings, then opens the product tour. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void server() {
        // The server is started before the activity is built, so its address is already set.
        TestServer.get();
    }

    @After
    public void currentVersion() {
        TestServer.get().setVersion(1, "0");
    }

    @Test
    public void storesTheSettingsAndOpensTheTour() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The version and settings reply comes in asynchronously, so the looper is pumped until
        // the next screen is requested.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ProductTourActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals("5", Utilities.readFromSharedPref(splash, "service_tax"));
        assertEquals("100", Utilities.readFromSharedPref(splash, "max_hippocash_limit"));
        assertTrue(Utilities.readFromSharedPref(splash, "cities").contains("Agra"));
        // Only non-emptiness is checked here, since the key's value comes from the server.
        assertFalse(Utilities.readFromSharedPref(splash, "secret_key").isEmpty());
    }

    @Test
    public void anErrorReplyGoesOnToTheTour() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The error reply is fed straight to onResponseFetched, with no network, and the tour
        // intent is expected at once without waiting.
        splash.onResponseFetched("{\"error\":true,\"message\":\"Try again later\"}", "1");
        assertEquals(ProductTourActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aForcedUpdateStopsAtItsDialog() {
        TestServer.get().setVersion(2, "1");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Update App", ((TextView) dialog.findViewById(R.id.title_dialog_box)).getText().toString());
        // Dismissing the dialog and running pending main-thread work must still leave no screen
        // started.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void anOptionalUpdateCanBeLeftForLater() {
        TestServer.get().setVersion(2, "0");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);

        // Pressing the dialog's back control is expected to let the splash go on to the tour.
        ShadowDialog.getLatestDialog().findViewById(R.id.back_dialog_box).performClick();
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ProductTourActivity.class.getName(), next.getComponent().getClassName());
    }
}

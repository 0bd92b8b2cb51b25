/*
 * Checks the two ways terms and conditions are shown. From sign-up, FAQActivity loads a bundled
 * HTML asset and shows a dialog with the page's title. From a cab's fare details on the booking
 * screen, WebViewDynamic loads a page whose URL the app stores in shared preferences once the
 * server sends it. That URL is checked against the server's base URL and then fetched over HTTP.
 */
package com.daltavia.www;

import static com.daltavia.www.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.daltavia.www.activity.BookYourRideActivity;
import com.daltavia.www.activity.FAQActivity;
import com.daltavia.www.activity.FairDetailsActivity;
import com.daltavia.www.activity.SignupActivity;
import com.daltavia.www.activity.WebViewDynamic;
import com.daltavia.www.utitlities.Utilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/** The terms pages: FAQActivity from sign-up, WebViewDynamic from a cab's fare details on the booking screen. */
@RunWith(RobolectricTestRunner.class)
public class FAQActivityTest {

    @Before
    public void server() {
        // Starts the test server or reuses it for each test.
        TestServer.get();
    }

    /** Clicks the activity's view that shows text, as a user taps it. */
    static void tap(Activity activity, String text) {
        // Views are found by their text, so a tap works even where the layout id isn't used. If no
        // view shows the text, get(0) throws.
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void signUpsTermsShowThePageAndItsDialog() {
        SignupActivity signup = Robolectric.setupActivity(SignupActivity.class);
        tap(signup, "Terms and Conditions");
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class, shadowOf(signup).getNextStartedActivity()).setup().get();

        // Sign-up's terms come from the app's assets, not from the server.
        assertEquals("file:///android_asset/htmls/tnc.html", shadowOf((WebView) faq.findViewById(R.id.webviewfinal)).getLastLoadedUrl());
        assertEquals("Terms and Conditions", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_box)).getText().toString());
    }

    @Test
    @Config(shadows = MainActivityTest.Geo.class)
    public void fareDetailsTermsLoadTheServersPage() throws Exception {
        // The Geo shadow is needed so the booking screen can resolve the typed addresses.
        BookYourRideActivity screen = BookYourRideActivityTest.open(TestServer.newUser(), "Taj Ganj, Agra").get();
        RecyclerView cabs = screen.findViewById(R.id.recyclerView);
        waitUntil(() -> cabs.getChildCount() == 3);
        cabs.getChildAt(0).findViewById(R.id.fare_details).performClick();
        FairDetailsActivity details = Robolectric.buildActivity(FairDetailsActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The terms URL reaches shared preferences in the background. Tapping terms before it is
        // stored would give WebViewDynamic nothing to load.
        waitUntil(() -> !Utilities.readFromSharedPref(details, "tnc_url").isEmpty());
        details.findViewById(R.id.terms).performClick();
        WebViewDynamic page = Robolectric.buildActivity(WebViewDynamic.class, shadowOf(details).getNextStartedActivity()).setup().get();

        String url = shadowOf((WebView) page.findViewById(R.id.webviewfinal)).getLastLoadedUrl();
        // The expected page swaps the API path at the end of the base URL for /pages/tnc.html.
        assertEquals(TestServer.get().baseUrl().replace("/v1/c/index.php/", "/pages/tnc.html"), url);
        // Fetches the loaded URL for real and expects HTTP 200, so the page exists on the server
        // and is more than a string the app builds.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }
}

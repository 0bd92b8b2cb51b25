/*
 * Runs the splash screen before each test and waits until it starts its next screen, then each
 * test opens the rate card. One test picks the third start city and checks that Jaipur offers only
 * Delhi as a destination. It also checks three cab rows and the card's charge and note texts, then
 * swaps the two cities. The other test feeds an error reply straight into onResponseFetched and
 * expects the reply's message as a toast.
 */
package com.daltavia.www;

import static com.daltavia.www.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.daltavia.www.activity.RateCardActivity;
import com.daltavia.www.activity.SplashActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rate card's city spinners pick a route and show its cab rates and the card's texts. */
@RunWith(RobolectricTestRunner.class)
public class RateCardActivityTest {

    @Before
    public void startTheApp() {
        TestServer.get();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The wait ends once splash has started its next screen.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
    }

    @Test
    public void showsTheRatesOfTheChosenRoute() {
        RateCardActivity card = Robolectric.setupActivity(RateCardActivity.class);
        Spinner start = card.findViewById(R.id.start_city), end = card.findViewById(R.id.end_city);
        // The start spinner gets its adapter only after the city list has loaded.
        waitUntil(() -> start.getAdapter() != null);
        start.setSelection(2);
        // Spinner selection callbacks are posted to the main looper, so it is idled before the end
        // spinner and rates are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Jaipur", start.getSelectedItem());
        // Only one destination exists for Jaipur, and it is selected.
        assertEquals(1, end.getCount());
        assertEquals("Delhi", end.getSelectedItem());

        RecyclerView rows = card.findViewById(R.id.recyclerView);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("400", ((TextView) card.findViewById(R.id.other_charges)).getText().toString());
        assertEquals("Rs. 100", ((TextView) card.findViewById(R.id.waiting_charge)).getText().toString());
        assertEquals("Fares are for one-way trips. Extra stops are charged separately.",
                ((TextView) card.findViewById(R.id.rate_card_notes)).getText().toString());
        rows.measure(0, 0);
        // Rows exist as children only after layout, so the first row's fare can be read only after
        // this.
        rows.layout(0, 0, 480, 2000);
        assertEquals("Rs. 2600", ((TextView) rows.getChildAt(0).findViewById(R.id.cab_base_fare)).getText().toString());

        card.findViewById(R.id.city_switch).performClick();
        // The looper is idled for a full second so that any delayed tasks queued by the switch run
        // before the spinners are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Delhi to Jaipur", start.getSelectedItem() + " to " + end.getSelectedItem());
    }

    @Test
    public void anErrorReplyShowsTheServersMessage() {
        RateCardActivity card = Robolectric.setupActivity(RateCardActivity.class);
        // Bypasses the server, so only the handling of an error reply is tested.
        card.onResponseFetched("{\"error\":true,\"message\":\"No rates for now\"}", "22");
        assertEquals("No rates for now", ShadowToast.getTextOfLatestToast());
    }
}

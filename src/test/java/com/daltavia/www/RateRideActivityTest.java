/*
 * Drives rating a ride end to end against the server that TestServer starts. A user logs in and
 * books a ride, and a push carrying that ride is delivered by starting MyGcmPushReceiver.
 * MainActivity is then expected to start the rating screen, which is built twice from the same
 * intent with RateRideActivity.rateRideModal cleared between the builds. One submit without a
 * rating and one with a rating follow, and the stored rating is read back through
 * get-user-profile. A last home screen checks that a rated ride is no longer offered.
 */
package com.daltavia.www;

import static com.daltavia.www.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.daltavia.www.activity.MainActivity;
import com.daltavia.www.activity.RateRideActivity;
import com.daltavia.www.gcm.MyGcmPushReceiver;
import com.daltavia.www.model.request.User;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A rate-your-ride push makes home open the rating screen, whose rating reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class RateRideActivityTest {

    @Before
    public void server() {
        // TestServer.get() starts the server only on its first call in the run and sets the
        // daltavia.server property, so it runs before any activity is built.
        TestServer.get();
    }

    @Test
    public void ratesThePushedRideFromHome() throws Exception {
        // A fresh user with one booking means index 0 of the order history read at the end is
        // expected to be that booking.
        TestServer.logIn(TestServer.newUser(), "secret1");
        String bookingId = MyRidesActivityTest.book();
        JSONObject ride = new JSONObject().put("booking_id", bookingId).put("name", "Test User").put("contact1", "9000000000")
                .put("total_amount", "3098").put("date", "12/31/2030").put("time", "10:00").put("start_city", "Delhi").put("end_city", "Agra")
                .put("cab_registration_no", "DL 01 AB 1234").put("driver_name", "Ramesh Kumar").put("cab_type", "Sedan");
        // The ride goes in the "data" extra as a JSON string, beside the two type extras the
        // receiver reads.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MyGcmPushReceiver.class)
                .putExtra("notification_type", "1").putExtra("action_type", "8").putExtra("data", ride.toString());
        // The push is delivered before MainActivity is set up, and the test relies on that order
        // for home to find the pending ride.
        Robolectric.buildService(MyGcmPushReceiver.class, push).create().startCommand(0, 1);

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // getNextStartedActivity removes the intent that home started, and the same intent is
        // reused for both builds of the rating screen.
        Intent open = shadowOf(main).getNextStartedActivity();
        RateRideActivity rate = Robolectric.buildActivity(RateRideActivity.class, open).setup().get();
        assertEquals(bookingId, ((TextView) rate.findViewById(R.id.booking_id_rate_ride)).getText().toString());
        RateRideActivity.rateRideModal = null; // the screen comes back in a new process
        // Building again with the static cleared checks that the booking id still shows when the
        // screen has only its intent to go on.
        RateRideActivity again = Robolectric.buildActivity(RateRideActivity.class, open).setup().get();
        assertEquals(bookingId, ((TextView) again.findViewById(R.id.booking_id_rate_ride)).getText().toString());
        // The driver is read from the first instance, which is also the one submitted below.
        assertEquals("Ramesh Kumar", ((TextView) rate.findViewById(R.id.driver_rate_ride)).getText().toString());

        // With no rating set the submit is refused with a toast and the screen stays open.
        rate.findViewById(R.id.submit_button_rate_ride).performClick();
        assertEquals("Please Rate your Last Ride", ShadowToast.getTextOfLatestToast());
        assertFalse(rate.isFinishing());

        ((RatingBar) rate.findViewById(R.id.rating_rate_ride)).setRating(4);
        ((EditText) rate.findViewById(R.id.comment_rate_ride)).setText("Smooth ride");
        rate.findViewById(R.id.submit_button_rate_ride).performClick();
        // The rating goes out through loopj, whose reply is answered on the main looper, so
        // waitUntil pumps it until the screen finishes.
        waitUntil(rate::isFinishing);
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        JSONObject order = TestServer.post("get-user-profile", "api_key", User.getSharedInstance().getApi_key())
                .getJSONArray("order_history").getJSONObject(0);
        // The server returns the rating as a float string, so setRating(4) reads back as "4.0" and
        // the joined check is "4.0 Smooth ride".
        assertEquals("4.0 Smooth ride", order.getString("rating") + " " + order.getString("comment"));
        // A fresh home screen that starts nothing shows that the rated ride is no longer pushed at
        // the user.
        assertNull(shadowOf(Robolectric.setupActivity(MainActivity.class)).getNextStartedActivity());
    }
}

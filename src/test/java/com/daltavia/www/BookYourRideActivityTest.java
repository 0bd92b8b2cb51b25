/*
 * Drives the booking screen against the test server and checks what the user sees and what the
 * server keeps. A new user, who may first be credited with hippo cash through a friend's sign-up,
 * goes from home to BookYourRideActivity. The tests then check the cab list, the fare details, the
 * message for a route with no cabs, and what a failed or a successful payment leaves on the
 * server. The static helpers are reused by the other test classes and follow the flow's order:
 * open the screen, then pay, then collect the booking. Each test first makes sure the server is
 * running.
 */
package com.daltavia.www;

import static com.daltavia.www.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.daltavia.www.activity.BookYourRideActivity;
import com.daltavia.www.activity.BookingConfirmationActivity;
import com.daltavia.www.activity.FairDetailsActivity;
import com.daltavia.www.activity.MainActivity;
import com.daltavia.www.fragment.NoCabFoundFragment;
import com.daltavia.www.model.request.User;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** Find a cab, and confirm, pay, book: the booking screen home opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.Geo.class)
public class BookYourRideActivityTest {

    /** The payment service answering paid: only a test may make it so (the stand-in never does). */
    @Implements(Checkout.class)
    public static class Paid {
        /**
         * Replaces Checkout.open, so the payment page never opens and success is reported at once.
         * The activity passed in must implement PaymentResultListener, or the cast throws. The
         * payment id carries System.nanoTime, so each booking gets a different one.
         */
        @Implementation
        protected void open(Activity activity, JSONObject options) {
            ((PaymentResultListener) activity).onPaymentSuccess("pay_" + System.nanoTime());
        }
    }

    /** A friend signs up with the user's invite code, which gives the user 100 hippo cash. */
    static void friendJoins(String email) {
        // Logs in as the inviting user only to read the invite_code from the login reply.
        String code = TestServer.post("donut-login-user", "email", email, "password", "secret1").optString("invite_code");
        // Makes a 10-digit number from 8000000000 to 8999999998 out of nanoTime, so each call gets
        // its own number. The friend's email is built from it, which keeps repeated calls from
        // clashing.
        String mobile = String.valueOf(8000000000L + System.nanoTime() % 999999999L);
        // The OTP comes back in the send-otp reply and is passed straight to register-user,
        // together with the invite code that credits the inviter.
        String otp = TestServer.post("send-otp", "mobile", mobile).optString("otp");
        TestServer.post("register-user", "name", "Friend", "email", mobile + "@example.com", "password", "secret1", "mobile", mobile, "otp", otp, "invite_code", code);
    }

    /** Home to the booking screen from Connaught Place, waiting for the cab search. */
    static ActivityController<BookYourRideActivity> open(String email, String drop) {
        // Logs the user in and opens home before taking the same path as the overload below.
        return open(MainActivityTest.home(email).get(), drop);
    }

    /**
     * Reuses a home screen that is already open, so a test can book again from the same
     * MainActivity.
     */
    static ActivityController<BookYourRideActivity> open(MainActivity main, String drop) {
        Intent intent = MainActivityTest.bookRide(main, "Connaught Place, New Delhi", drop);
        ActivityController<BookYourRideActivity> screen = Robolectric.buildActivity(BookYourRideActivity.class, intent).setup();
        // The cab search runs in the background. The screen is ready only when its fragment exists
        // and has a view; that fragment is either the cab list or NoCabFoundFragment.
        waitUntil(() -> screen.get().fragment != null && screen.get().fragment.getView() != null);
        return screen;
    }

    /**
     * Reads the fare text of a row that is laid out. The row must already be a child of the
     * RecyclerView, so callers first wait for the child count.
     */
    static String fare(RecyclerView cabs, int row) {
        return ((TextView) cabs.getChildAt(row).findViewById(R.id.fare_ride_list_row)).getText().toString();
    }

    /** Confirm, then pay on the confirm step; returns the fare it shows. */
    static String pay(BookYourRideActivity screen) {
        // The first button switches the same activity to its confirm step. The pay button exists
        // only after that, hence the wait.
        screen.findViewById(R.id.payNowButton_choose_ride).performClick();
        waitUntil(() -> screen.findViewById(R.id.payButton) != null);
        // The fare is read before paying because the screen changes once the payment result
        // arrives.
        String fare = ((TextView) screen.findViewById(R.id.fare)).getText().toString();
        screen.findViewById(R.id.payButton).performClick();
        // Runs the main looper's pending work, so the payment result, success or failure, is
        // handled before pay returns.
        shadowOf(Looper.getMainLooper()).idle();
        return fare;
    }

    /** Waits for the booking and opens its confirmation. */
    static BookingConfirmationActivity booked(Activity screen) {
        // Peeking leaves the intent queued, so the get that follows can still take it and build
        // BookingConfirmationActivity from it.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(BookingConfirmationActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Before
    public void server() {
        // Starts the test server or reuses it, so every test talks to a live backend.
        TestServer.get();
    }

    @Test
    public void listsTheCabsWithHippoCashUpToItsLimitAndTheirFareDetails() {
        // The friend's sign-up gives this user 100 hippo cash, the amount the details screen shows
        // later.
        String email = TestServer.newUser();
        friendJoins(email);
        BookYourRideActivity screen = open(email, "Taj Ganj, Agra").get();
        RecyclerView cabs = screen.findViewById(R.id.recyclerView);
        // The route to Agra has three cabs, shown with fares 2200, 2600 and 3600.
        waitUntil(() -> cabs.getChildCount() == 3);
        assertEquals("2200 2600 3600", fare(cabs, 0) + " " + fare(cabs, 1) + " " + fare(cabs, 2));

        // Turning hippo cash on rebuilds the list: the first cab drops from 2200 to 2100, taking
        // all 100 of the credit.
        screen.findViewById(R.id.use_hippo_cash_choose_ride).performClick();
        waitUntil(() -> cabs.getChildCount() == 3);
        assertEquals("2100", fare(cabs, 0));

        // Opens the fare details of the second cab, whose base fare is 2600. The hippo cash line
        // there still shows 100.
        cabs.getChildAt(1).findViewById(R.id.fare_details).performClick();
        FairDetailsActivity details = Robolectric.buildActivity(FairDetailsActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals(details.getString(R.string.rupee) + "2600", text(details, R.id.base_fare));
        assertEquals(details.getString(R.string.rupee) + " 100", text(details, R.id.hippo_cash));
        assertEquals("Extra ", text(details, R.id.taxes));
    }

    @Test
    public void aRouteWithoutCabsShowsTheServersMessage() {
        // The Dehradun place has no cabs, so the search ends in NoCabFoundFragment with the
        // server's text.
        BookYourRideActivity screen = open(TestServer.newUser(), "Rajpur Road, Dehradun").get();
        assertTrue(screen.fragment instanceof NoCabFoundFragment);
        assertEquals("No cabs are available from Delhi to Dehradun", text(screen, R.id.no_cab_text));
    }

    @Test
    public void anUnpaidPaymentBooksNothing() throws Exception {
        // Without the Paid shadow the payment fails, so no booking screen starts and the user's
        // order history stays empty.
        BookYourRideActivity screen = open(TestServer.newUser(), "Taj Ganj, Agra").get();
        pay(screen);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Payment failed"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(0, TestServer.post("get-user-profile", "api_key", User.getSharedInstance().getApi_key()).getJSONArray("order_history").length());
    }

    /**
     * instrumentedPackages is needed so Robolectric can apply the Paid shadow to a class outside
     * the Android framework.
     */
    @Test
    @Config(shadows = Paid.class, instrumentedPackages = "com.razorpay")
    public void aPaidBookingIsKeptAndTakesTheHippoCash() throws Exception {
        // Worked fare: (2200 + 350) × 1.05 = 2677.5; less 100 hippo cash gives 2577.5, which is
        // shown as 2578.
        String email = TestServer.newUser();
        friendJoins(email);
        BookYourRideActivity screen = open(email, "Taj Ganj, Agra").get();
        screen.findViewById(R.id.use_hippo_cash_choose_ride).performClick();
        // 2200 base + 350 toll + 5% service tax on both - 100 hippo cash
        assertEquals(screen.getString(R.string.rupee) + " 2578", pay(screen));

        // The booking id begins with DV, and the route shows the cities, Delhi and Agra, rather
        // than the picked addresses.
        BookingConfirmationActivity confirmation = booked(screen);
        assertTrue(text(confirmation, R.id.booking_id_booking_confirmation).startsWith("DV"));
        assertEquals("Delhi Agra", text(confirmation, R.id.start_point_booking_confirmation) + " " + text(confirmation, R.id.end_point_booking_confirmation));
        assertEquals(confirmation.getString(R.string.rupee) + "2578", text(confirmation, R.id.total_fare_booking_confirmation));
        assertEquals("2578 100 440", BookingConfirmationActivity.orderHistory.getTotal_amount() + " " + BookingConfirmationActivity.orderHistory.getHippo_cash()
                + " " + BookingConfirmationActivity.orderHistory.getPaid_amount());
        // The newest wallet entry, the first in the list, is the 100 debit for the hippo cash
        // used.
        JSONObject wallet = TestServer.post("get-wallet-transactions", "api_key", User.getSharedInstance().getApi_key());
        assertEquals("Debit 100", wallet.getJSONArray("transactions").getJSONObject(0).getString("transaction_type") + " "
                + wallet.getJSONArray("transactions").getJSONObject(0).getString("balance"));
    }
}

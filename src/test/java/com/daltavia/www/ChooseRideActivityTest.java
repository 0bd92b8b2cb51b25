/*
 * Covers the booking screens that ChooseRideActivity starts, together with the general fare
 * details screen. No intent is passed between screens here. bookRide on home only fills the shared
 * Booking with route, date and time, and ChooseRideActivity is then started without an intent to
 * read it. Payment always succeeds through the Paid shadow, so a confirmed booking leads to
 * BookingConfirmationActivity, whose static orderHistory the test reads. Hippo cash use is capped,
 * which the second test shows with twice the credit.
 */
package com.daltavia.www;

import static com.daltavia.www.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.daltavia.www.activity.BookingConfirmationActivity;
import com.daltavia.www.activity.ChooseRideActivity;
import com.daltavia.www.activity.ConfirmBookingActivity;
import com.daltavia.www.activity.GeneralFareDetailsActivity;
import com.daltavia.www.model.request.Booking;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The older booking screens, ChooseRideActivity to ConfirmBookingActivity, and the general fare details. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MainActivityTest.Geo.class, BookYourRideActivityTest.Paid.class}, instrumentedPackages = "com.razorpay")
public class ChooseRideActivityTest {

    @Before
    public void server() {
        // Starts the test server or reuses it for each test.
        TestServer.get();
    }

    @Test
    public void aCabChosenHereIsConfirmedPaidAndBooked() {
        // home sets the Booking: route, date and time
        MainActivityTest.bookRide(MainActivityTest.home(TestServer.newUser()).get(), "Connaught Place, New Delhi", "Taj Ganj, Agra");
        // Started with no intent: the screen reads the route from the shared Booking that bookRide
        // just filled.
        ChooseRideActivity choose = Robolectric.setupActivity(ChooseRideActivity.class);
        RecyclerView cabs = choose.findViewById(R.id.recyclerView);
        waitUntil(() -> cabs.getChildCount() == 3);
        // Ticks the second cab. It is booked as cab id 2, and its base fare of 2600 appears again
        // in the general fare details.
        cabs.getChildAt(1).findViewById(R.id.check_box_ride_list_row).performClick();
        choose.findViewById(R.id.payNowButton_choose_ride).performClick();

        // Worked fare: 2600 × 1.05 = 2730, with no toll added.
        ConfirmBookingActivity confirm = Robolectric.buildActivity(ConfirmBookingActivity.class, shadowOf(choose).getNextStartedActivity()).setup().get();
        // 2600 and 5% service tax: this screen's fare leaves the toll out
        assertEquals(confirm.getString(R.string.rupee) + " 2730", BookYourRideActivityTest.text(confirm, R.id.fare));
        // The form's last child is the button that submits the booking. It is reached through the
        // parent of the alternate mobile field.
        ViewGroup form = (ViewGroup) confirm.findViewById(R.id.alt_mobile_confirm_booking).getParent();
        form.getChildAt(form.getChildCount() - 1).performClick();
        // Paid reports success at once, so the confirmation opens and fills orderHistory.
        BookYourRideActivityTest.booked(confirm);
        assertEquals("2 Delhi Agra", BookingConfirmationActivity.orderHistory.getCab_id() + " " + BookingConfirmationActivity.orderHistory.getStart_city()
                + " " + BookingConfirmationActivity.orderHistory.getEnd_city());

        // GeneralFareDetailsActivity reads the static selectedCab, so it must be set before the
        // activity is built.
        GeneralFareDetailsActivity.selectedCab = Booking.getSharedInstance().getSelectedCab();
        GeneralFareDetailsActivity details = Robolectric.setupActivity(GeneralFareDetailsActivity.class);
        assertEquals(details.getString(R.string.rupee) + "2600", BookYourRideActivityTest.text(details, R.id.base_fare));
        assertEquals("Connaught Place, New Delhi", BookYourRideActivityTest.text(details, R.id.start_point_confirm_booking));
    }

    @Test
    public void hippoCashComesOffUpToItsLimit() {
        // Two friends join, so the user holds 200 hippo cash, twice what one booking may use.
        String email = TestServer.newUser();
        BookYourRideActivityTest.friendJoins(email);
        BookYourRideActivityTest.friendJoins(email);
        MainActivityTest.bookRide(MainActivityTest.home(email).get(), "Connaught Place, New Delhi", "Taj Ganj, Agra");
        ChooseRideActivity choose = Robolectric.setupActivity(ChooseRideActivity.class);
        RecyclerView cabs = choose.findViewById(R.id.recyclerView);
        waitUntil(() -> cabs.getChildCount() == 3);
        // Hippo cash is turned on before paying, with no cab ticked, so the first cab at 2200 is
        // the one confirmed.
        choose.findViewById(R.id.use_hippo_cash_choose_ride).performClick();
        choose.findViewById(R.id.payNowButton_choose_ride).performClick();
        // Worked fare: (2200 − 100) × 1.05 = 2100 × 1.05 = 2205.
        ConfirmBookingActivity confirm = Robolectric.buildActivity(ConfirmBookingActivity.class, shadowOf(choose).getNextStartedActivity()).setup().get();
        // 2200 less 100 of the 200 hippo cash (the limit), and 5% service tax
        assertEquals(confirm.getString(R.string.rupee) + " 2205", BookYourRideActivityTest.text(confirm, R.id.fare));
    }
}

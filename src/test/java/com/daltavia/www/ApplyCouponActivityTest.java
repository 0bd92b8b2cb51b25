/*
 * Drives a full booking through Robolectric against the test server. The booking screen refuses a
 * coupon while hippo cash is on, and the coupon screen rejects an unknown code and accepts a
 * listed offer. The booking screen, the order record and a later booking then show the effect.
 */
package com.daltavia.www;

import static com.daltavia.www.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.daltavia.www.activity.ApplyCouponActivity;
import com.daltavia.www.activity.BookYourRideActivity;
import com.daltavia.www.activity.BookingConfirmationActivity;
import com.daltavia.www.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A coupon from the booking screen comes off the fare and goes with the booking. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MainActivityTest.Geo.class, BookYourRideActivityTest.Paid.class}, instrumentedPackages = "com.razorpay")
public class ApplyCouponActivityTest {

    @Before
    public void server() {
        TestServer.get();
    }

    @Test
    public void anOfferComesOffTheFareAndGoesWithTheBooking() {
        String email = TestServer.newUser();
        BookYourRideActivityTest.friendJoins(email);
        ActivityController<BookYourRideActivity> controller = BookYourRideActivityTest.open(email, "Taj Ganj, Agra");
        BookYourRideActivity screen = controller.get();
        // Turning cash on first checks that the coupon tap is refused with a toast instead of
        // opening the coupon screen.
        screen.findViewById(R.id.use_hippo_cash_choose_ride).performClick();
        screen.findViewById(R.id.apply_coupons_choose_ride).performClick();
        assertEquals("You cannot use hippocash with coupon", ShadowToast.getTextOfLatestToast());
        // The second click turns cash off again, so the next coupon tap opens the coupon screen.
        screen.findViewById(R.id.use_hippo_cash_choose_ride).performClick();
        screen.findViewById(R.id.apply_coupons_choose_ride).performClick();

        ApplyCouponActivity coupon = Robolectric.buildActivity(ApplyCouponActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        EditText code = coupon.findViewById(R.id.coupon_code);
        // The apply control is not looked up by id; it is the fourth child of the code field's
        // parent, so reordering that layout breaks this test.
        code.setText("NOPE");
        ((ViewGroup) code.getParent()).getChildAt(3).performClick();
        waitUntil(() -> "Invalid coupon code".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView offers = coupon.findViewById(R.id.recyclerView);
        // The offer list loads asynchronously; clicking the second row's radio button copies its
        // code into the field, which the next assertion checks.
        waitUntil(() -> offers.getChildCount() == 2);
        offers.getChildAt(1).findViewById(R.id.radio_coupons).performClick();
        assertEquals("SAVE10", code.getText().toString());
        ((ViewGroup) code.getParent()).getChildAt(3).performClick();
        waitUntil(coupon::isFinishing);

        // Pausing and resuming the booking screen is what refreshes the cab list before its fares
        // are checked.
        controller.pause().resume();
        RecyclerView cabs = screen.findViewById(R.id.recyclerView);
        waitUntil(() -> cabs.getChildCount() == 3);
        // 1980 is 2200 less 220, ten percent off. The payable 2458 is 2330 after the toll plus
        // 127.5 tax, which is 5% of 2550, rounded up.
        assertEquals("1980", BookYourRideActivityTest.fare(cabs, 0));
        // 2200 base - 220 off + 350 toll + 5% service tax on the base and the toll
        assertEquals(screen.getString(R.string.rupee) + " 2458", BookYourRideActivityTest.pay(screen));
        BookYourRideActivityTest.booked(screen);
        assertEquals("220 2458", BookingConfirmationActivity.orderHistory.getDiscount() + " " + BookingConfirmationActivity.orderHistory.getTotal_amount());

        // the next booking in the same session starts without the coupon
        BookYourRideActivity next = BookYourRideActivityTest.open(Robolectric.setupActivity(MainActivity.class), "Taj Ganj, Agra").get();
        RecyclerView nextCabs = next.findViewById(R.id.recyclerView);
        waitUntil(() -> nextCabs.getChildCount() == 3);
        // 2200 shows no discount, so the coupon did not carry over to a booking started from a
        // fresh MainActivity.
        assertEquals("2200", BookYourRideActivityTest.fare(nextCabs, 0));
    }
}

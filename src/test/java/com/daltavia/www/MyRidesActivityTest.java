/*
 * Walks the My rides screen, reached from the drawer, against the test server. One test opens the
 * completed tab's single ride, checks its fare breakdown and mails the invoice. The other books an
 * upcoming ride, cancels it through the row's menu and the confirmation dialog, then checks the
 * emptied upcoming tab and the cancelled ride's refund. The package-private static helpers split
 * the steps: book creates a ride on the server, openMyRides follows the first drawer row, tab
 * waits for a page's list to load, firstRow lays the list out so rows exist, and details opens the
 * tapped row's booking screen.
 */
package com.daltavia.www;

import static com.daltavia.www.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavia.www.activity.BookingConfirmationActivity;
import com.daltavia.www.activity.MainActivity;
import com.daltavia.www.activity.MyRidesActivity;
import com.daltavia.www.model.request.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My rides from the drawer lists the rides by tab, shows one with its invoice, and cancels one. */
@RunWith(RobolectricTestRunner.class)
public class MyRidesActivityTest {

    /**
     * JUnit calls this before each test, so TestServer.get() has run before any login or booking.
     */
    @Before
    public void server() {
        TestServer.get();
    }

    /** Books a Delhi to Agra sedan with 500 paid for the logged-in user on the server and returns the booking id. */
    static String book() {
        // Each call uses a new payment_id taken from System.nanoTime, so repeated bookings do not
        // share one; optString gives an empty string if booking_id is absent from order_details.
        return TestServer.post("cab-booking", "api_key", User.getSharedInstance().getApi_key(), "start_city", "Delhi", "end_city", "Agra",
                "cab_id", "2", "payment_id", "pay_" + System.nanoTime(), "paid_amount", "500", "pickup", "Connaught Place",
                "dropoff", "Taj Ganj", "date", "12/31/2030", "time", "10:00").optJSONObject("order_details").optString("booking_id");
    }

    static MyRidesActivity openMyRides() {
        // The drawer's row at adapter position 0 is tapped, and the intent it starts builds My
        // rides, so the real navigation is followed.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((RecyclerView) main.findViewById(R.id.nav_drawer_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        return Robolectric.buildActivity(MyRidesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The tab's list once the server's reply is shown. */
    static RecyclerView tab(MyRidesActivity rides, int position) {
        ViewPager pager = rides.findViewById(R.id.pager);
        pager.setCurrentItem(position);
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Waits until rows arrive or the empty layout shows, so an empty tab also ends the wait.
        waitUntil(() -> list.getAdapter().getItemCount() > 0 || page.findViewById(R.id.no_result_layout).getVisibility() == View.VISIBLE);
        return list;
    }

    static View firstRow(RecyclerView list) {
        // A RecyclerView creates no view holders until it is laid out; laying it out at 480 by 800
        // binds the first row so findViewHolderForAdapterPosition(0) is not null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    static int statusIcon(View row) {
        // Compares the resource id the drawable was created from, for example
        // R.drawable.completed.
        return shadowOf(((ImageView) row.findViewById(R.id.status_ride_list_row)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the row and opens the screen it starts. */
    static BookingConfirmationActivity details(MyRidesActivity rides, View row) {
        row.performClick();
        return Robolectric.buildActivity(BookingConfirmationActivity.class, shadowOf(rides).getNextStartedActivity()).setup().get();
    }

    static String texts(Activity activity, int... ids) {
        StringBuilder out = new StringBuilder();
        // Each text is followed by a bar, so ids showing a and b give a|b|.
        for (int id : ids) out.append(((TextView) activity.findViewById(id)).getText()).append('|');
        return out.toString();
    }

    @Test
    public void showsACompletedRideAndMailsItsInvoice() {
        // This account must already hold exactly one completed ride, and the invoice toast names
        // this address.
        TestServer.logIn("asha@example.com", "secret123");
        MyRidesActivity rides = openMyRides();
        // Tab 2 holds completed rides; tab 1 holds upcoming ones.
        RecyclerView completed = tab(rides, 2);
        assertEquals(1, completed.getAdapter().getItemCount());
        View row = firstRow(completed);
        assertEquals(R.drawable.completed, statusIcon(row));

        BookingConfirmationActivity details = details(rides, row);
        assertEquals("Ride Details", ((Toolbar) details.findViewById(R.id.toolbar)).getTitle());
        // The amounts add up: base 2600 plus toll 350 plus service tax 148, minus the 500 advance,
        // leaves 2598 cash.
        assertEquals("Delhi|Agra|09:30 AM on 15 January , 2024|Sedan|₹2600|₹350|₹148|₹500|₹2598|Ramesh Kumar|",
                texts(details, R.id.start_point_booking_confirmation, R.id.end_point_booking_confirmation, R.id.time_date_booking_confirmation,
                        R.id.car_type_booking_confirmation, R.id.base_fare_booking_confirmation, R.id.return_toll_tax,
                        R.id.service_tax_booking_confirmation, R.id.advance_payment_booking_confirmation, R.id.cash_paid_booking_confirmation,
                        R.id.driver_booking_confirmation));
        details.findViewById(R.id.mail_Incoive_LL).performClick();
        // The mail result arrives as a toast after the server replies, so it is awaited rather
        // than checked at once.
        waitUntil(() -> "The invoice has been mailed to asha@example.com".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cancelsAnUpcomingRideOnTheServersTerms() {
        TestServer.logIn(TestServer.newUser(), "secret1");
        String bookingId = book();
        MyRidesActivity rides = openMyRides();
        firstRow(tab(rides, 1)).findViewById(R.id.dots).performClick();
        // The dots open a popup whose content is a ListView, and item 0 leads to the cancellation
        // dialog.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 0, 0);
        // The dialog's text view must exist before its text is read.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_box) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The server's terms for the 500 paid: a 50 charge leaves 450 to credit.
        assertEquals("A cancellation charge of Rs. 50 applies. Rs. 450 and any hippo cash used will be credited to your wallet.",
                ((TextView) dialog.findViewById(R.id.text_dialog_box)).getText().toString());
        dialog.findViewById(R.id.proceed_dialog_box).performClick();
        // My rides finishes once the cancellation succeeds, and the toast names the id returned by
        // book().
        waitUntil(rides::isFinishing);
        assertEquals("Your booking " + bookingId + " has been cancelled", ShadowToast.getTextOfLatestToast());

        // The screen is reopened so the tabs reload: upcoming is now empty, and its book button
        // leads home.
        rides = openMyRides();
        // The list's parent holds the empty-state views.
        View empty = (View) tab(rides, 1).getParent();
        assertEquals("There are no upcoming rides for you.", ((TextView) empty.findViewById(R.id.textToChange)).getText().toString());
        empty.findViewById(R.id.bookARide).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(rides).getNextStartedActivity().getComponent().getClassName());
        View row = firstRow(tab(rides, 0));
        assertEquals(R.drawable.cancelled, statusIcon(row));
        // A cancelled ride's row hides its menu dots.
        assertEquals(View.GONE, row.findViewById(R.id.dots).getVisibility());
        BookingConfirmationActivity details = details(rides, row);
        // Charge 50, no hippo cash used, and 450 refunded, which is the 500 paid minus 50.
        assertEquals("₹50|₹0|₹450|", texts(details, R.id.canclellation_charges, R.id.hippo_cash_refunded, R.id.amount_refunded));
    }
}

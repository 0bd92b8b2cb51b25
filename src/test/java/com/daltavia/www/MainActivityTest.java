/*
 * Drives the home screen, MainActivity. It checks the drawer's user details and screens, the
 * pickup that follows the map's centre, the address screen with recent places, and the date and
 * time pickers that open the booking. The Geo shadow replaces the device geocoder with a fixed
 * list of places, shared by every Geocoder instance. Other test classes use it too, as well as
 * home, bookRide and pickers to reach the booking from a logged-in home. Those helpers work
 * through shared app state, the Booking and User singletons, which the booking screens read
 * afterwards.
 */
package com.daltavia.www;

import static com.daltavia.www.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daltavia.www.activity.AddressActivity;
import com.daltavia.www.activity.BookYourRideActivity;
import com.daltavia.www.activity.MainActivity;
import com.daltavia.www.activity.MyRidesActivity;
import com.daltavia.www.activity.OfferActivity;
import com.daltavia.www.activity.ProfileActivity;
import com.daltavia.www.activity.RateCardActivity;
import com.daltavia.www.activity.ReferAndEarnActivity;
import com.daltavia.www.activity.SplashActivity;
import com.daltavia.www.activity.WalletActivity;
import com.daltavia.www.model.request.Booking;
import com.daltavia.www.model.request.User;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/** Home — the drawer, the map's centre as pickup, the address screen, and the pickers that open the booking. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.Geo.class, qualifiers = "h800dp")
public class MainActivityTest {

    /** The device's geocoding service, answering for the places it knows (Robolectric's keeps answers per instance). */
    @Implements(Geocoder.class)
    public static class Geo {
        /**
         * Static so every Geocoder instance answers from the same places.
         */
        static final List<Address> PLACES = new ArrayList<>();

        static {
            // Each call adds one place in the older shape: the whole address, the part before the
            // first comma, then the city.
            place("Connaught Place, New Delhi", "New Delhi", 28.63, 77.22);
            place("Taj Ganj, Agra", "Agra", 27.17, 78.04);
            place("Rajpur Road, Dehradun", "Dehradun", 30.33, 78.06);
            // This place has only one address line and no locality, so the app must show that
            // first line on its own.
            Address oneLine = new Address(Locale.getDefault()); // as geocoders now answer: the whole address in its first line
            oneLine.setAddressLine(0, "Mall Road, Shimla, Himachal Pradesh, India");
            oneLine.setLatitude(31.10);
            oneLine.setLongitude(77.17);
            PLACES.add(oneLine);
        }

        static void place(String line, String city, double lat, double lng) {
            Address a = new Address(Locale.getDefault());
            a.setAddressLine(0, line);
            a.setAddressLine(1, line.split(", ")[0]);
            a.setAddressLine(2, city);
            a.setLocality(city);
            a.setLatitude(lat);
            a.setLongitude(lng);
            PLACES.add(a);
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            // Matches coordinates with exact double equality and ignores max. A point that isn't
            // listed, even one very close to a listed place, gets an empty list.
            return PLACES.stream().filter(a -> a.getLatitude() == lat && a.getLongitude() == lng).collect(Collectors.toList());
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            // Matches only when the text equals the whole first address line. Partial typing finds
            // nothing.
            return PLACES.stream().filter(a -> a.getAddressLine(0).equals(name)).collect(Collectors.toList());
        }
    }

    /** As the app runs: the launcher stores the server's settings and opens the tour, the user logs in, home opens. */
    static ActivityController<MainActivity> home(String email) {
        // The splash screen must finish first, since it fetches the server settings that later
        // screens use.
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        waitUntil(splash::isFinishing);
        // Removes the tour's queued intent, so later checks of the next started activity see only
        // what the test caused.
        shadowOf(splash).clearNextStartedActivities();
        return Robolectric.buildActivity(MainActivity.class, TestServer.logIn(email, "secret1")).setup();
    }

    /** Taps the pickup or drop row and waits for the address screen's rows. */
    static RecyclerView addresses(MainActivity main, int row) {
        main.findViewById(row).performClick();
        // The address screen is built from the intent the tap queued, so each call consumes that
        // intent.
        AddressActivity screen = Robolectric.buildActivity(AddressActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        return screen.findViewById(R.id.recyclerView);
    }

    /** Home to the booking screen as a user goes: types the pickup and the drop, then the pickers. */
    static Intent bookRide(MainActivity main, String pickup, String drop) {
        // Pickup comes first, then drop; each row opens its own address screen.
        for (int row : new int[]{R.id.pickup_location, R.id.drop_location}) {
            RecyclerView list = addresses(main, row);
            ((EditText) ((View) list.getParent()).findViewById(R.id.address_input)).setText(row == R.id.pickup_location ? pickup : drop);
            // Suggestions come from the geocoder after the text is typed. The first row is picked
            // only once it exists.
            waitUntil(() -> list.getChildCount() > 0);
            list.getChildAt(0).performClick();
        }
        return pickers(main);
    }

    /** Book ride, then OK on the date and the time pickers; returns the screen they open. */
    static Intent pickers(MainActivity main) {
        main.findViewById(R.id.book_ride).performClick();
        // Two dialogs open one after the other, date then time. Idling the looper lets each dialog
        // show before its OK button is clicked.
        for (int picker = 0; picker < 2; picker++) {
            shadowOf(Looper.getMainLooper()).idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Returns the intent and doesn't build the activity, so callers choose which screen to
        // start from it.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Moves the map to the place and lets go, as a drag ends; returns the pickup shown. */
    static String dragMapTo(MainActivity main, double lat, double lng) {
        SupportMapFragment map = (SupportMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.map);
        // The camera moves only once the map is ready. The looper is idled so that move has
        // happened before the touch.
        map.getMapAsync(googleMap -> googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 15)));
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same moment end a drag, which makes the app look up the pickup
        // for the map's new centre.
        map.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        map.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        return ((TextView) main.findViewById(R.id.pickup_location)).getText().toString();
    }

    @Before
    public void server() {
        TestServer.get();
    }

    @Test
    public void drawerMapAndAddressesLeadToTheBooking() {
        String email = TestServer.newUser();
        ActivityController<MainActivity> controller = home(email);
        MainActivity main = controller.get();
        // newUser's account is named Test User and starts with a hippo cash balance of 0.
        assertEquals("Test User", ((TextView) main.findViewById(R.id.name)).getText().toString());
        assertEquals(email, ((TextView) main.findViewById(R.id.email)).getText().toString());
        assertEquals(main.getString(R.string.rs) + "0", ((TextView) main.findViewById(R.id.hippo_cash_balance_wallet)).getText().toString());

        RecyclerView rows = main.findViewById(R.id.nav_drawer_list);
        // Six drawer rows, each expected to start the screen at the same index of the array below.
        waitUntil(() -> rows.getChildCount() == 6);
        Class<?>[] screens = {MyRidesActivity.class, WalletActivity.class, OfferActivity.class, RateCardActivity.class, ReferAndEarnActivity.class, ProfileActivity.class};
        for (int i = 0; i < screens.length; i++) {
            rows.getChildAt(i).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        assertEquals("Mall Road, Shimla, Himachal Pradesh, India", dragMapTo(main, 31.10, 77.17));
        assertEquals("Connaught Place New Delhi", dragMapTo(main, 28.63, 77.22));

        // A booking posted straight to the server gives the drop screen a recent place, so two
        // rows are expected.
        TestServer.post("cab-booking", "api_key", User.getSharedInstance().getApi_key(), "payment_id", "pay_" + email,
                "start_city", "Delhi", "end_city", "Agra", "cab_id", "1", "pickup", "Connaught Place, New Delhi", "dropoff", "Taj Ganj, Agra");
        RecyclerView recent = addresses(main, R.id.drop_location);
        waitUntil(() -> recent.getChildCount() == 2);
        recent.getChildAt(1).performClick();
        // The chosen drop is shown only after home pauses and resumes.
        controller.pause().resume();
        assertEquals("Taj Ganj, Agra", ((TextView) main.findViewById(R.id.drop_location)).getText().toString());

        Intent next = pickers(main);
        assertEquals(BookYourRideActivity.class.getName(), next.getComponent().getClassName());
        Booking booking = Booking.getSharedInstance();
        // The pickers fill the shared Booking with the two cities, a service tax of 5, a
        // dd/MM/yyyy date and an HH:mm time.
        assertEquals("Delhi Agra 5", booking.getStart_city() + " " + booking.getEnd_city() + " " + booking.getService_tax());
        assertTrue(booking.getDate().matches("\\d\\d/\\d\\d/\\d{4}") && booking.getTime().matches("\\d\\d:\\d\\d"));
    }
}

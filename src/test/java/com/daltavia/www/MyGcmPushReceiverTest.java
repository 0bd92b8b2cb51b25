/*
 * Drives the push receiver service under Robolectric with hand-built intents and checks what each
 * push leaves behind. Most pushes leave one posted notification whose tap intent opens a named
 * screen. Type 3 posts no notification; instead the home screen shows a dialog when it next starts
 * or resumes. push builds the intent from key and value pairs and runs the service once.
 * notification asserts there is exactly one notification and returns its saved tap intent, which
 * later tests pass to buildActivity to open the target screen. The notification manager is shared
 * application state, so push clears it first, and the dialog tests read the newest dialog from
 * ShadowDialog.
 */
package com.daltavia.www;

import static com.daltavia.www.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.daltavia.www.activity.BookingConfirmationActivity;
import com.daltavia.www.activity.MainActivity;
import com.daltavia.www.activity.OfferActivity;
import com.daltavia.www.activity.RateRideActivity;
import com.daltavia.www.gcm.MyGcmPushReceiver;
import com.daltavia.www.model.request.User;
import com.daltavia.www.utitlities.Utilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The registration token, and a push handed to the receiver as GCM would hand it. */
@RunWith(RobolectricTestRunner.class)
public class MyGcmPushReceiverTest {

    /**
     * JUnit calls this before each test, so TestServer.get() has run before any test body logs in,
     * posts or pushes.
     */
    @Before
    public void server() {
        TestServer.get();
    }

    /**
     * Looked up again on every call from the Robolectric application; its shadow records posted
     * notifications, which notification() and the empty check in the in-app test read.
     */
    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The extras are read as alternating key and value pairs, so an odd count throws
     * ArrayIndexOutOfBoundsException on the last key; for example push("a","1","b","2") adds a=1
     * and b=2 beside the fixed from=sender.
     */
    private static void push(String... extras) {
        // Earlier notifications are cleared first, so notification()'s exactly-one check sees only
        // what this push posted.
        notifications().cancelAll();
        Intent intent = new Intent().putExtra("from", "sender");
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // Builds a fresh service with the intent and delivers a single start command with flags 0
        // and start id 1, so each push runs onCreate and onStartCommand once.
        Robolectric.buildService(MyGcmPushReceiver.class, intent).create().startCommand(0, 1);
    }

    /** The one notification the push posted: its title and text, and the intent its tap starts. */
    private static Intent notification(String title, String text) {
        List<Notification> all = shadowOf(notifications()).getAllNotifications();
        // A push that posts none, or two, fails here rather than letting a later check read the
        // wrong notification.
        assertEquals(1, all.size());
        Notification n = all.get(0);
        assertEquals(title, n.extras.getString(Notification.EXTRA_TITLE));
        // The text is a CharSequence because it may be styled, so it is turned into a String; a
        // notification with no text would throw NullPointerException here.
        assertEquals(text, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The PendingIntent's saved intent is what a tap would start; callers check its component
        // or build the activity from it.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void theRegistrationTokenReachesTheServerAndTheUser() throws Exception {
        // A fresh user is logged in, so the token must have been sent to the server for this
        // account during that login.
        TestServer.logIn(TestServer.newUser(), "secret1");
        // Returns null if no token is stored, in which case the check below looks for the literal
        // text null.
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("gcm_stub", Context.MODE_PRIVATE).getString("token", null);
        String profile = TestServer.post("get-user-profile", "api_key", User.getSharedInstance().getApi_key()).toString();
        // The whole profile reply is the assertion message, so a failure prints what the server
        // actually returned.
        assertTrue(profile, profile.contains("\"registration_id\":\"" + token + "\""));
        // what the booking enquiry sends as device_id
        assertEquals(token, User.getSharedInstance().getRegistration_id());
    }

    @Test
    public void typesOneAndTwoPostANotificationOpeningTheNamedScreen() {
        // Type 1 with action 7 must open the offers screen.
        push("notification_type", "1", "action_type", "7", "notif_title", "Weekend offer", "notif_msg", "20% off");
        assertEquals(OfferActivity.class.getName(), notification("Weekend offer", "20% off").getComponent().getClassName());

        // Type 2 with no action_type falls back to home.
        push("notification_type", "2", "notif_title", "Hello", "notif_msg", "Book a cab");
        Intent fallback = notification("Hello", "Book a cab");
        assertEquals(MainActivity.class.getName(), fallback.getComponent().getClassName());
        // getBooleanExtra defaults to false, so this passes only if the receiver set API_CALL to
        // true.
        assertTrue(fallback.getBooleanExtra("API_CALL", false));
    }

    @Test
    public void aBookingPushFillsTheBookingScreenWithItsStatus() {
        // Action 2 with booking JSON in data: the screen built from the tap intent must show the
        // ride-status and cash-paid rows and fill its fields from that JSON.
        push("notification_type", "2", "action_type", "2", "notif_title", "Ride completed", "notif_msg", "Thank you",
                "data", "{\"pickup\":\"Karol Bagh\",\"dropoff\":\"Taj Ganj\",\"start_city\":\"Delhi\",\"end_city\":\"Agra\",\"discount\":\"0\","
                        + "\"date\":\"12/20/2026\",\"service_tax\":\"90\",\"toll\":\"0\",\"total_amount\":\"1890\",\"remaining_amount\":\"1390\","
                        + "\"payment_id\":\"pay_1\",\"hippo_cash\":\"0\",\"time\":\"10:00\",\"cab_registration_no\":\"DL1C1234\","
                        + "\"driver_contact\":\"9876500000\",\"driver_name\":\"Ramesh\",\"order_status\":\"3\","
                        + "\"contact1\":\"9000000000\",\"contact2\":\"\",\"cash_collected\":\"0\"}");
        Intent open = notification("Ride completed", "Thank you");

        BookingConfirmationActivity screen = Robolectric.buildActivity(BookingConfirmationActivity.class, open).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ride_status_image_LL).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cash_paid_LL).getVisibility());
        // Joining the texts with spaces lets one assertion check five views: start city Delhi,
        // dropoff Taj Ganj, driver, registration, and contact1 shown with a +91- prefix.
        assertEquals("Delhi Taj Ganj Ramesh DL1C1234 +91-9000000000", text(screen, R.id.start_point_booking_confirmation) + " "
                + text(screen, R.id.end_point_address) + " " + text(screen, R.id.driver_booking_confirmation) + " "
                + text(screen, R.id.registration_booking_confirmation) + " " + text(screen, R.id.phone_no_booking_confirmation));
    }

    /**
     * Throws ClassCastException if the id does not name a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aRatingPushOpensTheRatingScreenOnItsRide() {
        // Two rating pushes are sent in a row; push cancels all notifications before each one, so
        // only B-2's remains, and its screen must show B-2 rather than B-1.
        for (String id : new String[]{"B-1", "B-2"}) {
            push("notification_type", "1", "action_type", "8", "notif_title", "Rate your ride", "notif_msg", id,
                    "data", "{\"booking_id\":\"" + id + "\",\"name\":\"Test User\",\"contact1\":\"9000000000\",\"total_amount\":\"1890\","
                            + "\"date\":\"12/20/2026\",\"time\":\"10:00\",\"start_city\":\"Delhi\",\"end_city\":\"Agra\","
                            + "\"cab_registration_no\":\"DL1C1234\",\"driver_name\":\"Ramesh\",\"cab_type\":\"Sedan\"}");
        }
        RateRideActivity rate = Robolectric.buildActivity(RateRideActivity.class, notification("Rate your ride", "B-2")).setup().get();
        assertEquals("B-2", text(rate, R.id.booking_id_rate_ride));
    }

    @Test
    public void anInAppMessageShowsOnHomeAndTheServerIsTold() {
        // The intent that login started is kept so home can be built exactly as the app would open
        // it.
        Intent home = TestServer.logIn(TestServer.newUser(), "secret1");
        push("notification_type", "3", "notification_id", "n-42", "content_type", "3", "notif_title", "Refer a friend",
                "notif_msg", "Both of you get Rs 100", "background_color", "#FFEEDD",
                "button", "{\"button1\":{\"text\":\"See offers\",\"text_color\":\"#FFFFFF\",\"color\":\"#FF0000\",\"action\":\"7\"},"
                        + "\"button2\":{\"text\":\"Later\",\"text_color\":\"#00FF00\",\"color\":\"#0000FF\",\"action\":\"1\"}}");

        // A type 3 push must post nothing to the notification bar.
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Refer a friend", ((TextView) dialog.findViewById(R.id.title_dialog_box)).getText().toString());
        assertEquals("Both of you get Rs 100", ((TextView) dialog.findViewById(R.id.text_dialog_box)).getText().toString());
        TextView ok = dialog.findViewById(R.id.button_1), later = dialog.findViewById(R.id.button_2);
        assertEquals("See offers", ok.getText().toString());
        // Colours such as #FFFFFF parse to opaque ARGB ints, so #FFFFFF becomes 0xFFFFFFFF and the
        // background #FFEEDD becomes 0xFFFFEEDD.
        assertEquals(0xFFFFFFFF, ok.getCurrentTextColor());
        assertEquals(0xFFFF0000, ((ColorDrawable) ok.getBackground()).getColor());
        assertEquals("Later", later.getText().toString());
        assertEquals(0xFF00FF00, later.getCurrentTextColor());
        assertEquals(0xFFFFEEDD, ((ColorDrawable) dialog.findViewById(R.id.custom_dialog_box).getBackground()).getColor());

        // The click waits until the server's reply is stored under google_result, so the
        // shown-report is known to have landed first.
        waitUntil(() -> Utilities.readFromSharedPref(main, "google_result").contains("Response recorded"));
        // button1 carries action 7, which opens OfferActivity, as it does in the notification
        // test.
        ok.performClick();
        assertEquals(OfferActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // After the click the stored notification id reads back as an empty string.
        assertEquals("", Utilities.readFromSharedPref(main, "shared_app_notification_notification_id"));
    }

    /** Which of title, text, image, button_1, button_2, button_content_8, button_content_9 are shown. */
    private static String shown(Dialog dialog) {
        // Returns one character per view in the fixed order: + if isShown, meaning the view and
        // all its ancestors are visible, otherwise -; for example ++----- means only the title and
        // text are shown.
        StringBuilder s = new StringBuilder();
        for (int id : new int[]{R.id.title_dialog_box, R.id.text_dialog_box, R.id.image_dialog_box, R.id.button_1, R.id.button_2,
                R.id.button_content_8, R.id.button_content_9}) {
            s.append(dialog.findViewById(id).isShown() ? '+' : '-');
        }
        return s.toString();
    }

    private static Dialog inApp(ActivityController<MainActivity> home, String contentType) {
        // The notification id is built from the content type, so each call in a test sends a
        // distinct message.
        push("notification_type", "3", "notification_id", "n-" + contentType, "content_type", contentType, "notif_title", "Hi",
                "notif_msg", "News", "button", "{\"button1\":{\"text\":\"Go\",\"action\":\"4\"},\"button2\":{\"text\":\"No\",\"action\":\"1\"}}");
        // Pausing and resuming the same home activity makes it show the newly pushed message
        // without building a new activity for each call.
        home.pause().resume();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void eachContentTypeShowsItsPartsOfTheDialog() {
        // A single home activity serves all five pushes below.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Content type 1 shows only the title and text; type 5 adds the image and both buttons.
        assertEquals("++-----", shown(inApp(home, "1")));
        assertEquals("++++---", shown(inApp(home, "5")));
        // 7 to 9 are a picture with its own buttons: the push's title and text are dropped
        Dialog eight = inApp(home, "8");
        assertEquals("--+--+-", shown(eight));
        assertEquals("Go", ((TextView) eight.findViewById(R.id.button_content_8)).getText().toString());
        // Type 9 shows the second picture button as well.
        assertEquals("--+--++", shown(inApp(home, "9")));
        // Unknown type 10 is checked only by its toast.
        inApp(home, "10");
        assertEquals("Invalid Content Type", ShadowToast.getTextOfLatestToast());
    }
}

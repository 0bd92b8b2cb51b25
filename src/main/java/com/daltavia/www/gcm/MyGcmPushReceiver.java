/*
 * Handles incoming push messages, branching on the notification type read from each bundle. Types
 * 1 and 2 pick a target activity in notificationActionType, which may parse a JSON payload into
 * static fields read by the booking-confirmation or ride-rating screens, then pass the bundle and
 * chosen intent to NotificationUtils to show. Type 3 builds an AppNotification from bundle values
 * and nested button JSON and stores it in shared preferences without showing anything here. The
 * instance fields intent and notification_id carry state from onMessageReceived into the helpers,
 * so those helpers rely on running after it.
 */
package com.daltavia.www.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.daltavia.www.activity.BookingConfirmationActivity;
import com.daltavia.www.activity.ConfirmBookingActivity;
import com.daltavia.www.activity.MainActivity;
import com.daltavia.www.activity.OfferActivity;
import com.daltavia.www.activity.RateRideActivity;
import com.daltavia.www.activity.ReferAndEarnActivity;
import com.daltavia.www.activity.WalletActivity;
import com.daltavia.www.activity.WalletTransactionsActivity;
import com.daltavia.www.model.AppNotification;
import com.daltavia.www.model.CustomizeButton;
import com.daltavia.www.model.RateRideModal;
import com.daltavia.www.model.request.OrderHistory;
import com.daltavia.www.utitlities.Utilities;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyGcmPushReceiver extends GcmListenerService {

    private static final String TAG = MyGcmPushReceiver.class.getSimpleName();
    private NotificationUtils notificationUtils;
    String imageURL="";
    String title="Daltavia";

    String notification_type;
    /**
     * Set from the bundle in onMessageReceived and read later by appNotificationAssembleData, so
     * that method sees the id of the message currently being handled.
     */
    String notification_id;
    String action_type;
    String content_type;
    /**
     * intent starts as a MainActivity intent in onMessageReceived and may be overwritten by
     * notificationActionType. onMessageReceived then passes whichever value remains to
     * showNotification.
     */
    Intent intent,button1Intent,button2Intent;
    String button1Text,button2Text;
    @Override
    public void onMessageReceived(String from, Bundle data) {
        Log.d("GCM-Recieved",data.toString());
        notificationUtils = new NotificationUtils(getApplicationContext());
        // Only this default intent carries the API_CALL extra. Every case of
        // notificationActionType that reaches its assignment replaces it with a new intent that
        // lacks the extra.
        intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("API_CALL", true);
        // Bundle.getString returns null for an absent key, so any of these four fields can be
        // null.
        notification_type = data.getString("notification_type");
        content_type = data.getString("content_type");
        action_type =  data.getString("action_type");
        notification_id = data.getString("notification_id");

        try {

            // A null notification_type makes the string switch throw NullPointerException, which
            // the catch below logs, so nothing is shown. Matching is by exact string, so "01"
            // falls to the default case.
            switch (notification_type) {
                case "1":
                    // Must run before showNotification, because it sets the intent field that the
                    // next call passes on. Types 1 and 2 take exactly the same steps.
                    notificationActionType(data,action_type);
                    notificationUtils.showNotification(this.getApplication(), data, intent);

                    break;
                case "2":
                    notificationActionType(data,action_type);
                    notificationUtils.showNotification(this.getApplication(), data, intent);
                    break;
                case "3":
                    // On this path the data is only stored for later display, and no system
                    // notification is posted here.
                    appNotificationAssembleData(data);
                    break;
                default:
                    // Any other non-null type reaches this toast instead of a notification.
                    Utilities.toast(this, "Invalid Notification Type");
                    break;
            }
        }catch(Exception e){
            Log.d("Error :", e.getMessage());
        }
    }

    /**
     * Only replaces notificationUtils with one bound to the given context and sets new-task and
     * clear-task flags on the caller's intent, so an activity launched from that intent starts in
     * a fresh task.
     */
    private void showNotificationMessage(Context context, String title, String message, String timeStamp, Intent intent) {
        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

    }

    /**
     * Performs the same two steps as showNotificationMessage and takes imageUrl as an extra
     * parameter.
     */
    private void showNotificationMessageWithBigImage(Context context, String title, String message, String timeStamp, Intent intent, String imageUrl) {
        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /**
     * Chooses the activity that the notification will open by reassigning the intent field. A null
     * actionType throws inside the switch and is caught here, leaving intent as it was: the
     * MainActivity default with API_CALL. Unlisted values also fall back to MainActivity, but the
     * new intent has no extra.
     */
    public void notificationActionType(Bundle data,String actionType){
        try {
            switch (actionType) {
                case "1":
                    intent = new Intent(getApplicationContext(), MainActivity.class);
                    break;
                case "2":
                    // Both booking cases assign the intent first and then fill
                    // BookingConfirmationActivity.orderHistory from the bundle's data JSON. Case 3
                    // opens ConfirmBookingActivity but fills the same static field.
                    intent = new Intent(getApplicationContext(), BookingConfirmationActivity.class);
                    notificationAssembling(data.getString("data"));
                    break;
                case "3":
                    intent = new Intent(getApplicationContext(), ConfirmBookingActivity.class);
                    notificationAssembling(data.getString("data"));
                    break;
                case "4":
                    intent = new Intent(getApplicationContext(), WalletActivity.class);
                    break;
                case "5":
                    intent = new Intent(getApplicationContext(), WalletTransactionsActivity.class);
                    break;
                case "6":
                    intent = new Intent(getApplicationContext(), ReferAndEarnActivity.class);
                    break;
                case "7":
                    intent = new Intent(getApplicationContext(), OfferActivity.class);
                    break;
                case "8":
                    // Here the payload is parsed before the intent is assigned. JSON errors are
                    // caught inside rateYourRideAssembleData, so a malformed payload alone does
                    // not stop the assignment below.
                    rateYourRideAssembleData(data.getString("data"));
                    intent = new Intent(getApplicationContext(), RateRideActivity.class);
                    break;
                default:
                    intent = new Intent(getApplicationContext(), MainActivity.class);
            }
        }catch(Exception e){
            Log.d("Error :", e.getMessage());
        }
    }

    /**
     * Copies eleven string fields from the ride JSON into a RateRideModal in order, stopping at
     * the first missing key. The model is then published to shared preferences and to the static
     * RateRideActivity.rateRideModal. For example, if "date" is absent, booking_id, name, contact1
     * and total_amount are set and the remaining seven fields stay unset, yet that partial model
     * is still published.
     */
    public void rateYourRideAssembleData(String jsonString){
        RateRideModal rateRideModal = new RateRideModal();
        try {

            JSONObject rateRideJson = new JSONObject(jsonString);
            rateRideModal.setBooking_id(rateRideJson.getString("booking_id"));
            rateRideModal.setName(rateRideJson.getString("name"));
            rateRideModal.setContact1(rateRideJson.getString("contact1"));
            rateRideModal.setTotal_amount(rateRideJson.getString("total_amount"));
            rateRideModal.setDate(rateRideJson.getString("date"));
            rateRideModal.setTime(rateRideJson.getString("time"));
            rateRideModal.setStart_city(rateRideJson.getString("start_city"));
            rateRideModal.setEnd_city(rateRideJson.getString("end_city"));
            rateRideModal.setCab_registration_no(rateRideJson.getString("cab_registration_no"));
            rateRideModal.setDriver_name(rateRideJson.getString("driver_name"));
            rateRideModal.setCab_type(rateRideJson.getString("cab_type"));
        } catch (Exception e) {
            Log.d("Error :", e.getMessage());
        }
        // Sits outside the try, so it runs whether or not parsing succeeded.
        Utilities.writeRateRideToSharedPref(getApplicationContext(),rateRideModal);
        RateRideActivity.rateRideModal = rateRideModal;
    }

    /**
     * Builds the AppNotification for type 3 messages field by field. Each setter sits in its own
     * try so that one failure does not skip the rest, and the result is written to shared
     * preferences at the end.
     */
    public void appNotificationAssembleData(Bundle data) {
        AppNotification appNotification = new AppNotification();
        try{
            appNotification.setDialog_bg_image(data.getString("background_image"));
        }catch(Exception e){
        }

        try{
            appNotification.setDialog_bg_color(data.getString("background_color"));
        }catch(Exception e){
        }
        try{
            // Takes the id from the field set in onMessageReceived rather than from the bundle, so
            // it depends on that method having run first for this message.
            appNotification.setNotification_id(notification_id);
        }catch(Exception e){
        }
        try{
            appNotification.setContentType(data.getString("content_type"));
        }catch(Exception e){
        }
        try {
            // String.valueOf on a null String resolves to the Object overload and returns the text
            // "null". A missing notif_title, notif_msg or notif_image is therefore stored as that
            // text, whereas the setters above store a plain null.
            appNotification.setTitle(String.valueOf(data.getString("notif_title")));
        }catch(Exception e){
        }
        try {
            appNotification.setTextContent(String.valueOf(data.getString("notif_msg")));
        }catch(Exception e){
        }
        try {
            appNotification.setImageContent(String.valueOf(data.getString("notif_image")));
        }catch(Exception e){
        }

        try {
            // The button value must parse to a JSON object holding both a button1 and a button2
            // object. If it is absent, unparsable or lacks either one, the whole block is skipped:
            // no button list is set and the clearing step below never runs.
            JSONObject button = new JSONObject(data.getString("button"));
            JSONObject button1object = button.getJSONObject("button1");
            JSONObject button2object = button.getJSONObject("button2");
            ArrayList<CustomizeButton> customizeButtons = new ArrayList<CustomizeButton>();
            CustomizeButton customizeButton1 = new CustomizeButton();
            CustomizeButton customizeButton2 = new CustomizeButton();
            try {
                // Each button attribute is read in its own try, so a missing key leaves only that
                // attribute unset.
                customizeButton1.setColor(button1object.getString("color"));
            }catch(Exception e){
            }
            try {
                customizeButton1.setText(button1object.getString("text"));
            }catch(Exception e){
            }
            try {
                customizeButton1.setTextColor(button1object.getString("text_color"));
            }catch(Exception e){
            }
            try {
                customizeButton1.setAction(button1object.getString("action"));
            }catch(Exception e){
            }

            try {
                customizeButton2.setColor(button2object.getString("color"));
            }catch(Exception e){
            }
            try {
                customizeButton2.setText(button2object.getString("text"));
            }catch(Exception e){
            }
            try {
                customizeButton2.setTextColor(button2object.getString("text_color"));
            }catch(Exception e){
            }
            try {
                customizeButton2.setAction(button2object.getString("action"));
            }catch(Exception e){
            }

            customizeButtons.add(customizeButton1);
            customizeButtons.add(customizeButton2);
            // The list is attached before the content-type check, so a null content type, which
            // throws on equals, still leaves both buttons on the notification.
            appNotification.setArraylistOfButtonAttribte(customizeButtons);
            // For content types 7, 8 and 9, the colour, text, image and title are blanked, while
            // the background image, id, content type and buttons are kept. For example,
            // content_type "8" with a title keeps its buttons but stores an empty title.
            if(appNotification.getContentType().equals("7") || appNotification.getContentType().equals("8") || appNotification.getContentType().equals("9")){
                appNotification.setDialog_bg_color("");
                appNotification.setTextContent("");
                appNotification.setImageContent("");
                appNotification.setTitle("");

            }

        } catch (Exception e) {
            try {
                Log.d("Error :", e.getMessage());
            }catch(Exception ex){
                Log.d("Error :", ex.getMessage());
            }

        }

        // Every lookup above catches its own exceptions, so this write is reached even when none
        // of the bundle could be read.
        Utilities.writeAppNotificationToSharedPref(getApplicationContext(), appNotification);

    }


    /**
     * Parses the booking JSON and fills a new OrderHistory held in the static
     * BookingConfirmationActivity.orderHistory. The field is replaced only after the string
     * parses, so a null or malformed string leaves the previous order in place. A missing key
     * stops filling at that point: without "discount", only pickup, dropoff, start_city and
     * end_city are set on the new object.
     */
    public void notificationAssembling(String jsonstring){
        try{
            JSONObject notificationData = new JSONObject(jsonstring);
            BookingConfirmationActivity.orderHistory = new OrderHistory();
            BookingConfirmationActivity.orderHistory.setPickup(notificationData.getString("pickup"));
            BookingConfirmationActivity.orderHistory.setDropoff(notificationData.getString("dropoff"));
            BookingConfirmationActivity.orderHistory.setStart_city(notificationData.getString("start_city"));
            BookingConfirmationActivity.orderHistory.setEnd_city(notificationData.getString("end_city"));
            BookingConfirmationActivity.orderHistory.setDiscount(notificationData.getString("discount"));
            BookingConfirmationActivity.orderHistory.setDate(notificationData.getString("date"));
            BookingConfirmationActivity.orderHistory.setService_tax(notificationData.getString("service_tax"));
            BookingConfirmationActivity.orderHistory.setToll(notificationData.getString("toll"));
            BookingConfirmationActivity.orderHistory.setTotal_amount(notificationData.getString("total_amount"));
            BookingConfirmationActivity.orderHistory.setRemaining_amount(notificationData.getString("remaining_amount"));
            BookingConfirmationActivity.orderHistory.setPayment_id(notificationData.getString("payment_id"));
            BookingConfirmationActivity.orderHistory.setHippo_cash(notificationData.getString("hippo_cash"));
            BookingConfirmationActivity.orderHistory.setTime(notificationData.getString("time"));
            BookingConfirmationActivity.orderHistory.setCab_registration_no(notificationData.getString("cab_registration_no"));
            BookingConfirmationActivity.orderHistory.setDriver_contact(notificationData.getString("driver_contact"));
            BookingConfirmationActivity.orderHistory.setDriver_name(notificationData.getString("driver_name"));
            BookingConfirmationActivity.orderHistory.setOrder_status(notificationData.getString("order_status"));
            BookingConfirmationActivity.orderHistory.setContact1(notificationData.getString("contact1"));
            BookingConfirmationActivity.orderHistory.setContact2(notificationData.getString("contact2"));
            BookingConfirmationActivity.orderHistory.setCash_collected(notificationData.getString("cash_collected"));
        }
        catch(Exception e){
            Log.d("Error :", e.getMessage());
        }
    }
}

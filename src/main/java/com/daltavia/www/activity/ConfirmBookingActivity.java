/*
 * Shows the trip and contact summary held in the shared Booking and User instances, lets the user
 * edit the contact fields, charges the cab's advance price through Razorpay Checkout, and posts
 * the booking once the payment succeeds. onCreate binds the views, sends an enquiry request and
 * then fills the views. payNow validates and copies the edited fields back into User, then
 * startPayment opens the checkout. Razorpay reports the outcome through onPaymentSuccess or
 * onPaymentError. A successful booking reply is passed on to BookingConfirmationActivity through
 * its static orderHistory field.
 */
package com.daltavia.www.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltavia.www.R;
import com.daltavia.www.assembler.CabBookingAssembler;
import com.daltavia.www.model.request.Booking;
import com.daltavia.www.model.request.User;
import com.daltavia.www.model.response.CabBookingResponse;
import com.daltavia.www.utitlities.Constants;
import com.daltavia.www.utitlities.Utilities;
import com.loopj.android.http.RequestParams;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

/**
 * Implements PaymentResultListener so the checkout opened in startPayment can report back to
 * onPaymentSuccess and onPaymentError.
 */
public class ConfirmBookingActivity extends BaseActivity implements PaymentResultListener {
    /**
     * Read-only summary views, filled once by setUI.
     */
    TextView fare, start_point_confirm_booking,
            end_point_confirm_booking, car_type_confirm_booking,
            pick_date_confirm_booking, pick_time_confirm_booking, remainingBalance, note, advance_payment_booking_confirmation;
    ImageView cab_image;
    /**
     * Editable contact fields; payNow reads them back into User before paying.
     */
    EditText phone_no_confirm_booking, email_confirm_booking,
            name_confirm_booking, alt_mobile_confirm_booking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_booking);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // initUI has to run before setUI, because setUI writes into the views that initUI binds.
        initUI();
        // The enquiry request (code ANDROID_ENQURIY) goes out on every creation of this screen, before setUI.
        // onResponseFetched acts only on code CAB_BOOKING, so nothing is done with the enquiry's
        // response.
        saveEnquiry();
        setUI();
    }

    @Override
    public void onResponseFetched(String jsonstring, String requestCode) {
        // Only the booking post from onPaymentSuccess uses code CAB_BOOKING. With a null body the user
        // stays on this screen and gets no message.
        if (jsonstring != null && requestCode.equals(Constants.CAB_BOOKING)) {
            // Builds a new assembler for each reply and stores it in the inherited field.
            cabBookingAssembler = new CabBookingAssembler();
            CabBookingResponse cabBookingResponse = cabBookingAssembler.assembleFromJson(jsonstring);
            // The order history is passed to the next screen through a static field, so it must be
            // set before startActivity. A reply without an order (an error) shows the server's
            // message instead.
            BookingConfirmationActivity.orderHistory = cabBookingResponse.getOrderHistory();
            if (BookingConfirmationActivity.orderHistory == null) {
                Utilities.toast(getApplicationContext(), cabBookingResponse.getMessage());
                return;
            }
            navIntent = new Intent(ConfirmBookingActivity.this, BookingConfirmationActivity.class);
            startActivity(navIntent);
            // Removes this screen from the back stack, so Back from the confirmation screen does
            // not return to a booking that has already been paid.
            finish(); //close order confirmation
        }
    }

    @Override
    public void initUI() {
        fare = (TextView) findViewById(R.id.fare);
        advance_payment_booking_confirmation = (TextView) findViewById(R.id.advance_payment_booking_confirmation);
        remainingBalance = (TextView) findViewById(R.id.remainingBalance);
        start_point_confirm_booking = (TextView) findViewById(R.id.start_point_confirm_booking);
        end_point_confirm_booking = (TextView) findViewById(R.id.end_point_confirm_booking);
        name_confirm_booking = (EditText) findViewById(R.id.name_confirm_booking);
        email_confirm_booking = (EditText) findViewById(R.id.email_confirm_booking);
        phone_no_confirm_booking = (EditText) findViewById(R.id.phone_no_confirm_booking);
        alt_mobile_confirm_booking = (EditText) findViewById(R.id.alt_mobile_confirm_booking);
        pick_date_confirm_booking = (TextView) findViewById(R.id.pick_date_confirm_booking);
        cab_image = (ImageView) findViewById(R.id.cab_image);
        car_type_confirm_booking = (TextView) findViewById(R.id.car_type_confirm_booking);
        pick_time_confirm_booking = (TextView) findViewById(R.id.pick_time_confirm_booking);
    }

    @Override
    public void setUI() {
        // The whole fill sits in one try, so the first exception stops every later line and leaves
        // the rest of the views empty. Examples are a fare string that parseDouble rejects or a
        // missing selected cab.
        try {
            start_point_confirm_booking.setText(Booking.getSharedInstance().getPick_up_location() + ", " + Booking.getSharedInstance().getStart_city());
            end_point_confirm_booking.setText(Booking.getSharedInstance().getDrop_off_location() + ", " + Booking.getSharedInstance().getEnd_city());
            name_confirm_booking.setText(User.getSharedInstance().getName());
            email_confirm_booking.setText(User.getSharedInstance().getEmail());
            phone_no_confirm_booking.setText(User.getSharedInstance().getMobile());
            alt_mobile_confirm_booking.setText(User.getSharedInstance().getMobile1());
            pick_date_confirm_booking.setText("Pickup on " + Booking.getSharedInstance().getDate());
            pick_time_confirm_booking.setText("at " + Booking.getSharedInstance().getTime());
            // Amounts arrive as strings and are rounded to whole rupees: a total fare of "1249.6"
            // parses to 1249.6, Math.round gives 1250, and the view shows the rupee string, a
            // space and 1250.
            fare.setText(getString(R.string.rupee) + " " + String.valueOf(Math.round(Double.parseDouble(Booking.getSharedInstance().getTotal_fare()))));
            remainingBalance.setText(getString(R.string.rupee) + " " + String.valueOf(Math.round(Double.parseDouble(Booking.getSharedInstance().getRemaining_amount()))));
            advance_payment_booking_confirmation.setText(getString(R.string.rupee) + " " + String.valueOf(Math.round(Double.parseDouble(Booking.getSharedInstance().getSelectedCab().getAdvance_price()))));
            // The cab image is only requested for a non-empty URL. Otherwise the image set in the
            // layout stays, and the placeholder also covers loading and failed loads.
            if (Booking.getSharedInstance().getSelectedCab().getImage_url() != null && !Booking.getSharedInstance().getSelectedCab().getImage_url().equals("")) {
                Picasso.with(getApplicationContext())
                        .load(Booking.getSharedInstance().getSelectedCab().getImage_url())
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder)
                        .into(cab_image);
            }
            car_type_confirm_booking.setText(Booking.getSharedInstance().getSelectedCab().getType());
        } catch (Exception e) {
            Log.d("Error :", e.getMessage());
        }
    }

    /**
     * Takes a View so it can act as a click handler. The edited fields are written into User
     * first, so both the checkout prefill and the later booking post use what is on screen.
     */
    public void payNow(View v) {
        if (validateBlanks()) {
            User.getSharedInstance().setName(name_confirm_booking.getText().toString());
            User.getSharedInstance().setEmail(email_confirm_booking.getText().toString());
            User.getSharedInstance().setMobile(phone_no_confirm_booking.getText().toString());
            User.getSharedInstance().setMobile1(alt_mobile_confirm_booking.getText().toString());
            startPayment();
        } else {
            // validateBlanks has already shown a message naming the first blank field, so this is
            // a second, general message.
            Utilities.toast(getApplicationContext(), "Please fill all the required fileds");
        }
    }

    public void startPayment() {
        final String your_public_key = "YOUR_RAZORPAY_KEY_ID";

        Checkout razorpayCheckout = new Checkout();
        // The checkout is keyed by the public key set here before open is called.
        razorpayCheckout.setPublicKey(your_public_key);

        try {
            // The org.json parser accepts this lenient literal with unquoted keys and
            // single-quoted values.
            JSONObject options = new JSONObject("{" +
                    "description: 'Daltavia'," +
                    "currency: 'INR'" +
                    "}");

            // amount is sent in paise
            long amountInPaise = 0;
            try {
                // An advance price of "499.50" becomes 499.5 × 100 = 49950 paise. If the price
                // cannot be parsed or no cab is selected, the exception is swallowed and the
                // amount stays 0.
                amountInPaise = Math.round(Double.parseDouble(Booking.getSharedInstance().getSelectedCab().getAdvance_price()) * 100);
            } catch (Exception e) {
            }
            options.put("amount", amountInPaise);
            options.put("name", "DaltaVia");

            JSONObject prefill = new JSONObject();
            prefill.put("email", User.getSharedInstance().getEmail());
            prefill.put("contact", User.getSharedInstance().getMobile());
            prefill.put("name", User.getSharedInstance().getName());
            // The prefill lets the checkout form open with the user's email, mobile and name
            // already entered.
            options.put("prefill", prefill);

            // Opens the payment UI over this activity. The result arrives later through the
            // PaymentResultListener methods, not as a return value here.
            razorpayCheckout.open(this, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the payment id after a successful charge and posts the booking with request code
     * CAB_BOOKING. That response opens the confirmation screen.
     */
    public void onPaymentSuccess(String razorpayPaymentID) {
        try {
            // The payment id is kept on the shared Booking and sent as payment_id below, linking
            // the order to the charge.
            Booking.getSharedInstance().setPaymentId(razorpayPaymentID);
            requestParams = new RequestParams();
            requestParams.add("start_city", Booking.getSharedInstance().getStart_city());
            requestParams.add("end_city", Booking.getSharedInstance().getEnd_city());
            requestParams.add("pickup", Booking.getSharedInstance().getPick_up_location());
            requestParams.add("dropoff", Booking.getSharedInstance().getDrop_off_location());
            requestParams.add("date", Booking.getSharedInstance().getDate());
            requestParams.add("time", Booking.getSharedInstance().getTime());
            requestParams.add("name", User.getSharedInstance().getName());
            requestParams.add("contact1", User.getSharedInstance().getMobile());
            requestParams.add("contact2", User.getSharedInstance().getMobile1());
            requestParams.add("email", User.getSharedInstance().getEmail());
            requestParams.add("customer_id", "");
            requestParams.add("total_amount", Booking.getSharedInstance().getTotal_fare());
            requestParams.add("remaining_amount", Booking.getSharedInstance().getRemaining_amount());
            // The amount paid is the selected cab's advance price, the same value that
            // startPayment charged.
            requestParams.add("paid_amount", Booking.getSharedInstance().getSelectedCab().getAdvance_price());
            requestParams.add("discount", Booking.getSharedInstance().getDiscount());
            requestParams.add("service_tax", Booking.getSharedInstance().getService_tax());
            requestParams.add("hippo_cash", Booking.getSharedInstance().getWallet());
            requestParams.add("payment_id", Booking.getSharedInstance().getPaymentId());
            requestParams.add("cab_id", Booking.getSharedInstance().getSelectedCab().getCab_id());
            // order_type, order_status, payment_mode and is_return are sent as fixed values for
            // every booking made from this screen.
            requestParams.add("order_type", "4");
            requestParams.add("order_status", "1");
            requestParams.add("service_tax", Booking.getSharedInstance().getService_tax());
            requestParams.add("base_fare", String.valueOf(Booking.getSharedInstance().getBase_fare()));
            requestParams.add("payment_mode", "ONLINE");
            requestParams.add("coupon_code", Booking.getSharedInstance().getCoupons());
            requestParams.add("cab_type", Booking.getSharedInstance().getSelectedCab().getType());
            requestParams.add("is_return", "0");
            execute(requestParams, Constants.API_CAB_BOOKING, Constants.CAB_BOOKING, true);
        } catch (Exception e) {
            Log.e("com.merchant", e.getMessage(), e);
        }
    }

    /**
     * Shows Razorpay's error code and text. The user stays on this screen and can start a new
     * payment through payNow.
     */
    public void onPaymentError(int code, String response) {
        try {
            Toast.makeText(this, "Payment failed: " + Integer.toString(code) + " " + response, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("com.merchant", e.getMessage(), e);
        }
    }

    /**
     * Sends the route, date and time with the customer and device ids, but no contact details, as
     * soon as the screen opens, before any payment.
     */
    public void saveEnquiry() {
        try {
            requestParams = new RequestParams();
            requestParams.add("start_city", Booking.getSharedInstance().getStart_city());
            requestParams.add("end_city", Booking.getSharedInstance().getEnd_city());
            requestParams.add("pickup", Booking.getSharedInstance().getPick_up_location());
            requestParams.add("dropoff", Booking.getSharedInstance().getDrop_off_location());
            requestParams.add("date", Booking.getSharedInstance().getDate());
            requestParams.add("time", Booking.getSharedInstance().getTime());
            requestParams.add("customer_id", User.getSharedInstance().getCustomer_id());
            requestParams.add("device_id", User.getSharedInstance().getDevice_id());
            execute(requestParams, Constants.API_ANDROID_ENQURIY, Constants.ANDROID_ENQURIY, true);
        } catch (Exception e) {
            Log.d("Error :", e.getMessage());
        }
    }

    /**
     * FairDetailsActivity reads its static cabToShow, which this method does not set, so that
     * field must already hold a cab.
     */
    public void fareDetail(View view) {
        navIntent = new Intent(getApplicationContext(), FairDetailsActivity.class);
        startActivity(navIntent);
    }

    @Override
    public boolean validateBlanks() {
        boolean flag = true;
        if (name_confirm_booking.getText().toString().trim().equals("")) {
            flag = false;
            Utilities.toast(getApplicationContext(), "Please enter the name");
        } else if (email_confirm_booking.getText().toString().trim().equals("")) {
            flag = false;
            Utilities.toast(getApplicationContext(), "Please enter the email");
        } else if (phone_no_confirm_booking.getText().toString().trim().equals("")) {
            Utilities.toast(getApplicationContext(), "Please enter mobile number");
            flag = false;
        }
        return flag;
    }
}

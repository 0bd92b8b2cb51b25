/*
 * Runs the ride-booking screen. A map shows the pickup and drop points, and a bottom container
 * holds one step fragment at a time. The shared Booking and User singletons carry the trip, the
 * selected cab and the fare values that every step reads and writes. onCreate resets the discount
 * and wallet fields, fills the route text and coordinates, and sends the cab search. Its reply
 * stores the cab list, selects the first cab and shows either the choose-ride step or the no-cab
 * step. The fare methods turn base price, coupon or wallet cash, service tax, advance and toll
 * into totals. A Razorpay checkout charges the advance, and the booking it triggers hands its
 * order to the confirmation screen through a static field.
 */
package com.daltavia.www.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.daltavia.www.R;
import com.daltavia.www.assembler.CabBookingAssembler;
import com.daltavia.www.assembler.SearchAssembler;
import com.daltavia.www.fragment.ChooseRideFragment;
import com.daltavia.www.fragment.ConfirmBookingFragment;
import com.daltavia.www.fragment.NoCabFoundFragment;
import com.daltavia.www.model.request.Booking;
import com.daltavia.www.model.request.Cabs;
import com.daltavia.www.model.request.User;
import com.daltavia.www.model.response.CabBookingResponse;
import com.daltavia.www.model.response.SearchResponse;
import com.daltavia.www.utitlities.Constants;
import com.daltavia.www.utitlities.Utilities;
import com.loopj.android.http.RequestParams;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONObject;

/**
 * Booking screen: a map with pickup and drop markers, plus a bottom container that hosts one step
 * fragment at a time. It starts a cab search (request SEARCH_CABS) on create and books the cab (request
 * CAB_BOOKING) after an online payment succeeds.
 */
public class BookYourRideActivity extends BaseActivity implements OnMapReadyCallback, PaymentResultListener {

    /**
     * Parsed reply of the latest cab search; replaced on each SEARCH_CABS reply.
     */
    private SearchResponse searchResponse;
    Cabs cabs;
    /**
     * The step fragment last placed in the bottom container. Home, back and onResume all choose
     * their action by its type, so every step change assigns it before calling navigateFragment.
     */
    public Fragment fragment;
    //MAPS
    SupportMapFragment mapFragment;

    TextView start_point_choose_ride, end_point_choose_ride;
    RelativeLayout book_your_ride_top_part;
    FrameLayout book_your_ride_bottom_fragment;

    private GoogleMap mMap;
    /**
     * Pickup and drop coordinates copied from Booking by setUI; the markers and both zoom methods
     * read them.
     */
    private LatLng startLt, endLt;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                // On the first step (choose ride, or no cab found) home closes the screen with the
                // slide-down animation pair. On any later step it goes back to a new choose-ride
                // fragment instead.
                if (fragment != null
                        && (fragment instanceof ChooseRideFragment
                        || fragment instanceof NoCabFoundFragment)) {
                    finish();
                    overridePendingTransition(R.anim.anim_bottom_up, R.anim.anim_up_bottom);
                } else {
                    fragment = new ChooseRideFragment();
                    navigateFragment();
                }
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; then the same first-step check as in
        // onOptionsItemSelected picks between finishing and showing a new choose-ride fragment.
        super.onBackPressed();
        if (fragment != null
                && (fragment instanceof ChooseRideFragment
                || fragment instanceof NoCabFoundFragment)) {
            finish();
            overridePendingTransition(R.anim.anim_bottom_up, R.anim.anim_up_bottom);
        } else {
            fragment = new ChooseRideFragment();
            navigateFragment();
        }
    }

    public Bitmap resizeMapIcons(String iconName, int width, int height){
        // The drawable is found by name at run time, and the bitmap is scaled to exactly width by
        // height pixels without filtering, so 90, 90 gives a 90 by 90 marker whatever the source
        // size.
        Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(),getResources().getIdentifier(iconName, "drawable", getPackageName()));
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(imageBitmap, width, height, false);
        return resizedBitmap;
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Green marks pickup and red marks drop; both positions come from startLt and endLt, which
        // setUI fills during onCreate.
        mMap.addMarker(new MarkerOptions().position(startLt).icon(BitmapDescriptorFactory.fromBitmap(resizeMapIcons("green_pointer_booking_screen", 90, 90))));
        mMap.addMarker(new MarkerOptions().position(endLt).icon(BitmapDescriptorFactory.fromBitmap(resizeMapIcons("red_pointer_booking_screen", 90, 90))));

        // Opens centred on the pickup at zoom 6, the same level zoomIn uses.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(startLt, 6));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_your_ride);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // initUI must come before setUI because setUI writes into the TextViews that initUI looks
        // up. bookingForward runs last, so the search sends the Booking values already shown.
        initUI();
        setUI();

        bookingForward();
    }

    @Override
    public void onResponseFetched(String jsonstring, String requestCode) {
        // Request SEARCH_CABS is the search-cabs call from bookingForward. The cab list goes into Booking
        // before setUI and the fragment swap, so both read the fresh list.
        if (jsonstring != null && requestCode.equals(Constants.SEARCH_CABS)) {
            searchAssembler = new SearchAssembler();
            searchResponse = searchAssembler.assembleFromJson(jsonstring);

            Booking.getSharedInstance().setCabsArrayList(searchResponse.getCabses());

            setUI();

            // An error reply has still stored its cab list and refreshed the UI above; it then
            // shows NoCabFoundFragment with the server text under the "message" argument key.
            if (searchResponse.isError()) {
                Bundle bundle = new Bundle();
                bundle.putString("message", searchResponse.getMessage());
                fragment = new NoCabFoundFragment();
                fragment.setArguments(bundle);
                navigateFragment();
            } else {
                fragment = new ChooseRideFragment();


                navigateFragment();
                // The first cab becomes the default selection, so a non-error reply is expected to
                // hold at least one cab. commit() is asynchronous, so the selection is set before
                // the new fragment builds its views.
                Booking.getSharedInstance().setSelectedCab(searchResponse.getCabses().get(0));
            }
        }
        // Request CAB_BOOKING is the cab-booking call from onPaymentSuccess. The order is handed over
        // through a static field, which must be set before startActivity. finish() keeps back
        // navigation from returning to this screen.
        if (jsonstring != null && requestCode.equals(Constants.CAB_BOOKING)) {
            try {

                cabBookingAssembler = new CabBookingAssembler();
                CabBookingResponse cabBookingResponse = cabBookingAssembler.assembleFromJson(jsonstring);
                BookingConfirmationActivity.orderHistory = cabBookingResponse.getOrderHistory();
                // A reply without an order (an error) shows the server's message.
                if (BookingConfirmationActivity.orderHistory == null) {
                    Utilities.toast(getApplicationContext(), cabBookingResponse.getMessage());
                    return;
                }
                // Sets order status "10" and copies the selected cab's type_detail as the order
                // type before the confirmation screen is started to read them.
                BookingConfirmationActivity.orderHistory.setOrder_status("10");
                BookingConfirmationActivity.orderHistory.setType(Booking.getSharedInstance().getSelectedCab().getType_detail());
                navIntent = new Intent(BookYourRideActivity.this, BookingConfirmationActivity.class);
                startActivity(navIntent);
                finish();


            } catch (Exception e) {
                // Any failure while parsing or starting the next screen is only logged, and the
                // user stays here.
                Log.d("Error : ", e.getMessage());
            }
        }


    }

    public void navigateFragment() {
        // Puts the fragment field into the bottom container with a bottom-up slide. Each call adds
        // a back-stack entry, so back pops one step at a time.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.anim_bottom_up, 0);
        ft.replace(R.id.book_your_ride_bottom_fragment, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void initUI() {
        // Discount, coupon and hippo cash reset every time this screen is created, so a coupon or
        // wallet amount from an earlier booking is not carried over.
        Booking.getSharedInstance().setDiscount("0");
        Booking.getSharedInstance().setWallet("0");
        Booking.getSharedInstance().setCoupons("");
        Booking.getSharedInstance().setCoupon_type("0");
        //MAps
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        book_your_ride_top_part = (RelativeLayout) findViewById(R.id.book_your_ride_top_part);
        // Raised above the map so the route header and the step container draw on top of it.
        book_your_ride_top_part.bringToFront();
        start_point_choose_ride = (TextView) findViewById(R.id.start_point_choose_ride);
        end_point_choose_ride = (TextView) findViewById(R.id.end_point_choose_ride);
        book_your_ride_bottom_fragment = (FrameLayout) findViewById(R.id.book_your_ride_bottom_fragment);
        book_your_ride_bottom_fragment.bringToFront();

    }

    @Override
    public void setUI() {
        try {
            // Each point shows as "location, city". Any exception here is only logged, and startLt
            // and endLt keep their earlier values.
            start_point_choose_ride.setText(Booking.getSharedInstance().pick_up_location + ", " + Booking.getSharedInstance().start_city);
            end_point_choose_ride.setText(Booking.getSharedInstance().drop_off_location + ", " + Booking.getSharedInstance().end_city);
            startLt = new LatLng(Booking.getSharedInstance().getPickLat(), Booking.getSharedInstance().getPickLng());
            endLt = new LatLng(Booking.getSharedInstance().getDropLat(), Booking.getSharedInstance().getDropLng());
        } catch (Exception e) {
            Log.d("Error :", e.getMessage());
        }
    }

    public void confirmBooking(View v) {
        // Does nothing until a cab is selected; the enquiry is sent before the confirm step is
        // shown.
        if (Booking.getSharedInstance().getSelectedCab() != null) {
            saveEnquiry();
            fragment = new ConfirmBookingFragment();
            navigateFragment();
        }
    }

    public void zoomOut() {
        try {
            // Takes the midpoint of the two points, moves it 2.5 degrees south and zooms out to
            // level 5. Latitudes 12 and 18 give 15, shifted to 12.5. Called before the map is
            // ready, the null mMap throws and is only logged.
            double centerLat = (startLt.latitude + endLt.latitude) / 2;
            centerLat = centerLat - 2.5;
            LatLng centerLatlng = new LatLng(centerLat,
                    (startLt.longitude + endLt.longitude) / 2);
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatlng, 5));
        } catch (Exception e) {
            Log.d("Error", e.getMessage());
        }

    }

    public void zoomIn() {

        try{
        double centerLat = (startLt.latitude + endLt.latitude) / 2;

        // Latitude stays at the midpoint while the longitude moves 0.5 degrees west, at zoom 6.
        // Longitudes 74 and 78 give 76, shifted to 75.5.
        double centerLng = (startLt.longitude + endLt.longitude) / 2 - 0.5;

        LatLng centerLatlng = new LatLng(centerLat,
                centerLng);
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatlng, 6));
    } catch (Exception e) {
        Log.d("Error", e.getMessage());
    }
    }

    public void changeTitle(String title) {
        try {
            getSupportActionBar().setTitle(title);
        } catch (Exception e) {
            Log.d("Error", e.getMessage());
        }
    }

    /**
     * Computes the selected cab's fare from Booking values and writes the results back to Booking.
     * An unparsable discount, wallet, tax, advance or toll counts as 0, but an unparsable basic
     * price throws out of the method.
     */
    public void fare_cal() {

        // Finding discount
        Double discount = 0.0;
        // Finding pricePerDay
        Double base_price = Double.parseDouble(Booking.getSharedInstance().getSelectedCab().getBasic_price());
        // Finding hippo
        Double hippo_cash = 0.0;
        Double service_tax = 0.0;
        Double advance_price = 0.0;
        Double roundOff = 0.0;
        Double service_tax_amount = 0.0;
        Double toll = 0.0;
        Double fare_value = 0.0;
        Double total_fare = 0.0;
        Double remaining_amount = 0.0;
        Double remaining_price_with_toll = 0.0;


        try {
            discount = Double.parseDouble(Booking.getSharedInstance().getDiscount());
        } catch (Exception ex) {

        }
        try {
            hippo_cash = Double.parseDouble(Booking.getSharedInstance().getWallet());
        } catch (Exception ex) {
        }
        try {
            service_tax = Double.parseDouble(Utilities.readFromSharedPref(getApplicationContext(), "service_tax"));
        } catch (Exception ex) {
        }
        try {
            advance_price = Double.parseDouble(Booking.getSharedInstance().getSelectedCab().getAdvance_price());
        } catch (Exception ex) {
        }
        try {
            toll = Double.parseDouble(Booking.getSharedInstance().getSelectedCab().getToll());
        } catch (Exception ex) {
        }


        // Wallet cash and discount never both apply. Non-zero wallet cash zeroes the discount;
        // otherwise a non-zero discount zeroes the wallet cash.
        if (hippo_cash != null && hippo_cash != 0) {


            discount = 0.0;

        } else if (discount != null && discount != 0) {


            hippo_cash = 0.0;

        }

        Double temp = 0.0;


        // Base 1000 with discount 100 and no wallet cash gives temp 900, which is also stored as
        // fare_value.
        temp = (base_price - discount - hippo_cash);

        fare_value = temp;

        // Tax is charged on the fare plus half the toll: 5 percent with toll 200 gives 0.05 × (900
        // + 100) = 50.
        service_tax_amount = (service_tax / 100) * (temp + (toll) / 2);

        roundOff = 0.0;
        // The amount still due taxes the fare alone and subtracts the advance: 900 + 45 − 300 =
        // 645 for an advance of 300. Adding the toll gives 845.
        remaining_amount = temp + ((service_tax / 100) * (temp)) - advance_price;

        remaining_price_with_toll = remaining_amount + toll;

        // The total adds the advance and the full toll back: 645 + 300 + 200 = 1145.
        // remaining_amount is clamped at 0 only after the total and the toll-inclusive amount have
        // used it.
        total_fare = remaining_amount + advance_price + toll;


        if (total_fare < 0) {
            total_fare = 0.0;
        }


        if (remaining_amount < 0)
            remaining_amount = 0.0;

        // Amounts are stored as strings, except the service tax amount, which is stored as a
        // number.
        Booking.getSharedInstance().setRemaining_amount(String.valueOf(remaining_amount));
        Booking.getSharedInstance().setTotal_fare(String.valueOf(total_fare));
        Booking.getSharedInstance().setService_tax_amount(service_tax_amount);
        Booking.getSharedInstance().setToll_tax(String.valueOf(toll));
        Booking.getSharedInstance().setFare_value(String.valueOf(fare_value));
        Booking.getSharedInstance().setRemaining_price_with_toll(String.valueOf(remaining_price_with_toll));


    }

    /**
     * Same fare arithmetic as fare_cal, but for the given cab. The discount comes from Booking's
     * coupon type and value, and every result is written onto the cab. The cab is then handed to
     * GeneralFareDetailsActivity through its static selectedCab field.
     */
    public void fare_cal_fare_details(Cabs cab) {
        // Finding discount
        Double discount = 0.0;
        // Finding pricePerDay
        Double base_price = Double.parseDouble(cab.getBasic_price());
        // Finding hippo
        Double hippo_cash = 0.0;
        Double service_tax = 0.0;
        Double advance_price = 0.0;
        Double roundOff = 0.0;
        Double service_tax_amount = 0.0;
        Double toll = 0.0;
        Double fare_value = 0.0;
        Double total_fare = 0.0;
        Double remaining_amount = 0.0;
        Double remaining_price_with_toll = 0.0;


        try {
            // Coupon type "2" is a percentage of the basic price, "1" is a flat amount, and
            // anything else gives no discount; a 10 percent coupon on 1000 gives 100. Any failure,
            // such as a null coupon type or an unparsable value, records 0 on the cab and leaves
            // discount at 0.
            if (Booking.getSharedInstance().getCoupon_type().equals("2")) {
                discount =  Double.parseDouble(cab.getBasic_price()) * (Double.parseDouble(Booking.getSharedInstance().getCoupon_value()) / 100.0);
            } else if(Booking.getSharedInstance().getCoupon_type().equals("1")) {
                discount =  Double.parseDouble(Booking.getSharedInstance().getCoupon_value());
            } else {
                discount = 0.0;
            }
            // Stored before the wallet check below, so the cab keeps this coupon amount even when
            // wallet cash zeroes the discount used in the fare.
            cab.setDiscount_amount(discount);
        } catch (Exception ex) {
            cab.setDiscount_amount(0.0);
        }
        try {
            hippo_cash = Double.parseDouble(Booking.getSharedInstance().getWallet());
        } catch (Exception ex) {
        }
        try {
            service_tax = Double.parseDouble(Utilities.readFromSharedPref(getApplicationContext(), "service_tax"));
        } catch (Exception ex) {
        }
        try {
            advance_price = Double.parseDouble(cab.getAdvance_price());
        } catch (Exception ex) {
        }
        try {
            toll = Double.parseDouble(cab.getToll());
        } catch (Exception ex) {
        }


        if (hippo_cash != null && hippo_cash != 0) {


            discount = 0.0;

        } else if (discount != null && discount != 0) {


            hippo_cash = 0.0;

        }

        Double temp = 0.0;


        temp = (base_price - discount - hippo_cash);

        fare_value = temp;

        service_tax_amount = (service_tax / 100) * (temp + (toll) / 2);

        roundOff = 0.0;
        remaining_amount = temp + ((service_tax / 100) * (temp)) - advance_price;

        remaining_price_with_toll = remaining_amount + toll;

        total_fare = remaining_amount + advance_price + toll;


        if (total_fare < 0) {
            total_fare = 0.0;
        }


        if (remaining_amount < 0)
            remaining_amount = 0.0;

        cab.setRemaining_amount(String.valueOf(remaining_amount));
        cab.setTotal_fare(String.valueOf(total_fare));
        cab.setService_tax(service_tax_amount);
        cab.setToll_tax(String.valueOf(toll));
        cab.setFare_value(String.valueOf(fare_value));
        cab.setRemaining_price_with_toll(String.valueOf(remaining_price_with_toll));
        // Static handoff read by GeneralFareDetailsActivity.
        GeneralFareDetailsActivity.selectedCab = cab;


    }

    public void callNow(View view) {
        // Dials the number held in the call_us string resource.
        Utilities.call(getApplicationContext(), getString(R.string.call_us));
    }

    public void applyCoupon(View v) {
        // A coupon is refused while the wallet holds anything other than null, empty, "0" or
        // "0.0", matching the fare rule that wallet cash and discount exclude each other.
        if (Booking.getSharedInstance().getWallet() != null
                && !Booking.getSharedInstance().getWallet().equals("")
                && !Booking.getSharedInstance().getWallet().equals("0")
                && !Booking.getSharedInstance().getWallet().equals("0.0")) {
            Utilities.toast(getApplicationContext(), "You cannot use hippocash with coupon");
        } else {
            navIntent = new Intent(BookYourRideActivity.this, ApplyCouponActivity.class);
            startActivity(navIntent);
        }
    }

    /**
     * The search reply arrives in onResponseFetched with code SEARCH_CABS.
     */
    public void bookingForward() {
        // Sends both city fields for each end, the addresses, the date and time, and the pickup
        // and drop coordinates as strings. An exception here is only logged, and no step fragment
        // is ever shown.
        requestParams = new RequestParams();
        try {
            requestParams.add("start_city", Booking.getSharedInstance().getStart_city());
            requestParams.add("start_city1", Booking.getSharedInstance().getStart_city1());
            requestParams.add("end_city", Booking.getSharedInstance().getEnd_city());
            requestParams.add("end_city1", Booking.getSharedInstance().getEnd_city1());
            requestParams.add("pickup", Booking.getSharedInstance().getPick_up_location());
            requestParams.add("dropoff", Booking.getSharedInstance().getDrop_off_location());
            requestParams.add("date", Booking.getSharedInstance().getDate());
            requestParams.add("time", Booking.getSharedInstance().getTime());
            requestParams.add("p_lon", String.valueOf(Booking.getSharedInstance().getPickLng()));
            requestParams.add("p_lat", String.valueOf(Booking.getSharedInstance().getPickLat()));
            requestParams.add("d_lon", String.valueOf(Booking.getSharedInstance().getDropLng()));
            requestParams.add("d_lat", String.valueOf(Booking.getSharedInstance().getDropLat()));

            execute(requestParams, Constants.API_SEARCH_CABS, Constants.SEARCH_CABS, true);

        } catch (Exception e) {
            Log.d("Error : ", e.getMessage());
        }
    }

    /**
     * A known customer sends the enquiry at once with its registration id. Otherwise the enquiry
     * waits for tokenRecieved. If registration throws, it is sent straight away with device_id
     * "Not found". Code ANDROID_ENQURIY replies are not acted on in onResponseFetched.
     */
    public void saveEnquiry() {
        // Only a non-null, non-empty customer id counts as a known customer.
        if (User.getSharedInstance().getCustomer_id() != null && !User.getSharedInstance().getCustomer_id().equals("")) {
            requestParams = new RequestParams();
            requestParams.add("start_city", Booking.getSharedInstance().getStart_city());
            requestParams.add("start_city", Booking.getSharedInstance().getStart_city());
            requestParams.add("end_city", Booking.getSharedInstance().getEnd_city());
            requestParams.add("pickup", Booking.getSharedInstance().getPick_up_location());
            requestParams.add("dropoff", Booking.getSharedInstance().getDrop_off_location());
            requestParams.add("date", Booking.getSharedInstance().getDate());
            requestParams.add("time", Booking.getSharedInstance().getTime());
            requestParams.add("customer_id", User.getSharedInstance().getCustomer_id());
            requestParams.add("device_id", User.getSharedInstance().getRegistration_id());

            execute(requestParams, Constants.API_ANDROID_ENQURIY, Constants.ANDROID_ENQURIY, false);
        } else {
            try {
                // registerGCM and backgroundThread come from the base class. Only if they throw
                // does the enquiry go out at once, with neither customer_id nor a token.
                registerGCM();
                backgroundThread();
            } catch (Exception ex) {
                requestParams = new RequestParams();
                requestParams.add("start_city", Booking.getSharedInstance().getStart_city());
                requestParams.add("end_city", Booking.getSharedInstance().getEnd_city());
                requestParams.add("pickup", Booking.getSharedInstance().getPick_up_location());
                requestParams.add("dropoff", Booking.getSharedInstance().getDrop_off_location());
                requestParams.add("date", Booking.getSharedInstance().getDate());
                requestParams.add("time", Booking.getSharedInstance().getTime());
                requestParams.add("device_id", "Not found");

                execute(requestParams, Constants.API_ANDROID_ENQURIY, Constants.ANDROID_ENQURIY, false);

                Log.d("Error :", ex.getMessage());
            }

        }
    }

    @Override
    public void tokenRecieved() {
        super.tokenRecieved();
        // Same trip fields as the other enquiries, without customer_id. device_id is the token
        // saved under "token" in shared preferences. The base handling runs first.
        requestParams = new RequestParams();
        requestParams.add("start_city", Booking.getSharedInstance().getStart_city());
        requestParams.add("end_city", Booking.getSharedInstance().getEnd_city());
        requestParams.add("pickup", Booking.getSharedInstance().getPick_up_location());
        requestParams.add("dropoff", Booking.getSharedInstance().getDrop_off_location());
        requestParams.add("date", Booking.getSharedInstance().getDate());
        requestParams.add("time", Booking.getSharedInstance().getTime());
        requestParams.add("device_id", Utilities.readFromSharedPref(getApplicationContext(), "token"));

        execute(requestParams, Constants.API_ANDROID_ENQURIY, Constants.ANDROID_ENQURIY, false);
    }

    public void fareDetail(View view) {
        // Passes the selected cab, as returned by calculateAmount, through FairDetailsActivity's
        // static field, with EXTRA_TAX_STRING set to false.
        FairDetailsActivity.cabToShow = Booking.getSharedInstance().getSelectedCab().calculateAmount();
        navIntent = new Intent(getApplicationContext(), FairDetailsActivity.class);
        navIntent.putExtra("EXTRA_TAX_STRING", false);
        startActivity(navIntent);
    }

    public void payNow(View v) {
    }

    public void startPayment() {
        String your_public_key = "YOUR_RAZORPAY_KEY_ID";
        // Razorpay reports the result back to this activity as a PaymentResultListener, through
        // onPaymentSuccess or onPaymentError.
        Checkout razorpayCheckout = new Checkout();
        razorpayCheckout.setPublicKey(your_public_key);
        try {
            JSONObject options = new JSONObject("{description: 'Daltavia',currency: 'INR'}");

            long amountInPaise = 0L;
            try {
                // The amount is the advance in paise, rounded: 300.5 becomes 30050. A missing or
                // unparsable advance leaves it at 0.
                amountInPaise = Math.round(Double.parseDouble(Booking.getSharedInstance().getSelectedCab().getAdvance_price()) * 100.0);
            } catch (Exception ex) {

            }
            options.put("amount",amountInPaise);
            options.put("name", "DaltaVia");
            JSONObject prefill = new JSONObject();
            prefill.put("email", String.valueOf(User.getSharedInstance().getEmail()));
            // Strips the "+91-" prefix so only the local number is prefilled. A null mobile
            // throws, and the outer catch only prints the trace, so checkout never opens.
            prefill.put("contact", User.getSharedInstance().getMobile().replace("+91-", ""));
            prefill.put("name", String.valueOf(User.getSharedInstance().getName()));
            options.put("prefill", prefill);

            razorpayCheckout.open(this,options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fare fields are read from the selected cab, so they must already have been filled by the
     * fare calculation. The reply comes back with code CAB_BOOKING.
     */
    public void onPaymentSuccess(String razorpayPaymentID) {

        try {
            Booking.getSharedInstance().setPaymentId(razorpayPaymentID);
            requestParams = new RequestParams();
            requestParams.add("start_city",Booking.getSharedInstance().getStart_city());
            requestParams.add("end_city",Booking.getSharedInstance().getEnd_city());
            requestParams.add("pickup",Booking.getSharedInstance().getPick_up_location());
            requestParams.add("dropoff",Booking.getSharedInstance().getDrop_off_location());
            requestParams.add("date",Booking.getSharedInstance().getDate());
            requestParams.add("time",Booking.getSharedInstance().getTime());
            requestParams.add("name",User.getSharedInstance().getName());
            requestParams.add("contact1",User.getSharedInstance().getMobile().replace("+91-", ""));
            requestParams.add("contact2", User.getSharedInstance().getMobile1());
            requestParams.add("email",User.getSharedInstance().getEmail());
            requestParams.add("customer_id",User.getSharedInstance().getCustomer_id());
            requestParams.add("total_amount",Booking.getSharedInstance().getSelectedCab().getTotal_fare());
            requestParams.add("remaining_amount",Booking.getSharedInstance().getSelectedCab().getRemaining_amount());
            requestParams.add("paid_amount",Booking.getSharedInstance().getSelectedCab().getAdvance_price());
            requestParams.add("discount",String.valueOf(Booking.getSharedInstance().getSelectedCab().getDiscount_amount()));
            // The service tax is sent rounded to a whole number: 50.4 becomes "50" and 50.5
            // becomes "51".
            requestParams.add("service_tax",String.valueOf(Math.round(Booking.getSharedInstance().getSelectedCab().getService_tax().doubleValue())));
            requestParams.add("hippo_cash",String.valueOf(Booking.getSharedInstance().getSelectedCab().getHippocash_used()));
            requestParams.add("payment_id",Booking.getSharedInstance().getPaymentId());
            requestParams.add("cab_id",Booking.getSharedInstance().getSelectedCab().getCab_id());
            requestParams.add("order_type","4");
            requestParams.add("order_status","1");
            requestParams.add("base_price",String.valueOf(Booking.getSharedInstance().getSelectedCab().getBasic_price()));
            requestParams.add("payment_mode","ONLINE");
            requestParams.add("coupon_code",Booking.getSharedInstance().getCoupons());
            requestParams.add("cab_type",Booking.getSharedInstance().getSelectedCab().getType());

            requestParams.add("pickup_lat", String.valueOf(Booking.getSharedInstance().getPickLat()));
            requestParams.add("pickup_lon", String.valueOf(Booking.getSharedInstance().getPickLng()));
            requestParams.add("dropoff_lat", String.valueOf(Booking.getSharedInstance().getDropLat()));
            requestParams.add("dropoff_lon", String.valueOf(Booking.getSharedInstance().getDropLng()));

            // is_return defaults to "0" when it is unset or empty.
            if(Booking.getSharedInstance().getIs_return() != null && !Booking.getSharedInstance().getIs_return().equals("")) {
                requestParams.add("is_return", Booking.getSharedInstance().getIs_return());
            } else {
                requestParams.add("is_return", "0");
            }


            // The reply is handled under CAB_BOOKING in onResponseFetched.
            execute(requestParams, Constants.API_CAB_BOOKING, Constants.CAB_BOOKING, true);

        } catch (Exception e) {
            Log.e("com.merchant", e.getMessage(), e);
        }
    }

    public void onPaymentError(int code, String response) {
        try {
            // Shows Razorpay's error code and response text; no booking request is sent.
            Toast.makeText(this, "Payment failed: " + Integer.toString(code) + " " + response, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("com.merchant", e.getMessage(), e);
        }
    }

    public String dateFormatConversion() {

        // Returns an empty string when the date is null or has fewer than three parts.
        String newDate = "";
        try {
            // split after each '/', keeping the separators
            String[] dateValues = Booking.getSharedInstance().getDate().split("(?<=/)");

            // Because the split keeps each '/', the parts are "m/", "d/" and "y". Swapping the
            // first two turns month/day/year into day/month/year with the slashes intact.
            String month = dateValues[0];
            String day = dateValues[1];
            String year = dateValues[2];

            newDate = day + month + year;
        } catch (Exception e) {
            Log.d("Error : ", e.getMessage());
        }
        return newDate;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-runs the choose-ride fragment's setUI each time this screen returns to the front, for
        // example after ApplyCouponActivity closes. Any exception is swallowed.
        if(fragment != null) {
            if(fragment instanceof  ChooseRideFragment) {
                try {
                    ((ChooseRideFragment) fragment).setUI();
                } catch(Exception ex) {}
            }
        }
    }
}

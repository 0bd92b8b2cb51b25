package com.daltavia.www.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.daltavia.www.R;
import com.daltavia.www.fragment.DatePickerFragment;
import com.daltavia.www.fragment.FragmentDrawer;
import com.daltavia.www.helper.TouchableMapFragment;
import com.daltavia.www.model.AddressObj;
import com.daltavia.www.model.request.Booking;
import com.daltavia.www.utitlities.Utilities;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

/**
 * Home screen: the drawer, the map whose centre is the pickup, the pickup and drop rows, and the
 * date then time pickers that lead to BookYourRideActivity.
 */
public class MainActivity extends BaseActivity implements OnMapReadyCallback, FragmentDrawer.FragmentDrawerListener {

    /**
     * The drawer rows, in the order of the nav_drawer_labels titles.
     */
    static final Class[] DRAWER_SCREENS = {MyRidesActivity.class, WalletActivity.class, OfferActivity.class,
            RateCardActivity.class, ReferAndEarnActivity.class, ProfileActivity.class};

    Toolbar toolbar;
    DrawerLayout drawerLayout;
    FragmentDrawer drawerFragment;
    GoogleMap googleMap;
    TextView pickup_location, drop_location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setUI();
        checkRateRide();
        checkInAPPNotification1();
    }

    @Override
    public void onResponseFetched(String responseData, String requestCode) {
        // The only request made here is checkInAPPNotification1's NOTIFICATION_RESPONSE, whose reply is not used.
    }

    @Override
    public void initUI() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, drawerLayout, toolbar);
        drawerFragment.setDrawerListener(this);

        mapFragment = (TouchableMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        pickup_location = (TextView) findViewById(R.id.pickup_location);
        drop_location = (TextView) findViewById(R.id.drop_location);
    }

    @Override
    public void setUI() {
        pickup_location.setText(Booking.getSharedInstance().getPick_up_location());
        drop_location.setText(Booking.getSharedInstance().getDrop_off_location());
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        drawerLayout.closeDrawer(GravityCompat.START);
        startActivity(new Intent(this, DRAWER_SCREENS[position]));
    }

    /**
     * Makes the map's centre the pickup. Called when a map drag ends and on every drawer slide, so
     * it does nothing before the map is ready.
     */
    public void mapReleased() {
        if (googleMap == null) {
            return;
        }
        LatLng target = googleMap.getCameraPosition().target;
        AddressObj addressObj = Utilities.getAddress(this, target.latitude, target.longitude);
        Booking.getSharedInstance().setPick_up_location(addressObj.getLocality());
        Booking.getSharedInstance().setStart_city(addressObj.getCity());
        Booking.getSharedInstance().setPickLat(target.latitude);
        Booking.getSharedInstance().setPickLng(target.longitude);
        setUI();
    }

    public void pickUpAddress(View v) {
        openAddress("0");
    }

    public void dropAddress(View v) {
        openAddress("1");
    }

    void openAddress(String type) {
        Intent intent = new Intent(this, AddressActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Takes both cities from the chosen coordinates and the service tax rate the server gave (the
     * fare rule in Cabs reads it from Booking), then shows the date picker, which goes on to the
     * time picker and BookYourRideActivity.
     */
    public void bookRide(View v) {
        if (validateBlanks()) {
            Booking booking = Booking.getSharedInstance();
            booking.setStart_city(Utilities.getAddress(this, booking.getPickLat(), booking.getPickLng()).getCity());
            booking.setEnd_city(Utilities.getAddress(this, booking.getDropLat(), booking.getDropLng()).getCity());
            booking.setService_tax(Utilities.readFromSharedPref(this, "service_tax"));
            DatePickerFragment.fragmentManager = getSupportFragmentManager();
            new DatePickerFragment().show(getSupportFragmentManager(), "datePicker");
        }
    }

    @Override
    public boolean validateBlanks() {
        if (Booking.getSharedInstance().getPick_up_location() == null || Booking.getSharedInstance().getPick_up_location().equals("")) {
            Utilities.toast(getApplicationContext(), "Please select pickup location");
            return false;
        }
        if (Booking.getSharedInstance().getDrop_off_location() == null || Booking.getSharedInstance().getDrop_off_location().equals("")) {
            Utilities.toast(getApplicationContext(), "Please select drop location");
            return false;
        }
        return true;
    }
}

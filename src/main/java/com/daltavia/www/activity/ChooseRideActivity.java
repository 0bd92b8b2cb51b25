/*
 * Searches for cabs for the trip stored in the Booking singleton and lets the user pick one and
 * price it. onCreate binds the views and sends the search at once, while a loader page and a local
 * splash page in a web view show. onResponseFetched stores the returned cabs on Booking, fills the
 * list and swaps the loader for the details. It then either shows the no-cab message or preselects
 * the first cab. The hippo cash checkbox and fare_cal both write to the shared Booking, and
 * fare_cal stores the computed amounts there before opening ConfirmBookingActivity.
 */
package com.daltavia.www.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.www.R;
import com.daltavia.www.adapter.ChooseRideAdapter;
import com.daltavia.www.assembler.SearchAssembler;
import com.daltavia.www.model.request.Booking;
import com.daltavia.www.model.request.Cabs;
import com.daltavia.www.model.request.User;
import com.daltavia.www.model.response.SearchResponse;
import com.daltavia.www.utitlities.Constants;
import com.daltavia.www.utitlities.Utilities;
import com.loopj.android.http.RequestParams;

public class ChooseRideActivity extends BaseActivity {

    TextView start_point, end_point, date, time, coupons,wallet_amount;
    CheckBox useHippoCash;
    Button payNow;
    MainActivity mainActivity;
    RelativeLayout no_cab_available,cab_available_list_section;
    TextView no_cab_text;
    RelativeLayout choose_ride_loader_page,choose_ride_detail_activity;
    boolean flag_discount=true;
    SearchResponse searchResponse;
    public static Cabs cabs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_ride);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        initUI();
        // The search starts before the web view is set up. The loader page stays until
        // onResponseFetched swaps it for the details layout.
        bookingForward();
        web = (WebView) findViewById(R.id.webView);
        web.setBackgroundColor(Color.TRANSPARENT);
        web.loadUrl("file:///android_asset/htmls/splash.html");
    }

    /**
     * Sends the trip fields from the Booking singleton to "search-cabs" under code SEARCH_CABS. If
     * building the parameters throws, the error is logged and no request is sent.
     */
    public void bookingForward() {
        // Each call makes a fresh RequestParams. The fields come straight from Booking, so the
        // trip must be filled there before this activity starts.
        requestParams = new RequestParams();
        try {
            requestParams.add("start_city", Booking.getSharedInstance().getStart_city());
            requestParams.add("end_city", Booking.getSharedInstance().getEnd_city());
            requestParams.add("pickup", Booking.getSharedInstance().getPick_up_location());
            requestParams.add("dropoff", Booking.getSharedInstance().getDrop_off_location());
            requestParams.add("date", Booking.getSharedInstance().getDate());

            requestParams.add("time", Booking.getSharedInstance().getTime());

            execute(requestParams, Constants.API_SEARCH_CABS, Constants.SEARCH_CABS, true);

        } catch (Exception e) {
            Log.d("Error : ", e.getMessage());
        }
    }

    @Override
    public void execute(RequestParams data, String url, String requestCode, boolean progessBar) {
        super.execute(data, url, requestCode, progessBar);
    }

    @Override
    public void onResponseFetched(String jsonstring, String requestCode) {
        if (jsonstring != null) {
            // Null bodies and replies to other request codes are ignored.
            if (requestCode.equals(Constants.SEARCH_CABS)) {
                searchAssembler = new SearchAssembler();
                searchResponse = searchAssembler.assembleFromJson(jsonstring);
                // The cab list is stored on Booking before setUI, because setUI builds its adapter
                // from Booking's list.
                Booking.getSharedInstance().setCabsArrayList(searchResponse.getCabses());
                setUI();
                choose_ride_loader_page.setVisibility(View.GONE);
                choose_ride_detail_activity.setVisibility(View.VISIBLE);
                // On an error, the no-cab section replaces the list and shows the server message.
                // Otherwise the first returned cab becomes the selected cab, so confirmBooking has
                // a cab to price even without a tap.
                if (searchResponse.isError()) {
                    noCabsFound(searchResponse.isError());
                    no_cab_text.setText(searchResponse.getMessage());
                } else {
                    no_cab_available.setVisibility(View.GONE);
                    cab_available_list_section.setVisibility(View.VISIBLE);
                    Booking.getSharedInstance().setSelectedCab(searchResponse.getCabses().get(0));
                }
            }
        }

    }


    @Override
    public void initUI() {
        choose_ride_loader_page = (RelativeLayout)findViewById(R.id.choose_ride_loader_page);
        choose_ride_detail_activity = (RelativeLayout)findViewById(R.id.choose_ride_detail_activity);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        start_point = (TextView) findViewById(R.id.start_point_choose_ride);
        end_point = (TextView) findViewById(R.id.end_point_choose_ride);
        time = (TextView) findViewById(R.id.time_choose_ride);
        date = (TextView) findViewById(R.id.date_choose_ride);
        payNow = (Button) findViewById(R.id.payNowButton_choose_ride);
        useHippoCash = (CheckBox) findViewById(R.id.use_hippo_cash_choose_ride);
        coupons = (TextView) findViewById(R.id.apply_coupons_choose_ride);
        no_cab_available = (RelativeLayout) findViewById(R.id.no_cab_available);
        cab_available_list_section = (RelativeLayout)findViewById(R.id.cab_available_list_section);
        no_cab_text = (TextView) findViewById(R.id.no_cab_text);
        wallet_amount = (TextView)findViewById(R.id.wallet_amount);

        // Checking the box copies the user's wallet balance into Booking and clears the discount,
        // discount amount and coupon, since fare_cal applies wallet cash or a discount, not both.
        // Unchecking sets the wallet to "0".
        useHippoCash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                       Booking.getSharedInstance().setWallet(User.getSharedInstance().getWallet_balance());
                       Booking.getSharedInstance().setDiscount_amount(0d);
                       Booking.getSharedInstance().setDiscount("0");
                       Booking.getSharedInstance().setCoupons("");
                } else {
                    Booking.getSharedInstance().setWallet("0");
                }
            }
        });

    }

    @Override
    public void setUI() {
        start_point.setText(Booking.getSharedInstance().pick_up_location + ", " + Booking.getSharedInstance().start_city);
        end_point.setText(Booking.getSharedInstance().drop_off_location + ", " + Booking.getSharedInstance().end_city);
        time.setText(Booking.getSharedInstance().getTime());
        date.setText(Booking.getSharedInstance().getDate());
        // The wallet balance is shown only for a user with a non-empty customer id; otherwise the
        // layout's text stays.
        if(User.getSharedInstance().getCustomer_id()!=null &&  !User.getSharedInstance().getCustomer_id().equals("") ){
        wallet_amount.setText(getApplicationContext().getString(R.string.rs) + " " +User.getSharedInstance().getWallet_balance());}
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter reads Booking's cab list, which onResponseFetched sets just before this
        // call.
        chooseRideAdapter = new ChooseRideAdapter(getApplicationContext(), Booking.getSharedInstance().getCabsArrayList());
        recyclerView.setAdapter(chooseRideAdapter);
    }

    public void applyCoupon(View v) {
        navIntent = new Intent(this, ApplyCouponActivity.class);
        startActivity(navIntent);
    }

    public void confirmBooking(View v) {
        // Without a selected cab the tap does nothing.
        if(Booking.getSharedInstance().getSelectedCab()!=null)
        fare_cal();
    }

    public void noCabsFound(Boolean error) {
        if (error) {
            no_cab_available.setVisibility(View.VISIBLE);
            cab_available_list_section.setVisibility(View.GONE);
        }
    }

    public void fare_cal(){
        // Every input defaults to 0, so a missing or non-numeric discount, wallet, tax rate or
        // advance counts as zero. base_price has no fallback, and its parse error leaves the
        // method.
        Double discount_amount=0.0d,base_price,discount=0.0d,hippo_cash=0.0d,service_tax=0.0d,advance_price=0.0d,remaining_amount=0.0d,total_fare=0.0d,service_tax_amount=0.0d,temp=0.0d;
          base_price = Double.parseDouble(Booking.getSharedInstance().getSelectedCab().getBasic_price());
        try{
          discount = Double.parseDouble(Booking.getSharedInstance().getDiscount());
       }catch(Exception e){

       }
            try{
                // If the stored limit fails to parse, hippo_cash keeps the full wallet value
                // parsed on this line.
                hippo_cash = Double.parseDouble(Booking.getSharedInstance().getWallet());
                // no more hippo cash than the stored limit comes off the fare
                hippo_cash = Math.min(hippo_cash, Double.parseDouble(Utilities.readFromSharedPref(getApplicationContext(), "max_hippocash_limit")));}
          catch(Exception e){
        }

        try{

        service_tax = Double.parseDouble(Utilities.readFromSharedPref(getApplicationContext(),"service_tax"));
        }catch(Exception e){
        }
        try {
            advance_price = Double.parseDouble(Booking.getSharedInstance().getSelectedCab().getAdvance_price());
        }catch(Exception e){

        }

        // wallet cash and a discount coupon are not applied together
        if((hippo_cash!=null && hippo_cash!=0)){
            discount=0d;
        }
        else if(discount!=null && discount!=0){
            hippo_cash =0d;
        }

        // Worked example: base 1000, discount 10, no wallet, tax 5 and advance 200 give
        // discount_amount 100, a pre-tax amount of 900, tax 45, remaining 745 and total 945.
        // total_fare equals the taxed amount, since the advance is subtracted and then added back.
        discount_amount = discount/100d*base_price;
        temp =(base_price-(discount/100d*base_price)-(hippo_cash));
        service_tax_amount = (service_tax/100d  * temp);
        temp = temp +(service_tax/100d  * temp);
        remaining_amount = temp -advance_price;
        total_fare = remaining_amount+advance_price;
        // Amounts are stored on Booking as String.valueOf text, for example "745.0", before
        // ConfirmBookingActivity opens.
        Booking.getSharedInstance().setRemaining_amount(String.valueOf(remaining_amount));
        Booking.getSharedInstance().setTotal_fare(String.valueOf(total_fare));
        Booking.getSharedInstance().setDiscount_amount(discount_amount);
        Booking.getSharedInstance().setService_tax_amount(service_tax_amount);
        navIntent = new Intent(getApplicationContext(), ConfirmBookingActivity.class);
        startActivity(navIntent);
    }
    public void callNow(View view){
        // Dials the number held in the call_us string resource.
        Utilities.call(getApplicationContext(),getString(R.string.call_us));
    }
}

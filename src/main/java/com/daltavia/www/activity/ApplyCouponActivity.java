/*
 * Lets the user enter or pick a coupon for the current Booking and validates it with the server.
 * initUI requests the offer list as soon as the screen opens. The GET_OFFERS reply fills the
 * RecyclerView and shows the choose-offer section when at least one offer is returned. apply sends
 * the coupon with the route, fare, date and time taken from the shared Booking. On success, the
 * APPLY_COUPON reply writes the coupon code, value and type onto Booking and closes the screen.
 * The coupon, type and value fields are public static and are cleared in onDestroy.
 */
package com.daltavia.www.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.daltavia.www.R;
import com.daltavia.www.adapter.OfferListAdapter;
import com.daltavia.www.assembler.ApplyCouponAssembler;
import com.daltavia.www.assembler.OfferAssembler;
import com.daltavia.www.model.request.Booking;
import com.daltavia.www.model.request.Offer;
import com.daltavia.www.model.request.User;
import com.daltavia.www.utitlities.Constants;
import com.daltavia.www.utitlities.Utilities;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class ApplyCouponActivity extends BaseActivity
{
    String apply_discount, apply_discount_code, apply_discount_type,apply_coupon_value,apply_coupon_type,apply_coupon_code;
    /**
     * These static fields hold views, so onDestroy sets them to null to stop them from outliving
     * the activity.
     */
    public static EditText coupon_code,type,value;
    RelativeLayout choose_offer_RL;
    ArrayList<Offer> offerArrayList;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_coupon);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_clear_white_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The transition is applied before the views are set up and the offers request is sent.
        setTransition();
        initUI();
    }

    @Override
    public void onResponseFetched(String jsonstring, String requestCode)
    {
        if (jsonstring != null)
        {
            if (requestCode.equals(Constants.APPLY_COUPON))
            {
                applyCouponAssembler = new ApplyCouponAssembler();
                // The coupon is cleared before the reply is parsed, so a rejected code leaves
                // Booking with no coupon, even if one was applied earlier.
                Booking.getSharedInstance().setCoupons("");
                applyCouponResponse = applyCouponAssembler.assembleFromJson(jsonstring);
                if (!applyCouponResponse.isError())
                {
                    Booking.getSharedInstance().setIs_return(applyCouponResponse.getIs_return());
                    // On success the wallet value is reset to "0.0" at the same time as the coupon
                    // is stored.
                    Booking.getSharedInstance().setWallet("0.0");
                    // Code, value and type are read from the fields when the reply arrives, not
                    // when the request was sent, so edits made while the request is pending are
                    // what get stored.
                    apply_coupon_code=coupon_code.getText().toString().trim();
                    apply_coupon_value=value.getText().toString().trim();
                    apply_coupon_type=type.getText().toString().trim();
                    Booking.getSharedInstance().setCoupons(apply_coupon_code);
                    Booking.getSharedInstance().setCoupon_value(apply_coupon_value);
                    Booking.getSharedInstance().setCoupon_type(apply_coupon_type);
                    finish();
                }
                // The server message is shown for both success and failure, and it still runs
                // after finish().
                Utilities.toast(getApplicationContext(), applyCouponResponse.getMessage());
            }
            if(requestCode.equals(Constants.GET_OFFERS))
            {
                offerAssembler=new OfferAssembler();
                offerArrayList=offerAssembler.assembleFromJson(jsonstring).getOffer();
                offerListAdapter=new OfferListAdapter(this,offerArrayList);
                // The adapter is set even when the list is null or empty. In that case the
                // section's visibility is left unchanged.
                recyclerView.setAdapter(offerListAdapter);
                if(offerArrayList!=null&&offerArrayList.size()>0)
                {
                    choose_offer_RL.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void initUI()
    {
        coupon_code = (EditText) findViewById(R.id.coupon_code);
        value=(EditText)findViewById(R.id.apply_coupon_value);
        type=(EditText)findViewById(R.id.apply_coupon_type);

        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        choose_offer_RL=(RelativeLayout)findViewById(R.id.choose_offer_RL);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        requestParams=new RequestParams();
        requestParams.add("api_key", User.getSharedInstance().getApi_key());
        // Offers are requested as soon as the screen opens, using the api_key of the shared User.
        execute(requestParams,Constants.API_GET_OFFERS,Constants.GET_OFFERS,true);

    }

    @Override
    public void setUI()
    {
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        coupon_code = type = value = null;
    }

    public void apply(View v)
    {
        // A blank code produces a toast from validateBlanks, and no request is sent.
        if (validateBlanks())
        {
            requestParams = new RequestParams();
            requestParams.add("start_city", Booking.getSharedInstance().getStart_city());
            requestParams.add("end_city", Booking.getSharedInstance().getEnd_city());
            requestParams.add("coupon_code", coupon_code.getText().toString().trim());
            // The fare is the basic price of the cab selected on Booking, so a cab must already be
            // selected.
            requestParams.add("fare", Booking.getSharedInstance().getSelectedCab().getBasic_price());
            requestParams.add("date", Booking.getSharedInstance().getDate());
            requestParams.add("time", Booking.getSharedInstance().getTime());
            requestParams.add("api_key", User.getSharedInstance().getApi_key());
            execute(requestParams, Constants.API_APPLY_COUPON, Constants.APPLY_COUPON, true);
        }
    }

    @Override
    public boolean validateBlanks()
    {
        boolean validate=true;
        if(coupon_code.getText().toString().trim().equals(""))
        {
            validate=false;
            Utilities.toast(getApplicationContext(),"Please enter a coupon code");
        }

        return validate;
    }

    @Override
    public void setTransition()
    {
        super.setTransition();
        //Initialize transition animation from xml file(res/anim)
        overridePendingTransition(R.anim.anim_bottom_up,R.anim.anim_up_bottom);
    }
}

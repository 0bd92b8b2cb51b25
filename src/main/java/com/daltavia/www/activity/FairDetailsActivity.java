/*
 * Shows the fare breakdown of the cab stored in the static cabToShow, together with the pickup and
 * drop-off from the shared Booking. onCreate fills the views, then requests version details with
 * the user's api key. A good reply caches several server texts in shared preferences, and every
 * reply triggers a refill of the views, so the fare note picks up the newly stored text. A boolean
 * intent extra switches taxes and toll to "Extra " and the fare to the basic price.
 */
package com.daltavia.www.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.daltavia.www.R;
import com.daltavia.www.assembler.VersionAssembler;
import com.daltavia.www.model.request.Booking;
import com.daltavia.www.model.request.Cabs;
import com.daltavia.www.model.request.User;
import com.daltavia.www.utitlities.Constants;
import com.daltavia.www.utitlities.Utilities;
import com.loopj.android.http.RequestParams;

public class FairDetailsActivity extends BaseActivity {
    TextView return_toll_tax, start_point_confirm_booking, end_point_confirm_booking,
            fare_price, base_fare, hippo_cash, discount, taxes, note, terms;
    /**
     * Must hold a cab before this activity starts, since setUI reads it without a null check.
     */
    public static Cabs cabToShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fair_details);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTransition();
        initUI();
        setUI();

        // The version request is sent after the first setUI, so the first fill shows the fare note
        // cached from an earlier run.
        requestParams = new RequestParams();
        requestParams.add("api_key", User.getSharedInstance().getApi_key());
        execute(requestParams, Constants.API_GET_VERSION_DETAILS, Constants.GET_VERSION_DETAILS, false);
    }

    @Override
    public void onResponseFetched(String jsonstring, String requestCode) {
        if (jsonstring != null && requestCode.equals(Constants.GET_VERSION_DETAILS)) {
            versionAssembler = new VersionAssembler();
            versionResponse = versionAssembler.assembleFromJson(jsonstring);
            if (!versionResponse.isError()) {
                // The literal text "u2022" marks list items. In the fare note each mark becomes a
                // line break plus the bullet string, so every item starts on its own line. In the
                // other texts the same mark becomes the rupee string.
                Utilities.writeToSharedPref(getApplicationContext(), "fare_note", versionResponse.getFare_note().replace("u2022", "\n" + getString(R.string.bullet)));
                Utilities.writeToSharedPref(getApplicationContext(), "service_tax", versionResponse.getService_tax());
                Utilities.writeToSharedPref(getApplicationContext(), "refer_share_text", versionResponse.getRefer_share_text().replace("u2022", getString(R.string.rupee)));
                Utilities.writeToSharedPref(getApplicationContext(), "offers_screen_text", versionResponse.getOffers_screen_text().replace("u2022", getString(R.string.rupee)));
                Utilities.writeToSharedPref(getApplicationContext(), getString(R.string.server_text_refernearn), versionResponse.getRefer_and_earn().replace("u2022", getString(R.string.rupee)));
                Utilities.writeToSharedPref(getApplicationContext(), "hippocash_screen", versionResponse.getHippocash_screen().replace("u2022", getString(R.string.rupee)));
                // The wallet balance stored here comes from User, not from the version reply.
                Utilities.writeToSharedPref(getApplicationContext(), "wallet_balance", User.getSharedInstance().getWallet_balance());
                Utilities.writeToSharedPref(getApplicationContext(), "cities", versionResponse.getCities());
                Utilities.writeToSharedPref(getApplicationContext(), "tnc_url", versionResponse.getTnc_url());
            }
        }
        // Runs for every reply, including null or other request codes, so the views refresh either
        // way.
        setUI();
    }

    @Override
    public void initUI() {
        return_toll_tax = (TextView) findViewById(R.id.return_toll_tax);
        start_point_confirm_booking = (TextView) findViewById(R.id.start_point_confirm_booking);
        end_point_confirm_booking = (TextView) findViewById(R.id.end_point_confirm_booking);
        fare_price = (TextView) findViewById(R.id.fare_price);
        base_fare = (TextView) findViewById(R.id.base_fare);
        hippo_cash = (TextView) findViewById(R.id.hippo_cash);
        discount = (TextView) findViewById(R.id.discount);
        taxes = (TextView) findViewById(R.id.taxes);
        note = (TextView) findViewById(R.id.note);
        terms = (TextView) findViewById(R.id.terms);
    }

    @Override
    public void setUI() {
        // String.valueOf turns a null toll into "null", so a missing toll shows the zero-rupee
        // string. A toll of "150.4" rounds to 150. The branches below may overwrite this with
        // "Extra ".
        return_toll_tax.setText((!String.valueOf(cabToShow.getToll()).equals("") && !String.valueOf(cabToShow.getToll()).equals("null"))? getString(R.string.rupee) + " " + String.valueOf(Math.round(Double.parseDouble(cabToShow.getToll()))) : getString(R.string.rupee_with_zero));
        try{
            if(getIntent().getExtras()!=null){
               // getBoolean returns false when the key is absent. With no extras at all, taxes and
               // fare_price keep their layout text.
               Boolean taxType = getIntent().getExtras().getBoolean("EXTRA_TAX_STRING");
                if(taxType){
                    taxes.setText("Extra ");
                    return_toll_tax.setText("Extra ");
                    // In this mode the fare shown is the basic price instead of the total fare.
                    fare_price.setText(!cabToShow.getBasic_price().equals("") && !cabToShow.getBasic_price().equals("null")? getString(R.string.rupee) + " " + String.valueOf(Math.round(Double.parseDouble(cabToShow.getBasic_price()))) : getString(R.string.rupee_with_zero));
                }else {
                    taxes.setText((!String.valueOf(cabToShow.getService_tax()).equals("") && !String.valueOf(cabToShow.getService_tax()).equals("null"))? getString(R.string.rupee) + " " + String.valueOf(Math.round(cabToShow.getService_tax())) : getString(R.string.rupee_with_zero));
                    fare_price.setText(!cabToShow.getTotal_fare().equals("") && !cabToShow.getTotal_fare().equals("null")? getString(R.string.rupee) + " " + String.valueOf(Math.round(Double.parseDouble(cabToShow.getTotal_fare()))) : getString(R.string.rupee_with_zero));
                }

            }
        }catch (Exception e){
            Log.d("Error :", e.getMessage());
            // After any failure above, taxes falls back to the service-tax figure, while
            // fare_price keeps whatever was last set.
            taxes.setText((!String.valueOf(cabToShow.getService_tax()).equals("") && !String.valueOf(cabToShow.getService_tax()).equals("null"))? getString(R.string.rupee) + " " + String.valueOf(Math.round(cabToShow.getService_tax())) : getString(R.string.rupee_with_zero));
        }
        start_point_confirm_booking.setText(Booking.getSharedInstance().getPick_up_location());

        end_point_confirm_booking.setText(Booking.getSharedInstance().getDrop_off_location());
        // Reads the note written by onResponseFetched, so it is empty until some reply has been
        // cached.
        note.setText(Utilities.readFromSharedPref(getApplicationContext(), "fare_note"));
        // A null or zero amount shows the zero-rupee string. Any other amount is rounded to whole
        // rupees.
        hippo_cash.setText(!(cabToShow.getHippocash_used() == null || cabToShow.getHippocash_used() == 0) ? getString(R.string.rupee) + " " + String.valueOf(Math.round(cabToShow.getHippocash_used())) : getString(R.string.rupee_with_zero));
        base_fare.setText(!cabToShow.getBasic_price().equals("") && !cabToShow.getBasic_price().equals("null") ? getString(R.string.rupee) + String.valueOf(Math.round(Double.parseDouble(cabToShow.getBasic_price()))) : getString(R.string.rupee_with_zero));
        // A null discount gives "null" from String.valueOf and shows the zero-rupee string. A
        // non-null amount is rounded.
        discount.setText((cabToShow.getDiscount_amount() != null && String.valueOf(cabToShow.getDiscount_amount()).equals("")) || String.valueOf(cabToShow.getDiscount_amount()).equals("null") ? getString(R.string.rupee_with_zero) : getString(R.string.rupee) + " " + String.valueOf(Math.round(cabToShow.getDiscount_amount())));
        // The listener is set again on every setUI call, which replaces the earlier one.
        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FairDetailsActivity.this,WebViewDynamic.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void setTransition() {
        super.setTransition();
        // Replaces the default animation with the bottom-up pair after the base class has applied
        // its own.
        overridePendingTransition(R.anim.anim_bottom_up, R.anim.anim_up_bottom);
    }

    /**
     * Closing the screen returns to the activity that opened it.
     */
    public void fare_button(View view) {
        finish();
    }
}

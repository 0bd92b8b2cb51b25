/*
 * Shows the fare breakdown for the cab held in the static selectedCab field, taking pickup,
 * drop-off and wallet values from the shared Booking instance. onCreate looks up the views in
 * initUI, fills them in setUI, then requests version details. onResponseFetched stores the
 * returned texts in shared preferences and calls setUI again, so the note shows the freshly stored
 * fare_note. Each amount follows one pattern: a value of "" or "null" shows the rupee_with_zero
 * string, otherwise the rupee sign and the value rounded to a whole number.
 */
package com.daltavia.www.activity;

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

public class GeneralFareDetailsActivity extends BaseActivity {
    /**
     * Must be assigned before this activity starts, because setUI dereferences it on every call,
     * both in onCreate and after each response.
     */
    public static Cabs selectedCab;
    TextView start_point_confirm_booking;
    TextView end_point_confirm_booking;
    TextView fare_price;
    TextView base_fare;
    TextView hippo_cash;
    TextView discount;
    TextView taxes;
    TextView return_toll_tax;
    TextView terms;
    TextView note;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fair_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTransition();

        initUI();
        // initUI must run first because setUI writes into the views it looks up.
        setUI();

        requestParams = new RequestParams();
        requestParams.add("api_key", User.getSharedInstance().getApi_key());
        // Request code GET_VERSION_DETAILS is the one onResponseFetched handles; the version details it returns
        // are cached in shared preferences.
        execute(requestParams, Constants.API_GET_VERSION_DETAILS, Constants.GET_VERSION_DETAILS, false);    }

    @Override
    public void onResponseFetched(String jsonstring, String request_code) {
        // CHECKSTYLE:OFF
        if (jsonstring != null) {
            // Only the version details request is cached; any other request code skips caching but
            // still reaches setUI.
            if (request_code.equals(Constants.GET_VERSION_DETAILS)) {
                versionAssembler = new VersionAssembler();
                versionResponse = versionAssembler.assembleFromJson(jsonstring);
                if (!versionResponse.isError()) {
                    // The fare note gets each literal "u2022" replaced by a line break plus the
                    // bullet string, so each item starts on its own line, while the other texts
                    // swap it for the rupee string. The wallet balance is copied from the User
                    // instance, not from the response.
                    Utilities.writeToSharedPref(getApplicationContext(), "fare_note", versionResponse.getFare_note().replace("u2022", "\n" + getString(R.string.bullet)));
                    Utilities.writeToSharedPref(getApplicationContext(), "service_tax", versionResponse.getService_tax());
                    Utilities.writeToSharedPref(getApplicationContext(), "refer_share_text", versionResponse.getRefer_share_text().replace("u2022", getString(R.string.rupee)));
                    Utilities.writeToSharedPref(getApplicationContext(), "offers_screen_text", versionResponse.getOffers_screen_text().replace("u2022", getString(R.string.rupee)));
                    Utilities.writeToSharedPref(getApplicationContext(), getString(R.string.server_text_refernearn), versionResponse.getRefer_and_earn().replace("u2022", getString(R.string.rupee)));
                    Utilities.writeToSharedPref(getApplicationContext(), "hippocash_screen", versionResponse.getHippocash_screen().replace("u2022", getString(R.string.rupee)));
                    Utilities.writeToSharedPref(getApplicationContext(), "wallet_balance", User.getSharedInstance().getWallet_balance());
                    Utilities.writeToSharedPref(getApplicationContext(), "cities", versionResponse.getCities());
                }
            }

        }
        // Runs whether or not jsonstring was null, so the screen is refreshed with whatever
        // fare_note is already cached.
        setUI();
    }

    @Override
    public void initUI() {
        return_toll_tax = findViewById(R.id.return_toll_tax);
        start_point_confirm_booking = findViewById(R.id.start_point_confirm_booking);
        end_point_confirm_booking = findViewById(R.id.end_point_confirm_booking);
        fare_price = findViewById(R.id.fare_price);
        base_fare = findViewById(R.id.base_fare);
        hippo_cash = findViewById(R.id.hippo_cash);
        discount = findViewById(R.id.discount);
        taxes = findViewById(R.id.taxes);
        note = findViewById(R.id.note);
    }

    @Override
    public void setUI() {
        // Example: a toll tax of "45.6" parses to 45.6, rounds to 46 and is shown as the rupee
        // string, a space and 46.
        return_toll_tax.setText((String.valueOf(selectedCab.getToll_tax()).equals(""))
                || (String.valueOf(selectedCab.getToll_tax()).equals("null")) ? getString(R.string.rupee_with_zero) :
                getString(R.string.rupee) + " " + String.valueOf(Math.round(Double.parseDouble(selectedCab.getToll_tax()))));


        try {
            // With no extras, taxes and fare_price are not set in this call and keep what the
            // layout or a previous call put there.
            if (getIntent().getExtras()!=null){
                // getBoolean yields false when the key is absent, so only an explicit true selects
                // the Extra branch.
                Boolean taxType = getIntent().getExtras().getBoolean("EXTRA_TAX_STRING");
                if (taxType) {
                    taxes.setText("Extra ");
                    return_toll_tax.setText("Extra ");
                    fare_price.setText(selectedCab.getFare_value().equals("") || selectedCab.getFare_value().equals("null") ? getString(R.string.rupee_with_zero) :
                            getString(R.string.rupee) + " " + String.valueOf(Math.round(Double.parseDouble(selectedCab.getFare_value()))));

                } else {
                    // The empty check reads Booking's service tax amount, but the figure shown is
                    // the cab's service tax, rounded.
                    taxes.setText((String.valueOf(Booking.getSharedInstance().getService_tax_amount()).equals(""))
                            || (String.valueOf(Booking.getSharedInstance().getService_tax_amount()).equals("null")) ? getString(R.string.rupee_with_zero) :
                            getString(R.string.rupee) + " " + String.valueOf(Math.round(selectedCab.getService_tax())));
                    fare_price.setText(selectedCab.getTotal_fare().equals("") || selectedCab.getTotal_fare().equals("null") ? getString(R.string.rupee_with_zero) :
                            getString(R.string.rupee) + " " + String.valueOf(Math.round(Double.parseDouble(selectedCab.getTotal_fare()))));
                }
            }
        } catch (Exception e) {
            // Any failure above, such as a non-numeric amount reaching parseDouble, falls back to
            // the cab's service tax for the taxes field, and fare_price keeps what it last showed.
            Log.d("Error :", e.getMessage());
            taxes.setText((String.valueOf(selectedCab.getService_tax()).equals(""))
                    || (String.valueOf(selectedCab.getService_tax()).equals("null")) ? getString(R.string.rupee_with_zero) :
                    getString(R.string.rupee) + " " + String.valueOf(Math.round(selectedCab.getService_tax())));
        }
        // Null wallet and total fare become "", so the equals checks below and in later setUI
        // calls, including the one after the version response, treat them as zero instead of
        // failing.
        if (Booking.getSharedInstance().getWallet() == null) {
            Booking.getSharedInstance().setWallet("");
        }
        if (selectedCab.getTotal_fare() == null) {
            selectedCab.setTotal_fare("");
        }

        start_point_confirm_booking.setText(Booking.getSharedInstance().getPick_up_location());
        end_point_confirm_booking.setText(Booking.getSharedInstance().getDrop_off_location());
        note.setText(Utilities.readFromSharedPref(getApplicationContext(), "fare_note"));
        hippo_cash.setText(Booking.getSharedInstance().getWallet().equals("") || Booking.getSharedInstance().getWallet().equals("null") ? getString(R.string.rupee_with_zero) :
                getString(R.string.rupee) + " " + String.valueOf(Math.round(Double.parseDouble(Booking.getSharedInstance().getWallet()))));
        // The empty check reads the cab directly, but the "null" check goes through Booking's
        // selected cab; here the rupee string is joined to the number with no space.
        base_fare.setText(selectedCab.getBasic_price().equals("") || Booking.getSharedInstance().getSelectedCab().getBasic_price().equals("null") ? getString(R.string.rupee_with_zero) :
                getString(R.string.rupee) + String.valueOf(Math.round(Double.parseDouble(selectedCab.getBasic_price()))));
        // The discount is rounded directly as a number, and String.valueOf turns a null amount
        // into "null" so it shows as zero.
        discount.setText((String.valueOf(selectedCab.getDiscount_amount()).equals(""))
                || (String.valueOf(selectedCab.getDiscount_amount()).equals("null")) ? getString(R.string.rupee_with_zero) :
                getString(R.string.rupee) + " " + Math.round(selectedCab.getDiscount_amount()));
    }

    /**
     * Ignores the clicked view and closes the activity.
     */
    public void fare_button(View view) {
        finish();
    }
    /**
     * Calls super first, so this pair replaces whatever pending transition the base class set with
     * anim_bottom_up on entry and anim_up_bottom on exit.
     */
    @Override

    public void setTransition() {
        super.setTransition();

        overridePendingTransition(R.anim.anim_bottom_up, R.anim.anim_up_bottom);

    }

}

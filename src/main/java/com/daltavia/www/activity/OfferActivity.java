/*
 * Lists the available offers and shows the user's invite code and an offers text. initUI sends two
 * requests with the same api_key parameters: one for the offer list and one for the version
 * details. onResponseFetched routes each reply by request code. It fills the recycler list with
 * the offers, or caches server texts and settings in shared preferences. After every reply it
 * calls setUI, which reads the offers text back from the preference just written. referAndEarn
 * opens the refer screen.
 */
package com.daltavia.www.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daltavia.www.R;
import com.daltavia.www.adapter.OfferListFreeRideAdapter;
import com.daltavia.www.assembler.OfferAssembler;
import com.daltavia.www.assembler.VersionAssembler;
import com.daltavia.www.model.request.Offer;
import com.daltavia.www.model.request.User;
import com.daltavia.www.utitlities.Constants;
import com.daltavia.www.utitlities.Utilities;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class OfferActivity extends BaseActivity {

    ArrayList<Offer> offerArrayList;
    TextView refCode, unlock_offer_text;
    Button refer_earn_free_ride;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        initUI();
        // Runs before any reply arrives, so the offers text shown first is whatever an earlier
        // version-details reply left in preferences.
        setUI();
    }

    @Override
    public void onResponseFetched(String jsonstring, String requestcode) {
        // Code GET_OFFERS carries the offer list and code GET_VERSION_DETAILS the version details. A null body is
        // ignored.
        if (jsonstring != null && requestcode.equals(Constants.GET_OFFERS)) {
            offerAssembler = new OfferAssembler();
            offerArrayList = offerAssembler
                    .assembleFromJson(jsonstring)
                    .getOffer();
            offerListFreeRideAdapter = new OfferListFreeRideAdapter(this, offerArrayList);
            recyclerView.setAdapter(offerListFreeRideAdapter);
        }
        if (jsonstring != null && requestcode.equals(Constants.GET_VERSION_DETAILS)) {
            versionAssembler = new VersionAssembler();
            versionResponse = versionAssembler
                    .assembleFromJson(jsonstring);
            if (!versionResponse.isError()) {
                // Each "u2022" in the fare note becomes a line break followed by the bullet
                // string, so every marker starts a new bulleted line.
                Utilities.writeToSharedPref(getApplicationContext(), "fare_note", versionResponse.getFare_note().replace("u2022", "\n" + getString(R.string.bullet)));
                Utilities.writeToSharedPref(getApplicationContext(), "service_tax", versionResponse.getService_tax());
                // Here and below, "u2022" is replaced by the rupee string, with no line break. For
                // example "Get u2022 50" becomes "Get " plus the rupee string plus " 50".
                Utilities.writeToSharedPref(getApplicationContext(), "refer_share_text", versionResponse.getRefer_share_text().replace("u2022", getString(R.string.rupee)));
                Utilities.writeToSharedPref(getApplicationContext(), "offers_screen_text", versionResponse.getOffers_screen_text().replace("u2022", getString(R.string.rupee)));
                Utilities.writeToSharedPref(getApplicationContext(), getString(R.string.server_text_refernearn), versionResponse.getRefer_and_earn().replace("u2022", getString(R.string.rupee)));
                Utilities.writeToSharedPref(getApplicationContext(), "hippocash_screen", versionResponse.getHippocash_screen().replace("u2022", getString(R.string.rupee)));
                // Wallet balance comes from the shared User instance, not from this reply.
                Utilities.writeToSharedPref(getApplicationContext(), "wallet_balance", User.getSharedInstance().getWallet_balance());
                // Stored unchanged; RateCardActivity splits this value on commas to fill its city
                // spinner.
                Utilities.writeToSharedPref(getApplicationContext(), "cities", versionResponse.getCities());


            }
        }
        // Runs after every reply, including null bodies and codes not handled above, refreshing
        // both the invite code and the cached offers text.
        setUI();
    }

    @Override
    public void initUI() {

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refer_earn_free_ride = (Button) findViewById(R.id.refer_earn_free_ride);
        refCode = (TextView) findViewById(R.id.refCode);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        unlock_offer_text = (TextView) findViewById(R.id.unlock_offer_text);
        requestParams = new RequestParams();
        requestParams.add("api_key", User.getSharedInstance().getApi_key());
        // Both requests share this one RequestParams object, so each carries the same api_key.
        execute(requestParams, Constants.API_GET_OFFERS, Constants.GET_OFFERS, true);
        execute(requestParams, Constants.API_GET_VERSION_DETAILS, Constants.GET_VERSION_DETAILS, false);


    }

    @Override
    public void setUI() {
        refCode.setText(User.getSharedInstance().getInvite_code());
        unlock_offer_text.setText(Utilities.readFromSharedPref(getApplicationContext(), "offers_screen_text"));
    }

    public void referAndEarn(View v) {
        Intent navigationReffer = new Intent(this, ReferAndEarnActivity.class);
        startActivity(navigationReffer);
    }

}

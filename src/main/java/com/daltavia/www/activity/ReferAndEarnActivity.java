/*
 * Shows the user's invite code and the refer-and-earn text from the server. onCreate binds the
 * views and requests version details using the shared user's api key. When the response arrives,
 * several server texts are cached in shared preferences and setUI then fills the views from the
 * shared User and the cache. setUI runs after every response, so the screen shows whatever text is
 * cached, from this fetch or an earlier one.
 */
package com.daltavia.www.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.daltavia.www.R;
import com.daltavia.www.assembler.VersionAssembler;
import com.daltavia.www.model.request.User;
import com.daltavia.www.utitlities.Constants;
import com.daltavia.www.utitlities.Utilities;
import com.loopj.android.http.RequestParams;

public class  ReferAndEarnActivity extends BaseActivity {

    TextView refCodeVal;
    TextView refer_and_earn_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_and_earn);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initUI();

        requestParams = new RequestParams();
        requestParams.add("api_key", User.getSharedInstance().getApi_key());
        execute(requestParams, Constants.API_GET_VERSION_DETAILS, Constants.GET_VERSION_DETAILS, false);
    }

    @Override
    public void onResponseFetched(String jsonstring, String requestCode) {
        // The caching runs only for a non-null, non-error response, but setUI below runs in every
        // case, so a failed fetch still shows earlier cached text.
        if (jsonstring != null && requestCode.equals(Constants.GET_VERSION_DETAILS)) {
            versionAssembler = new VersionAssembler();
            versionResponse = versionAssembler.assembleFromJson(jsonstring);
            if (!versionResponse.isError()) {
                // In the fare note each literal "u2022" becomes a newline plus the bullet string,
                // so each marker starts a new line; the later texts swap the same marker for the
                // rupee string without a newline.
                Utilities.writeToSharedPref(getApplicationContext(), "fare_note", versionResponse.getFare_note().replace("u2022", "\n" + getString(R.string.bullet)));
                Utilities.writeToSharedPref(getApplicationContext(), "service_tax", versionResponse.getService_tax());
                Utilities.writeToSharedPref(getApplicationContext(), "refer_share_text", versionResponse.getRefer_share_text().replace("u2022", getString(R.string.rupee)));
                Utilities.writeToSharedPref(getApplicationContext(), "offers_screen_text", versionResponse.getOffers_screen_text().replace("u2022", getString(R.string.rupee)));
                // The key comes from a string resource, and setUI reads the same resource key, so
                // both must keep using it.
                Utilities.writeToSharedPref(getApplicationContext(), getString(R.string.server_text_refernearn), versionResponse.getRefer_and_earn().replace("u2022", getString(R.string.rupee)));
                Utilities.writeToSharedPref(getApplicationContext(), "hippocash_screen", versionResponse.getHippocash_screen().replace("u2022", getString(R.string.rupee)));
                // The wallet balance comes from the shared User, not from this response.
                Utilities.writeToSharedPref(getApplicationContext(), "wallet_balance", User.getSharedInstance().getWallet_balance());
                Utilities.writeToSharedPref(getApplicationContext(), "cities", versionResponse.getCities());
            }


        }
        setUI();
    }

    @Override
    public void initUI() {
        refCodeVal = (TextView) findViewById(R.id.refCodeVal);
        refer_and_earn_text = (TextView) findViewById(R.id.refer_and_earn_text);

    }

    @Override
    public void setUI() {

        // The invite code comes from the shared User singleton, not from the version response.
        refCodeVal.setText(User.getSharedInstance().getInvite_code());


        refer_and_earn_text.setText(Utilities.readFromSharedPref(getApplicationContext(),getString(R.string.server_text_refernearn)));
    }
}

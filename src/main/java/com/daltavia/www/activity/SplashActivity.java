/*
 * Shows a splash page from a bundled HTML asset while it asks the server for version details, then
 * caches the returned settings and either prompts for an update or moves on to the product tour.
 * onCreate loads the stored user, records the installed versionCode in the static version_code and
 * fires a GET_VERSION_DETAILS request through the inherited execute. The reply arrives in
 * onResponseFetched, which compares against that static value, so the package lookup has to run
 * before the request is sent. requestParams, web, versionAssembler, versionResponse and navIntent
 * are inherited fields.
 */
package com.daltavia.www.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import com.daltavia.www.R;
import com.daltavia.www.assembler.VersionAssembler;
import com.daltavia.www.model.request.User;
import com.daltavia.www.utitlities.Constants;
import com.daltavia.www.utitlities.Utilities;
import com.loopj.android.http.RequestParams;

public class SplashActivity extends BaseActivity {

    /**
     * Holds the installed versionCode as text, set in onCreate; being static, it keeps its last
     * value across instances of this screen.
     */
    public static String version_code="";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Fills the User singleton from shared preferences so its api_key is available for the
        // request below.
        Utilities.readUserFromSharedPref(getApplicationContext());

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version_code =  String.valueOf(pInfo.versionCode);
        } catch (Exception e) {
            Toast.makeText(SplashActivity.this, "Package not found", Toast.LENGTH_SHORT).show();
        }

        // The request code GET_VERSION_DETAILS is what onResponseFetched matches on to route this
        // reply.
        requestParams=new RequestParams();
        requestParams.add("api_key",User.getSharedInstance().getApi_key());
        execute(requestParams,Constants.API_GET_VERSION_DETAILS,Constants.GET_VERSION_DETAILS,false);

        web=(WebView)findViewById(R.id.webView);
        web.setBackgroundColor(Color.TRANSPARENT);
        web.loadUrl("file:///android_asset/htmls/splash.html");
        // Removes the ccode entry from shared preferences on every launch.
        Utilities.clearfromshared(getApplicationContext(),"ccode");
    }
    @Override
    public void onResponseFetched(String jsonstring, String requestCode) {

        // If no customer_id is stored (null or empty), all shared preferences are wiped first, so
        // the settings written below land in a clean store.
        Utilities.readUserFromSharedPref(getApplicationContext());
        if(User.getSharedInstance().getCustomer_id()==null||User.getSharedInstance().getCustomer_id().equals(""))
        {
            Utilities.clearSharedPref(getApplicationContext());
        }
        // A null reply skips everything below, so the splash stays up with no navigation.
        if(jsonstring!=null&& requestCode.equals(Constants.GET_VERSION_DETAILS))
        {
            versionAssembler=new VersionAssembler();
            versionResponse=versionAssembler.assembleFromJson(jsonstring);
            if(!versionResponse.isError())
            {
                Utilities.writeToSharedPref(getApplicationContext(),"secret_key",versionResponse.getSecret_Key());
                // Each literal u2022 in fare_note becomes a newline plus the bullet string
                // resource, so every item starts on its own line; the texts below swap it for the
                // rupee resource instead.
                Utilities.writeToSharedPref(getApplicationContext(),"fare_note",versionResponse.getFare_note().replace("u2022","\n"+getString(R.string.bullet)));
                Utilities.writeToSharedPref(getApplicationContext(),"service_tax",versionResponse.getService_tax());
                Utilities.writeToSharedPref(getApplicationContext(),"refer_share_text",versionResponse.getRefer_share_text().replace("u2022",getString(R.string.rupee)));
                Utilities.writeToSharedPref(getApplicationContext(),"offers_screen_text",versionResponse.getOffers_screen_text().replace("u2022",getString(R.string.rupee)));
                Utilities.writeToSharedPref(getApplicationContext(),getString(R.string.server_text_refernearn),versionResponse.getRefer_and_earn().replace("u2022",getString(R.string.rupee)));
                Utilities.writeToSharedPref(getApplicationContext(),"hippocash_screen",versionResponse.getHippocash_screen().replace("u2022",getString(R.string.rupee)));
                // Copied from the User singleton, not from the version response.
                Utilities.writeToSharedPref(getApplicationContext(),"wallet_balance",User.getSharedInstance().getWallet_balance());
                Utilities.writeToSharedPref(getApplicationContext(),"cities",versionResponse.getCities());
                Utilities.writeToSharedPref(getApplicationContext(),"max_hippocash_limit",versionResponse.getMax_hippocash_limit());
            }
            // Prompts only when the server's versionCode is strictly greater, e.g. installed 12
            // and server 13 shows a dialog, while 13 and 13 goes to the tour; an error response
            // also goes to the tour.
            if(!versionResponse.isError() && Integer.parseInt(version_code)<Integer.parseInt(versionResponse.getVersionCode())){
                boolean isForced = true;
                // An isforceupdate of "0" gives the optional dialog; any other value gives the
                // forced one.
                if(versionResponse.getIsforceupdate().equals("0")){
                    isForced = false;
                    showCustomDialogUpdate("Update App", versionResponse.getMessage(), "Update", isForced);
                }else{
                    showCustomDialog("Update App", versionResponse.getMessage(), "Update", isForced);
                }
            }
            else{
                navIntent=new Intent(getApplicationContext(),ProductTourActivity.class);
                startActivity(navIntent);
                // Finishing removes the splash from the back stack, so back from the tour does not
                // return here.
                finish();
            }
        }
    }

    @Override
    public void initUI() {

    }

    @Override
    public void setUI() {

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

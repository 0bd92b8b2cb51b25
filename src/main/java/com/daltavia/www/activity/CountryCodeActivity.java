/*
 * Shows the countries from the server and saves the tapped country's dialing code. onCreate binds
 * the adapter to countryArrayList and requests the list; onResponseFetched appends one Country for
 * each entry in "countries" and tells the adapter to redraw. countrySelected writes the code to
 * preferences before restarting the opener, and that order matters because the opener reads the
 * preference when it is created.
 */
package com.daltavia.www.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.daltavia.www.R;
import com.daltavia.www.adapter.CountryCodeAdapter;
import com.daltavia.www.assembler.ResponseAssembler;
import com.daltavia.www.model.Country;
import com.daltavia.www.utitlities.Utilities;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/*
Class: CountryCodeActivity extends BaseActivity.
Basic Functionality: Lists the countries from get-country-codes. The code of the row tapped (CountryCodeAdapter calls
countrySelected) is stored as "ccode" and the screen named by the "activity_name" extra ("Login" or "AddMobile") is
opened again, since it reads "ccode" when it is created.
 */

public class CountryCodeActivity extends BaseActivity {

    /**
     * Shared with the adapter, so rows are appended to this instance and it is never reassigned.
     */
    ArrayList<Country> countryArrayList = new ArrayList<>();
    CountryCodeAdapter countryCodeAdapter;
    /**
     * Any value other than "Login" or "AddMobile", including none, makes a selection close this
     * screen without starting another.
     */
    String activityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_code);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        activityName = getIntent().getStringExtra("activity_name");
        initUI();
        requestParams = new RequestParams();
        // The "26" request code must match the one checked in onResponseFetched.
        execute(requestParams, "get-country-codes", "26", true);
    }

    @Override
    public void onResponseFetched(String jsonstring, String requestCode) {
        if (jsonstring != null && requestCode.equals("26")) {
            responseAssembler = new ResponseAssembler();
            response = responseAssembler.assembleFromJson(jsonstring);
            // The reply is first read as a generic response to check its error flag; only then is
            // the raw JSON parsed again for the country list.
            if (response.isError()) {
                Utilities.toast(getApplicationContext(), response.getMessage());
            } else {
                try {
                    JSONArray countries = new JSONObject(jsonstring).getJSONArray("countries");
                    // A missing key in any entry throws and ends the loop; countries added before
                    // it stay in the list and are still shown by setUI below.
                    for (int i = 0; i < countries.length(); i++) {
                        JSONObject country = countries.getJSONObject(i);
                        countryArrayList.add(new Country(country.getString("countryname"), country.getString("countrycode")));
                    }
                } catch (JSONException e) {
                    Log.d("Error", e.getMessage());
                }
                setUI();
            }
        }
    }

    @Override
    public void initUI() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        countryCodeAdapter = new CountryCodeAdapter(this, countryArrayList);
        recyclerView.setAdapter(countryCodeAdapter);
    }

    @Override
    public void setUI() {
        countryCodeAdapter.notifyDataSetChanged();
    }

    public void countrySelected(int position) {
        // position is the adapter row, which indexes countryArrayList directly because the adapter
        // shows this same list.
        Utilities.writeToSharedPref(getApplicationContext(), "ccode", countryArrayList.get(position).getCountrycode());
        Intent intent = null;
        if ("Login".equals(activityName)) {
            intent = new Intent(this, LoginActivity.class);
        } else if ("AddMobile".equals(activityName)) {
            intent = new Intent(this, AddMobileNumberActivity.class);
        }
        if (intent != null) {
            // The opener is finished and created again, so its initUI shows the new code.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // This screen closes whether or not an opener was started.
        finish();
    }
}

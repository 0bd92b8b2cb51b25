/*
 * onCreate requests the rate card. A successful reply stores the card in the static rateCard field
 * and runs initUI. initUI binds the views, fills the start spinner from the cached "cities"
 * preference and wires the listeners. Picking a start city rebuilds the end list from the card's
 * routes that begin there. filterRecords then looks for the route matching both names, ignoring
 * case, and setValues writes its charges and cab list. citySwitch swaps the two choices through
 * switchSelection, which the start listener also reads. Most failures are caught and either logged
 * or dropped.
 */
package com.daltavia.www.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.daltavia.www.R;
import com.daltavia.www.adapter.RateCardListAdapter;
import com.daltavia.www.assembler.RateCardAssembler;
import com.daltavia.www.model.CabType;
import com.daltavia.www.model.RateCard;
import com.daltavia.www.model.StarEndCity;
import com.daltavia.www.model.response.RateCardResponse;
import com.daltavia.www.utitlities.Constants;
import com.daltavia.www.utitlities.Utilities;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * Shows fares for a chosen start and end city. Views are looked up only after the rate card has
 * arrived, so every handler here depends on a successful GET_RATE_CARD reply.
 */
public class RateCardActivity extends BaseActivity {

    ArrayAdapter<String> cityAdapter;
    Spinner start_city, end_city;
    /**
     * Static, so the card is shared by every instance of this screen and outlives any one of them;
     * validateBlanks treats null as not ready.
     */
    static RateCard rateCard;
    RecyclerView recyclerView;
    ArrayList<CabType> cabsArrayList;
    ImageButton city_switch;
    RateCardListAdapter rateCardListAdapter;
    RateCardResponse rateCardResponse;
    /**
     * Name the start spinner held before the last citySwitch. It stays null until the first
     * switch, so getPosition returns -1 and the end spinner falls back to index 0.
     */
    String switchSelection;
    TextView base_fare, additional_pickup_drop_charge_txt, waiting_charge_txt,
            additional_pickup_drop_charge, waiting_charge, peak_time_charge, peak_time_charge_txt, service_tax_charge, service_tax_charge_txt, other_charges, other_charges_txt,
            airport_picking_charge, rate_card_notes, airport_picking_charge_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_card);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // initUI is deferred until the GET_RATE_CARD reply; until then the view fields stay null.
        callApi();

    }

    @Override
    public void onResponseFetched(String jsonstring, String requestcode) {
        // Any exception from parsing or binding is swallowed here, so a malformed reply leaves the
        // screen with its views unbound and no message.
        try {
            if (jsonstring != null && requestcode.equals(Constants.GET_RATE_CARD)) {
                rateCardAssembler = new RateCardAssembler();
                rateCardResponse = rateCardAssembler
                        .assembleFromJson(jsonstring);
                // Only a reply without the error flag binds the views; otherwise the server's
                // message is shown and the screen stays empty.
                if (!rateCardResponse.isError()) {
                    rateCard = rateCardResponse.getRateCard();
                    initUI();
                } else {
                    showMessage(rateCardResponse.getMessage());
                }
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void initUI() {
        try {
            base_fare = (TextView) findViewById(R.id.base_fare);
            // The cab list starts empty and is only filled when setValues replaces the adapter for
            // a matching route.
            cabsArrayList = new ArrayList<>();
            rate_card_notes = (TextView) findViewById(R.id.rate_card_notes);
            rateCardListAdapter = new RateCardListAdapter(getApplicationContext(), cabsArrayList);
            start_city = (Spinner) findViewById(R.id.start_city);
            end_city = (Spinner) findViewById(R.id.end_city);

            waiting_charge = (TextView) findViewById(R.id.waiting_charge);
            waiting_charge_txt = (TextView) findViewById(R.id.waiting_charge_txt);

            additional_pickup_drop_charge = (TextView) findViewById(R.id.additional_pickup_drop_charge);
            additional_pickup_drop_charge_txt = (TextView) findViewById(R.id.additional_pickup_drop_charge_txt);

            peak_time_charge = (TextView) findViewById(R.id.peak_time_charge);
            peak_time_charge_txt = (TextView) findViewById(R.id.peak_time_charge_txt);

            service_tax_charge = (TextView) findViewById(R.id.service_tax_charge);
            service_tax_charge_txt = (TextView) findViewById(R.id.service_tax_charge_txt);

            other_charges = (TextView) findViewById(R.id.other_charges);
            other_charges_txt = (TextView) findViewById(R.id.other_charges_txt);

            airport_picking_charge = (TextView) findViewById(R.id.airport_picking_charge);
            airport_picking_charge_txt = (TextView) findViewById(R.id.airport_picking_charge_txt);


            city_switch = (ImageButton) findViewById(R.id.city_switch);
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            recyclerView.setAdapter(rateCardListAdapter);
            // City names come from the "cities" preference that the version-details reply cached,
            // split on commas, so "A,B" gives two entries. A city with no route in the card gives
            // an empty end list. end_city then has no selected item, validateBlanks fails on it,
            // and no values are shown.
            cityAdapter = new ArrayAdapter<>(this, R.layout.select_city_list_row, Utilities.readFromSharedPref(getApplicationContext(), "cities").split(","));
            start_city.setAdapter(cityAdapter);
            start_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // End choices are only the cities that the card's routes reach from the chosen
                    // start, so every pair offered has a route.
                    ArrayAdapter<String> endcityAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.select_city_list_row, filterCityAdapterByStartCity(start_city.getSelectedItem().toString()));
                    end_city.setAdapter(endcityAdapter);
                    // The end choice is the city that the last city switch moved out of the start,
                    // when the new list holds it, else its first entry, so it is valid for that
                    // list before the records are filtered.
                    end_city.setSelection(Math.max(0, endcityAdapter.getPosition(switchSelection)));


                    filterRecords();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            end_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Changing only the end city re-runs the route lookup with the current start.
                    filterRecords();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            base_fare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the base fare shows or hides the cab list.
                    if (recyclerView.getVisibility() == View.GONE) {
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            Log.d("Error :", e.getMessage());
        }
    }

    @Override
    public void setUI() {

    }

    /**
     * First selects the end city's name in the start spinner, then selects the former start city in
     * the end spinner, which the start spinner's listener also keeps when it refills the end list.
     * The separate try blocks let the second step run even when the first one fails.
     */
    public void citySwitch(View v) {
        try {
            switchSelection = start_city.getSelectedItem().toString();
            start_city.setSelection(((ArrayAdapter) start_city.getAdapter()).getPosition(end_city.getSelectedItem().toString()));
        } catch (Exception e) {
            Log.d("Error :", e.getMessage());
        }
        try {
            end_city.setSelection(((ArrayAdapter) end_city.getAdapter()).getPosition(switchSelection));
        } catch (Exception e) {
            Log.d("Error :", e.getMessage());
        }
    }

    public void setValues(StarEndCity starEndCity) {
        try {
            // Money values are shown as the rs string resource, a space and the card's value.
            waiting_charge.setText(getString(R.string.rs) + " " + rateCard.getWaiting_charges());
            waiting_charge_txt.setText(rateCard.getWaiting_text());

            additional_pickup_drop_charge.setText(getString(R.string.rs) + " " + rateCard.getPick_drop_charges());
            additional_pickup_drop_charge_txt.setText(rateCard.getPick_drop_text());


            peak_time_charge_txt.setText(rateCard.getPeak_time_text());

            service_tax_charge_txt.setText(rateCard.getService_tax_text());

            other_charges_txt.setText(rateCard.getToll_tax_text());

            airport_picking_charge_txt.setText(rateCard.getAirport_parking_text());

            // The toll comes from the matched route, while the other values come from the card and
            // are the same for every route.
            other_charges.setText(starEndCity.getToll());

            rate_card_notes.setText(rateCard.getNotes_text());

            // A new adapter with this route's cab types replaces the list, discarding the previous
            // route's cabs.
            rateCardListAdapter = new RateCardListAdapter(getApplicationContext(), starEndCity.getCabTypeArrayList());
            recyclerView.setAdapter(rateCardListAdapter);
        } catch (Exception e) {
        }
    }

    void callApi() {
        requestParams = new RequestParams();
        // The rate card request carries no parameters.
        execute(requestParams, Constants.API_GET_RATE_CARD, Constants.GET_RATE_CARD, true);
    }

    /**
     * Scans every route and compares lower-cased names. For example the spinners "Alpha" and
     * "Beta" match a route stored as "alpha" and "BETA". Each match calls setValues, so if a pair
     * appears twice, the later route's values stay on screen.
     */
    void filterRecords() {

        try {
            if (validateBlanks()) {
                for (int i = 0; i < rateCard.getStarEndCityArrayList().size(); i++) {

                    StarEndCity starEndCity = rateCard.getStarEndCityArrayList().get(i);


                    String start_city_val = start_city.getSelectedItem().toString().toLowerCase();
                    String end_city_val = end_city.getSelectedItem().toString().toLowerCase();
                    if (starEndCity.getStart_city().toLowerCase().equals(start_city_val) && starEndCity.getEnd_city().toLowerCase().equals(end_city_val)) {
                        setValues(starEndCity);

                    }


                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean validateBlanks() {
        // All checks run, so both toasts can appear together. A missing selection makes
        // getSelectedItem return null, and the exception it causes also yields false.
        boolean flag = true;
        try {
            if (start_city.getSelectedItem().toString().equals("")) {
                flag = false;
                Utilities.toast(getApplicationContext(), "Please enter start city");
            }
            if (end_city.getSelectedItem().toString().equals("")) {
                flag = false;
                Utilities.toast(getApplicationContext(), "Please enter end city");
            }
            if (rateCard == null) {
                flag = false;
            }
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    /**
     * Returns the end cities of routes whose start equals city ignoring case, in card order,
     * keeping duplicates. Routes (A,B), (A,C) and (B,A) with city "a" give [B, C].
     */
    public String[] filterCityAdapterByStartCity(String city) {
        ArrayList<String> citiesFiltered = new ArrayList<>();

        for (int i = 0; i < rateCard.getStarEndCityArrayList().size(); i++) {
            if (rateCard.getStarEndCityArrayList().get(i).getStart_city().toLowerCase().equals(city.toLowerCase())) {
                citiesFiltered.add(rateCard.getStarEndCityArrayList().get(i).getEnd_city());
            }
        }
        return citiesFiltered.toArray(new String[0]);

    }

    /**
     * Mirror of the method above: routes (A,B), (C,B) and (B,A) with city "b" give [A, C].
     */
    public String[] filterCityAdapterByEndCity(String city) {
        ArrayList<String> citiesFiltered = new ArrayList<>();

        for (int i = 0; i < rateCard.getStarEndCityArrayList().size(); i++) {
            if (rateCard.getStarEndCityArrayList().get(i).getEnd_city().toLowerCase().equals(city.toLowerCase())) {
                citiesFiltered.add(rateCard.getStarEndCityArrayList().get(i).getStart_city());
            }
        }
        return citiesFiltered.toArray(new String[0]);
    }


}

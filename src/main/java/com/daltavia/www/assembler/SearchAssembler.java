/*
 * Parses a cab search reply into a SearchResponse. The error flag and message are read first, then
 * each element of "cabs" becomes a Cabs object, and the list is attached only after all elements
 * parse. A failure is only logged, so the response keeps whatever fields were set before it.
 */
package com.daltavia.www.assembler;

import android.util.Log;

import com.daltavia.www.model.request.Cabs;
import com.daltavia.www.model.response.SearchResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchAssembler {
    public SearchResponse assembleFromJson(String userJSON) {
        SearchResponse searchResponse = new SearchResponse();
        try {
            JSONObject mainJson = new JSONObject(userJSON);

            searchResponse.setError(mainJson.getBoolean("error"));
            // Read whatever the flag says, so "message" and "cabs" must both be present even in an
            // error reply, or parsing stops here.
            searchResponse.setMessage(mainJson.getString("message"));

            // Must be a real JSON array; a string holding array text throws.
            JSONArray jsonArray = mainJson.getJSONArray("cabs");
            ArrayList<Cabs> cabsArrayList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Cabs c = new Cabs();

                c.setCab_id(jsonObject.getString("cab_id"));
                c.setType(jsonObject.getString("type"));
                c.setType_detail(jsonObject.getString("type_detail"));
                c.setSeat(jsonObject.getString("seat"));
                c.setBaggage(jsonObject.getString("baggage"));
                c.setAc(jsonObject.getString("ac"));
                c.setEst_journey_time(jsonObject.getString("est_journey_time"));
                c.setSmoking(jsonObject.getString("smoking"));
                c.setImage_url(jsonObject.getString("image_url"));
                c.setPrice_per_km(jsonObject.getString("price_per_km"));
                c.setSurge_price(jsonObject.getString("surge_price"));
                c.setBasic_price(jsonObject.getString("basic_price"));
                c.setToll(jsonObject.getString("toll"));
                c.setAdvance_price(jsonObject.getString("advance_price"));
                // new_advance_price starts as the same "advance_price" value as advance_price.
                c.setNew_advance_price(jsonObject.getString("advance_price"));


                cabsArrayList.add(c);

            }
            searchResponse.setCabses(cabsArrayList);

        } catch (Exception e) {
            Log.d("Error : ", e.getMessage());
        }

        return searchResponse;
    }
}

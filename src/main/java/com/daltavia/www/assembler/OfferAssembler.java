/*
 * Builds an OfferResponse from an offers reply: error and message from the top level, then one
 * Offer per element of the offers array. Each Offer gets its code, value, type, is_return, expiry
 * date, title and description. Any parsing failure marks the response as an error.
 */
package com.daltavia.www.assembler;

import com.daltavia.www.model.request.Offer;
import com.daltavia.www.model.response.OfferResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfferAssembler {

    public OfferResponse assembleFromJson(String json) {
        OfferResponse offerResponse = new OfferResponse();
        try {

            JSONObject mainJson = new JSONObject(json);
            offerResponse.setError(mainJson.getBoolean("error"));
            offerResponse.setMessage(mainJson.getString("message"));
            // offers is fetched as a string and parsed again, so it parses whether it arrives as
            // JSON text or as a real array.
            JSONArray jsonArray = new JSONArray(mainJson.getString("offers"));
            ArrayList<Offer> offerArrayList = new ArrayList<Offer>();
            // Every key is required. One malformed offer drops the whole list, leaving the
            // response without offers and with an error.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Offer offer = new Offer();
                offer.setCode(jsonObject.getString("code"));
                offer.setValue(jsonObject.getString("value"));
                offer.setType(jsonObject.getString("type"));
                offer.setIs_return(jsonObject.getString("is_return"));
                offer.setDate_expire(jsonObject.getString("date_expire"));
                offer.setTitle(jsonObject.getString("title"));
                offer.setDescription(jsonObject.getString("description"));


                offerArrayList.add(offer);
            }

            // Set even when the array is empty, so an empty offers array gives an empty list
            // rather than none.
            offerResponse.setOffer(offerArrayList);

        } catch (Exception e) {
            offerResponse.setError(true);
        }
        return offerResponse;
    }
}

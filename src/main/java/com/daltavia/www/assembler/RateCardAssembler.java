/*
 * Parses the rate-card reply into a RateCardResponse holding a RateCard. The card carries the
 * charge texts and, for each start city, its end city, toll and offered cab types. When error is
 * false, the texts are read from the top level, then the "start_cities" array is walked with a
 * nested loop over each entry's "cab_details". The RateCard is attached after the try, so the
 * response always carries one, even when the server reports an error or parsing fails.
 */
package com.daltavia.www.assembler;

import android.util.Log;

import com.daltavia.www.model.CabType;
import com.daltavia.www.model.RateCard;
import com.daltavia.www.model.StarEndCity;
import com.daltavia.www.model.response.RateCardResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RateCardAssembler {
    public RateCardResponse assembleFromJson(String userJSON) {

        RateCardResponse rateCardResponse = new RateCardResponse();
        RateCard rateCard = new RateCard();
        try {
            JSONObject mainJson = new JSONObject(userJSON);


            rateCardResponse.setError(mainJson.getBoolean("error"));
            if (!rateCardResponse.isError()) {

                rateCard.setWaiting_charges(mainJson.getString("waiting_charges"));
                rateCard.setWaiting_text(mainJson.getString("waiting_text"));
                rateCard.setPick_drop_charges(mainJson.getString("pick_drop_charges"));
                rateCard.setPick_drop_text(mainJson.getString("pick_drop_text"));
                rateCard.setPeak_time_text(mainJson.getString("peak_time_text"));
                rateCard.setService_tax_text(mainJson.getString("service_tax_text"));
                rateCard.setToll_tax_text(mainJson.getString("toll_tax_text"));
                rateCard.setAirport_parking_text(mainJson.getString("airport_parking_text"));
                rateCard.setNotes_text(mainJson.getString("notes_text"));

                // Read as text and re-parsed, so "start_cities" may be a real array or a string
                // holding array text, unlike "cab_details" below, which must be a real array.
                JSONArray jsonArray = new JSONArray(mainJson.getString("start_cities"));
                ArrayList<StarEndCity> starEndCityArrayList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    StarEndCity starEndCity = new StarEndCity();
                    starEndCity.setStart_city(jsonObject.getString("start_city"));
                    starEndCity.setEnd_city(jsonObject.getString("end_city"));
                    starEndCity.setToll(jsonObject.getString("toll"));

                    JSONArray cabTypeJSONArray = jsonObject.getJSONArray("cab_details");
                    ArrayList<CabType> cabTypeArrayList = new ArrayList<>();
                    // An entry with an empty "cab_details" array gets an empty cab list.
                    for (int j = 0; j < cabTypeJSONArray.length(); j++) {
                        CabType cabType = new CabType();
                        JSONObject cabTypeJSONObject = cabTypeJSONArray.getJSONObject(j);
                        cabType.setType(cabTypeJSONObject.getString("type"));
                        cabType.setType_detail(cabTypeJSONObject.getString("type_detail"));
                        cabType.setCab_image(cabTypeJSONObject.getString("cab_image"));
                        cabType.setSeat(cabTypeJSONObject.getString("seat"));
                        cabType.setBaggage(cabTypeJSONObject.getString("baggage"));
                        cabType.setAC(cabTypeJSONObject.getString("AC"));
                        cabType.setSmoking(cabTypeJSONObject.getString("smoking"));
                        cabType.setPrice(cabTypeJSONObject.getString("price"));

                        cabTypeArrayList.add(cabType);
                    }
                    starEndCity.setCabTypeArrayList(cabTypeArrayList);

                    starEndCityArrayList.add(starEndCity);
                }

                // Attached only after every city and cab has been parsed; a failure inside the
                // loops leaves it unset, while the texts set above stay.
                rateCard.setStarEndCityArrayList(starEndCityArrayList);


            } else {
                rateCardResponse.setMessage(mainJson.getString("message"));
            }

        } catch (Exception e) {
            // The catch only logs, so the error flag keeps whatever was read before the failure
            // and is not forced to true.
            Log.d("Error : ", e.getMessage());
        }

        rateCardResponse.setRateCard(rateCard);

        return rateCardResponse;
    }


}

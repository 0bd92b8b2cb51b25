/*
 * Parses an address history reply into an AddressHistoryResponse, taking error and message from
 * the top level and the address string from each entry of recent_address. Any parse failure is
 * logged, and the partly filled response is returned as is, so fields read before the failure keep
 * their values.
 */
package com.daltavia.www.assembler;

import android.util.Log;

import com.daltavia.www.model.response.AddressHistoryResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressHistoryAssembler {

    public AddressHistoryResponse assembleFromJson(String json) {
        AddressHistoryResponse addressHistoryResponse = new AddressHistoryResponse();
        try {
            ArrayList<String> addressList = new ArrayList<>();
            JSONObject mainJson = new JSONObject(json);
            addressHistoryResponse.setError(mainJson.getBoolean("error"));
            addressHistoryResponse.setMessage(mainJson.getString("message"));
            JSONArray jsonArray = mainJson.getJSONArray("recent_address");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                addressList.add(jsonObject.getString("address"));
            }
            // Set only after every entry parsed; one entry without an address leaves the response
            // with no address list.
            addressHistoryResponse.setAddress(addressList);
        } catch (Exception e) {
            Log.d("Error : ", e.getMessage());
        }
        return addressHistoryResponse;
    }
}

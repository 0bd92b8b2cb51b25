/*
 * Reads a cancellation reply into a CancelDetailsResponse: the top-level error and message, then
 * seven fields from the nested cancel_array object. The nested object is looked up again for each
 * field. The first missing key stops the copy, leaving later fields unset.
 */
package com.daltavia.www.assembler;

import android.util.Log;

import com.daltavia.www.model.response.CancelDetailsResponse;

import org.json.JSONObject;

public class CancleDetailAssembler {

    /**
     * Message is set first, so it survives a failure in cancel_array; a failure sets the error.
     */
    public CancelDetailsResponse assembleFromJson(String json){
        CancelDetailsResponse cancelDetailsResponse = new CancelDetailsResponse();
        try {
            JSONObject mainJson = new JSONObject(json);
            cancelDetailsResponse.setError(mainJson.getBoolean("error"));
            cancelDetailsResponse.setMessage(mainJson.getString("message"));
            // A missing cancel_array or key makes the catch force error to true, e.g.
            // {"error":false,"message":"ok"} comes back with error true and message ok.
            cancelDetailsResponse.setVendor_id(mainJson.getJSONObject("cancel_array").getString("vendor_id"));
            cancelDetailsResponse.setOrder_id(mainJson.getJSONObject("cancel_array").getString("order_id"));
            cancelDetailsResponse.setCancel_amount(mainJson.getJSONObject("cancel_array").getString("cancel_amount"));
            cancelDetailsResponse.setRefund_amount(mainJson.getJSONObject("cancel_array").getString("refund_amount"));
            cancelDetailsResponse.setIs_edit(mainJson.getJSONObject("cancel_array").getString("is_edit"));
            cancelDetailsResponse.setExecutive_id(mainJson.getJSONObject("cancel_array").getString("executive_id"));
            cancelDetailsResponse.setOrder_status(mainJson.getJSONObject("cancel_array").getString("order_status"));
        } catch (Exception e) {
            Log.d("Error : ", e.getMessage());
            cancelDetailsResponse.setError(true);
        }
        return cancelDetailsResponse;
    }
}

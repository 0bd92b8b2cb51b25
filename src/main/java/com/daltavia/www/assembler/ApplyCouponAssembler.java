/*
 * Copies the error flag, message, code, coupon, discount and fare of a coupon reply into an
 * ApplyCouponResponse. Failures are swallowed without logging, so the fields from the first
 * missing key onward stay unset.
 */
package com.daltavia.www.assembler;

import com.daltavia.www.model.response.ApplyCouponResponse;

import org.json.JSONObject;

public class ApplyCouponAssembler {

    public ApplyCouponResponse assembleFromJson(String json) {
        ApplyCouponResponse applyCouponResponse = new ApplyCouponResponse();
        try {

            JSONObject mainJSON = new JSONObject(json);
            applyCouponResponse.setError(mainJSON.getBoolean("error"));
            applyCouponResponse.setMessage(mainJSON.getString("message"));
            applyCouponResponse.setCode(mainJSON.getString("code"));
            applyCouponResponse.setCoupon(mainJSON.getString("coupon"));

            // getString also accepts numeric values and stores their text form, so a numeric
            // discount or fare still parses.
            applyCouponResponse.setDiscount(mainJSON.getString("discount"));
            applyCouponResponse.setFare(mainJSON.getString("fare"));


        } catch (Exception e) {

        }
        return applyCouponResponse;
    }
}

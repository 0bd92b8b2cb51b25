/*
 * Parses an OTP reply into an OTPResponse, reading otp only when error is false. Failures are
 * logged and the partly filled response is returned, so a reply without a message also leaves the
 * otp unset.
 */
package com.daltavia.www.assembler;

import android.util.Log;

import com.daltavia.www.model.response.OTPResponse;

import org.json.JSONObject;

public class OTPResponseAssembler {

    public OTPResponse assembleFromJson(String json){
        OTPResponse otpResponse = new OTPResponse();
        try {

            JSONObject mainJson = new JSONObject(json);
            otpResponse.setError(mainJson.getBoolean("error"));
            otpResponse.setMessage(mainJson.getString("message"));

            if (!otpResponse.isError()) {
                otpResponse.setOtp(mainJson.getString("otp"));
            }


        } catch (Exception e) {
            Log.d("Error",e.getMessage());
        }
        return otpResponse;
    }
}

/*
 * Parses a generic reply into a Response holding only its error flag and message; on any failure
 * the exception is logged and the Response keeps whatever was set before it.
 */
package com.daltavia.www.assembler;

import android.util.Log;

import com.daltavia.www.model.response.Response;

import org.json.JSONObject;

public class ResponseAssembler {
    public Response assembleFromJson(String userJSON) {
        Response response = new Response();

        try {
            JSONObject mainJson = new JSONObject(userJSON);

            Log.d("res",mainJson.toString());

            response.setError(mainJson.getBoolean("error"));


            response.setMessage(mainJson.getString("message"));

        } catch (Exception e) {
            Log.d("Error", e.getMessage());
        }

        return response;
    }
}

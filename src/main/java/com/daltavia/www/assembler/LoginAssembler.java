/*
 * Parses a login or signup reply and, on success, writes the user's details into the shared User
 * singleton and attaches it to the LoginResponse. When error is true, only the message is read. A
 * missing required key or malformed text sets error and the message Server Error, but fields
 * already written to the shared User stay written.
 */
package com.daltavia.www.assembler;

import android.util.Log;

import com.daltavia.www.model.request.User;
import com.daltavia.www.model.response.LoginResponse;

import org.json.JSONObject;

public class LoginAssembler {

    public LoginResponse assembleFromJson(String json) {

        LoginResponse userResponse = new LoginResponse();
        // The shared instance, not a new one, so every reader of User sees the details written
        // here.
        User user = User.getSharedInstance();
        try {

            JSONObject mainJson = new JSONObject(json);
            userResponse.setError(mainJson.getBoolean("error"));

            if (!userResponse.isError()) {
                    // Read before any write, so a reply without them leaves the shared User as it was.
                    String is_enabled = mainJson.getString("is_enabled"), wallet_balance = mainJson.getString("wallet_balance");
                    user.setCustomer_id(mainJson.getString("customer_id"));
                    user.setEmail(mainJson.getString("email"));
                    user.setName(mainJson.getString("name"));
                    user.setMobile(mainJson.getString("mobile"));
                    user.setInvite_code(mainJson.getString("invite_code"));
                    user.setApi_key(mainJson.getString("api_key"));
                try {

                    // is_verified and mobile1 are optional together: if is_verified is missing
                    // neither is set, and if only mobile1 is missing, is_verified is still set.
                    user.setIs_verified(mainJson.getString("is_verified"));
                    user.setMobile1(mainJson.getString("mobile1"));

                }catch (Exception e)
                {
                    Log.d("Skip","User Signup Part so skipping is_verified");
                }
                    // Written after the optional block, so they are set even when is_verified or
                    // mobile1 is absent.
                    user.setIs_enable(is_enabled);
                    user.setWallet_balance(wallet_balance);

                    userResponse.setUser(user);

            } else {
                userResponse.setMessage(mainJson.getString("message"));
            }


        } catch (Exception e) {
            Log.d("Error",e.getMessage());
            userResponse.setError(true);
            userResponse.setMessage("Server Error");
        }
        return userResponse;
    }

}

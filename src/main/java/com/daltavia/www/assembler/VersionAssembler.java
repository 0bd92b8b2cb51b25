/*
 * Parses the version and configuration reply into a VersionResponse with the error flag, message,
 * fare and share texts, force-update flag and version fields, all kept as strings. As a side
 * effect, it writes the "hippo_cash" value into the shared User's wallet balance. Every key except
 * "Cities" is required; a missing one silently ends parsing, leaving later fields unset and the
 * shared balance untouched.
 */
package com.daltavia.www.assembler;

import com.daltavia.www.model.request.User;
import com.daltavia.www.model.response.VersionResponse;

import org.json.JSONObject;

public class VersionAssembler {
    public VersionResponse assembleFromJson(String userJSON) {

        VersionResponse versionResponse = new VersionResponse();
        try {
            JSONObject jsonObject = new JSONObject(userJSON);

            versionResponse.setError(jsonObject.getBoolean("error"));
            versionResponse.setSecret_Key(jsonObject.getString("secret_key"));
            versionResponse.setMessage(jsonObject.getString("message"));
            versionResponse.setFare_note(jsonObject.getString("fare_note"));
            versionResponse.setTnc_url(jsonObject.getString("tnc_url"));

            // "Cities" may be absent; parsing continues without it
            try {

                versionResponse.setCities(jsonObject.getString("Cities"));

            } catch (Exception e) {
            }

            versionResponse.setService_tax(jsonObject.getString("service_tax"));
            versionResponse.setIsforceupdate(jsonObject.getString("isforceupdate"));
            versionResponse.setVersionCode(jsonObject.getString("versionCode"));
            versionResponse.setVersionName(jsonObject.getString("versionName"));

            versionResponse.setRefer_share_text(jsonObject.getString("refer_share_text"));
            versionResponse.setOffers_screen_text(jsonObject.getString("offers_screen_text"));
            versionResponse.setRefer_and_earn(jsonObject.getString("refer_and_earn"));
            versionResponse.setHippocash_screen(jsonObject.getString("hippocash_screen"));
            versionResponse.setMax_hippocash_limit(jsonObject.getString("max_hippocash_limit"));
            // Runs last, so the shared User's balance changes only when every earlier key was
            // read; it is the one write outside the returned response.
            User.getSharedInstance().setWallet_balance(jsonObject.getString("hippo_cash"));
        } catch (Exception e) {
        }

        return versionResponse;
    }
}

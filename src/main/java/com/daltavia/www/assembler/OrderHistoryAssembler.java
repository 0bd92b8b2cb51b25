/*
 * Parses the order-history reply text into a UserResponse. The top-level error flag decides
 * whether to read only the message, or to read the customer record under "details" and the list
 * under "order_history". The customer record goes into a fresh User and each array element into an
 * OrderHistory. Both are attached to the response only after every field and element has been
 * read, so a partly parsed result is never attached. Any failure becomes an error response with
 * the message "Server Error".
 */
package com.daltavia.www.assembler;

import android.util.Log;

import com.daltavia.www.model.request.OrderHistory;
import com.daltavia.www.model.request.User;
import com.daltavia.www.model.response.UserResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the order-history reply into a UserResponse, with the returned "details" in a new User;
 * the shared User is left as it is.
 */
public class OrderHistoryAssembler {
    /**
     * Always returns a non-null UserResponse. On success, error is false and detail and order
     * histories are set. Otherwise error is true and message holds either the server's text or
     * "Server Error".
     */
    public UserResponse assembleFromJson(String userJSON) {
        UserResponse userResponse = new UserResponse();
        User detail = new User();
        // Any missing key or bad JSON lands in the catch. The caller then gets an error, with
        // detail and order histories unset.
        try {
            JSONObject mainJson = new JSONObject(userJSON);

            // getBoolean accepts a real boolean or the strings "true"/"false" in any case; a
            // missing key or any other value throws into the catch.
            userResponse.setError(mainJson.getBoolean("error"));
            if (!userResponse.isError()) {

                // getJSONObject requires "details" to be a real object; unlike "order_history", it
                // is not re-parsed from text.
                JSONObject detailsJson = mainJson.getJSONObject("details");
                // Reading it with getString and re-parsing accepts either a real array or a string
                // holding array text.
                JSONArray jsonArray = new JSONArray(mainJson.getString("order_history"));



                // Each detail key is required. getString turns numbers and booleans into text, so
                // 42 becomes "42", but a missing key throws and the filled User is discarded.
                detail.setCustomer_id(detailsJson.getString("customer_id"));
                detail.setEmail(detailsJson.getString("email"));
                detail.setPassword(detailsJson.getString("password"));
                detail.setName(detailsJson.getString("name"));
                detail.setMobile(detailsJson.getString("mobile"));
                detail.setMobile1(detailsJson.getString("mobile1"));
                detail.setSocial_profile(detailsJson.getString("social_profile"));
                detail.setGoogle_access_token(detailsJson.getString("google_access_token"));
                detail.setDevice_id(detailsJson.getString("device_id"));
                detail.setRegistration_id(detailsJson.getString("registration_id"));
                detail.setDevice_type(detailsJson.getString("device_type"));
                detail.setLat(detailsJson.getString("lat"));
                // The server's "lon" key fills the lng field.
                detail.setLng(detailsJson.getString("lon"));
                detail.setApi_key(detailsJson.getString("api_key"));
                detail.setIs_logged_in(detailsJson.getString("is_logged_in"));
                detail.setIs_verified(detailsJson.getString("is_verified"));
                detail.setIs_active(detailsJson.getString("is_active"));
                detail.setIs_enable(detailsJson.getString("is_enable"));
                detail.setDate_created(detailsJson.getString("date_created"));
                detail.setDate_modified(detailsJson.getString("date_modified"));


                // An empty "order_history" array gives an empty list here, not a null one.
                ArrayList<OrderHistory> orderHistoryArrayList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {

                    // Each element must be an object; a non-object entry aborts the whole parse,
                    // not just that entry.
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    OrderHistory orderHistory = new OrderHistory();
                    // As with the details, every key must be present in every order, or no history
                    // is returned at all.
                    orderHistory.setOrder_id(jsonObject.getString("order_id"));
                    orderHistory.setBooking_id(jsonObject.getString("booking_id"));
                    orderHistory.setVendor_id(jsonObject.getString("vendor_id"));
                    orderHistory.setCab_id(jsonObject.getString("cab_id"));
                    orderHistory.setDriver_id(jsonObject.getString("driver_id"));
                    orderHistory.setCab_registration_no(jsonObject.getString("cab_registration_no"));
                    orderHistory.setPayment_id(jsonObject.getString("payment_id"));
                    orderHistory.setCustomer_id(jsonObject.getString("customer_id"));
                    orderHistory.setIs_return(jsonObject.getString("is_return"));
                    orderHistory.setName(jsonObject.getString("name"));
                    orderHistory.setEmail(jsonObject.getString("email"));
                    orderHistory.setContact1(jsonObject.getString("contact1"));
                    orderHistory.setContact2(jsonObject.getString("contact2"));
                    orderHistory.setStart_city(jsonObject.getString("start_city"));
                    orderHistory.setEnd_city(jsonObject.getString("end_city"));
                    orderHistory.setPickup(jsonObject.getString("pickup"));
                    orderHistory.setDropoff(jsonObject.getString("dropoff"));
                    orderHistory.setDate(jsonObject.getString("date"));
                    orderHistory.setTime(jsonObject.getString("time"));
                    orderHistory.setPaid_amount(jsonObject.getString("paid_amount"));
                    orderHistory.setRemaining_amount(jsonObject.getString("remaining_amount"));
                    orderHistory.setTotal_amount(jsonObject.getString("total_amount"));
                    orderHistory.setDiscount(jsonObject.getString("discount"));
                    orderHistory.setCash_collected(jsonObject.getString("cash_collected"));
                    orderHistory.setBase_fare(jsonObject.getString("base_fare"));
                    orderHistory.setService_tax(jsonObject.getString("service_tax"));
                    orderHistory.setCharge_type(jsonObject.getString("charge_type"));
                    orderHistory.setCharge_value(jsonObject.getString("charge_value"));
                    orderHistory.setOrder_status(jsonObject.getString("order_status"));
                    orderHistory.setOrder_type(jsonObject.getString("order_type"));
                    orderHistory.setPayment_mode(jsonObject.getString("payment_mode"));
                    orderHistory.setDatetime_created(jsonObject.getString("datetime_created"));
                    orderHistory.setDatetime_modified(jsonObject.getString("datetime_modified"));
                    orderHistory.setDriver_name(jsonObject.getString("driver_name"));
                    orderHistory.setDriver_contact(jsonObject.getString("driver_contact"));
                    orderHistory.setType(jsonObject.getString("type"));
                    orderHistory.setSeat(jsonObject.getString("seat"));
                    orderHistory.setImage_url(jsonObject.getString("image_url"));
                    orderHistory.setHippo_cash(jsonObject.getString("hippo_cash"));
                    orderHistory.setToll(jsonObject.getString("toll"));
                    orderHistoryArrayList.add(orderHistory);

                }

                // The detail is the User just filled.
                userResponse.setDetail(detail);
                userResponse.setOrderHistories(orderHistoryArrayList);

            } else {
                // Only reached when error is true; if "message" is missing, the catch replaces it
                // with "Server Error".
                userResponse.setMessage(mainJson.getString("message"));
            }
        } catch (Exception e) {
            Log.e("err", e.getMessage());
            // Forced to true because a failure after reading error as false would otherwise report
            // success with no detail.
            userResponse.setError(true);
            userResponse.setMessage("Server Error");
        }

        return userResponse;
    }
}

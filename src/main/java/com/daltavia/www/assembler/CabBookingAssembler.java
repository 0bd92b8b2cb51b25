/*
 * Turns a cab booking reply into a CabBookingResponse. It reads the top-level error and message,
 * parses order_details as a nested object and copies its fields into a new OrderHistory. As a side
 * effect it updates the wallet balance of the shared User singleton when the order carries one.
 * Only wallet_balance and toll are optional; any other missing key stops parsing, leaving the
 * response without an OrderHistory but keeping the error and message already read.
 */
package com.daltavia.www.assembler;

import android.util.Log;

import com.daltavia.www.model.request.OrderHistory;
import com.daltavia.www.model.request.User;
import com.daltavia.www.model.response.CabBookingResponse;

import org.json.JSONObject;

public class CabBookingAssembler {

    public CabBookingResponse assembleFromJson(String json) {
        CabBookingResponse cabBookingResponse = new CabBookingResponse();
        try {

            JSONObject mainJSON = new JSONObject(json);
            cabBookingResponse.setError(mainJSON.getBoolean("error"));
            cabBookingResponse.setMessage(mainJSON.getString("message"));

            // order_details is fetched as a string and parsed again, so it parses whether the
            // server sends it as JSON text or as an object, whose string form is the same JSON.
            JSONObject jsonObject=new JSONObject(mainJSON.getString("order_details"));

            // Attached only after filling, so the response either carries this order with every
            // required field or no order at all.
            OrderHistory orderHistory=new OrderHistory();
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
            // Nested try: a missing wallet_balance is logged and skipped, so the remaining order
            // fields are still read, and the shared User keeps its earlier balance.
            try {
                User.getSharedInstance().setWallet_balance(jsonObject.getString("wallet_balance"));
            }catch (Exception e)
            {
                Log.d("wallet_balance", e.getMessage());
            }
            // These keys are required again after the optional wallet read; missing any of the
            // three still drops the whole order.
            orderHistory.setDatetime_created(jsonObject.getString("datetime_created"));
            orderHistory.setDatetime_modified(jsonObject.getString("datetime_modified"));
            orderHistory.setHippo_cash(jsonObject.getString("hippo_cash"));
            // toll is optional; when it is absent the order keeps its default toll and parsing
            // goes on.
            try {
                orderHistory.setToll(jsonObject.getString("toll"));
            }catch (Exception e)
            {

            }

            // Reached only when every required key parsed.
            cabBookingResponse.setOrderHistory(orderHistory);

        } catch (Exception e) {

        }
        return cabBookingResponse;
    }
}

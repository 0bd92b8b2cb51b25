/*
 * Holds the whole ride being booked in one lazily created object: the two cities and their second
 * variants, pickup and drop-off text and coordinates, date and time, the offered cabs and the
 * chosen one, and the pieces of the fare from coupon through toll and tax to totals. Every
 * accessor reads or writes one field directly, with no checks and no derived values. Any relation
 * between fields, such as a total matching its parts, is up to the callers that set them.
 */
package com.daltavia.www.model.request;

import java.util.ArrayList;

/**
 * The booking being built, shared app-wide through getSharedInstance. Amounts are Strings that
 * callers parse. A fresh instance starts with the values Utilities.clearBookingSharedInstance
 * resets to, so the fare rules can parse discount, wallet, service_tax and the coupon before any
 * reset has run.
 */
public class Booking {
    public String start_city = "";
    public String end_city = "";
    String start_city1 = "";
    String end_city1 = "";
    /**
     * Unlike the city fields, these two have no initializer, so they read null until set.
     */
    public String pick_up_location;
    public String drop_off_location;
    /**
     * Coordinates start at 0.0 and are stored as primitives, so they can never be null.
     */
    double pickLat = 0.0;
    double pickLng = 0.0;
    double dropLat = 0.0;
    double dropLng = 0.0;
    String date = "";
    String time = "";
    /**
     * amPm has only a setter here, but being package-private it can still be read directly by
     * classes in the same package.
     */
    String amPm;
    String displayTime;
    /**
     * Null until set; the getter returns the stored list itself, so a caller's changes to it show
     * up in the shared booking.
     */
    ArrayList<Cabs> cabsArrayList;
    Cabs selectedCab;
    String coupons = "";
    String coupon_type = "0";
    String coupon_value = "0";
    String discount = "0";
    /**
     * The three Double fields are boxed: their setters accept null, and unboxing a null one throws
     * NullPointerException.
     */
    Double discount_amount = 0.0;
    String wallet = "0";
    Double base_fare = 0.0;
    /**
     * Text like the other amounts; this class offers only a setter for it.
     */
    String toll_tax = "0";
    /**
     * The tax rate in percent, parsed by Cabs.checkServiceTax, so it must stay numeric.
     */
    String service_tax = "0";
    Double service_tax_amount = 0.0;
    /**
     * fare_value and remaining_price_with_toll start null, unlike remaining_amount and total_fare,
     * which start as "0".
     */
    String fare_value;
    String remaining_price_with_toll;
    String remaining_amount = "0";
    String total_fare = "0";
    String paymentId = "0";
    String is_return;

    /**
     * Assigned only inside getSharedInstance, and no method here clears it, so state lasts until
     * callers overwrite the fields.
     */
    private static Booking sharedInstance;

    /**
     * Creates the booking on the first call and returns that same object on every later call, so
     * all screens read and write one set of fields.
     */
    public static Booking getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new Booking();
        }
        return sharedInstance;
    }

    public String getStart_city() {
        return start_city;
    }

    public void setStart_city(String start_city) {
        this.start_city = start_city;
    }

    public String getEnd_city() {
        return end_city;
    }

    public void setEnd_city(String end_city) {
        this.end_city = end_city;
    }

    public String getStart_city1() {
        return start_city1;
    }

    public void setStart_city1(String start_city1) {
        this.start_city1 = start_city1;
    }

    public String getEnd_city1() {
        return end_city1;
    }

    public void setEnd_city1(String end_city1) {
        this.end_city1 = end_city1;
    }

    public String getPick_up_location() {
        return pick_up_location;
    }

    public void setPick_up_location(String pick_up_location) {
        this.pick_up_location = pick_up_location;
    }

    public String getDrop_off_location() {
        return drop_off_location;
    }

    public void setDrop_off_location(String drop_off_location) {
        this.drop_off_location = drop_off_location;
    }

    public double getPickLat() {
        return pickLat;
    }

    public void setPickLat(double pickLat) {
        this.pickLat = pickLat;
    }

    public double getPickLng() {
        return pickLng;
    }

    public void setPickLng(double pickLng) {
        this.pickLng = pickLng;
    }

    public double getDropLat() {
        return dropLat;
    }

    public void setDropLat(double dropLat) {
        this.dropLat = dropLat;
    }

    public double getDropLng() {
        return dropLng;
    }

    public void setDropLng(double dropLng) {
        this.dropLng = dropLng;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setAmPm(String amPm) {
        this.amPm = amPm;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public ArrayList<Cabs> getCabsArrayList() {
        return cabsArrayList;
    }

    public void setCabsArrayList(ArrayList<Cabs> cabsArrayList) {
        this.cabsArrayList = cabsArrayList;
    }

    public Cabs getSelectedCab() {
        return selectedCab;
    }

    public void setSelectedCab(Cabs selectedCab) {
        this.selectedCab = selectedCab;
    }

    public String getCoupons() {
        return coupons;
    }

    public void setCoupons(String coupons) {
        this.coupons = coupons;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public String getCoupon_value() {
        return coupon_value;
    }

    public void setCoupon_value(String coupon_value) {
        this.coupon_value = coupon_value;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * No getter for discount_amount exists here, so code outside the package can write the value
     * but not read it back.
     */
    public void setDiscount_amount(Double discount_amount) {
        this.discount_amount = discount_amount;
    }

    public String getWallet() {
        return wallet;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    public Double getBase_fare() {
        return base_fare;
    }

    public void setBase_fare(Double base_fare) {
        this.base_fare = base_fare;
    }

    public void setToll_tax(String toll_tax) {
        this.toll_tax = toll_tax;
    }

    public String getService_tax() {
        return service_tax;
    }

    public void setService_tax(String service_tax) {
        this.service_tax = service_tax;
    }

    public Double getService_tax_amount() {
        return service_tax_amount;
    }

    public void setService_tax_amount(Double service_tax_amount) {
        this.service_tax_amount = service_tax_amount;
    }

    public void setFare_value(String fare_value) {
        this.fare_value = fare_value;
    }

    public void setRemaining_price_with_toll(String remaining_price_with_toll) {
        this.remaining_price_with_toll = remaining_price_with_toll;
    }

    public String getRemaining_amount() {
        return remaining_amount;
    }

    public void setRemaining_amount(String remaining_amount) {
        this.remaining_amount = remaining_amount;
    }

    /**
     * The total is stored as given; it is not recomputed from the base fare, discounts, toll or
     * tax.
     */
    public String getTotal_fare() {
        return total_fare;
    }

    public void setTotal_fare(String total_fare) {
        this.total_fare = total_fare;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    /**
     * is_return starts null, so a caller comparing it should put the constant first or check for
     * null.
     */
    public String getIs_return() {
        return is_return;
    }

    public void setIs_return(String is_return) {
        this.is_return = is_return;
    }
}

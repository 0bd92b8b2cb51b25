/*
 * One cab option, with its prices kept as text, that can work out its own fare. calculateAmount
 * runs in a fixed order: it clears the discount and wallet use, then sets wallet use from the
 * shared Booking's wallet and a limit stored in shared preferences, applies any coupon from the
 * shared Booking, computes service tax on the basic price plus toll, and finally sets priceToShow
 * and total_fare. basic_price and toll must hold numeric text before that call. The unguarded
 * parses of basic_price in calculateAmount and checkDiscount throw on text that does not parse.
 * The accessors simply store and return values.
 */
package com.daltavia.www.model.request;

import com.facebook.FacebookSdk;
import com.daltavia.www.utitlities.Utilities;

public class Cabs {
    String cab_id;
    String type;
    String type_detail;
    String seat;
    String baggage;
    String ac;
    String est_journey_time;
    String smoking;
    String image_url;
    String price_per_km;
    String surge_price;
    /**
     * Parsed as a number inside calculateAmount, checkDiscount and checkServiceTax; null or
     * non-numeric text here makes calculateAmount throw.
     */
    String basic_price;
    /**
     * Added into both the service tax base and total_fare, so it must be numeric text too.
     */
    String toll;
    String advance_price;
    String remaining_amount;
    String total_fare;
    String toll_tax;
    String fare_value;
    String remaining_price_with_toll;
    String new_advance_price;
    /**
     * A selection flag only; calculateAmount never reads it.
     */
    boolean isChecked;
    String coupon_type;
    Double discount_amount;
    Double hippocash_used;
    /**
     * The base price after wallet use and discount, with toll and tax left out; set only by
     * calculateAmount.
     */
    Double priceToShow;
    Double service_tax;



    public String getNew_advance_price() {
        return new_advance_price;
    }

    public void setNew_advance_price(String new_advance_price) {
        this.new_advance_price = new_advance_price;
    }



    public String getCab_id() {
        return cab_id;
    }

    public void setCab_id(String cab_id) {
        this.cab_id = cab_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_detail() {
        return type_detail;
    }

    public void setType_detail(String type_detail) {
        this.type_detail = type_detail;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getBaggage() {
        return baggage;
    }

    public void setBaggage(String baggage) {
        this.baggage = baggage;
    }

    public String getAc() {
        return ac;
    }

    public void setAc(String ac) {
        this.ac = ac;
    }

    public String getEst_journey_time() {
        return est_journey_time;
    }

    public void setEst_journey_time(String est_journey_time) {
        this.est_journey_time = est_journey_time;
    }

    public String getSmoking() {
        return smoking;
    }

    public void setSmoking(String smoking) {
        this.smoking = smoking;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getPrice_per_km() {
        return price_per_km;
    }

    public void setPrice_per_km(String price_per_km) {
        this.price_per_km = price_per_km;
    }

    public String getSurge_price() {
        return surge_price;
    }

    public void setSurge_price(String surge_price) {
        this.surge_price = surge_price;
    }

    public String getBasic_price() {
        return basic_price;
    }

    public void setBasic_price(String basic_price) {
        this.basic_price = basic_price;
    }

    public String getToll() {
        return toll;
    }

    public void setToll(String toll) {
        this.toll = toll;
    }

    public String getAdvance_price() {
        return advance_price;
    }

    public void setAdvance_price(String advance_price) {
        this.advance_price = advance_price;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getRemaining_amount() {
        return remaining_amount;
    }

    public void setRemaining_amount(String remaining_amount) {
        this.remaining_amount = remaining_amount;
    }

    public String getTotal_fare() {
        return total_fare;
    }

    public void setTotal_fare(String total_fare) {
        this.total_fare = total_fare;
    }

    public Double getService_tax() {
        return service_tax;
    }

    public void setService_tax(Double service_tax) {
        this.service_tax = service_tax;
    }

    public String getToll_tax() {
        return toll_tax;
    }

    public void setToll_tax(String toll_tax) {
        this.toll_tax = toll_tax;
    }

    public String getFare_value() {
        return fare_value;
    }

    public void setFare_value(String fare_value) {
        this.fare_value = fare_value;
    }




    public String getRemaining_price_with_toll() {
        return remaining_price_with_toll;
    }

    public void setRemaining_price_with_toll(String remaining_price_with_toll) {
        this.remaining_price_with_toll = remaining_price_with_toll;
    }

    public Double getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(Double discount_amount) {
        this.discount_amount = discount_amount;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public Double getHippocash_used() {
        return hippocash_used;
    }

    public void setHippocash_used(Double hippocash_used) {
        this.hippocash_used = hippocash_used;
    }

    public Double getPriceToShow() {
        return priceToShow;
    }

    public void setPriceToShow(Double priceToShow) {
        this.priceToShow = priceToShow;
    }

    public Cabs calculateAmount(){
        // Clearing both first means that a call with no coupon, or with an unknown coupon type,
        // ends with a discount of 0 rather than a value left over from an earlier call.
        setDiscount_amount(0.0);
        setHippocash_used(0.0);
        checkMaxHippoCashUsed();
        // Discounts apply only when the shared Booking has a coupon type that is neither null nor
        // empty.
        if (Booking.getSharedInstance().getCoupon_type() != null && !Booking.getSharedInstance().getCoupon_type().equals("")){
            checkDiscount();
        }
        checkServiceTax();
        // For example, a basic price of 500 with 100 of wallet use and a 50 discount gives 350.
        setPriceToShow(Double.parseDouble(basic_price) - getHippocash_used() - getDiscount_amount());
        // Continuing that example with a toll of 100 and a tax of 30 gives 500+100+30-100-50 =
        // 480. Math.round yields a long, so the stored text has no decimal part.
        total_fare = String.valueOf(Math.round(Double.parseDouble(basic_price) + Double.parseDouble(toll) + service_tax - hippocash_used - getDiscount_amount()));
        // Returns this, so the call can be chained onto the object it priced.
        return this;
    }

     /**
      * Sets hippocash_used by comparing the basic price with the wallet balance held by the shared
      * Booking.
      */
     void checkMaxHippoCashUsed(){
         Double totalHippoCash = 0.0;
         // The limit is read from shared preferences through FacebookSdk's application context. It
         // is parsed only in the first branch below, outside any try, so text that does not parse
         // throws there.
         String max_hippocash = Utilities.readFromSharedPref(FacebookSdk.getApplicationContext(), "max_hippocash_limit");
         try {
             totalHippoCash = Double.parseDouble(Booking.getSharedInstance().getWallet());
         } catch (Exception e){
             // wallet stays 0 when it can't be parsed
         }
         double amount = 0;
         try {
             amount = Double.parseDouble(basic_price);
         } catch (Exception e){
             // price stays 0 when it can't be parsed
         }
         // When the wallet exceeds the price, the stored limit is used instead of the balance. For
         // example, a price of 500 with a wallet of 800 and a limit of 100 uses 100, while a
         // wallet of 300 uses all 300.
         if (amount < totalHippoCash){
             setHippocash_used(Double.parseDouble(max_hippocash));
         }else{
             setHippocash_used(totalHippoCash);
         }
    }

    // coupon type "2" is a percentage of the basic price, "1" a flat amount
    void checkDiscount(){
        // Only called once calculateAmount has seen a non-empty type, so equals here cannot hit
        // null.
        String coupontype = Booking.getSharedInstance().getCoupon_type();
        if (coupontype.equals("2")){
            // For example, a basic price of 400 with a coupon value of 10 gives 400 × 0.10 = 40.
            setDiscount_amount(Double.parseDouble(basic_price) * (Double.parseDouble(Booking.getSharedInstance().getCoupon_value())/100));
        }else if (coupontype.equals("1")){
            // Any type other than "1" or "2" leaves the discount at the 0 set by calculateAmount.
            setDiscount_amount(Double.parseDouble(Booking.getSharedInstance().getCoupon_value()));
        }
    }

    /**
     * The tax is the shared Booking's rate, read as a percentage of the basic price plus the toll.
     * For example, a price of 500 with a toll of 100 and a rate of 5 gives 600 × 0.05 = 30.
     */
    void checkServiceTax(){
        double amount = 0;
        try {
            amount = Double.parseDouble(basic_price);
        } catch (Exception e){
            // price stays 0 when it can't be parsed
        }
        // Only NumberFormatException is caught. If the toll or the rate fails to parse, the tax
        // is 0, as in the other fare rules.
        try {
            service_tax = (amount + Double.parseDouble(toll)) * (Double.parseDouble(Booking.getSharedInstance().getService_tax()) /100);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            service_tax = 0.0;
        }
    }
}

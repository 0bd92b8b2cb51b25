/*
 * Carries one ride record in forty String fields. They cover ids for the order, booking, vendor,
 * cab, driver, payment and customer; the rider's name, email and two contacts; route, pickup,
 * drop-off, date and time; and the amounts paid, remaining, total, discount, cash, base fare, tax,
 * charge, hippo cash and toll. The rest hold status, type, timestamps, driver and image. Every
 * setter stores the reference unchanged and every getter returns it, with nothing parsed or
 * derived. Thirteen fields have only a setter, so code outside the package can write them but not
 * read them back.
 */
package com.daltavia.www.model.request;

/**
 * One booked ride. Every value is the String the server sent (possibly the text "null"), and
 * stays null until set.
 */
public class OrderHistory {
    /**
     * order_id and booking_id are separate fields, and only booking_id has a getter.
     */
    String order_id;
    String booking_id;
    String vendor_id;
    String cab_id;
    String driver_id;
    String cab_registration_no;
    String payment_id;
    String customer_id;
    /**
     * Kept as text like the other flags here, so checks must compare strings rather than booleans.
     */
    String is_return;
    String name;
    String email;
    String contact1;
    String contact2;
    String start_city;
    String end_city;
    String pickup;
    String dropoff;
    /**
     * date and time are separate from datetime_created and datetime_modified; nothing ties them
     * together or enforces a format.
     */
    String date;
    String time;
    /**
     * Every amount from here to charge_value, plus hippo_cash and toll, is text.
     * Double.parseDouble throws NumberFormatException on the text "null", so callers parsing these
     * need a guard.
     */
    String paid_amount;
    String remaining_amount;
    /**
     * total_amount is stored as given and never computed from the other amounts; in the coupon
     * test it reads "2458" after a 220 discount.
     */
    String total_amount;
    /**
     * In the coupon test this reads "220", whole-number text with no currency sign.
     */
    String discount;
    String cash_collected;
    String base_fare;
    String service_tax;
    String charge_type;
    String charge_value;
    /**
     * order_status is free text here; no values are checked or enumerated.
     */
    String order_status;
    String order_type;
    String payment_mode;
    String datetime_created;
    String datetime_modified;
    String driver_name;
    String driver_contact;
    /**
     * type and seat are separate fields, and only type can be read back outside the package.
     */
    String type;
    String seat;
    String image_url;
    String hippo_cash;
    String toll;

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public void setVendor_id(String vendor_id) {
        this.vendor_id = vendor_id;
    }

    public String getCab_id() {
        return cab_id;
    }

    public void setCab_id(String cab_id) {
        this.cab_id = cab_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getCab_registration_no() {
        return cab_registration_no;
    }

    public void setCab_registration_no(String cab_registration_no) {
        this.cab_registration_no = cab_registration_no;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setIs_return(String is_return) {
        this.is_return = is_return;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * email is stored as given, with no format check.
     */
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContact1() {
        return contact1;
    }

    public void setContact1(String contact1) {
        this.contact1 = contact1;
    }

    public String getContact2() {
        return contact2;
    }

    public void setContact2(String contact2) {
        this.contact2 = contact2;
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

    public String getPickup() {
        return pickup;
    }

    public void setPickup(String pickup) {
        this.pickup = pickup;
    }

    public String getDropoff() {
        return dropoff;
    }

    public void setDropoff(String dropoff) {
        this.dropoff = dropoff;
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

    public String getPaid_amount() {
        return paid_amount;
    }

    public void setPaid_amount(String paid_amount) {
        this.paid_amount = paid_amount;
    }

    public String getRemaining_amount() {
        return remaining_amount;
    }

    public void setRemaining_amount(String remaining_amount) {
        this.remaining_amount = remaining_amount;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getCash_collected() {
        return cash_collected;
    }

    public void setCash_collected(String cash_collected) {
        this.cash_collected = cash_collected;
    }

    public String getBase_fare() {
        return base_fare;
    }

    public void setBase_fare(String base_fare) {
        this.base_fare = base_fare;
    }

    public String getService_tax() {
        return service_tax;
    }

    public void setService_tax(String service_tax) {
        this.service_tax = service_tax;
    }

    public void setCharge_type(String charge_type) {
        this.charge_type = charge_type;
    }

    /**
     * charge_value has a getter, but its companion charge_type does not.
     */
    public String getCharge_value() {
        return charge_value;
    }

    public void setCharge_value(String charge_value) {
        this.charge_value = charge_value;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    public void setDatetime_created(String datetime_created) {
        this.datetime_created = datetime_created;
    }

    public void setDatetime_modified(String datetime_modified) {
        this.datetime_modified = datetime_modified;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    /**
     * driver_contact is stored separately from the rider's contact1 and contact2.
     */
    public String getDriver_contact() {
        return driver_contact;
    }

    public void setDriver_contact(String driver_contact) {
        this.driver_contact = driver_contact;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    /**
     * hippo_cash and toll sit apart from the other amounts but follow the same rule: text, stored
     * unparsed.
     */
    public String getHippo_cash() {
        return hippo_cash;
    }

    public void setHippo_cash(String hippo_cash) {
        this.hippo_cash = hippo_cash;
    }

    public String getToll() {
        return toll;
    }

    /**
     * Nothing here validates that the toll is numeric or non-negative.
     */
    public void setToll(String toll) {
        this.toll = toll;
    }
}

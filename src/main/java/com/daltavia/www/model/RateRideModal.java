/*
 * Carries eleven text fields about one ride: the booking id, rider name and contact, amount, date
 * and time, the two cities, the cab's registration and type, and the driver's name. Each sits
 * behind a getter and setter that return and store the reference exactly as given, with no
 * parsing, trimming or checks.
 */
package com.daltavia.www.model;

/**
 * The finished ride waiting for a rating. All fields are Strings and stay null until set.
 */
public class RateRideModal {
    String booking_id;
    String name;
    String contact1;
    /**
     * Kept as text, so a caller doing arithmetic must parse it first and handle null or
     * non-numeric values.
     */
    String total_amount;
    /**
     * date and time are separate strings, and nothing here enforces a format for either.
     */
    String date;
    String time;
    String start_city;
    String end_city;
    String cab_registration_no;
    String driver_name;
    String cab_type;

    public String getBooking_id() {
        return booking_id;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContact1() {
        return contact1;
    }

    public void setContact1(String contact1) {
        this.contact1 = contact1;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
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

    public String getCab_registration_no() {
        return cab_registration_no;
    }

    public void setCab_registration_no(String cab_registration_no) {
        this.cab_registration_no = cab_registration_no;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getCab_type() {
        return cab_type;
    }

    public void setCab_type(String cab_type) {
        this.cab_type = cab_type;
    }
}

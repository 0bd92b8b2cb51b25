/*
 * Keeps the account in one lazily created object of twenty-four String fields: identity and
 * contact details, password and tokens, device and push registration ids, location, invite code,
 * status flags, timestamps, wallet balance and offer count. Every getter and setter reads or
 * replaces a single field with no checks, so one setter never clears or changes another.
 */
package com.daltavia.www.model.request;

/**
 * The signed-in user, shared app-wide through getSharedInstance. Every value is a String and
 * stays null until set; Utilities saves and loads it, all but the password, in the "daltavia"
 * preferences.
 */
public class User {
    String customer_id;
    String email;
    String password;
    String name;
    String mobile;
    String mobile1;
    String social_profile;
    String google_access_token;
    String device_id;
    String registration_id;
    String device_type;
    /**
     * lat and lng are text here, while Booking keeps its coordinates as doubles, so moving a value
     * between them needs parsing.
     */
    String lat;
    String lng;
    String invite_code;
    String api_key;
    /**
     * The four is_ flags are Strings, so a check must compare text, and a null flag means it was
     * never set.
     */
    String is_logged_in;
    String is_verified;
    String is_active;
    String is_enable;
    String date_created;
    String date_modified;
    /**
     * The balance and the offer count are text; parse them before arithmetic and expect null
     * before the first value is set.
     */
    String wallet_balance;
    String totalOfferAndFreeRides;
    String country_code_login;

    /**
     * Assigned only in getSharedInstance and never cleared here, so values from one session stay
     * in memory until overwritten.
     */
    private static User sharedInstance;

    /**
     * Builds the User on the first call and returns the same object on every later call, so every
     * caller sees every field change.
     */
    public static User getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new User();
        }
        return sharedInstance;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    /**
     * customer_id starts null, so code building requests from it must handle a missing id.
     */
    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Every field, the password included, is reachable by getter and setter here; which ones are
     * persisted is decided outside this class.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile1() {
        return mobile1;
    }

    public void setMobile1(String mobile1) {
        this.mobile1 = mobile1;
    }

    public String getSocial_profile() {
        return social_profile;
    }

    public void setSocial_profile(String social_profile) {
        this.social_profile = social_profile;
    }

    public String getGoogle_access_token() {
        return google_access_token;
    }

    public void setGoogle_access_token(String google_access_token) {
        this.google_access_token = google_access_token;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    /**
     * device_id and registration_id are separate fields, and setting one leaves the other
     * untouched.
     */
    public String getRegistration_id() {
        return registration_id;
    }

    public void setRegistration_id(String registration_id) {
        this.registration_id = registration_id;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getInvite_code() {
        return invite_code;
    }

    /**
     * invite_code is stored as given, with no format or length check.
     */
    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getApi_key() {
        return api_key;
    }

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public String getIs_logged_in() {
        return is_logged_in;
    }

    public void setIs_logged_in(String is_logged_in) {
        this.is_logged_in = is_logged_in;
    }

    public String getIs_verified() {
        return is_verified;
    }

    public void setIs_verified(String is_verified) {
        this.is_verified = is_verified;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public String getIs_enable() {
        return is_enable;
    }

    public void setIs_enable(String is_enable) {
        this.is_enable = is_enable;
    }

    public String getDate_created() {
        return date_created;
    }

    public void setDate_created(String date_created) {
        this.date_created = date_created;
    }

    public String getDate_modified() {
        return date_modified;
    }

    public void setDate_modified(String date_modified) {
        this.date_modified = date_modified;
    }

    public String getWallet_balance() {
        return wallet_balance;
    }

    public void setWallet_balance(String wallet_balance) {
        this.wallet_balance = wallet_balance;
    }

    public String getTotalOfferAndFreeRides() {
        return totalOfferAndFreeRides;
    }

    public void setTotalOfferAndFreeRides(String totalOfferAndFreeRides) {
        this.totalOfferAndFreeRides = totalOfferAndFreeRides;
    }

    /**
     * Kept apart from mobile and mobile1; nothing here joins them.
     */
    public String getCountry_code_login() {
        return country_code_login;
    }

    public void setCountry_code_login(String country_code_login) {
        this.country_code_login = country_code_login;
    }
}

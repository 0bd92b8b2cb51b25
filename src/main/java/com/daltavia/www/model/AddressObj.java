/*
 * Holds the city, state and locality found for a map position; MainActivity uses locality as the
 * pickup name and city for the booking's cities.
 */
package com.daltavia.www.model;

/**
 * A reverse-geocoded address. Fields stay null when nothing was found.
 */
public class AddressObj {
    String city;
    String state;
    String locality;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }
}

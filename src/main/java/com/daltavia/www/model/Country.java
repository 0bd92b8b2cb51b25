package com.daltavia.www.model;

/**
 * One row of the country-code picker: the country's name and its dialing code (for example
 * "+91").
 */
public class Country {
    String countryname;
    String countrycode;

    public Country(String countryname, String countrycode) {
        this.countryname = countryname;
        this.countrycode = countrycode;
    }

    public String getCountryname() {
        return countryname;
    }

    public String getCountrycode() {
        return countrycode;
    }
}

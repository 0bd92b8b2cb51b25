package com.daltavia.www.model;

/**
 * One row of the country-code picker: the country's name and its dialing code (for example
 * "+91"). Both stay null until set.
 */
public class Country {
    String countryname;
    String countrycode;

    public Country() {
    }

    public Country(String countryname, String countrycode) {
        this.countryname = countryname;
        this.countrycode = countrycode;
    }

    public String getCountryname() {
        return countryname;
    }

    public void setCountryname(String countryname) {
        this.countryname = countryname;
    }

    public String getCountrycode() {
        return countrycode;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }
}

/*
 * A plain data holder for rate-card content. It holds a starting-city string, a list of
 * StarEndCity routes, and a set of display texts and charges covering notes, toll tax, airport
 * parking, pick and drop, peak time, service tax and waiting. Every value except the route list is
 * kept as a String, and no method here parses, checks or combines them. Each route in the list
 * carries its own cab types, so the card, its routes and their cabs form a three-level tree.
 */
package com.daltavia.www.model;

import java.util.ArrayList;

public class RateCard {
    /**
     * A single String, not a list; nothing here splits it into separate cities.
     */
    String start_cities;
    /**
     * The getter returns this same list object and the setter stores the caller's list, so changes
     * made through either reference show here.
     */
    ArrayList<StarEndCity> starEndCityArrayList;
    String notes_text;
    String toll_tax_text;
    String airport_parking_text;
    String pick_drop_text;
    /**
     * Charges are text like every other field here, so any arithmetic on them must parse the text
     * first.
     */
    String pick_drop_charges;
    String peak_time_text;
    String service_tax_text;
    /**
     * Waiting charges and waiting text are separate fields, so an amount and its description can
     * be set independently.
     */
    String waiting_charges;
    String waiting_text;

    public String getWaiting_charges() {
        return waiting_charges;
    }

    public void setWaiting_charges(String waiting_charges) {
        this.waiting_charges = waiting_charges;
    }

    public String getWaiting_text() {
        return waiting_text;
    }

    public void setWaiting_text(String waiting_text) {
        this.waiting_text = waiting_text;
    }

    public String getPick_drop_charges() {
        return pick_drop_charges;
    }

    public void setPick_drop_charges(String pick_drop_charges) {
        this.pick_drop_charges = pick_drop_charges;
    }

    public String getPick_drop_text() {
        return pick_drop_text;
    }

    public void setPick_drop_text(String pick_drop_text) {
        this.pick_drop_text = pick_drop_text;
    }

    public String getPeak_time_text() {
        return peak_time_text;
    }

    public void setPeak_time_text(String peak_time_text) {
        this.peak_time_text = peak_time_text;
    }

    public String getService_tax_text() {
        return service_tax_text;
    }

    public void setService_tax_text(String service_tax_text) {
        this.service_tax_text = service_tax_text;
    }

    public String getToll_tax_text() {
        return toll_tax_text;
    }

    public void setToll_tax_text(String toll_tax_text) {
        this.toll_tax_text = toll_tax_text;
    }

    public String getAirport_parking_text() {
        return airport_parking_text;
    }

    public void setAirport_parking_text(String airport_parking_text) {
        this.airport_parking_text = airport_parking_text;
    }

    /**
     * Plain accessors with no defaults: any field never set reads back as null.
     */
    public String getStart_cities() {
        return start_cities;
    }

    public void setStart_cities(String start_cities) {
        this.start_cities = start_cities;
    }

    public ArrayList<StarEndCity> getStarEndCityArrayList() {
        return starEndCityArrayList;
    }

    public void setStarEndCityArrayList(ArrayList<StarEndCity> starEndCityArrayList) {
        this.starEndCityArrayList = starEndCityArrayList;
    }

    public String getNotes_text() {
        return notes_text;
    }

    public void setNotes_text(String notes_text) {
        this.notes_text = notes_text;
    }
}

/*
 * One route in a rate card, from a start city to an end city. It carries a toll, notes and the
 * list of cab types offered on that route. All values except the list are Strings, and the
 * accessors store and return references without copying.
 */
package com.daltavia.www.model;

import java.util.ArrayList;

public class StarEndCity {
    String start_city;
    String end_city;
    String toll;
    /**
     * The setter keeps the caller's list itself, so later edits to that list change this route
     * too.
     */
    ArrayList<CabType> cabTypeArrayList;
    String notes;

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

    public String getToll() {
        return toll;
    }

    public void setToll(String toll) {
        this.toll = toll;
    }

    public ArrayList<CabType> getCabTypeArrayList() {
        return cabTypeArrayList;
    }

    public void setCabTypeArrayList(ArrayList<CabType> cabTypeArrayList) {
        this.cabTypeArrayList = cabTypeArrayList;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}

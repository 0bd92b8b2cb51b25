/*
 * Plain holder for one cab class's details as shown on the rate card: its name, description,
 * image, seats, baggage, AC, smoking and price, all as text. The getters and setters only read and
 * write the fields, with no checks or conversion.
 */
package com.daltavia.www.model;

/**
 * One cab class on a rate-card route. All values are Strings and stay null until set.
 */
public class CabType {
    String type;
    String type_detail;
    String cab_image;
    String seat;
    String baggage;
    String AC;
    String smoking;
    /**
     * Stored as text, so any arithmetic on the price needs parsing first.
     */
    String price;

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

    public String getCab_image() {
        return cab_image;
    }

    public void setCab_image(String cab_image) {
        this.cab_image = cab_image;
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

    public String getAC() {
        return AC;
    }

    public void setAC(String AC) {
        this.AC = AC;
    }

    public String getSmoking() {
        return smoking;
    }

    public void setSmoking(String smoking) {
        this.smoking = smoking;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}

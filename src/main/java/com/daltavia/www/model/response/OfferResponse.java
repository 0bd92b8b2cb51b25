package com.daltavia.www.model.response;

import com.daltavia.www.model.request.Offer;

import java.util.ArrayList;

/**
 * Wraps the offers list, which stays null until set.
 */
public class OfferResponse extends Response {
    ArrayList<Offer> offer;

    public ArrayList<Offer> getOffer() {
        return offer;
    }

    public void setOffer(ArrayList<Offer> offer) {
        this.offer = offer;
    }
}

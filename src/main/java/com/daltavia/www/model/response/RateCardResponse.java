package com.daltavia.www.model.response;

import com.daltavia.www.model.RateCard;

/**
 * A Response that wraps one RateCard, which holds the routes and texts.
 */
public class RateCardResponse extends Response {
    RateCard rateCard;

    public RateCard getRateCard() {
        return rateCard;
    }

    public void setRateCard(RateCard rateCard) {
        this.rateCard = rateCard;
    }
}

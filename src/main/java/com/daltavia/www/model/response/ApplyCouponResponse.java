package com.daltavia.www.model.response;

/**
 * The apply-coupon reply. All values are Strings and stay null until set.
 */
public class ApplyCouponResponse extends Response {
    String code;
    String coupon;
    String discount;
    String fare;
    String is_return;

    public void setCode(String code) {
        this.code = code;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setFare(String fare) {
        this.fare = fare;
    }

    public String getIs_return() {
        return is_return;
    }
}

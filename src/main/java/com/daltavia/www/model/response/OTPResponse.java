package com.daltavia.www.model.response;

/**
 * A Response that adds one string field, otp, with plain accessors.
 */
public class OTPResponse extends Response {
    String otp;

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}

// Stand-in for the payment-result callback of the Razorpay checkout SDK (not served).
package com.razorpay;

public interface PaymentResultListener {

    void onPaymentSuccess(String razorpayPaymentID);

    void onPaymentError(int code, String response);
}

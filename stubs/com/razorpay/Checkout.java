// Stand-in for the Razorpay checkout SDK (not served; billing is not rebuilt): every payment ends unpaid.
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * open() takes no payment: it posts to the main thread a call of onPaymentError on the activity,
 * if the activity is a PaymentResultListener. Only test code (a shadow of open) may answer paid.
 */
public class Checkout {

    private static final int PAYMENT_FAILED = 0;

    public Checkout() {
    }

    public void setPublicKey(String publicKey) {
    }

    public void open(final Activity activity, JSONObject options) {
        if (!(activity instanceof PaymentResultListener)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ((PaymentResultListener) activity).onPaymentError(PAYMENT_FAILED, "Payment failed: no payment service");
            }
        });
    }
}

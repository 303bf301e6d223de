// Stand-in for the Razorpay Checkout SDK: what the host activity implements to get the result.
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String paymentId);

    void onPaymentError(int code, String response);
}

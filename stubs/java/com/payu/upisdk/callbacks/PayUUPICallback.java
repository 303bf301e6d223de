// Stand-in for the PayU UPI SDK's merchant callback: the results the SDK reports.
package com.payu.upisdk.callbacks;

public interface PayUUPICallback {

    void onPaymentSuccess(String payuResponse, String merchantResponse);

    void onPaymentFailure(String payuResponse, String merchantResponse);

    void onUpiErrorReceived(int code, String errormsg);

    void onCommandResponse(String response, String command);

    void isPaymentOptionAvailable(boolean isAvailable, String paymentOption);

    void onVpaEntered(String vpa);
}

// Stand-in for the PayU UPI SDK's payment options: an app opened by intent, or a collect request
// to a VPA.
package com.payu.upisdk;

public enum PaymentOption {
    UPI_INTENT,
    UPI_COLLECT
}

// Stand-in for the Paytm payment SDK: no payment happens here; startTransaction opens the payment
// page PaytmPGActivity with the order, and the page answers the transaction as cancelled
// (STATUS "TXN_FAILURE") through the callback.
package com.paytm.pgsdk;

import android.app.Activity;
import android.content.Intent;

public class TransactionManager {
    static PaytmPaymentTransactionCallback current;
    private final PaytmOrder order;
    private final PaytmPaymentTransactionCallback callback;
    private String showPaymentUrl;

    public TransactionManager(PaytmOrder order, PaytmPaymentTransactionCallback callback) {
        this.order = order;
        this.callback = callback;
    }

    public void setShowPaymentUrl(String url) {
        showPaymentUrl = url;
    }

    public void startTransaction(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PaytmPGActivity.class);
        intent.putExtra("orderId", order.orderId);
        intent.putExtra("mid", order.mid);
        intent.putExtra("txnToken", order.txnToken);
        intent.putExtra("amount", order.amount);
        intent.putExtra("callbackUrl", order.callbackUrl);
        intent.putExtra("showPaymentUrl", showPaymentUrl);
        current = callback;
        activity.startActivity(intent);
    }
}

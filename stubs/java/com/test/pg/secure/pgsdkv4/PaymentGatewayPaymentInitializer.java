// Stand-in for the Aggrepay payment SDK: starts PaymentGatewayActivity for result with every
// payment parameter as extras.
package com.test.pg.secure.pgsdkv4;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

public class PaymentGatewayPaymentInitializer {
    private static final int REQUEST_CODE = 10600;
    private final PaymentParams params;
    private final Activity activity;

    public PaymentGatewayPaymentInitializer(PaymentParams params, Activity activity) {
        this.params = params;
        this.activity = activity;
    }

    public void initiatePaymentProcess() {
        Intent intent = new Intent(activity, PaymentGatewayActivity.class);
        for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}

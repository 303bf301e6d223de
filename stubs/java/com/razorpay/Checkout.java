// Stand-in for the Razorpay Checkout SDK: open starts CheckoutActivity with the key and options,
// and answers unpaid through the activity's onPaymentError, on the UI thread.
package com.razorpay;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

public class Checkout {
    private int image;
    private String keyId;

    public void setImage(int image) {
        this.image = image;
    }

    public void setKeyID(String keyId) {
        this.keyId = keyId;
    }

    public void open(final Activity activity, JSONObject options) {
        final Intent intent = new Intent(activity, CheckoutActivity.class);
        intent.putExtra("image", image);
        intent.putExtra("key_id", keyId);
        intent.putExtra("options", options.toString());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
                if (activity instanceof PaymentResultListener) {
                    ((PaymentResultListener) activity).onPaymentError(0, "Payment cancelled by user");
                }
            }
        });
    }
}

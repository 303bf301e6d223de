// Stand-in for the Razorpay Checkout SDK's payment screen: it receives the key and options as
// extras and finishes at once, unpaid.
package com.razorpay;

import android.app.Activity;
import android.os.Bundle;

public class CheckoutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}

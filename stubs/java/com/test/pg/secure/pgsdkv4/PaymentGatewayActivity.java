// Stand-in for the Aggrepay payment SDK's payment screen: it receives the payment parameters as
// extras and finishes at once, unpaid (RESULT_CANCELED).
package com.test.pg.secure.pgsdkv4;

import android.app.Activity;
import android.os.Bundle;

public class PaymentGatewayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}

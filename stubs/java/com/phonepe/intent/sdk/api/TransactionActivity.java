// Stand-in for the PhonePe intent SDK's payment screen: it receives the request as extras and
// finishes at once, unpaid (RESULT_CANCELED).
package com.phonepe.intent.sdk.api;

import android.app.Activity;
import android.os.Bundle;

public class TransactionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}

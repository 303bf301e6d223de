// Stand-in for the PayUmoney SDK's payment screen: it receives the payment parameters as extras
// and finishes at once, unpaid (RESULT_CANCELED).
package com.payumoney.sdkui.ui.utils;

import android.app.Activity;
import android.os.Bundle;

public class PayUmoneyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}

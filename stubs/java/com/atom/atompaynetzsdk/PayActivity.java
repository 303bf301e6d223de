// Stand-in for the Atom payment SDK's payment screen: it receives the payment parameters as
// extras and finishes at once, unpaid (RESULT_CANCELED).
package com.atom.atompaynetzsdk;

import android.app.Activity;
import android.os.Bundle;

public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}

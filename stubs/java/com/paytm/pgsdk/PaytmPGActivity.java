// Stand-in for the Paytm payment SDK's payment page: it receives the order as extras and answers
// the transaction at once as cancelled (STATUS "TXN_FAILURE") through the transaction's callback.
package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;

public class PaytmPGActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle response = new Bundle();
        response.putString("STATUS", "TXN_FAILURE");
        response.putString("ORDERID", getIntent().getStringExtra("orderId"));
        TransactionManager.current.onTransactionCancel("Transaction cancelled", response);
        finish();
    }
}

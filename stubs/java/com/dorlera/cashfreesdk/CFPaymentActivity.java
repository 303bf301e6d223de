// Stand-in for the Cashfree payment SDK's payment screen: it keeps the order it was given with
// CashFreeStorage and finishes at once, unpaid (txStatus "CANCELLED").
package com.dorlera.cashfreesdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorlera.cashfreesdk.storage.CashFreeStorage;

public class CFPaymentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle order = getIntent().getExtras();
        if (order != null) {
            for (String key : order.keySet()) {
                CashFreeStorage.putString(key, order.getString(key));
            }
        }
        CashFreeStorage.save(this);
        Intent result = new Intent();
        result.putExtra("txStatus", "CANCELLED");
        result.putExtra("orderId", getIntent().getStringExtra("orderId"));
        result.putExtra("orderAmount", getIntent().getStringExtra("orderAmount"));
        result.putExtra("txMsg", "Payment cancelled");
        setResult(RESULT_OK, result);
        finish();
    }
}

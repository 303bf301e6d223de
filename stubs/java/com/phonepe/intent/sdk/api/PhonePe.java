// Stand-in for the PhonePe intent SDK: the transaction intent opens TransactionActivity, which
// carries the request and answers unpaid (RESULT_CANCELED).
package com.phonepe.intent.sdk.api;

import android.content.Context;
import android.content.Intent;

public class PhonePe {
    private static Context context;

    public static void init(Context context) {
        PhonePe.context = context.getApplicationContext();
    }

    public static Intent getTransactionIntent(TransactionRequest request) throws PhonePeInitException {
        if (context == null) {
            throw new PhonePeInitException("PhonePe.init was not called");
        }
        Intent intent = new Intent(context, TransactionActivity.class);
        intent.putExtra("data", request.data);
        intent.putExtra("checksum", request.checksum);
        intent.putExtra("url", request.url);
        intent.putExtra("headers", request.headers);
        return intent;
    }
}

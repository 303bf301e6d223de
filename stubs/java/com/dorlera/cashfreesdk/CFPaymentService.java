// Stand-in for the Cashfree payment SDK's service: lists the installed UPI apps, and starts
// CFPaymentActivity for result with the order, which answers unpaid.
package com.dorlera.cashfreesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CFPaymentService {
    public static final int REQ_CODE = 9919;
    private static CFPaymentService instance;

    public static synchronized CFPaymentService getCFPaymentServiceInstance() {
        if (instance == null) {
            instance = new CFPaymentService();
        }
        return instance;
    }

    public String[] getUpiClients(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay"));
        List<String> packages = new ArrayList<>();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
            if (!packages.contains(info.activityInfo.packageName)) {
                packages.add(info.activityInfo.packageName);
            }
        }
        return packages.toArray(new String[0]);
    }

    public void doPayment(Activity activity, Map<String, String> params, String token, String stage) {
        startPayment(activity, params, token, stage, "checkout");
    }

    public void upiPayment(Activity activity, Map<String, String> params, String token, String stage) {
        startPayment(activity, params, token, stage, "upi");
    }

    private void startPayment(Activity activity, Map<String, String> params, String token, String stage, String mode) {
        Intent intent = new Intent(activity, CFPaymentActivity.class);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        intent.putExtra("token", token);
        intent.putExtra("stage", stage);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQ_CODE);
    }
}

// Stand-in for the PayUmoney SDK UI: starts PayUmoneyActivity for result with every payment
// parameter (hash included), the style and the result-screen flag as extras.
package com.payumoney.sdkui.ui.utils;

import android.app.Activity;
import android.content.Intent;

import com.payumoney.core.PayUmoneySdkInitializer;

import java.util.Map;

public class PayUmoneyFlowManager {
    private static final int REQUEST_CODE = 10500;

    public static void startPayUMoneyFlow(PayUmoneySdkInitializer.PaymentParam paymentParam, Activity activity, int style, boolean overrideResultScreen) {
        Intent intent = new Intent(activity, PayUmoneyActivity.class);
        for (Map.Entry<String, String> entry : paymentParam.getParams().entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        intent.putExtra("style", style);
        intent.putExtra("overrideResultScreen", overrideResultScreen);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}

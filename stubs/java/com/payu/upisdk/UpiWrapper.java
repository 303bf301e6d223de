// Stand-in for the PayU UPI SDK's wrapper, which the Custom Browser loads by name: it starts the
// UPI payment screen and reports every SDK callback back to the Custom Browser's InvocationHandler
// by method name.
package com.payu.upisdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.payu.upisdk.bean.UpiConfig;
import com.payu.upisdk.callbacks.PayUUPICallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import app.upi.sdk.UpiSdkHolder;
import app.upi.sdk.ui.PaymentActivity;
import app.upi.sdk.util.UpiUtils;

public class UpiWrapper {

    private final PayUUPICallback callback;

    public UpiWrapper(InvocationHandler handler) {
        // Each callback method arrives at the handler with its own Method and arguments.
        callback = (PayUUPICallback) Proxy.newProxyInstance(PayUUPICallback.class.getClassLoader(),
                new Class[]{PayUUPICallback.class}, handler);
    }

    public void makePayment(Activity activity, View progressView, Bundle bundle) {
        String postData = bundle.getString("payuPostData");
        UpiUtils utils = new UpiUtils();

        UpiConfig upiConfig = new UpiConfig();
        upiConfig.setMerchantKey(utils.getParam(postData, "key"));
        upiConfig.setTransactionID(utils.getParam(postData, "txnid"));
        upiConfig.setPaymentType(bundle.getString("paymentType"));
        upiConfig.setMerchantResponseTimeout(bundle.getInt("merchantResponseTimeout"));

        UpiSdkHolder.SINGLETON.callback = callback;
        UpiSdkHolder.SINGLETON.progressStyle = progressView;
        UpiSdkHolder.SINGLETON.upiConfig = upiConfig;

        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_POST_DATA, postData);
        intent.putExtra(PaymentActivity.EXTRA_POST_URL, bundle.getString("postURL"));
        activity.startActivity(intent);
    }

    /**
     * The option is available when the app with the given package is installed.
     */
    public void checkForPaymentAvailability(Context context, String paymentOption, String postData,
                                            String paymentType, String packageName) {
        boolean available = false;
        if (packageName != null) {
            try {
                context.getPackageManager().getPackageInfo(packageName, 0);
                available = true;
            } catch (PackageManager.NameNotFoundException ex) {
                // not installed
            }
        }
        callback.isPaymentOptionAvailable(available, paymentOption);
    }

    public void verifyVpa(String vpa) {
        callback.onVpaEntered(vpa);
    }
}

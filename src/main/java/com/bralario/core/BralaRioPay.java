package com.bralario.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.bralario.models.OrderData;
import com.bralario.util.FPreference;

/**
 * Entry point of the SDK: keeps the context and the listener, and opens the payment page.
 */
public class BralaRioPay {

    private static Context context;
    private static BralaRioListener payListener;

    public static void init(Context context, String publicKey) {
        BralaRioPay.context = context;
        new FPreference().setPublicKey(publicKey);
    }

    public static void setPaymentListener(BralaRioListener listener) {
        payListener = listener;
    }

    public static BralaRioListener getPayListener() {
        return payListener;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * May be called off the main thread, so the page is started from the main looper.
     */
    public static void makePayment(OrderData orderData) {
        final Intent intent = new Intent(context, ActBralaRio.class);
        intent.putExtra("order_builder", orderData);
        new Handler(Looper.getMainLooper()).post(() -> context.startActivity(intent));
    }
}

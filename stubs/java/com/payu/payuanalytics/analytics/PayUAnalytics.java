// Stand-in for the PayU analytics library: log data is written to the Android log, nothing is
// sent.
package com.payu.payuanalytics.analytics;

import android.content.Context;
import android.util.Log;

public class PayUAnalytics {

    private static PayUAnalytics instance;

    private final String name;

    private PayUAnalytics(String name) {
        this.name = name;
    }

    public static synchronized PayUAnalytics getInstance(Context context, String name) {
        if (instance == null) {
            instance = new PayUAnalytics(name);
        }
        return instance;
    }

    public void log(String data) {
        Log.d("PayUAnalytics", name + ": " + data);
    }
}

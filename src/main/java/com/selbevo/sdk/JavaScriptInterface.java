/*
 * Bridge object for a WebView's JavaScript: page script can call each @JavascriptInterface method,
 * which forwards payment results or messages to SelbevoPaymentActivity, while loadURL loads a new
 * page in the same WebView.
 */
package com.selbevo.sdk;

import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class JavaScriptInterface {
    protected SelbevoPaymentActivity parentActivity;
    protected WebView mWebView;

    public JavaScriptInterface(SelbevoPaymentActivity parentActivity, WebView wv) {
        this.parentActivity = parentActivity;
        this.mWebView = wv;
    }

    @JavascriptInterface
    public void loadURL(String url) {
        // Bridge methods run on a WebView background thread, so the page load is posted to the UI
        // thread; the other methods call the activity directly on that thread.
        parentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(url);
            }
        });
    }

    @JavascriptInterface
    public void onSuccess(String paymentResponse) {
        parentActivity.onSuccess(paymentResponse);
    }

    @JavascriptInterface
    public void test() {
        Log.e(" test ", " javascript interface called : ");
        // Reports success with an empty response string.
        parentActivity.onSuccess("");
    }

    @JavascriptInterface
    public void onFailed(String paymentResponse) {
        parentActivity.onFailed(paymentResponse);
    }

    @JavascriptInterface
    public void postMessage(String paymentResponse) {
        Log.e(" @@@@@ ", " on transaction canceled : " + paymentResponse);
        parentActivity.postMessage(paymentResponse);
    }

}

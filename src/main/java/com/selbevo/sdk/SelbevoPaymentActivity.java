package com.selbevo.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.selbevo.sdk.eventbus.Events;
import com.selbevo.sdk.eventbus.GlobalBus;
import com.selbevo.sdk.helper.SelbevoHelper;
import com.selbevo.sdk.logonsquare.Transaction;

/**
 * Shows the payment request ("json_object" extra) in a local page. The page's script reaches this
 * activity through JavaScriptInterface ("Android"); each result is posted sticky on GlobalBus and
 * the page closes.
 */
public class SelbevoPaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JavaScriptInterface(this, webView), "Android");
        String request = getIntent().getStringExtra("json_object");
        String html = "<html><body><pre>" + TextUtils.htmlEncode(request) + "</pre></body></html>";
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    public void onSuccess(String response) {
        post(SelbevoHelper.MESSAGE_SUCCESS, readTransaction(response));
    }

    public void onFailed(String response) {
        post(SelbevoHelper.MESSAGE_FAILED, readTransaction(response));
    }

    /**
     * The message is the response's "message" when it is JSON, else the response text itself.
     */
    public void postMessage(String response) {
        Transaction transaction = readTransaction(response);
        String message = transaction != null ? transaction.message : response;
        post(message == null ? "" : message, transaction);
    }

    private void post(String message, Transaction transaction) {
        String id = transaction == null || transaction.transaction_id == null ? "" : transaction.transaction_id;
        GlobalBus.getBus().postSticky(new Events.PaymentMessage(message, id, transaction));
        finish();
    }

    /**
     * Null for an empty or non-JSON response.
     */
    private Transaction readTransaction(String response) {
        try {
            return new Gson().fromJson(response, Transaction.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}

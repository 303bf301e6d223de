/*
 * Keeps web links inside the WebView and hands other schemes to the system as a VIEW intent
 * started from the given activity.
 */
package com.game.cocos2dx;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SiteWebViewClient extends WebViewClient {
    private Activity MyActivity;

    public SiteWebViewClient(Activity activity) {
        this.MyActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Any URL whose text starts with "http" returns false, so the WebView loads it itself; for
        // example "tel:123" falls through to the intent.
        if (Uri.parse(url).toString().startsWith("http://") || Uri.parse(url).toString().startsWith("https://") || Uri.parse(url).toString().startsWith("http")) {
            return false;
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        try {
            this.MyActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
        // Returning true tells the WebView the URL is handled, even when no app could open it and
        // the exception was ignored.
        return true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // the default implementation cancels the load
        super.onReceivedSslError(view, handler, error);
    }
}

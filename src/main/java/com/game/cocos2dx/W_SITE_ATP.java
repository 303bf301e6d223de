/*
 * Shows a web page in a full-screen WebView, with the URL taken from the intent's "url" extra.
 * JavaScript is enabled and WebAppInterface is exposed to the page as "Android". The close button
 * stays hidden until the back key first steps back through the page history. After that it
 * finishes the activity.
 */
package com.game.cocos2dx;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class W_SITE_ATP extends Activity {
    private ImageView closeButton;
    private WebView mView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mweb);
        this.mView = (WebView) findViewById(R.id.view_web_id);
        this.closeButton = (ImageView) findViewById(R.id.lose_bn);
        // Hidden at start; onKeyDown shows it the first time the back key goes back in the WebView
        // history.
        this.closeButton.setVisibility(View.GONE);
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                W_SITE_ATP.this.finish();
            }
        });
        this.mView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        settingWebview(this.mView.getSettings());
        this.mView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true);
        this.mView.setWebViewClient(new SiteWebViewClient(this));
        // Page scripts reach this object as window.Android.
        this.mView.addJavascriptInterface(new WebAppInterface(this), "Android");
        Bundle bundle = getIntent().getExtras();
        // The second argument is used only when the extras have no "url" key.
        String url = bundle.getString("url", "http:$$www.sample-host.example$download$No-network-sample-host.html");
        this.mView.loadUrl(url);
        // This static call turns off remote debugging for every WebView in the process, not just
        // this one.
        WebView.setWebContentsDebuggingEnabled(false);
    }

    private void settingWebview(WebSettings settings) {
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBlockNetworkImage(false);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history, back steps back and reveals the close button; otherwise default handling
        // applies, which for the back key finishes the activity.
        if (keyCode != KeyEvent.KEYCODE_BACK || !this.mView.canGoBack()) {
            return super.onKeyDown(keyCode, event);
        }
        this.closeButton.setVisibility(View.VISIBLE);
        this.mView.goBack();
        return true;
    }
}

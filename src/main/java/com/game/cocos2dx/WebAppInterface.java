/*
 * Exposes two methods to the page's JavaScript on the W_SITE_ATP activity: one returns a string as
 * the activity result and closes it, the other shows a short toast.
 */
package com.game.cocos2dx;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class WebAppInterface {
    private W_SITE_ATP mContext;

    public WebAppInterface(W_SITE_ATP context) {
        this.mContext = context;
    }

    @JavascriptInterface
    public void finishWeb(String backString) {
        Intent intent = new Intent();
        intent.putExtra("backString", backString);
        // The result is set before finish, so the caller receives RESULT_OK with the "backString"
        // extra.
        this.mContext.setResult(Activity.RESULT_OK, intent);
        this.mContext.finish();
    }

    @JavascriptInterface
    public void showToast(String str) {
        Toast.makeText(this.mContext, str, Toast.LENGTH_SHORT).show();
    }
}

// Stand-in for the Facebook SDK's login manager: no account here (account null), so a login answers
// onCancel() of the registered callback, posted on the main looper; only tests set an account, and
// then a login answers onSuccess() with an access token.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import org.json.JSONObject;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    // The signed-in user as the Graph API answers it; set only by tests.
    public static JSONObject account;
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> registered = callback;
        if (registered == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    registered.onCancel();
                } else {
                    registered.onSuccess(new LoginResult(new AccessToken()));
                }
            }
        });
    }

    // No session is ever opened here, so there is nothing to close.
    public void logOut() {
    }
}

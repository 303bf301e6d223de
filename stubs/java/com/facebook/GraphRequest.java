// Stand-in for the Facebook SDK's Graph request: no account signs in here, so a request answers
// an error response, posted on the main looper; with a test's LoginManager.account it answers that
// user with HTTP 200 (no network).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONObject;

import java.net.HttpURLConnection;

public class GraphRequest {
    private final GraphJSONObjectCallback callback;
    private Bundle parameters;

    private GraphRequest(GraphJSONObjectCallback callback) {
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject account = LoginManager.account;
                if (account == null) {
                    callback.onCompleted(null, new GraphResponse(null, new FacebookRequestError("No account is signed in")));
                    return;
                }
                callback.onCompleted(account, new GraphResponse(new HttpURLConnection(null) {
                    {
                        responseCode = 200;
                    }

                    public void connect() {
                    }

                    public void disconnect() {
                    }

                    public boolean usingProxy() {
                        return false;
                    }
                }, null));
            }
        });
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}

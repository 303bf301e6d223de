/*
 * Starts SelbevoPaymentActivity from a caller's Activity, passing the request JSON as a string
 * extra named json_object.
 */
package com.selbevo.sdk;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.android.volley.RequestQueue;

import java.io.Serializable;

import org.json.JSONObject;

public class SelbevoApiCall {

    private static RequestQueue mRequestQueue;

    public static class Builder implements Serializable {
        /**
         * Marked transient, so serializing a Builder drops the Activity, and a deserialized
         * Builder has a null context.
         */
        public transient Activity context;

        public Builder(@NonNull Activity cntxt) {
            context = cntxt;
        }


        protected void startPayment(JSONObject jsonObject) {
            Intent intent = new Intent(context, SelbevoPaymentActivity.class);
            // JSONObject is not Serializable, so it travels as its string form.
            intent.putExtra("json_object", jsonObject.toString());
            context.startActivity(intent);
        }

        public void sendJsonObject(@NonNull JSONObject jsonObject) {
            startPayment(jsonObject);
        }
    }
}

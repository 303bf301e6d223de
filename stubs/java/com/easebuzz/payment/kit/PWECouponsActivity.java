// Stand-in for the Easebuzz payment kit's payment screen: it receives access_key and pay_mode as
// extras and finishes at once, unpaid, with "result" and a "payment_response" JSON saying the
// payment was cancelled.
package com.easebuzz.payment.kit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PWECouponsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject response = new JSONObject();
        try {
            response.put("status", "userCancelled");
            response.put("error_message", "Payment cancelled by user");
            response.put("access_key", getIntent().getStringExtra("access_key"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent result = new Intent();
        result.putExtra("result", "user_cancelled");
        result.putExtra("payment_response", response.toString());
        setResult(RESULT_CANCELED, result);
        finish();
    }
}

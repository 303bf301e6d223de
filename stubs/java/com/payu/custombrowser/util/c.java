// Stand-in for the PayU Custom Browser's utilities: builds analytics log data and reads a value
// from "k=v&k=v" post data.
package com.payu.custombrowser.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class c {

    public static String a(Context context, String eventKey, String eventValue, String bank,
                           String merchantKey, String txnId, String pageType) {
        JSONObject data = new JSONObject();
        try {
            data.put("package_name", context.getPackageName());
            data.put("event_key", eventKey);
            data.put("event_value", eventValue);
            data.put("bank", bank);
            data.put("key", merchantKey);
            data.put("txnid", txnId);
            data.put("page_type", pageType);
            data.put("ts", System.currentTimeMillis());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return data.toString();
    }

    /**
     * Keys are matched ignoring case, so "txnId" finds "txnid". Null when the key is missing.
     */
    public String a(String postData, String key) {
        if (postData == null) {
            return null;
        }
        for (String pair : postData.split("&")) {
            int index = pair.indexOf('=');
            if (index > 0 && pair.substring(0, index).equalsIgnoreCase(key)) {
                return pair.substring(index + 1);
            }
        }
        return null;
    }
}

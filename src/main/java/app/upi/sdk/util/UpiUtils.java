package app.upi.sdk.util;

import android.content.Context;
import android.net.Uri;

import com.payu.upisdk.PaymentOption;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads "k=v&k=v" payment params and builds UPI links and analytics log data.
 */
public class UpiUtils {

    /**
     * A bankcode of INTENT pays through an app; anything else is a collect request.
     */
    public PaymentOption getPaymentOption(String params) {
        String bankCode = getParam(params, "bankcode");
        if ("INTENT".equalsIgnoreCase(bankCode)) {
            return PaymentOption.UPI_INTENT;
        }
        return PaymentOption.UPI_COLLECT;
    }

    /**
     * Keys are matched ignoring case, so "txnId" finds "txnid". Null when the key is missing.
     */
    public String getParam(String params, String key) {
        for (Map.Entry<String, String> entry : getParamMap(params).entrySet()) {
            if (entry.getKey().equalsIgnoreCase(key)) {
                return entry.getValue();
            }
        }
        return null;
    }

    public String buildUpiUri(String vpa, String name, String amount, String txnId, String refId,
                              String currency) {
        return "upi://pay?pa=" + encode(vpa)
                + "&pn=" + encode(name)
                + "&am=" + encode(amount)
                + "&tr=" + encode(txnId)
                + "&tid=" + encode(refId)
                + "&cu=" + encode(currency);
    }

    private static String encode(String value) {
        return value == null ? "" : Uri.encode(value);
    }

    public static String buildLogData(Context context, String eventKey, String eventValue,
                                      String merchantKey, String txnId) {
        JSONObject data = new JSONObject();
        try {
            data.put("package_name", context.getPackageName());
            data.put("event_key", eventKey);
            data.put("event_value", eventValue);
            data.put("key", merchantKey);
            data.put("txnid", txnId);
            data.put("ts", System.currentTimeMillis());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return data.toString();
    }

    /**
     * Keys as written in the params; null params give an empty map.
     */
    public static Map<String, String> getParamMap(String params) {
        Map<String, String> map = new HashMap<>();
        if (params == null) {
            return map;
        }
        for (String pair : params.split("&")) {
            int index = pair.indexOf('=');
            if (index > 0) {
                map.put(pair.substring(0, index), pair.substring(index + 1));
            }
        }
        return map;
    }
}

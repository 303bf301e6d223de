// The PayU UPI initiate and verify answers of the payment server stand-in.
package com.payserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Answers PayU's UPI initiate and verify calls with fixed merchant data and ids built from the
 * posted txnid, without checking the key or any hash as PayU does; verify reports success only for
 * a txnid a test has marked paid.
 */
public class PayUApi {
    /** The UPI apps (name to package) that an intent initiate answer lists, as a test gives them. */
    public final Map<String, String> apps = new LinkedHashMap<>();
    private final PaymentServer server;

    PayUApi(PaymentServer server) {
        this.server = server;
        server.http.createContext("/payu/initiate", this::initiate);
        server.http.createContext("/payu/verify", this::verify);
    }

    /** The post URL of the initiate call. */
    public String initiateUrl() {
        return server.url() + "/payu/initiate";
    }

    /** Answers from the post data; the return URL names the txnid that verify answers for. */
    private void initiate(HttpExchange exchange) throws IOException {
        Map<String, String> post = form(PaymentServer.body(exchange));
        String txnid = post.get("txnid");
        JSONObject answer = new JSONObject();
        try {
            answer.put("result", "success").put("status", 1)
                    .put("merchantName", "Test Merchant")
                    .put("merchantVpa", post.get("key") + "@payu")
                    .put("referenceId", "ref" + txnid)
                    .put("amount", post.get("amount"))
                    .put("txnId", txnid)
                    .put("token", "tok" + txnid)
                    .put("returnUrl", server.url() + "/payu/verify?txnid=" + txnid);
            if ("INTENT".equalsIgnoreCase(post.get("bankcode"))) {
                JSONArray list = new JSONArray();
                for (Map.Entry<String, String> app : apps.entrySet()) {
                    list.put(new JSONObject().put("name", app.getKey()).put("package", app.getValue()));
                }
                answer.put("apps", list);
            }
        } catch (JSONException ex) {
            throw new IOException(ex);
        }
        PaymentServer.answer(exchange, 200, answer.toString());
    }

    /** Base64 of {"result": {...}}: success only when a test marked the txnid paid. */
    private void verify(HttpExchange exchange) throws IOException {
        Map<String, String> post = form(PaymentServer.body(exchange));
        String txnid = form(exchange.getRequestURI().getRawQuery()).get("txnid");
        boolean paid = server.paid.contains(txnid);
        JSONObject answer = new JSONObject();
        try {
            answer.put("result", new JSONObject().put("txnid", txnid)
                    .put("status", paid ? "success" : "failure")
                    .put("unmappedstatus", paid ? "captured" : "failed")
                    .put("failureReason", post.get("failureReason")));
        } catch (JSONException ex) {
            throw new IOException(ex);
        }
        PaymentServer.answer(exchange, 200, Base64.getEncoder().encodeToString(answer.toString().getBytes(StandardCharsets.UTF_8)));
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            int index = pair.indexOf('=');
            if (index > 0) {
                map.put(pair.substring(0, index), URLDecoder.decode(pair.substring(index + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }
}

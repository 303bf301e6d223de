// Stand-in for the Aggrepay payment SDK: the payment parameters, kept as a map so the stand-in
// initializer can pass them on.
package com.test.pg.secure.pgsdkv4;

import java.util.HashMap;

public class PaymentParams {
    private final HashMap<String, String> params = new HashMap<>();

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setAPiKey(String apiKey) {
        params.put("api_key", apiKey);
    }

    public void setAmount(String amount) {
        params.put("amount", amount);
    }

    public void setEmail(String email) {
        params.put("email", email);
    }

    public void setName(String name) {
        params.put("name", name);
    }

    public void setPhone(String phone) {
        params.put("phone", phone);
    }

    public void setOrderId(String orderId) {
        params.put("order_id", orderId);
    }

    public void setCurrency(String currency) {
        params.put("currency", currency);
    }

    public void setDescription(String description) {
        params.put("description", description);
    }

    public void setCity(String city) {
        params.put("city", city);
    }

    public void setState(String state) {
        params.put("state", state);
    }

    public void setZipCode(String zipCode) {
        params.put("zip_code", zipCode);
    }

    public void setCountry(String country) {
        params.put("country", country);
    }

    public void setReturnUrl(String returnUrl) {
        params.put("return_url", returnUrl);
    }

    public void setMode(String mode) {
        params.put("mode", mode);
    }

    public void setHash(String hash) {
        params.put("hash", hash);
    }

    public void setEnableAutoRefund(String enableAutoRefund) {
        params.put("enable_auto_refund", enableAutoRefund);
    }

    public void setOfferCode(String offerCode) {
        params.put("offer_code", offerCode);
    }
}

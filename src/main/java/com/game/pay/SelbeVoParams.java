/*
 * Follows the same pattern as AtomPayParams: the snake_case fields match the JSON keys, so Gson
 * needs no annotations, and only getters are offered.
 */
package com.game.pay;

/**
 * The Lua pay request for Selbevo, read with Gson (field names are the JSON keys).
 */
public class SelbeVoParams {
    private String merchant_id;
    private String access_token;
    private String customer_name;
    private String customer_email;
    private String customer_phone;
    private String order_no;
    private String amount;
    /**
     * A missing "isLive" key leaves this false.
     */
    private boolean isLive;

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getCustomer_email() {
        return customer_email;
    }

    public String getCustomer_phone() {
        return customer_phone;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getAmount() {
        return amount;
    }

    public boolean isLive() {
        return isLive;
    }
}

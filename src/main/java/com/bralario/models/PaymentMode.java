/*
 * Gson mapping of an order: amount, currency, keys and URLs, customer, status and timestamps, and
 * a block of flags telling which payment kinds are enabled.
 */
package com.bralario.models;

import com.google.gson.annotations.SerializedName;

public class PaymentMode {

    /**
     * This field has no annotation, so Gson fills it from the JSON key "order" by its field name.
     */
    public Order order;

    public static class Order {
        public double amount;
        public String mode;
        public String currency;
        @SerializedName("public_key")
        public String publicKey;
        @SerializedName("order_id")
        public String orderId;
        @SerializedName("payment_url")
        public String paymentUrl;
        @SerializedName("trans_id")
        public String transactionId;
        public Customer customer;
        @SerializedName("payment_modes")
        public Payment_modes paymentModes;
        public String status;
        public String createdAt;
        public String updatedAt;
    }

    public static class Payment_modes {
        /**
         * Boolean flags whose keys are absent stay false.
         */
        @SerializedName("credit_card")
        public boolean creditCard;
        @SerializedName("debit_card")
        public boolean debitCard;
        @SerializedName("net_banking")
        public boolean netBanking;
        public boolean upi;
        /**
         * Unlike the other modes, this key is read as a String and not as a boolean.
         */
        @SerializedName("international_cards")
        public String intlCards;
    }

}

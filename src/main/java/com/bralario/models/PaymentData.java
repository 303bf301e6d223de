package com.bralario.models;

/**
 * Gson model of "payment_data" in a response.
 */
public class PaymentData {

    public String transaction_id;
}

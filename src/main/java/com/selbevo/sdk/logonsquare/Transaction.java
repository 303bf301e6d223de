package com.selbevo.sdk.logonsquare;

/**
 * The transaction in a payment response, read with Gson (field names are the JSON keys).
 */
public class Transaction {
    public String transaction_id;
    public String message;
}

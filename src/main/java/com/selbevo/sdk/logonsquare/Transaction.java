package com.selbevo.sdk.logonsquare;

/**
 * The transaction in a payment response, read with Gson (field names are the JSON keys).
 */
public class Transaction {
    public String transaction_id;
    public String order_no;
    public String amount;
    public String status;
    public String message;
}

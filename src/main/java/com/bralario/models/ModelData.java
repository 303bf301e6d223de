/*
 * Holds one response payload that Gson maps from snake_case JSON keys. It carries transaction
 * identifiers, tokens, a nested pay process, payment data, a bank list and an order, plus result,
 * response-code and redirect fields. The getters for secureUrl, responseCode and result pass the
 * value through FUtils.clearNull, so they return a trimmed string and never null. The other
 * getters return the raw field, which stays null when its key is absent from the JSON.
 */
package com.bralario.models;

import com.google.gson.annotations.SerializedName;
import com.bralario.util.FUtils;

public class ModelData {

    @SerializedName("reference_token")
    private String referenceToken;

    @SerializedName("api_transaction_reference_no")
    private String apiReferenceNO;

    @SerializedName("transaction_id")
    private String transactionId;

    @SerializedName("transaction_no")
    private String transactionNo;

    @SerializedName("pay_process")
    private PayProcess payProcess;
    @SerializedName("payment_data")
    private PaymentData paymentData;
    @SerializedName("bank_codes")
    private BankList bankList;

    /**
     * The JSON key "order" is parsed into the nested PaymentMode.Order type. This field is public
     * as well as exposed through getPaymentMode.
     */
    @SerializedName("order")
    public PaymentMode.Order paymentMode;

    /**
     * The JSON key "authentication" lands in a field named authorization, which getAuthorization
     * returns.
     */
    @SerializedName("authentication")
    private String authorization;
    @SerializedName("auth_token")
    private String authToken;
    @SerializedName("order_id")
    private String order_id;
    @SerializedName("response_code")
    private String responseCode;

    private String result;
    @SerializedName("secret_key")
    private String secretKey;
    @SerializedName("redirect_url")
    private String secureUrl;
    @SerializedName("transaction_amount")
    private String transactionAmt;

    public PaymentMode.Order getPaymentMode() {
        return paymentMode;
    }

    public String getOrder_id() {
        return order_id;
    }

    /**
     * Overwrites any value parsed from "transaction_amount", so later reads see the value set
     * here.
     */
    public void setTransactionAmt(String transactionAmt) {
        this.transactionAmt = transactionAmt;
    }

    /**
     * Reads the "redirect_url" key. A missing URL comes back as an empty string, so callers test
     * isEmpty rather than null.
     */
    public String getSecureUrl() {
        return FUtils.clearNull(secureUrl);
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getReferenceToken() {
        return referenceToken;
    }

    public PaymentData getPaymentData() {
        return paymentData;
    }

    public BankList getbankData() {
        return bankList;
    }

    public PayProcess getPayProcessData() {
        return payProcess;
    }

    public String getAuthorization() {
        return authorization;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getApiReferenceNO() {
        return apiReferenceNO;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public void setReferenceToken(String referenceToken) {
        this.referenceToken = referenceToken;
    }

    /**
     * Writes the same field that getApiReferenceNO reads, the one parsed from
     * "api_transaction_reference_no".
     */
    public void setApiTransactionNo(String apiReferenceNO) {
        this.apiReferenceNO = apiReferenceNO;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }

    public String getResponseCode() {
        return FUtils.clearNull(responseCode);
    }

    public String getResult() {
        return FUtils.clearNull(result);
    }

    public String getTransactionAmt() {
        return transactionAmt;
    }
}

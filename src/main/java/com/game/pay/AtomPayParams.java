/*
 * Gson fills each private field from the JSON key of the same name. The class offers only getters,
 * so the values do not change once parsed. Missing keys leave the strings null and isLive false.
 */
package com.game.pay;

/**
 * The Lua pay request for Atom, read with Gson (field names are the JSON keys).
 */
public class AtomPayParams {
    private String merchantId;
    private String txnscamt;
    private String loginid;
    private String password;
    private String prodid;
    private String txncurr;
    private String clientcode;
    private String custacc;
    private String channelid;
    private String amt;
    /**
     * Request and response each have a signature, enc and salt value; this class only stores them
     * as given and combines none of them.
     */
    private String signature_request;
    private String signature_response;
    private String enc_request;
    private String enc_response;
    private String salt_request;
    private String salt_response;
    private String discriminator;
    private String txnid;
    private String date;
    /**
     * Gson matches the key "isLive" to this field; the getter is isLive(), not getIsLive().
     */
    private boolean isLive;
    private String customerEmailID;
    private String customerMobileNo;
    /**
     * Like every string here, ttype is returned exactly as parsed, with no check of its value.
     */
    private String ttype;

    public String getMerchantId() {
        return merchantId;
    }

    public String getTxnscamt() {
        return txnscamt;
    }

    public String getLoginid() {
        return loginid;
    }

    public String getPassword() {
        return password;
    }

    public String getProdid() {
        return prodid;
    }

    public String getTxncurr() {
        return txncurr;
    }

    public String getClientcode() {
        return clientcode;
    }

    public String getCustacc() {
        return custacc;
    }

    public String getChannelid() {
        return channelid;
    }

    public String getAmt() {
        return amt;
    }

    public String getSignature_request() {
        return signature_request;
    }

    public String getSignature_response() {
        return signature_response;
    }

    public String getEnc_request() {
        return enc_request;
    }

    public String getEnc_response() {
        return enc_response;
    }

    public String getSalt_request() {
        return salt_request;
    }

    public String getSalt_response() {
        return salt_response;
    }

    public String getDiscriminator() {
        return discriminator;
    }

    public String getTxnid() {
        return txnid;
    }

    public String getDate() {
        return date;
    }

    public boolean isLive() {
        return isLive;
    }

    public String getCustomerEmailID() {
        return customerEmailID;
    }

    public String getCustomerMobileNo() {
        return customerMobileNo;
    }

    public String getTtype() {
        return ttype;
    }
}

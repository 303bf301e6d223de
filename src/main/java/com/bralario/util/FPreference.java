/*
 * Keeps SDK string and boolean values in a private SharedPreferences file named after the host
 * package, writing through a single Editor created once. Each setter goes through storeString or
 * storeBoolean, which apply the change at once. The getters read back through the
 * SharedPreferences object: strings come back trimmed with null turned into an empty string, and
 * booleans default to false. getPaymentMethods joins short codes for the four payment flags that
 * are set.
 */
package com.bralario.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bralario.core.BralaRioPay;

/**
 * Stores SDK settings in the SDK's own shared preferences file, keyed by the constants below.
 */
public class FPreference {
    private SharedPreferences preference;
    /**
     * The one Editor serves every write; each apply commits whatever has been put on it so far.
     */
    private SharedPreferences.Editor editor;

    private static final String PUBLIC_KEY = "key_foloosi_merchant";
    private static final String ORDER_ID = "orderid_bralario";
    private static final String REF_TOKEN = "ref_token";
    private static final String AUTHORIZATION = "authorization";
    private static final String AUTH_TOKEN = "auth_token";
    private static final String CREDIT_CARD = "credit_card";
    private static final String DEBIT_CARD = "debit_card";
    private static final String NET_BANKING = "net_banking";
    private static final String UPI = "upi_option";
    public FPreference() {
        // Requires BralaRioPay to hold a context already; otherwise getPackageName throws.
        Context context = BralaRioPay.getContext();
        // For a host package com.shop, the file is named "bralario_sdk_prefs_com.shop". Each app
        // on a device therefore has its own file.
        this.preference = context.getSharedPreferences("bralario_sdk_prefs_" + context.getPackageName(), Context.MODE_PRIVATE);
        this.editor = preference.edit();
        editor.apply();
    }

    private void storeString(String key ,String val){
        editor.putString(key,val);
        editor.apply();
    }

    /**
     * val is unboxed by putBoolean, so a null value throws a NullPointerException.
     */
    private void storeBoolean(String key ,Boolean val){
        editor.putBoolean(key,val);
        editor.apply();
    }

    /**
     * Clears the SDK's own preferences file; the host app's preferences are left alone.
     */
    public void clearAll() {
        // After this, every string getter returns "" and every boolean getter returns false.
        editor.clear();
        editor.apply();
    }

    public void setPublicKey(String key) {
        storeString(PUBLIC_KEY,key);
    }

    public void setOrderID(String orderId) {
        storeString(ORDER_ID,orderId);
    }

    public String getOrderId(){
        return getString(ORDER_ID);
    }

    public String getPublicKey(){
        return getString(PUBLIC_KEY);
    }

    public String getRefToken(){
        return getString(REF_TOKEN);
    }

    public void saveRefToken(String token){
        storeString(REF_TOKEN,token);
    }

    /**
     * This getter and the other package-private ones are reachable only from the util package.
     */
    String getAuthorizationToken(){
        return getString(AUTHORIZATION);
    }

    public void saveAuthorizationToken(String token){
        storeString(AUTHORIZATION,token);
    }

    public void storeCreditCard(Boolean val) {
        storeBoolean(CREDIT_CARD,val);
    }

    public void storedebitCard(Boolean val) {
        storeBoolean(DEBIT_CARD,val);
    }

    public void storeNetBanking(Boolean val) {
        storeBoolean(NET_BANKING,val);
    }

    public void storeUpiPayment(Boolean upi) {
        storeBoolean(UPI,upi);
    }

    Boolean getCreditCard(){
        return preference.getBoolean(CREDIT_CARD,false);
    }

    Boolean getDebitCard(){
        return preference.getBoolean(DEBIT_CARD,false);
    }

    Boolean getNetBanking(){
        return preference.getBoolean(NET_BANKING,false);
    }

    Boolean getUpi(){
        return preference.getBoolean(UPI,false);
    }

    public String getPaymentMethods(){
        // With credit card and net banking on, the result is "cc,nb,". With all four on, it is
        // "cc,dc,nb,upiicon". With none on, it is "". Only the UPI code has no trailing comma.
        String payment_methods = "";
        if (getCreditCard())
            payment_methods = payment_methods+"cc,";
        if (getDebitCard())
            payment_methods = payment_methods+"dc,";
        if (getNetBanking())
            payment_methods = payment_methods+"nb,";
        if (getUpi())
            payment_methods = payment_methods+"upiicon";
        return payment_methods;
    }

    String getToken(){
        return getString(AUTH_TOKEN);
    }
    public void saveToken(String token){
        storeString(AUTH_TOKEN,token);
    }

    private String getString(String key){
        // A missing key reads as "". A stored " abc " reads as "abc".
        return  FUtils.clearNull(preference.getString(key,""));
    }
}

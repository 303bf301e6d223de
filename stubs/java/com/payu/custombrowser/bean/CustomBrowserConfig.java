// Stand-in for the PayU Custom Browser's payment configuration: the values the UPI bridge reads.
package com.payu.custombrowser.bean;

import android.view.View;

/**
 * Only the post data, post URL and timeout can be set, so the other getters always answer null or
 * 0.
 */
public class CustomBrowserConfig {

    private String payuPostData;
    private String postURL;
    private String paymentType;
    private String packageNameForSpecificApp;
    private int isPhonePeUserCacheEnabled;
    private int disableIntentSeamlessFailure;
    private int gmsProviderUpdatedStatus;
    private int merchantResponseTimeout;
    private View progressDialogCustomView;

    public void setPayuPostData(String payuPostData) {
        this.payuPostData = payuPostData;
    }

    public void setPostURL(String postURL) {
        this.postURL = postURL;
    }

    public void setMerchantResponseTimeout(int merchantResponseTimeout) {
        this.merchantResponseTimeout = merchantResponseTimeout;
    }

    public String getPayuPostData() {
        return payuPostData;
    }

    public String getPostURL() {
        return postURL;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPackageNameForSpecificApp() {
        return packageNameForSpecificApp;
    }

    public int getIsPhonePeUserCacheEnabled() {
        return isPhonePeUserCacheEnabled;
    }

    public int getDisableIntentSeamlessFailure() {
        return disableIntentSeamlessFailure;
    }

    public int getGmsProviderUpdatedStatus() {
        return gmsProviderUpdatedStatus;
    }

    public int getMerchantResponseTimeout() {
        return merchantResponseTimeout;
    }

    public View getProgressDialogCustomView() {
        return progressDialogCustomView;
    }
}

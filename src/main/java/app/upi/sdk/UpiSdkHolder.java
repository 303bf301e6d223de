package app.upi.sdk;

import android.view.View;

import com.payu.upisdk.bean.UpiConfig;
import com.payu.upisdk.callbacks.PayUUPICallback;

/**
 * State shared by the SDK for the payment in progress.
 */
public enum UpiSdkHolder {
    SINGLETON;

    /**
     * The verify URL from the last initiate response.
     */
    public String returnUrl;
    public PayUUPICallback callback;
    /**
     * The merchant's progress view; null shows the default spinner.
     */
    public View progressStyle;
    public UpiConfig upiConfig;
}

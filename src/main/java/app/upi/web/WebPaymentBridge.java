/*
 * Exposes methods to JavaScript in a payment page and turns the page's result calls into an SDK
 * callback followed by finishing the activity. onPayuSuccess and onPayuFailure store the outcome
 * and payload, log it, and start a ResultTimer that runs for the merchant response timeout.
 * onSuccess and onFailure store a status message and finish at once, cancelling that timer.
 * finishPayment posts PaymentResultRunnable, which reports success or failure from the stored
 * fields. onCancel instead sets RESULT_CANCELED with the message and finishes without calling the
 * callback.
 */
package app.upi.web;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.payu.payuanalytics.analytics.PayUAnalytics;
import com.payu.upisdk.R;
import com.payu.upisdk.bean.UpiConfig;
import com.payu.upisdk.callbacks.PayUUPICallback;

import app.upi.sdk.UpiSdkHolder;
import app.upi.sdk.util.UpiLogger;
import app.upi.sdk.util.UpiUtils;

public class WebPaymentBridge {

    /**
     * Set by startTimer and cancelled by finishPayment; it is null until a payu result call has
     * started it.
     */
    public CountDownTimer responseTimer;
    public Activity activity;
    public UpiConfig upiConfig;
    public PayUAnalytics analytics;
    /**
     * Payload from onPayuSuccess or onPayuFailure that is handed to the callback.
     */
    public String responseData;
    /**
     * Second callback argument, set by onSuccess and onFailure; it stays null if neither has run.
     */
    public String statusMessage;
    /**
     * Defaults to false, so finishing before any payu result call reports a failure.
     */
    public Boolean paymentSuccessful = false;

    public WebPaymentBridge(Activity activity, PayUAnalytics analytics, UpiConfig config) {
        this.activity = activity;
        this.analytics = analytics;
        this.upiConfig = config;
    }

    /**
     * The timeout comes from the SDK-wide config, not from this bridge's upiConfig. With no
     * config, error 1022 goes to the callback and no timer starts to deliver the result.
     */
    public final void startTimer() {

        UpiConfig sdkConfig = UpiSdkHolder.SINGLETON.upiConfig;
        if (sdkConfig != null) {
            // The 1000 ms tick interval has no effect because onTick is empty; a timeout of 5000
            // ms gives onFinish after about 5 seconds.
            responseTimer = new ResultTimer(this, sdkConfig.getMerchantResponseTimeout(),
                    1000L);
            responseTimer.start();
        } else {
            PayUUPICallback callback = UpiSdkHolder.SINGLETON.callback;
            if (callback != null) {
                callback.onUpiErrorReceived(1022,
                        "UpiConfig must not be null! " + WebPaymentBridge.class.getSimpleName());
            }
        }
    }

    public final void finishPayment() {

        // Cancelling first keeps the timer from delivering the result again after an earlier
        // finish.
        if (responseTimer != null) {
            responseTimer.cancel();
        }

        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // JavaScript bridge calls arrive on a WebView background thread, so the result is posted
        // to the UI thread.
        activity.runOnUiThread(new PaymentResultRunnable());
    }

    @JavascriptInterface
    public void onSuccess() {
        onSuccess("");
    }

    @JavascriptInterface
    public void onFailure(String status) {
        // paymentSuccessful is left as the payu result call set it, so onFailure after
        // onPayuSuccess still reports success, with this message.
        statusMessage = status;
        finishPayment();
    }

    @JavascriptInterface
    public void onSuccess(final String status) {

        UpiLogger.log("Class Name: " + WebPaymentBridge.class.getCanonicalName()
                + "onSuccess " + status);
        statusMessage = status;
        finishPayment();
    }

    @JavascriptInterface
    public void onCancel() {

        UpiLogger.log("Class Name: " + WebPaymentBridge.class.getCanonicalName() + "onCancel ");
        onCancel("");
    }

    @JavascriptInterface
    public void onCancel(final String msg) {

        UpiLogger.log("Class Name: " + WebPaymentBridge.class.getCanonicalName()
                + "onCancel " + msg);

        // The activity is checked before posting and again inside the Runnable, because it can
        // finish in between.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }

                Intent intent = new Intent();
                // The message goes into the result Intent under the key from the cb_result string
                // resource.
                intent.putExtra(activity.getString(R.string.cb_result), msg);
                activity.setResult(Activity.RESULT_CANCELED, intent);

                // Payment type is reset to "none" here, as PaymentResultRunnable also does when it
                // finishes.
                upiConfig.setPaymentType("none");
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.finish();
                }

            }
        });
    }

    @JavascriptInterface
    public void onPayuSuccess(String responseData) {
        // The flag and payload are stored before the timer starts, so whichever finishes first,
        // the timer or an onSuccess or onFailure call, reports this result.
        paymentSuccessful = true;
        logTransaction("trxn_status_upi_sdk", "success_transaction");
        this.responseData = responseData;
        UpiLogger.log("Class Name: " + WebPaymentBridge.class.getCanonicalName()
                + "onPayUSucess " + responseData);
        startTimer();
    }

    @JavascriptInterface
    public void onPayuFailure(String responseData) {
        UpiLogger.log("Class Name: " + WebPaymentBridge.class.getCanonicalName()
                + "onPayuFailure " + responseData);
        // With no activity the flag and payload are not stored, and paymentSuccessful keeps its
        // earlier value, yet the timer is still started.
        if (activity != null) {
            logTransaction("trxn_status_upi_sdk", "failure_transaction");
            paymentSuccessful = false;
            this.responseData = responseData;
        }
        startTimer();
    }

    /**
     * Any exception, such as from a null activity or config, is printed and swallowed, so logging
     * never stops the result flow.
     */
    public final void logTransaction(String subCat, String transactionType) {

        try {
            if (!TextUtils.isEmpty(transactionType)) {
                analytics.log(UpiUtils.buildLogData(activity.getApplicationContext(), subCat,
                        transactionType.toLowerCase(), upiConfig.getMerchantKey(),
                        upiConfig.getTransactionID()));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Reports the payment result to the sdk callback and closes the activity
    class PaymentResultRunnable implements Runnable {
        @Override
        public void run() {

            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

            // The callback receives responseData and statusMessage as earlier bridge calls left
            // them, either of which may be null.
            if (paymentSuccessful) { // handle Success scenario
                PayUUPICallback callback = UpiSdkHolder.SINGLETON.callback;
                if (callback != null) {
                    callback.onPaymentSuccess(responseData, statusMessage);
                } else {
                    UpiLogger.log(
                            "Class Name: " + PaymentResultRunnable.class.getCanonicalName()
                                    + "No PayUUpiSdkCallback found,used when trying payment through CB, please assign a callback: com.payu.upisdk.UpiData.setPayUPICallback(PayUUPICallback payUPICallback)");
                }
            } else { // handle failure scenario
                PayUUPICallback callback = UpiSdkHolder.SINGLETON.callback;
                if (callback != null) {
                    callback.onPaymentFailure(responseData, statusMessage);
                } else {
                    UpiLogger.log("Class Name: " + PaymentResultRunnable.class.getCanonicalName()
                            + "No PayUUpiSdkCallback found,used when trying payment through UPI SDK, please assign a callback: com.payu.upisdk.UpiData.setPayUPICallback(PayUUPICallback payUPICallback)");
                }
            }
            // The payment type is reset whether or not a callback was registered.
            upiConfig.setPaymentType("none");
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                activity.finish();
            }
        }
    }
}

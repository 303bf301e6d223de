/*
 * Drives a UPI payment for a PaymentActivity: it parses the initiate reply, launches the chosen
 * UPI app, verifies the outcome against the return URL and reports the result to the callback in
 * UpiSdkHolder.SINGLETON. The "initiate" reply fills the shared fields (merchant name and VPA,
 * reference id, amount, token, intent URI data, return URL) that launchUpiApp reads, so the app
 * URI is only complete after that reply has been handled. launchUpiApp starts the app for a result
 * and arms a ResponseTimeoutTask. That task or other code calls verifyTransaction, which posts to
 * the return URL as a "VERIFY" network task whose reply comes back to
 * onPayuNetworkAsyncTaskResponse. That reply picks onPaymentSuccess or onPaymentFailure, cancels
 * the timeout and finishes the activity.
 */
package app.upi.flow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.payu.payuanalytics.analytics.PayUAnalytics;
import com.payu.socketverification.bean.PayUNetworkAsyncTaskData;
import com.payu.socketverification.core.PayUNetworkAsyncTask;
import com.payu.socketverification.interfaces.PayuNetworkAsyncTaskInterface;
import com.payu.socketverification.socket.SocketPaymentResponse;
import com.payu.socketverification.widgets.PayUProgressDialog;
import com.payu.upisdk.PaymentOption;
import com.payu.upisdk.callbacks.PayUUPICallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.upi.sdk.UpiSdkHolder;
import app.upi.sdk.ui.PaymentActivity;
import app.upi.sdk.util.UpiLogger;
import app.upi.sdk.util.UpiUtils;

public class UpiPaymentHandler implements PayuNetworkAsyncTaskInterface {

    /**
     * Before it is used, this is checked for null, finishing and destroyed, because network and
     * timer callbacks can arrive after the screen has gone.
     */
    public Activity activity;
    /**
     * Passed as the command name with the raw reply of a "command_request" task.
     */
    public String commandName = "payu_command";
    /**
     * Created by showProgressDialog when first needed, and dismissed and set to null when a
     * network reply arrives while the activity is alive.
     */
    public PayUProgressDialog progressDialog;
    public String referenceId;
    /**
     * The address verifyTransaction posts to; it stays null until an initiate reply carries a
     * returnUrl key.
     */
    public String returnUrl;
    /**
     * Seeded by the three-argument constructor and overwritten by the initiate reply; sent in the
     * intent-mode verify post.
     */
    public String token;
    /**
     * Holds the pending ResponseTimeoutTask; it is replaced on each launch and cancelled once a
     * VERIFY reply is handled.
     */
    public Timer timeoutTimer;
    /**
     * When non-empty, this takes the place of the "amount" entry of paymentParams in the built
     * URI.
     */
    public String amount;
    public String intentUriData;
    public String merchantVpa;
    public String merchantName;
    /**
     * Raw payment parameter string from which utils reads entries such as "amount", "txnId" and
     * "key".
     */
    public String paymentParams;
    public String pendingStatus;
    public UpiUtils utils;
    public PaymentActivity paymentActivity;
    /**
     * True when the payment option parsed from the params is UPI_INTENT; it selects the token and
     * action form of the verify post.
     */
    public boolean upiIntentMode;
    public PayUAnalytics analytics;

    /**
     * Also seeds token, which a later initiate reply overwrites.
     */
    public UpiPaymentHandler(Activity context, String params, String token) {
        this.token = token;
        this.activity = context;
        this.paymentParams = params;
        utils = new UpiUtils();
        // The activity must be a PaymentActivity, or this cast throws.
        paymentActivity = (PaymentActivity) context;
        upiIntentMode = utils.getPaymentOption(params) == PaymentOption.UPI_INTENT;
        analytics = PayUAnalytics
                .getInstance(context.getApplicationContext(), "local_cache_analytics");
    }

    public UpiPaymentHandler(Activity context, String params) {
        this.activity = context;
        this.paymentParams = params;
        utils = new UpiUtils();
        paymentActivity = (PaymentActivity) context;
        upiIntentMode = utils.getPaymentOption(params) == PaymentOption.UPI_INTENT;
        analytics = PayUAnalytics
                .getInstance(context.getApplicationContext(), "local_cache_analytics");
    }

    /**
     * Sets only the activity and analytics; utils, paymentParams and paymentActivity stay null
     * with this constructor.
     */
    public UpiPaymentHandler(Context context) {
        this.activity = (Activity) context;
        analytics = PayUAnalytics
                .getInstance(context.getApplicationContext(), "local_cache_analytics");
    }

    public void launchUpiApp(String packageName) {

        Intent upi = new Intent();
        // setPackage limits the intent to this one app, so the system does not offer a chooser.
        upi.setPackage(packageName);
        UpiLogger.log("Class Name: " + UpiPaymentHandler.class.getCanonicalName()
                + "Package name Generic Intent " + packageName);
        upi.setAction(Intent.ACTION_VIEW);
        // optString returns "" for a missing key, so an initiate reply without "amount" makes this
        // fall back to the "amount" entry of paymentParams.
        String localAmount = TextUtils.isEmpty(amount) ?
                utils.getParam(paymentParams, "amount") : amount;

        if (intentUriData != null && intentUriData.length() > 0) {
            upi.setData(Uri.parse("upi://pay?" + intentUriData));
        } else {
            upi.setData(Uri.parse(utils.buildUpiUri(merchantVpa, merchantName, localAmount,
                    utils.getParam(paymentParams, "txnId"), referenceId, "INR")));
        }

        // This check comes after the intent is built but before it is started, so nothing is
        // started or timed for a closing activity.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        activity.startActivityForResult(upi, 101);

        // Cancelling the previous timer first keeps a single timeout pending when an app is
        // launched again.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer.purge();
        }

        // A new Timer is needed because a cancelled Timer cannot schedule again; the task fires
        // once after 1,200,000 ms, which is 20 minutes.
        timeoutTimer = new Timer();
        // verify with a timeout failure if no response arrives in time
        timeoutTimer.schedule(new ResponseTimeoutTask(this), 1200000L);
    }

    /**
     * Handles replies from network tasks by task name: "initiate" parses the session, "VERIFY"
     * settles the payment and closes the screen, and "command_request" forwards the raw reply.
     */
    @Override
    public void onPayuNetworkAsyncTaskResponse(String response, String taskName) {

        // The dialog is dismissed only while the activity is alive; otherwise the reference is
        // kept.
        if (progressDialog != null && progressDialog.isShowing()) {
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }

        // A null response is dropped for every task name, so no callback fires and, for VERIFY,
        // the timeout is not cancelled.
        if (response == null) {
            return;
        }

        switch (taskName) {
            case "initiate":
                UpiLogger.log(
                        "Class Name: " + UpiPaymentHandler.class.getCanonicalName()
                                + "cbAsynTaskResponse: " + response);

                try {

                    // A reply that is not a JSON object goes to the catch, and PaymentActivity
                    // gets handleResponse(null).
                    JSONObject jsonResponse = new JSONObject(response);

                    // optString yields "" rather than null for missing keys, so these fields
                    // become empty strings; only returnUrl uses a null default.
                    merchantName = jsonResponse.optString("merchantName");
                    intentUriData = jsonResponse.optString("intentURIData");
                    // A missing key leaves returnUrl null, so verifyTransaction posts nothing.
                    returnUrl = jsonResponse.optString("returnUrl", null);
                    // assign it to the sdk layer return url
                    UpiSdkHolder.SINGLETON.returnUrl = returnUrl;
                    merchantVpa = jsonResponse.optString("merchantVpa");
                    referenceId = jsonResponse.optString("referenceId");
                    amount = jsonResponse.optString("amount");
                    String txnID = jsonResponse.optString("txnId");
                    token = jsonResponse.optString("token");

                    // Socket related fields
                    String isUpiPushDisabled = jsonResponse
                            .optString("upiPushDisabled");
                    String pushServiceUrl = jsonResponse
                            .optString("pushServiceUrl");
                    String upiPushPollInterval = jsonResponse
                            .optString("upiServicePollInterval");
                    String sdkUpiPushExpiry = jsonResponse
                            .optString("sdkUpiPushExpiry");
                    String sdkUpiVerificationInterval = jsonResponse
                            .optString("sdkUpiVerificationInterval");

                    String disableIntentSeamlessFailure = jsonResponse
                            .optString("disableIntentSeamlessFailure");

                    // combine verify and pay button field
                    String combineVerifyAndPayButton = jsonResponse
                            .optString("intentSdkCombineVerifyAndPayButton");

                    // contains information for generic intent flow
                    JSONArray apps = jsonResponse.optJSONArray("apps");
                    List<UpiAppInfo> upiApps = null;
                    // When the array is missing or empty, upiApps stays null rather than an empty
                    // list, and that null is what paymentResponse.upiApps receives.
                    if (apps != null && apps.length() > 0) {
                        upiApps = new ArrayList<>();
                        for (int i = 0; i < apps.length(); i++) {
                            // An entry that is not an object is skipped on its own instead of
                            // failing the whole parse, while an object without "name" or "package"
                            // still adds an entry with empty strings.
                            try {
                                JSONObject appObject = apps.getJSONObject(i);
                                String name = appObject.optString("name");
                                String packageName = appObject.optString("package");
                                upiApps.add(new UpiAppInfo(name, packageName));
                            } catch (JSONException je) {
                                je.printStackTrace();
                            }

                        }
                    }

                    String vpaRegexString = jsonResponse
                            .optString("vpaRegex");

                    String result = jsonResponse.optString("result");
                    String message = jsonResponse.optString("message");
                    // The key evaluates to "status", and optInt gives 0 when it is missing or not
                    // a number.
                    int status = jsonResponse.optInt("Status".toLowerCase());

                    // The parsed values joined with " | " are sent as one analytics entry under
                    // "payment_response_fields".
                    String responseFieldsLogData = merchantName + " | "
                            + intentUriData + " | "
                            + returnUrl + " | "
                            + merchantVpa + " | "
                            + referenceId + " | "
                            + " | "
                            + amount + " | "
                            + token + " | "
                            + " | "
                            + txnID + " | "
                            + isUpiPushDisabled + " | "
                            + pushServiceUrl + " | "
                            + " | "
                            + upiPushPollInterval + " | "
                            + sdkUpiPushExpiry + " | "
                            + sdkUpiVerificationInterval + " | "
                            + disableIntentSeamlessFailure + " | "
                            + combineVerifyAndPayButton + " | "
                            + result + " | "
                            + result + " | "
                            + message + " | "
                            + status;

                    // The analytics entry is skipped when the activity is gone, because building
                    // it needs the application context.
                    if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                        analytics.log(UpiUtils.buildLogData(activity.getApplicationContext(),
                                "payment_response_fields",
                                responseFieldsLogData,
                                UpiUtils.getParamMap(paymentParams).get("key"),
                                UpiUtils.getParamMap(paymentParams).get("txnid")));
                    }


                    // Collects the parsed fields for PaymentActivity.handleResponse, which gets
                    // null instead when the reply cannot be parsed.
                    PaymentResponse paymentResponse = new PaymentResponse();
                    paymentResponse.merchantName = merchantName;
                    paymentResponse.merchantVpa = merchantVpa;
                    paymentResponse.referenceId = referenceId;
                    paymentResponse.returnUrl = returnUrl;
                    paymentResponse.amount = amount;
                    paymentResponse.token = token;
                    paymentResponse.returnUrl = returnUrl;
                    // The literal text "null" counts as absent, so combineVerifyAndPay keeps its
                    // default value in that case.
                    if (!TextUtils.isEmpty(combineVerifyAndPayButton) &&
                            !combineVerifyAndPayButton.equalsIgnoreCase("null")) {
                        paymentResponse.combineVerifyAndPay = combineVerifyAndPayButton;
                    }
                    paymentResponse.disableIntentSeamlessFailure = disableIntentSeamlessFailure;
                    paymentResponse.txnId = txnID;
                    paymentResponse.upiApps = upiApps;
                    paymentResponse.vpaRegex = vpaRegexString;

                    // Push and polling settings are passed on as the raw strings from the reply,
                    // with no parsing here.
                    SocketPaymentResponse socketResponse = new SocketPaymentResponse();
                    socketResponse.setUpiPushDisabled(isUpiPushDisabled);
                    socketResponse.setPushServiceUrl(pushServiceUrl);
                    socketResponse.setUpiServicePollInterval(upiPushPollInterval);
                    socketResponse.setSdkUpiPushExpiry(sdkUpiPushExpiry);
                    socketResponse.setSdkUpiVerificationInterval(sdkUpiVerificationInterval);
                    paymentResponse.socketResponse = socketResponse;
                    paymentResponse.result = result;
                    paymentResponse.message = message;
                    paymentResponse.status = status;

                    // handle response from the initiate call
                    paymentActivity.handleResponse(paymentResponse);
                } catch (JSONException ex) {
                    paymentActivity.handleResponse(null);
                    ex.printStackTrace();
                }
                break;
            case "VERIFY":

                String result = null;
                try {
                    // The verify reply is Base64-encoded JSON. Invalid Base64 throws
                    // IllegalArgumentException and leaves result null, which leads to the failure
                    // branch below.
                    byte[] decodedBytes = Base64.decode(response, Base64.DEFAULT);
                    result = new String(decodedBytes);
                } catch (IllegalArgumentException ie) {
                    // ignore it
                }

                UpiLogger.log("Class Name: " + UpiPaymentHandler.class.getCanonicalName()
                        + "Verify Result " + result);
                UpiLogger.log(
                        "Class Name: " + UpiPaymentHandler.class.getCanonicalName()
                                + "Verify Response " + response);

                // Both values default to "failure", so a reply without result.status or
                // result.unmappedstatus counts as a failed payment.
                String status = "failure";
                String unmappedStatus = "failure";

                if (!TextUtils.isEmpty(result)) {
                    try {
                        // The expected shape is {"result": {"status": ..., "unmappedstatus":
                        // ...}}; a missing or non-object "result" leaves the defaults in place.
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("result")) {
                            JSONObject resultObj = jsonObject.getJSONObject("result");
                            if (resultObj.has("Status".toLowerCase())) {
                                status = resultObj.getString("Status".toLowerCase());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The JSON is parsed a second time in its own try, so an error while reading
                    // status does not stop unmappedstatus from being read.
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("result")) {
                            JSONObject resultObj = jsonObject.getJSONObject("result");
                            if (resultObj.has("unmappedstatus".toLowerCase())) {
                                unmappedStatus = resultObj.getString("unmappedstatus".toLowerCase());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (activity != null && !activity.isDestroyed() &&
                            !activity.isFinishing()) {
                        // Analytics records unmappedstatus, not the status value that picks the
                        // callback.
                        analytics.log(UpiUtils.buildLogData(activity.getApplicationContext(),
                                "trxn_status_upi_sdk",
                                unmappedStatus,
                                utils.getParam(paymentParams, "key"),
                                utils.getParam(paymentParams, "txnId")));
                    }

                    // Only "success", in any letter case, reports success; any other value,
                    // including the default, reports failure, and the callback gets the decoded
                    // JSON text.
                    if (status.equalsIgnoreCase("success")) {
                        PayUUPICallback callback = UpiSdkHolder.SINGLETON.callback;
                        if (callback != null) {
                            callback.onPaymentSuccess(result, null);
                        }
                    } else {
                        PayUUPICallback callback = UpiSdkHolder.SINGLETON.callback;
                        if (callback != null) {
                            callback.onPaymentFailure(result, null);
                        }
                    }
                } else {
                    // This branch handles a reply that is empty or not valid Base64: it is logged
                    // as failure_transaction and reported with a null payload.
                    UpiLogger.log("Class Name: " + UpiPaymentHandler.class.getCanonicalName()
                            + "Status Failure PaymentHandler upisdk ");

                    if (activity != null && !activity.isDestroyed() &&
                            !activity.isFinishing()) {
                        analytics.log(UpiUtils.buildLogData(activity.getApplicationContext(),
                                "trxn_status_upi_sdk",
                                "failure_transaction",
                                utils.getParam(paymentParams,
                                        "key"),
                                utils.getParam(paymentParams,
                                        "txnId")));
                    }
                    PayUUPICallback callback = UpiSdkHolder.SINGLETON.callback;
                    if (callback != null) {
                        callback.onPaymentFailure(null, null);
                    }
                }

                // cancel all future response receiving tasks
                if (timeoutTimer != null) {
                    // Stopping the pending timeout here, for success and failure alike, keeps it
                    // from posting a second verify after this result.
                    timeoutTimer.cancel();
                    timeoutTimer.purge();
                }

                // close the activity
                if (activity != null && !activity.isDestroyed() &&
                        !activity.isFinishing()) {
                    // The payment screen closes only after the callback has been told the result.
                    activity.finish();
                }
                break;

            case "command_request":
                // The undecoded reply is passed on with commandName, and no handler state changes.
                PayUUPICallback callback = UpiSdkHolder.SINGLETON.callback;
                if (callback != null) {
                    callback.onCommandResponse(response, commandName);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Verifies the transaction status by posting the result to the return url.
     *
     * @param result transaction result
     */
    public void verifyTransaction(String result, String failureReason) {

        // Prefers this handler's returnUrl and falls back to the copy that an initiate reply
        // stored in UpiSdkHolder. With neither, the method returns before showing the dialog or
        // posting.
        String verifyUrl = returnUrl;
        if (verifyUrl == null) {
            if (UpiSdkHolder.SINGLETON.returnUrl != null) {
                verifyUrl = UpiSdkHolder.SINGLETON.returnUrl; // fall back to the sdk layer return url
            } else {
                // unable to obtain return url
                verifyUrl = null;
            }
        }

        if (verifyUrl == null) {
            return;
        }

        // This dialog is dismissed when the VERIFY reply reaches onPayuNetworkAsyncTaskResponse.
        showProgressDialog();

        String postParam;
        // Outside intent mode, result "failure" with reason "timeout" gives
        // txnStatus=failure&failureReason=timeout. In intent mode, "cancel" maps to cancelTxn,
        // "fail" maps to failTxn, and anything else, including the timeout's "failure", maps to
        // finish.
        if (!upiIntentMode) {
            postParam = "txnStatus" + "=" + result +
                    "&" + "failureReason" + "=" + failureReason;
        } else {
            String action;

            if (result.equalsIgnoreCase("cancel")) { // for cancel call
                action = "cancelTxn";
            } else if (result.equalsIgnoreCase("fail")) { // for fail call
                action = "failTxn";
            } else { // for success call && response
                action = "finish";
            }

            // For example, token t1, result "cancel" and reason r gives
            // token=t1&action=cancelTxn&failureReason=r.
            postParam = "token" + "=" + token + "&" +
                    "action" + "=" + action + "&" +
                    "failureReason" + "=" + failureReason;

        }

        // Any result other than "SUCCESS", compared without regard to case, is logged with its
        // reason under txn_error_reason.
        if (!result.equalsIgnoreCase("SUCCESS")) {
            if (activity != null && !activity.isDestroyed() &&
                    !activity.isFinishing()) {
                analytics.log(UpiUtils.buildLogData(activity.getApplicationContext(),
                        "txn_error_reason",
                        failureReason, UpiUtils.getParamMap(paymentParams).get("key"),
                        UpiUtils.getParamMap(paymentParams).get("txnid")));
            }
        }

        PayUNetworkAsyncTaskData verifyTaskData = new PayUNetworkAsyncTaskData();
        verifyTaskData.setHttpMethod("POST");
        verifyTaskData.setPostData(postParam);
        verifyTaskData.setUrl(verifyUrl);
        // verification is triggered from the return url received from the server
        PayUNetworkAsyncTask verifyTask = new PayUNetworkAsyncTask(this, "VERIFY");
        // THREAD_POOL_EXECUTOR runs the post in parallel with other AsyncTasks instead of queueing
        // it behind them on the serial executor.
        verifyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, verifyTaskData);
    }

    /**
     * Keeps one dialog per handler and makes it non-cancelable, so the user cannot dismiss it
     * during verification. When UpiSdkHolder has no progressStyle, the dialog's settings are taken
     * from the activity.
     */
    public final void showProgressDialog() {

        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new PayUProgressDialog(activity,
                    UpiSdkHolder.SINGLETON.progressStyle);
        }
        progressDialog.setCancelable(false);

        if (UpiSdkHolder.SINGLETON.progressStyle == null) {
            progressDialog.setPayUDialogSettings(activity);
        }

        if (progressDialog != null && !progressDialog.isShowing()) {
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                progressDialog.show();
            }
        }
    }
}

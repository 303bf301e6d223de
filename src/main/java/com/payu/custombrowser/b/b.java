/*
 * Bridges the custom browser to a UPI SDK that is loaded only at runtime: a wrapper class is found
 * by name and built with an InvocationHandler, so the SDK reports back by calling handler methods
 * that are matched by name. The three public a(...) overloads refresh field a from the singleton's
 * getPayuCustomBrowserCallback(), make sure a wrapper exists, and then call
 * checkForPaymentAvailability, makePayment or verifyVpa on it by reflection. Callbacks are
 * forwarded to field a, or for onPaymentFailure to the singleton's callback. Payment callbacks
 * also log an analytics event once a config has been stored by the makePayment overload.
 * Exceptions in the public overloads are caught and passed to e.a and printStackTrace rather than
 * thrown.
 */
package com.payu.custombrowser.b;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.payu.custombrowser.PackageListDialogFragment;
import com.payu.custombrowser.bean.CustomBrowserConfig;
import com.payu.custombrowser.bean.CustomBrowserResultData;
import com.payu.custombrowser.util.PaymentOption;
import com.payu.custombrowser.util.c;
import com.payu.custombrowser.util.e;
import com.payu.payuanalytics.analytics.PayUAnalytics;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Field a is not declared here, so it comes from superclass a; the callback branches below forward
 * their results to it.
 */
public class b extends a {

    /**
     * Built by a(); it stays null if the class or constructor could not be loaded, and the
     * reflective calls below then throw and are caught.
     */
    private Object upiWrapper;
    /**
     * Holds the last method looked up on the wrapper; each makePayment or verifyVpa call
     * overwrites it, so it carries no meaning between calls.
     */
    private Method wrapperMethod;
    /**
     * activity, cbUtil, customBrowserConfig and analytics are set only by a(Activity,
     * CustomBrowserConfig); until then customBrowserConfig is null and the callbacks skip their
     * analytics logging.
     */
    private Activity activity;
    private c cbUtil;
    private PayUAnalytics analytics;
    private CustomBrowserConfig customBrowserConfig;

    // Loads the UPI SDK wrapper by reflection and hands it the callback handler.
    private void a() {
        // Any failure to find the class, find the constructor or construct is caught here, so
        // upiWrapper keeps its previous value.
        try {
            // Loaded by name through this class's own loader, so the SDK is needed only at
            // runtime.
            Class wrapperClass = b.class.getClassLoader().loadClass("com.payu.upisdk.UpiWrapper");
            // The wrapper must offer a constructor taking one InvocationHandler; setAccessible
            // lets a non-public one be used.
            Constructor constructor = wrapperClass.getDeclaredConstructor(InvocationHandler.class);
            constructor.setAccessible(true);
            // Passing callbackHandler lets the wrapper call back into the handler below.
            upiWrapper = constructor.newInstance(callbackHandler);
            e.a("Class Name: " + this.getClass().getCanonicalName() + "UpiWrapper Initiated");
        } catch (Exception ex) {
            e.a("Class Name: " + this.getClass().getCanonicalName() + "Exception " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    // Receives the callbacks of the UPI SDK wrapper by method name.
    private InvocationHandler callbackHandler = new InvocationHandler() {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // args[0] becomes a string by concatenation, so a null turns into "null"; the second
            // argument to onPaymentSuccess is null here, unlike in the later onPaymentSuccess
            // branch.
            if (method.getName().equalsIgnoreCase("onPaymentOptionSuccess")) {
                e.a("Class Name: " + this.getClass().getCanonicalName() + "   Success cb UpiWrapper " + args[0]);
                if(customBrowserConfig != null){
                    analytics.log(c.a(
                            activity.getApplicationContext(),
                            "trxn_status",
                            "success_transaction",
                            null,
                            cbUtil.a(customBrowserConfig.getPayuPostData(), "key"),
                            cbUtil.a(customBrowserConfig.getPayuPostData(), "txnId"),
                            null
                    ));
                }
                if (a != null) {
                    a.onPaymentSuccess("" + args[0], null);
                }
            } else if (method.getName().equalsIgnoreCase("onPaymentOptionFailure")) {
                e.a("Failure cb Upiwrapper " + args[0]);
                if(customBrowserConfig != null){
                    analytics.log(c.a(
                            activity.getApplicationContext(),
                            "trxn_status",
                            "failure_transaction",
                            null,
                            cbUtil.a(customBrowserConfig.getPayuPostData(), "key"),
                            cbUtil.a(customBrowserConfig.getPayuPostData(), "txnId"),
                            null
                    ));
                }
                e.a("Class Name: " + this.getClass().getCanonicalName() + "CbListener " + b.this.a);
                if (a != null) {
                    a.onPaymentFailure("" + args[0], null);
                }
            } else if (method.getName().equalsIgnoreCase("onUpiErrorReceived")) {
                e.a("Failure cb Upiwrapper " + args[0]);
                if(customBrowserConfig != null){
                    analytics.log(c.a(
                            activity.getApplicationContext(),
                            "trxn_status",
                            "failure_transaction",
                            null,
                            cbUtil.a(customBrowserConfig.getPayuPostData(), "key"),
                            cbUtil.a(customBrowserConfig.getPayuPostData(), "txnId"),
                            null
                    ));
                }
                e.a("Class Name: " + this.getClass().getCanonicalName() + "CbListener " + b.this.a);
                if (a != null) {
                    a.onCBErrorReceived((Integer)args[0], ""+args[1]);
                }
            } else if (method.getName().equalsIgnoreCase("onPaymentOptionInitialisationSuccess")) {
                e.a("Class Name: " + this.getClass().getCanonicalName() + "Payment Option cbInit Success");
                CustomBrowserResultData resultData = new CustomBrowserResultData();
                resultData.setPaymentOption(PaymentOption.PHONEPE);
                e.a("Class Name: " + this.getClass().getCanonicalName() + "paymentoptioninitsuccess  type>> " + resultData.getPaymentOption());
                resultData.setPaymentOptionAvailable(true);
                if (a != null) {
                    a.isPaymentOptionAvailable(resultData);
                }
                com.payu.custombrowser.bean.b.SINGLETON.setPaymentOption(PaymentOption.PHONEPE);

            } else if (method.getName().equalsIgnoreCase("isPaymentOptionAvailable")) {
                e.a("Class Name: " + this.getClass().getCanonicalName() + "Payment Option isPaymentOptionAvailable cb");
                CustomBrowserResultData resultData = new CustomBrowserResultData();
                e.a("Class Name: " + this.getClass().getCanonicalName() + "paymentoption available cb type>> " + args[1] + (boolean) args[0]);
                if (args[1].toString().equals("PPINTENT")) {
                    resultData.setPaymentOption(PaymentOption.PHONEPE);
                } else if (args[1].toString().equals("SAMPAY")) {
                    resultData.setPaymentOption(PaymentOption.SAMSUNGPAY);
                } else if (args[1].toString().equals("Tez")) {
                    resultData.setPaymentOption(PaymentOption.TEZ);
                }
                resultData.setPaymentOptionAvailable((boolean) args[0]);
                com.payu.custombrowser.bean.b.SINGLETON.setPaymentOption(resultData.getPaymentOption());
                // The raw code in args[1] also goes into the error message field, even when the
                // option is available.
                resultData.setErrorMessage("" + args[1]);
                if (a != null) {
                    a.isPaymentOptionAvailable(resultData);
                }

            } else if (method.getName().equalsIgnoreCase("onPaymentFailure")) {
                e.a("Class Name: " + this.getClass().getCanonicalName() + "onPayment Failure UpiWrapper Cb " + args[0]);
                if(customBrowserConfig != null){
                    analytics.log(c.a(
                            activity.getApplicationContext(),
                            "trxn_status",
                            "failure_transaction",
                            null,
                            cbUtil.a(customBrowserConfig.getPayuPostData(), "key"),
                            cbUtil.a(customBrowserConfig.getPayuPostData(), "txnId"),
                            null
                    ));
                }
                com.payu.custombrowser.bean.b.SINGLETON.getPayuCustomBrowserCallback().onPaymentFailure("" + args[0], "" + args[1]);
            } else if (method.getName().equalsIgnoreCase("onPaymentSuccess")) {
                e.a("Class Name: " + this.getClass().getCanonicalName() + "onPayment Success UpiWrapper Cb " + args[0]);
                if(customBrowserConfig != null){
                    analytics.log(c.a(
                            activity.getApplicationContext(),
                            "trxn_status",
                            "success_transaction",
                            null,
                            cbUtil.a(customBrowserConfig.getPayuPostData(), "key"),
                            cbUtil.a(customBrowserConfig.getPayuPostData(), "txnId"),
                            null
                    ));
                }
                a.onPaymentSuccess("" + args[0], "" + args[1]);
            } else if (method.getName().equalsIgnoreCase("onPaymentTerminate")) {
                e.a("Class Name: " + this.getClass().getCanonicalName() + "onPaymentTerminate UpiWrapper Cb ");
                a.onPaymentTerminate();
                if(customBrowserConfig != null){
                    analytics.log(c.a(
                            activity.getApplicationContext(),
                            "trxn_status",
                            "failure_transaction",
                            null,
                            cbUtil.a(customBrowserConfig.getPayuPostData(), "key"),
                            cbUtil.a(customBrowserConfig.getPayuPostData(), "txnId"),
                            null
                    ));
                }
            } else if (method.getName().equalsIgnoreCase("onPaymentOptionInitialisationFailure")) {
                e.a("Class Name: " + this.getClass().getCanonicalName() + "PAYMENT_OPTION_INIT_FAILURE type>> " + args[1]);
                CustomBrowserResultData resultData = new CustomBrowserResultData();
                // The description is lowercased and matched by substring in the order tez,
                // ppintent, sampay, so the first hit wins; for example "Tez app not installed"
                // gives TEZ. A null or unmatched description leaves setPaymentOption uncalled
                // before the removal from the singleton.
                if (args[1] != null) {
                    String description = (String)args[1];
                    e.a("Check description " + description.toLowerCase());
                    if (description.toLowerCase().contains("tez")) {
                        resultData.setPaymentOption(PaymentOption.TEZ);
                    } else if (description.toLowerCase().contains("ppintent")) {
                        resultData.setPaymentOption(PaymentOption.PHONEPE);
                    } else if (description.toLowerCase().contains("sampay")) {
                        resultData.setPaymentOption(PaymentOption.SAMSUNGPAY);
                    }
                }
                com.payu.custombrowser.bean.b.SINGLETON.removePaymentOption(resultData.getPaymentOption());
                resultData.setPaymentOptionAvailable(false);
                // A null args[1] yields the message "null".
                resultData.setErrorMessage("" + args[1]);
                a.isPaymentOptionAvailable(resultData);
            } else if (method.getName().equalsIgnoreCase("onVpaEntered")) {
                e.a("Class Name: " + this.getClass().getCanonicalName() + "Check Validilty upiwrapper cb");
                PackageListDialogFragment packageListDialogFragment = new PackageListDialogFragment();
                a.onVpaEntered("" + args[0], packageListDialogFragment);
            } else if (method.getName().equalsIgnoreCase("onBackApprove")) {
                e.a("Class Name: " + this.getClass().getCanonicalName() + "On Back Approve");
                if(customBrowserConfig != null){
                    analytics.log(c.a(
                            activity.getApplicationContext(),
                            "user_input",
                            "back_button_ok",
                            null,
                            cbUtil.a(customBrowserConfig.getPayuPostData(), "key"),
                            cbUtil.a(customBrowserConfig.getPayuPostData(), "txnId"),
                            null
                    ));
                }
                a.onBackApprove();
            } else if (method.getName().equalsIgnoreCase("onBackDismiss")) {
                e.a("Class Name: " + this.getClass().getCanonicalName() + "On Back Dismiss");
                if(customBrowserConfig != null){
                    analytics.log(c.a(
                            activity.getApplicationContext(),
                            "user_input",
                            "back_button_cancel",
                            null,
                            cbUtil.a(customBrowserConfig.getPayuPostData(), "key"),
                            cbUtil.a(customBrowserConfig.getPayuPostData(), "txnId"),
                            null
                    ));
                }
                a.onBackDismiss();
            } else if (method.getName().equalsIgnoreCase("onBackButton")) {
                e.a("Class Name: " + this.getClass().getCanonicalName() + "On Back Button");
                a.onBackButton((AlertDialog.Builder) args[0]);
            }
            return null;
        }
    };

    /**
     * Calls the wrapper's checkForPaymentAvailability; the argument order changes on the way, with
     * payuPostData third and packageName last.
     */
    public void a(Context context, String paymentOption, String packageName, String payuPostData, String paymentType) {
        e.a("paymentType " + paymentType);
        // Field a is replaced only when the singleton holds a callback; otherwise the earlier
        // value stays.
        if (com.payu.custombrowser.bean.b.SINGLETON.getPayuCustomBrowserCallback() != null)
            a = com.payu.custombrowser.bean.b.SINGLETON.getPayuCustomBrowserCallback();
        try {
            // Unlike the other two overloads, this always builds a fresh wrapper, replacing any
            // earlier one.
            a();
            // If a() failed, upiWrapper is null and the resulting NullPointerException lands in
            // the catch below, as does a missing method.
            upiWrapper.getClass().getMethod("checkForPaymentAvailability", Context.class, String.class, String.class, String.class, String.class)
                    .invoke(upiWrapper, context, paymentOption, payuPostData, paymentType, packageName);
        } catch (Exception ex) {
            e.a("Class Name: " + this.getClass().getCanonicalName() + " Exception catch " + ex.getMessage());
            ex.printStackTrace();
        }

    }

    public void a(Activity activity, CustomBrowserConfig config) {
        try {
            // A null config fails here inside the try, so nothing is stored and makePayment is not
            // called.
            e.a("Class Name: " + this.getClass().getCanonicalName() + "Make Payment params " + config.getPayuPostData() + " - -- -  " + config.getIsPhonePeUserCacheEnabled() + " - --  " + config.getPaymentType());


            if (com.payu.custombrowser.bean.b.SINGLETON.getPayuCustomBrowserCallback() != null)
                a = com.payu.custombrowser.bean.b.SINGLETON.getPayuCustomBrowserCallback();
            // The wrapper is built once and reused by later calls to this overload and the
            // verifyVpa overload.
            if (upiWrapper == null) {
                a();
            }

            // Stored before makePayment is invoked, so that callbacks arriving afterwards find the
            // config, activity and analytics they log with.
            this.activity = activity;
            this.cbUtil = new c();
            this.customBrowserConfig = config;
            this.analytics = PayUAnalytics.getInstance(activity.getApplicationContext(), "local_cache_analytics");

            // The config is flattened into a Bundle under fixed string keys for the wrapper's
            // makePayment.
            Bundle bundle = new Bundle();
            bundle.putString("packageNameForSpecificApp", config.getPackageNameForSpecificApp());
            bundle.putInt("disableIntentSeamlessFailure", config.getDisableIntentSeamlessFailure());
            bundle.putString("postURL", config.getPostURL());
            bundle.putInt("gmsProviderUpdatedStatus", config.getGmsProviderUpdatedStatus());
            bundle.putString("paymentType", config.getPaymentType());
            // Inverted mapping: a config value of 0 becomes true, and any other value, such as 1,
            // becomes false.
            boolean isPhonePeUserCacheEnabled = config.getIsPhonePeUserCacheEnabled() == 0 ? true : false;
            bundle.putBoolean("isPhonePeUserCacheEnabled",isPhonePeUserCacheEnabled);
            bundle.putString("payuPostData", config.getPayuPostData());
            bundle.putInt("merchantResponseTimeout", config.getMerchantResponseTimeout());

            // Looked up as makePayment(Activity, View, Bundle); the config's progress dialog
            // custom view fills the View slot.
            wrapperMethod = upiWrapper.getClass().getMethod("makePayment", Activity.class, View.class, Bundle.class);
            wrapperMethod.invoke(upiWrapper, activity, config.getProgressDialogCustomView(), bundle);
        } catch (Exception ex) {
            e.a("Class Name: " + this.getClass().getCanonicalName() + "Exception make payment " + ex.getMessage());
            // Exceptions thrown inside an invoked method arrive wrapped in
            // InvocationTargetException, so getCause shows the underlying one.
            e.a("Class Name: " + this.getClass().getCanonicalName() + "Cause make payment " + ex.getCause());
            ex.printStackTrace();
        }
    }

    /**
     * Passes the VPA string to the wrapper's verifyVpa, building the wrapper first if none exists;
     * a failure is only logged, under the same messages as makePayment.
     */
    public void a(String vpa) {
        try {
            e.a("Class Name: " + this.getClass().getCanonicalName() + "verifyVpa called with Hash" + vpa);
            if (com.payu.custombrowser.bean.b.SINGLETON.getPayuCustomBrowserCallback() != null)
                a = com.payu.custombrowser.bean.b.SINGLETON.getPayuCustomBrowserCallback();
            if (upiWrapper == null) {
                a();
            }
            wrapperMethod = upiWrapper.getClass().getMethod("verifyVpa", String.class);
            wrapperMethod.invoke(upiWrapper, vpa);
        } catch (Exception ex) {
            e.a("Class Name: " + this.getClass().getCanonicalName() + "Exception make payment " + ex.getMessage());
            e.a("Class Name: " + this.getClass().getCanonicalName() + "Cause make payment " + ex.getCause());
            ex.printStackTrace();
        }
    }
}

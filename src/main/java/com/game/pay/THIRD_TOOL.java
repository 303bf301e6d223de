/*
 * Routes payment, login and share requests from the game activity to third-party SDKs. One shared
 * instance holds the activity given to init, and the handlers use it to launch SDK screens, so
 * init must run before the other calls. getPayInfo parses a JSON message, stores the caller's
 * OnPayListener, and dispatches on its payType string to one handler per gateway. Each handler
 * copies JSON fields into that SDK's parameter object or Intent and starts the flow. Most results
 * return to the activity through request codes or SDK listeners; only the UPI-client check and
 * Razorpay setup errors report to the stored listener.
 */
package com.game.pay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.res.ResourcesCompat;

import com.atom.atompaynetzsdk.PayActivity;
import com.easebuzz.payment.kit.PWECouponsActivity;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.game.cocos2dx.AppActivity;
import com.dorlera.cashfreesdk.CFPaymentService;
import com.google.gson.Gson;
import com.bralario.R;
import com.bralario.core.BralaRioPay;
import com.bralario.models.Customer;
import com.bralario.models.OrderData;
import com.bralario.models.PhoneObj;
import com.selbevo.sdk.SelbevoApiCall;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;
import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;
import com.phonepe.intent.sdk.api.PhonePe;
import com.phonepe.intent.sdk.api.PhonePeInitException;
import com.phonepe.intent.sdk.api.TransactionRequest;
import com.phonepe.intent.sdk.api.TransactionRequestBuilder;
import com.razorpay.Checkout;
import com.game.tools.AppConstants;
import com.game.tools.Base64;
import com.test.pg.secure.pgsdkv4.PaymentGatewayPaymentInitializer;
import com.test.pg.secure.pgsdkv4.PaymentParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class THIRD_TOOL {
    /**
     * Set by handleRazorpay to the keyId of the most recent checkout.
     */
    private String payKey = "";
    /**
     * Created eagerly; getInstance returns this same object, so the activity and listener fields
     * are shared by all callers.
     */
    private static THIRD_TOOL m_tInstance = new THIRD_TOOL();
    /**
     * Null until init is called; most methods below dereference it, so init must come first.
     */
    private AppActivity m_Context = null;
    /**平台支持标志（系统安装的平台应用) */
    private int whatsappInstall = 12;
    /**
     * Platform code that isPlatformInstalled maps to the PhonePe check; the field above uses 12
     * for WhatsApp, so callers pass 12 or 13.
     */
    private int phonePeInstall = 13;
    /**
     * Replaced on each getPayInfo call and null before the first one, which is why every reader
     * null-checks it.
     */
    private THIRD_TOOL.OnPayListener m_OnPayListener = null;


    public static THIRD_TOOL getInstance() {
        return m_tInstance;
    }

    /**
     * A later call replaces the activity for every user of the singleton.
     */
    public void init(AppActivity tContext) {
        m_Context = tContext;
    }
    /**
     * Only platform code 11 starts a login (Facebook); any other value is ignored without notice.
     */
    public void thirdPartyLogin(final int platform) {
        if (platform == 11) {
            facebookLogin();
        }
    }


    /**
     * Opens the Facebook login screen asking for profile and gender read permissions; the login
     * result is not returned through this method.
     */
    public void facebookLogin() {
        List<String> permissions = Arrays.asList("public_profile", "user_gender");
        LoginManager.getInstance().logInWithReadPermissions(m_Context, permissions);
    }
    /**
     * Callback for thirdShare, one method per outcome of the Facebook share dialog.
     */
    public interface OnFbShareLister {
        void onSuccess();
        void onCancel();
        void onError(String msg);
    }
    /**
     * The caller supplies the CallbackManager; the activity has to pass its activity results to
     * that manager for the dialog callbacks below to fire.
     */
    public void thirdShare(final THIRD_TOOL.OnFbShareLister listener, CallbackManager manager, String url) {

        // The url becomes the shared link as given; Uri.parse does not validate it.
        ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).build();

        ShareDialog dialog = new ShareDialog(m_Context);
        // Each Facebook outcome maps one-to-one to the listener; errors pass only the exception
        // message, which may be null.
        dialog.registerCallback(manager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                listener.onSuccess();
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                listener.onError(error.getMessage());
            }
        });
        // AUTOMATIC lets the SDK pick between the native app and a web dialog.
        dialog.show(content, ShareDialog.Mode.AUTOMATIC);
    }





    /**
     * The message is parsed here only to read payType and payMethod; most handlers re-parse the
     * raw string, while easebuzz, phonepe and zaakpay receive the parsed object. A missing or
     * unknown payType does nothing, and a cashfree message without payMethod is dropped too.
     * Example: {"payType":"cashfree","payMethod":"upi"} goes to handleCashFreeUpi, while payMethod
     * "card" goes to handleCashFreeJson with type "cashfree".
     */
    public void getPayInfo(String msg, OnPayListener listener) {
        // Stored before parsing, so even a malformed message replaces the listener that later
        // callbacks use.
        m_OnPayListener = listener;
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String payType = jsonObject.optString("payType");
            if ("cashfree".equals(payType)) {
                 if (jsonObject.has("payMethod")) {
                    String payMethod = jsonObject.optString("payMethod");
                    if ("upi".equals(payMethod)) {
                        handleCashFreeUpi(msg);
                    } else {
                        handleCashFreeJson(msg, "cashfree");
                    }

                }
            } else if ("razorpay".equals(payType)) {
                handleRazorpay(msg);

            } else if ("payu".equals(payType)) {
                handlePayu(msg);
            }else if("easebuzz".equals(payType)){
                handleEaseBuzzJson(jsonObject);
            }else if("phonepe".equals(payType)){
                handlePhonePe(jsonObject);
            }else if("zaakpay".equals(payType)){
                handleZaakPay(jsonObject);
            }else if("atom".equals(payType)) {
                handleAtomPay(msg);
            }else if("selbevo".equals(payType)){
                handleSelbeVo(msg);
            }else if("bralario".equals(payType)){
                handleBralaRio(msg);
            }else if("aggrepay".equals(payType)){
                handleAggrepay(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the order fields one-to-one into PaymentParams, with missing keys becoming empty
     * strings through optString. State, auto-refund and offer code are fixed values rather than
     * taken from the message.
     */
    private void handleAggrepay(String msg) {
        try{
            JSONObject object=new JSONObject(msg);
            //添加参数
            PaymentParams params = new PaymentParams();
            params.setAPiKey(object.optString("api_key"));
            params.setAmount(object.optString("amount"));
            params.setEmail(object.optString("email"));
            params.setName(object.optString("name"));
            params.setPhone(object.optString("phone"));
            params.setOrderId(object.optString("order_id"));
            params.setCurrency(object.optString("currency"));
            params.setDescription(object.optString("description"));
            params.setCity(object.optString("city"));
            params.setState("Andhra Pradesh");
            params.setZipCode(object.optString("zip_code"));
            params.setCountry(object.optString("country"));
            params.setReturnUrl(object.optString("return_url"));
            params.setMode(object.optString("mode"));
            params.setHash(object.optString("hash"));
            params.setEnableAutoRefund("n");
            params.setOfferCode("testcoupon");
            // The initializer opens the gateway's payment screen from the activity; its outcome is
            // not reported back through this class.
            PaymentGatewayPaymentInitializer initializer = new PaymentGatewayPaymentInitializer(params, m_Context);
            initializer.initiatePaymentProcess();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Initialises the SDK with the message's publicKey on every call, then builds OrderData with a
     * fixed colour, the bundled Poppins font and a customer whose name and email are set only when
     * their keys are present.
     */
    private void handleBralaRio(String msg) {
        try{
            JSONObject jsonObject=new JSONObject(msg);
            String openKey=jsonObject.optString("publicKey");
            String orderId=jsonObject.optString("orderId");
            BralaRioPay.init(m_Context, openKey);
            OrderData orderData = new OrderData();
            orderData.setOrderId(orderId);
            orderData.setCustomColor("#780991");
            orderData.setFont(ResourcesCompat.getFont(m_Context, R.font.poppins_medium));
            Customer customer = new Customer();
            if (jsonObject.has("name")) {
                String name=jsonObject.optString("name");
                customer.setName(name);
            }
            if (jsonObject.has("email")){
                String email=jsonObject.optString("email");
                customer.setEmail(email);
            }
            PhoneObj phoneObj = new PhoneObj();
            // The country code is fixed; the mobile number is set only when phoneNumber exists,
            // otherwise PhoneObj carries just the code.
            phoneObj.setCountryCode("91");
            String phoneNumber="";
            if(jsonObject.has("phoneNumber")){
                phoneNumber=jsonObject.optString("phoneNumber");
                phoneObj.setMobNumber(phoneNumber);
            }
            customer.setPhoneObj(phoneObj);
            orderData.setCustomer(customer);
            // The activity must implement the BralaRio payment listener, because results go there
            // and not to m_OnPayListener.
            BralaRioPay.setPaymentListener(m_Context);
            BralaRioPay.makePayment(orderData);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Maps the message through Gson into SelbeVoParams, then rebuilds a JSONObject with snake_case
     * keys for the SDK. A malformed message makes Gson throw an unchecked exception that is not
     * caught here but is logged by getPayInfo.
     */
    private void handleSelbeVo(String msg) {
        JSONObject object = new JSONObject();
        try {
            Gson gson = new Gson();
            SelbeVoParams params = gson.fromJson(msg, SelbeVoParams.class);
            object.put("merchant_id", params.getMerchant_id());
            object.put("access_token",params.getAccess_token());
            object.put("customer_name",params.getCustomer_name());
            object.put("customer_email", params.getCustomer_email());
            object.put("customer_phone", params.getCustomer_phone());
            object.put("product_name", params.getCustomer_name());
            object.put("order_no", params.getOrder_no());
            object.put("amount",params.getAmount());
            object.put("isLive",params.isLive());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs outside the try, so after a JSONException the object is still sent with
        // whatever fields were added before the failure.
        new SelbevoApiCall.Builder(m_Context) .sendJsonObject(object);
    }

    private void handleZaakPay(JSONObject jsonObject) {

    }

    /**
     * Copies each field of the Gson-mapped AtomPayParams into PayActivity extras under the same
     * names; only clientcode is transformed, by Base64 encoding.
     */
    private void handleAtomPay(String msg) {
        try{
            Gson gson = new Gson();
            AtomPayParams atomObj = gson.fromJson(msg, AtomPayParams.class);
            //添加参数
            Intent intent = new Intent(m_Context, PayActivity.class);

            // Compulsory Parameters
            String merchantId = atomObj.getMerchantId();
            String txnscamt = atomObj.getTxnscamt();
            String loginid = atomObj.getLoginid();
            String password = atomObj.getPassword();
            String prodid = atomObj.getProdid();
            String txncurr = atomObj.getTxncurr();
            // encodeBase64 returns null when getClientcode is null, because it catches the
            // NullPointerException, so the extra is then null.
            String clientcode = encodeBase64(atomObj.getClientcode());
            String custacc = atomObj.getCustacc();
            String channelid = atomObj.getChannelid();
            String amt = atomObj.getAmt();
            String signature_request = atomObj.getSignature_request();
            String signature_response = atomObj.getSignature_response();
            String enc_request = atomObj.getEnc_request();
            String enc_response = atomObj.getEnc_response();
            String salt_request = atomObj.getSalt_request();
            String salt_response = atomObj.getSalt_response();
            String discriminator = atomObj.getDiscriminator();

            // Optional Parameters
            String txnid = atomObj.getTxnid();
            String date = atomObj.getDate();
            boolean isLive = atomObj.isLive();
            String customerEmailID = atomObj.getCustomerEmailID();
            String customerMobileNo = atomObj.getCustomerMobileNo();
            String ttype = atomObj.getTtype();
            intent.putExtra("merchantId", merchantId);
            intent.putExtra("txnscamt", txnscamt);
            intent.putExtra("loginid", loginid);
            intent.putExtra("password", password);
            intent.putExtra("prodid", prodid);
            intent.putExtra("txncurr", txncurr);
            intent.putExtra("clientcode", clientcode);
            intent.putExtra("custacc", custacc);
            intent.putExtra("channelid", channelid);
            intent.putExtra("amt", amt);
            intent.putExtra("txnid", txnid);
            intent.putExtra("date", date);
            intent.putExtra("signature_request", signature_request);
            intent.putExtra("signature_response", signature_response);
            intent.putExtra("enc_request", enc_request);
            intent.putExtra("enc_response", enc_response);
            intent.putExtra("salt_request", salt_request);
            intent.putExtra("salt_response", salt_response);
            intent.putExtra("discriminator", discriminator);
            intent.putExtra("isLive", isLive);
            intent.putExtra("customerEmailID", customerEmailID);
            intent.putExtra("customerMobileNo", customerMobileNo);
            intent.putExtra("ttype", ttype);
            // Request code 1121 identifies this flow when the activity receives the result in
            // onActivityResult.
            m_Context.startActivityForResult(intent, 1121);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The message supplies the already encoded body, the checksum and the endpoint, which pass
     * through unchanged; the callback URL and the POST mode go in as request headers.
     */
    private void handlePhonePe(JSONObject jsonObject) {
        // Forces the activity into portrait before the PhonePe screen opens.
        m_Context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        HashMap<String, String> customHeader = new HashMap<>();
        customHeader.put("X-CALLBACK-URL",jsonObject.optString("merchantUrl"));
        customHeader.put("X-CALL-MODE","POST");
        // Build the transaction request
        TransactionRequest transactionRequest =
                new TransactionRequestBuilder()
                        .setData(jsonObject.optString("base64Body"))
                        .setChecksum(jsonObject.optString("checksum"))
                        .setUrl(jsonObject.optString("apiEndPoint"))
                        .setHeaders(customHeader)
                        .build();
        try {
            // If the SDK throws PhonePeInitException, the exception is only logged and no screen
            // opens.
            Intent intent = PhonePe.getTransactionIntent(transactionRequest);
            // The result arrives in the activity under AppConstants.RES_PHONEPE_RESULT.
            m_Context.startActivityForResult(intent, AppConstants.RES_PHONEPE_RESULT);
        }catch(PhonePeInitException e){
            e.printStackTrace();
        }
    }

    /**
     * Passes the access key and payment mode straight to the coupons activity, adding
     * show_payment_mode only when present. REORDER_TO_FRONT brings an existing instance forward
     * instead of stacking a new one; the result returns under request code 100.
     */
    private void handleEaseBuzzJson(JSONObject jsonObject) {
        Intent intent = new Intent(m_Context, PWECouponsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        String merchant_access_key = jsonObject.optString("access_key");
        String payment_mode = jsonObject.optString("pay_mode");
        intent.putExtra("access_key", merchant_access_key);
        intent.putExtra("pay_mode", payment_mode);
        if (jsonObject.has("show_payment_mode")) {
            String show_payment_mode = jsonObject.optString("show_payment_mode");
            intent.putExtra("show_payment_mode", show_payment_mode);
        }
        m_Context.startActivityForResult(intent, 100);
    }

    /**
     * Every value comes from the message, and a missing key becomes an empty string. isDebug is
     * fixed to false, selecting the production environment, and the message's hash is attached
     * after build().
     */
    private void handlePayu(String msg) {
        PayUmoneySdkInitializer.PaymentParam.Builder builder = new PayUmoneySdkInitializer.PaymentParam.Builder();
        try {
            JSONObject object = new JSONObject(msg);
            String amount = object.optString("amount");
            String txnId = object.optString("txnId");
            String phone = object.optString("phone");
            String productName = object.optString("productName");
            String firstName = object.optString("firstname");
            String email = object.optString("email");
            String sUrl = object.optString("surl");
            String fUrl = object.optString("furl");
            String merchant_key = object.optString("merchant_key");
            String merchant_id = object.optString("merchant_id");
            boolean isDebug = false;
            builder.setAmount(amount)                          // Payment amount
                    .setTxnId(txnId)                     // Transaction ID
                    .setPhone(phone)                   // User Phone number
                    .setProductName(productName)                   // Product Name or description
                    .setFirstName(firstName)                              // User First name
                    .setEmail(email)              // User Email ID
                    .setsUrl(sUrl)    // Success URL (surl)
                    .setfUrl(fUrl)     //Failure URL (furl)
                    .setIsDebug(isDebug)                              // Integration environment - true (Debug)/ false(Production)
                    .setKey(merchant_key)                        // Merchant key
                    .setMerchantId(merchant_id);            // Merchant ID

            PayUmoneySdkInitializer.PaymentParam paymentParam = builder.build();
            paymentParam.setMerchantHash(object.optString("hash"));
            showPayuView(paymentParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * The launch is posted to the UI thread; exceptions inside the runnable are caught here
     * because the caller's try blocks have already returned by the time it runs.
     */
    private void showPayuView(final PayUmoneySdkInitializer.PaymentParam paymentParam){
        m_Context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    PayUmoneyFlowManager.startPayUMoneyFlow(paymentParam,  m_Context,  com.game.cocos2dx.R.style.AppTheme_default, true);
                }
                catch(Exception e){
                    e.printStackTrace();
                };
            }
        });

    }

    /**
     * Asks Cashfree's service for installed UPI apps before starting. When getUpiClients returns
     * an empty array, onNoUpiClient is called instead and no payment starts.
     */
    private void handleCashFreeUpi(String msg) {
        CFPaymentService pm = CFPaymentService.getCFPaymentServiceInstance();
        if (pm.getUpiClients(m_Context).length > 0) {
            handleCashFreeJson(msg, "upi");
        } else {
            if (m_OnPayListener != null) {
                m_OnPayListener.onNoUpiClient();
            }
        }
    }

    /**
     * Reads the Paytm order fields and starts the transaction; a parse failure is only logged.
     */
    private void handlePaytmJson(String msg) {
        try {
            JSONObject object = new JSONObject(msg);
            String orderId = object.optString("orderId");
            String mId = object.optString("mid");
            String txnToken = object.optString("txnToken");
            String amount = object.optString("amount");
            String callBackUrl = object.optString("callbackUrl");
            goPaytmPay(orderId, mId, txnToken, amount, callBackUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stage is fixed to PROD. The order token travels separately from the params map, and the JSON
     * key notify_url is renamed to notifyUrl for the SDK. type is "upi" or "cashfree" and picks
     * the call in cashFreePay.
     */
    private void handleCashFreeJson(String msg, String type) {
        String stage = "PROD";
        Map<String, String> params = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String orderToken = jsonObject.optString("token");
            String appId = jsonObject.optString("appId");
            params.put("appId", appId);
            params.put("orderId", jsonObject.optString("orderId"));
            params.put("orderAmount", jsonObject.optString("orderAmount"));
            params.put("customerPhone", jsonObject.optString("customerPhone"));
            params.put("customerEmail", jsonObject.optString("customerEmail"));
            params.put("notifyUrl", jsonObject.optString("notify_url"));
            cashFreePay(params, orderToken, stage, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The keyId is both stored in payKey and set on Checkout. Prefill fields are copied only when
     * present, so absent ones are not sent as empty strings. optJSONObject returns null when notes
     * is missing or not an object, and put with null leaves the key out.
     */
    private void handleRazorpay(String msg) {
        final Checkout checkout = new Checkout();
        checkout.setImage(com.game.cocos2dx.R.mipmap.ic_launcher);
        JSONObject obj;
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String keyId = jsonObject.optString("keyId");
            payKey = keyId;
            checkout.setKeyID(keyId);
            obj = new JSONObject();
            obj.put("name", jsonObject.optString("name"));
            obj.put("order_id", jsonObject.optString("order_id"));
            obj.put("currency", jsonObject.optString("currency"));
            obj.put("amount", jsonObject.optString("amount"));
            if (jsonObject.has("prefill.email")) {
                String email = jsonObject.optString("prefill.email");
                obj.put("prefill.email", email);
            }
            if (jsonObject.has("prefill.contact")) {
                String contact = jsonObject.optString("prefill.contact");
                obj.put("prefill.contact", contact);
            }
            if (jsonObject.has("prefill.method")) {
                String method = jsonObject.optString("prefill.method");
                obj.put("prefill.method", method);
            }
            obj.put("notes", jsonObject.optJSONObject("notes"));
            checkout.open(m_Context, obj);
        } catch (Exception e) {
            // Only exceptions with a non-empty message reach onPayFail; one with a null or empty
            // message is just logged and the caller hears nothing.
            if (!TextUtils.isEmpty(e.getMessage())) {
                if (m_OnPayListener != null) {
                    m_OnPayListener.onPayFail("pay fail");
                }
            }
            e.printStackTrace();
        }
    }

    /**
     * Receives the Paytm response bundle; keys whose value is not a String are skipped, because
     * getString returns null for them.
     */
    public void handlePayResult(Bundle inResponse) {
        if (null != inResponse) {
            Set<String> keys = inResponse.keySet();
            for (String key : keys) {
                String status = null;
                if (null != inResponse.getString(key)) {
                    if ("STATUS".equals(key)) {
                        status = inResponse.getString("STATUS").trim();
                        // the status is checked but not reported further
                        status.equals("TXN_SUCCESS");
                    }
                }
            }
        }

    }

    /**
     * Builds the order from the message fields and points the SDK at the production payment page.
     * Responses delivered to the callback go to handlePayResult, and the SDK returns to the
     * activity with AppConstants.RES_PAYTM_RESULT.
     */
    private void goPaytmPay(String orderId, String mId, String txnToken, String amount, String callBackUrl) {
        PaytmOrder paytmOrder = new PaytmOrder(orderId, mId, txnToken, amount, callBackUrl);
        TransactionManager transactionManager = new TransactionManager(paytmOrder, new PaytmPaymentTransactionCallback() {
            @Override
            public void onTransactionResponse(Bundle bundle) {
                if (null != bundle) {
                    handlePayResult(bundle);
                }
            }

            @Override
            public void networkNotAvailable() {

            }

            @Override
            public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {

            }

            @Override
            public void clientAuthenticationFailed(String s) {

            }

            @Override
            public void someUIErrorOccurred(String s) {

            }

            @Override
            public void onBackPressedCancelTransaction() {

            }

            @Override
            public void onTransactionCancel(String s, Bundle bundle) {

            }
        });
        String host = "https://securegw.paytm.in/";
        transactionManager.setShowPaymentUrl(host + "theia/api/v1/showPaymentPage");
        transactionManager.startTransaction(m_Context, AppConstants.RES_PAYTM_RESULT);
    }

    /**
     * upiPayment is chosen only for "upi"; anything else, including "cashfree", uses doPayment.
     */
    private void cashFreePay(Map<String, String> params, String orderToken, String stage, String type) {
        if ("upi".equals(type)) {
            CFPaymentService.getCFPaymentServiceInstance().upiPayment(m_Context, params, orderToken, stage);
        } else {
            CFPaymentService.getCFPaymentServiceInstance().doPayment(m_Context, params, orderToken, stage);
        }
    }

    public interface OnShareListener {
        void onComplete(int respCode, String data);

        void onCancel();

        void onError(String errMsg);
    }



    public interface OnDelAuthorListener {
        void onDeleteResult(boolean result, int platform, String data);

    }

    /**
     * 判断系统安装的应用
     */
    public boolean isPlatformInstalled(int platform) {
        // Code 12 checks the WhatsApp package by name and 13 delegates to doesPhonePeExist with
        // its version floor; any other code returns false without touching m_Context.
        if (platform == whatsappInstall) {
            try {
                // getApplicationInfo throws NameNotFoundException for a missing package instead of
                // returning null, so the catch is what produces false.
                ApplicationInfo info = m_Context.getPackageManager().getApplicationInfo("com.whatsapp", 0);
                return info != null;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        } else if (platform == phonePeInstall) {
            return doesPhonePeExist(m_Context);
        }
        return false;
    }

    /**
     * 将字符串进行Base64编码，返回编码后的字符串
     *
     * @param source 字符串
     * @return 编码后的字符串
     */
    public String encodeBase64(String source) {
        // Encodes the bytes of source in the platform default charset; returns null if source is
        // null or encoding throws.
        String result = null;
        try {
            result = Base64.encode(source.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 查找是否存在该APK
     *
     * @param packageName 包名
     * @return 是否存在
     */
    public boolean isApplicationAvilible(String packageName) {
        // Lists every installed package and looks for an exact name match, where
        // isPlatformInstalled queries a single package instead.
        PackageManager pm = m_Context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String packName = packages.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);
    }

    /**
     * PhonePe counts as present only when its package is installed and its versionCode is strictly
     * greater than the minimum, so a versionCode equal to 94033 returns false.
     */
    public boolean doesPhonePeExist(Context context) {
        String PHONEPE_PACKAGE_NAME = "com.phonepe.app";
        long MINIMUM_VERSION_CODE_FOR_PHONEPE = 94033L;
        PackageInfo packageInfo = null;
        long versionCode = -1;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(PHONEPE_PACKAGE_NAME, PackageManager.GET_ACTIVITIES);

            // Reads the int versionCode field, widened to long for the comparison.
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException exception) {
            // ignore
        }
        // A missing package leaves packageInfo null after the swallowed exception, so this returns
        // false before the version check.
        if (packageInfo == null) {
            return false;
        }
        return versionCode > MINIMUM_VERSION_CODE_FOR_PHONEPE;
    }



    /**
     * Stored by getPayInfo; in this class only onPayFail, from Razorpay setup errors, and
     * onNoUpiClient are called.
     */
    public interface OnPayListener {
        void onPaySuccess(String inData);

        void onPayFail(String msg);

        void onNoUpiClient();
    }
}

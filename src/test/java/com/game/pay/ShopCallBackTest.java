/*
 * Sends AppActivity.shopCallBack one JSON order per payment type and checks which page starts, the
 * extras it carries, and the lines that reach Lua. Each test gets a freshly started app. pay() or
 * payOne() sends the order under handle 7 and collects the started intents. answer() runs the
 * started page and returns its result to AppActivity, as the system would. AppRun.lua() and
 * AppRun.started() each return only what has gathered since their previous call, so every
 * assertion sees just the step before it.
 */
package com.game.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Base64;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorlera.cashfreesdk.storage.CashFreeStorage;
import com.game.cocos2dx.AppActivity;
import com.game.cocos2dx.AppRun;
import com.paytm.pgsdk.PaytmPGActivity;
import com.phonepe.intent.sdk.api.TransactionActivity;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.selbevo.sdk.JavaScriptInterface;
import com.selbevo.sdk.SelbevoPaymentActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** AppActivity.shopCallBack as Lua calls it: each payType reaches its gateway, and its result reaches Lua. */
@RunWith(RobolectricTestRunner.class)
public class ShopCallBackTest {
    /**
     * These are compared with the app's last requested orientation: portrait while a Paytm or
     * PhonePe page is up, and landscape again once it is done.
     */
    private static final int PORTRAIT = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private static final int LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    /**
     * Kept so that stop() can pause, stop and destroy the app after each test, and so that one
     * test can stop and restart it.
     */
    private ActivityController<AppActivity> controller;
    private AppActivity app;

    @Before
    public void start() throws Exception {
        // EventBus.getDefault() builds a new bus when this static field is null, so clearing it by
        // reflection gives the app started next a bus of its own.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // A fresh bus, so an app left started by an earlier test hears no Selbevo result.
        bus.set(null, null);
        controller = AppRun.start();
        app = controller.get();
        // Both lists are read and dropped here. The cashfree test relies on this draining when it
        // finds only the C2 result after reading C1.
        AppRun.lua();
        AppRun.started();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    /** Lua's shopCallBack with handle 7; the activities it started. */
    private List<Intent> pay(String json) {
        AppActivity.shopCallBack(json, 7);
        // Lets work posted by the call run before the started activities are collected.
        AppRun.idle(Duration.ofSeconds(1));
        return AppRun.started();
    }

    private Intent payOne(String json) {
        List<Intent> started = pay(json);
        // The list is the failure message, so a wrong count shows every intent that was started.
        assertEquals(started.toString(), 1, started.size());
        return started.get(0);
    }

    /** Runs the started stand-in page from its intent and hands its result to AppActivity, as Android would. */
    @SuppressWarnings("unchecked")
    private Activity answer(Intent started) throws Exception {
        Class<Activity> page = (Class<Activity>) Class.forName(started.getComponent().getClassName());
        // setup() takes the page through create, start and resume, so any result it sets by then
        // can be read from its shadow.
        Activity activity = Robolectric.buildActivity(page, started).setup().get();
        // receiveResult finds the request code by matching the started intent, then calls
        // AppActivity's onActivityResult with the page's code and intent.
        shadowOf(app).receiveResult(started, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        AppRun.idle(Duration.ofSeconds(1));
        return activity;
    }

    /**
     * Gives the expected Lua output for one order. For C1, cashfree and code 1 this is call 7
     * {"orderId":"C1","payType":"cashfree","code":"1"} followed by release 7. Key order matters,
     * because the lines are compared as text.
     */
    private static List<String> result(String orderId, String payType, String code) {
        return Arrays.asList("call 7 {\"orderId\":\"" + orderId + "\",\"payType\":\"" + payType + "\",\"code\":\"" + code
                + "\"}", "release 7");
    }

    /**
     * Takes key, value pairs. String.valueOf makes a boolean extra such as isLive compare as true,
     * and a missing extra compare as null.
     */
    private static void assertExtras(Intent intent, String... keyValues) {
        for (int i = 0; i < keyValues.length; i += 2) {
            assertEquals(keyValues[i], keyValues[i + 1], String.valueOf(intent.getExtras().get(keyValues[i])));
        }
    }

    @Test
    public void paytmStartsInPortraitWithTheOrderAndItsCallbackTurnsBackToLandscape() {
        Intent page = payOne("{\"payType\":\"paytm\",\"orderId\":\"P1\",\"mid\":\"MID\",\"txnToken\":\"TOK\","
                + "\"amount\":\"10.00\",\"callbackUrl\":\"https://cb.example/P1\"}");
        assertEquals(PaytmPGActivity.class.getName(), page.getComponent().getClassName());
        assertExtras(page, "orderId", "P1", "mid", "MID", "txnToken", "TOK", "amount", "10.00",
                "callbackUrl", "https://cb.example/P1");
        assertEquals(PORTRAIT, app.getRequestedOrientation());
        // Creating the Paytm page alone brings the app back to landscape. Paytm sends nothing to
        // Lua.
        Robolectric.buildActivity(PaytmPGActivity.class, page).setup();
        AppRun.idle(Duration.ofSeconds(1));
        assertEquals(LANDSCAPE, app.getRequestedOrientation());
        assertEquals(Collections.emptyList(), AppRun.lua());
    }

    @Test
    public void cashfreeCheckoutResultReachesLuaAsZeroOnlyForSuccess() throws Exception {
        // notify_url in the order arrives as the notifyUrl extra, and stage is PROD.
        String json = "{\"payType\":\"cashfree\",\"payMethod\":\"card\",\"orderId\":\"C1\",\"token\":\"TK\",\"appId\":\"APP\","
                + "\"orderAmount\":\"5\",\"customerPhone\":\"99\",\"customerEmail\":\"a@b.c\",\"notify_url\":\"https://n.example\"}";
        Intent page = payOne(json);
        assertExtras(page, "mode", "checkout", "orderId", "C1", "token", "TK", "appId", "APP", "orderAmount", "5",
                "customerPhone", "99", "customerEmail", "a@b.c", "notifyUrl", "https://n.example", "stage", "PROD");
        // The page's own result counts as unpaid (code 1), and the order id is kept in
        // CashFreeStorage.
        answer(page);
        assertEquals(result("C1", "cashfree", "1"), AppRun.lua());
        assertEquals("C1", CashFreeStorage.getString("orderId"));

        // A paid answer, as the gateway would give it.
        Intent paid = new Intent().putExtra("txStatus", " SUCCESS ").putExtra("orderId", "C2");
        shadowOf(app).receiveResult(payOne(json.replace("C1", "C2")), Activity.RESULT_OK, paid);
        AppRun.idle(Duration.ofSeconds(1));
        // The padded " SUCCESS " still counts as paid and gives code 0.
        assertEquals(result("C2", "cashfree", "0"), AppRun.lua());
    }

    @Test
    public void cashfreeUpiNeedsAnUpiAppAndPayMethodIsRequired() throws Exception {
        String upi = "{\"payType\":\"cashfree\",\"payMethod\":\"upi\",\"orderId\":\"U1\",\"token\":\"TK\"}";
        assertEquals(Collections.emptyList(), pay(upi));
        assertEquals(Collections.singletonList("global g_NativeToast No app for payment !"), AppRun.lua());

        // Without payMethod the order is dropped: no page starts and no Lua call is made.
        assertEquals(Collections.emptyList(), pay(upi.replace("\"payMethod\":\"upi\",", "")));
        assertEquals(Collections.emptyList(), AppRun.lua());

        ResolveInfo upiApp = new ResolveInfo();
        upiApp.activityInfo = new ActivityInfo();
        upiApp.activityInfo.packageName = "com.upi.app";
        upiApp.activityInfo.name = "com.upi.app.Pay";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay")), upiApp);
        Intent page = payOne(upi);
        assertExtras(page, "mode", "upi", "orderId", "U1");
        answer(page);
        assertEquals(result("U1", "cashfree", "1"), AppRun.lua());
    }

    @Test
    public void razorpayOpensWithKeyAndOrderAndAnswersOneUnpaid() throws Exception {
        String json = "{\"payType\":\"razorpay\",\"orderId\":\"R1\",\"keyId\":\"rzp_key\",\"order_id\":\"order_R1\","
                + "\"name\":\"Game\",\"currency\":\"INR\",\"amount\":\"100\",\"prefill.email\":\"a@b.c\"}";
        Intent page = payOne(json);
        // The key travels as its own extra, and the rest of the order travels as a JSON string in
        // options. orderId stays out of them and names the order in the Lua result.
        assertEquals("rzp_key", page.getStringExtra("key_id"));
        JSONObject options = new JSONObject(page.getStringExtra("options"));
        assertEquals("order_R1", options.getString("order_id"));
        assertEquals("100", options.getString("amount"));
        assertEquals("a@b.c", options.getString("prefill.email"));
        // Code 1 is already in Lua before any page is answered.
        assertEquals(result("R1", "razorpay", "1"), AppRun.lua());
    }

    /** A Checkout that is paid, as the gateway answers when a payment goes through. */
    @Implements(Checkout.class)
    public static class PaidCheckout {
        @Implementation
        protected void open(final Activity activity, JSONObject options) {
            // Calls back on the UI thread with a payment id. This needs the opening activity,
            // AppActivity here, to be the PaymentResultListener.
            activity.runOnUiThread(() -> ((PaymentResultListener) activity).onPaymentSuccess("pay_R2"));
        }
    }

    @Test
    @Config(shadows = PaidCheckout.class)
    public void razorpayPaymentSuccessReachesLuaAsZero() {
        // Only the Lua line is checked, because the success fires from open() and there is no page
        // to answer.
        pay("{\"payType\":\"razorpay\",\"orderId\":\"R2\",\"keyId\":\"rzp_key\",\"order_id\":\"order_R2\"}");
        assertEquals(result("R2", "razorpay", "0"), AppRun.lua());
    }

    @Test
    public void payuFlowGetsEveryFieldAndTheHash() {
        Intent page = payOne("{\"payType\":\"payu\",\"orderId\":\"PU1\",\"amount\":\"20\",\"txnId\":\"TX1\",\"phone\":\"98\","
                + "\"productName\":\"Coins\",\"firstname\":\"Ann\",\"email\":\"a@b.c\",\"surl\":\"https://s.example\","
                + "\"furl\":\"https://f.example\",\"merchant_key\":\"KEY\",\"merchant_id\":\"MID\",\"hash\":\"HASH\"}");
        assertEquals("com.payumoney.sdkui.ui.utils.PayUmoneyActivity", page.getComponent().getClassName());
        // Fields are renamed on the way: txnId becomes txnid, productName becomes productinfo and
        // merchant_key becomes key. debug is set to false.
        assertExtras(page, "amount", "20", "txnid", "TX1", "phone", "98", "productinfo", "Coins", "firstname", "Ann",
                "email", "a@b.c", "surl", "https://s.example", "furl", "https://f.example", "key", "KEY",
                "merchant_id", "MID", "hash", "HASH", "debug", "false");
    }

    @Test
    public void easebuzzGetsKeyAndModeAndItsResponseReachesLua() throws Exception {
        Intent page = payOne("{\"payType\":\"easebuzz\",\"orderId\":\"E1\",\"access_key\":\"ACCESS\",\"pay_mode\":\"production\"}");
        assertExtras(page, "access_key", "ACCESS", "pay_mode", "production");
        // The page's payment_response string goes to Lua as it is, not wrapped in the orderId,
        // payType and code JSON.
        Activity coupons = answer(page);
        String response = shadowOf(coupons).getResultIntent().getStringExtra("payment_response");
        assertEquals(Arrays.asList("call 7 " + response, "release 7"), AppRun.lua());
    }

    @Test
    public void phonepeIntentInPortraitAndItsReturnReachesLuaAsMinusOne() throws Exception {
        Intent page = payOne("{\"payType\":\"phonepe\",\"orderId\":\"PP1\",\"base64Body\":\"Ym9keQ==\",\"checksum\":\"CS###1\","
                + "\"apiEndPoint\":\"/pg/v1/pay\",\"merchantUrl\":\"https://m.example/cb\"}");
        assertEquals(PORTRAIT, app.getRequestedOrientation());
        // base64Body and apiEndPoint arrive renamed as data and url.
        assertExtras(page, "data", "Ym9keQ==", "checksum", "CS###1", "url", "/pg/v1/pay");
        // merchantUrl is not an extra of its own. It is the X-CALLBACK-URL entry of a serialized
        // headers map, next to X-CALL-MODE POST.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-CALLBACK-URL", "https://m.example/cb");
        headers.put("X-CALL-MODE", "POST");
        assertEquals(headers, page.getSerializableExtra("headers"));
        answer(page);
        // The returned page gives code -1, not 1, and turns the app back to landscape.
        assertEquals(result("PP1", "phonepe", "-1"), AppRun.lua());
        assertEquals(LANDSCAPE, app.getRequestedOrientation());
    }

    @Test
    public void atomGetsEveryExtraWithClientcodeInBase64AndItsReturnReachesLuaAsMinusOne() throws Exception {
        String[] keys = {"merchantId", "txnscamt", "loginid", "password", "prodid", "txncurr", "custacc", "channelid", "amt",
                "txnid", "date", "signature_request", "signature_response", "enc_request", "enc_response", "salt_request",
                "salt_response", "discriminator", "customerEmailID", "customerMobileNo", "ttype"};
        JSONObject json = new JSONObject().put("payType", "atom").put("orderId", "AT1").put("clientcode", "client 1")
                .put("isLive", true);
        // Each value is its key plus -v, so a swapped or missing extra shows at once.
        for (String key : keys) {
            json.put(key, key + "-v");
        }
        Intent page = payOne(json.toString());
        for (String key : keys) {
            assertExtras(page, key, key + "-v");
        }
        // Only clientcode is changed, into Base64 of its bytes without line breaks. Every other
        // key, isLive included, passes through under its own name.
        assertExtras(page, "isLive", "true", "clientcode", Base64.encodeToString("client 1".getBytes(), Base64.NO_WRAP));
        answer(page);
        assertEquals(result("AT1", "atom", "-1"), AppRun.lua());
    }

    @Test
    public void aggrepayGetsTheParametersFromTheJson() {
        String[] keys = {"api_key", "amount", "email", "name", "phone", "order_id", "currency", "description", "city",
                "zip_code", "country", "return_url", "mode", "hash"};
        // Builds the order by hand, with each of the fourteen keys set to its own name plus -v.
        // Each key must reach the page as an extra of the same name.
        StringBuilder json = new StringBuilder("{\"payType\":\"aggrepay\",\"orderId\":\"AG1\"");
        for (String key : keys) {
            json.append(",\"").append(key).append("\":\"").append(key).append("-v\"");
        }
        Intent page = payOne(json.append('}').toString());
        assertEquals("com.test.pg.secure.pgsdkv4.PaymentGatewayActivity", page.getComponent().getClassName());
        for (String key : keys) {
            assertExtras(page, key, key + "-v");
        }
    }

    /**
     * The same order serves all Selbevo tests. order_no repeats orderId S1, and isLive is a JSON
     * boolean.
     */
    private static final String SELBEVO = "{\"payType\":\"selbevo\",\"orderId\":\"S1\",\"merchant_id\":\"M1\",\"access_token\":\"AT\","
            + "\"customer_name\":\"Ann\",\"customer_email\":\"a@b.c\",\"customer_phone\":\"98\",\"order_no\":\"S1\","
            + "\"amount\":\"30\",\"isLive\":true}";

    /** The Selbevo page that the request started, run as Android would. */
    private SelbevoPaymentActivity selbevoPage(Intent started) {
        assertEquals(SelbevoPaymentActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SelbevoPaymentActivity.class, started).setup().get();
    }

    private static WebView web(Activity page) {
        // The page's WebView is taken as the first child of its content view.
        return (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The bridge the page's script calls as "Android". */
    private static JavaScriptInterface script(Activity page) {
        return (JavaScriptInterface) shadowOf(web(page)).getJavascriptInterface("Android");
    }

    @Test
    public void selbevoOpensWithTheBuiltJsonAndItsSuccessReachesLuaAsZero() throws Exception {
        Intent started = payOne(SELBEVO);
        // The page gets a newly built JSON in this key order. orderId and payType are left out,
        // and product_name repeats customer_name.
        assertEquals("{\"merchant_id\":\"M1\",\"access_token\":\"AT\",\"customer_name\":\"Ann\",\"customer_email\":\"a@b.c\","
                + "\"customer_phone\":\"98\",\"product_name\":\"Ann\",\"order_no\":\"S1\",\"amount\":\"30\",\"isLive\":true}",
                started.getStringExtra("json_object"));
        SelbevoPaymentActivity page = selbevoPage(started);
        script(page).onSuccess("{\"transaction_id\":\"T1\",\"order_no\":\"S1\",\"status\":\"success\"}");
        AppRun.idle(Duration.ofSeconds(1));
        // A success closes the page as well as reporting code 0.
        assertTrue(page.isFinishing());
        assertEquals(result("S1", "selbevo", "0"), AppRun.lua());
    }

    @Test
    public void selbevoFailuresGiveNoLuaCallAndLoadUrlLoadsTheUrl() throws Exception {
        SelbevoPaymentActivity page = selbevoPage(payOne(SELBEVO));
        JavaScriptInterface script = script(page);
        // loadURL makes the page's WebView load the given address.
        script.loadURL("https://pay.example/upi?order=S1");
        AppRun.idle(Duration.ofSeconds(1));
        assertEquals("https://pay.example/upi?order=S1", shadowOf(web(page)).getLastLoadedUrl());
        // Neither this failure nor the success that follows, which has no transaction_id, sends
        // anything to Lua.
        script.onFailed("{\"transaction_id\":\"T1\",\"status\":\"failed\"}");
        script.onSuccess("{\"status\":\"success\"}");
        AppRun.idle(Duration.ofSeconds(1));
        assertEquals(Collections.emptyList(), AppRun.lua());
        // postMessage shows a toast for a bare code or for a JSON message field, again with no Lua
        // call.
        script.postMessage("invalid_request");
        AppRun.idle(Duration.ofSeconds(1));
        assertEquals("Invalid Request", ShadowToast.getTextOfLatestToast());
        script.postMessage("{\"message\":\"network_not_available\"}");
        AppRun.idle(Duration.ofSeconds(1));
        assertEquals("Network is not available", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), AppRun.lua());
    }

    /** The app stops while the PhonePe screen is up; the Selbevo success must not come back at its onStart. */
    @Test
    public void selbevoSuccessIsNotReportedAgainForALaterPayment() throws Exception {
        script(selbevoPage(payOne(SELBEVO))).onSuccess("{\"transaction_id\":\"T1\"}");
        AppRun.idle(Duration.ofSeconds(1));
        assertEquals(result("S1", "selbevo", "0"), AppRun.lua());
        Intent phonePe = payOne("{\"payType\":\"phonepe\",\"orderId\":\"PP2\"}");
        // Stopping the app while the PhonePe page runs makes it pass through onStart again when it
        // restarts.
        controller.pause().stop();
        Activity page = Robolectric.buildActivity(TransactionActivity.class, phonePe).setup().get();
        controller.restart();
        // The result is delivered after restart and before resume, the order Android uses when
        // returning from a started page.
        shadowOf(app).receiveResult(phonePe, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        controller.resume();
        AppRun.idle(Duration.ofSeconds(1));
        // Only the PhonePe line arrives; the earlier Selbevo success is not sent to Lua a second
        // time.
        assertEquals(result("PP2", "phonepe", "-1"), AppRun.lua());
    }
}

/*
 * Drives the UPI payment flow end to end under Robolectric against a local PaymentServer. A
 * payment request started from a plain host activity must open PaymentActivity, which either lists
 * UPI apps for an intent payment (bankcode INTENT) or loads a collect page in a WebView (bankcode
 * UPI). Every outcome is checked through the strings that the registered PayUCustomBrowserCallback
 * appends to calls, so assertions read both the order and the text of callbacks. pay and
 * tapAndReturn are the shared steps: pay waits until initiate has been answered, and tapAndReturn
 * launches a row and, optionally, answers as the UPI app would.
 */
package app.upi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.game.cocos2dx.AppRun;
import com.payserver.PaymentServer;
import com.payu.custombrowser.PackageListDialogFragment;
import com.payu.custombrowser.PayUCustomBrowserCallback;
import com.payu.custombrowser.b.b;
import com.payu.custombrowser.bean.CustomBrowserConfig;
import com.payu.custombrowser.bean.CustomBrowserResultData;
import com.payu.upisdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import app.upi.flow.ResponseTimeoutTask;
import app.upi.sdk.UpiSdkHolder;
import app.upi.sdk.ui.PaymentActivity;
import app.upi.web.WebPaymentBridge;

@RunWith(RobolectricTestRunner.class)
public class UpiFlowTest {
    /**
     * The package the second app row must launch; setUp registers it second, so it sits at row
     * index 1.
     */
    private static final String GPAY = "com.google.android.apps.nbu.paisa.user";
    /**
     * Created fresh in setUp and stopped in tearDown; tests mark transaction ids as paid through
     * its paid set.
     */
    private PaymentServer server;
    /** Where the browser posts the initiate call. */
    private String initiateUrl;
    /**
     * Plain host activity that starts PaymentActivity; tests read the started intent from its
     * shadow.
     */
    private Activity browser;
    /** What reached the browser's callback. */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new PaymentServer();
        // The tests expect these two apps as rows 0 and 1 of PaymentActivity's list, in this
        // order.
        server.payU.apps.put("PhonePe", "com.phonepe.app");
        server.payU.apps.put("Google Pay", GPAY);
        initiateUrl = server.payU.initiateUrl();
        // Each callback method appends exactly one string, so tests compare calls by exact text
        // and by count; onCBErrorReceived keeps only the code, giving entries such as "error
        // 1022".
        com.payu.custombrowser.bean.b.SINGLETON.setPayuCustomBrowserCallback(new PayUCustomBrowserCallback() {
            public void onPaymentSuccess(String payu, String merchant) { calls.add("success " + payu + " " + merchant); }
            public void onPaymentFailure(String payu, String merchant) { calls.add("failure " + payu + " " + merchant); }
            public void onCBErrorReceived(int code, String msg) { calls.add("error " + code); }
            public void isPaymentOptionAvailable(CustomBrowserResultData data) {
                calls.add("available " + data.getPaymentOption() + " " + data.isPaymentOptionAvailable());
            }
            public void onVpaEntered(String vpa, PackageListDialogFragment dialog) { calls.add("vpa " + vpa); }
        });
        browser = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The browser's make payment through b.b; returns the PaymentActivity it opens once initiate answered. */
    private PaymentActivity pay(String bankcode) {
        // The post data carries key K1, txnid T1 and amount 10.00, which reappear in the UPI
        // intent URI and in the verify results; only bankcode varies between tests.
        CustomBrowserConfig config = new CustomBrowserConfig();
        config.setPayuPostData("key=K1&txnid=T1&amount=10.00&productinfo=coins&bankcode=" + bankcode);
        config.setPostURL(initiateUrl);
        // A 2000 ms merchant response timeout: the collect-page test sees no callback after 1900
        // ms and sees the success after 2100 ms.
        config.setMerchantResponseTimeout(2000);
        new b().a(browser, config);
        // The next started activity must be PaymentActivity; it is then built from that same
        // intent, so it sees the same extras.
        Intent started = shadowOf(browser).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), started.getComponent().getClassName());
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, started).setup().get();
        // Waits until the progress dialog is cleared, meaning initiate was answered, or until the
        // activity finishes, which is what happens on an unusable initiate answer.
        AppRun.until(() -> pay.handler.progressDialog == null || pay.isFinishing());
        return pay;
    }

    /** Taps a row and, given a status, answers as the UPI app would; returns the launch intent. */
    private Intent tapAndReturn(PaymentActivity pay, int row, String status) {
        pay.appList.getChildAt(row).performClick();
        // Clicking a row must start an activity for result; its intent is the UPI launch intent
        // handed back to the caller.
        ShadowActivity.IntentForResult launched = shadowOf(pay).getNextStartedActivityForResult();
        // With a null status no result is delivered, which leaves the screen waiting so that a
        // test can feed the handler directly or run the timeout task itself.
        if (status != null) {
            // The reply's response extra uses the key=value& form with txnId and Status; waiting
            // for isFinishing lets verification complete before the caller asserts.
            shadowOf(pay).receiveResult(launched.intent, Activity.RESULT_OK,
                    new Intent().putExtra("response", "txnId=U9&Status=" + status));
            AppRun.until(pay::isFinishing);
        }
        return launched.intent;
    }

    @Test
    public void intentPaymentListsTheAnsweredAppsLaunchesTheTappedOneAndVerifiesToTheBrowser() {
        // Marking T1 paid makes the server's verify report success; without it the same flow ends
        // in failure, as the next test shows.
        server.paid.add("T1");
        PaymentActivity pay = pay("INTENT");
        assertEquals(2, pay.appList.getChildCount());
        assertEquals("Google Pay", ((TextView) pay.appList.getChildAt(1).findViewById(R.id.text)).getText());
        Intent upi = tapAndReturn(pay, 1, "SUCCESS");
        assertEquals(GPAY, upi.getPackage());
        // The URI is derived from the post data. Key K1 gives pa=K1%40payu (the '@'
        // percent-encoded), txnid T1 gives tr=T1 and tid=refT1, and amount 10.00 gives am=10.00.
        assertEquals("upi://pay?pa=K1%40payu&pn=Test%20Merchant&am=10.00&tr=T1&tid=refT1&cu=INR", upi.getDataString());
        // The success is delivered once, and its payu data begins with the verify result JSON for
        // T1.
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).startsWith("success {\"result\":{\"txnid\":\"T1\",\"status\":\"success\""));
    }

    @Test
    public void unpaidNotJsonAndNotBase64AnswersEndInFailure() {
        // T1 is not paid yet, so verify answers failure.
        tapAndReturn(pay("INTENT"), 0, "SUCCESS");
        assertTrue(calls.get(0), calls.get(0).startsWith("failure {\"result\":{\"txnid\":\"T1\",\"status\":\"failure\""));
        server.paid.add("T1");
        // Posting initiate to the verify URL returns an answer the screen cannot use as initiate
        // JSON. The screen then finishes at once and reports failure with both arguments null.
        initiateUrl = server.url() + "/payu/verify?txnid=T1";
        assertTrue(pay("INTENT").isFinishing());
        assertEquals("failure null null", calls.get(1));
        initiateUrl = server.payU.initiateUrl();
        PaymentActivity pay = pay("INTENT");
        tapAndReturn(pay, 0, null);
        // The UPI app never answers; a VERIFY response that is not base64 is also reported as
        // failure with null data.
        pay.handler.onPayuNetworkAsyncTaskResponse("not base64", "VERIFY");
        assertEquals("failure null null", calls.get(2));
    }

    @Test
    public void checkAvailabilityAndVerifyVpaReachTheBrowserCallback() {
        // Only this package is installed, so its availability check reports true, while the check
        // for GPAY reports false.
        PackageInfo phonePe = new PackageInfo();
        phonePe.packageName = "com.phonepe.app";
        shadowOf(browser.getPackageManager()).installPackage(phonePe);
        String post = "key=K1&txnid=T1&bankcode=INTENT";
        new b().a(browser, "PPINTENT", "com.phonepe.app", post, "upi");
        new b().a(browser, "Tez", GPAY, post, "upi");
        // The callback's onVpaEntered receives this address; the expected list also fixes the
        // order of the three callbacks.
        new b().a("buyer@okbank");
        assertEquals(List.of("available PHONEPE true", "available TEZ false", "vpa buyer@okbank"), calls);
    }

    @Test
    public void timeoutVerifiesAsTimeoutFailureAndAVerifyAnswerCancelsTheTimer() throws Exception {
        PaymentActivity pay = pay("INTENT");
        tapAndReturn(pay, 0, null);
        // Runs ResponseTimeoutTask directly on a thread instead of waiting out the 2000 ms
        // timeout; join marks when it has run.
        Thread timer = new Thread(new ResponseTimeoutTask(pay.handler));
        timer.start();
        timer.join();
        AppRun.until(pay::isFinishing);
        assertEquals(1, calls.size());
        // Verify after a timeout is still reported through onPaymentFailure, with failureReason
        // set to timeout in the data.
        assertTrue(calls.get(0), calls.get(0).contains("\"failureReason\":\"timeout\""));
        // java.util.Timer throws IllegalStateException from schedule once it is cancelled, so this
        // shows that timeoutTimer was cancelled once verify answered.
        assertThrows(IllegalStateException.class, () -> pay.handler.timeoutTimer.schedule(new TimerTask() {
            public void run() {
            }
        }, 1L));
    }

    @Test
    public void collectPageSuccessReachesTheBrowserByOnSuccessOrByTheTimer() {
        PaymentActivity pay = pay("UPI");
        // For bankcode UPI the screen loads the server's verify URL for T1 in its WebView instead
        // of listing apps.
        assertEquals(server.url() + "/payu/verify?txnid=T1", shadowOf(pay.webView).getLastLoadedUrl());
        // The page reaches the screen through the JavaScript interface named PayU; tests call it
        // as the page would.
        WebPaymentBridge page = (WebPaymentBridge) shadowOf(pay.webView).getJavascriptInterface("PayU");
        // onPayuSuccess followed by onSuccess gives a single callback carrying both values; idling
        // the main looper delivers it.
        page.onPayuSuccess("payu-data");
        page.onSuccess("ok");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("success payu-data ok"), calls);
        assertTrue(pay.isFinishing());

        PaymentActivity timed = pay("UPI");
        ((WebPaymentBridge) shadowOf(timed.webView).getJavascriptInterface("PayU")).onPayuSuccess("late");
        // At 1900 ms the timeout has not been reached, so calls still holds only the first part's
        // entry; 200 ms more takes the total past 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(1, calls.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("success late null", calls.get(1));
        assertTrue(timed.isFinishing());
    }

    @Test
    public void collectPageFailureCancelAndMissingConfig() {
        PaymentActivity pay = pay("UPI");
        WebPaymentBridge page = (WebPaymentBridge) shadowOf(pay.webView).getJavascriptInterface("PayU");
        // Both failure halves combine into one onPaymentFailure call, just as the success halves
        // do.
        page.onPayuFailure("payu-fail");
        page.onFailure("declined");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failure payu-fail declined"), calls);

        PaymentActivity cancelled = pay("UPI");
        ((WebPaymentBridge) shadowOf(cancelled.webView).getJavascriptInterface("PayU")).onCancel("user left");
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertEquals("user left", shadowOf(cancelled).getResultIntent().getStringExtra("cb_result"));

        PaymentActivity unconfigured = pay("UPI");
        // With upiConfig cleared, a success from the page becomes onCBErrorReceived with code 1022
        // once the looper runs 3 s, instead of a success.
        UpiSdkHolder.SINGLETON.upiConfig = null;
        ((WebPaymentBridge) shadowOf(unconfigured.webView).getJavascriptInterface("PayU")).onPayuSuccess("x");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of("failure payu-fail declined", "error 1022"), calls);
    }
}

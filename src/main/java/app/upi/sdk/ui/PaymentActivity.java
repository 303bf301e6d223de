package app.upi.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.payu.socketverification.bean.PayUNetworkAsyncTaskData;
import com.payu.socketverification.core.PayUNetworkAsyncTask;
import com.payu.upisdk.R;
import com.payu.upisdk.callbacks.PayUUPICallback;

import app.upi.flow.PackageListAdapter;
import app.upi.flow.PaymentResponse;
import app.upi.flow.UpiPaymentHandler;
import app.upi.sdk.UpiSdkHolder;
import app.upi.sdk.UpiSdkListener;
import app.upi.web.WebPaymentBridge;

/**
 * Posts the payment params to the post URL ("initiate"), then lets the user pick a UPI app
 * (intent) or shows the collect page in a WebView. An app's answer is verified through
 * UpiPaymentHandler, which reports to the SDK callback and closes this activity.
 */
public class PaymentActivity extends Activity implements UpiSdkListener {

    public static final String EXTRA_POST_DATA = "payuPostData";
    public static final String EXTRA_POST_URL = "postURL";

    public UpiPaymentHandler handler;
    public RecyclerView appList;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upi_activity_payment);
        appList = (RecyclerView) findViewById(R.id.upi_app_list);
        webView = (WebView) findViewById(R.id.upi_web_view);

        String postData = getIntent().getStringExtra(EXTRA_POST_DATA);
        handler = new UpiPaymentHandler(this, postData);
        handler.showProgressDialog();

        PayUNetworkAsyncTaskData initiateTaskData = new PayUNetworkAsyncTaskData();
        initiateTaskData.setHttpMethod("POST");
        initiateTaskData.setPostData(postData);
        initiateTaskData.setUrl(getIntent().getStringExtra(EXTRA_POST_URL));
        new PayUNetworkAsyncTask(handler, "initiate")
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, initiateTaskData);
    }

    /**
     * A null response (not JSON), or an intent response without apps, is reported as a failure.
     */
    public void handleResponse(PaymentResponse response) {
        if (response == null || (handler.upiIntentMode && response.upiApps == null)) {
            PayUUPICallback callback = UpiSdkHolder.SINGLETON.callback;
            if (callback != null) {
                callback.onPaymentFailure(null, null);
            }
            finish();
            return;
        }

        if (handler.upiIntentMode) {
            appList.setVisibility(View.VISIBLE);
            appList.setLayoutManager(new LinearLayoutManager(this));
            appList.setAdapter(new PackageListAdapter(response.upiApps, this, this));
        } else {
            // The collect page reports its outcome through the "PayU" JavaScript interface.
            webView.setVisibility(View.VISIBLE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(new WebPaymentBridge(this, handler.analytics,
                    UpiSdkHolder.SINGLETON.upiConfig), "PayU");
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(response.returnUrl);
        }
    }

    @Override
    public void onAppSelected(String packageName) {
        handler.launchUpiApp(packageName);
    }

    /**
     * The UPI app answers with a "response" extra of "k=v&k=v" pairs; its Status decides what is
     * verified.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 101) {
            return;
        }
        String response = data == null ? null : data.getStringExtra("response");
        String status = response == null ? null : handler.utils.getParam(response, "Status");
        if (status != null && status.equalsIgnoreCase("SUCCESS")) {
            handler.verifyTransaction("success", "");
        } else if (response == null && resultCode == RESULT_CANCELED) {
            handler.verifyTransaction("cancel", "cancel");
        } else {
            handler.verifyTransaction("fail", status == null ? "failure" : status.toLowerCase());
        }
    }
}

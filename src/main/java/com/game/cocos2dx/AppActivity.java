/*
 * Bridges the Cocos2d-x Lua game to Android services: login, sharing, several payment SDKs, image
 * picking, device data and screen settings. Lua calls the static methods. Each one stores a Lua
 * function handle in a field and posts a message to m_hHandler, which was built in onCreate on the
 * main thread. The handler either starts an intent, starts a worker thread for SDK work, or
 * answers at once. Results come back through activity results, SDK listeners and a broadcast
 * receiver, and most of them end in toLuaFunC, which runs the handle once on the GL thread,
 * releases it, and leaves the field reset to -1. All payment flows share m_payC and the orderId
 * and payType fields that handlePayJson fills.
 */
package com.game.cocos2dx;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.OnDeviceIdsRead;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.game.pay.THIRD_TOOL;
import com.game.pay.TpProBroadcastReceiver;
import com.game.tools.AppConstants;
import com.game.tools.EmulatorCheckUtil;
import com.game.tools.EncryUtil;
import com.game.tools.SPUtils;
import com.game.tools.Utils;
import com.dorlera.cashfreesdk.CFPaymentService;
import com.bralario.core.BralaRioListener;
import com.selbevo.sdk.eventbus.Events;
import com.selbevo.sdk.eventbus.GlobalBus;
import com.selbevo.sdk.helper.SelbevoHelper;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;
import com.phonepe.intent.sdk.api.PhonePe;
import com.razorpay.PaymentResultListener;

import io.openinstall.cocos2dx.OpenInstallActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the Razorpay result listener and the BralaRio listener; their callbacks near the end
 * of the class report payment outcomes to Lua through uploadPayInfo.
 */
public class AppActivity extends OpenInstallActivity implements PaymentResultListener, BralaRioListener {
    //lua方法名
    static final String NET_WORK_STATE_FUNC = "g_NativeNetWorkStateChange";
    /**
     * Names of global Lua functions called by name rather than by handle: the MSG_TOAST case
     * passes the toast text here, and toLuaNetWorkState uses the network-state name above.
     */
    static final String TOAST_FUNC = "g_NativeToast";
    /**
     * Assigned in onCreate and read by every static entry method, so Lua must not call those
     * methods before the activity is created; mycontext is the application context.
     */
    static AppActivity instance;
    static Context mycontext;
    /**
     * Cached Google advertising id. It stays "" until it is loaded from preferences or set by the
     * asynchronous Adjust callback in initGoogleAdid.
     */
    private static String adid = "";
    /**
     * Filled asynchronously by the OpenInstall install callback in initOpenInstall.
     */
    private static String openInstallChannelCode = "";
    /**
     * Created in initHandler, called from onCreate, so it is bound to the main thread's looper and
     * every posted message runs there.
     */
    private Handler m_hHandler = null;
    //回调监听者
    private THIRD_TOOL.OnDelAuthorListener delAuthorListener = null;
    private THIRD_TOOL.OnShareListener shareListener = null;
    private THIRD_TOOL.OnFbShareLister fbShareListener = null;
    private THIRD_TOOL.OnPayListener payListener = null;
    //带回调函数指针
    private int m_nPickImgCallFunC = -1;
    private int m_nThirdPayCallFunC = -1;
    private int m_nThirdLoginFunC = -1;
    private int m_nThirdDelAuthorFunC = -1;
    private int m_nShareFunC = -1;
    private int m_adidinfoC = -1;
    private int m_channelNamec = -1;
    /**
     * Shared by every payment flow, by openWebWithPhone and by the request-code-100 result. A new
     * request made before the previous one answers overwrites the handle.
     */
    private int m_payC = -1;
    private int m_screenC = -1;
    private int m_apkVersionCodeC = -1;
    /**
     * Set by getAdjustClickLabel and consumed once by the receiver built in initBroadcastReceiver.
     */
    private int m_adjustClicklabel = -1;


    /**
     * Facebook callback manager. onActivityResult forwards results to it, and both the login
     * callback and the share flow use this same instance.
     */
    CallbackManager callbackManager;
    TpProBroadcastReceiver tpProBroadcastReceiver;
    NetWorkStateReceiver netWorkStateReceiver;
    /**
     * Read once in onCreate; it is -1 if the package lookup failed, and it is reported by
     * MSG_CHANNEL_NAME and MSG_APK_VERSION_CODE.
     */
    int nativeVersionCode;
    /**
     * Written by handlePayJson on a worker thread and echoed in every JSON that uploadPayInfo
     * sends; both keep their last values until the next payment request replaces them.
     */
    private String payType = "";
    private String orderId = "";
    public List<String> messages = new ArrayList<>();


    @Override
    protected void onStart() {
        super.onStart();
        // The Selbevo bus subscription lives from onStart to onStop.
        GlobalBus.getBus().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GlobalBus.getBus().unregister(this);
    }

    /**
     * Sticky so a Selbevo result posted while the activity was stopped is still delivered after
     * onStart registers again; only success with a transaction id reaches Lua, other results show
     * at most a toast.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getResults(Events.PaymentMessage message) {
        // Handled once: left sticky, the same result would reach the next payment after a restart.
        GlobalBus.getBus().removeStickyEvent(message);
        // Forces landscape again before the result is handled, the same orientation that onResume
        // sets.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (message.getResults().equalsIgnoreCase(SelbevoHelper.MESSAGE_SUCCESS)) {
            // A success without a transaction id sends nothing, so m_payC stays pending.
            if (!TextUtils.isEmpty(message.getTransactionId())) {
                uploadPayInfo("0");
            }
        } else if (message.getResults().equalsIgnoreCase(SelbevoHelper.MESSAGE_FAILED) || message.getResults()
                .equalsIgnoreCase(SelbevoHelper.MESSAGE_SERVER_ISSUE) || message.getResults()
                .equalsIgnoreCase(SelbevoHelper.MESSAGE_ACCESS_TOKEN_MISSING) || message.getResults()
                .equalsIgnoreCase(SelbevoHelper.MESSAGE_MERCHANT_ID_MISSING)) {

        } else if (message.getResults().equalsIgnoreCase(SelbevoHelper.MESSAGE_INVALID_REQUEST)) {
            Toast.makeText(this, "Invalid Request", Toast.LENGTH_SHORT).show();
        } else if (message.getResults().equalsIgnoreCase(SelbevoHelper.MESSAGE_NETWORK_NOT_AVAILABLE)) {
            Toast.makeText(this, "Network is not available", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getGLSurfaceView().setMultipleTouchEnabled(false);
        // The version code is captured before initFunc runs clearCache, which reads it again to
        // decide whether to wipe stored files.
        nativeVersionCode = getVersionCode(this);
        // instance and mycontext are set before the init calls, because initGoogleAdid passes
        // mycontext to Adjust.
        instance = this;
        mycontext = getApplicationContext();
        // Handles OpenInstall wake-up data for the launching intent; intents that arrive later go
        // through onNewIntent.
        OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);
        initBroadcastReceiver();
        initOpenInstall();
        initGoogleAdid();
        THIRD_TOOL.getInstance().init(this);
        // The handler must exist before anything posts to it, including the delayed toasts from
        // the share listeners.
        initHandler();
        initShareListener();
        // Creates callbackManager if it is missing. onActivityResult calls it without a null
        // check.
        initLoginCallback();
        initPayListener();
        initDelAuthorListener();
        initFunc();
    }


    /**
     * Registers a receiver that sends the "spreadgameid" extra to the Lua click-label handle;
     * onDestroy unregisters it.
     */
    private void initBroadcastReceiver() {
        IntentFilter adjustLabel = new IntentFilter(AppConstants.BROADCASTRECEIVER_ACTION_CLICKLABEL);
        tpProBroadcastReceiver = new TpProBroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                // Acts only after Lua has registered a handle, and only for a non-empty
                // "spreadgameid" extra. The handle is then cleared, so each later broadcast needs
                // a fresh getAdjustClickLabel call.
                if (m_adjustClicklabel != -1) {
                    if (intent.hasExtra("spreadgameid") && !"".equals(intent.getStringExtra("spreadgameid"))) {
                        toLuaFunC(m_adjustClicklabel, intent.getStringExtra("spreadgameid"));
                        m_adjustClicklabel = -1;
                    }
                }
            }
        };
        // Because the receiver is not exported, only broadcasts sent from inside this app can
        // reach it.
        ContextCompat.registerReceiver(this, tpProBroadcastReceiver, adjustLabel, ContextCompat.RECEIVER_NOT_EXPORTED);
    }


    private void initFunc() {
        clearCache();
        PhonePe.init(mycontext);
    }


    private static void initOpenInstall() {
        // Asynchronous: openInstallChannelCode stays "" until the callback runs.
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                appData.getChannel();
                openInstallChannelCode = appData.getChannel();
                appData.getData();
            }
        });
    }


    //清除缓存
    private void clearCache() {
        int curVerCode = getVersionCode(this);
        SharedPreferences share = getSharedPreferences("CONFIGVERSION", Activity.MODE_PRIVATE);
        int savedVersionCode = share.getInt("version", -1);
        // Wipes stored data when the app's version code rises or when no version was saved yet.
        // For example, saved 4 and current 5 wipes; saved 5 and current 5 keeps the data.
        if (curVerCode > savedVersionCode || savedVersionCode == -1) {
            // deleteDir removes the contents first and then the directory itself.
            deleteDir(getFilesDir());
            // The external cache is cleared only while external storage is mounted.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                deleteDir(getExternalCacheDir());
            }
            // commit writes synchronously, so the new version is saved before onCreate continues.
            share.edit().putInt("version", curVerCode).commit();//保存版本号
        }
    }


    public static void initGoogleAdid() {
        // Tries the stored id first; Adjust is asked only when nothing is stored.
        adid = SPUtils.get(Cocos2dxHelper.getActivity().getApplicationContext(), "google_adid", "").toString();
        if (TextUtils.isEmpty(adid)) {
            // The lookup is asynchronous, so a getUUID call made straight after this can still
            // return "".
            Adjust.getGoogleAdId(mycontext, new OnDeviceIdsRead() {
                @Override
                public void onGoogleAdIdRead(String googleAdId) {
                    if (!TextUtils.isEmpty(googleAdId)) {
                        adid = googleAdId;
                        SPUtils.put(Cocos2dxHelper.getActivity(), "google_adid", googleAdId);
                    }
                }
            });
        }
    }

    /**************************************************** 登录、授权、分享回调 *************************************************************************************/


    private void upLoadLoginInfo(int funC, int code, String msg) {
        // Sends {"code":n,"msg":text} to the login handle; the login callback uses 1 for cancel
        // and 2 for error, while success goes through initToluaUserInfo with code 0.
        JSONObject data = new JSONObject();
        try {
            data.put("code", code);
            data.put("msg", msg);
            toLuaFunC(funC, data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //获取 facebook用户信息
    private void getFaceBookUserInfo(AccessToken accessToken) {
        // Runs the Graph "me" request asynchronously after a successful Facebook login; its
        // callback reports the profile to Lua.
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                try {
                    // Reports only when there is no error, the status is HTTP 200 and the body is
                    // present. Otherwise nothing reaches Lua, any exception is swallowed, and
                    // m_nThirdLoginFunC stays pending.
                    if (response.getError() == null && response.getConnection().getResponseCode() == HttpURLConnection.HTTP_OK) {
                        if (null != object) {
                            String id = object.optString("id");
                            String name = object.optString("first_name");
                            String gender = object.optString("gender");
                            // The picture URL is nested as picture.data.url, and the "name" sent
                            // to Lua is taken from first_name.
                            String pictureUrl = object.optJSONObject("picture").optJSONObject("data").optString("url");
                            initToluaUserInfo(id, name, gender, pictureUrl);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,gender,picture,first_name");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Success reply for login: code 0 plus id, name, gender and pictureUrl, sent to the login
     * handle and then cleared.
     */
    private void initToluaUserInfo(String id, String name, String gender, String pictureUrl) {
        JSONObject data = new JSONObject();
        try {
            data.put("code", 0);
            data.put("id", id);
            data.put("name", name);
            data.put("gender", gender);
            data.put("pictureUrl", pictureUrl);
            toLuaFunC(m_nThirdLoginFunC, data.toString());
            m_nThirdLoginFunC = -1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The switch and the Cashfree branch run only for RESULT_OK; the request-code checks
            // below run for any result code.
            if (Activity.RESULT_OK == resultCode) {
                switch (requestCode) {
                    // Image chain with cropping: RES_PICKIMG_END goes to photoClip, which starts
                    // the crop, and the crop returns as RES_CLIPEIMG_END to photoClipEnd.
                    case AppConstants.RES_PICKIMG_END:
                        photoClip(data.getData());
                        break;
                    case AppConstants.RES_CLIPEIMG_END:
                        photoClipEnd(data.getExtras());
                        break;
                    case AppConstants.RES_PICKIMG_END_NOCLIP:
                        photoPickEnd(data.getData());
                        break;
                    // The Paytm SDK's outcome is not read here; the transaction listener methods
                    // report it instead.
                    case AppConstants.RES_PAYTM_RESULT:
                        break;
                    default:
                        break;
                }

                // The Cashfree extras go through the handler as MAG_CASHFREE_PAY_RESULT, where
                // uploadCashfreePayResultInfo reads txStatus.
                if (requestCode == CFPaymentService.REQ_CODE) {
                    if (data != null) {
                        instance.sendMessageWithObj(AppConstants.MAG_CASHFREE_PAY_RESULT, data.getExtras());
                    }
                }
            }

            // Request code 100 passes the raw "payment_response" string to m_payC. The handle is
            // cleared even when none was set.
            if (requestCode == 100) {
                if (data != null) {
                    String strFinally = data.getStringExtra("payment_response");
                    if (m_payC != -1) {
                        toLuaFunC(m_payC, strFinally);
                    }
                    m_payC = -1;
                }
            }

            // PhonePe sends code "-1" with the current orderId and payType whatever the result
            // code was; request code 1121 below does the same.
            if (requestCode == AppConstants.RES_PHONEPE_RESULT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                uploadPayInfo("-1");
            }

            if (requestCode == 1121) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                uploadPayInfo("-1");
            }

            // GO_WEB answers m_payC with the "backString" extra of the web activity, or with ""
            // when no data intent came back.
            if (requestCode == AppConstants.GO_WEB) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                toLuaFunC(m_payC, data != null ? data.getStringExtra("backString") : "");
                m_payC = -1;
            }

            // Last step inside the try, so the Facebook SDK receives the result only if the steps
            // above did not throw.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
        }
    }

    /**
     * Sends JSON such as {"orderId":"A1","payType":"upi","code":"0"} to m_payC and then clears it.
     * Callers pass "0" for success, "1" for failure and "-1" after PhonePe or request 1121.
     */
    private void uploadPayInfo(String code) {
        try {
            JSONObject data = new JSONObject();
            try {
                data.put("orderId", orderId);
                data.put("payType", payType);
                data.put("code", code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            toLuaFunC(m_payC, data.toString());
            m_payC = -1;
        } catch (Exception e) {
        }
    }

    private void uploadCashfreePayResultInfo(Bundle data) {
        if (data != null) {
            for (String key : data.keySet()) {
                // Bundle.getString returns null for values that are not strings, so such keys are
                // skipped.
                Object value = data.getString(key);
                if (value != null) {
                    if ("txStatus".equals(key)) {
                        String status = data.getString("txStatus");
                        // The status is trimmed before the comparison: " SUCCESS " gives "0", and
                        // "FAILED" or any other text gives "1".
                        if (status.trim().equals("SUCCESS")) {
                            uploadPayInfo("0");
                        } else {
                            uploadPayInfo("1");
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // tpProBroadcastReceiver is always registered in onCreate, while netWorkStateReceiver
        // exists only if Lua started the network listener.
        unregisterReceiver(tpProBroadcastReceiver);
        if (netWorkStateReceiver != null) {
            unregisterReceiver(netWorkStateReceiver);
        }
        wakeUpAdapter = null;
        if (null != m_hHandler) {
            // Drops pending messages, including toasts delayed by toLuaToast, so none of them run
            // after the activity is destroyed.
            m_hHandler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Landscape is forced on every resume, and the keep-screen-on flag is held only while the
        // activity is in the foreground; onPause clears it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Can be called from any thread, because the handler runs each message on the main thread.
     */
    public void sendMessage(int type) {
        Message msg = Message.obtain();
        msg.what = type;
        m_hHandler.sendMessage(msg);
    }

    public void sendMessageWithObj(int type, Object obj) {
        Message msg = Message.obtain();
        msg.what = type;
        msg.obj = obj;
        m_hHandler.sendMessage(msg);
    }

    public void sendMessageWith(Message msg) {
        m_hHandler.sendMessage(msg);
    }

    private void initHandler() {
        m_hHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // Two pick modes: this one leads to cropping through RES_PICKIMG_END, while
                    // MSG_START_PICKIMG_NOCLIP returns the raw path through
                    // RES_PICKIMG_END_NOCLIP.
                    case AppConstants.MSG_START_PICKIMG:
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, AppConstants.RES_PICKIMG_END);
                        break;
                    case AppConstants.MSG_PICKIMG_END:
                        // The saved PNG path from photoClipEnd; toLuaFunC releases the pick handle
                        // after calling it.
                        String strPath = (String) msg.obj;
                        toLuaFunC(instance.m_nPickImgCallFunC, strPath);
                        break;
                    case AppConstants.MSG_START_PICKIMG_NOCLIP:
                        Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(pickIntent, AppConstants.RES_PICKIMG_END_NOCLIP);
                        break;
                    case AppConstants.MSG_THIRD_LOGIN:
                        // arg1 holds the platform type given by thirdLogin. The login runs on a
                        // new thread, and its result comes back through callbackManager.
                        final int type = msg.arg1;
                        new Thread(new Runnable() {
                            public void run() {
                                THIRD_TOOL.getInstance().thirdPartyLogin(type);
                            }
                        }).start();
                        break;
                    case AppConstants.MSG_TOAST:
                        // The text is shown by the Lua global g_NativeToast, not by an Android
                        // Toast.
                        final String text = (String) msg.obj;
                        toLuaGlobalFunC(TOAST_FUNC, text);
                        break;
                    case AppConstants.MSG_THIRD_SHARE:
                        if (null == callbackManager) {
                            // Normally made in onCreate; it is reused, because onActivityResult
                            // forwards every result to this same instance.
                            callbackManager = CallbackManager.Factory.create();
                        }
                        // Sharing runs on a worker thread, and fbShareListener receives the
                        // outcome.
                        final String content = (String) msg.obj;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                THIRD_TOOL.getInstance().thirdShare(fbShareListener, callbackManager, content);
                            }
                        }).start();
                        break;
                    case AppConstants.MSG_PAYTM:
                        // The JSON is parsed off the main thread in handlePayJson, which picks the
                        // payment SDK.
                        final String payInfo = (String) msg.obj;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                handlePayJson(payInfo);
                            }
                        }).start();
                        break;
                    case AppConstants.MSG_ADID_INFO:
                        JSONObject adiddata = new JSONObject();
                        try {
                            // Uses the in-memory id first and the stored one second. With neither,
                            // and with the default channel, Lua receives "{}".
                            if (!TextUtils.isEmpty(adid)) {
                                adiddata.put("googleAdid", adid);
                            } else {
                                String savedAdid = SPUtils.get(Cocos2dxHelper.getActivity(), "google_adid", "").toString();
                                if (!TextUtils.isEmpty(savedAdid)) {
                                    adiddata.put("googleAdid", savedAdid);
                                }
                            }
                            // defaultTracker is sent only when the build's channel differs from
                            // the default channel value.
                            if (!AppConstants.CHANNEL_VALUE.equals(AppConstants.CHANNEL_DEFAULT_VALUE)) {
                                adiddata.put("defaultTracker", AppConstants.CHANNEL_VALUE);
                            }
                            toLuaFunC(instance.m_adidinfoC, adiddata.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case AppConstants.MAG_CASHFREE_PAY_RESULT:
                        Bundle data = (Bundle) msg.obj;
                        uploadCashfreePayResultInfo(data);
                        break;
                    case AppConstants.MSG_CHANNEL_NAME:
                        try {
                            JSONObject channelNameData = new JSONObject();
                            // Config object for Lua. Its values are sent exactly as written here,
                            // mixed with live data such as the version code and values from
                            // preferences.
                            channelNameData.put("HTTP_URL", "https:$$api.gamesite.example");
                            channelNameData.put("HTTP_OPSS", "");
                            channelNameData.put("DOWNLOAD_URL", "http:$$www.gamesite.example$download$No-network-gamesite.html");
                            channelNameData.put("package", "TPClub30");
                            channelNameData.put("appId", Utils.getPackageName(AppActivity.this));
                            channelNameData.put("UPDATE_URL", "https:$$dl.gamesite.example");
                            channelNameData.put("isTest", "false");
                            channelNameData.put("appVersionCode", "" + nativeVersionCode);
                            channelNameData.put("appUpdateCode", "5");
                            // Result of the emulator check, read from system properties.
                            channelNameData.put("isSimulator", EmulatorCheckUtil.getSingleInstance().readSysProperty(mycontext));
                            // These four values come from preferences written elsewhere, with "0"
                            // or "" as defaults when absent.
                            channelNameData.put("isGooglePlayServicesAvailable", SPUtils.get(AppActivity.this, "isGooglePlayServicesAvailable", "0"));
                            channelNameData.put("latitude", SPUtils.get(AppActivity.this, "latitude", ""));
                            channelNameData.put("longitude", SPUtils.get(AppActivity.this, "longitude", ""));
                            channelNameData.put("locationTime", SPUtils.get(AppActivity.this, "locationTime", ""));
                            // "table" is the JSON array from getCurrentFuc, currently
                            // ["setCanCaptureScreen"].
                            channelNameData.put("table", getCurrentFuc().toString());
                            channelNameData.put("firbaseId", G_SUPE_APP.fireBaseAppInstanceId);
                            toLuaFunC(m_channelNamec, channelNameData.toString());
                            m_channelNamec = -1;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case AppConstants.MSG_OPEN_BROWSER:
                        final String url = (String) msg.obj;
                        // An empty URL is ignored; any other URL is opened through an ACTION_VIEW
                        // intent.
                        if (!"".equals(url)) {
                            Intent it = new Intent();
                            it.setAction("android.intent.action.VIEW");
                            it.setData(Uri.parse(url));
                            startActivity(it);
                        }
                        break;
                    case AppConstants.MSG_COPY_CLIPBOARD:
                        String clipText = (String) msg.obj;
                        // Runs after copyToClipboard has already returned true, because the copy
                        // is posted to this handler.
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(clipText);
                        break;
                    case AppConstants.RES_SCREEN:
                        // obj is the Integer boxed by changeScreenOrientation: 1 gives portrait
                        // and answers "1", and any other value gives landscape and answers "2".
                        if ((Integer) msg.obj == 1) {
                            instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            toLuaFunC(m_screenC, "1");
                        } else {
                            instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            toLuaFunC(m_screenC, "2");
                        }
                        m_screenC = -1;
                        break;
                    case AppConstants.MSG_APK_VERSION_CODE:
                        JSONObject versionData = new JSONObject();
                        try {
                            // Sends {"apkVersionCode":n}, where n is the number read in onCreate.
                            versionData.put("apkVersionCode", nativeVersionCode);
                            toLuaFunC(m_apkVersionCodeC, versionData.toString());
                            m_apkVersionCodeC = -1;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case AppConstants.GO_WEB:
                        // Uses the same constant as the request code, so the GO_WEB branch of
                        // onActivityResult answers m_payC when this activity returns.
                        Intent webIntent = new Intent(mycontext, W_SITE_ATP.class);
                        webIntent.putExtra("url", (String) msg.obj);
                        startActivityForResult(webIntent, AppConstants.GO_WEB);
                        break;
                    default:
                        break;
                }
                // Returning true marks every message as handled, including types that have no
                // case.
                return true;
            }
        });
    }

    /*****************************************    选择照片回调 * ******************************************************/
    private void photoClip(Uri uri) {
        // Asks the system crop activity for a 1:1, 96 by 96 image. With return-data set, the
        // bitmap comes back in the "data" extra, which photoClipEnd reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 96);
        intent.putExtra("outputY", 96);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, AppConstants.RES_CLIPEIMG_END);
    }

    private void photoClipEnd(Bundle data) {
        if (null != data) {
            Bitmap bitmap = data.getParcelable("data");
            try {
                // Gives one fixed file per package, overwritten on every pick; for example
                // files/@ci_com.game.app.png inside getFilesDir().
                String fileName = "/@ci_" + getPackageName() + ".png";
                String strLuaPath = getFilesDir().getPath() + fileName;
                File f = new File(getFilesDir().getPath(), fileName);
                BufferedOutputStream bos;
                bos = new BufferedOutputStream(new FileOutputStream(f));
                try {
                    // PNG is lossless, so the quality value 100 is ignored.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    bos.flush();
                } finally {
                    // Closing in finally releases the file even when compress or flush throws.
                    bos.close();
                }
                // The path reaches Lua through MSG_PICKIMG_END on the handler.
                this.sendMessageWithObj(AppConstants.MSG_PICKIMG_END, strLuaPath);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void photoPickEnd(Uri uri) {
        // Reads the file-path column of the picked image and sends the first row's path straight
        // to the pick handle.
        Cursor cursor = managedQuery(uri, new String[]{MediaStore.Images.ImageColumns.DATA},
                null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        toLuaFunC(m_nPickImgCallFunC, path);
        m_nPickImgCallFunC = -1;
    }


    private void initDelAuthorListener() {
        // Sends "" to Lua whatever the outcome; the success flag, source and error code are not
        // passed on.
        delAuthorListener = new THIRD_TOOL.OnDelAuthorListener() {
            @Override
            public void onDeleteResult(boolean bIsDelSucc, int nFrom,
                                       String errCode) {

                toLuaFunC(m_nThirdDelAuthorFunC, "");
                m_nThirdDelAuthorFunC = -1;
            }
        };
    }

    private void initShareListener() {
        // Each outcome shows a toast through Lua and answers the share handle: "true" only on
        // success, "false" on both error and cancel.
        fbShareListener = new THIRD_TOOL.OnFbShareLister() {
            @Override
            public void onSuccess() {
                toLuaToast("Share success");
                toLuaFunC(m_nShareFunC, "true");
                m_nShareFunC = -1;
            }

            @Override
            public void onError(String str) {
                toLuaToast("Share error:" + str);
                toLuaFunC(m_nShareFunC, "false");
                m_nShareFunC = -1;
            }

            @Override
            public void onCancel() {
                toLuaToast("Share cancel");
                toLuaFunC(m_nShareFunC, "false");
                m_nShareFunC = -1;
            }
        };
    }

    private void initLoginCallback() {
        // Creates the manager only if it is missing; the MSG_THIRD_SHARE case uses the same guard.
        if (null == callbackManager) {
            callbackManager = CallbackManager.Factory.create();
        }
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The login handle is cleared only after the Graph request reports, in
                // initToluaUserInfo.
                getFaceBookUserInfo(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                upLoadLoginInfo(m_nThirdLoginFunC, 1, "cancel");
                m_nThirdLoginFunC = -1;
            }

            @Override
            public void onError(FacebookException error) {
                upLoadLoginInfo(m_nThirdLoginFunC, 2, error.getMessage());
                m_nThirdLoginFunC = -1;
            }
        });
    }

    private void initPayListener() {
        // THIRD_TOOL payments answer with plain "true" or "false", not with the JSON that
        // uploadPayInfo builds.
        payListener = new THIRD_TOOL.OnPayListener() {
            @Override
            public void onPaySuccess(String message) {
                toLuaFunC(m_payC, "true");
                m_payC = -1;
            }

            @Override
            public void onPayFail(String str) {
                toLuaFunC(m_payC, "false");
                m_payC = -1;
            }

            @Override
            public void onNoUpiClient() {
                // Shows a toast only; m_payC stays pending.
                toLuaToast("No app for payment !");
            }
        };
    }

    public void startNetWorkStateReceive() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // The null check makes registration happen once, however often Lua asks; onDestroy
        // unregisters the receiver.
        if (netWorkStateReceiver == null) {
            registerReceiver(netWorkStateReceiver = new NetWorkStateReceiver(), filter);
        }
    }

    @Override
    public void onPaymentSuccess(String paymentId) {
        // Razorpay outcomes map to "0" on success and "1" on error.
        uploadPayInfo("0");
    }

    @Override
    public void onPaymentError(int code, String response) {
        uploadPayInfo("1");
    }

    @Override
    public void onTransactionSuccess(String response) {
        // Transaction outcomes use the same codes: "0" on success and "1" on failure.
        uploadPayInfo("0");
    }

    @Override
    public void onTransactionFailure(String failedReason, String message) {
        uploadPayInfo("1");
    }

    @Override
    public void onTransactionCancelled() {

    }

    @Override
    public void onTransactionPending(String transactionId, String pendingReason) {

    }

    public void toLuaFunC(final int nFunC, final String args) {
        // -1 means no handle is pending, so the call is skipped.
        if (-1 == nFunC)
            return;
        if (null != instance) {
            // Lua runs on the GL thread, so the call is queued there. The function is released
            // right after it runs, which makes every handle single-use.
            instance.runOnGLThread(new Runnable() {
                                       @Override
                                       public void run() {
                                           Cocos2dxLuaJavaBridge.callLuaFunctionWithString(nFunC, args);
                                           Cocos2dxLuaJavaBridge.releaseLuaFunction(nFunC);
                                       }
                                   }
            );
        }
    }

    /**
     * Calls a global Lua function by name; nothing is released, and exceptions are caught on the
     * GL thread.
     */
    public void toLuaGlobalFunC(final String nFuncName, final String args) {
        instance.runOnGLThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       try {
                                           Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(nFuncName, args);
                                       } catch (Exception e) {
                                           e.printStackTrace();
                                       }
                                   }
                               }
        );
    }


    private void toLuaToast(String text) {
        Message msg = Message.obtain();
        msg.what = AppConstants.MSG_TOAST;
        msg.obj = text;
        // The 500 ms delay means the toast reaches Lua through MSG_TOAST half a second after the
        // event.
        m_hHandler.sendMessageDelayed(msg, 500);
    }


    /**
     * Passes the given network-state string to the global g_NativeNetWorkStateChange.
     */
    public void toLuaNetWorkState(String nm) {
        toLuaGlobalFunC(NET_WORK_STATE_FUNC, nm);
    }


    /**
     * Only starts the advertising-id lookup; the returned id is discarded.
     */
    public static void getMachineId() {
        getUUID();
    }

    /**
     * Can return "" on the first call, because the Adjust lookup that initGoogleAdid starts
     * finishes later.
     */
    public static String getUUID() {
        if (TextUtils.isEmpty(adid)) {
            initGoogleAdid();
        }
        return adid;
    }

    public static int getBatteryLevel() {
        Context appContext = instance.getApplicationContext();
        // Registering a null receiver returns the last sticky battery intent without listening for
        // more.
        Intent batteryIntent = new ContextWrapper(appContext).registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Integer percent: level 45 of scale 100 gives 45; level 1 of scale 3 gives 33, because
        // the division truncates.
        return level * 100 / scale;
    }

    public static void startNetWorkStateChangeListener() {
        // Called from Lua; it registers the connectivity receiver once.
        instance.startNetWorkStateReceive();
    }


    public static String getHostAdress() {
        return Utils.getHostIpAddress(instance.getApplication());
    }

    public static void doVibrator() {
        Vibrator vibrator = (Vibrator) instance.getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = {100, 400, 100, 400};   // 停止 开启 停止 开启
        // A repeat index of -1 plays the pattern once with no loop.
        vibrator.vibrate(pattern, -1);
    }

    public static String getSDCardDocPath() {
        return Utils.getSDCardDocPath(instance);
    }

    public static String setLandscape() {
        // Runs directly on the calling thread rather than through the handler, and always returns
        // "".
        instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        return "";
    }

    public static String setPortrait() {
        instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return "";
    }

    public static void pickImg(int nFuncC, boolean param) {
        // A true param selects the crop flow, and false returns the unmodified file path.
        instance.m_nPickImgCallFunC = nFuncC;
        if (param)
            instance.sendMessage(AppConstants.MSG_START_PICKIMG);
        else
            instance.sendMessage(AppConstants.MSG_START_PICKIMG_NOCLIP);
    }

    public static void thirdPartyConfig(int type, String jsonStr) {
        Message msg = Message.obtain();
        msg.what = AppConstants.MSG_CONFIG_PARTY;
        msg.arg1 = type;
        msg.obj = jsonStr;
        instance.sendMessageWith(msg);
    }

    public static void thirdLogin(int type, int funC) {

        // An existing Facebook session is logged out first, so the request always starts a new
        // login.
        boolean isLoggedIn = AccessToken.getCurrentAccessToken() != null;
        if (isLoggedIn) {
            LoginManager.getInstance().logOut();
        }
        Message msg = Message.obtain();
        msg.what = AppConstants.MSG_THIRD_LOGIN;
        msg.arg1 = type;
        instance.m_nThirdLoginFunC = funC;
        instance.sendMessageWith(msg);
    }


    public static void thirdShare(String shareJson, int funC) {
        // The handle is stored before the message is posted, so fbShareListener can find it.
        instance.m_nShareFunC = funC;
        instance.sendMessageWithObj(AppConstants.MSG_THIRD_SHARE, shareJson);
    }


    public static void adidInfo(int funC) {
        // The reply is built on the main thread by the MSG_ADID_INFO case.
        instance.m_adidinfoC = funC;
        instance.sendMessage(AppConstants.MSG_ADID_INFO);
    }

    public static void channelName(int funC) {
        // The reply is built by the MSG_CHANNEL_NAME case, which clears the handle after sending.
        instance.m_channelNamec = funC;
        instance.sendMessage(AppConstants.MSG_CHANNEL_NAME);
    }

    public static void getApkVersionCode(int funC) {
        instance.m_apkVersionCodeC = funC;
        instance.sendMessage(AppConstants.MSG_APK_VERSION_CODE);
    }

    public static void installClient(String apkPath) {
        // Returns silently when the path is empty or the file does not exist.
        if (!"".equals(apkPath)) {
            File filePath = new File(apkPath);
            if (!filePath.exists()) return;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android 7.0 a content URI from FileProvider with authority package +
                // ".provider" is required, with read permission granted; older versions take a
                // file URI.
                Uri photoURI = FileProvider.getUriForFile(Cocos2dxHelper.getActivity(), Cocos2dxHelper.getActivity().getPackageName() + ".provider", filePath);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(photoURI, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(filePath), "application/vnd.android.package-archive");
            }
            instance.startActivity(intent);
        }

    }

    public static boolean isPlatformInstalled(int type) {
        return THIRD_TOOL.getInstance().isPlatformInstalled(type);
    }

    public static boolean saveImgToSystemGallery(String imagePath, String title) {
        // Returns false only when insertImage throws FileNotFoundException; the scan broadcast
        // that follows is not checked.
        boolean result = true;

        try {
            MediaStore.Images.Media.insertImage(instance.getContentResolver(), imagePath, title, null);
            instance.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + imagePath)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }


    public static void openBrowser(String url) {
        // Posted to the main thread, where an empty URL is dropped.
        Message msg = Message.obtain();
        msg.what = AppConstants.MSG_OPEN_BROWSER;
        msg.obj = url;
        instance.sendMessageWith(msg);
    }

    public static boolean copyToClipboard(String text) {
        Message msg = Message.obtain();
        msg.what = AppConstants.MSG_COPY_CLIPBOARD;
        msg.obj = text;
        instance.sendMessageWith(msg);
        // Returns true at once, before the handler has copied the text.
        return true;
    }

    public int getVersionCode(Context context) {
        // Gives -1 when the package lookup fails.
        int versionCode = -1;
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    // 递归方式 删除目录中的所有文件  
    private boolean deleteDir(File dir) {
        // Depth-first: it deletes the children, stops and returns false at the first failure, and
        // then deletes the directory or file itself.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }


    /**
     * Receives OpenInstall wake-up data from onCreate and onNewIntent.
     */
    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            //获取绑定数据
            appData.getData();
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Covers intents that reach the activity while it is already running.
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
    }


    public static void getAdjustClickLabel(int clicklabel) {
        // The handle waits until a "spreadgameid" broadcast arrives.
        instance.m_adjustClicklabel = clicklabel;
    }

    public static void changeScreenOrientation(int orientation, int funC){
        // The orientation is boxed as an Integer in msg.obj for the RES_SCREEN case.
        instance.m_screenC = funC;
        instance.sendMessageWithObj(AppConstants.RES_SCREEN, orientation);
    }

    public static String encryptionData(String data, String key, String iv){
        String encryptionData = "";
        try {
            // EncryUtil takes (key, iv, data), a different order from this method's parameters;
            // the method returns "" on any exception.
            encryptionData = EncryUtil.encryptAES(key, iv, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptionData;
    }


    public static String decryptData(String data, String key, String iv){
        String decryptedData = "";
        try {
            // Also returns "" when decryption throws.
            decryptedData = EncryUtil.decryptAES(key, iv, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptedData;
    }


    public static void shopCallBack(String payInfo, int funC){
        // Stores m_payC before posting, because any of the payment callbacks may answer it.
        instance.m_payC = funC;
        instance.sendMessageWithObj(AppConstants.MSG_PAYTM,payInfo);
    }


    public static boolean isInstallApp(String packageName){
        // Delegates the installed-package check to THIRD_TOOL.
        return THIRD_TOOL.getInstance().isApplicationAvilible(packageName);
    }


    public static void openWebWithPhone(String url, int funC){
        // Shares m_payC with the payment flows, so it should not overlap with a pending payment.
        instance.m_payC = funC;
        instance.sendMessageWithObj(AppConstants.GO_WEB,url);
    }

    private void handlePayJson(String payInfo){
        try {
            JSONObject payData = new JSONObject(payInfo);
            // orderId and payType are kept for uploadPayInfo. Without a payType key no payment
            // starts and m_payC stays pending.
            if (payData.has("orderId")){
                orderId = payData.optString("orderId");
            }
            if (payData.has("payType")){
                payType = payData.optString("payType");
                // The match is case-sensitive: only "paytm" goes to the Paytm SDK, and every other
                // type goes to THIRD_TOOL.
                if ("paytm".equals(payType)){
                    handlePaytmJson(payInfo);
                } else {
                    THIRD_TOOL.getInstance().getPayInfo(payInfo,payListener);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handlePaytmJson(String payInfo){
        try {
            JSONObject payData = new JSONObject(payInfo);
            // This local orderId hides the field, which handlePayJson has already set from the
            // same key.
            String orderId = payData.optString("orderId");
            String mid = payData.optString("mid");
            String txnToken = payData.optString("txnToken");
            String amount = payData.optString("amount");
            String callbackUrl = payData.optString("callbackUrl");
            goPaytmPay(orderId, mid, txnToken, amount, callbackUrl);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void goPaytmPay(String ordId, String mid, String txnToken, String amount, String callbackUrl) {
        // Switches to portrait for the Paytm page; every callback below restores landscape without
        // calling Lua.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PaytmOrder paytmOrder = new PaytmOrder(ordId, mid, txnToken, amount, callbackUrl);// 第二个参数 mid
        TransactionManager transactionManager = new TransactionManager(
                paytmOrder, new PaytmPaymentTransactionCallback() {

            @Override
            public void onTransactionResponse(Bundle inResponse) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void networkNotAvailable() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void clientAuthenticationFailed(String inErrorMessage) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void someUIErrorOccurred(String inErrorMessage) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onErrorLoadingWebPage(int iniErrorCode,
                                              String inErrorMessage, String inFailingUrl) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onBackPressedCancelTransaction() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onTransactionCancel(String inErrorMessage,
                                            Bundle inResponse) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
        transactionManager.setShowPaymentUrl(
                "https://securegw.paytm.in/theia/api/v1/showPaymentPage");
        // RES_PAYTM_RESULT is ignored in onActivityResult; the transaction listener methods report
        // the outcome.
        transactionManager.startTransaction(this, AppConstants.RES_PAYTM_RESULT);
    }

    public static void setCanCaptureScreen(String canCapture) {
        // Exactly "0" blocks screenshots and screen recording with FLAG_SECURE; any other value
        // allows them again.
        if (canCapture.equals("0")) {
            instance.runOnUiThread(new Runnable() {
                public void run() {
                    // 设置secure标志
                    instance.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                            WindowManager.LayoutParams.FLAG_SECURE);
                    // The GL surface is marked secure as well, so its content is covered along
                    // with the window.
                    instance.getGLSurfaceView().setSecure(true);
                }
            });
        } else {
            instance.runOnUiThread(new Runnable() {
                public void run() {
                    // 清除secure标志
                    instance.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    instance.getGLSurfaceView().setSecure(false);
                }
            });
        }
    }



    /**
     * Returns the names of native functions that Lua may call, sent as "table" by
     * MSG_CHANNEL_NAME.
     */
    private JSONArray getCurrentFuc(){
        JSONArray currentFucData= new JSONArray();
        currentFucData.put("setCanCaptureScreen");
        return currentFucData;
    }

}

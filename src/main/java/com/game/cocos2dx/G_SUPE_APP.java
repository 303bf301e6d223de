/*
 * Application class that sets up tracking when the app starts. It first reads the MY_CHANNEL
 * meta-data into AppConstants.CHANNEL_VALUE. It starts OpenInstall only in the main process. On a
 * background thread it sets a hidden ActivityThread flag and configures Adjust, using the channel
 * as the default tracker. Adjust attribution click labels are rebroadcast, the Google ad id goes
 * to SPUtils, and the Firebase app instance id is stored asynchronously in a static field.
 */
package com.game.cocos2dx;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnDeviceIdsRead;
import com.fm.openinstall.OpenInstall;
import com.game.tools.AppConstants;
import com.game.tools.SPUtils;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class G_SUPE_APP extends Application {
    /**
     * Set first in onCreate so getInstance works for initGoogleAdid, which runs later on the
     * background thread.
     */
    public static G_SUPE_APP mInstance;
    /**
     * Stays empty until the Firebase task succeeds; readers that run earlier see "".
     */
    public static String fireBaseAppInstanceId = "";

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Must run before init(), because initAdjust compares CHANNEL_VALUE on the background
        // thread.
        getChannelValue(); // 功能作用：获取渠道值
        if(isMainProcess()){   // 只在主进程中初始化 OpenInstall
            OpenInstall.init(mInstance);
        }

        init();
        getAnalyticsId();  // 功能作用：获取FirebaseAnalytics中的id
    }

    // 功能作用：判断当前是否为主进程
    public boolean isMainProcess() {
        // Returns true only when a running process has this pid and its name equals the package
        // name, which is the main process name.
        ActivityManager am = ((ActivityManager) getSystemService(ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getApplicationInfo().packageName;
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }


    // 功能作用：获取渠道值
    private void getChannelValue() {
        ApplicationInfo appInfo;
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Only NameNotFoundException is caught; in that case CHANNEL_VALUE keeps whatever
            // value it already had.
            AppConstants.CHANNEL_VALUE = appInfo.metaData.getString("MY_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    // 获取FirebaseAnalytics中的id
    private void getAnalyticsId() {
        FirebaseAnalytics.getInstance(this).getAppInstanceId().addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String appInstanceId) {
                fireBaseAppInstanceId = appInstanceId;
            }
        });
    }

    // 在子线程中关闭警告框并初始化 Adjust
    private void init() {
        // Runs the reflection and the Adjust setup off the main thread so onCreate returns without
        // waiting for them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                disableAPIDialog();
                initAdjust();
            }
        }).start();
    }

    public static G_SUPE_APP getInstance() {
        return mInstance;
    }

    // 关闭隐藏API的警告框
    private void disableAPIDialog() {

        try {
            // Each reflective block catches its own exception, so a failure here still lets the
            // second block run.
            Class clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor constructor = clazz.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Gets the current ActivityThread through its static method and sets its
            // mHiddenApiWarningShown field to true, which marks the hidden-API warning as already
            // shown.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThreadObject = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThreadObject, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 功能作用：调用 Adjust参数分析用的第三方Attribution方法
    private void initAdjust() {
        // Uses the production environment and the China URL strategy for Adjust traffic.
        AdjustConfig config = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", "production");
        config.setUrlStrategy(AdjustConfig.URL_STRATEGY_CHINA);
        // A default tracker is set only when the channel differs from the default value.
        if (!AppConstants.CHANNEL_VALUE.equals(AppConstants.CHANNEL_DEFAULT_VALUE)) {
            config.setDefaultTracker(AppConstants.CHANNEL_VALUE);
        }
        // 功能作用：归因变化时，将sdk里面接收的clickLabel参数通过广播发送出去。
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                String clickLabel = attribution.clickLabel;
                // Null or empty click labels are skipped; others are broadcast under the
                // "spreadgameid" extra for receivers of the click-label action.
                if (clickLabel != null && !"".equals(clickLabel)) {
                    Intent intent = new Intent();
                    intent.setAction(AppConstants.BROADCASTRECEIVER_ACTION_CLICKLABEL);
                    intent.putExtra("spreadgameid", clickLabel);
                    G_SUPE_APP.this.sendBroadcast(intent);
                }
            }
        });
        Adjust.onCreate(config);
        initGoogleAdid();
        // From this point, each activity resume and pause is forwarded to Adjust.
        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
    }

    // 初始化Google_Adid
    public static void initGoogleAdid() {
        // Static, but it relies on mInstance, so it only works after onCreate has run. Only a
        // non-empty ad id is saved, under "google_adid".
        Adjust.getGoogleAdId(G_SUPE_APP.getInstance(), new OnDeviceIdsRead() {
            @Override
            public void onGoogleAdIdRead(String googleAdId) {
                if (!TextUtils.isEmpty(googleAdId)) {
                    SPUtils.put(G_SUPE_APP.getInstance(), "google_adid", googleAdId);
                }
            }
        });
    }

    /**
     * Only the resumed and paused callbacks do work; the rest are empty by design of the
     * interface.
     */
    private static final class AdjustLifecycleCallbacks implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

}

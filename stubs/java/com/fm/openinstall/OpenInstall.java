// Stand-in for the OpenInstall SDK: there is no server, so the install answers an empty channel
// and data, and a wake-up answers only for an intent carrying a data Uri (data = its query).
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.e.f;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {

    // No server to register with.
    public static void init(Context context) {
    }

    public static void getInstall(final AppInstallAdapter adapter) {
        f.execute(new Runnable() {
            @Override
            public void run() {
                final AppData appData = new AppData("", "");
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.onInstall(appData);
                    }
                });
            }
        });
    }

    public static void getWakeUp(final Intent intent, final AppWakeUpAdapter adapter) {
        f.execute(new Runnable() {
            @Override
            public void run() {
                Uri uri = intent.getData();
                if (uri == null) {
                    return;
                }
                String query = uri.getQuery();
                final AppData appData = new AppData("", query == null ? "" : query);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.onWakeUp(appData);
                    }
                });
            }
        });
    }
}

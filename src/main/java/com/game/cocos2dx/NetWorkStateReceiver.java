/*
 * Handles connectivity-change broadcasts. It reduces the attached NetworkInfo to "1" or "0" and
 * passes that to the running AppActivity's toLuaNetWorkState.
 */
package com.game.cocos2dx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetWorkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String NETState = "1";
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            NetworkInfo info = (NetworkInfo) intent.getParcelableExtra("networkInfo");
            if (info != null) {
                // "0" when the network is not connected or not available; a connected network of
                // any type keeps the default "1".
                if (NetworkInfo.State.CONNECTED != info.getState() || !info.isAvailable()) {
                    NETState = "0";
                } else if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    NETState = "1";
                }
                // The state is dropped when no AppActivity instance exists.
                if (AppActivity.instance != null) {
                    AppActivity.instance.toLuaNetWorkState(NETState);
                    return;
                }
                return;
            }
            // Reached only when the broadcast carries no networkInfo extra.
            Log.i("Info", "SIdle");
        }
    }
}

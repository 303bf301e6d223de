/*
 * Reacts only to broadcasts whose action equals AppConstants.BROADCASTRECEIVER_ACTION_CLICKLABEL
 * and checks whether they carry a clickLabel extra.
 */
package com.game.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.game.tools.AppConstants;

public class TpProBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppConstants.BROADCASTRECEIVER_ACTION_CLICKLABEL.equals(intent.getAction())) {
            intent.hasExtra("clickLabel");
        }
    }

}

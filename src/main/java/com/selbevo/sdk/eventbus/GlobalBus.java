package com.selbevo.sdk.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * The one bus the payment page posts its results on and AppActivity listens to.
 */
public class GlobalBus {

    public static EventBus getBus() {
        return EventBus.getDefault();
    }
}

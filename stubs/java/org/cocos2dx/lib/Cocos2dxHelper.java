// Stand-in for the Cocos2d-x engine's helper: hands out the current engine activity.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
    static Cocos2dxActivity sActivity;

    public static Activity getActivity() {
        return sActivity;
    }
}

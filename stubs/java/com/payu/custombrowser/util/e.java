// Stand-in for the PayU Custom Browser's logger.
package com.payu.custombrowser.util;

import android.util.Log;

public class e {

    public static void a(String msg) {
        Log.d("CustomBrowser", msg);
    }
}

// Stand-in for the PayU socket verification library's progress dialog: a plain Dialog showing the
// merchant's view, or a spinner by default.
package com.payu.socketverification.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

public class PayUProgressDialog extends Dialog {

    public PayUProgressDialog(Context context, View progressView) {
        super(context);
        if (progressView != null) {
            setContentView(progressView);
        }
    }

    public void setPayUDialogSettings(Context context) {
        setContentView(new ProgressBar(context));
    }
}

/*
 * A countdown that WebPaymentBridge starts after the page reports a result; onTick does nothing.
 * If the bridge's activity is still alive, onFinish posts finishPayment to the UI thread. The
 * activity is checked again inside the Runnable because it can finish between posting and running.
 */
package app.upi.web;

import android.os.CountDownTimer;

public class ResultTimer extends CountDownTimer {

    public final WebPaymentBridge bridge;

    public ResultTimer(WebPaymentBridge paymentBridge, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.bridge = paymentBridge;
    }

    @Override
    public void onFinish() {

        if (bridge.activity == null || bridge.activity.isFinishing()
                || bridge.activity.isDestroyed()) {
            return;
        }
        bridge.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bridge.activity == null || bridge.activity.isFinishing()
                        || bridge.activity.isDestroyed()) {
                    return;
                }
                bridge.finishPayment();
            }
        });

    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}

/*
 * Runs on the Timer thread after the delay set in UpiPaymentHandler.launchUpiApp and, if the
 * handler's activity is still alive, moves to the UI thread to verify the transaction as "failure"
 * with reason "timeout".
 */
package app.upi.flow;

import java.util.TimerTask;

public class ResponseTimeoutTask extends TimerTask {

    public final UpiPaymentHandler handler;

    public ResponseTimeoutTask(UpiPaymentHandler upiPaymentHandler) {
        this.handler = upiPaymentHandler;
    }

    @Override
    public void run() {
        if (handler.activity == null || handler.activity.isFinishing()
                || handler.activity.isDestroyed()) {
            return;
        }

        handler.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handler.verifyTransaction("failure", "timeout");
            }
        });
    }
}

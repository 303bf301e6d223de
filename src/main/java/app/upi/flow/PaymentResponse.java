package app.upi.flow;

import com.payu.socketverification.socket.SocketPaymentResponse;

import java.util.List;

/**
 * The fields of the initiate response, filled by UpiPaymentHandler and read by PaymentActivity.
 */
public class PaymentResponse {

    public String merchantName;
    public String merchantVpa;
    public String referenceId;
    public String returnUrl;
    public String amount;
    public String token;
    public String combineVerifyAndPay;
    public String disableIntentSeamlessFailure;
    public String txnId;
    /**
     * Null when the response lists no apps.
     */
    public List<UpiAppInfo> upiApps;
    public String vpaRegex;
    public SocketPaymentResponse socketResponse;
    public String result;
    public String message;
    public int status;
}

// Stand-in for the superclass of the PayU Custom Browser's UPI bridge (com.payu.custombrowser.b.b):
// it holds the merchant's browser callback in field `a`.
package com.payu.custombrowser.b;

import com.payu.custombrowser.PayUCustomBrowserCallback;

public class a {

    public PayUCustomBrowserCallback a;
}

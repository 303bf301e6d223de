// Stand-in for the PayU Custom Browser's payment option names.
package com.payu.custombrowser.util;

public enum PaymentOption {
    PHONEPE,
    SAMSUNGPAY,
    TEZ
}

// Stand-in for the PayU Custom Browser's UPI app list dialog: handed to the merchant callback's
// onVpaEntered, nothing of it is used here.
package com.payu.custombrowser;

public class PackageListDialogFragment {
}

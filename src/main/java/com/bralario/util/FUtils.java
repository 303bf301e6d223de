/*
 * Static helpers for the payment screens. It provides a confirmation dialog that finishes the
 * activity and notifies the SDK listener, dialog dismissal that tolerates null, string clean-up,
 * and progress bar tinting. It also launches a UPI payment chooser whose result comes back to the
 * activity under UPI_PAYMENT.
 */
package com.bralario.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.bralario.R;
import com.bralario.core.BralaRioListener;
import com.bralario.core.BralaRioPay;

public class FUtils {
    /**
     * Request code passed to startActivityForResult. The activity's onActivityResult matches on it
     * to pick out the UPI result.
     */
    public static int UPI_PAYMENT = 121;

    /**
     * Returns the shown dialog, or null if building or showing it failed. dismissDialog accepts
     * either.
     */
    public static AlertDialog showAlertDialog(final Activity context) {
        AlertDialog dialog = null;
        try {
            AlertDialog.Builder builder;
            // The custom dialog theme is used only on API 21 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
            } else
                builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.fls_con_cancel);
            builder.setMessage(context.getString(R.string.fls_alt_msg));
            // Back presses and outside taps do nothing, so the user has to pick one of the two
            // buttons.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.fls_yes, (dialog1, which) -> cancelTransaction(context));
            builder.setNegativeButton(R.string.fls_no, (dialog12, which) -> dialog12.dismiss());
            dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            dialog = null;
        }
        return dialog;
    }

    private static void cancelTransaction(Activity context) {
        try {
            // The activity finishes before the listener is told. With no listener, only the
            // activity closes.
            context.finish();
            BralaRioListener listener = BralaRioPay.getPayListener();
            if (listener != null)
                listener.onTransactionCancelled();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissDialog(final AlertDialog alertDialog) {
        try {
            // Dismisses only a dialog that is showing; null or hidden dialogs are skipped.
            if (null != alertDialog && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        } catch (Exception e) {
            Log.e("Foloosi SDK:", "dialog error");
        }
    }

    public static String clearNull(String value) {
        // For example, "  ab " gives "ab" and null gives "".
        return value == null ? "" : value.trim();
    }

    public static String changeProgressColor(ProgressBar view, String color) {
        try {
            // A null colour throws at isEmpty; the exception is caught and null is returned.
            if (color.isEmpty())
                color = "#051d67";
            Drawable drawable = view.getIndeterminateDrawable();
            // BlendModeColorFilter exists only from API 29, so older versions use the PorterDuff
            // overload. An unparsable colour string makes parseColor throw; this is caught, and
            // the string is returned unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
//                    android 10 version
                drawable.setColorFilter(new BlendModeColorFilter(Color.parseColor(color), BlendMode.SRC_IN));
            } else drawable.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the colour actually tried, so a caller that passed "" learns the default.
        return color;
    }

    public static String clearWhiteSpace(String value) {
        // Removes every space character, inner ones included, but leaves tabs. For example, "12
        // 34" gives "1234".
        return value == null ? "" : value.replace(" ", "");
    }

    public static void callUpiIntent(Activity activity, String backgroundColor, String fontColor, String iconColor,String amount) {
        //Trigger an intent for UPI payment
        Uri uri = new Uri.Builder()
                .scheme("upi")
                .authority("pay")
                .appendQueryParameter("pa", "test@axisbank")
                .appendQueryParameter("pn", "Test Merchant")
                .appendQueryParameter("mc", "1234")
                .appendQueryParameter("tr", "123456789")
                .appendQueryParameter("tn", "test transaction note")
                .appendQueryParameter("am", amount)
                .appendQueryParameter("cu", "INR")
                .appendQueryParameter("url", "https://test.merchant.website")
                .build();
        Intent upiPayIntent = new Intent(Intent.ACTION_VIEW);
        upiPayIntent.setData(uri);
        // The chooser lets the user pick any installed app that handles the upi scheme.
        Intent chooser = Intent.createChooser(upiPayIntent, "Pay with");
        activity.startActivityForResult(chooser, FUtils.UPI_PAYMENT);
    }

}

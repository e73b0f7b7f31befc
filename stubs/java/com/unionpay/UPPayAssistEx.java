// Stands for com.unionpay.UPPayAssistEx (UnionPay payment SDK); there is no UnionPay here, so every payment ends unpaid.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UPPayAssistEx {
    /**
     * Opens the payment screen, whose answer reaches the calling Activity's onActivityResult under request code 10.
     */
    public static void startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(new Intent(context, UPPayResultActivity.class), 10);
        }
    }
}

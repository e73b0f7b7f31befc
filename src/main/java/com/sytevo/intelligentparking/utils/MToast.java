/*
 * Shows a short toast from any thread, using the application context. A call on the main looper
 * shows the toast at once; any other call posts the same toast to the main looper.
 */
package com.sytevo.intelligentparking.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a toast on the main thread, whichever thread calls it.
 */
public class MToast {
    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, final String text) {
        final Context appContext = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
            return;
        }
        // Off the main thread the toast appears only after showToast has returned, once the main
        // looper runs the posted task.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

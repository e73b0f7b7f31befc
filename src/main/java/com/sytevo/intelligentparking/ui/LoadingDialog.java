/*
 * Builds a dialog with no title whose content is made in code: a progress spinner with the message
 * text beside it. Builder collects the message and the cancel flag, and each call to create()
 * applies them to a new dialog.
 */
package com.sytevo.intelligentparking.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A modal spinner with a message, made through its Builder.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message;
        /**
         * Defaults to true, so the dialog can be dismissed with back or an outside touch unless
         * setCancelable(false) is called.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context);
            // This has to come before setContentView, because a window feature cannot be requested
            // once content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // This is 16 dp in pixels, e.g. 32 px at density 2. It is used around the box and
            // between the spinner and the text.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setPadding(padding, padding, padding, padding);
            layout.addView(new ProgressBar(context));
            TextView text = new TextView(context);
            text.setPadding(padding, 0, 0, 0);
            text.setText(message);
            layout.addView(text);
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }
    }
}

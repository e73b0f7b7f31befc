/*
 * Shows a modal dialog with a title, a description, a confirm button and an optional cancel
 * button. The constructor only stores its arguments. onCreate inflates the layout, then initView
 * fills or hides the views and initEvent wires the buttons, so the views exist before any listener
 * is attached. Confirm runs the caller's listener and then closes the dialog, while cancel only
 * closes it.
 */
package com.sytevo.intelligentparking.ui.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;

public class DialogShowToast extends Dialog {

    private TextView tvTitle;
    private TextView tvDes;
    private TextView tvConfirm;
    private TextView tvCancel;

    private String title;
    private String desc;
    private boolean hasCancel;
    /**
     * May be null, in which case confirm just dismisses.
     */
    private ConfirmListener confirmListener;

    public DialogShowToast(@NonNull Context context, String title, String desc, boolean hasCancel, ConfirmListener confirmListener) {
        super(context);
        this.title = title;
        this.desc = desc;
        this.hasCancel = hasCancel;
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_toast);
        Window window = getWindow();
        // A transparent window background means only the layout's own drawn background is visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Closing by an outside tap starts disabled and is turned back on below only when
        // hasCancel is true, so a dialog with only a confirm button does not close when the user
        // touches outside it.
        this.setCanceledOnTouchOutside(false);
        initView();
        initEvent();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setAttributes(lp);
        if (hasCancel){
            setCanceledOnTouchOutside(true);
        }
    }

    private void initView() {
        tvTitle= (TextView) findViewById(R.id.tv_title);
        tvDes= (TextView) findViewById(R.id.tv_des);
        tvConfirm= (TextView) findViewById(R.id.tv_confirm);
        tvCancel= (TextView) findViewById(R.id.tv_cancel);

        tvTitle.setText(title);
        tvDes.setText(desc);

        // When there is no cancel option, both the cancel button and view1 are removed, leaving
        // confirm on its own.
        if (!hasCancel){
            tvCancel.setVisibility(View.GONE);
            findViewById(R.id.view1).setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On every confirm tap the listener runs first, then the dialog is dismissed.
                if (confirmListener!=null){
                    confirmListener.onConfirmListener();
                }
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface ConfirmListener{
        void onConfirmListener();
    }

}

/*
 * Shows a bottom-anchored, full-width dialog with three choices for taking a photo: camera,
 * gallery and cancel. A single onClick maps each view id to the matching method of
 * OnButtonClickListener. The dialog itself neither dismisses nor acts on a choice; the caller must
 * set the listener before any button can be clicked, and it decides what each choice does.
 */
package com.sytevo.intelligentparking.ui.MyCar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;

/**
 * @Description: 选择拍照的方式
 */
public class MyCarReviewDialog extends Dialog implements View.OnClickListener {
    private TextView tv_camera;
    private TextView tv_gallery;
    private LinearLayout ll_review_dialog;
    private TextView tv_cancel;
    private OnButtonClickListener onButtonClickListener;

    public MyCarReviewDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_photo);

        //定义Dialog布局和参数
        Window dialogWindow = getWindow();
        // The ColorDrawable(0) set on the next line replaces this background, so the window ends
        // up transparent.
        dialogWindow.setBackgroundDrawableResource(R.drawable.dialog);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Fills the screen width and is as tall as its content; with BOTTOM gravity this makes it
        // a bottom sheet.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Tapping outside the dialog cancels it without calling any listener method.
        setCanceledOnTouchOutside(true);
        // init must run before initActionListener, which attaches this dialog as the click handler
        // to the views init found.
        init();
        initActionListener();
        // Writes the window's current attributes back unchanged.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        this.getWindow().setAttributes(params);
    }

    private void initActionListener() {
        tv_camera.setOnClickListener(this);
        tv_gallery.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }
    //初始化控件
    private void init() {
        tv_camera = findViewById(R.id.tv_camera);
        tv_gallery = findViewById(R.id.tv_gallery);
        tv_cancel = findViewById(R.id.tv_cancel);
        ll_review_dialog = findViewById(R.id.ll_review_dialog);
    }

    @Override
    public void onClick(View v) {
        // Only the three listed ids reach the listener; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.tv_camera:
                onButtonClickListener.camera();
                break;
            case R.id.tv_cancel:
                onButtonClickListener.cancel();
                break;
            case R.id.tv_gallery:
                onButtonClickListener.gallery();
                break;
            default:
                break;
        }
    }

    public OnButtonClickListener getOnButtonClickListener() {
        return onButtonClickListener;
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }
    //点击回调的接口的定义
    public interface OnButtonClickListener {
        void camera();
        void gallery();
        void cancel();
    }
}

/*
 * Shows a bottom sheet listing plate colours and hands the chosen colour back to the screen that
 * opened it. The constructor inflates the layout, sizes the window and builds the list, passing
 * itself to the adapter as the click listener. A row tap goes through onClick to showColorValue,
 * which writes the text into the host activity and closes the window. While the window is showing,
 * the host window is dimmed to alpha 0.3, and every close path returns it to 1.
 */
package com.sytevo.intelligentparking.ui.MyCar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;

import java.util.List;

/**
 * Description:选择车牌颜色弹出框
 */
public class CarColorPopupwindow extends PopupWindow implements CarColorPopupwindowAdapter.OnItemClickListener{
    private Context context;
    private View view;
    private TextView tv_cancle, tv_ok;
    private List<String> colorsList = null;
    String color=null;

    /**
     * The context must be a MyCarActivityAdd, because backgroundAlpha and showColorValue cast it
     * to that type and would throw a ClassCastException otherwise.
     */
    public CarColorPopupwindow(Context context, List<String> colorsList) {
        this.context = context;
        this.colorsList = colorsList;
        view = LayoutInflater.from(context).inflate(R.layout.popupwindow_carcolor, null);
        setContentView(view);
        tv_cancle = (TextView) view.findViewById(R.id.carColor_cancel);
        tv_ok = (TextView) view.findViewById(R.id.carColor_ok);

        this.update();
        setOutsideTouchable(true);
        //点击上部空白处时关闭弹出框
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //获取控件距离父容器头部的距离
                int top = view.findViewById(R.id.pop_carlayout).getTop();

                //获取点击的y坐标
                int y = (int) event.getY();
                //判断是否抬起
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    }
                }
                //拦截非底部控件的触摸事件
                return true;
            }
        });
        // The window takes 30% of the screen height, rounded, so a 1920-pixel-high screen gives
        // 576 pixels.
        int h = context.getResources().getDisplayMetrics().heightPixels;
        // 设置弹出窗口的可用高
        setHeight(Math.round(h * 0.3f));
        // 设置弹出窗口的可用宽
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗口可获取焦点
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.white));
        setBackgroundDrawable(dw);
        // 设置弹出窗口的关闭事件
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {

                // Runs on any dismissal, including outside touches and the upper-area tap, so the
                // host never stays dimmed.
                backgroundAlpha(1f);
            }
        });
        // 设置弹出窗口的动画
        this.setAnimationStyle(R.style.take_photo_anim);
        handleListView(colorsList);
        initActionListener();
    }

    /**
     * 设置屏幕背景透明效果
     *
     * @param bgAlpha 1表示不透明
     */
    public void backgroundAlpha(float bgAlpha) {
        // The attributes are changed and written back with setAttributes, because the new alpha
        // only takes effect when applied to the window.
        WindowManager.LayoutParams lp = ((MyCarActivityAdd) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((MyCarActivityAdd) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((MyCarActivityAdd) context).getWindow().setAttributes(lp);
    }

    private void initActionListener() {
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopupWindow();
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopupWindow();
            }
        });
    }

    /**
     * Called with the tapped row's text; the host activity displays it before the window closes.
     */
    public void showColorValue(String color) {
        ((MyCarActivityAdd) context).showTextValue(color);
        dismissPopupWindow();
    }

    /**
     * 显示PopupWindow窗口
     */
    public void showColorPopupWindow(View parent) {
        this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The host is dimmed after the window is shown, and backgroundAlpha(1f) on dismissal
        // undoes this.
        backgroundAlpha(0.3f);
    }


    /**
     * 销毁PopupWindow窗口
     */
    public void dismissPopupWindow() {
        // dismiss also fires the OnDismissListener, so alpha is reset there as well as on the next
        // line.
        this.dismiss();
        backgroundAlpha(1f);
    }

    public void handleListView(List<String> colorsList){
        RecyclerView recyclerView=(RecyclerView)view.findViewById(R.id.carColor_recycleView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        CarColorPopupwindowAdapter carColorPopupwindowAdapter=new CarColorPopupwindowAdapter(context,colorsList);
        // This popup is registered as the listener before the adapter is attached, so rows get
        // click handlers when they are first bound.
        carColorPopupwindowAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(carColorPopupwindowAdapter);
        carColorPopupwindowAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(TextView tv_color, int position) {
        // The colour comes from the tapped row's text, not from the list by position.
        String color=tv_color.getText().toString();
        showColorValue(color);
        dismissPopupWindow();
    }
}

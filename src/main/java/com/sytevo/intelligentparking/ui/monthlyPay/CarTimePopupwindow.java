/*
 * Shows a bottom popup listing month counts for a monthly parking payment and passes the chosen
 * value back to MonthlyPayAddActivity. The constructor inflates the layout, sizes and styles the
 * window, fills a RecyclerView through CarColorPopupwindowAdapter and wires the two buttons.
 * showColorPopupWindow then displays the popup and dims the activity. A tapped row goes through
 * showTimeValue into the activity's showTextValue and closes the popup. Every dismissal restores
 * the activity's alpha to 1, because the dismiss listener resets it.
 */
package com.sytevo.intelligentparking.ui.monthlyPay;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.ui.MyCar.CarColorPopupwindowAdapter;

import java.util.List;

/**
 * 包月支付选择月份popup
 */

public class CarTimePopupwindow extends PopupWindow implements CarColorPopupwindowAdapter.OnItemClickListener {
    /**
     * Several methods cast this context to MonthlyPayAddActivity, so the popup must be created
     * with that activity or a ClassCastException follows.
     */
    private Context context;
    private View view;
    private TextView tv_cancle;//取消
    private TextView tv_ok;//选择好了
    private List<String> timeList;
    String time=null;
    public CarTimePopupwindow(Context context, List<String> timeList){
        this.context=context;
        this.timeList=timeList;
        // The car-colour layout is reused here; its recycler view and buttons are looked up by
        // their carColor ids below.
        this.view= LayoutInflater.from(context).inflate(R.layout.popupwindow_carcolor,null);
        this.setContentView(view);

        tv_cancle=(TextView)view.findViewById(R.id.carColor_cancel);
        tv_ok=(TextView)view.findViewById(R.id.carColor_ok);
        update();
        this.setOutsideTouchable(true);
        // This handles taps on the transparent area above the list: a finger lifted above the top
        // of pop_carlayout closes the popup.
        this.view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // getTop is relative to the root view, so it compares directly with event.getY().
                // For example, a top of 40 px and a lift at y 12 dismisses the popup, while a lift
                // at y 80 does not.
                int height = view.findViewById(R.id.pop_carlayout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root view, including touches that do
                // not dismiss.
                return true;
            }
        });

        // The window height is 30% of the screen height, rounded. For example, a 1920 px screen
        // gives a 576 px popup.
        int dimen = context.getResources().getDisplayMetrics().heightPixels;
        //设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(Math.round(dimen * 0.3f));
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);

        // 实例化一个ColorDrawable颜色为白色
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.white));

        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Dismissal by back key or outside touch skips dismissPopupWindow, so the activity's alpha
        // is restored here instead.
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            /**
             * 在dismiss中恢复透明度
             */
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.take_photo_anim);
        handleListView(timeList);

        initActionListener();
    }

    /**
     * Sets the alpha of the host activity's whole window. A value of 0.3 dims it behind the popup
     * and 1 restores it. FLAG_DIM_BEHIND is added each time.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((MonthlyPayAddActivity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;

        ((MonthlyPayAddActivity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((MonthlyPayAddActivity) context).getWindow().setAttributes(lp);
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
                // 未选择月份时不更新
                if (time != null) {
                    ((MonthlyPayAddActivity)context).showTextValue(time);
                }
                dismissPopupWindow();
            }
        });
    }

    /**
     * Row clicks land here with the row's text. It is passed to the activity, which parses it as a
     * month count, and then the popup closes.
     */
    public void showTimeValue(String time){
        ((MonthlyPayAddActivity)context).showTextValue(time);
        dismissPopupWindow();
    }

    /**
     * 显示popWindow
     */
    public void showColorPopupWindow(View parent) {
        // Anchors the popup to the bottom centre of the parent's window at zero offset, then dims
        // the activity.
        this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // 设置背景颜色变暗
        backgroundAlpha(0.3f);
    }

    /**
     * 隐藏popwindow同时设置透明度为1
     */
    public void dismissPopupWindow() {
        this.dismiss();

        backgroundAlpha(1f);
    }

    /**
     * Builds a vertical list whose adapter reports item clicks back to this popup's onClick.
     */
    public void handleListView(List<String> timeList) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.carColor_recycleView);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        CarColorPopupwindowAdapter carColorPopupwindowAdapter = new CarColorPopupwindowAdapter(context,timeList);
        carColorPopupwindowAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(carColorPopupwindowAdapter);
        carColorPopupwindowAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(TextView tv, int position) {
        String time=tv.getText().toString();
        showTimeValue(time);
        dismissPopupWindow();
    }
}

/*
 * A bottom popup that lists the given strings through CarColorPopupwindowAdapter and dims the host
 * activity while it is open. Tapping a row passes its text to
 * EntityCardChargeActivity.showTextValue and closes the popup. The cancel and OK buttons only
 * close it. The context is cast to EntityCardChargeActivity for both the dimming and the result,
 * so it must be that activity. showColorPopupWindow opens the popup at 0.3 window alpha, and the
 * dismiss listener sets alpha back to 1 whenever the popup closes.
 */
package com.sytevo.intelligentparking.ui.entityCard;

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

public class ChargeObjectPopupwindow extends PopupWindow implements CarColorPopupwindowAdapter.OnItemClickListener {
    private Context context;
    private TextView tv_cancle;
    private TextView tv_ok;
    String color = null;
    private View view;
    private List<String> objList;

    public ChargeObjectPopupwindow(final Context mContext, List<String> list) {
        this.context = mContext;
        this.objList = list;
        view = LayoutInflater.from(context).inflate(R.layout.popupwindow_carcolor, null);
        setContentView(view);
        tv_cancle = (TextView) view.findViewById(R.id.carColor_cancel);
        tv_ok = (TextView) view.findViewById(R.id.carColor_ok);
        update();
        setOutsideTouchable(true);
        // On ACTION_UP above the top of pop_carlayout, the popup closes. For example, with that
        // top at 40px, a release at y=20 dismisses and one at y=100 does not. Returning true
        // consumes every touch event on the root view.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = view.findViewById(R.id.pop_carlayout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        //设置高度
        int windowHeight = context.getResources().getDisplayMetrics().heightPixels;   //获取屏幕高度
        // The height is 30% of the screen height, rounded; a 1920px-high screen gives 576px.
        setHeight(Math.round(windowHeight * 0.3f));                                 //凑整
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup receives key input, such as the back key, instead of the window behind
        // it.
        setFocusable(true);                                                              //使其聚焦
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.white));  //设置背景色
        setBackgroundDrawable(dw);
        // This restores full opacity after closes that bypass dismissPopupWindow, such as an
        // outside touch or the back key.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        setAnimationStyle(R.style.take_photo_anim);    //显示退出动画
        handleListView(list);
        initActionListener();
    }

    public void backgroundAlpha(float bgAlpha) {
        // Changing alpha on the activity's window attributes fades the whole activity, from 0.0 to
        // 1.0; setAttributes applies the change.
        WindowManager.LayoutParams lp = ((EntityCardChargeActivity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((EntityCardChargeActivity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((EntityCardChargeActivity) context).getWindow().setAttributes(lp);
    }

    private void initActionListener() {
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow();
            }
        });
    }

    public void showColorValue(String s) {
        ((EntityCardChargeActivity) context).showTextValue(s);
        dismissPopupWindow();
    }

    public void showColorPopupWindow(View parentView) {
        showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        backgroundAlpha(0.3f);   //设置屏幕透明度
    }

    /**
     * dismiss() already fires the dismiss listener, which resets alpha, so the alpha is set to 1
     * twice here.
     */
    public void dismissPopupWindow() {
        dismiss();
        backgroundAlpha(1f);
    }

    /**
     * Builds a vertical list and registers this popup as the adapter's item click listener, so row
     * taps arrive in onClick below.
     */
    public void handleListView(final List<String> colorsList) {
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.carColor_recycleView);
        LinearLayoutManager llManager = new LinearLayoutManager(context);
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llManager);
        final CarColorPopupwindowAdapter carColorPopupwindowAdapter = new CarColorPopupwindowAdapter(context, colorsList);
        carColorPopupwindowAdapter.setOnItemClickListener(this);
        rv.setAdapter(carColorPopupwindowAdapter);
        carColorPopupwindowAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(TextView tv_color, int position) {
        String color = tv_color.getText().toString();
        showColorValue(color);
        dismissPopupWindow();
    }

}

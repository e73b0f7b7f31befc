/*
 * Shows a popup anchored to the bottom of the screen with a list of color strings in a
 * RecyclerView, and dims the host window to 0.3 alpha while it is open. Every way of closing it
 * sets the alpha back to 1 through the dismiss listener or dismissPopupWindow. Tapping a color
 * sends its text to the host's showTextValue and closes the popup. The context must be a
 * BillPayCarSelectActivity, because both the dimming and the value hand-off cast to it.
 */
package com.sytevo.intelligentparking.ui.batchPay;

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
import com.sytevo.intelligentparking.ui.MyCar.CarColorPopupwindowAdapter;

import java.util.List;

public class ColorPopupwindow extends PopupWindow implements CarColorPopupwindowAdapter.OnItemClickListener {
	
	private Context context;
	private List<String> colorsList;
	private TextView tv_cancle;
	private TextView tv_ok;
	private View view;
	String color = null;

	
	public ColorPopupwindow(Context context, List<String> colorsList) {
		this.context = context;
		this.colorsList = colorsList;
		view = LayoutInflater.from(context).inflate(R.layout.popupwindow_carcolor, null);
		this.setContentView(view);
		tv_cancle = (TextView) view.findViewById(R.id.carColor_cancel);
		tv_ok = (TextView) view.findViewById(R.id.carColor_ok);
		update();
		
		this.setOutsideTouchable(true);
		// On finger-up above the top edge of pop_carlayout the popup closes. Returning true
		// consumes every touch on the root view.
		this.view.setOnTouchListener(new View.OnTouchListener() {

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

		int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		// For example, a screen 1920 px high gives a popup 576 px high.
		this.setHeight(Math.round(screenHeight * 0.3f));
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.white));
		this.setBackgroundDrawable(dw);

		// Undims for dismissals that skip dismissPopupWindow, such as outside taps and the back
		// key.
		this.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		this.setAnimationStyle(R.style.take_photo_anim);
		handleListView(colorsList);
		initActionListener();

	}

	// 设置添加屏幕的背景透明度
	public void backgroundAlpha(float bgAlpha) {
		// Throws ClassCastException if the context is not a BillPayCarSelectActivity.
		WindowManager.LayoutParams lp = ((BillPayCarSelectActivity) context).getWindow().getAttributes();
		lp.alpha = bgAlpha; 
		((BillPayCarSelectActivity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		((BillPayCarSelectActivity) context).getWindow().setAttributes(lp);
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

	public void showColorValue(String carColor) {
		((BillPayCarSelectActivity) context).showTextValue(carColor);
		dismissPopupWindow();
	}

	/**
	 * Shows the popup before dimming, so the dim applies to the host window behind it.
	 */
	public void showColorPopupWindow(View parent) {
		this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		backgroundAlpha(0.3f);
	}

	public void dismissPopupWindow() {
		this.dismiss();
		backgroundAlpha(1f);
	}

	public void handleListView(List<String> list) {
		RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.carColor_recycleView);
		LinearLayoutManager manager = new LinearLayoutManager(context);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(manager);
		CarColorPopupwindowAdapter carColorPopupwindowAdapter = new CarColorPopupwindowAdapter(context, list);
		// This popup receives the adapter's item clicks through onClick below.
		carColorPopupwindowAdapter.setOnItemClickListener(this);
		recyclerView.setAdapter(carColorPopupwindowAdapter);
		carColorPopupwindowAdapter.notifyDataSetChanged();

	}

	@Override
	public void onClick(TextView tv_color, int i) {
		String carColor = tv_color.getText().toString();
		showColorValue(carColor);
		dismissPopupWindow();
	}

}

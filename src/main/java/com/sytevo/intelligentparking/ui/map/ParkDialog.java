/*
 * Shows a bottom-anchored, full-width dialog listing parking lots, with a header button that
 * carries the location text. The list goes to ParkInfoAdapter, whose row taps come back through
 * OnItemParkClickListener into showParkInfo. showParkInfo passes the chosen lot to the
 * OnItemClickListener set by the caller and then closes the dialog. setOnItemClickListener must be
 * called before any row is tapped, because showParkInfo calls the listener directly.
 */
package com.sytevo.intelligentparking.ui.map;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.SpkWeixinMarker;
import com.sytevo.intelligentparking.ui.util.DrawableHorizontalButton;

import java.util.List;

public class ParkDialog extends Dialog {

    private Context context;
    private RecyclerView recyclerView;
    private List<SpkWeixinMarker> parkList;
    private ParkInfoAdapter mAdapter;
    int count;
    OnItemClickListener itemClickListener;


    String locationStr;
    private DrawableHorizontalButton btnPark;


    /**
     * Links the adapter's row tap to showParkInfo; initData registers it on the adapter.
     */
    ParkInfoAdapter.ParkInfoClickListener OnItemParkClickListener = new ParkInfoAdapter.ParkInfoClickListener() {

        @Override
        public void clickPark(SpkWeixinMarker park) {
            showParkInfo(park);
        }
    };


    /**
     * Only stores the list and label; the views are built in onCreate, so both values are read
     * when the dialog is first shown.
     */
    public ParkDialog(@NonNull Context context, List<SpkWeixinMarker> list, String location) {
        super(context, R.style.dialog_pay_style);
        this.context = context;
        this.parkList = list;
        locationStr = location;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_park_list);


        btnPark = (DrawableHorizontalButton) findViewById(R.id.button2);
        btnPark.setText(locationStr);
        Drawable drawableDown = context.getResources().getDrawable(R.mipmap.arrow_down_black);
        // setCompoundDrawables draws a drawable only inside its bounds, so the bounds are set to
        // the drawable's minimum size here; without them the arrow on the left of the label would
        // not appear.
        drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
        btnPark.setCompoundDrawables(drawableDown, null, null, null);
        // Tapping the header only closes the dialog and reports nothing to the listener.
        btnPark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context.getApplicationContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        // The transparent background lets the layout's own shape show through, and bottom gravity
        // pins the dialog to the lower edge of the screen.
        Window window = this.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Touches outside do not close the dialog, so the header button or picking a lot closes
        // it.
        setCanceledOnTouchOutside(false);
        window.setGravity(Gravity.BOTTOM);


        initData();

        // These sizes are applied after setContentView, so the dialog spans the full width and is
        // only as tall as its content.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }


    private void initData() {
        // parkList must be non-null here because size() is called on it directly, even though the
        // adapter itself accepts a null list.
        count = parkList.size();
        mAdapter = new ParkInfoAdapter(context.getApplicationContext(), parkList);
        mAdapter.mOnItemImgClickListener(OnItemParkClickListener);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * 展开显示车位详情
     */
    public void showParkInfo(SpkWeixinMarker park) {
        // The listener runs before dismiss, so it receives the lot while the dialog is still
        // showing.
        itemClickListener.showSlectedPark(park);
        dismiss();
    }


    public interface OnItemClickListener {
        void showSlectedPark(SpkWeixinMarker information);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }


}

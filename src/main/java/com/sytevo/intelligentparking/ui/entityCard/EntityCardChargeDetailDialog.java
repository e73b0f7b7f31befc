/*
 * Read-only dialog showing a card's number, face value, balance and issue date, plus validity and
 * activation date for activated cards. The card object is supplied in the constructor and rendered
 * once in onCreate after the views are bound. Touching outside does not close it; the close icon
 * dismisses it.
 */
package com.sytevo.intelligentparking.ui.entityCard;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.SpkEntityCardVO;
import com.sytevo.intelligentparking.utils.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 充电卡信息详情
 */
public class EntityCardChargeDetailDialog extends Dialog {

    private TextView mCardNo, mCardDeni, mCardBalance, mCardPublishTime, mCardValidt, mCardActiveTime;
    private ImageView mCancel;
    private SpkEntityCardVO mCardVO;
    private View mView1, mView2;
    private RelativeLayout mRlActiveTime, mRlValidt;
    private Context mContext;
    /**
     * Formats epoch-millisecond timestamps as year-month-day dates in the default locale and time
     * zone.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    public EntityCardChargeDetailDialog(@NonNull Context context, SpkEntityCardVO vo) {
        super(context);
        mContext = context;
        mCardVO = vo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_entity_card_detail);
        this.setCanceledOnTouchOutside(false);
        initView();
        // initView must come before initData, which writes to the bound views.
        initData();
        initEvent();
        // The window attributes are read and written back unchanged.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setAttributes(lp);
    }

    private void initView() {
        mCardNo = (TextView) findViewById(R.id.entity_card_number);
        mCardDeni = (TextView) findViewById(R.id.entity_card_denomination);
        mCardBalance = (TextView) findViewById(R.id.entity_card_balance);
        mCardPublishTime = (TextView) findViewById(R.id.entity_card_publish_time);
        mCardValidt = (TextView) findViewById(R.id.entity_card_validity);
        mCardActiveTime = (TextView) findViewById(R.id.entity_card_active_time);
        mCancel = (ImageView) findViewById(R.id.cancel);
        mView1 = findViewById(R.id.view1);
        mView2 = findViewById(R.id.view2);
        mRlActiveTime = (RelativeLayout) findViewById(R.id.layout_entity_active_time);
        mRlValidt = (RelativeLayout) findViewById(R.id.layout_entity_validity);
    }

    private void initData() {
        // A state of -1 (not activated) has no activation time or validity yet, so those rows and
        // their divider views are hidden.
        if (mCardVO.getState() == -1) {
            mView1.setVisibility(View.GONE);
            mView2.setVisibility(View.GONE);
            mRlActiveTime.setVisibility(View.GONE);
            mRlValidt.setVisibility(View.GONE);
        } else {
            mView1.setVisibility(View.VISIBLE);
            mView2.setVisibility(View.VISIBLE);
            mRlValidt.setVisibility(View.VISIBLE);
            mRlActiveTime.setVisibility(View.VISIBLE);
            // The validity period is shown as a count of years; for example, 3 is displayed as
            // "3年".
            mCardValidt.setText(mCardVO.getValidityPeriod() + "年");
            // Activation and creation times are both read as epoch milliseconds and shown as dates
            // only, without the time of day.
            mCardActiveTime.setText(sdf.format(new Date(mCardVO.getActiveTime())));
        }
        mCardNo.setText(mCardVO.getCardNo());
        //金额由分转换为元显示
        mCardDeni.setText("￥" + CommonUtil.getInstance().fenToYuan(mCardVO.getQuota()));
        mCardBalance.setText("￥" + CommonUtil.getInstance().fenToYuan(mCardVO.getBalance()));
        mCardPublishTime.setText(sdf.format(new Date(mCardVO.getCreateTime())));
    }

    private void initEvent() {
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}

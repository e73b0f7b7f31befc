/*
 * Shows the full details of one monthly-pay record passed under the "monthlyVo" Intent extra.
 * onCreate looks up the text views first, fills them from the record only after that, and then
 * sets the toolbar back button to finish.
 */
package com.sytevo.intelligentparking.ui.monthlyPay;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.sytevo.intelligentparking.AppActivityManager;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.SpkAppCarMonthlyCheckVO;
import com.sytevo.intelligentparking.utils.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MonthlyPayRecordDetailActivity extends AppCompatActivity {

    private TextView mAllPrice;
    private TextView mParkStop;
    private TextView mPlateNum;
    private TextView mMonthlyTime;
    private TextView mStartTime;
    private TextView mEndTime;

    private SpkAppCarMonthlyCheckVO mMonthlyCheckVO;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_pay_record_details);
        init();
        initData();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);//设置导航栏图标
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {//设置导航栏图标的点击事件
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registers this screen with the shared AppActivityManager, as the record list screen
        // does.
        AppActivityManager.getInstance().addActivity(this);
    }
    /**
     * Unlike the list rows, dates here include the time of day down to seconds.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private void initData(){
        mMonthlyCheckVO = (SpkAppCarMonthlyCheckVO) getIntent().getSerializableExtra("monthlyVo");
        // Without the extra, every field keeps the text from the layout.
        if (mMonthlyCheckVO != null) {
            // Any fraction of the price is dropped before fenToYuan formats it, as in the list
            // row.
            Float f = new Float(mMonthlyCheckVO.getAllPrice().floatValue());
            mAllPrice.setText(CommonUtil.getInstance().fenToYuan(f.longValue()));
            mPlateNum.setText(mMonthlyCheckVO.getPlateNumber());
            mParkStop.setText(mMonthlyCheckVO.getParkListName());
            // getCarTime is shown as its raw value, with no unit or formatting added.
            mMonthlyTime.setText(String.valueOf(mMonthlyCheckVO.getCarTime()) );
            // The times go to Date(long), so they are read as milliseconds since the epoch.
            mStartTime.setText(sdf.format(new Date(mMonthlyCheckVO.getCarStartTime())));
            mEndTime.setText(sdf.format(new Date(mMonthlyCheckVO.getCarEndTime())));
        }


    }

    private void init() {
        mAllPrice = (TextView) findViewById(R.id.tv_monthly_pay_money);
        mParkStop = (TextView) findViewById(R.id.tv_park_stop);
        mPlateNum = (TextView) findViewById(R.id.tv_plate_number);
        mMonthlyTime = (TextView) findViewById(R.id.tv_car_time);
        mStartTime = (TextView) findViewById(R.id.tv_start_time);
        mEndTime = (TextView) findViewById(R.id.tv_end_time) ;

    }


}

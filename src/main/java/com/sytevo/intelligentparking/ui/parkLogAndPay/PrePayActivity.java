/*
 * Shows a parked car's details and lets the driver prepay an estimated parking charge. onCreate
 * reads the parking record from the intent, binds the views and wires the listeners, and only then
 * starts the queries, because each of those steps uses the views. Three requests run in parallel:
 * the charge-strategy list, the account balance for the plate, and any prepayment already made for
 * this record. Their callbacks fill shared fields (isPre, balancePay) that later steps read. If no
 * prepayment exists, the driver picks a leave time; the server prices it, and a confirm dialog
 * then opens PrePayDialog with the balance, amount and leave time.
 */
package com.sytevo.intelligentparking.ui.parkLogAndPay;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sytevo.intelligentparking.App;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.api.APIForStringService;
import com.sytevo.intelligentparking.api.APIService;
import com.sytevo.intelligentparking.bean.ParkLogingVO;
import com.sytevo.intelligentparking.bean.ParkPrepaymentVO;
import com.sytevo.intelligentparking.bean.SpkhphmPrepaymentVO;
import com.sytevo.intelligentparking.ui.timepicker.DateTimePickerDialog;
import com.sytevo.intelligentparking.ui.util.DialogShowToast;
import com.sytevo.intelligentparking.utils.RetrofitUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrePayActivity extends AppCompatActivity {
    private TextView mHphm;//车牌
    private TextView mParkName;//停车场名称
    private TextView mLotId;//车位号
    private TextView mArriveTime;//到达时间
    private TextView mLeaveTime;//预计驶离时间
    private TextView mParkTime;
    private TextView mParkTimeStr;//停车时间
    private TextView mCharge;
    private RelativeLayout mRlLeaveTime;
    private LinearLayout mllParkTime;
    private LinearLayout mllCharge;
    private ParkLogingVO mParkLogingVO;
    /**
     * Remaining prepaid balance taken from the first balance record; it stays 0 when that query
     * returns nothing or fails.
     */
    private Long balancePay = 0L;
    /**
     * True once the server returns a prepayment record for this parking record; initStatus reads
     * it to pick the layout.
     */
    private boolean isPre = false;
    private boolean showBalance = false;
    private String preParkTimeStr;//预计的停车时间
    private String preCharge;//预计的停车费用

    private TextView tv_next;
    private String wechatId;
    private RecyclerView recyclerView;
    private PayStrategyAdapter mAdapter;
    /**
     * Chosen leave time as epoch milliseconds, used both to check the next click and as driveTime
     * when pricing.
     */
    private long leaveTime;

    /**
     * Formats only to the minute, so a picked time shows without seconds even though leaveTime
     * keeps full milliseconds.
     */
    final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    APIService apiService;
    /**
     * 预付费弹出框
     */
    private PrePayDialog dialog;
    /**
     * The charge calculation in flight, cancelled when the page closes so its reply opens no dialog.
     */
    private Call<String> callCalculation;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepay);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The parking record must be read before initView and initData, because
        // queryParkDetailInfo and the queries dereference mParkLogingVO at once.
        apiService = RetrofitUtils.getAPIService(this);
        // 获取个人信息中的手机号码作为微信ID来使用
        wechatId = ((App)getApplicationContext()).getUser_2().getPhoneNumber();

        // Must run before initActionListener and initData, since both touch the views that
        // initView looks up.
        mParkLogingVO = (ParkLogingVO) getIntent().getSerializableExtra("logingVo");
        initView();
        initActionListener();
        initData();
    }

    /**
     * The three network queries finish in any order; queryParkDetailInfo fills the views
     * synchronously in between.
     */
    private void initData() {
        queryStrategy();
        queryParkDetailInfo();
        queryBalancePay();
        queryPrepaymentByRecordId();
        // leaveTime starts as now. Unless the driver picks a later time, the next button's
        // past-time check rejects it once any time has passed.
        leaveTime = System.currentTimeMillis();
        mLeaveTime.setText(df.format(new Date(leaveTime)));
    }

    /**
     * Asks whether this parking record already has a prepayment, then switches the page between
     * the prepaid summary and the prepay form.
     */
    private void queryPrepaymentByRecordId() {
        APIForStringService apiServiceStr = RetrofitUtils.getAPIServiceStr(this);
        Call<String> stringCall = apiServiceStr.queryPrepaymentByRecordId(mParkLogingVO.getRecordId());
        stringCall.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(!response.isSuccessful()){//请求失败回调
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                String body = response.body();
                // An empty body means no prepayment exists, so the form for choosing a leave time
                // is shown.
                if(body.equals("")){
                    isPre = false;
                    initStatus();
                    return;
                }
                Gson gson = new Gson();

                ParkPrepaymentVO vo = gson.fromJson(body, ParkPrepaymentVO.class);

                isPre = true;
                // The prepaid span runs from the prepayment's creation time to creation plus
                // duration, not from the arrival time.
                preParkTimeStr = getParkTime(vo.getCreateTime(), vo.getCreateTime() + vo.getDuration());
                // The shown total adds the paid, discount and cash parts in fen before converting;
                // for example, 500 + 100 + 0 gives "6.00".
                preCharge = fenToYuan(vo.getCharge().intValue() + vo.getDiscountCharge().intValue() + vo.getCashCharge().intValue());
                mCharge.setText("￥" + preCharge);
                mParkTimeStr.setText(preParkTimeStr);
                initStatus();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {//网络错误回调
                Log.e("测试赛", "onFailure: ", t);
                if (!call.isCanceled()) {
                    Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Until a prepayment reply arrives, the views keep the visibility set in the layout. On a
     * failed request this method never runs, so the layout's default stays.
     */
    private void initStatus() {
        if(isPre){
            mllCharge.setVisibility(View.VISIBLE);
            mRlLeaveTime.setVisibility(View.GONE);
            mllParkTime.setVisibility(View.GONE);
            findViewById(R.id.view5).setVisibility(View.GONE);
            findViewById(R.id.view6).setVisibility(View.GONE);
            tv_next.setVisibility(View.GONE);
        }else{
            mllCharge.setVisibility(View.GONE);
            mRlLeaveTime.setVisibility(View.VISIBLE);
            mllParkTime.setVisibility(View.VISIBLE);
            tv_next.setVisibility(View.VISIBLE);
            findViewById(R.id.view5).setVisibility(View.VISIBLE);
            findViewById(R.id.view6).setVisibility(View.VISIBLE);
        }
    }

    private void queryBalancePay() {
        List<String> hphms = new ArrayList<>();
        hphms.add(mParkLogingVO.getHphm());
        Call<List<SpkhphmPrepaymentVO>> call = apiService.queryHphmPrepayment(hphms, wechatId);
        call.enqueue(new Callback<List<SpkhphmPrepaymentVO>>() {
            @Override
            public void onResponse(Call<List<SpkhphmPrepaymentVO>> call, Response<List<SpkhphmPrepaymentVO>> response) {
                if (!response.isSuccessful()) {//请求失败回调
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                List<SpkhphmPrepaymentVO> body = response.body();
                //如果预付费账号有余额，则显示出来
                if(body.size() > 0){
                    balancePay = body.get(0).getRemainMoney();
                }
                if(balancePay > 0){
                    showBalance = true;
                }
            }

            @Override
            public void onFailure(Call<List<SpkhphmPrepaymentVO>> call, Throwable t) {
                Log.e("测试赛", "onFailure: ", t);
                if (!call.isCanceled()) {
                    Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 显示停车详细信息
     */
    private void queryParkDetailInfo() {
        // mParkTime shows the record's own duration text, while mParkTimeStr below is recomputed
        // against the current time.
        mHphm.setText(mParkLogingVO.getHphm());
        mParkName.setText(mParkLogingVO.getParkName());
        mLotId.setText(mParkLogingVO.getLotId());
        mArriveTime.setText(mParkLogingVO.getArriveTimeStr());
        mParkTime.setText(mParkLogingVO.getParkTimeStr());
        long currentTime = System.currentTimeMillis();
        String parkTimeStr = getParkTime(mParkLogingVO.getArriveTime(), currentTime);
        mParkTimeStr.setText(parkTimeStr);
    }

    /**
     * 查询收费策略列表
     */
    private void queryStrategy() {
        // The request prices the stay up to now, so driveTime is set to now before the record is
        // sent.
        mParkLogingVO.setDriveTime(System.currentTimeMillis());
        Call<List<Map<String, String>>> call = apiService.queryPayList(mParkLogingVO);
        call.enqueue(new Callback<List<Map<String, String>>>(){
            @Override
            public void onResponse(Call<List<Map<String, String>>> call, Response<List<Map<String, String>>> response) {
                if(!response.isSuccessful()){//请求失败回调
                    // An empty list still goes to the adapter, so the list view is cleared rather
                    // than left without an adapter.
                    List<Map<String, String>> data = new ArrayList<>();
                    setRecycleView(data);
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                List<Map<String, String>> data = response.body();
                setRecycleView(data);

            }

            @Override
            public void onFailure(Call<List<Map<String, String>>> call, Throwable t) {
                List<Map<String, String>> data = new ArrayList<>();
                setRecycleView(data);
                Log.e("测试赛", "onFailure: ", t);
                if (!call.isCanceled()) {
                    Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void initActionListener() {
        //选择预计驶离时间
        mRlLeaveTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DateTimePickerDialog picker = new DateTimePickerDialog(PrePayActivity.this, new DateTimePickerDialog.ConfirmListener() {
                    @Override
                    public void onConfirmListener(Calendar calendar) {
                        // Only the stored time and the displayed duration change here; no price is
                        // requested until the next button is pressed.
                        leaveTime = calendar.getTimeInMillis();
                        Date tempDate = new Date(calendar.getTimeInMillis());
                        String temp = df.format(tempDate);
                        mLeaveTime.setText(temp);
                        // The duration is recomputed from the arrival time to the picked leave
                        // time.
                        mParkTimeStr.setText(getParkTime(mParkLogingVO.getArriveTime(), leaveTime));
                    }
                });
                picker.show();
            }
        });

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A leave time not later than the present is rejected with a tip dialog instead of
                // being priced.
                if(System.currentTimeMillis() > leaveTime){
                    DialogShowToast dialogShowToast = new DialogShowToast(PrePayActivity.this, getResources().getString(R.string.tip),
                            "预计驶离时间要大于当前时间！", false, new DialogShowToast.ConfirmListener() {
                        @Override
                        public void onConfirmListener() {

                        }
                    });
                    dialogShowToast.show();
                }else{
                    calculationPay();
                }
            }
        });
    }

    private void calculationPay() {
        // This overwrites the driveTime that queryStrategy set, so the server prices the stay up
        // to the chosen leave time.
        mParkLogingVO.setDriveTime(leaveTime);
        Gson gson = new Gson();
        String s = gson.toJson(mParkLogingVO);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);

        APIForStringService apiServiceStr = RetrofitUtils.getAPIServiceStr(this);
        // Kept in a field so onDestroy can cancel it.
        callCalculation = apiServiceStr.calculationPay(body);

        callCalculation.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(!response.isSuccessful()){//请求失败回调
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                // The body is the estimated charge in fen as a numeric string, and it is passed on
                // to PrePayDialog in that form.
                final String preAmount = response.body();
                if(Long.parseLong(preAmount) == 0){
                    DialogShowToast dialogShowToast = new DialogShowToast(PrePayActivity.this, getResources().getString(R.string.tip),
                            "预计费用为零无需预缴费！", true, new DialogShowToast.ConfirmListener() {
                        @Override
                        public void onConfirmListener() {

                        }
                    });
                    dialogShowToast.show();
                }else{
                    DialogShowToast dialogShowToast = new DialogShowToast(PrePayActivity.this, "应预缴费用",
                            "预计停车费用为 " + fenToYuan(Long.parseLong(preAmount)) + " 元", true, new DialogShowToast.ConfirmListener() {
                        @Override
                        public void onConfirmListener() {
                            // Even after the zero case is ruled out, only a positive amount opens
                            // the payment dialog. The dialog gets the balance, the amount, the
                            // record (which now carries the leave time as driveTime) and
                            // leaveTime.
                            if (Long.parseLong(preAmount) > 0) {
                                dialog = new PrePayDialog(PrePayActivity.this, balancePay, preAmount, mParkLogingVO, leaveTime);
                                dialog.show();
                            }
                        }
                    });
                    dialogShowToast.show();
                }
                }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("测试赛", "onFailure: ", t);
                if (!call.isCanceled()) {
                    Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // A cancelled call reports through onFailure with isCanceled true, so its handler skips
        // the network-error toast and no dialog is built on a closed page.
        if (callCalculation != null) {
            callCalculation.cancel();
        }
        super.onDestroy();
    }

    /**
     * Looks up every view that initStatus, the listeners and the queries later write to.
     */
    private void initView() {
        mHphm = (TextView) findViewById(R.id.prepay_car_number);
        mParkName = (TextView) findViewById(R.id.prepay_parkname);
        mLotId = (TextView) findViewById(R.id.prepay_lotid);
        mArriveTime = (TextView) findViewById(R.id.prepay_arrive_time);
        mLeaveTime = (TextView) findViewById(R.id.prepay_leave_time);
        mParkTime = (TextView) findViewById(R.id.prepay_park_time);
        mParkTimeStr = (TextView) findViewById(R.id.prepay_park_time_str);
        mCharge = (TextView) findViewById(R.id.prepay_charge);

        mRlLeaveTime = (RelativeLayout) findViewById(R.id.rl_leave_time);
        mllParkTime = (LinearLayout) findViewById(R.id.ll_park_time);
        mllCharge = (LinearLayout) findViewById(R.id.ll_charge);

        tv_next = (TextView) findViewById(R.id.prepay_next);
    }
    /**
     * 初始化收费策略RecycleView列表
     */
    private void setRecycleView(List<Map<String,String>> data) {
        // Each call builds a new layout manager and adapter; queryStrategy calls this once per
        // reply, success or failure.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new PayStrategyAdapter(getApplicationContext(), data);
        recyclerView.setAdapter(mAdapter);
    }
    /**
     * Splits the span into days, hours and minutes and drops leading zero units. A leaveTime of 0
     * means now. For example, 90,061,000 ms gives 1 day, then 3,661,000 ms gives 1 hour, then
     * 61,000 ms gives 1 minute, so the text is "1天1小时1分钟". Leftover seconds are truncated.
     */
    private String getParkTime(long arriveTime, long leaveTime) {
        long time = (leaveTime == 0 ? System.currentTimeMillis() : leaveTime) - arriveTime;
        int day = (int)(time / 1000 / 60 / 60 / 24);
        int hours = (int) ((time - day * 1000L * 60 * 60 * 24) / 1000 / 60 / 60);
        // For a non-negative span, hours stays below 24, so the int product hours * 3,600,000
        // stays within int range.
        int minutes = (int) ((time - day * 1000L * 60 * 60 * 24 - hours * 1000 * 60 * 60) / 1000 / 60);
        String parkTime = minutes + "分钟";
        if(day != 0){
            parkTime = day + "天" + hours + "小时" + minutes + "分钟";
        } else if(hours != 0){
            parkTime = hours + "小时" + minutes + "分钟";
        }
        return parkTime;
    }

    /**
     * 分转元
     */
    private String fenToYuan(long charge) {
        // Whole yuan come first, then the tens and units digits of the fen. For example, 12345
        // becomes "123" + "." + "4" + "5" = "123.45", and 5 becomes "0.05".
        StringBuffer yuan = new StringBuffer();
        yuan.append(charge / 100);
        yuan.append(".");
        yuan.append(charge % 100 / 10);
        yuan.append(charge % 10);
        return yuan.toString();
    }

    /**
     * Public wrapper around finish so code holding this activity can close it.
     */
    public void finishActivity() {
        finish();
    }
}

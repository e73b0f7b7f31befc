/*
 * Shows the monthly-pay records of one car picked from a car list passed in by the Intent,
 * fetching them from the server by the user's phone number and that car's plate. onCreate looks up
 * the views, reads the car list and selects the first car, and onResume then calls load; because
 * onResume runs each time the screen returns to the front, the list is fetched again then too.
 * Picking another plate from the dialog or pulling to refresh also calls load. Each successful
 * load swaps in a fresh MonthlyPayRecordAdapter whose callbacks open the detail or the add screen
 * for the tapped record. listData, carList and mParkCarVO are shared state: carList holds
 * listData's plates in the same order, and mParkCarVO is the entry that load queries.
 */
package com.sytevo.intelligentparking.ui.monthlyPay;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sytevo.intelligentparking.App;
import com.sytevo.intelligentparking.AppActivityManager;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.api.APIService;
import com.sytevo.intelligentparking.api.AppReturnInfo;
import com.sytevo.intelligentparking.bean.ParkCarVO;
import com.sytevo.intelligentparking.bean.SpkAppCarMonthCheckFilter;
import com.sytevo.intelligentparking.bean.SpkAppCarMonthlyCheckVO;
import com.sytevo.intelligentparking.ui.util.DialogShowToast;
import com.sytevo.intelligentparking.utils.RetrofitUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MonthlyPayRecordActivity extends AppCompatActivity {

    private ConstraintLayout mCarSelect;
    private TextView mPlateNum;
    /**
     * Cars from the "list" Intent extra; if it is null or empty, initData ends the screen and no
     * load is ever started.
     */
    private List<ParkCarVO> listData;
    /**
     * The car whose records load fetches; set to the first entry in initData and replaced in
     * carChanged.
     */
    private ParkCarVO mParkCarVO;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Plate strings at the same indexes as listData, so one dialog index selects both the label
     * and the car.
     */
    private String[] carList;
    private MonthlyPayRecordAdapter mAdapter;
    private RecyclerView recyclerView;
    private TextView mOnLoading;
    private ImageView mImageTop;
    APIService apiService;
    /**
     * Sent as the phone filter in every query; filled from the signed-in user's phone number in
     * onCreate.
     */
    private String wechatId;

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                int firstVisibleItemPosition = linearManager.findFirstVisibleItemPosition();
                linearManager.findLastCompletelyVisibleItemPosition();
                linearManager.getItemCount();

                // The back-to-top button shows once the first visible row is at position 6 or
                // later: position 5 hides it and position 6 shows it.
                if (firstVisibleItemPosition > 5){
                    mImageTop.setVisibility(View.VISIBLE);
                }else{
                    mImageTop.setVisibility(View.GONE);
                }
                if (dy < 0 ){
                    //向上滚动
                }
            }
        }
    };

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A pull always reloads from scratch and rebuilds the adapter.
            load(true);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_pay_record);
        wechatId = ((App)getApplicationContext()).getUser_2().getPhoneNumber();
        apiService = RetrofitUtils.getAPIService(this);
        // init must run before initData, because initData writes into mPlateNum, which init looks
        // up.
        init();
        initData();
        initActionListener();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);//设置导航栏图标
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {//设置导航栏图标的点击事件
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        AppActivityManager.getInstance().addActivity(this);
    }

    private void initActionListener() {
        mCarSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCarSelectDialog();
            }
        });
    }

    private void initData() {
        // The extra is cast unchecked, and its elements are used as ParkCarVO.
        listData = (List<ParkCarVO>) getIntent().getSerializableExtra("list");
        if (listData == null || listData.size() == 0) {
            new DialogShowToast(this, this.getResources().getString(R.string.tip), this.getResources().getString(R.string.no_hphm), false, new DialogShowToast.ConfirmListener() {
                @Override
                public void onConfirmListener() {
                    finish();
                }
            }).show();
            // Returning here leaves mParkCarVO null; onResume checks listData again, so load never
            // runs in that case.
            return;
        }
        carList = getCarList(listData);
        // The first car is selected by default, matching index 0 in both carList and listData.
        mPlateNum.setText(carList[0]);
        mParkCarVO = listData.get(0);
    }

    private void init() {
        mCarSelect = (ConstraintLayout)findViewById(R.id.layout_car_select);
        mPlateNum = (TextView) findViewById(R.id.car_number);
        mOnLoading = (TextView) findViewById(R.id.on_loading);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.addOnScrollListener(onScrollListener);//添加滚动监听
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.green, R.color.yellow);//自定义刷新圈颜色
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);//添加刷新的监听器
        mImageTop = (ImageView) findViewById(R.id.img_park_top);
        mImageTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
            }
        });
        mImageTop.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate also refreshes the list when the user comes back
        // from the detail or add screen.
        if (listData != null && listData.size() != 0) {
            load(true);
        }
    }

    private void load(final boolean refresh) {
        isOnloading();

        SpkAppCarMonthCheckFilter filter = new SpkAppCarMonthCheckFilter();
        filter.setPhone(wechatId);
        filter.setPlateNumber(mParkCarVO.getHphm());
        Call<AppReturnInfo<List<SpkAppCarMonthlyCheckVO>>> call = apiService.queryCarMonth(filter);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so the views are touched directly.
        call.enqueue(new retrofit2.Callback<AppReturnInfo<List<SpkAppCarMonthlyCheckVO>>>() {
            @Override
            public void onResponse(Call<AppReturnInfo<List<SpkAppCarMonthlyCheckVO>>> call, Response<AppReturnInfo<List<SpkAppCarMonthlyCheckVO>>> response) {
                // The spinner is stopped in every outcome, onFailure included, so a
                // pull-to-refresh never stays spinning.
                swipeRefreshLayout.setRefreshing(false);
                // An HTTP error status shows the server's status message and leaves the current
                // list as it is.
                if (!response.isSuccessful()) {//服务器出发异常
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                final AppReturnInfo<List<SpkAppCarMonthlyCheckVO>> body = response.body();
                // An error code of 2 is treated as a failure and its message is shown; any other
                // code goes on to display the data.
                if (body.getErrCode() == 2) {
                    Toast.makeText(getApplicationContext(), body.getErrMsg(), Toast.LENGTH_LONG).show();
                    return;
                }
                List<SpkAppCarMonthlyCheckVO> datas = body.getDatas();
                // With refresh true, the adapter is replaced rather than added to, so one plate's
                // results never mix with another's; the listener is set before setAdapter so every
                // bound row gets its click handlers.
                if (refresh) {
                    mAdapter = new MonthlyPayRecordAdapter(MonthlyPayRecordActivity.this, datas);
                    mAdapter.setOnItemClickListener(mOnItemImgClickListener);
                    recyclerView.setAdapter(mAdapter);
                    loadAll();
                }
            }

            @Override
            public void onFailure(Call<AppReturnInfo<List<SpkAppCarMonthlyCheckVO>>> call, Throwable t) {
                //服务器连接异常
                swipeRefreshLayout.setRefreshing(false);
                Log.e("测试赛", "onFailure: ", t);
                // Cancelled calls stay silent; other failures show the network error text.
                if (!call.isCanceled()) {//不是用户取消时
                    Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * 选择车牌号
     */
    private void showCarSelectDialog() {
        AlertDialog carListDialog = new AlertDialog.Builder(this).setTitle("车牌选择")
                .setItems(carList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        carChanged(i);
                    }
                }).create();
        carListDialog.show();
    }

    /**
     * Updates the shown plate and the selected car together, then reloads.
     */
    private void carChanged(int i) {
        mPlateNum.setText(carList[i]);
        mParkCarVO = listData.get(i);
        load(true);

    }

    /**
     * Builds one plate per car in list order; initData only calls it with a non-empty list.
     */
    private String[] getCarList(List<ParkCarVO> listData) {
        String[] result = new String[listData.size()];
        for (int i = 0; i < listData.size(); i++) {
            result[i] = listData.get(i).getHphm();
        }
        return result;
    }

    private void isOnloading() {
        mOnLoading.setVisibility(View.VISIBLE);
        mOnLoading.setText("正在加载...");
    }

    private void finishLoad() {
        mOnLoading.setVisibility(View.GONE);
    }

    /**
     * Leaves the label visible with the finished text rather than hiding it.
     */
    private void loadAll() {
        mOnLoading.setVisibility(View.VISIBLE);
        mOnLoading.setText("加载完成");
    }

    /**
     * Both callbacks pass the tapped record under the "monthlyVo" key, which
     * MonthlyPayRecordDetailActivity reads back with getSerializableExtra.
     */
    MonthlyPayRecordAdapter.OnItemImgClickListener mOnItemImgClickListener = new MonthlyPayRecordAdapter.OnItemImgClickListener() {
        @Override
        public void onClick(SpkAppCarMonthlyCheckVO vo) {
            Intent intent = new Intent();
            intent.putExtra("monthlyVo",vo);
            intent.setClass(MonthlyPayRecordActivity.this,MonthlyPayRecordDetailActivity.class);
            startActivity(intent);

        }

        @Override
        public void addMonthly(SpkAppCarMonthlyCheckVO vo) {

            Intent intent = new Intent();
            intent.putExtra("monthlyVo",vo);
            intent.setClass(MonthlyPayRecordActivity.this,MonthlyPayAddActivity.class);
            startActivity(intent);
        }
    };
}

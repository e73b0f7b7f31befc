/*
 * Lists the user's registered plates from the server and lets the user add or delete them.
 * onResume calls load(true) each time the screen appears, which fetches every car for the stored
 * phone number and installs a fresh adapter. Scrolling to the bottom can call load(false), which
 * appends the fetched list to the existing adapter. Deleting goes through a confirmation dialog,
 * then deleteCar, and a successful delete triggers another full refresh. The isLoading flag and
 * the refresh spinner are cleared by resetStatus when each load completes or fails.
 */
package com.sytevo.intelligentparking.ui.MyCar;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sytevo.intelligentparking.App;
import com.sytevo.intelligentparking.AppActivityManager;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.api.APIResult;
import com.sytevo.intelligentparking.api.APIService;
import com.sytevo.intelligentparking.bean.PackCarFilter;
import com.sytevo.intelligentparking.bean.ParkCarVO;
import com.sytevo.intelligentparking.ui.util.DialogShowToast;
import com.sytevo.intelligentparking.utils.MToast;
import com.sytevo.intelligentparking.utils.RetrofitUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCarActivity extends AppCompatActivity{
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    APIService apiService;
    TextView tvAddCar;
    MyCarAdapter myCarAdapter=null;
    /**
     * pageSize and pageIndex only feed hasNextPage; the request built in load carries no page
     * fields.
     */
    int pageSize=10;
    private int pageIndex;
    /**
     * Set from the size of the last fetched list, not from a server total.
     */
    int count;
    List<ParkCarVO> carDatas=new ArrayList<>();
    boolean isLoading;
    String weChatId="";
    /**
     * Cleared after the first successful refresh, so the pending-review dialog appears at most
     * once per activity instance.
     */
    private boolean isFirst=true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycar);
        apiService = RetrofitUtils.getAPIService(this);

        // The phone number of the current user serves as the weChatId filter for both the car
        // query and the delete request.
        weChatId = ((App) getApplicationContext()).getUser_2().getPhoneNumber();

        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager((getApplicationContext()));
        recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.addOnScrollListener(onScrollListener);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.green, R.color.yellow);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);

        initActionListener();

        //Toolbar,设置返回图标
        Toolbar toolbar = (Toolbar) findViewById(R.id.mycarToolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //将此activity添加到activities中
        AppActivityManager.getInstance().addActivity(this);
    }

    private void initActionListener() {
        tvAddCar = (TextView) findViewById(R.id.add_mycar);
        tvAddCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The limit is checked against the last fetched list, so up to four plates can
                // exist before the dialog appears instead of the add screen.
                if(carDatas.size()<4){
                    Intent intent = new Intent(getApplicationContext(), MyCarActivityAdd.class);
                    // The cast requires the runtime list to implement Serializable, otherwise it
                    // throws ClassCastException here.
                    intent.putExtra("carList", (Serializable) carDatas);
                    startActivityForResult(intent, 1);
                }else{
                    new DialogShowToast(MyCarActivity.this, "提示", "最多只能添加四个车牌", false, new DialogShowToast.ConfirmListener() {
                        @Override
                        public void onConfirmListener() {

                        }
                    }).show();
                }
            }
        });
    }

    /**
     * 停止刷新和加载状态
     */
    private void resetStatus() {
        // Called in both outcomes of load, so a finished or failed request unblocks further
        // scroll-triggered loads.
        swipeRefreshLayout.setRefreshing(false);
        isLoading = false;
    }

    /**
     * With pageSize 10 and pageIndex 0, 25 cars gives 10 < 25, so there is a next page, while 4
     * cars gives 10 < 4, which is false.
     */
    boolean hasNextPage() {return ((pageIndex +1) * pageSize) < count;}

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            load(true);
        }
    };

    final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            //dy<0表示向上滚动
            if (dy < 0) {
                // Upward scrolls never trigger loading.
                return;
            }

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {// 列表滚动到底部自动加载更多
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();// 第一个可见位置
                int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();// 最后一个完全可见位置
                int total = linearLayoutManager.getItemCount();// 总数

                // A load starts only when none is in flight, more rows remain, the list is not at
                // its top and the last item is fully visible. isLoading is set before the call so
                // the stream of scroll events cannot start duplicate loads.
                if (!isLoading && hasNextPage() && firstVisibleItemPosition != 0 && lastCompletelyVisibleItemPosition == total - 1) {
                    isLoading = true;
                    // 加载更多
                    pageIndex++;
                    load(false);
                }
            }
        }
    };


    @Override
    protected void onStop() {
        super.onStop();
    }

    public void load(final boolean refresh) {
        if (refresh) {
            // A refresh restarts the page counter at 0 before the request is sent.
            pageIndex = 0;
        }
        PackCarFilter p=new PackCarFilter();
        p.setWeChatId(weChatId);
        Call<List<ParkCarVO>> callParkCar=apiService.queryCar(p);
        callParkCar.enqueue(new Callback<List<ParkCarVO>>() {
            @Override
            public void onResponse(Call<List<ParkCarVO>> call, Response<List<ParkCarVO>> response) {
                resetStatus();
                // A non-2xx response only shows the HTTP message; carDatas and the adapter stay as
                // they were.
                if (!response.isSuccessful()) {
                    Toast.makeText(MyCarActivity.this.getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                // carDatas is replaced outright, so the four-plate check and the list sent to the
                // add screen always reflect the latest response.
                carDatas = response.body();
                count = carDatas.size();
                if (refresh) {
                    // A refresh builds a new adapter around the fresh list, dropping any rows that
                    // earlier appends added.
                    myCarAdapter = new MyCarAdapter(getApplicationContext(), carDatas);
                    myCarAdapter.setOnItemClickListener(onItemClickListener);
                    recyclerView.setAdapter(myCarAdapter);
                    checkCarStatus(carDatas);
                    isFirst=false;
                } else {
                    // Appends only if a refresh has already created the adapter; otherwise the
                    // fetched rows are not displayed.
                    if(myCarAdapter!=null)
                        myCarAdapter.add(carDatas);
                }
            }

            @Override
            public void onFailure(Call<List<ParkCarVO>> call, Throwable t) {
                resetStatus();
                // Failures caused by cancellation are silent; only real network errors show a
                // toast.
                if (!call.isCanceled()) {
                    //Network error
                    Toast.makeText(MyCarActivity.this.getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void checkCarStatus(List<ParkCarVO> carDatas){
        boolean isExistUnCheckInfo=false;
        if(carDatas!=null){
            if(carDatas.size()>0){
                for (ParkCarVO carVO : carDatas) {
                    // A car counts as awaiting documents when its check state is an empty string
                    // or "3"; one such car is enough to show the reminder.
                    if(carVO.getCheckState().equals("")||carVO.getCheckState().equals("3")){
                        isExistUnCheckInfo=true;
                    }
                }
                if(isExistUnCheckInfo){
                    if(isFirst){
                        new DialogShowToast(this, "提示", "为了不影响绑定车牌的使用，请尽快上传相关证件审核!", true, new DialogShowToast.ConfirmListener() {
                            @Override
                            public void onConfirmListener() {

                            }
                        }).show();
                    }
                }
            }
        }
    }

    final MyCarAdapter.OnItemClickListener onItemClickListener=new MyCarAdapter.OnItemClickListener() {
        @Override
        public void onClick(TextView tv_carNum,int position) {
            // The plate text shown in the row is both the confirmation text and the key sent to
            // deleteCar.
            final String carNum=tv_carNum.getText().toString();
            new DialogShowToast(MyCarActivity.this, "提示", "确认删除车牌：\n" + carNum, true, new DialogShowToast.ConfirmListener() {
                @Override
                public void onConfirmListener() {
                    deleteCar(carNum);
                }
            }).show();
        }
    };

    private void deleteCar(String carNumber){
        PackCarFilter packCarFilter=new PackCarFilter();
        packCarFilter.setWeChatId(weChatId);
        // The delete request identifies the car by owner and plate number together.
        packCarFilter.setHphm(carNumber);
        Call<APIResult> call =apiService.deleteCar(packCarFilter);
        call.enqueue(new Callback<APIResult>() {
            @Override
            public void onResponse(Call<APIResult> call, Response<APIResult> response) {
                if(!response.isSuccessful()){
                    // A non-2xx delete only shows the HTTP message and does not reload the list.
                    MToast.showToast(MyCarActivity.this.getApplicationContext(), response.message());
                }else{
                    // Success reloads from scratch so the deleted plate disappears and the adapter
                    // is rebuilt.
                    load(true);
                }
            }

            @Override
            public void onFailure(Call<APIResult> call, Throwable t) {
                if(!call.isCanceled()){
                    MToast.showToast(MyCarActivity.this.getApplicationContext(), R.string.error_net);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs at first start and again on every return, for example after the add screen
        // finishes, so the list is refetched each time.
        load(true);
    }
}

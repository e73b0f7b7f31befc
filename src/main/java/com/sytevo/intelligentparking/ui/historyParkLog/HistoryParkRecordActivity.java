/*
 * Shows the paged parking history for one of the user's vehicles, which are passed in through the
 * launching Intent, and lets the user switch vehicle, pull to refresh, jump back to the top and
 * open a record's details. Every request goes through load, which builds a ParkLogingFilter from
 * the shown plate, the chosen vehicle's time, the user's phone number and the paging fields, then
 * enqueues a Retrofit call. The fields pageIndex, isLocal, isOver, isFirst and isLoading are
 * shared by the scroll listener, the refresh and vehicle-change handlers and the callback. Each
 * fresh load resets them to local records, page 1, before calling load(true), and paging moves on
 * to non-local records once a local page comes back empty.
 */
package com.sytevo.intelligentparking.ui.historyParkLog;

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
import com.sytevo.intelligentparking.bean.ParkCarVO;
import com.sytevo.intelligentparking.bean.ParkLogingFilter;
import com.sytevo.intelligentparking.bean.ParkLogingVO;
import com.sytevo.intelligentparking.ui.LoadingDialog;
import com.sytevo.intelligentparking.ui.parkLogAndPay.ParkLogDetailsActivity;
import com.sytevo.intelligentparking.ui.util.DialogShowToast;
import com.sytevo.intelligentparking.utils.RetrofitUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryParkRecordActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private HistoryParkRecordAdapter mAdapter;
    private ConstraintLayout mCarSelect;
    private TextView mHistoryCar;
    private TextView mOnLoading;
    private List<ParkCarVO> listData;
    private String[] carList;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * True while paging local records; the callback clears it when a local page comes back empty,
     * and paging then continues with non-local records.
     */
    private boolean isLocal = true;
    /**
     * Set once a page returns fewer than pageSize rows; it stops the scroll listener from asking
     * for more and makes the callback drop further paged results.
     */
    private boolean isOver = false;
    /**
     * True until the first refresh response arrives; the scroll listener won't page while it is
     * set, so paging can't start before the first page is on screen.
     */
    private boolean isFirst = true;
    /**
     * Keeps a second next-page request from being sent while one is in flight; set by the scroll
     * listener, cleared in both callbacks.
     */
    private boolean isLoading = false;
    private int count;

    private LoadingDialog loadingDialog;


    APIService apiService;
    /**
     * Holds the phone number from getUser_2(), sent as the filter's openid.
     */
    private String wechatId;

    /**
     * Page number sent as the filter's start value, beginning at 1; raised before a next-page
     * request and lowered again if that request fails.
     */
    int pageIndex = 1;
    int pageSize = 20;
    /**
     * The vehicle whose records are shown; its time value goes into every filter.
     */
    private ParkCarVO mParkCarVO;
    private ImageView mImageHistoryTop;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_park_record);

        Toolbar toolbar = (Toolbar) findViewById(R.id.historytoolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        wechatId = ((App) getApplicationContext()).getUser_2().getPhoneNumber();
        apiService = RetrofitUtils.getAPIService(this);

        loadingDialog = new LoadingDialog.Builder(this).setCancelable(false)
                .setMessage("加载中...")
                .create();

        // init must run before initData, because initData writes the plate into mHistoryCar, which
        // init looks up.
        init();
        initData();
        initActionListener();
        AppActivityManager.getInstance().addActivity(this);


    }


    //    获取Intent传过来的车辆
    private void initData() {
        Intent intent = getIntent();
        // Read from a Serializable extra; when it is missing or empty, a dialog closes the screen
        // on confirm and onResume skips loading.
        listData = (List<ParkCarVO>) intent.getSerializableExtra("list");
        if (listData == null || listData.size() == 0) {
            DialogShowToast dialogShowToast = new DialogShowToast(this, getResources().getString(R.string.tip), getResources().getString(R.string.no_hphm), false, new DialogShowToast.ConfirmListener() {
                @Override
                public void onConfirmListener() {
                    finish();
                }
            });
            dialogShowToast.show();
            return;
        }
        carList = getCarList(listData);

        // A plate passed as hphm preselects that vehicle, and the loop keeps the last entry whose
        // plate matches; without it the first vehicle is used.
        String scanHphm = intent.getStringExtra("hphm");
        if (scanHphm != null) {
            mHistoryCar.setText(scanHphm);
            for (ParkCarVO vo :
                    listData) {
                if (vo.getHphm().equals(scanHphm)) {
                    mParkCarVO = vo;
                }
            }

        } else {
            mHistoryCar.setText(carList[0]);
            mParkCarVO = listData.get(0);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen comes to the front, including after returning
        // from the details screen, so the list is rebuilt every time.
        if (listData == null || listData.size() == 0) {
            return;
        }
        isLocal = true;
        isOver = false;
        isFirst = true;
        pageIndex = 1;
        load(true);
    }


    private void init() {
        mCarSelect = (ConstraintLayout) findViewById(R.id.layout_history_car_select);
        mHistoryCar = (TextView) findViewById(R.id.history_car_number);
        mOnLoading = (TextView) findViewById(R.id.on_loading);


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager mLinearManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLinearManager);
        DividerItemDecoration mDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);

        recyclerView.addItemDecoration(mDecoration);
        recyclerView.addOnScrollListener(onScrollListener);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimary,
                R.color.green,
                R.color.yellow);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);

        mImageHistoryTop = (ImageView) findViewById(R.id.img_history_top);
        mImageHistoryTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
            }
        });
        // Hidden until the list is scrolled past its first rows; onScrollListener toggles it.
        mImageHistoryTop.setVisibility(View.GONE);
    }


    HistoryParkRecordAdapter.OnItemImgClickListener onItemImgClickListener = new HistoryParkRecordAdapter.OnItemImgClickListener() {
        @Override
        public void onClick(ParkLogingVO mParkLogingVO) {
            showParkDetail(mParkLogingVO);
        }
    };

    /**
     * RecyclerView 滚动监听
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (!(manager instanceof LinearLayoutManager)) {
                return;
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
            int totalItemCount = layoutManager.getItemCount();
            if (firstVisibleItem > 7) {
                mImageHistoryTop.setVisibility(View.VISIBLE);
            } else {
                mImageHistoryTop.setVisibility(View.GONE);
            }
            // Upward scrolls only update the back-to-top button and never trigger paging.
            if (dy < 0) {
                return;
            }
            //到底加载下一页
            if (!isOver && !isLoading && hasNextPage() && !isFirst) {
                // Uses the last completely visible position, so paging starts only once the final
                // row is fully on screen; e.g. with 20 rows loaded, row 19 fully visible moves
                // pageIndex from 1 to 2 and requests it.
                if (lastVisibleItem == (totalItemCount - 1)) {
                    isLoading = true;
                    pageIndex++;
                    load(false);
                }
            }
        }
    };


    /**
     * Fetches one page for the current vehicle: with refresh true the response replaces the
     * adapter, with false it is appended. The loading label shows at the start and is replaced by
     * finishLoad or loadAll when rows arrive.
     */
    public void load(final boolean refresh) {

        isOnloading();
        ParkLogingFilter filter = new ParkLogingFilter();
        filter.setHphm(mHistoryCar.getText().toString());
        filter.setTime(mParkCarVO.getTime());
        filter.setIsLocal(isLocal);
        filter.setOpenid(wechatId);
        filter.setNum(String.valueOf(pageSize));
        filter.setStart(String.valueOf(pageIndex));


        Call<ParkCarVO> call = apiService.queryHistoryParkingLog(filter);
        call.enqueue(new Callback<ParkCarVO>() {
            @Override
            public void onResponse(Call<ParkCarVO> call, Response<ParkCarVO> response) {

                swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                // On an HTTP error a failed next-page request rolls pageIndex back, so the next
                // scroll to the bottom asks for the same page again.
                if (!response.isSuccessful()) {
                    if (!refresh) pageIndex--;
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                ParkCarVO carVO = response.body();
                String checkState = carVO.getCheckState();
                String checkStateStr = carVO.getCheckStateStr();
                final List<ParkLogingVO> datas = carVO.getParkRecordList();

                // Rows on this page, 0 when the server sends no list; it decides whether more
                // pages may follow.
                count = datas == null ? 0 : datas.size();

                if (refresh) {
                    // A new adapter is built per refresh, which also picks up the latest check
                    // state; the click listener is set before attaching, so every bound row gets
                    // it.
                    mAdapter = new HistoryParkRecordAdapter(getApplicationContext(), datas, Integer.parseInt(checkState), checkStateStr);
                    mAdapter.setOnItemClickListener(onItemImgClickListener);
                    recyclerView.setAdapter(mAdapter);

                    // A short first page marks the end: e.g. 12 rows with pageSize 20 sets isOver
                    // and shows the end-of-list note instead of the loading label.
                    if (count < pageSize && isFirst) {
                        isOver = true;
                        loadAll();
                    } else {
                        finishLoad();
                    }
                    isFirst = false;

                } else {
                    // Results of a next-page request are dropped if no adapter exists yet or
                    // paging has already ended.
                    if (mAdapter == null || isOver) return;
                    if ((datas == null || datas.size() == 0) && isLocal) {
                        // 本地记录已取完，改为查询非本地记录
                        isLocal = false;
                        // The switch to non-local records goes on at page 2 rather than 1 and
                        // fetches it at once.
                        pageIndex = 2;
                        load(false);
                    } else {
                        mAdapter.add(datas);
                        // Example: a page of 20 keeps paging open, while a page of 7 appends those
                        // rows and ends paging.
                        if (count < pageSize) {

                            isOver = true;
                            loadAll();
                        } else {
                            finishLoad();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ParkCarVO> call, Throwable t) {
                //onFailure 由于网络/转换的原因导致请求失败
                swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                Log.e("测试赛", "onFailure: ", t);
                // A cancelled call shows no error and keeps pageIndex; otherwise a failed
                // next-page request rolls pageIndex back, as in the error branch above.
                if (!call.isCanceled()) {
                    if (!refresh) pageIndex--;
                    Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    /**
     * Opens the details screen with the chosen record as the parkLog extra; coming back here
     * triggers onResume's reload.
     */
    public void showParkDetail(ParkLogingVO parkLogingVO) {
        Intent intent = new Intent();
        intent.putExtra("parkLog", parkLogingVO);
        intent.setClass(this, ParkLogDetailsActivity.class);
        startActivity(intent);
    }

    /**
     * 有下一页
     */
    boolean hasNextPage() {
        // Paging depends only on isOver; there is no check against a total count.
        return !isOver;
    }

    /**
     * 下拉刷新监听
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Resets paging to local records, page 1, as onResume and carChanged do, so the
            // response rebuilds the adapter.
            pageIndex = 1;
            isOver = false;
            isLocal = true;
            isFirst = true;
            load(true);
        }
    };

    //将listdata数据转化为carlist
    private String[] getCarList(List<ParkCarVO> list) {
        // Plates keep listData's order, so a dialog index maps straight back to listData in
        // carChanged.
        String[] carlist = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            carlist[i] = list.get(i).getHphm();
        }
        return carlist;
    }

    private void initActionListener() {
        mCarSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCarSelectDialog();
            }
        });


    }

    private void showCarSelectDialog() {
        // Lists the plates from carList; picking one reloads through carChanged.
        AlertDialog carListDialog = new AlertDialog.Builder(this)
                .setTitle("车牌选择")//标题
                .setItems(carList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        carChanged(i);
                    }
                })
                .create();//创建对话框
        carListDialog.show();//显示对话框，
    }

    private void carChanged(int i) {
        // Index i comes from the dialog and matches listData because carList was built in the same
        // order.
        mHistoryCar.setText(carList[i]);
        mParkCarVO = listData.get(i);
//        重新加载数据
        pageIndex = 1;
        isOver = false;
        isLocal = true;
        isFirst = true;
        load(true);


    }


    /**
     * The loading text, finishLoad and loadAll all share the mOnLoading view: finishLoad hides it,
     * and loadAll puts the end-of-list note there once no more pages remain.
     */
    private void isOnloading() {
        mOnLoading.setVisibility(View.VISIBLE);
        mOnLoading.setText("正在加载...");
    }

    private void finishLoad() {
        mOnLoading.setVisibility(View.GONE);

    }

    private void loadAll() {
        mOnLoading.setVisibility(View.VISIBLE);
        mOnLoading.setText("仅显示半年内的记录");
    }


}

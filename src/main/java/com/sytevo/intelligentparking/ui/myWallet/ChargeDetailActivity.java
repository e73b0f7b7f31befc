/*
 * Shows a paged list of consumption or recharge records fetched with Retrofit, either for one
 * chosen licence plate or, when the "isMyWallet" extra is true, for the user's wallet. onCreate
 * binds the views, reads the intent and requests page 1. The tab buttons, the plate picker and
 * pull-to-refresh reset paging and reload with refresh=true, which replaces the adapter. Scrolling
 * to the bottom raises pageIndex and loads with refresh=false, which appends to the current
 * adapter. mCall, isLoading, isOver and pageIndex are shared by all load paths, so only one
 * request is in flight and a page shorter than pageSize ends paging.
 */
package com.sytevo.intelligentparking.ui.myWallet;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytevo.intelligentparking.App;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.api.APIService;
import com.sytevo.intelligentparking.bean.ParkCarVO;
import com.sytevo.intelligentparking.bean.SpkWalletRecordFilter;
import com.sytevo.intelligentparking.bean.SpkWalletRecordVO;
import com.sytevo.intelligentparking.bean.SpkhphmConsumptionFilter;
import com.sytevo.intelligentparking.bean.SpkhphmConsumptionVO;
import com.sytevo.intelligentparking.bean.SpkhphmReChargeFilter;
import com.sytevo.intelligentparking.bean.SpkhphmReChargeVO;
import com.sytevo.intelligentparking.ui.util.DialogShowToast;
import com.sytevo.intelligentparking.utils.RetrofitUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**消费及充值记录
 *
 */

public class ChargeDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The car whose plate goes into plate-mode filters; while it is null, load() ends the refresh
     * spinner and sends nothing.
     */
    private ParkCarVO mParkCarVO;
    private TextView tv_car_number;
    /**
     * Plate strings in the same order as listData, so index i chosen in the picker dialog maps to
     * listData.get(i).
     */
    private String[] carList;
    private TextView mConsumeRecord;
    private TextView mInvestRecord;
    /**
     * True selects consumption records and false selects recharge records; in wallet mode this
     * becomes filter type 1 or 0.
     */
    private boolean isConsume=true;
    /**
     * Set once a page returns fewer than pageSize items, or none, and it blocks scroll-triggered
     * loads. A tab switch, a plate change or a pull-to-refresh clears it.
     */
    private boolean isOver = false;
    /**
     * 1-based page number sent as the "start" string. It is raised before an append request and
     * lowered again when that append fails, so the next scroll asks for the same page.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private RecyclerView recyclerView;
    /**
     * Used in plate mode, while mMyWalletAdapter is used in wallet mode; each refresh builds a new
     * instance, and appends reuse the existing one.
     */
    private ChargeDetailAdapter mAdapter;
    private MyWalletChargeDetailAdapter mMyWalletAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView mOnLoading;
    /**
     * Every load sets this. Every response or failure clears it, so a bottom-reached event
     * cannot fire while a request is still pending.
     */
    private boolean isLoading;
    private ImageView mImageTop;
    /**
     * phoneNum is sent as the openid in plate mode and as the wallet id in wallet mode; hphm is
     * the plate passed in the intent to preselect a car.
     */
    private String phoneNum,hphm;
    private APIService apiService;
    /**
     * The single outstanding request. Each load method cancels it before storing its own call, so
     * a reply for a tab or plate the user has left is cancelled rather than shown.
     */
    private Call<?> mCall;
    private List<ParkCarVO> listData;
    private RelativeLayout rl_car_select;

    /**
     * Read from the intent in initData; it hides the plate selector and sends every load through
     * loadMyWalletInfo.
     */
    private boolean isMyWallet=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_detail);

        phoneNum = ((App) getApplicationContext()).getUser_2().getPhoneNumber();
        apiService = RetrofitUtils.getAPIService(this);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // init has to run before initData, because initData writes to rl_car_select and
        // tv_car_number, which init looks up.
        init();

        initData();

        // First request for page 1 with refresh=true, so the matching adapter gets created.
        if (isMyWallet){
            loadMyWalletInfo(true);
        }else{
            load(true);
        }


    }

    private void initData() {
        Intent intent = getIntent();
        isMyWallet = intent.getBooleanExtra("isMyWallet",false);
        if (isMyWallet){
            rl_car_select.setVisibility(View.GONE);
        }else {
            rl_car_select.setVisibility(View.VISIBLE);
            // Plate mode: the cars come as a Serializable extra and are cast without a check.
            listData = (List<ParkCarVO>) intent.getSerializableExtra("list");
            hphm = intent.getStringExtra("hphm");
            // With no cars, a dialog closes the activity on confirm; mParkCarVO stays null, so the
            // load(true) in onCreate sends no request.
            if (listData == null || listData.size() == 0) {
                new DialogShowToast(this,getResources().getString(R.string.tip),getResources().getString(R.string.no_hphm),false,new DialogShowToast.ConfirmListener() {
                    @Override
                    public void onConfirmListener() {
                        finish();
                    }
                }).show();
                return;
            }
            carList = getCarList(listData);
            // The given plate is compared with equals against every car. If several match, the
            // last one wins; if none matches, mParkCarVO stays null and nothing loads.
            if (hphm != null) {
                tv_car_number.setText(hphm);
                for (ParkCarVO vo : listData) {
                    if (vo.getHphm().equals(hphm)) {
                        mParkCarVO = vo;
                    }
                }
            } else {
                // With no plate passed in, the first car is preselected.
                tv_car_number.setText(carList[0]);
                mParkCarVO = listData.get(0);
            }
        }

    }

    private void init() {
        rl_car_select = (RelativeLayout) findViewById(R.id.layout_charge_car_select);
        tv_car_number = (TextView) findViewById(R.id.car_number);
        mConsumeRecord = (TextView) findViewById(R.id.consume_record);
        mInvestRecord = (TextView) findViewById(R.id.invest_record);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mOnLoading = (TextView) findViewById(R.id.on_loading);
        mImageTop = (ImageView) findViewById(R.id.img_top);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // One listener drives both the back-to-top button and bottom-of-list paging.
        recyclerView.addOnScrollListener(onScrollListener);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.green, R.color.yellow);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);

        mImageTop = (ImageView) findViewById(R.id.img_top);
        mImageTop.setOnClickListener(this);
        mImageTop.setVisibility(View.GONE);
        mConsumeRecord.setOnClickListener(this);
        mInvestRecord.setOnClickListener(this);
        rl_car_select.setOnClickListener(this);
    }



    /**
     * 获得车牌号列表
     */
    private String[] getCarList(List<ParkCarVO> listData) {
        // Keeps listData order so that dialog indexes and listData indexes line up.
        String[] result = new String[listData.size()];
        for (int i = 0;i<listData.size();i++){
            result[i] = listData.get(i).getHphm();
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // Both tab clicks restyle the two buttons, reset paging to page 1 and reload as a refresh.
        // The plate area opens the picker, and the top button jumps to the first item and hides
        // itself.
        switch (v.getId()){
            case R.id.consume_record:
                mConsumeRecord.setBackground(getResources().getDrawable(R.drawable.btn_focus));
                mInvestRecord.setBackground(getResources().getDrawable(R.drawable.btn_out_focus));
                isConsume = true;
                isOver = false;
                pageIndex = 1;
                if (isMyWallet){
                    loadMyWalletInfo(true);
                }else{
                    load(true);
                }
                break;
            case R.id.invest_record:
                mInvestRecord.setBackground(getResources().getDrawable(R.drawable.btn_focus));
                mConsumeRecord.setBackground(getResources().getDrawable(R.drawable.btn_out_focus));
                isConsume = false;
                isOver = false;
                pageIndex = 1;
                if (isMyWallet){
                    loadMyWalletInfo(true);
                }else{
                    load(true);
                }
                break;
            case R.id.layout_charge_car_select:
                showCarSelectDialog();
                break;
            case R.id.img_top:
                recyclerView.scrollToPosition(0);
                mImageTop.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Builds the plate-mode filter for the current tab from the selected plate, phoneNum and
     * paging values sent as strings. For example, page 3 gives start "3" and num "10".
     */
    private void load(boolean refresh) {
        // no car selected (e.g. empty car list): nothing to query
        if (mParkCarVO == null) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Sets isLoading and shows the "loading" footer before the request goes out.
        isOnloading();
        if (isConsume) {
            SpkhphmConsumptionFilter filter = new SpkhphmConsumptionFilter();
            filter.setHphm(mParkCarVO.getHphm());
            filter.setOpenid(phoneNum);
            filter.setStart(String.valueOf(pageIndex));
            filter.setNum(String.valueOf(pageSize));
            loadConsumeInfo(refresh,filter);
        }else{
            SpkhphmReChargeFilter filter = new SpkhphmReChargeFilter();
            filter.setHphm(mParkCarVO.getHphm());
            filter.setOpenid(phoneNum);
            filter.setStart(String.valueOf(pageIndex));
            filter.setNum(String.valueOf(pageSize));
            loadInverstInfo(refresh,filter);
        }
    }

    /**
     * Wallet-mode counterpart of load: the wallet id is phoneNum, and type 1 asks for consumption
     * records while type 0 asks for recharges.
     */
    private void loadMyWalletInfo(boolean refresh) {
        isOnloading();
        SpkWalletRecordFilter filter = new SpkWalletRecordFilter();
        filter.setWalletId(phoneNum);
        filter.setStart(String.valueOf(pageIndex));
        filter.setNum(String.valueOf(pageSize));
        if (isConsume) {
            filter.setType(1);
        }else{
            filter.setType(0);
        }
        loadMyWalletInfo(refresh,filter);
    }

    /**
     * Here the response body is the record list itself. A refresh puts it into a new adapter; an
     * append adds it to the existing adapter, and only while isOver is still false.
     */
    private void loadMyWalletInfo(final boolean refresh, SpkWalletRecordFilter filter) {
        Call<List<SpkWalletRecordVO>> call = apiService.queryWalletConsumption(filter);
        if (mCall != null) mCall.cancel();
        mCall = call;
        call.enqueue(new Callback<List<SpkWalletRecordVO>>() {
            @Override
            public void onResponse(Call<List<SpkWalletRecordVO>> call, Response<List<SpkWalletRecordVO>> response) {
                swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                // On a non-2xx status the server message is toasted, and for an append the scroll
                // listener's pageIndex++ is undone.
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    if (!refresh) pageIndex--;
                    return;
                }
                List<SpkWalletRecordVO> body = response.body();
                int count = body.size();
                if (refresh){
                    mMyWalletAdapter = new MyWalletChargeDetailAdapter(ChargeDetailActivity.this, body);
                    recyclerView.setAdapter(mMyWalletAdapter);
                    // With pageSize 10, a 7-item page sets isOver and shows the "all loaded"
                    // footer. A full 10-item page hides the footer because more may follow, and if
                    // the next page is empty, the count-0 branch ends paging.
                    if(count<pageSize){
                        isOver=true;
                        loadAll();
                    }else{
                        finishLoad();
                    }
                }else {
                    // Append replies that arrive after isOver is set are ignored.
                    if(mMyWalletAdapter!=null&&!isOver){
                        if (body != null && count != 0) {
                            mMyWalletAdapter.add(body);
                            if(count<pageSize){
                                isOver=true;
                                loadAll();
                            }else{
                                finishLoad();
                            }
                        } else {
                            isOver = true;
                            loadAll();
                        }
                    }

                }

            }

            @Override
            public void onFailure(Call<List<SpkWalletRecordVO>> call, Throwable t) {
                // A cancelled call returns before touching shared state, because the request that
                // replaced it now owns isLoading and the spinner.
                if (call.isCanceled()) return;
                swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                // Same rollback of an append's page number as for an unsuccessful status.
                if (!refresh) pageIndex--;
                Log.e("测试赛", "onFailure: ", t);
                // A cancelled call has been replaced by a newer request and returns above without
                // a toast.
                if (!call.isCanceled())
                    Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 加载充值记录
     */
    private void loadInverstInfo(final boolean refresh, SpkhphmReChargeFilter filter) {
        // Plate-mode recharge query. The reply is a ParkCarVO holding the recharge list, and the
        // whole body goes to the adapter with false as its third argument.
        Call<ParkCarVO> call = apiService.queryInvestRecordInfo(filter);
        if (mCall != null) mCall.cancel();
        mCall = call;
        call.enqueue(new Callback<ParkCarVO>() {
            @Override
            public void onResponse(Call<ParkCarVO> call, Response<ParkCarVO> response) {
                swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    if (!refresh) pageIndex--;
                    return;
                }
                ParkCarVO body = response.body();
                // The size of the inner recharge list, not of the body, decides whether paging has
                // ended, using the same rule as the wallet path.
                List<SpkhphmReChargeVO> reChargeList = body.getSpkhphmReChargeList();
                int count = reChargeList.size();
                if (refresh){
                    mAdapter = new ChargeDetailAdapter(ChargeDetailActivity.this, body, false);
                    recyclerView.setAdapter(mAdapter);
                    if(count<pageSize){
                        isOver=true;
                        loadAll();
                    }else{
                        finishLoad();
                    }
                }else {
                    if(mAdapter!=null&&!isOver){
                        if (body != null && count != 0) {
                            mAdapter.add(body);
                            if(count<pageSize){
                                isOver=true;
                                loadAll();
                            }else{
                                finishLoad();
                            }
                        } else {
                            isOver = true;
                            loadAll();
                        }
                    }

                }

            }

            @Override
            public void onFailure(Call<ParkCarVO> call, Throwable t) {
                if (call.isCanceled()) return;
                swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                if (!refresh) pageIndex--;
                Log.e("测试赛", "onFailure: ", t);
                if (!call.isCanceled())
                    Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 加载消费记录
     */
    private void loadConsumeInfo(final boolean refresh, SpkhphmConsumptionFilter filter) {
        // Mirrors loadInverstInfo, but uses the consumption query and the consumption list inside
        // the ParkCarVO reply.
        Call<ParkCarVO> call = apiService.queryConsumeRecordInfo(filter);
        if (mCall != null) mCall.cancel();
        mCall = call;
        call.enqueue(new Callback<ParkCarVO>() {
            @Override
            public void onResponse(Call<ParkCarVO> call, Response<ParkCarVO> response) {
                swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    if (!refresh) pageIndex--;
                    return;
                }
                ParkCarVO body = response.body();
                List<SpkhphmConsumptionVO> consumptionList = body.getSpkhphmConsumptionList();
                int count = consumptionList.size();
                if (refresh){
                    // The adapter gets true here and false in loadInverstInfo for the same kind of
                    // body.
                    mAdapter = new ChargeDetailAdapter(ChargeDetailActivity.this, body, true);
                    recyclerView.setAdapter(mAdapter);
                    if(count<pageSize){
                        isOver=true;
                        loadAll();
                    }else{
                        finishLoad();
                    }
                }else {
                    if(mAdapter!=null&&!isOver){
                        if (body != null && count != 0) {
                            mAdapter.add(body);
                            if(count<pageSize){
                                isOver=true;
                                loadAll();
                            }else{
                                finishLoad();
                            }
                        } else {
                            isOver = true;
                            loadAll();
                        }
                    }

                }

            }

            @Override
            public void onFailure(Call<ParkCarVO> call, Throwable t) {
                if (call.isCanceled()) return;
                swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                if (!refresh) pageIndex--;
                Log.e("测试赛", "onFailure: ", t);
                if (!call.isCanceled())
                    Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The dialog lists carList, and the chosen index goes straight to carChanged.
     */
    private void showCarSelectDialog() {
        AlertDialog carListDialog = new AlertDialog.Builder(this)
                .setTitle("车牌选择")
                .setItems(carList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        carChanged(i);
                    }
                }).create();
        carListDialog.show();
    }

    /**
     * Switches to the car at the dialog index, resets paging and reloads the current tab for the
     * new plate.
     */
    private void carChanged(int i) {
        tv_car_number.setText(carList[i]);
        mParkCarVO = listData.get(i);
        pageIndex=1;
        isOver=false;
        load(true);
    }

    /**
     * Marks a request as pending and shows the "loading" footer text.
     */
    private void isOnloading() {
        isLoading = true;
        mOnLoading.setVisibility(View.VISIBLE);
        mOnLoading.setText("正在加载...");
    }

    /**
     * Hides the footer once a full page arrives and more may follow.
     */
    private void finishLoad(){
        mOnLoading.setVisibility(View.GONE);
    }

    /**
     * Shows the "all loaded" footer text once isOver has been set.
     */
    private void loadAll(){
        mOnLoading.setVisibility(View.VISIBLE);
        mOnLoading.setText("已加载全部");
    }



    /**
     * Runs on every scroll. It toggles the back-to-top button, and on a downward scroll that
     * reaches the last item it requests the next page.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int visibleItemCount = linearLayoutManager.findFirstVisibleItemPosition();
                int lastCompletedVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int count = linearLayoutManager.getItemCount();
                // The button appears once the first visible position is above 10, that is, from
                // the 12th item onward.
                if (visibleItemCount > 10) {
                    mImageTop.setVisibility(View.VISIBLE);
                } else {
                    mImageTop.setVisibility(View.GONE);
                }
                // Upward scrolls never trigger a page load.
                if (dy < 0)
                    return;
                if (isOver||isLoading)
                    return;
                // The bottom is reached when the last fully visible position equals count-1; for
                // example, with 10 items that is position 9, and pageIndex moves from 1 to 2 for
                // an append request.
                if (lastCompletedVisibleItem == (count - 1)) {
                    isLoading = true;
                    pageIndex++;
                    if(isMyWallet){
                        loadMyWalletInfo(false);
                    }else
                        load(false);
                }
            }
        }
    };
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Pull-to-refresh reloads page 1 of the current tab and clears the end-of-data flag.
            pageIndex = 1;
            isOver = false;
            if(isMyWallet)
                loadMyWalletInfo(true);
            else
            load(true);
        }
    };
}

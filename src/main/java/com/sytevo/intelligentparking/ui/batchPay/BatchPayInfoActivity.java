/*
 * Lists unpaid parking records and lets the user tick some or all of them, then runs a chain of
 * server queries that ends in a payment-way dialog. The launching intent picks one of two modes.
 * In own-vehicle mode, records for the chosen plate are paged in from the server as the list
 * scrolls. In bill-pay mode, records come from the intent and are later re-queried for the same
 * park and day. Selection state (selectParkLogings, selectNum, selectMoney in fen) is updated by
 * the adapter's check callback and the select-all toggle, and reset by initLoadData; payment runs
 * showBatchPayInfoDialog or showFullPayInfoDialog, then initBatchPayDialog, then
 * getHphmChargeMoney.
 */
package com.sytevo.intelligentparking.ui.batchPay;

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
import com.sytevo.intelligentparking.api.APIForStringService;
import com.sytevo.intelligentparking.api.APIService;
import com.sytevo.intelligentparking.bean.ParkCarVO;
import com.sytevo.intelligentparking.bean.ParkLogingFilter;
import com.sytevo.intelligentparking.bean.ParkLogingVO;
import com.sytevo.intelligentparking.bean.SpkFreeTimesPayInfoFilter;
import com.sytevo.intelligentparking.bean.SpkhphmPrepaymentVO;
import com.sytevo.intelligentparking.ui.LoadingDialog;
import com.sytevo.intelligentparking.ui.parkLogAndPay.ParkLogDetailsActivity;
import com.sytevo.intelligentparking.ui.util.DialogShowToast;
import com.sytevo.intelligentparking.utils.RetrofitUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BatchPayInfoActivity extends AppCompatActivity {

    /**
     * Vehicles passed in the intent in own-vehicle mode; it stays null in bill-pay mode, which is
     * what keeps onResume from starting the paged load there.
     */
    private List<ParkCarVO> listData;
    private TextView mBatchPayChoice;
    private ConstraintLayout mCarSelect; //有车牌时的选择圈
    private ConstraintLayout mBillPaySelect; //代缴费的选择圈
    private TextView mBatchPayCar;//初始化为第一辆车，标识车牌
    private TextView mBatchPayNext; // 下一步
    private TextView mAllPay; // 全额缴费
    private TextView mBatchPayNumber; //已选的停车记录条数
    private TextView mBatchPayMoney; // 已选的总缴费金额
    private RecyclerView recyclerView;
    private BatchPayInfoAdapter mAdapter;
    private TextView mOnLoading;
    private ImageView mImageBatchTop;
    /**
     * Vehicle whose records are shown; its time value is sent with every page query in load().
     */
    private ParkCarVO mParkCarVO;
    /**
     * Plates in the same order as listData, so one dialog index selects both the plate text and
     * the vehicle object.
     */
    private String[] carList;
    private LoadingDialog loadingDialog;
    private DialogShowToast showDialog;
    /**
     * Bill-pay records, first taken from the intent and later replaced by the filtered result of
     * queryBillPayInfo; also handed on to BillPayCarSelectActivity.
     */
    private List<ParkLogingVO> mParkLogingVOS;
    /**
     * First record of the bill-pay list; its plate, park name and drive day drive the re-query in
     * queryBillPayInfo. It stays null when the intent list is empty.
     */
    private ParkLogingVO billParkVo;

    /**
     * Paging state: isLocal asks the server for local data until a local page comes back empty;
     * isOver is set once a short page arrives.
     */
    private boolean isLocal = true;
    private boolean isOver = false;
    /**
     * isFirst stays true until the first refresh response, and scroll paging waits for it;
     * isLoading blocks a second page request until the current one answers.
     */
    private boolean isFirst = true;
    private boolean isLoading = false;
    /**
     * One-based page number sent as the start value, not a row offset; a failed load-more steps it
     * back so the next scroll asks for the same page again.
     */
    int pageIndex = 1;
    int pageSize = 20;
    private List<ParkLogingVO> selectParkLogings = new ArrayList<>();  //已经选中的停车记录
    /**
     * Every record loaded so far across pages; select-all and full pay read from it, and in
     * bill-pay mode showCheckStatus refills it from mParkLogingVOS.
     */
    private List<ParkLogingVO> allParkLogings = new ArrayList<>();  //所有加载的停车记录
    private int selectNum = 0;  //选中的停车记录条数
    private long selectMoney = 0; //选中停车记录的欠费总额（分）
    private boolean isAllSelect = false;
    /**
     * Size of the last page received; compared with pageSize to detect the end of the data.
     */
    private int count;
    private int freeTimes = 0;
    private String moneyStr = "";
    /**
     * Stored-value balance read from the first prepayment entry; if the server returns no entries
     * it keeps the value from the previous query.
     */
    private long remainMoney = 0;
    private boolean isBillPay = false; //判断是不是代缴费

    /**
     * Day-only format: queryBillPayInfo treats two records as the same day when both drive times
     * format to the same string in the device's default time zone.
     */
    final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    private boolean isFullPay = false;//判断是不是全额支付
    /**
     * Plate total parsed from the queryArrearByPlate response; used as the amount only in full
     * pay.
     */
    private long totalArrears = 0; //某车牌的总欠费

    /**
     * Payment-way dialog, kept in a field so finishDialog can close it when the screen resumes.
     */
    BatchPayWayDialog dialog;
    APIService apiService;
    /**
     * Makes onResume skip the bill-pay re-query the first time, so the list from the intent is
     * shown as given.
     */
    private boolean isFirstBill = true;
    /**
     * Holds the user's phone number from App; it is sent as the openid in record queries and as
     * the phone in the free-times query.
     */
    private String wechatId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_pay);
        Toolbar toolbar = findViewById(R.id.batchpaytoolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BatchPayInfoActivity.this.finish();
            }
        });
        // init must run before initData, because initData changes visibility of the views init
        // looks up and initLoadData writes to the count and money labels.
        init();
        initData();

        // Safe to set after initData, since initData issues no request; the first server load
        // happens in onResume.
        wechatId = ((App) getApplicationContext()).getUser_2().getPhoneNumber();
        apiService = RetrofitUtils.getAPIService(this);
        // Created once here and reused by every query; it cannot be cancelled by the user, so each
        // callback path has to dismiss it.
        loadingDialog = new LoadingDialog.Builder(this).setCancelable(false)
                .setMessage("加载中...").create();
        initActionListener();
        AppActivityManager.getInstance().addActivity(this);
    }

    private void initActionListener() {
        //全选或不选功能
        mBatchPayChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag flips first and showCheckStatus then applies the new state to the
                // lists, totals and adapter.
                isAllSelect = !isAllSelect;
                showCheckStatus();
            }
        });
        //弹出车辆选择对话框
        mCarSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCarSelectDialog();
            }
        });
        // 点击下一步，弹出需支付记录信息
        mBatchPayNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared so getHphmChargeMoney builds the final dialog from the selected records
                // and selectMoney.
                isFullPay = false;
                showBatchPayInfoDialog();
            }
        });

        //选择代缴费车牌
        mBillPaySelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BatchPayInfoActivity.this, BillPayCarSelectActivity.class);
                // The current bill-pay list goes to the plate picker, and this activity finishes
                // right after starting it.
                intent.putExtra("logingVos", (Serializable) mParkLogingVOS);
                startActivity(intent);
                BatchPayInfoActivity.this.finish();
            }
        });

        //点击全额缴费
        mAllPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set so getHphmChargeMoney builds the final dialog from all loaded records and
                // the server's plate total.
                isFullPay = true;
                showFullPayInfoDialog();
            }
        });
    }

    /*
        根据是否全选show数据
     */
    private void showCheckStatus() {
        // load() never runs in bill-pay mode, so the loaded list has to be rebuilt from
        // mParkLogingVOS before select-all can use it.
        if (isBillPay) {
            allParkLogings.clear();
            if (mParkLogingVOS != null) {
                allParkLogings.addAll(mParkLogingVOS);
            }
        }
        if (isAllSelect) {
            //已全选，切换为不选
            mBatchPayChoice.setText("全不选");
            selectParkLogings.clear();
            selectParkLogings.addAll(allParkLogings);
            //计算欠费总额
            int totalUn = 0;
            for (int i = 0; i < allParkLogings.size(); i++) {
                totalUn = totalUn + allParkLogings.get(i).getUnpaid();
            }
            // Count and total are replaced, not added to, so toggling several times does not pile
            // up the totals.
            selectNum = allParkLogings.size();
            selectMoney = totalUn;
            mBatchPayNumber.setText(selectNum + "");   //选中记录条数
            mBatchPayMoney.setText(fenToYuan(selectMoney)); //欠费总额
        } else {
            //未全选，切换为全选
            mBatchPayChoice.setText("全  选");
            selectParkLogings.clear();
            mBatchPayNumber.setText("0");   //选中记录条数
            mBatchPayMoney.setText("0");  //欠费金额
            selectNum = 0;
            selectMoney = 0;
        }
        // Passes the new state and the selected count to the adapter.
        mAdapter.setCheckBoxStatus(isAllSelect, selectParkLogings.size());
    }

    private void initData() {
        //是从哪个页面传过来的数据
        Intent intent = getIntent();
        // A "way" extra of "billpay" selects bill-pay mode; any other value or none means
        // own-vehicle mode, where the "list" extra holds vehicles instead of records.
        String way = intent.getStringExtra("way");
        if (way != null && way.equals("billpay")) {
            isBillPay = true;
            mCarSelect.setVisibility(View.GONE);
            mBillPaySelect.setVisibility(View.VISIBLE);
            mAllPay.setVisibility(View.GONE);
            TextView mTitle = findViewById(R.id.batchpaytitle);
            mTitle.setText("代缴费");
            // In bill-pay mode the same "list" key carries parking records.
            mParkLogingVOS = (List<ParkLogingVO>) intent.getSerializableExtra("list");
            if (mParkLogingVOS != null && mParkLogingVOS.size() > 0) {
                billParkVo = mParkLogingVOS.get(0);
            }
            // The adapter is built straight from the intent list with the bill-pay flag; no
            // request is made for the first display.
            mAdapter = new BatchPayInfoAdapter(getApplicationContext(), mParkLogingVOS, isBillPay);
            mAdapter.setOnItemClickListener(onItemImgClickListener);
            recyclerView.setAdapter(mAdapter);
        } else {
            mCarSelect.setVisibility(View.VISIBLE);
            mBillPaySelect.setVisibility(View.GONE);
            mAllPay.setVisibility(View.VISIBLE);
            listData = (List<ParkCarVO>) intent.getSerializableExtra("list");
            // With no vehicles, a message is shown that closes the screen on confirm; the early
            // return skips initLoadData, and since listData is empty onResume loads nothing.
            if (listData == null || listData.size() == 0) {
                // 未绑定车辆，提示
                DialogShowToast dialog = new DialogShowToast(this, getResources().getString(R.string.tip), getResources().getString(R.string.no_hphm), false, new DialogShowToast.ConfirmListener() {
                    @Override
                    public void onConfirmListener() {
                        finish();
                    }
                });
                dialog.show();
                return;
            }
            carList = getCarList(listData);   //剥离出所有车牌到数组中
            //是从欠费信息页面传过来的数据
            String unpaidHphm = intent.getStringExtra("unpaid");
            if (unpaidHphm != null) {
                mBatchPayCar.setText(unpaidHphm);
                for (ParkCarVO vo : listData) {
                    if (vo.getHphm().equals(unpaidHphm)) {
                        mParkCarVO = vo;
                    }
                }
            } else {
                //默认加载第一辆车的停车记录
                mBatchPayCar.setText(carList[0]);
                mParkCarVO = listData.get(0);
            }
        }
        // Only clears selection state here; records are fetched when onResume runs.
        initLoadData();
    }

    /*
       重新加载数据
    */
    private void initLoadData() {
        //页面每次重新加载停车记录后
        selectNum = 0;  //选中的停车记录条数
        selectMoney = 0; //选中停车记录的欠费总额（分）
        // Both lists are emptied so selections and totals from a previous plate or page set do not
        // carry over. Paging flags are not touched here; callers reset them.
        selectParkLogings.clear();
        allParkLogings.clear();
        mBatchPayNumber.setText("0");   //选中记录条数
        mBatchPayMoney.setText("0");  //欠费总额
        //默认设置为不选
        mBatchPayChoice.setText("全  选");
        // Cleared so the next select-all tap selects everything.
        isAllSelect = false;
    }

    /*
       将车牌集合中的车牌提取到车牌数组中
     */
    private String[] getCarList(List<ParkCarVO> listData) {
        // Same length and order as listData, which showCarSelectDialog and carChanged rely on.
        String[] result = new String[listData.size()];
        for (int i = 0; i < listData.size(); i++) {
            result[i] = listData.get(i).getHphm();
        }
        return result;
    }

    /*
          初始化组件
       */
    private void init() {
        mBatchPayChoice = findViewById(R.id.batch_pay_choice);
        mCarSelect = findViewById(R.id.layout_batchpay_car_select);
        mBillPaySelect = findViewById(R.id.bill_choice_car);
        mBatchPayCar = findViewById(R.id.batch_car_number);
        mBatchPayNumber = findViewById(R.id.batch_pay_number);
        mBatchPayMoney = findViewById(R.id.batch_pay_money);
        mBatchPayNext = findViewById(R.id.batch_pay_next);
        mOnLoading = findViewById(R.id.on_loading);
        mAllPay = findViewById(R.id.all_pay);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // onScrollListener is a field initialised when the object is built, so it is already set
        // when onCreate calls init.
        recyclerView.addOnScrollListener(onScrollListener);

        mImageBatchTop = findViewById(R.id.img_batch_top);
        mImageBatchTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.scrollToPosition(0);
            }
        });
        // Stays hidden until the scroll listener sees more than seven rows scrolled past.
        mImageBatchTop.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In own-vehicle mode every resume, including the one right after onCreate, closes open
        // dialogs, resets selection and paging, and reloads page 1 from the local source.
        if (listData != null && listData.size() != 0) {
            finishDialog();
            allParkLogings.clear();
            initLoadData();
            isLocal = true;
            isOver = false;
            isFirst = true;
            pageIndex = 1;
            load(true);
        }
        // In bill-pay mode the re-query runs on every resume except the first.
        if (isBillPay && !isFirstBill) {
            finishDialog();
            allParkLogings.clear();
            initLoadData();
            queryBillPayInfo();
        }
        isFirstBill = false;
    }

    /**
     * 代缴费模块查询时间查询
     */
    private void queryBillPayInfo() {
        loadingDialog.show();
        // Query for billParkVo's plate with fixed start, num and status values, local history
        // only.
        ParkLogingFilter filter = new ParkLogingFilter();
        filter.setHphm(billParkVo.getHphm());
        filter.setStart("1");
        filter.setNum("2");
        filter.setStatus("1");
        filter.setOpenid(wechatId);
        filter.setIsLocal(true);
        filter.setIsHistory("1");

        Call<List<ParkLogingVO>> call = apiService.queryParkingLog(filter);
        call.enqueue(new Callback<List<ParkLogingVO>>() {
            @Override
            public void onResponse(Call<List<ParkLogingVO>> call, Response<List<ParkLogingVO>> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(BatchPayInfoActivity.this.getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    finishLoadingDialog();
                    return;
                }
                List<ParkLogingVO> body = response.body();
                List<ParkLogingVO> list = new ArrayList<>();
                if (body != null && body.size() > 0) {
                    for (ParkLogingVO vo : body) {
                        // Keeps records whose park name contains billParkVo's park name and whose
                        // drive day matches. For example, "North Lot 2" passes for "North Lot"
                        // when both drive times fall on the same day.
                        if (vo.getParkName().indexOf(billParkVo.getParkName()) != -1) {
                            if (df.format(new Date(billParkVo.getDriveTime()))
                                    .equals(df.format(new Date(vo.getDriveTime())))) {
                                //其他停车记录和代缴费记录在同一天，筛选其他停车记录
                                list.add(vo);
                            }
                        }
                    }
                }
                // The filtered list replaces the bill-pay list and a fresh adapter is set; the
                // selection was already cleared by initLoadData in onResume.
                mParkLogingVOS = list;
                mAdapter = new BatchPayInfoAdapter(getApplicationContext(), mParkLogingVOS, isBillPay);
                mAdapter.setOnItemClickListener(onItemImgClickListener);
                recyclerView.setAdapter(mAdapter);
                finishLoadingDialog();
            }

            @Override
            public void onFailure(Call<List<ParkLogingVO>> call, Throwable t) {
                Log.e("测试赛", "onFailure: ", t);
                if (!call.isCanceled()) {
                    Toast.makeText(BatchPayInfoActivity.this.getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
                finishLoadingDialog();
            }
        });
    }

    boolean hasNextPage() {
        return !isOver;
    }

    //加载数据
    public void load(final boolean refresh) {
        // Shows the loading text at the list foot until finishLoad or loadAll replaces it.
        isOnloading();
        //构造参数封装对象
        ParkLogingFilter filter = new ParkLogingFilter();
        // The plate comes from the label, not from mParkCarVO, so callers set the label before
        // calling load.
        filter.setHphm(mBatchPayCar.getText().toString());
        filter.setTime(mParkCarVO.getTime());
        filter.setIsHistory("1");
        filter.setIsLocal(isLocal);
        filter.setOpenid(wechatId);
        filter.setStatus("1");
        filter.setNum(String.valueOf(pageSize));
        filter.setStart(String.valueOf(pageIndex));
        // 访问服务接口
        Call<List<ParkLogingVO>> call = apiService.queryParkingLog(filter);
        call.enqueue(new Callback<List<ParkLogingVO>>() {
            @Override
            public void onResponse(Call<List<ParkLogingVO>> call, Response<List<ParkLogingVO>> response) {
                // Cleared first so that every response path lets the scroll listener ask for the
                // next page.
                isLoading = false;
                if (!response.isSuccessful()) {
                    // A failed load-more undoes the increment made by the scroll listener; a
                    // refresh keeps page 1.
                    if (!refresh) {
                        pageIndex--;
                    }
                    Toast.makeText(BatchPayInfoActivity.this.getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                List<ParkLogingVO> datas = response.body();
                // Every page received is appended, so select-all and full pay cover all pages
                // loaded so far.
                allParkLogings.addAll(datas);

                //每页加载的数量
                count = datas.size();
                // 刷新
                if (refresh) {
                    // A refresh replaces the adapter with one built from this page only; it is
                    // created without the bill-pay flag.
                    mAdapter = new BatchPayInfoAdapter(getApplicationContext(), datas);
                    mAdapter.setOnItemClickListener(onItemImgClickListener);
                    recyclerView.setAdapter(mAdapter);
                    //第一页不满一页，说明已全部加载
                    if (count < pageSize && isFirst) {
                        isOver = true;
                        loadAll();
                    } else {
                        finishLoad();
                    }
                    isFirst = false;
                    // 加载
                } else {
                    // Drops a page that arrives after the end was reached or before any adapter
                    // exists.
                    if (mAdapter == null || isOver) {
                        return;
                    }
                    // 本地无数据
                    if ((datas == null || datas.size() == 0) && isLocal) {
                        isLocal = false;
                        pageIndex = 2;
                        load(false);
                        return;
                    }
                    mAdapter.add(datas);
                    // A page shorter than pageSize marks the end; a full page leaves paging open.
                    if (count < pageSize) {
                        isOver = true;
                        loadAll();
                    } else {
                        finishLoad();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ParkLogingVO>> call, Throwable t) {
                isLoading = false;
                if (!refresh) {
                    pageIndex--;
                }
                Log.e("测试赛", "onFailure: ", t);
                if (!call.isCanceled()) {
                    Toast.makeText(BatchPayInfoActivity.this.getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 滑动监听
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {


        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                int firstVisibleItem = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                int totalItemCount = ((LinearLayoutManager) manager).getItemCount();

                // The back-to-top button shows once the first visible row index is above seven.
                if (firstVisibleItem > 7) {
                    mImageBatchTop.setVisibility(View.VISIBLE);
                } else {
                    mImageBatchTop.setVisibility(View.GONE);
                }

                // 判断是否滚动到底部，并且是向下滚动
                if (dy < 0) {
                    return;
                }
                if (!isOver && !isLoading && hasNextPage()) {
                    // Waits until the first refresh page has answered, so scroll events during the
                    // first load start no extra request.
                    if (!isFirst) {
                        int lastCompletelyVisibleItemPosition = ((LinearLayoutManager) manager).findLastCompletelyVisibleItemPosition();
                        // 加载更多功能的代码
                        if (lastCompletelyVisibleItemPosition == totalItemCount - 1) {

                            isLoading = true;
                            pageIndex++;
                            load(false);
                        }
                    }
                }
            }
        }
    };

    /**
     * 下拉刷新功能
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
        }
    };

    /**
     * 分(fen) -> 元(yuan)
     */
    private String fenToYuan(long charge) {
        // Integer arithmetic on fen: whole yuan, then the tens digit and the units digit of the
        // remainder. For example, 1505 becomes "15" + "." + "0" + "5" = "15.05".
        StringBuffer yuan = new StringBuffer();
        yuan.append(charge / 100);
        yuan.append(".");
        yuan.append((charge % 100) / 10);
        yuan.append((charge % 10));
        return yuan.toString();
    }

    BatchPayInfoAdapter.OnItemImgClickListener onItemImgClickListener = new BatchPayInfoAdapter.OnItemImgClickListener() {
        @Override
        public void onClick(ParkLogingVO mParkLogingVO) {
            showParkLogingInfoDetail(mParkLogingVO);
        }

        @Override
        public void checkChange(ParkLogingVO mParkLogingVO, boolean isChecked, int position) {
            // A tick adds the record's unpaid amount and appends it to the selection. Clearing the
            // tick subtracts the amount and removes the record by equality; for example, 1550
            // minus 350 leaves 1200, shown as 12.00.
            if (isChecked) {
                selectNum++;
                selectMoney = selectMoney + mParkLogingVO.getUnpaid();
                selectParkLogings.add(mParkLogingVO);
                mBatchPayNumber.setText(selectNum + "");   //选中记录条数
                mBatchPayMoney.setText(fenToYuan(selectMoney)); //欠费总额
            } else {
                selectNum--;
                selectMoney = selectMoney - mParkLogingVO.getUnpaid();
                selectParkLogings.remove(mParkLogingVO);
                mBatchPayNumber.setText(selectNum + "");   //选中记录条数
                mBatchPayMoney.setText(fenToYuan(selectMoney)); //欠费总额
            }
        }
    };

    /**
     * 跳转到停车记录详情页
     */
    private void showParkLogingInfoDetail(ParkLogingVO mParkLogingVO) {
        Intent intent = new Intent();
        // The tapped record is sent as the "parkLog" extra to the detail screen.
        intent.putExtra("parkLog", mParkLogingVO);
        intent.setClass(this, ParkLogDetailsActivity.class);
        startActivity(intent);
    }

    /**
     * 显示车辆选择对话框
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
     * 当前车牌发生变更
     */
    private void carChanged(int i) {
        mBatchPayCar.setText(carList[i]);
        mParkCarVO = listData.get(i);
        // Switching plate resets selection and paging and reloads page 1 from the local source, as
        // onResume does.
        pageIndex = 1;
        initLoadData();
        isOver = false;
        isLocal = true;
        isFirst = true;
        load(true);
    }

    /**
     * 弹出批量缴费确认对话框
     */
    private void showBatchPayInfoDialog() {
        final String desc;
        // The count is read back from the label, which always holds selectNum as text; this local
        // shadows the field.
        final int selectNum = Integer.parseInt(mBatchPayNumber.getText().toString());
        if (selectNum == 0) {
            desc = "请选择需缴费的记录！";
        } else {
            // The amount is shown as the label's yuan text, so it matches what the user sees.
            desc = "您本次选择的待缴费记录共" + selectNum + "条，金额共" + mBatchPayMoney.getText().toString() + "元，请核对。";
        }
        showDialog = new DialogShowToast(this, "停车缴费", desc, true, new DialogShowToast.ConfirmListener() {
            @Override
            public void onConfirmListener() {
                // Confirming with nothing selected does nothing, because initPayDialog returns on
                // a zero count.
                initPayDialog(selectNum);
            }
        });
        showDialog.show();
    }

    /**
     * 弹出全额缴费确认对话框
     */
    private void showFullPayInfoDialog() {
        //1.先查询总欠费，2.再查询免费次数，3.查询储值信息
        if (allParkLogings.size() == 0) {
            new DialogShowToast(this, "提示信息", "无欠费记录！", true, new DialogShowToast.ConfirmListener() {
                @Override
                public void onConfirmListener() {
                }
            }).show();
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this).setCancelable(false)
                    .setMessage("加载中...").create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        APIForStringService apiServiceStr = RetrofitUtils.getAPIServiceStr(this);
        String hphm;
        // In bill-pay mode the plate comes from the first selected record, so at least one record
        // must be selected on this path.
        if (isBillPay) {
            hphm = selectParkLogings.get(0).getHphm();
        } else {
            hphm = mParkCarVO.getHphm();
        }
        Call<String> call = apiServiceStr.queryArrearByPlate(hphm);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(BatchPayInfoActivity.this.getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    return;
                }
                //查询优惠券
                totalArrears = Long.parseLong(response.body());
                initBatchPayDialog();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (!call.isCanceled()) {
                    Toast.makeText(BatchPayInfoActivity.this.getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void initPayDialog(int selectNum) {
        // A zero count ends the chain; the confirm dialog has already asked the user to select
        // records.
        if (selectNum == 0) {
            return;
        }
        initBatchPayDialog();
    }

    private void initBatchPayDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this).setCancelable(false)
                    .setMessage("加载中...").create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        SpkFreeTimesPayInfoFilter filter = new SpkFreeTimesPayInfoFilter();
        // The free-times query is keyed on the user's phone number.
        filter.setPhone(wechatId);
        Call<Integer> call = apiService.queryFreeTimes(filter);
        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(BatchPayInfoActivity.this.getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    return;
                }
                // Closed on success before the stored-value query, so that query runs without the
                // loading dialog.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The free-times count is stored in a field and passed to the payment-way dialog
                // once the stored-value query answers.
                freeTimes = response.body();

                //储值信息
                getHphmChargeMoney();
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                Log.e("测试赛", "onFailure: ", t);
                if (!call.isCanceled()) {
                    Toast.makeText(BatchPayInfoActivity.this.getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 获取车辆的储值信息, 必须在支付之前先查询储值信息
     */
    private void getHphmChargeMoney() {
        List<String> hphms = new ArrayList<>();
        // The plate is chosen the same way as in showFullPayInfoDialog, so the balance belongs to
        // the plate being paid.
        if (isBillPay) {
            hphms.add(selectParkLogings.get(0).getHphm());
        } else {
            hphms.add(mParkCarVO.getHphm());
        }
        Call<List<SpkhphmPrepaymentVO>> call = apiService.queryHphmPrepayment(hphms, wechatId);
        call.enqueue(new Callback<List<SpkhphmPrepaymentVO>>() {
            @Override
            public void onResponse(Call<List<SpkhphmPrepaymentVO>> call, Response<List<SpkhphmPrepaymentVO>> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(BatchPayInfoActivity.this.getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    return;
                }
                List<SpkhphmPrepaymentVO> body = response.body();
                // Only one plate is queried, so only the first entry is read.
                if (body.size() > 0) {
                    moneyStr = body.get(0).getMoneyStr();
                    remainMoney = body.get(0).getRemainMoney();
                }
                // Full pay hands over all loaded records and the server total; batch pay hands
                // over only the selected records and selectMoney.
                if (isFullPay) {
                    dialog = new BatchPayWayDialog(BatchPayInfoActivity.this, R.style.dialog_pay_style, allParkLogings, freeTimes, false, totalArrears, true, remainMoney, isFullPay);
                    dialog.show();
                } else {
                    dialog = new BatchPayWayDialog(BatchPayInfoActivity.this, R.style.dialog_pay_style, selectParkLogings, freeTimes, false, selectMoney, true, remainMoney);
                    dialog.show();
                }

            }

            @Override
            public void onFailure(Call<List<SpkhphmPrepaymentVO>> call, Throwable t) {
                Log.e("测试赛", "onFailure: ", t);
                if (!call.isCanceled()) {
                    Toast.makeText(BatchPayInfoActivity.this.getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 结束loadingDialog
     */
    private void finishLoadingDialog() {
        // Checks isShowing so it can be called whether or not the dialog is open.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 结束提示框
     */
    private void finishDialog() {
        // Both dialogs are created only on demand, so each is checked for null before it is
        // dismissed.
        if (showDialog != null && showDialog.isShowing()) {
            showDialog.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 正在加载
     */
    private void isOnloading() {
        // Footer state while a page request is in flight.
        mOnLoading.setVisibility(View.VISIBLE);
        mOnLoading.setText("正在加载...");
    }

    /**
     * 加载完成
     */
    private void finishLoad() {
        // Hides the footer when more pages may follow.
        mOnLoading.setVisibility(View.GONE);
    }

    /**
     * 全部加载完成
     */
    private void loadAll() {
        // Footer stays visible with the all-loaded text once isOver is set.
        mOnLoading.setVisibility(View.VISIBLE);
        mOnLoading.setText("已加载全部");
    }
}

/*
 * Shows a paged list of parking records for one licence plate, picked from a plate list passed in
 * the launching intent, in either a prepay mode or a history mode chosen by the "isPay" extra.
 * onCreate checks the plate list through getCar, then init wires the park tabs, scroll paging,
 * pull-to-refresh and plate picker, and onResume starts the first load. load builds a
 * ParkLogingFilter from shared paging flags (pageIndex, isLocal, isOver, isFirst, isCarPark) and
 * fetches one page through Retrofit; a refresh replaces the adapter, any other load appends to it.
 * Tapping pay on a record may first query free times before opening PayWayDialog, and
 * onActivityResult reports a UnionPay result with a toast.
 */
package com.sytevo.intelligentparking.ui.parkLogAndPay;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytevo.intelligentparking.App;
import com.sytevo.intelligentparking.AppActivityManager;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.api.APIService;
import com.sytevo.intelligentparking.bean.ParkCarVO;
import com.sytevo.intelligentparking.bean.ParkLogingFilter;
import com.sytevo.intelligentparking.bean.ParkLogingVO;
import com.sytevo.intelligentparking.bean.SpkFreeTimesPayInfoFilter;
import com.sytevo.intelligentparking.ui.LoadingDialog;
import com.sytevo.intelligentparking.ui.util.DialogShowToast;
import com.sytevo.intelligentparking.utils.MToast;
import com.sytevo.intelligentparking.utils.RetrofitUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ParkLogAndPayActivity extends AppCompatActivity {
    APIService apiService;
    /**
     * pageIndex is the 1-based page number sent as "start"; pageSize is both the requested size
     * and the end marker, since a page with fewer than 20 records means there is nothing after it.
     */
    int pageIndex=1,pageSize=20;
    /**
     * True while a page request is in flight; the scroll listener checks it so reaching the bottom
     * does not ask for the next page twice.
     */
    boolean isLoading;
    private  ParkCarVO parkCarVO;
    private String[] carList;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ParkLogAndPayAdapter mAdapter;
    private RecyclerView recyclerView;
    private boolean isPay;//是否预缴费
    String unpaidStr;//未支付车牌
    private boolean isLocal=true;//是否查询本地，默认是
    /**
     * Index into listData and carList of the plate shown first; stays 0 unless getCarHphm finds a
     * plate equal to unpaidStr.
     */
    int unpaidIndex=0;
    private boolean isOver=false;//是否查询结束，默认否
    private boolean isFirst=true;//是否为第一次点击查询
    /**
     * The current page request; load cancels it before starting another so a stale response cannot
     * overwrite newer results, and onDestroy cancels it too.
     */
    Call<List<ParkLogingVO>> callLog;
    private Call<Integer> callFreeTimes;
    private LoadingDialog loadingDialog;
    /**
     * The last pay dialog opened; onResume dismisses it when the user comes back to this screen.
     */
    PayWayDialog dialog;
    /**
     * Plate list from the "list" extra; element i matches carList[i], which carChanged and getCar
     * rely on.
     */
    List<ParkCarVO> listData ;
    /**
     * Holds the current user's phone number taken from App; sent as openid in history queries and
     * as phone for the free-times query and the pay dialog.
     */
    private String wechatId;
    private ConstraintLayout mConstraintLayout;
    private TextView mCarNumber;
    private boolean isCarPark=false;//是否在停车记录查询,默认为否
    private TextView mIsCarPark;
    private  TextView mNotCarPark;
    private ImageView mImgParkTop;
    /**
     * Set through onSelectRecord when the adapter reports a selected record; the prepay button
     * only proceeds while it is true, and onResume clears it.
     */
    private boolean isNotParkChoice=false;
    /**
     * The record last reported by onSelectRecord; handed to PrePayActivity as "logingVo".
     */
    private ParkLogingVO mLogingVO;
    private TextView mPrepay;
    private TextView mOnLoading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_record_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        wechatId = ((App) getApplicationContext()).getUser_2().getPhoneNumber();
        apiService = RetrofitUtils.getAPIService(this);
        loadingDialog=new LoadingDialog.Builder(this).setCancelable(false).setMessage("加载中...").create();
        Intent intent=this.getIntent();
        // The launching intent must carry a boolean "isPay" extra; the cast unboxes it, so a
        // missing extra throws here.
        isPay=(boolean)intent.getExtras().get("isPay");
        if(isPay){
            // In prepay mode an optional "unpaid" plate string chooses which plate is preselected;
            // without it the first plate is used.
            Serializable tem=intent.getSerializableExtra("unpaid");
            if(tem!=null){
                unpaidStr=(String)tem;
            }
            TextView title = (TextView) findViewById(R.id.title);
            title.setText(getResources().getString(R.string.parking_car));

            // The in-park / not-in-park tab bar is only made visible in prepay mode.
            LinearLayout isParkLayout=findViewById(R.id.is_park_flag);
            isParkLayout.setVisibility(View.VISIBLE);
        }

        listData= (List<ParkCarVO>) intent.getSerializableExtra("list");
        // When the list is empty getCar shows a dialog that finishes the activity; returning here
        // skips init, and onResume then skips load because listData is empty, so the unset views
        // are never touched.
        if(!getCar(listData)){
            return;
        }
        init();
        initActionListener();
        AppActivityManager.getInstance().addActivity(this);
    }

    private void initActionListener() {
        mPrepay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prepay needs a selected record; without one a tip dialog asks the user to choose
                // one and nothing else happens.
                if (isNotParkChoice) {
                    Intent intent=new Intent();
                    intent.putExtra("logingVo",mLogingVO);
                    intent.setClass(ParkLogAndPayActivity.this, PrePayActivity.class);
                    startActivity(intent);
                }else{
                    DialogShowToast dialogShowToast = new DialogShowToast(ParkLogAndPayActivity.this, getResources().getString(R.string.tip), "请选择要预缴的停车记录！", false, new DialogShowToast.ConfirmListener() {
                        @Override
                        public void onConfirmListener() {
                        }
                    });
                    dialogShowToast.show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every return to the foreground reloads from page 1 with local lookup and end-of-list
        // state reset, so a record paid elsewhere shows its new state.
        if(listData!=null&&listData.size()!=0){
            isLocal=true;
            isOver=false;
            isFirst=true;
            pageIndex=1;
            isNotParkChoice=false;
            load(true);
            //关闭缴费弹框
            if (dialog!=null){
                dialog.dismiss();
            }
        }
    }

    /**
     * 获取车牌
     * @param listData
     * @return
     */
    private boolean getCar(List<ParkCarVO> listData) {
        mCarNumber= (TextView) findViewById(R.id.car_number);
        // An empty or missing list shows the no-plate tip whose confirm button finishes the
        // activity, and false tells onCreate to stop setup.
        if (listData == null || listData.size() == 0) {
            DialogShowToast dialogShowToast = new DialogShowToast(ParkLogAndPayActivity.this, getResources().getString(R.string.tip), getResources().getString(R.string.no_hphm), false, new DialogShowToast.ConfirmListener() {
                @Override
                public void onConfirmListener() {
                    finish();
                }
            });
            dialogShowToast.show();
            return false;
        }
        // getCarHphm must run before the index is read because it sets unpaidIndex as a side
        // effect; for plates [A, B, C] and unpaidStr "B" it sets unpaidIndex 1, so B is shown and
        // parkCarVO is listData.get(1).
        carList = getCarHphm(listData,unpaidStr);
        mCarNumber.setText(carList[unpaidIndex]);
        parkCarVO = listData.get(unpaidIndex);
        return true;
    }


    /**
     * 初始化
     */
    private void init() {
        mPrepay=(TextView) findViewById(R.id.tv_prepay);
        mIsCarPark = (TextView) findViewById(R.id.is_park);
        mNotCarPark=(TextView)findViewById(R.id.not_park);
        // The in-park tab hides the prepay button and sets isCarPark, so load sends isCarPark "1"
        // and pay taps skip the free-times query.
        mIsCarPark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIsCarPark.setBackground(getResources().getDrawable(R.drawable.btn_focus));
                mNotCarPark.setBackground(getResources().getDrawable(R.drawable.btn_out_focus));
                mPrepay.setVisibility(View.GONE);
                isCarPark=true;
                isLocal=true;
                isOver=false;
                isFirst=true;
                pageIndex=1;
                load(true);
            }
        });
        // The not-in-park tab shows the prepay button and clears isCarPark; carChanged in prepay
        // mode reuses this handler through performClick.
        mNotCarPark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIsCarPark.setBackground(getResources().getDrawable(R.drawable.btn_out_focus));
                mNotCarPark.setBackground(getResources().getDrawable(R.drawable.btn_focus));
                mPrepay.setVisibility(View.VISIBLE);
                isCarPark=false;
                isLocal=true;
                isOver=false;
                isFirst=true;
                pageIndex=1;
                load(true);
            }
        });
        mOnLoading=(TextView)findViewById(R.id.on_loading);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The same scroll listener drives both the back-to-top button and loading of further
        // pages.
        recyclerView.addOnScrollListener(onScrollListener);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.green, R.color.yellow);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);

        mImgParkTop=(ImageView)findViewById(R.id.img_park_top);
        mImgParkTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
            }
        });
        mImgParkTop.setVisibility(View.GONE);
        mCarNumber = (TextView) findViewById(R.id.car_number);
        mConstraintLayout = (ConstraintLayout) findViewById(R.id.layout_car_select);

        mConstraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCarSelectDialog();
            }
        });


    }

    public void load(final boolean refresh) {
        // A cancelled call still reaches onFailure, which sees isCanceled and leaves isLoading and
        // pageIndex untouched.
        if (callLog != null) {
            callLog.cancel();
        }
        isLoading = true;
        isOnloading();
        ParkLogingFilter filter = new ParkLogingFilter();
        // Prepay queries send the shown plate with isHistory "0", adding isCarPark "1" only on the
        // in-park tab; history queries also send the car's time, isLocal, openid and status "1".
        if(isPay){//预缴费
            filter.setHphm(mCarNumber.getText().toString());
            filter.setIsHistory("0");
            if(isCarPark){//车辆在停
                filter.setIsCarPark("1");
            }
        }else{//历史查询
            filter.setHphm(mCarNumber.getText().toString());
            filter.setTime(parkCarVO.getTime());
            filter.setIsHistory("1");
            filter.setIsLocal(isLocal);
            filter.setOpenid(wechatId);
            filter.setStatus("1");
        }
        filter.setNum(String.valueOf(pageSize));
        // start carries the page number, not an offset: page 3 is sent as start "3" with num "20".
        filter.setStart(String.valueOf(pageIndex));
        callLog = apiService.queryParkingLog(filter);
        callLog.enqueue(new Callback<List<ParkLogingVO>>() {
            @Override
            public void onResponse(Call<List<ParkLogingVO>> call, Response<List<ParkLogingVO>> response) {
                swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                if (!response.isSuccessful()) {
                    // On an HTTP error a non-refresh load undoes the scroll listener's increment
                    // so the same page is asked for again next time; a refresh stays on page 1.
                    if (!refresh) pageIndex--;
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                List<ParkLogingVO> data = response.body();
                if (data == null) {
                    data = new ArrayList<>();
                }
                // Size of the latest page, compared with pageSize to decide whether the list has
                // ended.
                count=data.size();
                if (refresh) {
                    // A refresh builds a new adapter instead of clearing the old one, so the list
                    // jumps back to the top with only the first page.
                    mAdapter = new ParkLogAndPayAdapter(getApplicationContext(), data,isPay,isCarPark);
                    if(isPay){
                        mAdapter.setmOnItemPayClickListener(onItemPayClickListener);
                    }else{
                        mAdapter.setmOnItemPayClickListener(onItemPayClickListener);
                        mAdapter.setOnItemClickListener(onItemImgClickListener);
                    }
                    recyclerView.setAdapter(mAdapter);

                    // Example: a first load returning 12 records has 12 < 20, so isOver is set and
                    // the footer shows that all records are loaded; 20 records leave isOver false,
                    // and scrolling to the bottom asks for page 2.
                    if(count<pageSize&&isFirst){//不足一页,并且第一次点击加载
                        isOver=true;
                        loadAll();
                    }else{
                        finishLoad();
                    }
                    // In history mode later pages are queried with isLocal false; 1 to 4 records
                    // replace the footer text with a hint to check whether the plate is approved.
                    if(!isPay){
                        isLocal=false;
                        if (count>0&&count<5) {
                            mOnLoading.setText("如需查询更多停车记录,请检查当前车牌是否审核！");
                        }
                    }
                    isFirst=false;
                } else {
                    if (mAdapter != null) {
                        // A page arriving after the end has been reached is dropped.
                        if(isOver){
                            return;
                        }
                        // An empty appended page while isLocal is still set switches to non-local
                        // lookup and asks again for page 2 as another append.
                        if((data==null||data.size()==0)&&isLocal)
                        {
                            isLocal=false;
                            pageIndex=2;
                            load(false);
                            return;
                        }
                        mAdapter.add(data);
                        // Example: after a first page of 20, a second page of 7 gives 27 rows and
                        // 7 < 20, so isOver is set and no more pages are requested.
                        if(count<pageSize){
                            isOver=true;
                            loadAll();
                        }else{
                            finishLoad();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ParkLogingVO>> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                Log.e("测试赛", "onFailure: ", t);
                // Calls cancelled by load or onDestroy skip the flag changes and the network error
                // toast.
                if (!call.isCanceled()) {
                    isLoading = false;
                    if (!refresh) pageIndex--;
                    Toast.makeText(getApplicationContext(),R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 显示车牌选择列表
     */
    private void showCarSelectDialog() {
        // Dialog items are carList in order, so the tapped index maps directly to listData.get(i)
        // in carChanged.
        AlertDialog carListDialog = new AlertDialog.Builder(ParkLogAndPayActivity.this).setTitle("车牌选择")
                .setItems(carList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        carChanged(i);
                    }
                }).create();
        carListDialog.show();
    }

    boolean hasNextPage() {
        return !isOver;
    }

    private void carChanged(int i) {
        mCarNumber.setText(carList[i]);
        parkCarVO = listData.get(i);
        pageIndex=1;
        if (isPay) {
            // In prepay mode a plate change clicks the not-in-park tab, which resets the paging
            // flags, switches the tab and loads, so a new plate always starts on that tab.
            mNotCarPark.performClick();
        } else {
            pageIndex = 1;
            isOver = false;
            isLocal = true;
            isFirst = true;
            load(true);
        }
    }

    /**
     * 对车牌选择进行赋值
     * @param list
     * @param unpaidStr
     * @return
     */
    private String[] getCarHphm(List<ParkCarVO> list,String unpaidStr) {
        // The returned array has the same length and order as list; when no plate matches
        // unpaidStr, unpaidIndex keeps its previous value, 0 at first.
        String[] carlist = new String[list.size()];
        if(unpaidStr==null||unpaidStr.equals("")){
            for (int i = 0; i < list.size(); i++) {
                carlist[i] = list.get(i).getHphm();
            }
        }else{
            for (int i = 0; i < list.size(); i++) {
               String carNum=list.get(i).getHphm();
               carlist[i]=carNum;
               if(unpaidStr.equals(carNum))
                    unpaidIndex=i;//初始车牌选中
            }
        }
        return carlist;
    }
    int count;
    /**
     * 滑动监听
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (!(manager instanceof LinearLayoutManager)) {
                return;
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            int itemCount = layoutManager.getItemCount();
            //返回顶部按钮
            if (firstVisibleItemPosition > 5) {
                mImgParkTop.setVisibility(View.VISIBLE);
            } else {
                mImgParkTop.setVisibility(View.GONE);
            }
            // Scrolling upward never triggers paging.
            if (dy < 0) {
                return;
            }
            // The next page is only requested when the list has not ended, no request is running,
            // and the last row is completely visible; with 20 rows, row 19 fully on screen sends
            // page 2.
            if (isOver) {
            }else if(isLoading){
            }
             else if (!hasNextPage()) {
            } else if (lastVisibleItemPosition == (itemCount - 1)) {
                // isLoading is set before the request so repeated onScrolled events cannot queue
                // duplicate pages. Both callbacks clear it unless the call was cancelled.
                isLoading =true;
                pageIndex++;
                load(false);
            }
        }

    };

    /**
     * 下拉刷新
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Pull-to-refresh resets the same flags as a tab switch or onResume before reloading
            // page 1.
            pageIndex = 1;
            isOver=false;
            isLocal=true;
            isFirst = true;
            load(true);
        }
    };

    //记录列表图片点击事件
    ParkLogAndPayAdapter.OnItemImgClickListener onItemImgClickListener=new ParkLogAndPayAdapter.OnItemImgClickListener() {
        @Override
        public void onClick(ParkLogingVO mParkLogingVO) {
            showParkDetail(mParkLogingVO);
        }
    };
    //缴费点击及记录选择
    ParkLogAndPayAdapter.OnItemPayClickListener onItemPayClickListener=new ParkLogAndPayAdapter.OnItemPayClickListener() {
        @Override
        public void onClickPay(ParkLogingVO mParkLogingVO) {
            initPayDialog(mParkLogingVO);
        }

        @Override
        public void onSelectRecord(boolean isChoice,ParkLogingVO parkLogingVO) {
            isNotParkChoice=isChoice;
            mLogingVO=parkLogingVO;
        }
    };

    /***
     * 跳转到停车详情
     * @param mParkLogingVO
     */
    public void showParkDetail(ParkLogingVO mParkLogingVO) {
        Intent intent=new Intent();
        // The detail screen reads the record from the "parkLog" extra.
        intent.putExtra("parkLog",mParkLogingVO);
        intent.setClass(this,ParkLogDetailsActivity.class);
        startActivity(intent);
    }
    /**
     * 初始化缴费弹框
     */
    private void initPayDialog(final ParkLogingVO mParkLogingVO){
        // Recreated only if missing; onCreate normally builds it, and it stays shown until the
        // free-times call settles.
        if(loadingDialog==null){
            loadingDialog=new LoadingDialog.Builder(this).setCancelable(false).setMessage("加载中...").create();
        }
        loadingDialog.show();
        // Not-in-park records first fetch the user's free-times count by phone number and pass it
        // to the pay dialog; in-park records open the dialog at once with 0 free times and the
        // in-park flag set.
        if (!isCarPark){//免费次数查询
            SpkFreeTimesPayInfoFilter spkFreeTimesPayInfoFilter=new SpkFreeTimesPayInfoFilter();
            spkFreeTimesPayInfoFilter.setPhone(wechatId);
            Call<Integer> call=apiService.queryFreeTimes(spkFreeTimesPayInfoFilter);
            callFreeTimes=call;
            call.enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                    if (!response.isSuccessful()){
                        Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                        if(loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        return;
                    }
                    if(loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    int freeTimes=response.body();
                    mParkLogingVO.setPhone(wechatId);//车主手机号
                    // Stored in the dialog field so onResume can close it when the user returns
                    // from paying.
                    dialog = new PayWayDialog(ParkLogAndPayActivity.this,R.style.dialog_pay_style,mParkLogingVO,freeTimes,false);
                    dialog.show();

                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                    Log.e("测试赛", "onFailure: ", t);
                    if (!call.isCanceled()) {
                        Toast.makeText(getApplicationContext(),R.string.error_net, Toast.LENGTH_LONG).show();
                    }
                    // The loading dialog is closed whether the call failed or was cancelled, so it
                    // cannot stay on screen.
                    if(loadingDialog.isShowing())
                        loadingDialog.dismiss();
                }
            });
        }else{//车辆在停
            mParkLogingVO.setPhone(wechatId);//车主手机号
            dialog = new PayWayDialog(ParkLogAndPayActivity.this,R.style.dialog_pay_style,mParkLogingVO,0,true);
            if(loadingDialog.isShowing())
                loadingDialog.dismiss();
            dialog.show();
        }
    }



    /**
     * 正在加载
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
        mOnLoading.setText("已加载全部");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that carry no intent are ignored.
        if(data == null) {
            return;
        }
        /*************************银联支付回调***************************/
        if (requestCode == 10 && resultCode== Activity.RESULT_OK) {
            // Only request code 10 with RESULT_OK is passed to the UnionPay handler; other results
            // are ignored.
            resultForChinaUnionPay(data);
        }
    }

    /**银联支付结果回调
     *
     */
    private void resultForChinaUnionPay(Intent data){
        if (data == null) {
            return;
        }
        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        String str = data.getExtras().getString("pay_result");
        // pay_result is compared ignoring case with success, fail and cancel; any other value
        // shows no toast.
        String msg = "";
        if (str.equalsIgnoreCase("success")) {
            msg = "支付成功！";
            //签名数据只做解析，客户端不验签
            if (data.hasExtra("result_data")) {
                // result_data is parsed as JSON with "sign" and "data" fields; a parse error is
                // swallowed, so the success toast still shows.
                String result = data.getExtras().getString("result_data");
                try {
                    JSONObject resultJson = new JSONObject(result);
                    String verify_sign = resultJson.getString("sign");
                    String sign_data = resultJson.getString("data");
                    boolean ret = true;
                } catch (JSONException e) {
                }
            }

            MToast.showToast(this, msg );
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
            MToast.showToast(this, msg );

        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "支付取消！";
            MToast.showToast(this, msg );
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling both pending calls stops their callbacks from touching views after
        // destruction, and the loading dialog is dismissed before the window goes away.
        if (callLog != null) {
            callLog.cancel();
        }
        if (callFreeTimes != null) {
            callFreeTimes.cancel();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}

/*
 * Shows the current user's coupons for one of three states in a paged list with pull-to-refresh
 * and load-more on scroll, and shows per-state totals on the three tab labels. onCreate wires the
 * views, requests the totals once, then does a refresh load of page 1 for the unused state. Each
 * load is an asynchronous Retrofit call whose reply either replaces the adapter (refresh) or
 * appends to it (next page). pageIndex, isOver, isLoading and loadGeneration are shared between
 * the scroll listener, the tab and refresh handlers, and the callbacks. The modal loading dialog
 * is shown before every load and dismissed by that load's callback.
 */
package com.sytevo.intelligentparking.ui.personInformation;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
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
import com.sytevo.intelligentparking.bean.SpkCouponFilter;
import com.sytevo.intelligentparking.bean.SpkCouponVO;
import com.sytevo.intelligentparking.ui.LoadingDialog;
import com.sytevo.intelligentparking.utils.RetrofitUtils;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView mOnLoading;//滑动加载
    private TextView mUnuseCoupon;//未使用
    private TextView mUsedCoupon;//已使用
    private TextView mOutCoupon;//已过期
    /**
     * 是否正在加载
     */
    private boolean isLoading;
    /**
     * Set once a page comes back with fewer than pageSize items; while true the scroll listener
     * stops requesting further pages. Only a tab switch or pull-to-refresh resets it.
     */
    private boolean isOver = false;

    /**
     * One-based page number sent to the server as start. The scroll listener increments it before
     * a next-page load, and a failed next-page load decrements it back so the same page is
     * requested again.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Bumped on every refresh load; replies from an earlier generation are ignored.
     */
    private int loadGeneration = 0;
    /**
     * 优惠券状态：0：过期，1：未使用，2：已使用
     **/
    private int status = 1;

    /**
     * Built lazily by showLoadingDialog and then reused. loadingDialogDismiss dereferences it, so
     * it relies on showLoadingDialog having run first, which every call site of load does.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * 置顶按钮
     */
    private ImageView mImageTop;

    private String phoneNum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        // init must run first because it reads the phone number and creates apiService, and
        // initData and load both use them.
        init();
        initData();
        showLoadingDialog();
        load(true);
        AppActivityManager.getInstance().addActivity(this);
    }

    /**
     * 初始化控件
     */
    private void init() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        phoneNum= ((App)getApplicationContext()).getUser_2().getPhoneNumber();
        apiService = RetrofitUtils.getAPIService(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mOnLoading = (TextView) findViewById(R.id.on_loading);
        mUnuseCoupon = (TextView) findViewById(R.id.unuse_coupon);
        mUsedCoupon = (TextView) findViewById(R.id.used_coupon);
        mOutCoupon = (TextView) findViewById(R.id.out_coupon);
        mUnuseCoupon.setOnClickListener(this);
        mUsedCoupon.setOnClickListener(this);
        mOutCoupon.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addOnScrollListener(onScrollListener);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.green, R.color.yellow);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        mImageTop = (ImageView) findViewById(R.id.img_top);
        mImageTop.setOnClickListener(this);
        mImageTop.setVisibility(View.GONE);
    }

    private APIService apiService;
    /**
     * 初始化数据
     */
    private void initData() {
        SpkCouponFilter couponFilter = new SpkCouponFilter();
        couponFilter.setPhone(phoneNum);
        Call<Map<String, String>> call = apiService.queryCouponCount(couponFilter);
        call.enqueue(new Callback<Map<String, String>>() {
            @Override
            public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                Map<String, String> body = response.body();
                loadCouponNumber(body);
            }

            @Override
            public void onFailure(Call<Map<String, String>> call, Throwable t) {
                if (!call.isCanceled()) {
                    Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 初始化优惠券总数
     *
     * @param body 各状态优惠券数量
     */
    private void loadCouponNumber(Map<String, String> body) {
        String unUseCount = body.get("unUseCount");
        String useCount = body.get("useCount");
        String overDueCount = body.get("overDueCount");
        mUnuseCoupon.setText("未使用(" + unUseCount + ")");
        mUsedCoupon.setText("已使用(" + useCount + ")");
        mOutCoupon.setText("已过期(" + overDueCount + ")");
    }

    /**
     * recyclerView优惠券列表内容
     *
     * @param refresh true:刷新
     */
    public void load(final boolean refresh) {
        isOnloading();
        SpkCouponFilter couponFilter = new SpkCouponFilter();
        couponFilter.setStart(String.valueOf(pageIndex));
        couponFilter.setNum(String.valueOf(pageSize));
        couponFilter.setPhone(phoneNum);
        couponFilter.setUserState(status);
        // Only refreshes start a new generation, so a next-page request carries the generation of
        // the refresh before it and is discarded if another refresh starts before it replies.
        if (refresh) {
            loadGeneration++;
        }
        final int generation = loadGeneration;
        Call<List<SpkCouponVO>> call = apiService.queryCoupon(couponFilter);
        call.enqueue(new Callback<List<SpkCouponVO>>() {
            @Override
            public void onResponse(Call<List<SpkCouponVO>> call, Response<List<SpkCouponVO>> response) {
                // A stale reply is dropped without touching the spinner, flags, page number or
                // dialog, because the newer refresh will set them.
                if (generation != loadGeneration) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                if (!response.isSuccessful()) {
                    // A rejected next-page reply rolls pageIndex back so that reaching the end
                    // again asks for the same page.
                    if (!refresh) {
                        pageIndex--;
                    }
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    loadingDialogDismiss();
                    return;
                }

                List<SpkCouponVO> data = response.body();
                // A null body counts as zero items.
                int count = data == null ? 0 : data.size();
                if (refresh) {
                    // A refresh always replaces the adapter, even with a null or empty list; in
                    // that case the adapter shows its single placeholder row.
                    mCouponAdapter = new CouponAdapter(getApplicationContext(), data);
                    recyclerView.setAdapter(mCouponAdapter);
                    // With pageSize 20, a first page of 7 items marks the list complete and shows
                    // the all-loaded footer. Exactly 20 items hides the footer and lets scrolling
                    // request page 2.
                    if (count < pageSize) {
                        isOver = true;
                        loadAll();
                    } else {
                        finishLoad();
                    }
                } else {
                    // Next-page replies are applied only when a list exists and is not yet
                    // complete; otherwise only the dialog is dismissed.
                    if (mCouponAdapter != null && !isOver) {
                        // If page 3 returned exactly 20 items, an empty page 4 is what marks the
                        // list complete.
                        if (data == null || count == 0) {
                            isOver = true;
                            loadAll();
                        } else {
                            mCouponAdapter.add(data);
                            if (count < pageSize) {
                                isOver = true;
                                loadAll();
                            } else {
                                finishLoad();
                            }
                        }
                    }

                }
                loadingDialogDismiss();
            }

            @Override
            public void onFailure(Call<List<SpkCouponVO>> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                Log.e("测试赛", "onFailure: ", t);
                // Unlike onResponse, a failure clears the spinner, the loading flag and the dialog
                // even for a stale generation. Only a failed next-page load of the current
                // generation rolls pageIndex back.
                if (!refresh && generation == loadGeneration) {
                    pageIndex--;
                }
                if (!call.isCanceled()) {
                    Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
                loadingDialogDismiss();
            }
        });
    }


    private CouponAdapter mCouponAdapter;

    @Override
    public void onClick(View v) {
        // Each tab highlights itself, sets the server state code listed in the status field
        // comment, resets paging and reloads page 1 as a new generation. The top button scrolls to
        // the first row and hides itself until the scroll listener shows it again.
        switch (v.getId()) {
            case R.id.unuse_coupon://未使用
                mUnuseCoupon.setBackground(getResources().getDrawable(R.drawable.btn_focus));
                mUsedCoupon.setBackground(getResources().getDrawable(R.drawable.btn_out_focus));
                mOutCoupon.setBackground(getResources().getDrawable(R.drawable.btn_out_focus));
                status = 1;
                isOver = false;
                pageIndex = 1;
                showLoadingDialog();
                load(true);
                break;
            case R.id.used_coupon:
                mUnuseCoupon.setBackground(getResources().getDrawable(R.drawable.btn_out_focus));
                mUsedCoupon.setBackground(getResources().getDrawable(R.drawable.btn_focus));
                mOutCoupon.setBackground(getResources().getDrawable(R.drawable.btn_out_focus));
                status = 2;
                isOver = false;
                pageIndex = 1;
                showLoadingDialog();
                load(true);
                break;
            case R.id.out_coupon:
                mUnuseCoupon.setBackground(getResources().getDrawable(R.drawable.btn_out_focus));
                mUsedCoupon.setBackground(getResources().getDrawable(R.drawable.btn_out_focus));
                mOutCoupon.setBackground(getResources().getDrawable(R.drawable.btn_focus));
                status = 0;
                isOver = false;
                pageIndex = 1;
                showLoadingDialog();
                load(true);
                break;
            case R.id.img_top:
                recyclerView.scrollToPosition(0);
                mImageTop.setVisibility(View.GONE);
                break;
        }
    }


    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Pull-to-refresh keeps the current status and restarts paging from page 1.
            pageIndex = 1;
            isOver = false;
            showLoadingDialog();
            load(true);
        }
    };

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int total = linearLayoutManager.getItemCount();
                // The top button appears once row 6 or a later row is the first visible one.
                if (firstVisibleItemPosition > 5) {
                    mImageTop.setVisibility(View.VISIBLE);
                } else {
                    mImageTop.setVisibility(View.GONE);
                }
                // Upward scrolls never trigger paging; downward scrolls and zero-dy callbacks
                // continue.
                if (dy < 0) {
                    return;
                }
                if (isOver || isLoading) {
                    return;

                }
                // A next page is requested when the last row is fully visible. isLoading is set
                // before the request, so later scroll events cannot start duplicate requests until
                // a callback clears it.
                if (lastCompletelyVisibleItemPosition == total - 1) {
                    isLoading = true;
                    pageIndex++;
                    showLoadingDialog();
                    load(false);
                }
            }
        }
    };

    /**
     * Footer text shown while a load is in flight; finishLoad hides it and loadAll replaces it
     * with the all-loaded text.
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

    private void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(CouponActivity.this)
                    .setCancelable(true)
                    .setMessage("数据加载中...")
                    .create();
        }
        mLoadingDialog.show();
    }

    /**
     * Dismisses only if showing, since the user can cancel the dialog.
     */
    private void loadingDialogDismiss() {
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}

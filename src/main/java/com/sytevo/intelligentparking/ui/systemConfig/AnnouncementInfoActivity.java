/*
 * Shows the system announcements as a paged list, fetched pageSize items at a time from the
 * server. Pulling down reloads from page 1, and scrolling to the last item loads the next page.
 * load is the only fetch path: refresh=true replaces the adapter, and refresh=false appends to it.
 * isLoading, isOver and pageIndex work together to keep one load-more request pending at a time,
 * to stop once a page comes back short, and to roll the page number back when a request fails.
 * Tapping a row opens the detail screen with that announcement, and the mOnLoading footer reports
 * loading, done or everything loaded.
 */
package com.sytevo.intelligentparking.ui.systemConfig;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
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

import com.sytevo.intelligentparking.AppActivityManager;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.api.APIService;
import com.sytevo.intelligentparking.bean.SpkAnnouncementFilter;
import com.sytevo.intelligentparking.bean.SpkAnnouncementVO;
import com.sytevo.intelligentparking.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *系统公告
 */
public class AnnouncementInfoActivity extends AppCompatActivity {
    private APIService mAPIService;
    private ImageView mImageTop;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView mOnLoading;
    /**
     * Set by the scroll listener before a load-more request and cleared in both callbacks, so
     * scrolling cannot start duplicate requests.
     */
    private boolean isLoading;
    /**
     * Becomes true once a page returns fewer than pageSize items; it blocks further load-more
     * until a refresh resets it.
     */
    private boolean isOver = false;
    /**
     * 1-based page number sent as the filter's start; it is raised before a load-more and lowered
     * again if that request fails.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private int count = 0;
    /**
     * Set true before each refresh load and false once that refresh's response arrives.
     */
    private boolean isFirst = true;
    private AnnouncementInfoAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        mAPIService = RetrofitUtils.getAPIService(this);
        init();
        load(true);

        Toolbar toolbar = (Toolbar) findViewById(R.id.announceToolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        AppActivityManager.getInstance().addActivity(this);
    }
    private void init() {
        mImageTop = (ImageView)findViewById(R.id.img_announ_top);
        mOnLoading = (TextView) findViewById(R.id.on_loading);

        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The listener is a field initializer, so it already exists when init runs, even though it
        // is declared below.
        recyclerView.addOnScrollListener(onScrollListener);

        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.green, R.color.yellow);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        /*当RecyclerView发生滚动的时候就会回调这个方法*/
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {/*判断是否是线性布局RecyclerView*/
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int total = linearLayoutManager.getItemCount();/*拿到数据的总长度*/
                // The top image appears once the first visible row is past position 7, which means
                // from the ninth row on.
                if (firstVisibleItemPosition > 7) {
                    mImageTop.setVisibility(View.VISIBLE);
                } else {
                    mImageTop.setVisibility(View.GONE);
                }
                if (dy < 0) {/*向上滚动时不加载*/
                    return;
                }
                // The next page is requested only when the last row is completely visible and no
                // request is pending or finished; for example, with 20 rows, the request fires
                // when row 19 is fully shown.
                if (!isOver && !isLoading && lastCompletelyVisibleItemPosition == total - 1) {
                    // Set before load so further scroll events in the same gesture cannot start a
                    // second request.
                    isLoading = true;/*防止多次加载数据*/
                    pageIndex++;
                    load(false);
                }
            }
        }
    };

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        /*此方法在主线程中执行*/
        @Override
        public void onRefresh() {
            // Resets paging so the whole list is fetched again from the first page.
            pageIndex = 1;
            isOver = false;/*防止加载完全部的公告信息了，再次刷新的时候此值还是true*/
            isFirst = true;
            load(true);
        }
    };

    /**
     * Shows the loading footer and builds a filter with num=pageSize and start=pageIndex, both as
     * strings. The callback handles both a refresh and a load-more result.
     */
    private void load(final boolean refresh){
        isOnloading();
        SpkAnnouncementFilter filter=new SpkAnnouncementFilter();
        filter.setNum(String.valueOf(pageSize));
        filter.setStart(String.valueOf(pageIndex));
        Call<List<SpkAnnouncementVO>> call=mAPIService.queryAnnouncement(filter);
        call.enqueue(new Callback<List<SpkAnnouncementVO>>() {
            @Override
            public void onResponse(Call<List<SpkAnnouncementVO>> call, Response<List<SpkAnnouncementVO>> response) {
                // Every outcome stops the refresh spinner and clears isLoading first, so the list
                // can always request again.
                swipeRefreshLayout.setRefreshing(false);
                isLoading = false; //本次加载完毕
                if (!response.isSuccessful()) {
                    // A failed load-more rolls pageIndex back; for example, if page 3 fails it
                    // returns to 2, and the next scroll asks for page 3 again.
                    if (!refresh) {
                        pageIndex--;
                    }
                    finishLoad();
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                List<SpkAnnouncementVO> body = response.body();
                if (body == null) {
                    // A null body is treated as an empty list, so a refresh shows the adapter's
                    // empty row.
                    body = new ArrayList<>();
                }
                count = body.size();
                if (refresh) { /*下拉刷新*/
                    // A refresh replaces the adapter with the new list, which drops any pages
                    // appended earlier.
                    mAdapter = new AnnouncementInfoAdapter(AnnouncementInfoActivity.this, body);
                    mAdapter.setOnItemClickListener(onItemImgClickListener);
                    recyclerView.setAdapter(mAdapter);
                    // For example, a refresh returning 12 items (fewer than 20) marks everything
                    // loaded, while exactly 20 keeps load-more enabled.
                    if (count < pageSize && isFirst) { //首次加载数量小于初始设定值，则认为全部加载完
                        isOver = true;
                        loadAll();  //全部数据加载完毕显示提示信息
                    } else {
                        finishLoad();
                    }
                    isFirst = false;
                } else {  /*上拉加载更多*/
                    // A load-more result is ignored when no adapter exists yet or the list is
                    // already complete.
                    if (mAdapter == null || isOver) {
                        return;
                    }
                    // An empty page means the previous page was the last one, even though it was
                    // full.
                    if (body == null || count == 0) {
                        isOver = true;
                        loadAll();
                        return;
                    }
                    mAdapter.add(body);
                    // For example, pages of 20, 20 and 7 items: the third page's 7 is fewer than
                    // 20, so paging ends there.
                    if (count < pageSize) { //数据加载不足设定值则认为本次是最后一波数据了
                        isOver = true;
                        loadAll();
                    } else {
                        finishLoad();
                    }
                }
            }
            @Override
            public void onFailure(Call<List<SpkAnnouncementVO>> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                if (!refresh) {
                    pageIndex--;
                }
                finishLoad();
                Log.e("测试赛","onFailure: ",t);
                if(!call.isCanceled()) {
                    Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /*点击条目展示该公告内容*/
    private void showAnnounceInfoDetail(SpkAnnouncementVO announcementVO){
        Intent intent=new Intent(this, AnnouncementInfoDetailActivity.class);
        // putExtra with this object requires it to be Serializable; the detail screen reads it
        // back with getSerializableExtra under the same key.
        intent.putExtra("announceData",announcementVO);
        startActivity(intent);
    }

    AnnouncementInfoAdapter.OnItemImgClickListener onItemImgClickListener = new AnnouncementInfoAdapter.OnItemImgClickListener(){
        @Override
        public void onClick(SpkAnnouncementVO vo) {
            showAnnounceInfoDetail(vo);/*跳转到详情界面*/
        }
    };

	/*正在加载*/
    private void isOnloading() {
        mOnLoading.setVisibility(View.VISIBLE);
        mOnLoading.setText("正在加载...");
    }

	/*加载完毕*/
    private void finishLoad(){
        mOnLoading.setVisibility(View.GONE);
    }

	/*全部加载完毕*/
    private void loadAll(){
        mOnLoading.setVisibility(View.VISIBLE);
        mOnLoading.setText("已加载全部");
    }
}

/*
 * Shows one page-by-page list of booking records for a single car and one status tab, fetched
 * through APIService. onCreateView reads the car and tab from the fragment arguments, sets up the
 * list and pull-to-refresh, then initData starts a refresh load of page 1. Pull-to-refresh,
 * scrolling to the bottom and a successful cancel in the detail screen all go through load. load
 * cancels any pending request, sends a filter with plate, WeChat id, tab flag, page number and
 * page size, and then either replaces the adapter or appends rows. The paging flags are shared by
 * the scroll listener, the refresh listener and the callbacks, and initData and onRefresh reset
 * them together.
 */
package com.sytevo.intelligentparking.ui.bookInfo;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.api.APIService;
import com.sytevo.intelligentparking.bean.ParkCarVO;
import com.sytevo.intelligentparking.bean.SpkBookCarInfoFilter;
import com.sytevo.intelligentparking.bean.SpkBookCarInfoVO;
import com.sytevo.intelligentparking.utils.RetrofitUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookFragment extends Fragment {

    private APIService apiService;
    private TextView mOnLoading;
    private View mView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ParkCarVO mParkCarVO;
    /**
     * 1-based page number sent as the filter's start. It is raised before a scroll load and
     * lowered again when that load fails, so the next scroll asks for the same page.
     */
    private int pageIndex = 1;
    /**
     * Kept so that load can cancel a pending request before sending a new one.
     */
    Call<List<SpkBookCarInfoVO>> call;
    /**
     * Set only by the scroll listener and cleared in both callbacks, so only one page load is
     * started while a request is pending.
     */
    private boolean isLoading;
    int pageSize = 20;
    private BookInfoAdapter mAdapter;
    private boolean isFirst = true;
    /**
     * Once set, further scroll loads stop and late appended responses are ignored.
     */
    private boolean isOver = false;
    private boolean isLocal = true;
    /**
     * Row count of the last response, compared with pageSize to detect the last page.
     */
    private int count;
    private int currentTag; //0预约，1取消，2完成

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_book, container, false);
        mOnLoading = (TextView) mView.findViewById(R.id.on_loading);
        apiService = RetrofitUtils.getAPIService(mView.getContext());
        Bundle bundle = getArguments();
        // The arguments must hold "carvo" and "currentTab", as BookInfoActivity.onClick puts them.
        // A missing bundle makes this line throw.
        mParkCarVO = (ParkCarVO) bundle.getSerializable("carvo");
        currentTag = bundle.getInt("currentTab");
        // Runs after mOnLoading is found because initData calls load, which immediately updates
        // that text view.
        init(mView);
        initData();
        return mView;
    }

    private void init(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.addOnScrollListener(onScrollListener);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimary,
                R.color.green,
                R.color.yellow);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Upward scrolls can never reach the last row, so they skip the check.
            if (dy < 0) return;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                linearLayoutManager.findFirstVisibleItemPosition();
                int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int total = linearLayoutManager.getItemCount();
                // The next page is requested only when the last row is fully visible. For example,
                // with 20 rows the last completely visible position must be 19.
                if (!isOver && !isLoading && hasNextPage() && lastCompletelyVisibleItemPosition == (total - 1)) {
                    isLoading = true;
                    pageIndex++;
                    load(false);
                }
            }

        }
    };

    boolean hasNextPage() {
        return !isOver;
    }

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Same reset as initData, so a pull always restarts from page 1 with a new adapter.
            pageIndex = 1;
            isOver = false;
            isLocal = true;
            isFirst = true;
            load(true);
        }
    };

    public void load(final boolean refresh) {
        // A cancelled request still reaches onFailure, where isCanceled suppresses the error toast
        // and the page rollback.
        if (call != null) call.cancel();
        isOnloading();
        SpkBookCarInfoFilter filter = new SpkBookCarInfoFilter();
        filter.setPlate(mParkCarVO.getHphm());
        // Page number and page size travel as strings. For example, the second scroll load sends
        // start "2" and num "20".
        filter.setStart(String.valueOf(pageIndex));
        filter.setOpenid(mParkCarVO.getWeChatId());
        filter.setFlag(currentTag);
        filter.setNum(String.valueOf(pageSize));

        call = apiService.getBookCarInfo(filter);
        call.enqueue(new Callback<List<SpkBookCarInfoVO>>() {
            @Override
            public void onResponse(Call<List<SpkBookCarInfoVO>> call, Response<List<SpkBookCarInfoVO>> response) {
                swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                if (!response.isSuccessful()) {
                    // Only scroll loads moved pageIndex, so only they undo it. A refresh always
                    // uses page 1.
                    if (!refresh) pageIndex--;
                    Toast.makeText(mView.getContext(), response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                List<SpkBookCarInfoVO> data = response.body();
                count = data.size();
                if (refresh) {
                    // A refresh builds a new adapter over the returned list, dropping rows from
                    // earlier pages.
                    mAdapter = new BookInfoAdapter(mView.getContext(), data);
                    mAdapter.setOnItemClickListener(onItemImgClickListener);
                    recyclerView.setAdapter(mAdapter);
                    // A first page shorter than pageSize means nothing more exists. For example, 7
                    // rows set isOver and show the all-loaded text, while exactly 20 rows leave
                    // paging open.
                    if (count < pageSize && isFirst) {
                        isOver = true;
                        loadAll();
                    } else {
                        finishLoad();
                    }
                    isFirst = false;
                } else if (mAdapter != null && !isOver) {
                    // While isLocal is set, an empty page causes one retry of the same page with
                    // isLocal cleared. A second empty page falls through to add() with no rows and
                    // ends paging, because 0 < pageSize.
                    if ((data == null || data.size() == 0) && isLocal) {
                        isLocal = false;
                        load(false);
                    } else {
                        mAdapter.add(data);
                        // For example, an appended page of 12 rows ends paging, while a full page
                        // of 20 hides the status text and waits for the next scroll.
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
            public void onFailure(Call<List<SpkBookCarInfoVO>> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                // A cancel caused by a newer load is not a network error, so it gets no toast and
                // no page rollback.
                if (!call.isCanceled()) {
                    if (!refresh) pageIndex--;
                    Toast.makeText(mView.getContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    BookInfoAdapter.OnItemImgClickListener onItemImgClickListener = new BookInfoAdapter.OnItemImgClickListener() {
        @Override
        public void onClick(SpkBookCarInfoVO bookCarInfoVO) {
            showBookInfoDetail(bookCarInfoVO);
        }
    };

    public void showBookInfoDetail(SpkBookCarInfoVO bookCarInfoVO){
        if(currentTag==0 || currentTag==1){
        }
        Intent intent=new Intent(mView.getContext(),BookInfoDetailActivity.class);
        intent.putExtra("bookInfo",bookCarInfoVO);
        intent.putExtra("currentTag",currentTag);
        // Request code 1001 is matched in onActivityResult with result 1002, which
        // BookInfoDetailActivity returns after a successful cancel.
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a cancel the record moves to another status, so the list reloads from page 1.
        if(requestCode==1001&&resultCode==1002){
            initData();
        }
    }

    private void initData() {
        pageIndex = 1;
        isLocal = true;
        isOver = false;
        isFirst = true;
        load(true);
    }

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
}

/*
 * Lists government notices fetched from the server. onCreate sets up the toolbar and an
 * adapterless RecyclerView, then load sends one asynchronous Retrofit request. Its callback either
 * installs a GovernmentNoticeInfoAdapter over the returned list or shows a toast. Nothing is
 * cached, so every onCreate of this activity fetches the notices again.
 */
package com.sytevo.intelligentparking.ui.systemConfig;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.SpkGovernmentNoticeVO;
import com.sytevo.intelligentparking.utils.RetrofitUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 政府公告
 */
public class GovernmentNoticeInfoActivity extends AppCompatActivity {
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_government_notice);

        Toolbar toolbar = (Toolbar) findViewById(R.id.noticeToolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The list has no adapter until a successful response arrives, so it stays blank while the
        // request is in flight and after any failure.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        load();
    }

    private void load() {
        Call<List<SpkGovernmentNoticeVO>> call = RetrofitUtils.getAPIService(this).queryGovernmentNotice();
        call.enqueue(new Callback<List<SpkGovernmentNoticeVO>>() {
            @Override
            public void onResponse(Call<List<SpkGovernmentNoticeVO>> call, Response<List<SpkGovernmentNoticeVO>> response) {
                // A non-2xx status shows the HTTP reason phrase from response.message() and leaves
                // the list without an adapter.
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                // A null or empty body is still handed over; the adapter turns both cases into a
                // single empty-state row.
                recyclerView.setAdapter(new GovernmentNoticeInfoAdapter(GovernmentNoticeInfoActivity.this, response.body()));
            }

            @Override
            public void onFailure(Call<List<SpkGovernmentNoticeVO>> call, Throwable t) {
                // A cancelled call also arrives in onFailure, and this check keeps it from showing
                // the network-error toast.
                if (!call.isCanceled()) {
                    Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}

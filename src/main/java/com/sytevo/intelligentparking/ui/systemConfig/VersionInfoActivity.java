/*
 * Lists the version codes from the ver_code string array resource. When the adapter reports a tap
 * through its callback, the activity opens VerInfoActivity for that entry. The list comes only
 * from resources; nothing is loaded over the network.
 */
package com.sytevo.intelligentparking.ui.systemConfig;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.ui.ver.AdapterVerCode;
import com.sytevo.intelligentparking.ui.ver.VerInfoActivity;

/**
 * 版本信息：版本号列表，点击查看该版本说明
 */
public class VersionInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_info);

        Toolbar toolbar = (Toolbar) findViewById(R.id.versionToolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The callback is attached right after construction and before setAdapter, so it is in
        // place before any row can be shown or tapped.
        AdapterVerCode adapter = new AdapterVerCode(this, getResources().getStringArray(R.array.ver_code));
        adapter.setCallback(new AdapterVerCode.Callback() {
            @Override
            public void onShowInfo(int pos, String verCode) {
                Intent intent = new Intent(VersionInfoActivity.this, VerInfoActivity.class);
                // VerInfoActivity receives the tapped position under "index" and the version
                // string under "verCode". Renaming either key here needs the same change wherever
                // those extras are read.
                intent.putExtra("index", pos);
                intent.putExtra("verCode", verCode);
                startActivity(intent);
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
    }
}

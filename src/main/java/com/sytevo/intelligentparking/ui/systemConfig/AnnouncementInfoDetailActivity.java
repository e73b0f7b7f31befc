/*
 * Shows one announcement's title, publish time and content, taken from the SpkAnnouncementVO
 * placed in the starting intent under "announceData". init looks up the three text views, and
 * initData then fills them from that object. The toolbar's back icon closes the screen.
 */
package com.sytevo.intelligentparking.ui.systemConfig;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.SpkAnnouncementVO;

/**
 *系统公告详情
 */
public class AnnouncementInfoDetailActivity extends AppCompatActivity {
    private TextView announce_title, announce_time, announce_content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_detail);
        // init must run before initData, because initData writes into the views that init looks
        // up.
        init();
        initData();

        Toolbar toolbar = (Toolbar) findViewById(R.id.announceDetailToolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The key "announceData" must match the one AnnouncementInfoActivity uses when it starts this
     * screen.
     */
    private void initData(){
        SpkAnnouncementVO announceData = (SpkAnnouncementVO)getIntent().getSerializableExtra("announceData");
        announce_title.setText(announceData.getTitle());
        announce_time.setText(announceData.getTimeStr());
        announce_content.setText(announceData.getContent());
    }

    private void init(){
        announce_title = (TextView)findViewById(R.id.announce_detail_title);    //标题
        announce_time = (TextView)findViewById(R.id.announce_detail_time);      //发布时间
        announce_content = (TextView)findViewById(R.id.announce_detail_content);//主体内容
    }
}

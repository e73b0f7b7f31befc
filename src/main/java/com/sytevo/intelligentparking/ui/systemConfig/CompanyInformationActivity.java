/*
 * Shows a static company information screen built entirely from its layout. The only behaviour is
 * the toolbar's navigation icon, which closes the activity and returns to whichever screen started
 * it.
 */
package com.sytevo.intelligentparking.ui.systemConfig;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.sytevo.intelligentparking.R;

/**
 * 关于我们
 */
public class CompanyInformationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_information);

        // The cast assumes the companyToolbar view in this layout is a support Toolbar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.companyToolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

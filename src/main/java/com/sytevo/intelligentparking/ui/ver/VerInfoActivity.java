/*
 * Shows one item of the ver_info string array, rendered as HTML, under a toolbar titled with the
 * code passed in the launching intent, and closes when the navigation icon is tapped.
 */
package com.sytevo.intelligentparking.ui.ver;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;

public class VerInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ver_info);
        Intent data = getIntent();
        // A missing index falls back to 0, and an index outside ver_info makes the lookup below
        // throw.
        int index = data.getIntExtra("index", 0);
        String verCode = data.getStringExtra("verCode");
        Toolbar toolbar= (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView textView = (TextView) toolbar.findViewById(R.id.title);
        // If the verCode extra is missing, the title is left empty because setText receives null.
        textView.setText(verCode);

        String[] verInfoArr = getResources().getStringArray(R.array.ver_info);
        TextView textView2 = (TextView) findViewById(R.id.textView);
        // Each entry is parsed as HTML, so markup in the resource shows as formatting.
        textView2.setText(Html.fromHtml(verInfoArr[index]));
    }
}

/*
 * Offers the city passed in as "headerName" in a header, with the cities of R.array.city_list
 * below it. Tapping either one sends that name back with RESULT_OK and closes the screen. Leaving
 * by the toolbar sets no result, so the caller gets RESULT_CANCELED.
 */
package com.sytevo.intelligentparking.ui.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;

/**
 * 选择城市：当前城市在最上面，点击一个城市把它以 "city" 返回
 */
public class CityPickerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_picker);

        Toolbar toolbar = (Toolbar) findViewById(R.id.cityToolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final TextView currentCity = (TextView) findViewById(R.id.current_city);
        currentCity.setText(getIntent().getStringExtra("headerName"));
        currentCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header's text is read at tap time, so a missing headerName gives back an
                // empty string.
                returnCity(currentCity.getText().toString());
            }
        });

        final String[] cities = getResources().getStringArray(R.array.city_list);
        ListView listView = (ListView) findViewById(R.id.city_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cities));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same array backs the adapter, so the position indexes it directly.
                returnCity(cities[position]);
            }
        });
    }

    private void returnCity(String city) {
        Intent data = new Intent();
        data.putExtra("city", city);
        // The result is set before finish so that the caller's onActivityResult receives the city.
        setResult(RESULT_OK, data);
        finish();
    }
}

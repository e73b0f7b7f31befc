/*
 * Lets the user enter a plate number and pick a plate colour, then asks the API for that plate's
 * parking records and opens BatchPayInfoActivity with them. The colour is kept as the text of
 * mCarColor and is joined to the number only for non-blue plates when the query is built. On a
 * non-empty answer, the records are narrowed to the first record's park and day, passed on as
 * "list" with way "billpay", and this screen finishes. The screen can be reopened with the plate
 * pre-filled from a "logingVos" extra.
 */
package com.sytevo.intelligentparking.ui.batchPay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytevo.intelligentparking.App;
import com.sytevo.intelligentparking.AppActivityManager;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.api.APIService;
import com.sytevo.intelligentparking.bean.ParkLogingFilter;
import com.sytevo.intelligentparking.bean.ParkLogingVO;
import com.sytevo.intelligentparking.ui.LoadingDialog;
import com.sytevo.intelligentparking.ui.util.DialogShowToast;
import com.sytevo.intelligentparking.utils.RetrofitUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 代缴费：输入车牌号和车牌颜色，查询该车的待缴费记录后进入代缴费页面
 */
public class BillPayCarSelectActivity extends AppCompatActivity {

    private EditText mCarNumber;
    private TextView mCarColor;
    private LinearLayout mColorLayout;
    private LoadingDialog loadingDialog;
    private APIService apiService;
    /**
     * Holds the current user's phone number, which is sent as the openid of the query filter.
     */
    private String wechatId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_pay_car_select);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mCarNumber = findViewById(R.id.et_car_number);
        mCarColor = findViewById(R.id.tv_car_color);
        mColorLayout = findViewById(R.id.car_color_layout);
        wechatId = ((App) getApplicationContext()).getUser_2().getPhoneNumber();
        apiService = RetrofitUtils.getAPIService(this);
        loadingDialog = new LoadingDialog.Builder(this).setCancelable(false)
                .setMessage("加载中...").create();
        // Blue is the default colour, and it is replaced below when a coloured plate is handed in.
        showTextValue("蓝牌");
        //从代缴费页面返回时带回当前车牌，如"粤B12345(黄)"
        List<ParkLogingVO> logingVos = (List<ParkLogingVO>) getIntent().getSerializableExtra("logingVos");
        if (logingVos != null && logingVos.size() > 0) {
            String hphm = logingVos.get(0).getHphm();
            // For example, with 粤B12345(黄) the bracket is at index 7. The text between it and the
            // last character gives 黄牌, and the number becomes 粤B12345. Without a bracket (index
            // -1), the whole text is the number and the colour stays blue.
            int i = hphm.indexOf("(");
            if (i > 0) {
                showTextValue(hphm.substring(i + 1, hphm.length() - 1) + "牌");
                hphm = hphm.substring(0, i);
            }
            mCarNumber.setText(hphm);
        }
        mColorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ColorPopupwindow(BillPayCarSelectActivity.this,
                        Arrays.asList(getResources().getStringArray(R.array.car_colors)))
                        .showColorPopupWindow(mColorLayout);
            }
        });
        ((Button) findViewById(R.id.btn_query)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                queryBillPayInfo();
            }
        });
        AppActivityManager.getInstance().addActivity(this);
    }

    //显示选择的车牌颜色
    public void showTextValue(String color) {
        mCarColor.setText(color);
    }

    /**
     * 查询该车牌的待缴费记录，非蓝牌车牌号后加颜色，如"粤B12345(黄)"
     */
    private void queryBillPayInfo() {
        // The text is trimmed, so a number made only of spaces counts as empty.
        String carNumber = mCarNumber.getText().toString().trim();
        String color = mCarColor.getText().toString();
        if (carNumber.equals("")) {
            showTip("请输入车牌号");
            return;
        }
        // This undoes the split done in onCreate, so 黄牌 adds (黄) after the number. Any colour text
        // other than 蓝牌 becomes the suffix with 牌 removed, while blue plates are sent as the bare
        // number.
        if (!color.equals("蓝牌")) {
            carNumber = carNumber + "(" + color.replace("牌", "") + ")";
        }
        // The user cannot cancel this dialog, so each callback dismisses it.
        loadingDialog.show();
        ParkLogingFilter filter = new ParkLogingFilter();
        filter.setHphm(carNumber);
        filter.setStart("1");
        filter.setNum("2");
        filter.setStatus("1");
        filter.setOpenid(wechatId);
        filter.setIsLocal(true);
        filter.setIsHistory("1");
        Call<List<ParkLogingVO>> call = apiService.queryParkingLog(filter);
        call.enqueue(new Callback<List<ParkLogingVO>>() {
            @Override
            public void onResponse(Call<List<ParkLogingVO>> call, Response<List<ParkLogingVO>> response) {
                loadingDialog.dismiss();
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                List<ParkLogingVO> body = response.body();
                // A null or empty body shows a tip and stays on this screen.
                if (body == null || body.size() == 0) {
                    showTip("该车牌暂无待缴费记录！");
                    return;
                }
                //与代缴费页面刷新时相同，只带第一条记录所在停车场、同一天的记录
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                List<ParkLogingVO> list = new ArrayList<>();
                // A record is kept when its park name contains the first record's park name and
                // its drive time falls on the same yyyy-MM-dd in the device's time zone. The first
                // record always passes its own test. For example, a second record at the same park
                // on the next day is dropped.
                for (ParkLogingVO vo : body) {
                    if (vo.getParkName().indexOf(body.get(0).getParkName()) != -1
                            && df.format(new Date(body.get(0).getDriveTime())).equals(df.format(new Date(vo.getDriveTime())))) {
                        list.add(vo);
                    }
                }
                Intent intent = new Intent(BillPayCarSelectActivity.this, BatchPayInfoActivity.class);
                intent.putExtra("way", "billpay");
                // ArrayList is Serializable, so this cast lets the list travel as an extra.
                intent.putExtra("list", (Serializable) list);
                startActivity(intent);
                // Finishing here means that backing out of the pay screen does not return to this
                // query.
                finish();
            }

            @Override
            public void onFailure(Call<List<ParkLogingVO>> call, Throwable t) {
                loadingDialog.dismiss();
                // A cancelled call is not reported as a network error.
                if (!call.isCanceled()) {
                    Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void showTip(String msg) {
        new DialogShowToast(this, "提示", msg, false, new DialogShowToast.ConfirmListener() {
            @Override
            public void onConfirmListener() {
            }
        }).show();
    }
}

/*
 * Shows one booking record passed as the "bookInfo" extra, and offers cancelling it only when the
 * "currentTag" extra is 0. onCreate finds the views, initData fills them and reads the tab, and
 * initActionListener then sets up the cancel button from that tab. Confirming the dialog sets the
 * record's flag to 0 and sends it through updateBookingCar. When the server replies with msg_state
 * 0, the activity returns result 1002 and finishes, which makes BookFragment reload its list.
 */
package com.sytevo.intelligentparking.ui.bookInfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sytevo.intelligentparking.AppActivityManager;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.api.APIService;
import com.sytevo.intelligentparking.api.ResponseMsg;
import com.sytevo.intelligentparking.bean.SpkBookCarInfoVO;
import com.sytevo.intelligentparking.ui.util.DialogShowToast;
import com.sytevo.intelligentparking.utils.MToast;
import com.sytevo.intelligentparking.utils.RetrofitUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookInfoDetailActivity extends AppCompatActivity {

    private TextView tv_book_car, tv_book_car_plate, tv_book_start_time,
            tv_book_end_time, tv_book_time, tv_book_money, tv_book_state;
    private SpkBookCarInfoVO vo;
    private APIService apiService;
    private Button bt_cancel_book;
    /**
     * Defaults to 0 until initData reads the intent extra.
     */
    private int currentTag = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_info_detail);
        apiService = RetrofitUtils.getAPIService(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // init must run first because initData writes into the views it finds, and initData must
        // precede initActionListener, which reads currentTag.
        init();
        initData();
        initActionListener();
        AppActivityManager.getInstance().addActivity(this);

    }

    private void initActionListener() {
        // Only tab 0 shows and enables the cancel button. Other tabs hide and disable it.
        if(currentTag==0){
            bt_cancel_book.setVisibility(View.VISIBLE);
            bt_cancel_book.setEnabled(true);
            bt_cancel_book.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }else
        {
            bt_cancel_book.setVisibility(View.GONE);
            bt_cancel_book.setEnabled(false);
            bt_cancel_book.setBackgroundColor(getResources().getColor(R.color.bt_background_1));
        }
        bt_cancel_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a record the button does nothing.
                if(vo!=null){
                    new DialogShowToast(BookInfoDetailActivity.this, getResources().getString(R.string.tip),
                            "确认取消预约吗？", true, new DialogShowToast.ConfirmListener() {
                        @Override
                        public void onConfirmListener() {
                            // The flag changes on the held record before the request, whatever the
                            // server then answers.
                            vo.setFlag(0);
                            updateBookInfo(vo);
                        }
                    }).show();
                }
            }
        });
    }

    private void updateBookInfo(SpkBookCarInfoVO vo) {
        Call<ResponseMsg> call=apiService.updateBookingCar(vo);
        call.enqueue(new Callback<ResponseMsg>() {
            @Override
            public void onResponse(Call<ResponseMsg> call, Response<ResponseMsg> response) {
                // An HTTP error shows the status message and keeps the screen open for another
                // try.
                if(!response.isSuccessful()){
                    Toast.makeText(BookInfoDetailActivity.this,response.message(),Toast.LENGTH_LONG).show();
                    return;
                }
                ResponseMsg responseMsg =response.body();
                // msg_state 0 counts as success, and any other value shows the server's msg.
                if(responseMsg.msg_state==0){
                    MToast.showToast(BookInfoDetailActivity.this,"取消成功");
                    // 1002 is the result code BookFragment checks, together with request code
                    // 1001, to reload.
                    BookInfoDetailActivity.this.setResult(1002);
                    finish();
                }else {
                    MToast.showToast(BookInfoDetailActivity.this,responseMsg.msg);
                }
            }

            @Override
            public void onFailure(Call<ResponseMsg> call, Throwable t) {
                // Cancelled requests end quietly, and other failures show the network error text.
                if (!call.isCanceled())
                    Toast.makeText(BookInfoDetailActivity.this, R.string.error_net, Toast.LENGTH_LONG).show();

            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        vo = (SpkBookCarInfoVO) intent.getSerializableExtra("bookInfo");
        currentTag=intent.getIntExtra("currentTag",0);
        // Without a record the fields keep their layout defaults.
        if (vo != null) {
            tv_book_time.setText(vo.getBookOrderTimeStr());
            tv_book_state.setText(vo.getAppFlagStr());
            tv_book_car.setText(vo.getPlate());
            tv_book_start_time.setText(vo.getLetInStartTimeStr());
            tv_book_end_time.setText(vo.getLetInEndTimeStr());
            tv_book_car_plate.setText(vo.getParkName());
            tv_book_money.setText(vo.getChargeStr());
        }
    }

    private void init() {
        tv_book_time = (TextView) findViewById(R.id.tv_book_time);
        tv_book_state = (TextView) findViewById(R.id.tv_book_state);
        tv_book_car = (TextView) findViewById(R.id.tv_book_car);
        tv_book_start_time = (TextView) findViewById(R.id.tv_book_start_time);
        tv_book_end_time = (TextView) findViewById(R.id.tv_book_end_time);
        tv_book_car_plate = (TextView) findViewById(R.id.tv_book_car_plate);
        tv_book_money = (TextView) findViewById(R.id.tv_book_money);
        bt_cancel_book=(Button)findViewById(R.id.bt_cancel_book);
    }
}

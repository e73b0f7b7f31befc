/*
 * A bottom-anchored booking dialog that lets the user pick one of the supplied cars and an arrival
 * and leave time, then submits a booking for the given park to the server. onCreate sizes the
 * window, then init finds the views, initData fills the car choices and default times, and
 * initActionListener wires the pickers and the book button; each step relies on the views found
 * before it. The chosen values live only in the TextViews, which parkBook reads back, parses and
 * sends asynchronously, closing the dialog only when the server reports success.
 */
package com.sytevo.intelligentparking.ui.bookInfo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.api.APIService;
import com.sytevo.intelligentparking.api.ResponseMsg;
import com.sytevo.intelligentparking.bean.ParkCarVO;
import com.sytevo.intelligentparking.bean.SpkBookCarInfoVO;
import com.sytevo.intelligentparking.bean.SpkWeixinMarker;
import com.sytevo.intelligentparking.ui.timepicker.DateTimePickerDialog;
import com.sytevo.intelligentparking.utils.MToast;
import com.sytevo.intelligentparking.utils.RetrofitUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookTimeDialog extends Dialog {

    private TextView mHphm;
    private TextView mBeginTime;
    private TextView mEndTime;
    private TextView mBtnBook;
    private RelativeLayout mbookHphm;
    private Context context;
    private APIService apiService;
    private String[] carSelectList;
    private List<ParkCarVO> carList;
    private String arriveTime;
    private String leaveTime;
    private SpkWeixinMarker park;
    //格式化日期
    final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    final SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * The car list must hold at least one entry, since initData indexes element 0 to show the
     * default plate.
     */
    public BookTimeDialog(@NonNull Context context, SpkWeixinMarker park,List<ParkCarVO> data) {
        super(context, R.style.dialog_pay_style);
        this.context = context;
        this.park = park;
        this.carList = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_book_time);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);  //dialog显示在底部
        // Stretch the dialog to the full screen width with no vertical offset from the bottom
        // edge.
        WindowManager.LayoutParams layoutParmas = dialogWindow.getAttributes();
        layoutParmas.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParmas.y = 0;
        dialogWindow.setAttributes(layoutParmas);

        init();
        initData();
        initActionListener();
    }

    private void init(){
        mHphm = (TextView) findViewById(R.id.car_hphm);
        mBeginTime = (TextView) findViewById(R.id.begin_time);
        mEndTime = (TextView) findViewById(R.id.end_time);
        mBtnBook = (TextView) findViewById(R.id.btn_book);
        mbookHphm = (RelativeLayout)findViewById(R.id.book_car_hphm);
    }

    private void initData(){
        // Plate strings for the chooser, in the same order as carList, so a chosen index maps to
        // the same car.
        carSelectList = new String[this.carList.size()];
        for (int i = 0; i < this.carList.size(); i++) {
            carSelectList[i] = this.carList.get(i).getHphm();
        }
        //获取当前时间
        long currentTimeMillis = System.currentTimeMillis();
        //当前时间加5分钟
        mBeginTime.setText(df.format(new Date(currentTimeMillis + 5 * 60 * 1000 )));
        // The default window starts five minutes from now and lasts two hours; opening at 10:00
        // shows 10:05 to 12:05.
        mEndTime.setText(df.format(new Date(currentTimeMillis +  2 * 60 * 60 * 1000 + 5 * 60 * 1000 )));
        mHphm.setText(carSelectList[0]);

        // The service is created here, so parkBook can only work after onCreate has run.
        apiService = RetrofitUtils.getAPIService(context);
    }

    private void initActionListener(){
        mbookHphm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Picking an entry only changes the shown plate; parkBook later reads the plate
                // back from this text view.
                builder.setTitle("车牌选择").setItems(carSelectList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        mHphm.setText(carSelectList[which]);
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        mBeginTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // df truncates the picker result to minutes; parkBook restores the seconds as
                // ":00" when booking.
                new DateTimePickerDialog(context, new DateTimePickerDialog.ConfirmListener() {
                    @Override
                    public void onConfirmListener(Calendar calendar) {
                        Date tempDate=new Date(calendar.getTimeInMillis());
                        String temp = df.format(tempDate);
                        mBeginTime.setText(temp);
                    }
                }).show();

            }
        });
        mEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DateTimePickerDialog(context, new DateTimePickerDialog.ConfirmListener() {
                    @Override
                    public void onConfirmListener(Calendar calendar) {
                        Date tempDate=new Date(calendar.getTimeInMillis());
                        String temp = df.format(tempDate);
                        mEndTime.setText(temp);
                    }
                }).show();
            }
        });
        mBtnBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parkBook();
            }
        });
    }

    private void parkBook(){
        // Adds the seconds that the display format drops, so 10:05 becomes "10:05:00" and matches
        // df2.
        arriveTime = mBeginTime.getText().toString() + ":00";
        leaveTime = mEndTime.getText().toString() + ":00";
        long arriveTimeMillis = 0;
        long leaveTimeMillis = 0;

        // A parse failure leaves leaveTimeMillis at 0, and arriveTimeMillis too if it failed
        // first, so the check below rejects it with the time-range toast.
        try {
            arriveTimeMillis = df2.parse(arriveTime).getTime();
            leaveTimeMillis = df2.parse(leaveTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Equal times count as invalid, so a range such as 10:05 to 10:05 is refused before any
        // request is made.
        if (arriveTimeMillis >= leaveTimeMillis) {
            MToast.showToast(context, "请选择正确时间段！");
            return;
        }

        // The request carries the park code, the shown plate and the two second-precision strings;
        // the flag is sent as 1.
        SpkBookCarInfoVO spkBookCarInfoVO = new SpkBookCarInfoVO();
        spkBookCarInfoVO.setParkNumber(park.getParkCode());
        spkBookCarInfoVO.setPlate(mHphm.getText().toString());
        spkBookCarInfoVO.setStartStr(arriveTime);
        spkBookCarInfoVO.setEndStr(leaveTime);
        spkBookCarInfoVO.setFlag(1);
        Call<ResponseMsg> call = apiService.createBookingCar(spkBookCarInfoVO);
        call.enqueue(new Callback<ResponseMsg>() {
            @Override
            public void onResponse(Call<ResponseMsg> call, Response<ResponseMsg> response) {
                // HTTP errors show the transport message; for a successful response, msg_state 0
                // means booked and closes the dialog, and any other value shows the server's
                // message and keeps the dialog open for another try.
                if(!response.isSuccessful()){
                    Toast.makeText(context, response.message(), Toast.LENGTH_LONG).show();
                }else{
                    ResponseMsg result = response.body();
                    if(result.getMsg_state() == 0){
                        MToast.showToast(context,"预约成功！");
                        dismiss();
                    }else{
                        MToast.showToast(context,result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseMsg> call, Throwable t) {
                Log.e("测试赛", "onFailure: ", t);
                // Cancelled calls stay silent; other failures show the generic network error.
                if(!call.isCanceled()){
                    Toast.makeText(context, R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

}

/*
 * Screen for buying or extending a monthly parking pass for one car. onCreate reads the car record
 * passed in the intent and fills the plate, start date, park and price, starting with a default of
 * 3 months. The user can change the month count through CarTimePopupwindow, which calls back into
 * showTextValue to recompute the price. The "next" button opens MonthlyPayUserKnowDialog; the
 * pay-way dialog leads to onPay, which checks that the chosen wallet app is installed, shows a
 * loading dialog and calls pay. pay posts the order to the server and, from the reply, either
 * launches WeChat or Alipay, or in test mode asks the server to simulate the payment callback.
 * Price and month are shared fields that both pay and showTextValue rely on.
 */
package com.sytevo.intelligentparking.ui.monthlyPay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytevo.intelligentparking.App;
import com.sytevo.intelligentparking.AppActivityManager;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.api.APIService;
import com.sytevo.intelligentparking.bean.PayOrderInfo;
import com.sytevo.intelligentparking.bean.SpkAppCarMonthlyCheckVO;
import com.sytevo.intelligentparking.ui.AppConstants;
import com.sytevo.intelligentparking.ui.LoadingDialog;
import com.sytevo.intelligentparking.ui.util.DialogShowToast;
import com.sytevo.intelligentparking.utils.CommonUtil;
import com.sytevo.intelligentparking.utils.MToast;
import com.sytevo.intelligentparking.utils.RetrofitUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MonthlyPayAddActivity extends AppCompatActivity {

    private TextView mPlateNum;
    private TextView mParkStop;
    private TextView mStartTime;
    private TextView mCarTime;
    private TextView mPrice;
    private TextView mNext;
    private RelativeLayout mRlCarTime;
    APIService apiService;
    /**
     * Formats only the date, so the start date shown drops the time of day.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private SpkAppCarMonthlyCheckVO mMonthlyVo;
    private MonthlyPayWayDialog mDialog;
    private LoadingDialog mLoadingDialog;
    /**
     * Holds the month options from the car_times array. It is filled once in initData and handed
     * to every popup.
     */
    private List<String> timeSelect = new ArrayList<>();
    /**
     * Holds the total in the smallest currency unit, converted for display by fenToYuan. It is
     * recomputed whenever the month count changes and is sent with the order.
     */
    private Long allPrice=0L;
    /**
     * This is the price of one month, in the same unit as allPrice.
     */
    private Long price=25000L;
    private int month=0;

    /**
     * Holds the user's phone number, which pay sends as the order's phone.
     */
    private String wechatId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_monthly);

        // Read before init and initData because pay needs it later. Each order carries this
        // number.
        wechatId = ((App)getApplicationContext()).getUser_2().getPhoneNumber();
        apiService = RetrofitUtils.getAPIService(this);
        init();
        initData();
        initActionListener();

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(R.mipmap.back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registers the screen with the app-wide activity manager. finish still removes it from
        // the back stack.
        AppActivityManager.getInstance().addActivity(this);
    }

    private void initActionListener() {
        mRlCarTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupwindow();
            }
        });
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pay flow does not start here. Only the notice dialog is shown.
                MonthlyPayUserKnowDialog monthlyPayUserKnowDialog = new MonthlyPayUserKnowDialog(MonthlyPayAddActivity.this);
                monthlyPayUserKnowDialog.show();
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        mMonthlyVo = (SpkAppCarMonthlyCheckVO) intent.getSerializableExtra("monthlyVo");
        // Without the monthlyVo extra the views stay empty and timeSelect stays empty, so the
        // popup then lists nothing.
        if (mMonthlyVo == null) return;
        mPlateNum.setText(mMonthlyVo.getPlateNumber());
        // The new period starts one second after the current one ends. For example, an end time of
        // 23:59:59 displays as the next day.
        mStartTime.setText(sdf.format(new Date(mMonthlyVo.getCarEndTime() + 1000L)));
        // Defaults to 3 months, so the starting total is 25000 × 3 = 75000 before any choice is
        // made in the popup.
        month=3;
        mCarTime.setText(String.valueOf(month));
        mParkStop.setText(mMonthlyVo.getParkListName());
        allPrice=price*month;
        mPrice.setText(CommonUtil.getInstance().fenToYuan(allPrice));

        // Each entry must be an integer string, because showTextValue parses the chosen entry with
        // Integer.parseInt.
        String times[]=getResources().getStringArray(R.array.car_times);
        for (int i=0;i<times.length;i++) {
            timeSelect.add(times[i]);
        }


    }

    private void init() {
        mPlateNum = (TextView) findViewById(R.id.tv_plate_number);
        mStartTime = (TextView) findViewById(R.id.tv_start_time);
        mCarTime = (TextView) findViewById(R.id.tv_car_time);
        mParkStop = (TextView) findViewById(R.id.tv_park_stop);
        mPrice = (TextView) findViewById(R.id.tv_add_money);
        mRlCarTime = (RelativeLayout) findViewById(R.id.rl_monthly_car_time);
        mNext = (TextView) findViewById(R.id.tv_add_monthly_next);
    }

    /**
     * Opens the pay-way dialog and forwards the chosen index to onPay: 0 is WeChat and 1 is
     * Alipay.
     */
    public void payWaySelect() {
        mDialog = new MonthlyPayWayDialog(this, new MonthlyPayWayDialog.ConfirmListener() {
            @Override
            public void onConfirmListener(int which) {
                onPay(which);
            }
        });
        mDialog.show();
    }

    private void onPay(int payWay) {
        // Only values 1 and 0 are checked for an installed app. Any other value goes straight on
        // to the loading dialog and pay.
        if (payWay == 1) {// ali
            if (!CommonUtil.checkAliPayInstalled(this)) {
                new DialogShowToast(this, "提示", "请先安装支付宝", true, new DialogShowToast.ConfirmListener() {
                    @Override
                    public void onConfirmListener() {
                    }
                }).show();
                return;
            }
        } else if (payWay == 0) {// WX
            // Creates and registers a WeChat API instance in the shared AppConstants.wx_api field.
            // sendWXPayAccount does this again before paying.
            AppConstants.wx_api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
            AppConstants.wx_api.registerApp("YOUR_WX_APP_ID");
            if (!AppConstants.wx_api.isWXAppInstalled()){
                new DialogShowToast(this, "提示", "请先安装微信", true, new DialogShowToast.ConfirmListener() {
                    @Override
                    public void onConfirmListener() {

                    }
                }).show();
                return;
            }
        }

        // The loading dialog must exist before pay runs, because every callback path calls
        // loadingDialogDismiss.
        mLoadingDialog = new LoadingDialog.Builder(MonthlyPayAddActivity.this).setCancelable(true).setMessage("支付中...").create();
        mLoadingDialog.show();
        pay(payWay);
    }

    private void pay(final int payWay) {
        SpkAppCarMonthlyCheckVO monthlyVo = new SpkAppCarMonthlyCheckVO();
        monthlyVo.setFeeCarMonthId(mMonthlyVo.getFeeCarMonthId());
        // Sends the month count chosen by the user, not the carTime of the incoming record.
        monthlyVo.setCarTime(month);
        monthlyVo.setPhone(wechatId);
        monthlyVo.setPlateNumber(mMonthlyVo.getPlateNumber());
        // allPrice already includes any 12-month discount from showTextValue. It is sent both in
        // the object and as a string argument.
        monthlyVo.setAllPrice((float) allPrice);
        // A 12-month order carries a note saying that a one-year pass waives two months of parking
        // fees, which matches the price cut in showTextValue.
        if(monthlyVo.getCarTime()==12) {
            monthlyVo.setComment("包月一年免两个月停车费");
        }else{
            monthlyVo.setComment("");
        }
        // The server tells the channels apart by pay_type: an empty string for WeChat, "aliPay"
        // for Alipay.
        String pay_type = "";
        if (payWay == 0) {
            pay_type = "";
        } else if (payWay == 1) {
            pay_type = "aliPay";
        }
        // Retrofit's enqueue runs the request in the background and delivers the callbacks on the
        // main thread, so they can touch views and dialogs.
        Call<PayOrderInfo> call = apiService.addMonthlyPay(pay_type, String.valueOf(allPrice),monthlyVo);
        call.enqueue(new Callback<PayOrderInfo>() {
            @Override
            public void onResponse(Call<PayOrderInfo> call, Response<PayOrderInfo> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    loadingDialogDismiss();
                    return;
                }
                PayOrderInfo body = response.body();
                String ord_no = body.getOrd_no();
                // A msg_state of -1 is a rejection from the server. Its message is shown and no
                // wallet is launched.
                if (body.getMsg_state() == -1) {
                    MToast.showToast(MonthlyPayAddActivity.this, body.getMsg());
                    loadingDialogDismiss();
                    return;
                }

                // In test mode the loading dialog stays open until sendNotifyMsg gets its answer.
                // Otherwise it closes as soon as the wallet app is asked to open.
                if (App.isPayTest) {
                    sendNotifyMsg(ord_no);
                } else {
                    if (payWay == 0) {
                        sendWXPayAccount(body);
                    } else if (payWay == 1) {
                        sendAliPayAccountTest(body);
                    }
                    loadingDialogDismiss();
                }
            }

            @Override
            public void onFailure(Call<PayOrderInfo> call, Throwable t) {
                Log.e("测试赛", "onFailure: ", t);
                // A cancelled call shows no error toast, but the loading dialog still closes.
                if (!call.isCanceled()) {
                    Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
                loadingDialogDismiss();
            }
        });
    }

    private void sendAliPayAccountTest(PayOrderInfo payorder) {
        final String url = payorder.getCode_url();
        // When the server sends no code_url, nothing opens and the flow stops silently.
        if (url == null) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        Uri ar = null;
        try {
            ar = Uri.parse("alipays://platformapi/startapp?saId=10000007&qrcode=" + URLEncoder.encode(url, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Opens Alipay in a new task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setData(ar);
        startActivity(i);
    }

    /**
     * send to wx
     */
    private void sendWXPayAccount(PayOrderInfo payOrderInfo) {

        // WeChat may have been uninstalled since onPay checked, so the API is recreated and
        // checked again before the request is sent.
        AppConstants.wx_api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        AppConstants.wx_api.registerApp("YOUR_WX_APP_ID");
        if (!AppConstants.wx_api.isWXAppInstalled()) {
            Toast.makeText(this, R.string.wechat_is_not_installed, Toast.LENGTH_LONG).show();
            return;
        }

        // Each PayReq field is copied from the server's order reply, including the server-side
        // sign. The app computes nothing itself.
        PayReq request = new PayReq();
        request.appId = payOrderInfo.getAppid();
        request.partnerId = payOrderInfo.getPartnerid();
        request.prepayId = payOrderInfo.getPrepayid();
        request.packageValue = payOrderInfo.get_package();
        request.nonceStr = payOrderInfo.getNoncestr();
        request.timeStamp = payOrderInfo.getTimestamp();
        request.sign = payOrderInfo.getSign();

        AppConstants.wx_api.sendReq(request);
    }

    private void sendNotifyMsg(String payorder) {
        // Test mode only: asks the server to fire the payment callback for this order number. A
        // body of "notify_success" counts as paid.
        Call<String> call = RetrofitUtils.getAPIServiceStr(MonthlyPayAddActivity.this).testPayCallBack(payorder);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(MonthlyPayAddActivity.this, response.message(), Toast.LENGTH_LONG).show();
                    loadingDialogDismiss();
                    return;
                }
                String body = response.body();
                // Only on success does the screen close. A failure keeps it open with the same
                // selection so the user can retry.
                if ("notify_success".equals(body)) {
                    MToast.showToast(MonthlyPayAddActivity.this, "支付成功");
                    loadingDialogDismiss();
                    finish();
                } else {
                    MToast.showToast(MonthlyPayAddActivity.this, "支付失败");
                    loadingDialogDismiss();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (!call.isCanceled()) {
                    Toast.makeText(MonthlyPayAddActivity.this, R.string.error_net, Toast.LENGTH_LONG).show();
                }
                loadingDialogDismiss();
            }
        });
    }

    /**
     * Requires that onPay has created mLoadingDialog, which holds on every path reached through
     * pay.
     */
    private void loadingDialogDismiss() {
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private void showPopupwindow() {
        // A new popup is built on each click with the same timeSelect list.
        CarTimePopupwindow carTimePopupwindow = new CarTimePopupwindow(this,timeSelect);
        carTimePopupwindow.showColorPopupWindow(mRlCarTime);
    }
    /**
     * Called by CarTimePopupwindow with the selected label. It updates month, the month text and
     * allPrice together so that pay sends consistent values.
     */
    public void showTextValue(String time){
        month=Integer.parseInt(time);
        mCarTime.setText(time);
        allPrice=price*month;
        // Twelve months are charged as ten. For example, 25000 × 12 = 300000, minus 25000 × 2 =
        // 50000, gives 250000.
        if(month==12){
           allPrice=allPrice-(price*2L);
        }
        mPrice.setText(CommonUtil.getInstance().fenToYuan(allPrice));
    }
}

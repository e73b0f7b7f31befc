/*
 * Shows a bottom-anchored payment dialog for prepaying a parking record. The prepaid amount, in
 * fen, is split into a part covered by the account balance and an unpaid cash part, and the user
 * picks a payment channel. Pressing confirm shows a loading dialog and asks the server for a
 * prepayment order through the channel that payWay selects. WeChat orders are handed to the WeChat
 * SDK as a PayReq; Alipay orders open an alipays: link carrying the returned code URL. When no
 * cash remains and the server answers state 0, the order counts as settled by balance and the
 * hosting PrePayActivity is finished.
 */
package com.sytevo.intelligentparking.ui.parkLogAndPay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytevo.intelligentparking.App;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.api.APIService;
import com.sytevo.intelligentparking.bean.ParkLogingVO;
import com.sytevo.intelligentparking.bean.ParkPrepaymentVO;
import com.sytevo.intelligentparking.bean.PayOrderInfo;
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
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrePayDialog extends Dialog {

    // 微信支付
    private RelativeLayout mWeChatPay;
    // 支付宝支付
    private RelativeLayout mZfbPay;
    // 余额
    private RelativeLayout mrlBalance;
    // 支付方式对应的checkbox
    private Map<Integer,ImageView> payCheckBox;
    // 付款金额
    private TextView mPreAmount;
    // 账户余额
    private TextView mBalancePay;
    // 余额支付
    private TextView mUsedBalance;
    // 未付款
    private TextView mUnpaid;
    // 确认付款按钮
    private TextView mConfirmPay;
    // 支付方式 0：微信  1：支付宝  3：余额+微信
    private int payWay;
    // 未付金额
    private long totalMoney;
    // 余额使用
    private long usedBalance;
    /** context */
    private Context context;
    // 余额
    private long balancePay;
    // 预缴金额
    private String preAmount;
    /** 车场停车记录*/
    private ParkLogingVO mParkLogingVO;
    /** 预缴费时间*/
    private long preTime;

    // 是否显示余额
    private boolean showBalance = false;

    /**
     * Created anew on each confirm click; loadingDialogDismiss dereferences it without a null
     * check, so it may only run after a confirm click has set this field.
     */
    private LoadingDialog mLoadingDialog = null;

    /**
     * Holds the logged-in user's phone number and is sent as the order's phone in both the Alipay
     * and WeChat requests.
     */
    private String wechatId;
    private APIService apiService;

    /**
     * balance and preAmount are in fen, with preAmount as a decimal integer string parsed in
     * initData. preTime minus the record's arrive time is sent as the order duration. The balance
     * row is shown only when balance is above 0.
     */
    public PrePayDialog(@NonNull Context context, Long balance, String preAmount, ParkLogingVO parkLogingVO, long preTime) {
        super(context);
        this.context = context;
        this.balancePay = balance;
        this.preAmount = preAmount;
        mParkLogingVO = parkLogingVO;
        this.preTime = preTime;
        if (balance > 0){
            showBalance = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initSwing runs, because findViewById only finds views from
        // this content.
        setContentView(R.layout.dialog_pay_prepay);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
        WindowManager.LayoutParams layoutParmas = dialogWindow.getAttributes();  //获取对话框当前的参数值
        layoutParmas.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParmas.y = 0;    //设置Dialog距离底部的距离
        dialogWindow.setAttributes(layoutParmas); //设置窗口属性
        // The application context must be App with a user from getUser_2, or the phone lookup
        // below throws.
        apiService = RetrofitUtils.getAPIService(context);
        wechatId = ((App)context.getApplicationContext()).getUser_2().getPhoneNumber();
        // Order matters: initSwing binds the views and selects Alipay, initData fills those views
        // and splits the amount, and the confirm listener is attached last.
        initSwing();
        initData();
        initActionListener();
    }

    private void initActionListener() {
        mConfirmPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The non-cancelable loading dialog stays up until an install check or a server
                // callback dismisses it.
                mLoadingDialog = new LoadingDialog.Builder(context).setCancelable(false).setMessage("订单获取中...").create();
                mLoadingDialog.show();
                confirmAccount();
            }
        });
    }

    private void confirmAccount() {
        // Both 0 and 3 take the WeChat path and 1 takes Alipay. Any other value requests nothing
        // and leaves the loading dialog showing.
        switch (payWay){
            case 0:
                // 微信支付
                getWXPayAccount();

                break;
            case 1:
                // 支付宝
                getAliPayAccountTest();
                break;
            case 3:
                // 余额和微信
                getWXPayAccount();
                break;
        }
    }

    private void getAliPayAccountTest() {

        // Alipay must be installed only when cash remains. With totalMoney 0 (balance 2000, amount
        // 1500), the order is still requested so the balance alone can pay.
        if(totalMoney != 0 && !CommonUtil.checkAliPayInstalled(context)){
            loadingDialogDismiss();
            new DialogShowToast(context, "提示", "请先安装支付宝", true, new DialogShowToast.ConfirmListener() {
                @Override
                public void onConfirmListener() {

                }
            }).show();
            return;
        }

        // The balance part goes in charge and the cash part in cashCharge, both narrowed to int
        // fen, with no discount.
        ParkPrepaymentVO preparams= new ParkPrepaymentVO();
        preparams.setRecordId(mParkLogingVO.getRecordId());
        preparams.setPhone(wechatId);
        preparams.setHphm(mParkLogingVO.getHphm());
        preparams.setParkName(mParkLogingVO.getParkName());
        preparams.setCreateTime(mParkLogingVO.getArriveTime());
        preparams.setDuration(preTime - mParkLogingVO.getArriveTime());
        preparams.setCharge((int)usedBalance);
        preparams.setCashCharge((int)totalMoney);
        preparams.setDiscountCharge(0);
        // The "aliPay" channel name asks the server for an Alipay order; the WeChat path sends an
        // empty name instead.
        Call<PayOrderInfo> call = apiService.getParkPrepaymentPayOrder("aliPay", preparams);
        call.enqueue(new Callback<PayOrderInfo>() {
            @Override
            public void onResponse(Call<PayOrderInfo> call, Response<PayOrderInfo> response) {
                // 判断是否成功
                if (!response.isSuccessful()) {
                    // An HTTP-level failure closes both the loading dialog and this payment
                    // dialog.
                    Toast.makeText(context, response.message(), Toast.LENGTH_LONG).show();
                    loadingDialogDismiss();
                    PrePayDialog.this.dismiss();
                    return;
                }
                PayOrderInfo payOrderInfo = response.body();
                // A state of -1 shows the server message but keeps this dialog open, so the user
                // can try again.
                if (payOrderInfo.getMsg_state() == -1) {
                    MToast.showToast(context,payOrderInfo.getMsg());
                    loadingDialogDismiss();
                    return;
                }
                // Zero cash with state 0 means the balance settled the order, so no Alipay step is
                // needed; the context must be a PrePayActivity.
                if (totalMoney == 0 && payOrderInfo.getMsg_state() == 0){
                    loadingDialogDismiss();
                    MToast.showToast(context,payOrderInfo.getMsg());
                    PrePayDialog.this.dismiss();
                    ((PrePayActivity)context).finishActivity();
                    return;
                }
                // Otherwise Alipay is launched first, then both dialogs close.
                sendAliPayAccountTest(payOrderInfo);
                loadingDialogDismiss();
                PrePayDialog.this.dismiss();
            }

            @Override
            public void onFailure(Call<PayOrderInfo> call, Throwable t) {
                // A cancelled call gets no toast, but the loading dialog is still closed.
                if (!call.isCanceled()) {
                    Toast.makeText(context, R.string.error_net, Toast.LENGTH_LONG).show();
                }
                loadingDialogDismiss();
            }
        });

    }

    /** 支付宝支付*/
    private void sendAliPayAccountTest(PayOrderInfo payorder) {

        // Without a code URL no Alipay activity starts, yet the caller still closes both dialogs.
        String url = payorder.getCode_url();
        if (url == null){
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri content_url = null;
        try {
            String aliUrl = "alipays://platformapi/startapp?saId=10000007&qrcode=";
            // The code URL is URL-encoded because it is placed as the value of the qrcode query
            // parameter. If encoding failed, content_url would stay null.
            content_url = Uri.parse(aliUrl + URLEncoder.encode(url, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // NEW_TASK lets startActivity work even when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(content_url);
        context.startActivity(intent);

    }

    /** 获取微信支付参数*/
    private void getWXPayAccount() {
        // The shared AppConstants.wx_api is created and registered before the check. Unlike the
        // Alipay path, WeChat must be installed even when totalMoney is 0.
        AppConstants.wx_api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        AppConstants.wx_api.registerApp("YOUR_WECHAT_APP_ID");
        if(!AppConstants.wx_api.isWXAppInstalled()){
            loadingDialogDismiss();
            new DialogShowToast(context, "提示", "请先安装微信", true, new DialogShowToast.ConfirmListener() {
                @Override
                public void onConfirmListener() {

                }
            }).show();
            return;
        }
        ParkPrepaymentVO preparams= new ParkPrepaymentVO();
        preparams.setRecordId(mParkLogingVO.getRecordId());
        preparams.setPhone(wechatId);
        preparams.setHphm(mParkLogingVO.getHphm());
        preparams.setParkName(mParkLogingVO.getParkName());
        preparams.setCreateTime(mParkLogingVO.getArriveTime());
        preparams.setDuration(preTime - mParkLogingVO.getArriveTime());
        preparams.setCharge((int)usedBalance);
        preparams.setCashCharge((int)totalMoney);
        preparams.setDiscountCharge(0);
        // The request matches the Alipay one except that the channel name is empty.
        Call<PayOrderInfo> call = apiService.getParkPrepaymentPayOrder("", preparams);
        call.enqueue(new Callback<PayOrderInfo>() {
            @Override
            public void onResponse(Call<PayOrderInfo> call, Response<PayOrderInfo> response) {
                // 判断是否成功
                if (!response.isSuccessful()) {
                    Toast.makeText(context, response.message(), Toast.LENGTH_LONG).show();
                    loadingDialogDismiss();
                    PrePayDialog.this.dismiss();
                    return;
                }
                PayOrderInfo payOrderInfo = response.body();
                if (payOrderInfo.getMsg_state() == -1) {
                    MToast.showToast(context,payOrderInfo.getMsg());
                    loadingDialogDismiss();
                    return;
                }
                if (totalMoney == 0 && payOrderInfo.getMsg_state() == 0){
                    loadingDialogDismiss();
                    MToast.showToast(context,payOrderInfo.getMsg());
                    PrePayDialog.this.dismiss();
                    ((PrePayActivity)context).finishActivity();
                    return;
                }
                // sendWXPayAccount recreates the API and checks installation again before sending
                // the request.
                sendWXPayAccount(payOrderInfo);
                loadingDialogDismiss();
                PrePayDialog.this.dismiss();
            }

            @Override
            public void onFailure(Call<PayOrderInfo> call, Throwable t) {
                if (!call.isCanceled()) {
                    Toast.makeText(context, R.string.error_net, Toast.LENGTH_LONG).show();
                }
                loadingDialogDismiss();
            }
        });

    }

    private void sendNotifyMsg(String payOrder){
        // Uses the string-returning service, so the response body is compared as raw text below.
        Call<String> call = RetrofitUtils.getAPIServiceStr(context).testPayCallBack(payOrder);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // 判断是否成功
                if (!response.isSuccessful()) {
                    Toast.makeText(context, response.message(), Toast.LENGTH_LONG).show();
                    loadingDialogDismiss();
                    PrePayDialog.this.dismiss();
                    return;
                }
                // Only the exact body "notify_success" counts as paid. Any other body is reported
                // as a failure and closes only the loading dialog. The context must be a
                // ParkLogAndPayActivity, whose onResume is called directly to refresh it.
                if (response.body().equals("notify_success")){
                    MToast.showToast(context, "支付成功");
                    loadingDialogDismiss();
                    PrePayDialog.this.dismiss();
                    ((ParkLogAndPayActivity)context).onResume();
                } else {
                    MToast.showToast(context, "支付失败！");
                    loadingDialogDismiss();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (!call.isCanceled()) {
                    Toast.makeText(context, R.string.error_net, Toast.LENGTH_LONG).show();
                }
                loadingDialogDismiss();
            }
        });
    }

    private void initData() {
        // preAmount must parse as a long, or NumberFormatException is thrown here while the dialog
        // is created.
        mPreAmount.setText("￥" + fenToYuan(Long.parseLong(preAmount)));
        mBalancePay.setText(fenToYuan(balancePay));
        totalMoney = Long.parseLong(preAmount);
        // If the balance covers the whole amount it pays all of it; otherwise it pays what it can
        // and the rest is cash. Amount 1500 with balance 600 gives used 600 and unpaid 900. With
        // balance 2000 it gives used 1500 and unpaid 0.
        if (balancePay >= totalMoney) {
            usedBalance = totalMoney;
            totalMoney = 0;
        }else {
            usedBalance = balancePay;
            totalMoney -= balancePay;
        }
        mUsedBalance.setText("-￥" + fenToYuan(usedBalance));
        mUnpaid.setText(fenToYuan(totalMoney));

        // The split above runs even when the balance row is hidden; a zero balance gives used 0
        // and the full amount unpaid.
        if (showBalance) {
            mrlBalance.setVisibility(View.VISIBLE);
        }else {
            mrlBalance.setVisibility(View.GONE);
        }
    }

    private void initSwing() {
        mWeChatPay = (RelativeLayout) findViewById(R.id.dialog_wechat);
        mZfbPay = (RelativeLayout) findViewById(R.id.dialog_zhifubao);
        mPreAmount = (TextView) findViewById(R.id.prepay_preAmount);
        mBalancePay = (TextView) findViewById(R.id.prepay_balancePay);
        mUsedBalance = (TextView) findViewById(R.id.prepay_usedBalance);
        mUnpaid = (TextView) findViewById(R.id.unpaid);
        mrlBalance = (RelativeLayout) findViewById(R.id.rl_balance);
        mConfirmPay = (TextView) findViewById(R.id.dialog_confirm_pay);

        // Keys 0 and 1 are the payWay codes for WeChat and Alipay. Calling checkChanges(1) makes
        // Alipay the default.
        payCheckBox = new HashMap<>();
        payCheckBox.put(0, (ImageView) findViewById(R.id.recharge_wechat_cb));
        payCheckBox.put(1, (ImageView) findViewById(R.id.recharge_zfb_cb));
        checkChanges(1);

        // 初始化微信支付为隐藏
        mWeChatPay.setVisibility(View.GONE);

        // The WeChat row is hidden but still wired, so making it visible is enough to let users
        // select it.
        mWeChatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkChanges(0);
            }
        });
        mZfbPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkChanges(1);
            }
        });
    }

    /**
     * index must be a key of payCheckBox, or get returns null and setVisibility throws. Every
     * other mark is hidden, so exactly one stays visible and matches payWay.
     */
    private void checkChanges(int index) {
        for (int i : payCheckBox.keySet()) {
            if (i != index) {
                payCheckBox.get(i).setVisibility(View.GONE);
            }
        }
        payWay = index;
        payCheckBox.get(index).setVisibility(View.VISIBLE);

    }

    /** 使用微信支付*/
    private void sendWXPayAccount(PayOrderInfo payOrderInfo) {
        // This repeats the install check because it can be reached separately from
        // getWXPayAccount; a missing app only shows a toast.
        AppConstants.wx_api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        AppConstants.wx_api.registerApp("YOUR_WECHAT_APP_ID");
        boolean isPaySupported = AppConstants.wx_api.isWXAppInstalled();
        if(!isPaySupported) {
            Toast.makeText(context, R.string.wechat_is_not_installed, Toast.LENGTH_LONG).show();
            return;
        }
        // Every PayReq field is copied unchanged from the server's order response, including the
        // signature, so the server decides what WeChat sees.
        PayReq req = new PayReq();
        req.appId = payOrderInfo.getAppid();
        req.partnerId = payOrderInfo.getPartnerid();
        req.prepayId = payOrderInfo.getPrepayid();
        req.packageValue = payOrderInfo.get_package();
        req.nonceStr = payOrderInfo.getNoncestr();
        req.timeStamp = payOrderInfo.getTimestamp();
        req.sign = payOrderInfo.getSign();
        AppConstants.wx_api.sendReq(req);
    }

    // 以 分 为单位 转换成 元
    private String fenToYuan(long charge) {
        // Converts whole fen to a yuan string with two decimals. For 1205: 1205/100 = 12,
        // (1205%100)/10 = 0 and 1205%10 = 5, giving "12.05". For 7 it gives "0.07".
        StringBuffer yuan = new StringBuffer();
        yuan.append(charge / 100);
        yuan.append(".");
        yuan.append((charge % 100) / 10);
        yuan.append(charge % 10);
        return yuan.toString();
    }

    // 关闭进度条
    private void loadingDialogDismiss() {
        // The isShowing check lets several exit paths call this without dismissing twice.
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

}

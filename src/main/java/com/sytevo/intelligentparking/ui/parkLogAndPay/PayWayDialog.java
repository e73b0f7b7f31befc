/*
 * Bottom-sheet dialog where the user settles an unpaid parking record by picking a payment method
 * (index 0, 1 or 3 in the check-box map, with the WeChat row hidden), optionally applying coupons,
 * then confirming. All amounts are integer fen: the unpaid amount is captured once, optionally
 * scaled by the record's discount rate, reduced by the summed coupon charge and clamped at zero.
 * On confirm, the computed amount and chosen coupon numbers are written into the shared
 * ParkLogingVO and posted to the backend. The reply either settles the order directly, runs a test
 * notify call, or hands off to the WeChat SDK or the Alipay app. Every outcome closes the loading
 * dialog, and success refreshes the host ParkLogAndPayActivity via onResume.
 */
package com.sytevo.intelligentparking.ui.parkLogAndPay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.sytevo.intelligentparking.App;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.api.APIService;
import com.sytevo.intelligentparking.bean.AliPayOrderInfo;
import com.sytevo.intelligentparking.bean.ChinaUnionPayOrderInfo;
import com.sytevo.intelligentparking.bean.ParkLogingVO;
import com.sytevo.intelligentparking.bean.PayOrderInfo;
import com.sytevo.intelligentparking.bean.SpkCouponFilter;
import com.sytevo.intelligentparking.bean.SpkCouponVO;
import com.sytevo.intelligentparking.ui.AppConstants;
import com.sytevo.intelligentparking.ui.LoadingDialog;
import com.sytevo.intelligentparking.ui.util.DialogShowToast;
import com.sytevo.intelligentparking.utils.MToast;
import com.sytevo.intelligentparking.utils.RetrofitUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The host context is cast to ParkLogAndPayActivity after a successful payment, so the dialog must
 * be shown from that activity.
 */
public class PayWayDialog extends Dialog {
    private Context context;

    /**
     * Selected method key: 0 and 3 are both sent through getWXPayAccount, 1 through
     * getAliPayAccountTest; it also picks which rows checkChanges shows.
     */
    private int payWay;
    /**
     * Remaining free uses; any value above zero offers the free row and preselects it.
     */
    private int freeTimes;
    /**
     * Original unpaid amount in fen, read once in the constructor, because the pay methods
     * overwrite the VO's unpaid value and each recomputation must start from the untouched figure.
     */
    private int unpaidFinal;
    /**
     * Chooses the payCcbByWX endpoint and the testCcbPayCallBack notify path instead of the
     * default ones.
     */
    private boolean isCcb;
    /**
     * Maps each method key (0, 1, 3) to its tick image; checkChanges makes exactly one of them
     * visible.
     */
    private Map<Integer, ImageView> payCheckBox;

    private APIService apiService;

    private ParkLogingVO mParkLogingVO;

    /**
     * Coupons fetched by initCouponList; empty until that call answers, so the coupon dialog and
     * count labels can show zero before then.
     */
    private List<SpkCouponVO> couponList = new ArrayList<>();
    /**
     * Coupons chosen in CouponDialog, replaced wholesale by getCoupon and reset to empty when the
     * free method is chosen.
     */
    private List<SpkCouponVO> selectCoupon = new ArrayList<>();
    /**
     * Coupon numbers parallel to selectCoupon, copied into the VO before each order request.
     */
    private List<String> selectCouponNo = new ArrayList<>();
    /**
     * Sum of the selected coupons' charges in fen; zero means no coupon, which setRechargeNum
     * treats as its own branch.
     */
    private long charge = 0;

    /**
     * Created on each confirm click before any request starts, so the callbacks that dismiss it
     * always find an instance.
     */
    private LoadingDialog mLoadingDialog = null;

    private TextView mUnpaid;
    private TextView mConfirmPay;
    private TextView mDiscountRate;
    private TextView mDiscountAmount;
    private RelativeLayout mWeChatPay;
    private RelativeLayout mZfbPay;
    private RelativeLayout mFreePay;
    private RelativeLayout mCouponPay;

    private RelativeLayout mUnionPay;

    private final String mMode = "01";

    /**
     * Receives the Alipay SDK result map from the worker thread and shows the outcome on the
     * thread that built the dialog.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandlerZFB = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Map<String, String> payResult = (Map<String, String>) msg.obj;
            String strRet = payResult.get("result");
            // The code treats a resultStatus of "9000" as success and every other status as
            // failure; the "result" string is read but not shown.
            if (TextUtils.equals((String) payResult.get("resultStatus"), "9000")) {
                MToast.showToast(context, "支付成功！");
            } else {
                MToast.showToast(context, "支付失败！");
            }
        }
    };

    /**
     * Takes the UnionPay transaction number posted by sendUPPayAccount and either starts the
     * UnionPay SDK or shows an error dialog.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandlerUPPay = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A null or empty number leads to a network-error alert with a single button that only
            // closes the alert.
            if (msg.obj == null || ((String) msg.obj).length() == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("错误提示");
                builder.setMessage("网络连接失败,请重试!");
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            } else {
                String tn = (String) msg.obj;
                // Passes the transaction number with mode "01" to the UnionPay assistant, which
                // starts the payment against the given context.
                UPPayAssistEx.startPay(context, null, null, tn, "01");
            }
        }
    };

    /**
     * The VO must be non-null because its unpaid amount is read right away; freeTimes and isCcb
     * fix the dialog's behaviour for its whole life.
     */
    public PayWayDialog(@NonNull Context context, int themeResId,
                        ParkLogingVO mParkLogingVO, int freeTimes, boolean isCcb) {
        super(context, themeResId);
        this.context = context;
        this.mParkLogingVO = mParkLogingVO;
        this.freeTimes = freeTimes;
        this.isCcb = isCcb;
        // Example: a record with 1000 fen unpaid keeps unpaidFinal at 1000 even after a later
        // order request sets the VO's unpaid value to 500.
        unpaidFinal = mParkLogingVO.getUnpaid();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The four views found below must exist before initPayCheckBox runs, because its
        // checkChanges call writes the amount and discount labels at once.
        setContentView(R.layout.dialog_pay_select);

        mConfirmPay = findViewById(R.id.dialog_confirm_pay);

        mUnpaid = findViewById(R.id.unpaid);

        mDiscountRate = findViewById(R.id.dialog_rate);

        mDiscountAmount = findViewById(R.id.discount_amount);
        // Pins the dialog to the bottom edge at full screen width.
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParmas = dialogWindow.getAttributes();
        layoutParmas.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParmas.y = 0;
        dialogWindow.setAttributes(layoutParmas);
        // The service must be set before initCouponList, which uses this field rather than
        // fetching its own.
        apiService = RetrofitUtils.getAPIService(context);
        // Selects the starting method and fills the amount label; the coupon request starts
        // afterwards, so coupon counts shown now come from an empty list.
        initPayCheckBox();
        initSelectListener();
        initCouponList();
        // Each click builds and shows a fresh cancelable loading dialog, then dispatches on the
        // current payWay.
        mConfirmPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingDialog = new LoadingDialog.Builder(context)
                        .setCancelable(true)
                        .setMessage("订单获取中...")
                        .create();
                mLoadingDialog.show();
                confirmAccount();
            }
        });
    }

    /**
     * Dismisses only when showing, so callbacks that reach it more than once don't dismiss twice.
     */
    private void loadingDialogDismiss() {
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Registers the three tick images and picks the default method from the free-use count, which
     * also sets the VO's free flag.
     */
    private void initPayCheckBox() {
        payCheckBox = new HashMap<>();
        payCheckBox.put(0, (ImageView) findViewById(R.id.recharge_wechat_cb));
        payCheckBox.put(1, (ImageView) findViewById(R.id.recharge_zfb_cb));
        payCheckBox.put(3, (ImageView) findViewById(R.id.recharge_free_cb));
        // With free uses left, the free row shows the full unpaid amount as its price and becomes
        // the default choice.
        if(freeTimes>0){
            TextView freeCharge = findViewById(R.id.free_charge);
            freeCharge.setText("￥"+mParkLogingVO.getUnpaidStr());
            checkChanges(3);
            mParkLogingVO.setFree(true);
        }else{
            findViewById(R.id.dialog_free).setVisibility(View.GONE);
            findViewById(R.id.free_line).setVisibility(View.GONE);
            // Without free uses the free row and its divider are hidden and method 1 becomes the
            // default.
            checkChanges(1);
            mParkLogingVO.setFree(false);
        }
        // checkChanges has already refreshed the amount; this repeats it with the same state, so
        // the label is unchanged.
        setRechargeNum();
    }

    /**
     * Wires the method rows to checkChanges and the coupon row to CouponDialog.
     */
    private void initSelectListener() {
        mWeChatPay = (RelativeLayout) findViewById(R.id.dialog_wechat);
        mZfbPay = (RelativeLayout) findViewById(R.id.dialog_zhifubao);
        mFreePay = (RelativeLayout) findViewById(R.id.dialog_free);
        mCouponPay = (RelativeLayout) findViewById(R.id.dialog_coupon);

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

        // The WeChat row is hidden right after its listener is set, so method 0 is only reached in
        // code, as by the coupon confirmation below.
        mWeChatPay.setVisibility(View.GONE);

        mFreePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkChanges(3);
            }
        });
        // Opens the coupon picker with the amount the coupons may be applied against, which is the
        // discounted amount when a discount applies.
        mCouponPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int unpaidCheck;
                // Example: unpaidFinal 1000 fen at rate 0.8 gives 800; the cast truncates, so 999
                // at 0.8 (799.2) gives 799.
                if (mParkLogingVO.isDiscount()) {
                    unpaidCheck = (int)(unpaidFinal*mParkLogingVO.getDiscountRate());
                } else {
                    unpaidCheck = unpaidFinal;
                }
                // Coupons and free uses exclude each other: with method 3 active the user must
                // first confirm a prompt, which switches the selection to method 0 before the
                // picker opens.
                if (payWay == 3) {
                    final int finalUnpaidCheck = unpaidCheck;
                    new DialogShowToast(
                            context,
                            context.getResources().getString(R.string.tip),
                            "选择优惠券将不能使用免费次数！是否继续？",
                            true,
                            new DialogShowToast.ConfirmListener() {
                                @Override
                                public void onConfirmListener() {
                                    // Leaving method 3 here resets the VO's free flag and shows
                                    // the discount and coupon rows again before the picker
                                    // appears.
                                    checkChanges(0);
                                    new CouponDialog(context, finalUnpaidCheck, couponList,
                                            selectCoupon, selectCouponNo, charge, new CouponDialog.OnBtnOkListener() {
                                        @Override
                                        public void onCallBack(List<SpkCouponVO> selectCoupon, List<String> selectCouponNo) {
                                            getCoupon(selectCoupon, selectCouponNo);
                                        }
                                    }).show();
                                }
                            }).show();

                } else {
                    // The picker receives the current selection and charge so it can show what was
                    // already chosen; its result comes back through getCoupon.
                    new CouponDialog(context, unpaidCheck, couponList,
                            selectCoupon, selectCouponNo, charge, new CouponDialog.OnBtnOkListener() {
                        @Override
                        public void onCallBack(List<SpkCouponVO> selectCoupon, List<String> selectCouponNo) {
                            getCoupon(selectCoupon, selectCouponNo);
                        }
                    }).show();
                }

            }
        });
    }

    /**
     * Recomputes the amount label from payWay, unpaidFinal, the discount rate and charge, and
     * keeps the VO's free flag in step with the method.
     */
    private void setRechargeNum() {
        // The free method shows zero due and drops any chosen coupons, so leaving it later starts
        // with no coupons applied.
        if (payWay == 3) {
            mParkLogingVO.setFree(true);
            mUnpaid.setText("￥0.00");
            int count = couponList.size();
            if (count == 0) {
                ((TextView) findViewById(R.id.coupon_charge)).setText("无可用");
            } else {
                ((TextView) findViewById(R.id.coupon_charge)).setText(count + "张可用");
            }
            // New list objects are assigned rather than cleared, leaving any list earlier handed
            // to CouponDialog untouched.
            selectCoupon = new ArrayList<>();
            selectCouponNo = new ArrayList<>();
            charge = 0;
        } else {
            mParkLogingVO.setFree(false);
            String needPay = "";
            // No coupon: shows the unpaid amount, discounted when a discount applies, and also
            // refreshes the discount rate and saving labels.
            if (charge == 0) {
                if (mParkLogingVO.isDiscount()) {
                    loadDiscountInfo();
                    // Example: 1000 fen at rate 0.8 gives 800, shown as "￥8.00".
                    needPay = fenToYuan((long)((Long.valueOf(unpaidFinal)) * mParkLogingVO.getDiscountRate()));
                } else {
                    needPay = mParkLogingVO.getUnpaidStr();
                }
                mUnpaid.setText("￥" + needPay);
            } else {
                // With coupons: due = discounted (or full) amount minus charge, e.g. 800 - 300 =
                // 500, shown as "￥5.00".
                Long newNeedPay = Long.valueOf(0);
                if (mParkLogingVO.isDiscount()) {
                    loadDiscountInfo();
                    newNeedPay = (long) (Long.valueOf(unpaidFinal) * mParkLogingVO.getDiscountRate()) - charge;
                } else {
                    newNeedPay = unpaidFinal - charge;
                }
                // Coupons worth more than the amount clamp the due value to zero, e.g. 800 - 900
                // gives 0 and "￥0.00", which also keeps fenToYuan's input non-negative.
                if (newNeedPay < 0) {
                    newNeedPay = Long.valueOf(0);
                }
                mUnpaid.setText("￥" + fenToYuan(newNeedPay));
            }
        }
    }

    /**
     * Fills the discount row with the rate scaled by ten and the amount saved in yuan.
     */
    private void loadDiscountInfo() {
        // Example: a rate of 0.8 is shown as "8.0".
        mDiscountRate.setText(String.valueOf(mParkLogingVO.getDiscountRate()*10));
        // Example: 1000 fen at rate 0.8 saves 1000 - 800 = 200 fen, shown as "优惠￥2.00元".
        float discountOriginal = (float) ((unpaidFinal)-(unpaidFinal*mParkLogingVO.getDiscountRate()));
        mDiscountAmount.setText("优惠￥" +fenToYuan((long) discountOriginal)+"元");
    }

    /**
     * Central selection step used by clicks, initialisation and getCoupon: show one tick, store
     * the key, recompute the amount, then update row visibility.
     */
    private void checkChanges(int index) {
        for (int i : payCheckBox.keySet()) {
            if (i != index) {
                payCheckBox.get(i).setVisibility(View.GONE);
            }
        }
        // payWay is stored before setRechargeNum, which branches on it; the reverse order would
        // price the previous method.
        payWay = index;
        payCheckBox.get(index).setVisibility(View.VISIBLE);
        // Recomputing here is what lets getCoupon refresh the amount by calling checkChanges with
        // the unchanged method.
        setRechargeNum();
        loadCheckStatus(payWay);
    }

    /**
     * Shows the discount row (only when the record has a discount) and the coupon row for methods
     * 0 and 1; method 3 hides both and shows the free price.
     */
    private void loadCheckStatus(int index) {
        switch (index) {
            case 0:
                if(!mParkLogingVO.isDiscount()){
                    findViewById(R.id.dialog_discount).setVisibility(View.GONE);
                }else {
                    findViewById(R.id.dialog_discount).setVisibility(View.VISIBLE);
                }
                findViewById(R.id.dialog_coupon).setVisibility(View.VISIBLE);
                findViewById(R.id.free_charge).setVisibility(View.GONE);
                break;
            case 1:
                if(!mParkLogingVO.isDiscount()){
                    findViewById(R.id.dialog_discount).setVisibility(View.GONE);
                }else {
                    findViewById(R.id.dialog_discount).setVisibility(View.VISIBLE);
                }
                findViewById(R.id.dialog_coupon).setVisibility(View.VISIBLE);
                findViewById(R.id.free_charge).setVisibility(View.GONE);
                break;
            // The free method hides coupons, which matches setRechargeNum dropping any coupon
            // selection for it.
            case 3:
                findViewById(R.id.dialog_discount).setVisibility(View.GONE);
                findViewById(R.id.dialog_coupon).setVisibility(View.GONE);
                findViewById(R.id.free_charge).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 微信，支付宝选择及，确认按钮点击事件
     **/
    private void confirmAccount() {
        // Method 3 (free) goes through the same request as method 0; the VO's free flag set by
        // setRechargeNum tells the reply handler to treat it as settled.
        switch (payWay) {
            case 0:
                getWXPayAccount();
                break;
            case 1:
                getAliPayAccountTest();
                break;
            case 3:
                getWXPayAccount();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the computed amount and coupon numbers to aliPayTest, then either settles a
     * zero-amount order in place or opens the Alipay app with the returned URL.
     */
    private void getAliPayAccountTest() {

        APIService apiService = RetrofitUtils.getAPIService(context);
        int a=0;

        // Same rule as the label: discounted or full amount minus charge, truncated to int; e.g.
        // 1000 at 0.8 minus 300 gives 500.
        if(mParkLogingVO.isDiscount()){
            a = (int) (unpaidFinal*mParkLogingVO.getDiscountRate()-charge);
        }else {
            a = (int) (unpaidFinal-charge);
        }
        // Overwrites the shared VO's unpaid value, which the reply handler reads back to tell a
        // zero-amount order from a real payment.
        mParkLogingVO.setUnpaid(a<0?0:a);
        mParkLogingVO.setCouponNoList(selectCouponNo);
        // The first argument is sent as an empty string; the VO carries the amount and coupon
        // numbers.
        Call<PayOrderInfo> call = apiService.aliPayTest("", mParkLogingVO);
        call.enqueue(new retrofit2.Callback<PayOrderInfo>() {
            @Override
            public void onResponse(Call<PayOrderInfo> call, Response<PayOrderInfo> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(context, response.message(), Toast.LENGTH_LONG).show();
                    loadingDialogDismiss();
                    return;
                }
                PayOrderInfo payorder = response.body();
                // A msg_state of -1 is shown as the server's message, and the dialog stays open so
                // the user can retry.
                if (payorder.getMsg_state() == -1) {
                    MToast.showToast(context, payorder.getMsg());
                    loadingDialogDismiss();
                } else {

                    // A zero amount with msg_state 0 means coupons covered everything: no payment
                    // app is opened, and the host screen refreshes.
                    if(mParkLogingVO.getUnpaid()==0&&payorder.getMsg_state()==0){
                        loadingDialogDismiss();
                        MToast.showToast(context,payorder.getMsg());
                        dismiss();
                        ((ParkLogAndPayActivity)context).onResume();
                    }else {
                        // Hands off to Alipay first, then closes the loading and payment dialogs.
                        sendAliPayAccountTest(payorder);
                        loadingDialogDismiss();
                        dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<PayOrderInfo> call, Throwable t) {
                // A cancelled call shows no toast but still clears the loading dialog.
                if (!call.isCanceled()) {
                    Toast.makeText(context, R.string.error_net, Toast.LENGTH_LONG).show();
                }
                loadingDialogDismiss();
            }
        });
    }
    /**
     * Opens the Alipay app through its URL scheme with the server's code URL passed as the qrcode
     * parameter; a null URL does nothing.
     */
    private void sendAliPayAccountTest(PayOrderInfo payorder) {
        String url=payorder.getCode_url();
        if(url==null){
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri uri = null;
        try {
            // The URL is percent-encoded so its own query characters stay inside the single qrcode
            // parameter; UTF-8 is a charset every Java platform must support.
            uri = Uri.parse("alipays://platformapi/startapp?saId=10000007&qrcode=" + URLEncoder.encode(url, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The new-task flag lets the activity start even when the context isn't an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Order request for methods 0 and 3: writes the amount and coupon numbers into the VO, picks
     * the endpoint by isCcb, then settles, test-notifies or launches WeChat based on the reply.
     */
    private void getWXPayAccount() {

        APIService apiService = RetrofitUtils.getAPIService(context);
        Call<PayOrderInfo> callWX ;
        // Example: discounted 800 minus a 900 charge gives -100, which the next line stores as 0.
        int a = (int) ((mParkLogingVO.isDiscount() ? unpaidFinal*mParkLogingVO.getDiscountRate() : unpaidFinal)-charge);
        mParkLogingVO.setUnpaid(a<0?0:a);
        mParkLogingVO.setCouponNoList(selectCouponNo);
        // isCcb selects payCcbByWX; otherwise the default pay endpoint is used.
        if(isCcb){
            callWX = apiService.payCcbByWX("", mParkLogingVO);
        }else {
            callWX = apiService.pay("", mParkLogingVO);

        }
        callWX.enqueue(new retrofit2.Callback<PayOrderInfo>() {
            @Override
            public void onResponse(Call<PayOrderInfo> call, Response<PayOrderInfo> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(context, response.message(), Toast.LENGTH_LONG).show();
                    loadingDialogDismiss();
                    dismiss();
                    return;
                }
                PayOrderInfo payOrderInfo = response.body();
                if (payOrderInfo.getMsg_state() == -1) {
                    MToast.showToast(context, payOrderInfo.getMsg());
                    loadingDialogDismiss();
                    return;
                }
                // The free method is always treated as settled by the server: the message is shown
                // and the host screen refreshes without any payment step.
                if (mParkLogingVO.isFree()) {
                    loadingDialogDismiss();
                    MToast.showToast(context, payOrderInfo.getMsg());
                    dismiss();
                    ((ParkLogAndPayActivity) context).onResume();
                    return;
                } else {
                    // As with Alipay, a zero amount with msg_state 0 means coupons covered the
                    // fee.
                    if (mParkLogingVO.getUnpaid() == 0 && payOrderInfo.getMsg_state()==0) {
                        loadingDialogDismiss();
                        MToast.showToast(context, payOrderInfo.getMsg());
                        dismiss();
                        ((ParkLogAndPayActivity) context).onResume();
                        return;
                    } else {


                        // When App.isPayTest is set, the order number is sent to a test callback
                        // instead of WeChat, and the loading dialog stays up until that call
                        // answers.
                        if (App.isPayTest) {
//                    这里是发送微信支付测试的消息

                            if(isCcb){
                                sendNotifyMsgCcb(payOrderInfo.getOrd_no());
                            }else {
                                sendNotifyMsg(payOrderInfo.getOrd_no());
                            }

                        } else {
                            // Launches the WeChat payment and clears the loading dialog; the
                            // payment dialog itself stays open.
                            sendWXPayAccount(payOrderInfo);
                            loadingDialogDismiss();
                        }
                    }
                }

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

    /**
     * Test-mode notify for the default endpoint: posts the order number and expects the plain-text
     * body "notify_success".
     */
    private void sendNotifyMsg(String payOrder) {

        Call<String> call = RetrofitUtils.getAPIServiceStr(context).testPayCallBack(payOrder);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(context, response.message(), Toast.LENGTH_LONG).show();
                    loadingDialogDismiss();
                    dismiss();
                    return;
                }

                // Only the exact body "notify_success" counts as paid; anything else shows a
                // failure toast and leaves the payment dialog open.
                if(response.body().equals("notify_success")){
                    MToast.showToast(context,"支付成功");
                    loadingDialogDismiss();
                    dismiss();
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

    /**
     * Test-mode notify for the isCcb path; it posts to testCcbPayCallBack and checks for the same
     * "notify_success" body.
     */
    private void sendNotifyMsgCcb(String payOrder) {

        Call<String> call = RetrofitUtils.getAPIServiceStr(context).testCcbPayCallBack(payOrder);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(context, response.message(), Toast.LENGTH_LONG).show();
                    loadingDialogDismiss();
                    dismiss();
                    return;
                }

                // On success the loading and payment dialogs close and the host screen refreshes.
                if(response.body().equals("notify_success")){
                    MToast.showToast(context,"支付成功");
                    loadingDialogDismiss();
                    dismiss();
                    ((ParkLogAndPayActivity)context).onResume();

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

    /**
     * Requests an Alipay order string for the VO as it currently stands, without recomputing the
     * amount, and passes it to the Alipay SDK.
     */
    private void getAliPayAccount() {
        APIService apiService = RetrofitUtils.getAPIService(context);
        Call<AliPayOrderInfo> callAliPay = apiService.aliPay(mParkLogingVO);
        callAliPay.enqueue(new retrofit2.Callback<AliPayOrderInfo>() {
            @Override
            public void onResponse(Call<AliPayOrderInfo> call, Response<AliPayOrderInfo> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(context, response.message(), Toast.LENGTH_LONG).show();
                    loadingDialogDismiss();
                    return;
                }
                AliPayOrderInfo aliPayOrderInfo = response.body();
                if (aliPayOrderInfo.getMsg_state() == -1) {
                    MToast.showToast(context, aliPayOrderInfo.getMsg());
                    loadingDialogDismiss();
                } else {
                    sendAliPayAccount(aliPayOrderInfo);
                    loadingDialogDismiss();
                }
            }

            @Override
            public void onFailure(Call<AliPayOrderInfo> call, Throwable t) {
                if (!call.isCanceled()) {
                    Toast.makeText(context, R.string.error_net, Toast.LENGTH_LONG).show();
                }
                loadingDialogDismiss();
            }
        });
    }

    /**
     * Requests a UnionPay order for the VO as it currently stands and passes the reply to
     * sendUPPayAccount.
     */
    private void getUPPayAccount() {
        APIService apiService = RetrofitUtils.getAPIService(context);
        Call<ChinaUnionPayOrderInfo> callUPPay = apiService.chinaUnionPay(mParkLogingVO);
        callUPPay.enqueue(new retrofit2.Callback<ChinaUnionPayOrderInfo>() {
            @Override
            public void onResponse(final Call<ChinaUnionPayOrderInfo> call, Response<ChinaUnionPayOrderInfo> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(context, response.message(), Toast.LENGTH_LONG).show();
                    loadingDialogDismiss();
                    return;
                }
                ChinaUnionPayOrderInfo upPayOrderInfo = response.body();
                if (upPayOrderInfo.getMsg_state() == -1) {
                    MToast.showToast(context, upPayOrderInfo.getMsg());
                    loadingDialogDismiss();
                } else {
                    sendUPPayAccount(upPayOrderInfo);
                    loadingDialogDismiss();
                }
            }

            @Override
            public void onFailure(Call<ChinaUnionPayOrderInfo> call, Throwable t) {
                if (!call.isCanceled()) {
                    Toast.makeText(context, R.string.error_net, Toast.LENGTH_LONG).show();
                }
                loadingDialogDismiss();
            }
        });
    }

    /**
     * Builds a WeChat PayReq entirely from the server's order fields and sends it through the
     * WeChat SDK.
     */
    private void sendWXPayAccount(PayOrderInfo payorder) {
        AppConstants.wx_api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        AppConstants.wx_api.registerApp("YOUR_WECHAT_APP_ID");

        // Without WeChat installed, a toast is shown and no request is sent.
        if (!AppConstants.wx_api.isWXAppInstalled()) {
            Toast.makeText(context, R.string.wechat_is_not_installed, Toast.LENGTH_LONG).show();
            return;
        }

        // Every signed field comes from the server reply, so the app computes no signature of its
        // own.
        PayReq request = new PayReq();
        request.appId = payorder.getAppid();
        request.partnerId = payorder.getPartnerid();
        request.prepayId = payorder.getPrepayid();
        request.packageValue = payorder.get_package();
        request.nonceStr = payorder.getNoncestr();
        request.timeStamp = payorder.getTimestamp();
        request.sign = payorder.getSign();
        AppConstants.wx_api.sendReq(request);
    }

    /**
     * Runs the Alipay SDK on a new thread, since payV2 blocks until the user finishes in the
     * Alipay UI.
     */
    private void sendAliPayAccount(AliPayOrderInfo payOrderInfo) {

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {

                // The context is cast to Activity because PayTask needs one; the dialog must be
                // created with an Activity context.
                PayTask alipay = new PayTask((Activity) context);
                Map<String, String> result = alipay.payV2(payOrderInfo.getOrderStr(), true);
                Message msg = new Message();
                msg.obj = result;
                // The result map goes back through the handler so the toast is shown on the
                // dialog's thread, not the worker.
                mHandlerZFB.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Posts a transaction number to mHandlerUPPay from a worker thread; the payOrderInfo argument
     * is not read.
     */
    private void sendUPPayAccount(ChinaUnionPayOrderInfo payOrderInfo) {

        Runnable UPPayRunnable = new Runnable() {
            @Override
            public void run() {

                // tn stays empty, so the handler shows the error dialog
                String tn = "";
                Message msg = mHandlerUPPay.obtainMessage();
                msg.obj = tn;
                mHandlerUPPay.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(UPPayRunnable);
        payThread.start();

    }


    /**
     * Fetches the user's coupons, filtered by the phone number of the App's current user and fixed
     * state and time filters, and updates the coupon count label.
     */
    private void initCouponList() {
        SpkCouponFilter filter = new SpkCouponFilter();
        // Assumes the application object is App and holds a user; otherwise this line throws
        // before any request starts.
        String phoneNum = ((App) context.getApplicationContext()).getUser_2().getPhoneNumber();
        filter.setPhone(phoneNum);
        filter.setUserState(1);
        filter.setTimeLike("0");
        Call<List<SpkCouponVO>> call = apiService.queryCoupon(filter);
        call.enqueue(new retrofit2.Callback<List<SpkCouponVO>>() {
            @Override
            public void onResponse(Call<List<SpkCouponVO>> call, Response<List<SpkCouponVO>> response) {
                // An HTTP error only shows a toast; couponList stays as it was.
                if (!response.isSuccessful()) {
                    Toast.makeText(context.getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    return;
                }

                List<SpkCouponVO> data = response.body();
                int count = data.size();
                if (count == 0) {
                    ((TextView) findViewById(R.id.coupon_charge)).setText("无可用");
                } else {
                    ((TextView) findViewById(R.id.coupon_charge)).setText(count + "张可用");
                }
                // Replaces the list only after the label is updated; a later CouponDialog sees
                // these coupons, one opened earlier does not.
                couponList = data;
            }

            @Override
            public void onFailure(Call<List<SpkCouponVO>> call, Throwable t) {
                Log.e("测试赛", "onFailure: ", t);
                if (!call.isCanceled()) {
                    Toast.makeText(context.getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Callback from CouponDialog: stores the selection, sums the coupon charges and reprices
     * through checkChanges with the current method.
     */
    private void getCoupon(List<SpkCouponVO> selectCoupon, List<String> selectCouponNo) {
        this.selectCoupon = selectCoupon;
        this.selectCouponNo = selectCouponNo;
        // A null or empty selection resets charge to zero and shows the count of available coupons
        // again.
        if (selectCoupon == null || selectCoupon.isEmpty()) {
            int count = couponList.size();
            if (count == 0) {
                ((TextView) findViewById(R.id.coupon_charge)).setText("无可用");
            } else {
                ((TextView) findViewById(R.id.coupon_charge)).setText(count + "张可用");
            }
            // Zero charge sends setRechargeNum down its no-coupon branch, restoring the plain
            // discounted price.
            charge = 0;
            checkChanges(payWay);
            return;
        }
        int count = selectCoupon.size();
        charge = 0;
        // Example: coupons of 200 and 300 fen give charge 500 and the label "共选2张，优惠5.00元".
        for (SpkCouponVO vo : selectCoupon) {
            charge += vo.getCharge();
        }
        ((TextView) findViewById(R.id.coupon_charge)).setText("共选" + count + "张，优惠" + fenToYuan(charge) + "元");
        checkChanges(payWay);
    }

    /**
     * Formats non-negative fen as yuan with two decimals: integer division gives yuan, then the
     * tens and units of the remainder follow the dot.
     */
    private String fenToYuan(long charge) {
        StringBuffer yuan = new StringBuffer();
        yuan.append((charge / 100));
        yuan.append(".");
        // Example: 1234 gives 12, then 34 / 10 = 3 and 1234 % 10 = 4, so "12.34"; 5 gives "0.05".
        yuan.append(charge % 100 / 10);
        yuan.append(charge % 10);
        return yuan.toString();
    }

}

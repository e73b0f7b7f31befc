/*
 * A bottom-anchored payment dialog settles one or more unpaid parking records in one go, taking
 * amounts in fen (1/100 yuan) throughout. Setup runs in a fixed order in onCreate: views are
 * bound, then free uses, the rate discount, coupons and account balance are subtracted in turn by
 * initPayCheckBox, loadDiscountPay, getCoupon and setFinalCharge, which leave the amount still
 * owed in unpaidMoney. The confirm button builds an order request from the records and that
 * amount, sends it to the batch or full-pay endpoint and, by the response state, either finishes
 * locally, reports a failure back to the server, or hands off to the Alipay or WeChat app. The
 * host context must be a BatchPayInfoActivity, because several callbacks cast it to refresh the
 * list.
 */
package com.sytevo.intelligentparking.ui.batchPay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sytevo.intelligentparking.App;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.api.APIService;
import com.sytevo.intelligentparking.bean.ParkLogingVO;
import com.sytevo.intelligentparking.bean.PayOrderInfo;
import com.sytevo.intelligentparking.bean.SpkCouponFilter;
import com.sytevo.intelligentparking.bean.SpkCouponVO;
import com.sytevo.intelligentparking.ui.AppConstants;
import com.sytevo.intelligentparking.ui.LoadingDialog;
import com.sytevo.intelligentparking.ui.parkLogAndPay.CouponDialog;
import com.sytevo.intelligentparking.ui.util.DialogShowToast;
import com.sytevo.intelligentparking.utils.CommonUtil;
import com.sytevo.intelligentparking.utils.MToast;
import com.sytevo.intelligentparking.utils.RetrofitUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择支付方式
 */
public class BatchPayWayDialog extends Dialog {


    private Context context;
    private RelativeLayout mRlBatchWeChat;
    private View freeLine;
    private ImageView mImgBatchWeChat;
    private RelativeLayout mRlBatchZFB;
    private ImageView mImgBatchZFB;
    private TextView mTvBatchTotalMoney;//总停车费
    private RelativeLayout mRlBatchFree;
    private TextView mBatchFreeTimes;//次数
    private TextView mBatchFreeMoney;//金钱
    private RelativeLayout mRlBatchDiscount;
    private TextView mDiscountRate;
    private TextView mDiscountAmount;//优惠金额

    private RelativeLayout mRlBatchCoupon;
    private TextView mBatchCoupon;//优惠券个数

    private TextView mUnpaid;
    private TextView mConfirmPay;//确认支付

    private RelativeLayout mRlChargeMoney;//余额
    private TextView mChargeTotalMoney;
    private TextView mUsedBalanceMoney;//-扣除钱数

    /**
     * Number of free uses the user may spend; records are marked free in list order until these
     * run out.
     */
    private int freeTimes;
    private boolean isCcb;
    /**
     * Total of all selected records before any reduction, in fen; every later reduction is taken
     * from this figure.
     */
    private long selectMoney;

    /**
     * Replaced by the caller's list in the constructor, so setFree, setCouponNoList and setPhone
     * below change the caller's own record objects.
     */
    private List<ParkLogingVO> datas = new ArrayList<>();

    /**
     * Starts at 0 and is set to 1 by initPayCheckBox; confirmAccount dispatches on this value.
     */
    private int payWay; // 0：微信支付，1：支付宝支付
    private Map<Integer, ImageView> payCheckBox;
    APIService apiService;
    private boolean isBatchPay = false;

    private String wechatId;

    /**
     * All usable coupons from initCouponList; its size is shown when nothing is selected.
     */
    private List<SpkCouponVO> couponList = new ArrayList<>();
    /**
     * The current coupon selection, handed to CouponDialog so it can pre-check them, and replaced
     * by its callback.
     */
    private List<SpkCouponVO> selectCoupon = new ArrayList<>();
    /**
     * Coupon numbers that are attached to every record sent in a payment request.
     */
    private List<String> selectCouponNo = new ArrayList<>();
    /**
     * Sum of the selected coupons' charge in fen; also passed to CouponDialog.
     */
    private long charge = 0;
    /**
     * Created on each confirm click; loadingDialogDismiss expects it to exist.
     */
    private LoadingDialog mLoadingDialog = null;

    /**
     * Leaves isFullPay false, so confirming goes to the batch endpoint with the whole record list.
     */
    public BatchPayWayDialog(@NonNull Context context, int themeResId, List<ParkLogingVO> datas,
                             int freeTimes, boolean isCcb, long selectMoney, boolean isBatchPay,
                             long chargeMoney) {
        super(context, themeResId);
        this.context = context;
        this.freeTimes = freeTimes;
        this.isCcb = isCcb;
        this.datas = datas;
        this.selectMoney = selectMoney;
        this.isBatchPay = isBatchPay;
        this.chargeMoney = chargeMoney;
    }

    /**
     * When true, only the first record is sent, to the payAll endpoint, together with freeTimes
     * and selectMoney.
     */
    private boolean isFullPay = false;
    public BatchPayWayDialog(@NonNull Context context, int themeResId, List<ParkLogingVO> datas,
                             int freeTimes, boolean isCcb, long selectMoney, boolean isBatchPay,
                             long chargeMoney, boolean isFullPay) {
        super(context, themeResId);
        this.context = context;
        this.freeTimes = freeTimes;
        this.isCcb = isCcb;
        this.datas = datas;
        this.selectMoney = selectMoney;
        this.isBatchPay = isBatchPay;
        this.chargeMoney = chargeMoney;
        this.isFullPay = isFullPay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: init binds the views that showDialog and the setup methods write to, and
        // initPayCheckBox must build the reductions before coupons can change them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_batch_pay_select);
        apiService = RetrofitUtils.getAPIService(context);
        wechatId = ((App) context.getApplicationContext()).getUser_2().getPhoneNumber();
        init();
        showDialog();
        initPayCheckBox();
        initSelectListener();
        initCouponList();
        // Each click shows a fresh loading dialog that the payment callbacks hide again.
        mConfirmPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoadingDialog = new LoadingDialog.Builder(context)
                        .setCancelable(true)
                        .setMessage("订单获取中...")
                        .create();
                mLoadingDialog.show();
                confirmAccount();
            }
        });


    }

    private void initSelectListener() {

        mRlBatchWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Has visible effect only while the WeChat row is shown; init hides it.
                checkChanges(0);

            }
        });

        mRlBatchZFB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkChanges(1);
            }
        });
        mRlBatchCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The coupon base amount needs the first record's discount flag and rate, so
                // nothing happens without records.
                if(datas == null || datas.size() == 0) {
                    return;
                }
                // Base for coupons is the amount after free uses and the rate, e.g. selectMoney
                // 1000, freeMoney 300, rate 0.9 gives (int)(700 × 0.9) = 630.
                int couponMoney;
                if(datas.get(0).isDiscount()) {
                    couponMoney = (int) ((selectMoney - freeMoney) * datas.get(0).getDiscountRate());
                }else {
                    couponMoney = (int) (selectMoney - freeMoney);
                }
                // The dialog receives the current selection and total so the user edits it rather
                // than starting over; its OK callback routes into getCoupon.
                new CouponDialog(context, couponMoney, couponList, selectCoupon, selectCouponNo,charge,
                    new CouponDialog.OnBtnOkListener() {
                    @Override
                    public void onCallBack(List<SpkCouponVO> selectCoupon, List<String> selectCouponNo) {
                        getCoupon(selectCoupon, selectCouponNo);
                    }
                }).show();
            }
        });
    }

    //选择优惠券后
    private void getCoupon(List<SpkCouponVO> selectCoupon, List<String> selectCouponNo) {
        // Stores the new selection, recomputes charge and the label, then feeds charge into
        // couponMoney so setFinalCharge can subtract it.
        this.selectCoupon = selectCoupon;
        this.selectCouponNo = selectCouponNo;
        int couponSize = 0;
        if(selectCoupon != null && !selectCoupon.isEmpty()) {
            couponSize = selectCoupon.size();
            charge = 0;
            // E.g. coupons with charge 200 and 150 give charge 350, shown as "3.50" yuan.
            for(SpkCouponVO coupon : selectCoupon) {
                charge = charge + coupon.getCharge();
            }
            mBatchCoupon.setText("共选" + couponSize + "张，优惠" + fenToYuan(charge) + "元");
        }else {
            // An empty or null selection falls back to showing how many coupons are available, and
            // clears the coupon reduction.
            couponSize = couponList.size();
            if(couponSize == 0) {
                mBatchCoupon.setText("无可用");
            }else {
                mBatchCoupon.setText(couponSize + "张可用");
            }
            charge = 0;
        }
        couponMoney = charge;
        setFinalCharge();
    }

    private void initCouponList() {

        // Asks the server for the current user's coupons, filtered by phone, user state 1 and time
        // value "0".
        SpkCouponFilter filter = new SpkCouponFilter();
        String phoneNum = ((App) context.getApplicationContext()).getUser_2().getPhoneNumber();
        filter.setPhone(phoneNum);
        filter.setUserState(1);
        filter.setTimeLike("0");
        Call<List<SpkCouponVO>> call = apiService.queryCoupon(filter);
        call.enqueue(new Callback<List<SpkCouponVO>>() {
            @Override
            public void onResponse(Call<List<SpkCouponVO>> call, Response<List<SpkCouponVO>>
                    response) {
                // A non-2xx reply leaves couponList and the coupon label as they were.
                if (!response.isSuccessful()) {
                    Toast.makeText(context.getApplicationContext(), response.message(), Toast
                            .LENGTH_LONG).show();
                    return;
                }
                List<SpkCouponVO> data = response.body();
                int size = data.size();
                if(size == 0) {
                    mBatchCoupon.setText("无可用");
                }else {
                    mBatchCoupon.setText(size + "张可用");
                }
                // Replaces the list only after a successful reply; the label above already
                // reflects its size.
                couponList = data;



            }

            @Override
            public void onFailure(Call<List<SpkCouponVO>> call, Throwable t) {

                Log.e("测试赛", "onFailure: ", t);
                // A cancelled call is logged but shows no toast.
                if (!call.isCanceled()) {
                    Toast.makeText(context.getApplicationContext(), R
                            .string.error_net, Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    private void initData() {

    }

    /**
     * 确定支付方式
     */
    private void confirmAccount() {
        // Routes by payWay; any value not listed falls through without a request.
        switch (payWay) {
            case 0: // 微信支付
                getWXPayAccount();
                break;
            case 1: //支付宝
                getAliPayAccount();
                break;
            // Value 3 takes the same WeChat path as 0.
            case 3:
                getWXPayAccount();
                break;
        }
    }

    /******
     * 支付宝
     *******/
    private void getAliPayAccount() {
        //判断是否安装支付宝
        if (unpaidMoney != 0 && !CommonUtil.checkAliPayInstalled(context)) {
            // Reached only when money is still owed and Alipay is missing; when balance, coupons
            // or free uses cover everything, no app is needed.
            loadingDialogDismiss();
            new DialogShowToast(context, "提示", "请先安装支付宝", true, new
                    DialogShowToast.ConfirmListener() {
                        @Override
                        public void onConfirmListener() {

                        }
                    }).show();
            return;
        } else {
            // Builds the order request; amounts are sent as decimal strings of fen values.
            Call<PayOrderInfo> call;
            // Full pay sends just the first record as a single JSON object, plus the free-use
            // count and the pre-reduction total.
            if(isFullPay) {
                ParkLogingVO parkVo = datas.get(0);
                parkVo.setCouponNoList(selectCouponNo);
                parkVo.setPhone(wechatId);
                String totalUnpaid = String.valueOf(unpaidMoney);
                String dedutionMoney = String.valueOf(usedBalanceMoney);
                Gson gson = new Gson();
                String parkLogingVOStr = gson.toJson(parkVo);
                MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
                RequestBody jsonData = RequestBody.create(jsonType, parkLogingVOStr);
                call = apiService.payAll("aliPay", totalUnpaid, jsonData, dedutionMoney, String
                        .valueOf(freeTimes),String.valueOf(selectMoney));
            }else {
                // Every record gets the same coupon numbers and phone before the whole list is
                // serialized as a JSON array.
                for(int i = 0; i < datas.size(); i++) {
                    datas.get(i).setCouponNoList(selectCouponNo);
                    datas.get(i).setPhone(wechatId);
                }
                String totalUnpaid = String.valueOf(unpaidMoney);
                String dedutionMoney = String.valueOf(usedBalanceMoney);
                Gson gson = new Gson();
                String parkLogingVOStr = gson.toJson(datas);
                MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
                RequestBody jsonData = RequestBody.create(jsonType, parkLogingVOStr);
                call = apiService.batchPay("aliPay", totalUnpaid, jsonData, dedutionMoney);
            }

            // Three outcomes follow: msg_state -1 reports the failed order back, a zero amount
            // with msg_state 0 means the server settled it, anything else opens Alipay with the
            // returned code URL.
            call.enqueue(new Callback<PayOrderInfo>() {
                @Override
                public void onResponse(Call<PayOrderInfo> call, Response<PayOrderInfo> response) {
                    if (!response.isSuccessful()) {
                        Toast.makeText(context, response.message(), Toast.LENGTH_LONG).show();
                        loadingDialogDismiss();
                        dismiss();
                        return;
                    }
                    PayOrderInfo payOrderInfo = response.body();
                    // Passes the returned order number so updateParkRecordCharge can tell the
                    // server which order to undo.
                    if (payOrderInfo.getMsg_state() == -1) {
                        MToast.showToast(context, payOrderInfo.getMsg());
                        updateParkRecordCharge(payOrderInfo.getOrd_no());
                        loadingDialogDismiss();

                    } else if (unpaidMoney == 0 && payOrderInfo.getMsg_state() == 0) {
                        // Nothing was left to pay, so no external app is opened; the host
                        // activity's onResume reloads its data.
                        loadingDialogDismiss();
                        MToast.showToast(context, payOrderInfo.getMsg());
                        dismiss();
                        ((BatchPayInfoActivity) context).onResume();
                    } else {
                        // The dialog itself is dismissed inside sendAliPayAccountTest after the
                        // app is launched.
                        sendAliPayAccountTest(payOrderInfo);
                        loadingDialogDismiss();
                    }

                }

                @Override
                public void onFailure(Call<PayOrderInfo> call, Throwable t) {
                    if (!call.isCanceled()) {
                        Toast.makeText(context, R
                                .string.error_net, Toast.LENGTH_LONG).show();
                    }
                    loadingDialogDismiss();

                }
            });
        }
    }

    private void sendAliPayAccountTest(PayOrderInfo payOrderInfo) {
        // The server's code URL is URL-encoded so it survives as a single query parameter in the
        // Alipay scheme link.
        String url = payOrderInfo.getCode_url();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = null;
        try {
            uri = Uri.parse("alipays://platformapi/startapp?saId=10000007&qrcode=" + URLEncoder.encode(url, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Required when starting an activity from a context that may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(uri);
        context.startActivity(intent);
        dismiss();
    }


    /******
     * 微信
     *******/
    private void getWXPayAccount() {
        // Unlike the Alipay path, WeChat must be installed even when nothing is owed.
        AppConstants.wx_api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        AppConstants.wx_api.registerApp("YOUR_WECHAT_APP_ID");
        if (!AppConstants.wx_api.isWXAppInstalled()) {
            loadingDialogDismiss();

            new DialogShowToast(context, "提示", "请先安装微信", true, new DialogShowToast
                    .ConfirmListener() {
                @Override
                public void onConfirmListener() {

                }
            }).show();
            return;
        } else {
            Call<PayOrderInfo> call;
            // Same request building as the Alipay path, except the pay-type argument is an empty
            // string instead of "aliPay".
            if(isFullPay) {
                ParkLogingVO parkVo = datas.get(0);
                parkVo.setCouponNoList(selectCouponNo);
                parkVo.setPhone(wechatId);
                String totalUnpaid = String.valueOf(unpaidMoney);
                String dedutionMoney = String.valueOf(usedBalanceMoney);
                Gson gson = new Gson();
                String parkLogingVOStr = gson.toJson(parkVo);
                MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
                RequestBody jsonData = RequestBody.create(jsonType, parkLogingVOStr);
                call = apiService.payAll("", totalUnpaid, jsonData, dedutionMoney, String
                        .valueOf(freeTimes),String.valueOf(selectMoney));
            }else {
                for(int i = 0; i < datas.size(); i++) {
                    datas.get(i).setCouponNoList(selectCouponNo);
                    datas.get(i).setPhone(wechatId);
                }
                String totalUnpaid = String.valueOf(unpaidMoney);
                String dedutionMoney = String.valueOf(usedBalanceMoney);
                Gson gson = new Gson();
                String parkLogingVOStr = gson.toJson(datas);
                MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
                RequestBody jsonData = RequestBody.create(jsonType, parkLogingVOStr);
                // Batch mode sends every record with the shared coupon numbers and phone.
                call = apiService.batchPay("", totalUnpaid, jsonData, dedutionMoney);
            }

            call.enqueue(new Callback<PayOrderInfo>() {
                @Override
                public void onResponse(Call<PayOrderInfo> call, Response<PayOrderInfo> response) {
                    if (!response.isSuccessful()) {
                        Toast.makeText(context, response.message(), Toast.LENGTH_LONG).show();
                        loadingDialogDismiss();
                        dismiss();
                        return;
                    }
                    PayOrderInfo payOrderInfo = response.body();
                    // Response handling mirrors the Alipay path; only the final branch differs.
                    if (payOrderInfo.getMsg_state() == -1) {
                        MToast.showToast(context, payOrderInfo.getMsg());
                        updateParkRecordCharge(payOrderInfo.getOrd_no());
                        loadingDialogDismiss();

                    } else if (unpaidMoney == 0 && payOrderInfo.getMsg_state() == 0) {
                        loadingDialogDismiss();
                        MToast.showToast(context, payOrderInfo.getMsg());
                        dismiss();
                        ((BatchPayInfoActivity) context).onResume();
                    } else {
                        // Here the dialog is dismissed by this callback, not by the sender method.
                        sendWXPayAccount(payOrderInfo);
                        loadingDialogDismiss();
                        dismiss();
                    }

                }

                @Override
                public void onFailure(Call<PayOrderInfo> call, Throwable t) {
                    if (!call.isCanceled()) {
                        Toast.makeText(context, R
                                .string.error_net, Toast.LENGTH_LONG).show();
                    }
                    loadingDialogDismiss();
                }
            });
        }
    }

    private void sendWXPayAccount(PayOrderInfo payOrderInfo) {

        // Creates and registers the API again before sending the request, so it does not depend on
        // an earlier registration.
        AppConstants.wx_api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        AppConstants.wx_api.registerApp("YOUR_WECHAT_APP_ID");
        if (AppConstants.wx_api.isWXAppInstalled()) {
            // Copies each signed field from the server reply into the SDK pay request; the values
            // are passed through untouched.
            PayReq request = new PayReq();
            request.appId = payOrderInfo.getAppid();
            request.partnerId = payOrderInfo.getPartnerid();
            request.prepayId = payOrderInfo.getPrepayid();
            request.packageValue = payOrderInfo.get_package();
            request.nonceStr = payOrderInfo.getNoncestr();
            request.timeStamp = payOrderInfo.getTimestamp();
            request.sign = payOrderInfo.getSign();
            AppConstants.wx_api.sendReq(request);

        } else {
            Toast.makeText(context, R.string.wechat_is_not_installed, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * 支付异常后续处理
     */

    private void updateParkRecordCharge(String payOrder) {
        // Sends every record, the failed order number and the balance amount that was to be
        // deducted, so the server can reverse the charge.
        Gson gson = new Gson();
        String parkLogingVOStr = gson.toJson(datas);
        MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
        RequestBody jsonData = RequestBody.create(jsonType, parkLogingVOStr);

        // Uses the string-returning API service because the reply is a plain word, not JSON.
        Call<String> call = RetrofitUtils.getAPIServiceStr(context).batchPayFail(jsonData,
                payOrder,  String.valueOf(usedBalanceMoney));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(context, response.message(), Toast.LENGTH_LONG).show();
                    loadingDialogDismiss();
                    dismiss();
                    return;
                }
                String result = response.body();
                // Only the exact body "success" closes the dialogs and refreshes the host; any
                // other body leaves both open.
                if (result.equals("success")) {
                    loadingDialogDismiss();
                    dismiss();
                    ((BatchPayInfoActivity) context).onResume();

                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (!call.isCanceled()) {
                    Toast.makeText(context, R
                            .string.error_net, Toast.LENGTH_LONG).show();
                }
                loadingDialogDismiss();
            }
        });
    }

    /**
     * 支付结果提醒
     */
    private void sendNotifyMsg(String payOrder) {
        // Asks the server for the payment result of an order; "notify_success" counts as paid, any
        // other body as failed.
        Call<String> call = RetrofitUtils.getAPIServiceStr(context).testPayCallBack(payOrder);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(context, response.message(), Toast.LENGTH_LONG).show();
                    loadingDialogDismiss();
                    dismiss();
                    return;
                }
                String result = response.body();
                if (result.equals("notify_success")) {
                    MToast.showToast(context, "支付成功");
                    loadingDialogDismiss();
                    dismiss();
                    ((BatchPayInfoActivity) context).onResume();
                } else {
                    MToast.showToast(context, "支付失败！");
                    loadingDialogDismiss();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (!call.isCanceled()) {
                    Toast.makeText(context, R
                            .string.error_net, Toast.LENGTH_LONG).show();
                }
                loadingDialogDismiss();
            }
        });
    }

    //初始化checkBox 默认支付宝
    private void initPayCheckBox() {
        // Keys 0 and 1 match payWay values, so checkChanges can look up the check image by index.
        payCheckBox = new HashMap<>();
        payCheckBox.put(0, mImgBatchWeChat);
        payCheckBox.put(1, mImgBatchZFB);
        // Alipay is the default choice.
        checkChanges(1);
        mTvBatchTotalMoney.setText("￥" + fenToYuan(selectMoney));
        // Without free uses, every record is unmarked and only the discount, coupon and balance
        // reductions apply.
        if (freeTimes <= 0) {
            mRlBatchFree.setVisibility(View.GONE);
            freeLine.setVisibility(View.GONE);
            for(int j = 0; j < datas.size(); j++) {
                datas.get(j).setFree(false);
            }

            loadDiscountPay();
            setFinalCharge();
        } else {
            // More records than free uses: the first freeTimes records become free, e.g. 3 records
            // with freeTimes 2 frees records 0 and 1 and adds their unpaid amounts to freeMoney.
            if (datas.size() > freeTimes) {
                mBatchFreeTimes.setText("(" + freeTimes + "次可用）");
                for (int i = 0; i < freeTimes; i++) {
                    datas.get(i).setFree(true);
                    freeMoney += (long) datas.get(i).getUnpaid();
                }
                mBatchFreeMoney.setText("优惠" + fenToYuan(freeMoney) + "元");
                loadDiscountPay();
                setFinalCharge();


            } else {//次数大于订单数
                // Free uses cover every record, so the whole total is free; discount and coupon
                // rows are hidden because nothing is left to reduce.
                for (int j = 0; j < datas.size(); j++) {
                    datas.get(j).setFree(true);
                }
                mRlBatchDiscount.setVisibility(View.GONE);
                mRlBatchCoupon.setVisibility(View.GONE);
                mBatchFreeTimes.setText("(" + freeTimes + "次可用）");
                mBatchFreeMoney.setText("优惠" + fenToYuan(selectMoney) + "元");
                // With freeMoney equal to selectMoney and discountMoney still 0, setFinalCharge
                // yields 0 owed.
                freeMoney = selectMoney;
                setFinalCharge();
            }


        }
    }


    private void checkChanges(int index) {

        // Hides every check image except the chosen one, so at most one method shows as selected.
        for (int i : payCheckBox.keySet()) {
            if (i != index) {
                payCheckBox.get(i).setVisibility(View.GONE);
            }
        }
        // Index must be 0 or 1, the keys added in initPayCheckBox; any other key has no image to
        // show.
        payWay = index;
        payCheckBox.get(index).setVisibility(View.VISIBLE);


    }

    private void loadCheckStatus(int payWay) {

    }

    //折扣领取
    private boolean discount;

    private long discountMoney = 0;
    private long couponMoney = 0;
    private long chargeMoney = 0;
    private long usedBalanceMoney = 0;
    /**
     * Derives the rate discount from the first record only and applies it to the whole amount left
     * after free uses.
     */
    private void loadDiscountPay() {
        if(datas == null || datas.size() == 0) {
            return;
        }
        discount = datas.get(0).isDiscount();
        if (discount) {//有折扣
            mRlBatchDiscount.setVisibility(View.VISIBLE);
            // Shows the rate times ten, e.g. 0.9 displays as "9.0".
            mDiscountRate.setText(String.valueOf(datas.get(0).getDiscountRate() * 10.0F));
            // Amount still payable after the rate; despite sharing the field's name this local is
            // that amount, not a flag.
            int discount = (int) ((selectMoney - freeMoney) * datas.get(0).getDiscountRate());
            // Saving is the remainder minus the discounted amount, e.g. 700 − 630 = 70 fen.
            discountMoney = (int)(selectMoney - freeMoney) - discount;
            mDiscountAmount.setText("优惠￥" + fenToYuan(discountMoney));
        } else {
            mRlBatchDiscount.setVisibility(View.GONE);
        }


    }


    private long unpaidMoney = 0;
    private long freeMoney = 0;
    private void setFinalCharge() {

        // Subtracts every reduction in fen and floors at zero, e.g. 1000 − 300 − 70 − 0 = 630.
        long temp = selectMoney - freeMoney - discountMoney - couponMoney;
        unpaidMoney = temp > 0 ? temp : 0;
        // Account balance is used only when positive, and never more than what is owed.
        if(chargeMoney > 0) {
            mRlChargeMoney.setVisibility(View.VISIBLE);
            mChargeTotalMoney.setText(fenToYuan(chargeMoney));
            if(unpaidMoney == 0) {
                usedBalanceMoney = 0;
                mUsedBalanceMoney.setText("-￥" + "0.00");
            }else if(chargeMoney >= unpaidMoney){
                // Balance covers the rest, e.g. balance 800 against 630 owed uses 630 and leaves
                // 0.
                usedBalanceMoney = unpaidMoney;
                mUsedBalanceMoney.setText("-￥" + fenToYuan(usedBalanceMoney));
                unpaidMoney = 0;

            }else {
                // Balance falls short, e.g. 500 against 630 uses all 500 and leaves 130 to pay by
                // app.
                usedBalanceMoney = chargeMoney;
                mUsedBalanceMoney.setText("-￥" + fenToYuan(usedBalanceMoney));
                unpaidMoney = unpaidMoney - chargeMoney;

            }
        }else {
            mRlChargeMoney.setVisibility(View.GONE);
        }

        // unpaidMoney now holds the amount after balance, which the payment requests send and
        // which decides whether an app is needed.
        mUnpaid.setText("￥" + fenToYuan(unpaidMoney));

    }

    /**
     * Binds every view; must run after setContentView and before any method that writes to these
     * fields.
     */
    private void init() {
        //////////支付方式选择
        mRlBatchWeChat = (RelativeLayout) findViewById(R.id.dialog_batch_wechat);
        mImgBatchWeChat = (ImageView) findViewById(R.id.batch_recharge_wechat_cb);
        mRlBatchZFB = (RelativeLayout) findViewById(R.id.dialog_batch_zfb);
        mImgBatchZFB = (ImageView) findViewById(R.id.batch_recharge_zfb_cb);
        mTvBatchTotalMoney = (TextView) findViewById(R.id.batch_total_money1);
        //////////优惠券选择
        mRlBatchFree = (RelativeLayout) findViewById(R.id.dialog_batch_free);
        mBatchFreeTimes = (TextView) findViewById(R.id.batch_free_times);
        mBatchFreeMoney = (TextView) findViewById(R.id.batch_free_money);
        freeLine = findViewById(R.id.batch_free_line);
        mRlBatchDiscount = (RelativeLayout) findViewById(R.id.dialog_batch_discount1);
        mDiscountRate = (TextView) findViewById(R.id.dialog_batch_rate);
        mDiscountAmount = (TextView) findViewById(R.id.batch_discount_amount);
        mRlBatchCoupon = (RelativeLayout) findViewById(R.id.dialog_batch_coupon);
        mBatchCoupon = (TextView) findViewById(R.id.batch_coupon_charge);

        mUnpaid = (TextView) findViewById(R.id.batch_unpaid);
        mConfirmPay = (TextView) findViewById(R.id.dialog_batch_confirm_pay);

        mRlChargeMoney = (RelativeLayout) findViewById(R.id.dialog_batch_charge);
        mChargeTotalMoney = (TextView) findViewById(R.id.dialog_batch_money);
        mUsedBalanceMoney = (TextView) findViewById(R.id.batch_used_balance);

        ///////////其他设置
        mRlBatchWeChat.setVisibility(View.GONE);
    }

    private void showDialog() {

        //////////设置屏幕底部dialog
        Window dialogWindow = getWindow();
        // Anchors the dialog at the screen bottom with full width and no vertical offset.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度填充屏幕
        p.y = 0;
        dialogWindow.setAttributes(p); // 设置生效


    }

    private String fenToYuan(long fen) {
        StringBuffer yuan = new StringBuffer();
        // Builds whole yuan, a dot and two digits from the tens and units of fen, e.g. 1234
        // becomes "12.34" and 5 becomes "0.05".
        yuan.append(fen / 100);
        yuan.append(".");
        yuan.append(fen % 100 / 10);
        yuan.append(fen % 10);
        return yuan.toString();
    }

    private void loadingDialogDismiss() {
        // Hides the loading dialog created by the confirm click, only if it is still showing.
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}

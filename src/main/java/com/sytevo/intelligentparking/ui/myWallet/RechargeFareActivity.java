/*
 * Lets the user pick a top-up amount and pay it into their own wallet or into a chosen car's
 * prepaid account. onCreate fills four fallback amount rules, finds the views, then reads the
 * intent: wallet mode hides the car row, while car mode needs a non-empty car list, preselects the
 * first car and loads the wallet balance. Amount rules are then fetched from the server and shown
 * in a two-column grid; a tile or the custom-amount dialog sets finalMoney, kept in hundredths of
 * a yuan. The recharge button checks the amount and opens a pay-way dialog, and onPay sends the
 * order to a wallet, car-wallet or own-wallet endpoint before launching WeChat or Alipay, or
 * notifying the server directly in test mode.
 */
package com.sytevo.intelligentparking.ui.myWallet;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytevo.intelligentparking.App;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.api.APIService;
import com.sytevo.intelligentparking.bean.ParkCarVO;
import com.sytevo.intelligentparking.bean.PayOrderInfo;
import com.sytevo.intelligentparking.bean.SpkReChargeRuleVO;
import com.sytevo.intelligentparking.bean.SpkWalletVO;
import com.sytevo.intelligentparking.bean.SpkhphmPrepaymentVO;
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
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 充值页面
 */
public class RechargeFareActivity extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout rl_car_select, select_other;
    private TextView tv_car_number, select_final;
    private TextView recharge_now;
    /**
     * Held in hundredths of a yuan: a tile stores its End times 100, while the custom dialog's
     * value is stored as is and shown through fenToYuan, so that value is taken as already in
     * hundredths. Every payment request sends this value as remainMoney.
     */
    private long finalMoney = 0;//最终选定金额
    private RecyclerView recyclerView;
    private RechargeFareAdapter mFareAdapter;
    /**
     * Read from the application's user in onCreate; it is the key for queryWalletList and goes
     * into every payment body.
     */
    private String phoneNum;
    /**
     * Cars from the "list" extra, set only in car mode; index i matches carList[i] and the index
     * returned by the car dialog.
     */
    private List<ParkCarVO> listData;
    /**
     * Comes from the "isMyWallet" extra; onPay uses it to choose myWalletPay over the car-wallet
     * paths.
     */
    private boolean isMyWallet = false;//是否钱包充值钱包余额
    /**
     * The car currently being topped up; set in initData and carChanged, and its plate is sent by
     * onPayByMyWallet and carWalletPay.
     */
    private ParkCarVO mParkCarVO;
    /**
     * Stays -1 until queryWalletInfo succeeds, which happens only in car mode, so wallet mode
     * always passes -1 to the pay-way dialog.
     */
    private long walletBalance = -1;//钱包余额
    /**
     * Plate strings for the car selection dialog, in the same order as listData.
     */
    private String[] carList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order of the calls below matters: apiService must be set before initData starts
        // requests, initDefaultValue must fill ruleVos before initMoneyStatu reads ruleVos.get(0),
        // and init must find the views before initData uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_fare);

        phoneNum = ((App) getApplicationContext()).getUser_2().getPhoneNumber();
        apiService = RetrofitUtils.getAPIService(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RechargeFareActivity.this.finish();
            }
        });
        initDefaultValue();
        init();
        initData();
    }


    /**
     * Fills ruleVos with the amounts 20, 50, 100 and 300 with no gift; these stay in use whenever
     * the rule request fails or returns an empty list.
     */
    private void initDefaultValue() {
        SpkReChargeRuleVO mSpkReChargeRuleVO = new SpkReChargeRuleVO();
        mSpkReChargeRuleVO.setEnd(20l);
        mSpkReChargeRuleVO.setGiftAmount(0L);

        SpkReChargeRuleVO mSpkReChargeRuleVO1 = new SpkReChargeRuleVO();
        mSpkReChargeRuleVO1.setEnd(50l);
        mSpkReChargeRuleVO1.setGiftAmount(0L);

        SpkReChargeRuleVO mSpkReChargeRuleVO2 = new SpkReChargeRuleVO();
        mSpkReChargeRuleVO2.setEnd(100l);
        mSpkReChargeRuleVO2.setGiftAmount(0L);

        SpkReChargeRuleVO mSpkReChargeRuleVO3 = new SpkReChargeRuleVO();
        mSpkReChargeRuleVO3.setEnd(300l);
        mSpkReChargeRuleVO3.setGiftAmount(0L);

        // Insertion order is grid order, and the first entry is the initial pick: End 20 gives
        // finalMoney 2000, shown as "20.00".
        ruleVos.add(mSpkReChargeRuleVO);
        ruleVos.add(mSpkReChargeRuleVO1);
        ruleVos.add(mSpkReChargeRuleVO2);
        ruleVos.add(mSpkReChargeRuleVO3);

    }

    /**
     * 初始化控件
     */
    private void init() {
        rl_car_select = findViewById(R.id.layout_charge_car_select);
        tv_car_number = findViewById(R.id.car_number);
        select_other = findViewById(R.id.select_other);
        select_final = findViewById(R.id.tv_recharge_money);
        recharge_now = findViewById(R.id.recharge_now);
        recyclerView = findViewById(R.id.recyclerView);

        // This linear manager is only temporary; setRechargeMoneyValue replaces it with a
        // two-column grid once the rules arrive.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        rl_car_select.setOnClickListener(this);
        select_other.setOnClickListener(this);
        recharge_now.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        // Defaults to false, so an intent without the extra opens in car mode.
        isMyWallet = intent.getBooleanExtra("isMyWallet", false);
        if (isMyWallet) {
            rl_car_select.setVisibility(View.GONE);
            TextView title = findViewById(R.id.title);
            title.setText(getResources().getString(R.string.charge_wallet));
        } else {
            rl_car_select.setVisibility(View.VISIBLE);
            listData = (List<ParkCarVO>) (intent.getSerializableExtra("list"));
            // With no cars, the dialog's confirm closes the page, and the return skips
            // initMoneyStatu and initChargeMoney, so no amount grid is built.
            if (listData == null || listData.size() == 0) {
                new DialogShowToast(RechargeFareActivity.this, RechargeFareActivity.this.getResources().getString(R.string.tip), RechargeFareActivity.this.getResources().getString(R.string.no_hphm), false, new DialogShowToast.ConfirmListener() {
                    @Override
                    public void onConfirmListener() {
                        RechargeFareActivity.this.finish();
                    }
                }).show();
                return;
            }

            //车辆对话框
            carList = getCarList(listData);
            // Index 0 is valid here because the list was just checked to be non-empty.
            tv_car_number.setText(carList[0]);
            mParkCarVO = listData.get(0);
            // The balance is needed only by onPayByMyWallet, which exists only in car mode.
            queryWalletInfo();

        }
        // Shows the first default amount right away; initChargeMoney may overwrite it when the
        // server answers.
        initMoneyStatu();
        initChargeMoney();
    }

    /**
     * 获取充值金额
     */
    private void initChargeMoney() {
        // Asynchronous; on an HTTP error or a network failure the grid is still built from the
        // current ruleVos, so the defaults remain selectable.
        Call<List<SpkReChargeRuleVO>> call = apiService.queryReChargeRule();
        call.enqueue(new Callback<List<SpkReChargeRuleVO>>() {
            @Override
            public void onResponse(Call<List<SpkReChargeRuleVO>> call, Response<List<SpkReChargeRuleVO>> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(RechargeFareActivity.this.getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    setRechargeMoneyValue(ruleVos);
                    return;
                }
                List<SpkReChargeRuleVO> rechargeRuleVos = response.body();
                // Only a non-empty list replaces the defaults, and the pick resets to its first
                // rule: End 30 gives finalMoney 3000 and the label "30", written from End directly
                // rather than through fenToYuan.
                if (rechargeRuleVos != null && rechargeRuleVos.size() > 0) {
                    ruleVos.clear();
                    ruleVos.addAll(rechargeRuleVos);
                    finalMoney = rechargeRuleVos.get(0).getEnd() * 100;
                    select_final.setText(rechargeRuleVos.get(0).getEnd().toString());
                }

                // Also runs for an empty or null body, leaving the defaults in the grid.
                setRechargeMoneyValue(ruleVos);
            }

            @Override
            public void onFailure(Call<List<SpkReChargeRuleVO>> call, Throwable t) {
                Log.e("测试", "onFailure: ", t);
                // A cancelled call shows no toast, but the grid below is still built.
                if (call.isCanceled()) {

                } else {
                    Toast.makeText(RechargeFareActivity.this.getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
                setRechargeMoneyValue(ruleVos);
            }
        });
    }

    /**
     * 设置充值金额数值
     */
    private void setRechargeMoneyValue(List<SpkReChargeRuleVO> ruleVos) {
        // Every item takes one of the two spans, so tiles sit two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int postion) {
                return 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        // A new adapter is made on each call; it receives the shared ruleVos list itself.
        mFareAdapter = new RechargeFareAdapter(this, ruleVos);
        mFareAdapter.setOnItemClickListener(onItemImgClickListener);
        recyclerView.setAdapter(mFareAdapter);
    }

    /**
     * 选择充值金额的点击事件
     */
    RechargeFareAdapter.OnItemImgClickListener onItemImgClickListener = new RechargeFareAdapter.OnItemImgClickListener() {
        @Override
        public void onClick(SpkReChargeRuleVO ruleVo) {
            // Choosing a tile greys the custom-amount button, undoing the primary tint the custom
            // dialog applies.
            select_other.getBackground().setColorFilter(Color.parseColor("#e9e8e8"), PorterDuff.Mode.SRC);
            // End is whole yuan, so a 50 tile stores 5000.
            finalMoney = ruleVo.getEnd() * 100;
            select_final.setText(ruleVo.getEnd().toString());
            // Tells the adapter which tile to show as selected.
            mFareAdapter.setChange(ruleVo);
        }
    };

    /**
     * 查询钱包
     */
    private void queryWalletInfo() {
        // Only called in car mode; on any failure walletBalance stays -1.
        Call<SpkWalletVO> call = apiService.queryWalletList(phoneNum);
        call.enqueue(new Callback<SpkWalletVO>() {
            @Override
            public void onResponse(Call<SpkWalletVO> call, Response<SpkWalletVO> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(RechargeFareActivity.this.getApplicationContext(),
                            response.message(), Toast.LENGTH_LONG)
                            .show();
                    // mLoadingDialog is created only in onPay, so before any payment this dismiss
                    // finds nothing showing.
                    loadingDialogDismiss();
                    return;
                }

                SpkWalletVO mSpkWalletVO = response.body();
                // This balance is compared directly with finalMoney in onPayByMyWallet.
                walletBalance = mSpkWalletVO.getBalance();
            }

            @Override
            public void onFailure(Call<SpkWalletVO> call, Throwable t) {
                Log.e("测试赛", "onFailure: ", t);
                if (call.isCanceled()) {

                } else {
                    Toast.makeText(RechargeFareActivity.this.getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 初始化金额状态
     */
    private void initMoneyStatu() {
        // Resets the pick to the first rule; it changes only finalMoney and the label, not the
        // adapter or the custom button tint.
        finalMoney = ruleVos.get(0).getEnd() * 100;
        // With End 20, finalMoney is 2000 and fenToYuan gives "20.00".
        select_final.setText(fenToYuan(finalMoney));
    }

    /**
     * Keeps list order so a dialog index maps straight back to listData.
     */
    private String[] getCarList(List<ParkCarVO> list) {
        String[] str = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            str[i] = list.get(i).getHphm();
        }
        return str;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_other:
                new RechargeMoneyDialog(RechargeFareActivity.this, new RechargeMoneyDialog.ConfirmListener() {
                    @Override
                    public void onConfirmListener(long money) {
                        // A zero from the dialog is ignored and the earlier amount stays; any
                        // other value clears the tile selection and tints the custom button.
                        if (money != 0) {
                            if (mFareAdapter != null) {
                                mFareAdapter.setChange(null);
                            }
                            select_other.getBackground().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC);
                            finalMoney = money;
                            select_final.setText(fenToYuan(finalMoney));
                        }
                    }
                }).show();
                break;
            case R.id.recharge_now:
                // Limits are in hundredths: 10000000 is 100000.00 yuan. Confirming either error
                // dialog closes the page.
                if (finalMoney <= 0) {
                    new DialogShowToast(RechargeFareActivity.this, RechargeFareActivity.this.getResources().getString(R.string.tip), RechargeFareActivity.this.getResources().getString(R.string.please_input_right_money), false, new DialogShowToast.ConfirmListener() {
                        @Override
                        public void onConfirmListener() {
                            RechargeFareActivity.this.finish();
                        }
                    }).show();
                } else if (finalMoney > 10000000L) {
                    new DialogShowToast(RechargeFareActivity.this, RechargeFareActivity.this.getResources().getString(R.string.tip), RechargeFareActivity.this.getResources().getString(R.string.the_most_rechargemoney_is_100000), false, new DialogShowToast.ConfirmListener() {
                        @Override
                        public void onConfirmListener() {
                            RechargeFareActivity.this.finish();
                        }
                    }).show();
                } else {
                    // The dialog gets the balance, possibly -1, and the amount; the chosen pay way
                    // goes on to onPay.
                    mDialog = new MyWalletPayWayDialog(this, walletBalance, finalMoney, new MyWalletPayWayDialog.ConfirmListener() {
                        @Override
                        public void onConfirmListener(int payWay) {
                            onPay(payWay);
                        }
                    });
                    mDialog.show();
                }

                break;
            case R.id.layout_charge_car_select://车辆选择
                showCarSelectDialog();
                break;
        }
    }

    private MyWalletPayWayDialog mDialog;

    /**
     * Pay ways as handled here are 0 for WeChat, 1 for Alipay and 2 for the wallet. The install
     * checks return before the loading dialog exists, so every path past them must end in
     * loadingDialogDismiss.
     */
    private void onPay(int payWay) {
        //微信 支付宝 钱包 判断安装、余额
        if (payWay == 1) {//支付宝
            if (!CommonUtil.checkAliPayInstalled(this)) {
                new DialogShowToast(RechargeFareActivity.this, "提示", "请先安装支付宝",
                        true, new DialogShowToast.ConfirmListener() {
                    @Override
                    public void onConfirmListener() {
                    }
                }).show();
                return;
            }
        } else if (payWay == 0) {//微信
            // Stores the WeChat API in the static AppConstants.wx_api, which sendWXPayAccount
            // builds again before paying.
            AppConstants.wx_api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            AppConstants.wx_api.registerApp("YOUR_WECHAT_APP_ID");

            if (!AppConstants.wx_api.isWXAppInstalled()) {
                new DialogShowToast(RechargeFareActivity.this, "提示", "请先安装微信",
                        true, new DialogShowToast.ConfirmListener() {
                    @Override
                    public void onConfirmListener() {
                    }
                }).show();
                return;
            }
        }
        mLoadingDialog = new LoadingDialog.Builder(this).setCancelable(true).setMessage("支付中...").create();
        mLoadingDialog.show();
        //根据支付方式，调起不同的支付网关
        if (isMyWallet) {//我的钱包充值
            myWalletPay(payWay);
        } else {//车辆钱包充值
            if (payWay == 2) {//钱包充值
                onPayByMyWallet(payWay);
            } else {//微信 支付宝 充值车辆钱包
                carWalletPay(payWay);
            }
        }

    }

    /**
     * Moves money from the user's wallet to the selected car; an amount above the balance is
     * refused, e.g. 5000 against 3000, and while the balance is still -1 any positive amount is
     * refused.
     */
    private void onPayByMyWallet(int payWay) {
        if (finalMoney > walletBalance) {
            new DialogShowToast(RechargeFareActivity.this,
                    RechargeFareActivity.this.getResources().getString(R.string.tip),
                    "最大充值金额为钱包余额！", true, new DialogShowToast.ConfirmListener() {
                @Override
                public void onConfirmListener() {

                }
            }).show();
            loadingDialogDismiss();
            return;
        }

        SpkhphmPrepaymentVO phmPrepaymentVO = new SpkhphmPrepaymentVO();
        phmPrepaymentVO.setHphm(mParkCarVO.getHphm());
        phmPrepaymentVO.setPhone(phoneNum);
        phmPrepaymentVO.setRemainMoney(finalMoney);

        // Same walletPay endpoint as myWalletPay, but with "4" as the second argument and the
        // car's plate in the body.
        Call<PayOrderInfo> call = apiService.walletPay("", "4", "", phmPrepaymentVO);
        call.enqueue(new Callback<PayOrderInfo>() {
            @Override
            public void onResponse(Call<PayOrderInfo> call, Response<PayOrderInfo> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(RechargeFareActivity.this.getApplicationContext(),
                            response.message(), Toast.LENGTH_LONG)
                            .show();
                    loadingDialogDismiss();
                    return;
                }

                PayOrderInfo payOrderInfo = response.body();
                payOrderInfo.getOrd_no();
                // Only -1 is handled as failure; any other state shows the server's message and
                // closes the page.
                if (payOrderInfo.getMsg_state() == -1) {
                    MToast.showToast(RechargeFareActivity.this, payOrderInfo.getMsg());
                    loadingDialogDismiss();
                } else {
                    MToast.showToast(RechargeFareActivity.this, payOrderInfo.getMsg());//支付成功
                    loadingDialogDismiss();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<PayOrderInfo> call, Throwable t) {
                Log.e("测试赛", "onFailure: ", t);
                if (!call.isCanceled()) {
                    Toast.makeText(RechargeFareActivity.this.getApplicationContext(),
                            R.string.error_net, Toast.LENGTH_LONG).show();
                }
                loadingDialogDismiss();
            }
        });
    }

    private APIService apiService;

    /**
     * 我的钱包充值
     *
     * @param payWay
     */
    private void myWalletPay(int payWay) {

        // The plate stays empty because the money goes to the user's own wallet, not to a car.
        SpkhphmPrepaymentVO phmPrepaymentVO = new SpkhphmPrepaymentVO();
        phmPrepaymentVO.setHphm("");
        phmPrepaymentVO.setPhone(phoneNum);
        phmPrepaymentVO.setRemainMoney(finalMoney);

        String paymentMethod = "";
        // Only Alipay sends "aliPay"; WeChat and any other value leave paymentMethod empty.
        if (payWay == 0) {//微信
            paymentMethod = "";
        } else if (payWay == 1) {//支付宝
            paymentMethod = "aliPay";
        }

        Call<PayOrderInfo> call = apiService.walletPay(paymentMethod, "1", "", phmPrepaymentVO);
        call.enqueue(new Callback<PayOrderInfo>() {
            @Override
            public void onResponse(Call<PayOrderInfo> call, Response<PayOrderInfo> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(RechargeFareActivity.this.getApplicationContext(),
                            response.message(), Toast.LENGTH_LONG)
                            .show();
                    loadingDialogDismiss();
                    return;
                }

                PayOrderInfo payOrderInfo = response.body();
                String out_trade_no = payOrderInfo.getOrd_no();
                // A msg_state of -1 shows the server's message and keeps the page open for another
                // try.
                if (payOrderInfo.getMsg_state() == -1) {
                    MToast.showToast(RechargeFareActivity.this, payOrderInfo.getMsg());
                    loadingDialogDismiss();
                } else {
                    // In test mode sendNotifyMsg dismisses the loading dialog itself; otherwise
                    // the payment app is launched and the dialog dismissed at once, leaving the
                    // page open.
                    if (App.isPayTest) {
                        RechargeFareActivity.this.sendNotifyMsg(out_trade_no);
                    } else {
                        if (payWay == 0) {
                            RechargeFareActivity.this.sendWXPayAccount(payOrderInfo);
                        } else if (payWay == 1) {
                            RechargeFareActivity.this.sendAliPayAccountTest(payOrderInfo);
                        }
                        loadingDialogDismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<PayOrderInfo> call, Throwable t) {
                Log.e("测试赛", "onFailure: ", t);
                if (call.isCanceled()) {

                } else {
                    Toast.makeText(RechargeFareActivity.this.getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
                loadingDialogDismiss();
            }
        });
    }

    /**
     * 车辆钱包充值
     *
     * @param payWay
     */
    private void carWalletPay(int payWay) {
        // Pays into the selected car's account through the prepayment endpoint; the response is
        // handled the same way as in myWalletPay.
        SpkhphmPrepaymentVO phmPrepaymentVO = new SpkhphmPrepaymentVO();
        phmPrepaymentVO.setHphm(mParkCarVO.getHphm());
        phmPrepaymentVO.setPhone(phoneNum);
        phmPrepaymentVO.setRemainMoney(finalMoney);

        String paymentMethod = "";
        if (payWay == 0) {
            paymentMethod = "";
        } else if (payWay == 1) {
            paymentMethod = "aliPay";
        }

        Call<PayOrderInfo> call = apiService.prepayment(paymentMethod, phmPrepaymentVO);
        call.enqueue(new Callback<PayOrderInfo>() {
            @Override
            public void onResponse(Call<PayOrderInfo> call, Response<PayOrderInfo> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(RechargeFareActivity.this.getApplicationContext(),
                            response.message(), Toast.LENGTH_LONG)
                            .show();
                    loadingDialogDismiss();
                    return;
                }
                PayOrderInfo payOrderInfo = response.body();
                // The order number is needed only by the test-mode notify call.
                String out_trade_no = payOrderInfo.getOrd_no();
                if (payOrderInfo.getMsg_state() == -1) {
                    MToast.showToast(RechargeFareActivity.this, payOrderInfo.getMsg());
                    loadingDialogDismiss();
                } else {
                    if (App.isPayTest) {
                        RechargeFareActivity.this.sendNotifyMsg(out_trade_no);
                    } else {
                        if (payWay == 0) {
                            RechargeFareActivity.this.sendWXPayAccount(payOrderInfo);
                        } else if (payWay == 1) {
                            RechargeFareActivity.this.sendAliPayAccountTest(payOrderInfo);
                        }
                        loadingDialogDismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<PayOrderInfo> call, Throwable t) {
                Log.e("测试赛", "onFailure: ", t);
                if (call.isCanceled()) {

                } else {
                    Toast.makeText(RechargeFareActivity.this.getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
                loadingDialogDismiss();
            }
        });
    }

    /**
     * Wraps the server's code_url, URL-encoded, as the qrcode parameter of an Alipay scheme URI; a
     * null code_url does nothing. UTF-8 is a charset every Java platform must support, so the
     * catch is not reached in practice.
     */
    private void sendAliPayAccountTest(PayOrderInfo payorder) {
        String paybyqr = payorder.getCode_url();
        if (paybyqr == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = null;
        try {
            uri = Uri.parse("alipays://platformapi/startapp?saId=10000007&qrcode=" + URLEncoder.encode(paybyqr, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Starts the Alipay screen in its own task; onPay already checked that Alipay is installed
        // before the order was placed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(uri);
        startActivity(intent);
    }


    /**
     * Builds the WeChat API again and checks the install a second time, since this is reached from
     * an asynchronous callback.
     */
    private void sendWXPayAccount(PayOrderInfo payOrderInfo) {
        PayReq request = new PayReq();
        AppConstants.wx_api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        AppConstants.wx_api.registerApp("YOUR_WECHAT_APP_ID");

        if (!AppConstants.wx_api.isWXAppInstalled()) {
            Toast.makeText(this, R.string.wechat_is_not_installed,
                    Toast.LENGTH_LONG).show();
            return;
        }
        // Every PayReq field is copied from the server's order, sign included; nothing is computed
        // on the device.
        request.appId = payOrderInfo.getAppid();
        request.partnerId = payOrderInfo.getPartnerid();
        request.prepayId = payOrderInfo.getPrepayid();

        request.packageValue = payOrderInfo.get_package();
        request.nonceStr = payOrderInfo.getNoncestr();
        request.timeStamp = payOrderInfo.getTimestamp();
        request.sign = payOrderInfo.getSign();

        AppConstants.wx_api.sendReq(request);
    }

    /**
     * 测试环境下通知服务器支付回调
     *
     * @param outTradeNo
     */
    private void sendNotifyMsg(String outTradeNo) {
        // Uses the string API service because the reply is read as a plain String body.
        Call<String> call=RetrofitUtils.getAPIServiceStr(this).testPayCallBack(outTradeNo);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(RechargeFareActivity.this,
                            response.message(), Toast.LENGTH_LONG)
                            .show();
                    // An HTTP error dismisses the loading dialog but keeps the page open.
                    loadingDialogDismiss();
                    return;
                }
                String isSuccess=response.body();
                // Only the exact body "notify_success" closes the page; any other successful body
                // reports the failure and closes the loading dialog.
                if(isSuccess.equals("notify_success")){
                    MToast.showToast(RechargeFareActivity.this, "支付成功");
                    loadingDialogDismiss();
                    finish();
                } else {
                    MToast.showToast(RechargeFareActivity.this, "支付失败");
                    loadingDialogDismiss();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A cancelled call shows no toast; either way the loading dialog is dismissed and
                // the page stays open.
                if (call.isCanceled()) {
                } else {
                    Toast.makeText(RechargeFareActivity.this,
                            R.string.error_net, Toast.LENGTH_LONG).show();
                }
                loadingDialogDismiss();
            }
        });
    }

    /**
     * 车辆信息选择
     */
    private void showCarSelectDialog() {
        // Lists carList in order, so the tapped index selects the same car in listData.
        AlertDialog carListDialog = new AlertDialog.Builder(this)
                .setTitle("车牌选择").setItems(carList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        carChanged(i);
                    }
                }).create();
        carListDialog.show();
    }

    /**
     * Switching cars also resets the amount to the first rule through initMoneyStatu.
     */
    private void carChanged(int i) {
        tv_car_number.setText(carList[i]);
        mParkCarVO = listData.get(i);
        initMoneyStatu();
    }

    /**
     * Splits hundredths into yuan, tens digit and units digit: 12345 gives "123.45", and 5 gives
     * "0.05".
     */
    private String fenToYuan(long fen) {
        StringBuffer money = new StringBuffer();
        money.append(fen / 100).append(".").append((fen % 100) / 10).append(fen % 10);
        return money.toString();
    }

    private LoadingDialog mLoadingDialog;

    /**
     * Callbacks may call this before any payment has created the dialog, hence the null check.
     */
    private void loadingDialogDismiss() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Returns -1 when the balance was never loaded.
     */
    public long getWalletBalance() {
        return walletBalance;
    }

    /**
     * Created at declaration, so the list exists before initDefaultValue runs in onCreate; the
     * adapter is given this same list.
     */
    private List<SpkReChargeRuleVO> ruleVos = new ArrayList<>();
}

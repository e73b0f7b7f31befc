/*
 * Lets the user pick a payment method and reports the choice as an integer index through
 * ConfirmListener when confirm is pressed. Indexes 0, 1 and 2 key the selection-mark images in
 * payCheckBox, and checkChanges keeps exactly one mark visible while storing the chosen index in
 * payWay. The row for index 0 is always hidden, and index 1 is selected on creation. The index 2
 * wallet row appears only when the four-argument constructor supplies a balance other than -1. If
 * the amount due exceeds that balance, the row is greyed out and disabled.
 */
package com.sytevo.intelligentparking.ui.monthlyPay;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.utils.CommonUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MonthlyPayWayDialog extends Dialog {

    private ConfirmListener confirmListener;

    private Context mContext;

    /**
     * Filled in onCreate, so checkChanges must not run before it.
     */
    private Map<Integer, ImageView> payCheckBox;
    private RelativeLayout mWeChatPay, mZfbPay, mMyWalletPay;

    private TextView mBalance;

    private TextView mConfirmPay;

    // 支付方式
    private int payWay = 0;

    // 我的钱包余额
    private long mWalletBalance = -1;

    // 需要满足的支付余额
    private long mPayMoney = -1;

    public MonthlyPayWayDialog(@NonNull Context context, ConfirmListener confirmListener) {

        super(context);
        this.mContext = context;
        this.confirmListener = confirmListener;
    }

    /**
     * Both amounts go through fenToYuan for display and are compared directly, so they must share
     * the same unit.
     */
    public MonthlyPayWayDialog(@NonNull Context context, long walletBalance, long payMoney, ConfirmListener confirmListener) {
        super(context);
        this.mContext = context;
        this.confirmListener = confirmListener;
        this.mWalletBalance = walletBalance;
        this.mPayMoney = payMoney;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_way);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParmas = dialogWindow.getAttributes();
        layoutParmas.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParmas.y = 0;//设置对话框的y轴坐标
        //设置窗口的生效
        dialogWindow.setAttributes(layoutParmas);

        payCheckBox = new HashMap<Integer, ImageView>();
        payCheckBox.put(0, (ImageView)findViewById(R.id.recharge_wechat_cb));
        payCheckBox.put(1, (ImageView)findViewById(R.id.recharge_zfb_cb));
        payCheckBox.put(2, (ImageView)findViewById(R.id.recharge_my_wallet_cb));

        // 默认选中支付宝
        checkChanges(1);

        mWeChatPay = (RelativeLayout)findViewById(R.id.dialog_wechat);
        mZfbPay = (RelativeLayout)findViewById(R.id.dialog_zhifubao);
        mMyWalletPay = (RelativeLayout)findViewById(R.id.dialog_my_wallet);

        // 隐藏微信支付
        mWeChatPay.setVisibility(View.GONE);

        // 默认不显示我的钱包支付
        mMyWalletPay.setVisibility(View.GONE);

        mBalance = (TextView)findViewById(R.id.my_wallet_money);
        if(mWalletBalance == -1){
            // 没有值传进来则不显示我的钱包支付方式
            mMyWalletPay.setVisibility(View.GONE);
        }else{
            // 显示我的钱包支付方式
            mMyWalletPay.setVisibility(View.VISIBLE);
            // Adds the ￥ sign and brackets around the converted balance, e.g. "(￥" +
            // fenToYuan(5000) + ")".
            mBalance.setText("("+"￥"+ CommonUtil.getInstance().fenToYuan(mWalletBalance)+")" );
            // 余额不足的话显示灰色
            if(mPayMoney > mWalletBalance){
                mMyWalletPay.setBackgroundColor(Color.parseColor("#e9e8e8"));
                mMyWalletPay.setEnabled(false);
            }
        }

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
        mMyWalletPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkChanges(2);
            }
        });

        mConfirmPay = (TextView)findViewById(R.id.dialog_confirm_pay);
        mConfirmPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(confirmListener != null) {
                    // Reports the last index chosen through checkChanges, which is 1 if the user
                    // never tapped a row. A null listener just closes the dialog.
                    confirmListener.onConfirmListener(payWay);
                }
                dismiss();
            }
        });
    }

    /**
     * 选中支付方式
     */
    private void checkChanges(int payWay){

        // Hides every mark except the chosen one. A payWay outside 0–2 would hide all three marks
        // and then throw a NullPointerException at the get below.
        Set<Integer> set = payCheckBox.keySet();
        Iterator<Integer> img = set.iterator();
        while(img.hasNext()){
            int i = img.next();
            if(i != payWay){
                payCheckBox.get(i).setVisibility(View.GONE);
            }
        }
        this.payWay = payWay;
        payCheckBox.get(payWay).setVisibility(View.VISIBLE);
    }

    public interface ConfirmListener {
        void onConfirmListener(int payWay);
    }
}

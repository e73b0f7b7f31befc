/*
 * Dialog for picking a payment method before confirming a payment, returning the choice as an
 * index through ConfirmListener. Indices 0, 1 and 2 map to three tick images in payCheckBox, and
 * checkChanges shows only the tick for the chosen index and stores it in payWay. onCreate builds
 * that map before anything calls checkChanges, selects index 1 by default, hides row 0, and shows
 * or disables the wallet row from the balance and amount given to the constructor. The confirm
 * button passes payWay to the listener and then closes the dialog.
 */
package com.sytevo.intelligentparking.ui.myWallet;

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
import java.util.Map;

public class MyWalletPayWayDialog extends Dialog {

    private ConfirmListener confirmListener;
    private RelativeLayout mWeChatPay;
    private RelativeLayout mZfbPay;
    private RelativeLayout mMyWalletPay;

    private Context mContext;
    private Map<Integer, ImageView> payCheckBox;
    private int payWay = 0;
    /**
     * -1 means no balance was supplied, which hides the wallet option.
     */
    private long mWalletBalance = -1;
    private long mPayMoney = -1;
    private TextView mBalance;
    private TextView mConfirmPay;

    public MyWalletPayWayDialog(@NonNull Context context, long walletBalance, long payMoney,ConfirmListener confirmListener) {
        super(context);
        this.mContext = context;
        this.confirmListener = confirmListener;
        mWalletBalance = walletBalance;
        mPayMoney = payMoney;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_way);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParmas = dialogWindow.getAttributes();
        layoutParmas.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParmas.y = 0;
        dialogWindow.setAttributes(layoutParmas);
        payCheckBox = new HashMap<>();
        payCheckBox.put(0, (ImageView) findViewById(R.id.recharge_wechat_cb));
        payCheckBox.put(1, (ImageView) findViewById(R.id.recharge_zfb_cb));
        payCheckBox.put(2, (ImageView) findViewById(R.id.recharge_my_wallet_cb));
        // Default choice is index 1. It must run after the map is filled, since checkChanges reads
        // it.
        checkChanges(1);
        mWeChatPay = (RelativeLayout) findViewById(R.id.dialog_wechat);
        mZfbPay = (RelativeLayout) findViewById(R.id.dialog_zhifubao);
        mMyWalletPay = (RelativeLayout) findViewById(R.id.dialog_my_wallet);

        // Row 0 is hidden, so its click listener cannot fire and index 0 is only reachable via
        // checkChanges.
        mWeChatPay.setVisibility(View.GONE);

        mBalance = (TextView) findViewById(R.id.my_wallet_money);
        if (mWalletBalance == -1){
            mMyWalletPay.setVisibility(View.GONE);
        }else {
            mMyWalletPay.setVisibility(View.VISIBLE);
            mBalance.setText("(￥"+ CommonUtil.getInstance().fenToYuan(mWalletBalance) + ")");
            // If the amount exceeds the balance, for example 800 against 500, the row is greyed
            // and disabled, so a tap does not select the wallet.
            if (mPayMoney > mWalletBalance){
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

        mConfirmPay = (TextView) findViewById(R.id.dialog_confirm_pay);
        mConfirmPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed, and the dialog still closes.
                if (confirmListener != null) {
                    confirmListener.onConfirmListener(payWay);
                }
                dismiss();
            }
        });
    }

    /**
     * Hides every tick except the chosen one, then shows it. An index outside 0 to 2 returns null
     * from the map and fails on setVisibility.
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

    public interface ConfirmListener {
        void onConfirmListener(int payWay);
    }
}

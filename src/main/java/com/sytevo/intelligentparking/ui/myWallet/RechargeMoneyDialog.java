/*
 * Shows a dialog that asks for a whole-number amount, multiplies it by 100 and passes the result
 * to a ConfirmListener, then closes. onCreate sets the layout before initView looks up the input
 * and button. initView must run before initEvent, which attaches the click handler to the button
 * found there.
 */
package com.sytevo.intelligentparking.ui.myWallet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;

public class RechargeMoneyDialog extends Dialog {

    private Context mContext;
    private TextView ok;
    private EditText inputMoney;
    private ConfirmListener mConfirmListener;

    public RechargeMoneyDialog(@NonNull Context context,ConfirmListener confirmListener) {
        super(context);
        mContext = context;
        mConfirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_money);
        //点击外部区域不关闭
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();

        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        getWindow().setAttributes(p);     //设置生效

    }

    private void initEvent() {
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mConfirmListener != null){
                    long money = 0L;
                    // Empty input is reported as 0. Any other text is parsed as a long and scaled
                    // by 100, so "25" yields 2500, the same hundredths scale that CouponDialog's
                    // fenToYuan divides back.
                    if (inputMoney.getText().toString() !=null && !inputMoney.getText().toString().equals("")){
                        money = Long.parseLong(inputMoney.getText().toString()) *100;
                    }
                    mConfirmListener.onConfirmListener(money);
                }
                // The dialog closes on confirm even when no listener was supplied.
                dismiss();
            }
        });
    }

    private void initView() {
        inputMoney = (EditText) findViewById(R.id.select_money5);
        ok = (TextView) findViewById(R.id.select_money_ok);
    }

    public interface ConfirmListener{
        void onConfirmListener(long money);
    }
}

/*
 * Shows one physical charging card, fetched by the card number passed in the launching Intent, and
 * lets the user move its balance into the owner wallet or into the wallet of one of their approved
 * vehicles. onCreate binds the views and then starts two independent requests. The vehicle query
 * fills chargeObjs, the shared list that the charge-target popup reads. The card query fills
 * mCardVO and resets the amount and the target. Confirming checks the amount against the card
 * balance and calls walletPay; a successful payment re-queries the card, so the balance and the
 * default amount refresh. Amounts are held in fen and displayed in yuan.
 */
package com.sytevo.intelligentparking.ui.entityCard;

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
import com.sytevo.intelligentparking.bean.PackCarFilter;
import com.sytevo.intelligentparking.bean.ParkCarVO;
import com.sytevo.intelligentparking.bean.PayOrderInfo;
import com.sytevo.intelligentparking.bean.SpkEntityCardVO;
import com.sytevo.intelligentparking.bean.SpkhphmPrepaymentVO;
import com.sytevo.intelligentparking.ui.LoadingDialog;
import com.sytevo.intelligentparking.ui.myWallet.RechargeMoneyDialog;
import com.sytevo.intelligentparking.ui.util.DialogShowToast;
import com.sytevo.intelligentparking.utils.CommonUtil;
import com.sytevo.intelligentparking.utils.MToast;
import com.sytevo.intelligentparking.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class EntityCardChargeActivity extends AppCompatActivity {

    private TextView mCardNumber, mCardDetail, mCardBalance, mCardStatus, mCardChargeObj, mCardChargeMoney,
            mCardOtherMoney, mCardCharge;
    private RelativeLayout mRlChargeObj, mRlChargeMoney;
    /**
     * Charge targets shown in the popup. Index 0 is always the owner wallet label, followed by the
     * plate numbers of approved vehicles, which are appended when the vehicle query returns.
     */
    private List<String> chargeObjs = new ArrayList<>();
    private String cardNo;
    /**
     * Last card fetched. It is null until the first successful card query, and both
     * checkChargeInfo and the detail click do nothing while it is null.
     */
    private SpkEntityCardVO mCardVO;
    /**
     * Amount to transfer, in fen. It is set to the full card balance on each card load and changed
     * by the custom-amount dialog.
     */
    private long chargeMoney = 0;
    private LoadingDialog mLoadingDialog;
    /**
     * Holds the logged-in user's phone number, which identifies the user in both the vehicle query
     * and the payment body.
     */
    private String wechatId;
    APIService apiService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entity_card);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        wechatId = ((App) getApplicationContext()).getUser_2().getPhoneNumber();
        apiService = RetrofitUtils.getAPIService(this);
        // init must run before initData, because the card query's callbacks write to the views
        // that init binds.
        init();
        initData();
        initActionListener();
        //记录所有活动的Activity
        AppActivityManager.getInstance().addActivity(this);
    }

    private void initData() {
        cardNo = getIntent().getStringExtra("cardNo");
        chargeObjs.clear();
        // Placed first so setEntityCardInfo can reset the selection to index 0 even before any
        // vehicle has loaded.
        chargeObjs.add("车主钱包");
        // Runs asynchronously; any plates it finds are appended after the owner wallet entry
        // whenever the response arrives.
        queryCheckedPlate();
        queryCardInfo(cardNo);//获取充电卡信息
    }

    private void init() {
        mCardNumber = (TextView) findViewById(R.id.entity_card_number);
        mCardDetail = (TextView) findViewById(R.id.entity_card_detail);
        mCardBalance = (TextView) findViewById(R.id.entity_card_balance);
        mCardStatus = (TextView) findViewById(R.id.entity_card_status);
        mCardChargeObj = (TextView) findViewById(R.id.entity_card_charge_object);
        mCardChargeMoney = (TextView) findViewById(R.id.entity_card_charge_money);
        mCardOtherMoney = (TextView) findViewById(R.id.entity_card_other_money);
        mCardCharge = (TextView) findViewById(R.id.select_ok);
        mRlChargeObj = (RelativeLayout) findViewById(R.id.card_select_obj);
        mRlChargeMoney = (RelativeLayout) findViewById(R.id.rl_charge_money);
        // The custom-amount entry starts hidden, so the default amount is the whole card balance.
        mCardOtherMoney.setVisibility(View.GONE);
    }

    private void initActionListener() {
        //充电卡详情点击
        mCardDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCardVO == null) {
                    return;
                }
                new EntityCardChargeDetailDialog(EntityCardChargeActivity.this, mCardVO).show();
            }
        });
        //选择充电对象
        mRlChargeObj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup receives the shared chargeObjs list, so opening it before the vehicle
                // query returns shows only the owner wallet.
                ChargeObjectPopupwindow carColorPopupwindow = new ChargeObjectPopupwindow(
                        EntityCardChargeActivity.this, chargeObjs);
                carColorPopupwindow.showColorPopupWindow(mRlChargeObj);
            }
        });
        mCardOtherMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RechargeMoneyDialog(EntityCardChargeActivity.this, new RechargeMoneyDialog.ConfirmListener() {
                    @Override
                    public void onConfirmListener(long money) {
                        // Zero means nothing was chosen, and the previous amount is kept. For
                        // example, 1500 fen is shown as 15 yuan.
                        if (money != 0) {
                            chargeMoney = money;
                            mCardChargeMoney.setText("￥" + CommonUtil.getInstance().fenToYuan(money));
                        }
                    }
                }).show();
            }
        });
        //确认充值
        mCardCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkChargeInfo();
            }
        });
    }

    /**
     * 检查充值金额，然后发起钱包充值
     */
    private void checkChargeInfo() {
        // Rejects zero or negative amounts first, then requires a loaded card, then caps the
        // amount at the card balance. With a balance of 5000 fen, 6000 is refused and 5000 passes.
        if (chargeMoney <= 0) {
            new DialogShowToast(EntityCardChargeActivity.this, getResources().getString(R.string.tip),
                    "请输入或选择正确的金额", true, new DialogShowToast.ConfirmListener() {
                @Override
                public void onConfirmListener() {

                }
            }).show();
            return;
        }
        if (mCardVO == null) {
            return;
        }
        if (chargeMoney > mCardVO.getBalance()) {
            new DialogShowToast(EntityCardChargeActivity.this, getResources().getString(R.string.tip),
                    "最大充值金额为卡余额！", true, new DialogShowToast.ConfirmListener() {
                @Override
                public void onConfirmListener() {

                }
            }).show();
            return;
        }
        // Replaces the loading dialog reference; onPay's callbacks dismiss this one.
        mLoadingDialog = new LoadingDialog.Builder(EntityCardChargeActivity.this).setCancelable(true).setMessage("支付中...").create();
        mLoadingDialog.show();
        onPay();
    }

    private void onPay() {
        // The target type depends only on the selected text: the owner wallet label gives 2, and
        // any plate gives 3.
        String type = "2";//默认充值到车主钱包
        if (!mCardChargeObj.getText().toString().equals("车主钱包")) {
            type = "3";//充值到车辆钱包
        }
        SpkhphmPrepaymentVO vo=new SpkhphmPrepaymentVO();
        // The selected text is sent as the plate even when it is the owner wallet label.
        vo.setHphm(mCardChargeObj.getText().toString());
        vo.setRemainMoney(chargeMoney);
        vo.setPhone(wechatId);

        Call<PayOrderInfo> call = apiService.walletPay("", type, mCardVO.getCardNo(),vo);
        call.enqueue(new retrofit2.Callback<PayOrderInfo>() {
            @Override
            public void onResponse(Call<PayOrderInfo> call, Response<PayOrderInfo> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    loadingDialogDismiss();
                    return;
                }
                PayOrderInfo payOrderInfo = response.body();
                // A successful HTTP response can still carry a rejected payment, signalled by
                // msg_state -1. The server message is shown in both cases.
                if (payOrderInfo.getMsg_state() == -1) {
                    MToast.showToast(EntityCardChargeActivity.this, payOrderInfo.getMsg());
                    loadingDialogDismiss();
                    return;
                }
                MToast.showToast(EntityCardChargeActivity.this, payOrderInfo.getMsg());
                loadingDialogDismiss();
                // Refreshing resets chargeMoney to the new balance and the target back to the
                // owner wallet.
                queryCardInfo(cardNo);//余额充值完成后刷新充电卡余额
            }

            @Override
            public void onFailure(Call<PayOrderInfo> call, Throwable t) {
                Log.e("测试赛", "onFailure: ", t);
                loadingDialogDismiss();
                // A cancelled call produces no network-error toast.
                if (!call.isCanceled()) {
                    Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    /**
     * 查看用户下所有通过审核的车辆
     */
    private void queryCheckedPlate() {
        PackCarFilter filter = new PackCarFilter();
        filter.setWeChatId(wechatId);
        Call<List<ParkCarVO>> call = apiService.queryCar(filter);
        call.enqueue(new retrofit2.Callback<List<ParkCarVO>>() {
            @Override
            public void onResponse(Call<List<ParkCarVO>> call, Response<List<ParkCarVO>> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                List<ParkCarVO> carVOS = response.body();
                for (int i = 0; i < carVOS.size(); i++) {
                    String checkState = carVOS.get(i).getCheckState();
                    // Empty states are skipped before parsing, and only state 2 is added, which
                    // matches the approved-vehicle filter.
                    if (!checkState.equals("") && Integer.parseInt(checkState) == 2) {
                        chargeObjs.add(carVOS.get(i).getHphm());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ParkCarVO>> call, Throwable t) {
                // This request shows no loading dialog, so nothing is dismissed here.
                Log.e("测试赛", "onFailure: ", t);
                if (!call.isCanceled()) {
                    Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * 根据卡号查看他的信息
     *
     * @param cardNo 卡号
     */
    private void queryCardInfo(String cardNo) {
        // Creates a fresh loading dialog on each call, which also ensures mLoadingDialog exists
        // before any callback calls loadingDialogDismiss.
        loading();
        Call<SpkEntityCardVO> call = apiService.getCardInfo(cardNo);
        call.enqueue(new retrofit2.Callback<SpkEntityCardVO>() {
            @Override
            public void onResponse(Call<SpkEntityCardVO> call, Response<SpkEntityCardVO> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    loadingDialogDismiss();
                    return;
                }
                SpkEntityCardVO spkEntityCardVO = response.body();
                // On a non-null body, the dialog is dismissed inside setEntityCardInfo. A missing
                // body is treated as an unknown card number, and confirming the error dialog
                // closes the activity.
                if (spkEntityCardVO != null && !spkEntityCardVO.equals("")) {
                    mCardVO = spkEntityCardVO;
                    setEntityCardInfo(spkEntityCardVO);
                    return;
                }
                new DialogShowToast(EntityCardChargeActivity.this, "提示信息", "卡号错误!", true, new DialogShowToast.ConfirmListener() {
                    @Override
                    public void onConfirmListener() {
                        EntityCardChargeActivity.this.finish();
                    }
                }).show();
                loadingDialogDismiss();
            }

            @Override
            public void onFailure(Call<SpkEntityCardVO> call, Throwable t) {
                Log.e("测试赛", "onFailure: ", t);
                loadingDialogDismiss();
                if (!call.isCanceled()) {
                    Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * 显示充电卡信息
     *
     * @param spkEntityCardVO 充电卡信息
     */
    private void setEntityCardInfo(SpkEntityCardVO spkEntityCardVO) {
        // Only state 0 (normal) allows charging; any other state hides the target, the amount and
        // the confirm button.
        if (spkEntityCardVO.getState() != 0) {
            //非正常状态的卡，不显示下边的充值对象和充值金额
            mRlChargeObj.setVisibility(View.GONE);
            mRlChargeMoney.setVisibility(View.GONE);
            mCardCharge.setVisibility(View.GONE);
        } else {
            mRlChargeObj.setVisibility(View.VISIBLE);
            mRlChargeMoney.setVisibility(View.VISIBLE);
            mCardCharge.setVisibility(View.VISIBLE);

        }
        // The default amount is the whole balance, so pressing confirm without choosing an amount
        // transfers everything.
        chargeMoney = spkEntityCardVO.getBalance();
        mCardNumber.setText(spkEntityCardVO.getCardNo());
        mCardBalance.setText("￥" + CommonUtil.getInstance().fenToYuan(spkEntityCardVO.getBalance()));
        mCardStatus.setText(getCardStatus(spkEntityCardVO.getState()));
        // Every card load resets the target to the owner wallet.
        mCardChargeObj.setText(chargeObjs.get(0));
        mCardChargeMoney.setText("￥" + CommonUtil.getInstance().fenToYuan(spkEntityCardVO.getBalance()));
        loadingDialogDismiss();
    }

    /**
     * Maps the card state to a label: -1 not activated, 0 normal, 1 frozen, 2 expired. Any other
     * value gives an empty string.
     */
    private String getCardStatus(int state) {
        if (state == -1) {
            return "未激活";
        } else if (state == 0) {
            return "正常";
        } else if (state == 1) {
            return "冻结";
        } else if (state == 2) {
            return "已过期";
        }
        return "";
    }

    /**
     * Sets the selected charge target; onPay reads this text to choose the payment type and the
     * plate.
     */
    public void showTextValue(String s) {
        mCardChargeObj.setText(s);
    }

    private void loadingDialogDismiss() {
        // Needs a dialog already created by loading() or checkChargeInfo. Both run before the
        // requests whose callbacks call this method.
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private void loading() {
        mLoadingDialog = new LoadingDialog.Builder(EntityCardChargeActivity.this).setCancelable(true).setMessage("加载中...").create();
        mLoadingDialog.show();
    }
}

/*
 * Shows the outcome of a WeChat Pay request on a result screen. onCreate builds the layout, a
 * 5-second countdown and a new shared WeChat API instance in AppConstants.wx_api, then feeds the
 * launching intent to onResp. onResp sets the result text, shows a toast and starts the countdown,
 * which updates the label each second and closes the screen when it ends.
 */
package com.sytevo.intelligentparking.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.ui.AppConstants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	private TextView mResult;
	private TextView mTimeCount;

	private CountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wechat_pay_result);

		mResult = (TextView) findViewById(R.id.result);
		mTimeCount = (TextView) findViewById(R.id.time_count);
		//创建一个计时器
		timer = new CountDownTimer(5000,1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				mTimeCount.setText((millisUntilFinished/1000)+"秒后自动跳转页面");
			}

			@Override
			public void onFinish() {
				WXPayEntryActivity.this.finish();
			}
		};

		Toolbar toobar = (Toolbar) findViewById(R.id.tool_bar);    // findviewById 必须放在setContentView() 后面才可以。
		toobar.setNavigationIcon(R.mipmap.back);
		toobar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// This overwrites the static API object that WXEntryActivity also uses for handleIntent.
		AppConstants.wx_api = WXAPIFactory.createWXAPI(this, "YOUR_APP_ID");
        AppConstants.wx_api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		AppConstants.wx_api.handleIntent(intent, this);
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops ticks and the onFinish callback from touching views or calling finish
		// after the activity is gone.
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public void onReq(BaseReq baseReq) {}

	@Override
	public void onResp(BaseResp baseResp) {
		// Only pay responses are handled; other types leave the text unchanged and never start the
		// timer.
		if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {   // 微信支付
			// 0 is shown as success and -2 as cancel, and every other code is shown as failure;
			// each branch starts the 5-second auto-close.
			if(baseResp.errCode == 0 ){
				mResult.setText("支付成功！");
				timer.start();
				Toast.makeText(this, "支付成功",Toast.LENGTH_SHORT).show();
			} else if(baseResp.errCode == -2){
				mResult.setText("支付取消！");
				timer.start();
				Toast.makeText(this, "支付取消",Toast.LENGTH_SHORT).show();
			}else{
				mResult.setText("支付失败！");
				timer.start();
				Toast.makeText(this, "支付失败",Toast.LENGTH_SHORT).show();
			}
		}
	}

}

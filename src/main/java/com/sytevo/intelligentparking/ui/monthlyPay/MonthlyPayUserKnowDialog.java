/*
 * Shows the monthly-renewal user notice in a centred dialog sized to 60% of the screen height,
 * which cannot be dismissed by touching outside it. The close icon and the cancel text only
 * dismiss it. Confirm hands control back to the hosting MonthlyPayAddActivity by calling its
 * payWaySelect() before dismissing.
 */
package com.sytevo.intelligentparking.ui.monthlyPay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;

/**
 * 续包月用户须知对话框
 */
public class MonthlyPayUserKnowDialog extends Dialog {

	private ImageView mCancel;

	private TextView mComment, mTvCancel, mConfirm;

	/**
	 * Kept because confirm casts it to MonthlyPayAddActivity, so the dialog must be constructed
	 * with that activity as its context.
	 */
	private Context mContext;

	public MonthlyPayUserKnowDialog(@NonNull Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_add_monthly_user_know);
		setCanceledOnTouchOutside(false);
		// initView must run first: initData and initEvent dereference the view fields it assigns.
		initView();
		initData();
		initEvent();

		// 更改对话框宽高
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.y = 0;// 按照比例设置对话框高度
		int height = mContext.getResources().getDisplayMetrics().heightPixels;
		// Height follows the screen, e.g. a 1920 px tall display gives Math.round(1920 * 0.6) =
		// 1152 px.
		params.height =Math.round(height * 0.6f);
		// The edited params only take effect once they are written back to the window.
		getWindow().setAttributes(params);

		// 对话框的位置为居中
		getWindow().setGravity(Gravity.CENTER);
	}

	private void initData() {
		String info = "特别提示：\n        尊敬的用户，在使用续包月前，请您务必认真阅读和遵守本《用户须知》中规定的所有权利和限制。请您务必审慎阅读、充分理解各条款内容，特别是免除或者限制责任的条款、争议解决和法律适用条款。免除或者限制责任的条款可能将以加粗字体显示，您应重点阅读。如您对协议有任何疑问的或不认可，应立即停止使用服务。\n" +
				"      为缓解九江城区道路停车难，提高城区道路公共泊位的利用率，结合我市道路停车泊位的实际情况，兼顾道路两侧住户、商户和单位利益，特制定九江城区公共道路两侧住户、商户和单位停车包月协议，相关规定如下：\n" +
				"一、包月停车时必须注意以下事项，如有违反，由此造成的损失与责任均由乙方负责：\n" +
				"1、包月到期后，本协议自动终止。\n" +
				"2、车主更新或变更车辆后，应及时到甲方办公处提交相关证明，做好包月协议的变更手续。\n" +
				"3、包月不包位，先到先停，无固定停车位，包月车主不得以任何理由在泊位内放置竖牌等障碍物非法侵占泊位。\n" +
				"4、包月仅限用于规定的时间和规定的路段使用，否则按照社会车辆进行收费操作；如停放在非公共泊位区域而造成违法情况，由车主本人自行承担。\n" +
				"5、包月期限即将到期时，由乙方自行向甲方提出包月申请，甲方无义务提醒乙方办理包月手续。\n" +
				"二、请配合收费工作人员，按照泊位的标线位置合理停放车辆，勿占用其他泊位。\n" +
				"三、包月费用标准按《九江市城区停车场管理暂行办法》（九府厅发[2019]05号）的规定：原则上不允许包月，但个别道路及人行道临时停车泊位特殊路段、宾馆、饭店门前定点包月250元。\n" +
				"四、在停车泊位内停放车辆，应当自行采取安全保护措施，收费人员不承担看护责任。\n" +
				"五、因执行本协议及与本协议有关的一切争议，双方应当友好协商，如不能解决时，可向当地仲裁机关申请仲裁，请求仲裁解决。";
				mComment.setText(info);
	}

	private void initEvent() {
		mCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		mTvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		mConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MonthlyPayAddActivity)mContext).payWaySelect();
				// Dismissing after the call leaves the activity free to open its next dialog while
				// this one closes.
				dismiss();
			}
		});
	}

	private void initView() {
		mCancel = (ImageView) findViewById(R.id.cancel);
		mComment = (TextView) findViewById(R.id.tv_comment);
		mTvCancel = (TextView) findViewById(R.id.tv_cancel);
		mConfirm = (TextView) findViewById(R.id.tv_confirm);
	}
}

/*
 * Shows a bottom-sheet dialog for picking parking coupons against an unpaid amount, with a running
 * count and total discount that change as rows are toggled. It copies the incoming selection into
 * two sets, one of coupon objects and one of coupon numbers. The number set itself goes to
 * CouponSelectAdapter, so rebound rows show the live selection. Each tap flips the row's checkmark
 * and updates count, charge and the summary text. The OK button returns fresh lists built from
 * both sets through OnBtnOkListener.
 */
package com.sytevo.intelligentparking.ui.parkLogAndPay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.SpkCouponVO;
import com.sytevo.intelligentparking.ui.util.DialogShowToast;
import com.sytevo.intelligentparking.utils.MToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CouponDialog extends Dialog {
    private Context context;
    private TextView mOk;
    private TextView selectCouponStr;
    private CouponSelectAdapter mCouponSelectedAdapter;
    private RecyclerView recyclerView;
    /**
     * Replaced in the constructor by copies of the caller's lists, so toggling rows changes only
     * these sets until OK hands out new lists.
     */
    private Set<SpkCouponVO> selectCouponList = new HashSet<>();
    private Set<String> selectNoList = new HashSet<>();
    private List<SpkCouponVO> listData;
    private OnBtnOkListener onBtnOkListener;
    /**
     * count is the number of selected coupons. charge is their summed discount in hundredths, the
     * unit fenToYuan formats. Both start from the values passed to the constructor.
     */
    private int count;
    private long charge;
    private int unpaid;

    public CouponDialog(@NonNull Context context,
                        int unpaid,
                        List<SpkCouponVO> listData,
                        List<SpkCouponVO> selectCouponList,
                        List<String> selectNo,
                        long charge,
                        OnBtnOkListener onBtnOkListener) {
        super(context, R.style.dialog_pay_style);
        this.context = context;
        this.listData = listData;
        this.onBtnOkListener = onBtnOkListener;
        // count comes from the size of selectNo, so the caller's selectNo, selectCouponList and
        // charge need to describe the same selection.
        this.count = selectNo.size();
        this.charge = charge;
        this.selectNoList = new HashSet<>(selectNo);
        this.selectCouponList = new HashSet<>(selectCouponList);
        this.unpaid = unpaid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupon_select);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParmas = dialogWindow.getAttributes();
        layoutParmas.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The window spans the full width and 80% of the display height; a 1920-pixel-tall display
        // gives 1536.
        int height = dialogWindow.getWindowManager().getDefaultDisplay().getHeight();
        layoutParmas.height = (int) (height * 0.8);
        layoutParmas.y = 0;
        dialogWindow.setAttributes(layoutParmas);
        init();
    }

    private void init() {
        selectCouponStr = findViewById(R.id.flag2);
        mOk = findViewById(R.id.btnOk);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context.getApplicationContext()));
        // selectNoList is passed by reference, so the adapter's checkmarks follow every add and
        // remove made in the click handler below.
        mCouponSelectedAdapter = new CouponSelectAdapter(context, listData, selectNoList);
        mCouponSelectedAdapter.setOnItemClickListener(new CouponSelectAdapter.OnItemClickListener() {
            @Override
            public void onClick(SpkCouponVO vo, RecyclerView.ViewHolder viewHolder) {

                boolean ischecked;
                // The checkmark's visibility is the selection state: visible means this tap
                // deselects the coupon.
                if (((CouponSelectAdapter.ViewHolderCoupon) viewHolder).mCouponSelected.getVisibility() == View.VISIBLE) {
                    ischecked = true;
                } else {
                    ischecked = false;
                }
                if (ischecked) {
                    if (selectNoList.contains(vo.getCouponNo())) {
                        selectNoList.remove(vo.getCouponNo());
                    }
                    if (selectCouponList.contains(vo)) {
                        selectCouponList.remove(vo);
                    }
                    count--;
                    ((CouponSelectAdapter.ViewHolderCoupon) viewHolder).mCouponSelected.setVisibility(View.INVISIBLE);

                    // When the count reaches zero the total is set to 0 rather than reduced, and
                    // the prompt text returns.
                    if (count <= 0) {
                        charge = 0L;
                        selectCouponStr.setText("请选择优惠券");
                    } else {
                        charge = charge - vo.getCharge();
                        selectCouponStr.setText("共选择" + count + "张优惠券，优惠" + fenToYuan(charge) + "元");
                    }
                } else {
                    // Adding is refused while the discount already covers the unpaid amount; for
                    // example, unpaid 500 with charge 500 shows the toast and leaves the row
                    // unchecked.
                    if (Long.valueOf(unpaid) <= charge) {
                        MToast.showToast(context, "优惠券已经足够啦！");
                        return;
                    }
                    // A coupon that pushes the total past the unpaid amount is still added after
                    // the warning. For example, unpaid 500, charge 300 and a 300 coupon give a
                    // charge of 600.
                    if (charge + vo.getCharge() > Long.valueOf(unpaid)) {
                        new DialogShowToast(context, "提示", "优惠券金额大于支付金额,超出部分不设找零！请合理选择优惠券避免浪费！", false, null).show();
                    }
                    selectNoList.add(vo.getCouponNo());
                    selectCouponList.add(vo);
                    count++;
                    ((CouponSelectAdapter.ViewHolderCoupon) viewHolder).mCouponSelected.setVisibility(View.VISIBLE);
                    charge = charge + vo.getCharge();
                    selectCouponStr.setText("共选择" + count + "张优惠券，优惠" + fenToYuan(charge) + "元");
                }
            }
        });
        recyclerView.setAdapter(mCouponSelectedAdapter);
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // New lists are sent, so the caller never holds the dialog's own sets.
                onBtnOkListener.onCallBack(new ArrayList<>(selectCouponList), new ArrayList<>(selectNoList));
                dismiss();
            }
        });

        findViewById(R.id.use_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String rule = "1、用户每次可以使用多张优惠券。\n" +
                        "2、当优惠金额大于当前支付金额时，不设找零，不兑换现金。\n" +
                        "3、一个优惠券只能使用一次。\n" +
                        "4、优惠券需要在有效期内使用，过期作废。";
                new DialogShowToast(context, "使用规则", rule, false, null).show();
            }
        });
        // The initial summary reflects any coupons that were already selected when the dialog
        // opened.
        if (count == 0) {
            selectCouponStr.setText("请选择优惠券");
        } else {
            selectCouponStr.setText("共选择" + count + "张优惠券，优惠" + fenToYuan(charge) + "元");
        }
    }

    /**
     * Formats hundredths as a decimal string with two digits after the point: 1234 gives "12.34"
     * and 5 gives "0.05".
     */
    private String fenToYuan(long charge) {
        StringBuffer yuan = new StringBuffer();
        yuan.append(charge / 100);
        yuan.append(".");
        yuan.append(charge % 100 / 10);
        yuan.append(charge % 10);
        return yuan.toString();
    }

    public interface OnBtnOkListener {
        void onCallBack(List<SpkCouponVO> selectList, List<String> couponNoList);
    }
}

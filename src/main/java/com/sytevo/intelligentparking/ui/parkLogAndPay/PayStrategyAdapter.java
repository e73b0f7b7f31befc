/*
 * Shows pay-strategy rows from a list of maps, where each map's "priceShow" string is split on '#'
 * into a charging period, a charging standard, a price text and an optional stay duration. When
 * the list is null or empty, it reports one item of view type -1, which is inflated as an
 * empty-state row that binds no data.
 */
package com.sytevo.intelligentparking.ui.parkLogAndPay;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;

import java.util.List;
import java.util.Map;

/**
 * 收费标准的RecyclerView的adapter
 */

public class PayStrategyAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<Map<String,String>> data;

    /**
     * Kept distinct from the default type 0 returned by the superclass, so onCreateViewHolder can
     * tell the empty row apart.
     */
    private final static int VIEW_TYPE = - 1;

    public PayStrategyAdapter(Context context, List<Map<String,String>> data){
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        if (VIEW_TYPE== viewType){
            View view = mInflater.inflate(R.layout.item_pay_strategy_empty,parent,false);
            return new EmptyViewHolder(view);
        }
        View view = mInflater.inflate(R.layout.adapter_pay_strategy,parent,false);
        return new ViewHolderRecord(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty-state holder has nothing to bind, so only record holders are filled.
        if (holder instanceof ViewHolderRecord){
            ((ViewHolderRecord) holder).onBindView(position);
            return;
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list still counts as one item, so the placeholder row is shown.
        if (data == null){
            return 1;
        }
        if (data.size() == 0 ){
            return 1;
        }
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same null-or-empty test as getItemCount, so position 0 of an empty list is
        // always the placeholder.
        if (data == null || data.size() == 0){
            return VIEW_TYPE;
        }
        return super.getItemViewType(position);
    }

    class ViewHolderRecord extends RecyclerView.ViewHolder{
        Map<String , String> payStrategy;
        TextView mChargeTimeShow;//计费时段
        TextView mFastigumTimeShow;//停留时长
        TextView mChargeInfo;//计费标准
        TextView mPriceShow;//费用

        RelativeLayout mRLFast;//停留时长的布局
        public ViewHolderRecord(View itemView) {
            super(itemView);
            mChargeTimeShow = (TextView) itemView.findViewById(R.id.charge_time_show);
            mFastigumTimeShow = (TextView) itemView.findViewById(R.id.fastigum_time_show);
            mChargeInfo = (TextView) itemView.findViewById(R.id.charge_info);
            mPriceShow = (TextView) itemView.findViewById(R.id.price_show);
            mRLFast = (RelativeLayout) itemView.findViewById(R.id.rl_fastigum);
        }

        /**
         * "priceShow" must be present and hold at least three '#'-separated parts, or indexing
         * temp[2] fails. For example, "A#B，#C#D" gives the period A, the standard B, the price C
         * and the stay duration D.
         */
        void onBindView(int position){
            payStrategy = data.get(position);
            String temp[] = payStrategy.get("priceShow").split("#");
            String chargeTime = temp[0];//计费时段
            String chargeStandard = temp[1];//计费标准 开头免费时长**，停车**免费，
            String standard = temp[2];//价格 2小时20元，当日最高100元
            String fastigium = "";
            if (temp.length > 3){
                fastigium = temp[3];//停留时长
            }
            // Drops one trailing full-width comma before bracketing, so "B，" is shown as "[B]".
            if (chargeStandard.endsWith("，")){
                chargeStandard = chargeStandard.substring(0,chargeStandard.length()-1);
            }
            mChargeTimeShow.setText(chargeTime);
            mChargeInfo.setText("["+chargeStandard+"]");
            mPriceShow.setText(standard);
            // The text is written in both branches, so a recycled holder never keeps an earlier
            // row's stay duration; the stay row is hidden when there is none.
            if (!fastigium.equals("")){
                mFastigumTimeShow.setText(fastigium);
                mRLFast.setVisibility(View.VISIBLE);
            } else {
                mFastigumTimeShow.setText(fastigium);
                mRLFast.setVisibility(View.GONE);
            }
        }
    }
    class EmptyViewHolder extends RecyclerView.ViewHolder{

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}

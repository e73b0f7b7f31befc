/*
 * Shows recharge rules as selectable amount tiles in a RecyclerView and highlights the tile whose
 * end value equals the stored selection. The selection starts at the first rule's end value. It
 * changes only through setChange, which redraws every row. A tap only hands the row's rule to the
 * registered OnItemImgClickListener, so the highlight moves only if the caller then calls
 * setChange. Each view holder keeps the rule it last bound, so a click reports the item currently
 * shown in that row.
 */
package com.sytevo.intelligentparking.ui.myWallet;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.SpkReChargeRuleVO;
import com.sytevo.intelligentparking.databinding.AdapterRechargeFareBinding;

import java.util.List;

public class RechargeFareAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * End value of the selected rule. It becomes 0 when setChange receives null, and then only a
     * rule whose end value is 0 would match.
     */
    private Long selectMoney = 0L;
    private OnItemImgClickListener mOnItemImgClickListener;
    private List<SpkReChargeRuleVO> datas;
    private static final int VIEW_TYPE = -1;

    /**
     * Expects a list with at least one element, because the first rule's end value becomes the
     * initial selection.
     */
    public RechargeFareAdapter(Context context,List<SpkReChargeRuleVO> datas){
        mContext = context;
        this.datas = datas;
        selectMoney = datas.get(0).getEnd();
    }

    /**
     * Null clears the selection to 0. notifyDataSetChanged rebinds every visible row, so the old
     * highlight is removed and the new one is drawn in one pass.
     */
    public void setChange(SpkReChargeRuleVO vo){
        if(vo !=null){
            selectMoney = vo.getEnd();
        }else {
            selectMoney = 0L;
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_recharge_fare, parent, false);
        return new RechargeFareViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The click listener is set again on every bind. The handler reads mReChargeRuleVO when
        // the tap happens, so a recycled holder reports the rule it shows now, not the one it
        // showed earlier.
        if (holder instanceof RechargeFareViewHolder) {
            ((RechargeFareViewHolder) holder).onBindView(position);
            ((RechargeFareViewHolder) holder).rl_select_money.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemImgClickListener.onClick(((RechargeFareViewHolder) holder).mReChargeRuleVO);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (datas == null || datas.size() == 0){
            return 1;
        }
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (datas == null || datas.size() ==0){
            return VIEW_TYPE;
        }else {
            return super.getItemViewType(position);
        }
    }

    private class RechargeFareViewHolder extends RecyclerView.ViewHolder {
        AdapterRechargeFareBinding bind;
        private RelativeLayout rl_select_money, rl_icon,rl_gift_money;
        private TextView tv_recharge_money, tv_rmb;
        private SpkReChargeRuleVO mReChargeRuleVO;

        public RechargeFareViewHolder(View view) {
            super(view);
            bind = DataBindingUtil.bind(view);
            tv_recharge_money = (TextView)view.findViewById(R.id.tv_recharge_money);
            tv_rmb = (TextView) view.findViewById(R.id.tv_rmb);
            rl_icon = (RelativeLayout) view.findViewById(R.id.layout_icon);
            rl_select_money = (RelativeLayout) view.findViewById(R.id.select_money);
            rl_gift_money = (RelativeLayout) view.findViewById(R.id.layout_gift_money);

        }

        /**
         * Each check sets visibility or colours in both branches. A recycled holder still carries
         * the icon, gift layout and tint of the row it showed before.
         */
        public void onBindView(int position) {
            SpkReChargeRuleVO reChargeRuleVO = datas.get(position);
            mReChargeRuleVO = reChargeRuleVO;
            bind.setRecharge(reChargeRuleVO);

            // Only the row at position 0 shows the icon layout.
            if (position == 0){
                rl_icon.setVisibility(View.VISIBLE);
            }else {
                rl_icon.setVisibility(View.GONE);
            }

            // The gift layout appears only for a positive gift amount; zero or negative hides it.
            if (reChargeRuleVO.getGiftAmount() > 0){
                rl_gift_money.setVisibility(View.VISIBLE);
            }else {
                rl_gift_money.setVisibility(View.GONE);
            }

            // The matching row gets a colorPrimary background tint and white amount and currency
            // text. Every other row gets the grey tint and result_view text colour.
            if (selectMoney == reChargeRuleVO.getEnd()){
                rl_select_money.getBackground().setColorFilter(mContext.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC);
                tv_recharge_money.setTextColor(Color.parseColor("#ffffff"));
                tv_rmb.setTextColor(Color.parseColor("#ffffff"));
            }else {
                rl_select_money.getBackground().setColorFilter(Color.parseColor("#e9e8e8"), PorterDuff.Mode.SRC);
                tv_recharge_money.setTextColor(mContext.getResources().getColor(R.color.result_view));
                tv_rmb.setTextColor(mContext.getResources().getColor(R.color.result_view));
            }

        }
    }

    /**
     * Register this before any tile can be tapped, because the tile click handler calls the
     * listener without checking it.
     */
    public void setOnItemClickListener(OnItemImgClickListener l) {
        this.mOnItemImgClickListener = l;
    }

    public interface OnItemImgClickListener {
        void onClick(SpkReChargeRuleVO reChargeRuleVO);
    }


}

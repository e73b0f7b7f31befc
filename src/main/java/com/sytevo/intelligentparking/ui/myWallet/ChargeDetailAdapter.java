/*
 * Shows the consumption records or the recharge records of one plate in a RecyclerView, chosen by
 * a flag fixed at construction. getItemCount re-reads the matching list from the ParkCarVO and
 * reports a single row when that list is null or empty. getItemViewType then returns -1, so
 * onCreateViewHolder inflates a placeholder whose text comes from the plate's check state.
 * Otherwise each row binds the record at its position through data binding, and add appends more
 * records to the held list.
 */
package com.sytevo.intelligentparking.ui.myWallet;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.ParkCarVO;
import com.sytevo.intelligentparking.bean.SpkhphmConsumptionVO;
import com.sytevo.intelligentparking.bean.SpkhphmReChargeVO;
import com.sytevo.intelligentparking.databinding.AdapterConsumeRecordDetailBinding;
import com.sytevo.intelligentparking.databinding.AdapterInvestRecordDetatilBinding;

import java.util.List;

public class ChargeDetailAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ParkCarVO mParkCarVO;
    private List<SpkhphmConsumptionVO> mConsumptionVOList;
    private List<SpkhphmReChargeVO> mChargeVOList;
    /**
     * True lists consumption records, false lists recharge records; only the constructor sets it.
     */
    private boolean isConsume = true;
    /**
     * Kept apart from the 0 that super.getItemViewType returns, so the two cases never collide.
     */
    private static final int VIEW_TYPE = -1;


    /**
     * parkCarVO must be non-null because both lists are read from it at once; the lists themselves
     * may be null.
     */
    public ChargeDetailAdapter(Context mContext, ParkCarVO parkCarVO,boolean isConsume) {
        this.mContext = mContext;
        this.mParkCarVO = parkCarVO;
        this.mConsumptionVOList = parkCarVO.getSpkhphmConsumptionList();
        this.mChargeVOList = parkCarVO.getSpkhphmReChargeList();
        this.isConsume = isConsume;
    }


    /**
     * In both modes a -1 view type gets the same placeholder layout; only the layout for real
     * records differs by mode.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (isConsume){
            if (viewType == VIEW_TYPE) {
                View view = inflater.inflate(R.layout.item_announce_record_empty, parent, false);
                return new EmptyViewHolder(view);
            }
            View view = inflater.inflate(R.layout.adapter_consume_record_detail, parent, false);
            return new ConsumeRecordViewHolder(view);
        }else {
            if (viewType == VIEW_TYPE) {
                View view = inflater.inflate(R.layout.item_announce_record_empty, parent, false);
                return new EmptyViewHolder(view);
            }
            View view = inflater.inflate(R.layout.adapter_invest_record_detatil, parent, false);
            return new InvestRecordViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // EmptyViewHolder matches neither branch, so its text is set only once, in its
        // constructor.
        if (holder instanceof ConsumeRecordViewHolder) {  //正常消费数据
            ((ConsumeRecordViewHolder) holder).onBindView(position);
        } else if (holder instanceof InvestRecordViewHolder){  //充值数据

            ((InvestRecordViewHolder) holder).onBindView(position);

        }
    }

    /**
     * Worked example: 3 records give 3 rows, while a null or empty list gives 1 row so the
     * placeholder has a position to fill.
     */
    @Override
    public int getItemCount() {

        if (isConsume){
            mConsumptionVOList = mParkCarVO.getSpkhphmConsumptionList();

            return mConsumptionVOList != null && mConsumptionVOList.size() != 0 ? mConsumptionVOList.size()
                    : 1;

        }else {
            mChargeVOList = mParkCarVO.getSpkhphmReChargeList();
            return mChargeVOList != null && mChargeVOList.size() != 0 ? mChargeVOList.size()
                    : 1;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only VIEW_TYPE (-1) makes onCreateViewHolder build the placeholder. Any other value is
        // the default 0. Only the list of the current mode counts.
        return (isConsume ? mConsumptionVOList != null && mConsumptionVOList.size() != 0
                : mChargeVOList != null && mChargeVOList.size() != 0)// 在这里进行判断，如果我们的集合的长度为0时，则创建并返回一个储存空布局的ViewHolder
                ? super.getItemViewType(position)
                        : VIEW_TYPE;
    }

    /**
     * Appends the matching list from data after the current rows and notifies only the inserted
     * range, or all rows when the placeholder was shown. Nothing happens if either list is null.
     */
    public void add(ParkCarVO data) {
        if (isConsume){
            List<SpkhphmConsumptionVO> list = data.getSpkhphmConsumptionList();
            if (mConsumptionVOList != null && list != null) {
                // The old size is the first new position: 5 rows plus 3 added gives
                // notifyItemRangeInserted(5, 3) for positions 5 to 7.
                int startIndex = mConsumptionVOList.size();
                mConsumptionVOList.addAll(list);
                // With an old size of 0, row 0 was the placeholder, so a full refresh replaces it
                // rather than inserting after it.
                if (startIndex == 0) {
                    notifyDataSetChanged();
                } else {
                    notifyItemRangeInserted(startIndex, list.size());
                }
            }
        }else {
            List<SpkhphmReChargeVO> list = data.getSpkhphmReChargeList();
            if (mChargeVOList != null && list != null) {
                int startIndex = mChargeVOList.size();
                mChargeVOList.addAll(list);
                if (startIndex == 0) {
                    notifyDataSetChanged();
                } else {
                    notifyItemRangeInserted(startIndex, list.size());
                }
            }
        }

    }

    /**
     * 正常消费
     */
    private class ConsumeRecordViewHolder extends RecyclerView.ViewHolder{
       AdapterConsumeRecordDetailBinding bind;
        public ConsumeRecordViewHolder(View view) {
            super(view);
            bind = DataBindingUtil.bind(view);
        }

        public void onBindView(final int position) {
            // The position indexes the list directly; this holder is only created when the list is
            // non-empty.
            SpkhphmConsumptionVO spkhphmConsumptionVO = mConsumptionVOList.get(position);

            bind.setConsume(spkhphmConsumptionVO);
        }
    }

    /**
     * 充值
     */
    private class InvestRecordViewHolder extends RecyclerView.ViewHolder{
        AdapterInvestRecordDetatilBinding bind;
        public InvestRecordViewHolder(View view) {
            super(view);
            bind = DataBindingUtil.bind(view);
        }

        public void onBindView(final int position) {
            SpkhphmReChargeVO spkhphmReChargeVO = mChargeVOList.get(position);

            bind.setRecharge(spkhphmReChargeVO);
        }
    }
    /**
     * 数据为空时
     */
    private class EmptyViewHolder extends RecyclerView.ViewHolder{
        private TextView emptyInfo;

        public EmptyViewHolder(View view) {
            super(view);
            emptyInfo = (TextView) view.findViewById(R.id.record_empty);

            // The text is read once when the holder is built, so a later change of check state
            // shows only in new placeholder holders.
            String info = getCheckStateStr();
            emptyInfo.setText(info);

        }

    }

    /**
     * Maps "0", "1" and "3" to messages saying the plate cannot be queried and "2" to a no-records
     * message; any other value yields an empty string. checkState must be non-null, since equals
     * is called on it.
     */
    private String getCheckStateStr(){
        String info = "";
        String checkState = mParkCarVO.getCheckState();
        if (checkState.equals("0")) {
            info = "该车牌未提交审核，无法查询！";
        } else if (checkState.equals("1")) {
            info = "该车牌待审核，无法查询！";
        } else if (checkState.equals("3")) {
            info = "该车牌审核未通过，无法查询！";
        } else if (checkState.equals("2")) {
            info = "暂无记录！";
        }

        return info;
    }
}

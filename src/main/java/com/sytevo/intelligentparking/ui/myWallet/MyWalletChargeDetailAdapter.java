/*
 * Adapter for a RecyclerView of wallet charge records that binds each record through data binding,
 * or shows one fixed-text placeholder row when the list is null or empty. getItemCount and
 * getItemViewType share that empty check, so the count is 1 and the type is VIEW_TYPE together,
 * and onCreateViewHolder picks the placeholder layout from that type. add appends to the same list
 * given to the constructor and tells the RecyclerView what changed.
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
import com.sytevo.intelligentparking.bean.SpkWalletRecordVO;
import com.sytevo.intelligentparking.databinding.AdapterMywalletRecordDetailBinding;

import java.util.List;

public class MyWalletChargeDetailAdapter extends RecyclerView.Adapter {
    /**
     * Sentinel type for the placeholder row; any other type gets the record layout.
     */
    private static final int VIEW_TYPE = -1;
    private Context mContext;
    private List<SpkWalletRecordVO>  mRecordVOS;

    public MyWalletChargeDetailAdapter(Context context, List<SpkWalletRecordVO> recordVOS){
        mContext = context;
        mRecordVOS = recordVOS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == VIEW_TYPE) {
            View view = inflater.inflate(R.layout.item_announce_record_empty, parent, false);
            return new EmptyViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.adapter_mywallet_record_detail, parent, false);
            return new MyWalletRecordViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyWalletRecordViewHolder){
            ((MyWalletRecordViewHolder)holder).onBindView(position);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, the placeholder, so the screen is never blank.
        return  (mRecordVOS == null || mRecordVOS.size() == 0) ? 1 : mRecordVOS.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mRecordVOS == null || mRecordVOS.size() == 0) {
            return VIEW_TYPE;
        }
        // The base type differs from VIEW_TYPE, so every real row gets the record layout.
        return super.getItemViewType(position);
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        private TextView emptyInfo;
        public EmptyViewHolder(View view) {
            super(view);
            emptyInfo = (TextView) view.findViewById(R.id.record_empty);
            // The text is set once here, because onBindViewHolder skips this holder type.
            String info = getCheckStateStr();
            emptyInfo.setText(info);
        }
    }

    public void add(List<SpkWalletRecordVO> recordVOList){
        if(mRecordVOS == null || recordVOList == null){
            return;
        }
        int start = mRecordVOS.size();
        mRecordVOS.addAll(recordVOList);
        // From empty, the one placeholder row must become the new records, so a range insert at 0
        // would leave the row count inconsistent; e.g. adding 3 to an empty list goes from 1 row
        // to 3, which needs a full refresh.
        if (start == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start,recordVOList.size());
        }
    }

    private String getCheckStateStr(){
        return "暂无记录！";
    }
    private class MyWalletRecordViewHolder extends RecyclerView.ViewHolder{
        AdapterMywalletRecordDetailBinding bind;

        public MyWalletRecordViewHolder(View view) {
            super(view);
            bind = DataBindingUtil.bind(view);
        }

        /**
         * Position indexes the list directly, which holds only because this holder is created when
         * the list is non-empty.
         */
        public void onBindView(int position){
            SpkWalletRecordVO walletRecordVO = mRecordVOS.get(position);
            bind.setWalletRecord(walletRecordVO);
        }
    }
}

/*
 * Shows parking records for batch or bill payment in a RecyclerView, picking one pair of layouts
 * at construction, and shows a single placeholder row when the list is null or empty. Selection
 * lives in one shared list of "num"+position keys: both row types read it on bind to set their
 * checkboxes and write to it when the user taps a checkbox, so check marks survive view recycling.
 * setCheckBoxStatus fills or clears that list for select-all. The listener from
 * setOnItemClickListener gets row taps and check changes, and it must be set before rows bind,
 * because click handlers are only attached in onBindViewHolder when it is non-null.
 */
package com.sytevo.intelligentparking.ui.batchPay;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.ParkLogingVO;
import com.sytevo.intelligentparking.databinding.AdapterBatchPayInfoBinding;
import com.sytevo.intelligentparking.databinding.AdapterBillPayInfoBinding;

import java.util.ArrayList;
import java.util.List;

public class BatchPayInfoAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Kept by reference, so add() appends to the caller's list; null is treated like an empty list
     * by getItemCount and getItemViewType.
     */
    private List<ParkLogingVO> datas;
    private OnItemImgClickListener mOnItemImgClickListener = null;
    /**
     * Recorded by setCheckBoxStatus; binding reads only selectPositions, not these two fields.
     */
    private boolean isAllSelect = false;
    private int number = 0;
    /**
     * Keys are "num" plus the adapter position, for example "num3" for the fourth row; contains
     * and remove match on String equality.
     */
    private List<String> selectPositions = new ArrayList<>();
    /**
     * Negative so it can never equal the 0 that super.getItemViewType returns for real rows.
     */
    private static final int VIEW_TYPE = -1;
    private boolean isBillPay = false;

    /**
     * Without the flag the batch-record layouts are used.
     */
    public BatchPayInfoAdapter(Context context, List<ParkLogingVO> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    public BatchPayInfoAdapter(Context context, List<ParkLogingVO> datas, boolean isBillPay) {
        this.mContext = context;
        this.datas = datas;
        this.isBillPay = isBillPay;
    }


    /**
     * Appends records and announces only the new range, or refreshes all rows when the placeholder
     * was shown. Does nothing if either list is null.
     */
    public void add(List<ParkLogingVO> data) {
        if (datas == null || data == null) {
            return;
        }
        int start = datas.size();
        datas.addAll(data);
        if (start == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start, data.size());
        }
    }

    /**
     * When isAllSelect is true, it adds keys num0 through num(number-1), skipping any already
     * present; for example, number 3 adds num0, num1 and num2. When false, it empties the whole
     * selection. Every row is then rebound so its checkbox follows the list.
     */
    public void setCheckBoxStatus(boolean isAllSelect, int number) {
        this.isAllSelect = isAllSelect;
        this.number = number;

        if (this.isAllSelect) {
            for (int i = 0; i < number; i++) {
                if (!selectPositions.contains("num" + i)) {
                    selectPositions.add("num" + i);
                }
            }
        } else {
            selectPositions.clear();
        }
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The bill-pay mode has its own placeholder and row layouts; the view type only chooses
        // between placeholder and record.
        if (isBillPay) {
            if (viewType == VIEW_TYPE) {
                View view = inflater.inflate(R.layout.item_announce_record_empty, parent, false);
                EmptyBillPayViewHolder emptyViewHolder = new EmptyBillPayViewHolder(view);
                return emptyViewHolder;
            }
            View view = inflater.inflate(R.layout.adapter_bill_pay_info, parent, false);
            ViewHolderBillPayInfo viewHolder = new ViewHolderBillPayInfo(view);
            return viewHolder;
        }

        if (viewType == VIEW_TYPE) {
            View view = inflater.inflate(R.layout.item_record_empty, parent, false);
            EmptyViewHolder emptyViewHolder = new EmptyViewHolder(view);
            return emptyViewHolder;
        }
        View view = inflater.inflate(R.layout.adapter_batch_pay_info, parent, false);
        ViewHolderBatchRecord viewHolder = new ViewHolderBatchRecord(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Placeholder holders match neither branch, so nothing is bound for them.
        if (holder instanceof ViewHolderBatchRecord) {
            ((ViewHolderBatchRecord) holder).onBindView(position);
            // Handlers are set again on each bind, which replaces the ones a recycled view carried
            // from its previous position.
            if (mOnItemImgClickListener != null) {
                ((ViewHolderBatchRecord) holder).mBatchInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemImgClickListener.onClick(((ViewHolderBatchRecord) holder).mParkLogingVO);
                    }
                });
                ((ViewHolderBatchRecord) holder).mBatchCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read after the click has already toggled the box, so ff is the new
                        // checked state.
                        boolean ff = ((ViewHolderBatchRecord) holder).mBatchCheck.isChecked();
                        if (ff) {
                            // Uses the position saved by onBindView, which is the position at the
                            // last bind.
                            selectPositions.add("num" + ((ViewHolderBatchRecord) holder).postion);
                        } else {
                            selectPositions.remove("num" + ((ViewHolderBatchRecord) holder).postion);
                        }

                        mOnItemImgClickListener.checkChange(((ViewHolderBatchRecord) holder).mParkLogingVO, ff, ((ViewHolderBatchRecord) holder).postion);
                    }
                });
            }

        } else if (holder instanceof ViewHolderBillPayInfo) {
            ((ViewHolderBillPayInfo) holder).onBindView(position);
            if (mOnItemImgClickListener != null) {
                ((ViewHolderBillPayInfo) holder).mBillInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemImgClickListener.onClick(((ViewHolderBillPayInfo) holder).mParkLogingVO);
                    }
                });
                ((ViewHolderBillPayInfo) holder).mBatchCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean ff = ((ViewHolderBillPayInfo) holder).mBatchCheck.isChecked();
                        if (ff) {
                            selectPositions.add("num" + ((ViewHolderBillPayInfo) holder).postion);
                        } else {
                            selectPositions.remove("num" + ((ViewHolderBillPayInfo) holder).postion);
                        }

                        mOnItemImgClickListener.checkChange(((ViewHolderBillPayInfo) holder).mParkLogingVO, ff, ((ViewHolderBillPayInfo) holder).postion);
                    }
                });
            }

        }

    }

    @Override
    public int getItemCount() {
        // Returns 1 for a missing or empty list so the placeholder row has a slot.
        if (datas == null || datas.size() == 0)
            return 1;
        return this.datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (datas == null || datas.size() == 0)
            return VIEW_TYPE;
        return super.getItemViewType(position);
    }

   
    public void setOnItemClickListener(OnItemImgClickListener l) {
        this.mOnItemImgClickListener = l;
    }

    private class ViewHolderBatchRecord extends RecyclerView.ViewHolder {

        private CheckBox mBatchCheck;
        private TextView mBatchTime;
        private TextView mBatchPark;
        private TextView mBatchParkTime;
        private TextView mBatchMoney;
        
        private ParkLogingVO mParkLogingVO;
        private int postion;
        private RelativeLayout mBatchInfo;
        
        /**
         * Fills the row's record fields through data binding, while the checkbox and container are
         * looked up directly.
         */
        AdapterBatchPayInfoBinding mBinding;


        @SuppressWarnings("deprecation")
		public ViewHolderBatchRecord(View view) {
            super(view);
            mBatchCheck = (CheckBox) view.findViewById(R.id.batch_pay_check);
            mBatchTime = (TextView) view.findViewById(R.id.batch_time);
            mBatchPark = (TextView) view.findViewById(R.id.batch_park);
            mBatchParkTime = (TextView) view.findViewById(R.id.batch_park_time);
            mBatchMoney = (TextView) view.findViewById(R.id.batch_money);
            mBatchInfo = (RelativeLayout) view.findViewById(R.id.rl_batch_info);
            
            // Binds to the view that onCreateViewHolder already inflated rather than inflating a
            // new one.
            mBinding=DataBindingUtil.bind(view);
        }

        public void onBindView(int position) {
            this.postion = position;
            // The position is in range because record rows are only created when the list is
            // non-empty.
            ParkLogingVO parkLogingVO = ((List<ParkLogingVO>) datas).get(position);
            // The checkbox is set on every bind, because a recycled view would otherwise keep
            // another row's check mark.
            if (selectPositions.contains("num" + position)) {
                mBatchCheck.setChecked(true);
            } else {
                mBatchCheck.setChecked(false);
            }
            
            // Stored so the click handlers can pass the record that belongs to this row.
            this.mParkLogingVO=parkLogingVO;
            mBinding.setParkrecord(parkLogingVO);

        }
    }

    public interface OnItemImgClickListener {
        void onClick(ParkLogingVO parkLogingVO);

        /**
         * The position is the adapter position of the row whose checkbox changed, and isCheck is
         * its new state.
         */
        void checkChange(ParkLogingVO parkLogingVO, boolean isCheck, int position);
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Placeholder for bill-pay mode, which also sets its own message text.
     */
    private class EmptyBillPayViewHolder extends RecyclerView.ViewHolder {

        private TextView mEmptyRecord;

        public EmptyBillPayViewHolder(View view) {
            super(view);
            mEmptyRecord = (TextView) view.findViewById(R.id.record_empty);
            mEmptyRecord.setText("暂无记录！");
        }
    }

    private class ViewHolderBillPayInfo extends RecyclerView.ViewHolder {


        private ParkLogingVO mParkLogingVO;
        private CheckBox mBatchCheck;
        private int postion;
        private RelativeLayout mBillInfo;
        AdapterBillPayInfoBinding mBinding;


        public ViewHolderBillPayInfo(View view) {
            super(view);
            mBatchCheck = (CheckBox) view.findViewById(R.id.batch_pay_check);
            mBillInfo = (RelativeLayout) view.findViewById(R.id.rl_bill_pay_info);
            mBinding=DataBindingUtil.bind(view);
        }

        /**
         * Same binding steps as the batch row, so the selection keys behave the same in both
         * modes.
         */
        public void onBindView(int position) {
            this.postion = position;
            ParkLogingVO parkLogingVO = datas.get(position);
            if (selectPositions.contains("num" + position)) {
                mBatchCheck.setChecked(true);
            } else {
                mBatchCheck.setChecked(false);
            }

            this.mParkLogingVO=parkLogingVO;
            mBinding.setParkrecord(parkLogingVO);

        }
    }
}

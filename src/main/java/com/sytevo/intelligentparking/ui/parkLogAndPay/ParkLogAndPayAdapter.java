/*
 * Backs a RecyclerView with a list of parking records. It shows payment rows or log rows depending
 * on isPay, and a single placeholder row while the list is null or empty. Holders keep the record
 * they were last bound to, so their button clicks report that record to the listener set from
 * outside. Payment rows share selectPosition, a one-at-a-time choice that the whole list redraws
 * from after each change.
 */
package com.sytevo.intelligentparking.ui.parkLogAndPay;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.ParkLogingVO;
import com.sytevo.intelligentparking.databinding.AdapterParkingLogBinding;
import com.sytevo.intelligentparking.databinding.AdapterParkingPaymentBinding;

import java.util.List;

/**
 * 在停车辆/停车记录列表的adapter：isPay为true时用缴费行，否则用记录行
 */
public class ParkLogAndPayAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<ParkLogingVO> datas;
    private boolean isPay;
    private boolean isCarPark;
    /**
     * A value of -1 means no row is chosen; otherwise it holds the adapter position of the chosen
     * payment row.
     */
    private int selectPosition = -1;//预缴选中的记录
    private OnItemPayClickListener mOnItemPayClickListener = null;
    private OnItemImgClickListener mOnItemImgClickListener = null;
    /**
     * This differs from the 0 that the default getItemViewType returns, so only the placeholder
     * uses it.
     */
    private static final int VIEW_TYPE = -1;

    public ParkLogAndPayAdapter(Context context, List<ParkLogingVO> datas, boolean isPay, boolean isCarPark) {
        this.mContext = context;
        this.datas = datas;
        this.isPay = isPay;
        this.isCarPark = isCarPark;
    }

    /**
     * The list given to the constructor is the one extended, so the caller's list grows too. A
     * null on either side is ignored.
     */
    public void add(List<ParkLogingVO> data) {
        if (datas == null || data == null) {
            return;
        }
        int start = datas.size();
        datas.addAll(data);
        // Growing from empty replaces the placeholder, so the item counts do not match an insert.
        // For example, 0 records show 1 row, and adding 5 must give 5 rows, not 6.
        if (start == 0) {
            notifyDataSetChanged();
            return;
        }
        // For example, 10 rows plus 5 new records reports 5 items inserted at position 10.
        notifyItemRangeInserted(start, data.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == VIEW_TYPE) {
            return new EmptyViewHolder(inflater.inflate(R.layout.item_record_empty, parent, false));
        }
        if (isPay) {
            return new ViewHolderPayment(inflater.inflate(R.layout.adapter_parking_payment, parent, false));
        }
        return new ViewHolderLog(inflater.inflate(R.layout.adapter_parking_log, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The placeholder holder is left as inflated.
        if (holder instanceof ViewHolderPayment) {
            ((ViewHolderPayment) holder).onBindView(position);
        } else if (holder instanceof ViewHolderLog) {
            ((ViewHolderLog) holder).onBindView(position);
        }
    }

    @Override
    public int getItemCount() {
        // The count is 1 so the placeholder row shows, and getItemViewType below marks it.
        if (datas == null || datas.size() == 0)
            return 1;
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (datas == null || datas.size() == 0)
            return VIEW_TYPE;
        return super.getItemViewType(position);
    }

    public void setmOnItemPayClickListener(OnItemPayClickListener l) {
        this.mOnItemPayClickListener = l;
    }

    public void setOnItemClickListener(OnItemImgClickListener l) {
        this.mOnItemImgClickListener = l;
    }

    private class RecordViewHolder extends RecyclerView.ViewHolder {
        /**
         * This is set on every bind, so a recycled holder's click handlers, made once in the
         * constructor, always report the record now shown.
         */
        ParkLogingVO mParkLogingVO;

        RecordViewHolder(View view) {
            super(view);
        }

        void setOnClickPay(View buttonPay) {
            buttonPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemPayClickListener != null) {
                        mOnItemPayClickListener.onClickPay(mParkLogingVO);
                    }
                }
            });
        }
    }

    private class ViewHolderPayment extends RecordViewHolder {
        private AdapterParkingPaymentBinding mBinding;
        private int postion;

        public ViewHolderPayment(View view) {
            super(view);
            mBinding = DataBindingUtil.bind(view);
            setOnClickPay(mBinding.buttonPay);
            mBinding.radioChoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //再次点击已选记录则取消选择
                    boolean isChoice = selectPosition != postion;
                    selectPosition = isChoice ? postion : -1;
                    // A full refresh rebinds every row, so the previously chosen row shows its
                    // radio as off.
                    notifyDataSetChanged();
                    if (mOnItemPayClickListener != null) {
                        mOnItemPayClickListener.onSelectRecord(isChoice, mParkLogingVO);
                    }
                }
            });
        }

        void onBindView(int position) {
            this.postion = position;
            mParkLogingVO = datas.get(position);
            mBinding.setRecord(mParkLogingVO);
            // Any unpaid amount above zero shows the pay button; otherwise the paid image takes
            // its place.
            boolean unpaid = mParkLogingVO.getUnpaid() > 0;
            mBinding.orderStatus.setText(unpaid ? "未缴费" : "已缴费");
            mBinding.buttonPay.setVisibility(unpaid ? View.VISIBLE : View.GONE);
            mBinding.imgPayPaid.setVisibility(unpaid ? View.GONE : View.VISIBLE);
            //车辆在停时不可预缴，不显示选择框
            mBinding.radioChoice.setVisibility(isCarPark ? View.GONE : View.VISIBLE);
            // The image is drawn from selectPosition on each bind, so a recycled holder never
            // keeps an old selection image.
            mBinding.radioChoice.setImageResource(position == selectPosition
                    ? android.R.drawable.radiobutton_on_background : android.R.drawable.radiobutton_off_background);
        }
    }

    private class ViewHolderLog extends RecordViewHolder {
        private AdapterParkingLogBinding mBinding;

        public ViewHolderLog(View view) {
            super(view);
            mBinding = DataBindingUtil.bind(view);
            setOnClickPay(mBinding.buttonPay);
            mBinding.recordItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping anywhere on a log row reports to the listener set through
                    // setOnItemClickListener.
                    if (mOnItemImgClickListener != null) {
                        mOnItemImgClickListener.onClick(mParkLogingVO);
                    }
                }
            });
        }

        void onBindView(int position) {
            mParkLogingVO = datas.get(position);
            mBinding.setRecord(mParkLogingVO);
            boolean unpaid = mParkLogingVO.getUnpaid() > 0;
            mBinding.buttonPay.setVisibility(unpaid ? View.VISIBLE : View.GONE);
            mBinding.imgPaid.setVisibility(unpaid ? View.GONE : View.VISIBLE);
        }
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    public interface OnItemPayClickListener {
        void onClickPay(ParkLogingVO mParkLogingVO);

        void onSelectRecord(boolean isChoice, ParkLogingVO parkLogingVO);
    }

    public interface OnItemImgClickListener {
        void onClick(ParkLogingVO mParkLogingVO);
    }
}

/*
 * Binds a list of monthly-pay records to RecyclerView rows, with a single placeholder row when the
 * list is null or empty. getItemCount and getItemViewType test the same condition, so an empty
 * list gives one item of type VIEW_TYPE, which onCreateViewHolder turns into an EmptyViewHolder;
 * otherwise each record gets a ViewHolderMonthlyPayRecord. Taps on a row and on its renew text go
 * to an OnItemImgClickListener, which has to be set before rows are bound to have any effect.
 */
package com.sytevo.intelligentparking.ui.monthlyPay;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.SpkAppCarMonthlyCheckVO;
import com.sytevo.intelligentparking.utils.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MonthlyPayRecordAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<SpkAppCarMonthlyCheckVO> mMonthlyCheckVOS;
    /**
     * Null until setOnItemClickListener is called; rows bound while it is null get no click
     * handlers.
     */
    private OnItemImgClickListener mOnItemImgClickListener = null;

    public MonthlyPayRecordAdapter(Context context, List<SpkAppCarMonthlyCheckVO> mMonthlyCheckVOS) {
        this.mContext = context;
        this.mMonthlyCheckVOS = mMonthlyCheckVOS;
    }

    /**
     * -1 cannot clash with the default type 0 that super.getItemViewType returns for record rows.
     */
    private static final int VIEW_TYPE = -1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if ( viewType == VIEW_TYPE) {
            View view = inflater.inflate(R.layout.item_announce_record_empty,parent,false);
            return new EmptyViewHolder(view);
        }else {
            View view = inflater.inflate(R.layout.adapter_monthly_pay_record,parent,false);
            return new ViewHolderMonthlyPayRecord(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The type check skips the placeholder row, which has no record to bind.
        if (holder instanceof ViewHolderMonthlyPayRecord) {
            ((ViewHolderMonthlyPayRecord) holder).onBindView(position);
            if (mOnItemImgClickListener != null) {
                ((ViewHolderMonthlyPayRecord) holder).mMonthlyRecord.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The holder's mVO is read at click time, so after the holder is rebound
                        // to another position the click reports the record it shows now.
                        mOnItemImgClickListener.onClick(((ViewHolderMonthlyPayRecord) holder).mVO);
                    }
                });

                ((ViewHolderMonthlyPayRecord) holder).mContinue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemImgClickListener.addMonthly(((ViewHolderMonthlyPayRecord) holder).mVO);
                    }
                });
            }
        }
    }
    /**
     * Formats record dates as year-month-day only; one instance serves every holder of this
     * adapter.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    //Monthly Pay Record;
    private class ViewHolderMonthlyPayRecord extends RecyclerView.ViewHolder{
        private SpkAppCarMonthlyCheckVO mVO;
        private RelativeLayout mMonthlyRecord;
        private TextView mParkStop;
        private TextView mStartTime;
        private TextView mEndTime;
        private TextView mAllPrice;
        private TextView mContinue;
        private TextView mEnd;

        public ViewHolderMonthlyPayRecord(View view) {
            super(view);
            mMonthlyRecord = (RelativeLayout) view.findViewById(R.id.rl_monthly_pay_record);
            mParkStop = (TextView) view.findViewById(R.id.tv_park_stop_name);
            mStartTime = (TextView) view.findViewById(R.id.tv_start_time);
            mEndTime = (TextView) view.findViewById(R.id.tv_end_time);
            mAllPrice = (TextView) view.findViewById(R.id.tv_monthly_pay_money);
            mContinue = (TextView) view.findViewById(R.id.tv_monthly_pay_status_str);
            mEnd = (TextView) view.findViewById(R.id.tv_monthly_pay_status_str1);

        }

        public void onBindView(int position){
            SpkAppCarMonthlyCheckVO vo = mMonthlyCheckVOS.get(position);
            // Kept so the click handlers can hand the displayed record back to the listener.
            mVO = vo;

            mParkStop.setText(vo.getParkListName());
            // The times go to the Date(long) constructor, so they are read as milliseconds since
            // the epoch.
            mStartTime.setText(sdf.format(new Date(vo.getCarStartTime())));
            mEndTime.setText(sdf.format(new Date(vo.getCarEndTime())));
            // The price becomes a float and then a long, dropping any fraction (1250.7 becomes
            // 1250), before fenToYuan formats it.
            Float f = new Float(vo.getAllPrice().floatValue());
            mAllPrice.setText(CommonUtil.getInstance().fenToYuan(f.longValue()));
            // State 1 shows the clickable renew text; any other state shows the other status text
            // instead.
            if (vo.getMonthlyState() == 1) {
                mContinue.setVisibility(View.VISIBLE);
                mEnd.setVisibility(View.GONE);
            }else {
                mContinue.setVisibility(View.GONE);
                mEnd.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public int getItemCount() {
        // A null or empty list still reports one item so the placeholder row appears: 0 records
        // give a count of 1, and 3 records give 3.
        if (mMonthlyCheckVOS == null || mMonthlyCheckVOS.size() == 0) {
            return  1;
        }
        return mMonthlyCheckVOS == null ? 0 : mMonthlyCheckVOS.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mMonthlyCheckVOS == null || mMonthlyCheckVOS.size() == 0) {
            return  VIEW_TYPE;
        }
        return super.getItemViewType(position);
    }


    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_info;
        public EmptyViewHolder(View view) {
            super(view);
            tv_info = (TextView)view.findViewById(R.id.record_empty);
            tv_info.setText("暂无包月记录！");
        }

    }

    /**
     * 接口回调监听
     * @param listener
     */
    public void setOnItemClickListener(OnItemImgClickListener listener) {
        this.mOnItemImgClickListener = listener;
    }

    public interface OnItemImgClickListener {
        void onClick(SpkAppCarMonthlyCheckVO vo);
        void addMonthly(SpkAppCarMonthlyCheckVO vo);
    }
}

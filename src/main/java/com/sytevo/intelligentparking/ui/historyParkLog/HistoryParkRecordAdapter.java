/*
 * Renders a vehicle's parking records as RecyclerView rows, or a single placeholder row carrying
 * the server's check state when the list is null or empty. getItemCount and getItemViewType both
 * fall back to that placeholder, which onCreateViewHolder turns into an EmptyViewHolder; other
 * rows use data binding plus a colored amount and a status label from the charge code. The
 * activity builds a new adapter per refresh, appends later pages through add and gets row taps
 * through OnItemImgClickListener.
 */
package com.sytevo.intelligentparking.ui.historyParkLog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.ParkCarVO;
import com.sytevo.intelligentparking.bean.ParkLogingVO;
import com.sytevo.intelligentparking.databinding.AdapterHistoryParkRecordBinding;

import java.util.List;

public class HistoryParkRecordAdapter extends RecyclerView.Adapter {


    /**
     * Used for inflating rows and reading colors.
     */
    private Context mContext;
    /**
     * Kept by reference; add appends into this same list.
     */
    private List<ParkLogingVO> datas;
    private OnItemImgClickListener mOnItemImgClickListener = null;
    private int checkStatus;
    private String checkStatusStr;
    private ParkCarVO mParkCarVO;

    public HistoryParkRecordAdapter(Context context, List<ParkLogingVO> datas, int checkStatus, String checkStatusStr) {
        this.mContext = context;
        this.datas = datas;
        this.checkStatus = checkStatus;
        this.checkStatusStr = checkStatusStr;
    }

    /**
     * Appends a page; nothing happens when either list is null, so an adapter built from a null
     * list never grows. An empty list was showing the placeholder, so the whole set is refreshed:
     * e.g. start 0 plus 20 rows swaps the 1 placeholder for 20 rows, while start 20 plus 20
     * inserts at 20 to 39.
     */
    public void add(List<ParkLogingVO> data) {
        if (datas != null && data != null) {

                int start = datas.size();
                datas.addAll(data);
                if (start == 0) {
                    notifyDataSetChanged();
                } else {
                    notifyItemRangeInserted(start, data.size());
                }

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // VIEW_TYPE (-1) marks the placeholder; any other type is a record row.
        if (viewType == VIEW_TYPE) {
            View view = inflater.inflate(R.layout.item_history_record_empty, parent, false);
            return new EmptyViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.adapter_history_park_record, parent, false);
            return new ViewHolderHistoryRecord(view);
        }


    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderHistoryRecord) {
            ((ViewHolderHistoryRecord) holder).onBindView(position);
            // The handler is attached only if a listener is set at bind time, and it reads the
            // holder's current record on click, so a recycled row reports what it shows.
            if (mOnItemImgClickListener != null) {
                ((ViewHolderHistoryRecord) holder).rl_history_record_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemImgClickListener.onClick(((ViewHolderHistoryRecord) holder).mParkLogingVO);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty or null list still reports one item, the placeholder, so the activity's scroll
        // listener sees a count of 1.
        if (datas == null || datas.size() == 0) {
            return 1;
        } else {
            return datas.size();
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (datas == null || datas.size() == 0) {
            return VIEW_TYPE;
        } else {
            // The default type 0 differs from VIEW_TYPE, so these positions get the record layout.
            return super.getItemViewType(position);
        }
    }



    public void setOnItemClickListener(OnItemImgClickListener l) {
        this.mOnItemImgClickListener = l;
    }

    private class ViewHolderHistoryRecord extends RecyclerView.ViewHolder {
        private ParkLogingVO mParkLogingVO;
        private RelativeLayout rl_history_record_detail;
        private TextView tv_history_record_money;
        private TextView tv_history_status;


        /**
         * Fills the bound fields through setParkrecord, while amount and status are set by hand in
         * onBindView.
         */
        AdapterHistoryParkRecordBinding bind;

        public ViewHolderHistoryRecord(View view) {
            super(view);
            rl_history_record_detail = (RelativeLayout) view.findViewById(R.id.rl_history_park_log_detail);
            tv_history_record_money = (TextView) view.findViewById(R.id.history_record_money);
            tv_history_status = (TextView) view.findViewById(R.id.history_status_str);
            bind=DataBindingUtil.bind(view);

        }

        void onBindView(int position) {
            ParkLogingVO parkLogingVO = datas.get(position);
            mParkLogingVO = parkLogingVO;
            bind.setParkrecord(mParkLogingVO);
            // A record with nothing unpaid shows the receivable amount in the normal color;
            // otherwise the outstanding amount shows in red.
            if (mParkLogingVO.getUnpaid() == 0) {
                tv_history_record_money.setTextColor(mContext.getResources().getColor(R.color.result_view));
                tv_history_record_money.setText("￥" + mParkLogingVO.getReceivableStr());
            } else {
                tv_history_record_money.setTextColor(Color.RED);
                tv_history_record_money.setText("￥" + mParkLogingVO.getUnpaidStr());
            }
            tv_history_status.setText(getOrderStatus(mParkLogingVO));
        }


    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
            tv_chechStatus = (TextView) view.findViewById(R.id.info2);
            // checkStatus 2 gets a fixed label, any other value shows the server's checkStatusStr;
            // the text is set once when the holder is created.
            if (checkStatus != 2) {
                tv_chechStatus.setText(checkStatusStr);
            } else {
                tv_chechStatus.setText("未审核");
            }
        }

        private TextView tv_chechStatus;

    }


    public interface OnItemImgClickListener {
        public void onClick(ParkLogingVO mParkLogingVO);
    }

    private static final int VIEW_TYPE = -1;


    /**
     * Maps charge codes to labels; codes without a branch, such as 1, 3 or 8, give an empty
     * string.
     */
    private String getOrderStatus(ParkLogingVO parkLogingVO) {
        String str = "";


        int charge = parkLogingVO.getCharge();
        if (charge == 0) {
            str = "免费";
        } else if (charge == 2) {
            str = "未付款";
        } else if (charge == 4) {
            str = "特殊车辆免费";
        } else if (charge == 5) {
            str = "包月车辆";
        } else if (charge == 7) {
            str = "正常缴费";
        } else if (charge == 9) {
            str = "公益泊位免费";
        } else if (charge == 10) {
            str = "减免";
        } else if (charge == 6) {
            str = "部分缴费";
        }

        return str;
    }


}

/*
 * Adapts the coupon list for the RecyclerView. It shows a single placeholder row when the list is
 * null or empty, and one coupon row per item otherwise. The adapter keeps the list it was given,
 * and add appends later pages into that same list and then notifies the view. Coupon rows are
 * bound through the generated data-binding class and then adjusted by the coupon's state code,
 * which sets the flag colour and the used, expired or not-yet-effective markers.
 */
package com.sytevo.intelligentparking.ui.personInformation;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.SpkCouponVO;
import com.sytevo.intelligentparking.databinding.AdapterCouponBinding;
import com.sytevo.intelligentparking.ui.util.CouponDisplayView;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * View type for the placeholder row; -1 cannot clash with 0, which the base class returns for
     * ordinary rows.
     */
    private final static int VIEW_TYPE = -1;

    public CouponAdapter(Context context, List<SpkCouponVO> list) {
        this.context = context;
        this.couponVOlist = list;
    }

    private List<SpkCouponVO> couponVOlist;

    /**
     * Does nothing when either list is null, so pages that arrive after a null initial list are
     * dropped. When the list was empty, the placeholder held position 0, so a full refresh is used
     * instead of a range insert. Otherwise, with 20 existing and 20 new items, it notifies an
     * insert of 20 rows starting at position 20.
     */
    public void add(List<SpkCouponVO> couponVOlist) {
        if (this.couponVOlist == null || couponVOlist == null) {
            return;
        }
        int size = this.couponVOlist.size();
        this.couponVOlist.addAll(couponVOlist);
        if (size == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(size, couponVOlist.size());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        if (VIEW_TYPE == viewType) {
            View emptyView = layoutInflater.inflate(R.layout.item_coupon_empty, parent, false);
            return new EmptyViewHolder(emptyView);
        } else {
            View view = layoutInflater.inflate(R.layout.adapter_coupon, parent, false);
            return new ViewHolderCoupon(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The placeholder row has nothing to bind.
        if (viewHolder instanceof ViewHolderCoupon) {
            ((ViewHolderCoupon) viewHolder).onBindView(i);
        }
    }

    @Override
    public int getItemCount() {
        // Returning 1 for a null or empty list is what makes the placeholder row appear;
        // getItemViewType then maps that row to VIEW_TYPE.
        if (couponVOlist == null) {
            return 1;
        } else if (couponVOlist.size() == 0) {
            return 1;
        } else {
            return couponVOlist.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (couponVOlist == null || couponVOlist.size() == 0) {
            return VIEW_TYPE;
        }
        return super.getItemViewType(position);
    }

    class ViewHolderCoupon extends RecyclerView.ViewHolder {
        AdapterCouponBinding bind;
        SpkCouponVO mSpkCouponVO;
        /**
         * 状态标志背景
         */
        CouponDisplayView mflag;
        /**
         * 已使用标志
         */
        ImageView mUsedFlag;
        /**
         * 已过期标志
         */
        ImageView mOutOfDateFlag;
        /**
         * 未生效标志
         */
        TextView mIsInvalid;

        public ViewHolderCoupon(View view) {

            super(view);
            bind = DataBindingUtil.bind(view);
            mflag = (CouponDisplayView) view.findViewById(R.id.flag);
            mUsedFlag = (ImageView) view.findViewById(R.id.used_flag);
            mOutOfDateFlag = (ImageView) view.findViewById(R.id.out_date_flag);
            mIsInvalid = (TextView) view.findViewById(R.id.is_invalid);

        }

        void onBindView(int i) {

            SpkCouponVO spkCouponVO = couponVOlist.get(i);
            mSpkCouponVO = spkCouponVO;
            bind.setCoupon(spkCouponVO);
            // State codes match the activity's status field: 2 used, 0 expired, and any other
            // value is treated as unused.
            if (spkCouponVO.getUserState() == 2) {
                mflag.setBackgroundColor(itemView.getResources().getColor(R.color.gray3));
                mUsedFlag.setVisibility(View.VISIBLE);
                mOutOfDateFlag.setVisibility(View.INVISIBLE);
            } else if (spkCouponVO.getUserState() == 0) {
                mflag.setBackgroundColor(itemView.getResources().getColor(R.color.gray3));
                mOutOfDateFlag.setVisibility(View.VISIBLE);
                mUsedFlag.setVisibility(View.INVISIBLE);
            } else {
                // 未使用
                mflag.setBackgroundColor(itemView.getResources().getColor(R.color.blue1));
                mUsedFlag.setVisibility(View.INVISIBLE);
                mOutOfDateFlag.setVisibility(View.INVISIBLE);
                // An unused coupon whose start time, compared as epoch milliseconds with the
                // device clock, is still in the future is marked as not yet effective.
                if (spkCouponVO.getStartTime() > System.currentTimeMillis()) {
                    mIsInvalid.setVisibility(View.VISIBLE);
                } else {
                    mIsInvalid.setVisibility(View.INVISIBLE);
                }
            }

        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }
}

/*
 * Feeds coupon rows to a RecyclerView, or a single placeholder row from item_coupon_empty when the
 * list is null or empty. A coupon row shows its checkmark when the coupon's number is in the
 * selection set it was given. A tap passes both the coupon and its view holder to the
 * OnItemClickListener. The listener can then read and flip that checkmark directly, and the
 * selection it stores drives the next bind.
 */
package com.sytevo.intelligentparking.ui.parkLogAndPay;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.SpkCouponVO;
import com.sytevo.intelligentparking.databinding.AdapterCouponSelectBinding;

import java.util.List;
import java.util.Set;

public class CouponSelectAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<SpkCouponVO> couponVOlist;
    /**
     * Read on every bind and never changed here, so whoever owns this set decides which rows
     * appear selected.
     */
    private Set<String> oldCouponSelectedNoList;
    private int mSelectedPos = 0;
    private OnItemClickListener onItemClickListener;
    private static final int VIEW_TYPE = -1;


    public CouponSelectAdapter(Context context,
                               List<SpkCouponVO> couponVOlist,
                               Set<String> oldCouponSelectedNoList) {
        this.context = context;
        this.couponVOlist = couponVOlist;
        this.oldCouponSelectedNoList = oldCouponSelectedNoList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // VIEW_TYPE (-1) comes from getItemViewType only for a null or empty list. Coupon rows get
        // the default type 0 from the base adapter.
        if (VIEW_TYPE == i) {
            View view = inflater.inflate(R.layout.item_coupon_empty, viewGroup, false);
            return new EmptyViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.adapter_coupon_select, viewGroup, false);
            return new ViewHolderCoupon(view);
        }
    }

    class ViewHolderCoupon extends RecyclerView.ViewHolder {
        AdapterCouponSelectBinding bind;
        /**
         * Its visibility doubles as the row's selection flag, which CouponDialog reads on each
         * tap.
         */
        ImageView mCouponSelected;
        RelativeLayout mRelativeLayout;
        SpkCouponVO mSpkCouponVO;

        public ViewHolderCoupon(View itemView) {
            super(itemView);
            bind = DataBindingUtil.bind(itemView);
            mCouponSelected = itemView.findViewById(R.id.selected);
            mRelativeLayout = itemView.findViewById(R.id.rl_layout);
        }

        /**
         * Visibility is set in both branches, so a recycled holder does not keep the previous
         * row's checkmark.
         */
        void onBindView(int position) {
            SpkCouponVO spkCouponVO = couponVOlist.get(position);
            mSpkCouponVO = spkCouponVO;
            if (oldCouponSelectedNoList.contains(mSpkCouponVO.getCouponNo())) {
                mCouponSelected.setVisibility(View.VISIBLE);
            } else {
                mCouponSelected.setVisibility(View.INVISIBLE);
            }
            bind.setCoupon(mSpkCouponVO);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ViewHolderCoupon) {
            ((ViewHolderCoupon) viewHolder).onBindView(i);
            // The click handler is attached at bind time only if a listener is already registered,
            // so setOnItemClickListener must come before rows are bound. The placeholder row never
            // gets a handler.
            if (null != onItemClickListener) {
                ((ViewHolderCoupon) viewHolder).mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClickListener.onClick(((ViewHolderCoupon) viewHolder).mSpkCouponVO, viewHolder);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list still yields one row, which getItemViewType marks as the
        // placeholder.
        if (couponVOlist == null) {
            return 1;
        }
        if (couponVOlist.size() == 0) {
            return 1;
        }
        return couponVOlist.size();
    }

    @Override
    public int getItemViewType(int position) {

        if (couponVOlist == null || couponVOlist.size() == 0) {
            return VIEW_TYPE;
        }
        return super.getItemViewType(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The holder is passed along so the caller can inspect and change its ViewHolderCoupon fields.
     */
    public interface OnItemClickListener {
        void onClick(SpkCouponVO vo, RecyclerView.ViewHolder viewHoder);
    }
}

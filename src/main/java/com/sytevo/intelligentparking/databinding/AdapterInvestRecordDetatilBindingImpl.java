/*
 * Fills one recharge row from a recharge object: the title, time and money strings go into three
 * text views. The root, an image, the charge_rmb text and the invest_line view are only located by
 * id. setRecharge, or setVariable with the matching id, stores the record and sets bit 0x1, and
 * invalidateAll sets 0x2. executeBindings clears both bits under the lock. When either was set, it
 * calls the three getters once and writes the views.
 */
package com.sytevo.intelligentparking.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.SpkhphmReChargeVO;

/**
 * Shows one recharge record of a car wallet: title, time and amount.
 */
public class AdapterInvestRecordDetatilBindingImpl extends AdapterInvestRecordDetatilBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-found views take slots 4 to 7. Slots 1 to 3 are the three bound text views and slot 0
        // is the root, so the count below is 8.
        sViewsWithIds.put(R.id.img_invest, 4);
        sViewsWithIds.put(R.id.rl_title, 5);
        sViewsWithIds.put(R.id.charge_rmb, 6);
        sViewsWithIds.put(R.id.invest_line, 7);
    }

    public AdapterInvestRecordDetatilBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AdapterInvestRecordDetatilBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base fields, not slot order: slots 6, 4, 7, 3, 0, 5, 2, 1.
        // investMoney, for example, is slot 3, the view that later receives the money string.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the mapping tags of the root and the three bound text views.
        this.investMoney.setTag(null);
        this.rlInvestDetail.setTag(null);
        this.tvAnnounceTitle.setTag(null);
        this.tvInvestTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2, which still passes the 0x3 check and makes the next pass reread
                // whatever record is stored.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than the one setRecharge reports returns false, and nothing is stored.
        if (8 == variableId) {
            setRecharge((SpkhphmReChargeVO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRecharge(@Nullable SpkhphmReChargeVO Recharge) {
        // Null is accepted; the next pass then gives all three views null text.
        this.mRecharge = Recharge;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        // Only schedules the pass, so setting several records before a frame writes the views
        // once, from the last one.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock and writing views outside it keeps a concurrent setRecharge
            // from being lost; its bit triggers another pass.
            mDirtyFlags = 0;
        }
        SpkhphmReChargeVO recharge = mRecharge;
        java.lang.String rechargeShowTitle = null;
        java.lang.String rechargeTimeStr = null;
        java.lang.String rechargeMoneyStr = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // When the record is null, the three strings stay null and the views are cleared
                // of any earlier row's values.
                if (recharge != null) {
                    // read recharge.showTitle
                    rechargeShowTitle = recharge.getShowTitle();
                    // read recharge.timeStr
                    rechargeTimeStr = recharge.getTimeStr();
                    // read recharge.moneyStr
                    rechargeMoneyStr = recharge.getMoneyStr();
                }
        }
        // For example, flags of 0x3 after both setRecharge and invalidateAll still give a single
        // write of each view.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.investMoney, rechargeMoneyStr);
            // The view named tvAnnounceTitle receives the time string, not a title.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAnnounceTitle, rechargeTimeStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvInvestTitle, rechargeShowTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): recharge
        flag 1 (0x2L): null
    flag mapping end*/
}

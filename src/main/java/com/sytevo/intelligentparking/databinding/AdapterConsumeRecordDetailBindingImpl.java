/*
 * Fills one consumption row from a consumption object: its title, time and money strings go into
 * three text views. The root, an image, the charge_rmb text and the charge_line view are only
 * located, not bound. setConsume, or setVariable with the matching id, stores the object and sets
 * bit 0x1, and invalidateAll sets 0x2. executeBindings swaps the bits out under the lock. When
 * either bit was set, it rereads the getters and writes the views.
 */
package com.sytevo.intelligentparking.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.SpkhphmConsumptionVO;

/**
 * Shows one consumption record of a car wallet: title, time and amount.
 */
public class AdapterConsumeRecordDetailBindingImpl extends AdapterConsumeRecordDetailBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids fill slots 4 to 7. Slots 1 to 3 are the three bound text views and slot 0 is the
        // root, which gives the count of 8 below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_charge, 4);
        sViewsWithIds.put(R.id.rl_title, 5);
        sViewsWithIds.put(R.id.charge_rmb, 6);
        sViewsWithIds.put(R.id.charge_line, 7);
    }

    public AdapterConsumeRecordDetailBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AdapterConsumeRecordDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base fields take slots in the order 7, 3, 6, 4, 0, 5, 2, 1. For instance, chargeMoney is
        // slot 3, the view the money string is later written to.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the mapping tags of the root and the three bound text views; the id-found views
        // are not touched here.
        this.chargeMoney.setTag(null);
        this.rlChargeDetail.setTag(null);
        this.tvAnnounceTitle.setTag(null);
        this.tvChargeTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 so that the next pass rebinds from whatever record is stored, even
                // if setConsume was never called.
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
        // Any other id returns false, so a caller can tell that the value was not used.
        if (4 == variableId) {
            setConsume((SpkhphmConsumptionVO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setConsume(@Nullable SpkhphmConsumptionVO Consume) {
        // The field is written before the bit is raised, so the pass that this bit triggers reads
        // the new record.
        this.mConsume = Consume;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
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
            // Flags are swapped out under the lock and the views are written outside it, so a
            // concurrent setConsume only adds a bit for the next pass.
            mDirtyFlags = 0;
        }
        SpkhphmConsumptionVO consume = mConsume;
        java.lang.String consumeShowTitle = null;
        java.lang.String consumeTimeStr = null;
        java.lang.String consumeMoneyStr = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // For a null record every string stays null, and each of the three views is handed
                // null text.
                if (consume != null) {
                    // read consume.showTitle
                    consumeShowTitle = consume.getShowTitle();
                    // read consume.timeStr
                    consumeTimeStr = consume.getTimeStr();
                    // read consume.moneyStr
                    consumeMoneyStr = consume.getMoneyStr();
                }
        }
        // For example, if setConsume and invalidateAll both run before the frame, the flags are
        // 0x3 and the views are written once, not twice.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.chargeMoney, consumeMoneyStr);
            // The view named tvAnnounceTitle receives the time string, not a title.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAnnounceTitle, consumeTimeStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvChargeTitle, consumeShowTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): consume
        flag 1 (0x2L): null
    flag mapping end*/
}

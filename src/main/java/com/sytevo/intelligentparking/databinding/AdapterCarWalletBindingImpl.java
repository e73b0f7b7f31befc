/*
 * Binds a car wallet card: it reads the plate and money strings from the prepay object and writes
 * them into two text views. The root and the wallet_rmb text view are mapped but not bound.
 * setPrepay marks bit 0x1 and invalidateAll marks 0x2. executeBindings reads and writes only when
 * one of those bits was set, and the constructor schedules the first pass.
 */
package com.sytevo.intelligentparking.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.ParkCarVO;

/**
 * Shows a car wallet card: the plate and its balance text.
 */
public class AdapterCarWalletBindingImpl extends AdapterCarWalletBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only wallet_rmb is found by id, in slot 3. Slots 1 and 2 are the bound plate and money
        // views, and slot 0 is the root.
        sViewsWithIds.put(R.id.wallet_rmb, 3);
    }

    public AdapterCarWalletBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, 0 to 3, match the highest index used in the table and the casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AdapterCarWalletBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags mapBindings used to locate the root and the two bound text views.
        this.rlCharge.setTag(null);
        this.walletHphm.setTag(null);
        this.walletMoney.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // This id must equal the one setPrepay passes to notifyPropertyChanged; otherwise
        // setVariable would reject the value that setPrepay announces.
        if (22 == variableId) {
            setPrepay((ParkCarVO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Accepts null; the next pass then writes null to both the plate and the money view.
     */
    public void setPrepay(@Nullable ParkCarVO Prepay) {
        this.mPrepay = Prepay;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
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
            // The flags are cleared before any view is touched, so a setPrepay arriving during
            // this pass schedules a fresh one.
            mDirtyFlags = 0;
        }
        ParkCarVO prepay = mPrepay;
        java.lang.String prepayHphm = null;
        java.lang.String prepayMoneyStr = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // Each getter is called once per pass and only when a bit is set, so an unchanged
                // card costs no reads.
                if (prepay != null) {
                    // read prepay.hphm
                    prepayHphm = prepay.getHphm();
                    // read prepay.moneyStr
                    prepayMoneyStr = prepay.getMoneyStr();
                }
        }
        // For example, with flags 0x2 from the constructor's invalidateAll and no prepay set, both
        // views receive null.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.walletHphm, prepayHphm);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.walletMoney, prepayMoneyStr);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): prepay
        flag 1 (0x2L): null
    flag mapping end*/
}

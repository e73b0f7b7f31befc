/*
 * Implements the monthly-pay row binding by locating the inflated layout's views by ID into a
 * 20-slot bindings array and handing them to the base class. A record passed through setVariable
 * or setMonthlyVo is kept in mMonthlyVo for getMonthlyVo. mDirtyFlags starts with every bit set,
 * and the constructor's invalidateAll replaces it with 0x2. executeBindings takes and clears that
 * mask under the lock on this, which is the state hasPendingBindings checks.
 */
package com.sytevo.intelligentparking.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.SpkAppCarMonthlyCheckVO;

public class AdapterMonthlyPayRecordBindingImpl extends AdapterMonthlyPayRecordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every non-root view that has an ID gets a slot from 1 to 19. Slot 0 is left for the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_monthly_pay_record_info, 1);
        sViewsWithIds.put(R.id.rl_monthly_pay_parkstop, 2);
        sViewsWithIds.put(R.id.img_park_stop, 3);
        sViewsWithIds.put(R.id.park_info, 4);
        sViewsWithIds.put(R.id.tv_park_stop_name, 5);
        sViewsWithIds.put(R.id.rl_monthly_pay_start_time, 6);
        sViewsWithIds.put(R.id.img_start_time, 7);
        sViewsWithIds.put(R.id.start_time_info, 8);
        sViewsWithIds.put(R.id.tv_start_time, 9);
        sViewsWithIds.put(R.id.rl_monthly_pay_end_time, 10);
        sViewsWithIds.put(R.id.img_end_time, 11);
        sViewsWithIds.put(R.id.end_time_info, 12);
        sViewsWithIds.put(R.id.tv_end_time, 13);
        sViewsWithIds.put(R.id.rl_monthly_pay_record_status, 14);
        sViewsWithIds.put(R.id.rl_monthly, 15);
        sViewsWithIds.put(R.id.tv_money, 16);
        sViewsWithIds.put(R.id.tv_monthly_pay_money, 17);
        sViewsWithIds.put(R.id.tv_monthly_pay_status_str, 18);
        sViewsWithIds.put(R.id.tv_monthly_pay_status_str1, 19);
    }

    public AdapterMonthlyPayRecordBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots: the root at 0 plus the nineteen IDs above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private AdapterMonthlyPayRecordBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order. For example, bindings[0]
        // becomes rlMonthlyPayRecord, bindings[15] becomes rlMonthly and bindings[12] becomes
        // endTimeInfo.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            );
        // The root is the only view mapped without an ID, so only its tag is cleared.
        this.rlMonthlyPayRecord.setTag(null);
        setRootTag(root);
        // Sets the mask to 0x2 and requests a rebind, so a first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR replaces the initial all-ones value with the single
                // invalidate bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, or from any invalidateAll, until executeBindings zeroes the
            // mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 27 is the only id accepted. Other ids return false, and a value of another type fails
        // the cast.
        if (27 == variableId) {
            setMonthlyVo((SpkAppCarMonthlyCheckVO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMonthlyVo(@Nullable SpkAppCarMonthlyCheckVO MonthlyVo) {
        // Stores the reference that getMonthlyVo returns. It sets no dirty bit and requests no
        // rebind.
        this.mMonthlyVo = MonthlyVo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the mask under the lock, which is what makes hasPendingBindings return
        // false after a pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Concrete binding for adapter_parking_log that turns a ParkLogingVO into text on five views.
 * Setting the record raises a bit in mDirtyFlags and requests a rebind. When that runs,
 * executeBindings takes and clears the flags, reads the record's getters and writes the results.
 * It prefixes the unpaid and receivable amounts with string resources. The flags are touched both
 * by setters and by the rebind, so every read or write of them happens inside synchronized(this).
 */
package com.sytevo.intelligentparking.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.ParkLogingVO;

public class AdapterParkingLogBindingImpl extends AdapterParkingLogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no expression are listed here so mapBindings stores them in slots 6
        // to 8. Slots 0 to 5 hold the root and the five text views whose tags are cleared below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView2, 6);
        sViewsWithIds.put(R.id.img_paid, 7);
        sViewsWithIds.put(R.id.button_pay, 8);
    }

    public AdapterParkingLogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine is the slot count: the highest slot used, 8, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AdapterParkingLogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to the parent's parameter order; for instance slot 2 becomes
        // arriveTime and slot 0, the root ConstraintLayout, becomes recordItem. The local field
        // count is 0 because no observable fields are tracked.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (Button) bindings[8]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        // The tags that let mapBindings locate these views are cleared once the views are
        // captured.
        this.arriveTime.setTag(null);
        this.parkName.setTag(null);
        this.parkTime.setTag(null);
        this.recordItem.setTag(null);
        this.tvRecord.setTag(null);
        this.unpaid.setTag(null);
        // Ties the root view to this binding so that DataBindingUtil.getBinding and later bind
        // calls on that view find this instance.
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x4 and schedules the first
        // bind, so the views receive text even if no record is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: 0x4 alone already passes the 0x6 test in
                // executeBindings, so every expression is recomputed.
                mDirtyFlags = 0x4L;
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
        // 16 and 9 are the variable ids handled here, for index and record; 9 is also the id
        // setRecord passes to notifyPropertyChanged. Any other id returns false, telling the
        // caller the variable is not part of this layout.
        if (16 == variableId) {
            setIndex((Integer) variable);
        }
        else if (9 == variableId) {
            setRecord((ParkLogingVO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIndex(@Nullable Integer Index) {
        // Stores the value only, with no dirty bit, property notification or rebind, which matches
        // executeBindings never reading the index.
        this.mIndex = Index;
    }
    @Override
    public void setRecord(@Nullable ParkLogingVO Record) {
        this.mRecord = Record;
        synchronized(this) {
            // Bit 0x2 marks the record as changed; OR keeps any bits that are already pending.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that property 9 changed before the rebind is queued.
        notifyPropertyChanged(9);
        // requestRebind coalesces, so several setRecord calls before the next frame lead to one
        // executeBindings run.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count is 0, so no field
        // change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a setRecord that lands during
            // this run sets a fresh bit and triggers another pass, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String tvRecordAndroidStringRmbRecordReceivableStr = null;
        String unpaidAndroidStringUnpaidStrRecordUnpaidStr = null;
        ParkLogingVO record = mRecord;
        String recordParkName = null;
        String recordArriveTimeStr = null;
        String recordParkTimeStr = null;
        String recordUnpaidStr = null;
        String recordReceivableStr = null;

        // Mask 0x6 covers record (0x2) and invalidate-all (0x4). After setRecord, 0x2 & 0x6 = 0x2
        // and the block runs; the index bit 0x1 alone would give 0 and skip it.
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null record the five locals stay null. The three plain views then get
                // null text, and the two composed strings become the resource text followed by the
                // word null, as Java concatenation renders a null reference.
                if (record != null) {
                    // read record.parkName
                    recordParkName = record.getParkName();
                    // read record.arriveTimeStr
                    recordArriveTimeStr = record.getArriveTimeStr();
                    // read record.parkTimeStr
                    recordParkTimeStr = record.getParkTimeStr();
                    // read record.unpaidStr
                    recordUnpaidStr = record.getUnpaidStr();
                    // read record.receivableStr
                    recordReceivableStr = record.getReceivableStr();
                }

                // read @string/unpaid_str + record.unpaidStr
                unpaidAndroidStringUnpaidStrRecordUnpaidStr = unpaid.getResources().getString(R.string.unpaid_str) + recordUnpaidStr;
                // read @string/rmb + record.receivableStr
                tvRecordAndroidStringRmbRecordReceivableStr = tvRecord.getResources().getString(R.string.rmb) + recordReceivableStr;
        }
        // Same mask as above, so views are written only when their values were just computed.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.arriveTime, recordArriveTimeStr);
            TextViewBindingAdapter.setText(this.parkName, recordParkName);
            TextViewBindingAdapter.setText(this.parkTime, recordParkTimeStr);
            TextViewBindingAdapter.setText(this.tvRecord, tvRecordAndroidStringRmbRecordReceivableStr);
            TextViewBindingAdapter.setText(this.unpaid, unpaidAndroidStringUnpaidStrRecordUnpaidStr);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): index
        flag 1 (0x2L): record
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}

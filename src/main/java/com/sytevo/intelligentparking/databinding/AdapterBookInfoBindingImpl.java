/*
 * Implements the book-info binding in three steps: it finds the layout's views, records which
 * values changed in a bit mask, and copies five strings from the record onto five text views when
 * a rebind runs. setRecord sets bit 0x2 and requests a rebind, and invalidateAll sets bit 0x4.
 * executeBindings takes and clears the mask under a lock before it reads the record. The index is
 * stored, but no view reads it, so setIndex neither marks a bit nor schedules a pass.
 */
package com.sytevo.intelligentparking.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.sytevo.intelligentparking.R;

public class AdapterBookInfoBindingImpl extends AdapterBookInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views without a binding expression are found by id and go into slots 6 to 9 of the
        // ten-slot array that mapBindings fills. The root and the five bound text views take slots
        // 0 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView2, 6);
        sViewsWithIds.put(R.id.b_start_time, 7);
        sViewsWithIds.put(R.id.b_end_time, 8);
        sViewsWithIds.put(R.id.b_car, 9);
    }

    private long mDirtyFlags = -1L;

    public AdapterBookInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AdapterBookInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order does not follow parameter order: bCar comes from slot 9, bookItem from slot 0
        // (the root) and bookTime from slot 1. The 0 means no observable fields are tracked, which
        // matches onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            );
        // Clears the tags that let mapBindings find these bound views.
        this.bookCar.setTag(null);
        this.bookEndTime.setTag(null);
        this.bookItem.setTag(null);
        this.bookStartTime.setTag(null);
        this.bookState.setTag(null);
        this.bookTime.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first rebind fills all five text views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any other id returns false, which tells the caller this binding has no such variable. A
        // value of the wrong type for a matched id fails the cast with ClassCastException.
        if (16 == variableId) {
            setIndex((Integer) variable);
        }
        else if (9 == variableId) {
            setRecord((com.sytevo.intelligentparking.bean.SpkBookCarInfoVO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIndex(@Nullable Integer Index) {
        this.mIndex = Index;
    }
    public void setRecord(@Nullable com.sytevo.intelligentparking.bean.SpkBookCarInfoVO Record) {
        this.mRecord = Record;
        synchronized(this) {
            // OR keeps the 0x4 bit if a full pass is still pending: right after the constructor
            // the mask becomes 0x4 | 0x2 = 0x6.
            mDirtyFlags |= 0x2L;
        }
        // Tells property listeners that variable id 9 changed, the same id that setVariable routes
        // here.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under one lock means a setRecord that arrives while the views are
        // being written sets a fresh bit and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String recordLetInStartTimeStr = null;
        java.lang.String recordBookOrderTimeStr = null;
        com.sytevo.intelligentparking.bean.SpkBookCarInfoVO record = mRecord;
        java.lang.String recordParkName = null;
        java.lang.String recordAppFlagStr = null;
        java.lang.String recordLetInEndTimeStr = null;

        if ((dirtyFlags & 0x6L) != 0) {



                // With a null record all five strings stay null, and each text view is given null
                // text.
                if (record != null) {
                    // read record.letInStartTimeStr
                    recordLetInStartTimeStr = record.getLetInStartTimeStr();
                    // read record.bookOrderTimeStr
                    recordBookOrderTimeStr = record.getBookOrderTimeStr();
                    // read record.parkName
                    recordParkName = record.getParkName();
                    // read record.appFlagStr
                    recordAppFlagStr = record.getAppFlagStr();
                    // read record.letInEndTimeStr
                    recordLetInEndTimeStr = record.getLetInEndTimeStr();
                }
        }
        // Mask 0x6 matches both a record change and a full invalidation. When neither bit is set,
        // the views keep their current text.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.bookCar, recordParkName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bookEndTime, recordLetInEndTimeStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bookStartTime, recordLetInStartTimeStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bookState, recordAppFlagStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bookTime, recordBookOrderTimeStr);
        }
    }
}

/*
 * Shows one ParkLogingVO record in a parking-payment list item by copying its strings into seven
 * TextViews. The constructor finds all 20 views under the root, clears their tags and marks
 * everything dirty. setRecord then raises dirty bit 0x2 and schedules a rebind. executeBindings
 * takes and clears mDirtyFlags under the object's lock, reads the record's strings and writes them
 * into the views. setIndex only stores its value, so an index change alone never redraws the item.
 */
package com.sytevo.intelligentparking.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.ParkLogingVO;

public class AdapterParkingPaymentBindingImpl extends AdapterParkingPaymentBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array, using slots 8 to 19; slots 0 to 7
        // hold the eight views whose tags the constructor clears and whose text or tag this
        // binding handles.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image, 8);
        sViewsWithIds.put(R.id.order_status, 9);
        sViewsWithIds.put(R.id.radio_choice, 10);
        sViewsWithIds.put(R.id.view1, 11);
        sViewsWithIds.put(R.id.textView1, 12);
        sViewsWithIds.put(R.id.textView2, 13);
        sViewsWithIds.put(R.id.textView3, 14);
        sViewsWithIds.put(R.id.textView4, 15);
        sViewsWithIds.put(R.id.textView5, 16);
        sViewsWithIds.put(R.id.img_pay_paid, 17);
        sViewsWithIds.put(R.id.view2, 18);
        sViewsWithIds.put(R.id.button_pay, 19);
    }

    public AdapterParkingPaymentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the length of the bindings array (slots 0 to 19), so adding a slot above 19 needs
        // this count raised too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private AdapterParkingPaymentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which matches onFieldChange always
        // returning false; the slot order of the casts must match the parameter order of the
        // superclass constructor.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[19]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[17]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[18]
            );
        this.arriveTime.setTag(null);
        this.driveTime.setTag(null);
        this.listItem.setTag(null);
        this.lotId.setTag(null);
        this.parkName.setTag(null);
        this.parkTime.setTag(null);
        this.receivable.setTag(null);
        this.unpaid.setTag(null);
        // Registers this binding on the root view before the first bind is scheduled.
        setRootTag(root);
        // Sets dirty flag 0x4, so the first executeBindings passes the 0x6 mask and fills every
        // text view even before setRecord is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 already stands for every binding and so
                // replaces any narrower pending bits.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bit 0x1, which no method in this class
            // sets.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 9 is the same id setRecord passes to notifyPropertyChanged; a value of the wrong type
        // for either id throws ClassCastException at the cast.
        if (16 == variableId) {
            setIndex((Integer) variable);
        }
        else if (9 == variableId) {
            setRecord((ParkLogingVO) variable);
        }
        else {
            // Unknown ids return false, so the caller learns that the variable is not part of this
            // layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIndex(@Nullable Integer Index) {
        // Sets no dirty bit and requests no rebind, so the view stays as it is until the record or
        // an invalidateAll causes a pass.
        this.mIndex = Index;
    }

    @Override
    public void setRecord(@Nullable ParkLogingVO Record) {
        this.mRecord = Record;
        synchronized(this) {
            // Uses OR so that bits already pending, such as 0x4 from invalidateAll, are kept.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        // Schedules executeBindings instead of writing the views here, so several setter calls
        // made close together can share one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the same lock the setters use means a setRecord that lands
        // during a pass sets a fresh bit, and that bit triggers another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String recordDriveTimeStr = null;
        java.lang.String unpaidAndroidStringUnpaidStrRecordUnpaidStr = null;
        ParkLogingVO record = mRecord;
        java.lang.String recordLotId = null;
        java.lang.String recordParkName = null;
        java.lang.String recordArriveTimeStr = null;
        java.lang.String receivableAndroidStringRmbRecordReceivableStr = null;
        java.lang.String recordParkTimeStr = null;
        java.lang.String recordUnpaidStr = null;
        java.lang.String recordReceivableStr = null;

        // 0x6 is record (0x2) or all (0x4). After only setRecord, dirtyFlags is 0x2 and 0x2 & 0x6
        // = 0x2, so the values are recomputed; a lone 0x1 would skip all work.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null record every record string stays null, and the concatenations below
                // then append the text null after the resource prefix.
                if (record != null) {
                    // read record.driveTimeStr
                    recordDriveTimeStr = record.getDriveTimeStr();
                    // read record.lotId
                    recordLotId = record.getLotId();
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
                receivableAndroidStringRmbRecordReceivableStr = receivable.getResources().getString(R.string.rmb) + recordReceivableStr;
        }
        // Applies the values using the same mask, so the views are written only in passes where
        // they were recomputed.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.arriveTime, recordArriveTimeStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.driveTime, recordDriveTimeStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.lotId, recordLotId);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.parkName, recordParkName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.parkTime, recordParkTimeStr);
            // The receivable and unpaid views get a string-resource prefix in front of the record
            // value, fetched through each view's own Resources; the other five show the raw record
            // strings.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.receivable, receivableAndroidStringRmbRecordReceivableStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.unpaid, unpaidAndroidStringUnpaidStrRecordUnpaidStr);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): index
        flag 1 (0x2L): record
        flag 2 (0x4L): null
    flag mapping end*/
}

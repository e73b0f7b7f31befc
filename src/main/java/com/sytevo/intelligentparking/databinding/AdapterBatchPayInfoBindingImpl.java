/*
 * Fills the batch-payment row from a ParkLogingVO. setParkrecord stores the record and sets a
 * dirty bit, the base class schedules a rebind, and executeBindings copies the arrive time, park
 * name, park time and unpaid amount into four TextViews. The shared state is the mDirtyFlags
 * bitmask: setters and invalidateAll write it under the object's lock, and executeBindings reads
 * and clears it under the same lock. The constructor must map the views first and then call
 * invalidateAll, so the first pass writes every text even before a record is set.
 */
package com.sytevo.intelligentparking.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.ParkLogingVO;

public class AdapterBatchPayInfoBindingImpl extends AdapterBatchPayInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 5 to 12 of the bindings array for views found by id. Slots 0 to 4
     * hold the root and the four views mapBindings finds by binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.batch_pay_check, 5);
        sViewsWithIds.put(R.id.rl_batch_info, 6);
        sViewsWithIds.put(R.id.rl_batch_time, 7);
        sViewsWithIds.put(R.id.img_batch_time, 8);
        sViewsWithIds.put(R.id.rl_batch_park, 9);
        sViewsWithIds.put(R.id.img_batch_park, 10);
        sViewsWithIds.put(R.id.rl_batch_park_time, 11);
        sViewsWithIds.put(R.id.img_batch_park_time, 12);
    }

    public AdapterBatchPayInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size: slots 0 to 12, with img_batch_park_time at 12 the highest.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private AdapterBatchPayInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not the array order. batchMoney is slot
        // 4, batchPark 2, batchParkTime 3, batchTime 1, and the root rlBatchPayDetail is slot 0.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[7]
            );
        // Clears the tags mapBindings used to find the bound views. setRootTag then stores this
        // binding on the root so a later bind on the same view can find it.
        this.batchMoney.setTag(null);
        this.batchPark.setTag(null);
        this.batchParkTime.setTag(null);
        this.batchTime.setTag(null);
        this.rlBatchPayDetail.setTag(null);
        setRootTag(root);
        // Sets the flags and requests a first pass, so the texts are written even if setParkrecord
        // is never called.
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
        if (18 == variableId) {
            setParkrecord((ParkLogingVO) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setParkrecord(@Nullable ParkLogingVO Parkrecord) {
        this.mParkrecord = Parkrecord;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear happen in one locked step. A setter that runs during this pass sets a
        // fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String parkrecordParkTimeStr = null;
        java.lang.String parkrecordParkName = null;
        java.lang.String batchMoneyAndroidStringRmbParkrecordUnpaidStr = null;
        java.lang.String parkrecordUnpaidStr = null;
        com.sytevo.intelligentparking.bean.ParkLogingVO parkrecord = mParkrecord;
        java.lang.String parkrecordArriveTimeStr = null;

        // Example: after the constructor the flags are 0x2, and setParkrecord makes them 0x3.
        // Either value passes the 0x3 test, so all four texts are recomputed.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null record the four strings stay null. The money text then becomes the
                // rmb string followed by the literal "null", because Java string concatenation
                // renders null that way.
                if (parkrecord != null) {
                    // read parkrecord.parkTimeStr
                    parkrecordParkTimeStr = parkrecord.getParkTimeStr();
                    // read parkrecord.parkName
                    parkrecordParkName = parkrecord.getParkName();
                    // read parkrecord.unpaidStr
                    parkrecordUnpaidStr = parkrecord.getUnpaidStr();
                    // read parkrecord.arriveTimeStr
                    parkrecordArriveTimeStr = parkrecord.getArriveTimeStr();
                }


                // read @string/rmb + parkrecord.unpaidStr
                batchMoneyAndroidStringRmbParkrecordUnpaidStr = batchMoney.getResources().getString(R.string.rmb) + parkrecordUnpaidStr;
        }
        // Same mask as above, so views are only written in a pass where the values were just
        // computed.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.batchMoney, batchMoneyAndroidStringRmbParkrecordUnpaidStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.batchPark, parkrecordParkName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.batchParkTime, parkrecordParkTimeStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.batchTime, parkrecordArriveTimeStr);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): parkrecord
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Connects a ParkLogingVO to the history-record row: three of its string getters fill batchPark,
 * batchParkTime and historyTime, and the other views are only located. A long bit mask,
 * mDirtyFlags, guarded by synchronizing on this, records what has changed. setParkrecord and
 * invalidateAll set bits and request a rebind; executeBindings later takes and clears the mask and
 * writes the texts. Construction maps the inflated hierarchy into a 14-slot array, hands the views
 * to the base class, and invalidates at once so that the first pass always runs.
 */
package com.sytevo.intelligentparking.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.ParkLogingVO;

public class AdapterHistoryParkRecordBindingImpl extends AdapterHistoryParkRecordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view that has an ID but no bound value to its slot in the bindings array.
        // Slots 0–3 are absent here and hold the root and the three bound TextViews.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_history_record_info, 4);
        sViewsWithIds.put(R.id.rl_history_log_time, 5);
        sViewsWithIds.put(R.id.img_history_time, 6);
        sViewsWithIds.put(R.id.rl_history_park, 7);
        sViewsWithIds.put(R.id.img_history_park, 8);
        sViewsWithIds.put(R.id.rl_history_park_time, 9);
        sViewsWithIds.put(R.id.img_history_park_time, 10);
        sViewsWithIds.put(R.id.rl_history_record_status, 11);
        sViewsWithIds.put(R.id.history_record_money, 12);
        sViewsWithIds.put(R.id.history_status_str, 13);
    }

    public AdapterHistoryParkRecordBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the slot count: slots 0–3 plus the ten mapped IDs in slots 4–13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private AdapterHistoryParkRecordBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order. For example, bindings[2]
        // becomes batchPark, bindings[1] becomes historyTime and bindings[0] becomes
        // rlHistoryParkLogDetail.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[11]
            );
        // Clears the tags on the four views that were mapped without IDs, which are slots 0–3.
        this.batchPark.setTag(null);
        this.batchParkTime.setTag(null);
        this.historyTime.setTag(null);
        this.rlHistoryParkLogDetail.setTag(null);
        setRootTag(root);
        // Starts with a full refresh, so the texts are written on the first pass even if
        // setParkrecord is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. Assigning it replaces the initial all-ones value
                // and any pending 0x1, which is harmless because executeBindings tests both bits
                // with the same mask 0x3.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 18 is the same id that setParkrecord announces. Any other id returns false, and a value
        // that is not a ParkLogingVO fails the cast.
        if (18 == variableId) {
            setParkrecord((ParkLogingVO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the record, sets bit 0x1, notifies property 18 and requests a rebind. The views
     * change later, in executeBindings, not here.
     */
    public void setParkrecord(@Nullable ParkLogingVO Parkrecord) {
        mParkrecord = Parkrecord;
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
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, so a setParkrecord that races with this
        // pass sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String parkrecordParkTimeStr = null;
        java.lang.String parkrecordParkName = null;
        com.sytevo.intelligentparking.bean.ParkLogingVO parkrecord = mParkrecord;
        java.lang.String parkrecordArriveTimeStr = null;

        // Worked case: after construction the mask is 0x2, and setParkrecord makes it 0x3. Since
        // 0x3 & 0x3 is non-zero, the values are read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null record, all three strings stay null and the TextViews are given
                // null.
                if (parkrecord != null) {
                    // read parkrecord.parkTimeStr
                    parkrecordParkTimeStr = parkrecord.getParkTimeStr();
                    // read parkrecord.parkName
                    parkrecordParkName = parkrecord.getParkName();
                    // read parkrecord.arriveTimeStr
                    parkrecordArriveTimeStr = parkrecord.getArriveTimeStr();
                }
        }
        // Uses the same mask as the read above, so values are written exactly when they were read.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.batchPark, parkrecordParkName);
            TextViewBindingAdapter.setText(this.batchParkTime, parkrecordParkTimeStr);
            TextViewBindingAdapter.setText(this.historyTime, parkrecordArriveTimeStr);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): parkrecord
        flag 1 (0x2L): null
    flag mapping end*/
}

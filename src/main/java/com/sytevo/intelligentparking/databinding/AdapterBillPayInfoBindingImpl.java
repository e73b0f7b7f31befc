/*
 * Fills the bill-payment row from a ParkLogingVO. setParkrecord stores the record and sets a dirty
 * bit, the base class schedules a rebind, and executeBindings copies six record strings into six
 * TextViews. The dirty bitmask mDirtyFlags is the shared state: the setter and invalidateAll write
 * it, and executeBindings reads and clears it, each under the object's lock. Construction must map
 * the views first and then call invalidateAll, so the first pass writes every text even with no
 * record. Unlike the batch row, the unpaid amount is shown without any prefix.
 */
package com.sytevo.intelligentparking.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.ParkLogingVO;

public class AdapterBillPayInfoBindingImpl extends AdapterBillPayInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns array slots 7 to 25 to views found by id. Slots 0 to 6 hold the root and six views
     * found by binding tag, which have no entry here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.batch_pay_check, 7);
        sViewsWithIds.put(R.id.rl_bill_pay_info, 8);
        sViewsWithIds.put(R.id.rl_park_lot, 9);
        sViewsWithIds.put(R.id.rl_car_number, 10);
        sViewsWithIds.put(R.id.tv_car, 11);
        sViewsWithIds.put(R.id.rl_arrive_time, 12);
        sViewsWithIds.put(R.id.img_arrive_time, 13);
        sViewsWithIds.put(R.id.arrive_time_str, 14);
        sViewsWithIds.put(R.id.rl_leave_time, 15);
        sViewsWithIds.put(R.id.img_leave_time, 16);
        sViewsWithIds.put(R.id.leave_time_str, 17);
        sViewsWithIds.put(R.id.rl_park_time, 18);
        sViewsWithIds.put(R.id.img_park_time, 19);
        sViewsWithIds.put(R.id.park_time_str, 20);
        sViewsWithIds.put(R.id.v1, 21);
        sViewsWithIds.put(R.id.rl_unpaid_money, 22);
        sViewsWithIds.put(R.id.img_unpaid_money, 23);
        sViewsWithIds.put(R.id.unpaid_money_str, 24);
        sViewsWithIds.put(R.id.symbol, 25);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;

    public AdapterBillPayInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the array size: slots 0 to 25, with symbol at 25 the highest.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private AdapterBillPayInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in base-constructor order. arriveTime is slot 3, leaveTime 4, parkTime 5,
        // tvParkLot 1, unpaidMoney 6 and the root rlBatchPayDetail 0. Slot 2 is skipped here and
        // kept in a private field below.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[24]
            , (android.view.View) bindings[21]
            );
        // Clears each tagged view's binding tag after lookup. setRootTag then stores this binding
        // on the root.
        this.arriveTime.setTag(null);
        this.leaveTime.setTag(null);
        // Slot 2 is a TextView with no id, so it has no public field; it receives the record's
        // hphm value.
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.parkTime.setTag(null);
        this.rlBatchPayDetail.setTag(null);
        this.tvParkLot.setTag(null);
        this.unpaidMoney.setTag(null);
        setRootTag(root);
        // Requests an initial pass so every bound text is written once before any record is set.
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
        // Flags are copied and zeroed in one locked step. A setter racing with this pass sets a
        // new bit and requests another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String parkrecordParkTimeStr = null;
        java.lang.String parkrecordParkName = null;
        java.lang.String parkrecordHphm = null;
        java.lang.String parkrecordUnpaidStr = null;
        java.lang.String parkrecordDriveTimeStr = null;
        com.sytevo.intelligentparking.bean.ParkLogingVO parkrecord = mParkrecord;
        java.lang.String parkrecordArriveTimeStr = null;

        // Example: a fresh binding has 0x2, setParkrecord makes it 0x3, and 0x3 & 0x3 is nonzero,
        // so all six values are read. After the pass the flags are 0 and hasPendingBindings turns
        // false.
        if ((dirtyFlags & 0x3L) != 0) {



                // On a null record all six strings stay null, and each bound TextView is given
                // null text, which replaces any earlier text with empty text.
                if (parkrecord != null) {
                    // read parkrecord.parkTimeStr
                    parkrecordParkTimeStr = parkrecord.getParkTimeStr();
                    // read parkrecord.parkName
                    parkrecordParkName = parkrecord.getParkName();
                    // read parkrecord.hphm
                    parkrecordHphm = parkrecord.getHphm();
                    // read parkrecord.unpaidStr
                    parkrecordUnpaidStr = parkrecord.getUnpaidStr();
                    // read parkrecord.driveTimeStr
                    parkrecordDriveTimeStr = parkrecord.getDriveTimeStr();
                    // read parkrecord.arriveTimeStr
                    parkrecordArriveTimeStr = parkrecord.getArriveTimeStr();
                }
        }
        // leaveTime takes driveTimeStr and unpaidMoney takes the bare unpaidStr; the symbol view
        // is not bound here.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.arriveTime, parkrecordArriveTimeStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.leaveTime, parkrecordDriveTimeStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, parkrecordHphm);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.parkTime, parkrecordParkTimeStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvParkLot, parkrecordParkName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.unpaidMoney, parkrecordUnpaidStr);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): parkrecord
        flag 1 (0x2L): null
    flag mapping end*/
}

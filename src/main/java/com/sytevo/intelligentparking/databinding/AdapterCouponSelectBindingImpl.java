/*
 * Binds one coupon record to the selectable coupon item view, writing the start time, end time,
 * charge, number and title into five TextViews. mapBindings fills a fifteen-slot array. Unlike the
 * plain coupon item, the root RelativeLayout in slot 0 is handed to the superclass as rlLayout,
 * and the two selection images sit in slots 13 and 14, so only the charge and number text views
 * stay private here. setCoupon sets dirty bit 0x1 and invalidateAll sets 0x4. executeBindings
 * clears the bits and rewrites the texts when either is present, while the stored index is never
 * used in binding.
 */
package com.sytevo.intelligentparking.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.SpkCouponVO;

public class AdapterCouponSelectBindingImpl extends AdapterCouponSelectBinding  {

    /**
     * This layout includes no other layouts, so no include data is given to mapBindings.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Resource ids here are found by id and go to slots 6 to 14; lower slots hold the root and
        // the views that receive text.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.flag, 6);
        sViewsWithIds.put(R.id.flag3, 7);
        sViewsWithIds.put(R.id.aaa, 8);
        sViewsWithIds.put(R.id.bbb, 9);
        sViewsWithIds.put(R.id.flag1, 10);
        sViewsWithIds.put(R.id.flag2, 11);
        sViewsWithIds.put(R.id.flag4, 12);
        sViewsWithIds.put(R.id.unSelected, 13);
        sViewsWithIds.put(R.id.selected, 14);
    }
    /**
     * Slot 1 (charge) and slot 3 (coupon number) have no id, so they are reachable only through
     * these private fields.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;

    public AdapterCouponSelectBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 sizes the bindings array to cover slots 0 to 14, the highest being selected at 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private AdapterCouponSelectBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order matters: bindings[14] goes to the selected parameter and bindings[13] to
        // unSelected, matching the ids registered above.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.sytevo.intelligentparking.ui.util.CouponDisplayView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[13]
            );
        this.beginTime.setTag(null);
        this.endTime.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // The root is exposed as rlLayout, so its tag is cleared through that field rather than
        // through a private one.
        this.rlLayout.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Runs after every view field is set; it drops the all-ones starting value to 0x4 and
        // queues the first binding pass, so a view with no coupon still has its text filled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing: 0x4 alone already covers every text view, because
                // the executeBindings mask is 0x5.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from the moment a setter marks a bit until executeBindings clears the
        // flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for ids 14 and 16; an unknown id leaves both variables untouched and
        // reports false.
        boolean variableSet = true;
        if (14 == variableId) {
            setCoupon((SpkCouponVO) variable);
        }
        else if (16 == variableId) {
            setIndex((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCoupon(@Nullable SpkCouponVO Coupon) {
        this.mCoupon = Coupon;
        synchronized(this) {
            // The lock guards only the flag word, so a setter on one thread and executeBindings on
            // another cannot lose each other's bits.
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear about the change at once, while the view text waits for the queued
        // rebind.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    /**
     * mIndex is written but no flag is raised, so calling only this method leaves the item's text
     * as it was.
     */
    public void setIndex(@Nullable Integer Index) {
        this.mIndex = Index;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags and zeroing them together means a coupon set while this pass runs
        // raises 0x1 again and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String coupleCouponDetailCouponNoT = null;
        com.sytevo.intelligentparking.bean.SpkCouponVO coupon = mCoupon;
        java.lang.String stringCouponTitle = null;
        java.lang.String couponStartTimeStr = null;
        java.lang.String couponTitle = null;
        java.lang.String couponCouponNo = null;
        java.lang.String couponEndTimeStr = null;
        java.lang.String couponChargeStr = null;

        // Example: invalidateAll followed by setCoupon before a pass gives 0x4 | 0x1 = 0x5, and
        // 0x5 & 0x5 is nonzero, so one pass handles both.
        if ((dirtyFlags & 0x5L) != 0) {



                // The coupon field is read once into a local, so a setCoupon racing with this pass
                // cannot mix the strings of two coupons.
                if (coupon != null) {
                    // read coupon.couponNo
                    couponCouponNo = coupon.getCouponNo();
                    // read coupon.startTimeStr
                    couponStartTimeStr = coupon.getStartTimeStr();
                    // read coupon.title
                    couponTitle = coupon.getTitle();
                    // read coupon.endTimeStr
                    couponEndTimeStr = coupon.getEndTimeStr();
                    // read coupon.chargeStr
                    couponChargeStr = coupon.getChargeStr();
                }


                // read String.valueOf(coupon.couponNo)
                coupleCouponDetailCouponNoT = String.valueOf(couponCouponNo);
                // read String.valueOf(coupon.title)
                stringCouponTitle = String.valueOf(couponTitle);
        }
        // Guarded the same way as the reads, so the views are never written with the null defaults
        // on a pass that computed nothing.
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.beginTime, couponStartTimeStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.endTime, couponEndTimeStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, couponChargeStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, coupleCouponDetailCouponNoT);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, stringCouponTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): coupon
        flag 2 (0x4L): null
    flag mapping end*/
}

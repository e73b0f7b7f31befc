/*
 * Binds one coupon record to a coupon item view rooted at a RelativeLayout, copying the coupon's
 * start time, end time, charge, number and title into five TextViews. The constructor finds all
 * sixteen views with mapBindings, passes thirteen to the superclass, keeps three itself, and ends
 * with invalidateAll so the first pass renders. setCoupon and setVariable store the coupon, set a
 * bit in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits, and
 * rewrites the text only when bit 0x1 or 0x4 is set. The index variable is stored but
 * executeBindings never reads it.
 */
package com.sytevo.intelligentparking.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.SpkCouponVO;

public class AdapterCouponBindingImpl extends AdapterCouponBinding  {

    /**
     * No included layouts exist in this item, so mapBindings receives null for them.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to slots 6 to 15 of the bindings array; slots 0 to 5 hold the root
     * and the five text views this class writes to.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.flag, 6);
        sViewsWithIds.put(R.id.flag3, 7);
        sViewsWithIds.put(R.id.aaa, 8);
        sViewsWithIds.put(R.id.bbb, 9);
        sViewsWithIds.put(R.id.flag1, 10);
        sViewsWithIds.put(R.id.flag2, 11);
        sViewsWithIds.put(R.id.flag4, 12);
        sViewsWithIds.put(R.id.used_flag, 13);
        sViewsWithIds.put(R.id.out_date_flag, 14);
        sViewsWithIds.put(R.id.is_invalid, 15);
    }
    /**
     * The root (slot 0) and the charge and coupon-number text views (slots 1 and 3) are held only
     * by this class.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;

    public AdapterCouponBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the length of the bindings array and must exceed the largest slot used in
        // sViewsWithIds, which is 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private AdapterCouponBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[13]
            );
        // Each view found for a bound expression has its tag cleared once mapping has located it.
        this.beginTime.setTag(null);
        this.endTime.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.title.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Must come last, once every view field is assigned: it replaces the all-ones initial
        // dirty value with 0x4 and schedules the first executeBindings, so the views get text even
        // if no coupon is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-refresh bit and falls inside the 0x5 mask in
                // executeBindings, so every text view is rewritten from whatever coupon is
                // currently stored.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the setters use, so a bit set from another thread is seen.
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
        // 14 routes to setCoupon and 16 to setIndex; any other id returns false to signal that
        // this layout has no such variable, and a value of the wrong type fails in the cast with
        // ClassCastException.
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
            // Bit 0x1 marks the coupon as changed; the OR keeps a pending 0x4 bit.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners on this binding that id 14 changed before the rebind is
        // queued.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    /**
     * Only stores the value: no dirty bit is set, no rebind is requested, and executeBindings does
     * not read mIndex, so this call does not change what the views show.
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
        // Copies and clears the flags in one locked step; a setter that runs after this sets fresh
        // bits, and its change is picked up by the next pass instead of being lost.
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

        // Example: setCoupon on a clean binding leaves dirtyFlags at 0x1, and 0x1 & 0x5 = 0x1, so
        // the strings are read; after invalidateAll it is 0x4, and 0x4 & 0x5 = 0x4, with the same
        // result.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null coupon all five strings stay null; String.valueOf then turns the
                // null number and title into the text "null", while the start time, end time and
                // charge reach setText as null.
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
        // Uses the same mask as the read block, so setText runs only when the strings above were
        // computed; otherwise each view keeps its previous text.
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

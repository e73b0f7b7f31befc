/*
 * Declares the views and the two variables of the adapter_coupon_select layout, plus the static
 * entry points that create a binding for it. The inflate overloads inflate that layout through
 * DataBindingUtil, and the bind overloads attach to a view that has already been inflated; each
 * casts the result to this type. The constructor only stores the view references its subclass
 * takes out of the mapped bindings array. The subclass must implement setIndex and setCoupon, and
 * in doing so decides whether a new value refreshes the views.
 */
package com.sytevo.intelligentparking.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.SpkCouponVO;
import com.sytevo.intelligentparking.ui.util.CouponDisplayView;

public abstract class AdapterCouponSelectBinding extends ViewDataBinding {
    /**
     * Each view field is final and assigned once in the constructor without a null check, so the
     * subclass has to supply a view for every one.
     */
    @NonNull
    public final TextView aaa;
    @NonNull
    public final TextView bbb;
    @NonNull
    public final TextView beginTime;
    @NonNull
    public final TextView endTime;
    @NonNull
    public final CouponDisplayView flag;
    @NonNull
    public final TextView flag1;
    @NonNull
    public final TextView flag2;
    @NonNull
    public final TextView flag3;
    @NonNull
    public final TextView flag4;
    @NonNull
    public final RelativeLayout rlLayout;
    @NonNull
    public final ImageView selected;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView unSelected;
    /**
     * Protected so that the subclass setters can write them; getIndex and getCoupon return them
     * without taking any lock.
     */
    @Bindable
    protected Integer mIndex;
    @Bindable
    protected SpkCouponVO mCoupon;

    /**
     * _localFieldCount goes unchanged to ViewDataBinding and tells it how many observable fields
     * the subclass tracks.
     */
    protected AdapterCouponSelectBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView aaa
        , TextView bbb
        , TextView beginTime
        , TextView endTime
        , CouponDisplayView flag
        , TextView flag1
        , TextView flag2
        , TextView flag3
        , TextView flag4
        , RelativeLayout rlLayout
        , ImageView selected
        , TextView title
        , ImageView unSelected
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aaa = aaa;
        this.bbb = bbb;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.flag = flag;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.flag4 = flag4;
        this.rlLayout = rlLayout;
        this.selected = selected;
        this.title = title;
        this.unSelected = unSelected;
    }
    /**
     * Abstract so that each subclass chooses whether storing a value also marks views dirty and
     * requests a rebind.
     */
    public abstract void setIndex(@Nullable Integer Index);
    public abstract void setCoupon(@Nullable SpkCouponVO Coupon);

    @Nullable
    public Integer getIndex() {
        return mIndex;
    }

    @Nullable
    public SpkCouponVO getCoupon() {
        return mCoupon;
    }

    /**
     * Falls back to the default DataBindingComponent held by DataBindingUtil, which may be null.
     */
    public static AdapterCouponSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * When attachToRoot is false, root only supplies layout parameters and the inflated view is
     * not added to it.
     */
    public static AdapterCouponSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (AdapterCouponSelectBinding)DataBindingUtil.<AdapterCouponSelectBinding>inflate(inflater, R.layout.adapter_coupon_select, root, attachToRoot, bindingComponent);
    }
    public static AdapterCouponSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes a null parent and attachToRoot false, so the inflated root has no parent layout
     * parameters.
     */
    public static AdapterCouponSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (AdapterCouponSelectBinding)DataBindingUtil.<AdapterCouponSelectBinding>inflate(inflater, R.layout.adapter_coupon_select, null, false, bindingComponent);
    }
    public static AdapterCouponSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view should be the root of an adapter_coupon_select layout, because that layout id is
     * what selects the binding class.
     */
    public static AdapterCouponSelectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (AdapterCouponSelectBinding)bind(bindingComponent, view, R.layout.adapter_coupon_select);
    }
}

/*
 * Ties the adapter_coupon layout to two bindable values, a nullable Integer index and an
 * SpkCouponVO coupon. It exposes thirteen views as final fields, including a CouponDisplayView
 * held in flag and two image views. A subclass supplies the views through the protected
 * constructor and implements setIndex and setCoupon. The static inflate and bind overloads pass
 * this layout id to DataBindingUtil or ViewDataBinding.bind, use
 * DataBindingUtil.getDefaultComponent() when no component is given, and cast the result to this
 * type.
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
import android.widget.TextView;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.SpkCouponVO;
import com.sytevo.intelligentparking.ui.util.CouponDisplayView;

public abstract class AdapterCouponBinding extends ViewDataBinding {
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
  public final TextView isInvalid;

  @NonNull
  public final ImageView outDateFlag;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView usedFlag;

  /**
   * Both bindable fields start null, and their getters return them unchanged.
   */
  @Bindable
  protected Integer mIndex;

  @Bindable
  protected SpkCouponVO mCoupon;

  /**
   * Each view is stored once into its final field and never changes after construction.
   */
  protected AdapterCouponBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView aaa, TextView bbb, TextView beginTime, TextView endTime,
      CouponDisplayView flag, TextView flag1, TextView flag2, TextView flag3, TextView flag4,
      TextView isInvalid, ImageView outDateFlag, TextView title, ImageView usedFlag) {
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
    this.isInvalid = isInvalid;
    this.outDateFlag = outDateFlag;
    this.title = title;
    this.usedFlag = usedFlag;
  }

  @Nullable
  public Integer getIndex() {
    return mIndex;
  }

  @Nullable
  public SpkCouponVO getCoupon() {
    return mCoupon;
  }

  public abstract void setIndex(@Nullable Integer index);

  public abstract void setCoupon(@Nullable SpkCouponVO coupon);

  @NonNull
  public static AdapterCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast assumes R.layout.adapter_coupon maps to this binding class. attachToRoot decides
    // whether the view is added to root.
    return (AdapterCouponBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.adapter_coupon, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null root with attachToRoot false returns a detached view, and layout parameters from a
    // parent are not applied.
    return (AdapterCouponBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.adapter_coupon, null, false, component);
  }

  public static AdapterCouponBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AdapterCouponBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds an existing view of this layout instead of inflating a new one.
    return (AdapterCouponBinding)bind(component, view, R.layout.adapter_coupon);
  }
}

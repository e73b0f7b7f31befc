/*
 * Ties the adapter_book_info layout to two bindable values, a nullable Integer index and a
 * SpkBookCarInfoVO record, and exposes ten of the layout's views as final fields. A subclass
 * supplies the views through the protected constructor and implements both setters. Callers get an
 * instance through the static inflate or bind methods, which pass the layout id to DataBindingUtil
 * or ViewDataBinding.bind and cast the result back to this type. The overloads without a component
 * use DataBindingUtil.getDefaultComponent().
 */
package com.sytevo.intelligentparking.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.SpkBookCarInfoVO;

public abstract class AdapterBookInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView bCar;

  @NonNull
  public final TextView bEndTime;

  @NonNull
  public final TextView bStartTime;

  @NonNull
  public final TextView bookCar;

  @NonNull
  public final TextView bookEndTime;

  @NonNull
  public final ConstraintLayout bookItem;

  @NonNull
  public final TextView bookStartTime;

  @NonNull
  public final TextView bookState;

  @NonNull
  public final TextView bookTime;

  @NonNull
  public final ImageView imageView2;

  /**
   * Starts null, so getIndex returns null until a subclass setter stores a value.
   */
  @Bindable
  protected Integer mIndex;

  @Bindable
  protected SpkBookCarInfoVO mRecord;

  /**
   * Each view argument is stored once into its final field, and _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected AdapterBookInfoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView bCar, TextView bEndTime, TextView bStartTime,
      TextView bookCar, TextView bookEndTime, ConstraintLayout bookItem, TextView bookStartTime,
      TextView bookState, TextView bookTime, ImageView imageView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bCar = bCar;
    this.bEndTime = bEndTime;
    this.bStartTime = bStartTime;
    this.bookCar = bookCar;
    this.bookEndTime = bookEndTime;
    this.bookItem = bookItem;
    this.bookStartTime = bookStartTime;
    this.bookState = bookState;
    this.bookTime = bookTime;
    this.imageView2 = imageView2;
  }

  @Nullable
  public Integer getIndex() {
    return mIndex;
  }

  @Nullable
  public SpkBookCarInfoVO getRecord() {
    return mRecord;
  }

  public abstract void setIndex(@Nullable Integer index);

  public abstract void setRecord(@Nullable SpkBookCarInfoVO record);

  @NonNull
  public static AdapterBookInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterBookInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on R.layout.adapter_book_info resolving to this binding class. attachToRoot
    // decides whether the inflated view is added to root.
    return (AdapterBookInfoBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.adapter_book_info, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterBookInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterBookInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null root and attachToRoot false, the inflated view is left detached, and layout
    // parameters that a parent would supply are not applied.
    return (AdapterBookInfoBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.adapter_book_info, null, false, component);
  }

  public static AdapterBookInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AdapterBookInfoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return (AdapterBookInfoBinding)bind(component, view, R.layout.adapter_book_info);
  }
}

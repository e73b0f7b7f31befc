/*
 * Describes one parking-log list item: nine views from the adapter_parking_log layout plus two
 * variables, an Integer index and a ParkLogingVO record. AdapterParkingLogBindingImpl implements
 * the setters. There, setRecord stores the record, marks it dirty and schedules a rebind that
 * writes the park name, times and amounts into the text views, while setIndex only stores its
 * value. Instances are made by the static inflate or bind overloads, each resolving through
 * DataBindingUtil with R.layout.adapter_parking_log.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.ParkLogingVO;

public abstract class AdapterParkingLogBinding extends ViewDataBinding {
  @NonNull
  public final TextView arriveTime;

  @NonNull
  public final Button buttonPay;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imgPaid;

  @NonNull
  public final TextView parkName;

  @NonNull
  public final TextView parkTime;

  @NonNull
  public final ConstraintLayout recordItem;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView unpaid;

  /**
   * Set through setIndex. In AdapterParkingLogBindingImpl no binding expression reads it, and
   * setting it neither marks anything dirty nor requests a rebind.
   */
  @Bindable
  protected Integer mIndex;

  /**
   * The record whose getters feed arriveTime, parkName, parkTime, tvRecord and unpaid when
   * bindings execute; null until setRecord runs.
   */
  @Bindable
  protected ParkLogingVO mRecord;

  protected AdapterParkingLogBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView arriveTime, Button buttonPay, ImageView imageView2,
      ImageView imgPaid, TextView parkName, TextView parkTime, ConstraintLayout recordItem,
      TextView tvRecord, TextView unpaid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arriveTime = arriveTime;
    this.buttonPay = buttonPay;
    this.imageView2 = imageView2;
    this.imgPaid = imgPaid;
    this.parkName = parkName;
    this.parkTime = parkTime;
    this.recordItem = recordItem;
    this.tvRecord = tvRecord;
    this.unpaid = unpaid;
  }

  public abstract void setIndex(@Nullable Integer Index);

  @Nullable
  public Integer getIndex() {
    return mIndex;
  }

  /**
   * The implementation only requests a rebind, so a caller that needs the text in place right away
   * can follow this with executePendingBindings.
   */
  public abstract void setRecord(@Nullable ParkLogingVO Record);

  @Nullable
  public ParkLogingVO getRecord() {
    return mRecord;
  }

  @NonNull
  public static AdapterParkingLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterParkingLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast assumes DataBindingUtil maps adapter_parking_log to a subclass of this type, such
    // as AdapterParkingLogBindingImpl.
    return (AdapterParkingLogBinding)DataBindingUtil.inflate(inflater, R.layout.adapter_parking_log, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterParkingLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterParkingLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Produces a detached item with no parent, so layout_ attributes on the root element are not
    // applied until the caller adds it to a container.
    return (AdapterParkingLogBinding)DataBindingUtil.inflate(inflater, R.layout.adapter_parking_log, null, false, component);
  }

  public static AdapterParkingLogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AdapterParkingLogBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps an existing item view inflated from adapter_parking_log, for example one being reused
    // by a list.
    return (AdapterParkingLogBinding)bind(component, view, R.layout.adapter_parking_log);
  }
}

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.SpkWeixinMarker;

/**
 * Binding for R.layout.item_park_info, with one variable, marker, held in mMarker.
 */
public abstract class ItemParkInfoBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout listItem;

  @NonNull
  public final TextView lotInfo;

  @Bindable
  protected SpkWeixinMarker mMarker;

  protected ItemParkInfoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout listItem, TextView lotInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listItem = listItem;
    this.lotInfo = lotInfo;
  }

  public abstract void setMarker(@Nullable SpkWeixinMarker marker);

  @Nullable
  public SpkWeixinMarker getMarker() {
    return mMarker;
  }

  @NonNull
  public static ItemParkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemParkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemParkInfoBinding)DataBindingUtil.inflate(inflater, R.layout.item_park_info, root, attachToRoot, component);
  }

  @NonNull
  public static ItemParkInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemParkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ItemParkInfoBinding)DataBindingUtil.inflate(inflater, R.layout.item_park_info, null, false, component);
  }

  public static ItemParkInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemParkInfoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ItemParkInfoBinding)bind(component, view, R.layout.item_park_info);
  }
}

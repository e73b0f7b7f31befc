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
import android.widget.Button;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.SpkWeixinMarker;

/**
 * Binding for R.layout.popu_room, the map's info window, with one variable, marker, held in
 * mMarker.
 */
public abstract class PopuRoomBinding extends ViewDataBinding {
  @NonNull
  public final Button button5;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView17;

  @Bindable
  protected SpkWeixinMarker mMarker;

  protected PopuRoomBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button button5, TextView textView15, TextView textView17) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button5 = button5;
    this.textView15 = textView15;
    this.textView17 = textView17;
  }

  public abstract void setMarker(@Nullable SpkWeixinMarker marker);

  @Nullable
  public SpkWeixinMarker getMarker() {
    return mMarker;
  }

  @NonNull
  public static PopuRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopuRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (PopuRoomBinding)DataBindingUtil.inflate(inflater, R.layout.popu_room, root, attachToRoot, component);
  }

  @NonNull
  public static PopuRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopuRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (PopuRoomBinding)DataBindingUtil.inflate(inflater, R.layout.popu_room, null, false, component);
  }

  public static PopuRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PopuRoomBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (PopuRoomBinding)bind(component, view, R.layout.popu_room);
  }
}

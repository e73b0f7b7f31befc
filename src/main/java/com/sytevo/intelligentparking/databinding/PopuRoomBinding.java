package com.sytevo.intelligentparking.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.sytevo.intelligentparking.bean.SpkWeixinMarker;

/**
 * Binding for R.layout.popu_room, the map's info window, with one variable, marker, held in
 * mMarker.
 */
public abstract class PopuRoomBinding extends ViewDataBinding {
  @Bindable
  protected SpkWeixinMarker mMarker;

  protected PopuRoomBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

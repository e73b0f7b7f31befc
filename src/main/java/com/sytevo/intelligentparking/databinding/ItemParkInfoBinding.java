/*
 * Abstract binding base that holds the root RelativeLayout as listItem and the bindable mMarker
 * field that setMarker fills; its constructor passes its first three arguments on and stores the
 * view.
 */
package com.sytevo.intelligentparking.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.sytevo.intelligentparking.bean.SpkWeixinMarker;

/**
 * Binding for R.layout.item_park_info, with one variable, marker, held in mMarker.
 */
public abstract class ItemParkInfoBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout listItem;

  @Bindable
  protected SpkWeixinMarker mMarker;

  protected ItemParkInfoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout listItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listItem = listItem;
  }

  /**
   * ItemParkInfoBindingImpl stores the marker, marks it dirty and schedules a rebind; null is
   * accepted and leaves the texts null.
   */
  public abstract void setMarker(@Nullable SpkWeixinMarker marker);
}

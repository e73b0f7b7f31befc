/*
 * Binds one ParkCarVO to the adapter_mycar layout and exposes its four views, among them a delete
 * image, as typed fields. The car lives in mMycar. Subclasses implement setMycar, while getMycar
 * only reads the field back. Instances come from the static inflate and bind overloads, which all
 * resolve to DataBindingUtil with R.layout.adapter_mycar and cast the result to this type.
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
import com.sytevo.intelligentparking.bean.ParkCarVO;

public abstract class AdapterMycarBinding extends ViewDataBinding {
  @NonNull
  public final TextView carName;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final TextView mycarId;

  @NonNull
  public final TextView tvCheckstate;

  /**
   * Holds the current car and stays null until setMycar is called, so any reader of getMycar must
   * handle a missing car.
   */
  @Bindable
  protected ParkCarVO mMycar;

  protected AdapterMycarBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView carName, ImageView deleteBtn, TextView mycarId,
      TextView tvCheckstate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carName = carName;
    this.deleteBtn = deleteBtn;
    this.mycarId = mycarId;
    this.tvCheckstate = tvCheckstate;
  }

  /**
   * Accepts null, per the annotation; the concrete binding for this layout decides how the change
   * reaches the views.
   */
  public abstract void setMycar(@Nullable ParkCarVO mycar);

  @Nullable
  public ParkCarVO getMycar() {
    return mMycar;
  }

  @NonNull
  public static AdapterMycarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, so a caller that supplies no component gets the default
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterMycarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (AdapterMycarBinding)DataBindingUtil.inflate(inflater, R.layout.adapter_mycar, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterMycarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterMycarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Detached inflation with no parent; the caller adds getRoot() to a container itself.
    return (AdapterMycarBinding)DataBindingUtil.inflate(inflater, R.layout.adapter_mycar, null, false, component);
  }

  public static AdapterMycarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AdapterMycarBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from adapter_mycar; the layout id tells the binding machinery
    // which class to build for it.
    return (AdapterMycarBinding)bind(component, view, R.layout.adapter_mycar);
  }
}

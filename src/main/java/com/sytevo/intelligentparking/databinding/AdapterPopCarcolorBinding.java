/*
 * Declares the binding type for the adapter_pop_carcolor layout, which holds one TextView field,
 * carColors. The four inflate overloads all end in DataBindingUtil.inflate with that layout id,
 * and they use the default component when no component is passed. The bind overloads attach a
 * binding to a view that is already inflated, again falling back to the default component.
 */
package com.sytevo.intelligentparking.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;

public abstract class AdapterPopCarcolorBinding extends ViewDataBinding {
  @NonNull
  public final TextView carColors;

  protected AdapterPopCarcolorBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView carColors) {
    // The local field count is handed straight to ViewDataBinding, and carColors is set once here
    // and never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.carColors = carColors;
  }

  @NonNull
  public static AdapterPopCarcolorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterPopCarcolorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast works only if the binding that DataBindingUtil returns for this layout id is this
    // type or a subclass of it.
    return (AdapterPopCarcolorBinding)DataBindingUtil.inflate(inflater, R.layout.adapter_pop_carcolor, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterPopCarcolorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterPopCarcolorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The null parent and attachToRoot false return a detached view, so the caller must add
    // binding.getRoot() to a parent itself.
    return (AdapterPopCarcolorBinding)DataBindingUtil.inflate(inflater, R.layout.adapter_pop_carcolor, null, false, component);
  }

  public static AdapterPopCarcolorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AdapterPopCarcolorBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Calls ViewDataBinding's static bind with the layout id; the cast has the same condition as
    // the cast in inflate.
    return (AdapterPopCarcolorBinding)bind(component, view, R.layout.adapter_pop_carcolor);
  }
}

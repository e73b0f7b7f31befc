package com.sytevo.intelligentparking.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytevo.intelligentparking.R;

/**
 * Binding for R.layout.item_pay_strategy_empty, the row shown when there are no fee rules.
 */
public abstract class ItemPayStrategyEmptyBinding extends ViewDataBinding {
  protected ItemPayStrategyEmptyBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemPayStrategyEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPayStrategyEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemPayStrategyEmptyBinding)DataBindingUtil.inflate(inflater, R.layout.item_pay_strategy_empty, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPayStrategyEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPayStrategyEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ItemPayStrategyEmptyBinding)DataBindingUtil.inflate(inflater, R.layout.item_pay_strategy_empty, null, false, component);
  }

  public static ItemPayStrategyEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPayStrategyEmptyBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ItemPayStrategyEmptyBinding)bind(component, view, R.layout.item_pay_strategy_empty);
  }
}

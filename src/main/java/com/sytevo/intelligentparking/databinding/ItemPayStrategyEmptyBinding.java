package com.sytevo.intelligentparking.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding for R.layout.item_pay_strategy_empty, the row shown when there are no fee rules.
 */
public abstract class ItemPayStrategyEmptyBinding extends ViewDataBinding {
  protected ItemPayStrategyEmptyBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

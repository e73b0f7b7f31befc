/*
 * Declares the binding type for the adapter_recharge_fare layout. It holds eight view fields and
 * one bindable SpkReChargeRuleVO variable, mRecharge. getRecharge just returns that field, while
 * setRecharge is abstract, so a subclass decides how a new value reaches the views;
 * AdapterRechargeFareBindingImpl does it by setting a dirty bit and asking for a rebind. The
 * inflate and bind overloads all resolve to the adapter_recharge_fare layout id and use the
 * default component when none is given.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.SpkReChargeRuleVO;

public abstract class AdapterRechargeFareBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout layoutGiftMoney;

  @NonNull
  public final RelativeLayout layoutIcon;

  @NonNull
  public final RelativeLayout layoutRecharge;

  @NonNull
  public final RelativeLayout selectMoney;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvGiftMoney;

  @NonNull
  public final TextView tvRechargeMoney;

  @NonNull
  public final TextView tvRmb;

  /**
   * Holds the value of the bound variable; the subclass setter writes it before marking the
   * binding dirty, and getRecharge reads it back without any copy.
   */
  @Bindable
  protected SpkReChargeRuleVO mRecharge;

  /**
   * The subclass passes views in exactly this parameter order, so reordering the parameters would
   * silently put the wrong view in each field.
   */
  protected AdapterRechargeFareBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout layoutGiftMoney, RelativeLayout layoutIcon,
      RelativeLayout layoutRecharge, RelativeLayout selectMoney, TextView tvComment,
      TextView tvGiftMoney, TextView tvRechargeMoney, TextView tvRmb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutGiftMoney = layoutGiftMoney;
    this.layoutIcon = layoutIcon;
    this.layoutRecharge = layoutRecharge;
    this.selectMoney = selectMoney;
    this.tvComment = tvComment;
    this.tvGiftMoney = tvGiftMoney;
    this.tvRechargeMoney = tvRechargeMoney;
    this.tvRmb = tvRmb;
  }

  @Nullable
  public SpkReChargeRuleVO getRecharge() {
    return mRecharge;
  }

  /**
   * AdapterRechargeFareBindingImpl implements this by storing the value, setting dirty bit 0x1,
   * notifying property 8 and requesting a rebind.
   */
  public abstract void setRecharge(@Nullable SpkReChargeRuleVO recharge);

  @NonNull
  public static AdapterRechargeFareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterRechargeFareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast works only if the binding that DataBindingUtil returns for this layout id is this
    // type, such as AdapterRechargeFareBindingImpl.
    return (AdapterRechargeFareBinding)DataBindingUtil.inflate(inflater, R.layout.adapter_recharge_fare, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterRechargeFareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterRechargeFareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given and attachToRoot is false, so the root view comes back unattached and the
    // caller must add it somewhere.
    return (AdapterRechargeFareBinding)DataBindingUtil.inflate(inflater, R.layout.adapter_recharge_fare, null, false, component);
  }

  public static AdapterRechargeFareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AdapterRechargeFareBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds an existing view tree; its root must have been inflated from adapter_recharge_fare for
    // the cast to work.
    return (AdapterRechargeFareBinding)bind(component, view, R.layout.adapter_recharge_fare);
  }
}

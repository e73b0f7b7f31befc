/*
 * Ties the adapter_car_wallet layout to one bindable ParkCarVO value named prepay and exposes four
 * of its views, a RelativeLayout and three TextViews, as final fields. A subclass passes the views
 * through the protected constructor and implements setPrepay. Callers create instances through the
 * static inflate or bind methods. These pass this layout id to DataBindingUtil or
 * ViewDataBinding.bind, use the default component when none is given, and cast the result to this
 * type.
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
import com.sytevo.intelligentparking.bean.ParkCarVO;

public abstract class AdapterCarWalletBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlCharge;

  @NonNull
  public final TextView walletHphm;

  @NonNull
  public final TextView walletMoney;

  @NonNull
  public final TextView walletRmb;

  /**
   * Null until setPrepay stores a value, so getPrepay can return null.
   */
  @Bindable
  protected ParkCarVO mPrepay;

  protected AdapterCarWalletBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout rlCharge, TextView walletHphm, TextView walletMoney,
      TextView walletRmb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlCharge = rlCharge;
    this.walletHphm = walletHphm;
    this.walletMoney = walletMoney;
    this.walletRmb = walletRmb;
  }

  @Nullable
  public ParkCarVO getPrepay() {
    return mPrepay;
  }

  public abstract void setPrepay(@Nullable ParkCarVO prepay);

  @NonNull
  public static AdapterCarWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterCarWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on the layout id resolving to this binding class.
    return (AdapterCarWalletBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.adapter_car_wallet, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterCarWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterCarWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null root with attachToRoot false leaves the new view detached, without layout parameters
    // from a parent.
    return (AdapterCarWalletBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.adapter_car_wallet, null, false, component);
  }

  public static AdapterCarWalletBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AdapterCarWalletBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds a view already inflated from this layout rather than creating one.
    return (AdapterCarWalletBinding)bind(component, view, R.layout.adapter_car_wallet);
  }
}

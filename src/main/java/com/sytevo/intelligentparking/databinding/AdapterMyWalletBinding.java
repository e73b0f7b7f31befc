/*
 * Gives typed access to the four views of the adapter_my_wallet layout, and builds an instance
 * either by inflating that layout or by attaching to a view already inflated from it. Every static
 * factory passes R.layout.adapter_my_wallet to DataBindingUtil, so this type and that layout
 * resource must stay in step. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). No bindable variable is declared, so callers fill the
 * text views themselves.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;

public abstract class AdapterMyWalletBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlCharge;

  @NonNull
  public final TextView walletHphm;

  @NonNull
  public final TextView walletMoney;

  @NonNull
  public final TextView walletRmb;

  /**
   * The views arrive already found in the inflated hierarchy and are stored once; being final,
   * they stay the same objects for the life of the binding.
   */
  protected AdapterMyWalletBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout rlCharge, TextView walletHphm, TextView walletMoney,
      TextView walletRmb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlCharge = rlCharge;
    this.walletHphm = walletHphm;
    this.walletMoney = walletMoney;
    this.walletRmb = walletRmb;
  }

  @NonNull
  public static AdapterMyWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterMyWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on DataBindingUtil returning the binding registered for adapter_my_wallet;
    // attachToRoot true adds the inflated root to root at once.
    return (AdapterMyWalletBinding)DataBindingUtil.inflate(inflater, R.layout.adapter_my_wallet, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterMyWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterMyWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and attachToRoot false the view comes back detached, and LayoutInflater
    // drops the root element's layout_ attributes because no parent exists to build layout params
    // from.
    return (AdapterMyWalletBinding)DataBindingUtil.inflate(inflater, R.layout.adapter_my_wallet, null, false, component);
  }

  public static AdapterMyWalletBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AdapterMyWalletBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // For a view inflated elsewhere from adapter_my_wallet, such as a recycled item view; the
    // layout id selects which binding class is built.
    return (AdapterMyWalletBinding)bind(component, view, R.layout.adapter_my_wallet);
  }
}

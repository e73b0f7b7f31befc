/*
 * Holds typed references to the eight views of the adapter_invest_record_detatil layout and a
 * bindable SpkhphmReChargeVO slot. The static inflate overloads build the view hierarchy from that
 * layout, and the bind overloads wrap a hierarchy that is already inflated. Every overload goes
 * through DataBindingUtil with either a supplied or the default DataBindingComponent. setRecharge
 * is abstract, and getRecharge returns mRecharge as the implementing subclass stored it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.SpkhphmReChargeVO;

public abstract class AdapterInvestRecordDetatilBinding extends ViewDataBinding {
  @NonNull
  public final TextView chargeRmb;
  @NonNull
  public final ImageView imgInvest;
  @NonNull
  public final TextView investLine;
  @NonNull
  public final TextView investMoney;
  @NonNull
  public final RelativeLayout rlInvestDetail;
  @NonNull
  public final RelativeLayout rlTitle;
  @NonNull
  public final TextView tvAnnounceTitle;
  @NonNull
  public final TextView tvInvestTitle;
  @Bindable
  protected SpkhphmReChargeVO mRecharge;

  /**
   * Each parameter goes straight into the field of the same name, so callers must pass the views
   * in this order or the names point at the wrong widgets.
   */
  protected AdapterInvestRecordDetatilBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView chargeRmb, ImageView imgInvest, TextView investLine,
      TextView investMoney, RelativeLayout rlInvestDetail, RelativeLayout rlTitle,
      TextView tvAnnounceTitle, TextView tvInvestTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chargeRmb = chargeRmb;
    this.imgInvest = imgInvest;
    this.investLine = investLine;
    this.investMoney = investMoney;
    this.rlInvestDetail = rlInvestDetail;
    this.rlTitle = rlTitle;
    this.tvAnnounceTitle = tvAnnounceTitle;
    this.tvInvestTitle = tvInvestTitle;
  }

  /**
   * The implementation stores the value in mRecharge, so that getRecharge can return it.
   */
  public abstract void setRecharge(@Nullable SpkhphmReChargeVO recharge);

  @Nullable
  public SpkhphmReChargeVO getRecharge() {
    // Returns the stored record, possibly null. Nothing is read from the views.
    return mRecharge;
  }

  @NonNull
  public static AdapterInvestRecordDetatilBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static AdapterInvestRecordDetatilBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Inflates R.layout.adapter_invest_record_detatil, and the cast narrows the result to this
    // type.
    return (AdapterInvestRecordDetatilBinding)DataBindingUtil.<AdapterInvestRecordDetatilBinding>inflate(inflater, R.layout.adapter_invest_record_detatil, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static AdapterInvestRecordDetatilBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static AdapterInvestRecordDetatilBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and no attachment, so the view gets no layout parameters from a
    // container.
    return (AdapterInvestRecordDetatilBinding)DataBindingUtil.<AdapterInvestRecordDetatilBinding>inflate(inflater, R.layout.adapter_invest_record_detatil, null, false, bindingComponent);
  }
  public static AdapterInvestRecordDetatilBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static AdapterInvestRecordDetatilBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds against the layout id, so the view passed in must have been inflated from
    // adapter_invest_record_detatil.
    return (AdapterInvestRecordDetatilBinding)bind(bindingComponent, view, R.layout.adapter_invest_record_detatil);
  }
}

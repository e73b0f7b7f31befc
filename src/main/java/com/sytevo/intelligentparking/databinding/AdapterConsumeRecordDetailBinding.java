/*
 * Ties the adapter_consume_record_detail layout to one bindable SpkhphmConsumptionVO value named
 * consume. It exposes eight views as final fields: five text views, an image view and two
 * RelativeLayouts. A subclass hands the views to the protected constructor and implements
 * setConsume. The static inflate and bind methods pass this layout id to DataBindingUtil or
 * ViewDataBinding.bind and cast the result to this type. The overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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
import com.sytevo.intelligentparking.bean.SpkhphmConsumptionVO;

public abstract class AdapterConsumeRecordDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView chargeLine;

  @NonNull
  public final TextView chargeMoney;

  @NonNull
  public final TextView chargeRmb;

  @NonNull
  public final ImageView imgCharge;

  @NonNull
  public final RelativeLayout rlChargeDetail;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvAnnounceTitle;

  @NonNull
  public final TextView tvChargeTitle;

  /**
   * Holds null until setConsume is called, and getConsume returns it as is.
   */
  @Bindable
  protected SpkhphmConsumptionVO mConsume;

  /**
   * Views arrive in alphabetical parameter order, and each is stored once into its final field.
   */
  protected AdapterConsumeRecordDetailBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView chargeLine, TextView chargeMoney, TextView chargeRmb,
      ImageView imgCharge, RelativeLayout rlChargeDetail, RelativeLayout rlTitle,
      TextView tvAnnounceTitle, TextView tvChargeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chargeLine = chargeLine;
    this.chargeMoney = chargeMoney;
    this.chargeRmb = chargeRmb;
    this.imgCharge = imgCharge;
    this.rlChargeDetail = rlChargeDetail;
    this.rlTitle = rlTitle;
    this.tvAnnounceTitle = tvAnnounceTitle;
    this.tvChargeTitle = tvChargeTitle;
  }

  @Nullable
  public SpkhphmConsumptionVO getConsume() {
    return mConsume;
  }

  public abstract void setConsume(@Nullable SpkhphmConsumptionVO consume);

  @NonNull
  public static AdapterConsumeRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterConsumeRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // root supplies layout parameters and, when attachToRoot is true, becomes the parent the new
    // view is added to.
    return (AdapterConsumeRecordDetailBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.adapter_consume_record_detail, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterConsumeRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterConsumeRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null root and false, so the view comes back unattached.
    return (AdapterConsumeRecordDetailBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.adapter_consume_record_detail, null, false, component);
  }

  public static AdapterConsumeRecordDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AdapterConsumeRecordDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from adapter_consume_record_detail. The cast assumes that
    // layout maps to this class.
    return (AdapterConsumeRecordDetailBinding)bind(component, view, R.layout.adapter_consume_record_detail);
  }
}

/*
 * Wraps the adapter_mywallet_record_detail layout, with typed handles to its eight views and one
 * SpkWalletRecordVO variable held in mWalletRecord. Those views include two RelativeLayout
 * sections and a charge image. The record is supplied through the abstract setWalletRecord, which
 * the concrete binding for this layout implements, and is read back through getWalletRecord.
 * Construction goes through the static inflate overloads for a new view or bind for an existing
 * one. Each passes R.layout.adapter_mywallet_record_detail to DataBindingUtil and casts the result
 * to this type.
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
import com.sytevo.intelligentparking.bean.SpkWalletRecordVO;

public abstract class AdapterMywalletRecordDetailBinding extends ViewDataBinding {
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
   * Null until setWalletRecord is called; getWalletRecord hands back this same reference.
   */
  @Bindable
  protected SpkWalletRecordVO mWalletRecord;

  /**
   * The view parameters must arrive in exactly this order from the concrete subclass. The two
   * RelativeLayouts and five TextViews share types, so a swap would still compile and bind the
   * wrong view.
   */
  protected AdapterMywalletRecordDetailBinding(DataBindingComponent _bindingComponent, View _root,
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

  public abstract void setWalletRecord(@Nullable SpkWalletRecordVO walletRecord);

  @Nullable
  public SpkWalletRecordVO getWalletRecord() {
    return mWalletRecord;
  }

  @NonNull
  public static AdapterMywalletRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so both three-argument and four-argument callers end in the
    // same inflation path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterMywalletRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (AdapterMywalletRecordDetailBinding)DataBindingUtil.inflate(inflater, R.layout.adapter_mywallet_record_detail, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterMywalletRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterMywalletRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Returns an unattached hierarchy with no parent; the caller adds getRoot() to a container
    // itself.
    return (AdapterMywalletRecordDetailBinding)DataBindingUtil.inflate(inflater, R.layout.adapter_mywallet_record_detail, null, false, component);
  }

  public static AdapterMywalletRecordDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AdapterMywalletRecordDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Use for a view already inflated from adapter_mywallet_record_detail; the layout id picks the
    // binding class, and the cast assumes it matches this type.
    return (AdapterMywalletRecordDetailBinding)bind(component, view, R.layout.adapter_mywallet_record_detail);
  }
}

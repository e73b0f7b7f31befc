/*
 * Holds typed references to the twenty views of the adapter_monthly_pay_record layout (ten
 * TextViews, three ImageViews and seven RelativeLayouts) plus a bindable SpkAppCarMonthlyCheckVO
 * slot. Instances come from the inflate overloads, which inflate that layout, or from bind, which
 * wraps an already inflated view. Every overload goes through DataBindingUtil with a given or the
 * default DataBindingComponent, and the two-argument forms delegate to the ones that take a
 * component. setMonthlyVo is left abstract, and getMonthlyVo returns mMonthlyVo as the
 * implementation stored it.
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
import com.sytevo.intelligentparking.bean.SpkAppCarMonthlyCheckVO;

public abstract class AdapterMonthlyPayRecordBinding extends ViewDataBinding {
  @NonNull
  public final TextView endTimeInfo;
  @NonNull
  public final ImageView imgEndTime;
  @NonNull
  public final ImageView imgParkStop;
  @NonNull
  public final ImageView imgStartTime;
  @NonNull
  public final TextView parkInfo;
  @NonNull
  public final RelativeLayout rlMonthly;
  @NonNull
  public final RelativeLayout rlMonthlyPayEndTime;
  @NonNull
  public final RelativeLayout rlMonthlyPayParkstop;
  @NonNull
  public final RelativeLayout rlMonthlyPayRecord;
  @NonNull
  public final RelativeLayout rlMonthlyPayRecordInfo;
  @NonNull
  public final RelativeLayout rlMonthlyPayRecordStatus;
  @NonNull
  public final RelativeLayout rlMonthlyPayStartTime;
  @NonNull
  public final TextView startTimeInfo;
  @NonNull
  public final TextView tvEndTime;
  @NonNull
  public final TextView tvMoney;
  @NonNull
  public final TextView tvMonthlyPayMoney;
  @NonNull
  public final TextView tvMonthlyPayStatusStr;
  @NonNull
  public final TextView tvMonthlyPayStatusStr1;
  @NonNull
  public final TextView tvParkStopName;
  @NonNull
  public final TextView tvStartTime;
  @Bindable
  protected SpkAppCarMonthlyCheckVO mMonthlyVo;

  /**
   * Twenty views arrive in a fixed order and are stored field by field. The subclass picks each
   * one from a bindings slot, so the parameter order and the slot chosen for each argument must
   * stay in step.
   */
  protected AdapterMonthlyPayRecordBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView endTimeInfo, ImageView imgEndTime, ImageView imgParkStop,
      ImageView imgStartTime, TextView parkInfo, RelativeLayout rlMonthly,
      RelativeLayout rlMonthlyPayEndTime, RelativeLayout rlMonthlyPayParkstop,
      RelativeLayout rlMonthlyPayRecord, RelativeLayout rlMonthlyPayRecordInfo,
      RelativeLayout rlMonthlyPayRecordStatus, RelativeLayout rlMonthlyPayStartTime,
      TextView startTimeInfo, TextView tvEndTime, TextView tvMoney, TextView tvMonthlyPayMoney,
      TextView tvMonthlyPayStatusStr, TextView tvMonthlyPayStatusStr1, TextView tvParkStopName,
      TextView tvStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endTimeInfo = endTimeInfo;
    this.imgEndTime = imgEndTime;
    this.imgParkStop = imgParkStop;
    this.imgStartTime = imgStartTime;
    this.parkInfo = parkInfo;
    this.rlMonthly = rlMonthly;
    this.rlMonthlyPayEndTime = rlMonthlyPayEndTime;
    this.rlMonthlyPayParkstop = rlMonthlyPayParkstop;
    this.rlMonthlyPayRecord = rlMonthlyPayRecord;
    this.rlMonthlyPayRecordInfo = rlMonthlyPayRecordInfo;
    this.rlMonthlyPayRecordStatus = rlMonthlyPayRecordStatus;
    this.rlMonthlyPayStartTime = rlMonthlyPayStartTime;
    this.startTimeInfo = startTimeInfo;
    this.tvEndTime = tvEndTime;
    this.tvMoney = tvMoney;
    this.tvMonthlyPayMoney = tvMonthlyPayMoney;
    this.tvMonthlyPayStatusStr = tvMonthlyPayStatusStr;
    this.tvMonthlyPayStatusStr1 = tvMonthlyPayStatusStr1;
    this.tvParkStopName = tvParkStopName;
    this.tvStartTime = tvStartTime;
  }

  /**
   * Whether setting the value also refreshes any view is up to the implementation.
   */
  public abstract void setMonthlyVo(@Nullable SpkAppCarMonthlyCheckVO monthlyVo);

  @Nullable
  public SpkAppCarMonthlyCheckVO getMonthlyVo() {
    // Returns the stored record, possibly null, without reading the views.
    return mMonthlyVo;
  }

  @NonNull
  public static AdapterMonthlyPayRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. When attachToRoot is false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static AdapterMonthlyPayRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Inflates R.layout.adapter_monthly_pay_record, and the cast narrows the result to this type.
    return (AdapterMonthlyPayRecordBinding)DataBindingUtil.<AdapterMonthlyPayRecordBinding>inflate(inflater, R.layout.adapter_monthly_pay_record, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static AdapterMonthlyPayRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static AdapterMonthlyPayRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and no attachment, so the row has no layout parameters from a
    // container.
    return (AdapterMonthlyPayRecordBinding)DataBindingUtil.<AdapterMonthlyPayRecordBinding>inflate(inflater, R.layout.adapter_monthly_pay_record, null, false, bindingComponent);
  }
  public static AdapterMonthlyPayRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static AdapterMonthlyPayRecordBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds against the layout id, so the view passed in must come from
    // adapter_monthly_pay_record.
    return (AdapterMonthlyPayRecordBinding)bind(bindingComponent, view, R.layout.adapter_monthly_pay_record);
  }
}

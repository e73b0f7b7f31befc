/*
 * Holds typed references to the views of the adapter_bill_pay_info layout and the one bound
 * ParkLogingVO record. The layout is a bill row with park lot, car, arrive time, leave time, park
 * time and unpaid money entries. Static inflate and bind overloads pass that layout id to
 * DataBindingUtil, which creates the concrete subclass. That subclass hands the views to the
 * protected constructor and implements setParkrecord to push the record into the texts. Callers
 * inflate or bind a row once, then set a record for each item shown.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.ParkLogingVO;

public abstract class AdapterBillPayInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView arriveTime;

  @NonNull
  public final TextView arriveTimeStr;

  @NonNull
  public final CheckBox batchPayCheck;

  @NonNull
  public final ImageView imgArriveTime;

  @NonNull
  public final ImageView imgLeaveTime;

  @NonNull
  public final ImageView imgParkTime;

  @NonNull
  public final ImageView imgUnpaidMoney;

  @NonNull
  public final TextView leaveTime;

  @NonNull
  public final TextView leaveTimeStr;

  @NonNull
  public final TextView parkTime;

  @NonNull
  public final TextView parkTimeStr;

  @NonNull
  public final RelativeLayout rlArriveTime;

  @NonNull
  public final RelativeLayout rlBatchPayDetail;

  @NonNull
  public final RelativeLayout rlBillPayInfo;

  @NonNull
  public final RelativeLayout rlCarNumber;

  @NonNull
  public final RelativeLayout rlLeaveTime;

  @NonNull
  public final RelativeLayout rlParkLot;

  @NonNull
  public final RelativeLayout rlParkTime;

  @NonNull
  public final RelativeLayout rlUnpaidMoney;

  @NonNull
  public final TextView symbol;

  @NonNull
  public final TextView tvCar;

  @NonNull
  public final TextView tvParkLot;

  @NonNull
  public final TextView unpaidMoney;

  @NonNull
  public final TextView unpaidMoneyStr;

  /**
   * Declared as a plain View rather than a widget type, so only View methods are available on it.
   */
  @NonNull
  public final View v1;

  /**
   * Current record for the row. The subclass's setParkrecord assigns it before flagging a rebind,
   * and it is null until then.
   */
  @Bindable
  protected ParkLogingVO mParkrecord;

  /**
   * Receives 25 views, and each is kept in the field of the same name, so a swapped argument would
   * bind the wrong view with no error. The Impl subclass passes 0 as _localFieldCount since no
   * observable field is tracked.
   */
  protected AdapterBillPayInfoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView arriveTime, TextView arriveTimeStr, CheckBox batchPayCheck,
      ImageView imgArriveTime, ImageView imgLeaveTime, ImageView imgParkTime,
      ImageView imgUnpaidMoney, TextView leaveTime, TextView leaveTimeStr, TextView parkTime,
      TextView parkTimeStr, RelativeLayout rlArriveTime, RelativeLayout rlBatchPayDetail,
      RelativeLayout rlBillPayInfo, RelativeLayout rlCarNumber, RelativeLayout rlLeaveTime,
      RelativeLayout rlParkLot, RelativeLayout rlParkTime, RelativeLayout rlUnpaidMoney,
      TextView symbol, TextView tvCar, TextView tvParkLot, TextView unpaidMoney,
      TextView unpaidMoneyStr, View v1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arriveTime = arriveTime;
    this.arriveTimeStr = arriveTimeStr;
    this.batchPayCheck = batchPayCheck;
    this.imgArriveTime = imgArriveTime;
    this.imgLeaveTime = imgLeaveTime;
    this.imgParkTime = imgParkTime;
    this.imgUnpaidMoney = imgUnpaidMoney;
    this.leaveTime = leaveTime;
    this.leaveTimeStr = leaveTimeStr;
    this.parkTime = parkTime;
    this.parkTimeStr = parkTimeStr;
    this.rlArriveTime = rlArriveTime;
    this.rlBatchPayDetail = rlBatchPayDetail;
    this.rlBillPayInfo = rlBillPayInfo;
    this.rlCarNumber = rlCarNumber;
    this.rlLeaveTime = rlLeaveTime;
    this.rlParkLot = rlParkLot;
    this.rlParkTime = rlParkTime;
    this.rlUnpaidMoney = rlUnpaidMoney;
    this.symbol = symbol;
    this.tvCar = tvCar;
    this.tvParkLot = tvParkLot;
    this.unpaidMoney = unpaidMoney;
    this.unpaidMoneyStr = unpaidMoneyStr;
    this.v1 = v1;
  }

  public abstract void setParkrecord(@Nullable ParkLogingVO parkrecord);

  /**
   * Returns the last record stored, possibly null; it does not read anything back from the views.
   */
  @Nullable
  public ParkLogingVO getParkrecord() {
    return mParkrecord;
  }

  /**
   * With attachToRoot false, the parent only supplies layout parameters and the row is not added
   * to it.
   */
  @NonNull
  public static AdapterBillPayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterBillPayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<AdapterBillPayInfoBinding>inflate(inflater, R.layout.adapter_bill_pay_info, root, attachToRoot, bindingComponent);
  }

  /**
   * No parent is given, so the root's layout parameters are not resolved until the view is added
   * to a container.
   */
  @NonNull
  public static AdapterBillPayInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterBillPayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<AdapterBillPayInfoBinding>inflate(inflater, R.layout.adapter_bill_pay_info, null, false, bindingComponent);
  }

  /**
   * For a view already inflated from adapter_bill_pay_info. The layout id passed on identifies
   * which binding class to build.
   */
  public static AdapterBillPayInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AdapterBillPayInfoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (AdapterBillPayInfoBinding)bind(bindingComponent, view, R.layout.adapter_bill_pay_info);
  }
}

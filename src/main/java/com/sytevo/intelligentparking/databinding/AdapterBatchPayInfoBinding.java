/*
 * Holds typed references to the views of the adapter_batch_pay_info layout and the one bound
 * ParkLogingVO record. Static factories pass that layout id to DataBindingUtil, which builds the
 * concrete subclass. The subclass fills these fields through the protected constructor and
 * implements setParkrecord. Callers inflate or bind a row once, then push a record through
 * setParkrecord, and the subclass turns it into text on the views.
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

public abstract class AdapterBatchPayInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView batchMoney;

  @NonNull
  public final TextView batchPark;

  @NonNull
  public final TextView batchParkTime;

  @NonNull
  public final CheckBox batchPayCheck;

  @NonNull
  public final TextView batchTime;

  @NonNull
  public final ImageView imgBatchPark;

  @NonNull
  public final ImageView imgBatchParkTime;

  @NonNull
  public final ImageView imgBatchTime;

  @NonNull
  public final RelativeLayout rlBatchInfo;

  @NonNull
  public final RelativeLayout rlBatchPark;

  @NonNull
  public final RelativeLayout rlBatchParkTime;

  @NonNull
  public final RelativeLayout rlBatchPayDetail;

  @NonNull
  public final RelativeLayout rlBatchTime;

  /**
   * Record shown by the row. The subclass's setParkrecord stores it here before scheduling a
   * rebind, and it stays null until a record is set.
   */
  @Bindable
  protected ParkLogingVO mParkrecord;

  /**
   * The subclass passes 0 as _localFieldCount because no observable field is tracked. Each view is
   * kept in the field of the same name, so the argument order, not the layout order, decides which
   * view lands where.
   */
  protected AdapterBatchPayInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView batchMoney, TextView batchPark, TextView batchParkTime, CheckBox batchPayCheck,
      TextView batchTime, ImageView imgBatchPark, ImageView imgBatchParkTime, ImageView imgBatchTime,
      RelativeLayout rlBatchInfo, RelativeLayout rlBatchPark, RelativeLayout rlBatchParkTime,
      RelativeLayout rlBatchPayDetail, RelativeLayout rlBatchTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batchMoney = batchMoney;
    this.batchPark = batchPark;
    this.batchParkTime = batchParkTime;
    this.batchPayCheck = batchPayCheck;
    this.batchTime = batchTime;
    this.imgBatchPark = imgBatchPark;
    this.imgBatchParkTime = imgBatchParkTime;
    this.imgBatchTime = imgBatchTime;
    this.rlBatchInfo = rlBatchInfo;
    this.rlBatchPark = rlBatchPark;
    this.rlBatchParkTime = rlBatchParkTime;
    this.rlBatchPayDetail = rlBatchPayDetail;
    this.rlBatchTime = rlBatchTime;
  }

  public abstract void setParkrecord(@Nullable ParkLogingVO parkrecord);

  /**
   * Returns whatever setParkrecord last stored, possibly null; reading it does not trigger a
   * rebind.
   */
  @Nullable
  public ParkLogingVO getParkrecord() {
    return mParkrecord;
  }

  /**
   * Uses the process-wide default component. With attachToRoot false, the root only supplies
   * layout parameters for the inflated row.
   */
  @NonNull
  public static AdapterBatchPayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterBatchPayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<AdapterBatchPayInfoBinding>inflate(inflater, R.layout.adapter_batch_pay_info, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and no attach, so the root view gets no parent layout parameters until
   * it is added to a container.
   */
  @NonNull
  public static AdapterBatchPayInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterBatchPayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<AdapterBatchPayInfoBinding>inflate(inflater, R.layout.adapter_batch_pay_info, null, false, bindingComponent);
  }

  /**
   * Wraps a view that is already inflated. The layout id passed along identifies which binding
   * class to build for it.
   */
  public static AdapterBatchPayInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AdapterBatchPayInfoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (AdapterBatchPayInfoBinding)bind(bindingComponent, view, R.layout.adapter_batch_pay_info);
  }
}

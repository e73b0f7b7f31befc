/*
 * Declares the typed view holder for one row of the adapter_history_park_record layout: fourteen
 * view references (five TextViews, three ImageViews, six RelativeLayouts) plus a bindable
 * ParkLogingVO slot. Callers get an instance from an inflate overload, which inflates that layout,
 * or from bind, which wraps a view already inflated from it. Both paths go through DataBindingUtil
 * with either a supplied or the default DataBindingComponent, and return the concrete subclass
 * built for the layout. setParkrecord is left to that subclass, and getParkrecord reads the
 * mParkrecord field the subclass writes.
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
import com.sytevo.intelligentparking.bean.ParkLogingVO;

public abstract class AdapterHistoryParkRecordBinding extends ViewDataBinding {
  @NonNull
  public final TextView batchPark;
  @NonNull
  public final TextView batchParkTime;
  @NonNull
  public final TextView historyRecordMoney;
  @NonNull
  public final TextView historyStatusStr;
  @NonNull
  public final TextView historyTime;
  @NonNull
  public final ImageView imgHistoryPark;
  @NonNull
  public final ImageView imgHistoryParkTime;
  @NonNull
  public final ImageView imgHistoryTime;
  @NonNull
  public final RelativeLayout rlHistoryLogTime;
  @NonNull
  public final RelativeLayout rlHistoryPark;
  @NonNull
  public final RelativeLayout rlHistoryParkLogDetail;
  @NonNull
  public final RelativeLayout rlHistoryParkTime;
  @NonNull
  public final RelativeLayout rlHistoryRecordInfo;
  @NonNull
  public final RelativeLayout rlHistoryRecordStatus;
  @Bindable
  protected ParkLogingVO mParkrecord;

  /**
   * Each view goes straight into the field of the same name, so the subclass must pass them in
   * exactly this order or fields end up holding the wrong widgets. The subclass passes 0 for
   * _localFieldCount.
   */
  protected AdapterHistoryParkRecordBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView batchPark, TextView batchParkTime,
      TextView historyRecordMoney, TextView historyStatusStr, TextView historyTime,
      ImageView imgHistoryPark, ImageView imgHistoryParkTime, ImageView imgHistoryTime,
      RelativeLayout rlHistoryLogTime, RelativeLayout rlHistoryPark,
      RelativeLayout rlHistoryParkLogDetail, RelativeLayout rlHistoryParkTime,
      RelativeLayout rlHistoryRecordInfo, RelativeLayout rlHistoryRecordStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batchPark = batchPark;
    this.batchParkTime = batchParkTime;
    this.historyRecordMoney = historyRecordMoney;
    this.historyStatusStr = historyStatusStr;
    this.historyTime = historyTime;
    this.imgHistoryPark = imgHistoryPark;
    this.imgHistoryParkTime = imgHistoryParkTime;
    this.imgHistoryTime = imgHistoryTime;
    this.rlHistoryLogTime = rlHistoryLogTime;
    this.rlHistoryPark = rlHistoryPark;
    this.rlHistoryParkLogDetail = rlHistoryParkLogDetail;
    this.rlHistoryParkTime = rlHistoryParkTime;
    this.rlHistoryRecordInfo = rlHistoryRecordInfo;
    this.rlHistoryRecordStatus = rlHistoryRecordStatus;
  }

  public abstract void setParkrecord(@Nullable ParkLogingVO parkrecord);

  @Nullable
  public ParkLogingVO getParkrecord() {
    return mParkrecord;
  }

  @NonNull
  public static AdapterHistoryParkRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static AdapterHistoryParkRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Inflates R.layout.adapter_history_park_record. The annotation allows a null
    // bindingComponent.
    return (AdapterHistoryParkRecordBinding)DataBindingUtil.<AdapterHistoryParkRecordBinding>inflate(inflater, R.layout.adapter_history_park_record, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static AdapterHistoryParkRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static AdapterHistoryParkRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and no attachment, so the row gets no layout parameters from a
    // container.
    return (AdapterHistoryParkRecordBinding)DataBindingUtil.<AdapterHistoryParkRecordBinding>inflate(inflater, R.layout.adapter_history_park_record, null, false, bindingComponent);
  }
  public static AdapterHistoryParkRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static AdapterHistoryParkRecordBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds against the layout id, so the view passed in must come from
    // adapter_history_park_record.
    return (AdapterHistoryParkRecordBinding)bind(bindingComponent, view, R.layout.adapter_history_park_record);
  }
}

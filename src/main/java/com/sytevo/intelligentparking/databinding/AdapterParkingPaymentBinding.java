/*
 * Holds the twenty views of one adapter_parking_payment list item, among them a pay button, a
 * radio-choice image, a paid image and two plain View fields. It also carries the same two
 * variables as the parking-log item: an Integer index and a ParkLogingVO record. The setters are
 * abstract and left to the concrete binding for this layout, while the getters return the stored
 * fields. New items come from the inflate overloads and existing views are wrapped by bind, all
 * through DataBindingUtil with R.layout.adapter_parking_payment.
 */
package com.sytevo.intelligentparking.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.ParkLogingVO;

public abstract class AdapterParkingPaymentBinding extends ViewDataBinding {
  @NonNull
  public final TextView arriveTime;

  @NonNull
  public final Button buttonPay;

  @NonNull
  public final TextView driveTime;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imgPayPaid;

  @NonNull
  public final ConstraintLayout listItem;

  @NonNull
  public final TextView lotId;

  @NonNull
  public final TextView orderStatus;

  @NonNull
  public final TextView parkName;

  @NonNull
  public final TextView parkTime;

  @NonNull
  public final ImageView radioChoice;

  @NonNull
  public final TextView receivable;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView unpaid;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Null until setIndex runs. getIndex returns it unchanged, so an unset index reads as null
   * rather than zero, and unboxing it to int would throw NullPointerException.
   */
  @Bindable
  protected Integer mIndex;

  /**
   * Same type as the record in AdapterParkingLogBinding, so one ParkLogingVO can back either item
   * layout.
   */
  @Bindable
  protected ParkLogingVO mRecord;

  /**
   * Twenty views follow the three base arguments, and most are TextViews. The concrete subclass
   * must pass them in exactly this order, since a swap would still compile and put text in the
   * wrong view.
   */
  protected AdapterParkingPaymentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView arriveTime, Button buttonPay, TextView driveTime,
      ImageView image, ImageView imgPayPaid, ConstraintLayout listItem, TextView lotId,
      TextView orderStatus, TextView parkName, TextView parkTime, ImageView radioChoice,
      TextView receivable, TextView textView1, TextView textView2, TextView textView3,
      TextView textView4, TextView textView5, TextView unpaid, View view1, View view2) {
    // ViewDataBinding sizes its tracking of observable fields from the local field count passed
    // here.
    super(_bindingComponent, _root, _localFieldCount);
    this.arriveTime = arriveTime;
    this.buttonPay = buttonPay;
    this.driveTime = driveTime;
    this.image = image;
    this.imgPayPaid = imgPayPaid;
    this.listItem = listItem;
    this.lotId = lotId;
    this.orderStatus = orderStatus;
    this.parkName = parkName;
    this.parkTime = parkTime;
    this.radioChoice = radioChoice;
    this.receivable = receivable;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.unpaid = unpaid;
    this.view1 = view1;
    this.view2 = view2;
  }

  public abstract void setIndex(@Nullable Integer Index);

  @Nullable
  public Integer getIndex() {
    return mIndex;
  }

  public abstract void setRecord(@Nullable ParkLogingVO Record);

  @Nullable
  public ParkLogingVO getRecord() {
    return mRecord;
  }

  @NonNull
  public static AdapterParkingPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so every inflate path ends in the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterParkingPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast assumes DataBindingUtil maps adapter_parking_payment to a subclass of this type;
    // attachToRoot true adds the item to root immediately.
    return (AdapterParkingPaymentBinding)DataBindingUtil.inflate(inflater, R.layout.adapter_parking_payment, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterParkingPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterParkingPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Detached inflation: with no parent, the root element's layout_ attributes are ignored until
    // the caller adds the view to a container.
    return (AdapterParkingPaymentBinding)DataBindingUtil.inflate(inflater, R.layout.adapter_parking_payment, null, false, component);
  }

  public static AdapterParkingPaymentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AdapterParkingPaymentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from adapter_parking_payment, such as a reused list item,
    // without inflating again.
    return (AdapterParkingPaymentBinding)bind(component, view, R.layout.adapter_parking_payment);
  }
}

/*
 * Declares the binding type for the adapter_ver_code layout, with two TextView fields and two
 * bindable String variables, mCode and mDate. The getters only return these fields. The setters
 * are abstract, so how a new code or date reaches the text views is up to the implementing
 * subclass. The inflate and bind overloads all resolve to the adapter_ver_code layout id and use
 * the default component when none is passed.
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
import android.widget.TextView;

import com.sytevo.intelligentparking.R;

public abstract class AdapterVerCodeBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  /**
   * Holds the bound code value; getCode returns it as stored, and the subclass setCode is where it
   * is assigned.
   */
  @Bindable
  protected String mCode;

  /**
   * Holds the bound date as a plain String; no parsing or formatting takes place in this class.
   */
  @Bindable
  protected String mDate;

  /**
   * Subclasses must pass the two TextViews in this order, since the fields are assigned by
   * position.
   */
  protected AdapterVerCodeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView textView1, TextView textView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Nullable
  public String getCode() {
    return mCode;
  }

  /**
   * Abstract, so that an implementing subclass can store the value and schedule a rebind.
   */
  public abstract void setCode(@Nullable String code);

  @Nullable
  public String getDate() {
    return mDate;
  }

  /**
   * Abstract for the same reason as setCode.
   */
  public abstract void setDate(@Nullable String date);

  @NonNull
  public static AdapterVerCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterVerCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast works only if the binding that DataBindingUtil returns for this layout id is this
    // type or a subclass of it.
    return (AdapterVerCodeBinding)DataBindingUtil.inflate(inflater, R.layout.adapter_ver_code, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterVerCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterVerCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given and attachToRoot is false, so the view comes back detached.
    return (AdapterVerCodeBinding)DataBindingUtil.inflate(inflater, R.layout.adapter_ver_code, null, false, component);
  }

  public static AdapterVerCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AdapterVerCodeBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view passed in must come from adapter_ver_code for the cast to work.
    return (AdapterVerCodeBinding)bind(component, view, R.layout.adapter_ver_code);
  }
}

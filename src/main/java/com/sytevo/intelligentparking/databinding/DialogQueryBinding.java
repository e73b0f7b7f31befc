/*
 * Declares the binding type for the dialog_query layout: two buttons, four TextViews, two plain
 * Views, and two bindable String variables for a start and an end time. The getters return the
 * stored strings, and the setters are abstract, so an implementing subclass decides how new times
 * reach the views. The inflate overloads all end in DataBindingUtil.inflate with the dialog_query
 * id, and the bind overloads wrap a view that is already inflated. Any overload without a
 * component argument uses the default component.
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
import android.widget.Button;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;

public abstract class DialogQueryBinding extends ViewDataBinding {
  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView end;

  @NonNull
  public final Button ok;

  @NonNull
  public final TextView start;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView title;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  /**
   * Holds the bound start-time text as a String; getStartTime returns it unchanged.
   */
  @Bindable
  protected String mStartTime;

  /**
   * Holds the bound end-time text; nothing here checks that it comes after mStartTime.
   */
  @Bindable
  protected String mEndTime;

  /**
   * Subclasses pass the nine views by position, so the parameter order must stay the same as the
   * order in which they are passed.
   */
  protected DialogQueryBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button cancel, TextView end, Button ok, TextView start,
      TextView textView1, TextView textView2, TextView title, View view3, View view4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.end = end;
    this.ok = ok;
    this.start = start;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.title = title;
    this.view3 = view3;
    this.view4 = view4;
  }

  @Nullable
  public String getStartTime() {
    return mStartTime;
  }

  /**
   * Abstract; the implementing subclass is what stores the value and triggers any view update.
   */
  public abstract void setStartTime(@Nullable String startTime);

  @Nullable
  public String getEndTime() {
    return mEndTime;
  }

  /**
   * Abstract, like setStartTime.
   */
  public abstract void setEndTime(@Nullable String endTime);

  @NonNull
  public static DialogQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast works only if the binding that DataBindingUtil returns for dialog_query is this
    // type or a subclass of it.
    return (DialogQueryBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_query, root, attachToRoot, component);
  }

  @NonNull
  public static DialogQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The null parent and attachToRoot false leave the dialog view detached, so the caller must
    // place binding.getRoot() itself.
    return (DialogQueryBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_query, null, false, component);
  }

  public static DialogQueryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogQueryBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view passed in must come from dialog_query for the cast to work.
    return (DialogQueryBinding)bind(component, view, R.layout.dialog_query);
  }
}

/*
 * Declares the four views and the application variable of the adapter_edit_application layout,
 * along with static factories that inflate that layout or bind to an existing view through
 * DataBindingUtil. The constructor stores the view references that a subclass finds when mapping
 * the layout. setApplication is left abstract, so the subclass decides how a new ApplicationInfoVO
 * reaches the views.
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

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.ApplicationInfoVO;

public abstract class AdapterEditApplicationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addImg;

  @NonNull
  public final ImageView deleteImg;

  @NonNull
  public final ImageView imgEdit;

  @NonNull
  public final RelativeLayout mainEditApp;

  /**
   * Written by the subclass setter and returned as it is by getApplication; null until a value is
   * stored.
   */
  @Bindable
  protected ApplicationInfoVO mApplication;

  /**
   * Stores the four views exactly as given, with no null check; _localFieldCount goes to
   * ViewDataBinding as the number of observable fields tracked.
   */
  protected AdapterEditApplicationBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView addImg, ImageView deleteImg, ImageView imgEdit, RelativeLayout mainEditApp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addImg = addImg;
    this.deleteImg = deleteImg;
    this.imgEdit = imgEdit;
    this.mainEditApp = mainEditApp;
  }

  /**
   * Each subclass supplies the storing and refresh behaviour for this variable.
   */
  public abstract void setApplication(@Nullable ApplicationInfoVO Application);

  @Nullable
  public ApplicationInfoVO getApplication() {
    return mApplication;
  }

  @NonNull
  public static AdapterEditApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout is fixed to adapter_edit_application; when attachToRoot is false, root is used only
   * for layout parameters.
   */
  @NonNull
  public static AdapterEditApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<AdapterEditApplicationBinding>inflate(inflater, R.layout.adapter_edit_application, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterEditApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the returned root has no parent layout parameters until it is
   * added somewhere.
   */
  @NonNull
  public static AdapterEditApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<AdapterEditApplicationBinding>inflate(inflater, R.layout.adapter_edit_application, null, false, component);
  }

  public static AdapterEditApplicationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view should be the root of an adapter_edit_application layout, since that layout id
   * selects which binding class is created.
   */
  public static AdapterEditApplicationBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (AdapterEditApplicationBinding)bind(component, view, R.layout.adapter_edit_application);
  }
}

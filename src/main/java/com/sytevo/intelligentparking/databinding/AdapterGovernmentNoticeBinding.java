/*
 * Declares the six views and the notice variable of the adapter_government_notice layout, together
 * with static factories that inflate that layout or bind to an existing view through
 * DataBindingUtil. The constructor only keeps the view references a subclass passes in after
 * mapping the layout. setNotice is abstract, so how a SpkGovernmentNoticeVO is shown, and when it
 * refreshes, belongs to the subclass.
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
import com.sytevo.intelligentparking.bean.SpkGovernmentNoticeVO;

public abstract class AdapterGovernmentNoticeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgNotice;

  @NonNull
  public final TextView noticeLine;

  @NonNull
  public final RelativeLayout rlGovernmentNoticeDetail;

  @NonNull
  public final RelativeLayout rlTime;

  @NonNull
  public final TextView tvAnnounceTitle;

  @NonNull
  public final TextView tvNoticePublisherTime;

  /**
   * Set through the subclass's setNotice and read back by getNotice without locking; null until a
   * notice is stored.
   */
  @Bindable
  protected SpkGovernmentNoticeVO mNotice;

  /**
   * Parameter order must match the subclass's call, since views of the same type, such as the two
   * RelativeLayouts and the three TextViews, cannot be told apart by the compiler.
   */
  protected AdapterGovernmentNoticeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView imgNotice, TextView noticeLine,
      RelativeLayout rlGovernmentNoticeDetail, RelativeLayout rlTime, TextView tvAnnounceTitle,
      TextView tvNoticePublisherTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgNotice = imgNotice;
    this.noticeLine = noticeLine;
    this.rlGovernmentNoticeDetail = rlGovernmentNoticeDetail;
    this.rlTime = rlTime;
    this.tvAnnounceTitle = tvAnnounceTitle;
    this.tvNoticePublisherTime = tvNoticePublisherTime;
  }

  /**
   * Abstract, so whether a new notice marks the views dirty depends on the implementing class.
   */
  public abstract void setNotice(@Nullable SpkGovernmentNoticeVO Notice);

  @Nullable
  public SpkGovernmentNoticeVO getNotice() {
    return mNotice;
  }

  /**
   * Uses DataBindingUtil's default component, which may be null when none has been set.
   */
  @NonNull
  public static AdapterGovernmentNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All inflate overloads end here or in the parentless variant, both fixed to
   * adapter_government_notice.
   */
  @NonNull
  public static AdapterGovernmentNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<AdapterGovernmentNoticeBinding>inflate(inflater, R.layout.adapter_government_notice, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterGovernmentNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and attachToRoot false, so the caller must add the returned root to a
   * container itself.
   */
  @NonNull
  public static AdapterGovernmentNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<AdapterGovernmentNoticeBinding>inflate(inflater, R.layout.adapter_government_notice, null, false, component);
  }

  public static AdapterGovernmentNoticeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view should be the root of an adapter_government_notice layout, because that layout id
   * picks the binding class that is created.
   */
  public static AdapterGovernmentNoticeBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (AdapterGovernmentNoticeBinding)bind(component, view, R.layout.adapter_government_notice);
  }
}

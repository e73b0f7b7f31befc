/*
 * Data-binding holder for the adapter_annouce layout, used to show one SpkAnnouncementVO. It
 * exposes the layout's views as public final fields and holds the bound announcement in the
 * @Bindable mAnnounce, which getAnnounce reads. The value is supplied through the abstract
 * setAnnounce. The inflate and bind overloads all pass the layout id to DataBindingUtil or
 * ViewDataBinding.bind, using the default component when none is given.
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
import com.sytevo.intelligentparking.bean.SpkAnnouncementVO;

public abstract class AdapterAnnouceBinding extends ViewDataBinding {
    @Bindable
    protected SpkAnnouncementVO mAnnounce;
    @NonNull
    public final TextView announLine;
    @NonNull
    public final ImageView imgAnnoun;
    @NonNull
    public final RelativeLayout rlAnnounceDetail;
    @NonNull
    public final RelativeLayout rlTime;
    @NonNull
    public final TextView tvAnnounPublisherTime;
    @NonNull
    public final TextView tvAnnounceContext;
    @NonNull
    public final TextView tvAnnounceTitle;

    /**
     * Abstract here, so the binding instance returned by inflate or bind decides how a new
     * announcement reaches the views. Null is allowed by the annotation.
     */
    public abstract void setAnnounce(@Nullable SpkAnnouncementVO announce);

    protected AdapterAnnouceBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                    TextView announLine, ImageView imgAnnoun, RelativeLayout rlAnnounceDetail, RelativeLayout rlTime, TextView tvAnnounPublisherTime, TextView tvAnnounceContext, TextView tvAnnounceTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.announLine = announLine;
        this.imgAnnoun = imgAnnoun;
        this.rlAnnounceDetail = rlAnnounceDetail;
        this.rlTime = rlTime;
        this.tvAnnounPublisherTime = tvAnnounPublisherTime;
        this.tvAnnounceContext = tvAnnounceContext;
        this.tvAnnounceTitle = tvAnnounceTitle;
    }

    /**
     * May return null until an announcement has been set.
     */
    public @Nullable SpkAnnouncementVO getAnnounce() {
        return mAnnounce;
    }

    @NonNull
    public static AdapterAnnouceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A RecyclerView adapter would typically pass its parent with attachToRoot false, so the row
     * gets the parent's layout parameters without being added twice.
     */
    @NonNull
    public static AdapterAnnouceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (AdapterAnnouceBinding) DataBindingUtil.<AdapterAnnouceBinding>inflate(inflater, R.layout.adapter_annouce, root, attachToRoot, component);
    }

    @NonNull
    public static AdapterAnnouceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterAnnouceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (AdapterAnnouceBinding) DataBindingUtil.<AdapterAnnouceBinding>inflate(inflater, R.layout.adapter_annouce, null, false, component);
    }

    public static AdapterAnnouceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AdapterAnnouceBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (AdapterAnnouceBinding)bind(component, view, R.layout.adapter_annouce);
    }
}

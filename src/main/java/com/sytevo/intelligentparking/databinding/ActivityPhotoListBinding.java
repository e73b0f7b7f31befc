/*
 * Data-binding holder for the activity_photo_list layout. It exposes its constraint layout, title,
 * toolbar and ViewPager as public final fields, set once by the constructor. The static inflate
 * and bind overloads all pass the layout id to DataBindingUtil or ViewDataBinding.bind, and fall
 * back to the default DataBindingComponent when none is given.
 */
package com.sytevo.intelligentparking.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;

public abstract class ActivityPhotoListBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final TextView title;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ViewPager viewPage;

    /**
     * The views are matched to fields by position; _root and _localFieldCount go unchanged to
     * ViewDataBinding.
     */
    protected ActivityPhotoListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                       ConstraintLayout constraintLayout, TextView title, Toolbar toolbar, ViewPager viewPage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintLayout = constraintLayout;
        this.title = title;
        this.toolbar = toolbar;
        this.viewPage = viewPage;
    }

    @NonNull
    public static ActivityPhotoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPhotoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // When attachToRoot is false, a non-null root only supplies layout parameters, and the
        // caller must add the returned root view itself.
        return (ActivityPhotoListBinding) DataBindingUtil.<ActivityPhotoListBinding>inflate(inflater, R.layout.activity_photo_list, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPhotoListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPhotoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (ActivityPhotoListBinding) DataBindingUtil.<ActivityPhotoListBinding>inflate(inflater, R.layout.activity_photo_list, null, false, component);
    }

    /**
     * Binds to an already inflated activity_photo_list view tree with the default component.
     */
    public static ActivityPhotoListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPhotoListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (ActivityPhotoListBinding) bind(component, view, R.layout.activity_photo_list);
    }
}

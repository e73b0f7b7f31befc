/*
 * Fills a nearby-park row from a SpkWeixinMarker, showing the park name, the address and the
 * distance cut to a whole number plus a unit in three TextViews under the root listItem. setMarker
 * stores the marker in the inherited mMarker, sets bit 0x1 and asks for a rebind, while the
 * constructor's invalidateAll sets 0x2. executeBindings takes and clears the flags under the lock,
 * and when either bit is set it reads the three getters and writes all three views.
 */
package com.sytevo.intelligentparking.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.SpkWeixinMarker;

/**
 * Shows a park of the nearby list: its name, address and distance in metres.
 */
public class ItemParkInfoBindingImpl extends ItemParkInfoBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only lot_info is found by id, in slot 4, after the root and the three bound text views.
        sViewsWithIds.put(R.id.lot_info, 4);
    }
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemParkInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemParkInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0], the root RelativeLayout, becomes listItem in the superclass, while the
        // three text views stay private here as mboundView1 to mboundView3.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.listItem.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2, which the 0x3 mask below accepts, so the first pass writes every
                // view even when no marker has been set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 26 is the id setMarker passes to notifyPropertyChanged; a value that is not a
        // SpkWeixinMarker under it throws ClassCastException.
        if (26 == variableId) {
            setMarker((SpkWeixinMarker) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMarker(@Nullable SpkWeixinMarker Marker) {
        this.mMarker = Marker;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SpkWeixinMarker marker = mMarker;
        java.lang.String markerParkName = null;
        java.lang.String markerAddress = null;
        java.lang.Float markerDistance = null;
        java.lang.String intMarkerDistanceString = null;

        // The distance string is built even when marker is null, because safeUnbox turns a null
        // Float into 0, so the view then reads 0 followed by the unit.
        if ((dirtyFlags & 0x3L) != 0) {

                if (marker != null) {
                    // read marker.parkName
                    markerParkName = marker.getParkName();
                    // read marker.address
                    markerAddress = marker.getAddress();
                    // read marker.distance
                    markerDistance = marker.getDistance();
                }

                // read ((int) marker.distance) + "米"
                intMarkerDistanceString = ((int) (android.databinding.ViewDataBinding.safeUnbox(markerDistance))) + ("米");
        }
        // Example: a distance of 356.8 is cast to 356, so the third view shows 356 with the unit;
        // the int cast drops the fraction rather than rounding, and NaN becomes 0.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, markerParkName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, markerAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, intMarkerDistanceString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): marker
        flag 1 (0x2L): null
    flag mapping end*/
}

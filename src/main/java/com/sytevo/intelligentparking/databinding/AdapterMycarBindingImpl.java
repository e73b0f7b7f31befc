/*
 * Binds a car object to a list row, putting the plate text and the review-state text from a
 * ParkCarVO into two TextViews. setMycar stores the object, sets bit 0x1 of mDirtyFlags and asks
 * for a rebind, and the constructor's invalidateAll sets bit 0x2. executeBindings takes and clears
 * those bits under the lock, then copies both strings whenever either bit was set. No observable
 * fields are tracked, so changes inside the object only show after setMycar is called again.
 */
package com.sytevo.intelligentparking.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.ParkCarVO;

/**
 * Shows one of my cars: the plate and its review state.
 */
public class AdapterMycarBindingImpl extends AdapterMycarBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views have an id but no binding expression, so mapBindings puts them in slots 3
        // and 4, after the root at 0 and the two bound text views at 1 and 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mycarId, 3);
        sViewsWithIds.put(R.id.delete_btn, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AdapterMycarBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 5 covers slots 0 to 4, and mapBindings fills each slot with its matching view in
        // one walk of root's view tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AdapterMycarBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the binding tags the layout put on the bound views once they have been found. The
        // root is then tagged with this binding, and invalidateAll comes last so the first bind
        // sees every field assigned.
        this.carName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCheckstate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags rather than ORing them, leaving only 0x2 set; the 0x3
                // mask in executeBindings still catches it, so every view is written on the next
                // pass.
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
        // 5 is the same id setMycar sends to notifyPropertyChanged, and any other id returns
        // false; a value of another type under id 5 fails the cast with ClassCastException.
        if (5 == variableId) {
            setMycar((ParkCarVO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMycar(@Nullable ParkCarVO Mycar) {
        this.mMycar = Mycar;
        synchronized(this) {
            // Only the flag word is guarded by the lock; mMycar is written outside it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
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
        ParkCarVO mycar = mMycar;
        java.lang.String mycarHphm = null;
        java.lang.String mycarCheckStateStr = null;

        // 0x3 covers both the mycar bit and the invalidateAll bit, and a null mycar leaves both
        // strings null, so both views are given null text.
        if ((dirtyFlags & 0x3L) != 0) {

                if (mycar != null) {
                    // read mycar.hphm
                    mycarHphm = mycar.getHphm();
                    // read mycar.checkStateStr
                    mycarCheckStateStr = mycar.getCheckStateStr();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.carName, mycarHphm);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCheckstate, mycarCheckStateStr);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mycar
        flag 1 (0x2L): null
    flag mapping end*/
}

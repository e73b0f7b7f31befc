/*
 * Binds a function tile that shows only the desc string of an application object, in a text view
 * held as mboundView1. The main, delete and add images are looked up by id but never written.
 * setApplication marks bit 0x1 and invalidateAll marks 0x2. executeBindings rewrites the text when
 * either bit is set and otherwise leaves it alone.
 */
package com.sytevo.intelligentparking.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.ApplicationInfoVO;

/**
 * Shows a function tile's name under its icon; the icon and its colour are set by the adapters.
 */
public class AdapterEditApplicationBindingImpl extends AdapterEditApplicationBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The three images take slots 2 to 4 by id. Slot 1 is the bound text view, for which the
        // base class has no field, so it is held here.
        sViewsWithIds.put(R.id.img_edit, 2);
        sViewsWithIds.put(R.id.delete_img, 3);
        sViewsWithIds.put(R.id.add_img, 4);
    }
    /**
     * The desc text view; only executeBindings in this class writes to it.
     */
    @NonNull
    private final android.widget.TextView mboundView1;

    public AdapterEditApplicationBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AdapterEditApplicationBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root from slot 0 becomes mainEditApp; the image arguments run from slot 4 down to
        // slot 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.mainEditApp.setTag(null);
        // Cast from slot 1 in the constructor body, because this final field belongs to this class
        // and is set only after super returns.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x2 bit, which is still enough to pass the 0x3 check and reread
                // desc.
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
        // The accepted id must stay equal to the one setApplication reports; any other id returns
        // false.
        if (24 == variableId) {
            setApplication((ApplicationInfoVO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setApplication(@Nullable ApplicationInfoVO Application) {
        // Null is allowed; the next pass then sets null text on mboundView1.
        this.mApplication = Application;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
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
            // Clearing before the read means a setApplication during the text update is not lost;
            // its bit schedules another pass.
            mDirtyFlags = 0;
        }
        ApplicationInfoVO application = mApplication;
        java.lang.String applicationDesc = null;

        // For example, setApplication(x) followed by the next frame leaves flags 0x1, so
        // x.getDesc() is read once and becomes the tile text.
        if ((dirtyFlags & 0x3L) != 0) {

                if (application != null) {
                    // read application.desc
                    applicationDesc = application.getDesc();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, applicationDesc);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): application
        flag 1 (0x2L): null
    flag mapping end*/
}

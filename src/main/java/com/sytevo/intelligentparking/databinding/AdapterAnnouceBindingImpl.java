/*
 * Puts an announcement's title, time string and content into three text views of a list row.
 * setAnnounce, or setVariable with the matching id, stores the object and raises bit 0x1, and
 * invalidateAll raises 0x2. Either bit makes executeBindings call the three getters once and push
 * the strings into the views. The constructor maps seven views, three of them bound text views,
 * and schedules the first pass. The dirty bits are read and written only while holding the
 * binding's own lock.
 */
package com.sytevo.intelligentparking.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.SpkAnnouncementVO;

/**
 * Shows an announcement's title, publishing time and content in a list row.
 */
public class AdapterAnnouceBindingImpl extends AdapterAnnouceBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id take slots 4 to 6. Slots 1 to 3 are the bound text views located
        // through their layout tags, and slot 0 is the root layout.
        sViewsWithIds.put(R.id.img_announ, 4);
        sViewsWithIds.put(R.id.rl_time, 5);
        sViewsWithIds.put(R.id.announ_line, 6);
    }

    public AdapterAnnouceBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AdapterAnnouceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's field order, not slot order, so slot 6 comes
        // first. A wrong index throws ClassCastException where the view types differ, or quietly
        // swaps views where the types match.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.rlAnnounceDetail.setTag(null);
        this.tvAnnounPublisherTime.setTag(null);
        this.tvAnnounceContext.setTag(null);
        this.tvAnnounceTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 rather than ORing, so a pending 0x1 is dropped; 0x2 alone still
                // passes the 0x3 mask and rereads the current announcement.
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
        // Only the id that setAnnounce also reports through notifyPropertyChanged is accepted. Any
        // other id returns false and leaves the binding unchanged.
        if (19 == variableId) {
            setAnnounce((SpkAnnouncementVO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAnnounce(@Nullable SpkAnnouncementVO Announce) {
        this.mAnnounce = Announce;
        synchronized(this) {
            // ORed so that a pending 0x2 from invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        // Schedules executeBindings instead of running it, so several setter calls before the next
        // frame lead to a single pass.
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
            // Taking and clearing the flags in one locked step means a setter that runs while the
            // views are being written sets its bit afresh and gets another pass.
            mDirtyFlags = 0;
        }
        SpkAnnouncementVO announce = mAnnounce;
        java.lang.String announceTitle = null;
        java.lang.String announceTimeStr = null;
        java.lang.String announceContent = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null announcement all three strings stay null, so the views are given
                // null text instead of keeping a previous row's values.
                if (announce != null) {
                    // read announce.title
                    announceTitle = announce.getTitle();
                    // read announce.timeStr
                    announceTimeStr = announce.getTimeStr();
                    // read announce.content
                    announceContent = announce.getContent();
                }
        }
        // For example, after setAnnounce alone dirtyFlags is 0x1, and 0x1 & 0x3 is non-zero, so
        // all three views are written. A pass with no bits set writes nothing.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAnnounPublisherTime, announceTimeStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAnnounceContext, announceContent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAnnounceTitle, announceTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): announce
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Shows a government notice's title and time string in two text views of a list row. The image,
 * the time row and the notice_line view are only located by id. setNotice, or setVariable with the
 * matching id, stores the notice and sets bit 0x1, and invalidateAll sets 0x2. On the next pass
 * executeBindings takes both bits under the lock and, when either is set, rereads the two getters
 * and writes the views.
 */
package com.sytevo.intelligentparking.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.SpkGovernmentNoticeVO;

/**
 * Shows a government notice's title and publishing time in a list row.
 */
public class AdapterGovernmentNoticeBindingImpl extends AdapterGovernmentNoticeBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids fill slots 3 to 5. Slots 1 and 2 are the bound title and time views and slot 0 is
        // the root, six slots in all.
        sViewsWithIds.put(R.id.img_notice, 3);
        sViewsWithIds.put(R.id.rl_time, 4);
        sViewsWithIds.put(R.id.notice_line, 5);
    }

    public AdapterGovernmentNoticeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AdapterGovernmentNoticeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows the base fields: image 3, notice_line 5, root 0, time row 4, title 1,
        // time text 2. Changing the table above means changing these indexes too.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the mapping tags of the root and the two bound text views.
        this.rlGovernmentNoticeDetail.setTag(null);
        this.tvAnnounceTitle.setTag(null);
        this.tvNoticePublisherTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2, which still passes the 0x3 check on the next pass.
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
        // Accepts only the id that setNotice reports; the result tells the caller whether the
        // value was taken.
        if (13 == variableId) {
            setNotice((SpkGovernmentNoticeVO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNotice(@Nullable SpkGovernmentNoticeVO Notice) {
        // Storing first, then flagging, lets the scheduled pass see this notice.
        this.mNotice = Notice;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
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
            // Once the flags are zeroed, a setNotice during the view updates raises a new bit and
            // another pass follows.
            mDirtyFlags = 0;
        }
        SpkGovernmentNoticeVO notice = mNotice;
        java.lang.String noticeTitle = null;
        java.lang.String noticeTimeStr = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null notice leaves both strings null, so both views receive null text.
                if (notice != null) {
                    // read notice.title
                    noticeTitle = notice.getTitle();
                    // read notice.timeStr
                    noticeTimeStr = notice.getTimeStr();
                }
        }
        // For example, setNotice(n) then a frame: 0x1 & 0x3 is non-zero, so the title view gets
        // n.getTitle() and the time view gets n.getTimeStr().
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAnnounceTitle, noticeTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvNoticePublisherTime, noticeTimeStr);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): notice
        flag 1 (0x2L): null
    flag mapping end*/
}

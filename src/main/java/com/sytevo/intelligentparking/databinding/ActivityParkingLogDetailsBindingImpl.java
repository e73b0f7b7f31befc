/*
 * Turns the inflated detail layout into typed view references and runs the data-binding dirty-flag
 * cycle with nothing to bind. The static table gives each view with an id a slot from 1 to 40. The
 * public constructor has mapBindings fill a 41-slot array, and the private constructor casts those
 * slots into the base class's view fields. invalidateAll sets the single flag and requests a
 * rebind, and executeBindings only takes and clears the flags, since there are no expressions to
 * evaluate.
 */
package com.sytevo.intelligentparking.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.sytevo.intelligentparking.R;

/**
 * Finds the views of the parking-record detail screen. The layout binds no variables.
 */
public class ActivityParkingLogDetailsBindingImpl extends ActivityParkingLogDetailsBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no include tags, so there is no include table.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; for example, R.id.toolbar goes to
        // slot 1 and R.id.recyclerView to slot 40. Adding a view with an id needs a new entry
        // here, a larger count in the public constructor and a matching cast below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.rl_parkdetail, 3);
        sViewsWithIds.put(R.id.linearLayout1, 4);
        sViewsWithIds.put(R.id.textView30, 5);
        sViewsWithIds.put(R.id.park_name, 6);
        sViewsWithIds.put(R.id.textView31, 7);
        sViewsWithIds.put(R.id.lot_id, 8);
        sViewsWithIds.put(R.id.textView32, 9);
        sViewsWithIds.put(R.id.hphm, 10);
        sViewsWithIds.put(R.id.textView33, 11);
        sViewsWithIds.put(R.id.arrive_time, 12);
        sViewsWithIds.put(R.id.textView35, 13);
        sViewsWithIds.put(R.id.drive_time, 14);
        sViewsWithIds.put(R.id.textView37, 15);
        sViewsWithIds.put(R.id.park_time, 16);
        sViewsWithIds.put(R.id.textView38, 17);
        sViewsWithIds.put(R.id.unpaid, 18);
        sViewsWithIds.put(R.id.charge, 19);
        sViewsWithIds.put(R.id.view1, 20);
        sViewsWithIds.put(R.id.linearLayout3, 21);
        sViewsWithIds.put(R.id.detail_paid, 22);
        sViewsWithIds.put(R.id.paid, 23);
        sViewsWithIds.put(R.id.detail_free, 24);
        sViewsWithIds.put(R.id.detail_discount, 25);
        sViewsWithIds.put(R.id.discount, 26);
        sViewsWithIds.put(R.id.detail_coupon, 27);
        sViewsWithIds.put(R.id.coupon, 28);
        sViewsWithIds.put(R.id.detail_recharge, 29);
        sViewsWithIds.put(R.id.recharge, 30);
        sViewsWithIds.put(R.id.detail_creditPayment, 31);
        sViewsWithIds.put(R.id.creditPayment, 32);
        sViewsWithIds.put(R.id.detail_entity_card_money, 33);
        sViewsWithIds.put(R.id.entity_card_money, 34);
        sViewsWithIds.put(R.id.vi1, 35);
        sViewsWithIds.put(R.id.receivable1, 36);
        sViewsWithIds.put(R.id.view2, 37);
        sViewsWithIds.put(R.id.img_show, 38);
        sViewsWithIds.put(R.id.gridView1, 39);
        sViewsWithIds.put(R.id.recyclerView, 40);
    }
    /**
     * The root view from slot 0. It is not in the id table, and the base constructor receives no
     * reference to it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityParkingLogDetailsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 41 is the array size: slot 0 for the root plus the 40 views with ids, which fills slots
        // 0 to 40.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private ActivityParkingLogDetailsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, since this layout observes none. The view
        // arguments run in id-name order (arrive_time from slot 12, then charge from 19, coupon
        // from 28, and so on), not in slot order. Swapping two of them or changing a cast would
        // put a view in the wrong field or throw a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[32]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[34]
            , (android.widget.GridView) bindings[39]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[30]
            , (android.support.v7.widget.RecyclerView) bindings[40]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (android.support.v7.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[37]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the tag the layout left on the root; setRootTag next attaches this binding to the
        // root, so the binding can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules a first pass, the same way a later full refresh
        // would.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this layout has. Setting it makes hasPendingBindings return
                // true until executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        // Schedules a pass rather than running executeBindings at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a pass is still due. The read is locked like the writes in
            // invalidateAll and executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every variable id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so an invalidateAll that arrives during
            // this pass sets the flag again for the next one. With no expressions to refresh,
            // clearing the flags is the whole pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

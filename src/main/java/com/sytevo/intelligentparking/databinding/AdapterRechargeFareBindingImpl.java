/*
 * Fills the recharge-fare item's two amount TextViews from a SpkReChargeRuleVO. The constructor
 * maps 9 view slots, clears the tags of the root and both amount views, and marks everything
 * dirty. setRecharge stores the rule, sets dirty bit 0x1 and schedules a rebind. executeBindings
 * then takes and clears the flags under the object's lock, reads giftAmount and end, and turns
 * each into text with null shown as 0. The other six views are only located here and get no values
 * from this class.
 */
package com.sytevo.intelligentparking.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.SpkReChargeRuleVO;

public class AdapterRechargeFareBindingImpl extends AdapterRechargeFareBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Uses slots 3 to 8 for views with no bound value; slot 0 is the root and slots 1 and 2 are
    // the two amount TextViews that do receive text.
    sViewsWithIds.put(R.id.select_money, 3);
    sViewsWithIds.put(R.id.layout_recharge, 4);
    sViewsWithIds.put(R.id.tv_rmb, 5);
    sViewsWithIds.put(R.id.layout_gift_money, 6);
    sViewsWithIds.put(R.id.tv_comment, 7);
    sViewsWithIds.put(R.id.layout_icon, 8);
  }

  /**
   * Keeps the root RelativeLayout in a field of its own because the superclass constructor has no
   * parameter for slot 0.
   */
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public AdapterRechargeFareBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 9 is the bindings array length, covering slots 0 to 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private AdapterRechargeFareBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.RelativeLayout) bindings[8]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[5]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvGiftMoney.setTag(null);
    this.tvRechargeMoney.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is the flag that stands for all bindings, and it lies inside the 0x3 mask, so the
      // first pass writes both amounts even with no rule set.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Id 8 matches the id setRecharge passes to notifyPropertyChanged; a value that is not a
    // SpkReChargeRuleVO throws ClassCastException.
    if (8 == variableId) {
      setRecharge((SpkReChargeRuleVO) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setRecharge(@Nullable SpkReChargeRuleVO Recharge) {
    this.mRecharge = Recharge;
    synchronized (this) {
      // Uses OR so that a pending 0x2 from invalidateAll is kept.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (count 0 in the constructor), so field changes never
    // trigger a rebind here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and resetting the flags under the setter's lock means a setRecharge made during this
    // pass leaves a new bit set and causes another pass.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String stringValueOfRechargeGiftAmount = null;
    java.lang.String stringValueOfRechargeEnd = null;
    Long rechargeGiftAmount = null;
    Long rechargeEnd = null;
    SpkReChargeRuleVO recharge = mRecharge;

    // 0x3 is recharge (0x1) or all (0x2), so either cause recomputes both amounts.
    if ((dirtyFlags & 0x3L) != 0) {

      if (recharge != null) {
        // read recharge.giftAmount
        rechargeGiftAmount = recharge.getGiftAmount();
        // read recharge.end
        rechargeEnd = recharge.getEnd();
      }


    // safeUnbox turns a null Long into 0: a null rule or a null giftAmount shows 0, and a
    // giftAmount of 50 shows 50.
    stringValueOfRechargeGiftAmount = String.valueOf(ViewDataBinding.safeUnbox(rechargeGiftAmount));
    stringValueOfRechargeEnd = String.valueOf(ViewDataBinding.safeUnbox(rechargeEnd));
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // The gift amount goes to tvGiftMoney and the rule's end value goes to tvRechargeMoney, both
      // without any currency prefix.
      android.databinding.adapters.TextViewBindingAdapter
          .setText(this.tvGiftMoney, stringValueOfRechargeGiftAmount);
      android.databinding.adapters.TextViewBindingAdapter
          .setText(this.tvRechargeMoney, stringValueOfRechargeEnd);
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): recharge
      flag 1 (0x2L): null
  flag mapping end*/
}

/*
 * Data-binding holder for the activity_parking_log_details layout. It exposes every view with an
 * id as a public final field, assigned once by the constructor. The static inflate and bind
 * methods all pass the layout id to DataBindingUtil, or to ViewDataBinding.bind, and cast the
 * binding that comes back to this type. Overloads without a DataBindingComponent use
 * DataBindingUtil's default component.
 */
package com.sytevo.intelligentparking.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;

public abstract class ActivityParkingLogDetailsBinding extends ViewDataBinding {
    @NonNull
    public final TextView arriveTime;
    @NonNull
    public final TextView charge;
    @NonNull
    public final TextView coupon;
    @NonNull
    public final TextView creditPayment;
    @NonNull
    public final RelativeLayout detailCoupon;
    @NonNull
    public final RelativeLayout detailCreditPayment;
    @NonNull
    public final RelativeLayout detailDiscount;
    @NonNull
    public final RelativeLayout detailEntityCardMoney;
    @NonNull
    public final RelativeLayout detailFree;
    @NonNull
    public final RelativeLayout detailPaid;
    @NonNull
    public final RelativeLayout detailRecharge;
    @NonNull
    public final TextView discount;
    @NonNull
    public final TextView driveTime;
    @NonNull
    public final TextView entityCardMoney;
    @NonNull
    public final GridView gridView1;
    @NonNull
    public final TextView hphm;
    @NonNull
    public final LinearLayout imgShow;
    @NonNull
    public final LinearLayout linearLayout1;
    @NonNull
    public final LinearLayout linearLayout3;
    @NonNull
    public final TextView lotId;
    @NonNull
    public final TextView paid;
    @NonNull
    public final TextView parkName;
    @NonNull
    public final TextView parkTime;
    @NonNull
    public final TextView receivable1;
    @NonNull
    public final TextView recharge;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LinearLayout rlParkdetail;
    @NonNull
    public final TextView textView30;
    @NonNull
    public final TextView textView31;
    @NonNull
    public final TextView textView32;
    @NonNull
    public final TextView textView33;
    @NonNull
    public final TextView textView35;
    @NonNull
    public final TextView textView37;
    @NonNull
    public final TextView textView38;
    @NonNull
    public final TextView title;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView unpaid;
    @NonNull
    public final View vi1;
    @NonNull
    public final View view1;
    @NonNull
    public final View view2;

    /**
     * The view arguments are matched to fields by position, so their order must stay the same as
     * the parameter list. _root becomes the binding's root view, and _localFieldCount goes
     * unchanged to ViewDataBinding.
     */
    protected ActivityParkingLogDetailsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                               TextView arriveTime, TextView charge, TextView coupon, TextView creditPayment, RelativeLayout detailCoupon, RelativeLayout detailCreditPayment, RelativeLayout detailDiscount, RelativeLayout detailEntityCardMoney, RelativeLayout detailFree, RelativeLayout detailPaid, RelativeLayout detailRecharge, TextView discount, TextView driveTime, TextView entityCardMoney, GridView gridView1, TextView hphm, LinearLayout imgShow, LinearLayout linearLayout1, LinearLayout linearLayout3, TextView lotId, TextView paid, TextView parkName, TextView parkTime, TextView receivable1, TextView recharge, RecyclerView recyclerView, LinearLayout rlParkdetail, TextView textView30, TextView textView31, TextView textView32, TextView textView33, TextView textView35, TextView textView37, TextView textView38, TextView title, Toolbar toolbar, TextView unpaid, View vi1, View view1, View view2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arriveTime = arriveTime;
        this.charge = charge;
        this.coupon = coupon;
        this.creditPayment = creditPayment;
        this.detailCoupon = detailCoupon;
        this.detailCreditPayment = detailCreditPayment;
        this.detailDiscount = detailDiscount;
        this.detailEntityCardMoney = detailEntityCardMoney;
        this.detailFree = detailFree;
        this.detailPaid = detailPaid;
        this.detailRecharge = detailRecharge;
        this.discount = discount;
        this.driveTime = driveTime;
        this.entityCardMoney = entityCardMoney;
        this.gridView1 = gridView1;
        this.hphm = hphm;
        this.imgShow = imgShow;
        this.linearLayout1 = linearLayout1;
        this.linearLayout3 = linearLayout3;
        this.lotId = lotId;
        this.paid = paid;
        this.parkName = parkName;
        this.parkTime = parkTime;
        this.receivable1 = receivable1;
        this.recharge = recharge;
        this.recyclerView = recyclerView;
        this.rlParkdetail = rlParkdetail;
        this.textView30 = textView30;
        this.textView31 = textView31;
        this.textView32 = textView32;
        this.textView33 = textView33;
        this.textView35 = textView35;
        this.textView37 = textView37;
        this.textView38 = textView38;
        this.title = title;
        this.toolbar = toolbar;
        this.unpaid = unpaid;
        this.vi1 = vi1;
        this.view1 = view1;
        this.view2 = view2;
    }

    /**
     * Same as the four-argument inflate with the default component.
     */
    @NonNull
    public static ActivityParkingLogDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is true and root is non-null, the inflated layout is added to root. When
     * attachToRoot is false, root only supplies layout parameters, and the caller adds the view
     * itself, as a RecyclerView adapter or fragment usually does.
     */
    @NonNull
    public static ActivityParkingLogDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (ActivityParkingLogDetailsBinding) DataBindingUtil.<ActivityParkingLogDetailsBinding>inflate(inflater, R.layout.activity_parking_log_details, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and the default component, so the root view comes back detached.
     */
    @NonNull
    public static ActivityParkingLogDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityParkingLogDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Passing a null parent with attachToRoot false means the layout's root gets no parent
        // layout parameters until the caller adds it to a container.
        return (ActivityParkingLogDetailsBinding) DataBindingUtil.<ActivityParkingLogDetailsBinding>inflate(inflater, R.layout.activity_parking_log_details, null, false, component);
    }

    /**
     * For a view tree that is already inflated; uses the default component.
     */
    public static ActivityParkingLogDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an activity_parking_log_details layout, because the layout id
     * passed here selects which binding is built.
     */
    public static ActivityParkingLogDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (ActivityParkingLogDetailsBinding)bind(component, view, R.layout.activity_parking_log_details);
    }
}

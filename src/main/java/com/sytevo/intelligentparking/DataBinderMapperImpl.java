/*
 * Turns an inflated layout's root view into the matching data-binding object, and answers the
 * reverse lookups from tag string to layout resource id and from binding-variable id to its name.
 * For a binding request, a layout resource id is first translated to a small internal code through
 * INTERNAL_LAYOUT_ID_LOOKUP. A switch on that code then checks that the root view's tag names the
 * same layout before the matching binding class is built. The tables are filled in static
 * initializers when each class loads, and are only read after that. Resource ids that are not in
 * the tables give null or 0 rather than an error.
 */
package com.sytevo.intelligentparking;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.sytevo.intelligentparking.databinding.ActivityParkingLogDetailsBindingImpl;
import com.sytevo.intelligentparking.databinding.ActivityPhotoListBindingImpl;
import com.sytevo.intelligentparking.databinding.ActivityWelcomeBindingImpl;
import com.sytevo.intelligentparking.databinding.AdapterAnnouceBindingImpl;
import com.sytevo.intelligentparking.databinding.AdapterBatchPayInfoBindingImpl;
import com.sytevo.intelligentparking.databinding.AdapterBillPayInfoBindingImpl;
import com.sytevo.intelligentparking.databinding.AdapterBookInfoBindingImpl;
import com.sytevo.intelligentparking.databinding.AdapterCarWalletBindingImpl;
import com.sytevo.intelligentparking.databinding.AdapterConsumeRecordDetailBindingImpl;
import com.sytevo.intelligentparking.databinding.AdapterCouponBindingImpl;
import com.sytevo.intelligentparking.databinding.AdapterCouponSelectBindingImpl;
import com.sytevo.intelligentparking.databinding.AdapterEditApplicationBindingImpl;
import com.sytevo.intelligentparking.databinding.AdapterGovernmentNoticeBindingImpl;
import com.sytevo.intelligentparking.databinding.AdapterHistoryParkRecordBindingImpl;
import com.sytevo.intelligentparking.databinding.AdapterInvestRecordDetatilBindingImpl;
import com.sytevo.intelligentparking.databinding.AdapterMonthlyPayRecordBindingImpl;
import com.sytevo.intelligentparking.databinding.AdapterMyWalletBindingImpl;
import com.sytevo.intelligentparking.databinding.AdapterMycarBindingImpl;
import com.sytevo.intelligentparking.databinding.AdapterMywalletRecordDetailBindingImpl;
import com.sytevo.intelligentparking.databinding.AdapterParkingLogBindingImpl;
import com.sytevo.intelligentparking.databinding.AdapterParkingPaymentBindingImpl;
import com.sytevo.intelligentparking.databinding.AdapterPopCarcolorBindingImpl;
import com.sytevo.intelligentparking.databinding.AdapterRechargeFareBindingImpl;
import com.sytevo.intelligentparking.databinding.AdapterVerCodeBindingImpl;
import com.sytevo.intelligentparking.databinding.DialogQueryBindingImpl;
import com.sytevo.intelligentparking.databinding.ItemParkInfoBindingImpl;
import com.sytevo.intelligentparking.databinding.ItemPayStrategyEmptyBindingImpl;
import com.sytevo.intelligentparking.databinding.PopuRoomBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers binding lookups for the layouts of this package and lists one further mapper as a
 * dependency. It has no instance fields, so every instance gives the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal layout codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * can stand for "not a layout of this mapper". Each code must be unique and must match one case
   * in the first getDataBinder switch.
   */
  private static final int LAYOUT_ACTIVITYPARKINGLOGDETAILS = 1;

  private static final int LAYOUT_ACTIVITYPHOTOLIST = 2;

  private static final int LAYOUT_ACTIVITYWELCOME = 3;

  private static final int LAYOUT_ADAPTERANNOUCE = 4;

  private static final int LAYOUT_ADAPTERBATCHPAYINFO = 5;

  private static final int LAYOUT_ADAPTERBILLPAYINFO = 6;

  private static final int LAYOUT_ADAPTERBOOKINFO = 7;

  private static final int LAYOUT_ADAPTERCARWALLET = 8;

  private static final int LAYOUT_ADAPTERCONSUMERECORDDETAIL = 9;

  private static final int LAYOUT_ADAPTERCOUPON = 10;

  private static final int LAYOUT_ADAPTERCOUPONSELECT = 11;

  private static final int LAYOUT_ADAPTEREDITAPPLICATION = 12;

  private static final int LAYOUT_ADAPTERGOVERNMENTNOTICE = 13;

  private static final int LAYOUT_ADAPTERHISTORYPARKRECORD = 14;

  private static final int LAYOUT_ADAPTERINVESTRECORDDETATIL = 15;

  private static final int LAYOUT_ADAPTERMONTHLYPAYRECORD = 16;

  /**
   * The values of this constant and the next are not in the order of their declarations. Only the
   * values matter: the switch and the lookup table use the names, so the order of declarations has
   * no effect.
   */
  private static final int LAYOUT_ADAPTERMYCAR = 18;

  private static final int LAYOUT_ADAPTERMYWALLET = 17;

  private static final int LAYOUT_ADAPTERMYWALLETRECORDDETAIL = 19;

  private static final int LAYOUT_ADAPTERPARKINGLOG = 20;

  private static final int LAYOUT_ADAPTERPARKINGPAYMENT = 21;

  private static final int LAYOUT_ADAPTERPOPCARCOLOR = 22;

  private static final int LAYOUT_ADAPTERRECHARGEFARE = 23;

  private static final int LAYOUT_ADAPTERVERCODE = 24;

  private static final int LAYOUT_DIALOGQUERY = 25;

  private static final int LAYOUT_ITEMPARKINFO = 26;

  private static final int LAYOUT_ITEMPAYSTRATEGYEMPTY = 27;

  private static final int LAYOUT_POPUROOM = 28;

  /**
   * Read-only after the static block runs: it maps an R.layout id to the internal code above, with
   * one entry for each of the 28 codes.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(28);

  static {
    // Each put pairs a resource id with its code. Leaving a layout out here makes getDataBinder
    // return null for it even though a switch case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_parking_log_details, LAYOUT_ACTIVITYPARKINGLOGDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_list, LAYOUT_ACTIVITYPHOTOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_annouce, LAYOUT_ADAPTERANNOUCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_batch_pay_info, LAYOUT_ADAPTERBATCHPAYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_bill_pay_info, LAYOUT_ADAPTERBILLPAYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_book_info, LAYOUT_ADAPTERBOOKINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_car_wallet, LAYOUT_ADAPTERCARWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_consume_record_detail, LAYOUT_ADAPTERCONSUMERECORDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_coupon, LAYOUT_ADAPTERCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_coupon_select, LAYOUT_ADAPTERCOUPONSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_edit_application, LAYOUT_ADAPTEREDITAPPLICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_government_notice, LAYOUT_ADAPTERGOVERNMENTNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_history_park_record, LAYOUT_ADAPTERHISTORYPARKRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_invest_record_detatil, LAYOUT_ADAPTERINVESTRECORDDETATIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_monthly_pay_record, LAYOUT_ADAPTERMONTHLYPAYRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_my_wallet, LAYOUT_ADAPTERMYWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_mycar, LAYOUT_ADAPTERMYCAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_mywallet_record_detail, LAYOUT_ADAPTERMYWALLETRECORDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_parking_log, LAYOUT_ADAPTERPARKINGLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_parking_payment, LAYOUT_ADAPTERPARKINGPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_pop_carcolor, LAYOUT_ADAPTERPOPCARCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_recharge_fare, LAYOUT_ADAPTERRECHARGEFARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_ver_code, LAYOUT_ADAPTERVERCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_query, LAYOUT_DIALOGQUERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_park_info, LAYOUT_ITEMPARKINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pay_strategy_empty, LAYOUT_ITEMPAYSTRATEGYEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popu_room, LAYOUT_POPUROOM);
  }

  /**
   * Builds the binding for a single-root layout. For a known layout the view's tag must be exactly
   * "layout/<name>_0", or the call throws. For an unknown layout id the result is null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not in the table yields 0. For example, a resource from another module
    // skips the whole block and falls through to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read before the switch so that a view with no tag fails with one message for
      // every layout, before any layout-specific check runs.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag to a fixed string with the literal on the left of equals, so a
      // non-String tag simply fails to match instead of throwing a ClassCastException.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPARKINGLOGDETAILS: {
          // Only the "_0" form of the tag is accepted, so a view whose tag names a different
          // layout or variant reaches the throw below.
          if("layout/activity_parking_log_details_0".equals(tag)) {
            return new ActivityParkingLogDetailsBindingImpl(component, view);
          }
          // The message includes the tag that was received, so a view inflated from the wrong
          // layout file can be traced to its actual tag.
          throw new IllegalArgumentException("The tag for activity_parking_log_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTOLIST: {
          if("layout/activity_photo_list_0".equals(tag)) {
            return new ActivityPhotoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERANNOUCE: {
          if("layout/adapter_annouce_0".equals(tag)) {
            return new AdapterAnnouceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_annouce is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERBATCHPAYINFO: {
          if("layout/adapter_batch_pay_info_0".equals(tag)) {
            return new AdapterBatchPayInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_batch_pay_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERBILLPAYINFO: {
          if("layout/adapter_bill_pay_info_0".equals(tag)) {
            return new AdapterBillPayInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_bill_pay_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERBOOKINFO: {
          if("layout/adapter_book_info_0".equals(tag)) {
            return new AdapterBookInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_book_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCARWALLET: {
          if("layout/adapter_car_wallet_0".equals(tag)) {
            return new AdapterCarWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_car_wallet is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCONSUMERECORDDETAIL: {
          if("layout/adapter_consume_record_detail_0".equals(tag)) {
            return new AdapterConsumeRecordDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_consume_record_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCOUPON: {
          if("layout/adapter_coupon_0".equals(tag)) {
            return new AdapterCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCOUPONSELECT: {
          if("layout/adapter_coupon_select_0".equals(tag)) {
            return new AdapterCouponSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_coupon_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTEREDITAPPLICATION: {
          if("layout/adapter_edit_application_0".equals(tag)) {
            return new AdapterEditApplicationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_edit_application is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERGOVERNMENTNOTICE: {
          if("layout/adapter_government_notice_0".equals(tag)) {
            return new AdapterGovernmentNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_government_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERHISTORYPARKRECORD: {
          if("layout/adapter_history_park_record_0".equals(tag)) {
            return new AdapterHistoryParkRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_history_park_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERINVESTRECORDDETATIL: {
          if("layout/adapter_invest_record_detatil_0".equals(tag)) {
            return new AdapterInvestRecordDetatilBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_invest_record_detatil is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERMONTHLYPAYRECORD: {
          if("layout/adapter_monthly_pay_record_0".equals(tag)) {
            return new AdapterMonthlyPayRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_monthly_pay_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERMYWALLET: {
          if("layout/adapter_my_wallet_0".equals(tag)) {
            return new AdapterMyWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_my_wallet is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERMYCAR: {
          if("layout/adapter_mycar_0".equals(tag)) {
            return new AdapterMycarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_mycar is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERMYWALLETRECORDDETAIL: {
          if("layout/adapter_mywallet_record_detail_0".equals(tag)) {
            return new AdapterMywalletRecordDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_mywallet_record_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERPARKINGLOG: {
          if("layout/adapter_parking_log_0".equals(tag)) {
            return new AdapterParkingLogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_parking_log is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERPARKINGPAYMENT: {
          if("layout/adapter_parking_payment_0".equals(tag)) {
            return new AdapterParkingPaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_parking_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERPOPCARCOLOR: {
          if("layout/adapter_pop_carcolor_0".equals(tag)) {
            return new AdapterPopCarcolorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_pop_carcolor is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERRECHARGEFARE: {
          if("layout/adapter_recharge_fare_0".equals(tag)) {
            return new AdapterRechargeFareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_recharge_fare is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERVERCODE: {
          if("layout/adapter_ver_code_0".equals(tag)) {
            return new AdapterVerCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_ver_code is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGQUERY: {
          if("layout/dialog_query_0".equals(tag)) {
            return new DialogQueryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_query is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPARKINFO: {
          if("layout/item_park_info_0".equals(tag)) {
            return new ItemParkInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_park_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPAYSTRATEGYEMPTY: {
          if("layout/item_pay_strategy_empty_0".equals(tag)) {
            return new ItemPayStrategyEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pay_strategy_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUROOM: {
          if("layout/popu_room_0".equals(tag)) {
            return new PopuRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popu_room is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP. Every known code either
    // returns a binding or throws inside its case.
    return null;
  }

  /**
   * Handles layouts inflated with several root views, where only the first view's tag is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same lookup as in the single-view overload. Unknown ids skip the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout, only a missing tag on the first view has an effect, and that effect is
      // the exception below.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returns null in every case that does not throw, so this overload never builds a binding for
    // these layouts.
    return null;
  }

  /**
   * Does the reverse of the tag check in getDataBinder, going from a tag string to an R.layout id.
   * For example, "layout/popu_room_0" gives R.layout.popu_room.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is handled here because HashMap.get accepts a null key but has no entry for it.
    // Returning 0 keeps the "not found" value the same.
    if (tag == null) {
      return 0;
    }
    // The boxed result is null for any tag that is not in the table, including tags without the
    // "_0" suffix, and that null is turned into 0 on the next line.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the variable name for a binding-variable id, such as 5 giving "mycar". SparseArray.get
   * returns null for ids outside 0 to 30.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call, holding one freshly created mapper, so the caller may change
   * the list freely.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The mapper from the base adapters library is named in full because it has the same simple
    // name as this class.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the table of variable names and is used only by convertBrIdToString. As a nested static
   * class, it is loaded only when that method first reads it.
   */
  private static class InnerBrLookup {
    /**
     * The initial capacity is only a size hint. The table holds the 31 entries put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(32);

    static {
      // Id 0 is "_all". Every other id maps to the name of one binding variable used by the
      // layouts.
      sKeys.put(0, "_all");
      sKeys.put(1, "date");
      sKeys.put(2, "walletRecord");
      sKeys.put(3, "code");
      sKeys.put(4, "consume");
      sKeys.put(5, "mycar");
      sKeys.put(6, "password");
      sKeys.put(7, "applicationDuration");
      sKeys.put(8, "recharge");
      sKeys.put(9, "record");
      sKeys.put(10, "lockDescr");
      sKeys.put(11, "startTime");
      sKeys.put(12, "noReason");
      sKeys.put(13, "notice");
      sKeys.put(14, "coupon");
      sKeys.put(15, "ip");
      sKeys.put(16, "index");
      sKeys.put(17, "openingMethod");
      sKeys.put(18, "parkrecord");
      sKeys.put(19, "announce");
      sKeys.put(20, "applicant");
      sKeys.put(21, "lockId");
      sKeys.put(22, "prepay");
      sKeys.put(23, "applicationOpeningTimeStr");
      sKeys.put(24, "application");
      sKeys.put(25, "port");
      sKeys.put(26, "marker");
      sKeys.put(27, "monthlyVo");
      sKeys.put(28, "name");
      sKeys.put(29, "endTime");
      sKeys.put(30, "username");
    }
  }

  /**
   * Holds the tag-to-layout table used only by getLayoutId. It is loaded lazily the first time
   * that method reads it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A HashMap is used here because its keys are strings, while the other two tables are keyed by
     * int.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(28);

    static {
      // Each key must be the same string that the matching getDataBinder case compares against. If
      // they differ, getLayoutId and getDataBinder would disagree about that layout.
      sKeys.put("layout/activity_parking_log_details_0", R.layout.activity_parking_log_details);
      sKeys.put("layout/activity_photo_list_0", R.layout.activity_photo_list);
      sKeys.put("layout/activity_welcome_0", R.layout.activity_welcome);
      sKeys.put("layout/adapter_annouce_0", R.layout.adapter_annouce);
      sKeys.put("layout/adapter_batch_pay_info_0", R.layout.adapter_batch_pay_info);
      sKeys.put("layout/adapter_bill_pay_info_0", R.layout.adapter_bill_pay_info);
      sKeys.put("layout/adapter_book_info_0", R.layout.adapter_book_info);
      sKeys.put("layout/adapter_car_wallet_0", R.layout.adapter_car_wallet);
      sKeys.put("layout/adapter_consume_record_detail_0", R.layout.adapter_consume_record_detail);
      sKeys.put("layout/adapter_coupon_0", R.layout.adapter_coupon);
      sKeys.put("layout/adapter_coupon_select_0", R.layout.adapter_coupon_select);
      sKeys.put("layout/adapter_edit_application_0", R.layout.adapter_edit_application);
      sKeys.put("layout/adapter_government_notice_0", R.layout.adapter_government_notice);
      sKeys.put("layout/adapter_history_park_record_0", R.layout.adapter_history_park_record);
      sKeys.put("layout/adapter_invest_record_detatil_0", R.layout.adapter_invest_record_detatil);
      sKeys.put("layout/adapter_monthly_pay_record_0", R.layout.adapter_monthly_pay_record);
      sKeys.put("layout/adapter_my_wallet_0", R.layout.adapter_my_wallet);
      sKeys.put("layout/adapter_mycar_0", R.layout.adapter_mycar);
      sKeys.put("layout/adapter_mywallet_record_detail_0", R.layout.adapter_mywallet_record_detail);
      sKeys.put("layout/adapter_parking_log_0", R.layout.adapter_parking_log);
      sKeys.put("layout/adapter_parking_payment_0", R.layout.adapter_parking_payment);
      sKeys.put("layout/adapter_pop_carcolor_0", R.layout.adapter_pop_carcolor);
      sKeys.put("layout/adapter_recharge_fare_0", R.layout.adapter_recharge_fare);
      sKeys.put("layout/adapter_ver_code_0", R.layout.adapter_ver_code);
      sKeys.put("layout/dialog_query_0", R.layout.dialog_query);
      sKeys.put("layout/item_park_info_0", R.layout.item_park_info);
      sKeys.put("layout/item_pay_strategy_empty_0", R.layout.item_pay_strategy_empty);
      // The table has 28 entries, the same number as INTERNAL_LAYOUT_ID_LOOKUP, so each layout
      // with a binding case also has a tag entry.
      sKeys.put("layout/popu_room_0", R.layout.popu_room);
    }
  }
}

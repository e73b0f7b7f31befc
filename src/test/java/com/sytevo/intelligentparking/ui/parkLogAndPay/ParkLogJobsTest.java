/*
 * Robolectric tests drive the parked-cars list against the test server. They cover paying records
 * with free uses, discounts and coupons, handing an unpaid order to Alipay, opening a record's
 * details and photos, and prepaying from the car wallet or refusing stale and incomplete requests.
 * Every test logs in and opens the list through parkedCars, then reads rows back through parks,
 * rows and row. Each of these first calls frames, so pending RecyclerView bindings land before
 * children are read. pay returns only once the pay dialog is showing and has counted its coupons,
 * so callers can assert on its texts at once.
 */
package com.sytevo.intelligentparking.ui.parkLogAndPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.ServerTest;
import com.sytevo.intelligentparking.ui.MyCar.MyCarPhotoListActivity;
import com.sytevo.intelligentparking.ui.menu.MainActivity;
import com.sytevo.intelligentparking.ui.timepicker.DateTimePickerDialog;
import com.sytevo.intelligentparking.ui.util.DialogShowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The tall 1600dp screen gives the RecyclerView room to lay out every record as a child, and the
 * row helpers only see laid-out children.
 */
@Config(qualifiers = "w400dp-h1600dp")
public class ParkLogJobsTest extends ServerTest {

    @Test
    public void freeTimeAndACouponLargerThanTheFeePayRecordsThatThenLeaveTheList() {
        // The logged-in account starts with two unpaid records: index 0 is the plaza car park and
        // index 1 is the roadside one.
        ParkLogAndPayActivity list = parkedCars(logIn("zhangsan", "123456"));
        assertEquals(Arrays.asList("长虹广场停车场", "浔阳路路侧停车"), parks(list));

        Dialog pay = pay(list, 1);
        // The roadside record's ￥5.00 fee is covered by a free use, so the free option comes first
        // and the amount due is ￥0.00.
        assertEquals(Arrays.asList("选择支付方式", "免费次数支付", "￥5.00", "支付宝支付", "应付：", "￥0.00", "确认支付"), texts(pay));
        pay.findViewById(R.id.dialog_confirm_pay).performClick();
        // The list reloads asynchronously after payment, so the test polls until the paid record
        // has gone.
        waitFor(() -> parks(list).equals(Arrays.asList("长虹广场停车场")));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isShowing());

        Dialog pay2 = pay(list, 0);
        // pay returned as soon as the coupon text was non-empty, and this waits further for the
        // final count of two coupons.
        waitFor(() -> text(pay2, R.id.coupon_charge).equals("2张可用"));
        // An 8.0 discount on the ￥6.00 record is 6.00 × 0.8 = 4.80 due, shown with a saving of
        // 1.20.
        assertEquals(Arrays.asList("选择支付方式", "折扣：", "8.0", "折", "优惠￥1.20元", "优惠券", "2张可用", "支付宝支付", "应付：", "￥4.80", "确认支付"), texts(pay2));
        pay2.findViewById(R.id.dialog_coupon).performClick();
        CouponDialog coupons = (CouponDialog) ShadowDialog.getLatestDialog();
        // The second coupon is worth 5.00, more than the 4.80 due, so a warning dialog about no
        // change being given opens before the choice stands.
        coupon(coupons, 1).performClick();
        assertEquals("优惠券金额大于支付金额,超出部分不设找零！请合理选择优惠券避免浪费！", text(ShadowDialog.getLatestDialog(), R.id.tv_des));
        // Confirming the warning keeps the coupon, and btnOk then closes the coupon dialog and
        // applies the selection to the pay dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        coupons.findViewById(R.id.btnOk).performClick();
        assertEquals("共选1张，优惠5.00元", text(pay2, R.id.coupon_charge));
        // 4.80 minus a 5.00 coupon is shown as ￥0.00 rather than a negative amount.
        assertEquals("￥0.00", text(pay2, R.id.unpaid));
        pay2.findViewById(R.id.dialog_confirm_pay).performClick();
        // With both records paid, the list holds a single placeholder row with the "暂无记录" text.
        waitFor(() -> rows(list).equals(Arrays.asList(Arrays.asList("暂无记录"))));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alipayHandsOverAQrOrderAndTheRecordStaysUnpaid() {
        ParkLogAndPayActivity list = parkedCars(logIn("zhangsan", "123456"));
        Dialog pay = pay(list, 1);
        // Switching to Alipay drops the free use, so the full ￥5.00 is due.
        pay.findViewById(R.id.dialog_zhifubao).performClick();
        assertEquals("￥5.00", text(pay, R.id.unpaid));
        pay.findViewById(R.id.dialog_confirm_pay).performClick();
        waitFor(() -> !pay.isShowing());
        // The app launches a VIEW intent with an alipays: URI whose qrcode parameter carries the
        // encoded order link. Paying is never completed here.
        Intent alipay = nextStarted(list, started -> Intent.ACTION_VIEW.equals(started.getAction()));
        assertTrue(alipay.getDataString().startsWith("alipays://platformapi/startapp?saId=10000007&qrcode=https%3A%2F%2Fqr.alipay.com%2FORD"));

        // Resuming the list reloads it, and the record is still listed because the order was never
        // paid, now marked with ￥5.00 arrears.
        resume(list);
        waitFor(() -> rows(list).size() == 2 && rows(list).get(1).contains("欠费：￥5.00"));

        // The is_park switch shows another set of records, here one in lot B101, and hides the
        // prepay button.
        list.findViewById(R.id.is_park).performClick();
        waitFor(() -> parks(list).equals(Arrays.asList("浔阳路路侧停车")) && rows(list).get(0).contains("B101"));
        assertEquals(View.GONE, list.findViewById(R.id.tv_prepay).getVisibility());
        Dialog parked = pay(list, 0);
        // This record's pay dialog hides the free-use choice, so Alipay with the full ￥5.00 is
        // what confirm sends.
        assertEquals(View.GONE, parked.findViewById(R.id.dialog_free).getVisibility());
        assertEquals("￥5.00", text(parked, R.id.unpaid));
        parked.findViewById(R.id.dialog_confirm_pay).performClick();
        waitFor(() -> !parked.isShowing());
        assertTrue(nextStarted(list, started -> Intent.ACTION_VIEW.equals(started.getAction())).getDataString().startsWith("alipays://"));
        resume(list);
        waitFor(() -> parks(list).equals(Arrays.asList("浔阳路路侧停车")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recordDetailsShowTheFeeRulesAndPhotos() {
        MainActivity home = logIn("zhangsan", "123456");
        ParkLogAndPayActivity parked = parkedCars(home);
        // the menu's "停车记录" entry opens the same screen with isPay false
        Intent intent = new Intent(home, ParkLogAndPayActivity.class).putExtra("list", parked.getIntent().getSerializableExtra("list")).putExtra("isPay", false);
        // This second copy of the screen is built directly from the intent, so it loads its own
        // list before the rows can be tapped.
        ParkLogAndPayActivity records = Robolectric.buildActivity(ParkLogAndPayActivity.class, intent).setup().get();
        waitFor(() -> parks(records).equals(Arrays.asList("长虹广场停车场", "浔阳路路侧停车")));
        row(records, 0).performClick();
        ParkLogDetailsActivity detail = next(records, ParkLogDetailsActivity.class);
        GridView photos = detail.findViewById(R.id.gridView1);
        waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 2);
        // Three hours at the listed rate comes to ￥6.00: 5 yuan for the first two hours plus 1
        // yuan for the third.
        assertEquals(Arrays.asList("长虹广场停车场", "A区015", "赣G12345", "3小时0分钟", "未付款", "￥6.00"), Arrays.asList(text(detail, R.id.park_name),
                text(detail, R.id.lot_id), text(detail, R.id.hphm), text(detail, R.id.park_time), text(detail, R.id.charge), text(detail, R.id.receivable1)));
        assertEquals(Arrays.asList("全天", "高峰时段：", "7:30-9:30/17:00-19:00", "[20分钟内免费]", "2小时内5元,第3-4小时每小时加1元,之后每小时加2元"),
                texts(detail.findViewById(R.id.recyclerView)));
        // The two photos are compared as a set of centre-pixel colours, so the order in which the
        // grid shows them does not matter.
        assertEquals(new HashSet<>(Arrays.asList(0xff6d4c41, 0xff5e35b1)), new HashSet<>(Arrays.asList(color(photos, 0), color(photos, 1))));

        // The grid's children only exist after a frame, and the click below needs child 1.
        frames();
        photos.performItemClick(photos.getChildAt(1), 1, 1);
        MyCarPhotoListActivity photo = next(detail, MyCarPhotoListActivity.class);
        // Tapping the second photo opens the viewer on index 1, so the title reads 2 of 2.
        assertEquals("停车照片（2/2）", text(photo, R.id.title));
        ViewPager pager = photo.findViewById(R.id.viewPage);
        assertEquals(1, pager.getCurrentItem());
        // The pager's images load after the activity opens, so the test waits until both children
        // have a drawable.
        waitFor(() -> pager.getChildCount() == 2 && ((ImageView) pager.getChildAt(0)).getDrawable() != null && ((ImageView) pager.getChildAt(1)).getDrawable() != null);
        assertEquals(new HashSet<>(Arrays.asList(0xff6d4c41, 0xff5e35b1)),
                new HashSet<>(Arrays.asList(color((ImageView) pager.getChildAt(0)), color((ImageView) pager.getChildAt(1)))));
    }

    @Test
    public void aRecordPrepaidFromTheCarWalletLeavesTheList() {
        ParkLogAndPayActivity list = parkedCars(logIn("zhangsan", "123456"));
        // Ticking the roadside record's radio button is what makes the prepay button carry it to
        // the prepay page.
        row(list, 1).findViewById(R.id.radio_choice).performClick();
        list.findViewById(R.id.tv_prepay).performClick();
        PrePayActivity prepay = next(list, PrePayActivity.class);
        // The prepay page lists only the record chosen on the list.
        waitFor(() -> rows(prepay).size() == 1);
        assertEquals(Arrays.asList("赣G12345", "浔阳路路侧停车", "B103", "1小时30分钟"),
                Arrays.asList(text(prepay, R.id.prepay_car_number), text(prepay, R.id.prepay_parkname), text(prepay, R.id.prepay_lotid), text(prepay, R.id.prepay_park_time)));
        pickLeaveTime(prepay);
        prepay.findViewById(R.id.prepay_next).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogShowToast && ShadowDialog.getLatestDialog().isShowing());
        // Only the first two texts are checked, the title and the estimated fee, because the rest
        // of the dialog is its buttons.
        assertEquals(Arrays.asList("应预缴费用", "预计停车费用为 5.00 元"), texts(ShadowDialog.getLatestDialog()).subList(0, 2));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The wallet balance of 20.00 covers the 5.00 prepayment, so 20.00 − 5.00 leaves 0.00
        // still to pay.
        assertEquals(Arrays.asList("预缴支付", "预缴金额", "￥5.00", "可用余额：￥", "20.00", "-￥5.00", "支付宝支付", "还需支付：￥", "0.00", "确认支付"), texts(dialog));
        dialog.findViewById(R.id.dialog_confirm_pay).performClick();
        waitFor(prepay::isFinishing);
        assertEquals("预缴成功", ShadowToast.getTextOfLatestToast());

        // Back on the list, the prepaid record no longer appears after reload.
        resume(list);
        waitFor(() -> parks(list).equals(Arrays.asList("长虹广场停车场")));
    }

    @Test
    public void aStaleListGetsItsOrderRefusedAndPrepayAsksForARecordALaterTimeAndAlipay() {
        MainActivity home = logIn("zhangsan", "123456");
        ParkLogAndPayActivity stale = parkedCars(home);
        // the same record is paid from a second copy of the screen while the first still lists it
        ParkLogAndPayActivity other = parkedCars(home);
        // The first copy pays record 1 from a separate screen, so the server sees it as paid
        // before the stale copy tries.
        pay(other, 1).findViewById(R.id.dialog_confirm_pay).performClick();
        waitFor(() -> parks(other).size() == 1);
        Dialog pay = pay(stale, 1);
        pay.findViewById(R.id.dialog_confirm_pay).performClick();
        // The server refuses the second order for the same record, and the dialog stays open until
        // it is dismissed with back.
        waitFor(() -> "记录1003已缴费".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pay.isShowing());
        pay.onBackPressed();

        // Prepay with no record ticked shows an alert instead of opening the prepay page.
        stale.findViewById(R.id.tv_prepay).performClick();
        assertEquals("请选择要预缴的停车记录！", text(ShadowDialog.getLatestDialog(), R.id.tv_des));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        stale.findViewById(R.id.layout_car_select).performClick();
        // choose 赣G67890 in the plate dialog
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Choosing the second plate reloads the list with that car's single record in lot A区021.
        waitFor(() -> parks(stale).equals(Arrays.asList("长虹广场停车场")) && rows(stale).get(0).contains("A区021"));
        row(stale, 0).findViewById(R.id.radio_choice).performClick();
        // a page left while its charge is worked out opens no dialog
        stale.findViewById(R.id.tv_prepay).performClick();
        PrePayActivity left = next(stale, PrePayActivity.class);
        pickLeaveTime(left);
        left.findViewById(R.id.prepay_next).performClick();
        // The page is finished and destroyed while the fee request is still outstanding. The
        // one-second wall-clock wait lets the reply arrive, and it must not open a fee dialog on
        // the dead page.
        left.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(left);
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogShowToast);
        stale.findViewById(R.id.tv_prepay).performClick();
        PrePayActivity prepay = next(stale, PrePayActivity.class);
        waitFor(() -> rows(prepay).size() == 1);
        // With the picker untouched the leave time is not later than now, so the page refuses to
        // go on.
        prepay.findViewById(R.id.prepay_next).performClick();
        assertEquals("预计驶离时间要大于当前时间！", text(ShadowDialog.getLatestDialog(), R.id.tv_des));
        pickLeaveTime(prepay);
        prepay.findViewById(R.id.prepay_next).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogShowToast && "应预缴费用".equals(text(ShadowDialog.getLatestDialog(), R.id.tv_title)));
        assertEquals("预计停车费用为 6.00 元", text(ShadowDialog.getLatestDialog(), R.id.tv_des));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No wallet lines appear for this car, so the whole ￥6.00 is still to pay by Alipay.
        assertEquals(Arrays.asList("预缴支付", "预缴金额", "￥6.00", "支付宝支付", "还需支付：￥", "6.00", "确认支付"), texts(dialog));
        dialog.findViewById(R.id.dialog_confirm_pay).performClick();
        // The test environment has no Alipay app to open, so the app asks for it to be installed
        // and the prepay page stays open.
        assertEquals("请先安装支付宝", text(ShadowDialog.getLatestDialog(), R.id.tv_des));
        assertFalse(prepay.isFinishing());
    }

    /** Sets the leave time on the picker to the next whole minute, on that minute's day. */
    static void pickLeaveTime(PrePayActivity prepay) {
        prepay.findViewById(R.id.rl_leave_time).performClick();
        DateTimePickerDialog picker = (DateTimePickerDialog) ShadowDialog.getLatestDialog();
        // One minute ahead keeps the leave time later than now, which the prepay check requires.
        // Near midnight, 23:59:30 becomes 00:00 of the next day, which is why the date is taken
        // from the same Calendar.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, 1);
        picker.onDateSelected(picker.findViewById(R.id.datePicker), CalendarDay.from(at), true);
        // The first tv_ok tap follows the date choice and the second follows the time choice.
        picker.findViewById(R.id.tv_ok).performClick();
        TimePicker time = picker.findViewById(R.id.timePicker);
        time.setHour(at.get(Calendar.HOUR_OF_DAY));
        time.setMinute(at.get(Calendar.MINUTE));
        picker.findViewById(R.id.tv_ok).performClick();
    }

    /** Opens home tile 7 and waits for its first list. */
    static ParkLogAndPayActivity parkedCars(MainActivity home) {
        clickTile(home, "在停车辆");
        ParkLogAndPayActivity list = next(home, ParkLogAndPayActivity.class);
        // Every test relies on the seeded account starting with exactly two listed records.
        waitFor(() -> parks(list).size() == 2);
        return list;
    }

    /** Taps a row's pay button and returns the pay dialog once its coupons are counted. */
    static Dialog pay(ParkLogAndPayActivity list, int row) {
        row(list, row).findViewById(R.id.button_pay).performClick();
        // The latest dialog may briefly be some other dialog, so the test waits until it is a
        // showing PayWayDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayWayDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog pay = ShadowDialog.getLatestDialog();
        // An empty coupon text means the coupons are still being counted, and the asserts on the
        // dialog depend on that count.
        waitFor(() -> !text(pay, R.id.coupon_charge).isEmpty());
        return pay;
    }

    /**
     * Returns the i-th laid-out child of the coupon list, which matches the i-th coupon while all
     * fit on screen.
     */
    static View coupon(CouponDialog dialog, int i) {
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        frames();
        return list.getChildAt(i);
    }

    static int color(GridView grid, int i) {
        frames();
        // Reads the cell's review image, not the cell itself, because the colour check needs the
        // bitmap.
        return color((ImageView) grid.getChildAt(i).findViewById(R.id.imageView_review));
    }

    static int color(ImageView image) {
        // The centre pixel is used so that scaling or borders at the edges do not change the value
        // compared.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Collects the car-park name of each laid-out row. Rows without a park_name view, such as the
     * empty-list placeholder, are skipped, so an empty list gives [].
     */
    static List<String> parks(Activity activity) {
        List<String> out = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        frames();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.park_name);
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

    public static View row(Activity activity, int i) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        frames();
        return list.getChildAt(i);
    }

    /**
     * Gives each laid-out row as its list of texts, so placeholder rows are kept as well.
     */
    public static List<List<String>> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        frames();
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(texts(list.getChildAt(i)));
        }
        return out;
    }

    static List<String> texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    /** Lets the next frames draw the windows (row bindings are applied on a frame). */
    public static void frames() {
        // Advances the paused main looper by 100 ms of virtual time so that posted layout and
        // binding work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}

package com.sytevo.intelligentparking.ui.bookInfo;

import static com.sytevo.intelligentparking.ui.map.MapJobsTest.CAR_PARK;
import static com.sytevo.intelligentparking.ui.map.MapJobsTest.clickTile;
import static com.sytevo.intelligentparking.ui.map.MapJobsTest.layout;
import static com.sytevo.intelligentparking.ui.map.MapJobsTest.logInNearParks;
import static com.sytevo.intelligentparking.ui.map.MapJobsTest.openMap;
import static com.sytevo.intelligentparking.ui.map.MapJobsTest.tap;
import static com.sytevo.intelligentparking.ui.map.MapJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.ServerTest;
import com.sytevo.intelligentparking.api.APIService;
import com.sytevo.intelligentparking.bean.SpkBookCarInfoFilter;
import com.sytevo.intelligentparking.bean.SpkBookCarInfoVO;
import com.sytevo.intelligentparking.ui.map.MapsActivity;
import com.sytevo.intelligentparking.ui.menu.MainActivity;
import com.sytevo.intelligentparking.ui.systemConfig.SystemConfigActivity;
import com.sytevo.intelligentparking.utils.RetrofitUtils;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BookJobsTest extends ServerTest {

    @Test
    public void bookABerthThenListAndCancelIt() {
        MainActivity home = logInNearParks();
        MapsActivity maps = openMap(home);
        BookTimeDialog book = bookingDialog(maps);
        plate(book, "赣G67890");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pick(book.findViewById(R.id.begin_time), tomorrow, 9, 0);
        pick(book.findViewById(R.id.end_time), tomorrow, 11, 0);
        book.findViewById(R.id.btn_book).performClick();
        waitFor(() -> !book.isShowing());
        assertEquals("预约成功！", ShadowToast.getTextOfLatestToast());
        maps.finish();

        BookInfoActivity list = bookings(home, "赣G67890");
        String day = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime());
        assertEquals(Arrays.asList("已预约", "预约停车场", "长虹广场停车场", "入场开始时间", day + " 09:00:00", "入场截止时间", day + " 11:00:00"),
                texts(rows(list)).subList(1, 8));
        rows(list).getChildAt(0).findViewById(R.id.book_item).performClick();
        BookInfoDetailActivity detail = next(list, BookInfoDetailActivity.class);
        assertEquals(Arrays.asList("预约状态", "已预约", "车牌号", "赣G67890", "入场开始时间", day + " 09:00:00", "入场结束时间", day + " 11:00:00",
                "停车场", "长虹广场停车场", "预约费用", "5.00", "取消预约"), texts(detail.findViewById(R.id.bt_cancel_book).getRootView()).subList(3, 16));

        detail.findViewById(R.id.bt_cancel_book).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认取消预约吗？", ((TextView) confirm.findViewById(R.id.tv_des)).getText().toString());
        confirm.findViewById(R.id.tv_confirm).performClick();
        waitFor(detail::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        shadowOf(list).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        waitFor(() -> texts(rows(list)).contains("暂无预约记录"));
        list.findViewById(R.id.book_cancel).performClick();
        waitFor(() -> texts(rows(list)).contains(day + " 09:00:00"));
        assertTrue(texts(rows(list)).contains("已取消"));
    }

    @Test
    public void aBookingMustBeAFutureSpanAndOnePerPlate() {
        MapsActivity maps = openMap(logInNearParks());
        BookTimeDialog book = bookingDialog(maps);
        book.findViewById(R.id.btn_book).performClick();
        waitFor(() -> "该车牌已有预约".equals(ShadowToast.getTextOfLatestToast()));

        plate(book, "赣G67890");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pick(book.findViewById(R.id.begin_time), tomorrow, 11, 0);
        pick(book.findViewById(R.id.end_time), tomorrow, 9, 0);
        book.findViewById(R.id.btn_book).performClick();
        assertEquals("请选择正确时间段！", ShadowToast.getTextOfLatestToast());

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pick(book.findViewById(R.id.begin_time), yesterday, 9, 0);
        pick(book.findViewById(R.id.end_time), yesterday, 11, 0);
        ShadowToast.reset();
        book.findViewById(R.id.btn_book).performClick();
        waitFor(() -> "请选择正确时间段！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(book.isShowing());
    }

    @Test
    public void moreThanTwentyBookingsArePagedAndCancelledOnesStayCancelled() throws Exception {
        MainActivity home = logInNearParks();
        APIService api = RetrofitUtils.getAPIService(home);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String day = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime());
        SpkBookCarInfoFilter live = new SpkBookCarInfoFilter();
        live.setPlate("赣G67890");
        live.setFlag(0);
        for (int i = 0; i < 21; i++) {
            SpkBookCarInfoVO booking = new SpkBookCarInfoVO();
            booking.setParkNumber("JJ002");
            booking.setPlate("赣G67890");
            booking.setStartStr(String.format("%s %02d:00:00", day, i));
            booking.setEndStr(String.format("%s %02d:30:00", day, i));
            booking.setFlag(1);
            assertEquals(0, api.createBookingCar(booking).execute().body().getMsg_state());
            SpkBookCarInfoVO made = api.getBookCarInfo(live).execute().body().get(0);
            made.setFlag(0);
            assertEquals(0, api.updateBookingCar(made).execute().body().getMsg_state());
        }

        BookInfoActivity list = bookings(home, "赣G67890");
        list.findViewById(R.id.book_cancel).performClick();
        waitFor(() -> rows(list).getAdapter() != null && rows(list).getAdapter().getItemCount() == 20);
        assertFalse(list.findViewById(R.id.on_loading).isShown());
        rows(list).scrollBy(0, 100000);
        waitFor(() -> rows(list).getAdapter().getItemCount() == 21);
        assertEquals("已加载全部", ((TextView) list.findViewById(R.id.on_loading)).getText().toString());

        rows(list).getChildAt(0).findViewById(R.id.book_item).performClick();
        BookInfoDetailActivity detail = next(list, BookInfoDetailActivity.class);
        assertEquals("已取消", ((TextView) detail.findViewById(R.id.tv_book_state)).getText().toString());
        assertFalse(detail.findViewById(R.id.bt_cancel_book).isShown());
    }

    /** Taps the lot on the map and its booking button: the booking dialog. */
    static BookTimeDialog bookingDialog(MapsActivity maps) {
        tap(maps.findViewById(R.id.map), CAR_PARK);
        waitFor(() -> maps.findViewById(R.id.btn_book).isShown());
        maps.findViewById(R.id.btn_book).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BookTimeDialog);
        return (BookTimeDialog) ShadowDialog.getLatestDialog();
    }

    static void plate(BookTimeDialog book, String plate) {
        book.findViewById(R.id.book_car_hphm).performClick();
        ListView plates = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int at = texts(plates).indexOf(plate);
        plates.performItemClick(plates.getChildAt(at), at, at);
        assertEquals(plate, ((TextView) book.findViewById(R.id.car_hphm)).getText().toString());
    }

    /** Home -> 更多 -> 预约记录, then the plate chosen in the plate picker. */
    static BookInfoActivity bookings(MainActivity home, String plate) {
        clickTile(home, "更多");
        SystemConfigActivity more = next(home, SystemConfigActivity.class);
        waitFor(() -> more.findViewById(R.id.layout_book_record).isShown());
        more.findViewById(R.id.layout_book_record).performClick();
        BookInfoActivity list = next(more, BookInfoActivity.class);
        waitFor(() -> rows(list).getAdapter() != null);
        RecyclerView first = rows(list);
        list.findViewById(R.id.layout_car_select).performClick();
        ListView plates = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int at = texts(plates).indexOf(plate);
        plates.performItemClick(plates.getChildAt(at), at, at);
        assertEquals(plate, ((TextView) list.findViewById(R.id.car_number)).getText().toString());
        waitFor(() -> rows(list) != first && rows(list).getAdapter() != null);
        return list;
    }

    static RecyclerView rows(BookInfoActivity list) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        layout(rows);
        return rows;
    }

    /** Picks a day on the calendar page of the picker a time field opens, then the time on its next page. */
    static void pick(View field, Calendar day, int hour, int minute) {
        field.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup calendar = picker.findViewById(R.id.datePicker);
        ViewGroup pager = (ViewGroup) calendar.getChildAt(1);
        View dayView = null;
        while (dayView == null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (int i = 0; i < pager.getChildCount(); i++) {
                ViewGroup month = (ViewGroup) pager.getChildAt(i);
                for (int j = 0; month.getLeft() == pager.getScrollX() && j < month.getChildCount(); j++) {
                    View d = month.getChildAt(j);
                    if (d instanceof CheckedTextView && d.isShown() && ((TextView) d).getText().toString().equals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)))) {
                        dayView = d;
                    }
                }
            }
            if (dayView == null) {
                ((ViewGroup) calendar.getChildAt(0)).getChildAt(2).performClick();
            }
        }
        dayView.performClick();
        picker.findViewById(R.id.tv_ok).performClick();
        TimePicker time = picker.findViewById(R.id.timePicker);
        time.setHour(hour);
        time.setMinute(minute);
        picker.findViewById(R.id.tv_ok).performClick();
    }
}

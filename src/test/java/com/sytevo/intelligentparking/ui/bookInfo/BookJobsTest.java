/*
 * Covers booking a berth from the map, reading it in the record list and detail page, and
 * cancelling it. It also tests the span and one-per-plate checks and paging of the cancelled list.
 * The static helpers reach each screen as a user does: bookingDialog() taps the lot, plate() and
 * span()/pick() fill the dialog, and bookings() goes home → 更多 → 预约记录 and picks a plate.
 * cancelledBookings() seeds bookings straight through the Retrofit API service instead, so paging
 * tests need not drive the dialog dozens of times.
 */
package com.sytevo.intelligentparking.ui.bookInfo;

import static com.sytevo.intelligentparking.ui.map.MapJobsTest.CAR_PARK;
import static com.sytevo.intelligentparking.ui.map.MapJobsTest.logInNearParks;
import static com.sytevo.intelligentparking.ui.map.MapJobsTest.openMap;
import static com.sytevo.intelligentparking.ui.map.MapJobsTest.tap;
import static com.sytevo.intelligentparking.ui.map.MapJobsTest.laidOutTexts;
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
        Calendar tomorrow = daysFromToday(1);
        // Books tomorrow from 09:00 to 11:00, a span in the future whose end follows its start.
        span(book, tomorrow, 9, 11);
        book.findViewById(R.id.btn_book).performClick();
        waitFor(() -> !book.isShowing());
        assertEquals("预约成功！", ShadowToast.getTextOfLatestToast());
        maps.finish();

        BookInfoActivity list = bookings(home, "赣G67890");
        String day = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime());
        // Skips the first laid-out text. The next seven give state, park and the entry window,
        // with times as yyyy-MM-dd HH:mm:ss.
        assertEquals(Arrays.asList("已预约", "预约停车场", "长虹广场停车场", "入场开始时间", day + " 09:00:00", "入场截止时间", day + " 11:00:00"),
                laidOutTexts(rows(list)).subList(1, 8));
        rows(list).getChildAt(0).findViewById(R.id.book_item).performClick();
        BookInfoDetailActivity detail = next(list, BookInfoDetailActivity.class);
        assertEquals(Arrays.asList("预约状态", "已预约", "车牌号", "赣G67890", "入场开始时间", day + " 09:00:00", "入场结束时间", day + " 11:00:00",
                "停车场", "长虹广场停车场", "预约费用", "5.00", "取消预约"), laidOutTexts(detail.findViewById(R.id.bt_cancel_book).getRootView()).subList(3, 16));

        detail.findViewById(R.id.bt_cancel_book).performClick();
        assertEquals("确认取消预约吗？", confirm());
        returnResult(detail, list);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // After cancelling, the default listing is empty. The booking shows up again, marked 已取消,
        // only after tapping book_cancel.
        waitFor(() -> laidOutTexts(rows(list)).contains("暂无预约记录"));
        list.findViewById(R.id.book_cancel).performClick();
        waitFor(() -> laidOutTexts(rows(list)).contains(day + " 09:00:00"));
        assertTrue(laidOutTexts(rows(list)).contains("已取消"));
    }

    @Test
    public void aBookingMustBeAFutureSpanAndOnePerPlate() {
        MapsActivity maps = openMap(logInNearParks());
        BookTimeDialog book = bookingDialog(maps);
        // Submitting before a plate is chosen is refused with the one-per-plate toast, which
        // arrives after the request, hence the wait.
        book.findViewById(R.id.btn_book).performClick();
        waitFor(() -> "该车牌已有预约".equals(ShadowToast.getTextOfLatestToast()));

        plate(book, "赣G67890");
        // An end of 09:00 before a start of 11:00 is refused at once, with no wait, so this check
        // runs before any request.
        span(book, daysFromToday(1), 11, 9);
        book.findViewById(R.id.btn_book).performClick();
        assertEquals("请选择正确时间段！", ShadowToast.getTextOfLatestToast());

        span(book, daysFromToday(-1), 9, 11);
        // Both refusals use the same text, so the toast is reset; otherwise the wait below would
        // pass on the earlier toast.
        ShadowToast.reset();
        // Yesterday's 09:00–11:00 is in order but past. This refusal arrives asynchronously,
        // unlike the one above, and the dialog stays open.
        book.findViewById(R.id.btn_book).performClick();
        waitFor(() -> "请选择正确时间段！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(book.isShowing());
    }

    @Test
    public void moreThanTwentyBookingsArePagedAndCancelledOnesStayCancelled() throws Exception {
        MainActivity home = logInNearParks();
        // Seeds 21 cancelled bookings, indices 0 to 20, one more than a page of 20.
        cancelledBookings(home, 0, 21);

        BookInfoActivity list = bookings(home, "赣G67890");
        list.findViewById(R.id.book_cancel).performClick();
        // The first page holds 20 rows, with the footer hidden while more may follow.
        waitFor(() -> rows(list).getAdapter() != null && rows(list).getAdapter().getItemCount() == 20);
        assertFalse(list.findViewById(R.id.on_loading).isShown());
        // Scrolling far past the end asks for the next page, which brings the one remaining row.
        rows(list).scrollBy(0, 100000);
        waitFor(() -> rows(list).getAdapter().getItemCount() == 21);
        assertEquals("已加载全部", text(list, R.id.on_loading));

        // two full pages: the empty third page ends the list and repeats no page
        cancelledBookings(home, 21, 40);
        // Indices 21 to 39 add 19 more, 40 in all; reloading starts again from 20 rows.
        list.findViewById(R.id.book_cancel).performClick();
        waitFor(() -> rows(list).getAdapter() != null && rows(list).getAdapter().getItemCount() == 20);
        rows(list).scrollBy(0, 100000);
        waitFor(() -> rows(list).getAdapter().getItemCount() == 40);
        // The third request returns nothing. The footer then reads 已加载全部 and the count stays 40,
        // so no page was added twice.
        rows(list).scrollBy(0, 100000);
        waitFor(() -> "已加载全部".equals(text(list, R.id.on_loading)));
        assertEquals(40, rows(list).getAdapter().getItemCount());

        // Every booking here is cancelled, so the detail shows 已取消 and hides the cancel button.
        rows(list).getChildAt(0).findViewById(R.id.book_item).performClick();
        BookInfoDetailActivity detail = next(list, BookInfoDetailActivity.class);
        assertEquals("已取消", text(detail, R.id.tv_book_state));
        assertFalse(detail.findViewById(R.id.bt_cancel_book).isShown());
    }

    /** Books 赣G67890 at JJ002 tomorrow, at half-hour steps from..to, and cancels each booking. */
    static void cancelledBookings(MainActivity home, int from, int to) throws Exception {
        APIService api = RetrofitUtils.getAPIService(home);
        String day = new SimpleDateFormat("yyyy-MM-dd").format(daysFromToday(1).getTime());
        SpkBookCarInfoFilter live = new SpkBookCarInfoFilter();
        live.setPlate("赣G67890");
        live.setFlag(0);
        // Booking i starts at i/2 hours plus i%2 × 30 minutes and lasts 20 minutes. So i = 3 gives
        // 01:30:00 to 01:50:00 and i = 39 gives 19:30:00 to 19:50:00, and no two spans overlap.
        for (int i = from; i < to; i++) {
            SpkBookCarInfoVO booking = new SpkBookCarInfoVO();
            booking.setParkNumber("JJ002");
            booking.setPlate("赣G67890");
            booking.setStartStr(String.format("%s %02d:%02d:00", day, i / 2, i % 2 * 30));
            booking.setEndStr(String.format("%s %02d:%02d:00", day, i / 2, i % 2 * 30 + 20));
            booking.setFlag(1);
            assertEquals(0, api.createBookingCar(booking).execute().body().getMsg_state());
            // Before the next booking is made, the first record the plate filter returns is
            // written back with flag 0. Every call must report msg_state 0.
            SpkBookCarInfoVO made = api.getBookCarInfo(live).execute().body().get(0);
            made.setFlag(0);
            assertEquals(0, api.updateBookingCar(made).execute().body().getMsg_state());
        }
    }

    /** Taps the lot on the map and its booking button: the booking dialog. */
    static BookTimeDialog bookingDialog(MapsActivity maps) {
        // Taps the lot's position on the map view, then waits for its booking button to show.
        tap(maps.findViewById(R.id.map), CAR_PARK);
        waitFor(() -> maps.findViewById(R.id.btn_book).isShown());
        maps.findViewById(R.id.btn_book).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BookTimeDialog);
        return (BookTimeDialog) ShadowDialog.getLatestDialog();
    }

    static void plate(BookTimeDialog book, String plate) {
        book.findViewById(R.id.book_car_hphm).performClick();
        ListView plates = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The entry is found by its laid-out text and clicked through the child at that index,
        // which matches only while the list shows from its first row.
        int at = laidOutTexts(plates).indexOf(plate);
        plates.performItemClick(plates.getChildAt(at), at, at);
        assertEquals(plate, text(book, R.id.car_hphm));
    }

    /** Home -> 更多 -> 预约记录, then the plate chosen in the plate picker. */
    static BookInfoActivity bookings(MainActivity home, String plate) {
        clickTile(home, "更多");
        SystemConfigActivity more = next(home, SystemConfigActivity.class);
        waitFor(() -> more.findViewById(R.id.layout_book_record).isShown());
        more.findViewById(R.id.layout_book_record).performClick();
        BookInfoActivity list = next(more, BookInfoActivity.class);
        // first keeps the list shown before a plate is chosen. Choosing one puts in a new
        // RecyclerView, so waiting for a different instance makes the returned rows belong to that
        // plate.
        waitFor(() -> rows(list).getAdapter() != null);
        RecyclerView first = rows(list);
        list.findViewById(R.id.layout_car_select).performClick();
        ListView plates = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int at = laidOutTexts(plates).indexOf(plate);
        plates.performItemClick(plates.getChildAt(at), at, at);
        assertEquals(plate, text(list, R.id.car_number));
        waitFor(() -> rows(list) != first && rows(list).getAdapter() != null);
        return list;
    }

    static RecyclerView rows(BookInfoActivity list) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Lays out on each call so child views match the adapter's current data, which getChildAt
        // and laidOutTexts rely on.
        layout(rows);
        return rows;
    }

    static Calendar daysFromToday(int days) {
        Calendar day = Calendar.getInstance();
        // Negative days go back, and add rolls month and year, so the day of month may belong to
        // another month.
        day.add(Calendar.DAY_OF_MONTH, days);
        return day;
    }

    /** Picks the booking's entry span on a day, from one whole hour to another. */
    static void span(BookTimeDialog book, Calendar day, int fromHour, int toHour) {
        pick(book.findViewById(R.id.begin_time), day, fromHour, 0);
        pick(book.findViewById(R.id.end_time), day, toHour, 0);
    }

    /** Picks a day on the calendar page of the picker a time field opens, then the time on its next page. */
    static void pick(View field, Calendar day, int hour, int minute) {
        field.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup calendar = picker.findViewById(R.id.datePicker);
        // The calendar's second child is a pager of month pages. Only the page whose left edge
        // equals the pager's scroll offset counts as shown.
        ViewGroup pager = (ViewGroup) calendar.getChildAt(1);
        View dayView = null;
        while (dayView == null) {
            // Idles the main looper one second per round so paging and layout settle before each
            // search.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (int i = 0; i < pager.getChildCount(); i++) {
                ViewGroup month = (ViewGroup) pager.getChildAt(i);
                for (int j = 0; month.getLeft() == pager.getScrollX() && j < month.getChildCount(); j++) {
                    View d = month.getChildAt(j);
                    // A day cell is a shown CheckedTextView whose text is the unpadded day of
                    // month, such as 5, not 05.
                    if (d instanceof CheckedTextView && d.isShown() && ((TextView) d).getText().toString().equals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)))) {
                        dayView = d;
                    }
                }
            }
            // If the shown month lacks the day, the header's third child is clicked and the search
            // repeats until the day appears, as when tomorrow falls in the next month.
            if (dayView == null) {
                ((ViewGroup) calendar.getChildAt(0)).getChildAt(2).performClick();
            }
        }
        dayView.performClick();
        // The first tv_ok confirms the day and brings the time page; the second confirms the hour
        // and minute set on the TimePicker.
        picker.findViewById(R.id.tv_ok).performClick();
        TimePicker time = picker.findViewById(R.id.timePicker);
        time.setHour(hour);
        time.setMinute(minute);
        picker.findViewById(R.id.tv_ok).performClick();
    }
}

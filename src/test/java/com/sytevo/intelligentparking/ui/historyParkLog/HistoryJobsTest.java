/*
 * These tests check the parking history screen: records of the default plate, a switch to another
 * plate through a list dialog, a record's detail screen, and the message shown when the server is
 * gone. The tall 400 × 1600 dp screen lets more rows lay out at once. history() opens the screen
 * from its home tile and waits for the first rows; records() reuses the park-log row helpers and
 * drops the first column of each row.
 */
package com.sytevo.intelligentparking.ui.historyParkLog;

import static com.sytevo.intelligentparking.ui.parkLogAndPay.ParkLogJobsTest.row;
import static com.sytevo.intelligentparking.ui.parkLogAndPay.ParkLogJobsTest.rows;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.ServerTest;
import com.sytevo.intelligentparking.ui.menu.MainActivity;
import com.sytevo.intelligentparking.ui.parkLogAndPay.ParkLogDetailsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@Config(qualifiers = "w400dp-h1600dp")
public class HistoryJobsTest extends ServerTest {

    @Test
    public void pastRecordsShowTheirAmountsAndOpenTheirDetails() {
        HistoryParkRecordActivity history = history(logIn("zhangsan", "123456"));
        // The first page holds four records; an unpaid record shows its amount with state 未付款, and
        // the free one shows ￥0.00.
        assertEquals(Arrays.asList(Arrays.asList("长虹广场停车场", "3小时0分钟", "￥6.00", "未付款"), Arrays.asList("浔阳路路侧停车", "1小时30分钟", "￥5.00", "未付款"),
                Arrays.asList("八里湖停车场", "5小时0分钟", "￥7.00", "正常缴费"), Arrays.asList("甘棠湖公益停车点", "1小时40分钟", "￥0.00", "免费")), records(history));
        // Once loaded, the footer shows the half-year limit text.
        assertEquals("仅显示半年内的记录", text(history, R.id.on_loading));

        // Row 2 is the normally paid record, whose detail is checked below.
        row(history, 2).performClick();
        ParkLogDetailsActivity detail = next(history, ParkLogDetailsActivity.class);
        GridView photos = detail.findViewById(R.id.gridView1);
        // The photo grid fills after the detail screen loads, so waiting for its single photo
        // ensures the other fields are filled too.
        waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 1);
        assertEquals("八里湖停车场", text(detail, R.id.park_name));
        assertEquals("正常缴费", text(detail, R.id.charge));
        // For a fully paid record the receivable field shows the amount negated, -￥7.00.
        assertEquals("-￥7.00", text(detail, R.id.receivable1));
    }

    @Test
    public void anotherPlateShowsAPartPaymentAndALostNetworkIsTold() {
        HistoryParkRecordActivity history = history(logIn("zhangsan", "123456"));
        history.findViewById(R.id.layout_history_car_select).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The list is replaced by that plate's only record, which is partly paid.
        waitFor(() -> records(history).equals(Arrays.asList(Arrays.asList("长虹广场停车场", "5小时0分钟", "￥6.00", "部分缴费"))));
        assertEquals("赣G67890", text(history, R.id.history_car_number));
        // A partly paid record shows its amount in red.
        assertEquals(Color.RED, ((TextView) row(history, 0).findViewById(R.id.history_record_money)).getCurrentTextColor());

        row(history, 0).performClick();
        ParkLogDetailsActivity detail = next(history, ParkLogDetailsActivity.class);
        // The paid field fills once the detail has loaded, so waiting on it makes the next two
        // reads safe.
        waitFor(() -> "-￥3.00".equals(text(detail, R.id.paid)));
        assertEquals("￥6.00", text(detail, R.id.receivable1));
        assertEquals("￥9.00", text(detail, R.id.unpaid));

        // With the server stopped, reselecting plate 0 sends a request that fails, and the failure
        // is told by a toast.
        server.stop();
        history.findViewById(R.id.layout_history_car_select).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        waitFor(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens home tile 8 and waits for its first page. */
    static HistoryParkRecordActivity history(MainActivity home) {
        clickTile(home, "停车记录");
        HistoryParkRecordActivity history = next(home, HistoryParkRecordActivity.class);
        // The screen loads asynchronously, so returning before its rows appear would let callers
        // read an empty list.
        waitFor(() -> !records(history).isEmpty());
        return history;
    }

    /** Each row's park, time parked, amount and state (its arrival time left out). */
    static List<List<String>> records(Activity activity) {
        List<List<String>> out = new ArrayList<>();
        for (List<String> row : rows(activity)) {
            // subList(1, size) skips column 0, the arrival time; it is a view backed by the row,
            // not a copy.
            out.add(row.subList(1, row.size()));
        }
        return out;
    }
}

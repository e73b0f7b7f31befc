/*
 * Robolectric tests of the monthly pass screens: the pass list for the user's cars, a pass's
 * detail, and a renewal paid through Alipay. Cars are fetched from the server the way home fetches
 * them and handed to the list screen in its "list" extra; from a row the test opens the detail or
 * the renewal, picks a length in months and follows the terms and pay-way dialogs up to the Alipay
 * launch. A second test covers declining the terms, Alipay missing, switching to a car without
 * passes and starting with no cars.
 */
package com.sytevo.intelligentparking.ui.monthlyPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.sytevo.intelligentparking.App;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.ServerTest;
import com.sytevo.intelligentparking.bean.PackCarFilter;
import com.sytevo.intelligentparking.bean.ParkCarVO;
import com.sytevo.intelligentparking.ui.menu.MainActivity;
import com.sytevo.intelligentparking.utils.RetrofitUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MonthlyPayJobsTest extends ServerTest {

    @Test
    public void listPassesSeeOneAndBuyARenewal() throws IOException {
        MainActivity home = logIn("zhangsan", "123456");
        // Rows are compared as their texts joined with "|", so field 5 of a split row is its end
        // date.
        MonthlyPayRecordActivity records = open(home, myCars(home));
        assertEquals("赣G12345", text(records, R.id.car_number));
        List<String> rows = joinedRows(records);
        assertEquals(2, rows.size());
        // The first row can be renewed; each date is ten characters of digits and dashes.
        assertTrue(rows.get(0), rows.get(0).matches("停车场\\|八里湖停车场\\|开始日期\\|[-0-9]{10}\\|结束日期\\|[-0-9]{10}\\|￥\\|250.00\\|续费\\|"));
        assertTrue(rows.get(1), rows.get(1).endsWith("|250.00|不可续费|"));

        rowView(records, 1).findViewById(R.id.rl_monthly_pay_record).performClick();
        MonthlyPayRecordDetailActivity detail = next(records, MonthlyPayRecordDetailActivity.class);
        assertEquals("250.00 八里湖停车场 赣G12345 1", text(detail, R.id.tv_monthly_pay_money) + " " + text(detail, R.id.tv_park_stop)
                + " " + text(detail, R.id.tv_plate_number) + " " + text(detail, R.id.tv_car_time));
        // The detail's end time begins with the row's end date, followed by a time part.
        assertTrue(text(detail, R.id.tv_end_time).startsWith(rows.get(1).split("\\|")[5] + " "));

        rowView(records, 0).findViewById(R.id.tv_monthly_pay_status_str).performClick();
        MonthlyPayAddActivity add = next(records, MonthlyPayAddActivity.class);
        // A renewal starts on the old pass's end date and defaults to 3 months, 3 × 250.00 =
        // 750.00.
        assertEquals("赣G12345 八里湖停车场 " + rows.get(0).split("\\|")[5] + " 3 750.00", text(add, R.id.tv_plate_number) + " "
                + text(add, R.id.tv_park_stop) + " " + text(add, R.id.tv_start_time) + " " + text(add, R.id.tv_car_time) + " " + text(add, R.id.tv_add_money));
        add.findViewById(R.id.rl_monthly_car_time).performClick();
        // The month choices open in a popup window, not a dialog, so it is found through the
        // application's latest popup.
        RecyclerView months = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.carColor_recycleView);
        layout(months);
        // The fifth choice is 12 months, priced 12 × 250.00 = 2500.00.
        months.getChildAt(4).performClick();
        assertEquals("12 2500.00", text(add, R.id.tv_car_time) + " " + text(add, R.id.tv_add_money));

        // Registers an Alipay app so the pay step can launch it.
        alipayInstalled();
        add.findViewById(R.id.tv_add_monthly_next).performClick();
        // The first dialog holds the terms; confirming them opens the pay-way dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Dialog payWay = ShadowDialog.getLatestDialog();
        assertEquals("选择支付方式|支付宝支付|确认支付|", joinedTexts(payWay.getWindow().getDecorView()));
        payWay.findViewById(R.id.dialog_confirm_pay).performClick();
        Intent[] alipay = new Intent[1];
        // Started activities are drained until the Alipay VIEW intent appears, skipping any other
        // intents.
        waitFor(() -> (alipay[0] = shadowOf(add).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(alipay[0].getAction()));
        assertTrue(alipay[0].getDataString(), alipay[0].getDataString()
                .matches("alipays://platformapi/startapp\\?saId=10000007&qrcode=https%3A%2F%2Fqr\\.alipay\\.com%2FORD\\d+"));
    }

    @Test
    public void decliningTheTermsOrMissingAlipayPaysNothingAndOtherCarsShowTheirOwnPasses() throws IOException {
        MainActivity home = logIn("zhangsan", "123456");
        MonthlyPayRecordActivity records = open(home, myCars(home));
        rowView(records, 0).findViewById(R.id.tv_monthly_pay_status_str).performClick();
        MonthlyPayAddActivity add = next(records, MonthlyPayAddActivity.class);
        add.findViewById(R.id.tv_add_monthly_next).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        // Cancelling only closes the terms: no later dialog replaces it.
        terms.findViewById(R.id.tv_cancel).performClick();
        assertFalse(terms.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() == terms);

        add.findViewById(R.id.tv_add_monthly_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_pay).performClick();
        // Without alipayInstalled, paying shows this message, and the loop checks that no VIEW
        // intent was started.
        assertEquals("请先安装支付宝", text(ShadowDialog.getLatestDialog(), R.id.tv_des));
        for (Intent started; (started = shadowOf(add).getNextStartedActivity()) != null; ) {
            assertFalse(Intent.ACTION_VIEW.equals(started.getAction()));
        }

        records.findViewById(R.id.layout_car_select).performClick();
        ListView cars = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The car list is an AlertDialog; item 1 is the second car, whose view is built by the
        // adapter for the click.
        cars.performItemClick(cars.getAdapter().getView(1, null, cars), 1, 1);
        waitFor(() -> "赣G67890".equals(text(records, R.id.car_number)) && "加载完成".equals(text(records, R.id.on_loading)));
        // A car without passes shows a single placeholder row once loading ends.
        assertEquals(Arrays.asList("暂无包月记录！|"), joinedRows(records));

        MonthlyPayRecordActivity noCars = open(home, new ArrayList<ParkCarVO>());
        // With no cars the screen asks the user to add one, and confirming closes it.
        assertEquals(noCars.getString(R.string.no_hphm), confirm());
        assertTrue(noCars.isFinishing());
    }

    /** The user's cars, as MainActivity.readyToMonthlyPayAcitivty asks the server for them. */
    private static List<ParkCarVO> myCars(MainActivity home) throws IOException {
        // The user's phone number is sent as the filter's id; the call runs synchronously on the
        // test thread, and a failed call gives a null body.
        PackCarFilter filter = new PackCarFilter();
        filter.setWeChatId(((App) home.getApplication()).getUser_2().getPhoneNumber());
        return RetrofitUtils.getAPIService(home).queryCar(filter).execute().body();
    }

    /** Starts the pass list with the cars, as its callers do, and waits for its records. */
    private static MonthlyPayRecordActivity open(MainActivity home, List<ParkCarVO> cars) {
        Intent intent = new Intent();
        // The extra needs a Serializable, so the list is cast; the lists passed here are
        // ArrayList.
        intent.putExtra("list", (Serializable) cars);
        intent.setClass(home, MonthlyPayRecordActivity.class);
        home.startActivity(intent);
        MonthlyPayRecordActivity records = next(home, MonthlyPayRecordActivity.class);
        // With no cars no loading is done, so the wait ends at once.
        waitFor(() -> cars.isEmpty() || "加载完成".equals(text(records, R.id.on_loading)));
        return records;
    }
}

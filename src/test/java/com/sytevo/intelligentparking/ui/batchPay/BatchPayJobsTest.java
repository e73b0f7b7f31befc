/*
 * Drives the arrears screens end to end through Robolectric against the backend. It logs in, opens
 * the batch pay list, selects records, confirms the summary and uses the pay-way dialog, then
 * checks toasts and the reloaded list. The helpers open() and next() wrap steps that most flows
 * repeat. Each waits on the list footer reading 已加载全部 or on the pay-way dialog being filled,
 * because list loads and price lookups finish asynchronously.
 */
package com.sytevo.intelligentparking.ui.batchPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.ServerTest;
import com.sytevo.intelligentparking.ui.menu.MainActivity;
import com.sytevo.intelligentparking.ui.systemConfig.SystemConfigActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BatchPayJobsTest extends ServerTest {

    /**
     * The first half pays both of the user's records, with discounts, a free order and car balance
     * covering everything. The second half switches plate, where a remainder would go to Alipay,
     * and checks that leaving the payment app keeps that record unpaid.
     */
    @Test
    public void payArrearsOfMyCarsWhatTheServerSettlesLeavesWhatAlipayWouldTakeStays() {
        BatchPayInfoActivity pay = open(logIn("zhangsan", "123456"));
        assertEquals(2, joinedRows(pay).size());
        assertTrue(joinedRows(pay).get(0).endsWith("|长虹广场停车场|3小时0分钟|￥6.00|") && joinedRows(pay).get(1).endsWith("|浔阳路路侧停车|1小时30分钟|￥5.00|"));
        pay.findViewById(R.id.batch_pay_choice).performClick();
        // Selecting all ticks both rows, so the page shows 2 records and 6.00 + 5.00 = 11.00.
        assertEquals("2 11.00", text(pay, R.id.batch_pay_number) + " " + text(pay, R.id.batch_pay_money));
        Dialog way = next(pay);
        // The dialog's texts are joined with | and the regex strips the title and button text. The
        // breakdown leaves nothing due: 11.00 − 6.00 − 1.00 − 4.00 = 0.00, so confirming needs no
        // outside payment.
        assertEquals("欠费合计|￥11.00|免费订单|(1次可用）|优惠6.00元|折扣：|8.0|折|优惠￥1.00|优惠券|2张可用|车辆余额：￥|20.00|-￥4.00|支付宝支付|应付：|￥0.00|",
                joinedTexts(way.findViewById(R.id.dialog_batch_confirm_pay).getRootView()).replaceAll("^选择支付方式\\|(.*)确认支付\\|$", "$1"));
        way.findViewById(R.id.dialog_batch_confirm_pay).performClick();
        // Waits both for the dialog to close and for the reload to finish, since payment and
        // reload happen asynchronously.
        waitFor(() -> !way.isShowing() && "已加载全部".equals(text(pay, R.id.on_loading)));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("暂无记录|"), joinedRows(pay));

        pay.findViewById(R.id.layout_batchpay_car_select).performClick();
        // Picks the other plate in the list dialog that the car selector opens, and the list then
        // reloads for that plate.
        chooseItem("赣G67890");
        waitFor(() -> "已加载全部".equals(text(pay, R.id.on_loading)));
        assertEquals("赣G67890", text(pay, R.id.batch_car_number));
        rowView(pay, 0).findViewById(R.id.batch_pay_check).performClick();
        assertEquals("1 6.00", text(pay, R.id.batch_pay_number) + " " + text(pay, R.id.batch_pay_money));
        Dialog outside = next(pay);
        // Only 4.80 of the 6.00 stays to pay, which equals 6.00 × 0.8.
        assertEquals("￥4.80", text(outside, R.id.batch_unpaid));
        outside.findViewById(R.id.dialog_batch_confirm_pay).performClick();
        // With no payment app present, confirming only shows a dialog; alipayInstalled() lets the
        // second tap go on.
        assertEquals("请先安装支付宝", confirm());
        alipayInstalled();
        outside.findViewById(R.id.dialog_batch_confirm_pay).performClick();
        Intent[] alipay = new Intent[1];
        // Started activities are skipped until an ACTION_VIEW one appears. The one-element array
        // carries it out of the lambda, which may capture only effectively final locals.
        waitFor(() -> (alipay[0] = shadowOf(pay).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(alipay[0].getAction()));
        assertTrue(alipay[0].getDataString(), alipay[0].getDataString()
                .matches("alipays://platformapi/startapp\\?saId=10000007&qrcode=https%3A%2F%2Fqr\\.alipay\\.com%2FORD\\d+"));
        // Back from the payment app with nothing paid, the reloaded list still holds the 6.00
        // record, now with a longer parking time.
        resume(pay);
        waitFor(() -> "已加载全部".equals(text(pay, R.id.on_loading)));
        assertTrue(joinedRows(pay).get(0).endsWith("长虹广场停车场|5小时0分钟|￥6.00|"));
    }

    /**
     * Pays for a plate typed in by hand, reached through 更多 and the bill pay entry rather than the
     * home tile.
     */
    @Test
    public void payForAnotherCarByItsPlate() {
        MainActivity home = logIn("zhangsan", "123456");
        // Home opens the arrears of the user's own car by itself after log-in; the user leaves it.
        Intent[] arrears = new Intent[1];
        // Log-in starts the arrears screen for the own plate; that start is taken off the queue
        // here before navigating on by hand.
        waitFor(() -> (arrears[0] = shadowOf(home).getNextStartedActivity()) != null && "赣G12345".equals(arrears[0].getStringExtra("unpaid")));
        clickTile(home, "更多");
        SystemConfigActivity more = ServerTest.next(home, SystemConfigActivity.class);
        // The bill pay entry is tapped only once it has become visible.
        waitFor(() -> more.findViewById(R.id.layout_bill_pay).getVisibility() == View.VISIBLE);
        more.findViewById(R.id.layout_bill_pay).performClick();
        BillPayCarSelectActivity select = ServerTest.next(more, BillPayCarSelectActivity.class);
        ((EditText) select.findViewById(R.id.et_car_number)).setText("赣G99999");
        select.findViewById(R.id.btn_query).performClick();
        BatchPayInfoActivity pay = ServerTest.next(select, BatchPayInfoActivity.class);
        assertEquals("代缴费", text(pay, R.id.batchpaytitle));
        assertEquals(1, joinedRows(pay).size());
        assertTrue(joinedRows(pay).get(0).startsWith("|长虹广场停车场|车牌号|赣G99999|") && joinedRows(pay).get(0).endsWith("|停车时长|1小时40分钟|欠费金额|5.00|￥|"));
        pay.findViewById(R.id.batch_pay_choice).performClick();
        Dialog way = next(pay);
        // The whole 5.00 is covered by the single free order, so nothing is left due.
        assertEquals("￥5.00 (1次可用） ￥0.00", text(way, R.id.batch_total_money1) + " " + text(way, R.id.batch_free_times) + " " + text(way, R.id.batch_unpaid));
        way.findViewById(R.id.dialog_batch_confirm_pay).performClick();
        // The other unpaid record of that park and day stays listed.
        waitFor(() -> !way.isShowing() && joinedRows(pay).size() == 1 && joinedRows(pay).get(0).endsWith("|停车时长|2小时0分钟|欠费金额|5.00|￥|"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOrderTheServerRefusesIsReportedAsFailedAndTheListReloads() {
        MainActivity home = logIn("zhangsan", "123456");
        // Two list screens load the same unpaid records before either pays.
        BatchPayInfoActivity here = open(home), elsewhere = open(home);
        here.findViewById(R.id.batch_pay_choice).performClick();
        elsewhere.findViewById(R.id.batch_pay_choice).performClick();
        // Both pay-way dialogs are prepared while the records are unpaid, so the second holds an
        // order made before the first payment.
        Dialog first = next(here), stale = next(elsewhere);
        first.findViewById(R.id.dialog_batch_confirm_pay).performClick();
        waitFor(() -> !first.isShowing());

        // Confirming the stale order fails: the toast names the record already paid, and the list
        // reloads to empty.
        stale.findViewById(R.id.dialog_batch_confirm_pay).performClick();
        waitFor(() -> !stale.isShowing() && "已加载全部".equals(text(elsewhere, R.id.on_loading)));
        assertEquals("记录1002已缴费", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("暂无记录|"), joinedRows(elsewhere));
    }

    @Test
    public void fullPayTakesTheServersTotalAndNothingSelectedOrOwedIsTold() {
        BatchPayInfoActivity pay = open(logIn("zhangsan", "123456"));
        // Tapping 下一步 with nothing ticked only warns and opens no pay-way dialog.
        pay.findViewById(R.id.batch_pay_next).performClick();
        assertEquals("请选择需缴费的记录！", confirm());
        assertFalse(ShadowDialog.getLatestDialog() instanceof BatchPayWayDialog);

        // Full pay needs no selection. It opens the pay-way dialog with the whole 11.00 owed,
        // again fully covered.
        pay.findViewById(R.id.all_pay).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BatchPayWayDialog);
        Dialog way = ShadowDialog.getLatestDialog();
        assertEquals("￥11.00 ￥0.00", text(way, R.id.batch_total_money1) + " " + text(way, R.id.batch_unpaid));
        way.findViewById(R.id.dialog_batch_confirm_pay).performClick();
        waitFor(() -> !way.isShowing() && "已加载全部".equals(text(pay, R.id.on_loading)));
        assertEquals(Arrays.asList("暂无记录|"), joinedRows(pay));

        // With every record paid, full pay refuses at once with a warning.
        pay.findViewById(R.id.all_pay).performClick();
        assertEquals("无欠费记录！", confirm());
    }

    @Test
    public void billPayNeedsAPlateAndFindsOnlyThatPlateAndColour() {
        MainActivity home = logIn("zhangsan", "123456");
        home.startActivity(new Intent(home, BillPayCarSelectActivity.class));
        BillPayCarSelectActivity select = ServerTest.next(home, BillPayCarSelectActivity.class);
        // An empty plate field is refused before any search.
        select.findViewById(R.id.btn_query).performClick();
        assertEquals("请输入车牌号", confirm());

        ((EditText) select.findViewById(R.id.et_car_number)).setText("赣G99999");
        select.findViewById(R.id.car_color_layout).performClick();
        // The colour picker is a popup window, not a dialog. So it is found as the application's
        // latest popup and laid out before its rows can be clicked.
        RecyclerView colours = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.carColor_recycleView);
        layout(colours);
        // Takes the second colour row, shown as 黄牌; no record matches that plate in that colour.
        colours.getChildAt(1).performClick();
        assertEquals("黄牌", text(select, R.id.tv_car_color));
        select.findViewById(R.id.btn_query).performClick();
        assertEquals("该车牌暂无待缴费记录！", confirm());
    }

    /**
     * Returns only once the first load of the list has finished.
     */
    private static BatchPayInfoActivity open(MainActivity home) {
        clickTile(home, "欠费补缴");
        BatchPayInfoActivity pay = ServerTest.next(home, BatchPayInfoActivity.class);
        waitFor(() -> "已加载全部".equals(text(pay, R.id.on_loading)));
        return pay;
    }

    /** Taps 下一步, confirms the summary and returns the pay-way dialog that opens. */
    private static Dialog next(BatchPayInfoActivity pay) {
        pay.findViewById(R.id.batch_pay_next).performClick();
        // The expected text is built from the count and amount the page shows, so it checks that
        // summary and page agree.
        assertEquals("您本次选择的待缴费记录共" + text(pay, R.id.batch_pay_number) + "条，金额共" + text(pay, R.id.batch_pay_money) + "元，请核对。", confirm());
        // The dialog opens before its prices arrive; waiting for the coupon field makes callers
        // read final amounts.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BatchPayWayDialog && !text(ShadowDialog.getLatestDialog(), R.id.batch_coupon_charge).isEmpty());
        return ShadowDialog.getLatestDialog();
    }

    /** Taps an entry of the latest list dialog. */
    private static void chooseItem(String item) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks every entry whose text equals the item. getView with a null convert view builds a
        // row view to pass as the clicked view.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
    }
}

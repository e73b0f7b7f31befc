/*
 * Robolectric tests of the two wallets: 我的钱包, with one balance, and 车牌钱包, with a card per plate.
 * Tests open a wallet from its home tile, read its cards, open its records or recharge screen, and
 * drive the amount tiers, the custom-amount dialog and the pay dialog, choosing wallet or Alipay.
 * Returning to a wallet is done by resuming it, after which it reloads its cards from the server.
 * Small view readers at the end turn shown rows into strings.
 */
package com.sytevo.intelligentparking.ui.myWallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.ServerTest;
import com.sytevo.intelligentparking.ui.menu.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WalletJobsTest extends ServerTest {

    /**
     * Worked balances: 我的钱包 holds 50.00 and 赣G12345 holds 20.00; recharging 20 from my wallet
     * leaves the car at 40.00 and my wallet at 30.00.
     */
    @Test
    public void balancesRecordsAndCarRechargePaidFromMyWallet() {
        MainActivity home = logIn("zhangsan", "123456");
        MyWalletActivity mine = wallet(home, "我的钱包");
        assertEquals("我的钱包", text(mine, R.id.walletTitle));
        assertEquals(Arrays.asList("我的钱包 50.00"), cards(mine));
        mine.findViewById(R.id.charge_detail).performClick();
        ChargeDetailActivity records = next(mine, ChargeDetailActivity.class);
        waitFor(() -> !rows(records).isEmpty());
        assertEquals("[车牌钱包充值 赣G12345, ￥, 50.00]", rows(records).get(0));
        records.findViewById(R.id.invest_record).performClick();
        // The recharge tab replaces the list with recharge records only.
        waitFor(() -> rows(records).equals(Arrays.asList("[支付宝充值, ￥, 100.00]")));

        MyWalletActivity cars = wallet(home, "车牌钱包");
        assertEquals("车牌钱包", text(cars, R.id.walletTitle));
        assertEquals(Arrays.asList("赣G12345 20.00"), cards(cars));
        ((RecyclerView) cars.findViewById(R.id.recyclerView)).scrollToPosition(1);
        assertEquals(Arrays.asList("赣G67890 待审核"), cards(cars));
        cars.findViewById(R.id.recharge_fare).performClick();
        RechargeFareActivity recharge = next(cars, RechargeFareActivity.class);
        waitFor(() -> rows(recharge).size() == 4);
        assertEquals("赣G12345", text(recharge, R.id.car_number));
        assertEquals("20", text(recharge, R.id.tv_recharge_money));
        recharge.findViewById(R.id.recharge_now).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        // The pay dialog shows my wallet's balance next to the wallet choice.
        assertEquals("(￥50.00)", text(pay, R.id.my_wallet_money));
        pay.findViewById(R.id.dialog_my_wallet).performClick();
        pay.findViewById(R.id.dialog_confirm_pay).performClick();
        waitFor(recharge::isFinishing);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());

        resume(cars);
        waitFor(() -> cards(cars).equals(Arrays.asList("赣G12345 40.00")));
        // Reloading the cards on resume leaves the list with its two item decorations.
        assertEquals(2, ((RecyclerView) cars.findViewById(R.id.recyclerView)).getItemDecorationCount());
        resume(mine);
        waitFor(() -> cards(mine).equals(Arrays.asList("我的钱包 30.00")));
    }

    @Test
    public void rechargeAmountsTiersCustomAndLimit() {
        MyWalletActivity cars = wallet(logIn("zhangsan", "123456"), "车牌钱包");
        cars.findViewById(R.id.recharge_fare).performClick();
        RechargeFareActivity recharge = next(cars, RechargeFareActivity.class);
        waitFor(() -> rows(recharge).size() == 4);
        // Four tiers come from the server; the first is chosen by default.
        assertEquals(Arrays.asList("[20, 元, 推荐]", "[50, 元, 赠送, 5]", "[100, 元, 赠送, 15]", "[300, 元, 赠送, 50]"), rows(recharge));
        assertEquals(Arrays.asList(true, false, false, false), selectedTiers(recharge));

        tier(recharge, 1).performClick();
        assertEquals("50", text(recharge, R.id.tv_recharge_money));
        assertEquals(Arrays.asList(false, true, false, false), selectedTiers(recharge));
        // An empty custom amount is ignored and the chosen tier stays.
        other(recharge, "");
        assertEquals("50", text(recharge, R.id.tv_recharge_money));

        // more than the wallet holds: the wallet way is greyed out
        other(recharge, "60");
        assertEquals("60.00", text(recharge, R.id.tv_recharge_money));
        assertEquals(Arrays.asList(false, false, false, false), selectedTiers(recharge));
        recharge.findViewById(R.id.recharge_now).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertFalse(pay.findViewById(R.id.dialog_my_wallet).isEnabled());
        pay.cancel();

        // another plate starts again from the first tier
        recharge.findViewById(R.id.layout_charge_car_select).performClick();
        AlertDialog plates = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only one plate is offered here; picking it resets the amount to the first tier, 20.00.
        assertEquals(1, plates.getListView().getCount());
        plates.getListView().performItemClick(null, 0, 0);
        assertEquals("20.00", text(recharge, R.id.tv_recharge_money));

        // 100001 is one above the single-recharge limit, so paying shows the limit message and
        // confirming closes the screen.
        other(recharge, "100001");
        recharge.findViewById(R.id.recharge_now).performClick();
        assertEquals("单次充值金额最多为100000元", confirm());
        assertTrue(recharge.isFinishing());

        // a plate picked before the tiers arrive (here they never do)
        server.stop();
        cars.findViewById(R.id.recharge_fare).performClick();
        RechargeFareActivity early = next(cars, RechargeFareActivity.class);
        early.findViewById(R.id.layout_charge_car_select).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals("20.00", text(early, R.id.tv_recharge_money));
        other(early, "60");
        assertEquals("60.00", text(early, R.id.tv_recharge_money));
    }

    @Test
    public void myWalletRechargeThroughAlipayStaysUnpaid() {
        MainActivity home = logIn("zhangsan", "123456");
        MyWalletActivity mine = wallet(home, "我的钱包");
        mine.findViewById(R.id.recharge_fare).performClick();
        RechargeFareActivity recharge = next(mine, RechargeFareActivity.class);
        assertEquals("钱包充值", text(recharge, R.id.title));
        // Recharging my wallet needs no plate, so the plate picker is hidden.
        assertEquals(View.GONE, recharge.findViewById(R.id.layout_charge_car_select).getVisibility());
        waitFor(() -> rows(recharge).size() == 4);
        tier(recharge, 1).performClick();

        // without the Alipay app the user is asked to install it
        payByAlipay(recharge);
        assertEquals("请先安装支付宝", confirm());

        // Registering an activity with an intent filter for the alipays scheme makes the package
        // manager find a handler, so the app takes Alipay as installed.
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.alipay.mobile.quinox.SchemeLauncherActivity");
        shadowOf(recharge.getPackageManager()).addActivityIfNotPresent(alipay);
        IntentFilter scheme = new IntentFilter(Intent.ACTION_VIEW);
        scheme.addCategory(Intent.CATEGORY_DEFAULT);
        scheme.addDataScheme("alipays");
        shadowOf(recharge.getPackageManager()).addIntentFilterForActivity(alipay, scheme);
        payByAlipay(recharge);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(recharge).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(started[0].getAction()));
        Uri uri = started[0].getData();
        assertEquals("alipays", uri.getScheme());
        // The launch carries an Alipay QR link as its qrcode parameter.
        assertTrue(uri.getQueryParameter("qrcode").startsWith("https://qr.alipay.com/ORD"));
        assertFalse(recharge.isFinishing());

        recharge.finish();
        resume(mine);
        // An Alipay launch is not a payment, so the balance stays 50.00.
        waitFor(() -> cards(mine).equals(Arrays.asList("我的钱包 50.00")));
    }

    @Test
    public void recordsArePagedPerTabAndPlate() {
        MainActivity home = logIn("zhangsan", "123456");
        MyWalletActivity mine = wallet(home, "我的钱包");
        mine.findViewById(R.id.recyclerView).findViewById(R.id.rl_charge).performClick();
        ChargeDetailActivity records = next(mine, ChargeDetailActivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // The first page holds ten records; scrolling to the end loads one more and the status
        // shows all loaded.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, records.findViewById(R.id.layout_charge_car_select).getVisibility());
        list.scrollBy(0, 10000);
        waitFor(() -> list.getAdapter().getItemCount() == 11 && text(records, R.id.on_loading).equals("已加载全部"));
        list.scrollBy(0, 10000);
        // A further scroll loads nothing, and the last row is still the eleventh record.
        assertEquals("[车牌钱包充值 赣G12345, ￥, 20.00]", last(rows(records)));

        MyWalletActivity cars = wallet(home, "车牌钱包");
        cars.findViewById(R.id.recyclerView).findViewById(R.id.rl_charge).performClick();
        ChargeDetailActivity plate = next(cars, ChargeDetailActivity.class);
        assertEquals("赣G12345", text(plate, R.id.car_number));
        // A plate's records open on the spending tab; the recharge tab then lists transfers in
        // from my wallet.
        waitFor(() -> rows(plate).size() == 2);
        assertEquals(Arrays.asList("[停车缴费, ￥, 7.00]", "[停车缴费, ￥, 23.00]"), rows(plate));
        plate.findViewById(R.id.invest_record).performClick();
        waitFor(() -> rows(plate).equals(Arrays.asList("[钱包转入, ￥, 50.00]")));
        assertEquals("已加载全部", text(plate, R.id.on_loading));

        plate.findViewById(R.id.layout_charge_car_select).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("赣G67890", text(plate, R.id.car_number));
        // The second plate is pending review, so its records are replaced by a message row.
        waitFor(() -> rows(plate).equals(Arrays.asList("[该车牌待审核，无法查询！]")));
    }

    /** Opens a wallet from its home tile and waits for its cards. */
    public static MyWalletActivity wallet(MainActivity home, String tile) {
        clickTile(home, tile);
        MyWalletActivity wallet = next(home, MyWalletActivity.class);
        // The wallet is ready once at least one card is shown.
        waitFor(() -> !cards(wallet).isEmpty());
        return wallet;
    }

    static void payByAlipay(RechargeFareActivity recharge) {
        recharge.findViewById(R.id.recharge_now).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        // Only valid from 我的钱包, where the wallet way is hidden, so confirming pays by Alipay.
        assertEquals(View.GONE, pay.findViewById(R.id.dialog_my_wallet).getVisibility());
        pay.findViewById(R.id.dialog_confirm_pay).performClick();
    }

    /** Types a custom amount in yuan into the "other amount" dialog. */
    static void other(RechargeFareActivity recharge, String yuan) {
        recharge.findViewById(R.id.select_other).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.select_money5)).setText(yuan);
        dialog.findViewById(R.id.select_money_ok).performClick();
    }

    static View tier(RechargeFareActivity recharge, int i) {
        // i counts shown tier rows; the clickable part of a tier is its select_money view.
        return shown(recharge.findViewById(R.id.recyclerView)).get(i).findViewById(R.id.select_money);
    }

    /** Which tiers are drawn as chosen (white text on the primary colour). */
    static List<Boolean> selectedTiers(RechargeFareActivity recharge) {
        List<Boolean> out = new ArrayList<>();
        for (View row : shown(recharge.findViewById(R.id.recyclerView))) {
            // A tier counts as chosen when its amount text is opaque white.
            out.add(((TextView) row.findViewById(R.id.tv_recharge_money)).getCurrentTextColor() == 0xffffffff);
        }
        return out;
    }

    /** The shown wallet cards: "plate money" per car, or the balance of my wallet. */
    public static List<String> cards(MyWalletActivity wallet) {
        List<String> out = new ArrayList<>();
        for (View card : shown(wallet.findViewById(R.id.recyclerView))) {
            // Each card gives its plate or wallet name, a space and its money text, such as
            // "赣G12345 20.00".
            out.add(text(card, R.id.wallet_hphm) + " " + text(card, R.id.wallet_money));
        }
        return out;
    }

    static List<String> rows(Activity activity) {
        List<String> out = new ArrayList<>();
        for (View row : shown(activity.findViewById(R.id.recyclerView))) {
            List<String> t = texts(row);
            // Empty texts and times beginning with a yyyy-MM-dd date are dropped, so rows compare
            // the same on any day; each row becomes its list form, such as "[停车缴费, ￥, 7.00]".
            t.removeIf(s -> s.isEmpty() || s.matches("\\d{4}-\\d\\d-\\d\\d .*"));
            out.add(t.toString());
        }
        return out;
    }

    static String text(View view, int id) {
        // This View overload serves cards; calls with an activity or dialog use the inherited
        // text. It throws if the id is missing or is not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}

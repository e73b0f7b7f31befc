/*
 * These tests drive the card balance screen against the running server: each test logs in, opens
 * the screen with a card number as a scan would, reads the texts it shows, and checks the
 * transfers, card states and wallet totals that follow. scanned() builds the screen and waits
 * until the server's answer is on it, so later assertions read loaded data. shown() and detail()
 * flatten the screen or the latest dialog into text lists, and detail() also closes the dialog it
 * read. day() renders dates relative to the moment of the run, so the expected dates stay correct
 * on any day.
 */
package com.sytevo.intelligentparking.ui.entityCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.ServerTest;
import com.sytevo.intelligentparking.ui.menu.MainActivity;
import com.sytevo.intelligentparking.ui.myWallet.WalletJobsTest;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class EntityCardJobsTest extends ServerTest {

    @Test
    public void lookUpCardAndMoveItsBalanceToACarWallet() {
        MainActivity home = logIn("zhangsan", "123456");
        EntityCardChargeActivity card = scanned(home, "88880001");
        // With a normal card, the target defaults to the owner's wallet and the amount to the
        // whole balance, then the confirm button.
        assertEquals(Arrays.asList("卡号", "88880001", "卡详情", "卡余额", "￥100.00", "卡状态", "正常",
                "转入对象", "车主钱包", "转入金额", "￥100.00", "确认转入"), shown(card));
        card.findViewById(R.id.entity_card_detail).performClick();
        // The issue and activation dates are built with day() because the card data places them 60
        // and 30 days before now.
        assertEquals(Arrays.asList("实体卡详情", "卡号", "88880001", "面额", "￥100.00", "余额", "￥100.00",
                "发行时间", day(-60), "有效期", "3年", "激活时间", day(-30)), detail());

        card.findViewById(R.id.card_select_obj).performClick();
        // The target picker is a popup window, not a dialog, so it is reached through the
        // application's latest popup, and layout() must run before its rows exist as children.
        RecyclerView targets = shadowOf(card.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.carColor_recycleView);
        layout(targets);
        assertEquals(Arrays.asList("车主钱包", "赣G12345"), texts(targets));
        // Row 0 is the owner's wallet and row 1 the plate wallet.
        targets.getChildAt(1).findViewById(R.id.carColors).performClick();
        assertEquals("赣G12345", text(card, R.id.entity_card_charge_object));
        card.findViewById(R.id.select_ok).performClick();
        // The transfer goes through the server, so the balance text reaching zero is the sign that
        // it finished.
        waitFor(() -> text(card, R.id.entity_card_balance).equals("￥0.00"));
        assertEquals("转入成功", ShadowToast.getTextOfLatestToast());
        // After a transfer the target falls back to the default wallet.
        assertEquals("车主钱包", text(card, R.id.entity_card_charge_object));

        card.findViewById(R.id.select_ok).performClick();
        // With nothing left, a second confirm is refused by a dialog on the screen itself.
        assertEquals("请输入或选择正确的金额", text(ShadowDialog.getLatestDialog(), R.id.tv_des));
        // The plate wallet shows 120.00 after receiving the card's 100.00, so it held 20.00
        // before.
        assertEquals("赣G12345 120.00", WalletJobsTest.cards(WalletJobsTest.wallet(home, "车牌钱包")).get(0));
    }

    @Test
    public void balanceToMyWalletAndCardsThatCannotPay() {
        MainActivity home = logIn("zhangsan", "123456");
        EntityCardChargeActivity card = scanned(home, "88880001");
        card.findViewById(R.id.select_ok).performClick();
        waitFor(() -> text(card, R.id.entity_card_balance).equals("￥0.00"));
        assertEquals("转入成功", ShadowToast.getTextOfLatestToast());

        EntityCardChargeActivity frozen = scanned(home, "88880002");
        // A frozen card's list stops at its state: no target, amount or confirm button is shown.
        assertEquals(Arrays.asList("卡号", "88880002", "卡详情", "卡余额", "￥50.00", "卡状态", "冻结"), shown(frozen));
        EntityCardChargeActivity inactive = scanned(home, "88880003");
        assertEquals("未激活", text(inactive, R.id.entity_card_status));
        inactive.findViewById(R.id.entity_card_detail).performClick();
        // An inactive card's detail ends at its issue date, with no validity or activation rows.
        assertEquals(Arrays.asList("实体卡详情", "卡号", "88880003", "面额", "￥30.00", "余额", "￥30.00", "发行时间", day(-10)), detail());

        // a code with no number after "ssdxCardNo:"
        EntityCardChargeActivity none = Robolectric.buildActivity(EntityCardChargeActivity.class,
                new Intent(home, EntityCardChargeActivity.class).putExtra("cardNo", "")).setup().get();
        // With an empty number the screen reports the bad number and finishes itself instead of
        // staying open.
        assertEquals("卡号错误!", confirm());
        assertTrue(none.isFinishing());

        // My wallet shows 150.00 after this test moved the card's 100.00 into it, so it held 50.00
        // before.
        assertEquals(Arrays.asList("我的钱包 150.00"), WalletJobsTest.cards(WalletJobsTest.wallet(home, "我的钱包")));
    }

    /** The card screen as MainActivity starts it for a scanned "ssdxCardNo:" code, once the card is shown. */
    static EntityCardChargeActivity scanned(MainActivity home, String cardNo) {
        Intent intent = new Intent();
        intent.putExtra("cardNo", cardNo);
        intent.setClass(home, EntityCardChargeActivity.class);
        EntityCardChargeActivity card = Robolectric.buildActivity(EntityCardChargeActivity.class, intent).setup().get();
        // Returning before the number field echoes cardNo would let callers assert against a
        // screen whose lookup has not returned.
        waitFor(() -> text(card, R.id.entity_card_number).equals(cardNo));
        return card;
    }

    static List<String> shown(EntityCardChargeActivity card) {
        List<String> out = texts(card.findViewById(android.R.id.content));
        // The screen title is dropped so the lists compare only the card content; remove(Object)
        // drops the first match only.
        out.remove("实体卡余额转入");
        return out;
    }

    static List<String> detail() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> out = texts(dialog.getWindow().getDecorView());
        // The texts are read before cancel is clicked, since the click closes the dialog whose
        // window they come from.
        dialog.findViewById(R.id.cancel).performClick();
        return out;
    }

    static String day(int days) {
        // 86400000 is the milliseconds in a day, and the L keeps the product long so no int
        // overflow occurs; day(-60) formats the local date 60 × 86,400,000 ms before now.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }
}

/*
 * Robolectric tests cover the my-coupons screen. It shows three state tabs with counts in their
 * labels, loads the used tab in pages of 20 as the list is scrolled, and reloads the first page on
 * pull-to-refresh or reports a network failure. rows flattens each shown coupon into one string
 * built from its texts, strip colour and state flags, so a whole screen compares against a list of
 * strings.
 */
package com.sytevo.intelligentparking.ui.personInformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.ServerTest;
import com.sytevo.intelligentparking.ui.menu.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CouponJobsTest extends ServerTest {

    @Test
    public void couponsByStateWithCountsPagesAndMarks() {
        CouponActivity coupons = myCoupons();
        // The tab labels carry the per-state totals of 3 unused, 21 used and 1 expired coupons.
        assertEquals(Arrays.asList("未使用(3)", "已使用(21)", "已过期(1)"),
                Arrays.asList(text(coupons, R.id.unuse_coupon), text(coupons, R.id.used_coupon), text(coupons, R.id.out_coupon)));
        assertEquals(Arrays.asList("周末停车券 C0003 ￥2.00 蓝 未生效", "停车抵扣券 C0001 ￥3.00 蓝", "新用户专享券 C0002 ￥5.00 蓝"), rows(coupons));
        // Three unused coupons fit in one page, so the footer already reads all loaded.
        assertEquals("已加载全部", text(coupons, R.id.on_loading));

        coupons.findViewById(R.id.out_coupon).performClick();
        waitFor(() -> rows(coupons).equals(Arrays.asList("节日停车券 C0005 ￥4.00 灰 已过期")));

        coupons.findViewById(R.id.used_coupon).performClick();
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        // The used tab shows its first page of 20 of the 21 coupons, and the footer is hidden
        // while more remain.
        waitFor(() -> rows(coupons).get(0).equals("停车抵扣券 C0120 ￥1.00 灰 已使用") && list.getAdapter().getItemCount() == 20);
        assertEquals(View.GONE, coupons.findViewById(R.id.on_loading).getVisibility());
        list.scrollBy(0, 10000);
        // Scrolling to the end loads the second page: 20 + 1 = 21 items, after which the footer
        // reads all loaded.
        waitFor(() -> list.getAdapter().getItemCount() == 21 && text(coupons, R.id.on_loading).equals("已加载全部"));
        list.scrollBy(0, 10000);
        assertEquals("停车抵扣券 C0004 ￥3.00 灰 已使用", last(rows(coupons)));
    }

    @Test
    public void pullToRefreshReloadsTheFirstPageOfTheTabOrTellsOfANetworkError() {
        CouponActivity coupons = myCoupons();
        coupons.findViewById(R.id.used_coupon).performClick();
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        list.scrollBy(0, 10000);
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        // Back at the top, so the pull gesture starts from the first row.
        list.scrollToPosition(0);

        SwipeRefreshLayout swipe = coupons.findViewById(R.id.swipeRefreshLayout);
        pull(swipe);
        assertTrue(swipe.isRefreshing());
        // Refresh replaces the list with the first page only, so 21 items drop back to 20.
        waitFor(() -> !swipe.isRefreshing() && list.getAdapter().getItemCount() == 20);
        assertEquals("停车抵扣券 C0120 ￥1.00 灰 已使用", rows(coupons).get(0));

        // With the server stopped, the refresh fails, the toast reports it, and the 20 loaded rows
        // are kept.
        server.stop();
        pull(swipe);
        waitFor(() -> !swipe.isRefreshing());
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(20, list.getAdapter().getItemCount());
    }

    /** Logs in, opens my coupons from home tile 10 and waits for the counts and the first page. */
    static CouponActivity myCoupons() {
        MainActivity home = logIn("zhangsan", "123456");
        clickTile(home, "我的卡券");
        CouponActivity coupons = next(home, CouponActivity.class);
        // The expired label gains its count only once counts load, and the footer confirms the
        // first page has arrived.
        waitFor(() -> !text(coupons, R.id.out_coupon).equals("已过期") && text(coupons, R.id.on_loading).equals("已加载全部"));
        return coupons;
    }

    /** Each shown coupon as "title number value strip-colour signs". */
    static List<String> rows(CouponActivity coupons) {
        List<String> out = new ArrayList<>();
        for (View row : shown(coupons.findViewById(R.id.recyclerView))) {
            List<String> t = texts(row);
            // The left strip's colour encodes the coupon's state and is read from its
            // ColorDrawable background.
            int strip = ((ColorDrawable) row.findViewById(R.id.flag).getBackground()).getColor();
            // Text positions 3, 5 and 1 hold the title, number and value in the row layout. Any
            // strip colour other than the two expected ones prints "?" so a mismatch shows in the
            // compared string.
            out.add(t.get(3) + " " + t.get(5) + " ￥" + t.get(1) + (strip == 0xff42a5f5 ? " 蓝" : strip == 0xffb0b0b0 ? " 灰" : " ?")
                    + (t.contains("未生效") ? " 未生效" : "")
                    + (row.findViewById(R.id.used_flag).getVisibility() == View.VISIBLE ? " 已使用" : "")
                    + (row.findViewById(R.id.out_date_flag).getVisibility() == View.VISIBLE ? " 已过期" : ""));
        }
        return out;
    }
}

/*
 * Robolectric tests of the home screen, its tile editor and the "more" screen, run against the
 * server that ServerTest provides. Each test logs in with the inherited logIn, polls with waitFor
 * until the server's answer has reached the views, then opens a screen and picks it up with next.
 * Tile choices are saved to the server by the editor and read back by home only when home resumes,
 * which is why backTo resumes it explicitly before home is checked. The static helpers here
 * (backTo, tiles, shownRows, settle) are shared with other test classes in the package.
 */
package com.sytevo.intelligentparking.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.ServerTest;
import com.sytevo.intelligentparking.ui.batchPay.BatchPayInfoActivity;
import com.sytevo.intelligentparking.ui.editApplication.EditApplicationActivity;
import com.sytevo.intelligentparking.ui.myWallet.MyWalletActivity;
import com.sytevo.intelligentparking.ui.parkLogAndPay.ParkLogAndPayActivity;
import com.sytevo.intelligentparking.ui.personInformation.CouponActivity;
import com.sytevo.intelligentparking.ui.systemConfig.SystemConfigActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics make Robolectric really draw bitmaps and keep drawable colours, so pixel and
 * background colours below can be read back.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeJobsTest extends ServerTest {

    @Test
    public void homeShowsBannerAnnouncementAvatarAndTilesThenBackTwiceExits() {
        MainActivity home = logIn("zhangsan", "123456");
        // The nine names arrive in two stages: first the server's tile choice of eight, then the
        // 更多 tile that home always appends last.
        waitFor(() -> tiles(home).equals(Arrays.asList("我的车牌", "车牌钱包", "我的钱包", "欠费补缴", "寻找车位", "在停车辆", "停车记录", "我的卡券", "更多")));
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        // Index 0 is the first chosen tile and index 8 is 更多, so both the function colours and the
        // colour of the fixed tile are checked.
        assertEquals(0xfffc580c, colour(grid.getChildAt(0)));
        assertEquals(0xffad603f, colour(grid.getChildAt(8)));
        ViewGroup banner = home.findViewById(R.id.banner);
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        // containsAll rather than equals, because the banner's view tree need not hold a text for
        // every one of its three pages at once.
        assertTrue(Arrays.asList(home.getResources().getStringArray(R.array.parkTitle)).containsAll(texts(banner)));
        assertEquals("春节期间（除夕至初六）城区路侧泊位免费停放，停车场照常收费。", text(home, R.id.main_announce_content));
        ImageView avatar = home.findViewById(R.id.main_person);
        // The avatar is loaded after the screen opens, so its pixel is read only once the
        // placeholder has been replaced by a bitmap.
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);
        assertEquals(0xfff4511e, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(0, 0));

        clickTile(home, "我的卡券");
        next(home, CouponActivity.class);
        // The first back press only hints with a toast; the second, coming at once, finishes the
        // activity.
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void openingShowsArrearsAndBackOnceOnlyHints() {
        MainActivity home = logIn("zhangsan", "123456");
        // Opening home for a user with unpaid records starts the batch pay screen by itself, so
        // the test searches the started intents for it rather than clicking anything.
        Intent arrears = nextStarted(home, started -> started.getComponent() != null
                && BatchPayInfoActivity.class.getName().equals(started.getComponent().getClassName()));
        assertEquals("赣G12345", arrears.getStringExtra("unpaid"));
        assertEquals(2, ((List<?>) arrears.getSerializableExtra("list")).size());

        // Toasts are counted rather than read, so both hints are seen even though they carry the
        // same text.
        int toasts = ShadowToast.shownToastCount();
        home.onBackPressed();
        // Letting 2.1 seconds pass between the presses lets the first press lapse, so the second
        // press hints again (toasts + 2) instead of exiting.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        home.onBackPressed();
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertFalse(home.isFinishing());
    }

    @Test
    public void tilesThatNeedCarsPassTheUsersCars() {
        MainActivity home = logIn("zhangsan", "123456");
        clickTile(home, "在停车辆");
        ParkLogAndPayActivity parked = next(home, ParkLogAndPayActivity.class);
        // Both tiles need the user's cars; the parked-car screen receives the list of two cars and
        // the pay flag.
        assertEquals(2, ((List<?>) parked.getIntent().getSerializableExtra("list")).size());
        assertTrue(parked.getIntent().getBooleanExtra("isPay", false));
        clickTile(home, "我的钱包");
        // The extra key is read under this exact spelling, so it is checked as it stands.
        assertTrue(next(home, MyWalletActivity.class).getIntent().getBooleanExtra("isMyWallt", false));
    }

    /**
     * Worked order: the default eight lose 我的钱包, leaving 我的车牌, 车牌钱包, 欠费补缴, 寻找车位, 在停车辆, 停车记录, 我的卡券;
     * dragging position 0 onto 1 swaps the first two, and the added 扫一扫 goes to the end.
     */
    @Test
    public void chooseAndOrderTilesSavesThemForHomeAndMore() {
        MainActivity home = logIn("zhangsan", "123456");
        EditApplicationActivity edit = openEdit(home);
        RecyclerView mine = edit.findViewById(R.id.recyclerView1), all = edit.findViewById(R.id.recyclerView);
        // The edit button toggles edit mode: first press shows add and delete marks and turns its
        // label to 完成, second press saves.
        edit.findViewById(R.id.edit).performClick();
        assertEquals("完成", text(edit, R.id.edit));
        assertEquals(0xff0e5eff, colour(tile(all, "扫一扫")));
        tile(all, "扫一扫").findViewById(R.id.add_img).performClick();
        tile(all, "我的钱包").findViewById(R.id.delete_img).performClick();
        drag(mine, 0, 1);
        edit.findViewById(R.id.edit).performClick();
        List<String> order = Arrays.asList("车牌钱包", "我的车牌", "欠费补缴", "寻找车位", "在停车辆", "停车记录", "我的卡券", "扫一扫");
        // After saving, the chosen list is rebuilt; texts are read only after that layout pass so
        // they are in the new order.
        waitFor(() -> !mine.isLayoutRequested());
        assertEquals(order, texts(mine));

        List<String> onHome = new ArrayList<>(order);
        onHome.add("更多");
        backTo(home, edit);
        waitFor(() -> tiles(home).equals(onHome));
        clickTile(home, "更多");
        SystemConfigActivity more = next(home, SystemConfigActivity.class);
        // The more screen shows rows only for functions not on home: the removed 我的钱包, plus 代缴费
        // and 预约记录, which were never chosen.
        waitFor(() -> shownRows(more).equals(Arrays.asList("我的钱包", "代缴费", "预约记录")));
    }

    /**
     * With all eight removed, home shows only 更多, and more lists every row in shownRows' id order;
     * the monthly pay row is not among them.
     */
    @Test
    public void removingEveryTileLeavesOnlyMoreWhichThenListsAll() {
        MainActivity home = logIn("zhangsan", "123456");
        EditApplicationActivity edit = openEdit(home);
        RecyclerView all = edit.findViewById(R.id.recyclerView);
        edit.findViewById(R.id.edit).performClick();
        for (String name : Arrays.asList("我的车牌", "车牌钱包", "我的钱包", "欠费补缴", "寻找车位", "在停车辆", "停车记录", "我的卡券")) {
            tile(all, name).findViewById(R.id.delete_img).performClick();
        }
        edit.findViewById(R.id.edit).performClick();
        backTo(home, edit);
        waitFor(() -> tiles(home).equals(Arrays.asList("更多")));
        clickTile(home, "更多");
        SystemConfigActivity more = next(home, SystemConfigActivity.class);
        waitFor(() -> shownRows(more).equals(Arrays.asList("我的车牌", "扫一扫", "车牌钱包", "我的钱包", "欠费补缴", "寻找车位", "在停车辆",
                "停车记录", "代缴费", "我的卡券", "预约记录")));
    }

    /**
     * The second save restores the very choice home started with, yet it must still be sent,
     * because it differs from the choice saved a moment before.
     */
    @Test
    public void aChoiceChangedBackIsSavedToo() {
        MainActivity home = logIn("zhangsan", "123456");
        EditApplicationActivity edit = openEdit(home);
        List<String> before = tiles(home);
        RecyclerView all = edit.findViewById(R.id.recyclerView);
        edit.findViewById(R.id.edit).performClick();
        tile(all, "扫一扫").findViewById(R.id.add_img).performClick();
        edit.findViewById(R.id.edit).performClick();
        // Lets the first save reach the server before the second edit starts.
        settle();
        edit.findViewById(R.id.edit).performClick();
        tile(all, "扫一扫").findViewById(R.id.delete_img).performClick();
        edit.findViewById(R.id.edit).performClick();
        backTo(home, edit);
        settle();
        waitFor(() -> tiles(home).equals(before));
    }

    @Test
    public void unchangedChoiceSendsNothingAndAFailedSaveSaysSo() {
        MainActivity home = logIn("zhangsan", "123456");
        EditApplicationActivity edit = openEdit(home);
        server.stop();
        int toasts = ShadowToast.shownToastCount();
        edit.findViewById(R.id.edit).performClick();
        edit.findViewById(R.id.edit).performClick();
        // A request would fail at once with the server gone; none is made, so no failure shows.
        settle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        edit.findViewById(R.id.edit).performClick();
        tile(edit.findViewById(R.id.recyclerView), "扫一扫").findViewById(R.id.add_img).performClick();
        // This time the choice has changed, so a save is sent, fails, and shows the network error
        // string.
        edit.findViewById(R.id.edit).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(edit.getString(R.string.error_net), ShadowToast.getTextOfLatestToast());
    }

    /** The colour of the circle behind a tile's icon. */
    static int colour(View tile) {
        // Assumes the icon's background is a GradientDrawable with a single colour; getColor
        // returns its ColorStateList, whose default colour is compared.
        return ((GradientDrawable) tile.findViewById(R.id.img_edit).getBackground()).getColor().getDefaultColor();
    }

    /** Lets half a second pass for work started on other threads, running what they hand to the main thread. */
    public static void settle() {
        // The deadline is taken from the wall clock, so the wait lasts half a real second whatever
        // waitFor does with Robolectric's own clock.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Opens the tile editor from home once the user's choice has arrived there. */
    static EditApplicationActivity openEdit(MainActivity home) {
        // Nine tiles means the default eight plus 更多, so only a user still on the default choice
        // can open the editor here; the editor is then ready once its chosen list holds those
        // eight.
        waitFor(() -> tiles(home).size() == 9);
        home.findViewById(R.id.app_function_select).performClick();
        EditApplicationActivity edit = next(home, EditApplicationActivity.class);
        waitFor(() -> texts(edit.findViewById(R.id.recyclerView1)).size() == 8);
        return edit;
    }

    /** Closes the screen on top of home and brings home back, as Android does. */
    static void backTo(MainActivity home, Activity top) {
        // Finishing the top screen does not resume home under Robolectric, so onResume is called
        // explicitly; home reloads its tiles there.
        top.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
    }

    /** Long-presses the tile at one place of the grid and drags it onto the tile at another. */
    static void drag(RecyclerView grid, int from, int to) {
        // Positions are read from laid-out children, so a pending layout would give stale
        // coordinates.
        waitFor(() -> !grid.isLayoutRequested());
        View a = grid.getChildAt(from), b = grid.getChildAt(to);
        // The touch starts at the centre of the dragged tile; dx and dy are the offset from its
        // corner to the target's corner.
        float x = a.getX() + a.getWidth() / 2f, y = a.getY() + a.getHeight() / 2f;
        float dx = b.getX() - a.getX(), dy = b.getY() - a.getY();
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding past the long-press timeout starts the drag before any move is sent.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        // The helper swaps once the dragged tile has passed the far edge of the one it goes to.
        for (int i = 1; i <= 5; i++) {
            long now = SystemClock.uptimeMillis();
            // Moves go in quarter steps: with dx 100 the finger reaches x+25, +50, +75, +100 and
            // finally +125, the last step carrying the tile past the target; each move is idled so
            // it is handled before the next.
            grid.dispatchTouchEvent(MotionEvent.obtain(t, now, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4, 0));
            ShadowLooper.idleMainLooper();
        }
        long now = SystemClock.uptimeMillis();
        // Release where the last move ended; the second of idle lets the dropped tile settle into
        // its new place.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, now, MotionEvent.ACTION_UP, x + dx * 5 / 4, y + dy * 5 / 4, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The names on the home tiles, in grid order. */
    public static List<String> tiles(MainActivity home) {
        // Layout is forced so the children match the adapter's latest data before their texts are
        // read.
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        layout(grid);
        return texts(grid);
    }

    /**
     * Finds the grid child whose texts include the name; fails with the names present so a wrong
     * expectation is easy to read.
     */
    static View tile(RecyclerView grid, String name) {
        waitFor(() -> !grid.isLayoutRequested());
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains(name)) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no tile " + name + " in " + texts(grid));
    }

    /** The names of the function rows the "more" screen shows. */
    public static List<String> shownRows(SystemConfigActivity more) {
        // Rows are read in this fixed id order, not in on-screen order, so expected lists follow
        // it; each id must exist in the layout or the visibility check throws.
        int[] rows = {R.id.layout_my_car, R.id.layout_scan, R.id.layout_my_car_wallet, R.id.layout_my_wallet, R.id.layout_batch_pay,
                R.id.layout_search_car, R.id.layout_car_park, R.id.layout_parking_record, R.id.layout_bill_pay, R.id.layout_my_coupon,
                R.id.layout_book_record, R.id.layout_monthly_pay};
        List<String> out = new ArrayList<>();
        for (int id : rows) {
            View row = more.findViewById(id);
            if (row.getVisibility() == View.VISIBLE) {
                out.addAll(texts(row));
            }
        }
        return out;
    }
}

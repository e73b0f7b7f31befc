/*
 * Drives the settings screen, opened from the home tile after logging in, through Robolectric
 * against a server whose replies supply the rows, pages, notices and versions the tests expect.
 * The first test follows each function in turn: rows, paged announcements with refresh and detail,
 * notices, the about page, the QR share popup and saving it, cache clearing, versions and logging
 * out. The other tests cover the booking and bill rows, the cancel paths, and a logout with the
 * server stopped. Every test reaches the screen through openMore, and decode lets the shared QR
 * image be compared with its string resource.
 */
package com.sytevo.intelligentparking.ui.systemConfig;

import static com.sytevo.intelligentparking.ui.menu.HomeJobsTest.settle;
import static com.sytevo.intelligentparking.ui.menu.HomeJobsTest.shownRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sytevo.intelligentparking.App;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.ServerTest;
import com.sytevo.intelligentparking.ui.batchPay.BillPayCarSelectActivity;
import com.sytevo.intelligentparking.ui.bookInfo.BookInfoActivity;
import com.sytevo.intelligentparking.ui.loginAndRegister.LoginActivity;
import com.sytevo.intelligentparking.ui.menu.MainActivity;
import com.sytevo.intelligentparking.ui.ver.VerInfoActivity;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics give the shared QR bitmap real pixels, which decode needs in order to read it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreJobsTest extends ServerTest {

    @Test
    public void moreShowsOtherFunctionsNoticesSharingCacheVersionsAndLogsOut() throws Exception {
        MainActivity home = logIn("zhangsan", "123456");
        SystemConfigActivity more = openMore(home);
        // The rows arrive after the screen opens, so the test waits until exactly these three are
        // shown, in this order.
        waitFor(() -> shownRows(more).equals(Arrays.asList("扫一扫", "代缴费", "预约记录")));

        more.findViewById(R.id.layout_announcement).performClick();
        AnnouncementInfoActivity announcements = next(more, AnnouncementInfoActivity.class);
        RecyclerView list = announcements.findViewById(R.id.recyclerView);
        // The first page holds 20 items; scrolling far past the end asks for more, and a count of
        // 22 shows a short second page of 2 was appended.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 22);
        assertEquals("已加载全部", text(announcements, R.id.on_loading));
        // SwipeRefreshLayout starts a refresh only when its list cannot scroll up, so the list is
        // returned to the top and laid out before the pull.
        list.scrollToPosition(0);
        waitFor(() -> !list.isLayoutRequested());
        pull(announcements.findViewById(R.id.swipeRefreshLayout));
        // A refresh replaces the list with the first page again and hides the footer; the second
        // scroll then checks that paging still works after it.
        waitFor(() -> list.getAdapter().getItemCount() == 20 && !list.isLayoutRequested());
        assertEquals(View.GONE, announcements.findViewById(R.id.on_loading).getVisibility());
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 22);
        list.scrollToPosition(0);
        waitFor(() -> !list.isLayoutRequested());
        // Back at the top, the first child is the first announcement, whose title and content the
        // detail screen must show.
        list.getChildAt(0).performClick();
        AnnouncementInfoDetailActivity detail = next(announcements, AnnouncementInfoDetailActivity.class);
        assertEquals("春节期间停车收费调整", text(detail, R.id.announce_detail_title));
        assertEquals("春节期间（除夕至初六）城区路侧泊位免费停放，停车场照常收费。", text(detail, R.id.announce_detail_content));

        more.findViewById(R.id.layout_government_notice).performClick();
        RecyclerView notices = next(more, GovernmentNoticeInfoActivity.class).findViewById(R.id.recyclerView);
        waitFor(() -> texts(notices).contains("关于清理僵尸车辆的通知"));
        more.findViewById(R.id.layout_about_us).performClick();
        assertTrue(texts(next(more, CompanyInformationActivity.class).getWindow().getDecorView()).contains("关于我们"));

        more.findViewById(R.id.bt_share_friends).performClick();
        View share = shadowOf(more.getApplication()).getLatestPopupWindow().getContentView();
        Bitmap code = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.img_code)).getDrawable()).getBitmap();
        // The popup's image must decode to the share string resource.
        assertEquals(more.getString(R.string.share_code_content), decode(code));
        share.findViewById(R.id.btn_save_code).performClick();
        String saved = ShadowToast.getTextOfLatestToast();
        // The save toast carries the file path from its first '/', and the saved image must not be
        // empty.
        assertTrue(new File(saved.substring(saved.indexOf('/'))).length() > 0);

        File avatars = new File(more.getCacheDir(), "image");
        // The image cache directory must exist before clearing, so its absence afterwards proves
        // the confirmed clear removed it.
        assertTrue(avatars.exists());
        more.findViewById(R.id.bt_clear_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(avatars.exists());

        assertEquals(View.GONE, more.findViewById(R.id.bt_update_version).getVisibility());
        // The version list is built directly rather than through a click, since the button leading
        // there is hidden.
        VersionInfoActivity versions = Robolectric.buildActivity(VersionInfoActivity.class, new Intent(more, VersionInfoActivity.class)).setup().get();
        RecyclerView codes = versions.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("V1.0", "2019-01-01"), texts(codes));
        codes.getChildAt(0).performClick();
        VerInfoActivity ver = next(versions, VerInfoActivity.class);
        assertEquals("V1.0", text(ver, R.id.title));
        assertTrue(text(ver, R.id.textView).contains("首个版本"));

        // Logging out must open the login screen, finish both the home and settings screens, drop
        // the App's user and empty the saved login preferences.
        more.findViewById(R.id.bt_login_off).performClick();
        next(more, LoginActivity.class);
        assertTrue(home.isFinishing() && more.isFinishing());
        assertNull(((App) more.getApplication()).getUser_2());
        assertTrue(more.getSharedPreferences("LoginUser", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void shownRowsOpenTheirScreensWithTheUsersCars() {
        SystemConfigActivity more = openMore(logIn("zhangsan", "123456"));
        waitFor(() -> shownRows(more).contains("预约记录"));
        more.findViewById(R.id.layout_book_record).performClick();
        // The booking screen receives its data in the "list" extra, which must hold 2 entries.
        assertEquals(2, ((List<?>) next(more, BookInfoActivity.class).getIntent().getSerializableExtra("list")).size());
        more.findViewById(R.id.layout_bill_pay).performClick();
        next(more, BillPayCarSelectActivity.class);
    }

    @Test
    public void cancelledCacheClearingAndSharingChangeNothing() {
        SystemConfigActivity more = openMore(logIn("zhangsan", "123456"));
        File avatars = new File(more.getCacheDir(), "image");
        // The cache directory appears some time after the screen opens, so the test waits for it
        // before trying to clear it.
        waitFor(avatars::exists);
        more.findViewById(R.id.bt_clear_cache).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否清除缓存?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        more.findViewById(R.id.bt_share_friends).performClick();
        PopupWindow share = shadowOf(more.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.btn_cancel_code).performClick();
        // After both cancels and a settle, the cache is kept, the popup is closed and no toast has
        // been shown.
        settle();
        assertTrue(avatars.exists());
        assertFalse(share.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutWithoutTheServerKeepsTheUser() {
        MainActivity home = logIn("zhangsan", "123456");
        SystemConfigActivity more = openMore(home);
        // With the server stopped, the logout request fails, so the network error toast appears
        // and both screens stay open with the saved phone number still in place.
        server.stop();
        more.findViewById(R.id.bt_login_off).performClick();
        waitFor(() -> more.getString(R.string.error_net).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(more.isFinishing() || home.isFinishing());
        assertEquals("13800000001", more.getSharedPreferences("LoginUser", Context.MODE_PRIVATE).getString("phoneNum", null));
    }

    /**
     * Clicks the home tile with this text and returns the settings screen it starts.
     */
    static SystemConfigActivity openMore(MainActivity home) {
        clickTile(home, "更多");
        return next(home, SystemConfigActivity.class);
    }

    /**
     * Copies every pixel as ARGB ints, row by row with stride w, then lets ZXing binarize them and
     * read a QR code; it throws if no code can be read.
     */
    static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }
}

package com.sytevo.intelligentparking.ui.MyCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.ServerTest;
import com.sytevo.intelligentparking.ui.menu.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics make Bitmap.compress in write produce real JPEG data for the app to load and
 * show.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCarJobsTest extends ServerTest {

    @Test
    public void listAddAndDeleteMyCars() {
        MyCarActivity cars = myCars();
        assertEquals(Arrays.asList("赣G12345 已审核", "赣G67890 待审核"), rows(cars));

        cars.findViewById(R.id.add_mycar).performClick();
        MyCarActivityAdd add = next(cars, MyCarActivityAdd.class);
        add.findViewById(R.id.tv_carColor).performClick();
        // The colour picker is a popup window; it must be laid out before its rows exist to be
        // clicked. Row 1 is the yellow plate.
        RecyclerView colours = shadowOf(add.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.carColor_recycleView);
        layout(colours);
        colours.getChildAt(1).performClick();
        assertEquals("黄牌", text(add, R.id.tv_carColor));
        type(add, "赣G24680");
        add.findViewById(R.id.btn_add_car).performClick();
        // Adding asks the user to confirm the chosen colour; the review screen opens only after
        // that confirmation.
        assertEquals("您添加的车牌颜色为【黄牌】请确认是否正确？", confirm());
        MyCarReviewActivity review = next(add, MyCarReviewActivity.class);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("赣G24680(黄)", text(review, R.id.tv_review_car_number));

        review.finish();
        // Resuming my cars makes it query again, and the new plate then appears as the third row
        // (index 2).
        resume(cars);
        waitFor(() -> rows(cars).contains("赣G24680(黄) 未审核"));
        row(cars, 2).findViewById(R.id.delete_btn).performClick();
        assertEquals("确认删除车牌：\n赣G24680(黄)", confirm());
        waitFor(() -> rows(cars).size() == 2);
    }

    @Test
    public void submitCarForReviewWithPhotosThenViewPhotosOfCheckedCar() throws IOException {
        // The camera path needs both permissions and mounted external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyCarActivity cars = myCars();
        MyCarReviewActivity review = addCar(cars, "赣G24680");
        GridView grid = review.findViewById(R.id.gridView1);
        // With no photos yet, the grid holds one item, the add tile at position 0.
        waitFor(() -> grid.getCount() == 1 && review.findViewById(R.id.bt_review).getVisibility() == View.VISIBLE);

        // the gallery (the image selector returns the chosen files)
        grid.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(review).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker is offered six photos, the most the review takes.
        assertEquals(6, picker.intent.getIntExtra("max_select_count", 0));
        ArrayList<String> chosen = new ArrayList<>(Arrays.asList(photo(review, "licence.jpg", Color.BLUE), photo(review, "car.jpg", Color.GREEN)));
        shadowOf(review).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        resume(review);
        // Each returned photo adds one grid item, so two photos plus the add tile give 3.
        waitFor(() -> grid.getCount() == 3 && !ShadowDialog.getLatestDialog().isShowing());

        // the camera (it writes the photo to the output the app asked for)
        grid.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(review).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera is handed a content Uri from the app's FileProvider. The test writes a red
        // JPEG through it, as a camera app would.
        assertEquals("com.sytevo.intelligentparking.fileProvider", ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        write(review.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), Color.RED);
        shadowOf(review).receiveResult(camera.intent, Activity.RESULT_OK, null);
        resume(review);
        waitFor(() -> grid.getCount() == 4 && !ShadowDialog.getLatestDialog().isShowing());

        review.findViewById(R.id.bt_review).performClick();
        waitFor(review::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        resume(cars);
        waitFor(() -> rows(cars).contains("赣G24680 待审核"));

        // Row 0 is the car that was already checked, so this opens its review in read-only form.
        row(cars, 0).findViewById(R.id.tv_checkstate).performClick();
        MyCarReviewActivity checked = next(cars, MyCarReviewActivity.class);
        GridView photos = checked.findViewById(R.id.gridView1);
        waitFor(() -> photos.getCount() == 2);
        assertEquals("已审核", text(checked, R.id.reviewTitle));
        // A checked car shows its two items, a checked title and no submit button.
        assertEquals(View.GONE, checked.findViewById(R.id.bt_review).getVisibility());
        // Tapping the second photo opens the photo list at position 2 of 2.
        photos.performItemClick(null, 1, 1);
        MyCarPhotoListActivity list = next(checked, MyCarPhotoListActivity.class);
        assertEquals("车辆照片（2/2）", text(list, R.id.title));
        ViewPager pager = list.findViewById(R.id.viewPage);
        // The pager is laid out on each poll until its last page has an image loaded.
        waitFor(() -> {
            layout(pager);
            return pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(pager.getChildCount() - 1)).getDrawable() != null;
        });
    }

    @Test
    public void addScreenRefusesMissingOrBadPlatesAndWrongColour() {
        MyCarActivity cars = myCars();
        cars.findViewById(R.id.add_mycar).performClick();
        MyCarActivityAdd add = next(cars, MyCarActivityAdd.class);
        // A new plate starts as blue.
        assertEquals("蓝牌", text(add, R.id.tv_carColor));
        add.findViewById(R.id.btn_add_car).performClick();
        assertEquals("请输入车牌号", confirm());

        type(add, "赣1G2345");
        Dialog before = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.btn_add_car).performClick();
        assertEquals("车牌号不正确", ShadowToast.getTextOfLatestToast());
        // A malformed plate only toasts: no new dialog opens, so the latest dialog is still the
        // earlier one.
        assertSame(before, ShadowDialog.getLatestDialog());

        ((EditText) add.findViewById(R.id.et_carNumber)).setText("");
        add.findViewById(R.id.tv_carColor).performClick();
        RecyclerView colours = shadowOf(add.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.carColor_recycleView);
        layout(colours);
        // Row 4 of the colour list does not match this plate, so the mismatch dialog is shown and
        // no review screen starts.
        colours.getChildAt(4).performClick();
        type(add, "赣G12346");
        add.findViewById(R.id.btn_add_car).performClick();
        assertEquals("车牌颜色和车牌号不匹配！", confirm());
        assertFalse(started(MyCarReviewActivity.class));
    }

    @Test
    public void aPlateIsBoundOnceAndTheFifthCarIsRefused() {
        MyCarActivity cars = myCars();
        // The first added plate brings my cars to three rows.
        addCar(cars, "赣G24680").finish();

        cars.findViewById(R.id.add_mycar).performClick();
        MyCarActivityAdd add = next(cars, MyCarActivityAdd.class);
        // This plate already belongs to one of the starting cars, so adding it again is refused.
        type(add, "赣G12345");
        add.findViewById(R.id.btn_add_car).performClick();
        assertEquals("该车牌已被绑定", confirm());
        add.finish();

        // A fourth plate fills the list. A fifth tap on add shows the limit dialog instead of
        // opening the add screen.
        addCar(cars, "赣G13579").finish();
        resume(cars);
        waitFor(() -> rows(cars).size() == 4);
        cars.findViewById(R.id.add_mycar).performClick();
        assertEquals("最多只能添加四个车牌", confirm());
        assertFalse(started(MyCarActivityAdd.class));
    }

    @Test
    public void reviewNeedsPhotosTakesAtMostSixAndDropsARemovedOne() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyCarActivity cars = myCars();
        MyCarReviewActivity review = addCar(cars, "赣G24680");
        GridView grid = review.findViewById(R.id.gridView1);
        waitFor(() -> grid.getCount() == 1);
        review.findViewById(R.id.bt_review).performClick();
        // Submitting with only the add tile is refused.
        assertEquals("请提交审核图片", confirm());

        grid.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(review).getNextStartedActivityForResult();
        ArrayList<String> chosen = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            chosen.add(photo(review, "photo" + i + ".jpg", Color.rgb(40 * i, 0, 0)));
        }
        shadowOf(review).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        resume(review);
        // Six photos plus the add tile give 7 items, and the add tile then refuses more.
        waitFor(() -> grid.getCount() == 7 && !ShadowDialog.getLatestDialog().isShowing());
        grid.performItemClick(null, 0, 0);
        assertEquals("最多能上传6张图片", confirm());

        // Position 3 is a photo, not the add tile, so tapping it asks to remove it. The grid drops
        // to 6 items.
        grid.performItemClick(null, 3, 3);
        assertEquals("确认移除已添加图片吗？", confirm());
        assertEquals(6, grid.getCount());
        grid.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        // With five photos left, the picker is offered only 6 − 5 = 1 more.
        assertEquals(1, shadowOf(review).getNextStartedActivityForResult().intent.getIntExtra("max_select_count", 0));

        review.findViewById(R.id.bt_review).performClick();
        waitFor(review::isFinishing);
        resume(cars);
        waitFor(() -> rows(cars).contains("赣G24680 待审核"));
        row(cars, rows(cars).indexOf("赣G24680 待审核")).findViewById(R.id.tv_checkstate).performClick();
        MyCarReviewActivity reviewed = next(cars, MyCarReviewActivity.class);
        GridView photos = reviewed.findViewById(R.id.gridView1);
        waitFor(() -> photos.getCount() > 0 && !ShadowDialog.getLatestDialog().isShowing());
        // Only the five photos still in the grid were submitted; the removed one is not among
        // them.
        assertEquals(5, photos.getCount());

        reviewed.finish();
        // Deleting the car and adding the same plate again starts a fresh review with only the add
        // tile, so no earlier photos carry over.
        row(cars, rows(cars).indexOf("赣G24680 待审核")).findViewById(R.id.delete_btn).performClick();
        confirm();
        waitFor(() -> rows(cars).size() == 2);
        MyCarReviewActivity again = addCar(cars, "赣G24680");
        GridView fresh = again.findViewById(R.id.gridView1);
        waitFor(() -> fresh.getCount() == 1 && again.findViewById(R.id.bt_review).getVisibility() == View.VISIBLE);
        fresh.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(chosen.subList(0, 1))));
        resume(again);
        waitFor(() -> fresh.getCount() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        again.findViewById(R.id.bt_review).performClick();
        waitFor(again::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
    }

    /** Logs in and opens my cars from home tile 1. */
    static MyCarActivity myCars() {
        MainActivity home = logIn("zhangsan", "123456");
        clickTile(home, "我的车牌");
        MyCarActivity cars = next(home, MyCarActivity.class);
        // The wait covers the list query; callers can rely on the two starting rows being shown.
        waitFor(() -> rows(cars).size() == 2);
        return cars;
    }

    /** Adds a blue plate from my cars and returns the review screen that follows. */
    static MyCarReviewActivity addCar(MyCarActivity cars, String plate) {
        cars.findViewById(R.id.add_mycar).performClick();
        MyCarActivityAdd add = next(cars, MyCarActivityAdd.class);
        type(add, plate);
        add.findViewById(R.id.btn_add_car).performClick();
        return next(add, MyCarReviewActivity.class);
    }

    /** Types on the plate keyboard: touches the plate field, then taps each key. */
    static void type(Activity add, String plate) {
        // Touching the plate field brings up the plate keyboard; it is laid out so the keys have
        // positions.
        touch(add.findViewById(R.id.et_carNumber), 1, 1);
        KeyboardView keyboard = add.findViewById(R.id.keyboard_view);
        layout(keyboard);
        for (char c : plate.toCharArray()) {
            for (Keyboard.Key k : keyboard.getKeyboard().getKeys()) {
                // A key matches when its first code equals the character. A character with no key
                // is skipped without error.
                if (k.codes[0] == c) {
                    // The tap lands in the key's centre, offset by the keyboard's padding, so the
                    // keyboard maps it back to that key.
                    touch(keyboard, keyboard.getPaddingLeft() + k.x + k.width / 2f, keyboard.getPaddingTop() + k.y + k.height / 2f);
                    break;
                }
            }
        }
    }

    static void touch(View view, float x, float y) {
        // A press and release at the same point and time makes a tap.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Whether a screen of the given type was started since the last one looked for. */
    static boolean started(Class<? extends Activity> type) {
        // The looper is run first so that starts it triggers are queued. Reading the queue
        // consumes it, so a later call sees only screens started after this one.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Every intent up to the first match is drained. A started intent without an explicit
            // component would fail here.
            if (type.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    static String photo(Activity activity, String name, int color) throws IOException {
        // The file goes into the app's external Pictures folder, and its path is what the image
        // picker would return.
        File file = new File(activity.getExternalFilesDir("Pictures"), name);
        write(new FileOutputStream(file), color);
        return file.getPath();
    }

    static void write(OutputStream out, int color) throws IOException {
        // The photo is a 640×480 image of one colour, saved as JPEG at quality 90. The stream is
        // closed here, including the one the camera Uri opened.
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /** Each row of my cars as "plate state". */
    static List<String> rows(MyCarActivity cars) {
        RecyclerView list = cars.findViewById(R.id.recyclerView);
        // The list is laid out first so that its rows exist as children. Only rows that fit
        // 1080×1920 are read.
        layout(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            out.add(((TextView) row.findViewById(R.id.carName)).getText() + " " + ((TextView) row.findViewById(R.id.tv_checkstate)).getText());
        }
        return out;
    }

    static View row(MyCarActivity cars, int i) {
        // No layout is done here. This relies on an earlier rows call having laid the list out;
        // the child index follows the shown rows.
        return ((RecyclerView) cars.findViewById(R.id.recyclerView)).getChildAt(i);
    }
}

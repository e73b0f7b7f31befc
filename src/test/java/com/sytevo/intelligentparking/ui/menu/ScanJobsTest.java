/*
 * Robolectric tests of the scan flow: the capture screen is reached from the more screen's 扫一扫 row
 * or from a 扫一扫 home tile, and its answer is faked. scan waits for the capture request, opens the
 * scanner to check it starts, then hands back a result intent built as the barcode library builds
 * one, with a saved QR picture of the text. The tests then check which screen opens for record and
 * card codes, or which message dialog appears for codes that are unknown, not bound to the user or
 * malformed.
 */
package com.sytevo.intelligentparking.ui.menu;

import static com.sytevo.intelligentparking.ui.menu.HomeJobsTest.backTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.ServerTest;
import com.sytevo.intelligentparking.ui.batchPay.BatchPayInfoActivity;
import com.sytevo.intelligentparking.ui.entityCard.EntityCardChargeActivity;
import com.sytevo.intelligentparking.ui.historyParkLog.HistoryParkRecordActivity;
import com.sytevo.intelligentparking.ui.parkLogAndPay.ParkLogAndPayActivity;
import com.sytevo.intelligentparking.ui.scan.ScannerActivity;
import com.sytevo.intelligentparking.ui.systemConfig.SystemConfigActivity;
import com.sytevo.intelligentparking.utils.RetrofitUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import androidx.test.platform.app.InstrumentationRegistry;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Native graphics let the QR bitmap be filled and compressed to a real JPEG.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanJobsTest extends ServerTest {

    @Test
    public void scanARecordCodeFromMoreOpensItsPayScreen() throws Exception {
        SystemConfigActivity more = scanFromMore();
        // Record 1001 belongs to a parked car of the user, so the pay screen opens in its
        // parked-car mode for that plate.
        scan(more, "ssdxRecordId:1001");
        ParkLogAndPayActivity pay = next(more, ParkLogAndPayActivity.class);
        assertEquals("在停车辆", text(pay, R.id.title));
        assertEquals("赣G12345", text(pay, R.id.car_number));
    }

    @Test
    public void recordCodesFromTheHomeTileFollowTheRecord() throws Exception {
        MainActivity home = logIn("zhangsan", "123456");
        // The tile choice is written straight to the server with the given editFunction string,
        // and home is resumed so it reloads its tiles and shows a 扫一扫 tile.
        RetrofitUtils.getAPIServiceStr(home).editFunction(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                "{\"userId\":\"13800000001\",\"editFunction\":\"2-1-6\"}")).execute();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);

        clickTile(home, "扫一扫");
        // Each record code leads to its own outcome: 1002 to batch pay, 1004 to history, 1007 to a
        // "plate not bound" message, 9999 to "no data", and 1001a, not a plain number, to the scan
        // error.
        scan(home, "ssdxRecordId:1002");
        BatchPayInfoActivity batch = next(home, BatchPayInfoActivity.class);
        waitFor(() -> texts(batch.getWindow().getDecorView()).contains("长虹广场停车场"));
        // Home has to be resumed before the tile can be clicked again.
        backTo(home, batch);

        clickTile(home, "扫一扫");
        scan(home, "ssdxRecordId:1004");
        HistoryParkRecordActivity history = next(home, HistoryParkRecordActivity.class);
        waitFor(() -> texts(history.getWindow().getDecorView()).contains("八里湖停车场"));
        backTo(home, history);

        clickTile(home, "扫一扫");
        scan(home, "ssdxRecordId:1007");
        assertEquals("未绑该记录车牌！", dialogShown());

        clickTile(home, "扫一扫");
        scan(home, "ssdxRecordId:9999");
        assertEquals("未查询到数据！", dialogShown());

        clickTile(home, "扫一扫");
        scan(home, "ssdxRecordId:1001a");
        assertEquals("二维码扫描错误!", dialogShown());
    }

    @Test
    public void aCardCodeOpensTheCardAndOtherTextIsAnError() throws Exception {
        SystemConfigActivity more = scanFromMore();
        scan(more, "ssdxCardNo:88880001");
        EntityCardChargeActivity card = next(more, EntityCardChargeActivity.class);
        assertEquals("88880001", card.getIntent().getStringExtra("cardNo"));
        // The card's balance is loaded after the screen opens, so the test waits for it to appear.
        waitFor(() -> texts(card.getWindow().getDecorView()).contains("￥100.00"));

        // A new tap is needed for each scan, since scan waits for a fresh capture request.
        more.findViewById(R.id.layout_scan).performClick();
        scan(more, "http://example.com/");
        assertEquals("二维码扫描错误!", dialogShown());
        more.findViewById(R.id.layout_scan).performClick();
        scan(more, "ssdxRecordId:1001a");
        assertEquals("二维码扫描错误!", dialogShown());
    }

    /** Logs in, opens 更多 from home and taps its 扫一扫 row. */
    static SystemConfigActivity scanFromMore() {
        MainActivity home = logIn("zhangsan", "123456");
        clickTile(home, "更多");
        SystemConfigActivity more = next(home, SystemConfigActivity.class);
        // The row's visibility is set after the screen loads the tile choice, so clicking before
        // it is visible could hit a hidden row.
        waitFor(() -> more.findViewById(R.id.layout_scan).getVisibility() == View.VISIBLE);
        more.findViewById(R.id.layout_scan).performClick();
        return more;
    }

    /** The capture screen: it opens, and the run answers as it would for a QR code with the given text, with the picture it saved. */
    static void scan(Activity from, String text) throws WriterException, IOException {
        // A one-element array lets the polling lambda hand back the request it found.
        ShadowActivity.IntentForResult[] capture = new ShadowActivity.IntentForResult[1];
        // Each call takes the next request started for a result, so any request aimed at another
        // screen is skipped until the scanner's turns up.
        waitFor(() -> (capture[0] = shadowOf(from).getNextStartedActivityForResult()) != null
                && new ComponentName(from, ScannerActivity.class).equals(capture[0].intent.getComponent()));
        // The scanner is built only to see that it opens with its title; the result does not come
        // from it.
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, capture[0].intent).setup().get();
        assertTrue(texts(scanner.getWindow().getDecorView()).contains("扫一扫"));
        // The 400 by 400 module matrix is copied pixel by pixel, black where a module is set and
        // white elsewhere.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        Bitmap picture = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                picture.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The picture goes to the caller's cache directory, and its path is passed in the result
        // as the saved barcode image.
        File file = File.createTempFile("barcodeimage", ".jpg", from.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // The Result carries the text and QR format with no raw bytes or points, which is all the
        // result intent needs.
        Intent result = CaptureManager.resultIntent(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null), file.getPath());
        scanner.finish();
        // The result is delivered to the caller's onActivityResult as RESULT_OK with the request's
        // own intent.
        shadowOf(from).receiveResult(capture[0].intent, Activity.RESULT_OK, result);
    }

    /** The message of the dialog that the screen shows, once it shows one; the dialog is then closed. */
    static String dialogShown() {
        // Each dialog is dismissed before its text is read, so the next call waits for a dialog
        // that is newly showing rather than returning this one again.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.dismiss();
        return text(dialog, R.id.tv_des);
    }
}

/*
 * A bottom popup that shows a QR code for sharing the app. The constructor encodes the
 * share_code_content string once into codeBitmap and displays it. The save button writes that same
 * bitmap to the public Pictures directory and asks the media scanner to index it, and both buttons
 * close the popup. Callers construct it and then call showCodePopupWindow.
 */
package com.sytevo.intelligentparking.ui.systemConfig;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.utils.MToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 分享好友：显示应用的二维码图片，可保存到手机相册
 */
public class SaveCodePicturePopupwindow extends PopupWindow {
    /**
     * Width and height in pixels of both the QR matrix and the bitmap: 480 × 480 ARGB_8888 pixels
     * take about 900 KB.
     */
    private static final int CODE_SIZE = 480;
    private Activity activity;
    private Bitmap codeBitmap;

    public SaveCodePicturePopupwindow(Activity activity) {
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.popupwindow_save_code, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, with a non-null background, lets a tap outside
        // the popup or the back key dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setAnimationStyle(R.style.take_photo_anim);

        codeBitmap = createCode(activity.getString(R.string.share_code_content));
        ((ImageView) view.findViewById(R.id.img_code)).setImageBitmap(codeBitmap);
        view.findViewById(R.id.btn_save_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePicture();
                dismiss();
            }
        });
        view.findViewById(R.id.btn_cancel_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void showCodePopupWindow(View parent) {
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private static Bitmap createCode(String content) {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, CODE_SIZE, CODE_SIZE);
        } catch (WriterException e) {
            // Wraps the checked WriterException in an unchecked one, so content that cannot be
            // encoded makes construction fail instead of leaving an empty image.
            throw new IllegalStateException(e);
        }
        int[] pixels = new int[CODE_SIZE * CODE_SIZE];
        for (int y = 0; y < CODE_SIZE; y++) {
            for (int x = 0; x < CODE_SIZE; x++) {
                // Pixels are stored row by row: pixel (3, 2) sits at index 2 * 480 + 3 = 963. Set
                // modules become black and all others white.
                pixels[y * CODE_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, CODE_SIZE, CODE_SIZE, Bitmap.Config.ARGB_8888);
    }

    /**
     * 保存到系统相册目录，并通知媒体库
     */
    private void savePicture() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, activity.getString(R.string.app_name) + "_code.png");
        // The directory is created before the stream is opened, because the public Pictures
        // directory may not yet exist.
        dir.mkdirs();
        // The file name depends only on app_name, so every save overwrites the same file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            codeBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            MToast.showToast(activity, R.string.save_code_failure);
            return;
        }
        // The scan registers the new file with the media store so gallery apps can list it.
        MediaScannerConnection.scanFile(activity, new String[]{file.getPath()}, null, null);
        MToast.showToast(activity, activity.getString(R.string.save_code_success) + file.getPath());
    }
}

/*
 * Replaces CaptureActivity's default scanning layout with one that has a back toolbar, while
 * CaptureActivity still runs the camera and the decoding.
 */
package com.sytevo.intelligentparking.ui.scan;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.sytevo.intelligentparking.R;

/**
 * 扫一扫：zxing-android-embedded 的扫描界面，结果（含二维码图片路径）由 CaptureActivity 返回
 */
public class ScannerActivity extends CaptureActivity {

    @Override
    protected DecoratedBarcodeView initializeContent() {
        setContentView(R.layout.activity_scanner);
        Toolbar toolbar = (Toolbar) findViewById(R.id.scannerToolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // CaptureActivity drives the returned view, so the layout must contain a
        // DecoratedBarcodeView with this id.
        return (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
    }
}

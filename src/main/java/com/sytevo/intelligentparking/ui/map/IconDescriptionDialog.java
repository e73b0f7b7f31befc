/*
 * Shows the fixed dialog_icon_description layout in a dialog using the dialog_pay_style theme, and
 * its close button dismisses it.
 */
package com.sytevo.intelligentparking.ui.map;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.sytevo.intelligentparking.R;

/**
 * 地图图标说明
 */
public class IconDescriptionDialog extends Dialog {

    public IconDescriptionDialog(Context context) {
        super(context, R.style.dialog_pay_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set in onCreate, so the button can only be looked up after this point,
        // when the dialog is first shown.
        setContentView(R.layout.dialog_icon_description);
        findViewById(R.id.btn_icon_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

// Stand-in for the lock maker's SDK toast helper (blesdk.sadou8.com.mylibrary.TostUntil.UMTost).
package blesdk.sadou8.com.mylibrary.TostUntil;

import android.content.Context;
import android.widget.Toast;

public class UMTost {

    public static void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}

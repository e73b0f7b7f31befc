/*
 * Turns a KeyboardView of the activity into the plate field's input. The system keyboard is
 * suppressed, the custom view is shown or hidden by its visibility, and each key press is edited
 * straight into the field's text at the cursor. The view switches between its two pages by itself
 * and moves to letters after a province is typed. The activity's layout has to be set before the
 * constructor runs, since the view is looked up by id.
 */
package com.sytevo.intelligentparking.ui.MyCar;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.sytevo.intelligentparking.R;

/**
 * Licence plate keyboard typing into the plate field instead of the system keyboard: the
 * KeyboardView R.id.keyboard_view of the activity's layout with a page of province
 * abbreviations (R.xml.keyboard_province) and a page of letters and digits (R.xml.keyboard_letters).
 */
public class KeyboardUtil {

    private final Activity activity;
    private final EditText editText;
    private final KeyboardView keyboardView;
    private final Keyboard provinceKeyboard;
    private final Keyboard letterKeyboard;

    public KeyboardUtil(Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
        provinceKeyboard = new Keyboard(activity, R.xml.keyboard_province);
        letterKeyboard = new Keyboard(activity, R.xml.keyboard_letters);
        keyboardView = (KeyboardView) activity.findViewById(R.id.keyboard_view);
        keyboardView.setPreviewEnabled(false);
        // The listener field is set by its initializer before this constructor body runs, so it is
        // not null here even though it is declared below.
        keyboardView.setOnKeyboardActionListener(listener);
    }

    /**
     * Keeps the system keyboard away from the plate field.
     */
    public void hideSoftInputMethod() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // From API 21 the field can keep focus and a cursor with the soft keyboard off. Older
        // versions fall back to an input type of none.
        if (Build.VERSION.SDK_INT >= 21) {
            editText.setShowSoftInputOnFocus(false);
        } else {
            editText.setInputType(InputType.TYPE_NULL);
        }
    }

    /**
     * Opens on the province page while the field is empty, else on letters and digits.
     */
    public void showKeyboard() {
        if (!isShow()) {
            // The page is only chosen when the keyboard opens, so a call while it is already
            // visible keeps the current page.
            keyboardView.setKeyboard(editText.length() == 0 ? provinceKeyboard : letterKeyboard);
            keyboardView.setVisibility(View.VISIBLE);
        }
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    private final KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = editText.getText();
            // With no selection, the key acts at the end of the text.
            int start = editText.getSelectionStart() < 0 ? editable.length() : editText.getSelectionStart();
            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                // Backspace removes the character before the cursor. At position 0 nothing
                // happens.
                if (start > 0) {
                    editable.delete(start - 1, start);
                }
            } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
                keyboardView.setKeyboard(keyboardView.getKeyboard() == provinceKeyboard ? letterKeyboard : provinceKeyboard);
            } else {
                // Any other key's code is taken as the character itself and inserted at the
                // cursor.
                editable.insert(start, String.valueOf((char) primaryCode));
                // The province comes first; the letters and digits follow it.
                if (keyboardView.getKeyboard() == provinceKeyboard) {
                    keyboardView.setKeyboard(letterKeyboard);
                }
            }
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };
}

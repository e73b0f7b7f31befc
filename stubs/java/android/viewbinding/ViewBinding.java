// Stands for android.viewbinding.ViewBinding of com.android.databinding:viewbinding 9.5.0.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}

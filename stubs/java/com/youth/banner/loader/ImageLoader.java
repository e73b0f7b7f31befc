// Stands for com.youth.banner.loader.ImageLoader (banner library 1.x): the app's way of putting one picture into a page.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}

/*
 * A singleton that shrinks images to a bounded size. decode first reads only the bounds, picks a
 * power-of-two sample size and decodes; scale then shrinks the result to exactly the limit on its
 * longer side. compressImageUpload uses a limit of 1280 and saves a JPEG in the cache, while the
 * two thumbnail methods use 240. setContext must be called before compressImageUpload, which needs
 * a context to find the cache directory.
 */
package com.sytevo.intelligentparking.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks photos: a JPEG copy for upload, and small bitmaps for the photo grids.
 */
public class ImageCompressUtil {
    private static final int UPLOAD_SIZE = 1280;
    private static final int THUMB_SIZE = 240;
    private static final ImageCompressUtil instance = new ImageCompressUtil();
    private Context context;

    private ImageCompressUtil() {
    }

    public static ImageCompressUtil getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        // Keeping the application context stops the singleton from holding on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Writes a JPEG copy of the image, at most UPLOAD_SIZE pixels on its longer side, and returns
     * its path; returns srcPath itself when that file cannot be decoded.
     */
    public String compressImageUpload(String srcPath) {
        Bitmap bitmap = decode(srcPath, UPLOAD_SIZE);
        if (bitmap == null) {
            return srcPath;
        }
        File dir = new File(context.getCacheDir(), "compress");
        dir.mkdirs();
        // A nanoTime file name gives each compressed copy its own file.
        File file = new File(dir, System.nanoTime() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return srcPath;
        }
        return file.getPath();
    }

    public Bitmap decodeFile(File file) {
        return decode(file.getPath(), THUMB_SIZE);
    }

    public Bitmap decodeBitmap(Bitmap bitmap) {
        return scale(bitmap, THUMB_SIZE);
    }

    private Bitmap decode(String path, int maxSize) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // The sample size doubles while the sampled long side still exceeds twice the limit.
        // Example: a 5000-pixel side with a limit of 1280 stops at inSampleSize 2, about 2500
        // pixels, and scale then reduces that to 1280.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSize * 2) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap == null ? null : scale(bitmap, maxSize);
    }

    private Bitmap scale(Bitmap bitmap, int maxSize) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxSize) {
            return bitmap;
        }
        // Integer arithmetic keeps the aspect ratio: for example, 2500 × 1875 with a limit of 1280
        // becomes 1280 × 960.
        return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * maxSize / longer,
                bitmap.getHeight() * maxSize / longer, true);
    }
}

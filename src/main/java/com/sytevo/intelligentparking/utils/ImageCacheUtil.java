/*
 * Looks up an image by URL in three tiers and fills the earlier tiers once it is found.
 * getBitmapFromUrl answers at once from the memory cache or from the file named by
 * MD5Encoder.encode(url). Otherwise it starts getBitmapFromUrlByNet on a new thread, which stores
 * the result in both caches through wirteToLocal and then posts to the handler. The memory cache
 * is static, so every instance shares it.
 */
package com.sytevo.intelligentparking.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Images by URL from a memory cache, then a file cache under the app's cache directory, then the
 * network. A download reports to the handler: what=100 with the Bitmap in obj and the caller's
 * index in arg1, or what=101 when it failed.
 */
public class ImageCacheUtil {
    private static final int SUCCESS = 100;
    private static final int FAIL = 101;

    /**
     * The cache is measured in bytes, since sizeOf charges each bitmap its byte count. It holds an
     * eighth of the heap limit, so a 256 MB limit allows 32 MB of bitmaps.
     */
    private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private final File cacheDir;
    private final Handler handler;

    public ImageCacheUtil(Context context, Handler handler) {
        this.cacheDir = new File(context.getCacheDir(), "image");
        this.handler = handler;
    }

    /**
     * Returns the cached bitmap, or null after starting its download.
     */
    public Bitmap getBitmapFromUrl(String url, int index) {
        Bitmap bitmap = memoryCache.get(url);
        // A cache file that exists but fails to decode leaves bitmap null, so the request falls
        // through to a download.
        if (bitmap == null && localFile(url).exists()) {
            bitmap = BitmapFactory.decodeFile(localFile(url).getPath());
            if (bitmap != null) {
                memoryCache.put(url, bitmap);
            }
        }
        if (bitmap == null) {
            // The method returns null straight away; the result arrives later only through the
            // handler, tagged with index so the caller can tell which request it answers.
            getBitmapFromUrlByNet(url, index);
        }
        return bitmap;
    }

    public void getBitmapFromUrlByNet(final String url, final int index) {
        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    // Any status other than 200 leaves bitmap null, and that is reported as a
                    // failure.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = connection.getInputStream();
                        bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                if (bitmap == null) {
                    handler.sendEmptyMessage(FAIL);
                    return;
                }
                // The bitmap is cached on this background thread before the success message is
                // sent, so the file already exists when the handler runs.
                wirteToLocal(url, bitmap);
                handler.obtainMessage(SUCCESS, index, 0, bitmap).sendToTarget();
            }
        }.start();
    }

    public void wirteToLocal(String url, Bitmap bitmap) {
        memoryCache.put(url, bitmap);
        cacheDir.mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(localFile(url));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private File localFile(String url) {
        try {
            return new File(cacheDir, MD5Encoder.encode(url));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

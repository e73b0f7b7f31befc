/*
 * Measures and empties the app's internal and external cache directories. getTotalCacheSize sums
 * both trees recursively and formats the byte count. clearAllCache deletes everything inside both
 * directories but keeps the directories themselves.
 */
package com.sytevo.intelligentparking.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size and removal of the app's internal and external cache directories.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        // getExternalCacheDir can return null when external storage is unavailable; getFolderSize
        // counts that as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        for (File child : dir.listFiles()) {
            deleteContents(child);
            // A directory's children are deleted first because File.delete cannot remove a
            // non-empty directory.
            child.delete();
        }
    }

    private static String getFormatSize(long size) {
        DecimalFormat format = new DecimalFormat("0.00");
        // Units step by 1024: for example, 1536 bytes is not under 1024, so it is formatted as
        // 1.50KB.
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        }
        if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}

/*
 * Reports the size of the app's internal and external cache directories and clears them, walking
 * each directory tree recursively.
 */
package com.sw.findlove.common;

import android.content.Context;

import java.io.File;

/**
 * Size and clearing of the app's internal and external cache directories.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        double size = getSize(context.getCacheDir()) + getSize(context.getExternalCacheDir());
        String[] units = {"KB", "MB", "GB"};
        int i = 0;
        // The first division turns bytes into KB. Each loop pass moves up one unit while the value
        // is at least 1024, stopping at GB. For example, 3,145,728 bytes is 3072 KB, then 3.0 MB,
        // shown as "3.0MB".
        size /= 1024;
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return String.format("%.1f%s", size, units[i]);
    }

    public static void clearAllCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static long getSize(File file) {
        // getExternalCacheDir can return null when external storage is unavailable, and a null
        // directory counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        for (File f : file.listFiles()) {
            size += getSize(f);
        }
        return size;
    }

    private static void delete(File dir) {
        if (dir != null && dir.isDirectory()) {
            for (File f : dir.listFiles()) {
                // Subdirectories are emptied first because File.delete fails on a non-empty
                // directory. The top cache directories themselves are kept.
                if (f.isDirectory()) {
                    delete(f);
                }
                f.delete();
            }
        }
    }
}

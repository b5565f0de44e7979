/*
 * Singleton built by init, which fixes the download directory under the app's private files
 * directory. getInstance returns null until init has run. saveInputStream copies a stream into a
 * file in 8 KB chunks and closes both streams. drawableToBitmap forwards to BitmapUtil.
 */
package com.sw.findlove.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Set up once by init in MyApplication; downloads go to the app's files/download directory.
 */
public class FileUtil {
    private static FileUtil instance;
    private final String downloadPath;

    private FileUtil(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public static void init(Context context, String packageName) {
        // Only the path is built here; the directory itself is not created by this call.
        instance = new FileUtil(new File(context.getFilesDir(), "download").getPath());
    }

    public static FileUtil getInstance() {
        return instance;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void saveInputStream(InputStream is, File file) throws IOException {
        try (OutputStream os = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at end of stream. Only len bytes of the buffer are written because
            // the last read can fill it only partly.
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        } finally {
            // Closed in finally, so the input stream is closed even when opening the file or
            // writing fails.
            is.close();
        }
    }

    public Bitmap drawableToBitmap(Drawable drawable) {
        return BitmapUtil.drawableToBitmap(drawable);
    }
}

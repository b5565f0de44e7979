/*
 * Glide transformation that blurs a picture. The bitmap is shrunk to one eighth on each side, then
 * each pixel becomes the per-channel average of the square of neighbours around it. The small
 * result is returned as is. equals, hashCode and updateDiskCacheKey all rest on one fixed id, so
 * Glide treats every instance as the same transformation when caching.
 */
package com.sw.findlove.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Blurs by scaling the image down 8 times and box-blurring it with radius 3.
 */
public class GlideBlurformation extends BitmapTransformation {
    private static final String ID = "com.sw.findlove.utils.GlideBlurformation";
    private static final int SCALE = 8;
    private static final int RADIUS = 3;

    public GlideBlurformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Each side is at least 1 px. For example, 100 x 20 becomes 12 x 2 and 5 x 5 becomes 1 x
        // 1.
        int w = Math.max(toTransform.getWidth() / SCALE, 1);
        int h = Math.max(toTransform.getHeight() / SCALE, 1);
        int[] in = new int[w * h];
        Bitmap.createScaledBitmap(toTransform, w, h, true).getPixels(in, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so edge pixels average fewer samples. With
                // radius 3 an inner pixel uses 7 x 7 = 49 samples and a corner pixel 4 x 4 = 16.
                for (int j = Math.max(y - RADIUS, 0); j <= Math.min(y + RADIUS, h - 1); j++) {
                    for (int i = Math.max(x - RADIUS, 0); i <= Math.min(x + RADIUS, w - 1); i++) {
                        int c = in[j * w + i];
                        // The unsigned shift keeps alpha in 0 to 255. The signed shifts need the
                        // 0xff mask to isolate the other channels.
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                // Integer division truncates each channel's average before the four channels are
                // packed back into one ARGB int.
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideBlurformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
    }
}

package com.seltetor.dstvguide.app.utils;

import android.content.Context;
import android.graphics.Bitmap;

public class Blur {

    /**
     * Returns a blurred copy of the bitmap: three box blurs of the given radius in pixels, across
     * and down, which come close to a gaussian blur. The source is left as it is. The context is
     * not needed by this pure-Java blur.
     */
    public static Bitmap fastblur(Context context, Bitmap sentBitmap, int radius) {
        Bitmap bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] transposed = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            blurRowsIntoColumns(pixels, transposed, w, h, radius);
            blurRowsIntoColumns(transposed, pixels, h, w, radius);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Box-blurs each row of in (w by h pixels) and writes it out as a column of out (h by w), so
     * calling it again on out blurs the other direction and turns the image back. Pixels past the
     * edges repeat the edge pixel.
     */
    private static void blurRowsIntoColumns(int[] in, int[] out, int w, int h, int radius) {
        int div = 2 * radius + 1;
        // Added before dividing, so each average rounds instead of losing up to a level per pass.
        int half = radius;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[row + Math.min(Math.max(i, 0), w - 1)];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = (((a + half) / div) << 24) | (((r + half) / div) << 16)
                        | (((g + half) / div) << 8) | ((b + half) / div);
                // Slide the window one pixel: drop its left pixel, take in the next on the right.
                int left = in[row + Math.max(x - radius, 0)];
                int right = in[row + Math.min(x + radius + 1, w - 1)];
                a += (right >>> 24) - (left >>> 24);
                r += ((right >> 16) & 0xff) - ((left >> 16) & 0xff);
                g += ((right >> 8) & 0xff) - ((left >> 8) & 0xff);
                b += (right & 0xff) - (left & 0xff);
            }
        }
    }
}

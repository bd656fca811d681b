package com.seltetor.dstvguide.app.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

public class ImageUtils {

    /**
     * Detaches the drawables of a view tree from their views and empties its groups, so a
     * destroyed screen's bitmaps can be freed. A null view (no view was created) does nothing.
     */
    public static void unbindDrawables(View view) {
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                unbindDrawables(group.getChildAt(i));
            }
            // AdapterView does not support removeAllViews.
            if (!(view instanceof AdapterView)) {
                group.removeAllViews();
            }
        }
    }

    /**
     * Returns a new bitmap with value added to each colour channel (clamped to 0..255); a negative
     * value darkens, e.g. -60 turns a 200 grey into 140.
     */
    public static Bitmap setBrightness(Bitmap src, int value) {
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix(new float[]{
                1, 0, 0, 0, value,
                0, 1, 0, 0, value,
                0, 0, 1, 0, value,
                0, 0, 0, 1, 0});
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(src, 0, 0, paint);
        return result;
    }
}

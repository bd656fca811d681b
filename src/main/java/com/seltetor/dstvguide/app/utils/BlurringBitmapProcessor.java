/*
 * Picasso transformation that halves the bitmap in each dimension, darkens it by 60 with
 * ImageUtils.setBrightness, and passes it to Blur.fastblur with 15. It recycles the source, and
 * its key "blur" identifies it in Picasso's cache keys.
 */
package com.seltetor.dstvguide.app.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class BlurringBitmapProcessor implements Transformation {

    private Context context;

    public BlurringBitmapProcessor(Context context){
        super();
        this.context = context;
    }

    @Override
    public Bitmap transform(Bitmap source) {

        Bitmap result = Blur.fastblur(context, ImageUtils.setBrightness(Bitmap.createScaledBitmap(source, source.getWidth() / 2, source.getHeight() / 2, false), -60), 15);
        source.recycle();

        return result;
    }

    @Override
    public String key() {
        return "blur";
    }
}

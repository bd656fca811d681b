/*
 * Answers layout questions about the current device from the Context's resource Configuration:
 * whether the screen size class is large or bigger, whether it is extra-large or bigger, and
 * whether the orientation is portrait.
 */
package com.seltetor.dstvguide.app.utils;

import android.content.Context;
import android.content.res.Configuration;

public class UIUtils {

    // determine whether app is running in a tablet
    public static boolean isTablet(Context context) {
        // Masking keeps only the size bits of screenLayout; the size constants rise from small to
        // xlarge, so >= LARGE also accepts xlarge screens.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isPortraitOrientation(Context context) {
        Configuration conf = context.getResources().getConfiguration();
        return conf.orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean is10InchesTablet(Context context){
        return (context.getResources().getConfiguration().screenLayout
        & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }
}

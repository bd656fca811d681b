package com.seltetor.dstvguide.app.utils;

import android.os.Build;

import com.seltetor.dstvguide.app.BuildConfig;

/**
 * The User-Agent the app sends: its flavour and version, then the device's Android release and model.
 */
public class UserAgent {

    public static String getDefaultUserAgent() {
        return "TvGuide-" + BuildConfig.FLAVOR + "/" + BuildConfig.VERSION_NAME
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}

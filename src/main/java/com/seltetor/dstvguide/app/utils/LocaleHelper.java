/*
 * Reads the user's language preference and pushes it into both the JVM default locale and the
 * injected context's resources, so resources load in that language after updateLocale runs.
 */
package com.seltetor.dstvguide.app.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.seltetor.dstvguide.app.annotation.ForActivity;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Applies the language the user chose ("language" preference, "en" or "pt") to the app's resources.
 */
public class LocaleHelper {

    Context mContext;

    @Inject
    public LocaleHelper(@ForActivity Context context) {
        mContext = context;
    }

    public Locale getLocale() {
        return new Locale(PrefUtils.getUserLanguagePreference(mContext, "en"));
    }

    public void updateLocale() {
        Locale locale = getLocale();
        // Setting the JVM default too keeps locale-sensitive formatting in step with the
        // resources.
        Locale.setDefault(locale);
        Resources resources = mContext.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        // Applies the change to this context's resources; views already inflated keep their text
        // until they are built again.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}

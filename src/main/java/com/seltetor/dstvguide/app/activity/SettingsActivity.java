/*
 * A preference screen whose headers come from the preference_headers XML resource, with a
 * whitelist of the fragment classes those headers may open.
 */
package com.seltetor.dstvguide.app.activity;

import android.preference.PreferenceActivity;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.fragments.AboutDStvGuideFragment;
import com.seltetor.dstvguide.app.fragments.CountryPreferenceFragment;
import com.seltetor.dstvguide.app.fragments.FavouritesChannelFragment;
import com.seltetor.dstvguide.app.fragments.LanguagePreferenceFragment;

import java.util.List;

/**
 * Settings: one header for each preference screen (country, language, favourite channels, about).
 */
public class SettingsActivity extends BasePreferenceActivity {

    @Override
    public void onBuildHeaders(List<PreferenceActivity.Header> target) {
        loadHeadersFromResource(R.xml.preference_headers, target);
    }

    /**
     * Only the fragments of the headers may be shown.
     */
    @Override
    protected boolean isValidFragment(String fragmentName) {
        // Matching is by fully qualified class name, and any other name, null included, is
        // refused, so a new header's fragment must be added here too.
        return CountryPreferenceFragment.class.getName().equals(fragmentName)
                || LanguagePreferenceFragment.class.getName().equals(fragmentName)
                || FavouritesChannelFragment.class.getName().equals(fragmentName)
                || AboutDStvGuideFragment.class.getName().equals(fragmentName);
    }
}

/*
 * Shows the app's languages as a radio-button list in a preference screen and reacts when one is
 * picked. On create it starts a cursor loader for the user's country; when rows arrive they become
 * Language objects, the radio buttons in the "language" group are wired to this fragment and the
 * stored choice is checked. A click checks only the chosen button, saves the language code and
 * name, updates the locale, clears and re-syncs each content service, and returns to MainActivity.
 * Click listeners are only set in loadLanguages, so mPrefs and mLanguages are always filled before
 * the click handler can run.
 */
package com.seltetor.dstvguide.app.fragments;

import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.activity.MainActivity;
import com.seltetor.dstvguide.app.db.dao.Language;
import com.seltetor.dstvguide.app.loader.LanguageLoader;
import com.seltetor.dstvguide.app.service.BillboardSyncService;
import com.seltetor.dstvguide.app.service.EPGSyncService;
import com.seltetor.dstvguide.app.service.HighlightSyncService;
import com.seltetor.dstvguide.app.service.NewsSyncService;
import com.seltetor.dstvguide.app.utils.PrefUtils;
import com.seltetor.dstvguide.app.widgets.RadioPreference;

import java.util.ArrayList;

public class LanguagePreferenceFragment extends BasePreferenceFragment implements LoaderManager.LoaderCallbacks<Cursor>, RadioPreference.RadioButtonClickedListener {
    /**
     * Loader id; onCreateLoader and onLoadFinished act only on this id.
     */
    private static final int LANGUAGES = 1;
    private ArrayList<RadioPreference> mPrefs = new ArrayList<>();
    ArrayList<Language> mLanguages = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // restartLoader drops any earlier loader with this id, so languages are queried afresh
        // each time the fragment is created; rows arrive later through onLoadFinished.
        getLoaderManager().restartLoader(LANGUAGES, null, this);
        addPreferencesFromResource(R.xml.preference_language);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        Loader<Cursor> loader = null;
        switch (id) {

            case LANGUAGES:
                // Falls back to "za" when no country preference is stored.
                String countryCode = PrefUtils.getUserCountryCodePreference(getActivity(), "za");
                loader = new LanguageLoader(getActivity(), countryCode);
                break;
        }
        // Stays null for any id other than LANGUAGES.
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {

            case LANGUAGES:
                // A null or empty cursor skips loadLanguages, so no button gets a listener or a
                // checked state from this fragment.
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        // Each row becomes one Language in mLanguages, which the click handler
                        // later searches by code.
                        mLanguages.add(new Language(cursor));
                    }
                    loadLanguages(mLanguages);
                }
                break;
        }
    }

    /**
     * Populate language preferences based on entries in db.
     */
    private void loadLanguages(ArrayList<Language> languages) {
        PreferenceGroup prefGroup = (PreferenceGroup) findPreference("language");

        if (prefGroup != null) {
            PreferenceManager prefMan = getPreferenceManager();

            String currentLanguage = "en";
            if (prefMan != null) {
                SharedPreferences prefs = prefMan.getSharedPreferences();
                if (prefs != null) {
                    // Loading language pref by key with default value "en"
                    currentLanguage = prefs.getString(prefGroup.getKey(), "en");
                }
            }

            // Only one language available: drop the Portuguese option
            if (languages.size() == 1) {
                Preference portuguesePreference = findPreference("pt");
                PreferenceScreen preferenceScreen = getPreferenceScreen();
                preferenceScreen.removePreference(portuguesePreference);
            }

            // Read after the possible removal above, so the loop covers only the buttons still
            // present.
            int preferenceCount = prefGroup.getPreferenceCount();
            for (int i = 0; i < preferenceCount; i++) {
                // Every child of the group must be a RadioPreference or this cast throws; with a
                // stored "en" and children "en" and "pt", only "en" ends up checked.
                RadioPreference preference = (RadioPreference) prefGroup.getPreference(i);
                preference.setOnClickedListener(this);
                preference.setChecked(currentLanguage.equals(preference.getKey()));

                mPrefs.add(preference);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onRadioButtonClicked(String key) {

        for (RadioPreference p : mPrefs) {
            // Only the button whose key equals the clicked key stays checked, keeping the
            // selection to one.
            p.setChecked(key.equals(p.getKey()));
        }

        PreferenceManager prefMan = getPreferenceManager();
        // Save selected value
        if (prefMan != null) {
            SharedPreferences prefs = prefMan.getSharedPreferences();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(PrefUtils.PREF_LANGUAGE, key);
                // Store the display name of the selected language
                for (Language language : mLanguages) {
                    // If no loaded language has this code, the stored name keeps its previous
                    // value.
                    if (language.getCode().equals(key)) {
                        editor.putString(PrefUtils.PREF_LANGUAGE_NAME, language.getName());
                        break;
                    }
                }
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                editor.apply();
            }
        }

        mLocaleHelper.updateLocale();
        // Resets the bouquet preference to a fixed value on every language change.
        PrefUtils.userBouquetPreference(getActivity(), "GOTV");
        // Clear data and re-sync all content on language switch
        EPGSyncService.startActionClearData(getActivity());
        HighlightSyncService.startActionClearData(getActivity());
        NewsSyncService.startActionClearData(getActivity());
        BillboardSyncService.startActionClearData(getActivity());

        HighlightSyncService.startHighlightSync(getActivity());
        NewsSyncService.startActionSyncAll(getActivity());
        BillboardSyncService.startActionSyncAll(getActivity());
        EPGSyncService.startActionSyncBouquets(getActivity());

        Intent restartIntent = new Intent(getActivity(), MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainActivity in the
        // task, including the one hosting this fragment; with a standard launch mode that
        // MainActivity is also recreated.
        restartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(restartIntent);
    }
}

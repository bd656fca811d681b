/*
 * Lists every country from a CountryLoader as radio preferences on the preference screen and, on a
 * click, makes that country the saved one. Loading fills mCountries and mPrefs once. The click
 * handler uses mPrefs to keep a single radio checked and mCountries to find the country's name. A
 * click also sets a language from the country code, refreshes the locale, resets the bouquet to
 * "GOTV", clears and restarts the sync services, and relaunches MainActivity.
 */
package com.seltetor.dstvguide.app.fragments;

import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.activity.MainActivity;
import com.seltetor.dstvguide.app.db.dao.Country;
import com.seltetor.dstvguide.app.loader.CountryLoader;
import com.seltetor.dstvguide.app.service.BillboardSyncService;
import com.seltetor.dstvguide.app.service.EPGSyncService;
import com.seltetor.dstvguide.app.service.HighlightSyncService;
import com.seltetor.dstvguide.app.service.NewsSyncService;
import com.seltetor.dstvguide.app.utils.PrefUtils;
import com.seltetor.dstvguide.app.widgets.RadioPreference;

import java.util.ArrayList;

public class CountryPreferenceFragment extends BasePreferenceFragment implements
        LoaderManager.LoaderCallbacks<Cursor>, RadioPreference.RadioButtonClickedListener{

    /**
     * Filled from the first non-empty cursor only; later used to map a clicked code back to its
     * name.
     */
    ArrayList<Country> mCountries = new ArrayList<>();

    /**
     * Loader id; other ids get no loader and are ignored when a load finishes.
     */
    private static final int COUNTRIES = 1;
    /**
     * Every radio created, kept so a click can uncheck all but one.
     */
    private ArrayList<RadioPreference> mPrefs = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getLoaderManager().restartLoader(COUNTRIES, null, CountryPreferenceFragment.this);
        addPreferencesFromResource(R.xml.preference_country);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        switch (id){
            case COUNTRIES:
                return new CountryLoader(getActivity());
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader loader, Cursor data) {

        switch (loader.getId()){
            case COUNTRIES:
                // A null or empty cursor adds no radio buttons, nor does the same list handed back
                // again.
                if (data != null && data.getCount() > 0 && mCountries.isEmpty()) {
                    while (data.moveToNext()) {
                        mCountries.add(new Country(data));
                    }
                    loadCountries(mCountries);
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    private void loadCountries(ArrayList<Country> countries) {

        // Radios are only built when the "country" group exists; its key is also the preference
        // the current country is read from.
        PreferenceGroup prefGroup = (PreferenceGroup) findPreference("country");

        if (prefGroup != null) {
            PreferenceManager prefMan = getPreferenceManager();
            SharedPreferences prefs;
            // Fallback when there is no preference manager, no shared preferences or no saved
            // value: the radio keyed "za" starts checked.
            String currentcountry = "za";
            if (prefMan != null) {
                prefs = prefMan.getSharedPreferences();
                if (prefs != null) {
                    currentcountry = prefs.getString(prefGroup.getKey(), "za");
                }
            }

            PreferenceScreen preferenceScreen = getPreferenceScreen();

            for (Country country : countries) {
                RadioPreference preference = new RadioPreference(getActivity());
                preference.setTitle(country.getName());
                // The country code is the key that both the initial checked state and the click
                // handler compare against.
                preference.setKey(country.getCode());
                preference.setOnClickedListener(this);
                // Checked when its code equals the saved one; a saved "za" checks only the radio
                // keyed "za".
                preference.setChecked(currentcountry.equals(preference.getKey()));
                mPrefs.add(preference);
                // Added to the screen root, not to prefGroup.
                preferenceScreen.addPreference(preference);
            }
        }
    }

    @Override
    public void onRadioButtonClicked(String key) {

        // Exclusivity is kept by hand: every radio is rechecked against the clicked key.
        for (RadioPreference p : mPrefs) {
            p.setChecked(key.equals(p.getKey()));
        }

        PreferenceManager prefMan = getPreferenceManager();
        SharedPreferences prefs;
        if (prefMan != null) {
            prefs = prefMan.getSharedPreferences();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(PrefUtils.PREF_COUNTRY, key);

                // Angola and Mozambique default to Portuguese, everything else to English
                if (key.equals("ao") || key.equals("mz")) {
                    editor.putString(PrefUtils.PREF_LANGUAGE, "pt");
                    editor.putString(PrefUtils.PREF_LANGUAGE_NAME, "Portuguese");
                }
                else {
                    editor.putString(PrefUtils.PREF_LANGUAGE, "en");
                    editor.putString(PrefUtils.PREF_LANGUAGE_NAME, "English");
                }

                // The first country whose code matches supplies the name; with no match the stored
                // name is left as it was.
                for (Country c : mCountries) {
                    if (c.getCode().equals(key)) {
                        editor.putString(PrefUtils.PREF_COUNTRY_NAME, c.getName());
                        break;
                    }
                }
                editor.apply();
            }
        }

        // Runs after apply(), which updates the in-memory preferences at once, so the new language
        // values are already visible.
        mLocaleHelper.updateLocale();

        // The bouquet preference is reset to "GOTV" on every country change.
        PrefUtils.userBouquetPreference(getActivity(), "GOTV");

        // Clear actions for all four services are started before any sync action.
        EPGSyncService.startActionClearData(getActivity());
        HighlightSyncService.startActionClearData(getActivity());
        NewsSyncService.startActionClearData(getActivity());
        BillboardSyncService.startActionClearData(getActivity());

        HighlightSyncService.startHighlightSync(getActivity());
        NewsSyncService.startActionSyncAll(getActivity());
        BillboardSyncService.startActionSyncAll(getActivity());
        EPGSyncService.startActionSyncBouquets(getActivity());

        Intent restartIntent = new Intent(getActivity(), MainActivity.class);
        // CLEAR_TOP closes any activities above an existing MainActivity in the task, so the app
        // comes back to its main screen with the new settings.
        restartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(restartIntent);
    }
}

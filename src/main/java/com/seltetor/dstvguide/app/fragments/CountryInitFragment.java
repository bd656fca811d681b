/*
 * Shows a non-cancelable single-choice dialog of the countries handed to newInstance and saves the
 * pick to the default shared preferences. On OK the chosen country goes into mCountry and its
 * language ids are looked up. With one or no language the country is saved at once and the
 * listener gets onSaveCountry. With more than one, the language loader is restarted and its cursor
 * feeds a second dialog whose OK saves country and language and calls onSaveCountryAndLanguage.
 * mCountry must be set before the loader runs, since onCreateLoader reads it, and onDismiss keeps
 * the fragment alive while that load is in flight.
 */
package com.seltetor.dstvguide.app.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.db.DatabaseHelper;
import com.seltetor.dstvguide.app.db.dao.Country;
import com.seltetor.dstvguide.app.db.dao.Language;
import com.seltetor.dstvguide.app.loader.CountryLanguageLoader;
import com.seltetor.dstvguide.app.utils.PrefUtils;

import java.util.ArrayList;

public class CountryInitFragment extends BaseDialogFragment implements LoaderManager.LoaderCallbacks<Cursor>{

    /**
     * Bundle key under which newInstance stores the country list and onCreate reads it back.
     */
    private static final String COUNTRY = "countries";
    /**
     * Loader id for the language load; onLoadFinished ignores every other id.
     */
    private static final int LOADER = 9300;

    /**
     * Replaced in onCreate by the list from the arguments; positions in the country dialog index
     * straight into it.
     */
    private ArrayList<Country> mCountryArrayList = new ArrayList<>();
    /**
     * Rows from each finished language load are appended here, and positions in the language
     * dialog index into it.
     */
    private ArrayList<Language> mLanguageArrayList = new ArrayList<>();
    /**
     * Stays null on the single-language path, so that path writes no language preferences.
     */
    Language mLanguage = null;
    /**
     * Set by the country dialog's OK; read by onCreateLoader to choose whose languages to load and
     * by the language dialog when saving.
     */
    Country mCountry = null;
    private OnSaveCountryListener mOnSaveCountryListener;

    /**
     * The listener goes into a field rather than the arguments bundle, so it is only set for
     * instances built here.
     */
    public static CountryInitFragment newInstance(ArrayList<Country> country, OnSaveCountryListener onSaveCountryListener) {
        CountryInitFragment fragment = new CountryInitFragment();
        fragment.mOnSaveCountryListener = onSaveCountryListener;
        Bundle args = new Bundle();
        args.putSerializable(COUNTRY, country);
        fragment.setArguments(args);
        return  fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast of the list that newInstance stored; this relies on the arguments set
        // there.
        mCountryArrayList =(ArrayList<Country>) getArguments().getSerializable(COUNTRY);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Names are copied in list order, so dialog row i stands for mCountryArrayList.get(i).
        int arraySize = mCountryArrayList.size();
        String[] countriesList = new String[arraySize];

        for (int i=0; i<mCountryArrayList.size(); i++) {
            countriesList[i] = mCountryArrayList.get(i).getName();
        }

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        // Row 0 starts checked and no item listener is given; the list view tracks the checked row
        // itself and the OK handler reads it.
        alertBuilder.setTitle(getActivity().getResources().getString(R.string.label_choose_your_country))
                .setIcon(R.drawable.ic_launcher)
                .setCancelable(false)
                .setSingleChoiceItems(countriesList, 0, null)
                .setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialog alert = (AlertDialog) dialog;
                        // Checked row from the list view; it starts at 0, so pressing OK without
                        // touching the list picks the first country.
                        int i = alert.getListView().getCheckedItemPosition();
                        mCountry = mCountryArrayList.get(i);
                        // Only the number of ids matters here: two ids lead to the language
                        // dialog, one leads straight to saving.
                        String[] languageIds = DatabaseHelper.getInstance(getActivity()).getLanguageIds(mCountry.getId());
                        // Countries with several languages get a second dialog to pick one
                        if(languageIds.length > 1) {
                            // restartLoader, not initLoader, so a repeated OK starts a fresh load
                            // for the current mCountry instead of reusing an earlier result.
                            getLoaderManager().restartLoader(LOADER,null,CountryInitFragment.this);
                        } else {
                            // Single-language path: country code and name are written, plus the
                            // language keys only if mLanguage is already set.
                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString(PrefUtils.PREF_COUNTRY, mCountry.getCode());
                            editor.putString(PrefUtils.PREF_COUNTRY_NAME, mCountry.getName());
                            if (mLanguage != null) {
                                editor.putString(PrefUtils.PREF_LANGUAGE, mLanguage.getCode());
                                editor.putString(PrefUtils.PREF_LANGUAGE_NAME, mLanguage.getName());
                            }
                            editor.apply();
                            // The listener is told after apply(), which updates the in-memory
                            // preferences at once, so its reads see the new country.
                            mOnSaveCountryListener.onSaveCountry(mCountry.getCode());
                            // No loader is running on this path, so onDismiss lets the fragment be
                            // removed.
                            dismiss();
                        }
                    }
                })
                .setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only notifies; the AlertDialog button closes the dialog itself and no
                        // preference is written.
                        mOnSaveCountryListener.onCancel();
                    }
                });
        AlertDialog alertDialog=alertBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    /**
     * OK closes the country dialog while the languages may still be loading. This fragment loads
     * them, so it stays until they have arrived; removing it would stop the load.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // isAdded is checked first so getLoaderManager is not called on a detached fragment; after
        // OK on a two-language country the loader is running and super.onDismiss is skipped.
        if (!isAdded() || !getLoaderManager().hasRunningLoaders()) {
            super.onDismiss(dialog);
        }
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // id and args are unused; the loader is built from the country chosen in the first dialog.
        return new CountryLanguageLoader(getActivity(), mCountry);
    }

    @Override
    public void onLoadFinished(Loader loader, Cursor data) {
        switch (loader.getId()){
            case LOADER:
                // A null cursor shows no language dialog and calls no listener method.
                if (data != null) {
                    while (data.moveToNext()) {
                        // Each Language is built from the cursor's current row.
                        Language language = new Language(data);
                        mLanguageArrayList.add(language);
                    }
                    // The dialog is built only after every row has been read, so its list is
                    // complete.
                    displayLanguageDialog();
                }
                break;
        }
    }

    /**
     * Builds and shows the language dialog with builder.show(), so it is not the DialogFragment's
     * own dialog; rows map to mLanguageArrayList positions as in the country dialog.
     */
    public void displayLanguageDialog(){

        String[] languagesList = new String[mLanguageArrayList.size()];
        for (int i=0; i<mLanguageArrayList.size(); i++) {
            languagesList[i] = mLanguageArrayList.get(i).getName();
        }

        // final so the OK handler below can use it.
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setTitle(R.string.label_choose_your_language)
                .setIcon(R.drawable.ic_launcher)
                .setCancelable(false)
                .setSingleChoiceItems(languagesList, 0, null)
                .setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialog alert = (AlertDialog) dialog;
                        int i = alert.getListView().getCheckedItemPosition();
                        // Row 0 starts checked, so OK without a change picks the first language.
                        mLanguage = mLanguageArrayList.get(i);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString(PrefUtils.PREF_COUNTRY, mCountry.getCode());
                        editor.putString(PrefUtils.PREF_COUNTRY_NAME, mCountry.getName());
                        // The listener is notified inside this branch, so only when a language
                        // object was picked.
                        if (mLanguage != null) {
                            editor.putString(PrefUtils.PREF_LANGUAGE, mLanguage.getCode());
                            editor.putString(PrefUtils.PREF_LANGUAGE_NAME, mLanguage.getName());

                            mOnSaveCountryListener.onSaveCountryAndLanguage(mCountry.getCode(), mLanguage.getCode());
                        }
                        editor.apply();
                        dismiss();
                    }
                })
                .setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Cancel in the language dialog reports onCancel like the country dialog
                        // and saves nothing.
                        mOnSaveCountryListener.onCancel();
                    }
                }).show();
    }
    /**
     * Nothing to release: only Language objects copied from the cursor are kept, not the cursor.
     */
    @Override
    public void onLoaderReset(Loader loader) {

    }

    /**
     * onSaveCountry ends the single-language path, onSaveCountryAndLanguage ends the language
     * path, and onCancel is raised from either dialog's cancel button.
     */
    public interface OnSaveCountryListener{
        void onSaveCountry(String countryCode);

        void onSaveCountryAndLanguage(String countryCode, String languageCode);

        void onCancel();
    }
}

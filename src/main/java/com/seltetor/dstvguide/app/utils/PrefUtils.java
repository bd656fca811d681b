/*
 * Stores and reads small app settings in the application's default SharedPreferences. Billboards,
 * highlights, news, bouquets, events and channels each have a writer that records when that set
 * was last synced and a getter that reports it. A second group saves and reads the user's
 * language, country, bouquet and genre choices. Every method opens the same default store from the
 * given Context, so a value written through one key constant is visible to any later read of that
 * key. Writers commit with apply(), and readers fall back to 0 or to the caller's default when a
 * key has never been written.
 */
package com.seltetor.dstvguide.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.joda.time.DateTime;

/**
 * Helper class with operations for shared preferences
 */
public class PrefUtils {

    /**
     * Keys for the last-sync timestamps: each holds epoch milliseconds written by its matching
     * sync method, and its getter returns 0 until that method has run once.
     */
    public static final String PREF_LAST_SYNC_BILLBOARDS = "com.seltetor.dstvguide.app.Constants.Preferences.Last.Sync.Billboards";
    public static final String PREF_LAST_SYNC_HIGHLIGHTS = "com.seltetor.dstvguide.app.Constants.Preferences.Last.Sync.Highlights";
    public static final String PREF_LAST_SYNC_NEWS = "com.seltetor.dstvguide.app.Constants.Preferences.Last.Sync.News";
    public static final String PREF_LAST_SYNC_BOUQUETS = "com.seltetor.dstvguide.app.Constants.Preferences.Last.Sync.Bouquets";
    public static final String PREF_LAST_SYNC_EVENTS = "com.seltetor.dstvguide.app.Constants.Preferences.Last.Sync.Events";
    public static final String PREF_LAST_SYNC_CHANNELS = "com.seltetor.dstvguide.app.Constants.Preferences.Last.Sync.Channels";

    /**
     * Keys for user choices, stored as strings; language and language_name are written together by
     * languagePreference.
     */
    public static final String PREF_LANGUAGE = "language";
    public static final String PREF_COUNTRY = "country";
    public static final String PREF_BOUQUET = "bouquet_product_code";
    public static final String PREF_GENRE = "genre";
    public static final String PREF_COUNTRY_NAME = "country_name";
    public static final String PREF_LANGUAGE_NAME = "language_name";


    // update last sync of billboards
    public static void syncLastBillboard(Context context){
        // getDefaultSharedPreferences resolves to the same store for every method here, which is
        // what lets the getters see values the setters wrote.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // DateTime.now().getMillis() gives milliseconds since the Unix epoch, the same scale as
        // System.currentTimeMillis(), so subtracting it from the current time gives the age of the
        // last sync.
        editor.putLong(PREF_LAST_SYNC_BILLBOARDS, DateTime.now().getMillis());
        // apply() updates the in-memory preferences at once and writes to disk in the background
        // without reporting failure, so an immediate read in this process already sees the new
        // time.
        editor.apply();
    }

    // get last sync of billboards
    public static long  getLastSyncBillboard(Context context){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns 0 when billboards were never synced, so an age computed as now minus this value
        // spans the whole epoch and exceeds any realistic refresh interval.
        return sharedPreferences.getLong(PREF_LAST_SYNC_BILLBOARDS, 0);
    }

    // Update last sync of highlights
    public static void syncLastHighlight(Context context){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putLong(PREF_LAST_SYNC_HIGHLIGHTS, DateTime.now().getMillis());
        editor.apply();
    }

    // get last sync of highlights
    public static long getLastHighlightSync(Context context){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getLong(PREF_LAST_SYNC_HIGHLIGHTS, 0);
    }

    /**
     * Stores the current epoch milliseconds under the news key, replacing any earlier value;
     * getSyncLastNews reads it back.
     */
    public static void synLastNews(Context context){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putLong(PREF_LAST_SYNC_NEWS, DateTime.now().getMillis());
        editor.apply();
    }

    /**
     * Reads the news sync time, or 0 if synLastNews has never been called.
     */
    public static long getSyncLastNews(Context context){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getLong(PREF_LAST_SYNC_NEWS, 0);
    }


    // update the last time bouquets was sync
    public static void lastSyncBouquets(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putLong(PREF_LAST_SYNC_BOUQUETS, DateTime.now().getMillis());
        editor.apply();
    }

    /**
     * Reads the time written by lastSyncBouquets, defaulting to 0.
     */
    public static long getLastSyncBouquets(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getLong(PREF_LAST_SYNC_BOUQUETS, 0);
    }

    // update the last sync time for events
    public static void lastSyncEvents(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putLong(PREF_LAST_SYNC_EVENTS, DateTime.now().getMillis());
        editor.apply();
    }

    public static long getLastSyncEvents(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getLong(PREF_LAST_SYNC_EVENTS, 0);
    }

    // update the last sync time of channels
    public static void lastSyncChannels(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putLong(PREF_LAST_SYNC_CHANNELS, DateTime.now().getMillis());
        editor.apply();
    }

    public static long getLastSyncChannels(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getLong(PREF_LAST_SYNC_CHANNELS, 0);
    }

    // save the user preferred language
    public static void languagePreference(Context context, String language, String language_name){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Both strings go into one editor and one apply(), so the code and its display name are
        // replaced together rather than in two separate writes.
        editor.putString(PREF_LANGUAGE, language);
        editor.putString(PREF_LANGUAGE_NAME, language_name);
        editor.apply();
    }

    /**
     * Returns the stored language code, or defaultL when none was saved; getString throws
     * ClassCastException if a non-string value sits under the key.
     */
    public static String getUserLanguagePreference(Context context, String defaultL){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getString(PREF_LANGUAGE, defaultL);
    }

    /**
     * Reads the display name saved alongside the code by languagePreference, falling back to
     * defaultL.
     */
    public static String getUserLanguageNamePreference(Context context, String defaultL){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getString(PREF_LANGUAGE_NAME, defaultL);
    }

    // save the users country preference
    public static void countryCodePreference(Context context, String country){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Passing null to putString removes the key, so later reads return the caller's default.
        editor.putString(PREF_COUNTRY, country);
        editor.apply();
    }

    public static String getUserCountryCodePreference(Context context, String defaultC){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getString(PREF_COUNTRY, defaultC);
    }

    /**
     * Reads PREF_COUNTRY_NAME, returning defaultC whenever that key has no stored value.
     */
    public static String getUserCountryNamePreference(Context context, String defaultC){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getString(PREF_COUNTRY_NAME, defaultC);
    }

    // save the user selected bouquet
    public static void userBouquetPreference(Context context, String productCode) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // The bouquet is kept by product code; getUserBouquetPreference returns it, or the
        // caller's default when nothing was saved.
        editor.putString(PREF_BOUQUET, productCode);
        editor.apply();
    }

    public static String getUserBouquetPreference(Context context, String defaultC){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getString(PREF_BOUQUET, defaultC);
    }

    // save user genre preference
    public static void genrePreference(Context context, String genre) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString(PREF_GENRE, genre);
        editor.apply();
    }

    /**
     * Returns the saved genre, or defaultC if genrePreference has not run or was given null.
     */
    public static String getGenrePreference(Context context, String defaultC){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getString(PREF_GENRE, defaultC);
    }

}

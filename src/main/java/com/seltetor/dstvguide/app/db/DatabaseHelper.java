/*
 * Defines the app's SQLite schema and keeps one shared helper for it. Each table's CREATE and DROP
 * statement is built from small SQL fragments, and every table is created on first open. On any
 * upgrade, every table is dropped and rebuilt. Creation also seeds countries and languages from
 * two string-array resources and links them in countries_languages, which getLanguageIds reads
 * back for one country. getInstance builds the helper from the application context and sets
 * case_sensitive_like off on the database it opens, which the search provider's LIKE filters rely
 * on.
 */
package com.seltetor.dstvguide.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.db.dao.Country;
import com.seltetor.dstvguide.app.db.dao.Language;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static String TAG = "DatabaseHelper";

    /**
     * Shared helper returned by getInstance; built on the first call and kept in this static field
     * for the life of the process.
     */
    private static DatabaseHelper mInstance = null;

    // If you change the database schema, you must increment the database version.
    public static final int DATABASE_VERSION = 18;
    public static final String DATABASE_NAME = "dstvguide.db";

    // CREATE TABLE queries
    private static final String TEXT_TYPE = " TEXT";
    /**
     * Type and keyword fragments start with a space so they can follow a column name directly:
     * "_id" + INT_TYPE + PRIMARY_KEY + AUTO_INCREMENT gives _id INTEGER PRIMARY KEY AUTOINCREMENT.
     */
    private static final String INT_TYPE = " INTEGER";
    private static final String REAL_TYPE = " REAL";
    private static final String PRIMARY_KEY = " PRIMARY KEY";
    private static final String AUTO_INCREMENT = " AUTOINCREMENT";
    private static final String FOREIGN_KEY = " FOREIGN KEY";
    private static final String REFERENCES = " REFERENCES ";
    private static final String CREATE_TABLE = "CREATE TABLE ";
    /**
     * Goes between columns but not after the last one, which each statement closes with ");".
     */
    private static final String COMMA_SEP = ", ";
    /**
     * IF EXISTS lets onUpgrade drop a table that was never created without raising an error.
     */
    private static final String DROP_TABLE = "DROP TABLE IF EXISTS ";

    // MARK: - News table
    private static final String SQL_CREATE_NEWS =
            CREATE_TABLE + "news" + " (" +
                    "_id" + INT_TYPE + PRIMARY_KEY + AUTO_INCREMENT + COMMA_SEP +
                    "news_id" + INT_TYPE + COMMA_SEP +
                    "blurb" + TEXT_TYPE + COMMA_SEP +
                    "body" + TEXT_TYPE + COMMA_SEP +
                    "call_to_action" + TEXT_TYPE + COMMA_SEP +
                    "created_by" + TEXT_TYPE + COMMA_SEP +
                    "fix_title_url" + TEXT_TYPE + COMMA_SEP +
                    "image_url" + TEXT_TYPE + COMMA_SEP +
                    "is_music" + INT_TYPE + COMMA_SEP +
                    "keywords" + TEXT_TYPE + COMMA_SEP +
                    "large_image" + TEXT_TYPE + COMMA_SEP +
                    "link_url" + TEXT_TYPE + COMMA_SEP +
                    "mobile_body" + TEXT_TYPE + COMMA_SEP +
                    "publish_date" + REAL_TYPE + COMMA_SEP +
                    "rank" + INT_TYPE + COMMA_SEP +
                    "start_date" + REAL_TYPE + COMMA_SEP +
                    "title" + TEXT_TYPE +
                    ");";

    /**
     * Like every table here, news has an AUTOINCREMENT _id, so SQLite does not reuse the id of a
     * deleted row; publish_date and start_date are stored as REAL.
     */
    private static final String SQL_DROP_NEWS =
            DROP_TABLE + "news";

    // MARK: - Countries table
    private static final String SQL_CREATE_COUNTRIES =
            CREATE_TABLE + "countries" + " (" +
                    "_id" + INT_TYPE + PRIMARY_KEY + AUTO_INCREMENT + COMMA_SEP +
                    "name" + TEXT_TYPE + COMMA_SEP +
                    "code" + TEXT_TYPE + COMMA_SEP +
                    "active" + INT_TYPE +
                    ");";

    /**
     * Rows are seeded at creation by insertDefaultCountriesAndLanguages, each with active set to
     * false.
     */
    private static final String SQL_DROP_COUNTRIES =
            DROP_TABLE + "countries";

    // MARK: - Languages table
    private static final String SQL_CREATE_LANGUAGES =
            CREATE_TABLE + "languages" + " (" +
                    "_id" + INT_TYPE + PRIMARY_KEY + AUTO_INCREMENT + COMMA_SEP +
                    "active" + INT_TYPE + COMMA_SEP +
                    "name" + TEXT_TYPE + COMMA_SEP +
                    "code" + TEXT_TYPE +
                    ");";

    private static final String SQL_DROP_LANGUAGES =
            DROP_TABLE + "languages";

    // MARK: - Countries-Languages table
    private static final String SQL_CREATE_COUNTRIES_LANGUAGES =
            CREATE_TABLE + "countries_languages" + " (" +
                    "_id" + INT_TYPE + PRIMARY_KEY + AUTO_INCREMENT + COMMA_SEP +
                    "country_id" + INT_TYPE + COMMA_SEP +
                    "language_id" + INT_TYPE +
                    ");";

    /**
     * Link rows hold a countries _id and a languages _id as plain INTEGER columns; they are
     * written at creation and read by getLanguageIds.
     */
    private static final String SQL_DROP_COUNTRIES_LANGUAGES =
            DROP_TABLE + "countries_languages";

    // MARK: - Channels table
    private static final String SQL_CREATE_CHANNELS =
            CREATE_TABLE + "channels" + " (" +
                    "_id" + INT_TYPE + PRIMARY_KEY + AUTO_INCREMENT + COMMA_SEP +
                    "channel_id" + TEXT_TYPE + COMMA_SEP +
                    "number" + INT_TYPE + COMMA_SEP +
                    "name" + TEXT_TYPE + COMMA_SEP +
                    "image" + TEXT_TYPE + COMMA_SEP +
                    "genre" + TEXT_TYPE + COMMA_SEP +
                    "channel_tag" + TEXT_TYPE +
                    ");";

    /**
     * channel_tag is the column the search provider joins events on.
     */
    private static final String SQL_DROP_CHANNELS =
            DROP_TABLE + "channels";

    // MARK: - Favourite channels table
    private static final String SQL_CREATE_FAVOURITE_CHANNELS =
            CREATE_TABLE + "favourite_channels" + " (" +
                    "_id" + INT_TYPE + PRIMARY_KEY + AUTO_INCREMENT + COMMA_SEP +
                    "channel_id" + TEXT_TYPE +
                    ");";

    /**
     * Stores only a channel_id per row; these rows are lost on any upgrade.
     */
    private static final String SQL_DROP_FAVOURITE_CHANNELS =
            DROP_TABLE + "favourite_channels";

    // MARK: - Events table
    private static final String SQL_CREATE_EVENTS =
            CREATE_TABLE + "events" + " (" +
                    "_id" + INT_TYPE + PRIMARY_KEY + AUTO_INCREMENT + COMMA_SEP +
                    "dstv_id" + TEXT_TYPE + COMMA_SEP +
                    "event_id" + TEXT_TYPE + COMMA_SEP +
                    "title" + TEXT_TYPE + COMMA_SEP +
                    "long_synopsis" + TEXT_TYPE + COMMA_SEP +
                    "season_number" + INT_TYPE + COMMA_SEP +
                    "episode_number" + INT_TYPE + COMMA_SEP +
                    "starts_at" + REAL_TYPE + COMMA_SEP +
                    "ends_at" + REAL_TYPE + COMMA_SEP +
                    "date" + REAL_TYPE + COMMA_SEP +
                    "duration" + REAL_TYPE + COMMA_SEP +
                    "content_flag" + TEXT_TYPE + COMMA_SEP +
                    "thumbnail_uri" + TEXT_TYPE + COMMA_SEP +
                    "is_repeat" + INT_TYPE + COMMA_SEP +
                    "multiple_soundtracks" + INT_TYPE + COMMA_SEP +
                    "widescreen" + INT_TYPE + COMMA_SEP +
                    "main_content_id" + INT_TYPE + COMMA_SEP +
                    "rating" + TEXT_TYPE + COMMA_SEP +
                    "maturity_classification" + TEXT_TYPE + COMMA_SEP +
                    "channel_tag" + TEXT_TYPE + COMMA_SEP +
                    "actors" + TEXT_TYPE + COMMA_SEP +
                    "directors" + TEXT_TYPE + COMMA_SEP +
                    "year" + INT_TYPE + COMMA_SEP +
                    "block_stream" + INT_TYPE + COMMA_SEP +
                    "next_event_id" + TEXT_TYPE + COMMA_SEP +
                    "last_event_id" + TEXT_TYPE +
                    ");";

    /**
     * The search provider compares starts_at and ends_at with the current time in epoch
     * milliseconds, so its time filter expects that unit here.
     */
    private static final String SQL_DROP_EVENTS =
            DROP_TABLE + "events";

    // MARK: - Highlights table
    private static final String SQL_CREATE_HIGHLIGHTS =
            CREATE_TABLE + "highlights" + " (" +
                    "_id" + INT_TYPE + PRIMARY_KEY + AUTO_INCREMENT + COMMA_SEP +
                    "highlight_id" + INT_TYPE + COMMA_SEP +
                    "blurb" + TEXT_TYPE + COMMA_SEP +
                    "channel_name" + TEXT_TYPE + COMMA_SEP +
                    "channel_number" + INT_TYPE + COMMA_SEP +
                    "episode" + TEXT_TYPE + COMMA_SEP +
                    "event_data" + TEXT_TYPE + COMMA_SEP +
                    "event_date" + REAL_TYPE + COMMA_SEP +
                    "event_id" + TEXT_TYPE + COMMA_SEP +
                    "genre_id" + INT_TYPE + COMMA_SEP +
                    "image_url" + TEXT_TYPE + COMMA_SEP +
                    "keywords" + TEXT_TYPE + COMMA_SEP +
                    "large_image_url" + TEXT_TYPE + COMMA_SEP +
                    "mobile_body" + TEXT_TYPE + COMMA_SEP +
                    "rank" + INT_TYPE + COMMA_SEP +
                    "rating" + TEXT_TYPE + COMMA_SEP +
                    "synopsis" + TEXT_TYPE + COMMA_SEP +
                    "title" + TEXT_TYPE + COMMA_SEP +
                    "is_home" + INT_TYPE +
                    ");";

    /**
     * Searches over highlights match blurb, title, mobile_body and synopsis.
     */
    private static final String SQL_DROP_HIGHLIGHTS =
            DROP_TABLE + "highlights";

    // MARK: - Genres table
    private static final String SQL_CREATE_GENRES =
            CREATE_TABLE + "genres" + " (" +
                    "_id" + INT_TYPE + PRIMARY_KEY + AUTO_INCREMENT + COMMA_SEP +
                    "name" + TEXT_TYPE +
                    ");";

    private static final String SQL_DROP_GENRES =
            DROP_TABLE + "genres";

    // MARK: - Bouquets table
    private static final String SQL_CREATE_BOUQUETS =
            CREATE_TABLE + "bouquets" + " (" +
                    "_id" + INT_TYPE + PRIMARY_KEY + AUTO_INCREMENT + COMMA_SEP +
                    "bouquet_id" + TEXT_TYPE + COMMA_SEP +
                    "title" + TEXT_TYPE + COMMA_SEP +
                    "product_code" + TEXT_TYPE +
                    ");";

    private static final String SQL_DROP_BOUQUETS =
            DROP_TABLE + "bouquets";

    // MARK: - Bouquets-Channels table
    private static final String SQL_CREATE_BOUQUETS_CHANNELS =
            CREATE_TABLE + "bouquets_channels" + " (" +
                    "_id" + INT_TYPE + PRIMARY_KEY + AUTO_INCREMENT + COMMA_SEP +
                    "channel_id" + TEXT_TYPE + COMMA_SEP +
                    "bouquet_product_code" + TEXT_TYPE +
                    ");";

    /**
     * Links a channel to a bouquet through bouquet_product_code, a text value rather than a
     * bouquets _id.
     */
    private static final String SQL_DROP_BOUQUETS_CHANNELS =
            DROP_TABLE + "bouquets_channels";

    // MARK: - Countries-Bouquets table
    private static final String SQL_CREATE_COUNTRIES_BOUQUETS =
            CREATE_TABLE + "countries_bouquets" + " (" +
                    "_id" + INT_TYPE + PRIMARY_KEY + AUTO_INCREMENT + COMMA_SEP +
                    "bouquet_id" + INT_TYPE + COMMA_SEP +
                    "country_id" + INT_TYPE +
                    ");";

    private static final String SQL_DROP_COUNTRIES_BOUQUETS =
            DROP_TABLE + "countries_bouquets";

    // MARK: - Countries-Channels table
    private static final String SQL_CREATE_COUNTRIES_CHANNELS =
            CREATE_TABLE + "countries_channels" + " (" +
                    "_id" + INT_TYPE + PRIMARY_KEY + AUTO_INCREMENT + COMMA_SEP +
                    "channel_id" + INT_TYPE + COMMA_SEP +
                    "country_id" + INT_TYPE +
                    ");";

    private static final String SQL_DROP_COUNTRIES_CHANNELS =
            DROP_TABLE + "countries_channels";

    // MARK: - Billboards table
    private static final String SQL_CREATE_BILLBOARDS =
            CREATE_TABLE + "billboards" + " (" +
                    "_id" + INT_TYPE + PRIMARY_KEY + AUTO_INCREMENT + COMMA_SEP +
                    "billboard_id" + TEXT_TYPE + COMMA_SEP +
                    "rank" + INT_TYPE + COMMA_SEP +
                    "title" + TEXT_TYPE + COMMA_SEP +
                    "slug" + TEXT_TYPE + COMMA_SEP +
                    "description" + TEXT_TYPE + COMMA_SEP +
                    "billboard_type" + TEXT_TYPE + COMMA_SEP +
                    "call_to_action_type" + TEXT_TYPE + COMMA_SEP +
                    "call_to_action_text" + TEXT_TYPE + COMMA_SEP +
                    "call_to_action_url" + TEXT_TYPE + COMMA_SEP +
                    "image_title" + TEXT_TYPE + COMMA_SEP +
                    "image_description" + TEXT_TYPE + COMMA_SEP +
                    "image_path" + TEXT_TYPE + COMMA_SEP +
                    "image_url_link" + TEXT_TYPE + COMMA_SEP +
                    "brand_id" + TEXT_TYPE + COMMA_SEP +
                    "brand_domain_name" + TEXT_TYPE +
                    ");";

    private static final String SQL_DROP_BILLBOARDS =
            DROP_TABLE + "billboards";

    // MARK: - Channel-Event table
    private static final String SQL_CREATE_CHANNELS_EVENTS =
            CREATE_TABLE + "channels_events" + " (" +
                    "_id" + INT_TYPE + PRIMARY_KEY + AUTO_INCREMENT + COMMA_SEP +
                    "channel_tag" + TEXT_TYPE + COMMA_SEP +
                    "event_id" + TEXT_TYPE +
                    ");";

    /**
     * Link table pairing a channel_tag with an event_id, both stored as text.
     */
    private static final String SQL_DROP_CHANNELS_EVENTS =
            DROP_TABLE + "channels_events";

    /**
     * Application context, kept so onCreate can read the seed string arrays from resources.
     */
    private Context mContext = null;

    /**
     * Implement a singleton pattern to only have one instance of database helper.
     *
     * @param context Context of the application.
     * @return DatabaseHelper instance
     **/
    public static DatabaseHelper getInstance(Context context) {
        // Only the first call builds the helper; later calls ignore their context and return the
        // same instance.
        if (mInstance == null) {
            // Keeps the application context, not the caller's, so the long-lived static instance
            // holds no activity or service; getWritableDatabase below opens the file, running
            // onCreate or onUpgrade first if needed.
            mInstance = new DatabaseHelper(context.getApplicationContext());
            // Make LIKE search queries case-insensitive.
            mInstance.getWritableDatabase().execSQL("PRAGMA case_sensitive_like = false");
        }
        return mInstance;
    }

    /**
     * Creates a DatabaseHelper
     *
     * @param context Context the database helper should be associated with.
     */
    public DatabaseHelper(Context context) {
        // Passes a null cursor factory, so default cursors are used; name and version decide which
        // file opens and whether onCreate or onUpgrade runs.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context.getApplicationContext();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, inside the transaction SQLiteOpenHelper opens for creation, so a failure here
        // rolls back the whole schema; no table declares a constraint on another, so the order
        // does not matter.
        db.execSQL(SQL_CREATE_NEWS);
        db.execSQL(SQL_CREATE_COUNTRIES);
        db.execSQL(SQL_CREATE_LANGUAGES);
        db.execSQL(SQL_CREATE_COUNTRIES_LANGUAGES);
        db.execSQL(SQL_CREATE_CHANNELS);
        db.execSQL(SQL_CREATE_FAVOURITE_CHANNELS);
        db.execSQL(SQL_CREATE_EVENTS);
        db.execSQL(SQL_CREATE_HIGHLIGHTS);
        db.execSQL(SQL_CREATE_GENRES);
        db.execSQL(SQL_CREATE_BOUQUETS);
        db.execSQL(SQL_CREATE_BOUQUETS_CHANNELS);
        db.execSQL(SQL_CREATE_COUNTRIES_BOUQUETS);
        db.execSQL(SQL_CREATE_COUNTRIES_CHANNELS);
        db.execSQL(SQL_CREATE_BILLBOARDS);
        db.execSQL(SQL_CREATE_CHANNELS_EVENTS);

        // Seeds last, after countries, languages and countries_languages exist.
        insertDefaultCountriesAndLanguages(db);
    }

    /**
     * Reads name/code pairs from two resource arrays, inserts a Country and a Language row per
     * pair with active false, then links them: countries coded ao or mz get one link per language,
     * and each other country gets a link only to the first inserted language.
     */
    private void insertDefaultCountriesAndLanguages(SQLiteDatabase db) {

        ArrayList<Language> dbLanguages = new ArrayList<>();
        ArrayList<Country> dbCountries = new ArrayList<>();
        // create country name array
        ArrayList<String> countryName = new ArrayList<>();
        ArrayList<String> countryCode = new ArrayList<>();
        // Expected layout is name, code, name, code: entries [n0, c0, n1, c1] give names [n0, n1]
        // from even indexes and codes [c0, c1] from odd ones; the array must have even length, or
        // the last name has no code and countryCode.get throws IndexOutOfBoundsException.
        String[] stringCountryArray = mContext.getResources().getStringArray(R.array.dstv_country_name_code);
        // the country array alternates name and code entries
        for (int i = 0; i < stringCountryArray.length; i++) {
            String countryString = stringCountryArray[i];
            if ((i % 2) == 0) {
                countryName.add(countryString);
            } else {
                countryCode.add(countryString);
            }
        }
        for (int i = 0; i < countryName.size(); i++) {
            Country country = new Country();
            country.setName(countryName.get(i));
            country.setCode(countryCode.get(i));
            country.setActive(false);
            // Insert the country
            long countryID = db.insert("countries", null, country.getContentValues());
            // SQLiteDatabase.insert returns -1 on failure; such a country gets no id and no link
            // rows below.
            if (countryID > 0) {
                // Records the new row id so the link rows can refer to it.
                country.setId(countryID);
                dbCountries.add(country);
            }
        }

        // create language name array
        ArrayList<String> languageName = new ArrayList<>();
        ArrayList<String> languageCode = new ArrayList<>();
        // Same name/code layout and even-length requirement as the country array.
        String[] stringLanguageArray = mContext.getResources().getStringArray(R.array.language_array);
        // the language array alternates name and code entries
        for (int i = 0; i < stringLanguageArray.length; i++) {
            String languageString = stringLanguageArray[i];
            if ((i % 2) == 0) {
                languageName.add(languageString);
            } else {
                languageCode.add(languageString);
            }
        }
        for (int i = 0; i < languageName.size(); i++) {
            Language language = new Language();
            language.setName(languageName.get(i));
            language.setCode(languageCode.get(i));
            language.setActive(false);
            // Insert the language
            long languageID = db.insert("languages", null, language.getContentValues());
            // A failed language insert is likewise left out of the links.
            if (languageID > 0) {
                language.setId(languageID);
                dbLanguages.add(language);
            }
        }

        // Then insert the countries and language in countries_languages table
        if (dbCountries.size() > 0 && dbLanguages.size() > 0) {
            // Reached only when at least one country and one language were inserted, which also
            // keeps dbLanguages.get(0) below from failing; example with 3 languages and countries
            // ao and zz: ao gets 3 links and zz 1, for 4 rows in all.
            for (Country country : dbCountries) {
                // "ao" and "mz" get all the languages
                if (country.getCode().equalsIgnoreCase("ao")
                        || country.getCode().equalsIgnoreCase("mz")) {
                    for (Language language : dbLanguages) {
                        ContentValues values = new ContentValues();
                        values.put("country_id", country.getId());
                        values.put("language_id", language.getId());
                        db.insert("countries_languages", null, values);
                    }
                }
                else {
                // for other countries -- insert only the first language
                    ContentValues values = new ContentValues();
                    values.put("country_id", country.getId());
                    // First successfully inserted language, which is the array's first pair unless
                    // that insert failed.
                    Language language = dbLanguages.get(0);
                    values.put("language_id", language.getId());
                    db.insert("countries_languages", null, values);
                }
            }
        }

    }

    /**
     * Method to get the language IDs from country ID
     * @param countryId id of the country
     * @return the language ids linked to the country
     */
    public String[] getLanguageIds(long countryId) {

        List<String> listLanguages = new ArrayList<>();
        String selectQuery = "SELECT * FROM countries_languages WHERE country_id = ?";

        SQLiteDatabase db = getReadableDatabase();
        // countryId is bound as text, yet it still matches the INTEGER country_id column because
        // SQLite applies the column's numeric affinity to the bound value.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(countryId)});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Each language_id is read as text and kept in cursor order without sorting; a
                // country with no links yields an empty array.
                String languageId = cursor.getString(cursor.getColumnIndex("language_id"));
                listLanguages.add(languageId);
            }
            // Only the cursor is closed; the database stays open for the shared helper.
            cursor.close();
        }

        String[] strLanguageArray = new String[listLanguages.size()];
        // The array is sized to the list, so toArray fills it and returns that same array.
        return listLanguages.toArray(strLanguageArray);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // oldVersion and newVersion are not used: any upgrade drops all fifteen tables, losing
        // stored rows such as favourite_channels.
        db.execSQL(SQL_DROP_BILLBOARDS);
        db.execSQL(SQL_DROP_NEWS);
        db.execSQL(SQL_DROP_HIGHLIGHTS);
        db.execSQL(SQL_DROP_BOUQUETS_CHANNELS);
        db.execSQL(SQL_DROP_COUNTRIES_BOUQUETS);
        db.execSQL(SQL_DROP_COUNTRIES_CHANNELS);
        db.execSQL(SQL_DROP_COUNTRIES_LANGUAGES);
        db.execSQL(SQL_DROP_COUNTRIES);
        db.execSQL(SQL_DROP_LANGUAGES);
        db.execSQL(SQL_DROP_FAVOURITE_CHANNELS);
        db.execSQL(SQL_DROP_EVENTS);
        db.execSQL(SQL_DROP_CHANNELS);
        db.execSQL(SQL_DROP_GENRES);
        db.execSQL(SQL_DROP_BOUQUETS);
        db.execSQL(SQL_DROP_CHANNELS_EVENTS);
        // Must follow the drops, because the CREATE TABLE statements have no IF NOT EXISTS and
        // would fail on a table that still exists; it also seeds the countries and languages
        // again.
        onCreate(db);
    }
}

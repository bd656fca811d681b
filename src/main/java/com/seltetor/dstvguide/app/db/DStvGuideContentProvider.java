/*
 * Serves the TV guide's data to content-URI callers and maps each URI path onto a table, or onto a
 * fixed SQL join for the composite read views. A static UriMatcher turns the URI into an int code.
 * Each of query, insert, bulkInsert, update and delete switches on that code to pick the table
 * name, and for the ID paths it also picks the row filter. It then runs the operation on the
 * database taken from the DatabaseHelper instance stored by onCreate, so onCreate must run before
 * any other call. Writes notify the URI they were given, and notifyCustomUri also notifies the
 * joined views when a channels or events collection changes. bulkInsert and applyBatch run their
 * work inside one database transaction.
 */
package com.seltetor.dstvguide.app.db;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import com.seltetor.dstvguide.app.db.contracts.BillboardContract;
import com.seltetor.dstvguide.app.db.contracts.BouquetChannelContract;
import com.seltetor.dstvguide.app.db.contracts.BouquetContract;
import com.seltetor.dstvguide.app.db.contracts.ChannelContract;
import com.seltetor.dstvguide.app.db.contracts.ChannelEventContract;
import com.seltetor.dstvguide.app.db.contracts.CountryContract;
import com.seltetor.dstvguide.app.db.contracts.EventContract;
import com.seltetor.dstvguide.app.db.contracts.EventNowContract;
import com.seltetor.dstvguide.app.db.contracts.FavouriteChannelContract;
import com.seltetor.dstvguide.app.db.contracts.GenreContract;
import com.seltetor.dstvguide.app.db.contracts.HighlightContract;
import com.seltetor.dstvguide.app.db.contracts.LanguageContract;
import com.seltetor.dstvguide.app.db.contracts.NewsContract;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The Content provider for the information that the DSTvGuide needs.
 * Maps content URIs onto the tables (and joined views) of the guide database.
 */
public class DStvGuideContentProvider extends ContentProvider {

    /**
     * Set once in onCreate and read by every operation to get a readable or writable database, so
     * it is null until onCreate has run.
     */
    private DatabaseHelper dbHelper;
    /**
     * Every matcher entry and every URI built in notifyCustomUri uses this authority, so a URI
     * with any other authority gets NO_MATCH and the operation throws IllegalArgumentException.
     */
    public static final String AUTHORITY = "com.seltetor.dstvguide.app.gotv.db.DStvGuideContentProvider";

    /**
     * Filled once in the static block below; match returns one of the int codes that follow, or
     * NO_MATCH for any other path, which every switch sends to its default branch.
     */
    private static final UriMatcher sUriMatcher;
    /**
     * Each table has a collection code and an "_ID" code for a single row. The values only need to
     * be distinct inside the matcher, because they are only compared in the switches.
     */
    private static final int HIGHLIGHT = 1;
    private static final int HIGHLIGHT_ID = 2;
    private static final int NEWS = 3;
    private static final int NEWS_ID = 4;
    private static final int CHANNEL = 5;
    private static final int CHANNEL_ID = 6;
    private static final int GENRE = 7;
    private static final int GENRE_ID = 8;
    private static final int BOUQUET = 9;
    private static final int BOUQUET_ID = 10;
    private static final int FAVOURITE_CHANNEL = 11;
    private static final int FAVOURITE_CHANNEL_ID = 12;
    private static final int EVENT = 13;
    private static final int EVENT_ID = 14;
    private static final int BILLBOARD = 17;
    private static final int BILLBOARD_ID = 18;
    private static final int COUNTRY = 19;
    private static final int COUNTRY_ID = 20;
    private static final int LANGUAGE = 21;
    private static final int LANGUAGE_ID = 22;
    private static final int COUNTRY_LANGUAGE = 23;
    private static final int BOUQUET_CHANNEL = 24;
    private static final int CHANNEL_EVENT = 25;
    private static final int EVENTS_RIGHT_NOW = 26;
    private static final int FAVOURITE_CHANNELS_FOR_BOUQUET = 27;
    private static final int EVENTS_RIGHT_NOW_FOR_FAVOURITE_CHANNELS = 28;
    private static final int BOUQUET_CHANNEL_FOR_FAVOURITES = 29;
    private static final int BOUQUET_CHANNEL_FOR_TV_GUIDE = 30;

    public static final String EQUALS = "eq";
    public static final String ON = "on";
    public static final String JOIN = "join";
    public static final String STACKED = "stacked";
    public static final String GROUP_BY = "group_by";
    public static final String LIMIT = "limit";

    static {
        // NO_MATCH as the root code means any path not added below matches to -1 rather than to a
        // table.
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sUriMatcher.addURI(AUTHORITY, "highlights", HIGHLIGHT);
        // The "#" wildcard matches only a numeric segment, so highlights/12 gives HIGHLIGHT_ID
        // while highlights/abc matches nothing and is rejected.
        sUriMatcher.addURI(AUTHORITY, "highlights/#", HIGHLIGHT_ID);

        sUriMatcher.addURI(AUTHORITY, "news", NEWS);
        sUriMatcher.addURI(AUTHORITY, "news/#", NEWS_ID);

        sUriMatcher.addURI(AUTHORITY, "channels", CHANNEL);
        sUriMatcher.addURI(AUTHORITY, "channels/#", CHANNEL_ID);

        sUriMatcher.addURI(AUTHORITY, "genres", GENRE);
        sUriMatcher.addURI(AUTHORITY, "genres/#", GENRE_ID);

        sUriMatcher.addURI(AUTHORITY, "bouquets", BOUQUET);
        sUriMatcher.addURI(AUTHORITY, "bouquets/#", BOUQUET_ID);

        sUriMatcher.addURI(AUTHORITY, "favourite_channels", FAVOURITE_CHANNEL);
        sUriMatcher.addURI(AUTHORITY, "favourite_channels/#", FAVOURITE_CHANNEL_ID);

        sUriMatcher.addURI(AUTHORITY, "events", EVENT);
        sUriMatcher.addURI(AUTHORITY, "events/#", EVENT_ID);

        sUriMatcher.addURI(AUTHORITY, "billboards", BILLBOARD);
        sUriMatcher.addURI(AUTHORITY, "billboards/#", BILLBOARD_ID);

        sUriMatcher.addURI(AUTHORITY, "countries", COUNTRY);
        sUriMatcher.addURI(AUTHORITY, "countries/#", COUNTRY_ID);

        sUriMatcher.addURI(AUTHORITY, "languages", LANGUAGE);
        sUriMatcher.addURI(AUTHORITY, "languages/#", LANGUAGE_ID);

        // COUNTRY LANGUAGE
        sUriMatcher.addURI(AUTHORITY, "countries_languages", COUNTRY_LANGUAGE);

        // BOUQUET CHANNEL
        sUriMatcher.addURI(AUTHORITY, "bouquets_channels", BOUQUET_CHANNEL);

        // BOUQUET_CHANNEL_FOR_FAVOURITES / BOUQUET_CHANNEL_FOR_TV_GUIDE
        sUriMatcher.addURI(AUTHORITY, "bouquets_channels_for_favourites", BOUQUET_CHANNEL_FOR_FAVOURITES);
        // Only query has a case for this path and for bouquets_channels_for_favourites, so
        // inserts, updates and deletes on either path throw IllegalArgumentException.
        sUriMatcher.addURI(AUTHORITY, "bouquets_channels_for_tv_guide", BOUQUET_CHANNEL_FOR_TV_GUIDE);

        // CHANNEL_EVENT
        sUriMatcher.addURI(AUTHORITY, "channels_events", CHANNEL_EVENT);

        // EVENTS_RIGHT_NOW
        sUriMatcher.addURI(AUTHORITY, "events_right_now", EVENTS_RIGHT_NOW);

        // EVENTS_RIGHT_NOW_FOR_FAVOURITE_CHANNELS
        sUriMatcher.addURI(AUTHORITY, "events_right_now_for_favourite_channels", EVENTS_RIGHT_NOW_FOR_FAVOURITE_CHANNELS);

        // FAVOURITE_CHANNELS_FOR_BOUQUET
        sUriMatcher.addURI(AUTHORITY, "favourite_channels_for_bouquet", FAVOURITE_CHANNELS_FOR_BOUQUET);
    }

    @Override
    public boolean onCreate() {
        // Only the helper is stored here. Each operation asks it for a database on every call, and
        // returning true reports that the provider started.
        dbHelper = DatabaseHelper.getInstance(getContext());
        return true;
    }

    // Returns an appropriate cursor based on type of Uri passed in
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // Constructs a new query builder and sets its table name
        SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
        // For the composite views this holds a whole join expression rather than a single table,
        // and groupBy stays null unless a view needs one row per channel or per event.
        String tableName = null;
        String groupBy = null;

        // For the "_ID" codes the caller's selection is replaced by an equality on the last path
        // segment. For example, channels/42 becomes "channel_id = 42". The caller's selectionArgs
        // are still passed on, so they must not expect placeholders of their own.
        switch (sUriMatcher.match(uri)) {
            case HIGHLIGHT:
                tableName = "highlights";
                break;
            case HIGHLIGHT_ID:
                tableName = "highlights";
                selection = "highlight_id = " + uri.getLastPathSegment();
                break;
            case NEWS:
                tableName = "news";
                break;
            case NEWS_ID:
                tableName = "news";
                selection = "news_id = " + uri.getLastPathSegment();
                break;
            case CHANNEL:
                tableName = "channels";
                break;
            case CHANNEL_ID:
                tableName = "channels";
                selection = "channel_id = " + uri.getLastPathSegment();
                break;
            case GENRE:
                tableName = "genres";
                break;
            case BOUQUET:
                tableName = "bouquets";
                break;
            case BOUQUET_ID:
                tableName = "bouquets";
                selection = "bouquet_id = " + uri.getLastPathSegment();
                break;
            case FAVOURITE_CHANNEL:
                tableName = "favourite_channels";
                break;
            case EVENT:
                tableName = "events";
                break;
            case EVENT_ID:
                tableName = "events";
                selection = "event_id = " + uri.getLastPathSegment();
                break;
            case BILLBOARD:
                tableName = "billboards";
                break;
            case BILLBOARD_ID:
                tableName = "billboards";
                selection = "billboard_id = " + uri.getLastPathSegment();
                break;
            case COUNTRY:
                tableName = "countries";
                break;
            case COUNTRY_ID:
                tableName = "countries";
                // Countries and languages are keyed by _id, unlike the other tables, which use a
                // named id column.
                selection = "_id = " + uri.getLastPathSegment();
                break;
            case LANGUAGE:
                tableName = "languages";
                break;
            case LANGUAGE_ID:
                tableName = "languages";
                selection = "_id = " + uri.getLastPathSegment();
                break;
            case COUNTRY_LANGUAGE:
                // Joins through the countries_languages link table, giving one row per
                // language-country pair. Both languages and countries have an _id column, so an
                // unqualified _id in the projection, selection or sort order is ambiguous to
                // SQLite.
                tableName = "languages JOIN countries_languages ON languages._id = countries_languages.language_id"
                        + " JOIN countries ON countries_languages.country_id = countries._id";
                break;
            case BOUQUET_CHANNEL:
                // There is no grouping, so a channel linked to several bouquets comes back once
                // per bouquet unless the selection picks one bouquet.
                tableName = "bouquets_channels JOIN channels ON bouquets_channels.channel_id = channels.channel_id";
                break;
            case BOUQUET_CHANNEL_FOR_TV_GUIDE:
                // The aliases ce, c, e and bc must be used in the projection, selection and sort
                // order for this view. Grouping by c.channel_tag collapses all of a channel's
                // events and bouquet links into one row. For columns that are not aggregated,
                // SQLite takes the values from a single row of each group.
                tableName = "channels_events ce JOIN channels c ON ce.channel_tag = c.channel_tag"
                        + " JOIN events e ON ce.event_id = e.event_id"
                        + " JOIN bouquets_channels bc ON c.channel_id = bc.channel_id";
                groupBy = "c.channel_tag";
                break;
            case BOUQUET_CHANNEL_FOR_FAVOURITES:
                // Because the join to favourite_channels is an inner join, only channels that have
                // a favourites row appear. With no grouping, a favourite in two bouquets gives two
                // rows.
                tableName = "bouquets_channels bc JOIN channels c ON bc.channel_id = c.channel_id"
                        + " JOIN favourite_channels ON c.channel_id = favourite_channels.channel_id";
                break;
            case CHANNEL_EVENT:
                // This view uses full table names rather than aliases. The WHERE clause is applied
                // before the GROUP BY on events.event_id. For example, an event on a channel in
                // three bouquets first joins into three rows, and the grouping returns it once.
                tableName = "channels JOIN channels_events ON channels.channel_tag = channels_events.channel_tag"
                        + " JOIN events ON channels_events.event_id = events.event_id"
                        + " JOIN bouquets_channels ON channels.channel_id = bouquets_channels.channel_id";
                groupBy = "events.event_id";
                break;
            case EVENTS_RIGHT_NOW:
                // en and el are the same events table joined again on e's next_event_id and
                // last_event_id. LEFT JOIN keeps the row when either id finds no event, and en or
                // el columns are then null. The caller's selection narrows which events e matches,
                // and grouping by e.channel_tag returns one row per channel.
                tableName = "channels_events ce JOIN channels c ON ce.channel_tag = c.channel_tag"
                        + " JOIN events e ON ce.event_id = e.event_id"
                        + " JOIN bouquets_channels bc ON c.channel_id = bc.channel_id"
                        + " LEFT JOIN events en ON e.next_event_id = en.event_id"
                        + " LEFT JOIN events el ON e.last_event_id = el.event_id";
                groupBy = "e.channel_tag";
                break;
            case EVENTS_RIGHT_NOW_FOR_FAVOURITE_CHANNELS:
                // This is the same as the events_right_now view plus an inner join to
                // favourite_channels, so channels without a favourites row are dropped before
                // grouping.
                tableName = "channels_events ce JOIN channels c ON ce.channel_tag = c.channel_tag"
                        + " JOIN events e ON ce.event_id = e.event_id"
                        + " JOIN bouquets_channels bc ON c.channel_id = bc.channel_id"
                        + " JOIN favourite_channels ON c.channel_id = favourite_channels.channel_id"
                        + " LEFT JOIN events en ON e.next_event_id = en.event_id"
                        + " LEFT JOIN events el ON e.last_event_id = el.event_id";
                groupBy = "e.channel_tag";
                break;
            case FAVOURITE_CHANNELS_FOR_BOUQUET:
                // The LEFT JOIN keeps every channel, and favourite_channels columns come back null
                // for channels that are not favourites, so one result can mark which channels are
                // favourites.
                tableName = "channels_events ce JOIN channels c ON ce.channel_tag = c.channel_tag"
                        + " JOIN events e ON ce.event_id = e.event_id"
                        + " JOIN bouquets_channels bc ON c.channel_id = bc.channel_id"
                        + " LEFT JOIN favourite_channels ON c.channel_id = favourite_channels.channel_id";
                groupBy = "c.channel_tag";
                break;
            default:
                // If the Uri cannot be recognized.
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Sets table to query
        sqLiteQueryBuilder.setTables(tableName);

        // Reads use the readable database, while every write method in this class asks for the
        // writable one.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // groupBy comes from the switch above and HAVING is always null. SQLiteQueryBuilder places
        // the table string into FROM as it is, which is how the join expressions work.
        Cursor cursor = sqLiteQueryBuilder.query(db, projection, selection,
                selectionArgs, groupBy, null, sortOrder);

        // Cursors register for descendants of this URI, so a later notifyChange on this URI or on
        // a child such as events/15 tells the cursor to reload. A cursor on a joined path reloads
        // only when notifyCustomUri announces that path.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] allContentValues) {
        // Only the collection codes are accepted here; ID paths and the joined read views fall to
        // the default branch and throw.
        String tableName = null;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int insertedCount = 0;

        switch (sUriMatcher.match(uri)) {
            case HIGHLIGHT:
                tableName = "highlights";
                // Every accepted code goes through insertGeneric, so the whole array is written in
                // a single transaction.
                insertedCount = insertGeneric(tableName, db, allContentValues);
                break;
            case NEWS:
                tableName = "news";
                insertedCount = insertGeneric(tableName, db, allContentValues);
                break;
            case CHANNEL:
                tableName = "channels";
                insertedCount = insertGeneric(tableName, db, allContentValues);
                break;
            case GENRE:
                tableName = "genres";
                insertedCount = insertGeneric(tableName, db, allContentValues);
                break;
            case BOUQUET:
                tableName = "bouquets";
                insertedCount = insertGeneric(tableName, db, allContentValues);

                break;
            case FAVOURITE_CHANNEL:
                tableName = "favourite_channels";
                insertedCount = insertGeneric(tableName, db, allContentValues);
                break;
            case EVENT:
                tableName = "events";
                insertedCount = insertGeneric(tableName, db, allContentValues);
                break;
            case BILLBOARD:
                tableName = "billboards";
                insertedCount = insertGeneric(tableName, db, allContentValues);
                break;
            case COUNTRY:
                tableName = "countries";
                insertedCount = insertGeneric(tableName, db, allContentValues);
                break;
            case LANGUAGE:
                tableName = "languages";
                insertedCount = insertGeneric(tableName, db, allContentValues);
                break;
            case BOUQUET_CHANNEL:
                tableName = "bouquets_channels";
                insertedCount = insertGeneric(tableName, db, allContentValues);
                break;
            case CHANNEL_EVENT:
                tableName = "channels_events";
                insertedCount = insertGeneric(tableName, db, allContentValues);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Observers are told only when at least one row went in; the joined views go first, then
        // the URI as given.
        if (insertedCount > 0) {
            notifyCustomUri(uri);
            getContext().getContentResolver().notifyChange(uri, null);
        }

        // db.insert reports a failed row by returning -1 rather than throwing, so the count can be
        // lower than the array length while the other rows still commit.
        return insertedCount;
    }

    // Changes to channels or events also affect the joined views, so their observers are notified too
    public void notifyCustomUri(Uri uri) {
        String lastPathSegment = uri.getLastPathSegment();
        if (lastPathSegment.equalsIgnoreCase("channels") ||
                lastPathSegment.equalsIgnoreCase("events")) {

            // The path matches the one the matcher maps to CHANNEL_EVENT, so cursors that query
            // opened on channels_events receive this change.
            Uri updateURI = new Uri.Builder().authority(DStvGuideContentProvider.AUTHORITY)
                    .path("channels_events")
                    .scheme(ContentResolver.SCHEME_CONTENT)
                    .build();
            getContext().getContentResolver().notifyChange(updateURI, null);
            Log.i("URI_TEST", "update uri = "+updateURI);

            // Notifies cursors opened on the tv-guide view, which joins channels and events.
            updateURI = new Uri.Builder().authority(DStvGuideContentProvider.AUTHORITY)
                    .path("bouquets_channels_for_tv_guide")
                    .scheme(ContentResolver.SCHEME_CONTENT)
                    .build();
            getContext().getContentResolver().notifyChange(updateURI, null);
            Log.i("URI_TEST", "update uri = "+updateURI);

            // Notifies cursors opened on the favourites view, which joins channels.
            updateURI = new Uri.Builder().authority(DStvGuideContentProvider.AUTHORITY)
                    .path("bouquets_channels_for_favourites")
                    .scheme(ContentResolver.SCHEME_CONTENT)
                    .build();
            getContext().getContentResolver().notifyChange(updateURI, null);

            Log.i("URI_TEST", "update uri = "+updateURI);

            // The last three views are addressed by URIs from the contract classes rather than
            // built here, so they stay in step with whatever those contracts return.
            getContext().getContentResolver().notifyChange(EventNowContract.getContentURI(), null);
            getContext().getContentResolver().notifyChange(EventNowContract.getContentURIforFavouriteChannels(), null);
            getContext().getContentResolver().notifyChange(FavouriteChannelContract.getContentURIforBouquet(), null);
        }
    }

    /**
     * Inserts every entry of the array into one table and returns how many came back with a
     * positive row id.
     */
    private int insertGeneric(String tableName, SQLiteDatabase db, ContentValues[] allContentValues) {
        int insertedCount = 0;
        try {
            // Every row commits together at endTransaction, which also saves a commit for each
            // row. If setTransactionSuccessful is not reached, endTransaction rolls all of the
            // rows back.
            db.beginTransaction();
            for (ContentValues contentValues : allContentValues) {
                // A null entry is replaced by an empty ContentValues so the loop never hands null
                // to insert, and each non-null entry is copied before insert gets it.
                if (db.insert(tableName, null, (contentValues == null) ? new ContentValues() : new ContentValues(contentValues)) > 0) {
                    insertedCount++;
                }
            }
            // This is reached only after the loop ends without a SQLException, and marks the
            // transaction to commit rather than roll back.
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the transaction on every path, committing if the step above
            // ran and rolling back otherwise.
            db.endTransaction();
        }
        return insertedCount;
    }

    // Inserts a single row and returns its content URI, or null if the insert failed
    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        // The accepted codes are the same collection codes that bulkInsert accepts.
        String tableName = null;
        switch (sUriMatcher.match(uri)) {
            case HIGHLIGHT:
                tableName = "highlights";
                break;
            case NEWS:
                tableName = "news";
                break;
            case CHANNEL:
                tableName = "channels";
                break;
            case GENRE:
                tableName = "genres";
                break;
            case BOUQUET:
                tableName = "bouquets";
                break;
            case FAVOURITE_CHANNEL:
                tableName = "favourite_channels";
                break;
            case EVENT:
                tableName = "events";
                break;
            case BILLBOARD:
                tableName = "billboards";
                break;
            case COUNTRY:
                tableName = "countries";
                break;
            case LANGUAGE:
                tableName = "languages";
                break;
            case BOUQUET_CHANNEL:
                tableName = "bouquets_channels";
                break;
            case CHANNEL_EVENT:
                tableName = "channels_events";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        ContentValues values;

        // The caller's values are copied, and a null argument becomes an empty set.
        if (initialValues != null) {
            values = new ContentValues(initialValues);
        } else {
            values = new ContentValues();
        }

        SQLiteDatabase db = this.dbHelper.getWritableDatabase();

        // Returns the new row id, or -1 if SQLite refused the row.
        long returnedRowId = db.insert(tableName, null, values);

        Uri insertedObjectUri = null;

        // Only a successful insert yields a URI and a change notification.
        if (returnedRowId > 0) {
            // The URI is matched a second time to choose the contract's base URI. For example, row
            // id 15 inserted into events returns EventContract's URI with "/15" appended.
            switch (sUriMatcher.match(uri)) {
                case HIGHLIGHT:
                    insertedObjectUri = ContentUris.withAppendedId(HighlightContract.getContentURI(), returnedRowId);
                    break;
                case NEWS:
                    insertedObjectUri = ContentUris.withAppendedId(NewsContract.getContentURI(), returnedRowId);
                    break;
                case CHANNEL:
                    insertedObjectUri = ContentUris.withAppendedId(ChannelContract.getContentURI(), returnedRowId);
                    // The collection URI is passed, so its last segment "channels" starts the
                    // cascade to the joined views.
                    notifyCustomUri(uri);
                    break;
                case GENRE:
                    insertedObjectUri = ContentUris.withAppendedId(GenreContract.getContentURI(), returnedRowId);
                    break;
                case BOUQUET:
                    insertedObjectUri = ContentUris.withAppendedId(BouquetContract.getContentURI(), returnedRowId);
                    break;
                case FAVOURITE_CHANNEL:
                    insertedObjectUri = ContentUris.withAppendedId(FavouriteChannelContract.getContentURI(), returnedRowId);
                    break;
                case EVENT:
                    insertedObjectUri = ContentUris.withAppendedId(EventContract.getContentURI(), returnedRowId);
                    // As with channels, passing the events collection URI notifies the joined
                    // views.
                    notifyCustomUri(uri);
                    break;
                case BILLBOARD:
                    insertedObjectUri = ContentUris.withAppendedId(BillboardContract.getContentURI(), returnedRowId);
                    break;
                case COUNTRY:
                    insertedObjectUri = ContentUris.withAppendedId(CountryContract.getContentURI(), returnedRowId);
                    break;
                case LANGUAGE:
                    insertedObjectUri = ContentUris.withAppendedId(LanguageContract.getContentURI(), returnedRowId);
                    break;
                case BOUQUET_CHANNEL:
                    insertedObjectUri = ContentUris.withAppendedId(BouquetChannelContract.getContentURI(), returnedRowId);
                    break;
                case CHANNEL_EVENT:
                    insertedObjectUri = ContentUris.withAppendedId(ChannelEventContract.getContentURI(), returnedRowId);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }

            // Only the new row's URI is notified. Cursors on the collection path still hear it,
            // because notification cursors register for descendant URIs.
            getContext().getContentResolver().notifyChange(insertedObjectUri, null);
        }

        return insertedObjectUri;
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        String tableName = null;
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Unlike query, delete also accepts the countries_languages path, and it then deletes from
        // the link table only, not from the joined view query returns.
        switch (sUriMatcher.match(uri)) {
            case HIGHLIGHT:
                tableName = "highlights";
                break;
            case HIGHLIGHT_ID:
                tableName = "highlights";
                where = "highlight_id = " + uri.getLastPathSegment();
                break;
            case NEWS:
                tableName = "news";
                break;
            case NEWS_ID:
                tableName = "news";
                where = "news_id = " + uri.getLastPathSegment();
                break;
            case CHANNEL:
                tableName = "channels";
                break;
            case CHANNEL_ID:
                tableName = "channels";
                where = "channel_id = " + uri.getLastPathSegment();
                break;
            case GENRE:
                tableName = "genres";
                break;
            case BOUQUET:
                tableName = "bouquets";
                break;
            case BOUQUET_ID:
                tableName = "bouquets";
                where = "bouquet_id = " + uri.getLastPathSegment();
                break;
            case FAVOURITE_CHANNEL:
                tableName = "favourite_channels";
                break;
            case EVENT:
                tableName = "events";
                break;
            case EVENT_ID:
                tableName = "events";
                where = "event_id = " + uri.getLastPathSegment();
                break;
            case BILLBOARD:
                tableName = "billboards";
                break;
            case BILLBOARD_ID:
                tableName = "billboards";
                where = "billboard_id = " + uri.getLastPathSegment();
                break;
            case COUNTRY:
                tableName = "countries";
                break;
            case COUNTRY_ID:
                tableName = "countries";
                where = "_id = " + uri.getLastPathSegment();
                break;
            case LANGUAGE:
                tableName = "languages";
                break;
            case LANGUAGE_ID:
                tableName = "languages";
                where = "_id = " + uri.getLastPathSegment();
                break;
            case COUNTRY_LANGUAGE:
                tableName = "countries_languages";
                break;
            case BOUQUET_CHANNEL:
                tableName = "bouquets_channels";
                break;
            case CHANNEL_EVENT:
                tableName = "channels_events";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // With a null where on a collection URI, SQLiteDatabase.delete removes every row of the
        // table and returns how many it removed.
        int count = db.delete(tableName,
                where,
                whereArgs);

        // The joined views and the URI as given are notified, whatever the count, including when
        // no rows were deleted.
        notifyCustomUri(uri);
        // Observers of the URI as given are notified after the joined views that notifyCustomUri
        // covers.
        getContext().getContentResolver().notifyChange(uri, null);

        return count;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String where, String[] whereArgs) {
        String tableName = null;

        // There are no "_ID" cases here, so updating one row is done through the collection URI
        // with a where clause.
        switch (sUriMatcher.match(uri)) {
            case HIGHLIGHT:
                tableName = "highlights";
                break;
            case NEWS:
                tableName = "news";
                break;
            case CHANNEL:
                tableName = "channels";
                break;
            case GENRE:
                tableName = "genres";
                break;
            case BOUQUET:
                tableName = "bouquets";
                break;
            case FAVOURITE_CHANNEL:
                tableName = "favourite_channels";
                break;
            case EVENT:
                tableName = "events";
                break;
            case BILLBOARD:
                tableName = "billboards";
                break;
            case COUNTRY:
                tableName = "countries";
                break;
            case LANGUAGE:
                tableName = "languages";
                break;
            case BOUQUET_CHANNEL:
                tableName = "bouquets_channels";
                break;
            case CHANNEL_EVENT:
                tableName = "channels_events";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        ContentValues values;

        // SQLiteDatabase.update rejects an empty set of values with IllegalArgumentException, so
        // callers must supply at least one column.
        if (contentValues != null) {
            values = new ContentValues(contentValues);
        } else {
            values = new ContentValues();
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // The where clause and whereArgs go to SQLite unchanged, and the call returns the number
        // of rows changed.
        int queryRowCount = db.update(tableName, values, where, whereArgs);

        // Observers are notified only when at least one row changed.
        if (queryRowCount > 0) {
            notifyCustomUri(uri);
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return queryRowCount;
    }

    @Override
    public ContentProviderResult[] applyBatch(
            ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        // super.applyBatch sends each operation to this provider's insert, update or delete, and
        // those take their own database from the same dbHelper.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentProviderResult[] results = null;

        if (db != null) {
            // The outer transaction makes the whole batch commit or roll back together. An
            // exception from any operation skips setTransactionSuccessful, so endTransaction rolls
            // back and the exception reaches the caller.
            db.beginTransaction();
            try {
                // Each operation's own notifyChange calls still run as it is applied, before the
                // outer transaction commits.
                results = super.applyBatch(operations);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        // The HashSet keeps each distinct URI once. For example, fifty inserts on events and three
        // on channels lead to two notifications here.
        HashSet<Uri> uris = new HashSet<>();
        for (ContentProviderOperation contentProviderOperation : operations) {
            uris.add(contentProviderOperation.getUri());
        }

        // These notifications run only after the batch has committed, because an exception above
        // leaves the method before this loop.
        for (Uri uri : uris) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        // results stays null only if the helper returned no database, in which case no operation
        // was applied.
        return results;
    }
}

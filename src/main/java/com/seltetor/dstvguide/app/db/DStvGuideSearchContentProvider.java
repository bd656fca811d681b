/*
 * Provides read-only text search over the app's SQLite tables as a content provider. The caller
 * picks a table by URI path (highlights, news or events) and passes the text in a term query
 * parameter. query turns that text into a LIKE filter over several text columns, runs it through
 * the shared DatabaseHelper and returns the cursor. Event searches also join channels, keep only
 * running or upcoming events and sort them by start time, while insert, update and delete throw.
 */
package com.seltetor.dstvguide.app.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import org.joda.time.DateTime;

public class DStvGuideSearchContentProvider extends ContentProvider {

    public static final String AUTHORITY = "com.seltetor.dstvguide.app.gotv.db.DStvGuideSearchContentProvider";

    private DatabaseHelper dbHelper;

    private static final int HIGHLIGHT = 1;
    private static final int NEWS = 2;
    private static final int EVENTS = 3;

    /**
     * Paths not registered below match NO_MATCH, which query rejects in its default branch.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sUriMatcher.addURI(AUTHORITY, "highlights", HIGHLIGHT);
        sUriMatcher.addURI(AUTHORITY, "news", NEWS);
        sUriMatcher.addURI(AUTHORITY, "events", EVENTS);
    }

    @Override
    public boolean onCreate() {
        // If this is the first getInstance call, it also opens the writable database here, which
        // runs any create or upgrade step before the provider is ready.
        dbHelper = DatabaseHelper.getInstance(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        String searchTerm = uri.getQueryParameter("term");

        // A missing or empty term is rejected before the path is matched, so even an unknown path
        // without a term fails with this message.
        if (TextUtils.isEmpty(searchTerm)) {
            throw new IllegalArgumentException("A search term must be provided");
        }

        // Wraps the term for a contains match, so term cup becomes %cup%; any % or _ inside the
        // term keeps its LIKE meaning.
        String searchFormat = String.format("%%%s%%", searchTerm);
        String table;
        String where;
        String[] whereArgs;

        switch (sUriMatcher.match(uri)) {
            case NEWS:
                table = "news";
                where = String.format(
                        "%s LIKE ? OR %s LIKE ? OR %s LIKE ? OR %s LIKE ? OR %s LIKE ?",
                        "blurb",
                        "title",
                        "body",
                        "created_by",
                        "keywords"
                );
                // One pattern per ? in the filter above, so the count must change with the column
                // list.
                whereArgs = new String[]{searchFormat, searchFormat, searchFormat, searchFormat, searchFormat};
                break;

            case HIGHLIGHT:
                table = "highlights";
                where = String.format(
                        "%s LIKE ? OR %s LIKE ? OR %s LIKE ? OR %s LIKE ?",
                        "blurb",
                        "title",
                        "mobile_body",
                        "synopsis"
                );
                whereArgs = new String[]{searchFormat, searchFormat, searchFormat, searchFormat};
                break;

            case EVENTS:
                // Current instant in epoch milliseconds, bound for both time placeholders.
                long currentDate = DateTime.now().getMillis();

                // Inner join, so an event whose channel_tag has no row in channels is never
                // returned; both tables have _id and channel_tag, so a projection naming either
                // must prefix it with e. or c.
                table = "events e" +
                        " JOIN channels c" +
                        " ON e.channel_tag = c.channel_tag";

                // Only events that are running now or start later
                where = String.format(
                        "((? BETWEEN %s AND %s) OR (%s >= ?)) AND (%s LIKE ? OR %s LIKE ? OR %s LIKE ? OR %s LIKE ?)",
                        "e.starts_at",
                        "e.ends_at",
                        "e.starts_at",
                        "e.title",
                        "e.long_synopsis",
                        "e.actors",
                        "e.directors"
                );
                // Order follows the placeholders: the time for BETWEEN, the time for starts_at >=
                // ?, then four text patterns; an event that started earlier and ends later matches
                // the first test, one starting later matches the second.
                whereArgs = new String[]{
                        String.valueOf(currentDate), String.valueOf(currentDate),
                        searchFormat, searchFormat, searchFormat, searchFormat
                };
                // Replaces any caller sort order for events; news and highlight searches keep the
                // caller's.
                sortOrder = "e.starts_at";

                break;


            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        queryBuilder.setTables(table);

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The caller's selection and selectionArgs are not used; only the filter built above
        // applies.
        Cursor cursor = queryBuilder.query(db, projection, where, whereArgs, null, null, sortOrder);

        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("insert is not supported by the search content provider");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("delete is not supported by the search content provider");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("update is not supported by the search content provider");
    }
}

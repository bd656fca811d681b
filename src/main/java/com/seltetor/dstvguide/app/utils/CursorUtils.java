package com.seltetor.dstvguide.app.utils;

import android.database.Cursor;

import org.joda.time.DateTime;

/**
 * Reads a column of the cursor's current row by name. A column the cursor does not hold gives the
 * default, as does NULL: 0, false, or null for strings and dates.
 */
public class CursorUtils {

    private static int index(Cursor cursor, String column) {
        return cursor.getColumnIndex(column);
    }

    public static String getString(Cursor cursor, String column) {
        int i = index(cursor, column);
        return i < 0 ? null : cursor.getString(i);
    }

    public static Integer getInteger(Cursor cursor, String column) {
        int i = index(cursor, column);
        return i < 0 ? 0 : cursor.getInt(i);
    }

    public static long getLong(Cursor cursor, String column) {
        int i = index(cursor, column);
        return i < 0 ? 0 : cursor.getLong(i);
    }

    public static boolean getBoolean(Cursor cursor, String column) {
        int i = index(cursor, column);
        return i >= 0 && cursor.getInt(i) != 0;
    }

    /**
     * Dates are stored as epoch milliseconds.
     */
    public static DateTime getDate(Cursor cursor, String column) {
        int i = index(cursor, column);
        return i < 0 || cursor.isNull(i) ? null : new DateTime(cursor.getLong(i));
    }
}

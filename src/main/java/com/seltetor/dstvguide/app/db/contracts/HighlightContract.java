/*
 * Builds content URIs for highlight rows and a projection that names every highlight column. The
 * URIs come from the provider AUTHORITY plus HighlightEntry.TABLE_NAME, with variants for one id
 * or a comma-separated list. getFullProjection reads the same HighlightEntry constants, so a
 * column added to the entry appears in the projection only if it is also listed there.
 */
package com.seltetor.dstvguide.app.db.contracts;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import com.seltetor.dstvguide.app.db.DStvGuideContentProvider;

public class HighlightContract {

    public static Uri getContentURI(){
        return Uri.parse("content://"+ DStvGuideContentProvider.AUTHORITY + "/" + HighlightEntry.TABLE_NAME);
    }

    /**
     * Returns a new 19-element array on each call: _ID first, then the 18 HighlightEntry columns
     * in declaration order, so a caller may change its copy without affecting others. A name's
     * position is its index in the array, for example _id at 0 and is_home at 18.
     */
    public static String[] getFullProjection(){
        return new String[]{
                HighlightEntry._ID,
                HighlightEntry.COLUMN_NAME_HIGHLIGHT_ID,
                HighlightEntry.COLUMN_NAME_BLURB,
                HighlightEntry.COLUMN_NAME_CHANNEL_NAME,
                HighlightEntry.COLUMN_NAME_CHANNEL_NUMBER,
                HighlightEntry.COLUMN_NAME_EPISODE,
                HighlightEntry.COLUMN_NAME_EVENT_DATA,
                HighlightEntry.COLUMN_NAME_EVENT_DATE,
                HighlightEntry.COLUMN_NAME_EVENT_ID,
                HighlightEntry.COLUMN_NAME_GENRE_ID,
                HighlightEntry.COLUMN_NAME_IMAGE_URL,
                HighlightEntry.COLUMN_NAME_KEYWORDS,
                HighlightEntry.COLUMN_NAME_LARGE_IMAGE_URL,
                HighlightEntry.COLUMN_NAME_MOBILE_BODY,
                HighlightEntry.COLUMN_NAME_RANK,
                HighlightEntry.COLUMN_NAME_RATING,
                HighlightEntry.COLUMN_NAME_SYNOPSIS,
                HighlightEntry.COLUMN_NAME_TITLE,
                HighlightEntry.COLUMN_NAME_IS_HOME

        };
    }


    public static Uri getContentURIById(int id){
        return ContentUris.withAppendedId(getContentURI(), id);
    }

    /**
     * Blank input yields the id-0 URI from getContentURIById. Any other string, even " 4 ", is
     * appended after /ids/ exactly as passed, and null throws at trim().
     */
    public static Uri getContentURIByIds(String commaIDS){
        if(commaIDS.trim().equals("")){
            return getContentURIById(0);
        }
        else{
            return Uri.parse("content://"+ DStvGuideContentProvider.AUTHORITY + "/" + HighlightEntry.TABLE_NAME + "/ids/"+commaIDS);

        }

    }

    /* Inner class that defines the table contents */
    public class HighlightEntry implements BaseColumns, SearchContract {
        public static final String TABLE_NAME = "highlights";
        public static final String COLUMN_NAME_HIGHLIGHT_ID = "highlight_id";
        /**
         * HighlightEntry redeclares blurb, image_url and title with the same strings
         * SearchContract defines, so HighlightEntry.COLUMN_NAME_TITLE and
         * SearchContract.COLUMN_NAME_TITLE both resolve to "title". Changing one value without the
         * other would make the two names point to different columns.
         */
        public static final String COLUMN_NAME_BLURB = "blurb";
        public static final String COLUMN_NAME_CHANNEL_NAME = "channel_name";
        public static final String COLUMN_NAME_CHANNEL_NUMBER = "channel_number";
        public static final String COLUMN_NAME_EPISODE = "episode";
        public static final String COLUMN_NAME_EVENT_DATA = "event_data";
        public static final String COLUMN_NAME_EVENT_DATE = "event_date";
        public static final String COLUMN_NAME_EVENT_ID = "event_id";
        public static final String COLUMN_NAME_GENRE_ID = "genre_id";
        public static final String COLUMN_NAME_IMAGE_URL = "image_url";
        public static final String COLUMN_NAME_KEYWORDS = "keywords";
        public static final String COLUMN_NAME_LARGE_IMAGE_URL = "large_image_url";
        public static final String COLUMN_NAME_MOBILE_BODY = "mobile_body";
        public static final String COLUMN_NAME_RANK = "rank";
        public static final String COLUMN_NAME_RATING = "rating";
        public static final String COLUMN_NAME_SYNOPSIS = "synopsis";
        public static final String COLUMN_NAME_TITLE = "title";
        public static final String COLUMN_NAME_IS_HOME = "is_home";
    }
}

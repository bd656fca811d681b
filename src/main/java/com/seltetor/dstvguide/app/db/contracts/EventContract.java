/*
 * Builds content URIs for the events table and names its columns. Events link to channels through
 * channel_tag, which ChannelEntry and ChannelEventEntry share. Besides alias e, the aliases el and
 * en let one query join this table to itself two more times, next to the last_event_id and
 * next_event_id columns.
 */
package com.seltetor.dstvguide.app.db.contracts;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class EventContract {

    //This class defines the contract for the Events table

    public EventContract(){}

    public static Uri getContentURI(){
        return Uri.parse("content://com.seltetor.dstvguide.app.gotv.db.DStvGuideContentProvider/events");
    }

    public static Uri getContentURIById(int eventId) {
        return ContentUris.withAppendedId(getContentURI(),eventId);
    }

    /**
     * Empty or whitespace-only input gives .../events/0; "9" gives .../events/ids/9. A null
     * argument throws at trim.
     */
    public static Uri getContentURIByIds(String eventIds){
        if(eventIds.trim().equals(""))
            return getContentURIById(0);
        return Uri.parse("content://com.seltetor.dstvguide.app.gotv.db.DStvGuideContentProvider/events/ids/"+eventIds);
    }

    /**
     * event_id and dstv_id are stored apart from the _ID column that BaseColumns supplies. The
     * stored names are the string values, such as starts_at and ends_at.
     */
    public abstract class EventEntry implements BaseColumns{
        public static final String TABLE_NAME = "events";
        public static final String TABLE_NAME_LAST_ALIAS = "el";
        public static final String TABLE_NAME_NEXT_ALIAS = "en";
        public static final String TABLE_NAME_ALIAS = "e";
        public static final String COLUMN_NAME_EVENT_ID = "event_id";
        public static final String COLUMN_NAME_DSTV_ID = "dstv_id";
        public static final String COLUMN_NAME_MAIN_CONTENT_ID = "main_content_id";
        public static final String COLUMN_NAME_CHANNEL_TAG = "channel_tag";
        public static final String COLUMN_NAME_TITLE = "title";
        public static final String COLUMN_NAME_LAST_EVENT_ID = "last_event_id";
        public static final String COLUMN_NAME_NEXT_EVENT_ID = "next_event_id";
        public static final String COLUMN_NAME_DATE = "date";
        public static final String COLUMN_NAME_STARTS_AT = "starts_at";
        public static final String COLUMN_NAME_ENDS_AT = "ends_at";
        public static final String COLUMN_NAME_DURATION = "duration";
        public static final String COLUMN_NAME_MATURITY_CLASSIFICATION = "maturity_classification";
        public static final String COLUMN_NAME_DIRECTORS = "directors";
        public static final String COLUMN_NAME_ACTORS = "actors";
        public static final String COLUMN_NAME_WIDESCREEN = "widescreen";
        /**
         * The constant is spelled COlUMN with a lowercase l, and code must use that exact spelling
         * to reach the multiple_soundtracks column.
         */
        public static final String COlUMN_NAME_MULTIPLE_SOUNDTRACKS = "multiple_soundtracks";
        public static final String COLUMN_NAME_YEAR = "year";
        public static final String COLUMN_NAME_LONG_SYNOPSIS = "long_synopsis";
        public static final String COLUMN_NAME_SEASON_NUMBER = "season_number";
        public static final String COLUMN_NAME_EPISODE_NUMBER = "episode_number";
        public static final String COLUMN_NAME_RATING = "rating";
        public static final String COLUMN_NAME_IS_REPEAT = "is_repeat";
        public static final String COLUMN_NAME_CONTENT_FLAG = "content_flag";
        public static final String COLUMN_NAME_THUMBNAIL_URI = "thumbnail_uri";
        public static final String COLUMN_NAME_BLOCK_STREAM = "block_stream";

    }
}

package com.seltetor.dstvguide.app.db.contracts;

import android.net.Uri;

import com.seltetor.dstvguide.app.db.DStvGuideContentProvider;

public class EventNowContract {

    public static Uri getContentURI(){
        return Uri.parse("content://"+ DStvGuideContentProvider.AUTHORITY + "/" + EventNowEntry.EVENTS_NOW_PATH);
    }

    /**
     * Differs from getContentURI only in its path segment. Which rows that path yields is decided
     * by the provider, not here.
     */
    public static Uri getContentURIforFavouriteChannels(){
        return Uri.parse("content://"+ DStvGuideContentProvider.AUTHORITY + "/" + EventNowEntry.EVENTS_NOW_PATH_FOR_FAVOURITE_CHANNELS);
    }

    /* Inner class that defines the table contents */
    public abstract class EventNowEntry{
        /**
         * These are path segments appended verbatim after the authority with no encoding, so a
         * slash inside one would be parsed by Uri.parse as an extra path level.
         */
        public static final String EVENTS_NOW_PATH = "events_right_now";
        public static final String EVENTS_NOW_PATH_FOR_FAVOURITE_CHANNELS = "events_right_now_for_favourite_channels";


        /**
         * First of three parallel sets of 24 columns, prefixed event_now_, event_next_ and
         * event_last_, whose suffixes match one for one from id down to next_event_id. A field
         * added to one set has no counterpart in the other two unless it is added there as well.
         * Unlike the other entry classes here, EventNowEntry does not implement BaseColumns, so it
         * has no _ID constant.
         */
        public static final String COLUMN_NAME_EVENT_NOW_ID = "event_now_id";
        public static final String COLUMN_NAME_EVENT_NOW_EVENT_ID = "event_now_event_id";
        public static final String COLUMN_NAME_EVENT_NOW_DSTV_ID = "event_now_dstv_id";
        public static final String COLUMN_NAME_EVENT_NOW_TITLE = "event_now_title";
        public static final String COLUMN_NAME_EVENT_NOW_LONG_SYNOPSIS = "event_now_long_synopsis";
        public static final String COLUMN_NAME_EVENT_NOW_THUMBNAIL_URI = "event_now_thumbnail_uri";
        public static final String COLUMN_NAME_EVENT_NOW_IS_REPEAT = "event_now_is_repeat";
        public static final String COLUMN_NAME_EVENT_NOW_MAIN_CONTENT_ID = "event_now_main_content_id";
        public static final String COLUMN_NAME_EVENT_NOW_STARTS_AT = "event_now_starts_at";
        public static final String COLUMN_NAME_EVENT_NOW_ENDS_AT = "event_now_ends_at";
        public static final String COLUMN_NAME_EVENT_NOW_DATE = "event_now_date";
        public static final String COLUMN_NAME_EVENT_NOW_RATING = "event_now_rating";
        public static final String COLUMN_NAME_EVENT_NOW_MATURITY_CLASSIFICATION = "event_now_maturity_classification";
        public static final String COLUMN_NAME_EVENT_NOW_CONTENT_FLAG = "event_now_content_flag";
        public static final String COLUMN_NAME_EVENT_NOW_WIDESCREEN = "event_now_widescreen";
        /**
         * The identifier begins COlUMN with a lowercase l, as do its next and last counterparts,
         * so a search for COLUMN_NAME_ will not find these three constants.
         */
        public static final String COlUMN_NAME_EVENT_NOW_MULTIPLE_SOUNDTRACKS = "event_now_multiple_soundtracks";
        public static final String COLUMN_NAME_EVENT_NOW_ACTORS = "event_now_actors";
        public static final String COLUMN_NAME_EVENT_NOW_DIRECTORS = "event_now_directors";
        public static final String COLUMN_NAME_EVENT_NOW_YEAR = "event_now_year";
        public static final String COLUMN_NAME_EVENT_NOW_DURATION = "event_now_duration";
        public static final String COLUMN_NAME_EVENT_NOW_BLOCK_STREAM = "event_now_block_stream";
        public static final String COLUMN_NAME_EVENT_NOW_CHANNEL_TAG = "event_now_channel_tag";
        /**
         * Each set carries its own last_event_id and next_event_id pair, so these two columns are
         * separate strings from event_next_last_event_id and event_last_next_event_id despite the
         * shared suffixes.
         */
        public static final String COLUMN_NAME_EVENT_NOW_LAST_EVENT_ID = "event_now_last_event_id";
        public static final String COLUMN_NAME_EVENT_NOW_NEXT_EVENT_ID = "event_now_next_event_id";

        /**
         * The next set repeats the now suffixes under event_next_. The prefix alone keeps each
         * name distinct from its now counterpart, for example event_next_title versus
         * event_now_title.
         */
        public static final String COLUMN_NAME_EVENT_NEXT_ID = "event_next_id";
        public static final String COLUMN_NAME_EVENT_NEXT_EVENT_ID = "event_next_event_id";
        public static final String COLUMN_NAME_EVENT_NEXT_DSTV_ID = "event_next_dstv_id";
        public static final String COLUMN_NAME_EVENT_NEXT_TITLE = "event_next_title";
        public static final String COLUMN_NAME_EVENT_NEXT_LONG_SYNOPSIS = "event_next_long_synopsis";
        public static final String COLUMN_NAME_EVENT_NEXT_THUMBNAIL_URI = "event_next_thumbnail_uri";
        public static final String COLUMN_NAME_EVENT_NEXT_IS_REPEAT = "event_next_is_repeat";
        public static final String COLUMN_NAME_EVENT_NEXT_MAIN_CONTENT_ID = "event_next_main_content_id";
        public static final String COLUMN_NAME_EVENT_NEXT_STARTS_AT = "event_next_starts_at";
        public static final String COLUMN_NAME_EVENT_NEXT_ENDS_AT = "event_next_ends_at";
        public static final String COLUMN_NAME_EVENT_NEXT_DATE = "event_next_date";
        public static final String COLUMN_NAME_EVENT_NEXT_RATING = "event_next_rating";
        public static final String COLUMN_NAME_EVENT_NEXT_MATURITY_CLASSIFICATION = "event_next_maturity_classification";
        public static final String COLUMN_NAME_EVENT_NEXT_CONTENT_FLAG = "event_next_content_flag";
        public static final String COLUMN_NAME_EVENT_NEXT_WIDESCREEN = "event_next_widescreen";
        public static final String COlUMN_NAME_EVENT_NEXT_MULTIPLE_SOUNDTRACKS = "event_next_multiple_soundtracks";
        public static final String COLUMN_NAME_EVENT_NEXT_ACTORS = "event_next_actors";
        public static final String COLUMN_NAME_EVENT_NEXT_DIRECTORS = "event_next_directors";
        public static final String COLUMN_NAME_EVENT_NEXT_YEAR = "event_next_year";
        public static final String COLUMN_NAME_EVENT_NEXT_DURATION = "event_next_duration";
        public static final String COLUMN_NAME_EVENT_NEXT_BLOCK_STREAM = "event_next_block_stream";
        public static final String COLUMN_NAME_EVENT_NEXT_CHANNEL_TAG = "event_next_channel_tag";
        public static final String COLUMN_NAME_EVENT_NEXT_LAST_EVENT_ID = "event_next_last_event_id";
        public static final String COLUMN_NAME_EVENT_NEXT_NEXT_EVENT_ID = "event_next_next_event_id";

        /**
         * Third mirror set, under event_last_. Together the three prefixes keep all 72 event
         * column names distinct; title appears as event_now_title, event_next_title and
         * event_last_title.
         */
        public static final String COLUMN_NAME_EVENT_LAST_ID = "event_last_id";
        public static final String COLUMN_NAME_EVENT_LAST_EVENT_ID = "event_last_event_id";
        public static final String COLUMN_NAME_EVENT_LAST_DSTV_ID = "event_last_dstv_id";
        public static final String COLUMN_NAME_EVENT_LAST_TITLE = "event_last_title";
        public static final String COLUMN_NAME_EVENT_LAST_LONG_SYNOPSIS = "event_last_long_synopsis";
        public static final String COLUMN_NAME_EVENT_LAST_THUMBNAIL_URI = "event_last_thumbnail_uri";
        public static final String COLUMN_NAME_EVENT_LAST_IS_REPEAT = "event_last_is_repeat";
        public static final String COLUMN_NAME_EVENT_LAST_MAIN_CONTENT_ID = "event_last_main_content_id";
        public static final String COLUMN_NAME_EVENT_LAST_STARTS_AT = "event_last_starts_at";
        public static final String COLUMN_NAME_EVENT_LAST_ENDS_AT = "event_last_ends_at";
        public static final String COLUMN_NAME_EVENT_LAST_DATE = "event_last_date";
        public static final String COLUMN_NAME_EVENT_LAST_RATING = "event_last_rating";
        public static final String COLUMN_NAME_EVENT_LAST_MATURITY_CLASSIFICATION = "event_last_maturity_classification";
        public static final String COLUMN_NAME_EVENT_LAST_CONTENT_FLAG = "event_last_content_flag";
        public static final String COLUMN_NAME_EVENT_LAST_WIDESCREEN = "event_last_widescreen";
        public static final String COlUMN_NAME_EVENT_LAST_MULTIPLE_SOUNDTRACKS = "event_last_multiple_soundtracks";
        public static final String COLUMN_NAME_EVENT_LAST_ACTORS = "event_last_actors";
        public static final String COLUMN_NAME_EVENT_LAST_DIRECTORS = "event_last_directors";
        public static final String COLUMN_NAME_EVENT_LAST_YEAR = "event_last_year";
        public static final String COLUMN_NAME_EVENT_LAST_DURATION = "event_last_duration";
        public static final String COLUMN_NAME_EVENT_LAST_BLOCK_STREAM = "event_last_block_stream";
        public static final String COLUMN_NAME_EVENT_LAST_CHANNEL_TAG = "event_last_channel_tag";
        public static final String COLUMN_NAME_EVENT_LAST_LAST_EVENT_ID = "event_last_last_event_id";
        public static final String COLUMN_NAME_EVENT_LAST_NEXT_EVENT_ID = "event_last_next_event_id";

        /**
         * Seven channel columns under a channels_ prefix, separate from the event_*_channel_tag
         * column in each event set. channels_channel_tag and event_now_channel_tag are different
         * strings, so a cursor lookup by one never finds the other.
         */
        public static final String COLUMN_NAME_CHANNELS_ID = "channels_id";
        public static final String COLUMN_NAME_CHANNELS_CHANNEL_ID = "channels_channel_id";
        public static final String COLUMN_NAME_CHANNELS_CHANNEL_TAG = "channels_channel_tag";
        public static final String COLUMN_NAME_CHANNELS_GENRE = "channels_genre";
        public static final String COLUMN_NAME_CHANNELS_IMAGE = "channels_image";
        public static final String COLUMN_NAME_CHANNELS_NAME = "channels_name";
        public static final String COLUMN_NAME_CHANNELS_NUMBER = "channels_number";


    }
}

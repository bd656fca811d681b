/*
 * Builds content URIs for the channels table and names its columns. The single-id URI extends the
 * base one, while the /ids/ form repeats the full string.
 */
package com.seltetor.dstvguide.app.db.contracts;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class ChannelContract {

    //This class defines the contract for the Channels table

    public ChannelContract(){}

    public static Uri getContentURI(){
        return Uri.parse("content://com.seltetor.dstvguide.app.gotv.db.DStvGuideContentProvider/channels");
    }

    public static Uri getContentURIById(int channelId) {
        return ContentUris.withAppendedId(getContentURI(),channelId);
    }

    /**
     * Blank input gives .../channels/0, otherwise the untrimmed string follows /ids/. A null
     * argument throws NullPointerException.
     */
    public static Uri getContentURIByIds(String channelIds){
        if(channelIds.trim().equals(""))
            return getContentURIById(0);
        return Uri.parse("content://com.seltetor.dstvguide.app.gotv.db.DStvGuideContentProvider/channels/ids/"+channelIds);
    }

    /**
     * channel_id and channel_tag are separate columns. The bouquet and country relations link
     * channels by channel_id, while the event tables link them by channel_tag. Use the matching
     * one when writing a join.
     */
    public abstract class ChannelEntry implements BaseColumns{
        public static final String TABLE_NAME = "channels";
        public static final String TABLE_NAME_ALIAS = "c";
        public static final String COLUMN_NAME_IS_FAVOURITE_ALIAS = "is_favourite";
        public static final String COLUMN_NAME_CHANNEL_ID = "channel_id";
        public static final String COLUMN_NAME_CHANNEL_TAG = "channel_tag";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_NUMBER = "number";
        public static final String COLUMN_NAME_GENRE = "genre";
        public static final String COLUMN_NAME_IMAGE = "image";
    }
}

/*
 * Builds content URIs for the channel-event relation and names its columns. It links channels and
 * events through channel_tag and event_id.
 */
package com.seltetor.dstvguide.app.db.contracts;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class ChannelEventContract {

    // This class defines the contract for the Channel-Event relation

    public ChannelEventContract() {
    }

    public static Uri getContentURI(){
        return Uri.parse("content://com.seltetor.dstvguide.app.gotv.db.DStvGuideContentProvider/channels_events");
    }

    public static Uri getContentURIById(int eventChannelId) {
        return ContentUris.withAppendedId(getContentURI(),eventChannelId);
    }

    /**
     * Empty or whitespace-only input falls back to .../channels_events/0.
     */
    public static Uri getContentURIByIds(String eventChannelIds){
        if(eventChannelIds.trim().equals(""))
            return getContentURIById(0);
        return Uri.parse("content://com.seltetor.dstvguide.app.gotv.db.DStvGuideContentProvider/channels_events/ids/"+eventChannelIds);
    }

    /**
     * Both columns reuse names found in EventEntry, so a join with events needs the ce alias to
     * qualify them.
     */
    public abstract class ChannelEventEntry implements BaseColumns{
        public static final String TABLE_NAME = "channels_events";
        public static final String TABLE_NAME_ALIAS = "ce";
        public static final String COLUMN_NAME_CHANNEL_TAG = "channel_tag";
        public static final String COLUMN_NAME_EVENT_ID = "event_id";
    }

}

/*
 * Carries a favourite-channel record between the database and code. The cursor constructor reads
 * _id and channel_id, and getContentValues writes only channel_id back, so the channel reference
 * is all that gets stored.
 */
package com.seltetor.dstvguide.app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.seltetor.dstvguide.app.utils.CursorUtils;

public class FavouriteChannel {

    private int mId;
    private int mFavouriteChannelId;
    private String mChannelId;

    public void setId(int id)
    {
        mId = id;
    }

    public int getId()
    {
        return mId;
    }

    public void setFavouriteChannelId(int favouriteChannelId)
    {
        mFavouriteChannelId = favouriteChannelId;
    }

    public int getFavouriteChannelId()
    {
        return mFavouriteChannelId;
    }

    public void setChannelId(String channelId)
    {
        mChannelId = channelId;
    }

    public String getChannelId()
    {
        return mChannelId;
    }

    public FavouriteChannel() {}

    public FavouriteChannel(Cursor cursor) {
        setId(CursorUtils.getInteger(cursor, "_id"));
        setChannelId(CursorUtils.getString(cursor, "channel_id"));
    }

    /**
     * Only channel_id is put and neither id field appears, so a write through this map sets the
     * channel reference alone.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("channel_id", getChannelId());
        return values;
    }

}

/*
 * Maps a channel between database rows and ContentValues. The cursor constructor reads one of two
 * column layouts: plain names from the channel table, or names prefixed with "channels_" when the
 * query returns channel columns alongside other columns. The favourite flag is read only in the
 * plain layout. getContentValues never writes that flag and also leaves out the row id.
 */
package com.seltetor.dstvguide.app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.seltetor.dstvguide.app.utils.CursorUtils;

public class Channel {

    /**
     * Stays -1 until setId is called, so a Channel made with the no-argument constructor reports
     * -1 as its id; both cursor layouts overwrite it.
     */
    private int mId = -1;

    private String mChannelId;

    private int mNumber;

    private String mName;

    private String mImage;

    private String mGenre;

    private String mChannelTag;

    private boolean mIsFavourite;

    public Channel () {

    }

    /**
     * fromFavourite matters only when fromTvGuideNow is false. In the prefixed layout
     * "is_favourite" is not read and the flag stays false. Example: (cursor, false, true) reads
     * all plain columns plus is_favourite, while (cursor, true, true) reads only the seven
     * prefixed columns.
     */
    public Channel (Cursor cursor, boolean fromTvGuideNow, boolean fromFavourite) {
        if (!fromTvGuideNow) {
            setId(CursorUtils.getInteger(cursor, "_id"));
            setChannelId(CursorUtils.getString(cursor, "channel_id"));
            setNumber(CursorUtils.getInteger(cursor, "number"));
            setName (CursorUtils.getString (cursor, "name"));
            setImage(CursorUtils.getString (cursor, "image"));
            setGenre(CursorUtils.getString (cursor, "genre"));
            setChannelTag(CursorUtils.getString(cursor, "channel_tag"));
            if (fromFavourite) {
                setIsFavourite(CursorUtils.getBoolean(cursor, "is_favourite"));
            }
        } else {
            setId(CursorUtils.getInteger(cursor, "channels_id"));
            setChannelId(CursorUtils.getString(cursor, "channels_channel_id"));
            setNumber(CursorUtils.getInteger(cursor, "channels_number"));
            setName (CursorUtils.getString (cursor, "channels_name"));
            setImage(CursorUtils.getString (cursor, "channels_image"));
            setGenre(CursorUtils.getString (cursor, "channels_genre"));
            setChannelTag(CursorUtils.getString(cursor, "channels_channel_tag"));
        }
    }

    public void setId(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }

    public void setChannelId(String id) {
        mChannelId = id;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public void setNumber(int number) {
        mNumber = number;
    }

    public int getNumber () {
        return mNumber;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getName () {
        return mName;
    }

    public void setImage(String image) {
        // Spaces in the image link become %20, so "logo one.png" becomes "logo%20one.png". A null
        // stays null, and an already encoded value is unchanged.
        mImage = image == null ? null : image.replace(" ", "%20");
    }

    public String getImage() {
        return mImage;
    }

    public void setGenre(String genre) {
        mGenre = genre;
    }

    public String getGenre() {
        return mGenre;
    }

    public String getChannelTag() {
        return mChannelTag;
    }

    public void setChannelTag (String channelTag) {
        mChannelTag = channelTag;
    }

    public boolean getIsFavourite() {
        return mIsFavourite;
    }

    public void setIsFavourite(boolean isFavourite) {
        mIsFavourite = isFavourite;
    }

    public ContentValues getContentValues() {
        final ContentValues args = new ContentValues();
        args.put("channel_id", getChannelId());
        args.put("number", getNumber());
        args.put("name", getName());
        args.put("image", getImage());
        args.put("genre", getGenre());
        args.put("channel_tag", getChannelTag());
        return args;
    }
}

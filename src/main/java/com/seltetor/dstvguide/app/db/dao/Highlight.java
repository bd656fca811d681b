/*
 * Holds one featured-programme entry read from a cursor row and turns it back into ContentValues
 * for writing. The cursor constructor fills every field except the channel logo, which comes only
 * from setChannelLogo. getContentValues writes every column except _id and the logo. Both image
 * URL setters replace spaces with %20, so URLs are held encoded whether they were loaded or set
 * directly. The event date goes out as epoch milliseconds and must be set before getContentValues
 * runs, since that method calls getMillis on it.
 */
package com.seltetor.dstvguide.app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.seltetor.dstvguide.app.utils.CursorUtils;

import org.joda.time.DateTime;

public class Highlight {

    private int mId;
    private int mHighlightId;
    private String mBlurb;
    private String mChannelName;
    private int mChannelNumber;
    private String mEpisode;
    private String mEventData;
    private DateTime mEventDate;
    private String mEventId;
    private int mGenreId;
    private String mImageUrl;
    private String mKeywords;
    private String mLargeImageUrl;
    private String mMobileBody;
    private int mRank;
    private String mRating;
    private String mSynopsis;
    private String mTitle;
    private boolean mIsHome;
    /**
     * Neither read by the cursor constructor nor written by getContentValues, so it holds a value
     * only while set in memory through setChannelLogo.
     */
    private String mChannelLogo;

    public void setId(int id)
    {
        mId = id;
    }

    public int getId()
    {
        return mId;
    }

    public void setHighlightId(int highlightId)
    {
        mHighlightId = highlightId;
    }

    public int getHighlightId()
    {
        return mHighlightId;
    }

    public void setBlurb(String blurb)
    {
        mBlurb = blurb;
    }

    public String getBlurb()
    {
        return mBlurb;
    }

    public void setChannelName(String channelName)
    {
        mChannelName = channelName;
    }

    public String getChannelName()
    {
        return mChannelName;
    }

    public void setChannelNumber(int channelNumber)
    {
        mChannelNumber = channelNumber;
    }

    public int getChannelNumber()
    {
        return mChannelNumber;
    }

    public void setEpisode(String episode)
    {
        mEpisode = episode;
    }

    public String getEpisode()
    {
        return mEpisode;
    }

    public void setEventData(String eventData)
    {
        mEventData = eventData;
    }

    public String getEventData()
    {
        return mEventData;
    }

    public void setEventDate(DateTime eventDate)
    {
        mEventDate = eventDate;
    }

    public DateTime getEventDate()
    {
        return mEventDate;
    }

    public void setEventId(String eventId)
    {
        mEventId = eventId;
    }

    public String getEventId()
    {
        return mEventId;
    }

    public void setGenreId(int genreId)
    {
        mGenreId = genreId;
    }

    public int getGenreId()
    {
        return mGenreId;
    }

    public void setImageUrl(String imageUrl)
    {
        // Replaces each space with %20 and leaves every other character as it is, so "my pic.jpg"
        // becomes "my%20pic.jpg". A null stays null instead of throwing. Because %20 contains no
        // space, passing an already encoded value through again leaves it unchanged.
        mImageUrl = (imageUrl == null ? null : imageUrl.replace(" ", "%20"));
    }

    public String getImageUrl()
    {
        return mImageUrl;
    }

    public void setKeywords(String keywords)
    {
        mKeywords = keywords;
    }

    public String getKeywords()
    {
        return mKeywords;
    }

    public void setLargeImageUrl(String largeImageUrl)
    {
        // Same encoding as setImageUrl, applied to the large image URL.
        mLargeImageUrl = (largeImageUrl == null ? null : largeImageUrl.replace(" ", "%20"));
    }

    public String getLargeImageUrl()
    {
        return mLargeImageUrl;
    }

    public void setMobileBody(String mobileBody)
    {
        mMobileBody = mobileBody;
    }

    public String getMobileBody()
    {
        return mMobileBody;
    }

    public void setRank(int rank)
    {
        mRank = rank;
    }

    public int getRank()
    {
        return mRank;
    }

    public void setRating(String rating)
    {
        mRating = rating;
    }

    public String getRating()
    {
        return mRating;
    }

    public void setSynopsis(String synopsis)
    {
        mSynopsis = synopsis;
    }

    public String getSynopsis()
    {
        return mSynopsis;
    }

    public void setTitle(String title)
    {
        mTitle = title;
    }

    public String getTitle()
    {
        return mTitle;
    }

    public void setIsHome(boolean isHome)
    {
        mIsHome = isHome;
    }

    public boolean getIsHome()
    {
        return mIsHome;
    }

	public String getChannelLogo() {
		return mChannelLogo;
	}

	public void setChannelLogo(String mChannelLogo) {
		this.mChannelLogo = mChannelLogo;
	}

	public Highlight() {}

    /**
     * Fills every field except the channel logo from columns of the same name. The two URL columns
     * pass through their setters, so a stored value with spaces is encoded on load, and one
     * already encoded is kept as it is.
     */
    public Highlight(Cursor cursor, boolean IsHighlightWithLogo) {
        setId(CursorUtils.getInteger(cursor, "_id"));
        setHighlightId(CursorUtils.getInteger(cursor, "highlight_id"));
        setBlurb(CursorUtils.getString(cursor, "blurb"));
        setChannelName(CursorUtils.getString(cursor, "channel_name"));
        setChannelNumber(CursorUtils.getInteger(cursor, "channel_number"));
        setEpisode(CursorUtils.getString(cursor, "episode"));
        setEventData(CursorUtils.getString(cursor, "event_data"));
        setEventDate(CursorUtils.getDate(cursor, "event_date"));
        setEventId(CursorUtils.getString(cursor, "event_id"));
        setGenreId(CursorUtils.getInteger(cursor, "genre_id"));
        setImageUrl(CursorUtils.getString(cursor, "image_url"));
        setKeywords(CursorUtils.getString(cursor, "keywords"));
        setLargeImageUrl(CursorUtils.getString(cursor, "large_image_url"));
        setMobileBody(CursorUtils.getString(cursor, "mobile_body"));
        setRank(CursorUtils.getInteger(cursor, "rank"));
        setRating(CursorUtils.getString(cursor, "rating"));
        setSynopsis(CursorUtils.getString(cursor, "synopsis"));
        setTitle(CursorUtils.getString(cursor, "title"));
        setIsHome(CursorUtils.getBoolean(cursor, "is_home"));
    }

    /**
     * Builds the column map for a write from the current fields, leaving out _id and the channel
     * logo.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("highlight_id", getHighlightId());
        values.put("blurb", getBlurb());
        values.put("channel_name", getChannelName());
        values.put("channel_number", getChannelNumber());
        values.put("episode", getEpisode());
        values.put("event_data", getEventData());
        // Stored as epoch milliseconds; throws NullPointerException when no event date is set.
        values.put("event_date", getEventDate().getMillis());
        values.put("event_id", getEventId());
        values.put("genre_id", getGenreId());
        values.put("image_url", getImageUrl());
        values.put("keywords", getKeywords());
        values.put("large_image_url", getLargeImageUrl());
        values.put("mobile_body", getMobileBody());
        values.put("rank", getRank());
        values.put("rating", getRating());
        values.put("synopsis", getSynopsis());
        values.put("title", getTitle());
        // Written as an int 1 or 0 rather than as a Boolean.
        values.put("is_home", getIsHome() ? 1 : 0);
        return values;
    }


}

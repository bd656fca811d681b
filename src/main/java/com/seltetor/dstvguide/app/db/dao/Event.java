/*
 * Models one TV guide programme. It loads its fields from a database Cursor row, lets callers read
 * or change them, and turns them back into ContentValues keyed by the same unprefixed column
 * names. The one-argument constructor reads plain column names. The two-argument constructor reads
 * the same fields under an event_now_, event_next_ or event_last_ prefix, so one joined row can
 * yield three events. The end time comes from the start time plus the duration, scaled by a static
 * multiplier that every instance shares. getContentValues needs a start time and a positive
 * duration, because it calls getMillis on both the start and the derived end.
 */
package com.seltetor.dstvguide.app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.seltetor.dstvguide.app.utils.CursorUtils;

import org.joda.time.DateTime;

public class Event {

    /**
     * Starts at -1 rather than 0 for an Event built with the no-argument constructor and never
     * given an id. getContentValues never writes it, so the id never goes into a database write
     * through that map.
     */
    private int mId = -1;
    private String mDstvId;
    private String mEventId;
    private String mNextEventId;
    private String mLastEventId;
    private String mTitle;
    private DateTime mStartsAt;
    private DateTime mEndsAt;
    /**
     * Counted in units that mDurationMultiplier turns into milliseconds. With the default of 60000
     * one unit is one minute, so a value of 30 spans 1,800,000 ms. A value of zero or less makes
     * getEndsAt return null.
     */
    private int mDuration;
    private String mContentFlag;
    private String mThumbnailUri;
    private boolean mIsRepeat;
    private boolean mMultipleSountracks;
    private boolean mWidescreen;
    private String mMainContentId;
    private String mRating;
    private String mMaturityClassification;
    private String mChannelTag;
    private String mActors;
    private String mDirectors;
    private int mYear;
    private boolean mBlockStream;
    private long mDate;
    /**
     * Static, so every Event shares it. Changing it through setmDurationMultiplier shifts the end
     * time that getEndsAt and getContentValues report for all instances at once, including ones
     * already loaded.
     */
    private static int mDurationMultiplier = 60000;
    private String mLongSynopsis;
    private int mSeasonNumber;
    private int mEpisodeNumber;

    /**
     * Chooses the column prefix the two-argument constructor reads: event_now_, event_next_ or
     * event_last_.
     */
    public enum TvGuideNowEventType
    {
        EventNow, EventNext, EventLast
    }
    
    public int getId() {
        return mId;
    }
    
    public void setId(int id) {
        mId = id;
    }
    
    public String getDstvId() {
        return mDstvId;
    }
    
    public void setDstvId(String dstvId) {
        mDstvId = dstvId;
    }
    
    public String getEventId() {
        return mEventId;
    }
    
    public void setEventId(String eventId) {
        mEventId = eventId;
    }

    public String getNextEventId() {
		return mNextEventId;
	}

	public void setNextEventId(String nextEventId) {
		mNextEventId = nextEventId;
	}

	public String getLastEventId() {
		return mLastEventId;
	}

	public void setLastEventId(String lastEventId) {
		mLastEventId = lastEventId;
	}

	public String getTitle() {
        return mTitle;
    }
    
    public void setTitle(String title) {
        mTitle = title;
    }
    
    public DateTime getStartsAt() {
        return mStartsAt;
    }
    
    public void setStartsAt(DateTime startsAt) {
        mStartsAt = startsAt;
    }

    public DateTime getEndsAt() {
    	// Derives the end from start and duration. It returns null when the start is unknown or
    	// the duration is zero or negative; otherwise it returns the start millis plus duration
    	// times mDurationMultiplier. For a start of 20:00 and a duration of 45, the default
    	// multiplier gives 45 * 60000 = 2,700,000 ms, so 20:45. The product is formed in int
    	// before the cast to long, so it wraps once it passes Integer.MAX_VALUE; with 60000 that
    	// is any duration above 35791.
    	return (mStartsAt == null || mDuration <= 0 ? null : new DateTime(mStartsAt.getMillis() + (long)(mDuration * mDurationMultiplier)));
    }
    
    public void setEndsAt(DateTime endsAt) {
    	mEndsAt = endsAt;
    }
    
    public int getDuration() {
        return mDuration;
    }
    
    public void setDuration(int duration) {
        mDuration = duration;
    }
    
    public String getContentFlag() {
        return mContentFlag;
    }
    
    public void setContentFlag(String contentFlag) {
        mContentFlag = contentFlag;
    }
    
    public String getThumbnailUri() {
        return mThumbnailUri;
    }
    
    public void setThumbnailUri(String thumbnailUri) {
        mThumbnailUri = thumbnailUri;
    }
    
    public boolean getIsRepeat() {
        return mIsRepeat;
    }
    
    public void setIsRepeat(boolean isRepeat) {
        mIsRepeat = isRepeat;
    }
    
    public boolean getMultipleSountracks() {
        return mMultipleSountracks;
    }
    
    public void setMultipleSountracks(boolean multipleSountracks) {
        mMultipleSountracks = multipleSountracks;
    }
    
    public boolean getWidescreen() {
        return mWidescreen;
    }
    
    public void setWidescreen(boolean widescreen) {
        mWidescreen = widescreen;
    }
    
    public String getMainContentId() {
        return mMainContentId;
    }
    
    public void setMainContentId(String mainContentId) {
        mMainContentId = mainContentId;
    }
    
    public String getRating() {
        return mRating;
    }
    
    public void setRating(String rating) {
        mRating = rating;
    }
    
    public String getMaturityClassification() {
        return mMaturityClassification;
    }
    
    public void setMaturityClassification(String maturityClassification) {
        mMaturityClassification = maturityClassification;
    }
    
    public String getChannelTag() {
        return mChannelTag;
    }
    
    public void setChannelTag(String channelTag) {
        mChannelTag = channelTag;
    }
    
    public String getActors() {
        return mActors;
    }
    
    public void setActors(String actors) {
        mActors = actors;
    }
    
    public String getDirectors() {
        return mDirectors;
    }
    
    public void setDirectors(String directors) {
        mDirectors = directors;
    }
    
    public int getYear() {
        return mYear;
    }
    
    public void setYear(int year) {
        mYear = year;
    }
    
    public boolean getBlockStream() {
        return mBlockStream;
    }
    
    public void setBlockStream(boolean blockStream) {
        mBlockStream = blockStream;
    }

	public void setDate(long date) {
		mDate = date;
	}

	public long getDate() {
		return mDate;
	}


	public boolean getIsAvailableForViewing() {
		// True only when the start lies strictly after the current instant. A programme that is
		// already airing, or whose start equals now, reports false, and so does an unknown start.
		// DateTime.now() is read on each call, so the answer changes as time passes.
		return (mStartsAt == null ? false : mStartsAt.isAfter(DateTime.now().getMillis()));
	}

	public static int getmDurationMultiplier() {
		return mDurationMultiplier;
	}

	/**
	 * Writes the shared static field, so it changes the scale getEndsAt uses for every Event, not
	 * only this one. A value of 1000 would make durations count as seconds.
	 */
	public static void setmDurationMultiplier(int mDurationMultiplier) {
		Event.mDurationMultiplier = mDurationMultiplier;
	}

	public String getLongSynopsis() {
		return mLongSynopsis;
	}

	public void setLongSynopsis(String longSynopsis) {
		mLongSynopsis = longSynopsis;
	}

	public int getSeasonNumber() {
		return mSeasonNumber;
	}

	public void setSeasonNumber(int seasonNumber) {
		mSeasonNumber = seasonNumber;
	}

	public int getEpisodeNumber() {
		return mEpisodeNumber;
	}

	public void setEpisodeNumber(int episodeNumber) {
		mEpisodeNumber = episodeNumber;
	}

	/**
	 * These is-prefixed accessors read and write the same fields as the get-prefixed ones above,
	 * so setRepeat and setIsRepeat are interchangeable.
	 */
	public boolean isRepeat() {
		return mIsRepeat;
	}

	public void setRepeat(boolean isRepeat) {
		mIsRepeat = isRepeat;
	}
	
	public boolean isMultipleSountracks() {
		return mMultipleSountracks;
	}

	public boolean isWidescreen() {
		return mWidescreen;
	}

	public boolean isBlockStream() {
		return mBlockStream;
	}
	
	public Event() {}
		
	/**
	 * Fills every field from unprefixed column names: the same names getContentValues writes, plus
	 * _id, which getContentValues leaves out. Unlike the prefixed constructor, it also reads the
	 * episode and season numbers.
	 */
	public Event(Cursor cursor) {
		setId(CursorUtils.getInteger(cursor, "_id"));
		setDstvId(CursorUtils.getString(cursor, "dstv_id"));
		setEventId(CursorUtils.getString(cursor, "event_id"));
		setTitle(CursorUtils.getString(cursor, "title"));
		setLongSynopsis(CursorUtils.getString(cursor, "long_synopsis"));
		setStartsAt(CursorUtils.getDate(cursor, "starts_at"));
		setEndsAt(CursorUtils.getDate(cursor, "ends_at"));
		setDate(CursorUtils.getLong(cursor, "date"));
		setDuration(CursorUtils.getInteger(cursor, "duration"));
		setContentFlag(CursorUtils.getString(cursor, "content_flag"));
		setThumbnailUri(CursorUtils.getString(cursor, "thumbnail_uri"));
		setIsRepeat(CursorUtils.getBoolean(cursor, "is_repeat"));
		setMultipleSountracks(CursorUtils.getBoolean(cursor, "multiple_soundtracks"));
		setWidescreen(CursorUtils.getBoolean(cursor, "widescreen"));
		setMainContentId(CursorUtils.getString(cursor, "main_content_id"));
		setRating(CursorUtils.getString(cursor, "rating"));
		setMaturityClassification(CursorUtils.getString(cursor, "maturity_classification"));
		setChannelTag(CursorUtils.getString(cursor, "channel_tag"));
		setActors(CursorUtils.getString(cursor, "actors"));
		setDirectors(CursorUtils.getString(cursor, "directors"));
		setYear(CursorUtils.getInteger(cursor, "year"));
		setBlockStream(CursorUtils.getBoolean(cursor, "block_stream"));
		setNextEventId(CursorUtils.getString(cursor, "next_event_id"));
		setLastEventId(CursorUtils.getString(cursor, "last_event_id"));
		setEpisodeNumber(CursorUtils.getInteger(cursor, "episode_number"));
		setSeasonNumber(CursorUtils.getInteger(cursor, "season_number"));
	}
	
	/**
	 * Reads the same fields as the one-argument constructor, but from columns carrying the prefix
	 * that eventType selects, so a single row holding now, next and last columns can build three
	 * Events. A null eventType makes the switch throw NullPointerException. None of the three
	 * branches reads episode_number or season_number, so those stay 0 on this path.
	 */
	public Event(Cursor cursor, TvGuideNowEventType eventType) {
		switch(eventType)
		{
			case EventNext:
				setId(CursorUtils.getInteger(cursor, "event_next_id"));
				setDstvId(CursorUtils.getString(cursor, "event_next_dstv_id"));
				setEventId(CursorUtils.getString(cursor, "event_next_event_id"));
				setTitle(CursorUtils.getString(cursor, "event_next_title"));
				setLongSynopsis(CursorUtils.getString(cursor, "event_next_long_synopsis"));
				setStartsAt(CursorUtils.getDate(cursor, "event_next_starts_at"));
				setEndsAt(CursorUtils.getDate(cursor, "event_next_ends_at"));
				setDate(CursorUtils.getLong(cursor, "event_next_date"));
				setDuration(CursorUtils.getInteger(cursor, "event_next_duration"));
				setContentFlag(CursorUtils.getString(cursor, "event_next_content_flag"));
				setThumbnailUri(CursorUtils.getString(cursor, "event_next_thumbnail_uri"));
				setIsRepeat(CursorUtils.getBoolean(cursor, "event_next_is_repeat"));
				setMultipleSountracks(CursorUtils.getBoolean(cursor, "event_next_multiple_soundtracks"));
				setWidescreen(CursorUtils.getBoolean(cursor, "event_next_widescreen"));
				setMainContentId(CursorUtils.getString(cursor, "event_next_main_content_id"));
				setRating(CursorUtils.getString(cursor, "event_next_rating"));
				setMaturityClassification(CursorUtils.getString(cursor, "event_next_maturity_classification"));
				setChannelTag(CursorUtils.getString(cursor, "event_next_channel_tag"));
				setActors(CursorUtils.getString(cursor, "event_next_actors"));
				setDirectors(CursorUtils.getString(cursor, "event_next_directors"));
				setYear(CursorUtils.getInteger(cursor, "event_next_year"));
				setBlockStream(CursorUtils.getBoolean(cursor, "event_next_block_stream"));
				setNextEventId(CursorUtils.getString(cursor, "event_next_next_event_id"));
				setLastEventId(CursorUtils.getString(cursor, "event_next_last_event_id"));				
				break;
			case EventLast:
				setId(CursorUtils.getInteger(cursor, "event_last_id"));
				setDstvId(CursorUtils.getString(cursor, "event_last_dstv_id"));
				setEventId(CursorUtils.getString(cursor, "event_last_event_id"));
				setTitle(CursorUtils.getString(cursor, "event_last_title"));
				setLongSynopsis(CursorUtils.getString(cursor, "event_last_long_synopsis"));
				setStartsAt(CursorUtils.getDate(cursor, "event_last_starts_at"));
				setEndsAt(CursorUtils.getDate(cursor, "event_last_ends_at"));
				setDate(CursorUtils.getLong(cursor, "event_last_date"));
				setDuration(CursorUtils.getInteger(cursor, "event_last_duration"));
				setContentFlag(CursorUtils.getString(cursor, "event_last_content_flag"));
				setThumbnailUri(CursorUtils.getString(cursor, "event_last_thumbnail_uri"));
				setIsRepeat(CursorUtils.getBoolean(cursor, "event_last_is_repeat"));
				setMultipleSountracks(CursorUtils.getBoolean(cursor, "event_last_multiple_soundtracks"));
				setWidescreen(CursorUtils.getBoolean(cursor, "event_last_widescreen"));
				setMainContentId(CursorUtils.getString(cursor, "event_last_main_content_id"));
				setRating(CursorUtils.getString(cursor, "event_last_rating"));
				setMaturityClassification(CursorUtils.getString(cursor, "event_last_maturity_classification"));
				setChannelTag(CursorUtils.getString(cursor, "event_last_channel_tag"));
				setActors(CursorUtils.getString(cursor, "event_last_actors"));
				setDirectors(CursorUtils.getString(cursor, "event_last_directors"));
				setYear(CursorUtils.getInteger(cursor, "event_last_year"));
				setBlockStream(CursorUtils.getBoolean(cursor, "event_last_block_stream"));
				setNextEventId(CursorUtils.getString(cursor, "event_last_next_event_id"));
				setLastEventId(CursorUtils.getString(cursor, "event_last_last_event_id"));				
				break;
				
			case EventNow:
			// EventNow shares its label with default, so this is also the branch any enum value
			// without its own case would take.
			default:
				setId(CursorUtils.getInteger(cursor, "event_now_id"));
				setDstvId(CursorUtils.getString(cursor, "event_now_dstv_id"));
				setEventId(CursorUtils.getString(cursor, "event_now_event_id"));
				setTitle(CursorUtils.getString(cursor, "event_now_title"));
				setLongSynopsis(CursorUtils.getString(cursor, "event_now_long_synopsis"));
				setStartsAt(CursorUtils.getDate(cursor, "event_now_starts_at"));
				setEndsAt(CursorUtils.getDate(cursor, "event_now_ends_at"));
				setDate(CursorUtils.getLong(cursor, "event_now_date"));
				setDuration(CursorUtils.getInteger(cursor, "event_now_duration"));
				setContentFlag(CursorUtils.getString(cursor, "event_now_content_flag"));
				setThumbnailUri(CursorUtils.getString(cursor, "event_now_thumbnail_uri"));
				setIsRepeat(CursorUtils.getBoolean(cursor, "event_now_is_repeat"));				
				setMultipleSountracks(CursorUtils.getBoolean(cursor, "event_now_multiple_soundtracks"));
				setWidescreen(CursorUtils.getBoolean(cursor, "event_now_widescreen"));
				setMainContentId(CursorUtils.getString(cursor, "event_now_main_content_id"));
				setRating(CursorUtils.getString(cursor, "event_now_rating"));
				setMaturityClassification(CursorUtils.getString(cursor, "event_now_maturity_classification"));
				setChannelTag(CursorUtils.getString(cursor, "event_now_channel_tag"));
				setActors(CursorUtils.getString(cursor, "event_now_actors"));
				setDirectors(CursorUtils.getString(cursor, "event_now_directors"));
				setYear(CursorUtils.getInteger(cursor, "event_now_year"));
				setBlockStream(CursorUtils.getBoolean(cursor, "event_now_block_stream"));
				setNextEventId(CursorUtils.getString(cursor, "event_now_next_event_id"));
				setLastEventId(CursorUtils.getString(cursor, "event_now_last_event_id"));
				break;
		}
	}
	
	/**
	 * Builds the column-to-value map for a database write from the current fields. _id is left
	 * out, and both times are stored as epoch milliseconds.
	 */
	public ContentValues getContentValues() {
		ContentValues values = new ContentValues();
		values.put("dstv_id", getDstvId());
		values.put("event_id", getEventId());
		values.put("title", getTitle());
		values.put("long_synopsis", getLongSynopsis());
		// Throws NullPointerException when no start time is set.
		values.put("starts_at", getStartsAt().getMillis());
		// Stores the end derived from start and duration. A missing start or a duration of zero or
		// less makes getEndsAt return null, and this call then throws NullPointerException.
		values.put("ends_at", getEndsAt().getMillis());
		values.put("duration", getDuration());
		values.put("content_flag", getContentFlag());
		values.put("thumbnail_uri", getThumbnailUri());
		values.put("date", getDate());
		// The flags go in as Boolean values, whereas Highlight writes its flag as an int 1 or 0.
		values.put("is_repeat", getIsRepeat());
		values.put("multiple_soundtracks", getMultipleSountracks());
		values.put("widescreen", getWidescreen());
		values.put("main_content_id", getMainContentId());
		values.put("rating", getRating());
		values.put("maturity_classification", getMaturityClassification());
		values.put("channel_tag", getChannelTag());
		values.put("actors", getActors());
		values.put("directors", getDirectors());
		values.put("year", getYear());
		values.put("block_stream", getBlockStream());
		values.put("next_event_id", getNextEventId());
		values.put("last_event_id", getLastEventId());
		values.put("episode_number", getEpisodeNumber());
		values.put("season_number", getSeasonNumber());
		return values;
	}
    
}

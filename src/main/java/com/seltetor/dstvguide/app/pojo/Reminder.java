/*
 * Holds one programme reminder (id, video name, start time and a ReminderHelper.ReminderEnum
 * choice) and converts it to and from an org.json JSONObject. toJSON writes four keys and the
 * JSONObject constructor reads the same four back, and both format the start time with the shared
 * TAG_DATE_FORMAT pattern, so the two must change together. Serializable lets whole instances be
 * passed as Java serialised objects.
 */
package com.seltetor.dstvguide.app.pojo;

import com.seltetor.dstvguide.app.helpers.ReminderHelper;

import java.io.Serializable;
import java.text.ParseException;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;
import org.json.JSONObject;

public class Reminder implements Serializable {

    private static final String TAG_ID = "Id";
    private static final String TAG_VIDEO_NAME = "VideoName";
    private static final String TAG_REMINDER_TIME = "ReminderTime";
    private static final String TAG_STARTS_AT = "StartsAt";
    /**
     * This is a date pattern, not a key. It has seconds precision only, so a toJSON round trip
     * drops the milliseconds and the zone of mStartsAt, and the parsed DateTime takes the default
     * zone.
     */
    private static final String TAG_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private DateTime mStartsAt;
    private String mId;
    private ReminderHelper.ReminderEnum mReminderTime;
    private String mVideoName;

    public String getId() {
        // An unset id reads as an empty string, so toJSON writes "" for it instead of null, and
        // that is what the constructor reads back.
        return mId == null ? "" : mId;
    }

    public void setId(String value) {
        mId = value;
    }

    public DateTime getStartsAt() {
        return mStartsAt;
    }

    public void setStartsAt(DateTime value) {
        mStartsAt = value;
    }

    public String getVideoName() {
        return mVideoName;
    }

    public void setVideoName(String value) {
        mVideoName = value;
    }

    public ReminderHelper.ReminderEnum getReminderTime() {
        return mReminderTime;
    }

    public void setReminderTime(ReminderHelper.ReminderEnum value) {
        mReminderTime = value;
    }

    /**
     * The start time and reminder time must be set, since both are dereferenced here. The enum is
     * stored by its constant name, so renaming a constant breaks reminders that were saved
     * earlier.
     */
    public JSONObject toJSON() throws JSONException, ParseException {
        DateTimeFormatter formatter = DateTimeFormat.forPattern(TAG_DATE_FORMAT);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(TAG_STARTS_AT, getStartsAt().toString(formatter));
        jsonObject.put(TAG_ID, getId());
        jsonObject.put(TAG_REMINDER_TIME, getReminderTime().name());
        jsonObject.put(TAG_VIDEO_NAME, getVideoName());
        return jsonObject;
    }

    public Reminder() {
    }

    /**
     * Every key must be present or getString throws JSONException. An unknown enum name, or a time
     * that does not match the pattern, throws IllegalArgumentException instead.
     */
    public Reminder(JSONObject object) throws JSONException {
        DateTimeFormatter formatter = DateTimeFormat.forPattern(TAG_DATE_FORMAT);
        setId(object.getString(TAG_ID));
        setReminderTime(ReminderHelper.ReminderEnum.valueOf(object.getString(TAG_REMINDER_TIME)));
        setVideoName(object.getString(TAG_VIDEO_NAME));
        setStartsAt(formatter.parseDateTime(object.getString(TAG_STARTS_AT)));
    }

}

/*
 * Holds a country row with a name, code and active flag. It can be built from a Cursor or from
 * explicit values, and getContentValues turns it into values for writing. It is Serializable, so a
 * Country can be passed whole through serialization.
 */
package com.seltetor.dstvguide.app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.seltetor.dstvguide.app.utils.CursorUtils;

import java.io.Serializable;

public class Country implements Serializable {

    /**
     * Kept as a long, but both the four-argument constructor and the cursor constructor supply an
     * int, which is widened on assignment.
     */
    private long mId;

    private String mName;

    private String mCode;

    private boolean mActive;

    public Country () {

    }

    public Country (int id, String name, String code, boolean active) {
        setId(id);
        setName(name);
        setCode(code);
        setActive(active);
    }

    public Country (Cursor cursor) {
        setId(CursorUtils.getInteger(cursor, "_id").intValue());
        setName(CursorUtils.getString(cursor, "name"));
        setCode(CursorUtils.getString(cursor, "code"));
        setActive(CursorUtils.getBoolean(cursor, "active"));
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public boolean getActive() {
        return mActive;
    }

    public void setActive(boolean active) {
        mActive = active;
    }

    public ContentValues getContentValues() {
        final ContentValues args = new ContentValues();
        args.put("name", getName());
        args.put("code", getCode());
        // The flag is written as the integer 1 for true and 0 for false. The row id is not
        // written.
        args.put("active", getActive() ? 1 : 0);
        return args;
    }
}

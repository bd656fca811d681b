/*
 * Holds one language row and maps it both ways. The Cursor constructor reads the _id, active, name
 * and code columns. getContentValues writes back all of these except _id, storing the active flag
 * as 1 or 0.
 */
package com.seltetor.dstvguide.app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.seltetor.dstvguide.app.utils.CursorUtils;

/**
 * A language as stored in the local database.
 */
public class Language {


    public void setId(long pId) {
        mId = pId;
    }

    public long getId() {
        return mId;
    }

    private boolean mActive;

    public void setActive(boolean pActive) {
        mActive = pActive;
    }

    public boolean getActive() {
        return mActive;
    }

    private String mName;

    public void setName(String pName) {
        mName = pName;
    }

    public String getName() {
        return mName;
    }

    private String mCode;

    public void setCode(String pCode) {
        mCode = pCode;
    }

    public String getCode() {
        return mCode;
    }

    /**
     * Row key read from the "_id" column; getContentValues never writes it.
     */
    private long mId;

    public Language() {

    }

    /**
     * Fills each field through its setter, so any setter logic also runs when a row is read.
     */
    public Language(Cursor pCursor) {
        setId(CursorUtils.getInteger(pCursor, "_id"));
        setActive(CursorUtils.getBoolean(pCursor, "active"));
        setName(CursorUtils.getString(pCursor, "name"));
        setCode(CursorUtils.getString(pCursor, "code"));
    }

    /**
     * Writes only active, name and code; the id has to be supplied separately wherever the row key
     * matters.
     */
    public ContentValues getContentValues() {
        ContentValues lContentValues = new ContentValues();

        // The boolean is stored as the integer 1 or 0.
        lContentValues.put("active", getActive() ? 1 : 0);
        lContentValues.put("name", getName());
        lContentValues.put("code", getCode());
        return lContentValues;
    }

}

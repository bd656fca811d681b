package com.seltetor.dstvguide.app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.seltetor.dstvguide.app.utils.CursorUtils;

/**
 * A channel genre as stored in the local database.
 */
public class Genre {

    private long mId;

    private String mName;

    public Genre() {

    }

    /**
     * Expects the cursor to be on a row that has the "_id" and "name" columns.
     */
    public Genre(Cursor pCursor) {
        setId(CursorUtils.getInteger(pCursor, "_id"));
        setName(CursorUtils.getString(pCursor, "name"));
    }

    public void setId(long pId) {
        mId = pId;
    }

    public long getId() {
        return mId;
    }

    public void setName(String pName) {
        mName = pName;
    }

    public String getName() {
        return mName;
    }

    /**
     * "_id" is left out, so these values carry no row id.
     */
    public ContentValues getContentValues() {
        ContentValues lContentValues = new ContentValues();

        lContentValues.put("name", getName());
        return lContentValues;
    }

}

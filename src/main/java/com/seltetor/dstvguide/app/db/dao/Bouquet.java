/*
 * Maps one bouquet row between a Cursor and ContentValues by copying the bouquet id, title and
 * product code by column name; the "_id" column is read into mId but left out of the values
 * written back.
 */
package com.seltetor.dstvguide.app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.seltetor.dstvguide.app.utils.CursorUtils;

public class Bouquet {

    private int mId;

    private String mBouquetId;

    private String mTitle;

    private String mProductCode;

    public Bouquet() {

    }

    public Bouquet(Cursor cursor) {
        setId(CursorUtils.getInteger(cursor, "_id"));
        setBouquetId(CursorUtils.getString(cursor, "bouquet_id"));
        setTitle(CursorUtils.getString(cursor, "title"));
        setProductCode(CursorUtils.getString(cursor, "product_code"));
    }

    public void setId(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }

    public void setBouquetId(String id) {
        mBouquetId = id;
    }

    public String getBouquetId() {
        return mBouquetId;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setProductCode(String productCode) {
        mProductCode = productCode;
    }

    public String getProductCode() {
        // Upper-cased on every read while the field keeps the text exactly as it was set: "abc1"
        // is stored as given and returned as "ABC1". getContentValues uses this getter, so the
        // database receives the upper-case form.
        return mProductCode == null ? null : mProductCode.toUpperCase();
    }

    public ContentValues getContentValues() {
        final ContentValues args = new ContentValues();
        args.put("bouquet_id", getBouquetId());
        args.put("title", getTitle());
        args.put("product_code", getProductCode());
        return args;
    }
}

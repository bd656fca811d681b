/*
 * Builds the base, by-id and by-ids content URIs for the bouquets table and names its columns. The
 * by-id helper extends the one-line base URI.
 */
package com.seltetor.dstvguide.app.db.contracts;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class BouquetContract {

    // This class defines the contract for the Bouquets table

    public BouquetContract() {
    }

    public static Uri getContentURI(){ return Uri.parse("content://com.seltetor.dstvguide.app.gotv.db.DStvGuideContentProvider/bouquets"); }

    public static Uri getContentURIById(int bouququetId) {
        return ContentUris.withAppendedId(getContentURI(),bouququetId);
    }

    /**
     * Whitespace-only input gives .../bouquets/0; "4" gives .../bouquets/ids/4.
     */
    public static Uri getContentURIByIds(String bouquetIds){
        if(bouquetIds.trim().equals(""))
            return getContentURIById(0);
        return Uri.parse("content://com.seltetor.dstvguide.app.gotv.db.DStvGuideContentProvider/bouquets/ids/"+bouquetIds);
    }

    /**
     * TABLE_NAME equals the last path segment of the base URI.
     */
    public abstract class BouquetEntry implements BaseColumns{
        public static final String TABLE_NAME = "bouquets";
        public static final String COLUMN_NAME_BOUQUET_ID = "bouquet_id";
        public static final String COLUMN_NAME_TITLE = "title";
        public static final String COLUMN_NAME_PRODUCT_CODE = "product_code";
    }
}

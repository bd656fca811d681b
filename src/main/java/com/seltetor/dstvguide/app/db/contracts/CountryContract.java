/*
 * Builds the base, by-id and by-ids content URIs for the countries table and names its name, code
 * and active columns.
 */
package com.seltetor.dstvguide.app.db.contracts;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class CountryContract {

    // This class defines the contract for the Country table

    public CountryContract() {
    }

    public static Uri getContentURI(){ return Uri.parse("content://com.seltetor.dstvguide.app.gotv.db.DStvGuideContentProvider/countries"); }

    public static Uri getContentURIById(int countryId) {
        return ContentUris.withAppendedId(getContentURI(),countryId);
    }

    /**
     * The return under the if is the if's body despite its indentation. Whitespace-only input
     * yields .../countries/0.
     */
    public static Uri getContentURIByIds(String countryIds){
        if(countryIds.trim().equals(""))
        return getContentURIById(0);
        return Uri.parse("content://com.seltetor.dstvguide.app.gotv.db.DStvGuideContentProvider/countries/ids/"+countryIds);
    }

    public abstract class CountryEntry implements BaseColumns{
        public static final String TABLE_NAME = "countries";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_CODE = "code";
        public static final String COLUMN_NAME_ACTIVE = "active";
    }
}

/*
 * Builds the base and by-id content URIs for the countries_languages relation and names its two
 * key columns. It offers no /ids/ form.
 */
package com.seltetor.dstvguide.app.db.contracts;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class CountryLanguageContract {

    // This class defines the contract for the Country_Language table

    public CountryLanguageContract() {}

    public static Uri getContentURI(){
        return Uri.parse("content://com.seltetor.dstvguide.app.gotv.db.DStvGuideContentProvider/countries_languages");
    }

    /**
     * ContentUris appends the id, so 12 gives .../countries_languages/12.
     */
    public static Uri getContentURIById(int countryLanguageId) {
        return ContentUris.withAppendedId(getContentURI(),countryLanguageId);
    }

    public abstract class CountryLanguageEntry implements BaseColumns{
        public static final String TABLE_NAME = "countries_languages";
        public static final String COLUMN_NAME_COUNTRY_ID = "country_id";
        public static final String COLUMN_NAME_LANGUAGE_ID = "language_id";
    }
}

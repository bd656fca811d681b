/*
 * Produces content URIs for language rows by joining the provider AUTHORITY with
 * LanguageEntry.TABLE_NAME, optionally followed by one id or an /ids/ list. LanguageEntry defines
 * the code, name and active columns next to BaseColumns' _id.
 */
package com.seltetor.dstvguide.app.db.contracts;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import com.seltetor.dstvguide.app.db.DStvGuideContentProvider;

public class LanguageContract {
    public static Uri getContentURI(){
        return Uri.parse("content://"+ DStvGuideContentProvider.AUTHORITY + "/" + LanguageEntry.TABLE_NAME);
    }

    public static Uri getContentURIById(int id){
        return ContentUris.withAppendedId(getContentURI(), id);
    }

    /**
     * An empty or space-only list returns .../languages/0 through getContentURIById, while "1,2"
     * returns .../languages/ids/1,2. A null list fails at trim() with NullPointerException.
     */
    public static Uri getContentURIByIds(String commaIDS){

        if(commaIDS.trim().equals("")){
            return getContentURIById(0);
        }
        else{
            return Uri.parse("content://"+ DStvGuideContentProvider.AUTHORITY + "/" + LanguageEntry.TABLE_NAME + "/ids/"+commaIDS);
        }

    }

    /* Inner class that defines the table contents */
    public abstract class LanguageEntry implements BaseColumns {
        public static final String TABLE_NAME = "languages";
        public static final String COLUMN_NAME_CODE = "code";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_ACTIVE = "active";
    }
}

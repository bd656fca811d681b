/*
 * Turns the provider AUTHORITY and the genres table name into content URIs for all genres, a
 * single id or a comma-separated id list, and defines the name column alongside BaseColumns' _id.
 */
package com.seltetor.dstvguide.app.db.contracts;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import com.seltetor.dstvguide.app.db.DStvGuideContentProvider;

public class GenreContract {

    public static Uri getContentURI(){
        return Uri.parse("content://"+ DStvGuideContentProvider.AUTHORITY + "/" + GenreEntry.TABLE_NAME);
    }

    public static Uri getContentURIById(int id){
        return ContentUris.withAppendedId(getContentURI(), id);
    }

    /**
     * Whitespace-only input maps to the id-0 URI rather than an empty /ids/ segment. A list such
     * as "2,5" is appended as given, producing .../genres/ids/2,5.
     */
    public static Uri getContentURIByIds(String commaIDS){
        if(commaIDS.trim().equals("")){
            return getContentURIById(0);
        }
        else{
            return Uri.parse("content://"+ DStvGuideContentProvider.AUTHORITY + "/" + GenreEntry.TABLE_NAME + "/ids/"+commaIDS);

        }

    }

    /* Inner class that defines the table contents */
    public abstract class GenreEntry implements BaseColumns {
        public static final String TABLE_NAME = "genres";
        public static final String COLUMN_NAME_NAME = "name";
    }
}

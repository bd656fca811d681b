/*
 * Builds content URIs for favourite-channel rows from the provider AUTHORITY and
 * FavouriteChannelEntry's path names, covering the whole table, the bouquet path, a single id or a
 * comma-joined id list. FavouriteChannelEntry also supplies the channel_id column and, through
 * BaseColumns, _id.
 */
package com.seltetor.dstvguide.app.db.contracts;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import com.seltetor.dstvguide.app.db.DStvGuideContentProvider;

public class FavouriteChannelContract {

    public static Uri getContentURI(){
        return Uri.parse("content://"+ DStvGuideContentProvider.AUTHORITY + "/" + FavouriteChannelEntry.TABLE_NAME);
    }

    public static Uri getContentURIforBouquet(){
        return Uri.parse("content://"+ DStvGuideContentProvider.AUTHORITY + "/" + FavouriteChannelEntry.TABLE_NAME_FOR_BOUQUETS);
    }

    public static Uri getContentURIById(int id){
        return ContentUris.withAppendedId(getContentURI(), id);
    }

    /**
     * Blank or whitespace-only input falls back to getContentURIById(0), giving
     * .../favourite_channels/0, and a null argument throws NullPointerException at trim(). Any
     * other string is appended untrimmed and unencoded, so "3,7" gives
     * .../favourite_channels/ids/3,7.
     */
    public static Uri getContentURIByIds(String commaIDS){
        if(commaIDS.trim().equals("")){
            return getContentURIById(0);
        }
        else{
            return Uri.parse("content://"+ DStvGuideContentProvider.AUTHORITY + "/" + FavouriteChannelEntry.TABLE_NAME + "/ids/"+commaIDS);

        }

    }

    /* Inner class that defines the table contents */
    public abstract class FavouriteChannelEntry implements BaseColumns {
        public static final String TABLE_NAME = "favourite_channels";
        public static final String TABLE_NAME_FOR_BOUQUETS = "favourite_channels_for_bouquet";
        public static final String COLUMN_NAME_CHANNEL_ID = "channel_id";
    }
}

/*
 * Builds content URIs for the bouquet-channel relation and names its table and columns. Besides
 * the base path it offers a TV-guide path and a favourite-channels path. Their last segments equal
 * TABLE_NAME_FOR_TV_GUIDE and TABLE_NAME_FOR_FAVOURITE_CHANNELS, so these constants and the URIs
 * must change together. The by-id and by-ids helpers build only on the base path.
 */
package com.seltetor.dstvguide.app.db.contracts;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class BouquetChannelContract {

    // This class defines the contract for the Database table that implements the bouquet channel relation

    public BouquetChannelContract() {
    }

    public static Uri getContentURI(){
        return Uri.parse("content://com.seltetor.dstvguide.app.gotv.db.DStvGuideContentProvider/bouquets_channels");
    }

    public static Uri getContentURIForTvGuide(){
        return Uri.parse("content://com.seltetor.dstvguide.app.gotv.db.DStvGuideContentProvider/bouquets_channels_for_tv_guide");
    }

    public static Uri getContentURIforFavouriteChannels(){
        return Uri.parse("content://com.seltetor.dstvguide.app.gotv.db.DStvGuideContentProvider/bouquets_channels_for_favourites");
    }

    public static Uri getContentURIById(int bouququetChannelId) {
        return ContentUris.withAppendedId(getContentURI(),bouququetChannelId);
    }

    /**
     * Blank input gives .../bouquets_channels/0; other input is appended after /ids/ untrimmed.
     */
    public static Uri getContentURIByIds(String bouquetChannelIds){
        if(bouquetChannelIds.trim().equals(""))
            return getContentURIById(0);
        return Uri.parse("content://com.seltetor.dstvguide.app.gotv.db.DStvGuideContentProvider/bouquets_channels/ids/"+bouquetChannelIds);
    }

    public abstract class BouquetChannelEntry implements BaseColumns{
        public static final String TABLE_NAME = "bouquets_channels";
        public static final String TABLE_NAME_FOR_TV_GUIDE = "bouquets_channels_for_tv_guide";
        public static final String TABLE_NAME_FOR_FAVOURITE_CHANNELS = "bouquets_channels_for_favourites";
        /**
         * ChannelEntry also has a channel_id column and the alias c. A query joining both tables
         * needs bc and c to tell the two channel_id columns apart.
         */
        public static final String TABLE_NAME_ALIAS = "bc";
        public static final String COLUMN_NAME_CHANNEL_ID = "channel_id";
        public static final String COLUMN_NAME_BOUQUET_PRODUCT_CODE = "bouquet_product_code";
    }
}

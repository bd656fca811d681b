/*
 * Builds content URIs for the country-channel relation and names its country and channel key
 * columns. The by-id helper extends the base URI.
 */
package com.seltetor.dstvguide.app.db.contracts;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class CountryChannelContract {

    // This class defines the contract for the Country-Channel relation table

    public CountryChannelContract() {
    }

    public static Uri getContentURI(){
        return Uri.parse("content://com.seltetor.dstvguide.app.gotv.db.DStvGuideContentProvider/countries_channels");
    }

    public static Uri getContentURIById(int countryChannelId) {
        return ContentUris.withAppendedId(getContentURI(),countryChannelId);
    }

    /**
     * Blank input falls back to .../countries_channels/0; anything else is appended untrimmed
     * after /ids/.
     */
    public static Uri getContentURIByIds(String countryChannelIds){
        if(countryChannelIds.trim().equals(""))
            return getContentURIById(0);
        return Uri.parse("content://com.seltetor.dstvguide.app.gotv.db.DStvGuideContentProvider/countries_channels/ids/"+countryChannelIds);
    }

    /**
     * channel_id matches ChannelEntry.COLUMN_NAME_CHANNEL_ID rather than channel_tag.
     */
    public abstract class CountryChannelEntry implements BaseColumns{
        public static final String TABLE_NAME = "countries_channels";
        public static final String COLUMN_NAME_COUNTRY_ID = "country_id";
        public static final String COLUMN_NAME_CHANNEL_ID = "channel_id";
    }
}

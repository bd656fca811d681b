/*
 * Builds content URIs for the country-bouquet relation and names its two key columns. The
 * single-id URI extends getContentURI.
 */
package com.seltetor.dstvguide.app.db.contracts;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class CountryBouquetContract {

    //This class defines the contract for the Country-Bouquet table

    public CountryBouquetContract() {
    }

    public static Uri getContentURI(){
        return Uri.parse("content://com.seltetor.dstvguide.app.gotv.db.DStvGuideContentProvider/countries_bouquets");
    }

    public static Uri getContentURIById(int countryBouququetId) {
        return ContentUris.withAppendedId(getContentURI(),countryBouququetId);
    }

    /**
     * Whitespace-only input yields .../countries_bouquets/0; "2" yields
     * .../countries_bouquets/ids/2.
     */
    public static Uri getContentURIByIds(String countryBouquetIds){
        if(countryBouquetIds.trim().equals(""))
            return getContentURIById(0);
        return Uri.parse("content://com.seltetor.dstvguide.app.gotv.db.DStvGuideContentProvider/countries_bouquets/ids/"+countryBouquetIds);
    }

    /**
     * bouquet_id has the same name as BouquetEntry.COLUMN_NAME_BOUQUET_ID, the column a join with
     * bouquets would match on.
     */
    public abstract class CountryBouquetEntry implements BaseColumns{
        public static final String TABLE_NAME = "countries_bouquets";
        public static final String COLUMN_NAME_COUNTRY_ID = "country_id";
        public static final String COLUMN_NAME_BOUQUET_ID = "bouquet_id";
    }
}

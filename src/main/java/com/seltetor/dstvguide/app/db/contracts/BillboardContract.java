/*
 * Builds the content URIs and the column list for the billboards table, all on one
 * content-provider authority. getContentURIById extends getContentURI, so editing the base path
 * also moves single-row URIs. The /ids/ URI repeats the full string and has to be edited on its
 * own. getFullProjection lists every BillboardEntry column.
 */
package com.seltetor.dstvguide.app.db.contracts;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class BillboardContract {

    //This class defines the contract for the billboards table

    public BillboardContract() {
    }

    public static Uri getContentURI(){
        return Uri.parse("content://com.seltetor.dstvguide.app.gotv.db.DStvGuideContentProvider/billboards");
    }

    /**
     * ContentUris appends the id as a final path segment, so 7 gives .../billboards/7.
     */
    public static Uri getContentURIById(int billboardId) {
        return ContentUris.withAppendedId(getContentURI(),billboardId);
    }

    /**
     * Empty or whitespace-only input falls back to the id-0 URI .../billboards/0 rather than
     * producing a bare /ids/ path. Any other input is appended after /ids/ exactly as passed,
     * including any surrounding spaces, so "3" gives .../billboards/ids/3. A null argument throws
     * NullPointerException at trim.
     */
    public static Uri getContentURIByIds(String billboardIds){
        if(billboardIds.trim().equals(""))
            return getContentURIById(0);
        return Uri.parse("content://com.seltetor.dstvguide.app.gotv.db.DStvGuideContentProvider/billboards/ids/"+billboardIds);
    }

    /**
     * Builds a fresh array on each call, so a caller can change it without affecting others. The
     * order starts with _id then billboard_id, and cursor reads by index rely on that order.
     */
    public static String[] getFullProjection(){
        return new String[]{
                BillboardEntry._ID,
                BillboardEntry.COLUMN_NAME_BILLBOARD_ID,
                BillboardEntry.COLUMN_NAME_RANK,
                BillboardEntry.COLUMN_NAME_TITLE,
                BillboardEntry.COLUMN_NAME_SLUG,
                BillboardEntry.COLUMN_NAME_DESCRIPTION,
                BillboardEntry.COLUMN_NAME_BILLBOARD_TYPE,
                BillboardEntry.COLUMN_NAME_CALL_TO_ACTION_TYPE,
                BillboardEntry.COLUMN_NAME_CALL_TO_ACTION_URL,
                BillboardEntry.COLUMN_NAME_CALL_TO_ACTION_TEXT,
                BillboardEntry.COLUMN_NAME_IMAGE_PATH,
                BillboardEntry.COLUMN_NAME_IMAGE_TITLE,
                BillboardEntry.COLUMN_NAME_IMAGE_DESCRIPTION,
                BillboardEntry.COLUMN_NAME_IMAGE_URL_LINK,
                BillboardEntry.COLUMN_NAME_BRANDING_ID,
                BillboardEntry.COLUMN_NAME_BRANDING_DOMAIN_NAME


        };
    }

    /**
     * The stored column names are the string values, not the constant names; for example
     * COLUMN_NAME_BRANDING_ID is brand_id. BaseColumns supplies _ID as _id.
     */
    public abstract class BillboardEntry implements BaseColumns{
        public static final String TABLE_NAME = "billboards";
        public static final String COLUMN_NAME_BILLBOARD_ID = "billboard_id";
        public static final String COLUMN_NAME_RANK = "rank";
        public static final String COLUMN_NAME_TITLE = "title";
        public static final String COLUMN_NAME_SLUG = "slug";
        public static final String COLUMN_NAME_DESCRIPTION = "description";
        public static final String COLUMN_NAME_BILLBOARD_TYPE = "billboard_type";
        public static final String COLUMN_NAME_CALL_TO_ACTION_TYPE = "call_to_action_type";
        public static final String COLUMN_NAME_CALL_TO_ACTION_URL = "call_to_action_url";
        public static final String COLUMN_NAME_CALL_TO_ACTION_TEXT = "call_to_action_text";
        public static final String COLUMN_NAME_IMAGE_PATH = "image_path";
        public static final String COLUMN_NAME_IMAGE_TITLE = "image_title";
        public static final String COLUMN_NAME_IMAGE_DESCRIPTION = "image_description";
        public static final String COLUMN_NAME_IMAGE_URL_LINK = "image_url_link";
        public static final String COLUMN_NAME_BRANDING_ID = "brand_id";
        public static final String COLUMN_NAME_BRANDING_DOMAIN_NAME = "brand_domain_name";
    }
}

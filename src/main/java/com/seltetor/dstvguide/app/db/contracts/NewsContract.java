/*
 * Supplies content URIs for news rows (the whole table, one id, or a comma-joined /ids/ list), all
 * rooted at the provider AUTHORITY and NewsEntry.TABLE_NAME. NewsEntry lists the news column
 * names, takes _id from BaseColumns and inherits the three shared names from SearchContract.
 */
package com.seltetor.dstvguide.app.db.contracts;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import com.seltetor.dstvguide.app.db.DStvGuideContentProvider;

public class NewsContract {

    public static Uri getContentURI(){
        return Uri.parse("content://"+ DStvGuideContentProvider.AUTHORITY + "/" + NewsEntry.TABLE_NAME);
    }

    public static Uri getContentURIById(int id){
        return ContentUris.withAppendedId(getContentURI(), id);
    }

    /**
     * Follows the same blank-list rule as the other contracts: whitespace-only input becomes
     * getContentURIById(0), and otherwise "8,9" becomes .../news/ids/8,9 with no trimming or
     * encoding.
     */
    public static Uri getContentURIByIds(String commaIDS){

        if(commaIDS.trim().equals("")){
            return getContentURIById(0);
        }
        else{
            return Uri.parse("content://"+ DStvGuideContentProvider.AUTHORITY + "/" + NewsEntry.TABLE_NAME + "/ids/"+commaIDS);
        }

    }

    /* Inner class that defines the table contents */
    public abstract class NewsEntry implements BaseColumns, SearchContract {
        public static final String TABLE_NAME = "news";
        /**
         * Redeclares blurb, and further down title, with the values SearchContract gives them; the
         * local fields hide the interface ones but name the same strings.
         */
        public static final String COLUMN_NAME_BLURB = "blurb";
        public static final String COLUMN_NAME_BODY = "body";
        public static final String COLUMN_NAME_CALL_TO_ACTION = "call_to_action";
        public static final String COLUMN_NAME_FIX_TITLE_URL = "fix_title_url";
        /**
         * Holds "image_url", the same string as SearchContract.COLUMN_NAME_IMAGE_URL, which
         * NewsEntry inherits without redeclaring. NewsEntry.COLUMN_NAME_IMAGE_URL and
         * COLUMN_NAME_IMAGE_FILE therefore name one column.
         */
        public static final String COLUMN_NAME_IMAGE_FILE = "image_url";
        public static final String COLUMN_NAME_IS_MUSIC = "is_music";
        public static final String COLUMN_NAME_KEYWORDS = "keywords";
        public static final String COLUMN_NAME_LARGE_IMAGE = "large_image";
        public static final String COLUMN_NAME_LINK_URL = "link_url";
        public static final String COLUMN_NAME_MOBILE_BODY = "mobile_body";
        public static final String COLUMN_NAME_NEWS_ID = "news_id";
        public static final String COLUMN_NAME_PUBLISH_DATE = "publish_date";
        public static final String COLUMN_NAME_RANK = "rank";
        public static final String COLUMN_NAME_START_DATE = "start_date";
        public static final String COLUMN_NAME_TITLE = "title";
        public static final String COLUMN_NAME_CREATED_BY = "created_by";
    }
}

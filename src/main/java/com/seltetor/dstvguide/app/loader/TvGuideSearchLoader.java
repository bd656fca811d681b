/*
 * Queries the app's search content provider for events: the constructor builds a content URI
 * carrying the term as the term query parameter and sets it on CursorLoader, leaving projection,
 * selection and sort order unset.
 */
package com.seltetor.dstvguide.app.loader;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

public class TvGuideSearchLoader extends CursorLoader {

    public TvGuideSearchLoader(Context context, String searchTerm) {
        super(context);
        setUri(getSearchUri(searchTerm));
    }

    private static Uri getSearchUri(String searchTerm) {
        Uri uri = Uri.parse("content://com.seltetor.dstvguide.app.gotv.db.DStvGuideSearchContentProvider/events");
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("term", searchTerm);
        return builder.build();
    }

}

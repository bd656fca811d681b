/*
 * Builds a CursorLoader over the search provider's news path. The URI-encoded term goes in as the
 * 'term' query parameter, and results are sorted by publish_date with the newest first.
 */
package com.seltetor.dstvguide.app.loader;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

public class NewsSearchLoader extends CursorLoader {
	public NewsSearchLoader(Context context, String term) {

		super(context, getSearchUri(term),
		      null,
		      null,
		      null,
		      "publish_date DESC");
	}

	private static Uri getSearchUri(String term) {
		Uri baseUri = Uri.parse("content://com.seltetor.dstvguide.app.gotv.db.DStvGuideSearchContentProvider/news");
		return baseUri.buildUpon().appendQueryParameter("term", term).build();
	}
}

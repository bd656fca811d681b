/*
 * Builds a CursorLoader over the search provider's highlights path. The URI-encoded term goes in
 * as the 'term' query parameter, and results are sorted by event_date with the newest first.
 */
package com.seltetor.dstvguide.app.loader;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

public class HighlightsSearchLoader extends CursorLoader {
	public HighlightsSearchLoader(Context context, String term) {

		super(context, getSearchUri(term),
		      null,
		      null,
		      null,
		      "event_date DESC");
	}

	private static Uri getSearchUri(String term) {
		Uri baseUri = Uri.parse("content://com.seltetor.dstvguide.app.gotv.db.DStvGuideSearchContentProvider/highlights");
		return baseUri.buildUpon().appendQueryParameter("term", term).build();
	}
}

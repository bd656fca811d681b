/*
 * Builds a CursorLoader for all NewsContract rows, unfiltered and ordered by the rank column
 * ascending.
 */
package com.seltetor.dstvguide.app.loader;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.seltetor.dstvguide.app.db.contracts.NewsContract;

public class NewsLoader extends CursorLoader {
	public NewsLoader(Context context) {
		super(context);
		Uri uri = NewsContract.getContentURI();
		String selection = null;
		String sortOrder = "rank";

		setUri(uri);
		setSelection(selection);
		setSortOrder(sortOrder);
	}
}

/*
 * Builds a CursorLoader that queries all GenreContract rows, unfiltered and in the provider's
 * default order.
 */
package com.seltetor.dstvguide.app.loader;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.seltetor.dstvguide.app.db.contracts.GenreContract;

public class GenreLoader extends CursorLoader {
	public GenreLoader(Context context) {
		super(context);
		Uri uri = GenreContract.getContentURI();
		String selection = null;
		String sortOrder = null;

		setUri(uri);
		setSelection(selection);
		setSortOrder(sortOrder);
	}
}

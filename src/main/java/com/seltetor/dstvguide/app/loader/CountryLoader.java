/*
 * Builds a framework (android.content, not support) CursorLoader for all CountryContract rows,
 * unfiltered and in the provider's default order.
 */
package com.seltetor.dstvguide.app.loader;

import android.content.Context;
import android.content.CursorLoader;
import android.net.Uri;

import com.seltetor.dstvguide.app.db.contracts.CountryContract;

public class CountryLoader extends CursorLoader {
	public CountryLoader(Context context) {
		super(context);
		Uri uri = CountryContract.getContentURI();
		String selection = null;
		String sortOrder = null;

		setUri(uri);
		setSelection(selection);
		setSortOrder(sortOrder);
	}
}

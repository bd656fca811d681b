/*
 * Builds a CursorLoader that queries all billboard rows from the BillboardContract content URI,
 * with no selection filter and the provider's default sort order.
 */
package com.seltetor.dstvguide.app.loader;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.seltetor.dstvguide.app.db.contracts.BillboardContract;

public class BillboardLoader extends CursorLoader {
	public BillboardLoader(Context context) {
		super(context);
		Uri uri = BillboardContract.getContentURI();
		String selection = null;
		String sortOrder = null;

		setUri(uri);
		setSelection(selection);
		setSortOrder(sortOrder);
	}
}

/*
 * Builds a CursorLoader that queries all bouquet rows from the BouquetContract content URI, with
 * no selection filter and the provider's default order.
 */
package com.seltetor.dstvguide.app.loader;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.seltetor.dstvguide.app.db.contracts.BouquetContract;

public class BouquetLoader extends CursorLoader {
	public BouquetLoader(Context context) {
		super(context);
		Uri uri = BouquetContract.getContentURI();
		String selection = null;
		String sortOrder = null;

		setUri(uri);
		setSelection(selection);
		setSortOrder(sortOrder);
	}
}

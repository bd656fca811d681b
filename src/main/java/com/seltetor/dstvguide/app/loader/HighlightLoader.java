/*
 * Builds a CursorLoader for highlights whose event_date is later than the current milliseconds
 * taken at construction, sorted soonest first. With now = 5000, an event_date of 5000 is excluded.
 */
package com.seltetor.dstvguide.app.loader;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.seltetor.dstvguide.app.db.contracts.HighlightContract;

import org.joda.time.DateTime;

public class HighlightLoader extends CursorLoader {
	public HighlightLoader(Context context) {
		super(context);

		long date = DateTime.now().getMillis();

		Uri uri = HighlightContract.getContentURI();
		String selection = "event_date>?";
		String[] selectionArgs = new String[]{String.valueOf(date)};
		String sortOrder = "event_date ASC";

		setUri(uri);
		setSelection(selection);
		setSelectionArgs(selectionArgs);
		setSortOrder(sortOrder);
	}
}

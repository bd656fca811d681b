/*
 * Builds a CursorLoader that fetches events whose event_id equals the given id, bound as a
 * selection argument, in the provider's default order.
 */
package com.seltetor.dstvguide.app.loader;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.seltetor.dstvguide.app.db.contracts.EventContract;

public class EventLoader extends CursorLoader {

	public EventLoader(Context context, String id) {
		super(context);

		Uri uri = EventContract.getContentURI();
		String selection = "events.event_id = ?";
		String[] selectionArgs = new String[]{id};
		String sortOrder = null;

		setUri(uri);
		setSelection(selection);
		setSelectionArgs(selectionArgs);
		setSortOrder(sortOrder);
	}
}

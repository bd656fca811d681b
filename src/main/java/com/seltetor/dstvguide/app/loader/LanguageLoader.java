/*
 * Configures framework (android.content) CursorLoaders for languages. With a country code, it
 * queries the country-language join for that code with language and link columns. Without one, it
 * queries the whole LanguageContract table.
 */
package com.seltetor.dstvguide.app.loader;

import android.content.Context;
import android.content.CursorLoader;
import android.net.Uri;

import com.seltetor.dstvguide.app.db.contracts.CountryLanguageContract;
import com.seltetor.dstvguide.app.db.contracts.LanguageContract;

public class LanguageLoader extends CursorLoader {

	public LanguageLoader(Context context, String countryCode) {
		super(context);

		Uri uri = CountryLanguageContract.getContentURI();
		String selection = "countries.code = ?";

		String[] projection = new String[] {
				"languages.code",
				"languages.name",
				"languages.active",
				"languages._id",
				"countries._id",
				"countries_languages.country_id",
				"countries_languages.language_id"
		};

		// String.valueOf turns a null code into the text 'null' instead of throwing, so it matches
		// only a country whose code is literally 'null'.
		String[] selectionArgs = new String[] { String.valueOf(countryCode) };
		String sortOrder = null;

		setProjection(projection);
		setUri(uri);
		setSelection(selection);
		setSelectionArgs(selectionArgs);
		setSortOrder(sortOrder);
	}

	public LanguageLoader(Context context) {
		super(context);
		Uri uri = LanguageContract.getContentURI();

		setUri(uri);
	}
}

/*
 * Configures CursorLoaders for languages. Without a country, it queries the whole LanguageContract
 * table. With a country, it queries the country-language join for that country's id, projecting
 * language columns plus link ids.
 */
package com.seltetor.dstvguide.app.loader;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.seltetor.dstvguide.app.db.contracts.CountryLanguageContract;
import com.seltetor.dstvguide.app.db.contracts.LanguageContract;
import com.seltetor.dstvguide.app.db.dao.Country;

public class CountryLanguageLoader extends CursorLoader {

	public CountryLanguageLoader(Context context) {
		super(context);
		Uri uri = LanguageContract.getContentURI();

		setUri(uri);
	}

	public CountryLanguageLoader(Context context, Country country) {
		super(context);

		Uri uri = CountryLanguageContract.getContentURI();
		String selection = "countries._id = ?";

		String[] projection = new String[] {
				"languages.code",
				"languages.name",
				"languages.active",
				"languages._id",
				"countries._id",
				"countries_languages.country_id",
				"countries_languages.language_id"
		};

		// country must be non-null; its id is bound as text against countries._id.
		String[] selectionArgs = new String[] { String.valueOf(country.getId()) };
		String sortOrder = null;

		setProjection(projection);
		setUri(uri);
		setSelection(selection);
		setSelectionArgs(selectionArgs);
		setSortOrder(sortOrder);
	}
}

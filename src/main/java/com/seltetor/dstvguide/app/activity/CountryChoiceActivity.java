/*
 * Loads the available countries through a cursor loader and copies each row into a Country object.
 * Once at least one country is collected, it shows a country-picking fragment. Saving a country,
 * alone or with a language, sets RESULT_OK, starts the billboard, highlight, news and EPG bouquet
 * syncs, and finishes. Cancelling sets RESULT_FIRST_USER and finishes, so the caller learns the
 * outcome from the result code.
 */
package com.seltetor.dstvguide.app.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.seltetor.dstvguide.app.db.dao.Country;
import com.seltetor.dstvguide.app.fragments.CountryInitFragment;
import com.seltetor.dstvguide.app.loader.CountryChoiceLoader;
import com.seltetor.dstvguide.app.service.BillboardSyncService;
import com.seltetor.dstvguide.app.service.EPGSyncService;
import com.seltetor.dstvguide.app.service.HighlightSyncService;
import com.seltetor.dstvguide.app.service.NewsSyncService;
import com.seltetor.dstvguide.app.utils.CursorUtils;

import java.util.ArrayList;

public class CountryChoiceActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

	
	public static final String COUNTRY_FRAGMENT_TAG = "country";
	
    /**
     * This loader id is used both to create the CountryChoiceLoader and to recognise its results.
     */
    public static final int COUNTRIES = 0;
    
	/**
	 * Holds the Country objects built from loader rows, which are handed to the picker fragment.
	 */
	ArrayList<Country> mCountriesArray;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		LoaderManager manager = getSupportLoaderManager();
        manager.initLoader(COUNTRIES, null, this);
        
		mCountriesArray  = new ArrayList<Country>();
	}
	
	private void showCountryListChoice(ArrayList<Country> countries){
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// Any earlier fragment with the same tag is removed in the same transaction, so only one
		// picker is attached.
		Fragment prev = fragmentManager.findFragmentByTag(COUNTRY_FRAGMENT_TAG);
		if (prev != null) {
			ft.remove(prev);
		}
        CountryInitFragment frag = CountryInitFragment.newInstance(countries,new CountryInitFragment.OnSaveCountryListener() {
			
			@Override
			public void onSaveCountry(String countryCode) {
				setResult(RESULT_OK);
				BillboardSyncService.startActionSyncAll(CountryChoiceActivity.this);
				HighlightSyncService.startHighlightSync(CountryChoiceActivity.this);
				NewsSyncService.startActionSyncAll(CountryChoiceActivity.this);
				EPGSyncService.startActionSyncBouquets(CountryChoiceActivity.this);
				finish();
			}
			
			@Override
			public void onSaveCountryAndLanguage(String countryCode, String languageCode) {
				setResult(RESULT_OK);
				BillboardSyncService.startActionSyncAll(CountryChoiceActivity.this);
				HighlightSyncService.startHighlightSync(CountryChoiceActivity.this);
				NewsSyncService.startActionSyncAll(CountryChoiceActivity.this);
				EPGSyncService.startActionSyncBouquets(CountryChoiceActivity.this);
				finish();
			}
			
			@Override
			public void onCancel() {
				setResult(RESULT_FIRST_USER);
				finish();
				
			}
		});
		// The fragment is marked not cancelable, so the listener above is what ends this activity.
		frag.setCancelable(false);
		ft.add(frag, COUNTRY_FRAGMENT_TAG);
        // Allowing state loss lets the commit succeed even if results arrive after the activity
        // state was saved; in that case the fragment may not be restored.
        ft.commitAllowingStateLoss();
		
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Any id other than COUNTRIES returns null.
		Loader<Cursor> loader = null;
        switch (id) {
            case COUNTRIES:
                loader = new CountryChoiceLoader(this);
                break;
        }
        
        return loader;	
        }
	
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
			switch(loader.getId())
	           {
				case COUNTRIES:
					// A null or empty cursor adds nothing to the list.
					if (data != null && data.getCount() > 0) {
						for (int i = 0; i < data.getCount(); i++) {
							// Each row is read by column name through CursorUtils: _id, name, code
							// and active.
							data.moveToPosition(i);
					 		Country country = new Country();
					        country.setId(CursorUtils.getInteger(data, "_id"));
					        country.setName(CursorUtils.getString(data, "name"));
					        country.setCode(CursorUtils.getString(data, "code"));
					        country.setActive(CursorUtils.getBoolean(data, "active"));
					        mCountriesArray.add(country);
							}
						}
				break;
	        }
			
			// With no countries collected, no picker is shown and the activity stays open without
			// one.
			if(mCountriesArray.size()!=0)
				showCountryListChoice(mCountriesArray);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		
	}
	
}

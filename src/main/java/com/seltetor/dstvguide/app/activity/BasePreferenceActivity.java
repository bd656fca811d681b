/*
 * Base preference screen that extends the application's Dagger graph with its own modules and
 * injects its Flurry and LocaleHelper fields from that graph. It reapplies the locale on create
 * and on resume. A Flurry session is open from onStart to onStop, and the two log helpers forward
 * events to the same injected Flurry object.
 */
package com.seltetor.dstvguide.app.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.seltetor.dstvguide.app.ActivityModule;
import com.seltetor.dstvguide.app.DstvGuide;
import com.seltetor.dstvguide.app.utils.Flurry;
import com.seltetor.dstvguide.app.utils.LocaleHelper;

import dagger.ObjectGraph;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class BasePreferenceActivity extends PreferenceActivity implements InjectableActvity {
	private ObjectGraph mActivityGraph;
	@Inject
	Flurry mFlurry;
	@Inject
	LocaleHelper mLocaleHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The graph must be built and injected before updateLocale, since mLocaleHelper is only
		// set by injection.
		setupActivityGraph();
		mLocaleHelper.updateLocale();
	}
	
	/**
	 * Subclasses can override this to add modules, and the list is passed to plus on the
	 * application graph.
	 */
	protected List<ActivityModule> getModules() {
		return Arrays.asList(new ActivityModule(this));
	}

	@Override
	public ObjectGraph getActivityGraph() {
		// Builds the graph on demand if it is requested before onCreate has run.
		if (mActivityGraph == null) {
			setupActivityGraph();
		}
		return mActivityGraph;
	}

	private void setupActivityGraph() {
		DstvGuide application = (DstvGuide) getApplication();
		mActivityGraph = application.getApplicationGraph().plus(
				getModules().toArray());
		mActivityGraph.inject(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mFlurry.onStartSession();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mFlurry.onEndSession();
	}

	@Override
	protected void onResume() {
		super.onResume();

		mLocaleHelper.updateLocale();
	}

	protected void logShareEvent(String contentType, Flurry.AppLocation location,
			String method) {
		// Flurry takes the location first, so the first two arguments swap places here.
		mFlurry.logShareEvent(location, contentType, method);
	}

	protected void logNavigationEvent(Flurry.AppLocation from, Flurry.MenuItem menuItem) {
		mFlurry.logNavigationEvent(from, menuItem);
	}

}

/*
 * Each activity gets its own object graph and is injected from it in onCreate, before the injected
 * LocaleHelper applies the locale. The graph is a child of the application's graph, extended with
 * the modules from getModules. Fragments reach the same graph through getActivityGraph. The
 * injected Flurry opens an analytics session in onStart and closes it in onStop, and the log
 * methods forward events to it.
 */
package com.seltetor.dstvguide.app.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.seltetor.dstvguide.app.ActivityModule;
import com.seltetor.dstvguide.app.DstvGuide;
import com.seltetor.dstvguide.app.helpers.ReminderHelper;
import com.seltetor.dstvguide.app.utils.Flurry;
import com.seltetor.dstvguide.app.utils.LocaleHelper;

import butterknife.ButterKnife;
import dagger.ObjectGraph;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Base for the app's activities: builds the activity graph and injects from it, keeps the
 * analytics session and the chosen locale, and binds the views of each content view it is given.
 */
public class BaseActivity extends FragmentActivity implements InjectableActvity {
	private ObjectGraph mActivityGraph;
	@Inject
	Flurry mFlurry;
	@Inject
	LocaleHelper mLocaleHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come first, because mLocaleHelper and mFlurry stay null until the graph
		// injects them.
		setupActivityGraph();
		mLocaleHelper.updateLocale();
	}

	protected List<ActivityModule> getModules() {
		return Arrays.asList(new ActivityModule(this));
	}

	@Override
	public ObjectGraph getActivityGraph() {
		// The graph is built on demand when a caller asks for it before onCreate has run.
		if (mActivityGraph == null) {
			setupActivityGraph();
		}
		return mActivityGraph;
	}

	private void setupActivityGraph() {
		DstvGuide application = (DstvGuide) getApplication();
		mActivityGraph = application.getApplicationGraph().plus(getModules().toArray());
		mActivityGraph.inject(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Views are bound only after the layout exists; setContentView(View) is not overridden and
		// binds nothing.
		ButterKnife.inject(this);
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
		// The locale is applied again on every return to the front, not only on creation.
		mLocaleHelper.updateLocale();
	}

	protected void logShareEvent(Flurry.AppLocation from, String contentType, String method) {
		mFlurry.logShareEvent(from, contentType, method);
	}

	protected void logNavigationEvent(Flurry.AppLocation from, Flurry.MenuItem menuItem) {
		mFlurry.logNavigationEvent(from, menuItem);
	}

	protected void logRemindMeEvent(Flurry.AppLocation from, String contentName, ReminderHelper.ReminderEnum time) {
		mFlurry.logRemindMeEvent(from, contentName, time);
	}
}

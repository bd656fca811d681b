/*
 * Binds the search results fragment's list view, detail container and drawer layout by resource
 * id, and clears them again. inject looks up each view as required and casts it to its field's
 * type. reset nulls the same three fields so the fragment stops holding the views.
 */
package com.seltetor.dstvguide.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.seltetor.dstvguide.app.R;

// Generated code from Butter Knife. Do not modify!
public class SearchResultsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.seltetor.dstvguide.app.fragments.SearchResultsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view_search_results, "field 'mSearchResultListView'");
    target.mSearchResultListView = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.main_search_fragment, "field 'mFragmentContainer'");
    target.mFragmentContainer = (android.widget.FrameLayout) view;
    view = finder.findRequiredView(source, R.id.search_result_drawer, "field 'mDrawerLayout'");
    target.mDrawerLayout = (android.support.v4.widget.DrawerLayout) view;
  }

  public static void reset(com.seltetor.dstvguide.app.fragments.SearchResultsFragment target) {
    target.mSearchResultListView = null;
    target.mFragmentContainer = null;
    target.mDrawerLayout = null;
  }
}

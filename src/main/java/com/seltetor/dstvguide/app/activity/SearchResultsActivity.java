package com.seltetor.dstvguide.app.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;

import com.seltetor.dstvguide.app.fragments.SearchResultsFragment;

/**
 * The searchable activity: shows the results of the query with the query as title. Being
 * singleTop, a new search arrives through onNewIntent and replaces the results.
 */
public class SearchResultsActivity extends BaseActivity {

    private static final String TAG_SEARCH_RESULTS = "TAG_SEARCH_RESULTS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its results fragment back from the fragment manager.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        } else {
            setTitle(getIntent().getStringExtra(SearchManager.QUERY));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            setTitle(query);
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, SearchResultsFragment.newInstance(query), TAG_SEARCH_RESULTS)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // An open result drawer is closed first; otherwise Back goes on as usual.
        SearchResultsFragment fragment = (SearchResultsFragment) getSupportFragmentManager().findFragmentByTag(TAG_SEARCH_RESULTS);
        if (fragment != null && fragment.isSearchResultDrawerOpen()) {
            fragment.closeSearchDrawer();
        } else {
            super.onBackPressed();
        }
    }
}

/*
 * Shows search results for one query as a single list with three sections: TV guide, highlights
 * and news, each fed by its own cursor loader. onCreate starts all three loaders with the query
 * from the arguments. onViewCreated sizes the detail container, builds one merged adapter of
 * header, cursor adapter and clickable footer per section, and restores the drawer's lock.
 * onLoadFinished swaps each cursor into its adapter and shows that section's footer only beyond
 * four rows. Footer clicks toggle expansion; row clicks open news or highlight details in the end
 * drawer, or launch the event detail activity.
 */
package com.seltetor.dstvguide.app.fragments;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.commonsware.cwac.merge.MergeAdapter;
import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.activity.EventDetailActivity;
import com.seltetor.dstvguide.app.adapter.NewsHighlightsSearchAdapter;
import com.seltetor.dstvguide.app.adapter.TvGuideSearchAdapter;
import com.seltetor.dstvguide.app.loader.HighlightsSearchLoader;
import com.seltetor.dstvguide.app.loader.NewsSearchLoader;
import com.seltetor.dstvguide.app.loader.TvGuideSearchLoader;
import com.seltetor.dstvguide.app.utils.CursorUtils;
import com.seltetor.dstvguide.app.utils.UIUtils;

public class SearchResultsFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Section kinds; the label switches in getHeader and getExpandContractLabel choose their text
     * by these.
     */
    private enum Type {
        SelfService, News, Highlights, TvGuide
    }

    /**
     * Loader ids that onCreateLoader and onLoadFinished dispatch on; an id outside these three
     * makes onCreateLoader return null.
     */
    public static final int HIGHLIGHTS_LOADER = 100;
    public static final int NEWS_LOADER = 101;
    public static final int TV_GUIDE_LOADER = 103;
    /**
     * Pixels added to half the screen width in landscape, on tablets and phones respectively; e.g.
     * a 1280-px-wide landscape tablet gives 640 + 150 = 790.
     */
    public static final int DRAWER_OFFSET = 150;
    public static final int DRAWER_OFFSET_PHONE = 400;
    /**
     * Bundle key for the query, used both in the fragment arguments and in the bundle handed to
     * each loader.
     */
    public static final String ARG_QUERY = "ARG_QUERY";
    public static final String SAVE_SEARCH_DRAWER_STATE = "save_search_drawer_state";
    /**
     * Single adapter behind the list, concatenating header, cursor adapter and footer per section
     * in the order TV guide, highlights, news.
     */
    MergeAdapter mResultAdapter;
    @InjectView(R.id.list_view_search_results)
    ListView mSearchResultListView;

    @InjectView(R.id.search_result_drawer)
    DrawerLayout mDrawerLayout;
    @InjectView(R.id.main_search_fragment)
    FrameLayout mFragmentContainer;
    TvGuideSearchAdapter mTvGuideSearchAdapter;
    NewsHighlightsSearchAdapter mNewsAdapter;
    NewsHighlightsSearchAdapter mHighlightsAdapter;
    /**
     * Footers start hidden and act as expand/collapse rows; onItemClick tells them apart from
     * result rows by comparing the clicked view with these references.
     */
    private View mNewsFooter;
    private View mTvGuideFooter;
    private View mHighlightsFooter;
    /**
     * Stays false on first creation, so the drawer starts locked closed; onViewCreated loads it
     * from the saved state on recreation.
     */
    private boolean mOpenDrawer;

    /**
     * The query is stored in the arguments so onCreate can read it back, including after the
     * fragment is recreated.
     */
    public static SearchResultsFragment newInstance(String query) {
        Bundle args = new Bundle();
        args.putString(ARG_QUERY, query);
        SearchResultsFragment resultsFragment = new SearchResultsFragment();
        resultsFragment.setArguments(args);
        return resultsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments no loader is started and every section stays empty; restartLoader
        // discards any loader already registered under the same id and runs the query again.
        if (getArguments() != null) {
            String query = getArguments().getString(ARG_QUERY);
            Bundle args = new Bundle();
            args.putString(ARG_QUERY, query);
            getLoaderManager().restartLoader(TV_GUIDE_LOADER, args, this);
            getLoaderManager().restartLoader(HIGHLIGHTS_LOADER, args, this);
            getLoaderManager().restartLoader(NEWS_LOADER, args, this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_results, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Width only: full screen width in portrait, otherwise half the width plus the
        // device-class offset; the changed params are set back so the container is laid out again.
        Resources resources = getActivity().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int deviceWidth = metrics.widthPixels;
        ViewGroup.LayoutParams params = mFragmentContainer.getLayoutParams();
        if (UIUtils.isTablet(getActivity())) {
            if (UIUtils.isPortraitOrientation(getActivity())) {
                params.width = deviceWidth;
            } else {
                params.width = (deviceWidth / 2) + DRAWER_OFFSET;
            }
            mFragmentContainer.setLayoutParams(params);
        } else {
            if (UIUtils.isPortraitOrientation(getActivity())) {
                params.width = deviceWidth;
            } else {
                params.width = (deviceWidth / 2) + DRAWER_OFFSET_PHONE;
            }
            mFragmentContainer.setLayoutParams(params);
        }
        // Adapters start with null cursors and are filled as each loader calls onLoadFinished, in
        // whatever order the loads complete.
        mResultAdapter = new MergeAdapter();
        View tvGuideHeaderView = getHeader(Type.TvGuide);
        mTvGuideFooter = getFooter(Type.TvGuide);
        View highlightHeaderView = getHeader(Type.Highlights);
        mHighlightsFooter = getFooter(Type.Highlights);
        View newsHeaderView = getHeader(Type.News);
        mNewsFooter = getFooter(Type.News);
        mHighlightsAdapter = new NewsHighlightsSearchAdapter(getActivity(), null, 0);
        mNewsAdapter = new NewsHighlightsSearchAdapter(getActivity(), null, 0);
        mTvGuideSearchAdapter = new TvGuideSearchAdapter(getActivity(), null, 0);
        mResultAdapter.addView(tvGuideHeaderView);
        mResultAdapter.addAdapter(mTvGuideSearchAdapter);
        // The true flag makes each footer an enabled, clickable row, unlike the headers, so its
        // clicks reach onItemClick.
        mResultAdapter.addView(mTvGuideFooter, true);
        mResultAdapter.addView(highlightHeaderView);
        mResultAdapter.addAdapter(mHighlightsAdapter);
        mResultAdapter.addView(mHighlightsFooter, true);
        mResultAdapter.addView(newsHeaderView);
        mResultAdapter.addAdapter(mNewsAdapter);
        mResultAdapter.addView(mNewsFooter, true);
        mSearchResultListView.setAdapter(mResultAdapter);
        mSearchResultListView.setOnItemClickListener(this);
        // The saved value takes priority over the field's current value, so the drawer comes back
        // locked as it was.
        if (savedInstanceState != null) {
            mOpenDrawer = savedInstanceState.getBoolean(SAVE_SEARCH_DRAWER_STATE, false);
        }
        // Locking stops the user swiping the drawer; it changes only through the row clicks and
        // closeSearchDrawer.
        if (mOpenDrawer) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
        } else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the drawer's live state rather than mOpenDrawer, so a drawer opened by a row click
        // is restored locked open.
        outState.putBoolean(SAVE_SEARCH_DRAWER_STATE, isSearchResultDrawerOpen());
    }

    private View getHeader(Type type) {
        // Inflated with the list as parent only for layout params and not attached; the merge
        // adapter supplies it as a row.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_search_header, mSearchResultListView, false);
        switch (type) {
            case Highlights:
                TextView title = ((TextView) header.findViewById(R.id.text_view_search_result_title));
                title.setText(R.string.label_highlights);
                break;
            case News:
                title = ((TextView) header.findViewById(R.id.text_view_search_result_title));
                title.setText(R.string.label_news);
                break;
            case TvGuide:
                title = ((TextView) header.findViewById(R.id.text_view_search_result_title));
                title.setText(R.string.label_tv_guide_results);
                break;
        }
        return header;
    }

    private View getFooter(Type type) {
        // Footer text starts in the collapsed "view more" form; onItemClick rewrites it after each
        // toggle.
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_search_expand, mSearchResultListView, false);
        ((TextView) footer.findViewById(R.id.text_view_search_result_title)).setText(getExpandContractLabel(type, false));
        footer.setVisibility(View.GONE);
        return footer;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Stays null for an id that none of the cases match.
        CursorLoader loader = null;
        switch (id) {
            case HIGHLIGHTS_LOADER:
                loader = new HighlightsSearchLoader(getActivity(), args.getString(ARG_QUERY));
                break;
            case NEWS_LOADER:
                loader = new NewsSearchLoader(getActivity(), args.getString(ARG_QUERY));
                break;
            case TV_GUIDE_LOADER:
                loader = new TvGuideSearchLoader(getActivity(), args.getString(ARG_QUERY));
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case HIGHLIGHTS_LOADER:
                mHighlightsAdapter.swapCursor(data);
                // Null data or four or fewer rows hide the footer; e.g. 4 rows hides it and 5 rows
                // shows it.
                if (data == null || data.getCount() <= 4) {
                    mHighlightsFooter.setVisibility(View.GONE);
                } else {
                    mHighlightsFooter.setVisibility(View.VISIBLE);
                }
                break;
            case NEWS_LOADER:
                mNewsAdapter.swapCursor(data);
                if (data == null || data.getCount() <= 4) {
                    mNewsFooter.setVisibility(View.GONE);
                } else {
                    mNewsFooter.setVisibility(View.VISIBLE);
                }
                break;
            case TV_GUIDE_LOADER:
                mTvGuideSearchAdapter.swapCursor(data);
                if (data == null || data.getCount() <= 4) {
                    mTvGuideFooter.setVisibility(View.GONE);
                } else {
                    mTvGuideFooter.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Each footer click toggles its adapter, then rebuilds the label from isExpanded so the
        // text follows the adapter's state.
        if (view == mNewsFooter) {

            mNewsAdapter.toggleExpand();
            TextView textViewSearchTitle = ((TextView) mNewsFooter.findViewById(R.id.text_view_search_result_title));
            textViewSearchTitle.setText(getExpandContractLabel(Type.News, mNewsAdapter.isExpanded()));
        } else if (view == mHighlightsFooter) {
            mHighlightsAdapter.toggleExpand();
            TextView textViewSearchTitle = ((TextView) mHighlightsFooter.findViewById(R.id.text_view_search_result_title));
            textViewSearchTitle.setText(getExpandContractLabel(Type.Highlights, mHighlightsAdapter.isExpanded()));
        } else if (view == mTvGuideFooter) {
            mTvGuideSearchAdapter.toggleExpand();
            TextView textViewSearchTitle = ((TextView) mTvGuideFooter.findViewById(R.id.text_view_search_result_title));
            textViewSearchTitle.setText(getExpandContractLabel(Type.TvGuide, mTvGuideSearchAdapter.isExpanded()));
        } else {
            // For a cursor-backed section the item is the cursor positioned on that row; the
            // columns it carries decide which detail opens.
            Object clickedObject = parent.getItemAtPosition(position);
            Intent intent = null;
            if (clickedObject != null && clickedObject instanceof Cursor) {
                Cursor clickedCursor = (Cursor) clickedObject;
                // Dispatch by column presence: news_id opens a news detail, highlight_id a
                // highlight detail, e.event_id the event activity; a cursor with none of these
                // does nothing.
                if (clickedCursor.getColumnIndex("news_id") != -1) {
                    // Opens rather than toggles, so a click while the drawer is visible shows the
                    // new detail in it.
                    mDrawerLayout.openDrawer(GravityCompat.END);
                    NewsHighlightsDetailFragment detailFragment = NewsHighlightsDetailFragment.newInstance(CursorUtils.getInteger(clickedCursor, "news_id"), false);
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    // Replaces whatever detail is in the drawer's container and adds the change to
                    // the back stack, so back returns to the previous detail.
                    ft.replace(R.id.main_search_fragment, detailFragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null).commit();

                } else if (clickedCursor.getColumnIndex("highlight_id") != -1) {
                    mDrawerLayout.openDrawer(GravityCompat.END);
                    // Same flow as the news branch, but passes true where that branch passes
                    // false.
                    NewsHighlightsDetailFragment detailFragment = NewsHighlightsDetailFragment.newInstance(CursorUtils.getInteger(clickedCursor, "highlight_id"), true);
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.main_search_fragment, detailFragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null).commit();

                } else if (clickedCursor.getColumnIndex("e.event_id") != -1) {
                    // Event rows open a separate activity instead of the drawer; the
                    // table-qualified column names must match the TV guide loader's projection.
                    intent = new Intent(parent.getContext(), EventDetailActivity.class);
                    intent.putExtra(EventDetailActivity.ARG_EVENT_ID, CursorUtils.getString(clickedCursor, "e.event_id"));
                    intent.putExtra(EventDetailActivity.ARG_EVENT_MAIN_CONTENT_ID, CursorUtils.getString(clickedCursor, "e.main_content_id"));
                    parent.getContext().startActivity(intent);
                }
            }

        }
    }

    /**
     * Reports false while no drawer layout is bound, so it can be called before the view exists.
     */
    public boolean isSearchResultDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.END);
    }

    /**
     * Does nothing when no drawer layout is bound; otherwise closes every drawer, leaving the lock
     * mode as it is.
     */
    public void closeSearchDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawers();
        }
    }

    /**
     * resId starts at the news label, so a type without a case gets news text; e.g. TvGuide while
     * expanded formats label_view_less with the lower-cased TV guide label.
     */
    private String getExpandContractLabel(Type type, boolean expanded) {
        int resId = R.string.label_news;
        switch (type) {
            case Highlights:
                resId = R.string.label_highlights;
                break;
            case News:
                resId = R.string.label_news;
                break;
            case TvGuide:
                resId = R.string.label_tv_guide_results;
                break;
        }
        // toLowerCase without a locale follows the device's default locale.
        return String.format(getString((expanded ? R.string.label_view_less : R.string.label_view_more)), getString(resId).toLowerCase());
    }
}

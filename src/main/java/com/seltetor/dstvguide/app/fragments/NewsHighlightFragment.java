/*
 * Shows either news articles or channel highlights on one screen: a grid or pager of items, plus a
 * detail pane in an end-side drawer. onViewCreated picks the grid on phones or the paging adapter
 * on tablets, sizes the detail container, attaches or reuses the detail child fragment, and
 * restarts the loader that matches the highlight flag. onLoadFinished then fills the views from
 * the cursor, reselects the saved article and opens or closes the drawer; a null or empty cursor
 * starts a sync service instead. A broadcast receiver, registered only between onResume and
 * onPause, swaps the content for an error layout whose retry button starts the sync again.
 */
package com.seltetor.dstvguide.app.fragments;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Optional;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.activity.MainActivity;
import com.seltetor.dstvguide.app.adapter.NewsHighlightsListAdapter;
import com.seltetor.dstvguide.app.db.dao.Highlight;
import com.seltetor.dstvguide.app.db.dao.News;
import com.seltetor.dstvguide.app.loader.HighlightLoader;
import com.seltetor.dstvguide.app.loader.NewsLoader;
import com.seltetor.dstvguide.app.service.HighlightSyncService;
import com.seltetor.dstvguide.app.service.NewsSyncService;
import com.seltetor.dstvguide.app.utils.UIUtils;
import com.seltetor.dstvguide.app.views.DStvGuideColumnedFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class NewsHighlightFragment extends BaseFragment implements
        LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Loader ids; onCreateLoader switches on these to choose between NewsLoader and
     * HighlightLoader, and the highlight flag decides which id is restarted.
     */
    public static final int NEWS_LOADER = 0;
    public static final int HIGHLIGHT_LOADER = 1;
    /**
     * Optional, so it may be null; the code uses it only on non-tablet devices and null-checks it
     * wherever it is touched on both paths.
     */
    @InjectView(R.id.fragment_news_highlights_listview)
    @Optional
    GridView mListView;
    @InjectView(R.id.fragment_news_highlights_progressbar)
    ProgressBar mProgressBar;
    /**
     * Optional like the grid; it is used only on tablets, where onViewCreated gives it the pager
     * adapter.
     */
    @InjectView(R.id.fragment_news_highlights_pager)
    @Optional
    ViewPager mViewPager;
    @InjectView(R.id.drawer_news_highlights_layout)
    DrawerLayout mDrawerLayout;
    @InjectView(R.id.detail_container)
    FrameLayout mNewsDetailContainer;
    @InjectView(R.id.fragment_news_highlights_error_layout)
    LinearLayout mErrorLayout;
    @InjectView(R.id.fragment_news_highlights_retry)
    Button mRetry;
    /**
     * Bundle keys for the drawer state, the selected article id and the grid or pager scroll
     * state, written in onSaveInstanceState and read back in onViewCreated.
     */
    public static final String STATE_NEWS_DRAWER = "STATE_NEWS_DRAWER";
    public static final String STATE_SELECTED_ARTICLE = "STATE_SELECTED_ARTICLE";
    public static final String NEWS_VIEW_STATE = "NEWS_VIEW_STATE";
    /**
     * Argument key read in onViewCreated; a fragment built without arguments keeps the flag false
     * and therefore shows news.
     */
    public static final String ARG_IS_HIGHLIGHT = "arg_is_highlight";
    private NewsHighlightsListAdapter mNewsHighlightsListAdapter;
    private NewsHighlightsDetailFragment mDetailFragment;
    private NewsHighlightsPagerAdapter mNewsHighlightsPagerAdapter;
    /**
     * Read from saved state in onViewCreated and never changed afterwards; each load with data
     * opens the drawer when it is true and closes it otherwise, so the drawer returns as it was
     * after recreation.
     */
    private boolean mShouldOpenDrawerOnLoad;
    private DateTimeFormatter mDateTimeFormatter = DateTimeFormat.forPattern("E, dd MMMM yyyy");
    private boolean mIsHighlight;
    /**
     * Id of the article or highlight shown in the detail pane, or -1 for none; negative values are
     * never saved and never matched against cursor rows.
     */
    private int mSelectedArticle = -1;
    /**
     * Scroll state taken from the Bundle; it is applied once, after the first load that has data,
     * and then cleared so later reloads keep the user's current position.
     */
    private Parcelable mNewsViewState = null;
    /**
     * Pixels added to half the screen width for the detail container in landscape, with phones
     * getting the larger offset: a 1280-pixel-wide phone gets 640 + 400 = 1040 pixels.
     */
    public static final int OFF_SET_DRAWER_PHONE = 400;
    public static final int OFF_SET_DRAWER = 150;

    /**
     * The intent's contents are never read, so every broadcast with the registered action is
     * treated as a sync failure; the progress bar and whichever of grid or pager exists are
     * hidden.
     */
    private final BroadcastReceiver syncErrorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            mProgressBar.setVisibility(View.GONE);
            if (mListView != null) {
                mListView.setVisibility(View.GONE);
            }
            if (mViewPager != null) {
                mViewPager.setVisibility(View.GONE);
            }
            mErrorLayout.setVisibility(View.VISIBLE);
        }
    };

    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; unregistering a receiver that was never
        // registered throws, so the two calls must stay matched.
        getActivity().unregisterReceiver(syncErrorReceiver);
    }

    public void onResume() {
        super.onResume();
        // Only broadcasts with this action string reach the receiver, and only while the fragment
        // is resumed.
        getActivity().registerReceiver(syncErrorReceiver,
                new IntentFilter("HIGHLIGHT_SYNC_BROADCAST"));
    }

    public static NewsHighlightFragment newInstance() {
        return new NewsHighlightFragment();
    }

    /**
     * Stores the flag in the arguments so it survives fragment recreation; the no-argument factory
     * leaves it false.
     */
    public static NewsHighlightFragment newInstance(boolean isHighlightView) {
        NewsHighlightFragment fragment = new NewsHighlightFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_HIGHLIGHT, isHighlightView);
        fragment.setArguments(args);
        return fragment;
    }

    public NewsHighlightFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_news_highlights, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            mIsHighlight = getArguments().getBoolean(ARG_IS_HIGHLIGHT);
        }
        // The detail container takes the full screen width in portrait; in landscape it takes half
        // the width plus an offset, so a 1920-pixel tablet gets 960 + 150 = 1110 pixels.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        ViewGroup.LayoutParams lp = mNewsDetailContainer.getLayoutParams();
        // Tablets page through the cursor with the pager adapter, while other devices give a list
        // adapter to the grid; only the view that matches the device type is dereferenced here.
        if (UIUtils.isTablet(getActivity())) {
            mNewsHighlightsPagerAdapter = new NewsHighlightsPagerAdapter();
            mViewPager.setAdapter(mNewsHighlightsPagerAdapter);
            if (UIUtils.isPortraitOrientation(getActivity())) {
                lp.width = screenWidth;
            } else {
                lp.width = (screenWidth / 2) + OFF_SET_DRAWER;
            }
            mNewsDetailContainer.setLayoutParams(lp);
        } else {
            if (mIsHighlight) {
                mNewsHighlightsListAdapter = new NewsHighlightsListAdapter(getActivity(), true);
            } else {
                mNewsHighlightsListAdapter = new NewsHighlightsListAdapter(getActivity(), false);
            }
            mListView.setAdapter(mNewsHighlightsListAdapter);
            if (UIUtils.isPortraitOrientation(getActivity())) {
                lp.width = screenWidth;
            } else {
                lp.width = (screenWidth / 2) + OFF_SET_DRAWER_PHONE;
            }
            mNewsDetailContainer.setLayoutParams(lp);
        }
        // Retry starts the sync for the current content type, shows the progress bar and content
        // views again, and hides the error layout.
        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsHighlight) {
                    HighlightSyncService.startHighlightSync(getActivity());
                } else {
                    NewsSyncService.startActionSyncAll(getActivity());
                }
                mProgressBar.setVisibility(View.VISIBLE);
                if (mListView != null) {
                    mListView.setVisibility(View.VISIBLE);
                }
                if (mViewPager != null) {
                    mViewPager.setVisibility(View.VISIBLE);
                }
                mErrorLayout.setVisibility(View.GONE);
            }
        });
        // The listener hides the action bar toggle while the detail drawer is open and restores it
        // when the drawer closes.
        mDrawerLayout.setDrawerListener(new NewsDrawerListener());
        // Reset before reading saved state, so a view with no saved state starts with the drawer
        // closed.
        mShouldOpenDrawerOnLoad = false;
        if (savedInstanceState != null) {
            mSelectedArticle = savedInstanceState.getInt(STATE_SELECTED_ARTICLE, -1);
            mShouldOpenDrawerOnLoad = savedInstanceState.getBoolean(STATE_NEWS_DRAWER, false);
            mNewsViewState = savedInstanceState.getParcelable(NEWS_VIEW_STATE);
        }
        // Lock mode only stops the user from swiping the drawer; this class still opens and closes
        // it through openDrawer and closeDrawer.
        if (mShouldOpenDrawerOnLoad) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
        } else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        // Reuses a detail fragment that the child fragment manager already holds under this tag,
        // as after a configuration change, so a second one is not added to the container.
        mDetailFragment = (NewsHighlightsDetailFragment) getChildFragmentManager()
                .findFragmentByTag("fragment_news_detail");
        if (mDetailFragment == null) {
            if (mIsHighlight) {
                mDetailFragment = NewsHighlightsDetailFragment.newInstance(true);
            } else {
                mDetailFragment = NewsHighlightsDetailFragment.newInstance(false);
            }
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.detail_container, mDetailFragment,
                            "fragment_news_detail").commit();
        }
        // restartLoader discards any earlier loader with the same id, so each view creation runs a
        // fresh query through onCreateLoader.
        if (mIsHighlight) {
            getLoaderManager().restartLoader(HIGHLIGHT_LOADER, null, this);
        } else {
            getLoaderManager().restartLoader(NEWS_LOADER, null, this);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The drawer state is always saved, but the article id only when one is selected, so a
        // restore falls back to -1.
        outState.putBoolean(STATE_NEWS_DRAWER, isNewsDrawerOpen());
        if (mSelectedArticle >= 0) {
            outState.putInt(STATE_SELECTED_ARTICLE, mSelectedArticle);
        }
        // Saves the scroll state of the view this device type uses, matching what onLoadFinished
        // restores.
        if (!UIUtils.isTablet(getActivity())) {
            outState.putParcelable(NEWS_VIEW_STATE, mListView.onSaveInstanceState());
        } else {
            outState.putParcelable(NEWS_VIEW_STATE, mViewPager.onSaveInstanceState());
        }
    }

    public void closeNewsDetailDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawers();
        }
    }

    public boolean isNewsDrawerOpen() {
        // Only the end-side drawer is checked; the method returns false when the layout was never
        // injected.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.END);
    }

    private void toggleDetailDraw() {
        // Visibility rather than fully-open state is tested, so a drawer that is still sliding
        // counts as shown and gets closed.
        if (mDrawerLayout.isDrawerVisible(GravityCompat.END)) {
            mDrawerLayout.closeDrawer(GravityCompat.END);
        } else {
            mDrawerLayout.openDrawer(GravityCompat.END);
        }

    }

    public void hideActionBarToggle() {
        // Both action bar helpers skip work when the fragment has no activity, and they expect the
        // host to be a MainActivity.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.hideActionBarToggle();
        }
    }

    public void restoreActionBar() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.restoreActionBarToggle();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Hides the content and shows the progress bar while the query runs.
        setDataVisibility(View.GONE);
        CursorLoader cursorLoader = null;
        // An id other than the two loader constants yields a null loader.
        switch (id) {
            case NEWS_LOADER:
                cursorLoader = new NewsLoader(getActivity());
                break;
            case HIGHLIGHT_LOADER:
                cursorLoader = new HighlightLoader(getActivity());
                break;
        }
        return cursorLoader;
    }

    /**
     * Making the content visible hides the progress bar, and any other visibility shows it, so the
     * two are never shown together.
     */
    private void setDataVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            if (mListView != null) {
                mListView.setVisibility(visibility);
            }
            if (mViewPager != null) {
                mViewPager.setVisibility(visibility);
            }
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
        } else {
            if (mListView != null) {
                mListView.setVisibility(visibility);
            }
            if (mViewPager != null) {
                mViewPager.setVisibility(visibility);
            }
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // Only a cursor with rows fills the views; a null or empty cursor starts a sync instead.
        if (cursor != null && cursor.getCount() > 0) {
            // On tablets the pager adapter pages the cursor itself, and this scan only refreshes
            // the detail pane for the saved selection.
            if (UIUtils.isTablet(getActivity())) {
                mNewsHighlightsPagerAdapter.swapCursor(cursor);
                if (cursor.moveToFirst()) {
                    do {
                        if (mIsHighlight) {
                            Highlight highlight = new Highlight(cursor, true);
                            // A saved selection is re-applied by matching ids row by row; with no
                            // match the detail pane keeps its content.
                            if (mSelectedArticle >= 0 && (highlight.getHighlightId() == mSelectedArticle)) {
                                mDetailFragment.setHighlightData(highlight);
                            }

                        } else {
                            News article = new News(cursor);
                            if (mSelectedArticle >= 0 && (article.getNewsId() == mSelectedArticle)) {
                                mDetailFragment.setNewsData(mSelectedArticle);
                            }
                        }
                    } while (cursor.moveToNext());
                }
                if (mNewsViewState != null) {
                    mViewPager.onRestoreInstanceState(mNewsViewState);
                    mNewsViewState = null;
                }
            }else {
                // On phones each row is copied into a News or Highlight object, because the grid
                // adapter takes lists rather than the cursor.
                ArrayList<News> newsList = new ArrayList<>();
                ArrayList<Highlight> highlightList = new ArrayList<>();
                if (cursor.moveToFirst()) {
                    do {
                        if (mIsHighlight) {
                            Highlight highlight = new Highlight(cursor, true);
                            highlightList.add(highlight);
                            if (mSelectedArticle >= 0 && (highlight.getHighlightId() == mSelectedArticle)) {
                                mDetailFragment.setHighlightData(highlight);
                            }

                        } else {
                            News article = new News(cursor);
                            newsList.add(article);
                            if (mSelectedArticle >= 0 && (article.getNewsId() == mSelectedArticle)) {
                                mDetailFragment.setNewsData(mSelectedArticle);
                            }
                        }
                    } while (cursor.moveToNext());
                }
                if (mIsHighlight) {
                    mNewsHighlightsListAdapter.setData(highlightList);
                } else {
                    mNewsHighlightsListAdapter.setData(newsList);
                }
                // Set on every load; clicking an item toggles the drawer and shows that item's
                // detail.
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        getItemDetails(adapterView, position);

                    }
                });
                // Applied once, after the adapter has received the new rows.
                if (mNewsViewState != null) {
                    mListView.onRestoreInstanceState(mNewsViewState);
                    mNewsViewState = null;
                }
            }
            // Uses the state read in onViewCreated; it is not cleared here, so later loads also
            // reopen the drawer.
            if (mShouldOpenDrawerOnLoad) {
                mDrawerLayout.openDrawer(GravityCompat.END);
            } else {
                mDrawerLayout.closeDrawer(GravityCompat.END);
            }
            // setDataVisibility already shows the views; the error layout is hidden in case an
            // earlier sync failure showed it.
            setDataVisibility(View.VISIBLE);
            if (mListView != null) {
                mListView.setVisibility(View.VISIBLE);
            }
            if (mViewPager != null) {
                mViewPager.setVisibility(View.VISIBLE);
            }
            mErrorLayout.setVisibility(View.GONE);
        } else {
            // No data yet, so the matching sync is started; the progress bar shown by
            // onCreateLoader stays visible.
            if (mIsHighlight) {
                HighlightSyncService.startHighlightSync(getActivity());
            } else {
                NewsSyncService.startActionSyncAll(getActivity());
            }
        }
    }

    /**
     * Toggles the drawer first, then records the id so saved state and later reloads reselect the
     * item; a highlight is handed over as a whole object, while news passes only its id.
     */
    private void getItemDetails(AdapterView<?> adapterView, int position) {
        toggleDetailDraw();
        if (mIsHighlight) {
            Highlight highlight = (Highlight) adapterView.getItemAtPosition(position);
            mSelectedArticle = highlight.getHighlightId();
            mDetailFragment.setHighlightData(highlight);
        } else {
            News article = (News) adapterView.getItemAtPosition(position);
            mSelectedArticle = article.getNewsId();
            mDetailFragment.setNewsData(mSelectedArticle);
        }
    }

    /**
     * Nothing is released here; the pager adapter keeps its cursor reference until the next
     * swapCursor.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {

    }

    /**
     * Only the open and close events are handled; slide and state changes are ignored.
     */
    private class NewsDrawerListener implements DrawerLayout.DrawerListener {

        @Override
        public void onDrawerSlide(View view, float v) {

        }

        @Override
        public void onDrawerOpened(View view) {
            hideActionBarToggle();
        }

        @Override
        public void onDrawerClosed(View view) {
            restoreActionBar();
        }

        @Override
        public void onDrawerStateChanged(int i) {

        }
    }

    /**
     * Pages through the shared cursor in groups of ARTICLES_PER_PAGE rows, one more in portrait.
     * Each page is built by moving that cursor to each of its rows in turn, and getNewsView reads
     * whatever row the cursor points at.
     */
    private class NewsHighlightsPagerAdapter extends PagerAdapter {

        private Cursor cursor;
        public static final int ARTICLES_PER_PAGE = 8;
        AdRequest adRequest;

        @Override
        public int getCount() {
            // A last part page counts too: 20 rows give 3 pages, and 3 rows give 1. Portrait pages
            // hold one article more.
            int perPage = ARTICLES_PER_PAGE + (UIUtils.isPortraitOrientation(getActivity()) ? 1 : 0);
            return cursor == null ? 0 : (cursor.getCount() + perPage - 1) / perPage;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own root view, which instantiateItem returns.
            return view == object;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            View view = inflater.inflate(R.layout.pager_news_item, container, false);
            // The columned layout arranges the item views that the loop below creates.
            final DStvGuideColumnedFrameLayout newsLayout = (DStvGuideColumnedFrameLayout) view.findViewById(R.id.news_dstv_layout);
            if (position % 2 == 0) {
            }
            ArrayList<View> childrenNewsView = new ArrayList<>();
            ArrayList<News> news = new ArrayList<>();
            // portrait pages show one extra article
            int extraCount = 0;
            if (UIUtils.isPortraitOrientation(getActivity())) {
                extraCount = 1;
            }
            // In portrait, page 1 reads rows 9 to 17; moveToPosition returns false past the end, so
            // the last page may hold fewer children.
            for (int pos = 0; pos < ARTICLES_PER_PAGE + extraCount; pos++) {
                // For example, landscape page 2 reads rows 16 to 23.
                if (cursor != null && cursor.moveToPosition(position * (ARTICLES_PER_PAGE + extraCount) + pos)) {
                    View child = getNewsView(container, inflater);
                    childrenNewsView.add(child);
                }
            }
            newsLayout.addChildrenViewsInColumn(childrenNewsView);
            // Line limits need measured heights, so they are set after layout, and the listener
            // removes itself so it runs once per page.
            newsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    for (int index = 0; index < newsLayout.getChildCount(); index++) {
                        ViewGroup child = (ViewGroup) newsLayout.getChildAt(index);
                        // get the news blurb and set its lines
                        TextView tv = (TextView) child.findViewById(R.id.news_blurb);
                        if (tv != null) {
                            // Fits as many whole lines as the height allows: a 100-pixel blurb
                            // with 24-pixel lines gets 4 lines.
                            int n = (int) ((float) tv.getHeight() / tv.getLineHeight());
                            tv.setMaxLines(n);
                            tv.invalidate();
                        }
                        TextView pb = (TextView) child.findViewById(R.id.highlight_publisher_details);
                        if (pb != null) {
                            int n = (int) ((float) pb.getHeight() / pb.getLineHeight());
                            pb.setMaxLines(n);
                            pb.invalidate();
                        }
                        TextView title = (TextView) child.findViewById(R.id.articles_news_title);
                        if (pb != null) {
                            int n = (int) ((float) title.getHeight() / title.getLineHeight());
                            title.setMaxLines(n);
                            title.setEllipsize(TextUtils.TruncateAt.END);
                            title.invalidate();
                        }
                    }

                    // removeOnGlobalLayoutListener exists from API 16; older devices use the
                    // earlier method name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        newsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        newsLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });

            // The pager needs the page view added to the container and returned as its key object.
            container.addView(view);

            return view;
        }

        private View getAdvertsBottomView(ViewGroup container, LayoutInflater inflater) {
            View v = inflater.inflate(R.layout.adverts_item_bottom, container, false);
            AdView adView = (AdView) v.findViewById(R.id.grid_news_ad_single);
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            return v;
        }

        /**
         * Builds one item view from the cursor's current row, so the caller must position the
         * cursor first.
         */
        private View getNewsView(ViewGroup container, LayoutInflater inflater) {
            View child = inflater.inflate(R.layout.news_item, container, false);
            TextView newsTitle = (TextView) child.findViewById(R.id.articles_news_title);
            TextView newsPublisher = (TextView) child.findViewById(R.id.highlight_publisher_details);
            TextView newsBlurb = (TextView) child.findViewById(R.id.news_blurb);
            ImageView newsImages = (ImageView) child.findViewById(R.id.news_images);
            ImageView channelLogo = (ImageView) child.findViewById(R.id.channel_logo);
            if (mIsHighlight) {
                final Highlight highlight;
                highlight = new Highlight(cursor, true);
                Picasso.with(getActivity())
                        .load(highlight.getImageUrl())
                        .placeholder(R.drawable.bg_placeholder_news_hightlight_tablet)
                        .fit()
                        .into(newsImages);

                // Highlight(cursor) leaves the logo unset, so it is read from the channel's row.
                highlight.setChannelLogo(NewsHighlightsListAdapter.getChannelLogo(getActivity(), highlight.getChannelNumber()));
                Picasso.with(getActivity())
                        .load(highlight.getChannelLogo()).fit()
                        .into(channelLogo);

                if (UIUtils.isTablet(getActivity())) {
                    newsTitle.setMaxLines(1);
                }

                newsTitle.setText(highlight.getTitle());
                // The publisher line joins channel name and number, then the event date formatted
                // with mDateTimeFormatter.
                newsPublisher.setText(highlight.getChannelName() + " " + highlight.getChannelNumber()
                        + " | " + highlight.getEventDate().toString(mDateTimeFormatter));
                newsBlurb.setText(highlight.getBlurb());
                // The listener captures this row's object, because the shared cursor will have
                // moved on by the time the user taps.
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toggleDetailDraw();
                        mSelectedArticle = highlight.getHighlightId();
                        mDetailFragment.setHighlightData(highlight);
                    }
                });
            } else {
                // News items show the publish date in a separate publisher view, which is made
                // visible here.
                final TextView newsPb = (TextView) child.findViewById(R.id.news_publisher_details);
                newsPb.setVisibility(View.VISIBLE);
                final News data = new News(cursor);
                Picasso.with(getActivity())
                        .load(data.getImageFile())
                        .placeholder(R.drawable.bg_placeholder_news_hightlight_tablet)
                        .into(newsImages);
                newsTitle.setText(data.getTitle());
                newsBlurb.setText(data.getBlurb());
                newsPb.setText(data.getPublishDate().toString(mDateTimeFormatter));
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toggleDetailDraw();
                        mSelectedArticle = data.getNewsId();
                        mDetailFragment.setNewsData(mSelectedArticle);
                    }
                });
            }
            return child;
        }

        public void swapCursor(Cursor cursor) {
            this.cursor = cursor;
            // The page count is recomputed, but getItemPosition returns POSITION_UNCHANGED, so
            // pages already built keep their old views.
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added to the container.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_UNCHANGED;
        }
    }
}

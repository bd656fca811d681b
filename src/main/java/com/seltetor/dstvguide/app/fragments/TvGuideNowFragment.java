/*
 * Shows what is airing now in a list fed by a cursor loader, with a progress bar while loading and
 * an error panel with a retry button when a channel sync fails. Two loaders share these callbacks:
 * one for current events, built from the saved bouquet plus optional genre or favourites
 * arguments, and one for genres that decides whether the genre menu item shows. When the events
 * cursor comes back empty, three flags decide whether to start an EPGSyncService channel sync or
 * only stop the spinner. A receiver registered between onResume and onPause swaps the list for the
 * error panel on failure, and tapping a row opens that channel's listing.
 */
package com.seltetor.dstvguide.app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.InjectView;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.adapter.TvGuideNowAdapter;
import com.seltetor.dstvguide.app.db.dao.EventNow;
import com.seltetor.dstvguide.app.loader.EventNowLoader;
import com.seltetor.dstvguide.app.loader.GenreLoader;
import com.seltetor.dstvguide.app.service.EPGSyncService;
import com.seltetor.dstvguide.app.utils.PrefUtils;

public class TvGuideNowFragment extends TvGuideFragment
        implements LoaderManager.LoaderCallbacks<Cursor>,
        AdapterView.OnItemClickListener {

    public static final String TAG = "com.seltetor.dstvguide.app.fragments.TvGuideNowFragment.TAG";

    /**
     * Loader Id for EventNow Cursor
     */
    private static final int LOADER_EVENTS_NOW = 1;

    /**
     * Both loader ids share this fragment's LoaderManager, so they must differ; onCreateLoader and
     * onLoadFinished switch on them.
     */
    public static final int LOADER_GENRE = 2;

    /**
     * Bundle keys read back in onCreateLoader; a missing key gives a null genre or a false
     * favourites flag.
     */
    private static final String LOADER_EVENTS_NOW_ARG_GENRE = "Loader.EventsNow.Arg.Genre";

    private static final String LOADER_EVENTS_NOW_ARG_FAVOURITE_CHANNELS = "Loader.EventsNow.Arg.Favourite.Channels";

    /**
     * Last favourites choice, handed to the channel listing on tap; onViewCreated resets it to
     * false.
     */
    private boolean mForFavouriteChannels;

    private TvGuideNowAdapter mAdapter;
    @InjectView(R.id.fragment_tv_guide_now_listview)
    ListView mListView;
    @InjectView(R.id.fragment_tv_guide_now_progressbar)
    ProgressBar mProgressBar;
    @InjectView(R.id.fragment_tv_guide_now_error_layout)
    LinearLayout mErrorLayout;
    @InjectView(R.id.fragment_tv_guide_now_retry)
    Button mRetry;


    /**
     * Indicates whether the genre filter option should be shown
     */
    private boolean mShowGenreOption;
    /**
     * Kept so a genre result that arrives after the menu is built can still toggle it; null until
     * onCreateOptionsMenu finds the item.
     */
    private MenuItem mGenreItem;

    //START SCROLL POSITION METHODS
    private static final String SCROLL_POSITION = "scroll_position";
    /**
     * First visible row, restored in onCreate and refreshed in onSaveInstanceState; 0 means the
     * top of the list.
     */
    private int mScrollPosition = 0;
    //END SCROLL POSITION METHODS
    private boolean mShouldSyncChannels = true;
    /**
     * mShouldSyncChannels, this flag and mIsFiltering together steer onLoadFinished when the
     * events cursor is empty; the refreshAfter methods set them before restarting the loader.
     */
    private boolean mShouldSyncChannelsForBouquet = false;
    private boolean mIsFiltering = false;

    public TvGuideNowFragment() {
        // Default empty constructor
    }


    public static TvGuideNowFragment newInstance() {
        return new TvGuideNowFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this onCreateOptionsMenu is not called and the genre filter item never appears.
        setHasOptionsMenu(true);

        //START SCROLL POSITION METHODS (Scroll position getter)
        if (savedInstanceState != null){
            mScrollPosition = savedInstanceState.getInt(SCROLL_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_tv_guide_now, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter starts with no cursor; onLoadFinished swaps one in only when it has rows.
        mAdapter = new TvGuideNowAdapter(getActivity(), null, 0);
        if (mListView != null) {
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(this);
        }


        // The saved genre is passed as a loader argument, because onCreateLoader reads the genre
        // only from the bundle.
        // The favourites filter is not passed, so it is cleared for the day that a tap opens too.
        mForFavouriteChannels = false;
        String genre = PrefUtils.getGenrePreference(getActivity(), null);
        Bundle bundle = new Bundle();
        bundle.putString(LOADER_EVENTS_NOW_ARG_GENRE, genre);
        // restartLoader rather than initLoader, so both queries run again each time the view is
        // recreated instead of reusing an earlier cursor.
        getLoaderManager().restartLoader(LOADER_GENRE, null, this);
        getLoaderManager().restartLoader(LOADER_EVENTS_NOW, bundle, this);
        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new sync for the parent's getDate() and undoes the error state that
                // syncErrorReceiver set.
                EPGSyncService.startActionSyncChannels(getActivity(), getDate());
                mProgressBar.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.VISIBLE);
                mErrorLayout.setVisibility(View.GONE);

            }
        });
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

        if (getActivity() != null) {
            menuInflater.inflate(R.menu.tvguide, menu);
        }
        // Looked up even when nothing was inflated, so mGenreItem stays null if the activity is
        // gone. Its visibility comes from the last genre load and is false until one finishes.
        mGenreItem = menu.findItem(R.id.action_filter_genre);
        if (mGenreItem != null) {
            mGenreItem.setVisible(mShowGenreOption);
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }




    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        CursorLoader loader = null;

        // This runs for both ids, so starting either loader shows the spinner and hides the list.
        mListView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);


        switch (id) {
            case LOADER_EVENTS_NOW: {
                // The bouquet id comes from preferences, falling back to "GOTV" when none is
                // saved.
                String bid = PrefUtils.getUserBouquetPreference(getActivity(),
                        "GOTV");
                // A null bundle, as sent after a bouquet change, means no genre and no favourites
                // filter.
                String genre = bundle == null ? null : bundle.getString(LOADER_EVENTS_NOW_ARG_GENRE, null);

                boolean forFavouriteChannels = bundle != null && bundle.getBoolean(LOADER_EVENTS_NOW_ARG_FAVOURITE_CHANNELS);
                loader = new EventNowLoader(getActivity(), bid, genre, forFavouriteChannels);
                break;
            }
            case LOADER_GENRE: {
                loader = new GenreLoader(getActivity());
                break;
            }
        }
        // Any other id returns null.
        return loader;
    }

    //START SCROLL POSITION METHODS (Scroll Position Setter)
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mListView != null) {
            // Read at save time so a rotation brings the list back with the same row on top.
            mScrollPosition = mListView.getFirstVisiblePosition();
        }
        outState.putInt(SCROLL_POSITION, mScrollPosition);

    }
    //END SCROLL POSITION METHODS

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case LOADER_EVENTS_NOW: {
                // Non-empty data is swapped in. Anything else may start a sync; a filter with no
                // match only hides the progress bar.
                if (data != null && data.getCount() > 0 && data.moveToFirst()) {
                    mAdapter.swapCursor(data);
                    mListView.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                    mErrorLayout.setVisibility(View.GONE);

                    //START SCROLL POSITION METHODS (called every time when data is loaded)
                    mListView.smoothScrollToPositionFromTop(mScrollPosition, 0, 100);
                } else {

                    // Worked cases: after a bouquet change this flag is true, so the empty result
                    // clears it and syncs once. After a genre or favourites change mIsFiltering is
                    // true and mShouldSyncChannels false, so only the spinner stops. On the first
                    // load mShouldSyncChannels is true, so it is cleared and a sync starts; while
                    // mIsFiltering stays false, each later empty result syncs again.
                    if (mShouldSyncChannelsForBouquet) {
                        mShouldSyncChannelsForBouquet = false;
                        EPGSyncService.startActionSyncChannels(getActivity(), getDate());
                    } else {
                        if (!mShouldSyncChannels && mIsFiltering) {
                            mProgressBar.setVisibility(View.GONE);
                        } else {
                            mShouldSyncChannels = false;
                            EPGSyncService.startActionSyncChannels(getActivity(), getDate());
                        }
                    }
                }
                break;
            }
            case LOADER_GENRE: {
                // A null cursor or a count of 0 or 1 hides the option, since one genre leaves
                // nothing to choose; two or more show it. The flag is stored too, because the menu
                // may be built after this runs.
                if (data == null) {
                    if (mGenreItem != null) {
                        mGenreItem.setVisible(false);
                    }
                    mShowGenreOption = false;
                } else if (data.getCount() <= 1) {
                    if (mGenreItem != null) {
                        mGenreItem.setVisible(false);
                    }
                    mShowGenreOption = false;
                } else {
                    if (mGenreItem != null) {
                        mGenreItem.setVisible(true);
                    }
                    mShowGenreOption = true;
                }
                break;
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        //Nothing
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        final EventNow eventNowItem = mAdapter.getItem(pos);

        getChildFragmentManager();

        // Rows whose event has no channel are ignored.
        if (eventNowItem != null && eventNowItem.getChannel() != null) {

            // A listing fragment already held under the tag in the child manager is reused;
            // otherwise a new one gets the row's channel tag and the current favourites and genre
            // flags.
            TvGuideListFragment tvGuideListFragment = (TvGuideListFragment) getChildFragmentManager().findFragmentByTag(TvGuideListFragment.TAG);

            if (tvGuideListFragment == null) {
                tvGuideListFragment = TvGuideListFragment.newInstance(eventNowItem.getChannel().getChannelTag(), mForFavouriteChannels, mShowGenreOption);
            }
            // Added to the back stack so Back returns to this list.
            getFragmentManager().beginTransaction().replace(R.id.fragment_tv_guide_phone_container, tvGuideListFragment, TvGuideListFragment.TAG).addToBackStack(null).commit();
        }
    }


    @Override
    protected void refreshAfterBouquetSelection() {
        super.refreshAfterBouquetSelection();
        // A bouquet change counts as not filtering and arms the one-shot bouquet sync, so an empty
        // result for the new bouquet starts a fresh sync in onLoadFinished.
        mIsFiltering = false;
        mShouldSyncChannels = false;
        mShouldSyncChannelsForBouquet = true;
        if (mErrorLayout.getVisibility() == View.VISIBLE){
            mErrorLayout.setVisibility(View.GONE);
        }

        // The null bundle leaves any genre or favourites filter out of this query.
        getLoaderManager().restartLoader(LOADER_EVENTS_NOW,
                null, TvGuideNowFragment.this);
    }

    @Override
    protected void refreshAfterGenreSelection() {
        super.refreshAfterGenreSelection();
        // Marked as filtering so an empty result for a genre with no events stops the spinner
        // instead of syncing.
        mIsFiltering = true;
        mShouldSyncChannels = false;
        String genre = PrefUtils.getGenrePreference(getActivity(), null);
        Bundle bundle = new Bundle();
        // Only the genre goes in the bundle, so favourites filtering is off for this query.
        bundle.putString(LOADER_EVENTS_NOW_ARG_GENRE, genre);
        getLoaderManager().restartLoader(LOADER_EVENTS_NOW,
                bundle, TvGuideNowFragment.this);

    }

    @Override
    protected void refreshAfterFavouriteChannelsSelection(boolean isSelected) {
        super.refreshAfterFavouriteChannelsSelection(isSelected);
        // Kept for onItemClick; the bundle carries only this flag, so any genre filter is left out
        // of the query.
        mForFavouriteChannels = isSelected;
        mIsFiltering = true;
        mShouldSyncChannels = false;
        Bundle bundle = new Bundle();
        bundle.putBoolean(LOADER_EVENTS_NOW_ARG_FAVOURITE_CHANNELS, isSelected);
        getLoaderManager().restartLoader(LOADER_EVENTS_NOW,
                bundle, TvGuideNowFragment.this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Any broadcast matching the filter set in onResume lands here; it hides the list and spinner
     * and shows the error panel with its retry button.
     */
    private final BroadcastReceiver syncErrorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            mProgressBar.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.VISIBLE);

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and unregistered in onPause so the two calls stay paired;
        // failures broadcast while the fragment is paused are not shown.
        getActivity().registerReceiver(syncErrorReceiver, new IntentFilter("ServiceFailureReceiver"));
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(syncErrorReceiver);
    }
}

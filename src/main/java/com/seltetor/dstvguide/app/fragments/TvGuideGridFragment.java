package com.seltetor.dstvguide.app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.activity.EventDetailActivity;
import com.seltetor.dstvguide.app.adapter.TvGuideChannelAdapter;
import com.seltetor.dstvguide.app.adapter.TvGuideGridAdapter;
import com.seltetor.dstvguide.app.db.dao.Event;
import com.seltetor.dstvguide.app.loader.ChannelEventLoader;
import com.seltetor.dstvguide.app.loader.ChannelLoader;
import com.seltetor.dstvguide.app.service.EPGSyncService;
import com.seltetor.dstvguide.app.utils.PrefUtils;

import java.util.ArrayList;

import za.co.immedia.tvguidegridview.OnScrollListener;
import za.co.immedia.tvguidegridview.TvGuideGridView;

/**
 * The TV guide on tablets: the channels of the user's package by rows, each row that channel's
 * programmes for the chosen day along time, under the day strip and with the filter menu of
 * {@link TvGuideFragment}.
 */
public class TvGuideGridFragment extends TvGuideFragment implements TvGuideGridView.OnItemClickListener, OnScrollListener {

    public static final String TAG = "com.seltetor.dstvguide.app.fragments.TvGuideGridFragment.TAG";

    private static final int LOADER_CHANNELS = 1;
    private static final int LOADER_EVENTS = 2;
    /**
     * Keys into the channel loader's args. Leaving a key out means no genre or not favourites.
     */
    private static final String LOADER_CHANNELS_ARG_FAVOURITE_CHANNELS = "Loader.Channels.Arg.Favourite.Channels";
    private static final String LOADER_CHANNELS_ARG_GENRE = "Loader.Channels.Arg.Genre";
    private static final String FIRST_VISIBLE_ROW = "first_visible_row";

    private TvGuideGridView mGridView;
    private ProgressBar mProgressBar;
    private LinearLayout mErrorLayout;

    private TvGuideChannelAdapter mChannelAdapter;
    private TvGuideGridAdapter mGridAdapter;
    /**
     * True after a genre or favourites filter, whose empty result starts no sync.
     */
    private boolean mIsFiltering = false;
    /**
     * True once a sync has been started and no events have loaded since, so an empty guide starts
     * one sync only. A package change clears it.
     */
    private boolean mHasSyncChannels = false;
    /**
     * Kept from the grid's scroll reports, so a reload or a recreated fragment shows the same rows.
     */
    private int mFirstVisibleRow = 0;

    private final BroadcastReceiver syncErrorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mProgressBar.setVisibility(View.GONE);
            mGridView.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.VISIBLE);
        }
    };

    public static TvGuideGridFragment newInstance() {
        return new TvGuideGridFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mFirstVisibleRow = savedInstanceState.getInt(FIRST_VISIBLE_ROW);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_tv_guide_grid, container, false);
        initializeDayOfWeekListView(view);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGridView = (TvGuideGridView) view.findViewById(R.id.fragment_tv_guide_grid_view);
        mProgressBar = (ProgressBar) view.findViewById(R.id.fragment_tv_guide_grid_progressbar);
        mErrorLayout = (LinearLayout) view.findViewById(R.id.fragment_tv_guide_grid_error_layout);

        mChannelAdapter = new TvGuideChannelAdapter(getActivity(), null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        mGridAdapter = new TvGuideGridAdapter(getActivity(), null);
        mGridView.setChannelAdapter(mChannelAdapter);
        mGridView.setAdapter(mGridAdapter);
        mGridView.setOnItemClickListener(this);
        mGridView.setOnScrollListener(this);

        view.findViewById(R.id.fragment_tv_guide_grid_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The failure broadcast brings the error layout back if this sync fails too.
                EPGSyncService.startActionSyncChannels(getActivity(), getDate());
                mProgressBar.setVisibility(View.VISIBLE);
                mErrorLayout.setVisibility(View.GONE);
            }
        });

        Bundle args = new Bundle();
        args.putString(LOADER_CHANNELS_ARG_GENRE, PrefUtils.getGenrePreference(getActivity(), null));
        getLoaderManager().restartLoader(LOADER_CHANNELS, args, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(FIRST_VISIBLE_ROW, mFirstVisibleRow);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().registerReceiver(syncErrorReceiver, new IntentFilter("ServiceFailureReceiver"));
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(syncErrorReceiver);
    }

    /**
     * Every loader creation swaps the grid for the spinner until events load or a sync fails.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        mGridView.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        if (id == LOADER_CHANNELS) {
            String genre = args == null ? null : args.getString(LOADER_CHANNELS_ARG_GENRE, null);
            boolean forFavouriteChannels = args != null && args.getBoolean(LOADER_CHANNELS_ARG_FAVOURITE_CHANNELS);
            return new ChannelLoader(getActivity(), PrefUtils.getUserBouquetPreference(getActivity(), "GOTV"), genre, forFavouriteChannels);
        }
        // The events of the channels shown, in channel number order as the rows are.
        return new ChannelEventLoader(getActivity(), getDate(), getChannelTags());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (!isAdded()) {
            return;
        }
        if (loader.getId() == LOADER_CHANNELS) {
            // The rows change, so the old events go until the new ones load. The channel column
            // changes last, and its change redraws the grid with the new rows.
            mGridAdapter.setChannels(cursor);
            mGridAdapter.swapCursor(null);
            mChannelAdapter.swapCursor(cursor);
            if (cursor != null && cursor.getCount() > 0) {
                getLoaderManager().restartLoader(LOADER_EVENTS, null, this);
            } else if (mIsFiltering) {
                // No channel matches the filter: an empty guide, nothing to sync.
                mProgressBar.setVisibility(View.GONE);
                mGridView.setVisibility(View.VISIBLE);
            } else if (!mHasSyncChannels) {
                mHasSyncChannels = true;
                EPGSyncService.startActionSyncChannels(getActivity(), getDate());
            }
        } else {
            mGridAdapter.swapCursor(cursor);
            if (cursor != null && cursor.getCount() > 0) {
                mHasSyncChannels = false;
                mProgressBar.setVisibility(View.GONE);
                mErrorLayout.setVisibility(View.GONE);
                mGridView.setVisibility(View.VISIBLE);
                mGridView.scrollToRow(mFirstVisibleRow);
            } else if (!mHasSyncChannels) {
                // The chosen day has not been synced yet.
                mHasSyncChannels = true;
                EPGSyncService.startActionSyncChannels(getActivity(), getDate());
            }
            // Re-enables the day strip that a day change disabled.
            Intent intent = new Intent("WEEK_LIST_VIEW_RECEIVER");
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            getActivity().sendBroadcast(intent);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (loader.getId() == LOADER_CHANNELS) {
            mChannelAdapter.swapCursor(null);
        } else {
            mGridAdapter.swapCursor(null);
        }
    }

    private ArrayList<String> getChannelTags() {
        ArrayList<String> channelTags = new ArrayList<>();
        for (int i = 0; i < mChannelAdapter.getCount(); i++) {
            channelTags.add(mChannelAdapter.getItem(i).getChannelTag());
        }
        return channelTags;
    }

    @Override
    public void onItemClick(int row, int column) {
        // The same extras as the list's programme tap.
        Event event = mGridAdapter.getItem(row, column);
        Intent intent = new Intent(getActivity(), EventDetailActivity.class);
        intent.putExtra(EventDetailActivity.ARG_EVENT_ID, event.getEventId());
        intent.putExtra(EventDetailActivity.ARG_EVENT_MAIN_CONTENT_ID, event.getMainContentId());
        getActivity().startActivity(intent);
    }

    @Override
    public void onScroll(int firstVisibleRow, int numberOfVisibleRows) {
        mFirstVisibleRow = firstVisibleRow;
    }

    @Override
    public void onScrollFinished() {
    }

    @Override
    public void onScrollingToStart() {
    }

    @Override
    public void onScrollingToEnd() {
    }

    @Override
    protected void refreshDataForDayOfWeek() {
        super.refreshDataForDayOfWeek();
        getLoaderManager().restartLoader(LOADER_EVENTS, null, this);
    }

    @Override
    protected void refreshAfterBouquetSelection() {
        super.refreshAfterBouquetSelection();
        // The new package's channels are synced on the first empty result.
        mIsFiltering = false;
        mHasSyncChannels = false;
        getLoaderManager().restartLoader(LOADER_CHANNELS, null, this);
    }

    @Override
    protected void refreshAfterGenreSelection() {
        super.refreshAfterGenreSelection();
        mIsFiltering = true;
        Bundle args = new Bundle();
        args.putString(LOADER_CHANNELS_ARG_GENRE, PrefUtils.getGenrePreference(getActivity(), null));
        getLoaderManager().restartLoader(LOADER_CHANNELS, args, this);
    }

    @Override
    protected void refreshAfterFavouriteChannelsSelection(boolean favourited) {
        super.refreshAfterFavouriteChannelsSelection(favourited);
        mIsFiltering = true;
        Bundle args = new Bundle();
        args.putBoolean(LOADER_CHANNELS_ARG_FAVOURITE_CHANNELS, favourited);
        getLoaderManager().restartLoader(LOADER_CHANNELS, args, this);
    }
}

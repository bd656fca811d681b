/*
 * Shows a horizontal strip of channels and, under it, the programme list for the selected channel
 * on the guide's current date, with pinned copies of the selected channel's logo at either edge
 * when it scrolls out of view. Two cursor loaders drive it: the channel loader, filtered by
 * bouquet, genre or favourites, settles the selected channel tag and then restarts the events
 * loader for that tag and date. When either result is empty the fragment may start a channel sync
 * through EPGSyncService, guarded by three flags so that repeated empty results in a row do not
 * each start one. A broadcast with action ServiceFailureReceiver, received while resumed, swaps
 * the list for an error panel with a retry button. The superclass's refresh hooks reset the flags
 * and restart the loader that the change affects.
 */
package com.seltetor.dstvguide.app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.activity.EventDetailActivity;
import com.seltetor.dstvguide.app.adapter.TvGuideChannelAdapter;
import com.seltetor.dstvguide.app.adapter.TvGuideListAdapter;
import com.seltetor.dstvguide.app.db.dao.Channel;
import com.seltetor.dstvguide.app.db.dao.Event;
import com.seltetor.dstvguide.app.loader.ChannelEventLoader;
import com.seltetor.dstvguide.app.loader.ChannelLoader;
import com.seltetor.dstvguide.app.service.EPGSyncService;
import com.seltetor.dstvguide.app.utils.PrefUtils;
import com.jess.ui.TwoWayGridView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;
import org.lucasr.twowayview.TwoWayView;

/**
 * TV Guide list content
 */
public class TvGuideListFragment extends TvGuideFragment implements AdapterView.OnItemClickListener {

    public static final String TAG = "com.seltetor.dstvguide.app.fragments.TvGuideListFragment.TAG";

    /**
     * Keys for the creation arguments that newInstance writes and onCreate reads back.
     */
    private static final String ARG_CHANNEL_TAG = "com.seltetor.dstvguide.app.fragments.TvGuideListFragment.CHANNEL_TAG";
    private static final String ARG_FOR_FAVOURITE_CHANNELS = "com.seltetor.dstvguide.app.fragments.TvGuideListFragment.FOR_FAVOURITE_CHANNELS";
    private static final String ARG_SHOW_GENRE_OPTION = "com.seltetor.dstvguide.app.fragments.TvGuideListFragment.SHOW_GENRE_OPTION";
    /**
     * Keys for onSaveInstanceState; when the fragment is recreated these values override the
     * creation arguments.
     */
    private static final String SCROLL_POSITION = "scroll_position";
    private static final String CHANNEL_TAG = "channel_tag";
    private static final String FAVOURITE_CHANNELS = "favourite_channel";
    /**
     * Loader ids; onCreateLoader and onLoadFinished switch on them to tell channel results from
     * event results.
     */
    private static final int LOADER_CHANNELS = 1;
    private static final int LOADER_EVENTS = 2;
    /**
     * Bundle keys for the channel loader's arguments. A missing key reads as no genre or not
     * favourites, so each restart passes only the filters it wants applied.
     */
    private static final String LOADER_CHANNELS_ARG_FAVOURITE_CHANNELS = "Loader.Channels.Arg.Favourite.Channels";
    private static final String LOADER_CHANNELS_ARG_GENRE = "Loader.Channels.Arg.Genre";
    @Nullable
    @InjectView(R.id.fragment_tv_guide_list_layout)
    LinearLayout mLayout;
    @Nullable
    @InjectView(R.id.fragment_tv_guide_day_of_week_listview)
    TwoWayGridView mDayOfWeekListView;
    @InjectView(R.id.fragment_tv_guide_list_listview)
    ListView mEventsListView;
    @InjectView(R.id.fragment_tv_guide_list_channel_listview)
    TwoWayView mChannelListView;
    @InjectView(R.id.fragment_tv_guide_list_progressbar)
    ProgressBar mProgressBar;
    @InjectView(R.id.include_sticky_channel_pinned_right_channel_logo)
    ImageView mStickyChannelPinnedRightChannelLogo;
    @InjectView(R.id.include_sticky_channel_pinned_left_channel_logo)
    ImageView mStickyChannelPinnedLeftChannelLogo;
    @InjectView(R.id.include_sticky_channel_pinned_right_channel_number)
    TextView mStickyChannelPinnedRightChannelNumber;
    @InjectView(R.id.include_sticky_channel_pinned_left_channel_number)
    TextView mStickyChannelPinnedLeftChannelNumber;
    @InjectView(R.id.sticky_channel_pinned_left)
    View mStickyChannelPinnedLeft;
    @InjectView(R.id.sticky_channel_pinned_right)
    View mStickyChannelPinnedRight;
    @InjectView(R.id.include_sticky_channel_pinned_right_indicator)
    View mStickyChannelPinnedRightIndicator;
    @InjectView(R.id.include_sticky_channel_pinned_left_indicator)
    View mStickyChannelPinnedLeftIndicator;
    @InjectView(R.id.fragment_tv_guide_list_error_layout)
    LinearLayout mErrorLayout;
    @InjectView(R.id.fragment_tv_guide_list_retry)
    Button mRetry;

    private TvGuideChannelAdapter mChannelAdapter;
    private TvGuideListAdapter mEventsListAdapter;
    private String mChannelTag;
    private boolean mForFavouriteChannels;
    /**
     * When true, an empty channel result starts a sync even while filtering. It starts true and is
     * set by the bouquet and day-of-week refreshes. The genre and favourite refreshes clear it,
     * and so does every sync started from onLoadFinished.
     */
    private boolean mShouldSyncChannels = true;
    /**
     * True once a sync has been started and no events have loaded since. An empty events result
     * therefore starts at most one sync until events arrive and clear it; so does an empty
     * unfiltered channel result.
     */
    private boolean mHasSyncChannels = false;
    private String mChannelLogoUrl;
    /**
     * Set by the genre and favourite refreshes: an empty channel result is then taken as an empty
     * filter, and no sync starts unless mShouldSyncChannels is set.
     */
    private boolean mIsFiltering = false;
    /**
     * Events list position to scroll to once events load; -1 means the current-time row that the
     * adapter supplies. A channel click resets it, but a day change does not, so the new day opens
     * at the old position.
     */
    private int mScrollPosition = -1;
    private boolean mShowGenreOption = true;

    /**
     * Registered only between onResume and onPause, so a failure broadcast that arrives while
     * paused leaves the panels as they were. It hides the spinner and list and shows the error
     * panel, whose retry button starts a new sync.
     */
    private final BroadcastReceiver syncErrorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mProgressBar.setVisibility(View.GONE);
            mEventsListView.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(syncErrorReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().registerReceiver(syncErrorReceiver, new IntentFilter("ServiceFailureReceiver"));
    }

    /**
     * Creates a new instance of the TvGuideListFragment
     *
     * @param channelTag                channel tag to filter with or null
     * @param forFavouriteChannels      whether to return the favourite channels or not
     * @param showDefaultChannelGenres  whether to show the genre filter menu option
     * @return TvGuideListFragment instance
     */
    public static TvGuideListFragment newInstance(String channelTag, boolean forFavouriteChannels, boolean showDefaultChannelGenres) {
        TvGuideListFragment fragment = new TvGuideListFragment();
        Bundle args = new Bundle();
        // The channel tag may be null; onLoadFinished then selects the first channel.
        args.putString(ARG_CHANNEL_TAG, channelTag);
        args.putBoolean(ARG_FOR_FAVOURITE_CHANNELS, forFavouriteChannels);
        args.putBoolean(ARG_SHOW_GENRE_OPTION, showDefaultChannelGenres);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance.
        Bundle arguments = getArguments();
        mChannelTag = arguments.getString(ARG_CHANNEL_TAG, null);

        mForFavouriteChannels = arguments.getBoolean(ARG_FOR_FAVOURITE_CHANNELS, false);
        mShowGenreOption = arguments.getBoolean(ARG_SHOW_GENRE_OPTION, true);
        // Saved state wins over the arguments for the tag, the favourites flag and the scroll
        // position. If the scroll key was never saved, getInt yields 0, and the list then opens at
        // the top rather than at the current time.
        if (savedInstanceState != null) {
            mChannelTag = savedInstanceState.getString(CHANNEL_TAG);
            mForFavouriteChannels = savedInstanceState.getBoolean(FAVOURITE_CHANNELS);
            mScrollPosition = savedInstanceState.getInt(SCROLL_POSITION);
        }
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater,container,savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_tv_guide_list, container, false);
        initializeDayOfWeekListView(view);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both adapters start with no cursor and must exist before loading, because onLoadFinished
        // swaps cursors into them. The channel adapter registers a content observer, while the
        // events adapter passes no flags.
        mChannelAdapter = new TvGuideChannelAdapter(getActivity(), null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        mEventsListAdapter = new TvGuideListAdapter(getActivity(), null, 0);
        // initLoader creates the channel loader with no arguments, which means no genre and not
        // favourites. The restartLoader below replaces it with one built from the stored genre
        // preference and the favourites flag.
        getLoaderManager().initLoader(LOADER_CHANNELS, null, this);

        mChannelListView.setAdapter(mChannelAdapter);
        mEventsListView.setAdapter(mEventsListAdapter);

        mChannelListView.setOnItemClickListener(this);
        mEventsListView.setOnItemClickListener(this);

        // The pinned channel numbers stay hidden, although onLoadFinished and onItemClick still
        // set their text.
        mStickyChannelPinnedLeftChannelNumber.setVisibility(View.GONE);
        mStickyChannelPinnedRightChannelNumber.setVisibility(View.GONE);

        String genre = PrefUtils.getGenrePreference(getActivity(), null);
        Bundle args = new Bundle();
        args.putString(LOADER_CHANNELS_ARG_GENRE, genre);

        args.putBoolean(LOADER_CHANNELS_ARG_FAVOURITE_CHANNELS, mForFavouriteChannels);

        getLoaderManager().restartLoader(LOADER_CHANNELS, args, this);
        // Retry starts a channel sync for the guide's date and shows the spinner over the list
        // again; if the sync fails again, syncErrorReceiver brings the error panel back.
        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EPGSyncService.startActionSyncChannels(getActivity(), getDate());
                mProgressBar.setVisibility(View.VISIBLE);
                mEventsListView.setVisibility(View.VISIBLE);
                mErrorLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (getActivity() != null) {
            inflater.inflate(R.menu.tvguide, menu);
        }
        MenuItem menuItem = menu.findItem(R.id.action_filter_genre);
        // Hidden when newInstance was given showDefaultChannelGenres false, which the arguments
        // keep.
        menuItem.setVisible(mShowGenreOption);
        super.onCreateOptionsMenu(menu, inflater);

    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> loader = null;
        // Creating either loader hides the list and error panel and shows the spinner;
        // onLoadFinished or the error receiver undoes this.
        mEventsListView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        // Both loaders are limited to the user's bouquet preference, which defaults to GOTV.
        String userSel = PrefUtils.getUserBouquetPreference(getActivity(), "GOTV");
        switch (id) {
            case LOADER_CHANNELS:
                // Null arguments, as from initLoader or a bouquet change, mean no genre filter and
                // not favourites. For example, a genre refresh passes only a genre, so the
                // favourites flag reads false and the two filters never combine.
                String genre = args == null ? null : args.getString(LOADER_CHANNELS_ARG_GENRE, null);
                boolean forFavouriteChannels = args != null && args.getBoolean(LOADER_CHANNELS_ARG_FAVOURITE_CHANNELS);
                loader = new ChannelLoader(getActivity(), userSel, genre, forFavouriteChannels);
                break;

            case LOADER_EVENTS:
                // The events loader ignores its arguments and reads the selected tag and the guide
                // date when it is created, so mChannelTag must be settled before it is restarted.
                loader = new ChannelEventLoader(getActivity(), getDate(), mChannelTag, userSel);
                break;
        }
        // An unknown id falls through and returns null.
        return loader;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(CHANNEL_TAG, mChannelTag);
        outState.putBoolean(FAVOURITE_CHANNELS, mForFavouriteChannels);
        // The first visible row is saved as the scroll position, and onCreate restores it so
        // recreation does not jump back to the current time.
        if (mEventsListView != null) {
            outState.putInt(SCROLL_POSITION, mEventsListView.getFirstVisiblePosition());
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, final Cursor cursor) {
        // Results are ignored while the fragment is not added to an activity, because the code
        // below needs getActivity().
        if (!isAdded()) {
            return;
        }

        switch (loader.getId()) {
            case LOADER_CHANNELS:
                // The adapter takes the new cursor even when it is null or empty, so the strip
                // always shows the latest result.
                mChannelAdapter.swapCursor(cursor);
                if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    // Used only when no tag is stored, where it supplies the tag of the first row.
                    Channel currentChannel = new Channel(cursor, false, false);

                    // With a stored tag, the first channel whose tag matches, ignoring case, is
                    // selected and pinned. If none matches, nothing is selected, but the events
                    // loader still restarts with the stored tag.
                    if (mChannelTag != null) {
                        for (int i = 0; i < mChannelAdapter.getCount(); i++) {
                            Channel channel = mChannelAdapter.getItem(i);
                            if (channel.getChannelTag().equalsIgnoreCase(mChannelTag)) {
                                mChannelListView.setSelection(i);
                                mChannelListView.setItemChecked(i, true);
                                mChannelLogoUrl = channel.getImage();
                                mStickyChannelPinnedLeftChannelNumber.setText(String.valueOf(channel.getNumber()));
                                mStickyChannelPinnedRightChannelNumber.setText(String.valueOf(channel.getNumber()));
                                mStickyChannelPinnedRightIndicator.setBackgroundResource(R.drawable.selected_channel_drawable);
                                mStickyChannelPinnedLeftIndicator.setBackgroundResource(R.drawable.selected_channel_drawable);
                                Picasso.with(getActivity()).load(mChannelLogoUrl).into(mStickyChannelPinnedLeftChannelLogo);
                                Picasso.with(getActivity()).load(mChannelLogoUrl).into(mStickyChannelPinnedRightChannelLogo);
                                setChannelScrollListener(i);
                                break;
                            }

                        }
                    } else {
                        // With no tag yet, as on first load or after a bouquet, genre or favourite
                        // change, the first channel is selected and its tag becomes the one the
                        // events loader uses.
                        mChannelTag = currentChannel.getChannelTag();
                        Channel channel = mChannelAdapter.getItem(0);
                        mChannelListView.setSelection(0);
                        mChannelListView.setItemChecked(0, true);
                        mChannelLogoUrl = channel.getImage();
                        mStickyChannelPinnedLeftChannelNumber.setText(String.valueOf(channel.getNumber()));
                        mStickyChannelPinnedRightChannelNumber.setText(String.valueOf(channel.getNumber()));
                        mStickyChannelPinnedRightIndicator.setBackgroundResource(R.drawable.selected_channel_drawable);
                        mStickyChannelPinnedLeftIndicator.setBackgroundResource(R.drawable.selected_channel_drawable);

                        Picasso.with(getActivity()).load(mChannelLogoUrl).into(mStickyChannelPinnedLeftChannelLogo);
                        Picasso.with(getActivity()).load(mChannelLogoUrl).into(mStickyChannelPinnedRightChannelLogo);
                        setChannelScrollListener(0);
                        mChannelListView.setSelection(0);
                    }
                    // Restarted only after mChannelTag is settled, because onCreateLoader reads it
                    // for the events query.
                    getLoaderManager().restartLoader(LOADER_EVENTS, null, this);
                } else if(mShouldSyncChannels || (!mIsFiltering && !mHasSyncChannels)) {
                    mHasSyncChannels = true;
                    mShouldSyncChannels = false;
                    Log.i("EPGSYNCSERVICE","Sync Channels - Loader channels called");
                    EPGSyncService.startActionSyncChannels(getActivity(),getDate());

                } else {
                    // With nothing to sync only the spinner is hidden; the list stays hidden from
                    // onCreateLoader, so the area is left blank.
                    mProgressBar.setVisibility(View.GONE);
                }
                break;
            case LOADER_EVENTS:
                mEventsListAdapter.swapCursor(cursor);
                if(cursor != null && cursor.getCount() > 0) {
                    // -1 means there is no saved or kept position, so the row for the current time
                    // is used.
                    if (mScrollPosition == -1) {
                        mScrollPosition = mEventsListAdapter.getPositionOfCurrentTime();
                    }

                    mEventsListView.setVisibility(View.VISIBLE);
                    mErrorLayout.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.GONE);
                    // Scrolls over 100 ms so that the chosen row ends at the top edge.
                    mEventsListView.smoothScrollToPositionFromTop(mScrollPosition, 0, 100);
                    // Broadcasts WEEK_LIST_VIEW_RECEIVER once events are shown;
                    // FLAG_INCLUDE_STOPPED_PACKAGES lets receivers in stopped packages get it too.
                    Intent mainIntent = new Intent();
                    mainIntent.setAction("WEEK_LIST_VIEW_RECEIVER");
                    mainIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    getActivity().sendBroadcast(mainIntent);
                    // Events have arrived, so a later empty result may start a sync again.
                    mHasSyncChannels = false;
                } else if(!mHasSyncChannels) {
                    mHasSyncChannels = true;
                    mShouldSyncChannels = false;
                    Log.i("EPGSYNCSERVICE","Sync Channels - Loader events called");

                    EPGSyncService.startActionSyncChannels(getActivity(),getDate());
                }
                break;
        }
    }

    /**
     * Returns the tags in adapter order: null when the adapter has not been created yet, and an
     * empty list when it holds no channels.
     */
    private ArrayList<String> getChannelTags() {
        ArrayList<String> channelTags = null;
        if (mChannelAdapter != null) {
            channelTags = new ArrayList<>();
            for (int i = 0; i < mChannelAdapter.getCount(); i++) {
                Channel channel = mChannelAdapter.getItem(i);
                channelTags.add(channel.getChannelTag());
            }
        }
        return channelTags;
    }

    private void setChannelScrollListener(final int index) {
        // Each call replaces the previous listener, so only the latest selected index drives the
        // pinned views.
        mChannelListView.setOnScrollListener(new TwoWayView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(TwoWayView view, int scrollState) {

            }

            @Override
            public void onScroll(TwoWayView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The left pin shows when the selected index is at or before the first visible
                // item. For example, index 5 with items 2 to 5 visible (first 2, count 4) hides
                // it, since 5 > 2. Index 0 with item 0 first visible still shows it.
                if (index <= firstVisibleItem) {
                    mStickyChannelPinnedLeft.setVisibility(View.VISIBLE);
                } else {
                    //hide the pinned left channel when the channel tag is still inside the view
                    mStickyChannelPinnedLeft.setVisibility(View.GONE);
                }
                // The right pin shows when the index is at or past the last visible item, first +
                // count - 1; in the example above, 5 >= 5 shows it.
                if (index >= firstVisibleItem + visibleItemCount - 1) {
                    mStickyChannelPinnedRight.setVisibility(View.VISIBLE);
                } else {
                    mStickyChannelPinnedRight.setVisibility(View.GONE);
                }
                // When the last item is in view, the right pin is hidden whatever the index, for
                // example total 6 with 2 + 4 = 6.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    mStickyChannelPinnedRight.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Does nothing, so the adapters keep their last cursors when a loader is reset.
     */
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void refreshData() {
        super.refreshData();
    }

    @Override
    protected void refreshDataForDayOfWeek() {
        super.refreshDataForDayOfWeek();
        mIsFiltering = false;
        mShouldSyncChannels = true;
        getLoaderManager().restartLoader(LOADER_EVENTS, null, this);
    }

    @Override
    protected void refreshAfterBouquetSelection() {
        // A new bouquet clears the selected channel so that the first one is picked. It restarts
        // the channel loader with null arguments, dropping any genre or favourites filter, and an
        // empty result may sync.
        super.refreshAfterBouquetSelection();
        mIsFiltering = false;
        mShouldSyncChannels = true;
        mChannelTag = null;
        if (mErrorLayout.getVisibility() == View.VISIBLE) {
            mErrorLayout.setVisibility(View.GONE);
        }
        getLoaderManager().restartLoader(LOADER_CHANNELS, null, this);
    }

    @Override
    protected void refreshAfterGenreSelection() {
        // Under a genre filter, an empty result is taken as an empty filter rather than missing
        // data. The arguments carry only the genre, so the favourites filter is dropped while
        // mForFavouriteChannels keeps its value.
        super.refreshAfterGenreSelection();
        mIsFiltering = true;
        mShouldSyncChannels = false;
        mChannelTag = null;
        String genre = PrefUtils.getGenrePreference(getActivity(), null);
        Bundle args = new Bundle();
        args.putString(LOADER_CHANNELS_ARG_GENRE, genre);
        getLoaderManager().restartLoader(LOADER_CHANNELS, args, this);
    }

    @Override
    protected void refreshAfterFavouriteChannelsSelection(boolean forFavouriteChannels) {
        // The favourites filter carries no genre, so any genre filter is dropped.
        // mForFavouriteChannels is updated so that saved state and onViewCreated use the new
        // value.
        super.refreshAfterFavouriteChannelsSelection(forFavouriteChannels);
        mIsFiltering = true;
        mChannelTag = null;
        mForFavouriteChannels = forFavouriteChannels;
        mShouldSyncChannels = false;
        Bundle args = new Bundle();
        args.putBoolean(LOADER_CHANNELS_ARG_FAVOURITE_CHANNELS, forFavouriteChannels);
        getLoaderManager().restartLoader(LOADER_CHANNELS, args, this);
    }

    /**
     * @param parent   The AdapterView where the click happened.
     * @param view     The view within the AdapterView that was clicked (this
     *                 will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists share this listener, and the adapter's type tells a channel tap from an event
        // tap.
        if (parent.getAdapter() != null) {
            if (parent.getAdapter() instanceof TvGuideChannelAdapter) {
                Channel channel = mChannelAdapter.getItem(position);
                // Tapping the channel that is already selected, ignoring case, does nothing.
                // mChannelTag is dereferenced without a null check, so it must already be set.
                if (channel != null && !mChannelTag.equalsIgnoreCase(channel.getChannelTag())) {
                    mChannelTag = channel.getChannelTag();
                    mChannelLogoUrl = channel.getImage();
                    // Resetting to -1 makes the new channel's events open at the current time.
                    mScrollPosition = -1;
                    Picasso.with(getActivity()).load(mChannelLogoUrl).into(mStickyChannelPinnedRightChannelLogo);
                    Picasso.with(getActivity()).load(mChannelLogoUrl).into(mStickyChannelPinnedLeftChannelLogo);
                    mStickyChannelPinnedRightChannelNumber.setText(String.valueOf(channel.getNumber()));
                    mStickyChannelPinnedLeftChannelNumber.setText(String.valueOf(channel.getNumber()));
                    mStickyChannelPinnedRightIndicator.setBackgroundResource(R.drawable.selected_channel_drawable);
                    mStickyChannelPinnedLeftIndicator.setBackgroundResource(R.drawable.selected_channel_drawable);
                    setChannelScrollListener(position);
                    getLoaderManager().restartLoader(LOADER_EVENTS, null, this);

                }

            } else if (parent.getAdapter() instanceof TvGuideListAdapter) {
                // Opens the detail screen with the event id and main content id as extras; a null
                // item is ignored.
                Event event = (Event) mEventsListAdapter.getItem(position);
                if (event != null) {
                    Intent intent = new Intent(getActivity(), EventDetailActivity.class);
                    intent.putExtra(EventDetailActivity.ARG_EVENT_ID, event.getEventId());
                    intent.putExtra(EventDetailActivity.ARG_EVENT_MAIN_CONTENT_ID, event.getMainContentId());
                    getActivity().startActivity(intent);
                }
            }
        }
    }
}

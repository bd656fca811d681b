/*
 * Runs the home screen: a billboard pager above a grid of shortcut and highlight cells, with
 * article details opened in a right-hand drawer. onViewCreated chooses the phone or tablet pager
 * by which optional view the inflated layout contains, wires the adapters and restarts the cursor
 * loaders. Each onLoadFinished either stores the cursor or, when it is empty, asks a sync service
 * to fetch data, and then rebuilds the grid's MatrixCursor. Clicks on grid cells or billboards put
 * a detail fragment into home_detail_framelayout, open the drawer and record the article, so
 * onSaveInstanceState can reopen it after recreation. The host must implement OnHighlightListener,
 * and the action bar code also casts it to MainActivity.
 */
package com.seltetor.dstvguide.app.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.seltetor.dstvguide.app.BuildConfig;
import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.activity.MainActivity;
import com.seltetor.dstvguide.app.activity.WebActivity;
import com.seltetor.dstvguide.app.adapter.BillboardPagerPhoneAdapter;
import com.seltetor.dstvguide.app.adapter.BillboardPagerTabletAdapter;
import com.seltetor.dstvguide.app.animations.DepthPageTransformer;
import com.seltetor.dstvguide.app.db.contracts.BillboardContract;
import com.seltetor.dstvguide.app.listeners.ListenerHolder;
import com.seltetor.dstvguide.app.loader.BillboardLoader;
import com.seltetor.dstvguide.app.loader.HighlightLoader;
import com.seltetor.dstvguide.app.loader.NewsLoader;
import com.seltetor.dstvguide.app.service.BillboardSyncService;
import com.seltetor.dstvguide.app.service.HighlightSyncService;
import com.seltetor.dstvguide.app.service.NewsSyncService;
import com.seltetor.dstvguide.app.utils.CursorUtils;
import com.seltetor.dstvguide.app.utils.PrefUtils;
import com.seltetor.dstvguide.app.utils.UIUtils;
import com.seltetor.dstvguide.app.widgets.DStvCustomViewPagerIndicator;
import com.seltetor.dstvguide.app.widgets.DStvExpandableAsyncGridView;
import com.seltetor.dstvguide.app.widgets.DStvScrollView;
import com.seltetor.dstvguide.app.widgets.DStvViewPager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jess.ui.TwoWayAdapterView;
import com.jess.ui.TwoWayGridView;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class HomeFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        DStvScrollView.DStvScrollViewCallbacks, ListenerHolder.OnBillboardPagerTabletAdapterListener,
        ListenerHolder.BillboardPagerPhoneAdapterListener {

    public static final String TAG = "cursor";
    // Billboard Loaders
    public static final int LOADER_BILLBOARDS = 0;
    // News Loaders
    public static final int LOADER_NEWS = 1;
    // Highlights/recaps Loader
    public static final int LOADER_HIGHLIGHTS = 3;
    // Billboard phone
    public static final int LOADER_BILLBOARDS_PHONE = 4;
    // Defines
    public static final String FRAGMENT_NEWS_DETAIL = "fragment_news_detail";
    public static final String FRAGMENT_HIGHLIGHT_DETAILS = "fragment_highlight_detail";
    public static final String STATE_NEWS_DRAWER = "STATE_NEWS_DRAWER";
    public static final String STATE_SELECTED_ARTICLE = "STATE_SELECTED_ARTICLE";
    /**
     * One key serves both billboard pagers; onSaveInstanceState writes whichever pager the layout
     * has, and onViewCreated reads it back into mPagerViewState.
     */
    public static final String BILLBOARD_STATE = "BILLBOARD_STATE";
    public static final String HIGHLIGHT_STATE = "HIGHLIGHT_STATE";
    /**
     * Pixels added to half the screen width for the drawer width in landscape; e.g. a 1280 px wide
     * tablet gets 640 + 150 = 790 px.
     */
    public static final int OFF_SET_DRAWER = 150;
    /**
     * The phone landscape offset; e.g. an 800 px wide screen gets 400 + 400 = 800 px, the full
     * width.
     */
    public static final int OFF_SET_DRAWER_PHONE = 400;
    /**
     * Each optional view is null when the inflated layout variant lacks its id, so every use below
     * checks for null first.
     */
    @InjectView(R.id.billboard_pager)
    @Optional
    @Nullable
    ViewPager mBillboardPager;
    @InjectView(R.id.billboard_circle_pager)
    @Optional
    @Nullable
    CirclePageIndicator mBillboardPageIndicator;
    @InjectView(R.id.billboard_circle_phone_pager)
    @Optional
    @Nullable
    DStvCustomViewPagerIndicator mBillboardPhoneIndicator;
    @InjectView(R.id.home_highlights)
    @Optional
    @Nullable
    TwoWayGridView mHighlightsRow;
    @InjectView(R.id.fragment_home_billboards_view_pager)
    @Optional
    @Nullable
    DStvViewPager mBillboardsViewPager;
    @InjectView(R.id.fragment_home_scrollview)
    @Optional
    @Nullable
    DStvScrollView mScrollView;
    @InjectView(R.id.fragment_home_details_view)
    @Optional
    @Nullable
    LinearLayout mDetailView;
    @InjectView(R.id.fragment_home_details_all_view)
    @Optional
    @Nullable
    View mDetailsAll;
    @InjectView(R.id.fragment_home_expandable_grid_view)
    @Optional
    @Nullable
    DStvExpandableAsyncGridView mExpandableGridView;
    /**
     * The drawer and its detail frame are required, so the code below uses them without null
     * checks.
     */
    @InjectView(R.id.drawer_home_layout)
    DrawerLayout mDrawerLayout;
    @InjectView(R.id.home_detail_framelayout)
    FrameLayout mHomeDetailFrameLayout;
    /**
     * The detail fragment last placed in the drawer by a news or highlight click.
     */
    private NewsHighlightsDetailFragment mHomeDetailFragment;
    private OnHighlightListener mListener;
    /**
     * The MatrixCursor last built for the grid; it is still null when the adapter is created, so
     * the grid starts empty.
     */
    private Cursor mCursor = null;
    private BillboardPagerTabletAdapter mBillboardPagerTabletAdapter;
    private Cursor mBillboardCursor;
    /**
     * Both cursors keep the latest non-empty load, so each loader finish can rebuild the grid from
     * the most recent data of the other loaders; they stay null until such a load arrives.
     */
    private Cursor mHighlightCursor;
    private Cursor mNewsCursor;
    /**
     * Saved pager state waiting for the first billboard load, since the pager has no pages before
     * then; it is cleared once applied, so later reloads keep the current page.
     */
    private Parcelable mPagerViewState;
    private HighlightsAdapter mHighlightsAdapter;
    /**
     * True after recreation when the drawer was open; bindView consumes it once to reopen the
     * saved article.
     */
    private boolean mShouldOpenDrawerOnLoad;
    /**
     * -1 means no article is selected.
     */
    private int mSelectedArticle = -1;
    /**
     * Chooses which cell type, highlight or news, reopens the saved article.
     */
    private boolean mIsHighlight;
    Drawable mActionbarBackground;
    private BillboardPagerPhoneAdapter mBillboardPagerPhoneAdapter;
    /**
     * Search bar visibility changed.
     */
    private final BroadcastReceiver searchBarOpen = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {

            // A missing extra counts as closed, so the indicator becomes visible again.
            final boolean isOpen = intent.getBooleanExtra("SEARCH_BAR_IS_OPEN", false);

            // Only phones in portrait react; on every other screen the indicator is left as it is.
            if (getActivity().getResources().getBoolean(R.bool.isPhone)) {

                final int orientation = getActivity().getResources().getConfiguration().orientation;

                if (orientation == Configuration.ORIENTATION_PORTRAIT) {

                    if (isOpen) {

                        mBillboardPhoneIndicator.setVisibility(View.INVISIBLE);

                    } else {

                        mBillboardPhoneIndicator.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    public static HomeFragment newInstance() {

        return new HomeFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    /**
     * @param position
     */
    private void onGridItemSelected(final int position) {

        // Positions 0 and 1 are the self-service and TV guide cells, which createGoTvHomeMatrix
        // always puts first.
        switch (position) {
            case 0: {

                mListener.openSelfService();
            }
            break;
            case 1:
                mListener.openTvGuide();
                break;
            case 2:
                mHighlightsAdapter.getItem(position);
                break;

        }

    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {

        // The three loaders restarted below run on both layouts; results arrive through
        // onLoadFinished.
        super.onViewCreated(view, savedInstanceState);

        // Start loader to get highlights
        getLoaderManager().restartLoader(LOADER_HIGHLIGHTS, null, this);
        // Start loader to get news data
        getLoaderManager().restartLoader(LOADER_NEWS, null, this);
        // Start loader to get billboard data
        getLoaderManager().restartLoader(LOADER_BILLBOARDS, null, this);

        // The saved pager state is only stored here; the first billboard load applies it once the
        // adapter has pages.
        if (savedInstanceState != null) {

            mPagerViewState = savedInstanceState.getParcelable(BILLBOARD_STATE);
        }

        // Flags 0 register no content observer on the cursor; rows reach the grid only through
        // swapCursor in createGoTvHomeMatrix.
        mHighlightsAdapter = new HighlightsAdapter(getActivity(), mCursor, 0);

        // Phone layout: it has the DStvViewPager. A layout with the plain ViewPager takes the
        // tablet branch below, and a layout with neither gets no billboards.
        if (mBillboardsViewPager != null) {

            // The adapter starts with no cursor; the LOADER_BILLBOARDS_PHONE result is swapped in
            // later.
            mBillboardPagerPhoneAdapter = new BillboardPagerPhoneAdapter(getActivity()
                    .getSupportFragmentManager(),
                    BillboardContract.getFullProjection(), null, this);

            mBillboardsViewPager.setAdapter(mBillboardPagerPhoneAdapter);

            if (mScrollView != null) {

                mScrollView.setCallbacks(this);
            }

            if (mExpandableGridView != null) {
                mExpandableGridView.setExpanded(true);
                mExpandableGridView.setAdapter(mHighlightsAdapter);
                mExpandableGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        onGridItemSelected(position);

                    }
                });

            }
            // On phones LOADER_BILLBOARDS also runs, but its result can only start a sync when it
            // is empty, because the tablet adapter and pager stay null in this branch.
            getLoaderManager().restartLoader(LOADER_BILLBOARDS_PHONE, null, this);

            mBillboardsViewPager.setClipToPadding(false);

            // Keeps one page on each side of the current one alive while swiping.
            mBillboardsViewPager.setOffscreenPageLimit(1);

            mBillboardsViewPager.setPageTransformer(false, new DepthPageTransformer());

            if (mBillboardPhoneIndicator != null) {

                mBillboardPhoneIndicator.setViewPager(mBillboardsViewPager);
                mBillboardPhoneIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i2) {

                    }

                    @Override
                    public void onPageSelected(int i) {

                        ContentResolver resolver = getActivity().getContentResolver();

                        // Re-queries just the billboard_type column and treats page index i as the
                        // row position, so this relies on the query returning rows in the same
                        // order as the pager's pages.
                        Cursor cursor = resolver.query(BillboardContract.getContentURI(), new String[]{"billboard_type"}, null, null, null);
                        if (cursor != null && cursor.moveToPosition(i)) {

                            String billboardType = CursorUtils.getString(cursor, "billboard_type");

                            // check on billboard type and set text colour

                            if (billboardType != null) {
                                // Light billboards get setSearchTextColour(false) and dark ones
                                // setSearchTextColour(true); any other type, or a null one, leaves
                                // the search text colour unchanged.
                                switch (billboardType.toLowerCase()) {
                                    case "light billboard":
                                        mListener.setSearchTextColour(false);
                                        break;
                                    case "dark billboard":
                                        mListener.setSearchTextColour(true);
                                    default:
                                        break;

                                }
                            }
                        }

                        // Closed on every path, including when i is past the last row.
                        if (cursor != null) {
                            cursor.close();
                        }

                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });

            }


        } else if (mBillboardPager != null) {

            // Tablet layout: like the phone branch, the adapter starts empty and LOADER_BILLBOARDS
            // fills it.
            mBillboardPagerTabletAdapter = new BillboardPagerTabletAdapter(getActivity()
                    .getSupportFragmentManager(),
                    BillboardContract.getFullProjection(), null, this);

            if (mBillboardPager != null) {

                mBillboardPager.setAdapter(mBillboardPagerTabletAdapter);
            }

            if (mBillboardPageIndicator != null) {

                mBillboardPageIndicator.setViewPager(mBillboardPager);

            }

            if (mHighlightsRow != null) {
                mHighlightsRow.setAdapter(mHighlightsAdapter);
                mHighlightsRow.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {

                        onGridItemSelected(position);

                    }
                });
            }

            // true draws pages in reverse order while the rotating transformer below is applied.
            mBillboardPager.setPageTransformer(true, new ZoomOutPageTransformer());

            getLoaderManager().restartLoader(LOADER_BILLBOARDS, null, this);
        }

        // The drawer's detail frame takes the full screen width in portrait, and half the width
        // plus an offset in landscape.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;

        ViewGroup.LayoutParams params = mHomeDetailFrameLayout.getLayoutParams();

        if (UIUtils.isTablet(getActivity())) {
            if (UIUtils.isPortraitOrientation(getActivity())) {
                params.width = width;
            } else {
                params.width = ((width) / 2) + OFF_SET_DRAWER;
            }

            mHomeDetailFrameLayout.setLayoutParams(params);
            // Both branches install the same listener, which toggles the action bar while the
            // drawer slides.
            mDrawerLayout.setDrawerListener(new HomeFragmentListener());
        } else {
            if (UIUtils.isPortraitOrientation(getActivity())) {
                params.width = width;
            } else {
                params.width = ((width) / 2) + OFF_SET_DRAWER_PHONE;
            }

            mHomeDetailFrameLayout.setLayoutParams(params);
            mDrawerLayout.setDrawerListener(new HomeFragmentListener());
        }

        // Reset before reading the saved state, so a fresh start never opens the drawer.
        mShouldOpenDrawerOnLoad = false;

        if (savedInstanceState != null) {

            mShouldOpenDrawerOnLoad = savedInstanceState.getBoolean(STATE_NEWS_DRAWER, false);
            mSelectedArticle = savedInstanceState.getInt(STATE_SELECTED_ARTICLE, -1);
            mIsHighlight = savedInstanceState.getBoolean(HIGHLIGHT_STATE, false);
        }

        // check if drawer should be opened
        if (mShouldOpenDrawerOnLoad) {

            // Lock modes only block user swipes; openDrawer in the click handlers still opens the
            // drawer while it is locked closed.
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);

        } else {

            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        // Starts with the transparent action bar of the closed-drawer state.
        restoreActionBarState();

    }

    public boolean isHomeDrawerOpen() {

        // False before the view is bound; only the END drawer counts.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.END);
    }

    public void closeHomeDetailDrawer() {

        if (mDrawerLayout != null) {

            mDrawerLayout.closeDrawers();
        }
    }

    /**
     * When the drawer is closed, restore the actionbar state allowing the
     * drawerlayout to overlap an _activated_ actionbar so the drawerlayout
     * children can use the top area of the screen
     */
    private void restoreActionBarState() {

        // Assumes the host is a MainActivity; a detached fragment gets null and does nothing.
        final MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {

            ActionBar actionBar = getActivity().getActionBar();

            if (actionBar != null) {
                // The title is cleared and the background made transparent, and the padding is
                // zeroed, so the drawer layout overlaps the action bar.
                actionBar.setTitle(null);

                actionBar.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.transparent));

                mDrawerLayout.setPadding(0, 0, 0, 0);
            }

            activity.restoreActionBarToggle();
        }
    }

    /**
     * Shows the home title and pushes the drawer layout below the action bar.
     */
    private void hideActionBarToggle() {

        final MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {

            ActionBar actionBar = getActivity().getActionBar();

            if (actionBar != null) {
                actionBar.setTitle(R.string.label_home);
                // The top padding equals the action bar height, so drawer content starts below the
                // bar; getHeight is 0 before the bar has been laid out.
                mDrawerLayout.setPadding(0, actionBar.getHeight(), 0, 0);
            }

            activity.hideActionBarToggle();

        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(searchBarOpen);

    }

    @Override
    public void onResume() {
        super.onResume();

        this.getActivity().registerReceiver(searchBarOpen, new IntentFilter("SEARCH_BAR"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Both pagers write BILLBOARD_STATE; if both existed, the phone pager's state would
        // overwrite the tablet's.
        if (mBillboardPager != null) {

            outState.putParcelable(BILLBOARD_STATE, mBillboardPager.onSaveInstanceState());
        }

        if (mBillboardsViewPager != null) {

            outState.putParcelable(BILLBOARD_STATE, mBillboardsViewPager.onSaveInstanceState());
        }

        outState.putBoolean(STATE_NEWS_DRAWER, isHomeDrawerOpen());
        // The article is saved only while the drawer is open; otherwise -1 keeps recreation from
        // reopening it.
        if (mSelectedArticle >= 0 && isHomeDrawerOpen()) {
            outState.putInt(STATE_SELECTED_ARTICLE, mSelectedArticle);
        } else {
            outState.putInt(STATE_SELECTED_ARTICLE, -1);
        }
        outState.putBoolean(HIGHLIGHT_STATE, mIsHighlight);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        try {
            getActivity();
            // The host must implement OnHighlightListener; otherwise the cast fails and a
            // ClassCastException naming the host is thrown.
            mListener = (OnHighlightListener) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {

        // An unknown id returns null.
        Loader<Cursor> loader = null;

        switch (id) {

            case LOADER_BILLBOARDS:
                loader = new BillboardLoader(getActivity());
                break;

            case LOADER_NEWS:
                loader = new NewsLoader(getActivity());
                break;

            case LOADER_HIGHLIGHTS:
                loader = new HighlightLoader(getActivity());
                break;

            case LOADER_BILLBOARDS_PHONE:
                loader = new BillboardLoader(getActivity());
                break;

            default:
                break;

        }

        return loader;
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {

        switch (loader.getId()) {

            case LOADER_BILLBOARDS:

                // A null cursor does nothing here. An empty one asks BillboardSyncService to fetch
                // billboards instead of swapping in nothing.
                if (cursor != null) {

                    if (cursor.getCount() > 0) {

                        if (mBillboardPagerTabletAdapter != null) {

                            mBillboardPagerTabletAdapter.swapCursor(cursor);
                            mBillboardCursor = cursor;

                            if (mBillboardPageIndicator != null) {

                                // hide dot indicator if there is one billboard

                                if (mBillboardCursor.getCount() == 1) {

                                    // With a single billboard the dots are hidden; e.g. a count of
                                    // 3 shows them.
                                    mBillboardPageIndicator.setVisibility(View.GONE);

                                } else {

                                    mBillboardPageIndicator.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                    } else {
                        BillboardSyncService.startActionSyncAll(getActivity());
                    }

                }

                // Applies the saved pager position once, after the swap has given the pager pages.
                // mBillboardPagerTabletAdapter is non-null whenever mBillboardPager is, because
                // onViewCreated sets both in the tablet branch.
                if (mPagerViewState != null && mBillboardPager != null) {

                    mBillboardPager.onRestoreInstanceState(mPagerViewState);
                    mBillboardPagerTabletAdapter.notifyDataSetChanged();
                    mPagerViewState = null;
                }

                break;

            case LOADER_NEWS:

                if (cursor != null) {

                    if (cursor.getCount() > 0) {

                        // News is only stored; the grid rebuild after the switch receives it.
                        mNewsCursor = cursor;
                    } else {

                        NewsSyncService.startActionSyncAll(getActivity());
                    }
                }

                break;

            case LOADER_HIGHLIGHTS:
                if (cursor != null) {

                    if (cursor.getCount() > 0) {

                        mHighlightCursor = cursor;
                    } else {

                        HighlightSyncService.startHighlightSync(getActivity());
                    }

                }

                break;

            case LOADER_BILLBOARDS_PHONE:


                // Unlike the tablet case, a null cursor here also starts a sync.
                if (cursor != null && cursor.getCount() > 0) {
                    if (mBillboardPagerPhoneAdapter != null) {

                        mBillboardPagerPhoneAdapter.swapCursor(cursor);
                    }

                    mBillboardCursor = cursor;

                } else {

                    BillboardSyncService.startActionSyncAll(getActivity());

                }

                if (mPagerViewState != null && mBillboardsViewPager != null) {

                    // mBillboardPagerPhoneAdapter is non-null whenever mBillboardsViewPager is,
                    // because onViewCreated creates it in that same branch.
                    mBillboardsViewPager.onRestoreInstanceState(mPagerViewState);
                    mBillboardPagerPhoneAdapter.notifyDataSetChanged();
                    mPagerViewState = null;
                }


                break;
            default:
                break;

        }

        // Runs after every loader finish, with the latest stored cursors. createGoTvHomeMatrix
        // reads only the highlights; the news cursor is passed but not used.
        createGoTvHomeMatrix(mHighlightCursor, mNewsCursor);
    }

    /**
     * Creates the matrix cursor.
     */
    private void createHomeMatrix(final Cursor highlightsCursor, final Cursor newsCursor) {

        final String[] columns = {
                "_id", "type",
                "url", "title",
                "item_id"
        };

        final MatrixCursor matrixCursor = new MatrixCursor(columns);
        int nRow = 20;

        int currentRecap = 0;
        int currentNews = 0;

        for (int i = 0; i < nRow; i++) {

            if (i == 0) {

                // type 0: self service
                matrixCursor.addRow(new Object[]{i, 0, "SelfService", null, null});

            } else if (i == 1) {

                // type 1: tv guide
                matrixCursor.addRow(new Object[]{i, 1, "TvGuide", null, null});

            } else if (i == 2 || i == 3 || i == 6 || i == 7 || i == 10 || i == 11 || i == 14 || i == 15 || i == 17) {

                // type 2: news
                if (newsCursor != null && newsCursor.moveToPosition(currentNews)) {

                    final String imageUrl = CursorUtils.getString(newsCursor, "image_url");
                    final String newsID = CursorUtils.getString(newsCursor, "news_id");
                    final String newsTitle = CursorUtils.getString(newsCursor, "title");

                    matrixCursor.addRow(new Object[]{i, 2, imageUrl, newsTitle, newsID});
                    currentNews++;
                } else {

                    matrixCursor.addRow(new Object[]{i, 2, null, null, null});
                }

            } else if (i == 4 || i == 5 || i == 8 || i == 12 || i == 13 || i == 16 || i == 18) {


                // type 3: highlight
                if (highlightsCursor != null && highlightsCursor.moveToPosition(currentRecap)) {

                    CursorUtils.getString(highlightsCursor, "image_url");
                    CursorUtils.getString(highlightsCursor, "highlight_id");
                    CursorUtils.getString(highlightsCursor, "title");

                    currentRecap++;
                } else {

                    matrixCursor.addRow(new Object[]{i, 3, null, getString(R.string.label_no_highlight_available), null});
                }

            } else if (i == 9 || i == 19) {

                // type 4: ad
                matrixCursor.addRow(new Object[]{i, 4, "Ad", null, null});

            }
        }

        mCursor = matrixCursor;

        mHighlightsAdapter.swapCursor(mCursor);
    }


    /**
     * Creates the matrix cursor.
     */
    private void createGoTvHomeMatrix(final Cursor highlightsCursor, final Cursor newsCursor) {

        // These column names are the ones bindView reads.
        final String[] columns = {
                "_id", "type",
                "url", "title",
                "item_id"
        };

        final MatrixCursor matrixCursor = new MatrixCursor(columns);
        // At most 20 rows. Rows 0 and 1 are fixed, and later rows are added only while highlights
        // remain; e.g. 5 highlights give 7 rows with _id 0 to 6, and more than 18 highlights are
        // cut to 18.
        int nRow = 20;

        int currentRecap = 0;

        for (int i = 0; i < nRow; i++) {

            if (i == 0) {

                matrixCursor.addRow(new Object[]{i, 0, "SelfService", null, null});

            } else if (i == 1) {

                matrixCursor.addRow(new Object[]{i, 1, "TvGuide", null, null});

            } else {


                // The stored highlight cursor may already be closed by its loader; a closed or
                // missing cursor adds only the two fixed rows.
                if (highlightsCursor != null && !highlightsCursor.isClosed() && highlightsCursor.moveToPosition(currentRecap)) {

                    final String imageUrl = CursorUtils.getString(highlightsCursor, "image_url");
                    final String itemID = CursorUtils.getString(highlightsCursor, "highlight_id");
                    final String recapTitle = CursorUtils.getString(highlightsCursor, "title");

                    // Every highlight becomes type 3, which bindView shows as an image with a
                    // title overlay.
                    matrixCursor.addRow(new Object[]{i, 3, imageUrl, recapTitle, itemID});
                    currentRecap++;
                }
            }
        }

        // swapCursor hands the new rows to the grid and notifies it to redraw.
        mCursor = matrixCursor;

        mHighlightsAdapter.swapCursor(mCursor);
    }

    @Override
    public void onLoaderReset(final Loader loader) {

    }

    /**
     * Home Scrollview callbacks
     */
    @Override
    public void onScrollChanged(int scrollY) {

        // Shifts the phone pager down by the same distance the scroll view has scrolled; e.g.
        // scrollY 120 sets a 120 px translation.
        if (mBillboardsViewPager != null) {

            mBillboardsViewPager.setTranslationY(scrollY);
        }

        int[] location = new int[2];
        if (mDetailView != null) {

            // location[1] is the detail view's top edge in screen pixels. Each listener receives
            // it with the scroll offset and the view's measured height.
            mDetailView.getLocationOnScreen(location);

            final List<ListenerHolder.HomeViewScrollListener> listeners = ((MainActivity) getActivity())
                    .getHomeViewScrollListeners();

            // guard
            if (listeners != null) {

                for (final ListenerHolder.HomeViewScrollListener scrollListener : listeners) {

                    scrollListener.onScroll(scrollY, location[1], mDetailView
                            .getMeasuredHeight());
                }
            }
        }

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent() {

    }

    @Override
    public void onHighlightItemClick(final int articleId) {

        // The second argument is true for highlights and false for news.
        mHomeDetailFragment = NewsHighlightsDetailFragment.newInstance(articleId, true);

        // Replacing by the frame id keeps at most one detail fragment in the drawer; the tag tells
        // the highlight and news kinds apart.
        getChildFragmentManager().beginTransaction().replace(R.id.home_detail_framelayout, mHomeDetailFragment,
                FRAGMENT_HIGHLIGHT_DETAILS).commit();

        // Recorded so onSaveInstanceState can reopen this article after recreation.
        mSelectedArticle = articleId;
        mIsHighlight = true;

        // Opens rather than toggles: the drawer restored open after a rotation stays open.
        mDrawerLayout.openDrawer(Gravity.END);
    }

    @Override
    public void onGuideItemClick(final int articleId) {

    }

    @Override
    public void onWebItemClick(final String href) {

        // The link is passed to WebActivity under the extra key "URL".
        final Intent intent = new Intent(getActivity(), WebActivity.class);

        final Bundle bundle = new Bundle();
        bundle.putString("URL", href);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onNewsItemClick(final int articleId) {

        // Same flow as onHighlightItemClick, but for news: the detail is created with false, and
        // mIsHighlight is cleared.
        mHomeDetailFragment = NewsHighlightsDetailFragment.newInstance(articleId, false);

            getChildFragmentManager().beginTransaction().replace(R.id.home_detail_framelayout, mHomeDetailFragment,
                    FRAGMENT_NEWS_DETAIL).commit();

            mSelectedArticle = articleId;
            mIsHighlight = false;

            mDrawerLayout.openDrawer(Gravity.END);
    }

    @Override
    public void onBillboardHighlightItemClick(final int articleId) {
        // Billboard clicks reuse the grid handlers, so both paths record the article and open the
        // same drawer.
        onHighlightItemClick(articleId);
    }

    @Override
    public void onBillboardWebItemClick(final String href) {
        onWebItemClick(href);
    }

    @Override
    public void onBillboardNewsItemClick(final int articleId) {
        onNewsItemClick(articleId);
    }

    /**
     * Callbacks the host activity provides: the two fixed grid cells open its screens, and
     * setSearchTextColour receives true for dark billboards.
     */
    public interface OnHighlightListener {

        public void openSelfService();

        public void openTvGuide();

        public void setSearchTextColour(boolean isDark);
    }

    private class HomeFragmentListener implements DrawerLayout.DrawerListener {

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {

            // Called on every slide step: from 0.1 upward the home title and padded layout are
            // shown, and below 0.1 the transparent state returns; e.g. 0.05 restores and 0.5 hides
            // the toggle.
            if (slideOffset >= .1f) {

                hideActionBarToggle();

            } else {

                if (slideOffset < 1f) {

                    restoreActionBarState();
                }
            }

        }

        @Override
        public void onDrawerOpened(View drawerView) {

        }

        @Override
        public void onDrawerClosed(View drawerView) {
        }

        @Override
        public void onDrawerStateChanged(int newState) {

        }
    }

    /**
     * The view holder pattern
     */
    static class ViewHolder {

        @InjectView(R.id.grid_item_highlight_image_view)
        ImageView mImageView;

        @InjectView(R.id.grid_item_highlight_text)
        TextView mTextView;

        @InjectView(R.id.grid_item_ad)
        AdView mAdView;

        @InjectView(R.id.grid_item_highlight_overlay)
        LinearLayout mOverlay;

        @InjectView(R.id.grid_item_highlight_overlay_text)
        TextView mOverlayText;

        public ViewHolder(final View view) {
            // Fills the five required fields through HomeFragment$ViewHolder$$ViewInjector; a cell
            // layout missing any id fails here.
            ButterKnife.inject(this, view);
        }

    }

    public class HighlightsAdapter extends CursorAdapter {
        public static final String TAG = "matrix";

        AdRequest adRequest;

        public HighlightsAdapter(Context context, Cursor c, int flags) {
            super(context, c, flags);

        }

        @Override
        public int getViewTypeCount() {
            // Two view types, but newView inflates the same layout for both, so bindView must
            // reset every child it changes.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {

            // Positions 0 and 1 are the fixed shortcut cells; every later position shares the
            // second type.
            return (position == 0 || position == 1) ? 0 : 1;
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.grid_item_highlight, parent, false);
            ViewHolder holder = new ViewHolder(view);
            // Stored as the tag so bindView can reuse the lookups when the cell is recycled.
            view.setTag(holder);
            return view;
        }

        @Override
        public void bindView(final View view, final Context context, final Cursor cursor) {

            CursorUtils.getInteger(cursor, "_id");

            final int type = CursorUtils.getInteger(cursor, "type");

            final String title = CursorUtils.getString(cursor, "title");

            final String imageUrl = CursorUtils.getString(cursor, "url");

            final String stringItemId = CursorUtils.getString(cursor, "item_id");

            // The holder stored as the tag in newView.
            final ViewHolder holder = (ViewHolder) view.getTag();

            // Types: 0 self service, 1 tv guide, 2 news, 3 highlight, 4 ad
            if (type == 0) {

                holder.mTextView.setVisibility(View.VISIBLE);
                holder.mOverlay.setVisibility(View.GONE);
                holder.mImageView.setBackgroundResource(R.drawable.bg_home_highlights);
                holder.mImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_self_service));

                // Falls back to "Kenya" when no country preference is stored, which selects the
                // general label.
                final String countryName = PrefUtils.getUserCountryNamePreference(getActivity(), "Kenya");

                // South Africa and Lesotho use their own label
                if (countryName.equalsIgnoreCase("south africa") || countryName.equalsIgnoreCase("lesotho")) {

                    holder.mTextView.setText(R.string.label_self_service_sa);

                } else {

                    holder.mTextView.setText(R.string.label_self_service);

                }
            } else if (type == 1) {
                holder.mTextView.setVisibility(View.VISIBLE);
                holder.mOverlay.setVisibility(View.GONE);
                holder.mImageView.setBackgroundResource(R.drawable.bg_home_highlights);
                holder.mImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tv_guide));
                holder.mTextView.setText(R.string.label_tv_guide);
                // Recycled views may come from an ad cell, so the ad is hidden here.
                holder.mAdView.setVisibility(View.GONE);
            } else if (type == 4) {

                holder.mAdView.setVisibility(View.VISIBLE);
                holder.mImageView.setVisibility(View.GONE);
                holder.mTextView.setVisibility(View.GONE);
                holder.mOverlayText.setText("Ad name");

                // Debug builds mark a test device on the request; other builds send a plain
                // request.
                if (BuildConfig.BUILD_TYPE.equals("debug")) {

                    // This is the test device ID
                    adRequest = new AdRequest.Builder().addTestDevice("D64AD5DF0D5FF6BFF0E51CC5535E91E7").build();
                } else {

                    adRequest = new AdRequest.Builder().build();
                }
                holder.mAdView.loadAd(adRequest);

            } else {

                // News, highlight and other types: this resets what the shortcut and ad cells
                // changed, such as visibility, padding and background, because all cells share one
                // layout.
                holder.mAdView.setVisibility(View.GONE);
                holder.mTextView.setVisibility(View.GONE);
                holder.mImageView.setVisibility(View.VISIBLE);
                holder.mImageView.setPadding(0, 0, 0, 0);
                holder.mImageView.setBackgroundResource(0);

                // A row without a URL gets the placeholder directly; otherwise Picasso shows the
                // placeholder until the image loads.
                if (imageUrl == null) {

                    holder.mImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_placeholder));
                    holder.mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                } else {

                    Picasso.with(context).load(imageUrl).placeholder(R.drawable.bg_placeholder).into(holder.mImageView);
                    holder.mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }


            // The listener is set on the whole cell view and replaced on every bind, so a recycled
            // cell never keeps its old action.
            if (type == 0) {

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        mListener.openSelfService();

                    }
                });

            } else if (type == 1) {

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        mListener.openTvGuide();

                    }
                });

            } else if (type == 2) {

                holder.mOverlayText.setText(title);

                // automatically open if it's a news story was selected before the orientation was changed
                if (mSelectedArticle > -1 && !mIsHighlight && mShouldOpenDrawerOnLoad) {
                    mShouldOpenDrawerOnLoad = false;
                    onNewsItemClick(mSelectedArticle);
                }


                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        // item_id must be a decimal integer string, since Integer.valueOf throws
                        // on anything else; a null id gives -1, and the click then does nothing.
                        final Integer itemId = (stringItemId != null) ? Integer
                                .valueOf(stringItemId) : -1;

                        if (itemId != -1) {

                            onNewsItemClick(itemId);

                        }

                    }
                });

            } else if (type == 3) {

                holder.mOverlayText.setText(title);

                // automatically open if it's a highlight story was selected before the orientation was changed

                if (mSelectedArticle > -1 && mIsHighlight && mShouldOpenDrawerOnLoad) {
                    mShouldOpenDrawerOnLoad = false;
                    onHighlightItemClick(mSelectedArticle);
                }

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        final Integer itemId = (stringItemId != null) ? Integer
                                .valueOf(stringItemId) : -1;

                        if (itemId != -1) {

                            onHighlightItemClick(itemId);

                        }
                    }
                });

            } else {

                // Cells of other types get no click action.
                view.setOnClickListener(null);
            }

        }
    }


    // Animation

    public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {

            // Turns each page about its vertical axis in proportion to its offset from the centre:
            // 0 is the current page with no turn, 1 (one page right) gives -45 degrees, and -1
            // gives 45 degrees.
            view.setRotationY(-45 * position);

        }

    }

}

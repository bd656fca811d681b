/*
 * Runs the main screen, which holds a side menu drawer and one container whose content is swapped
 * between the home, TV guide, news, highlights and rewards sections, while other menu items start
 * separate activities. A side menu selection reaches onNavigationItemSelected, which logs an
 * analytics event, finds or creates the section's fragment by tag, replaces the container and sets
 * the action bar title. That title is kept in mTitle, which the drawer callbacks hide, fade and
 * put back, and which is saved across recreation. Back and Up first close an open detail drawer in
 * the current section and otherwise return to home. The options menu wires up a search view that
 * broadcasts its open and closed state.
 */
package com.seltetor.dstvguide.app.activity;

import android.app.ActionBar;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.SearchView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.fragments.HomeFragment;
import com.seltetor.dstvguide.app.fragments.NewsHighlightFragment;
import com.seltetor.dstvguide.app.fragments.RewardFragment;
import com.seltetor.dstvguide.app.fragments.SideMenuFragment;
import com.seltetor.dstvguide.app.fragments.TvGuideGridFragment;
import com.seltetor.dstvguide.app.fragments.TvGuidePhoneFragment;
import com.seltetor.dstvguide.app.listeners.ListenerHolder;
import com.seltetor.dstvguide.app.utils.Flurry;
import com.seltetor.dstvguide.app.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Receives side menu events (selection, settings, open, close, slide) and home screen requests (TV
 * guide, self service, search text colour) through the two callback interfaces.
 */
public class MainActivity extends BaseActivity
        implements SideMenuFragment.NavigationDrawerCallbacks, HomeFragment.OnHighlightListener {

    public ListenerHolder.SearchBarListener mSearchBarListener;
    private SideMenuFragment mNavigationDrawerFragment;
    /**
     * Created in onCreateOptionsMenu only while the drawer is closed, so this and the two views
     * below stay null until that first happens.
     */
    private SearchView mSearchView;
    private TextView mSearchText;
    private View mSearchPlate;
    /**
     * Last title passed to setActionBarTitle, including faded copies made while the drawer slides;
     * onSideMenuClosed and restoreActionBar put it back on the action bar.
     */
    private CharSequence mTitle;
    /**
     * Shared by the news and highlights sections, which use the same class with different tags, so
     * it points at whichever of the two was shown last.
     */
    @Nullable
    private NewsHighlightFragment mNewsFragment;
    @Nullable
    private HomeFragment mHomeFragment;
    @Nullable
    private RewardFragment mRewardFragment;
    /**
     * Typed as the base Fragment because it holds either the tablet grid or the phone list
     * variant.
     */
    @Nullable
    private Fragment mTVGuideFragment;
    /**
     * Created lazily by addHomeScrollListener, so it and its getter are null until the first
     * listener is added.
     */
    private List<ListenerHolder.HomeViewScrollListener> mHomeViewScrollListener;
    /**
     * Deep link scheme, compared without regard to case in onCreate.
     */
    public static final String SCHEME = "tvguidedstv";
    public static final String SAVE_ACTION_BAR_TITLE = "SAVE_ACTION_BAR_TITLE";
    /**
     * Tags let each section reuse a fragment the manager already holds instead of building a
     * second one.
     */
    public static final String TAG_NEWS_FRAGMENT = "com.seltetor.dstvguide.app.activity.TAG_NEWS_FRAGMENT";
    public static final String TAG_HIGHLIGHT_FRAGMENT = "com.seltetor.dstvguide.app.activity.TAG_HIGHLIGHT_FRAGMENT";
    public static final String TAG_HOME_FRAGMENT = "com.seltetor.dstvguide.app.activity.TAG_HOME_FRAGMENT";
    public static final String TAG_REWARDS_FRAGMENT = "TAG_REWARDS_FRAGMENT";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A window feature must be requested before setContentView; the overlay lets content draw
        // beneath the action bar.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // Logo, icon, title and background are all cleared so the action bar shows as a
            // transparent strip over the content.
            actionBar.setLogo(R.drawable.transparent);
            actionBar.setIcon(R.drawable.transparent);
            actionBar.setTitle(null);
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
        }

        setContentView(R.layout.activity_main);

        // Declared in the layout, so it exists once setContentView returns; later code uses it
        // without a null check.
        mNavigationDrawerFragment = (SideMenuFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);

        // Set up the drawer.
        final DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mNavigationDrawerFragment.setUp(R.id.navigation_drawer, drawerLayout);

        // Only the stored title comes back here; it reaches the action bar again when
        // onCreateOptionsMenu calls restoreActionBar.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getCharSequence(SAVE_ACTION_BAR_TITLE);
        }

        // Crash reporting is started before any deep link navigation runs.
        Crashlytics.start(this);

        // Launching urls and perform some actions from that data.
        final Intent intent = getIntent();
        // Deep links are handled only for VIEW intents whose scheme matches SCHEME, ignoring case,
        // and only on a fresh start: a recreated screen keeps the section it shows. Each host is
        // checked on its own. An unknown or missing host, or a missing URI, leaves the container
        // as the layout created it.
        if (savedInstanceState == null && intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getScheme().equalsIgnoreCase(SCHEME)) {
            Uri uri = intent.getData();
            Bundle arg = new Bundle();

            // Each section is selected in the side menu, so its title and Back follow it.
            if (uri != null && uri.getHost() != null) {
                // Host matching is exact and case sensitive, unlike the scheme check.
                if (uri.getHost().equals("news")) {
                    mNavigationDrawerFragment.selectItem(R.id.side_menu_news);
                    arg.putParcelable("news_uri", uri);
                }

                if (uri.getHost().equals("highlight")) {
                    mNavigationDrawerFragment.selectItem(R.id.side_menu_highlights);
                    arg.putParcelable("highlight_uri", uri);
                }

                if (uri.getHost().equals("tvguide")) {
                    mNavigationDrawerFragment.selectItem(R.id.side_menu_tvguide);
                }

                if (uri.getHost().equals("home")) {
                    mNavigationDrawerFragment.selectItem(R.id.side_menu_home);
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the current title across recreation so onCreate can read it back under the same
        // key.
        outState.putCharSequence(SAVE_ACTION_BAR_TITLE, mTitle);
    }

    @Override
    public void onNavigationItemSelected(final int position) {
        final FragmentManager fm = getSupportFragmentManager();
        switch (position) {
            case R.id.side_menu_home:
                logNavigationEvent(Flurry.AppLocation.Menu, Flurry.MenuItem.Home);
                showHomeFragment(fm);
                break;
            case R.id.side_menu_tvguide:
                logNavigationEvent(Flurry.AppLocation.Menu, Flurry.MenuItem.TVGuide);
                showTVGuideFragment(fm);
                break;
            case R.id.side_menu_news:
                logNavigationEvent(Flurry.AppLocation.Menu, Flurry.MenuItem.News);
                showNewsFragment(fm);
                break;
            case R.id.side_menu_rewards:
                logNavigationEvent(Flurry.AppLocation.Menu, Flurry.MenuItem.Rewards);
                // An existing rewards fragment is left as is, with no transaction and no title
                // change; only a new one is put in the container and titled.
                mRewardFragment = (RewardFragment) fm.findFragmentByTag(TAG_REWARDS_FRAGMENT);
                if (mRewardFragment == null) {
                    mRewardFragment = RewardFragment.newInstance();
                    fm.beginTransaction().replace(R.id.container, mRewardFragment, TAG_REWARDS_FRAGMENT).commit();
                    setActionBarTitle(R.string.label_rewards);
                }
                break;
            case R.id.side_menu_highlights:
                logNavigationEvent(Flurry.AppLocation.Menu, Flurry.MenuItem.Highlights);
                // Highlights use the news class built with true and their own tag, so they never
                // reuse the news instance.
                mNewsFragment = (NewsHighlightFragment) fm.findFragmentByTag(TAG_HIGHLIGHT_FRAGMENT);
                if (mNewsFragment == null) {
                    mNewsFragment = NewsHighlightFragment.newInstance(true);
                    fm.beginTransaction().replace(R.id.container, mNewsFragment, TAG_HIGHLIGHT_FRAGMENT).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                }
                setActionBarTitle(R.string.label_highlights);
                break;
            case R.id.side_menu_dstv_now:
                logNavigationEvent(Flurry.AppLocation.Menu, Flurry.MenuItem.DstvNow);
                // Opens the companion app if installed, else its store page through a market URI.
                final PackageManager packageManager = getPackageManager();
                final String packageName = "com.seltetor.dm.dstvanywhere";
                try {
                    final Intent intent = packageManager.getLaunchIntentForPackage(packageName);
                    // A null launch intent means the package isn't installed or has no launcher
                    // activity.
                    if (intent == null) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    } else {
                        startActivity(intent);
                    }
                } catch (final ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.side_menu_self_service:
                logNavigationEvent(Flurry.AppLocation.Menu, Flurry.MenuItem.SelfService);
                // Self service opens a separate web activity and leaves the container unchanged.
                final Intent intent = new Intent(this, WebActivity.class);
                startActivity(intent);
            default:
                break;
        }
    }

    @Override
    public void onNavigationOpenSettings() {
        // Settings are logged as a menu event and open in their own activity rather than in the
        // container.
        logNavigationEvent(Flurry.AppLocation.Menu, Flurry.MenuItem.Settings);
        showSettingActivity();
    }

    private void showSettingActivity() {
        final Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    private void showNewsFragment(final FragmentManager fragmentManager) {
        // Unlike rewards, the replace is committed even when the fragment already exists under the
        // tag, and the title is set every time.
        mNewsFragment = (NewsHighlightFragment) fragmentManager.findFragmentByTag(TAG_NEWS_FRAGMENT);
        if (mNewsFragment == null) {
            mNewsFragment = NewsHighlightFragment.newInstance(false);
        }
        fragmentManager.beginTransaction().replace(R.id.container, mNewsFragment, TAG_NEWS_FRAGMENT).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
        setActionBarTitle("GOtv " + getString(R.string.label_news));
    }

    private void showHomeFragment(final FragmentManager fragmentManager) {
        // Home uses the close transition, and the null title also stops the slide fade, which only
        // runs when mTitle is not null.
        mHomeFragment = (HomeFragment) fragmentManager.findFragmentByTag(TAG_HOME_FRAGMENT);
        if (mHomeFragment == null) {
            mHomeFragment = HomeFragment.newInstance();
        }
        fragmentManager.beginTransaction().replace(R.id.container, mHomeFragment, TAG_HOME_FRAGMENT).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).commit();
        setActionBarTitle(null);
        setActionBarTransparentLogo();
    }

    @Override
    public void openTvGuide() {
        logNavigationEvent(Flurry.AppLocation.HomePage, Flurry.MenuItem.TVGuide);
        mNavigationDrawerFragment.selectItem(R.id.side_menu_tvguide);
    }

    @Override
    public void openSelfService() {
        logNavigationEvent(Flurry.AppLocation.HomePage, Flurry.MenuItem.SelfService);
        final Intent intent = new Intent(this, WebActivity.class);
        startActivity(intent);
    }

    @Override
    public void setSearchTextColour(final boolean isDark) {
        if (mSearchText != null) {
            if (isDark) {
                mSearchText.setTextColor(Color.WHITE);
            } else {
                mSearchText.setTextColor(Color.BLACK);
            }
        }
    }

    private void showTVGuideFragment(final FragmentManager fragmentManager) {
        final String tagToUse;
        // Each variant has its own tag, so a fragment of the other variant is never found and
        // reused.
        if (UIUtils.isTablet(this)) {
            tagToUse = TvGuideGridFragment.TAG;
        } else {
            tagToUse = TvGuidePhoneFragment.TAG;
        }
        // When a fragment is already present no transaction is made, but the title and logo are
        // still reset.
        mTVGuideFragment = fragmentManager.findFragmentByTag(tagToUse);
        if (mTVGuideFragment == null) {
            if (UIUtils.isTablet(this)) {
                mTVGuideFragment = TvGuideGridFragment.newInstance();
            } else {
                mTVGuideFragment = TvGuidePhoneFragment.newInstance();
            }
            fragmentManager.beginTransaction().replace(R.id.container, mTVGuideFragment, tagToUse).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
        }
        setActionBarTitle(R.string.label_tv_guide);
        setActionBarTransparentLogo();
    }

    private void setActionBarTransparentLogo() {
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setLogo(R.drawable.transparent);
        }
    }

    @Override
    public void onSideMenuOpened() {
        // Only the visible title is cleared; mTitle is kept so onSideMenuClosed can restore it.
        setNullActionBarTitle();
        setActionBarTransparentLogo();
    }

    @Override
    public void onSideMenuClosed() {
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(mTitle);
        }
    }

    @Override
    public void onSideMenuSlide(final float slideOffset) {
        // Below a quarter of the slide the title fades out linearly: at slideOffset 0.1, alpha is
        // 1 - 0.1/0.25 = 0.6 and the alpha channel is (int)(255 * 0.6) = 153; from 0.25 on it is
        // hidden.
        if (slideOffset >= 0.25) {
            setNullActionBarTitle();
            setActionBarTransparentLogo();
        } else {
            if (mTitle != null) {
                final float alpha = 1 - (slideOffset / 0.25f);
                // The coloured copy is stored in mTitle by setActionBarTitle, so later slides
                // start from it.
                final SpannableString sb = new SpannableString(mTitle);
                final int argb = Color.argb((int) (255 * alpha), 255, 255, 255);
                final ForegroundColorSpan fcs = new ForegroundColorSpan(argb);
                // The span covers the whole title, so every character gets the same faded white.
                sb.setSpan(fcs, 0, mTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                setActionBarTitle(sb);
            }
        }
    }

    /**
     * mTitle is updated even without an action bar, so the title survives for later restores and
     * saving.
     */
    private void setActionBarTitle(final CharSequence title) {
        final ActionBar actionBar = getActionBar();
        mTitle = title;
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    private void setActionBarTitle(final int titleResId) {
        setActionBarTitle(getString(titleResId));
    }

    /**
     * Leaves mTitle untouched, unlike setActionBarTitle with null.
     */
    private void setNullActionBarTitle() {
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(null);
        }
    }

    /**
     * Called from onCreateOptionsMenu; the listed sections get standard navigation, a shown title,
     * the up affordance and mTitle, and any other section, such as home, shows no title.
     */
    public void restoreActionBar() {
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            if (mNavigationDrawerFragment.currentSelectedItemId() != R.id.side_menu_news
                    && mNavigationDrawerFragment.currentSelectedItemId() != R.id.side_menu_highlights
                    && mNavigationDrawerFragment.currentSelectedItemId() != R.id.side_menu_tvguide
                    && mNavigationDrawerFragment.currentSelectedItemId() != R.id.side_menu_rewards) {
                actionBar.setTitle(null);
            } else {
                actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(mTitle);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // When the drawer is open nothing is inflated, so the search view and its text view are
        // not created or replaced.
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            // Only show items in the action bar relevant to this screen
            // if the drawer is not showing. Otherwise, let the drawer
            // decide what to show in the action bar.
            getMenuInflater().inflate(R.menu.main, menu);

            // Pointing the searchable info at SearchResultsActivity sends submitted queries to
            // that activity.
            final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

            final MenuItem item = menu.findItem(R.id.search);
            mSearchView = (SearchView) item.getActionView();

            final ComponentName cn = new ComponentName(getApplicationContext(), SearchResultsActivity.class);
            final SearchableInfo info = searchManager.getSearchableInfo(cn);
            mSearchView.setSearchableInfo(info);

            // The plate is looked up by its platform resource name; getIdentifier returns 0 when
            // the name isn't found, and the null check below covers a missing view.
            final int searchPlateId = mSearchView.getContext().getResources()
                    .getIdentifier("android:id/search_plate", null, null);
            mSearchPlate = mSearchView.findViewById(searchPlateId);

            mSearchView.setOnSearchClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Receivers of the "SEARCH_BAR" action learn from the boolean extra that
                    // search opened; the close listener sends false.
                    Intent intent = new Intent();
                    intent.putExtra("SEARCH_BAR_IS_OPEN", true);
                    intent.setAction("SEARCH_BAR");
                    intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    sendBroadcast(intent);
                }
            });

            mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    Intent intent = new Intent();
                    intent.putExtra("SEARCH_BAR_IS_OPEN", false);
                    intent.setAction("SEARCH_BAR");
                    intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    sendBroadcast(intent);
                    // Returning false lets the search view carry out its own collapse.
                    return false;
                }
            });

            if (mSearchPlate != null) {
                final int searchTextId = mSearchPlate.getContext().getResources()
                        .getIdentifier("android:id/search_src_text", null, null);
                mSearchText = (TextView) mSearchPlate.findViewById(searchTextId);
            }

            // Runs after every menu rebuild so title and navigation mode match the current
            // section.
            restoreActionBar();
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // In news and highlights, Up closes an open detail drawer; otherwise the break
                // falls through to the default handling below.
                if (mNavigationDrawerFragment.currentSelectedItemId() == R.id.side_menu_news
                        || mNavigationDrawerFragment.currentSelectedItemId() == R.id.side_menu_highlights) {
                    if (mNewsFragment != null && mNewsFragment.isNewsDrawerOpen()) {
                        onCloseNewsDetail();
                        return true;
                    }
                    break;
                } else {
                    // Home and rewards likewise use Up to close their own detail drawer first,
                    // while any other section passes Up straight to the default handling.
                    if (mNavigationDrawerFragment.currentSelectedItemId() == R.id.side_menu_home) {
                        if (mHomeFragment != null && mHomeFragment.isHomeDrawerOpen()) {
                            closeHomeDetailDrawer();
                            return true;
                        }
                    } else {
                        if (mNavigationDrawerFragment.currentSelectedItemId() == R.id.side_menu_rewards) {
                            if (mRewardFragment != null && mRewardFragment.isRewardDrawerOpen()) {
                                closeRewardDrawer();
                                return true;
                            }
                        } else {
                            return super.onOptionsItemSelected(item);
                        }
                    }
                }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open home detail drawer, then a rewards detail drawer, then steps
        // back inside the TV guide, and otherwise returns to home; the activity's default Back
        // only runs for sections outside these cases.
        if (mNavigationDrawerFragment.currentSelectedItemId() != R.id.side_menu_news
                && mNavigationDrawerFragment.currentSelectedItemId() != R.id.side_menu_highlights) {
            if (mHomeFragment != null && mHomeFragment.isHomeDrawerOpen()) {
                closeHomeDetailDrawer();
                mNavigationDrawerFragment.selectItem(R.id.side_menu_home);
            } else {
                if (mNavigationDrawerFragment.currentSelectedItemId() == R.id.side_menu_rewards) {
                    if (mRewardFragment != null && mRewardFragment.isRewardDrawerOpen()) {
                        closeRewardDrawer();
                    } else {
                        mNavigationDrawerFragment.selectItem(R.id.side_menu_home);
                    }
                } else {
                    if (mTVGuideFragment != null && mNavigationDrawerFragment.currentSelectedItemId() == R.id.side_menu_tvguide) {
                        // Child back stack depth decides the step: with 2 entries one is popped,
                        // leaving 1; with 1 or 0 the guide is left for home.
                        if (mTVGuideFragment.getChildFragmentManager().getBackStackEntryCount() > 1) {
                            mTVGuideFragment.getChildFragmentManager().popBackStack();
                        } else {
                            mNavigationDrawerFragment.selectItem(R.id.side_menu_home);
                        }
                    } else {
                        // The title is cleared before the default Back handling so no stale title
                        // is left behind.
                        setActionBarTitle(null);
                        super.onBackPressed();
                    }
                }
            }
        } else {
            // In news and highlights an open detail drawer is closed first; a second Back then
            // returns to home.
            if (mNewsFragment != null && mNewsFragment.isNewsDrawerOpen()) {
                onCloseNewsDetail();
            } else {
                mNavigationDrawerFragment.selectItem(R.id.side_menu_home);
            }
        }
    }

    private void closeHomeDetailDrawer() {
        if (mHomeFragment != null) {
            mHomeFragment.closeHomeDetailDrawer();
        }
    }

    /**
     * Closing a news or rewards detail also restores the drawer toggle, which closing the home
     * detail does not do.
     */
    private void onCloseNewsDetail() {
        if (mNewsFragment != null) {
            mNewsFragment.closeNewsDetailDrawer();
        }
        restoreActionBarToggle();
    }

    private void closeRewardDrawer() {
        if (mRewardFragment != null) {
            mRewardFragment.closeRewardDetailDrawer();
        }
        restoreActionBarToggle();
    }

    /**
     * Both toggle methods hand the call to the drawer fragment, which owns the toggle.
     */
    public void hideActionBarToggle() {
        mNavigationDrawerFragment.hideActionBarToggle();
    }

    public void restoreActionBarToggle() {
        mNavigationDrawerFragment.restoreActionBarToggle();
    }

    public List<ListenerHolder.HomeViewScrollListener> getHomeViewScrollListeners() {
        return mHomeViewScrollListener;
    }

    /**
     * Adding the same listener twice is ignored, because contains checks with equals.
     */
    public void addHomeScrollListener(final ListenerHolder.HomeViewScrollListener homeViewScrollListener) {
        if (mHomeViewScrollListener == null) {
            mHomeViewScrollListener = new ArrayList<>();
        }
        if (!mHomeViewScrollListener.contains(homeViewScrollListener)) {
            mHomeViewScrollListener.add(homeViewScrollListener);
        }
    }

    /**
     * Removing before any listener was added, or removing one that isn't present, leaves the list
     * unchanged.
     */
    public void removeHomeScrollListener(final ListenerHolder.HomeViewScrollListener homeViewScrollListener) {
        if (mHomeViewScrollListener != null) {
            mHomeViewScrollListener.remove(homeViewScrollListener);
        }
    }
}

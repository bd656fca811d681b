/*
 * Builds each screen directly with Robolectric rather than through the app's navigation, with
 * Kenya stored as the country before each test. The tests check that the splash binds its views
 * and asks for a country, and that the side menu expands, collapses and opens Settings. They show
 * every settings screen through EXTRA_SHOW_FRAGMENT, and they check that search results arrive
 * from background loaders, which are polled on the main looper. They also check that the TV guide
 * search rows differ between phone and large screens, and that the web screen loads the URL it is
 * given.
 */
package com.seltetor.dstvguide.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.adapter.TvGuideSearchAdapter;
import com.seltetor.dstvguide.app.db.contracts.NewsContract;
import com.seltetor.dstvguide.app.fragments.AboutDStvGuideFragment;
import com.seltetor.dstvguide.app.fragments.CountryPreferenceFragment;
import com.seltetor.dstvguide.app.fragments.FavouritesChannelFragment;
import com.seltetor.dstvguide.app.fragments.LanguagePreferenceFragment;
import com.seltetor.dstvguide.app.fragments.SearchResultsFragment;
import com.seltetor.dstvguide.app.fragments.SideMenuFragment;
import com.seltetor.dstvguide.app.views.AnimatedExpandableListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/** Splash, main screen with side menu, settings, search results and self service, as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class StartSettingsSearchScreensTest {

    /**
     * Preferences and the content resolver used below both come from this application object.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // apply() writes the preferences asynchronously, and the screens built afterwards read
        // them back. The splash test removes the country again.
        PreferenceManager.getDefaultSharedPreferences(mApp).edit()
                .putString("country", "ke").putString("country_name", "Kenya").apply();
    }

    @Test
    public void splashScreenBindsItsViewsAndAsksForACountryWhenNoneIsSet() {
        PreferenceManager.getDefaultSharedPreferences(mApp).edit().remove("country").apply();
        // setup() takes the activity through create, start and resume, so its views are bound and
        // its first decisions are made.
        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.mSplashScreenLogoContainer.getVisibility());
        assertEquals(View.GONE, activity.mSplashScreenAdvertContainer.getVisibility());
        assertNotNull(activity.mSplashScreenLogoImage);
        assertNotNull(activity.mSplashScreenAdvertImage);
        // With no country stored, the splash's next started activity is the country choice screen.
        assertEquals(CountryChoiceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sideMenuExpandsAndCollapsesWithAnimationAndOpensSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        assertTrue(activity.findViewById(R.id.container) instanceof FrameLayout);
        // The side menu is the support fragment in the navigation drawer, and its root view is the
        // expandable list itself.
        SideMenuFragment menu = (SideMenuFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        AnimatedExpandableListView list = (AnimatedExpandableListView) menu.getView();
        assertEquals(1, list.getHeaderViewsCount());
        assertEquals(4, list.getExpandableListAdapter().getGroupCount());
        // Find & Watch opens by itself the first time its row is drawn.
        assertTrue(list.isGroupExpanded(1));

        // Each group click toggles the group: the first collapses Find & Watch, the second expands
        // it again.
        clickGroup(list, 1);
        assertFalse(list.isGroupExpanded(1));
        clickGroup(list, 1);
        assertTrue(list.isGroupExpanded(1));
        // The first of Find & Watch's three children is the TV guide entry.
        assertEquals(3, list.getExpandableListAdapter().getChildrenCount(1));
        TextView child = (TextView) list.getExpandableListAdapter().getChildView(1, 0, false, null, list);
        assertEquals(activity.getString(R.string.label_tv_guide), child.getText().toString());

        // Clicking group 3 starts the settings screen instead of expanding a group.
        clickGroup(list, 3);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private void clickGroup(ExpandableListView list, int group) {
        // The packed group position is turned into a list row; that row counts the header and any
        // expanded children above the group, and performItemClick needs it.
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        list.performItemClick(null, position, group);
        // Running the main looper forward one second lets the expand or collapse animation finish
        // before the state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void settingsShowEachPreferenceScreen() {
        SettingsActivity headers = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The settings screen lists four headers: country, language, favourite channels and about.
        assertEquals(4, headers.getListView().getAdapter().getCount());

        // showSettings opens the settings screen straight on one fragment and returns that
        // fragment once it is shown.
        PreferenceFragment country = showSettings(CountryPreferenceFragment.class);
        assertEquals("country", country.getPreferenceScreen().getKey());

        // Mozambique has both languages, so the loaded list keeps "pt".
        PreferenceManager.getDefaultSharedPreferences(mApp).edit().putString("country", "mz").apply();
        PreferenceFragment language = showSettings(LanguagePreferenceFragment.class);
        assertEquals("language", language.getPreferenceScreen().getKey());
        // Inflating the English row shows the language choices use a radio button as their check
        // widget.
        View english = language.findPreference("en").getView(null, null);
        assertTrue(english.findViewById(android.R.id.checkbox) instanceof RadioButton);
        assertNotNull(language.findPreference("pt"));

        PreferenceFragment favourites = showSettings(FavouritesChannelFragment.class);
        // The favourite channels category is found by a key read from a string resource, not by a
        // literal.
        assertTrue(favourites.findPreference(mApp.getString(R.string.preference_favourite_channels_list)) instanceof PreferenceCategory);

        PreferenceFragment about = showSettings(AboutDStvGuideFragment.class);
        assertEquals("2.0.5-6", about.findPreference("version").getSummary().toString());
        assertNotNull(about.findPreference("store_review"));
        assertNotNull(about.findPreference("app_feedback"));
    }

    private PreferenceFragment showSettings(Class<? extends Fragment> fragment) {
        Intent intent = new Intent(mApp, SettingsActivity.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, fragment.getName());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // Returns the first shown fragment of the requested class; if none was shown, the test
        // fails with the class name.
        for (Fragment shown : activity.getFragmentManager().getFragments()) {
            if (fragment.isInstance(shown)) {
                return (PreferenceFragment) shown;
            }
        }
        throw new AssertionError(fragment.getSimpleName() + " not shown");
    }

    @Test
    public void searchShowsNewsResultsAndBackClosesTheDetailDrawerFirst() throws InterruptedException {
        // A news row is inserted directly so that the query "cup" matches its title.
        ContentValues news = new ContentValues();
        news.put("news_id", 7);
        news.put("title", "Cup final tonight");
        news.put("blurb", "The final is live.");
        mApp.getContentResolver().insert(NewsContract.getContentURI(), news);

        Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "cup");
        SearchResultsActivity activity = Robolectric.buildActivity(SearchResultsActivity.class, intent).setup().get();
        // The search query becomes the screen's title.
        assertEquals("cup", activity.getTitle().toString());
        ListView list = (ListView) activity.findViewById(R.id.list_view_search_results);
        assertTrue(activity.findViewById(R.id.main_search_fragment) instanceof FrameLayout);

        // Headers and footers make 6 rows; the three loaders answer in the background.
        ListAdapter adapter = list.getAdapter();
        // Waits up to 500 rounds of a 10 ms sleep followed by a main looper run, about 5 seconds.
        // It stops as soon as the adapter reaches 7 rows: the 6 header and footer rows plus the
        // one news result.
        for (int i = 0; i < 500 && adapter.getCount() < 7; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(7, adapter.getCount());
        // Position 5 is where the news result sits among the headers and footers; its title and
        // blurb fill the row.
        View row = adapter.getView(5, null, list);
        assertEquals("Cup final tonight", ((TextView) row.findViewById(R.id.text_view_search_result_title)).getText().toString());
        assertEquals("The final is live.", ((TextView) row.findViewById(R.id.text_view_search_result_body)).getText().toString());

        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.search_result_drawer);
        // The detail drawer is opened without animation, so it is open at once.
        drawer.openDrawer(GravityCompat.END, false);
        // With the drawer open, Back only closes the drawer: the activity keeps running and the
        // results fragment keeps its view.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        SearchResultsFragment results = (SearchResultsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertNotNull(results.getView());
    }

    @Test
    public void tvGuideSearchRowOnPhoneHasNoChannelViews() {
        // The phone layout of a TV guide search row has no channel image.
        assertNull(tvGuideRow().findViewById(R.id.list_item_search_result_tv_guide_channel_image));
    }

    @Test
    @Config(qualifiers = "large")
    public void tvGuideSearchRowOnTabletShowsTheChannel() {
        // Under the large qualifier the same row carries the channel number and image views.
        View row = tvGuideRow();
        assertNotNull(row.findViewById(R.id.list_item_search_result_tv_guide_channel_number));
        assertNotNull(row.findViewById(R.id.list_item_search_result_tv_guide_channel_image));
    }

    /** The adapter binds the row's views when it makes the row, failing on a missing required one. */
    private View tvGuideRow() {
        // The adapter gets a null cursor because only newView, which makes and binds a new row, is
        // called.
        return new TvGuideSearchAdapter(mApp, null, 0).newView(mApp, null, new ListView(mApp));
    }

    @Test
    public void selfServiceLoadsTheGivenPage() {
        // The page address is passed in the "URL" extra, and the screen loads it unchanged.
        Intent intent = new Intent(mApp, WebActivity.class).putExtra("URL", "https://selfservice.example/help");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        ShadowWebView webView = shadowOf(activity.mSelfServiceWebView);
        assertEquals("https://selfservice.example/help", webView.getLastLoadedUrl());
    }
}

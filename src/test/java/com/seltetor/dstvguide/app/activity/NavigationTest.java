package com.seltetor.dstvguide.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.seltetor.dstvguide.app.AppHost;
import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.fragments.SideMenuFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The side menu, Back and the deep links of the main screen, on the stand-in's content. */
public class NavigationTest extends AppHost {

    /**
     * Tag under which shows() looks up the TV guide fragment.
     */
    static final String TV_GUIDE = "com.seltetor.dstvguide.app.fragments.TvGuidePhoneFragment.TAG";

    /**
     * Returns the launched MainActivity; a null link starts it as from the launcher.
     */
    static MainActivity start(String country, String name, Uri link) throws Exception {
        // Written before launch so the activity finds the country as it is created.
        prefs("country", country, "country_name", name);
        // A deep link arrives as an ACTION_VIEW intent carrying the URI.
        return (MainActivity) launch(MainActivity.class, link == null ? new Intent() : new Intent(Intent.ACTION_VIEW, link));
    }

    static SideMenuFragment menu(Activity main) {
        return (SideMenuFragment) ((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
    }

    /** Opens the side menu with the action bar's menu button when it is closed, then taps a row. */
    static Activity tap(Activity main, int group, int child) throws Exception {
        // The home item toggles the drawer, so clicking it while the menu is open would close it
        // instead.
        if (!menu(main).isDrawerOpen()) {
            shadowOf(main).clickMenuItem(android.R.id.home);
            settle();
        }
        // The side menu fragment's root view is the expandable list itself.
        ExpandableListView list = (ExpandableListView) menu(main).getView();
        // A negative child picks the group row, so tap(main, 0, -1) hits Home and tap(main, 1, 2)
        // the third entry under group 1; the flat position counts only rows on screen, so a child
        // is reachable only while its group is expanded.
        int position = list.getFlatListPosition(child < 0 ? ExpandableListView.getPackedPositionForGroup(group)
                : ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(null, position, 0);
        // Returns whichever activity is in front afterwards, which can be a newly started one such
        // as WebActivity.
        return settle();
    }

    /** The side menu's group labels as it draws them. */
    static List<String> labels(Activity main) {
        ExpandableListView list = (ExpandableListView) menu(main).getView();
        List<String> labels = new ArrayList<>();
        for (int group = 0; group < list.getExpandableListAdapter().getGroupCount(); group++) {
            // Each group row is built fresh from the adapter, so the labels come from the
            // adapter's data rather than the rows on screen.
            View row = list.getExpandableListAdapter().getGroupView(group, false, null, list);
            labels.add(((TextView) row.findViewById(R.id.side_menu_group_item_text)).getText().toString());
        }
        return labels;
    }

    static boolean shows(Activity main, String tag) {
        android.support.v4.app.Fragment fragment = ((MainActivity) main).getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment that is still attached but hidden does not count as shown.
        return fragment != null && fragment.isVisible();
    }

    static String title(Activity activity) {
        CharSequence title = activity.getActionBar().getTitle();
        // Home clears the title, so null is a real result here.
        return title == null ? null : title.toString();
    }

    static Activity back() throws Exception {
        // Back goes to the top activity, which may not be the main screen.
        front().onBackPressed();
        return settle();
    }

    @Test
    public void sideMenuOpensOnTheFirstStartOnlyAndLeadsToEachSection() throws Exception {
        // Without the learned preference this counts as a first start, so the menu opens by
        // itself.
        MainActivity main = start("za", "South Africa", null);
        SideMenuFragment menu = menu(main);
        assertTrue(menu.isDrawerOpen());
        assertEquals("[Home, Find & Watch, My Account, Settings]", labels(main).toString());
        // Group 1 starts expanded, which is what lets tap() reach its children.
        assertTrue(((ExpandableListView) menu.getView()).isGroupExpanded(1));

        // The title fades in while the drawer closes over the TV guide (listeners are told last
        // added first, so each slide sees the title of the slide before).
        final List<Integer> alphas = new ArrayList<>();
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawer, float offset) {
                CharSequence title = main.getActionBar().getTitle();
                ForegroundColorSpan[] spans = title instanceof Spanned ? ((Spanned) title).getSpans(0, title.length(), ForegroundColorSpan.class) : new ForegroundColorSpan[0];
                // The colour's top byte is its alpha, e.g. 0x80FFFFFF >>> 24 = 128; the unsigned
                // shift keeps alphas of 128 and above positive. A title without spans is fully
                // opaque (255) and a missing one counts as 0.
                alphas.add(title == null ? 0 : spans.length == 0 ? 255 : spans[spans.length - 1].getForegroundColor() >>> 24);
            }
        });
        tap(main, 1, 0);
        assertFalse(menu.isDrawerOpen());
        assertTrue(shows(main, TV_GUIDE));
        assertEquals("TV Guide", title(main));
        // One partial alpha shows the title faded in rather than appearing at once.
        assertTrue(alphas.stream().anyMatch(alpha -> alpha > 0 && alpha < 255));

        tap(main, 1, 1);
        assertTrue(shows(main, MainActivity.TAG_HIGHLIGHT_FRAGMENT));
        assertEquals("Highlights", title(main));
        tap(main, 1, 2);
        assertTrue(shows(main, MainActivity.TAG_NEWS_FRAGMENT));
        assertEquals("GOtv News", title(main));
        tap(main, 0, -1);
        assertTrue(shows(main, MainActivity.TAG_HOME_FRAGMENT));
        assertNull(title(main));

        // The handlers of the entries this build does not list.
        menu.selectItem(R.id.side_menu_rewards);
        // Settling lets the fragment transaction run before the check.
        settle();
        assertTrue(shows(main, MainActivity.TAG_REWARDS_FRAGMENT));
        assertEquals("Rewards", title(main));
        menu.selectItem(R.id.side_menu_dstv_now);
        // This entry leaves for another app, so the check reads the intent it recorded rather than
        // a screen.
        assertTrue(shadowOf(main).getNextStartedActivityForResult().intent.getDataString().startsWith("market://details?id="));

        assertTrue(tap(main, 2, -1) instanceof WebActivity);
        // The same instance returns, not a new main screen.
        assertTrue(back() == main);
        assertTrue(tap(main, 3, -1) instanceof SettingsActivity);

        // A later start leaves the menu closed.
        assertFalse(menu(start("ke", "Kenya", null)).isDrawerOpen());
    }

    @Test
    public void backClosesTheDetailDrawerThenGoesHomeThenLeaves() throws Exception {
        // Marks the menu as learned so it stays closed on start and tap() opens it with the home
        // item.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("navigation_drawer_learned", true).commit();
        MainActivity main = start("ke", "Kenya", null);
        // Self Service in between does not become the section Back starts from.
        tap(main, 1, 0);
        tap(main, 2, -1);
        // Back from the web screen returns to the TV guide, the section in front before it.
        assertTrue(back() == main);
        assertTrue(shows(main, TV_GUIDE));
        assertTrue(back() == main);
        assertTrue(shows(main, MainActivity.TAG_HOME_FRAGMENT));

        tap(main, 1, 2);
        AbsListView news = (AbsListView) main.findViewById(R.id.fragment_news_highlights_listview);
        // The detail drawer is looked up from the list's root view, in the news fragment's layout.
        DrawerLayout detail = (DrawerLayout) news.getRootView().findViewById(R.id.drawer_news_highlights_layout);
        news.performItemClick(null, 0, 0);
        settle();
        assertTrue(detail.isDrawerOpen(Gravity.END));
        // The first Back only closes the detail drawer and leaves the news list in place.
        assertTrue(back() == main);
        assertFalse(detail.isDrawerOpen(Gravity.END));
        assertTrue(shows(main, MainActivity.TAG_NEWS_FRAGMENT));
        assertTrue(back() == main);
        assertTrue(shows(main, MainActivity.TAG_HOME_FRAGMENT));
        // Back on Home finishes the activity, so nothing is left in front.
        assertNull(back());
    }

    @Test
    public void deepLinksOpenTheirSectionAndBackGoesHome() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("navigation_drawer_learned", true).commit();
        // Each row holds the link host, the fragment tag it must show and the title it must set,
        // which is null for Home.
        String[][] links = {{"home", MainActivity.TAG_HOME_FRAGMENT, null}, {"tvguide", TV_GUIDE, "TV Guide"},
                {"news", MainActivity.TAG_NEWS_FRAGMENT, "GOtv News"}, {"highlight", MainActivity.TAG_HIGHLIGHT_FRAGMENT, "Highlights"}};
        for (String[] link : links) {
            // Each link starts a fresh main screen.
            MainActivity main = start("ke", "Kenya", Uri.parse("tvguidedstv://" + link[0]));
            assertTrue(link[0], shows(main, link[1]));
            assertEquals(link[0], link[2], title(main));
            // Home has no title and Back from it leaves, so only the other sections check that
            // Back leads home.
            if (link[2] != null) {
                assertTrue(link[0], back() == main);
                assertTrue(link[0], shows(main, MainActivity.TAG_HOME_FRAGMENT));
            }
        }
    }
}

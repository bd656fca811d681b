/*
 * Tests searching from the action bar over synced programmes, highlights and news. The Searchables
 * shadow builds each activity's search settings from its manifest meta-data, so the action bar's
 * SearchView can hand a submitted query to SearchResultsActivity. search() submits from the front
 * activity; shown() and position() read the result list by building every adapter row, shown() for
 * assertions and position() for clicks. Each test first closes the first start's side menu by
 * tapping Home.
 */
package com.seltetor.dstvguide.app.activity;

import static com.seltetor.dstvguide.app.activity.NavigationTest.back;
import static com.seltetor.dstvguide.app.activity.NavigationTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.seltetor.dstvguide.app.AppHost;
import com.seltetor.dstvguide.app.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSearchManager;
import org.robolectric.shadows.ShadowWebView;

/** Search from the action bar over the synced programmes, highlights and news. */
@Config(shadows = SearchTest.Searchables.class)
public class SearchTest extends AppHost {

    /** The system's part: the searchable activity and its settings, as the manifest declares them. */
    @Implements(SearchManager.class)
    public static class Searchables extends ShadowSearchManager {
        /**
         * Parses the searchable settings from the named activity's meta-data; an activity the
         * package manager cannot find gets null.
         */
        @Implementation
        protected SearchableInfo getSearchableInfo(ComponentName activity) {
            try {
                ActivityInfo info = app().getPackageManager().getActivityInfo(activity, PackageManager.GET_META_DATA);
                return SearchableInfo.getActivityMetaData(app(), info, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }

    /** Types the query into the action bar's search field and sends it. */
    static Activity search(String query) throws Exception {
        // Reads the options menu of whichever activity is in front.
        MenuItem item = shadowOf(front()).getOptionsMenu().findItem(R.id.search);
        // The search item is expanded first so its SearchView is set up to take the query.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(query, true);
        // Submitting starts the results screen, which settle() returns as the new front activity.
        return settle();
    }

    /** What the result list shows, top to bottom: section titles, rows' titles and shown footers. */
    static List<String> shown(ListView list) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convert view builds every row fresh, including rows the list has not laid
            // out.
            View row = list.getAdapter().getView(i, null, list);
            TextView title = (TextView) row.findViewById(R.id.text_view_search_result_title);
            // Rows without the first title view are looked up by the TV guide row's title id.
            if (title == null) {
                title = (TextView) row.findViewById(R.id.list_item_search_result_tv_guide_title);
            }
            // Hidden rows such as unused footers are skipped, so indexes into this list can differ
            // from adapter positions.
            if (row.getVisibility() == View.VISIBLE) {
                shown.add(title.getText().toString());
            }
        }
        return shown;
    }

    /**
     * Returns the adapter position of the first row whose first title view shows the text, or -1;
     * rows using only the TV guide title id never match.
     */
    static int position(ListView list, String shown) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView title = (TextView) row.findViewById(R.id.text_view_search_result_title);
            // contentEquals compares the text with the CharSequence itself, whatever its type.
            if (title != null && shown.contentEquals(title.getText())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void searchShowsEachSectionOpensResultsAndBackClosesTheDrawer() throws Exception {
        // Home closes the side menu of the first start; every programme's title or synopsis has an "e".
        tap(SettingsTest.firstStart("Kenya"), 0, -1);
        // Every programme matches "e", so the TV guide section is full.
        Activity results = search("e");
        assertTrue(results instanceof SearchResultsActivity);
        assertEquals("e", results.getTitle().toString());
        ListView list = (ListView) results.findViewById(R.id.list_view_search_results);
        List<String> shown = shown(list);
        // Four programmes and View more; the four highlights and the three news items in full.
        assertEquals("TV Guide", shown.get(0));
        // The section title sits at 0 and four programmes at 1 to 4, putting View more at 5.
        assertEquals("View more", shown.get(5));
        assertEquals("Highlights", shown.get(6));
        // Highlights at 6 and its four rows at 7 to 10 put News at 11.
        assertEquals(11, shown.indexOf("News"));
        assertEquals("[News, City Hospital is back for a new season, A big football weekend ahead, Our Street reaches episode twelve]",
                shown.subList(shown.indexOf("News"), shown.size()).toString());

        int more = position(list, "View more");
        // The clicked row's view is passed along with its position.
        list.performItemClick(list.getAdapter().getView(more, null, list), more, 0);
        shown = shown(list);
        // Expanding replaces View more with View less after more than four programmes, just above
        // Highlights.
        assertTrue(shown.indexOf("View less") > 5);
        assertEquals("View less", shown.get(shown.indexOf("Highlights") - 1));

        int news = position(list, "Our Street reaches episode twelve");
        // A news row opens its detail in the screen's end drawer rather than a new activity.
        list.performItemClick(null, news, 0);
        settle();
        DrawerLayout drawer = (DrawerLayout) results.findViewById(R.id.search_result_drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.END));
        ShadowWebView detail = shadowOf((WebView) results.findViewById(R.id.fragment_news_highlights_detail_webview));
        // The detail web view gets the item's body through loadDataWithBaseURL.
        assertTrue(detail.getLastLoadDataWithBaseURL().data.contains("Our Street airs every day on Nairobi One."));
        int other = position(list, "A big football weekend ahead"); // a second row while the drawer is open
        list.performItemClick(null, other, 0);
        settle();
        // Clicking a second row while the drawer is open keeps it open.
        assertTrue(drawer.isDrawerOpen(Gravity.END));
        // Back closes the drawer while staying on the results screen.
        assertTrue(back() == results);
        assertFalse(drawer.isDrawerOpen(Gravity.END));

        // Position 1 is the first programme row, whose item is a cursor with an "e.title" column.
        Cursor programme = (Cursor) list.getItemAtPosition(1);
        String title = programme.getString(programme.getColumnIndex("e.title"));
        list.performItemClick(null, 1, 0);
        Activity detailScreen = settle();
        assertTrue(detailScreen instanceof EventDetailActivity);
        // The detail screen shows the title of the programme that was clicked.
        assertEquals(title, ((TextView) detailScreen.findViewById(R.id.guide_detail_show_title)).getText().toString());
    }

    @Test
    public void aQueryWithNoMatchShowsEmptySections() throws Exception {
        tap(SettingsTest.firstStart("Kenya"), 0, -1);
        ListView list = (ListView) search("zzz").findViewById(R.id.list_view_search_results);
        // With no matches only the section titles remain, with no rows or footers shown.
        assertEquals("[TV Guide, Highlights, News]", shown(list).toString());
    }
}

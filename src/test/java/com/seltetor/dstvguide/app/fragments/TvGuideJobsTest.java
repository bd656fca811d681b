/*
 * Drives the TV guide through MainActivity the way a user would: open() picks a country and taps
 * the guide's side-menu entry, and the other helpers choose options-menu items, pick in filter
 * dialogs, tap day tabs and list rows, and dispatch raw touches. Most steps end with settle()
 * before the assertions read the screen. The @Before clock pins Joda time to 12:10 on a day in the
 * same six-day phase as the reference day, and @After releases it, so expected titles and event
 * ids hold on any real date. mMain is set by open() and read by every view helper, so each test
 * calls open() before the other helpers. Results are read from Now rows, list adapters, grid
 * children, shared preferences and provider row counts.
 */
package com.seltetor.dstvguide.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.seltetor.dstvguide.app.AppHost;
import com.seltetor.dstvguide.app.Constants;
import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.activity.EventDetailActivity;
import com.seltetor.dstvguide.app.activity.MainActivity;
import com.seltetor.dstvguide.app.db.contracts.ChannelContract;
import com.seltetor.dstvguide.app.db.contracts.EventContract;
import com.seltetor.dstvguide.app.db.contracts.FavouriteChannelContract;
import com.seltetor.dstvguide.app.db.dao.Event;
import com.seltetor.dstvguide.app.db.dao.FavouriteChannel;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.lucasr.twowayview.TwoWayView;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import za.co.immedia.tvguidegridview.TvGuideGridView;

/**
 * The TV guide's jobs as a user does them (side menu, Find & Watch, TV Guide) on the stand-in's
 * schedules. Those repeat every six days, so the device's clock is set to 12:10 on the last day
 * that airs what 4 March 2030 airs.
 */
public class TvGuideJobsTest extends AppHost {

    /**
     * The activity that open() launched; one test replaces it with the result of turn(), so
     * helpers always read this field rather than keeping a copy.
     */
    private MainActivity mMain;

    @Before
    public void clock() {
        // floorMod keeps the offset within 0..5 even when today is before the reference day. For
        // example, 14 days after it gives 2, landing 12 days after; 1 day before gives -1 mod 6 =
        // 5, landing 6 days before. Either way the day reached is a whole multiple of six days
        // from the reference.
        int back = Math.floorMod(Days.daysBetween(new LocalDate(2030, 3, 4), LocalDate.now()).getDays(), 6);
        // Only Joda's clock is frozen; SystemClock, which tap() and drag() use for event times,
        // keeps running.
        DateTimeUtils.setCurrentMillisFixed(DateTime.now().minusDays(back).withTime(12, 10, 0, 0).getMillis());
    }

    @After
    public void realClock() {
        // Without this, the frozen instant would leak into later tests in the same JVM.
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void nowListShowsEachChannelWithItsNumberAndWhatIsOnNowNextAndLast() throws Exception {
        ListView now = open("ke");
        // One row per channel; row 0 is 101 and row 5 is 120.
        assertEquals(6, now.getCount());
        // At 12:10 the 12:00 programme is on now, so it fills the now slot, followed by the next
        // and last ones.
        assertEquals("101 | 12:00 World Report | 13:00 Headlines | 13:30 Business Today", row(now, 0));
        assertEquals("120 | 12:00 River of Stars | 13:30 Evening News | 14:00 Our Street", row(now, 5));
    }

    @Test
    public void anEmptyGuideSyncsAndRetryFollowsAFailedSync() throws Exception {
        ListView now = open("zz"); // a country the stand-in does not serve: the channel sync fails
        // The failed sync leaves the error layout showing in place of the list.
        assertEquals(View.VISIBLE, mMain.findViewById(R.id.fragment_tv_guide_now_error_layout).getVisibility());
        menu(R.id.action_filter_bouquet);
        assertEquals("", choices()); // no package synced: OK chooses none
        // An empty choice matches no item, so this only presses OK with nothing checked.
        pick("");
        // The retry runs with the new country preference, which the server does serve.
        prefs("country", "ke");
        mMain.findViewById(R.id.fragment_tv_guide_now_retry).performClick();
        settle();
        assertEquals(View.GONE, mMain.findViewById(R.id.fragment_tv_guide_now_error_layout).getVisibility());
        // A programme that began at 11:00 is still on at 12:10, so it stays the now entry.
        assertEquals("102 | 11:00 The Quiet Heist | 13:00 The Last Storm | 15:00 River of Stars", row(now, 1));
    }

    @Test
    public void aChannelsDayChangesByDayAndChannelOpensAProgrammeAndBackGoesHome() throws Exception {
        ListView now = open("ke");
        // shown() scrolls row 5 (channel 120) into view first; otherwise getChildAt could return
        // null.
        now.performItemClick(shown(now, 5), 5, 0);
        settle();
        TwoWayView channels = (TwoWayView) mMain.findViewById(R.id.fragment_tv_guide_list_channel_listview);
        ListView events = (ListView) mMain.findViewById(R.id.fragment_tv_guide_list_listview);
        // The channel strip checks the tapped channel's position.
        assertEquals(5, channels.getCheckedItemPosition());
        // The list opens at the programme on now, not at the day's first one.
        assertEquals("River of Stars", title(events, events.getFirstVisiblePosition()));
        assertEquals(mMain.getString(R.string.label_today), dayText(0));

        // Dragging right from x 20 to 300 moves the checked channel out of view, so the
        // pinned-right sticky shows its number instead.
        drag(channels, 20, 300);
        assertEquals(View.VISIBLE, mMain.findViewById(R.id.sticky_channel_pinned_right).getVisibility());
        assertEquals("120", ((TextView) mMain.findViewById(R.id.include_sticky_channel_pinned_right_channel_number)).getText().toString());

        day(1);
        assertEquals("Evening News", title(events, 0)); // Tuesday, synced on the way
        // getChildAt counts only visible children, so the adapter position 3 (channel 105) is
        // offset by the first visible one.
        channels.performItemClick(channels.getChildAt(3 - channels.getFirstVisiblePosition()), 3, 0);
        settle();
        assertEquals("Premier Football Live", title(events, 0));

        // Opens the first programme of the second day on channel 105.
        events.performItemClick(events.getChildAt(0), events.getFirstVisiblePosition(), 0);
        Activity detail = settle();
        assertTrue(detail instanceof EventDetailActivity);
        // The id joins the channel number, the frozen next day as yyyyMMdd and "0000", so it is
        // the same on every run.
        assertEquals("105" + DateTime.now().plusDays(1).toString("yyyyMMdd") + "0000", detail.getIntent().getStringExtra(EventDetailActivity.ARG_EVENT_ID));
        detail.onBackPressed();
        settle();

        // The first Back pops the channel's day and brings back the six-row Now list; the second
        // leaves the guide for home.
        mMain.onBackPressed();
        settle();
        assertEquals(6, ((ListView) mMain.findViewById(R.id.fragment_tv_guide_now_listview)).getCount());
        mMain.onBackPressed();
        settle();
        assertTrue(mMain.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_HOME_FRAGMENT).isVisible());
    }

    @Test
    @Config(qualifiers = "large")
    public void gridShowsChannelsByRowsAndProgrammesAsLongAsTheyLastForTheChosenDay() throws Exception {
        // The "large" qualifier selects the layout that holds the grid instead of the Now list.
        open("ke");
        TvGuideGridView grid = (TvGuideGridView) mMain.findViewById(R.id.fragment_tv_guide_grid_view);
        // Pixels per minute: the constant is in dp and density turns it into pixels; the int casts
        // below truncate just as the grid's own sizes do.
        float minute = Constants.TV_GUIDE_GRID_SIZE_PER_MINUTE * mMain.getResources().getDisplayMetrics().density;
        assertEquals("101 102 104 105 107 120", channelColumn(grid));
        // A 60-minute programme is 60 minutes wide, and a 30-minute one half that.
        assertEquals((int) (60 * minute), cell(grid, "World Report").getWidth());
        assertEquals((int) (30 * minute), cell(grid, "Flat Mates").getWidth());

        day(1);
        View headlines = cell(grid, "Headlines"); // Tuesday's first programme on 101
        // It sits on the first row, at the top edge.
        assertEquals(0, headlines.getTop());
        // Touches 5 px inside the cell's left and top edges.
        tap(grid, headlines.getLeft() + 5, 5);
        Activity detail = settle();
        assertEquals("101" + DateTime.now().plusDays(1).toString("yyyyMMdd") + "0000", detail.getIntent().getStringExtra(EventDetailActivity.ARG_EVENT_ID));
        detail.onBackPressed();
        settle();

        drag(grid, 600, 300); // a tap on the channel column opens nothing, even over a programme scrolled under it
        tap(grid, 5, 5);
        // settle() still gives back the main activity, so the tap started no detail screen.
        assertEquals(mMain, settle());
    }

    @Test
    public void genreAndFavouritesNarrowTheChannelsAndTheChoiceIsKept() throws Exception {
        ListView now = open("ke");
        menu(R.id.action_filter_genre);
        assertEquals("All News Movies Series Drama Sport Kids Entertainment Local", choices());
        pick("Sport");
        // The genre chosen is written to preferences.
        assertEquals("Sport", PreferenceManager.getDefaultSharedPreferences(app()).getString("genre", null));
        // Only channel 105 carries the Sport genre.
        assertEquals(1, now.getCount());
        assertEquals("105 | 12:00 Golf Classic | 13:30 Premier Football Live | 15:30 Sports Desk", row(now, 0));
        menu(R.id.action_filter_genre);
        pick("All");
        assertEquals(6, now.getCount());

        FavouriteChannel favourite = new FavouriteChannel(); // as Settings stores the channel ticked there
        favourite.setChannelId("102:ch-movie1");
        // Written through the content resolver, so the favourites filter reads it from the
        // provider.
        app().getContentResolver().insert(FavouriteChannelContract.getContentURI(), favourite.getContentValues());
        menu(R.id.action_filter_favourites);
        assertEquals(1, now.getCount());
        assertEquals("102 | 11:00 The Quiet Heist | 13:00 The Last Storm | 15:00 River of Stars", row(now, 0));

        now.performItemClick(shown(now, 0), 0, 0); // Back then drops favourites from the list and the day a tap opens
        settle();
        mMain.onBackPressed();
        settle();
        // Looked up again after Back rather than reusing the earlier reference.
        now = (ListView) mMain.findViewById(R.id.fragment_tv_guide_now_listview);
        assertEquals(6, now.getCount());
        // The favourites item is unchecked again in the options menu.
        assertTrue(!shadowOf(mMain).getOptionsMenu().findItem(R.id.action_filter_favourites).isChecked());
        now.performItemClick(shown(now, 0), 0, 0);
        settle();
        TwoWayView channels = (TwoWayView) mMain.findViewById(R.id.fragment_tv_guide_list_channel_listview);
        assertEquals(6, channels.getCount());
        // The day opens on the tapped channel, position 0 of all six.
        assertEquals(0, channels.getCheckedItemPosition());
    }

    @Test
    public void aFilterWithNoMatchShowsAnEmptyGuideInsteadOfTheProgressBar() throws Exception {
        ListView now = open("ke");
        // Row 0 is visible without scrolling, so getChildAt needs no offset.
        now.performItemClick(now.getChildAt(0), 0, 0);
        settle();
        menu(R.id.action_filter_favourites); // no favourite channel chosen
        assertEquals(0, ((TwoWayView) mMain.findViewById(R.id.fragment_tv_guide_list_channel_listview)).getCount());
        // An empty result hides the progress bar instead of leaving it spinning.
        assertEquals(View.GONE, mMain.findViewById(R.id.fragment_tv_guide_list_progressbar).getVisibility());
        mMain = (MainActivity) turn(); // the filter stays
        assertEquals(0, ((TwoWayView) mMain.findViewById(R.id.fragment_tv_guide_list_channel_listview)).getCount());

        mMain.onBackPressed();
        settle();
        menu(R.id.action_filter_favourites);
        now = (ListView) mMain.findViewById(R.id.fragment_tv_guide_now_listview);
        assertEquals(View.GONE, mMain.findViewById(R.id.fragment_tv_guide_now_progressbar).getVisibility());
        // The Now list may be hidden when empty; either way it shows no rows.
        assertEquals(0, now.isShown() ? now.getCount() : 0);
    }

    @Test
    public void aPackageSwitchClearsTheGuideAndSyncsTheNewPackage() throws Exception {
        // Set before launch, so the first sync uses this package.
        prefs("bouquet_product_code", "PREMIUM");
        ListView now = open("ke");
        assertEquals(9, now.getCount());
        menu(R.id.action_filter_bouquet);
        assertEquals("Basic Plus Premium", choices());
        pick("Plus");
        assertEquals("PLUS", PreferenceManager.getDefaultSharedPreferences(app()).getString("bouquet_product_code", null));
        // The channel table is swapped for the eight channels of the new package.
        assertEquals(8, count(ChannelContract.getContentURI(), null));
        // Events for a channel tag the new package drops are removed as well.
        assertEquals(0, count(EventContract.getContentURI(), "channel_tag = ?", "MOVIE2"));
        assertEquals(8, now.getCount());
        // Row 5 is now 108, a channel the earlier package did not show.
        assertEquals("108 | 11:30 Top 20 Countdown | 12:30 Live Sessions | 14:00 Top 20 Countdown", row(now, 5));
    }

    @Test
    @Config(qualifiers = "large")
    public void gridFiltersByGenreFavouritesAndPackage() throws Exception {
        open("ke");
        TvGuideGridView grid = (TvGuideGridView) mMain.findViewById(R.id.fragment_tv_guide_grid_view);
        menu(R.id.action_filter_genre);
        pick("Sport");
        assertEquals("105", channelColumn(grid));
        menu(R.id.action_filter_favourites); // no favourite channel chosen
        // An empty filter leaves the grid with no children at all.
        assertEquals(0, grid.getChildCount());
        assertEquals(View.GONE, mMain.findViewById(R.id.fragment_tv_guide_grid_progressbar).getVisibility());
        menu(R.id.action_filter_bouquet);
        pick("Plus");
        // The package switch keeps the grid but lists the Plus channels.
        assertEquals("101 102 104 105 107 108 109 120", channelColumn(grid));
    }

    /** Starts the app in the country and opens the TV guide from the side menu; the Now list on phones. */
    private ListView open(String country) throws Exception {
        prefs("country", country);
        mMain = (MainActivity) launch(MainActivity.class, new Intent());
        // The drawer fragment's root view is the expandable side menu.
        ExpandableListView menu = (ExpandableListView) mMain.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        // Group 1, child 0 is turned into the flat row index that performItemClick needs.
        int tvGuide = menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        // Using the flat index as a child index assumes the drawer is not scrolled, so its first
        // visible row is 0.
        menu.performItemClick(menu.getChildAt(tvGuide), tvGuide, 0);
        settle();
        return (ListView) mMain.findViewById(R.id.fragment_tv_guide_now_listview);
    }

    private void menu(int item) throws Exception {
        // Acts as if the options-menu item were chosen; a false return means nothing handled it
        // and fails the test.
        assertTrue(mMain.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, item, 0));
        settle();
    }

    /** The choices of the filter's picker, the only dialog that shows. */
    private String choices() {
        // Counts the dialogs still showing, so an earlier picker left open would fail the check
        // below.
        int showing = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            showing += dialog.isShowing() ? 1 : 0;
        }
        assertEquals(1, showing);
        // With exactly one dialog showing, the latest is the picker.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        StringBuilder choices = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // Items are joined by single spaces; an empty list gives "".
            choices.append(i > 0 ? " " : "").append(list.getItemAtPosition(i));
        }
        return choices.toString();
    }

    private void pick(String choice) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checks every item equal to the choice; when none matches, nothing is checked and OK
        // still closes the dialog.
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            if (choice.equals(dialog.getListView().getItemAtPosition(i))) {
                dialog.getListView().setItemChecked(i, true);
            }
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The row, scrolled into sight. */
    private static View shown(ListView list, int position) throws Exception {
        list.setSelection(position);
        settle();
        // Child indices are relative to the first visible row, so the adapter position is shifted
        // by it.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** What a Now row shows: the channel number, then on now, next and last. */
    private static String row(ListView now, int position) throws Exception {
        View row = shown(now, position);
        StringBuilder shown = new StringBuilder();
        for (int id : new int[]{R.id.list_item_tv_guide_now_event_channel_number, R.id.list_item_tv_guide_now_event_now,
                R.id.list_item_tv_guide_now_event_next, R.id.list_item_tv_guide_now_event_last}) {
            TextView text = (TextView) row.findViewById(id);
            // Hidden fields are skipped, so a row without, say, a next programme gives fewer
            // parts.
            if (text.isShown()) {
                shown.append(shown.length() > 0 ? " | " : "").append(text.getText());
            }
        }
        return shown.toString();
    }

    private static String title(ListView events, int position) {
        // Reads the adapter item, so it works for rows scrolled out of sight.
        return ((Event) events.getAdapter().getItem(position)).getTitle();
    }

    private ViewGroup days() {
        // The day strip's first child is the group holding one view per day tab.
        return (ViewGroup) ((ViewGroup) mMain.findViewById(R.id.fragment_tv_guide_day_of_week_listview)).getChildAt(0);
    }

    private String dayText(int day) {
        return ((TextView) days().getChildAt(day).findViewById(R.id.list_item_tv_guide_day_of_week_day_text)).getText().toString();
    }

    private void day(int day) throws Exception {
        days().getChildAt(day).performClick();
        settle();
    }

    private static void tap(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart make a tap; the caller settles afterwards.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private void drag(View view, float fromX, float toX) throws Exception {
        long time = SystemClock.uptimeMillis();
        // Moves along the view's vertical middle.
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten even steps; from 20 to 300, step 3 is at 20 + 280 × 3 / 10 = 104.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * step, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, toX, y, 0));
        settle();
    }

    /** The channel numbers of the grid's rows, top down. */
    private static String channelColumn(ViewGroup grid) {
        StringBuilder numbers = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Programme cells have no channel-number view and return null, so only channel rows
            // count, and only those laid out as children.
            TextView number = (TextView) grid.getChildAt(i).findViewById(R.id.list_item_tv_guide_channel_number);
            if (number != null) {
                numbers.append(numbers.length() > 0 ? " " : "").append(number.getText());
            }
        }
        return numbers.toString();
    }

    private static View cell(ViewGroup grid, String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView text = (TextView) grid.getChildAt(i).findViewById(R.id.list_item_tv_guide_grid_event_title);
            // contentEquals compares the TextView's CharSequence with the title's characters.
            if (text != null && title.contentEquals(text.getText())) {
                return grid.getChildAt(i);
            }
        }
        // Failing here names the missing title rather than surfacing later as a null pointer.
        throw new AssertionError(title + " not in the grid");
    }
}

/*
 * Builds each TV guide fragment inside a bare BaseActivity on rows inserted straight into the
 * content providers, with no sync. setUp writes two channels linked to one package code, each with
 * a past, a current and a next one-hour programme around the real clock. Each test adds a fragment
 * with show(), then polls with waitFor, which idles the main looper until views and loader data
 * appear. The tests check the phone fragment's child back stack, then the tablet grid's cell sizes
 * and the detail screen a tap opens.
 */
package com.seltetor.dstvguide.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.seltetor.dstvguide.app.AppHost;
import com.seltetor.dstvguide.app.Constants;
import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.activity.BaseActivity;
import com.seltetor.dstvguide.app.activity.EventDetailActivity;
import com.seltetor.dstvguide.app.db.contracts.BouquetChannelContract;
import com.seltetor.dstvguide.app.db.contracts.ChannelContract;
import com.seltetor.dstvguide.app.db.contracts.ChannelEventContract;
import com.seltetor.dstvguide.app.db.contracts.EventContract;
import com.seltetor.dstvguide.app.db.dao.Channel;
import com.seltetor.dstvguide.app.db.dao.Event;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.lucasr.twowayview.TwoWayView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import za.co.immedia.tvguidegridview.TvGuideGridView;

/** The TV guide's screens inflate whole and show the channels and programmes stored. */
public class TvGuideScreensTest extends AppHost {

    /**
     * Host for the fragments under test, already taken through its lifecycle in setUp.
     */
    private BaseActivity mActivity;

    @Before
    public void setUp() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        DateTime now = DateTime.now();
        String[] tags = {"NEWS", "MOVIE"};
        for (int i = 0; i < tags.length; i++) {
            Channel channel = new Channel();
            channel.setChannelId("ch" + i);
            channel.setNumber(101 + i);
            // The tag links the channel to its programmes, which carry the same tag.
            channel.setChannelTag(tags[i]);
            resolver.insert(ChannelContract.getContentURI(), channel.getContentValues());
            ContentValues link = new ContentValues();
            link.put("channel_id", "ch" + i);
            // Both channels go in the same package, so they show together.
            link.put("bouquet_product_code", "GOTV");
            resolver.insert(BouquetChannelContract.getContentURI(), link);
            String[] names = {"-past", "-now", "-next"};
            for (int j = 0; j < names.length; j++) {
                Event event = new Event();
                event.setEventId(tags[i] + names[j]);
                event.setTitle(tags[i] + names[j]);
                event.setChannelTag(tags[i]);
                // Starts are 70 and 10 minutes before now and 50 minutes after, for j of 0, 1 and
                // 2: one ended, one on now, one next.
                event.setStartsAt(now.plusMinutes(60 * j - 70));
                // Sixty minutes, the width the grid test expects.
                event.setDuration(60);
                // Each programme is filed under the start of today in millis.
                event.setDate(now.withTimeAtStartOfDay().getMillis());
                // Only the current programme names the one after it.
                event.setNextEventId(j == 1 ? tags[i] + "-next" : null);
                resolver.insert(EventContract.getContentURI(), event.getContentValues());
                ContentValues eventLink = new ContentValues();
                eventLink.put("channel_tag", tags[i]);
                eventLink.put("event_id", tags[i] + names[j]);
                // This link row ties the tag to each programme id.
                resolver.insert(ChannelEventContract.getContentURI(), eventLink);
            }
        }
        // setup() runs create, start and resume, so fragments can be added at once.
        mActivity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    private void show(Fragment fragment, String tag) {
        // commit() is asynchronous; the transaction runs only when the main looper is idled, which
        // waitFor does.
        mActivity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, tag).commit();
    }

    /** Runs the main looper until the loaders have delivered what the condition waits for. */
    private void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds, each idling 20 ms of looper time and sleeping 10 ms of real time so
        // work on other threads can progress.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // Checks once more after the loop, so a condition never met fails here.
        assertTrue(condition.call());
    }

    @Test
    public void phoneShowsTheNowListThenAChannelsDayOnTheChildBackStack() throws Exception {
        final TvGuidePhoneFragment guide = TvGuidePhoneFragment.newInstance();
        show(guide, TvGuidePhoneFragment.TAG);
        final ListView now = waitForView(R.id.fragment_tv_guide_now_listview);
        // Two channels give two Now rows.
        waitFor(() -> now.getChildCount() == 2);
        TextView onNow = (TextView) now.getChildAt(0).findViewById(R.id.list_item_tv_guide_now_event_now);
        // endsWith allows for text placed before the title in the same field.
        assertTrue(onNow.getText().toString().endsWith("NEWS-now"));
        // The Now list is the first entry on the fragment's own child back stack.
        assertEquals(1, guide.getChildFragmentManager().getBackStackEntryCount());

        now.performItemClick(now.getChildAt(0), 0, 0);
        final ListView events = waitForView(R.id.fragment_tv_guide_list_listview);
        // The list holds the channel's whole day: all three programmes.
        waitFor(() -> events.getAdapter().getCount() == 3);
        // Tapping a row pushes the channel's day as a second child back-stack entry.
        assertEquals(2, guide.getChildFragmentManager().getBackStackEntryCount());
        assertEquals(2, ((TwoWayView) mActivity.findViewById(R.id.fragment_tv_guide_list_channel_listview)).getAdapter().getCount());
        // The day starts with the programme that has already ended.
        assertEquals("NEWS-past", ((Event) events.getAdapter().getItem(0)).getTitle());
    }

    @Test
    @Config(qualifiers = "large")
    public void tabletGridShowsProgrammesAsWideAsTheyAreLongAndOpensOneOnTap() throws Exception {
        show(TvGuideGridFragment.newInstance(), TvGuideGridFragment.TAG);
        final TvGuideGridView grid = waitForView(R.id.fragment_tv_guide_grid_view);
        waitFor(() -> findCell(grid, "MOVIE-past") != null);
        // The grid layout also holds the day strip.
        assertNotNull(mActivity.findViewById(R.id.fragment_tv_guide_day_of_week_listview));

        View cell = findCell(grid, "MOVIE-past");
        float density = mActivity.getResources().getDisplayMetrics().density;
        // Width is 60 minutes at the grid's per-minute size in pixels.
        assertEquals((int) (60 * Constants.TV_GUIDE_GRID_SIZE_PER_MINUTE * density), cell.getWidth());
        // The second row, right of the channel column, starting the day's time line.
        assertEquals((int) (Constants.TV_GUIDE_GRID_ROW_HEIGHT * density), cell.getTop());
        // The cell starts right after the channel column's width.
        assertEquals((int) (Constants.TV_GUIDE_GRID_CHANNEL_WIDTH * density), cell.getLeft());

        long time = SystemClock.uptimeMillis();
        float x = cell.getLeft() + 5;
        float y = cell.getTop() + 5;
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The tap should have started the detail activity without any settling.
        Intent detail = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The extra is matched by its literal key.
        assertEquals("MOVIE-past", detail.getStringExtra("com.seltetor.dstvguide.app.activity.DetailViewActivity.ARG.EVENT_ID"));
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T waitForView(final int id) throws Exception {
        waitFor(() -> mActivity.findViewById(id) != null);
        return (T) mActivity.findViewById(id);
    }

    private static View findCell(ViewGroup grid, String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView text = (TextView) grid.getChildAt(i).findViewById(R.id.list_item_tv_guide_grid_event_title);
            if (text != null && title.contentEquals(text.getText())) {
                return grid.getChildAt(i);
            }
        }
        // Returns null instead of throwing, so waitFor can poll with it.
        return null;
    }
}

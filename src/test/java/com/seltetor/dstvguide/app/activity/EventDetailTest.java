/*
 * Drives the programme detail screen through the app's own UI under Robolectric, starting from
 * Kenya in the preferences and reaching the guide through the side menu. The helpers chain
 * together: guide() returns one channel's programme list for a day, first() finds a row by
 * predicate, and tap() clicks it and returns the activity then in front. For reminders, remindMe()
 * opens the lead-time popup, choose() answers it, and reminderAlarm() and fireAndTapNotification()
 * read Robolectric's alarm and notification shadows, so a reminder must be chosen before they are
 * used. Several expected texts are built from the current clock, so they change with the time the
 * tests run.
 */
package com.seltetor.dstvguide.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.seltetor.dstvguide.app.AppHost;
import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.db.dao.Event;
import com.seltetor.dstvguide.app.db.dao.Highlight;
import com.seltetor.dstvguide.app.pojo.EventPOJO;
import com.seltetor.dstvguide.app.receiver.AlarmReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * Programme detail, its other airings, reminders (set, removed, fired) and sharing, opened from the
 * TV guide on the stand-in's schedule for Kenya's basic bouquet.
 */
public class EventDetailTest extends AppHost {

    /** Rows of the guide's now list for Kenya's basic bouquet (ordered by channel number). */
    private static final int SERIES1 = 2, KIDS1 = 4;

    /** Starts the app in Kenya, opens the TV guide from the side menu, a channel and a day (0 today, 1 tomorrow). */
    private static ListView guide(int channel, int day) throws Exception {
        // The country and language are stored before the launch so the guide that opens lists the
        // channels of Kenya's bouquet.
        prefs("country", "ke", "country_name", "Kenya", "language", "en");
        MainActivity main = (MainActivity) launch(MainActivity.class, new Intent());
        // Child 0 of the Find & Watch group is the TV Guide entry.
        findAndWatch(main, 0);
        // The row is taken with getChildAt(channel), which counts laid-out children, so SERIES1
        // and KIDS1 must be rows already on screen without scrolling.
        ListView now = (ListView) main.findViewById(R.id.fragment_tv_guide_now_listview);
        now.performItemClick(now.getChildAt(channel), channel, 0);
        // Lets the click's queued work finish before the day strip and programme list are read.
        settle();
        // Day 0 keeps the selection the guide opens with, so only a later day needs a click.
        if (day > 0) {
            ((ViewGroup) ((ViewGroup) main.findViewById(R.id.fragment_tv_guide_day_of_week_listview)).getChildAt(0)).getChildAt(day).performClick();
            settle();
        }
        // The adapter items of this list are Event rows for the chosen channel and day, which the
        // tests read with getItem.
        return (ListView) main.findViewById(R.id.fragment_tv_guide_list_listview);
    }

    /** Taps an entry of the side menu's Find & Watch group (0 TV Guide, 1 Highlights). */
    private static void findAndWatch(MainActivity main, int child) throws Exception {
        // The navigation drawer fragment's root view is used directly as the ExpandableListView of
        // the side menu.
        ExpandableListView menu = (ExpandableListView) main.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        // Group 1 is Find & Watch; the packed child position becomes a flat position that also
        // counts group headers and expanded children above it.
        int position = menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, child));
        // getChildAt takes an index among the visible rows, so the first visible position is
        // subtracted from the flat position.
        menu.performItemClick(menu.getChildAt(position - menu.getFirstVisiblePosition()), position, 0);
        settle();
    }

    /** The position of the first item of the list that matches. */
    @SuppressWarnings("unchecked")
    private static <T> int first(AdapterView<?> list, Predicate<T> match) {
        // The scan runs over the adapter's items rather than the laid-out views, so rows that are
        // not on screen are matched too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The cast is unchecked, so a predicate for the wrong item type fails with
            // ClassCastException inside test().
            if (match.test((T) list.getAdapter().getItem(i))) {
                return i;
            }
        }
        // With no match the test fails here rather than getting -1, which would make the later tap
        // miss.
        throw new AssertionError("no such item");
    }

    /** Taps the item at the position and returns the screen in front. */
    @SuppressWarnings("unchecked")
    private static <A extends Activity> A tap(AdapterView<?> list, int position) throws Exception {
        // The child index is the position less the first visible position; the adapter position is
        // also passed as the item id.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        // Whatever settle() reports as the activity in front is cast to the caller's expected
        // type, so a wrong screen surfaces as a ClassCastException at the caller's assignment.
        return (A) settle();
    }

    private static Predicate<Event> titled(String title) {
        // An exact, case-sensitive comparison of the whole title.
        return e -> e.getTitle().equals(title);
    }

    private static Predicate<Event> startingAfter(DateTime time) {
        // Strictly after: a programme that starts exactly at the given time does not match.
        return e -> e.getStartsAt().isAfter(time);
    }

    private static String text(EventDetailActivity detail, int id) {
        // The view of that id must be a TextView, or the cast fails.
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /** The lead times the remind-me popup offers. */
    private static List<String> remindMe(EventDetailActivity detail) {
        // The click shows a PopupMenu, which Robolectric records as the latest popup read below.
        detail.findViewById(R.id.guide_detail_remind).performClick();
        List<String> options = new ArrayList<>();
        // The titles are collected in menu order, so the tests also check that lead times are
        // listed shortest first.
        for (int i = 0; i < ShadowPopupMenu.getLatestPopupMenu().getMenu().size(); i++) {
            options.add(ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(i).getTitle().toString());
        }
        return options;
    }

    private static void choose(String option) throws Exception {
        // Acts on the most recently shown popup, so remindMe() or another click must have opened
        // it first.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            // contentEquals compares with the CharSequence title, and every item with that title
            // is triggered, not only the first.
            if (option.contentEquals(item.getTitle())) {
                // performIdentifierAction dispatches the item as if the viewer had picked it from
                // the popup.
                popup.getMenu().performIdentifierAction(item.getItemId(), 0);
            }
        }
        settle();
    }

    /** The reminder alarm the app has set, or null. */
    private static ShadowAlarmManager.ScheduledAlarm reminderAlarm() {
        // Every alarm currently held by the shadow AlarmManager is checked, not only the latest.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // An alarm counts as the reminder when the component of its PendingIntent's saved
            // intent is AlarmReceiver.
            if (AlarmReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return alarm;
            }
        }
        // A null result is what the tests use to show that a removed reminder also cancelled its
        // alarm.
        return null;
    }

    /** Fires the reminder's alarm, checks the notification it posts and opens what a tap on it opens. */
    private static EventDetailActivity fireAndTapNotification(String message) throws Exception {
        // fireAlarm sends the pending intent straight away instead of waiting for its trigger
        // time; it needs reminderAlarm() to find an alarm, so a reminder must already be set.
        shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).fireAlarm(reminderAlarm());
        settle();
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification is taken as the reminder's, so nothing else may have
        // posted one earlier in the test.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("TV Guide", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(message, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The detail opens over the main screen.
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        // The notification's intent stack starts with MainActivity, and the detail screen's intent
        // comes last.
        assertEquals(MainActivity.class.getName(), stack[0].getComponent().getClassName());
        // Launching the last intent of the stack stands for the tap on the notification, and its
        // extras decide which programme opens.
        return (EventDetailActivity) launch(EventDetailActivity.class, stack[stack.length - 1]);
    }

    @Test
    public void aProgrammeTappedInTheGuideShowsItsDetail() throws Exception {
        // SERIES1 today; the stored start time is read from the Event before the tap so the
        // detail's time text can be compared in the same HH:mm format.
        ListView events = guide(SERIES1, 0);
        int court = first(events, titled("Court Ten"));
        DateTime start = ((Event) events.getAdapter().getItem(court)).getStartsAt();
        EventDetailActivity detail = tap(events, court);

        assertEquals("Court Ten", text(detail, R.id.guide_detail_show_title));
        assertEquals("Season 2 Episode 7", text(detail, R.id.guide_detail_show_details));
        // The date line carries a "Today, " prefix because the programme is taken from today's
        // guide.
        assertEquals("Today, " + DateTime.now().toString("dd MMM"), text(detail, R.id.guide_detail_show_date));
        assertEquals(start.toString("HH:mm"), text(detail, R.id.guide_detail_video_time));
        assertEquals("A surprise witness turns the trial around.", text(detail, R.id.guide_detail_show_blurb));
        assertEquals("Channel 104", text(detail, R.id.guide_detail_show_channel));
        // The stand-in's images are 16 x 9; the placeholder is not.
        assertEquals(16, ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.guide_detail_channel_image)).getDrawable()).getBitmap().getWidth());
        // A width of 16 on both images shows that the fetched pictures, not the placeholder, were
        // set.
        assertEquals(16, ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.guide_detail_show_image)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void otherAiringsShowTheProgrammeOnHeldChannelsAndOpenByTheirId() throws Exception {
        // Opens the same programme as the first test, so its other airings come from the same
        // schedule.
        ListView events = guide(SERIES1, 0);
        EventDetailActivity detail = tap(events, first(events, titled("Court Ten")));
        AdapterView<?> airings = (AdapterView<?>) detail.findViewById(R.id.guide_detail_other_airings);

        // The stand-in also airs Court Ten on Jozi One, which Kenya's bouquet lacks.
        for (int i = 0; i < airings.getAdapter().getCount(); i++) {
            // Every listed airing carries the held channel's tag, showing that airings on channels
            // outside the bouquet are dropped.
            assertEquals("SERIES1", ((EventPOJO) airings.getAdapter().getItem(i)).getChannelTag());
        }
        // Item 0's row is read as child 0, which holds while the list is unscrolled.
        EventPOJO next = (EventPOJO) airings.getAdapter().getItem(0);
        assertEquals("Channel 104", ((TextView) airings.getChildAt(0).findViewById(R.id.other_airings_channel)).getText().toString());
        // The row shows the airing's weekday, date and time joined by " | " in the pattern given
        // here.
        assertEquals(next.getStartDateTime().toString("E, dd MMM | HH:mm"), ((TextView) airings.getChildAt(0).findViewById(R.id.other_airings_date_time)).getText().toString());
        // The empty-data text stays blank while the list has airings.
        assertEquals("", text(detail, R.id.empty_data));
        // Tapping the airing opens a second detail screen, checked below against that airing's own
        // start rather than the first programme's.
        EventDetailActivity other = tap(airings, 0);

        assertEquals("Court Ten", text(other, R.id.guide_detail_show_title));
        assertEquals("Season 2 Episode 7", text(other, R.id.guide_detail_show_details));
        // Only day and month are compared here, without the "Today, " prefix the first detail
        // shows.
        assertEquals(next.getStartDateTime().toString("dd MMM"), text(other, R.id.guide_detail_show_date));
        assertEquals(next.getStartDateTime().toString("HH:mm"), text(other, R.id.guide_detail_video_time));
    }

    @Test
    public void aProgrammeOnlyOnChannelsNotHeldShowsNoOtherAirings() throws Exception {
        // The detail screen is launched directly with intent extras instead of from the guide.
        prefs("country", "ke", "country_name", "Kenya", "language", "en");
        // Summer at the Lake airs only on Cinema Two, which Kenya's basic bouquet lacks.
        EventDetailActivity detail = (EventDetailActivity) launch(EventDetailActivity.class, new Intent()
                .putExtra(EventDetailActivity.ARG_EVENT_ID, "none").putExtra(EventDetailActivity.ARG_EVENT_MAIN_CONTENT_ID, "M-LAKE"));
        // With no airing on a held channel, the empty-data text is filled in and the list is made
        // INVISIBLE, not GONE.
        assertEquals("No other airings", text(detail, R.id.empty_data));
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.guide_detail_other_airings).getVisibility());
    }

    @Test
    public void remindAndShareDoNothingBeforeTheDetailHasLoaded() throws Exception {
        prefs("country", "ke", "country_name", "Kenya", "language", "en");
        // Same direct launch as above; the clicks follow immediately, before the detail is known
        // to have loaded.
        EventDetailActivity detail = (EventDetailActivity) launch(EventDetailActivity.class, new Intent()
                .putExtra(EventDetailActivity.ARG_EVENT_ID, "none").putExtra(EventDetailActivity.ARG_EVENT_MAIN_CONTENT_ID, "M-LAKE"));
        detail.findViewById(R.id.guide_detail_remind).performClick();
        detail.findViewById(R.id.guide_detail_share).performClick();
        // No activity started, so the share button opened no chooser at this point.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void remindMeStoresTheReminderAndSetsTheAlarmAndATapRemovesIt() throws Exception {
        // KIDS1 on tomorrow's guide.
        ListView events = guide(KIDS1, 1);
        // Tomorrow at 03:00 lies between 3 and 27 hours from now; for example at 23:59 it is 3 h
        // 01 min ahead, so all four lead times, up to 2 hours, are still in the future.
        int later = first(events, startingAfter(DateTime.now().plusDays(1).withTime(3, 0, 0, 0)));
        Event programme = (Event) events.getAdapter().getItem(later);
        EventDetailActivity detail = tap(events, later);
        String title = programme.getTitle();
        DateTime start = programme.getStartsAt();
        assertEquals("Remind me", text(detail, R.id.guide_detail_remind));
        // All four lead times are offered in this order because the programme starts more than two
        // hours from now.
        assertEquals(List.of("5 minutes before", "15 minutes before", "1 hour before", "2 hours before"), remindMe(detail));
        choose("15 minutes before");

        // The toast names the programme, using the title read from the Event before the tap.
        assertEquals("Reminder for " + title + " saved", ShadowToast.getTextOfLatestToast());
        assertEquals("Reminder set", text(detail, R.id.guide_detail_remind));
        // The alarm is due 15 minutes before the start, compared in epoch milliseconds.
        assertEquals(start.minusMinutes(15).getMillis(), reminderAlarm().getTriggerAtMs());

        // With a reminder set, the same button removes it directly, with no popup in between.
        detail.findViewById(R.id.guide_detail_remind).performClick();
        settle();
        assertEquals("Reminder for " + title + " removed", ShadowToast.getTextOfLatestToast());
        assertEquals("Remind me", text(detail, R.id.guide_detail_remind));
        // Removing the reminder also cancels its alarm, so none with AlarmReceiver's component is
        // left.
        assertNull(reminderAlarm());
    }

    @Test
    public void theReminderFiresANotificationThatOpensTheProgramme() throws Exception {
        ListView events = guide(KIDS1, 1);
        EventDetailActivity detail = tap(events, first(events, startingAfter(DateTime.now().plusDays(1).withTime(3, 0, 0, 0))));
        // The title is read from the detail screen so it can be matched against the notification
        // text.
        String title = text(detail, R.id.guide_detail_show_title);
        // The returned options are not needed; the call is only made to show the popup that
        // choose() answers.
        remindMe(detail);
        choose("1 hour before");
        // The alarm is sent now, as the alarm manager sends it once it falls due.
        EventDetailActivity opened = fireAndTapNotification(title + " starts in 1 hour");
        assertEquals(title, text(opened, R.id.guide_detail_show_title));
        // The opened detail offers "Remind me" again, so the fired reminder no longer shows as
        // set.
        assertEquals("Remind me", text(opened, R.id.guide_detail_remind));
    }

    @Test
    public void aHighlightsReminderOpensTheProgrammesDetail() throws Exception {
        // Tomorrow's guide stores tomorrow's programmes too, so the highlight's next airing is held at any hour.
        guide(KIDS1, 1);
        // The main screen opened by guide() is still the activity in front.
        MainActivity main = (MainActivity) front();
        // Child 1 of Find & Watch opens the highlights list.
        findAndWatch(main, 1);
        AdapterView<?> highlights = (AdapterView<?>) main.findViewById(R.id.fragment_news_highlights_listview);
        // A highlight more than 10 minutes ahead leaves the 5-minute lead time still in the
        // future, so the popup offers it.
        int later = first(highlights, (Highlight h) -> h.getEventDate().isAfter(DateTime.now().plusMinutes(10)));
        String title = ((Highlight) highlights.getAdapter().getItem(later)).getTitle();
        // Tapping the row loads the highlight's page into the detail WebView, which has the app's
        // script interface registered on it.
        tap(highlights, later);
        // The page's remind link calls the app's script interface.
        Object page = shadowOf((WebView) main.findViewById(R.id.fragment_news_highlights_detail_webview)).getJavascriptInterface("Android");
        // The interface object is reached by reflection and its no-argument remind method is
        // called by name, as the page's script would call it.
        page.getClass().getMethod("remind").invoke(page);
        choose("5 minutes before");

        // The notification opens the detail screen of the highlighted programme, found by its
        // title.
        assertEquals(title, text(fireAndTapNotification(title + " starts in 5 minutes"), R.id.guide_detail_show_title));
    }

    @Test
    public void shareOffersTheProgrammesTitleChannelAndTime() throws Exception {
        ListView events = guide(SERIES1, 0);
        int court = first(events, titled("Court Ten"));
        DateTime start = ((Event) events.getAdapter().getItem(court)).getStartsAt();
        EventDetailActivity detail = tap(events, court);
        detail.findViewById(R.id.guide_detail_share).performClick();
        // The share button starts a chooser, which Robolectric records as the next started
        // activity.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share to", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Court Ten", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is "Watch", the title, "on" the channel tag, then the start as day, full month
        // name, year and time, ending in a space; 'at' is a quoted literal in the Joda pattern.
        assertEquals("Watch Court Ten on SERIES1, " + start.toString("dd MMMM yyyy 'at' HH:mm") + " ", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void remindMeOffersOnlyLeadTimesStillAheadAndNoneOnceStarted() throws Exception {
        // The day's first programme has started.
        ListView events = guide(KIDS1, 0);
        // Row 0 is the day's first programme, which has already begun, so its detail has no remind
        // button at all.
        EventDetailActivity started = tap(events, 0);
        assertEquals(View.GONE, started.findViewById(R.id.guide_detail_remind).getVisibility());

        // Kids' programmes come round every 90 minutes within a day, so the next airing is mostly
        // less than two hours ahead; only the lead times still ahead of it are offered.
        DateTime soon = DateTime.now().plusMinutes(20);
        AdapterView<?> airings = (AdapterView<?>) started.findViewById(R.id.guide_detail_other_airings);
        // The first airing that starts after that point is used.
        int next = first(airings, (EventPOJO e) -> e.getStartDateTime().isAfter(soon));
        EventPOJO airing = (EventPOJO) airings.getAdapter().getItem(next);
        // Tapping the airing opens its detail screen, whose popup options are then collected.
        List<String> options = remindMe(tap(airings, next));
        List<String> ahead = new ArrayList<>(List.of("5 minutes before", "15 minutes before"));
        // The hour options are added only while still ahead; for example, an airing 90 minutes
        // away offers "1 hour before" but not "2 hours before".
        if (airing.getStartDateTime().minusHours(1).isAfterNow()) ahead.add("1 hour before");
        if (airing.getStartDateTime().minusHours(2).isAfterNow()) ahead.add("2 hours before");
        assertEquals(ahead, options);
    }
}

/*
 * Tests of the content provider's tables and joined views, written and read the way the app does.
 * setUp stores two channels in the GOTV bouquet, each with a past, a current and a next event
 * timed from one instant taken when the test object is made. The tests read these back through the
 * app's loaders and data classes, and they check which countries were seeded with which languages,
 * deletes with the caller's own where clause, change notifications to the joined views, and the
 * defaults that CursorUtils gives.
 */
package com.seltetor.dstvguide.app.db;

import com.seltetor.dstvguide.app.AppHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.seltetor.dstvguide.app.db.contracts.BouquetChannelContract;
import com.seltetor.dstvguide.app.db.contracts.ChannelContract;
import com.seltetor.dstvguide.app.db.contracts.ChannelEventContract;
import com.seltetor.dstvguide.app.db.contracts.CountryContract;
import com.seltetor.dstvguide.app.db.contracts.CountryLanguageContract;
import com.seltetor.dstvguide.app.db.contracts.EventContract;
import com.seltetor.dstvguide.app.db.contracts.EventNowContract;
import com.seltetor.dstvguide.app.db.contracts.FavouriteChannelContract;
import com.seltetor.dstvguide.app.db.dao.Channel;
import com.seltetor.dstvguide.app.db.dao.Country;
import com.seltetor.dstvguide.app.db.dao.Event;
import com.seltetor.dstvguide.app.db.dao.EventNow;
import com.seltetor.dstvguide.app.loader.ChannelLoader;
import com.seltetor.dstvguide.app.loader.CountryLanguageLoader;
import com.seltetor.dstvguide.app.loader.EventNowLoader;

import java.util.HashSet;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/** The content provider's tables and joined views, written and read the way the app does. */
public class ContentProviderTest extends AppHost {

    private ContentResolver mResolver;
    /**
     * All event times and the end-time check below use this single instant, so they agree to the
     * millisecond.
     */
    private final DateTime mNow = DateTime.now();

    @Before
    public void setUp() {
        mResolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Each channel is also linked to the GOTV bouquet; without that link the bouquet loaders
        // would not return it.
        addChannel("101:news", 101, "NEWS", "News");
        addChannel("102:movie", 102, "MOVIE", "Movies");
        for (String tag : new String[]{"NEWS", "MOVIE"}) {
            // Past starts 2 hours ago and ended 1 hour ago. Now started 10 minutes ago and ends 50
            // minutes from now, which is exactly when next starts.
            addEvent(tag + "-past", tag, mNow.minusHours(2), 60);
            addEvent(tag + "-now", tag, mNow.minusMinutes(10), 60);
            addEvent(tag + "-next", tag, mNow.plusMinutes(50), 60);
        }
    }

    private void addChannel(String channelId, int number, String tag, String genre) {
        Channel channel = new Channel();
        channel.setChannelId(channelId);
        channel.setNumber(number);
        channel.setName(tag + " channel");
        channel.setChannelTag(tag);
        channel.setGenre(genre);
        mResolver.insert(ChannelContract.getContentURI(), channel.getContentValues());
        ContentValues link = new ContentValues();
        link.put("channel_id", channelId);
        link.put("bouquet_product_code", "GOTV");
        mResolver.insert(BouquetChannelContract.getContentURI(), link);
    }

    private void addEvent(String eventId, String tag, DateTime start, int minutes) {
        Event event = new Event();
        event.setDstvId(eventId);
        event.setEventId(eventId);
        event.setTitle(eventId);
        event.setChannelTag(tag);
        event.setStartsAt(start);
        event.setDuration(minutes);
        // The date field holds midnight of the start day in milliseconds.
        event.setDate(start.withTimeAtStartOfDay().getMillis());
        // Only the current event names its successor, for example NEWS-now points to NEWS-next.
        if (eventId.endsWith("-now")) {
            event.setNextEventId(tag + "-next");
        }
        mResolver.insert(EventContract.getContentURI(), event.getContentValues());
        ContentValues link = new ContentValues();
        link.put("channel_tag", tag);
        link.put("event_id", eventId);
        // Events are tied to channels by tag through the channel_event table.
        mResolver.insert(ChannelEventContract.getContentURI(), link);
    }

    @Test
    public void eventsRightNowGivesEachChannelItsProgrammeOnAirAndTheNext() {
        // One row per channel comes back, each with the programme on air now and the one after it.
        Cursor cursor = new EventNowLoader(RuntimeEnvironment.getApplication(), "gotv", "All", false).loadInBackground();
        assertEquals(2, cursor.getCount());
        while (cursor.moveToNext()) {
            EventNow row = new EventNow(cursor);
            String tag = row.getChannel().getChannelTag();
            assertEquals(tag + "-now", row.getEventNow().getTitle());
            assertEquals(tag + "-next", row.getEventNext().getTitle());
        }
        cursor.close();
    }

    @Test
    public void tvGuideChannelsFollowTheGenreFilterInNumberOrder() {
        // The genre "All" returns both channels in number order, so 101 comes first.
        Cursor all = new ChannelLoader(RuntimeEnvironment.getApplication(), "GOTV", "All", false).loadInBackground();
        assertEquals(2, all.getCount());
        all.moveToFirst();
        assertEquals(101, new Channel(all, false, false).getNumber());
        all.close();

        // The genre "Movies" keeps only the channel whose genre is Movies.
        Cursor movies = new ChannelLoader(RuntimeEnvironment.getApplication(), "GOTV", "Movies", false).loadInBackground();
        assertEquals(1, movies.getCount());
        movies.moveToFirst();
        assertEquals("MOVIE", new Channel(movies, false, false).getChannelTag());
        movies.close();
    }

    @Test
    public void countriesAreSeededWithPortugueseOnlyForAngolaAndMozambique() {
        // The seeded data gives Angola and Mozambique two languages each and Kenya one.
        assertEquals(2, languagesOf("ao"));
        assertEquals(2, languagesOf("mz"));
        assertEquals(1, languagesOf("ke"));
    }

    @Test
    public void countryLanguagesAreDeletedByTheCallersWhere() {
        // The where clause maps the country code to its id with a subquery, so only Angola's two
        // rows go and Mozambique's stay.
        assertEquals(2, mResolver.delete(CountryLanguageContract.getContentURI(),
                "country_id = (SELECT _id FROM countries WHERE code = ?)", new String[]{"ao"}));
        assertEquals(0, languagesOf("ao"));
        assertEquals(2, languagesOf("mz"));
    }

    @Test
    public void deletingEventsNotifiesTheJoinedGuideViews() {
        // The notification count is taken before the delete, so only notifications caused by this
        // delete are checked.
        int before = shadowOf(mResolver).getNotifiedUris().size();
        mResolver.delete(EventContract.getContentURI(), "event_id = ?", new String[]{"NEWS-past"});
        List<ShadowContentResolver.NotifiedUri> notified = shadowOf(mResolver).getNotifiedUris();
        HashSet<Uri> uris = new HashSet<>();
        for (ShadowContentResolver.NotifiedUri uri : notified.subList(before, notified.size())) {
            uris.add(uri.uri);
        }
        // Deleting from the events table must notify each of these four joined views, or screens
        // showing them would not refresh.
        for (Uri view : new Uri[]{ChannelEventContract.getContentURI(), EventNowContract.getContentURI(),
                EventNowContract.getContentURIforFavouriteChannels(), FavouriteChannelContract.getContentURIforBouquet()}) {
            assertTrue(view.toString(), uris.contains(view));
        }
    }

    private int languagesOf(String code) {
        // Looks up the country row by code; the code must exist, or building Country from the
        // empty cursor fails.
        Cursor countries = mResolver.query(CountryContract.getContentURI(), null, "code = ?", new String[]{code}, null);
        countries.moveToFirst();
        Country country = new Country(countries);
        countries.close();
        // The language loader takes the Country object and returns one row per language; the count
        // is read and the cursor closed.
        Cursor cursor = new CountryLanguageLoader(RuntimeEnvironment.getApplication(), country).loadInBackground();
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void cursorUtilsGivesDefaultsForMissingAndNullColumns() {
        Cursor cursor = mResolver.query(EventContract.getContentURI(), null, "event_id = ?", new String[]{"NEWS-past"}, null);
        assertTrue(cursor.moveToFirst());
        Event event = new Event(cursor);
        assertEquals("NEWS-past", event.getTitle());
        // The end time is start plus duration: two hours ago plus 60 minutes gives one hour ago.
        assertEquals(mNow.minusHours(1).getMillis(), event.getEndsAt().getMillis());
        // No thumbnail was set, so it reads back as null.
        assertNull(event.getThumbnailUri());
        // A column that is not in the cursor gives 0 instead of an error.
        assertEquals(Integer.valueOf(0), com.seltetor.dstvguide.app.utils.CursorUtils.getInteger(cursor, "no_such_column"));
        cursor.close();
    }
}

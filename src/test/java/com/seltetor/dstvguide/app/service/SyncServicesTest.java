/*
 * Starts each sync service through its static starter, then runs the started services with the
 * AppHost helpers. The tests then check provider row counts and whether a failure broadcast was
 * sent. The country and language preferences decide what the content server returns; country "xx"
 * makes the syncs fail. The alarm tests fire the due alarms to check that periodic sync starts
 * nothing before a country is set and fills the tables after.
 */
package com.seltetor.dstvguide.app.service;

import com.seltetor.dstvguide.app.AppHost;
import static com.seltetor.dstvguide.app.AppHost.app;
import static com.seltetor.dstvguide.app.AppHost.broadcastSent;
import static com.seltetor.dstvguide.app.AppHost.count;
import static com.seltetor.dstvguide.app.AppHost.fireDueAlarms;
import static com.seltetor.dstvguide.app.AppHost.prefs;
import static com.seltetor.dstvguide.app.AppHost.runStartedServices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;

import com.seltetor.dstvguide.app.db.contracts.BillboardContract;
import com.seltetor.dstvguide.app.db.contracts.BouquetContract;
import com.seltetor.dstvguide.app.db.contracts.ChannelContract;
import com.seltetor.dstvguide.app.db.contracts.EventContract;
import com.seltetor.dstvguide.app.db.contracts.GenreContract;
import com.seltetor.dstvguide.app.db.contracts.HighlightContract;
import com.seltetor.dstvguide.app.db.contracts.NewsContract;
import com.seltetor.dstvguide.app.loader.EventNowLoader;

import org.joda.time.DateTime;
import org.junit.Test;

/** Each sync service, started as the app starts it, against the stand-in content server. */
public class SyncServicesTest extends AppHost {

    @Test
    public void epgSyncFillsBouquetsChannelsGenresAndTodaysEvents() throws Exception {
        prefs("country", "ke");
        // Starting only queues the service; runStartedServices runs it.
        EPGSyncService.startActionSyncBouquets(app());
        runStartedServices();

        assertEquals(3, count(BouquetContract.getContentURI(), null));
        assertEquals(6, count(ChannelContract.getContentURI(), null));
        assertTrue(count(GenreContract.getContentURI(), null) > 1);
        // Events are filed under the millis of today's start.
        assertTrue(count(EventContract.getContentURI(), "date = ?",
                String.valueOf(DateTime.now().withTimeAtStartOfDay().getMillis())) > 0);
        // The Now loader for the package code "GOTV" and genre "All" gives one row per channel.
        Cursor now = new EventNowLoader(app(), "GOTV", "All", false).loadInBackground();
        assertEquals(6, now.getCount());
        // The cursor is closed here so it is not left open.
        now.close();
        assertFalse(broadcastSent("ServiceFailureReceiver"));
    }

    @Test
    public void epgSyncFailureIsBroadcast() throws Exception {
        prefs("country", "xx");
        EPGSyncService.startActionSyncBouquets(app());
        runStartedServices();
        assertTrue(broadcastSent("ServiceFailureReceiver"));

        // Cleared so the next check sees only broadcasts from the next sync.
        shadowOf(app()).clearBroadcastIntents(); // a package the country does not offer
        // prefs takes key and value pairs in turn.
        prefs("country", "za", "bouquet_product_code", "PREMIUM");
        EPGSyncService.startActionSyncChannels(app(), DateTime.now().getMillis());
        runStartedServices();
        // The country offers two packages, and PREMIUM is not one of them, so the channel sync
        // reports a failure.
        assertEquals(2, count(BouquetContract.getContentURI(), null));
        assertTrue(broadcastSent("ServiceFailureReceiver"));
    }

    @Test
    public void newsHighlightsAndBillboardSyncsFillTheirTables() throws Exception {
        prefs("country", "ke", "language", "en");
        NewsSyncService.startActionSyncAll(app());
        HighlightSyncService.startHighlightSync(app());
        BillboardSyncService.startActionSyncAll(app());
        runStartedServices();
        assertTrue(count(NewsContract.getContentURI(), null) > 0);
        assertTrue(count(HighlightContract.getContentURI(), null) > 0);
        assertEquals(3, count(BillboardContract.getContentURI(), null));
        // A sync that succeeds sends no failure on this action.
        assertFalse(broadcastSent("HIGHLIGHT_SYNC_BROADCAST"));
    }

    @Test
    public void newsAndHighlightFailuresAreBroadcast() throws Exception {
        prefs("country", "xx", "language", "en");
        NewsSyncService.startActionSyncAll(app());
        runStartedServices();
        // The news sync reports its failure under this action as well.
        assertTrue(broadcastSent("HIGHLIGHT_SYNC_BROADCAST"));
        shadowOf(app()).clearBroadcastIntents();
        HighlightSyncService.startHighlightSync(app());
        runStartedServices();
        assertTrue(broadcastSent("HIGHLIGHT_SYNC_BROADCAST"));
    }

    @Test
    public void periodicSyncWaitsForACountry() throws Exception {
        fireDueAlarms();
        runStartedServices();
        // No country is set, so the periodic alarm syncs nothing.
        assertEquals(0, count(BouquetContract.getContentURI(), null));
    }

    @Test
    public void periodicSyncStartsEverySyncOnceACountryIsChosen() throws Exception {
        prefs("country", "ke", "language", "en");
        fireDueAlarms();
        runStartedServices();
        assertTrue(count(NewsContract.getContentURI(), null) > 0);
        assertEquals(3, count(BillboardContract.getContentURI(), null));
        // One alarm run fills news, billboards and channels.
        assertEquals(6, count(ChannelContract.getContentURI(), null));
    }
}

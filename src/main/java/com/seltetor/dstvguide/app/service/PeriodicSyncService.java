package com.seltetor.dstvguide.app.service;

import android.app.IntentService;
import android.content.Intent;

import com.seltetor.dstvguide.app.Constants;
import com.seltetor.dstvguide.app.utils.PrefUtils;

import org.joda.time.DateTime;

/**
 * An {@link android.app.IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class PeriodicSyncService extends IntentService
{
    public PeriodicSyncService()
    {
        super("PeriodicSyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            handleActionPeriodicSync();
        }
    }

    /**
     * Starts the syncs whose last sync is older than their interval.
     */
    private void handleActionPeriodicSync()
    {
        // One timestamp is used for every comparison so all the checks agree on "now".
        final long millisNow = DateTime.now().getMillis();

        // Get the last synced values from preferences for Billboards, Highlights, News, EPG Bouquets & Channels
        //
        final DateTime lastSyncedBillboards = new DateTime(PrefUtils.getLastSyncBillboard(this));
        final DateTime lastSyncedHighlights = new DateTime(PrefUtils.getLastHighlightSync(this));
        final DateTime lastSyncedNews = new DateTime(PrefUtils.getSyncLastNews(this));
        final DateTime lastSyncedBouquets = new DateTime(PrefUtils.getLastSyncBouquets(this));
        final DateTime lastSyncedChannels = new DateTime(PrefUtils.getLastSyncChannels(this));
        final DateTime lastSyncedEvents = new DateTime(PrefUtils.getLastSyncEvents(this));

        // if we have never synced - do nothing until we get a country code
        //
        if (!PrefUtils.getUserCountryCodePreference(this, "null").equals("null"))
        {
            // A sync starts only once its interval has fully passed. For example, with a last sync
            // at 10:00, a check at 10:31 starts it but a check at exactly 10:30 does not.
            if (lastSyncedBillboards.plusMinutes(Constants.SYNC_INTERVAL_BILLBOARDS).isBefore(millisNow))
            {
                // Sync the Billboards
                BillboardSyncService.startActionSyncAll(this);
            }

            if (lastSyncedHighlights.plusMinutes(Constants.SYNC_INTERVAL_HIGHLIGHTS).isBefore(millisNow))
            {
                // Sync the Highlights
                HighlightSyncService.startHighlightSync(this);
            }

            if (lastSyncedNews.plusMinutes(Constants.SYNC_INTERVAL_NEWS).isBefore(millisNow))
            {
                // Sync the News
                NewsSyncService.startActionSyncAll(this);
            }

            // Bouquets use a 180-minute interval. The other syncs use 30 minutes.
            if (lastSyncedBouquets.plusMinutes(Constants.SYNC_INTERVAL_BOUQUETS).isBefore(millisNow))
            {
                // Sync the EPG Bouquets
                EPGSyncService.startActionSyncBouquets(this);
            }

            if (lastSyncedChannels.plusMinutes(Constants.SYNC_INTERVAL_CHANNELS).isBefore(millisNow))
            {
                // The same "now" is handed to the channel sync.
                EPGSyncService.startActionSyncChannels(this, millisNow);
            }
        }
    }

}

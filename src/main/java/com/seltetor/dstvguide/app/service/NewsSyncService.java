/*
 * Downloads the news list as JSON for the user's country and language and replaces the stored news
 * rows with it, or deletes all news rows on request. The static starters send an intent, and
 * onHandleIntent dispatches on its action on IntentService's single worker thread, so requests run
 * one at a time in arrival order. A sync goes from preferences, to the built URL, through Jackson
 * parsing, to writeNewsToDatabase, which deletes old rows, batch-inserts the new ones and records
 * the sync time. A network or parse failure sends an error broadcast instead.
 */
package com.seltetor.dstvguide.app.service;

import android.app.IntentService;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;

import com.seltetor.dstvguide.app.db.DStvGuideContentProvider;
import com.seltetor.dstvguide.app.db.contracts.NewsContract;
import com.seltetor.dstvguide.app.db.dao.News;
import com.seltetor.dstvguide.app.pojo.NewsPOJO;
import com.seltetor.dstvguide.app.utils.PrefUtils;
import com.seltetor.dstvguide.app.utils.UrlBuilder;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.kevinsawicki.http.HttpRequest;

import java.io.IOException;
import java.util.ArrayList;

public class NewsSyncService extends IntentService {

    private static final String TAG = "NEWSSYNCSERVICE";

    /**
     * Intent actions that onHandleIntent matches; an intent with any other action does nothing.
     */
    private static final String ACTION_SYNC_ALL                 = "com.seltetor.dstvguide.app.service.NewsSyncService.action.SYNC_ALL";
    private static final String ACTION_CLEAR_DATA               = "com.seltetor.dstvguide.app.service.NewsSyncService.extra.CLEAR_DATA";

    private static final String EXTRA_CHANNEL  = "com.seltetor.dstvguide.app.service.NewsSyncService.extra.CHANNEL";
    private static final String EXTRA_MUSIC    = "com.seltetor.dstvguide.app.service.NewsSyncService.extra.MUSIC";

    /**
     * Starts this service to perform action SyncAll. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startActionSyncAll(Context context) {
        Intent intent = new Intent(context, NewsSyncService.class);
        intent.setAction(ACTION_SYNC_ALL);
        context.startService(intent);
    }

    /**
     * Queues a request that deletes every news row without fetching anything.
     */
    public static void startActionClearData(Context context) {
        Intent intent = new Intent(context, NewsSyncService.class);
        intent.setAction(ACTION_CLEAR_DATA);
        context.startService(intent);
    }

    /**
     * The name passed to super labels the worker thread that IntentService creates to handle the
     * queued intents.
     */
    public NewsSyncService() {
        super("NewsSyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or an unknown action is dropped without any log or broadcast.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_SYNC_ALL.equals(action)) {
                handleActionSyncAll();
            } else if (ACTION_CLEAR_DATA.equals(action)) {
                handleClearData();
            }
        }
    }

    private void handleClearData() {
        Log.i(TAG, "Clear News data - start");

        try {
            ArrayList<ContentProviderOperation> batchOperations = new ArrayList<ContentProviderOperation>();

            // A single delete with no selection on the news content URI removes all rows.
            batchOperations.add(ContentProviderOperation.newDelete(NewsContract.getContentURI()).build());

            getContentResolver().applyBatch(DStvGuideContentProvider.AUTHORITY, batchOperations);
            Log.i(TAG, "Clear News data - finish");

        } catch (RemoteException | OperationApplicationException e) {
            e.printStackTrace();
            Log.i(TAG, "Clear News data - error " + e.getMessage());
        }
    }

    private void handleActionSyncAll() {

        try
        {
            PreferenceManager.getDefaultSharedPreferences(this);
            // Language falls back to "english" and country to "ke" when unset. The short codes
            // "en" and "pt" are expanded to full names before the URL is built, so "pt" becomes
            // "portuguese". Any other stored value is passed through unchanged.
            String language = PrefUtils.getUserLanguagePreference(this, "english");
            String countryCode  = PrefUtils.getUserCountryCodePreference(this, "ke");

            if (language.equals("en"))
            {
                language = "english";
            } else if (language.equals("pt")){
                language = "portuguese";
            }

            HttpRequest request = HttpRequest.get(UrlBuilder.getNewsUrl(countryCode, language));

            ObjectMapper objectMapper = new ObjectMapper();

            // Reads the response body as a JSON array straight into a list of NewsPOJO. An HTTP
            // failure or malformed JSON surfaces as one of the caught exceptions.
            ArrayList<NewsPOJO> newsList = objectMapper.readValue(request.bufferedReader(),
                    new TypeReference<ArrayList<NewsPOJO>>() {});

            writeNewsToDatabase(newsList);

        } catch (IOException | HttpRequest.HttpRequestException e) {
            e.printStackTrace();

            // broadcast an error
            broadcastError();
        }
    }

    /**
     * Sends an implicit broadcast with the action "HIGHLIGHT_SYNC_BROADCAST" and no extras.
     * FLAG_INCLUDE_STOPPED_PACKAGES lets receivers in stopped packages get it too.
     */
    private void broadcastError() {
        Intent intent = new Intent();
        intent.setAction("HIGHLIGHT_SYNC_BROADCAST");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        sendBroadcast(intent);
    }


    private void writeNewsToDatabase(ArrayList<NewsPOJO> newsList)
    {
        // A null list changes nothing.
        if (newsList != null)
        {
            News newsItem;

            // Old rows are removed only when the new list has entries, so an empty download keeps
            // the current news.
            if (newsList.size() > 0)
            {
                getContentResolver().delete(NewsContract.getContentURI(), null, null);
            }

            ArrayList<ContentProviderOperation> batchOperations =
                    new ArrayList<ContentProviderOperation>();

            int count = 0;

            for (NewsPOJO aNewsItem : newsList) {

                newsItem = new News();

                newsItem.setBlurb(aNewsItem.getBlurb());
                newsItem.setBody(aNewsItem.getBody());
                newsItem.setCallToAction(aNewsItem.getCalltoAction());
                newsItem.setCreatedBy(aNewsItem.getCreatedBy());
                newsItem.setFixTitleUrl(aNewsItem.getFixTitleUrl());
                newsItem.setNewsId(aNewsItem.getId());
                // Both image paths are stored with the same fixed base prepended.
                newsItem.setImageFile("http://cdn.media.example/www.media.example" + aNewsItem.getImageFile());
                newsItem.setIsMusic(aNewsItem.getIsMusic());
                newsItem.setKeywords(aNewsItem.getKeywords());
                newsItem.setLargeImage("http://cdn.media.example/www.media.example" + aNewsItem.getLargeImage());
                newsItem.setLinkUrl(aNewsItem.getLinkUrl());
                newsItem.setMobileBody(aNewsItem.getMobileBody());
                newsItem.setPublishDate(aNewsItem.getPublishDate());
                // Rank keeps the order of the downloaded list: the first item gets 0 and the third
                // gets 2.
                newsItem.setRank(count);
                newsItem.setStartDate(aNewsItem.getStartDate());
                newsItem.setTitle(aNewsItem.getTitle());

                batchOperations.add(ContentProviderOperation
                        .newInsert(NewsContract.getContentURI())
                        .withValues(newsItem.getContentValues())
                        .build());
                ++count;
            }

            try {
                // The sync time is saved only after a non-empty batch is applied.
                // PeriodicSyncService compares that time with the news interval, so an empty or
                // failed write leaves the news due for another sync.
                if (batchOperations.size() > 0)
                {
                    getContentResolver().applyBatch(DStvGuideContentProvider.AUTHORITY, batchOperations);
                    PrefUtils.synLastNews(this);
                }

            } catch (RemoteException | OperationApplicationException e1) {
                e1.printStackTrace();
            }

        }
    }


}

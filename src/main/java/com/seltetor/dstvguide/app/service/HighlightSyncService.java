/*
 * Background worker that refreshes the stored programme highlights from the remote feed or clears
 * them. The two static starters send intents that the IntentService handles one at a time on its
 * worker thread. A sync reads the user's country and language, maps the language to the name the
 * feed expects, parses a JSON array of highlights and replaces all stored rows in one content
 * provider batch. When the fetch or parse fails it sends a HIGHLIGHT_SYNC_BROADCAST so listeners
 * can react to the error.
 */
package com.seltetor.dstvguide.app.service;

import android.app.IntentService;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.util.Log;

import com.seltetor.dstvguide.app.db.DStvGuideContentProvider;
import com.seltetor.dstvguide.app.db.contracts.HighlightContract;
import com.seltetor.dstvguide.app.db.dao.Highlight;
import com.seltetor.dstvguide.app.pojo.HighlightsPOJO;
import com.seltetor.dstvguide.app.utils.PrefUtils;
import com.seltetor.dstvguide.app.utils.UrlBuilder;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.kevinsawicki.http.HttpRequest;

import java.io.IOException;
import java.util.ArrayList;

public class HighlightSyncService extends IntentService {

    public static final String TAG = "HIGHLIGHTSYNCSERVICE";
    private static final String ACTION_HIGHLIGHT_SYNC = "com.seltetor.dstvguide.app.services.action.highlight";
    private static final String ACTION_CLEAR_ALL = "com.seltetor.dstvguide.app.service.HighlightSyncService.action.CLEAR_ALL";

    public static void startHighlightSync(Context context) {
        Intent intent = new Intent(context, HighlightSyncService.class);
        intent.setAction(ACTION_HIGHLIGHT_SYNC);
        context.startService(intent);
    }

    public static void startActionClearData(Context context) {
        Intent intent = new Intent(context, HighlightSyncService.class);
        intent.setAction(ACTION_CLEAR_ALL);
        context.startService(intent);
    }

    public HighlightSyncService() {
        super("HighlightSyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents with an unknown action, or a null intent after a restart, do nothing.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_HIGHLIGHT_SYNC.equals(action)) {
               handleStartSync();
            } else if (ACTION_CLEAR_ALL.equals(action)) {
                handleClearData();
            }
        }
    }

    /**
     * Deletes all stored highlights.
     */
    private void handleClearData() {
        Log.i(TAG, "Clear Highlight data - start");

        try {
            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
            operations.add(ContentProviderOperation.newDelete(HighlightContract.getContentURI()).build());
            // The delete runs as a one-item batch; on failure the rows stay and the error is only
            // logged.
            getContentResolver().applyBatch(DStvGuideContentProvider.AUTHORITY, operations);

            Log.i(TAG, "Clear Highlight data - finish");

        } catch (RemoteException | OperationApplicationException exception) {
            exception.printStackTrace();
            Log.i(TAG, "Clear Highlight data - error " + exception.getMessage());
        }
    }

    private void handleStartSync() {
        try {
            String country = PrefUtils.getUserCountryCodePreference(HighlightSyncService.this, "ke");
            // Defaults give country "ke" and language "english" when the user has set no
            // preference.
            String language = PrefUtils.getUserLanguagePreference(this, "english");

            // Map language codes to the language names used by the highlights url
            if(language.equals("en")) {
                // Only the codes "en" and "pt" are mapped; other values, such as the default
                // "english", pass through unchanged.
                language = "english";
            } else if(language.equals("pt")) {
                language = "portuguese";
            }

            HttpRequest request = HttpRequest.get(UrlBuilder.getHightlightUrl(country, language));
            ObjectMapper mapper = new ObjectMapper();
            // The TypeReference keeps the element type so Jackson builds HighlightsPOJO objects
            // rather than plain maps.
            ArrayList<HighlightsPOJO> highlights = mapper.readValue(request.bufferedReader(), new TypeReference<ArrayList<HighlightsPOJO>>(){});


            write(highlights);

        } catch (IOException | HttpRequest.HttpRequestException exception) {
            exception.printStackTrace();
            // Only network and parse failures send the error broadcast; a failed database batch in
            // write is logged without one.
            broadcastError();

        }
    }

    private void broadcastError() {
        Intent intent = new Intent();
        intent.setAction("HIGHLIGHT_SYNC_BROADCAST");
        // Lets the broadcast also reach packages in the stopped state.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        sendBroadcast(intent);
    }

    /**
     * A null list writes nothing; an empty list adds no delete and no inserts, so no batch runs,
     * stored highlights survive and the sync time is not updated.
     */
    private void write(ArrayList<HighlightsPOJO> highlights) {

        if(highlights != null) {
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            //Lets make sure we have records
            if(highlights.size() > 0) {
                // We have new records, lets delete existing in the same batch as the inserts
                operations.add(ContentProviderOperation.newDelete(HighlightContract.getContentURI()).build());
            }

            for (HighlightsPOJO highlight : highlights) {
                Highlight data = new Highlight();
                data.setBlurb(highlight.getBlurb());
                data.setChannelName(highlight.getChannelName());
                data.setChannelNumber(highlight.getChannelNo());
                data.setEpisode(highlight.getEpisode());
                data.setEventData(highlight.getEventData());
                data.setEventDate(highlight.getEventDate());
                data.setEventId(highlight.getEventId());
                // Both genre id and id are unboxed, so each feed entry is expected to carry them.
                data.setGenreId(highlight.getGenreId().intValue());
                data.setHighlightId(highlight.getId().intValue());
                // The feed gives a relative image path, which is appended to a fixed asset host
                // prefix; the large image is built the same way.
                data.setImageUrl("http://cdn.media-host.example/assets" + highlight.getImageUrl());
                data.setIsHome(highlight.getIsHome());
                data.setKeywords(highlight.getKeywords());
                data.setLargeImageUrl("http://cdn.media-host.example/assets" + highlight.getLargeImageUrl());
                data.setRank(highlight.getRank());
                data.setRating(highlight.getRating());
                data.setMobileBody(highlight.getMobileBody());
                data.setSynopsis(highlight.getSynopsis());
                data.setTitle(highlight.getTitle());

                operations.add(
                        ContentProviderOperation
                                .newInsert(HighlightContract.getContentURI())
                                .withValues(data.getContentValues())
                                .build());
            }
            try {
                if(operations.size() > 0) {
                    getContentResolver().applyBatch(DStvGuideContentProvider.AUTHORITY, operations);
                    // Recorded only after the whole delete-and-insert batch is applied, so the
                    // timestamp reflects a completed refresh.
                    PrefUtils.syncLastHighlight(this);
                }
            }
            catch (RemoteException | OperationApplicationException exception) {
                exception.printStackTrace();
            }
        }
    }
}

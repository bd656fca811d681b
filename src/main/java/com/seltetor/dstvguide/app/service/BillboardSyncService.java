/*
 * Background worker that keeps the locally stored billboards in step with the remote feed. Callers
 * use the two static starters, which send an intent with a private action; the IntentService then
 * runs each one on its worker thread in turn. A sync reads the user's country and language,
 * fetches and parses the billboard JSON, and replaces every stored row in one content provider
 * batch before recording the sync time. A clear request deletes all billboard rows and nothing
 * else.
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
import com.seltetor.dstvguide.app.db.contracts.BillboardContract;
import com.seltetor.dstvguide.app.db.dao.Billboard;
import com.seltetor.dstvguide.app.pojo.billboards.BillboardPOJO;
import com.seltetor.dstvguide.app.pojo.billboards.BillboardsPOJO;
import com.seltetor.dstvguide.app.utils.PrefUtils;
import com.seltetor.dstvguide.app.utils.UrlBuilder;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.kevinsawicki.http.HttpRequest;

import java.io.IOException;
import java.util.ArrayList;

public class BillboardSyncService extends IntentService {
    private static final String TAG = "BILLBOARDSYNCSERVICE";
    private static final String ACTION_SYNC_ALL = "com.seltetor.dstvguide.app.service.BillboardSyncService.action.SYNC_ALL";
    private static final String ACTION_CLEAR_DATA = "com.seltetor.dstvguide.app.service.BillboardSyncService.action.ACTION_CLEAR_DATA";


    /**
     * Only queues the work; the fetch and database writes happen later on the service thread.
     */
    public static void startActionSyncAll(Context context) {
        Intent intent = new Intent(context, BillboardSyncService.class);
        intent.setAction(ACTION_SYNC_ALL);
        context.startService(intent);
    }

    public static void startActionClearData(Context context) {
        Intent intent = new Intent(context, BillboardSyncService.class);
        intent.setAction(ACTION_CLEAR_DATA);
        context.startService(intent);
    }

    public BillboardSyncService() {
        super("BillboardSyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents with any other action, or a null intent after a restart, are ignored.
        if (intent != null) {
             final String action = intent.getAction();
            if (ACTION_SYNC_ALL.equals(action)) {
                 handleActionSyncAll();
            } else if (ACTION_CLEAR_DATA.equals(action)) {
                handleActionClearData();
            }
        }
    }

    /**
     * Deletes all stored billboards.
     */
    private void handleActionClearData() {
        Log.i(TAG, "Clear News data - start");

        try {
            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
            operations.add(ContentProviderOperation.newDelete(BillboardContract.getContentURI()).build());
            // Runs as a single-operation batch through the app's content provider authority; a
            // failure is logged and the data is left as it was.
            getContentResolver().applyBatch(DStvGuideContentProvider.AUTHORITY, operations);

            Log.i(TAG, "Clear News data - finish");

        } catch (RemoteException | OperationApplicationException exception) {
            exception.printStackTrace();
            Log.i(TAG, "Clear News data - error " + exception.getMessage());
        }
    }


    /**
     * Network and JSON errors are printed only, so on failure the existing billboards stay in
     * place and the last-sync time is not updated.
     */
    private void handleActionSyncAll() {
        try {
            /*
                Stage 1. Setup Url for retrieval
             */

            String language = PrefUtils.getUserLanguagePreference(this, "english");
            // Falls back to "ke" and "english" when the user has not chosen a country or language.
            String country = PrefUtils.getUserCountryCodePreference(BillboardSyncService.this, "ke");

            HttpRequest request = HttpRequest.get(UrlBuilder.getBillboardsUrl(country, language));
            ObjectMapper mapper = new ObjectMapper();
            // Reads the whole response body and maps it onto BillboardsPOJO; an HTTP error body
            // that is not valid JSON ends in the IOException catch.
            BillboardsPOJO billboard = mapper.readValue(request.bufferedReader(), BillboardsPOJO.class);

            writeBillboardsToDatabase(billboard);

        } catch (HttpRequest.HttpRequestException | IOException exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Replaces stored billboards only when the feed has at least one entry; a null or empty feed
     * leaves the old rows untouched instead of wiping them.
     */
    private void writeBillboardsToDatabase(BillboardsPOJO billboards) {
        if(billboards != null &&
                billboards.getBillboards() != null &&
                billboards.getBillboards().size() > 0) {

            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            // The delete goes first in the same batch as the inserts, so the table is cleared and
            // refilled in one pass through the provider.
            operations.add(ContentProviderOperation.newDelete(BillboardContract.getContentURI()).build());

            for(BillboardPOJO billboard : billboards.getBillboards()) {
                Billboard billboardItem = new Billboard();
				billboardItem.setBillboardId("DO NOT HAVE AN ID...YET");
                billboardItem.setRank(billboard.getRank());
                billboardItem.setTitle(billboard.getTitle());
                billboardItem.setSlug(billboard.getSlug());
                billboardItem.setDescription(billboard.getDescription());
                billboardItem.setBillboardType(billboard.getBillboardType());
                billboardItem.setImageUrlLink(billboard.getImageUrlLink());

                // Call-to-action fields are copied only when the billboard has exactly one
                // reference; zero or several leave them unset.
                if(billboard.getCallToActionRefs() != null && billboard.getCallToActionRefs().size() == 1) {
                    billboardItem.setCallToActionType(billboard.getCallToActionRefs().get(0).getCallToActionType());
                    billboardItem.setCallToActionText(billboard.getCallToActionRefs().get(0).getLabelText());
                    billboardItem.setCallToActionUrl(billboard.getCallToActionRefs().get(0).getUrl());
                }

                if(billboard.getBrandingRef() != null) {
                    billboardItem.setBrandingId(billboard.getBrandingRef().getId());
                    billboardItem.setBrandingDomainName(billboard.getBrandingRef().getDomainName());
                }

                // Only the 16x9 image variant is stored, and its path is taken from the large
                // image type when present.
                if(billboard.getImageInstance() != null && billboard.getImageInstance().getBillboard16x9() != null) {
                    billboardItem.setImageTitle(billboard.getImageInstance().getBillboard16x9().getTitle());
                    billboardItem.setImageDescription(billboard.getImageInstance().getBillboard16x9().getDescription());

                    if(billboard.getImageInstance().getBillboard16x9().getImageTypes().getLargeImage() != null) {
                        billboardItem.setImagePath(billboard.getImageInstance().getBillboard16x9().getImageTypes().getLargeImage().getPath());
                    }
                }

                operations.add(
                        ContentProviderOperation
                                .newInsert(BillboardContract.getContentURI())
                                .withValues(billboardItem.getContentValues())
                                .build()
                );

            }

            try {
                // The list holds at least the delete here, so the batch is applied and the sync
                // time is saved only after applyBatch returns without throwing.
                if(operations.size() > 0) {
                    getContentResolver().applyBatch(DStvGuideContentProvider.AUTHORITY, operations);
                    PrefUtils.syncLastBillboard(BillboardSyncService.this);
                }
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }



}

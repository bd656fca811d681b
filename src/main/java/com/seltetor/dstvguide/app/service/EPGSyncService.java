package com.seltetor.dstvguide.app.service;

import android.app.IntentService;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.db.DStvGuideContentProvider;
import com.seltetor.dstvguide.app.db.contracts.BouquetChannelContract;
import com.seltetor.dstvguide.app.db.contracts.BouquetContract;
import com.seltetor.dstvguide.app.db.contracts.ChannelContract;
import com.seltetor.dstvguide.app.db.contracts.ChannelEventContract;
import com.seltetor.dstvguide.app.db.contracts.EventContract;
import com.seltetor.dstvguide.app.db.contracts.EventNowContract;
import com.seltetor.dstvguide.app.db.contracts.GenreContract;
import com.seltetor.dstvguide.app.db.dao.Bouquet;
import com.seltetor.dstvguide.app.db.dao.Channel;
import com.seltetor.dstvguide.app.db.dao.Event;
import com.seltetor.dstvguide.app.db.dao.Genre;
import com.seltetor.dstvguide.app.helpers.DateTimeFormatHelper;
import com.seltetor.dstvguide.app.pojo.BouquetItemPOJO;
import com.seltetor.dstvguide.app.pojo.BouquetsPOJO;
import com.seltetor.dstvguide.app.pojo.ChannelPOJO;
import com.seltetor.dstvguide.app.pojo.EventPOJO;
import com.seltetor.dstvguide.app.pojo.SchedulePOJO;
import com.seltetor.dstvguide.app.utils.PrefUtils;
import com.seltetor.dstvguide.app.utils.UIUtils;
import com.seltetor.dstvguide.app.utils.UrlBuilder;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.kevinsawicki.http.HttpRequest;

import java.io.IOException;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;

/**
 * The blocking HTTP calls and provider batches below run on the IntentService worker thread, not
 * the main thread, and intents are processed one after another, never in parallel.
 */
public class EPGSyncService extends IntentService {

    public static final String TAG = "EPGSYNCSERVICE";

    /**
     * Action strings name the work an Intent asks for; onHandleIntent switches on these constants,
     * so a case label and its constant must keep the same value.
     */
    private static final String ACTION_SYNC_BOUQUETS = "com.seltetor.dstvguide.app.service.EPGSyncService.action.SYNC_BOUQUETS";

    private static final String ACTION_SYNC_CHANNELS = "com.seltetor.dstvguide.app.service.EPGSyncService.action.SYNC_CHANNELS";
    private static final String ACTION_SYNC_ALL = "com.seltetor.dstvguide.app.service.EPGSyncService.action.SYNC_DEFAULT";
    private static final String ACTION_SYNC_EVENTS = "com.seltetor.dstvguide.app.service.EPGSyncService.action.SYNC_EVENTS";

    private static final String ACTION_CLEAR_ALL = "com.seltetor.dstvguide.app.service.EPGSyncService.action.CLEAR_ALL";
    private static final String EXTRA_CHANNEL_TAG = "com.seltetor.dstvguide.app.service.EPGSyncService.extra.CHANNEL_TAG";
    private static final String EXTRA_CHANNELS_LIST = "com.seltetor.dstvguide.app.service.EPGSyncService.extra.CHANNELS_LIST";
    /**
     * Key for the day to sync, as epoch millis; onHandleIntent reads it with today's local
     * midnight as the default when an intent lacks it.
     */
    private static final String EXTRA_DATE = "com.seltetor.dstvguide.app.service.EPGSyncService.extra.DATE";
    /**
     * The name passed to the IntentService constructor names its worker thread.
     */
    public EPGSyncService() {
        super("EPGSyncService");
    }

    public static boolean mLoadDefault = false;

    /**
     * Queues a bouquet sync with no date; when the bouquet write succeeds it goes on to channels
     * and events for the current moment.
     */
    public static void startActionSyncBouquets(Context context) {
        Log.i(TAG,"startActionSyncBouquets(Context context)");
        Intent intent = new Intent(context, EPGSyncService.class);
        intent.setAction(ACTION_SYNC_BOUQUETS);
        context.startService(intent);
    }

    /**
     * dateToSync is epoch millis; the channel step passes it on unchanged to the event request,
     * which asks for that day's schedule.
     */
    public static void startActionSyncChannels(Context context, long dateToSync) {
        Log.i(TAG,"startActionSyncChannels(Context context, long dateToSync)");
        Intent intent = new Intent(context, EPGSyncService.class);
        intent.setAction(ACTION_SYNC_CHANNELS);
        intent.putExtra(EXTRA_DATE, dateToSync);
        context.startService(intent);
    }

    public static void startActionSyncEvents(Context context, long dateToSync) {
            Intent intent = new Intent(context, EPGSyncService.class);
            intent.setAction(ACTION_SYNC_EVENTS);
        intent.putExtra(EXTRA_DATE, dateToSync);
        context.startService(intent);
    }

    /**
     * Queues removal of the stored guide data; it runs after any intents already waiting in the
     * queue.
     */
    public static void startActionClearData(Context context) {
        Intent intent = new Intent(context, EPGSyncService.class);
        intent.setAction(ACTION_CLEAR_ALL);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService can deliver a null intent, in which case nothing is done.
        if (intent != null) {
            final String action = intent.getAction();
            // Intents without EXTRA_DATE, such as bouquet or clear requests, get local midnight of
            // today: a request at 14:05 yields 00:00 of that day in the device's zone.
            final long dateToSync = intent.getLongExtra(EXTRA_DATE, DateTime.now().toDateMidnight().getMillis());
            switch (action) {
                // handleActionSyncBouquets already runs channel and event sync when its write
                // succeeds; the following call runs both again for the intent's dateToSync, with
                // fetchBouquets true.
                case ACTION_SYNC_ALL: {
                    Log.i(TAG,"ACTION_SYNC_ALL");
                    handleActionSyncBouquets();
                    handleActionSyncChannels(dateToSync, true);
                }

                break;
                case ACTION_SYNC_BOUQUETS:
                    Log.i(TAG, "ACTION_SYNC_BOUQUETS");
                    handleActionSyncBouquets();
                    break;
                case ACTION_SYNC_CHANNELS:
                    Log.i(TAG,"ACTION_SYNC_CHANNELS - onHandleIntent");
                    // fetch channels of the user's bouquet
                    handleActionSyncChannels(dateToSync, true);
                    break;
                case ACTION_SYNC_EVENTS:

                    Log.i(TAG, "ACTION_SYNC_EVENTS");
                    break;
                case ACTION_CLEAR_ALL:
                    Log.i(TAG, "ACTION_CLEAR_ALL");
                    // Last case of the switch, so no break is needed.
                    clearEPGData();
            }
        }
    }

    /**
     * Fetches the bouquet list for the user's country; a parsed body goes to
     * writeBouquetsToDatabase, which continues the chain into channel sync.
     */
    private void handleActionSyncBouquets() {
        Log.i(TAG, "Request Bouquets - started");

        // The country preference falls back to "ke" and is upper-cased, so "ke" becomes "KE" in
        // the URL.
        String countryCode = PrefUtils.getUserCountryCodePreference(this, "ke");

        countryCode = countryCode.toUpperCase();

        String apiUrl = UrlBuilder.getBouquetsUrl(countryCode);

        final String apiSecret = "YOUR_API_USER:YOUR_API_SECRET";
        // The user:secret pair is Base64-encoded with NO_WRAP so the value has no line breaks, as
        // an HTTP Basic header must sit on a single line.
        final String auth = Base64.encodeToString(apiSecret.getBytes(), Base64.NO_WRAP);

        try {
            // HttpRequest.get only prepares the request; the body is read when bufferedReader is
            // called, and a connection error surfaces as the unchecked HttpRequestException caught
            // below.
            HttpRequest request = HttpRequest.get(apiUrl)
                    .acceptJson()
                    .header("Authorization", "Basic " + auth);

            ObjectMapper jacksonObjectMapper = new ObjectMapper();
            // Jackson maps the JSON body onto BouquetsPOJO; malformed JSON throws an IOException
            // subtype, so it ends in the failure broadcast.
            BouquetsPOJO bouquetsPOJO = jacksonObjectMapper.readValue(request.bufferedReader(), BouquetsPOJO.class);

            if (bouquetsPOJO != null) {
                Log.i(TAG, "Request Bouquets - completed");

                writeBouquetsToDatabase(bouquetsPOJO);
            } else {
                Log.i(TAG, "Request Bouquets - failed");
                handleActionSyncBouquets();
            }
        } catch (HttpRequest.HttpRequestException | IOException e) {
            e.printStackTrace();
            Log.i(TAG, "Request Bouquets - failed");
            // Exceptions here are not retried; the broadcast is the only signal that the sync
            // stopped.
            sendFailureBroadcast();
        }
    }

    /**
     * Sends an implicit broadcast with the action "ServiceFailureReceiver" and no extras.
     */
    private void sendFailureBroadcast() {

        Intent intent = new Intent();
        intent.setAction("ServiceFailureReceiver");
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach receivers in packages that are in
        // the stopped state too.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        sendBroadcast(intent);

    }

    /**
     * Looks up the user's chosen bouquet, fetches and writes its channel list, then continues to
     * the event sync for the same day, also when the channel body parsed to null.
     */
    private void handleActionSyncChannels(long dateToSync, boolean fetchBouquets) {

        try {
            Log.i(TAG,"ACTION_SYNC_CHANNELS - handleActionSyncChannels" );

                // The product code preference falls back to "GOTV"; only the first bouquet row
                // with that code is used.
                String defaultProductCode = PrefUtils.getUserBouquetPreference(this, "GOTV");
                Uri bouquetUri = BouquetContract.getContentURI();
                Cursor bouquetCursor = getContentResolver().query(bouquetUri, null, "product_code =?", new String[]{defaultProductCode}, null);

                Bouquet bouquet = null;

                // The cursor is closed in both branches before any network work starts.
                if (bouquetCursor != null && bouquetCursor.moveToFirst()) {
                    bouquet = new Bouquet(bouquetCursor);
                    bouquetCursor.close();
                }else{
                    if (bouquetCursor != null) {
                        bouquetCursor.close();
                    }
                    // Without a stored row for the chosen product code there is no bouquet id to
                    // request. Bouquets are fetched instead, and a successful bouquet write calls
                    // back into channel sync once, without fetching again: when the fetched
                    // bouquets lack the product code, a failure broadcast is sent.
                    if (fetchBouquets) {
                        handleActionSyncBouquets();
                    } else {
                        sendFailureBroadcast();
                    }
                    return;
                }

                // Channels are requested by the bouquet's API id read from the stored row, not by
                // its product code.
                String apiUrl =  UrlBuilder.getChannelsByBouquetUrl(bouquet.getBouquetId(),false);

                final String apiSecret = "YOUR_API_USER:YOUR_API_SECRET";
                final String auth = Base64.encodeToString(apiSecret.getBytes(), Base64.NO_WRAP);

                HttpRequest request = HttpRequest.get(apiUrl)
                        .acceptJson()
                        .header("Authorization", "Basic " + auth);

                ObjectMapper jacksonObjectMapper = new ObjectMapper();
                ChannelPOJO channelsPOJO = jacksonObjectMapper.readValue(request.bufferedReader(), ChannelPOJO.class);

                if (channelsPOJO != null) {
                    Log.i(TAG,"Request Channels for " + bouquet.getTitle() + " - completed");

                    writeChannelsForBouquetToDatabase(bouquet, channelsPOJO, dateToSync);
                } else {
                    Log.i(TAG,"Request Channels for " + bouquet.getTitle() + " - failed");
                }

                // once channels are loaded get event schedules for those channels.
                Log.i(TAG,"Request events once channels loaded");
                // Only the product code is passed on, so the event step queries the bouquet row
                // again.
                handleActionSyncEvents(dateToSync, bouquet.getProductCode());

        } catch (HttpRequest.HttpRequestException | IOException e) {
            e.printStackTrace();
            Log.i(TAG,"Request Channels - failed " + e.getMessage());
            sendFailureBroadcast();
        }
    }

    /**
     * Requests one day's schedule for all channels of the bouquet with the given product code and
     * writes it.
     */
    private void handleActionSyncEvents(long dateToSync, String defaultProductCode) {
        try {
            Log.i(TAG,"Request Events - started - handleActionSyncEvents");

            Uri bouquetUri = BouquetContract.getContentURI();

            Cursor bouquetCursor = null;

            ArrayList<String> channelTags = new ArrayList<>();

            // With a null code no query runs, the bouquet stays null and the failure broadcast is
            // sent.
            if(defaultProductCode!=null) {
                bouquetCursor = getContentResolver().query(bouquetUri, null, "product_code =?", new String[]{defaultProductCode}, null);
            }
            Bouquet bouquet = null;

            if (bouquetCursor != null && bouquetCursor.moveToFirst()) {
                bouquet = new Bouquet(bouquetCursor);
            }
            if (bouquetCursor != null) {
                bouquetCursor.close();
            }

            if (bouquet!=null) {
                String bouquetId = bouquet.getBouquetId();

                // The day sent to the API is formatted by DateTimeFormatHelper.YearMonthDay from
                // new DateTime(dateToSync), which reads the millis in the device's default zone.
                String date = DateTimeFormatHelper.YearMonthDay( new DateTime(dateToSync));

                String apiUrl = UrlBuilder.getEventsScheduleUrlByBouquet(bouquetId,date);

                final String apiSecret = "YOUR_API_USER:YOUR_API_SECRET";
                final String auth = Base64.encodeToString(apiSecret.getBytes(), Base64.NO_WRAP);

                HttpRequest request = HttpRequest.get(apiUrl)
                        .acceptJson()
                        .header("Authorization", "Basic " + auth);

                ObjectMapper jacksonObjectMapper = new ObjectMapper();
                SchedulePOJO schedulePOJO = jacksonObjectMapper.readValue(request.bufferedReader(), SchedulePOJO.class);

                if (schedulePOJO != null) {
                    Log.i(TAG, "Request Events for channels in bouquet " + bouquet.getTitle() + " - completed");

                    writeEventsForChannelToDatabase(null,schedulePOJO);
                } else {
                    Log.i(TAG,"Request Events for channels in bouquet " + bouquet.getTitle() + "- failed");
                }
            }else{
                sendFailureBroadcast();
            }

        } catch (HttpRequest.HttpRequestException | IOException e) {
            e.printStackTrace();
            Log.i(TAG,"Request Events - failed " + e.getMessage());
            sendFailureBroadcast();
        }
    }

    /**
     * Builds a single batch that rebuilds the genre table, upserts each channel of the response
     * and adds missing bouquet-channel links, then applies it once.
     */
    private void writeChannelsForBouquetToDatabase(@NotNull Bouquet bouquet, @NotNull ChannelPOJO channelPOJO, long dateToSync) {

        ArrayList<ContentProviderOperation> channelInsertOperations = new ArrayList<>();

        ArrayList<Genre> actualGenreList = new ArrayList<>();

        Log.i(TAG,"Write Channels - started");

        // The genre delete is queued first, ahead of the inserts below, so genres of channels no
        // longer listed disappear when the batch runs.
        channelInsertOperations.add(ContentProviderOperation.newDelete(GenreContract.getContentURI()).build());

        // A genre named by the label_all string resource is always inserted and seeds the dedupe
        // list, so an API genre with that same name is not inserted twice.
        Genre defaultGenre = new Genre();
        defaultGenre.setName(getResources().getString(R.string.label_all));
        actualGenreList.add(defaultGenre);
        channelInsertOperations.add(ContentProviderOperation.newInsert(GenreContract.getContentURI()).withValues(defaultGenre.getContentValues()).build());

        ContentResolver contentResolver = this.getContentResolver();

        for (ChannelPOJO.ActualChannels ac : channelPOJO.getActualChannels()) {

            // Channels are matched on the composite key number:id, e.g. channel number 101 with
            // API id 42 gives "101:42"; a stored match keeps its _id and its image when the
            // response carries no logo.
            Cursor cursor = contentResolver.query(ChannelContract.getContentURI(), null, "channel_id = ?", new String[]{ac.getChannelNumber() + ":" + ac.getId()}, null);

            Channel channel = null;

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    channel = new Channel(cursor,false,false);
                }
                cursor.close();
            }

            if (channel == null) {
                // A channel not found gets a fresh object, which goes to the insert branch further
                // down.
                channel = new Channel();
            }

            if (ac.getActualGenre() != null && ac.getActualGenre().size() > 0) {
                for (int i = 0; i < ac.getActualGenre().size(); i++) {
                    // Null genre entries are skipped.
                    if (ac.getActualGenre().get(i) != null) {

                        Genre actualGenre = new Genre();
                        actualGenre.setName(ac.getActualGenre().get(i).getName());
                        // The channel keeps all its genres, comma separated, so the genre filter's
                        // substring match finds it under each of them.
                        channel.setGenre(i == 0 ? actualGenre.getName() : channel.getGenre() + "," + actualGenre.getName());

                        // Dedupe is by exact, case-sensitive name across the whole response:
                        // channels with [News, Sport] and [Sport] give genre rows for the label,
                        // News and Sport, and channel genres "News,Sport" and "Sport".
                        boolean addToDB = true;
                        for (Genre g : actualGenreList) {
                            if (actualGenre.getName().equals(g.getName())) {
                                addToDB = false;
                                break;
                            }
                        }

                        if (addToDB) {
                            actualGenreList.add(actualGenre);
                            channelInsertOperations.add(ContentProviderOperation.newInsert(GenreContract.getContentURI()).withValues(actualGenre.getContentValues()).build());
                        }
                    }
                }
            }

            String channelId = ac.getChannelNumber() + ":" + ac.getId();

            channel.setChannelId(channelId);
            channel.setName(ac.getChannelName());

            // The logo path sits five levels deep in the response; it is copied only when every
            // level is present.
            if(ac.getChannelLogoPath() != null && ac.getChannelLogoPath().getLogos() != null && ac.getChannelLogoPath().getLogos().getImages() != null && ac.getChannelLogoPath().getLogos().getImages().getMedium() != null && ac.getChannelLogoPath().getLogos().getImages().getMedium().getPath() != null) {
                channel.setImage(ac.getChannelLogoPath().getLogos().getImages().getMedium().getPath());
            }

            channel.setNumber(ac.getChannelNumber());
            channel.setChannelTag(ac.getChannelTag());

            // An id of zero or more marks a channel read from the table, which is updated by _id;
            // otherwise a new row is inserted.
            if (channel.getId() >= 0) {
                channelInsertOperations.add(ContentProviderOperation.newUpdate(ChannelContract.getContentURI()).withValues(channel.getContentValues()).withSelection("_id = ?", new String[]{String.valueOf(channel.getId())}).build());
            } else {
                channelInsertOperations.add(ContentProviderOperation.newInsert(ChannelContract.getContentURI()).withValues(channel.getContentValues()).build());
            }

            // The link table is read before the batch runs, so it only sees links already stored;
            // a link is queued when no row pairs this channel id with this bouquet's product code.
            Cursor cursorBouquetChannel = contentResolver.query(BouquetChannelContract.getContentURI(), new String[]{"bouquets_channels._id"}, "bouquets_channels.channel_id = ? AND bouquets_channels.bouquet_product_code = ?", new String[]{channelId, bouquet.getProductCode()}, null);

            if (cursorBouquetChannel == null || cursorBouquetChannel.getCount() <= 0 || !cursorBouquetChannel.moveToFirst()) {
                ContentValues values = new ContentValues();
                values.put("channel_id", channelId);
                values.put("bouquet_product_code", bouquet.getProductCode());

                channelInsertOperations.add(ContentProviderOperation.newInsert(BouquetChannelContract.getContentURI()).withValues(values).build());
            }

            if (cursorBouquetChannel != null && !cursorBouquetChannel.isClosed()) {
                cursorBouquetChannel.close();
            }
        }

        if (channelInsertOperations.size() > 0) {
            try {
                // PrefUtils records the channel sync only after the batch succeeds; a
                // RemoteException or OperationApplicationException is just logged, with no failure
                // broadcast, and the caller still moves on to events.
                getContentResolver().applyBatch(DStvGuideContentProvider.AUTHORITY, channelInsertOperations);

                PrefUtils.lastSyncChannels(this);

                Log.i(TAG,"Write Channels - completed");

            } catch (RemoteException | OperationApplicationException e) {
                e.printStackTrace();
                Log.i(TAG,"Write Channels - failed");
            }
        } else {
            Log.i(TAG,"Write Channels - failed");
        }
    }

    /**
     * Replaces all stored bouquets with the fetched list: a delete is the first operation of the
     * batch, then one insert per item with its id, title and product code.
     */
    private void writeBouquetsToDatabase(@NotNull BouquetsPOJO bouquetsPOJO) {

        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        ContentResolver contentResolver = getContentResolver();
        operations.add(ContentProviderOperation.newDelete(BouquetContract.getContentURI()).build());
        Log.i(TAG,"Write Bouquets - started");
        for (BouquetItemPOJO bip : bouquetsPOJO.getItemList()) {

            Bouquet bouquet = new Bouquet();
            bouquet.setBouquetId(bip.getId());
            bouquet.setTitle(bip.getTitle());
            bouquet.setProductCode(bip.getProductCode());

            operations.add(ContentProviderOperation.newInsert(BouquetContract.getContentURI()).withValues(bouquet.getContentValues()).build());
        }
        try {
            if (operations.size() > 0) {
                // Once the batch succeeds, channel sync starts with fetchBouquets false, so a
                // chosen product code absent from the new list ends in a failure broadcast instead
                // of another bouquet fetch.
                contentResolver.applyBatch(DStvGuideContentProvider.AUTHORITY, operations);

                PrefUtils.lastSyncBouquets(this);

                Log.i(TAG,"Write Bouquets - completed");
                // Once bouquets are loaded, load channels for the user's bouquet
                long dateToSync = DateTime.now().getMillis();
                handleActionSyncChannels(dateToSync, false);

            } else {
                Log.i(TAG,"Write Bouquets - failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG,"Write Bouquets - failed " + e.getMessage());
        }
    }

    // write events across many channels to the database

    private void writeEventsForChannelToDatabase(ArrayList<String> channelTags, @NotNull SchedulePOJO schedulePOJO) {

        // One batch upserts each schedule event and links newly inserted events to their channel
        // by tag; after it is applied, the now views are notified and follow-up ids are filled in.
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        ContentResolver contentResolver = getContentResolver();
        Log.i(TAG,"Write Events - started");
        for (EventPOJO eventItem : schedulePOJO.getEventList()) {
            // Each event costs one query before the batch; a stored row supplies the _id that the
            // later update selects on.
            Cursor cursor = contentResolver.query(EventContract.getContentURI(), null, "dstv_id = ?", new String[]{eventItem.getDstvId()}, null);
            Event event = null;

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    event = new Event(cursor);
                }
                cursor.close();
            }

            if (event == null) {
                event = new Event();
            }

            event.setDstvId(eventItem.getDstvId());
            event.setEventId(eventItem.getEventId());
            event.setTitle(eventItem.getTitle());
            event.setLongSynopsis(eventItem.getLongSynopsis());
            // The start time is rebuilt field by field in the device's default zone, keeping the
            // wall-clock value and dropping milliseconds and the parsed value's zone: a start of
            // 21:30:15 stays 21:30:15 locally.
            event.setStartsAt(new DateTime(eventItem.getStartDateTime().getYear(), eventItem.getStartDateTime().getMonthOfYear(), eventItem.getStartDateTime().getDayOfMonth(), eventItem.getStartDateTime().getHourOfDay(), eventItem.getStartDateTime().getMinuteOfHour(), eventItem.getStartDateTime().getSecondOfMinute()));
            // date holds local midnight of the start day; populateEventsForGuideNow compares it
            // with today's local midnight, so both sides must use the same zone.
            DateTime dateMidnight = new DateTime(eventItem.getStartDateTime().getYear(), eventItem.getStartDateTime().getMonthOfYear(), eventItem.getStartDateTime().getDayOfMonth(), 0, 0);
            event.setDate(dateMidnight.getMillis());
            event.setDuration(eventItem.getDuration());
            event.setContentFlag(eventItem.getContentFlag());

            // A missing images block or thumb clears any thumbnail carried over from the stored
            // row.
            if(eventItem.getImages()!= null && eventItem.getImages().getThumb() != null){
                event.setThumbnailUri(eventItem.getImages().getThumb());
            }else{
                event.setThumbnailUri(null);
            }

            event.setIsRepeat(eventItem.isRepeat());
            event.setMultipleSountracks(eventItem.getMultipleSountracks());
            event.setWidescreen(eventItem.getWidescreen());
            event.setMainContentId(eventItem.getMainContentId());
            event.setRating(eventItem.getRating());
            event.setMaturityClassification(eventItem.getMaturityClassification());
            event.setChannelTag(eventItem.getChannelTag());
            // Actors and directors are reset to null on every write, updates of stored events
            // included.
            event.setActors(null);
            event.setDirectors(null);
            event.setYear(eventItem.getYear());
            event.setBlockStream(eventItem.getBlockStream());
            event.setEpisodeNumber(eventItem.getEpisodeNumber());
            event.setSeasonNumber(eventItem.getSeasonNumber());

            if (event.getId() >= 0) {
                operations.add(ContentProviderOperation.newUpdate(EventContract.getContentURI()).withValues(event.getContentValues()).withSelection("_id = ?", new String[]{String.valueOf(event.getId())}).build());
            } else {
                operations.add(ContentProviderOperation.newInsert(EventContract.getContentURI()).withValues(event.getContentValues()).build());
            }

            // The channel-event link is added with a new event only; an event read from the table
            // was linked when it was first inserted.
            if (event.getId() < 0) {
                ContentValues values = new ContentValues();
                values.put("channel_tag", eventItem.getChannelTag());
                values.put("event_id", event.getEventId());

                operations.add(ContentProviderOperation.newInsert(ChannelEventContract.getContentURI()).withValues(values).build());
            }
        }

        try {
            if (operations.size() > 0) {
                getContentResolver().applyBatch(DStvGuideContentProvider.AUTHORITY, operations);
                // Cursors registered on both now URIs, for all channels and for favourite
                // channels, are told to reload after the event batch.
                contentResolver.notifyChange(EventNowContract.getContentURI(), null);
                getContentResolver().notifyChange(EventNowContract.getContentURIforFavouriteChannels(), null);

                PrefUtils.lastSyncEvents(this);

                Log.i(TAG, "Write Events - completed");

                // Follow-up ids are computed only after the batch has stored the events, since
                // that step reads them back from the table.
                populateEventsForGuideNow();
            } else {
                Log.i(TAG,"Write Events - failed");
            }
        } catch (RemoteException | OperationApplicationException e) {
            e.printStackTrace();
            Log.i(TAG,"Write Events - failed " + e.getMessage());
        }
    }

    // (Phones only) Stores on each of today's events not yet over (on now or upcoming) the ids of the two events that follow it on its channel
    public void populateEventsForGuideNow() {
        ContentResolver resolverOfEpg = getContentResolver();

        // Tablets skip this step entirely, leaving any stored follow-up ids as they are.
        if (!UIUtils.isTablet(this)) {
            try {
                Log.i(TAG,"Populate events - started");

                ArrayList<ContentProviderOperation> operations = new ArrayList<>();

                Channel currentChannel = null;

                Event event;

                // Channels are walked in number order, with one event query per channel.
                Cursor cursor = resolverOfEpg.query(ChannelContract.getContentURI(), null, null, null, "number");

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            currentChannel = new Channel(cursor,false,false);

                            // Only today's events that end at or after this moment are taken,
                            // ordered by start time. The date match relies on each event's date
                            // column holding local midnight of its start day, as written when
                            // events are stored.
                            Cursor e_cursor = this.getContentResolver().query(EventContract.getContentURI(), null, "channel_tag = ? AND date = ? AND ends_at >= ?",
                                    new String[]{currentChannel.getChannelTag(), String.valueOf(DateTime.now().toDateMidnight().getMillis()), String.valueOf(DateTime.now().getMillis())}, "starts_at");
                            if (e_cursor != null) {
                                if (e_cursor.moveToFirst()) {
                                    // For one channel with remaining rows E1, E2, E3 in start
                                    // order: E1 gets next E2 and last E3, E2 gets next E3 and an
                                    // empty last, and E3 has no follower, so no update is queued
                                    // for it.
                                    for (int j = 0; j < e_cursor.getCount(); j++) {
                                        e_cursor.moveToPosition(j);                               // move to the current event
                                        String firstEventInNowGuide = "";
                                        String nextEventInNowGuide = "";
                                        if (e_cursor.moveToNext()) {                               // Checking if there is another event
                                            firstEventInNowGuide = e_cursor.getString(e_cursor.getColumnIndex("event_id"));    //===> if yes get the 'from events' event Id
                                            if (e_cursor.moveToNext()) {                              // Checking if there is another event
                                                nextEventInNowGuide = e_cursor.getString(e_cursor.getColumnIndex("event_id"));//===> if yes get the 'from events' event Id
                                            }
                                        }

                                        if (!TextUtils.isEmpty(firstEventInNowGuide) || !TextUtils.isEmpty(nextEventInNowGuide)) {
                                            // The cursor goes back to row j because the look-ahead
                                            // left it up to two rows further on; each update
                                            // writes the row's full values, selected by _id.
                                            e_cursor.moveToPosition(j);
                                            event = new Event(e_cursor);

                                            event.setNextEventId(firstEventInNowGuide);
                                            event.setLastEventId(nextEventInNowGuide);

                                            operations.add(ContentProviderOperation.newUpdate(EventContract.getContentURI())
                                                    .withValues(event.getContentValues())
                                                    .withSelection("_id=?", new String[]{String.valueOf(event.getId())}).build());
                                        }
                                    }
                                }
                            }
                            if (e_cursor != null && !e_cursor.isClosed()) {
                                e_cursor.close();
                            }
                        } while (cursor.moveToNext());
                    }
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

                // The batch runs and the now views are notified only when at least one event has a
                // follower.
                if (operations.size() > 0) {
                    resolverOfEpg.applyBatch(DStvGuideContentProvider.AUTHORITY, operations);
                    resolverOfEpg.notifyChange(EventNowContract.getContentURI(), null);
                    resolverOfEpg.notifyChange(EventNowContract.getContentURIforFavouriteChannels(), null);
                    Log.i(TAG,"Populate events - completed");
                } else {
                    Log.i(TAG,"Populate events - failed");
                }
            } catch (OperationApplicationException | RemoteException e) {
                e.printStackTrace();
                Log.i(TAG,"Populate events - failed " + e.getMessage() );
            }
        }
    }

    public void clearEPGData() {
        // Deletes bouquets, channels, events and both link tables in a single batch; genre rows
        // and the PrefUtils sync records are left alone, and genres are rebuilt by the next
        // channel write, which deletes them first.
        Log.i(TAG,"Clear EPG data - start");
        try {
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();

            operations.add(ContentProviderOperation.newDelete(BouquetContract.getContentURI()).build());
            operations.add(ContentProviderOperation.newDelete(ChannelContract.getContentURI()).build());
            operations.add(ContentProviderOperation.newDelete(EventContract.getContentURI()).build());
            operations.add(ContentProviderOperation.newDelete(BouquetChannelContract.getContentURI()).build());
            operations.add(ContentProviderOperation.newDelete(ChannelEventContract.getContentURI()).build());

            getContentResolver().applyBatch(DStvGuideContentProvider.AUTHORITY, operations);
            Log.i(TAG, "Clear EPG data - finish");
        } catch (RemoteException | OperationApplicationException e) {
            e.printStackTrace();
            Log.i(TAG,"Clear EPG data - error " + e.getMessage());
        }
    }
}

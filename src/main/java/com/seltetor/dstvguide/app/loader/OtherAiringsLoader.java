/*
 * Loads a schedule from the URL through BaseAsyncLoader and, on a remote fetch, drops events whose
 * channel tag has no local channel row. BaseAsyncLoader caches whatever readRemoteData returns, so
 * later cached reads yield the filtered list.
 */
package com.seltetor.dstvguide.app.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.seltetor.dstvguide.app.db.contracts.ChannelContract;
import com.seltetor.dstvguide.app.pojo.EventPOJO;
import com.seltetor.dstvguide.app.pojo.SchedulePOJO;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;

public class OtherAiringsLoader extends BaseAsyncLoader<SchedulePOJO> {

    public OtherAiringsLoader(Context context, String url, boolean useCache, TypeReference<SchedulePOJO> type) {
        super(context, url, useCache, type);
    }

    @Override
    protected SchedulePOJO readRemoteData() {
        SchedulePOJO schedulePOJO = super.readRemoteData();

        // Keep only events whose channel exists in the local data
        ContentResolver contentResolver = getContext().getContentResolver();

        // A null schedule or an empty event list skips filtering. getEventList must be non-null
        // here.
        if (schedulePOJO != null && schedulePOJO.getEventList().size() > 0) {
            ArrayList<EventPOJO> filteredEvents = new ArrayList<>();

            for (EventPOJO event : schedulePOJO.getEventList()) {
                // This runs one provider query per event, so 20 events cost 20 queries, each only
                // checking whether any channel row has that tag.
                Cursor cursor = contentResolver.query(
                    ChannelContract.getContentURI(),
                    null,
                    "channels.channel_tag =?",
                    new String[]{event.channelTag},
                    null
                );

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        filteredEvents.add(event);
                    }
                    // Each cursor is closed after the check; a null cursor drops its event.
                    cursor.close();
                }
            }

            schedulePOJO.setEventList(filteredEvents);
        }

        return schedulePOJO;
    }
}

/*
 * Configures a CursorLoader over ChannelEventContract rows for one date, with three filters to
 * choose from: all channels sorted by channel number, one channel within one bouquet sorted by
 * start time, or a list of channel tags. Each constructor only sets the URI, selection, bound
 * arguments and sort order, and the query runs when the loader starts.
 */
package com.seltetor.dstvguide.app.loader;

import android.content.Context;
import android.support.v4.content.CursorLoader;

import com.seltetor.dstvguide.app.db.contracts.ChannelEventContract;

import java.util.ArrayList;
import java.util.List;

public class ChannelEventLoader extends CursorLoader {

    public ChannelEventLoader(Context context, long forDate) {
        super(context);

        String selection = "events.date= ?";
        String[] selectionArgs = new String[]{String.valueOf(forDate)};

        setUri(ChannelEventContract.getContentURI());
        setSelection(selection);
        setSelectionArgs(selectionArgs);
        setSortOrder("number");
    }

    public ChannelEventLoader(Context context, long forDate, String forChannelTag, String forBouquet) {
        super(context);

        // The placeholders are bound in order: date, channel tag, then bouquet product code. The
        // table-qualified names mean that the provider's query for this URI must join events,
        // channels and bouquets_channels.
        String selection = "events.date= ?" +
                " AND " +
                "channels.channel_tag= ?" +
                " AND " +
                "bouquets_channels.bouquet_product_code = ?";

        String[] selectionArgs = new String[]{String.valueOf(forDate), forChannelTag, forBouquet};

        setUri(ChannelEventContract.getContentURI());
        setSelection(selection);
        setSelectionArgs(selectionArgs);
        setSortOrder("events.starts_at");
    }

    public ChannelEventLoader(Context context, long forDate, List<String> channelTags) {
        super(context);

        setUri(ChannelEventContract.getContentURI());

        String selection = "events.date= ?";

        String[] selectionArgs;

        // A null or empty tag list falls back to the date-only filter, so it returns events for
        // every channel rather than none.
        if (channelTags != null && channelTags.size() > 0) {

            ArrayList<String> args = new ArrayList<>();
            args.add(String.valueOf(forDate));

            selection += " AND events.channel_tag IN (";

            // Emitting one '?' per tag keeps the values as bound arguments. For example, tags [A,
            // B] build 'events.channel_tag IN (?,?', the trailing comma is then cut, and ')' is
            // added, giving args [date, A, B].
            for (int i = 0; i < channelTags.size(); i++) {
                String channelTag = channelTags.get(i);
                args.add(channelTag);
                selection += "?,";
            }

            selection = selection.substring(0, selection.length() - 1);

            selectionArgs = new String[args.size()];
            selectionArgs = args.toArray(selectionArgs);

            selection += ")";
        } else {
            selectionArgs = new String[]{String.valueOf(forDate)};
        }

        setSelection(selection);
        setSelectionArgs(selectionArgs);
        setSortOrder("channels.number, events.starts_at");
    }
}

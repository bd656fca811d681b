package com.seltetor.dstvguide.app.loader;

import android.content.Context;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;

import com.seltetor.dstvguide.app.db.contracts.BouquetChannelContract;
import com.seltetor.dstvguide.app.db.contracts.ChannelContract;

/**
 * Configures CursorLoaders for channels. One lists a bouquet's channels, optionally narrowed by
 * genre or drawn from a favourites-only URI, and sorts them by number; the other two look up
 * ChannelContract rows by tag or by number.
 */
public class ChannelLoader extends CursorLoader {

    public ChannelLoader(Context context, String forBouquet, String forGenre, boolean forFavouriteChannels) {
        super(context);

        String selection;
        String[] selectionArgs;

        // An empty or null genre, or 'All' in any case, drops the genre filter. Otherwise the
        // genre is wrapped in %, so 'Sport' becomes '%Sport%' for a substring LIKE. forBouquet
        // must be non-null because it is upper-cased.
        if (TextUtils.isEmpty(forGenre) || forGenre.equalsIgnoreCase("All")) {
            selection = "bc.bouquet_product_code = ? ";
            selectionArgs = new String[]{forBouquet.toUpperCase()};
        } else {
            selection = "bc.bouquet_product_code = ? " + " AND " +
                    "c.genre LIKE ?";
            selectionArgs = new String[]{forBouquet.toUpperCase(), "%" + forGenre + "%"};
        }

        // The favourites flag only switches the URI; the selection and the sort stay the same.
        if (forFavouriteChannels)
            setUri(BouquetChannelContract.getContentURIforFavouriteChannels());
        else
            setUri(BouquetChannelContract.getContentURIForTvGuide());

        setSelection(selection);
        setSelectionArgs(selectionArgs);
        setSortOrder("number");
    }

    public ChannelLoader(Context context, String channelTag) {
        super(context);

        setUri(ChannelContract.getContentURI());

        String selection = "channels.channel_tag =?";
        String[] selectionArgs = new String[]{channelTag};

        setSelection(selection);
        setSelectionArgs(selectionArgs);
    }

    /**
     * The number is bound as its decimal text, so 101 becomes '101'.
     */
    public ChannelLoader(Context context, int channelNumber) {
        super(context);

        setUri(ChannelContract.getContentURI());

        String selection = "channels.number =?";
        String[] selectionArgs = new String[]{String.valueOf(channelNumber)};

        setSelection(selection);
        setSelectionArgs(selectionArgs);
    }
}

/*
 * Configures framework (android.content) CursorLoaders for favourites. One lists a bouquet's
 * channels with an is_favourite flag, sorted by number; the other reads the favourites table as
 * stored.
 */
package com.seltetor.dstvguide.app.loader;

import android.content.Context;
import android.content.CursorLoader;
import android.net.Uri;

import com.seltetor.dstvguide.app.db.contracts.FavouriteChannelContract;

public class FavouriteChannelsLoader extends CursorLoader {
    public FavouriteChannelsLoader(Context context, String forBouquet) {
        super(context);

        setUri(FavouriteChannelContract.getContentURIforBouquet());

        // The CASE gives 0 where favourite_channels.channel_id is NULL and 1 otherwise. This
        // relies on the query behind this URI keeping channels that have no favourite row.
        String[] projection = new String[]{
                "c._id",
                "c.channel_id",
                "c.number",
                "c.name",
                "c.image",
                "c.genre",
                "c.channel_tag",
                " CASE WHEN favourite_channels.channel_id IS NULL THEN 0 ELSE 1 END AS is_favourite"
        };

        // forBouquet must be non-null because it is upper-cased before binding.
        String selection = "bc.bouquet_product_code = ? ";
        String[] selectionArgs = new String[]{forBouquet.toUpperCase()};

        setProjection(projection);
        setSelection(selection);
        setSelectionArgs(selectionArgs);
        setSortOrder("c.number");
    }

    public FavouriteChannelsLoader(Context context) {
        super(context);

        Uri uri = FavouriteChannelContract.getContentURI();
        String selection = null;

        String[] projection = null;

        setUri(uri);
        setSelection(selection);
        setProjection(projection);
    }
}

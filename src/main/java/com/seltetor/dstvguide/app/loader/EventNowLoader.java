/*
 * Configures a CursorLoader that returns, for each channel of a bouquet, the event airing now
 * together with its next and last events. Each event's columns carry an event_now_, event_next_ or
 * event_last_ prefix, so one cursor row holds all three. A genre filter and a favourites-only URI
 * are optional, and rows sort by channel number. The current time is read once in the constructor,
 * so every reload of the same instance reuses that instant.
 */
package com.seltetor.dstvguide.app.loader;

import android.content.Context;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;

import com.seltetor.dstvguide.app.db.contracts.EventNowContract;

import org.joda.time.DateTime;

public class EventNowLoader extends CursorLoader {

    /**
     * forBouquet must be non-null because it is upper-cased before binding; forGenre may be null
     * or empty.
     */
    public EventNowLoader(Context context, String forBouquet, String forGenre, boolean forFavouriteChannels) {
        super(context);

        String selection;
        String[] selectionArgs;
        // Current event (e) per channel, joined with its next (en) and last (el) events
        String[] projection = {
                "e._id AS _id",
                "c._id AS channels_id",
                "c.channel_id AS channels_channel_id",
                "c.name AS channels_name",
                "c.number AS channels_number",
                "c.image AS channels_image",
                "c.genre AS channels_genre",
                "c.channel_tag AS channels_channel_tag",

                "e._id AS event_now_id",
                "e.dstv_id AS event_now_dstv_id",
                "e.event_id AS event_now_event_id",
                "e.title AS event_now_title",
                "e.long_synopsis AS event_now_long_synopsis",
                "e.starts_at AS event_now_starts_at",
                "e.ends_at AS event_now_ends_at",
                "e.date AS event_now_date",
                "e.duration AS event_now_duration",
                "e.content_flag AS event_now_content_flag",
                "e.thumbnail_uri AS event_now_thumbnail_uri",
                "e.is_repeat AS event_now_is_repeat",
                "e.multiple_soundtracks AS event_now_multiple_soundtracks",
                "e.widescreen AS event_now_widescreen",
                "e.main_content_id AS event_now_main_content_id",
                "e.rating AS event_now_rating",
                "e.maturity_classification AS event_now_maturity_classification",
                "e.channel_tag AS event_now_channel_tag",
                "e.actors AS event_now_actors",
                "e.directors AS event_now_directors",
                "e.year AS event_now_year",
                "e.block_stream AS event_now_block_stream",
                "e.next_event_id AS event_now_next_event_id",
                "e.last_event_id AS event_now_last_event_id",

                "en._id AS event_next_id",
                "en.dstv_id AS event_next_dstv_id",
                "en.event_id AS event_next_event_id",
                "en.title AS event_next_title",
                "en.long_synopsis AS event_next_long_synopsis",
                "en.starts_at AS event_next_starts_at",
                "en.ends_at AS event_next_ends_at",
                "en.date AS event_next_date",
                "en.duration AS event_next_duration",
                "en.content_flag AS event_next_content_flag",
                "en.thumbnail_uri AS event_next_thumbnail_uri",
                "en.is_repeat AS event_next_is_repeat",
                "en.multiple_soundtracks AS event_next_multiple_soundtracks",
                "en.widescreen AS event_next_widescreen",
                "en.main_content_id AS event_next_main_content_id",
                "en.rating AS event_next_rating",
                "en.maturity_classification AS event_next_maturity_classification",
                "en.channel_tag AS event_next_channel_tag",
                "en.actors AS event_next_actors",
                "en.directors AS event_next_directors",
                "en.year AS event_next_year",
                "en.block_stream AS event_next_block_stream",
                "en.next_event_id AS event_next_next_event_id",
                "en.last_event_id AS event_next_last_event_id",

                "el._id AS event_last_id",
                "el.dstv_id AS event_last_dstv_id",
                "el.event_id AS event_last_event_id",
                "el.title AS event_last_title",
                "el.long_synopsis AS event_last_long_synopsis",
                "el.starts_at AS event_last_starts_at",
                "el.ends_at AS event_last_ends_at",
                "el.date AS event_last_date",
                "el.duration AS event_last_duration",
                "el.content_flag AS event_last_content_flag",
                "el.thumbnail_uri AS event_last_thumbnail_uri",
                "el.is_repeat AS event_last_is_repeat",
                "el.multiple_soundtracks AS event_last_multiple_soundtracks",
                "el.widescreen AS event_last_widescreen",
                "el.main_content_id AS event_last_main_content_id",
                "el.rating AS event_last_rating",
                "el.maturity_classification AS event_last_maturity_classification",
                "el.channel_tag AS event_last_channel_tag",
                "el.actors AS event_last_actors",
                "el.directors AS event_last_directors",
                "el.year AS event_last_year",
                "el.block_stream AS event_last_block_stream",
                "el.next_event_id AS event_last_next_event_id",
                "el.last_event_id AS event_last_last_event_id"
        };

        // Favourites mode ignores the genre entirely, as do an empty genre and 'All' in any case.
        // Only other genres add the LIKE clause.
        if (forFavouriteChannels || TextUtils.isEmpty(forGenre) || forGenre.equalsIgnoreCase("All")) {
            selection = "? BETWEEN e.starts_at AND e.ends_at AND " +
                    "bc.bouquet_product_code = ?";
            // The first argument is the current time in milliseconds. BETWEEN is inclusive, so an
            // event matches when starts_at <= now <= ends_at. For example, at now = 1000 an event
            // running from 900 to 1000 matches, and so does one starting at 1000, so a channel can
            // yield two rows at a boundary.
            selectionArgs = new String[]{String.valueOf(DateTime.now().getMillis()), forBouquet.toUpperCase()};
        } else {
            selection = "? BETWEEN e.starts_at AND e.ends_at AND " +
                    "bc.bouquet_product_code = ? AND " +
                    "c.genre LIKE ?";
            // The arguments follow the placeholders: time, the upper-cased bouquet code, then the
            // genre wrapped in % for a substring match.
            selectionArgs = new String[]{String.valueOf(DateTime.now().getMillis()), forBouquet.toUpperCase(), "%" + forGenre + "%"};
        }

        // The projection replaces the provider's default columns. Aliasing e._id as _id keeps an
        // _id column in the cursor, which Android cursor adapters require.
        setProjection(projection);
        setSelection(selection);
        setSelectionArgs(selectionArgs);
        // Favourites only switches the URI. The selection and projection use the aliases e, en,
        // el, c and bc, so the query behind either URI must define all of them.
        if (forFavouriteChannels)
            setUri(EventNowContract.getContentURIforFavouriteChannels());
        else
            setUri(EventNowContract.getContentURI());
        // The sort uses the c alias, matching the qualified names in the projection and selection.
        setSortOrder("c.number");
    }
}

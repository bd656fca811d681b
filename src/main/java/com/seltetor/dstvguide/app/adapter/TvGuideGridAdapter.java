/*
 * Feeds a two-dimensional TV guide grid from one flat event cursor, with a row per channel and a
 * column per event of that channel. The inner CursorMap is filled from a channel cursor by
 * setChannels and then from the event cursor by updateMap: it counts events per channel tag and
 * gives each channel a start offset, so cell (row, column) maps to cursor position start + column.
 * That mapping holds only when the event cursor is grouped by channel in the same order as the
 * channel cursor. updateMap ignores events while no channels are known, so setChannels must come
 * before swapCursor with the events. Events read from the cursor are cached by position until the
 * next swap, and every public method except newView is synchronized on the adapter.
 */
package com.seltetor.dstvguide.app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.db.dao.Event;
import com.seltetor.dstvguide.app.helpers.DateTimeFormatHelper;
import com.seltetor.dstvguide.app.utils.CursorUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.joda.time.DateTime;

import za.co.immedia.tvguidegridview.GridListAdapter;

public class TvGuideGridAdapter extends GridListAdapter {
    /**
     * Translates between grid cells and cursor positions; rebuilt by setChannels and swapCursor.
     */
    private CursorMap mCursorMap;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Keyed by cursor position; being a WeakHashMap, entries can vanish at any time, so a miss
     * only means the Event is read again from the cursor.
     */
    private Map<Integer, Event> mEventCache = new WeakHashMap<>();

    public TvGuideGridAdapter(Context context, Cursor cursor) {
        super(context, cursor);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mCursorMap = new CursorMap();
        // The new map has no channels yet, so this call only logs and returns; mapping takes
        // effect after setChannels and then swapCursor.
        mCursorMap.updateMap(cursor);
        mEventCache.clear();
    }

    /**
     * Get the number of rows (channels) in the cursor data set
     * @return The number of rows or 0 if no data exists
     */
    @Override
    synchronized public int getRowCount() {
        // Counts channels from the last setChannels, not events.
        return mCursorMap == null ? 0 : mCursorMap.getRowCount();
    }

    /**
     * Get the number of columns (events) for a row
     * @param row Index of row to look up
     * @return The number of events in the row
     */
    @Override
    synchronized public int getColumnCount(int row) {
        // Can be zero for a channel with no events; a row beyond the channel list throws
        // ArrayIndexOutOfBoundsException.
        return mCursorMap.getEventCountForRow(row);
    }


    /**
     * Retrieve the Event object for a cell.
     * TODO: This method will force the cursor into the requested position if required. While not necessarily a problem for the adapter, callers of this method
     * should keep this in mind.
     *
     * Objects and positions are cached for the lifetime of the cursor.  Caching will be flushed when the cursor is swapped.
     *
     * @param row Row number of cached (channel)
     * @param column Column number in row (event)
     * @return Event object at the specified row/column.
     */
    @Override
    synchronized public Event getItem(int row, int column) {
        Cursor eventCursor = getCursor();

        // With event counts 3, 0, 2 the starts are 0, 3, 3, so cell (2, 1) maps to position 3 + 1
        // = 4.
        int position = mCursorMap.getPosition(row, column);

        // On a cache hit the cursor is not moved; only a miss repositions it.
        Event event = mEventCache.get(position);

        if (event == null) {
            // A failed move means the map and cursor disagree, for example a map built from a
            // cursor with more rows; dump logs each channel's count and start before the throw.
            if (!eventCursor.moveToPosition(position)) {
                mCursorMap.dump();
                throw new IllegalStateException("Consistency problem: cannot get event pos: " + position + ", row: " + row + ", column: " + column + ", cursor count: " + eventCursor.getCount());
            }

            event = getEventFromCursor(eventCursor);

            mEventCache.put(position, event);
        }

        return event;
    }

    @Override
    synchronized public long getItemId(int position) {
        Cursor c = getCursor();

        // Takes a flat cursor position, not a grid cell.
        if (!c.moveToPosition(position)) {
            throw new IllegalStateException("Consistency problem: cannot get event");
        }

        return CursorUtils.getLong(c, "_id");
    }

    /**
     * @param row
     * @param column
     * @return The Event id
     */
    @Override
    synchronized public long getItemId(int row, int column) {
        // Converts the cell to its cursor position, then reads that row's _id.
        return getItemId(mCursorMap.getPosition(row, column));
    }

    @Override
    synchronized public View getView(int row, int column, View convertView, ViewGroup parent) {
        View view;

        Cursor eventCursor = getCursor();

        // Throws IndexOutOfBoundsException when the column is not below the event count of that
        // row.
        int position = mCursorMap.getPosition(row, column);

        if (eventCursor == null) {
            Log.e("GridViewAdapter", "IllegalStateException(\"this should only be called when the cursor is valid\")");
        }
        if (!eventCursor.moveToPosition(position)) {
            Log.e("GridViewAdapter", "IllegalStateException(\"couldn't move cursor to position \"" + position + "\")");
        }

        if (convertView == null) {
            view = newView(mContext, eventCursor, parent);
        } else {
            view = convertView;
        }

        // bindView reads the event and its coordinates from the cursor's current position, so the
        // move above must happen first.
        bindView(view, mContext, eventCursor);

        return view;
    }

    @Override
    synchronized public void bindView(View view, Context context, Cursor cursor) {

        ViewGroup cellHolder = (ViewGroup) view.findViewById(R.id.list_item_tv_guide_grid_event_holder);
        TextView titleTextView = (TextView) cellHolder.findViewById(R.id.list_item_tv_guide_grid_event_title);
        TextView timeTextView = (TextView) cellHolder.findViewById(R.id.list_item_tv_guide_grid_event_time);
        ImageView iconImageView = (ImageView) cellHolder.findViewById(R.id.list_item_tv_guide_grid_event_icon);

        // Shares the position-keyed cache with getItem.
        Event event = mEventCache.get(cursor.getPosition());

        if (event == null) {
            event = getEventFromCursor(cursor);
            mEventCache.put(cursor.getPosition(), event);
        }

        // Reverse lookup gives the cell back, e.g. position 4 with starts 0, 3, 3 gives {2, 1}.
        int[] coords = mCursorMap.getCoordsForPosition(cursor.getPosition());
        String eventTitle = event.getTitle();
        DateTime startTime = event.getStartsAt();

        // A missing title is shown as empty text.
        if (eventTitle == null) {
            eventTitle = "";
        }

        titleTextView.setText(eventTitle);
        timeTextView.setText(DateTimeFormatHelper.Time(new DateTime(startTime)));

        // Availability only changes the time text colour; the icon is hidden in both branches.
        if (event.getIsAvailableForViewing() == false) {
            timeTextView.setTextColor(context.getResources().getColor(R.color.tv_guide_not_available_text_color));
            iconImageView.setVisibility(View.GONE);
        } else {
            timeTextView.setTextColor(context.getResources().getColor(R.color.tv_guide_available_text_color));
            iconImageView.setVisibility(View.GONE);
        }

        // The plain tag holds the Event and the keyed tag holds {row, column}, so click handlers
        // can read either without touching the cursor.
        view.setTag(event);
        view.setTag(R.id.cell_tag_coordinates, coords);

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        // Inflated with no parent, so layout parameters set on the layout's root element are not
        // applied.
        return mLayoutInflater.inflate(R.layout.list_item_tv_guide_grid_event, null);
    }

    @Override
    synchronized public Cursor swapCursor(Cursor newCursor) {
        // The map and cache are rebuilt for the new cursor before the superclass swaps it, so any
        // redraw that follows maps cells against the new data.
        mCursorMap.updateMap(newCursor);
        // flush the map objects cache
        mEventCache.clear();
        return super.swapCursor(newCursor);
    }

    /**
     * Replaces the channel rows with zero events each; call swapCursor with the event cursor
     * afterwards to count them.
     */
    synchronized public void setChannels(Cursor c) {
        mCursorMap.setChannels(c);
    }

    private Event getEventFromCursor(Cursor cursor) {

        // An Event can only be read while the cursor sits on a real row.
        if (cursor == null || cursor.isAfterLast() || cursor.isBeforeFirst()) {
            throw new IllegalStateException("Invalid cursor");
        }

        return new Event(getCursor());
    }

    /**
     * Per-channel row record: its tag, the cursor position of its first event and its event count.
     */
    private static class TvGuideMapItem {
        private String mChannelTag;
        private int mStartPosition;
        private int mNumberOfEvents;

        public String getChannelTag() {
            return mChannelTag;
        }

        public void setChannelTag(String channelTag) {
            this.mChannelTag = channelTag;
        }

        public int getStartPosition() {
            return mStartPosition;
        }

        public void setStartPosition(int startPosition) {
            this.mStartPosition = startPosition;
        }

        public int getNumberOfEvents() {
            return mNumberOfEvents;
        }

        public void setNumberOfEvents(int numberOfEvents) {
            this.mNumberOfEvents = numberOfEvents;
        }

        public TvGuideMapItem(String channelTag, int startPosition, int numberOfEvents) {
            mChannelTag = channelTag;
            mStartPosition = startPosition;
            mNumberOfEvents = numberOfEvents;
        }
    }

    private class CursorMap {

        private static final String TAG = "CursorMap";
        /**
         * Index is the grid row; it starts empty, which makes updateMap skip events until channels
         * arrive.
         */
        TvGuideMapItem[] map = new TvGuideMapItem[0];
        /**
         * Number of events mapped; valid cursor positions are 0 to totalEvents - 1.
         */
        private int totalEvents = 0;
        /**
         * Channel tag to row index, used by updateMap to place each event.
         */
        HashMap<String, Integer> mChannelPos = new HashMap<String, Integer>();

        public void setChannels(Cursor c) {
            // A null or empty channel cursor keeps the previous channel rows.
            if (c == null || c.getCount() == 0) {
                return;
            }

            final int count = c.getCount();
            map = new TvGuideMapItem[count];

            for (int i = 0; i < count; i++) {

                if (!c.moveToPosition(i)) {
                    throw new IllegalStateException("Failed to set channels");
                }

                final String channelTag = CursorUtils.getString(c, "channel_tag");

                map[i] = new TvGuideMapItem(channelTag, 0, 0);
                // With a duplicate tag the later row wins this lookup, so the earlier row receives
                // no events.
                mChannelPos.put(channelTag, i);
            }

            // Counts stay zero until the next updateMap.
            totalEvents = 0;

        }

        public void updateMap(Cursor cursor) {

            if (map.length == 0) {
                Log.d(TAG, "No channel data yet, ignoring events");
                return;
            }

            final int eventCount;

            if (cursor == null || cursor.getCount() == 0) {
                eventCount = 0;
            } else {
                eventCount = cursor.getCount();
            }

            // Keeps each channel tag but zeroes counts and starts, so events are recounted from
            // scratch.
            for (int i = 0; i < map.length; i++) {
                map[i] = new TvGuideMapItem(map[i].getChannelTag(), 0, 0);
            }

            for (int i = 0; i < eventCount; i++) {
                if (!cursor.moveToPosition(i)) {
                    throw new IllegalStateException("CursorMap update failed. Could not move cursor to new position");
                }


                String channel = CursorUtils.getString(cursor, "channel_tag");

                // An event whose tag is not a known channel makes get return null, and unboxing it
                // throws NullPointerException.
                int channelPos = mChannelPos.get(channel);
                map[channelPos].setNumberOfEvents(map[channelPos].getNumberOfEvents() + 1);
            }

            // Running total of counts, e.g. counts 3, 0, 2 give starts 0, 3, 3.
            int startingPos = 0;
            // calculate the starting coordinates
            for (TvGuideMapItem aMap : map) {
                aMap.setStartPosition(startingPos);
                startingPos = startingPos + aMap.getNumberOfEvents();
            }

            totalEvents = eventCount;
        }

        /**
         * Get the cursor position for channel position and event number
         * @param channelPos Index of row (0 index)
         * @param eventNumber Event in row (0 index)
         * @return Cursor position
         */
        public int getPosition(int channelPos, int eventNumber) {
            int startingPosition = map[channelPos].getStartPosition();
            int numberOfEvents = map[channelPos].getNumberOfEvents();

            // Rejects a column at or past this channel's event count instead of reading into the
            // next channel's events.
            if (eventNumber >= numberOfEvents) {
                throw new IndexOutOfBoundsException(String.format(
                        "Event number exceeds number of events for channel. Channel number (%s), channel pos (%d), channel event count (%d), requested event (%d)",
                        map[channelPos].getChannelTag(),
                        channelPos,
                        numberOfEvents,
                        eventNumber)
                );
            }

            return startingPosition + eventNumber;
        }

        public void dump() {
            for (TvGuideMapItem aMap : map) {
                Log.d(TAG, "CH: " + aMap.getChannelTag() + ", E: " + aMap.getNumberOfEvents() + ", Start pos: " + aMap.getStartPosition());
            }
        }

        /**
         * Get the number event for an indexed row (channel)
         * @param index Channel index
         * @return Number of events in this channel. Can be zero
         */
        public int getEventCountForRow(int index) {
            return map[index].getNumberOfEvents();
        }

        /**
         * Get grid coordinates for a given cursor position position
         * @param position Cursor position
         * @return Grid coordinates (0 index)
         * @throws IllegalArgumentException if the cursor position cannot be found
         */
        public int[] getCoordsForPosition(int position) {

            // Positions outside 0 to totalEvents - 1 are rejected before the search.
            if (position < 0 || position >= totalEvents) {
                throw new IllegalArgumentException("Position is higher than number of events");
            }

            // Scans from the last row for the first start not above the position; going backwards
            // matters because an empty channel shares its start with the next row, e.g. starts 0,
            // 3, 3 put position 3 in row 2, not row 1.
            for (int i = map.length - 1; i >= 0; i--) {
                int startingPos = map[i].getStartPosition();

                if (position >= startingPos) {
                    return new int[] {i, position - startingPos};
                }

            }

            throw new IllegalArgumentException("wtf");
        }

        public int getRowCount() {
            return map.length;
        }
    }
}

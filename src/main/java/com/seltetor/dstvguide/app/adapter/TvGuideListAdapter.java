/*
 * Shows one list row per event-cursor row, with start time, title and long synopsis, using a
 * ButterKnife view holder kept in each row's tag. getItem and getItemId move the cursor to the
 * requested position and read an Event or its _id, returning null or -1 when there is no cursor or
 * the move fails. getPositionOfCurrentTime scans the events for the one airing now so a caller can
 * scroll to it.
 */
package com.seltetor.dstvguide.app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.db.dao.Event;
import com.seltetor.dstvguide.app.helpers.DateTimeFormatHelper;
import com.seltetor.dstvguide.app.utils.CursorUtils;

import org.joda.time.DateTime;

public class TvGuideListAdapter extends CursorAdapter {

    public TvGuideListAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated with no parent, so layout parameters on the layout's root element are not
        // applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_tv_guide_list_event, null);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        // CursorAdapter has already moved the cursor to this row before calling bindView.
        Event event = new Event(cursor);

        viewHolder.mTextViewEventTitle.setText(event.getTitle());
        viewHolder.mTextViewEventSubTitle.setText(event.getLongSynopsis());
        viewHolder.mTextViewEventStartsAt.setText(DateTimeFormatHelper.Time(event.getStartsAt()));
    }

    @Override
    public Object getItem(int position) {
        Cursor cursor = getCursor();
        if (cursor != null && cursor.moveToPosition(position)) {
            return new Event(cursor);
        }
        return null;
    }

    /**
     * Linear scan returning the first event whose start and end both enclose now, inclusive; when
     * one event ends exactly as the next starts, the earlier one wins. Returns 0 for a null or
     * empty cursor or when nothing airs now, and leaves the cursor moved.
     */
    public int getPositionOfCurrentTime() {
        int defaultPosition = 0;

        Cursor cursor = getCursor();
        if (cursor != null && cursor.getCount() > 0) {
            long now = DateTime.now().getMillis();
            for (int i = 0; i < cursor.getCount(); i++) {

                cursor.moveToPosition(i);
                Event event = new Event(cursor);
                if (event.getStartsAt().getMillis() <= now && event.getEndsAt().getMillis() >= now) {
                    return i;
                }
            }
        }

        return defaultPosition;
    }

    @Override
    public long getItemId(int position) {
        Cursor cursor = getCursor();
        if (cursor != null && cursor.moveToPosition(position)) {
            return CursorUtils.getLong(cursor, "_id");
        }

        return -1;
    }

    /**
     * Fields stay package-private so ButterKnife's injector can assign them.
     */
    public class ViewHolder {

        @InjectView(R.id.list_item_tv_guide_list_event_starts_at)
        TextView mTextViewEventStartsAt;
        @InjectView(R.id.list_item_tv_guide_list_event_title)
        TextView mTextViewEventTitle;
        @InjectView(R.id.list_item_tv_guide_list_event_subtitle)
        TextView mTextViewEventSubTitle;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }
}

/*
 * Shows one row per cursor row: a channel logo and number plus up to three event lines for the
 * now, next and last events, each written as start time followed by title. bindView builds an
 * EventNow from the current cursor row and fills views from a ButterKnife view holder kept in the
 * row's tag. The logo is loaded asynchronously with Picasso, which shows a placeholder drawable
 * while loading and on error. getItemId returns the id of the now event, not of the channel.
 */
package com.seltetor.dstvguide.app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.db.dao.EventNow;
import com.seltetor.dstvguide.app.helpers.DateTimeFormatHelper;
import com.squareup.picasso.Picasso;

public class TvGuideNowAdapter extends CursorAdapter {

    public TvGuideNowAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated against the parent without attaching, so the layout's root parameters apply.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_tv_guide_now_event, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TvGuideNowAdapter.ViewHolder viewHolder = (TvGuideNowAdapter.ViewHolder) view.getTag();

        EventNow eventNowItem = new EventNow(cursor);

        // Channel image
        if (eventNowItem.getChannel() != null) {
            // Made visible again because a recycled row may have had the number hidden.
            viewHolder.mTextViewChannelNumber.setVisibility(View.VISIBLE);
            viewHolder.mTextViewChannelNumber.setText(String.valueOf(eventNowItem.getChannel().getNumber()));

            Picasso.with(context)
                    .load(eventNowItem.getChannel().getImage())
                    .placeholder(context.getResources().getDrawable(R.drawable.bg_placeholder_channel))
                    .error(context.getResources().getDrawable(R.drawable.bg_placeholder_channel))
                    .into(viewHolder.mImageViewChannelImage);
        } else {
            viewHolder.mTextViewChannelNumber.setVisibility(View.GONE);
            Picasso.with(context)
                    .load(R.drawable.bg_placeholder_channel)
                    .into(viewHolder.mImageViewChannelImage);
        }

        // Event Now
        if (eventNowItem.getEventNow() != null && eventNowItem.getEventNow().getStartsAt() != null && eventNowItem.getEventNow().getTitle() != null) {
            viewHolder.mTextViewEventNow.setVisibility(View.VISIBLE);
            viewHolder.mTextViewEventNow.setText(String.format("%s %s", DateTimeFormatHelper.Time(eventNowItem.getEventNow().getStartsAt()), eventNowItem.getEventNow().getTitle()));
        } else {
            viewHolder.mTextViewEventNow.setVisibility(View.GONE);
        }

        // Event Next
        if (eventNowItem.getEventNext() != null && eventNowItem.getEventNext().getStartsAt() != null && eventNowItem.getEventNext().getTitle() != null) {
            viewHolder.mTextViewEventNext.setVisibility(View.VISIBLE);
            viewHolder.mTextViewEventNext.setText(String.format("%s %s", DateTimeFormatHelper.Time(eventNowItem.getEventNext().getStartsAt()), eventNowItem.getEventNext().getTitle()));
        } else {
            viewHolder.mTextViewEventNext.setVisibility(View.GONE);
        }

        // Event Last
        if (eventNowItem.getEventLast() != null && eventNowItem.getEventLast().getStartsAt() != null && eventNowItem.getEventLast().getTitle() != null) {
            viewHolder.mTextViewEventLast.setVisibility(View.VISIBLE);
            viewHolder.mTextViewEventLast.setText(String.format("%s %s", DateTimeFormatHelper.Time(eventNowItem.getEventLast().getStartsAt()), eventNowItem.getEventLast().getTitle()));
        } else {
            viewHolder.mTextViewEventLast.setVisibility(View.GONE);
        }

    }

    @Override
    public long getItemId(int position) {
        Cursor currentCursor = getCursor();

        // Returns -1 when there is no cursor, it is closed, or the position cannot be reached.
        if (currentCursor == null || currentCursor.isClosed() || !currentCursor.moveToPosition(position)) {
            return -1;
        }

        return new EventNow(currentCursor).getEventNow().getId();
    }

    @Override
    public EventNow getItem(int position) {
        Cursor currentCursor = getCursor();

        // Each call builds a new EventNow from the row; null when there is no cursor or the move
        // fails.
        if (currentCursor == null || !currentCursor.moveToPosition(position)) {
            return null;
        }

        return new EventNow(currentCursor);
    }

    /**
     * Fields stay package-private so ButterKnife's injector can assign them.
     */
    public class ViewHolder {

        @InjectView(R.id.list_item_tv_guide_now_event_channel_image)
        ImageView mImageViewChannelImage;
        @InjectView(R.id.list_item_tv_guide_now_event_channel_number)
        TextView mTextViewChannelNumber;
        @InjectView(R.id.list_item_tv_guide_now_event_now)
        TextView mTextViewEventNow;
        @InjectView(R.id.list_item_tv_guide_now_event_next)
        TextView mTextViewEventNext;
        @InjectView(R.id.list_item_tv_guide_now_event_last)
        TextView mTextViewEventLast;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}

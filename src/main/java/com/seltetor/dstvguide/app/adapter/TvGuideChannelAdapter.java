package com.seltetor.dstvguide.app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.db.dao.Channel;
import com.squareup.picasso.Picasso;

/**
 * Shows one channel per cursor row, with its logo and number: the channel strip of the TV guide
 * list and the channel column of the grid.
 */
public class TvGuideChannelAdapter extends CursorAdapter {

    public TvGuideChannelAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.list_item_tv_guide_channel, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Channel channel = new Channel(cursor, false, false);

        ((TextView) view.findViewById(R.id.list_item_tv_guide_channel_number)).setText(String.valueOf(channel.getNumber()));
        // The placeholder stays when the channel has no logo or it fails to load.
        Picasso.with(context)
                .load(channel.getImage())
                .placeholder(R.drawable.bg_placeholder_channel)
                .error(R.drawable.bg_placeholder_channel)
                .into((ImageView) view.findViewById(R.id.list_item_tv_guide_channel_logo));
    }

    @Override
    public Channel getItem(int position) {
        Cursor cursor = getCursor();
        // null for a missing cursor or an unreachable position.
        if (cursor == null || !cursor.moveToPosition(position)) {
            return null;
        }
        return new Channel(cursor, false, false);
    }
}

/*
 * Lists other airings of an event; each row shows the channel logo, a channel label with the
 * channel number, and the start date and time. An EventPOJO carries only a channel tag, so getView
 * queries the channel content provider for the matching number and image on every bind. The image
 * is then loaded with Picasso, with a placeholder for both loading and failure.
 */
package com.seltetor.dstvguide.app.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.db.contracts.ChannelContract;
import com.seltetor.dstvguide.app.helpers.DateTimeFormatHelper;
import com.seltetor.dstvguide.app.pojo.EventPOJO;
import com.seltetor.dstvguide.app.utils.CursorUtils;
import com.seltetor.dstvguide.app.viewholder.OtherAirings;
import com.seltetor.dstvguide.app.widgets.DStvImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OtherAiringsAdapter extends BaseAdapter {
    private Context mContext;
    ArrayList<EventPOJO> otherAiringsData;

    public OtherAiringsAdapter(Context context) {
        mContext = context;
        otherAiringsData = new ArrayList<>();
    }

    public void setOtherAiringsData(ArrayList<EventPOJO> data) {
        // Observers are not notified, so the rows change only after notifyDataSetChanged. A null
        // list makes getCount 0.
        otherAiringsData = data;
    }

    @Override
    public int getCount() {
        return otherAiringsData != null ? otherAiringsData.size() : 0;
    }

    @Override
    public EventPOJO getItem(int position) {
        return otherAiringsData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as row ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OtherAirings otherAirings;
        if (convertView == null) {
            otherAirings = new OtherAirings(parent.getContext());
        } else {
            otherAirings = (OtherAirings) convertView;
        }


        EventPOJO eventPOJO = otherAiringsData.get(position);
        String channel = "";
        String channelImage = null;

        // A channel query runs for every bound row, matched by channel tag. The number stays empty
        // and the image null when no channel matches.
        ContentResolver resolver = mContext.getContentResolver();
        Cursor dataCursor = resolver.query(ChannelContract.getContentURI(), new String[]{"channels.image", "channels.number"},
                "channels.channel_tag =?",
                new String[]{eventPOJO.getChannelTag()}, null);
        if (dataCursor != null && dataCursor.moveToFirst()) {
            channel = CursorUtils.getString(dataCursor, "number");
            channelImage = CursorUtils.getString(dataCursor, "image");
        }
        if (dataCursor != null) {
            dataCursor.close();
        }

        // Both parts come from the same start time: the day-month-year, then the time, joined by "
        // | ".
        String format = DateTimeFormatHelper.ShortDayMonthYear(eventPOJO.getStartDateTime());
        String time = DateTimeFormatHelper.Time(eventPOJO.getStartDateTime());
        String value = format + " | " + time;
        final DStvImageView imageItem = otherAirings.getItemImage();
        // The placeholder drawable is shown while loading and when loading fails.
        Picasso.with(mContext) // Context
                .load(channelImage) // URL
                .placeholder(R.drawable.bg_placeholder)
                .error(R.drawable.bg_placeholder)
                .into(imageItem); // View


        // The label and number are joined directly; an unmatched channel leaves only the label.
        otherAirings.getItemChannel().setText(mContext.getResources().getString(R.string.label_channel)+""+channel);
        otherAirings.getItemDate().setText(value);

        return otherAirings;
    }
}

/*
 * A list row that inflates the other-airings layout into itself and exposes its image, channel and
 * date-time views. The caller fills those views, because the row sets no content of its own.
 */
package com.seltetor.dstvguide.app.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.widgets.DStvImageView;

public class OtherAirings extends LinearLayout {


    private DStvImageView mItemImage;
    private TextView mItemChannel;
    private TextView mItemDate;


    /**
     * The views are looked up once. Each getter returns the same instance every time, or null for
     * an id the layout lacks.
     */
    public OtherAirings(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.list_item_other_airings, this);

        mItemImage = (DStvImageView) findViewById(R.id.other_airings_image);
        mItemChannel = (TextView) findViewById(R.id.other_airings_channel);
        mItemDate = (TextView) findViewById(R.id.other_airings_date_time);

    }

    public DStvImageView getItemImage() {
        return mItemImage;
    }

    public TextView getItemChannel() {
        return mItemChannel;
    }

    public TextView getItemDate() {
        return mItemDate;
    }
}

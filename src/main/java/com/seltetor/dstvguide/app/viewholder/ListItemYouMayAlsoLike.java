/*
 * A recommendation row that inflates its layout into itself and exposes the image, title and
 * detail views. The caller fills those views directly, because this class sets no content.
 */
package com.seltetor.dstvguide.app.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.widgets.DStvImageView;

public class ListItemYouMayAlsoLike extends LinearLayout {


    private DStvImageView mItemImage;
    private TextView mItemDetailTitle;
    private TextView mItemDetailSubTitle;


    /**
     * The views are looked up once here. An id missing from the layout makes its getter return
     * null.
     */
    public ListItemYouMayAlsoLike(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.list_item_you_may_also_like, this);

        mItemImage = (DStvImageView) findViewById(R.id.guide_detail_grid_image);
        mItemDetailTitle = (TextView) findViewById(R.id.guide_detail_grid_title);
        mItemDetailSubTitle = (TextView) findViewById(R.id.guide_detail_show_details);

    }

    public TextView getDetailTitle() {
        return mItemDetailTitle;
    }

    public TextView getDetailSubtitle() {
        return mItemDetailSubTitle;
    }

    public DStvImageView getItemImage() {
        return mItemImage;
    }
}

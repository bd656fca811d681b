/*
 * Supplies "you may also like" items to an adapter view, showing each as a ListItemYouMayAlsoLike
 * with an image, a title and a subtitle. The adapter starts with an empty list and
 * setYouMayAlsoLikeData replaces it with the caller's list. getCount and getView both read that
 * current list, so the row count and the row contents come from the same data.
 */
package com.seltetor.dstvguide.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.seltetor.dstvguide.app.pojo.YouMayAlsoLikePOJO;
import com.seltetor.dstvguide.app.viewholder.ListItemYouMayAlsoLike;
import com.seltetor.dstvguide.app.widgets.DStvImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class YouMayAlsoLikeAdapter extends BaseAdapter {

    ArrayList<YouMayAlsoLikePOJO> mMayAlsoLike;
    private Context mContext;

    public YouMayAlsoLikeAdapter(Context context) {
        mContext = context;
        mMayAlsoLike = new ArrayList<>();
    }

    public void setYouMayAlsoLikeData(ArrayList<YouMayAlsoLikePOJO> youMayAlsoLikeData) {
        // Keeps the caller's list itself and does not notify observers, so a shown list changes
        // only after the caller triggers a refresh.
        mMayAlsoLike = youMayAlsoLikeData;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is not asked for any position.
        return mMayAlsoLike != null ? mMayAlsoLike.size() : 0;
    }

    @Override
    public YouMayAlsoLikePOJO getItem(int position) {
        return mMayAlsoLike.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow positions rather than items when the data is
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ListItemYouMayAlsoLike youMayAlsoLikeView;
        // Reuses a recycled row when given one; the cast assumes the recycled view came from this
        // adapter.
        if (view == null) {
            youMayAlsoLikeView = new ListItemYouMayAlsoLike(viewGroup.getContext());
        } else {
            youMayAlsoLikeView = (ListItemYouMayAlsoLike) view;

        }

        String imageURL = mMayAlsoLike.get(position).getImageUrl();
        String detailTitleTemp = mMayAlsoLike.get(position).getTitle();
        String detailSubtitleTemp = mMayAlsoLike.get(position).getListTitle();

        DStvImageView itemImageView = youMayAlsoLikeView.getItemImage();

        Picasso.with(mContext).load(imageURL).into(itemImageView);
        youMayAlsoLikeView.getDetailTitle().setText(detailTitleTemp);
        youMayAlsoLikeView.getDetailSubtitle().setText(detailSubtitleTemp);

        return youMayAlsoLikeView;

    }
}

/*
 * A cursor adapter that inflates one row per result and fills its title, blurb and image from the
 * SearchContract columns of the current cursor row.
 */
package com.seltetor.dstvguide.app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.db.contracts.SearchContract;
import com.seltetor.dstvguide.app.utils.CursorUtils;
import com.squareup.picasso.Picasso;

/**
 * Binds news or highlight search results. Both tables share the SearchContract columns, so one
 * row layout serves both.
 */
public class NewsHighlightsSearchAdapter extends CollapsibleCursorAdapter {

    public NewsHighlightsSearchAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // With attachToRoot false, the parent supplies the layout params but the list attaches the
        // view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_search_result_news_highlight, parent, false);
        // The holder caches the three child views once per inflated row, so rebinding a recycled
        // row needs no lookups.
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mImageView = (ImageView) view.findViewById(R.id.list_item_search_result_image);
        viewHolder.mTextViewTitle = (TextView) view.findViewById(R.id.text_view_search_result_title);
        viewHolder.mTextViewBlurb = (TextView) view.findViewById(R.id.text_view_search_result_body);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The tag is set in newView, so every view passed here must come from newView.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.mTextViewTitle.setText(CursorUtils.getString(cursor, SearchContract.COLUMN_NAME_TITLE));
        viewHolder.mTextViewBlurb.setText(CursorUtils.getString(cursor, SearchContract.COLUMN_NAME_BLURB));
        // Picasso loads off the main thread and replaces any earlier request for the same
        // ImageView, so a recycled row does not keep the previous row's image; the placeholder
        // covers both loading and a failed load.
        Picasso.with(context)
                .load(CursorUtils.getString(cursor, SearchContract.COLUMN_NAME_IMAGE_URL))
                .placeholder(R.drawable.bg_placeholder)
                .error(R.drawable.bg_placeholder)
                .into(viewHolder.mImageView);
    }

    static class ViewHolder {
        ImageView mImageView;
        TextView mTextViewTitle;
        TextView mTextViewBlurb;
    }
}

/*
 * Lays out news articles or programme highlights in one list, chosen once by the constructor flag.
 * With the flag set, each element of the data list is read as a Highlight; otherwise it is read as
 * a News item. Row size comes from getItemViewType: in portrait it repeats a ten-row pattern of
 * large, medium and small rows, and in landscape the first two rows are large and the rest medium.
 * Each size maps to a ListItemNews built with different flags. Highlight rows also look up their
 * channel logo with a content query.
 */
package com.seltetor.dstvguide.app.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.seltetor.dstvguide.app.db.contracts.ChannelContract;
import com.seltetor.dstvguide.app.db.dao.Highlight;
import com.seltetor.dstvguide.app.db.dao.News;
import com.seltetor.dstvguide.app.helpers.DateTimeFormatHelper;
import com.seltetor.dstvguide.app.utils.CursorUtils;
import com.seltetor.dstvguide.app.viewholder.ListItemNews;

import java.util.ArrayList;

/**
 * News List Adapter
 */
public class NewsHighlightsListAdapter extends BaseAdapter {

    /**
     * View type ids; they must stay within 0..2 to match getViewTypeCount.
     */
    private static final int LARGE = 0;
    private static final int MEDIUM = 1;
    private static final int SMALL = 2;


    /**
     * The logo of the channel with this number, read for every bound highlight.
     */
    public static String getChannelLogo(Context context, int channelNumber) {
        String channelLogo = null;
        // The logo stays null when nothing matches. The cursor is closed straight after reading.
        ContentResolver resolver = context.getContentResolver();

        String[] projection = {"image"};
        Cursor dataCursor = resolver.query(ChannelContract.getContentURI(), projection, "number = ?",
                new String[]{String.valueOf(channelNumber)}, null);
        if (dataCursor != null && dataCursor.moveToFirst())
            channelLogo = CursorUtils.getString(dataCursor, "image");
        if (dataCursor != null)
            dataCursor.close();
        return channelLogo;
    }

    // Returns the number of types of Views that will be created by this adapter
    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, since the list keeps a
        // recycle pool for each type.
        return 3;
    }

    /**
     * Holds Highlight or News elements, which getView casts according to mIsHighlights; any other
     * element type fails the cast.
     */
    private ArrayList<?> mData;
    private boolean mIsHighlights;

    private Context mContext;

    public NewsHighlightsListAdapter(Context context, boolean isHighlights) {
        mIsHighlights = isHighlights;
        mContext = context;
    }

    public void setData(ArrayList<?> data) {
        mData = data;
        // Notifies observers, so the list redraws with the new data at once.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        int res = LARGE;

        // Orientation is read on each call, so the pattern follows the current configuration.
        Configuration configuration = mContext.getResources().getConfiguration();

        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait pattern by position mod 10: 0 and 5 are large; 1, 2, 4, 7 and 8 are medium;
            // 3, 6 and 9 are small. Position 13 gives 3, so it is a small row.
            if (position % 10 == 0 || position % 10 == 5) {
                res = LARGE;
            } else if (position % 10 == 1 || position % 10 == 2
                    || position % 10 == 4 || position % 10 == 7
                    || position % 10 == 8) {
                res = MEDIUM;
            } else if (position % 10 == 3 || position % 10 == 6
                    || position % 10 == 9) {
                res = SMALL;
            }
        } else {
            // Landscape: rows 0 and 1 are large, and every row after them is medium.
            if (position == 0 || position == 1) {
                res = LARGE;
            } else {
                res = MEDIUM;
            }
        }

        return res;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Highlight highlightsEntries = null;
        News newsEntries = null;

        int typeOfView = getItemViewType(position);
        if (mIsHighlights)
            highlightsEntries = (Highlight) mData.get(position);
        else
            newsEntries = (News) mData.get(position);


        final ListItemNews newsItem;
        // New rows are built for the row's type. A recycled convertView comes from the same type's
        // pool, so its layout flags already match.
        if (convertView == null) {
            if (typeOfView == LARGE) {
                newsItem = new ListItemNews(parent.getContext(), true, true, false);

            } else if (typeOfView == MEDIUM) {
                newsItem = new ListItemNews(parent.getContext(), true, false, false);
            } else {
                newsItem = new ListItemNews(parent.getContext(), true, false, true);
            }
        } else {
            newsItem = (ListItemNews) convertView;
        }

        if (mIsHighlights) {
            if (highlightsEntries != null) {
                newsItem.setChannelLogo(getChannelLogo(parent.getContext(), highlightsEntries.getChannelNumber()));
                newsItem.setTitleText(highlightsEntries.getTitle());

                // Channel 101 gives "101 | " followed by the formatted event date.
                String channel = String.valueOf(highlightsEntries.getChannelNumber());
                String date = DateTimeFormatHelper.NewsDate(highlightsEntries.getEventDate());

                String channelDate;
                if (TextUtils.isEmpty(channel)) {
                    channelDate = date;
                } else {
                    channelDate = channel + " | " + date;
                }

                newsItem.getNewsTextView().setVisibility(View.VISIBLE);
                newsItem.getNewsTextView().setText(channelDate);
                newsItem.setSubTitleVisibility(TextUtils.isEmpty(channelDate) ? View.GONE : View.VISIBLE);

                // Without an image url, the image is set to null so a recycled row drops its old
                // picture.
                if (!TextUtils.isEmpty(highlightsEntries.getImageUrl()))
                    newsItem.setImage(highlightsEntries.getLargeImageUrl());
                else
                    newsItem.setImage(null);
            }
        } else {
            if (newsEntries != null) {
                newsItem.setTitleText(newsEntries.getTitle());
                String format = DateTimeFormatHelper.NewsDate(newsEntries.getPublishDate());
                String value = "";
                if (!TextUtils.isEmpty(newsEntries.getCreatedBy()))
                    value = "";


                if (TextUtils.isEmpty(value))
                    value = format;
                else
                    value = format;

                // The date line ends up as the formatted publish date.
                newsItem.getNewsTextView().setVisibility(View.VISIBLE);
                newsItem.getNewsTextView().setText(value);
                newsItem.setNewsBlurb(newsEntries.getBlurb());
                if (!TextUtils.isEmpty(newsEntries.getImageFile()))
                    newsItem.setImage(newsEntries.getLargeImage());
                else
                    newsItem.setImage(null);
                // News rows hide the channel logo that highlight rows show.
                newsItem.getChannelLogo().setVisibility(View.GONE);
            }
        }

        return newsItem;
    }
}

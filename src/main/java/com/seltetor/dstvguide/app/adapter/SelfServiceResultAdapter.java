/*
 * Shows self-service search results as title and body rows. The list is collapsed by default to
 * the first four results, and toggleExpand switches between collapsed and expanded. getView
 * inflates a row once and stores its text views in a ViewHolder tag. bindView then fills them from
 * the result at that position and trims long bodies.
 */
package com.seltetor.dstvguide.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.pojo.SelfServiceSearchResultPOJO;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public class SelfServiceResultAdapter extends BaseAdapter {
    private boolean mIsCollapsed = true;
    /**
     * Rows shown while collapsed; with fewer results, all of them show.
     */
    private static final int MINIMUM_VISIBLE_ITEM_COUNT = 4;

    @Nullable
    private ArrayList<SelfServiceSearchResultPOJO> mResults;

    public void setResults(@Nullable final ArrayList<SelfServiceSearchResultPOJO> results) {
        mResults = results;
        notifyDataSetChanged();
    }

    /**
     * Call to toggle expand state for this adapter
     */
    public void toggleExpand() {
        mIsCollapsed = !mIsCollapsed;
        notifyDataSetChanged();
    }

    /**
     * Returns if the current list backed by this adapter is expanded or not
     *
     * @return true if the list is expanded, false otherwise
     */
    public boolean isExpanded() {
        return !mIsCollapsed;
    }

    @Override
    public int getCount() {
        if (mResults == null) {
            return 0;
        }

        // With 10 results, collapsed gives min(4, 10) = 4 and expanded gives 10.
        return mIsCollapsed ? Math.min(MINIMUM_VISIBLE_ITEM_COUNT, mResults.size()) : mResults.size();
    }

    @Override
    public SelfServiceSearchResultPOJO getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        return mResults != null && mResults.size() > position ? mResults.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View entry = convertView;

        if (entry == null) {
            final Context context = parent.getContext();
            entry = LayoutInflater.from(context).inflate(R.layout.list_item_self_service_result, parent, false);

            final ViewHolder viewHolder = new ViewHolder();
            viewHolder.body = (TextView) entry.findViewById(R.id.text_view_search_result_body);
            viewHolder.title = (TextView) entry.findViewById(R.id.text_view_search_result_title);
            // The holder is attached only on inflation; recycled rows already carry it.
            entry.setTag(viewHolder);
        }

        final SelfServiceSearchResultPOJO result = getItem(position);

        bindView(entry, result);

        return entry;
    }

    /**
     * Expects a view produced by getView, since it reads the ViewHolder from the tag. A null
     * result leaves the view unchanged.
     */
    public void bindView(final View view, final SelfServiceSearchResultPOJO result) {
        if (result == null) {
            return;
        }

        final ViewHolder viewHolder = (ViewHolder) view.getTag();

        viewHolder.title.setText(result.getTitle());

        // The body view may be absent from the layout; if it is missing, the body is skipped.
        if (viewHolder.body != null) {
            final String text = result.getAllText();
            if (TextUtils.isEmpty(text)) {
                viewHolder.body.setVisibility(View.GONE);
            } else {
                viewHolder.body.setVisibility(View.VISIBLE);
                // Bodies are cut to 300 characters, so a 450-character text shows its first 300.
                viewHolder.body.setText(text.length() >= 300 ? text.substring(0, 300) : text);
            }
        }
    }

    private class ViewHolder {
        TextView title;
        TextView body;
    }
}

package com.seltetor.dstvguide.app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.widget.CursorAdapter;

/**
 * <p/>
 * An ListAdapter that is backed by a {@link Cursor} to be
 * collapsed to a minimum of four visible items.
 * This can be used when a collapsible list of backed by a
 * {@link Cursor} is needed.
 */
public abstract class CollapsibleCursorAdapter extends CursorAdapter {

    /**
     * Collapse indicator for the adapter
     */
    private boolean mIsCollapsed;

    /**
     * Starts collapsed, so at most four rows show until toggleExpand is called.
     */
    public CollapsibleCursorAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        mIsCollapsed = true;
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
        int count = super.getCount();
        if (mIsCollapsed) {
            // While collapsed, the count is capped at four. With 2 rows it stays 2; with 10 rows
            // it becomes 4. Subclasses are only asked for positions below this count.
            count = Math.min(4, count);
        }
        return count;
    }

}

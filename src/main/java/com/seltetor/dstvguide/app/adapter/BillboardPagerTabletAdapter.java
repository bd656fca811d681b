/*
 * Pages a billboard ViewPager over a cursor with one row per page and no wrap-around: page n reads
 * row n. Each page is a BillboardFragment whose arguments carry each projection column as a
 * string. Clicks in a fragment come back through this adapter to the listener passed in. Swapping
 * the cursor rebuilds every page, since all positions are reported as POSITION_NONE.
 */
package com.seltetor.dstvguide.app.adapter;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.seltetor.dstvguide.app.fragments.BillboardFragment;
import com.seltetor.dstvguide.app.listeners.ListenerHolder;
import com.seltetor.dstvguide.app.utils.CursorUtils;

public class BillboardPagerTabletAdapter extends FragmentStatePagerAdapter implements ListenerHolder.BillboardFragmentListener {
    private final String[] projection;
    private Cursor cursor;

    private ListenerHolder.BillboardPagerPhoneAdapterListener mListener;


    public BillboardPagerTabletAdapter(final FragmentManager fragmentManager,
                                       final String[] projection,
                                       final Cursor cursor,
                                       ListenerHolder.BillboardPagerPhoneAdapterListener listener) {
        super(fragmentManager);
        this.projection = projection;
        this.cursor = cursor;
        this.mListener = listener;
    }

    @Override
    public Fragment getItem(final int position) {
        BillboardFragment billboardFragment = null;

        if (cursor != null && cursor.getCount() != 0) {
            // A row the cursor cannot move to leaves the result null.
            if (cursor.moveToPosition(position)) {
                billboardFragment = BillboardFragment.newInstance();
                final Bundle args = new Bundle();
                for (int i = 0; i < projection.length; i++) {
                    final String columnName = projection[i];
                    args.putString(columnName, CursorUtils.getString(cursor, columnName));
                }
                // Registers this adapter as the fragment's click listener, so highlight, web and
                // news clicks reach mListener.
                billboardFragment.onBillboardClick(this);
                billboardFragment.setArguments(args);
            }
        }
        return billboardFragment;
    }

    @Override
    public int getCount() {
        // One page per row, so a null cursor or an empty cursor gives no pages.
        return cursor == null ? 0 : cursor.getCount();
    }

    public void swapCursor(final Cursor cursor) {
        // The old cursor stays open; closing it is left to the caller.
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public Cursor getCursor() {
        return cursor;
    }

    @Override
    public Parcelable saveState() {
        // Returning null keeps no fragment state, so pages are rebuilt from the cursor after a
        // restore.
        return null;
    }

    @Override
    public void onBillboardHighlightClick(int id) {
        mListener.onBillboardHighlightItemClick(id);
    }

    @Override
    public void onBillboardWebClick(String url) {
        mListener.onBillboardWebItemClick(url);
    }

    @Override
    public void onBillboardNewsClick(int id) {
        mListener.onBillboardNewsItemClick(id);
    }
}

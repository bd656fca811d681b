/*
 * Feeds an endless-looking billboard ViewPager from a cursor. getCount reports a fixed large page
 * count whenever the cursor has rows, and getItem folds each page index back onto a cursor row.
 * For that row it builds a BillboardFragment whose arguments hold every projection column as a
 * string. Each fragment gets this adapter as its click listener, and the adapter passes highlight,
 * web and news clicks on to the listener given at construction. swapCursor replaces the data, and
 * every page is rebuilt because getItemPosition always answers POSITION_NONE.
 */
package com.seltetor.dstvguide.app.adapter;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.seltetor.dstvguide.app.fragments.BillboardFragment;
import com.seltetor.dstvguide.app.listeners.ListenerHolder;
import com.seltetor.dstvguide.app.utils.CursorUtils;

public class BillboardPagerPhoneAdapter extends FragmentStatePagerAdapter implements ListenerHolder.BillboardFragmentListener {
    private final String[] projection;
    private Cursor cursor;
    /**
     * Page count reported while the cursor has rows; the pager can scroll this many pages although
     * only getRealCount distinct rows exist.
     */
    public static final int INFITE_SCROLLING_VALUE = 5000;
    ListenerHolder.BillboardPagerPhoneAdapterListener mListener;

    public BillboardPagerPhoneAdapter(final FragmentManager fragmentManager,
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

        // A null or empty cursor yields a null fragment, but getCount is 0 then, so the pager asks
        // for no pages.
        if (cursor != null && cursor.getCount() != 0) {
            // Wraps the page index onto a row: with 3 rows, page 4999 gives 4999 % 3 = 1, so row
            // 1. getRealCount is non-zero here because of the check above.
            int virtualPosition = (position % getRealCount());

            // Moves the shared cursor, so after this call its position is the row of the last page
            // built.
            if (cursor.moveToPosition(virtualPosition)) {
                billboardFragment = BillboardFragment.newInstance();
                final Bundle args = new Bundle();
                for (int i = 0; i < projection.length; i++) {
                    final String columnName = projection[i];
                    args.putString(columnName, CursorUtils.getString(cursor, columnName));
                }

                // Registers this adapter as the fragment's click listener, so fragment clicks
                // reach mListener.
                billboardFragment.onBillboardClick(this);
                billboardFragment.setArguments(args);
            }
        }
        return billboardFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only fragments still added to the manager are handed to the default removal.
        if (object instanceof Fragment) {
            if (((Fragment) object).isAdded()) {
                super.destroyItem(container, position, object);
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return cursor != null && cursor.getCount() != 0 ? INFITE_SCROLLING_VALUE : 0;
    }

    public int getRealCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    public void swapCursor(final Cursor cursor) {
        // The replaced cursor is not closed here.
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    public Cursor getCursor() {
        return cursor;
    }

    @Override
    public Parcelable saveState() {
        // No fragment state is saved, so after a restore the pages are built again from the
        // cursor.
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

// Stand-in for the merge-adapter library, which no reachable registry serves: one ListAdapter over
// its pieces (adapters and single views) in the order they were added.
package com.commonsware.cwac.merge;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MergeAdapter extends BaseAdapter {

    private final List<Object> mPieces = new ArrayList<>();
    private final List<Boolean> mEnabledViews = new ArrayList<>();

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    /** A view added this way is not enabled. */
    public void addView(View view) {
        addView(view, false);
    }

    public void addView(View view, boolean enabled) {
        mPieces.add(view);
        mEnabledViews.add(enabled);
        notifyDataSetChanged();
    }

    public void addAdapter(ListAdapter adapter) {
        mPieces.add(adapter);
        mEnabledViews.add(null);
        adapter.registerDataSetObserver(mObserver);
        notifyDataSetChanged();
    }

    private static int count(Object piece) {
        return piece instanceof ListAdapter ? ((ListAdapter) piece).getCount() : 1;
    }

    /** The index of the piece that holds the position; the position within it is left in offset[0]. */
    private int pieceAt(int position, int[] offset) {
        for (int i = 0; i < mPieces.size(); i++) {
            int size = count(mPieces.get(i));
            if (position < size) {
                offset[0] = position;
                return i;
            }
            position -= size;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getCount() {
        int total = 0;
        for (Object piece : mPieces) {
            total += count(piece);
        }
        return total;
    }

    @Override
    public Object getItem(int position) {
        int[] offset = new int[1];
        Object piece = mPieces.get(pieceAt(position, offset));
        return piece instanceof ListAdapter ? ((ListAdapter) piece).getItem(offset[0]) : piece;
    }

    @Override
    public long getItemId(int position) {
        int[] offset = new int[1];
        Object piece = mPieces.get(pieceAt(position, offset));
        return piece instanceof ListAdapter ? ((ListAdapter) piece).getItemId(offset[0]) : -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] offset = new int[1];
        Object piece = mPieces.get(pieceAt(position, offset));
        return piece instanceof ListAdapter ? ((ListAdapter) piece).getView(offset[0], convertView, parent) : (View) piece;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        int[] offset = new int[1];
        int index = pieceAt(position, offset);
        Object piece = mPieces.get(index);
        return piece instanceof ListAdapter ? ((ListAdapter) piece).isEnabled(offset[0]) : mEnabledViews.get(index);
    }

    /** Each adapter keeps its own view types; each single view has one of its own. */
    @Override
    public int getViewTypeCount() {
        int types = 0;
        for (Object piece : mPieces) {
            types += piece instanceof ListAdapter ? ((ListAdapter) piece).getViewTypeCount() : 1;
        }
        return Math.max(types, 1);
    }

    @Override
    public int getItemViewType(int position) {
        int[] offset = new int[1];
        int index = pieceAt(position, offset);
        int base = 0;
        for (int i = 0; i < index; i++) {
            Object piece = mPieces.get(i);
            base += piece instanceof ListAdapter ? ((ListAdapter) piece).getViewTypeCount() : 1;
        }
        Object piece = mPieces.get(index);
        if (piece instanceof ListAdapter) {
            int type = ((ListAdapter) piece).getItemViewType(offset[0]);
            return type < 0 ? type : base + type;
        }
        return base;
    }
}

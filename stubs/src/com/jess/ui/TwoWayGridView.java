// Stand-in for the two-way grid library, which no reachable registry serves: lays out the
// adapter's views in one scrolling row, rebuilt when the adapter's data change.
package com.jess.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class TwoWayGridView extends TwoWayAdapterView<ListAdapter> {

    private final LinearLayout mRow;
    private ListAdapter mAdapter;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            layoutItems();
        }
    };

    public TwoWayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRow = new LinearLayout(context);
        addView(mRow);
    }

    /** The row always scrolls horizontally, whatever direction is asked for. */
    public void setScrollDirectionPortrait(int direction) {
    }

    /**
     * The landscape direction is ignored too, whereas the library's grid sets its scroll direction
     * for each orientation.
     */
    public void setScrollDirectionLandscape(int direction) {
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        layoutItems();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < mRow.getChildCount(); i++) {
            mRow.getChildAt(i).setEnabled(enabled);
        }
    }

    private void layoutItems() {
        mRow.removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // Each rebuild asks for every item with no view to reuse, while the library's grid
            // recycles item views as it scrolls.
            final View item = mAdapter.getView(i, null, mRow);
            item.setEnabled(isEnabled());
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null && isEnabled()) {
                        mOnItemClickListener.onItemClick(TwoWayGridView.this, item, position, mAdapter.getItemId(position));
                    }
                }
            });
            mRow.addView(item);
        }
    }
}

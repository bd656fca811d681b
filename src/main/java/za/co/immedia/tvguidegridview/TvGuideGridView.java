/*
 * Lays out a two-way scrolling TV guide: resetGrid turns each programme's start and duration into
 * pixel offsets from the earliest start in any row, and layoutChildren uses those tables with the
 * two scroll offsets to add, reuse and place the cell and channel views. Touch goes through a
 * GestureDetector: drags move the offsets directly, flings run an OverScroller that computeScroll
 * steps once per frame, and taps are mapped back to a row and column. Both adapters share one
 * observer, so a change in either rebuilds the tables and sends every view to scrap.
 */
package za.co.immedia.tvguidegridview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import com.seltetor.dstvguide.app.Constants;
import com.seltetor.dstvguide.app.db.dao.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Shows a {@link GridListAdapter} of programmes as rows along time, each cell as wide as its
 * programme is long, with the channel column (a plain ListAdapter, one view per row) pinned at the
 * left. It scrolls both ways and creates views only for the cells in sight, reusing the others.
 */
public class TvGuideGridView extends ViewGroup {

    /**
     * Reports a tap on a programme cell by its row and by its column within that row.
     */
    public interface OnItemClickListener {
        void onItemClick(int row, int column);
    }

    private GridListAdapter mAdapter;
    private ListAdapter mChannelAdapter;
    private OnScrollListener mOnScrollListener;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Sizes in pixels, from the dp constants times the screen density; each minute of a programme
     * takes mSizePerMinute pixels.
     */
    private final int mChannelWidth;
    private final int mRowHeight;
    private final float mSizePerMinute;

    /**
     * Left edge and width of each cell, by row and column, in pixels from the earliest start.
     */
    private int[][] mCellLeft = new int[0][];
    /**
     * Same shape as mCellLeft: one array per row, one entry per programme.
     */
    private int[][] mCellWidth = new int[0][];
    /**
     * Right edge of the farthest cell in any row; it bounds horizontal scrolling.
     */
    private int mContentWidth;
    /**
     * Scroll offsets in pixels from the top-left of the content, kept inside the scroll range by
     * scrollGridTo and clamped again on reset and layout.
     */
    private int mScrollX;
    private int mScrollY;
    /**
     * Set by a drag and cleared at finger up; together with mFlinging it decides which path
     * reports onScrollFinished.
     */
    private boolean mDragging;
    private boolean mFlinging;

    // Views in sight, keyed by row and column (cells) or row (channels), and views to reuse.
    private final Map<Long, View> mCellViews = new HashMap<>();
    private final Map<Integer, View> mChannelViews = new HashMap<>();
    private final ArrayList<View> mCellScrap = new ArrayList<>();
    private final ArrayList<View> mChannelScrap = new ArrayList<>();

    private final OverScroller mScroller;
    private final GestureDetector mGestureDetector;

    /**
     * Registered with both adapters, so a change to either rebuilds every cell position.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetGrid();
        }

        @Override
        public void onInvalidated() {
            resetGrid();
        }
    };

    public TvGuideGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Rounded down to whole pixels, while the per-minute size stays fractional so long rows
        // keep their true length.
        mChannelWidth = (int) (Constants.TV_GUIDE_GRID_CHANNEL_WIDTH * density);
        mRowHeight = (int) (Constants.TV_GUIDE_GRID_ROW_HEIGHT * density);
        mSizePerMinute = Constants.TV_GUIDE_GRID_SIZE_PER_MINUTE * density;
        mScroller = new OverScroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling still running.
                mScroller.forceFinished(true);
                // The true result makes onTouchEvent claim the down event, so the rest of the
                // gesture reaches this view.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mDragging = true;
                // The distances are the finger's movement since the last call, positive when it
                // moves left or up, so adding them moves the content with the finger.
                scrollGridTo(mScrollX + (int) distanceX, mScrollY + (int) distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mFlinging = true;
                // Velocities are negated because the offsets grow opposite to the finger; the
                // fling stays within the current scroll range and is stepped from computeScroll.
                mScroller.fling(mScrollX, mScrollY, -(int) velocityX, -(int) velocityY, 0, getMaxScrollX(), 0, getMaxScrollY());
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Converts the tap to content coordinates: with a 100 px channel column and
                // mScrollX 300, a tap at x 250 lands 450 px from the earliest start.
                int x = (int) e.getX() - mChannelWidth + mScrollX;
                int row = ((int) e.getY() + mScrollY) / mRowHeight;
                // Taps on the channel column or below the last row are not cell clicks.
                if (mOnItemClickListener != null && e.getX() >= mChannelWidth && row < mCellLeft.length) {
                    for (int column = 0; column < mCellLeft[row].length; column++) {
                        // Columns are searched in order and the first cell whose span holds x
                        // wins; a tap in a gap between programmes matches none.
                        if (x >= mCellLeft[row][column] && x < mCellLeft[row][column] + mCellWidth[row][column]) {
                            mOnItemClickListener.onItemClick(row, column);
                            return true;
                        }
                    }
                }
                // False lets onTouchEvent fall back to the superclass handling.
                return false;
            }
        });
    }

    public void setAdapter(GridListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        // Cell views kept for reuse came from the old adapter, so they are dropped.
        mCellScrap.clear();
        resetGrid();
    }

    /**
     * The channel column: the view at position n heads row n.
     */
    public void setChannelAdapter(ListAdapter adapter) {
        if (mChannelAdapter != null) {
            mChannelAdapter.unregisterDataSetObserver(mObserver);
        }
        mChannelAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        // Channel views kept for reuse came from the old channel adapter, so they are dropped.
        mChannelScrap.clear();
        resetGrid();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Scrolls so that the row is the first in sight, as far as the rows below allow.
     */
    public void scrollToRow(int row) {
        // scrollGridTo clamps, so a row near the end stops at the last full screen of rows.
        scrollGridTo(mScrollX, row * mRowHeight);
    }

    /**
     * Works out every cell's place from its programme's start and length, then lays the grid out
     * again from the views in sight.
     */
    private void resetGrid() {
        int rows = mAdapter == null ? 0 : mAdapter.getRowCount();
        mCellLeft = new int[rows][];
        mCellWidth = new int[rows][];
        // The earliest start across all rows becomes x 0; it stays Long.MAX_VALUE only when no row
        // has a programme, and then the next loop adds no cells.
        long origin = Long.MAX_VALUE;
        for (int row = 0; row < rows; row++) {
            if (mAdapter.getColumnCount(row) > 0) {
                // Each row is in start order, so its first programme starts earliest.
                origin = Math.min(origin, ((Event) mAdapter.getItem(row, 0)).getStartsAt().getMillis());
            }
        }
        mContentWidth = 0;
        for (int row = 0; row < rows; row++) {
            int columns = mAdapter.getColumnCount(row);
            mCellLeft[row] = new int[columns];
            mCellWidth[row] = new int[columns];
            for (int column = 0; column < columns; column++) {
                Event event = (Event) mAdapter.getItem(row, column);
                // The minute count is a long division done before scaling, so seconds are dropped:
                // with a size per minute of 2, a start 90.5 minutes after origin gives 90 * 2 =
                // 180.
                mCellLeft[row][column] = (int) ((event.getStartsAt().getMillis() - origin) / 60000 * mSizePerMinute);
                // The duration is scaled as minutes; zero or negative lengths still get one
                // minute's width, so the cell can be seen and tapped.
                mCellWidth[row][column] = (int) (Math.max(event.getDuration(), 1) * mSizePerMinute);
                mContentWidth = Math.max(mContentWidth, mCellLeft[row][column] + mCellWidth[row][column]);
            }
        }
        // Every view in sight goes to scrap because the data under it may have moved; the next
        // layout asks the adapters to bind them again.
        for (View view : mCellViews.values()) {
            mCellScrap.add(view);
        }
        for (View view : mChannelViews.values()) {
            mChannelScrap.add(view);
        }
        mCellViews.clear();
        mChannelViews.clear();
        // Removes the children without requesting a layout of its own; requestLayout below asks
        // for one.
        removeAllViewsInLayout();
        // The content may have shrunk, so the offsets are pulled back into the new range.
        mScrollX = Math.min(mScrollX, getMaxScrollX());
        mScrollY = Math.min(mScrollY, getMaxScrollY());
        requestLayout();
        invalidate();
    }

    private int getMaxScrollX() {
        // The cell area is the view's width less the channel column; content narrower than that
        // cannot scroll.
        return Math.max(0, mContentWidth - (getWidth() - mChannelWidth));
    }

    private int getMaxScrollY() {
        // Content taller than the view scrolls by the difference; shorter content cannot scroll.
        return Math.max(0, mCellLeft.length * mRowHeight - getHeight());
    }

    private void scrollGridTo(int x, int y) {
        int oldX = mScrollX;
        // Clamped to the scroll range; an unchanged position returns early, so listeners hear only
        // real moves.
        x = Math.max(0, Math.min(x, getMaxScrollX()));
        y = Math.max(0, Math.min(y, getMaxScrollY()));
        if (x == mScrollX && y == mScrollY) {
            return;
        }
        mScrollX = x;
        mScrollY = y;
        layoutChildren();
        invalidate();
        if (mOnScrollListener != null) {
            // first is the top row partly in sight and last is one past the bottom one: rows of
            // 100 px, mScrollY 250 and height 400 give first 2 and last (250 + 400 + 99) / 100 =
            // 7, a count of 5.
            int first = mScrollY / mRowHeight;
            int last = Math.min(mCellLeft.length, (mScrollY + getHeight() + mRowHeight - 1) / mRowHeight);
            mOnScrollListener.onScroll(first, last - first);
            // Edge callbacks fire on the move that reaches the edge, not on later moves that stay
            // there.
            if (x == 0 && oldX > 0) {
                mOnScrollListener.onScrollingToStart();
            } else if (x == getMaxScrollX() && oldX < x) {
                mOnScrollListener.onScrollingToEnd();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // A fling reports the end of scrolling once it stops.
            if (mDragging && !mFlinging && mOnScrollListener != null) {
                mOnScrollListener.onScrollFinished();
            }
            mDragging = false;
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Each frame advances the fling; once it has ended, the next call clears mFlinging and
        // reports the scroll finished.
        if (mScroller.computeScrollOffset()) {
            scrollGridTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (mFlinging) {
            mFlinging = false;
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollFinished();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The grid takes the size its parent gives; the content size only shapes the scroll range.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A new size changes the scroll range, so the offsets are clamped before views are placed.
        mScrollX = Math.min(mScrollX, getMaxScrollX());
        mScrollY = Math.min(mScrollY, getMaxScrollY());
        layoutChildren();
    }

    /**
     * Drops the views that left sight, adds those that came in and places them all. Cells go
     * below the channel column, so cells scrolled left pass under it.
     */
    private void layoutChildren() {
        int firstRow = mScrollY / mRowHeight;
        // Last row partly in sight, capped at the final row; with no rows it is -1, so the loops
        // below do nothing.
        int lastRow = Math.min(mCellLeft.length, (mScrollY + getHeight()) / mRowHeight + 1) - 1;
        int left = mScrollX;
        // left and right bound the visible span in content coordinates, one cell-area width apart.
        int right = mScrollX + getWidth() - mChannelWidth;

        for (Iterator<Map.Entry<Long, View>> it = mCellViews.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Long, View> entry = it.next();
            // Keys pack the row into the high 32 bits and the column into the low 32.
            int row = (int) (entry.getKey() >> 32);
            int column = (int) (long) entry.getKey();
            // A cell leaves when its row is out of sight or its span no longer overlaps
            // left..right; merely touching an edge counts as outside.
            if (row < firstRow || row > lastRow || mCellLeft[row][column] + mCellWidth[row][column] <= left || mCellLeft[row][column] >= right) {
                removeViewInLayout(entry.getValue());
                mCellScrap.add(entry.getValue());
                it.remove();
            }
        }
        for (Iterator<Map.Entry<Integer, View>> it = mChannelViews.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, View> entry = it.next();
            if (entry.getKey() < firstRow || entry.getKey() > lastRow) {
                removeViewInLayout(entry.getValue());
                mChannelScrap.add(entry.getValue());
                it.remove();
            }
        }

        for (int row = firstRow; row <= lastRow; row++) {
            int top = row * mRowHeight - mScrollY;
            for (int column = 0; column < mCellLeft[row].length; column++) {
                int cellLeft = mCellLeft[row][column];
                int cellWidth = mCellWidth[row][column];
                if (cellLeft + cellWidth <= left || cellLeft >= right) {
                    continue;
                }
                long key = ((long) row << 32) | column;
                View view = mCellViews.get(key);
                if (view == null) {
                    // The most recently scrapped view is reused first; with an empty scrap list
                    // the adapter gets null and builds a new view.
                    view = mAdapter.getView(row, column, mCellScrap.isEmpty() ? null : mCellScrap.remove(mCellScrap.size() - 1), this);
                    // Added without requesting another layout from inside this one; index 0 keeps
                    // every cell behind the channel views, which are added at the end.
                    addViewInLayout(view, 0, new LayoutParams(cellWidth, mRowHeight), true);
                    mCellViews.put(key, view);
                }
                // Screen x is the channel column plus the cell's offset from the scroll: cellLeft
                // 450, mScrollX 300 and a 100 px column give 250.
                placeChild(view, mChannelWidth + cellLeft - mScrollX, top, cellWidth);
            }
            // Rows past the channel adapter's count get no channel view.
            if (mChannelAdapter != null && row < mChannelAdapter.getCount()) {
                View view = mChannelViews.get(row);
                if (view == null) {
                    view = mChannelAdapter.getView(row, mChannelScrap.isEmpty() ? null : mChannelScrap.remove(mChannelScrap.size() - 1), this);
                    addViewInLayout(view, -1, new LayoutParams(mChannelWidth, mRowHeight), true);
                    mChannelViews.put(row, view);
                }
                placeChild(view, 0, top, mChannelWidth);
            }
        }
    }

    private void placeChild(View view, int left, int top, int width) {
        // Each child is measured and laid out exactly at its slot, whatever layout params it
        // carries.
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mRowHeight, MeasureSpec.EXACTLY));
        view.layout(left, top, left + width, top + mRowHeight);
    }
}

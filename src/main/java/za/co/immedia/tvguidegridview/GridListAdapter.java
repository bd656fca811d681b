package za.co.immedia.tvguidegridview;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

/**
 * A cursor adapter that hands its data out as rows of cells, each row holding its own number of
 * columns, for a {@link TvGuideGridView}. The grid listens to it as to any adapter: swapping the
 * cursor redraws the grid.
 */
public abstract class GridListAdapter extends CursorAdapter {

    public GridListAdapter(Context context, Cursor c) {
        // No auto-requery: the cursor is swapped in by its loader.
        super(context, c, 0);
    }

    public abstract int getRowCount();

    public abstract int getColumnCount(int row);

    public abstract Object getItem(int row, int column);

    public abstract long getItemId(int row, int column);

    public abstract View getView(int row, int column, View convertView, ViewGroup parent);
}

package za.co.immedia.tvguidegridview;

/**
 * Callbacks for scroll events of the grid's scroll view.
 */
public interface OnScrollListener {
    /**
     * Called when the scroll view scrolls.
     *
     * @param firstVisibleRow the first visible row
     * @param numberOfVisibleRows the number of visible rows
     */
    void onScroll(int firstVisibleRow, int numberOfVisibleRows);

    /**
     * Called when the scroll view has stopped scrolling.
     */
    void onScrollFinished();

    /**
     * Called when the scroll view is scrolling to the start edge.
     */
    void onScrollingToStart();

    /**
     * Called when the scroll view is scrolling to the end edge.
     */
    void onScrollingToEnd();
}

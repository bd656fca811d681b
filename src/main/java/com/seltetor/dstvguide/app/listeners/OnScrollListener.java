/*
 * Callback that reports scroll coordinates, plus a separate signal when scrolling finishes.
 */
package com.seltetor.dstvguide.app.listeners;

public interface OnScrollListener {
    void onScroll(int x, int y);

    void onScrollFinished();
}

/*
 * Groups five nested callback interfaces for scrolling, the search bar and billboard clicks; the
 * billboard callbacks pass a list position, except web items, which pass a URL string.
 */
package com.seltetor.dstvguide.app.listeners;

public class ListenerHolder {
    public interface HomeViewScrollListener {
        void onScroll(int direction, float oldY, float newY);
    }

    public interface SearchBarListener {
        void onSearchBarOpened(boolean isOpened);
    }

    /**
     * Only the tablet adapter variant has a guide item callback; the fragment and phone listeners
     * offer news, web and highlight clicks only.
     */
    public interface OnBillboardPagerTabletAdapterListener {
        void onNewsItemClick(int pos);
        void onGuideItemClick(int pos);
        void onWebItemClick(String url);
        void onHighlightItemClick(int pos);
    }

    public interface BillboardFragmentListener {
        void onBillboardNewsClick(int pos);
        void onBillboardWebClick(String url);
        void onBillboardHighlightClick(int pos);
    }

    public interface BillboardPagerPhoneAdapterListener {
        void onBillboardNewsItemClick(int pos);
        void onBillboardWebItemClick(String url);
        void onBillboardHighlightItemClick(int pos);
    }
}

package com.seltetor.dstvguide.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that reports its vertical scroll position, and the start and end of each touch, to
 * its callbacks. The home screen uses it to move and blur the billboard as the page scrolls.
 */
public class DStvScrollView extends ScrollView {

    private DStvScrollViewCallbacks mCallbacks;

    public DStvScrollView(Context context) {
        super(context);
    }

    public DStvScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallbacks(DStvScrollViewCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mCallbacks != null) {
            mCallbacks.onScrollChanged(t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mCallbacks != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mCallbacks.onDownMotionEvent();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mCallbacks.onUpOrCancelMotionEvent();
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    public interface DStvScrollViewCallbacks {

        /**
         * @param scrollY the new vertical scroll offset in pixels
         */
        void onScrollChanged(int scrollY);

        void onDownMotionEvent();

        void onUpOrCancelMotionEvent();
    }
}

package com.seltetor.dstvguide.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that, when expanded, measures tall enough to show all its rows at once, so it can sit
 * inside a ScrollView and scroll with the rest of the page.
 */
public class DStvExpandableAsyncGridView extends GridView {

    private boolean mExpanded = false;

    public DStvExpandableAsyncGridView(Context context) {
        super(context);
    }

    public DStvExpandableAsyncGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mExpanded) {
            // The largest size a spec can carry: the grid then measures the height of all its
            // rows instead of the one row a ScrollView's UNSPECIFIED height would give.
            int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

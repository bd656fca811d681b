/*
 * Measures a pager whose height comes from the parent, from a fixed item width and aspect ratio,
 * or from the tallest page. It also sets horizontal padding so that neighbouring pages can show at
 * the sides. The setters only store values, which take effect at the next measure. getRealItem
 * maps the current page back to an item index of a repeating adapter.
 */
package com.seltetor.dstvguide.app.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.seltetor.dstvguide.app.adapter.BillboardPagerPhoneAdapter;

public class DStvViewPager extends ViewPager {

    /**
     * Width over height of a page, used only in the fixed-ratio case.
     */
    private float mRatio = 4f/3f;

    private boolean mIsFixedRatio = true;

    private float mPeekingPercentage = 0;

    /**
     * Page width in pixels; setItemWidth converts from density-independent units, so 100 at
     * density 2 gives 200.
     */
    private float mItemWidth = 100;

    private int mMinHeight = 0;

    private int mMaxHeight = Integer.MAX_VALUE;

    public DStvViewPager(Context context) {
        super(context);
    }

    public DStvViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final boolean wrapHeight = heightMode == MeasureSpec.AT_MOST;

        // Use height provided by parent
        if (!wrapHeight && heightMode != MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        // Fixed ratio based on the item width, centred with padding
        else if (mIsFixedRatio) {
            // With the defaults, 100 / (4/3) + 0.5 truncates to 75.
            int newHeight = (int) (mItemWidth / mRatio + .5f);

            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY));

            // For example, a measured width of 400 leaves 150 on each side, centring a 100-pixel
            // page; if the page is wider, the padding stays as it was.
            float halfExtraSpace = (getMeasuredWidth() - mItemWidth) / 2.0f;

            if (halfExtraSpace > 0.0f) {
                int roundedBeforeSpace = (int) (halfExtraSpace + .5f);

                setPadding(roundedBeforeSpace, 0, roundedBeforeSpace, 0);
            }
        }
        // Wrapping child based on peeking
        else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            int measuredWidth = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();

            // For example, a width of 400 with peeking 0.1 gives 40 pixels on each side, so the
            // children below are measured 320 wide.
            int beforeAfterSpace = (int) (measuredWidth * mPeekingPercentage + .5f);

            setPadding(beforeAfterSpace, 0, beforeAfterSpace, 0);

            int widthSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
            int maxChildHeight = 0;
            int childCount = getChildCount();
            if (childCount > 0) {
                int paddingSpace = (int) (measuredWidth * (2 * mPeekingPercentage) + .5f);
                int widthChildSpec = MeasureSpec.makeMeasureSpec(measuredWidth - paddingSpace, MeasureSpec.EXACTLY);
                for (int i = 0; i < childCount; i++) {
                    final View child = getChildAt(i);

                    // Children get the parent's height bound and mode, so each can report its
                    // natural height.
                    child.measure(widthChildSpec, MeasureSpec.makeMeasureSpec(measuredHeight, heightMode));

                    maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
                }
            }
            // If mMinHeight is greater than mMaxHeight, mMaxHeight wins.
            measuredHeight = Math.min(Math.max(mMinHeight, maxChildHeight), mMaxHeight);


            super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
        }
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
    }

    public void setFixedRatio(boolean isFixedRatio) {
        mIsFixedRatio = isFixedRatio;
    }

    public void setPeeking(float peeking) {
        mPeekingPercentage = peeking;
    }

    public void setItemWidth(int itemWidth) {
        mItemWidth = itemWidth * getResources().getDisplayMetrics().density;
    }

    public void setMinHeight(int height) {
        mMinHeight = height;
    }

    public void setMaxHeight(int height) {
        mMaxHeight = height;
    }

    public int getRealItem() {
        int item = getCurrentItem();

        // Math.max stops a real count of zero from causing a division by zero.
        if(getAdapter() != null) {
            // Requires a BillboardPagerPhoneAdapter; any other adapter fails the cast. The pages
            // repeat the real items, e.g. page 4 of 3 items is item 1.
            item = item % Math.max(1, ((BillboardPagerPhoneAdapter) getAdapter()).getRealCount());
        }

        return item;
    }
}

package com.seltetor.dstvguide.app.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.seltetor.dstvguide.app.adapter.BillboardPagerPhoneAdapter;

/**
 * Dots under the phone billboard pager: one per billboard, the current one filled. The pager
 * loops over its billboards (BillboardPagerPhoneAdapter repeats them), so a page maps to billboard
 * page % real count, and page changes reach the listener with that billboard position.
 */
public class DStvCustomViewPagerIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mPaintCurrent = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintOther = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }
    };

    public DStvCustomViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 4 * getResources().getDisplayMetrics().density;
        mPaintCurrent.setColor(Color.WHITE);
        mPaintOther.setColor(Color.argb(128, 255, 255, 255));
    }

    /**
     * The pager's adapter must already be set; the dots follow its data changes from then on.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        mViewPager.getAdapter().registerDataSetObserver(mObserver);
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    private int getRealCount() {
        return mViewPager == null ? 0 : ((BillboardPagerPhoneAdapter) mViewPager.getAdapter()).getRealCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getRealCount();
        // A single billboard needs no dots.
        if (count < 2) {
            return;
        }
        float gap = 3 * mRadius;
        float x = (getWidth() - (count - 1) * gap) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x + i * gap, y, mRadius, i == mCurrentPage % count ? mPaintCurrent : mPaintOther);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null && getRealCount() > 0) {
            mListener.onPageScrolled(position % getRealCount(), positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
        if (mListener != null && getRealCount() > 0) {
            mListener.onPageSelected(position % getRealCount());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}

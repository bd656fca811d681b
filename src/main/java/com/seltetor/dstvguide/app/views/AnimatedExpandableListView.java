/*
 * Animates a group by building a ChildrenHolder of freshly made real child rows, measuring their
 * total height and registering the holder in the adapter's mAnimating map. While it is registered,
 * the adapter reports that group as having one child, the holder, so the list draws it in place of
 * the real rows. A ValueAnimator moves the holder's visible height between 0 and the full height,
 * relaying it out each frame; at the end the entry is removed and the list either refreshes to
 * show the real rows or closes the group.
 */
package com.seltetor.dstvguide.app.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose groups open and close with a sliding animation. While a group
 * animates, its children are drawn inside a single holder row whose height grows or shrinks.
 * The adapter must extend {@link AnimatedExpandableListAdapter}.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    /**
     * Length of each open or close, in milliseconds.
     */
    private static final int ANIMATION_DURATION = 300;

    private AnimatedExpandableListAdapter mAdapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast throws for any adapter that does not extend AnimatedExpandableListAdapter; a
        // null adapter passes and leaves mAdapter null.
        mAdapter = (AnimatedExpandableListAdapter) adapter;
    }

    public void expandGroupWithAnimation(int groupPosition) {
        animateGroup(groupPosition, true);
    }

    public void collapseGroupWithAnimation(int groupPosition) {
        animateGroup(groupPosition, false);
    }

    /**
     * Needs setAdapter first, and a laid-out list, since rows are measured against getWidth(),
     * which is 0 before layout.
     */
    private void animateGroup(final int groupPosition, final boolean expand) {
        // A click while the group is still moving is ignored.
        if (mAdapter.mAnimating.get(groupPosition) != null) {
            return;
        }
        final ChildrenHolder holder = new ChildrenHolder(getContext());
        int count = mAdapter.getRealChildrenCount(groupPosition);
        for (int i = 0; i < count; i++) {
            // Child views are made with no convertView, so the holder owns them for the whole
            // animation.
            holder.addView(mAdapter.getRealChildView(groupPosition, i, i == count - 1, null, this));
        }
        // Sum of all child heights at the list's width; for example three 48 px rows give 144, the
        // animation's full range.
        int fullHeight = holder.measureRows(getWidth());
        // Registering the holder first makes getChildrenCount report 1 for this group, so the
        // expand or refresh below already shows the holder.
        mAdapter.mAnimating.put(groupPosition, holder);

        ValueAnimator animator = expand ? ValueAnimator.ofInt(0, fullHeight) : ValueAnimator.ofInt(fullHeight, 0);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame sets the visible height; requestLayout makes onMeasure report it.
                holder.mHeight = (Integer) animation.getAnimatedValue();
                holder.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The real child rows take the holder's place, or the group closes.
                mAdapter.mAnimating.remove(groupPosition);
                if (expand) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    collapseGroup(groupPosition);
                }
            }
        });
        // Matches the animator's first value so the first frame does not jump.
        holder.mHeight = expand ? 0 : fullHeight;
        if (expand) {
            // Expanding makes the list ask for the group's children, now the single holder at
            // height 0.
            expandGroup(groupPosition);
        } else {
            // For a collapse the group stays open: the refresh swaps its real rows for the
            // full-height holder, and collapseGroup runs only when the animation ends.
            mAdapter.notifyDataSetChanged();
        }
        animator.start();
    }

    /**
     * Stacks the real child rows of an animating group and shows only the top mHeight pixels.
     */
    private static class ChildrenHolder extends ViewGroup {
        /**
         * Visible height in pixels, set by the animator; rows laid out below it fall outside the
         * holder and are cut off.
         */
        int mHeight;

        ChildrenHolder(Context context) {
            super(context);
        }

        int measureRows(int width) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Width is forced to the list's width; height follows each row's own layout
                // height, with wrap_content measured unbounded.
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                                child.getLayoutParams().height));
                height += child.getMeasuredHeight();
            }
            return height;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Rows are measured again on every pass so each keeps a measured size for onLayout,
            // while the holder itself reports only mHeight.
            measureRows(width);
            setMeasuredDimension(width, mHeight);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int top = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Rows are stacked from the top at their full heights, whatever mHeight is, so
                // shrinking the holder hides the bottom rows first.
                child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
                top += child.getMeasuredHeight();
            }
        }
    }

    /**
     * Supplies the children through getRealChildView and getRealChildrenCount; while a group
     * animates, the list sees one holder row in their place.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        /**
         * Groups now animating, keyed by group position; only the enclosing list view writes it,
         * reaching the private field through the shared outer class.
         */
        private final SparseArray<ChildrenHolder> mAnimating = new SparseArray<ChildrenHolder>();

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final int getChildrenCount(int groupPosition) {
            // Final, so subclasses cannot bypass the holder swap; they supply getRealChildrenCount
            // instead.
            return mAnimating.get(groupPosition) != null ? 1 : getRealChildrenCount(groupPosition);
        }

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildrenHolder holder = mAnimating.get(groupPosition);
            if (holder != null) {
                // The holder stands as the group's only child while its animation runs.
                return holder;
            }
            // A recycled holder is no real child row.
            return getRealChildView(groupPosition, childPosition, isLastChild,
                    convertView instanceof ChildrenHolder ? null : convertView, parent);
        }
    }
}

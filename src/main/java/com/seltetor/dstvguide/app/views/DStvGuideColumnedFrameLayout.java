/*
 * Arranges a list of news views into fixed columns, each column a stack of two or three views
 * whose height shares depend on orientation and on whether an advert strip is reserved. Callers
 * hand over the news views, and optionally advert views, through the add methods, which both store
 * the list and attach each view as a child. Callers set the advert flag before the layout passes
 * run. onMeasure runs FrameLayout's own pass, hides surplus news views, then re-measures each news
 * view with exact sizes; onLayout stacks them per column using those measured sizes. Both passes
 * share mColumnWidth, the advert height and the same per-column index ranges, so the range helpers
 * and the height rules must stay in step.
 */
package com.seltetor.dstvguide.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

import com.seltetor.dstvguide.app.R;

import java.util.ArrayList;

public class DStvGuideColumnedFrameLayout extends FrameLayout {


    /**
     * Set in onMeasure to the full width divided by the column count. onLayout reads it to derive
     * the advert height, so it holds the last measured value.
     */
    private int mColumnWidth = 0;
    /**
     * Horizontal gap in pixels, added between columns in onLayout but not subtracted from
     * mColumnWidth.
     */
    private float mSpacing = 0;
    /**
     * Comes from the columnCount attribute, which defaults to 1 when attributes are present. It
     * drives the index ranges and both column loops.
     */
    private int mColumns = 0;
    private int color;

    private boolean mShowAdverts;

    /**
     * News views in placement order: index i goes to whichever column's range holds i. The list
     * stays null until addChildrenViewsInColumn runs, and getNewsViewCount treats null as empty.
     */
    private ArrayList<View> mChildNewsViews;
    private ArrayList<View> mChildAdverts;

    /**
     * The advert height is the column width divided by this ratio, i.e. width × 9 / 16. For
     * example, a 320 px column gives a 180 px strip.
     */
    private static final double ADVERT_IMAGE_RATIO = 16d / 9d;


    /**
     * Reads no attributes, so the column count, spacing and color keep their field defaults.
     */
    public DStvGuideColumnedFrameLayout(Context context) {
        super(context);
    }


    public DStvGuideColumnedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialiseAttributes(context, attrs);
    }

    public DStvGuideColumnedFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialiseAttributes(context, attrs);
    }

    /**
     * Without an AttributeSet nothing is read. The finally block recycles the TypedArray even if a
     * read throws.
     */
    public void initialiseAttributes(Context context, AttributeSet attributeSet) {

        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet
                    , R.styleable.dstvguide_TvGuideAttributes, 0, 0);


            if (typedArray != null) {

                try {

                    // Indices: 0 = number of columns, 1 = spacing, 2 = column color
                    mColumns = typedArray.getInt(R.styleable.dstvguide_TvGuideAttributes_columnCount, 1);
                    mSpacing = typedArray.getDimension(R.styleable.dstvguide_TvGuideAttributes_columnSpacing, 0);
                    color = typedArray.getColor(R.styleable.dstvguide_TvGuideAttributes_dividerColor, context.getResources().getColor(R.color.grid_divider));

                } finally {
                    typedArray.recycle();
                }
            }
        }
    }

    /**
     * Returning false tells the framework this container does not scroll, so pressed states on its
     * children show at once instead of after a tap delay.
     */
    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // FrameLayout's pass measures every child, advert views included. The news views are
        // measured again below with exact sizes, which replaces that result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Both dimensions must be exact because the column width and every height share come
        // straight from the spec sizes.
        if (widthMode != MeasureSpec.EXACTLY)
            throw new IllegalArgumentException("layout_width attribute Must be Match_Parent");

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division: 1080 px over 3 columns gives 360, and any remainder goes unused.
        mColumnWidth = width / mColumns;

        if (heightMode != MeasureSpec.EXACTLY)
            throw new IllegalArgumentException("layout_height attribute Must be Match_Parent");

        int height = MeasureSpec.getSize(heightMeasureSpec);

        int advertsHeight = (int) ((double) mColumnWidth / ADVERT_IMAGE_RATIO);

        if (!mShowAdverts) {
            advertsHeight = 0;
        }

        int childrenCount = getNewsViewCount();

        // With no news views, the measured size is whatever FrameLayout's pass set.
        if (childrenCount == 0) {
            return;
        }

        int maximumChildCount;

        // Portrait allows three views per column, e.g. 2 columns gives 6. Landscape allows three
        // fewer, e.g. 4 columns gives 9.
        if (height > width) {
            //Portrait View


            maximumChildCount = ((mColumns - 1) * 3) + 6 - 3;

        } else {
            //Landscape View

            maximumChildCount = ((mColumns - 2) * 3) + 4 - 1;
        }


        // Views from the limit onward are set to GONE, and both passes skip them through their
        // GONE checks.
        if (childrenCount > maximumChildCount) {
            for (int i = maximumChildCount; i < childrenCount; i++) {

                View child = getNewsViewAt(i);
                child.setVisibility(GONE);

            }
        }


        for (int columnIndex = 0; columnIndex < mColumns; columnIndex++) {

            Pair<Integer, Integer> minAndMaxChild;

            // Width greater than height counts as landscape here, so a square size takes the
            // portrait ranges.
            if (width > height) {
                minAndMaxChild = getMinAndMaxChild(columnIndex);
            } else {
                minAndMaxChild = getMinAndMaxChildInPortraitView(columnIndex);
            }


            int minChildIndex = minAndMaxChild.first;
            int maxChildIndex = minAndMaxChild.second;

            for (int i = minChildIndex; i <= maxChildIndex; i++) {

                // The view's position within its column (0, 1 or 2), which picks its height share
                // below.
                int adjustedIndex = i - minChildIndex;


                // Every news view is exactly one column wide; only the height varies.
                int childWidth = mColumnWidth;
                int childHeight = 0;

                View childView = getNewsViewAt(i);

                // Null covers an index inside the column's range but past the end of the list,
                // e.g. a short list whose last column is partly empty.
                if (childView == null || childView.getVisibility() == View.GONE) {
                    continue;
                }


                if (width > height) {

                    //Landscape
                    switch (columnIndex) {
                        // Landscape column 0 splits the full height 55/45 with adverts and 50/50
                        // without, so this column never gives up space for the strip.
                        case 0:

                            if (mShowAdverts) {
                                if (adjustedIndex == 0) {
                                    childHeight = ((height * 55) / 100);

                                } else if (adjustedIndex == 1) {
                                    childHeight = ((height * 45) / 100);
                                }
                            } else {
                                if (adjustedIndex == 0) {
                                    childHeight = ((height * 50) / 100);

                                } else if (adjustedIndex == 1) {
                                    childHeight = ((height * 50) / 100);
                                }
                            }

                            break;

                        // Column 1 uses 52/48 with adverts. Because cases 0 and 1 come first,
                        // these rules apply to column 1 even when it is the last column.
                        case 1:

                            if (mShowAdverts) {
                                if (adjustedIndex == 0) {
                                    childHeight = ((height * 52) / 100);

                                } else if (adjustedIndex == 1) {
                                    childHeight = ((height * 48) / 100);
                                }
                            } else {
                                if (adjustedIndex == 0) {
                                    childHeight = ((height * 50) / 100);

                                } else if (adjustedIndex == 1) {
                                    childHeight = ((height * 50) / 100);
                                }
                            }
                            break;
                        // The last column, from index 2 up, splits the height minus the strip
                        // 50/50 with adverts; height 600 with a 180 px strip gives 210 each.
                        // Without adverts it splits 45/55. A column that is neither last nor
                        // second to last matches no branch and keeps a height of 0.
                        default:

                            if (columnIndex == mColumns - 1) {

                                if (mShowAdverts) {

                                    int newHeightMinusAdverts = height - advertsHeight;

                                    if (adjustedIndex == 0) {
                                        childHeight = ((newHeightMinusAdverts * 50) / 100);
                                    } else if (adjustedIndex == 1) {
                                        childHeight = ((newHeightMinusAdverts * 50) / 100);

                                    }

                                } else {

                                    if (adjustedIndex == 0) {
                                        childHeight = ((height * 45) / 100);
                                    } else if (adjustedIndex == 1) {
                                        childHeight = ((height * 55) / 100);

                                    }
                                }

                            } else if (columnIndex == mColumns - 2) {

                                // Only reached with at least four columns, since cases 0 and 1
                                // catch lower indexes. It uses the same shares as the last column.
                                if (mShowAdverts) {

                                    int newHeightMinusAdverts = height - advertsHeight;

                                    if (adjustedIndex == 0) {
                                        childHeight = ((newHeightMinusAdverts * 50) / 100);
                                    } else if (adjustedIndex == 1) {
                                        childHeight = ((newHeightMinusAdverts * 50) / 100);

                                    } else if (adjustedIndex == 2) {
                                        childHeight = newHeightMinusAdverts;

                                    }

                                } else {

                                    if (adjustedIndex == 0) {
                                        childHeight = ((height * 45) / 100);
                                    } else if (adjustedIndex == 1) {
                                        childHeight = ((height * 55) / 100);

                                    }
                                }
                            }
                            break;
                    }

                } else {

                    //Portrait


                    switch (columnIndex) {

                        // Portrait column 0 splits the full height 40/30/30 whether or not adverts
                        // are shown.
                        case 0:

                            if (adjustedIndex == 0) {
                                childHeight = (height * 40) / 100;
                            } else if (adjustedIndex == 1) {
                                childHeight = (height * 30) / 100;
                            } else if (adjustedIndex == 2) {
                                childHeight = (height * 30) / 100;
                            }

                            break;
                        case 1:

                            // With adverts, column 1 splits the reduced height 45/25/30. For
                            // example, height 1000 and a 202 px strip leave 798, giving 359, 199
                            // and 239 after truncation, 797 in total.
                            if (mShowAdverts) {
                                int newHeightMinusAdverts = height - advertsHeight;

                                if (adjustedIndex == 0) {
                                    childHeight = (newHeightMinusAdverts * 45) / 100;
                                } else if (adjustedIndex == 1) {
                                    childHeight = (newHeightMinusAdverts * 25) / 100;
                                } else if (adjustedIndex == 2) {
                                    childHeight = (newHeightMinusAdverts * 30) / 100;

                                }

                            } else {

                                if (adjustedIndex == 0) {
                                    childHeight = (height * 35) / 100;
                                } else if (adjustedIndex == 1) {
                                    childHeight = (height * 30) / 100;
                                } else if (adjustedIndex == 2) {
                                    childHeight = (height * 35) / 100;

                                }
                            }

                            break;
                        default:

                            // The last portrait column uses 40/30/30 of the reduced height with
                            // adverts and of the full height without. As in landscape, middle
                            // columns keep a height of 0.
                            if (columnIndex == mColumns - 1) {

                                if (mShowAdverts) {

                                    int newHeightMinusAdverts = height - advertsHeight;

                                    if (adjustedIndex == 0) {
                                        childHeight = (newHeightMinusAdverts * 40) / 100;

                                    } else if (adjustedIndex == 1) {
                                        childHeight = (newHeightMinusAdverts * 30) / 100;

                                    } else if (adjustedIndex == 2) {
                                        childHeight = (newHeightMinusAdverts * 30) / 100;

                                    }
                                } else {

                                    if (adjustedIndex == 0) {
                                        childHeight = (height * 40) / 100;

                                    } else if (adjustedIndex == 1) {
                                        childHeight = (height * 30) / 100;

                                    } else if (adjustedIndex == 2) {
                                        childHeight = (height * 30) / 100;
                                    }
                                }
                            }


                            break;
                    }


                }


                // Both specs are EXACTLY, so the child takes these sizes; onLayout reads them back
                // through getMeasuredWidth and getMeasuredHeight.
                int specWidth = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
                int specHeight = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);

                childView.measure(specWidth, specHeight);

            }

            // Reports the exact spec sizes as this view's size. It runs once per column, each time
            // with the same values.
            setMeasuredDimension(width, height);
        }
    }

    /**
     * Landscape index range per column, both ends inclusive. With 4 columns, column 2 covers 4–5
     * and column 3 covers 6–7; with 3 columns, column 2 covers 4–5.
     */
    private Pair<Integer, Integer> getMinAndMaxChild(int columnIndex) {
        Pair<Integer, Integer> minAndMaxPair = null;

        switch (columnIndex) {
            case 0:
                minAndMaxPair = new Pair<>(0, 1);
                break;
            case 1:
                minAndMaxPair = new Pair<>(2, 3);
                break;

            default:

                int min;
                int max;

                if (columnIndex == mColumns - 1) {
                    // The last column starts right after the one before it.
                    min = getMinAndMaxChild(columnIndex - 1).second + 1;
                    max = min + 1;
                } else if (columnIndex == mColumns - 2) {
                    // Columns other than the last, from index 2 on, start after the four views of
                    // columns 0 and 1 and step by three. With 5 columns this gives 4–6 and 7–8,
                    // and the last column then takes 9–10.
                    min = ((columnIndex - 2) * 3) + 4;
                    max = min + 1;
                } else {
                    min = ((columnIndex - 2) * 3) + 4;
                    max = min + 2;
                }

                minAndMaxPair = new Pair<>(min, max);
                break;
        }

        return minAndMaxPair;
    }

    /**
     * Portrait index range per column, inclusive. Every column takes three views, e.g. column 2
     * gives 6 to 8.
     */
    private Pair<Integer, Integer> getMinAndMaxChildInPortraitView(int columnIndex) {

        Pair<Integer, Integer> minAndMaxPair = null;

        switch (columnIndex) {
            case 0:
                minAndMaxPair = new Pair<>(0, 2);
                break;
            case 1:
                minAndMaxPair = new Pair<>(3, 5);
                break;

            default:

                int min = columnIndex * 3;
                int max = min + 2;

                minAndMaxPair = new Pair<>(min, max);
                break;
        }

        return minAndMaxPair;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // FrameLayout first positions every child; the news views are then moved below, while
        // advert views keep FrameLayout's placement.
        super.onLayout(changed, l, t, r, b);


        int childrenCount = getNewsViewCount();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        // Recomputed from mColumnWidth as in onMeasure, so it depends on a measure pass having run
        // first.
        int advertsHeight = (int) ((double) mColumnWidth / ADVERT_IMAGE_RATIO);

        if (!mShowAdverts) {
            advertsHeight = 0;
        }

        if (childrenCount == 0) {
            return;
        }


        for (int columnIndex = 0; columnIndex < mColumns; columnIndex++) {

            Pair<Integer, Integer> minAndMaxChild;

            // Uses the current view size to choose the ranges; when the layout takes its measured
            // size, this matches the choice onMeasure made.
            if (getWidth() > getHeight()) {
                minAndMaxChild = getMinAndMaxChild(columnIndex);
            } else {
                minAndMaxChild = getMinAndMaxChildInPortraitView(columnIndex);
            }

            int minChildIndex = minAndMaxChild.first;
            int maxChildIndex = minAndMaxChild.second;

            // Each column stacks downward from y = 0.
            int currentTop = 0;

            for (int i = minChildIndex; i <= maxChildIndex; i++) {

                int adjustedIndex = i - minChildIndex;
                View child = getNewsViewAt(i);

                if (child == null || child.getVisibility() == GONE) {
                    continue;
                }

                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();

                // A column sits at columnIndex × (view width + spacing), shifted by the left
                // padding. For example, a 320 px view with 8 px spacing puts column 2 at x = 656.
                int childLeft = (int) (columnIndex * (childWidth + mSpacing));
                int childRight = childLeft + childWidth;

                // With adverts, the second view of the last column starts at a y equal to its own
                // measured height and ends advertsHeight above the bottom, which leaves that strip
                // free. currentTop is not advanced for this view. With landscape's 50/50 split,
                // its top equals the first view's bottom.
                if (columnIndex == mColumns - 1 && adjustedIndex == 1) {

                    if (mShowAdverts) {

                        int childBottom = getHeight() - advertsHeight;

                        child.layout(childLeft + paddingLeft, childHeight, childRight + paddingLeft, childBottom);
                        continue;
                    }
                }


                child.layout(childLeft + paddingLeft, currentTop, childRight + paddingLeft, currentTop + childHeight);

                currentTop += childHeight;
            }
        }

    }

    /**
     * Returns zero when no list has been given, which makes both passes return early.
     */
    private int getNewsViewCount() {
        return mChildNewsViews != null ? mChildNewsViews.size() : 0;
    }

    private int getAdvertsViewCount() {
        return mChildAdverts != null ? mChildAdverts.size() : 0;
    }

    /**
     * Returns null past the end of the list. It expects addAdvertsViews to have run first.
     */
    private View getAdvertViewAt(int index) {
        return index < mChildAdverts.size() ? mChildAdverts.get(index) : null;
    }


    /**
     * Returns null for an index past the end, which both passes treat like a GONE view. Both
     * passes check the count first, so the list is set before this is called.
     */
    private View getNewsViewAt(int index) {
        return index < mChildNewsViews.size() ? mChildNewsViews.get(index) : null;
    }


    /**
     * Read only in onMeasure and onLayout. Nothing here requests a new pass, so a change shows on
     * the next one.
     */
    public void setShowAdverts(boolean show) {
        mShowAdverts = show;
    }


    /**
     * Replaces the list used for column placement and attaches each view as a child; a view's list
     * index decides its column and slot. Views attached by earlier calls stay children. addView
     * throws IllegalStateException for a view that already has a parent.
     */
    public void addChildrenViewsInColumn(ArrayList<View> childrenList) {

        this.mChildNewsViews = new ArrayList<>();
        this.mChildNewsViews.clear();
        this.mChildNewsViews.addAll(childrenList);

        for (View v : childrenList) {
            addView(v);
        }
    }

    /**
     * Stores the advert list and attaches each view. This class does not position these views
     * itself, so their place comes from FrameLayout's pass and their layout parameters.
     */
    public void addAdvertsViews(ArrayList<View> childrenList) {

        this.mChildAdverts = new ArrayList<>();
        this.mChildAdverts.clear();
        this.mChildAdverts.addAll(childrenList);

        for (View v : childrenList) {
            addView(v);
        }
    }

}

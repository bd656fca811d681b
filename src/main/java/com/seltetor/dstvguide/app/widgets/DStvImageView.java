package com.seltetor.dstvguide.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.seltetor.dstvguide.app.R;

/**
 * Used to scale the height of the view depending on the width of the view and a
 * fixed ratio, or the width depending on the height when the drawing size is inverted.
 */
public class DStvImageView extends ImageView {

	/**
	 * Fixed ratio; no attribute or setter changes it.
	 */
	private float mRatio = 16f/9f;

	private boolean mInvertDrawingSize = false;

    public DStvImageView(Context context) {
        super(context);
    }

    public DStvImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DStvImageView, 0, 0);
		// Index 0 is the first attribute of the styleable; if it is absent the value stays false.
		mInvertDrawingSize = typedArray.getBoolean(R.styleable.DStvImageView_invertDrawingSize, false);
		typedArray.recycle();
    }

    public DStvImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DStvImageView, 0, 0);
		mInvertDrawingSize = typedArray.getBoolean(R.styleable.DStvImageView_invertDrawingSize, false);
		typedArray.recycle();
    }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure first so the width used below is the one the parent allowed.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (!mInvertDrawingSize) {
			// Height follows width, e.g. 320 wide gives 180 at 16:9.
			setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredWidth() / mRatio));
		} else {
			setMeasuredDimension(Math.round(getMeasuredHeight() * mRatio), getMeasuredHeight());
		}
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		super.setScaleType(scaleType);
	}
}

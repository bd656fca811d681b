/*
 * Shows a drawable scaled to fill the view's padded area, pinned to the bottom edge and to either
 * the left or right edge, with an optional horizontal shift. The constructors read a crop position
 * and a percentage offset from XML attributes into two fields. onLayout then builds the image
 * matrix from those fields and the current sizes. setScaleType pins the scale type to MATRIX so
 * that this matrix is what gets drawn.
 */
package com.seltetor.dstvguide.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.seltetor.dstvguide.app.R;

public class DStvCustomCropImage extends ImageView {

    /**
     * 0 anchors the image's left edge; any other value, including the default 1, anchors the right
     * edge. The one-argument constructor keeps this default and a zero offset.
     */
    private int mCropPosition = 1;

    /**
     * Fraction of the content width, 0 to 0.5, by which the anchored edge of the image is pushed
     * past the view's edge.
     */
    private float mCropOffset = 0;

    public DStvCustomCropImage(Context context) {
        super(context);
    }

    public DStvCustomCropImage(Context context, AttributeSet attrs) {
        super(context, attrs);

        getCropPosition(context, attrs);
        getCropOffset(context, attrs);
    }

    public DStvCustomCropImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        getCropPosition(context, attrs);
        getCropOffset(context, attrs);
    }

    private void getCropPosition(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DStvCustomCropImage_CropPosition, 0, 0);
        mCropPosition = typedArray.getInt(R.styleable.DStvCustomCropImage_CropPosition_cropPosition, 1);
        typedArray.recycle();
    }

    private void getCropOffset(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DStvCustomCropImage_CropOffset, 0, 0);
        float offset = typedArray.getFloat(R.styleable.DStvCustomCropImage_CropOffset_cropOffset, 0);
        typedArray.recycle();

        // Offset is given in percent and limited to 0..50
        if(offset < 0) {
            offset = 0;
        } else if(offset > 50) {
            offset = 50;
        }

        // For example, an attribute of 25 becomes 0.25, and 80 is first clamped to 50, giving 0.5.
        mCropOffset = offset / 100;
    }
    
    @Override
    public void setScaleType (ScaleType scaleType) {        
        // The argument is ignored, so the matrix set in onLayout always takes effect.
        super.setScaleType(ScaleType.MATRIX);
    }
    
    @Override
    protected void onLayout (boolean changed, int left, int top, int right, int bottom) {
    	if (getDrawable() == null) {
    		super.onLayout(changed, left, top, right, bottom);
    		return;    
    	}
   
    	Matrix matrix = getImageMatrix();    
    	int width = getWidth() - getPaddingLeft() - getPaddingRight();    	
    	int height = getHeight() - getPaddingTop() - getPaddingBottom();    	
    	int imageWidth = getDrawable().getIntrinsicWidth();
    	int imageHeight = getDrawable().getIntrinsicHeight();

        float scale;
        // Fills the width when the image is relatively taller than the view, otherwise the height;
        // for example, a 400x400 image in a 200x100 view gives 0.5.
        if (imageHeight * width > imageWidth * height) {
            scale = (float) width / (float) imageWidth;
        } else {
            scale = (float) height / (float) imageHeight;
        }

        // The source is the bottom band of the image that fits the view's height; in the example
        // above it spans rows 200 to 400.
        RectF bitmapRectangle = new RectF(0 , imageHeight - height / scale , imageWidth, imageHeight);

        float croppingOffset = width * mCropOffset;

        RectF boundingBox;
        // Crop position 0 anchors the image to the left, anything else to the right
        if(mCropPosition == 0) {
            boundingBox = new RectF(0 - croppingOffset, 0, imageWidth * scale - croppingOffset, height + 0);
        } else {
            boundingBox = new RectF(0 - (imageWidth * scale - width) + croppingOffset, 0, width + croppingOffset, height + 0);
        }

    	matrix.setRectToRect(bitmapRectangle, boundingBox, Matrix.ScaleToFit.FILL);
    	
    	setImageMatrix(matrix);
    	
    	super.onLayout(changed, left, top, right, bottom);
    }
}

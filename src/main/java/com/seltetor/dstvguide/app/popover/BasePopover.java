package com.seltetor.dstvguide.app.popover;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.seltetor.dstvguide.app.R;

/**
 * Base for popovers that show one inflated layout in a PopupWindow, lifting it above the requested
 * point once its height is known.
 */
public abstract class BasePopover 
{

	/*
	 * 
	 * 	Declarations
	 * 
	 */
	private Context mContext;
	private PopupWindow mPopupWindow;

	private LinearLayout mContentLayout;

	
	/*
	 * 
	 * 	Constructors and Initialization functions
	 * 
	 */
	public BasePopover(Context context, int layoutResource)
	{
		/*
		 * 	Setup the content layout to be used for this popover view
		 */
		mContext = context;
		// The layout's root must be a LinearLayout, or this cast throws ClassCastException. With
		// no parent given, the root's own layout_ attributes are not applied.
		mContentLayout = (LinearLayout)LayoutInflater.from(mContext).inflate(layoutResource, null);
	}

	public View getContentLayout()
	{
		return mContentLayout;
	}

	/**
	 * Does nothing while a popup is already showing. After layout, y becomes the popup's lower
	 * edge plus a 10 px gap. Example: y 800 and height 300 place it at 490.
	 */
	public void showAtLocation(final View anchorView, final int gravity, final int x, final int y, boolean useAnims)
	{		
		/*
		 * 	Only show when the popup is not already showing
		 */
		if(mPopupWindow == null || !mPopupWindow.isShowing())
		{
			// A new focusable window is built on each show, so it takes touch and key focus.
			mPopupWindow = new PopupWindow(mContentLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
			// A background drawable lets outside touches and the back key dismiss the window on
			// older platform versions.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setOutsideTouchable(true);
			
			if(useAnims)
			{
				/*
				 * 	We set animations
				 */
				mPopupWindow.setAnimationStyle(R.style.PopupAnimationStyle);
			}
			else
				/*
				 * 	We disable animations
				 */
				mPopupWindow.setAnimationStyle(0);
			
			/*
			 * 	We show the view hidden first and re-position it above
			 * 	where it was displayed once it has been measured
			 */
			mContentLayout.setVisibility(View.INVISIBLE);
			
			try
			{
				/*
				 * 	We capture measuring of the view when it is ready
				 * 
				 * 	This allows us to offset the y pos by the view's height
				 */
				mContentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
				{
					@Override
					public void onGlobalLayout() 
					{
						int listHeight = mContentLayout.getHeight();
						
						/*
						 * 	Remove the callback to prevent it from firing again
						 */
						mContentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						
						/*
						 * 	Cancel the intended open display
						 */
						mPopupWindow.dismiss();
						mContentLayout.setVisibility(View.VISIBLE);
						// Re-shows at the adjusted position now that the height has been measured.
						mPopupWindow.showAtLocation(anchorView, gravity, x, y - (listHeight + 10));
					}
				});
			}
			catch(NullPointerException exception)
			{
			}
			
			// The first show is at the raw y while hidden. This makes the layout pass run and the
			// listener above fire.
			mPopupWindow.showAtLocation(anchorView, gravity, x, y);	
		}
	}	

	/**
	 * Does nothing if the popup was never shown.
	 */
	public void dismiss()
	{
		if(mPopupWindow != null)
			mPopupWindow.dismiss();
	}

}

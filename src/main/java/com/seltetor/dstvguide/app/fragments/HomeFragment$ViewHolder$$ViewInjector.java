/*
 * Copies the five child views of one highlight grid cell into a HomeFragment.ViewHolder, and
 * clears them again. Every lookup is required, so a cell layout missing any of these ids fails
 * inside the Finder instead of leaving a null field for bindView.
 */
package com.seltetor.dstvguide.app.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltetor.dstvguide.app.R;
import com.google.android.gms.ads.AdView;

public class HomeFragment$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeFragment.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_item_highlight_image_view, "field 'mImageView'");
    target.mImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.grid_item_highlight_text, "field 'mTextView'");
    target.mTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.grid_item_ad, "field 'mAdView'");
    target.mAdView = (AdView) view;
    view = finder.findRequiredView(source, R.id.grid_item_highlight_overlay, "field 'mOverlay'");
    target.mOverlay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.grid_item_highlight_overlay_text, "field 'mOverlayText'");
    target.mOverlayText = (TextView) view;
  }

  /**
   * Nulls the same five fields that inject filled.
   */
  public static void reset(HomeFragment.ViewHolder target) {
    target.mImageView = null;
    target.mTextView = null;
    target.mAdView = null;
    target.mOverlay = null;
    target.mOverlayText = null;
  }
}

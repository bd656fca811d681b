/*
 * Binds the six view fields of BillboardFragment to views found by id in a source object, and
 * clears them again. inject looks each view up through the ButterKnife finder and casts it to its
 * field's type. reset sets every one of those fields back to null.
 */
package com.seltetor.dstvguide.app.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltetor.dstvguide.app.R;

public class BillboardFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BillboardFragment target, Object source) {
    View view;
    // A required lookup carries the field description so that the error raised for an absent view
    // names the field.
    view = finder.findRequiredView(source, R.id.fragment_billboard_billboard_normal_image, "field 'mBillboardNormalImage'");
    target.mBillboardNormalImage = (ImageView) view;
    // The blurred image is an optional lookup, so its field may stay null; the fragment checks it
    // for null before each use.
    view = finder.findOptionalView(source, R.id.fragment_billboard_billboard_blurred_image);
    target.mBillboardBlurredImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.fragment_home_billboard_title, "field 'mTextViewBillboardTitle'");
    target.mTextViewBillboardTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_home_billboard_description, "field 'mTextViewBillboardDescription'");
    target.mTextViewBillboardDescription = (TextView) view;
    view = finder.findRequiredView(source, R.id.billboard_remind, "field 'mTextViewBillboardReminder'");
    target.mTextViewBillboardReminder = (TextView) view;
    view = finder.findRequiredView(source, R.id.billboard_share, "field 'mTextViewBillboardShare'");
    target.mTextViewBillboardShare = (TextView) view;
  }

  public static void reset(BillboardFragment target) {
    target.mBillboardNormalImage = null;
    target.mBillboardBlurredImage = null;
    target.mTextViewBillboardTitle = null;
    target.mTextViewBillboardDescription = null;
    target.mTextViewBillboardReminder = null;
    target.mTextViewBillboardShare = null;
  }
}

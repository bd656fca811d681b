/*
 * Binds the fragment's view fields to views looked up by resource id in a layout source, and later
 * clears them. inject asks the Butter Knife finder for each id, casts the result to the field's
 * declared widget type and stores it on the target. reset sets the same fields back to null so the
 * fragment holds no views once its layout is gone. Both methods cover the same fields, so a field
 * added to one must also be added to the other.
 */
package com.seltetor.dstvguide.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.seltetor.dstvguide.app.R;

// Generated code from Butter Knife. Do not modify!
public class TvGuideListFragment$$ViewInjector {
  /**
   * Every lookup is required, and each description string names the target field so the finder's
   * error for a missing id points at that field. The cast after each lookup throws
   * ClassCastException if the layout declares a different widget type under that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.seltetor.dstvguide.app.fragments.TvGuideListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_tv_guide_list_listview, "field 'mEventsListView'");
    target.mEventsListView = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.fragment_tv_guide_list_progressbar, "field 'mProgressBar'");
    target.mProgressBar = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.fragment_tv_guide_day_of_week_listview, "field 'mDayOfWeekListView'");
    target.mDayOfWeekListView = (com.jess.ui.TwoWayGridView) view;
    view = finder.findRequiredView(source, R.id.fragment_tv_guide_list_channel_listview, "field 'mChannelListView'");
    target.mChannelListView = (org.lucasr.twowayview.TwoWayView) view;
    view = finder.findRequiredView(source, R.id.fragment_tv_guide_list_layout, "field 'mLayout'");
    target.mLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.include_sticky_channel_pinned_right_channel_logo, "field 'mStickyChannelPinnedRightChannelLogo'");
    target.mStickyChannelPinnedRightChannelLogo = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.include_sticky_channel_pinned_left_channel_logo, "field 'mStickyChannelPinnedLeftChannelLogo'");
    target.mStickyChannelPinnedLeftChannelLogo = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.include_sticky_channel_pinned_right_channel_number, "field 'mStickyChannelPinnedRightChannelNumber'");
    target.mStickyChannelPinnedRightChannelNumber = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.include_sticky_channel_pinned_left_channel_number, "field 'mStickyChannelPinnedLeftChannelNumber'");
    target.mStickyChannelPinnedLeftChannelNumber = (android.widget.TextView) view;
    // The pinned containers and their indicators are stored as plain View with no cast, so any
    // widget type in the layout fits these fields.
    view = finder.findRequiredView(source, R.id.sticky_channel_pinned_left, "field 'mStickyChannelPinnedLeft'");
    target.mStickyChannelPinnedLeft = view;
    view = finder.findRequiredView(source, R.id.sticky_channel_pinned_right, "field 'mStickyChannelPinnedRight'");
    target.mStickyChannelPinnedRight = view;
    view = finder.findRequiredView(source, R.id.include_sticky_channel_pinned_right_indicator, "field 'mStickyChannelPinnedRightIndicator'");
    target.mStickyChannelPinnedRightIndicator = view;
    view = finder.findRequiredView(source, R.id.include_sticky_channel_pinned_left_indicator, "field 'mStickyChannelPinnedLeftIndicator'");
    target.mStickyChannelPinnedLeftIndicator = view;
    view = finder.findRequiredView(source, R.id.fragment_tv_guide_list_error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.fragment_tv_guide_list_retry, "field 'mRetry'");
    target.mRetry = (android.widget.Button) view;
  }

  /**
   * Nulls every field that inject assigned, in the same order; the fragment's view fields cannot
   * be used again until inject runs.
   */
  public static void reset(com.seltetor.dstvguide.app.fragments.TvGuideListFragment target) {
    target.mEventsListView = null;
    target.mProgressBar = null;
    target.mDayOfWeekListView = null;
    target.mChannelListView = null;
    target.mLayout = null;
    target.mStickyChannelPinnedRightChannelLogo = null;
    target.mStickyChannelPinnedLeftChannelLogo = null;
    target.mStickyChannelPinnedRightChannelNumber = null;
    target.mStickyChannelPinnedLeftChannelNumber = null;
    target.mStickyChannelPinnedLeft = null;
    target.mStickyChannelPinnedRight = null;
    target.mStickyChannelPinnedRightIndicator = null;
    target.mStickyChannelPinnedLeftIndicator = null;
    target.mErrorLayout = null;
    target.mRetry = null;
  }
}

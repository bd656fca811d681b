/*
 * Binds the event detail layout's views to EventDetailActivity's fields, and clears them again.
 * inject looks each view up by resource id through the ButterKnife finder and casts it to the
 * field's type, so the layout must hold views of those types at those ids. reset nulls the same
 * seventeen fields so the activity stops referencing the views. Fields the activity marks
 * @Optional are fetched with findOptionalView and may be left null; the rest use findRequiredView.
 */
package com.seltetor.dstvguide.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.seltetor.dstvguide.app.R;

public class EventDetailActivity$$ViewInjector {
  /**
   * source is the object searched for views and target is the object whose fields receive them.
   * Each lookup stands alone, so their order carries no meaning. For required views, the quoted
   * description names the field in the error the finder raises when the id is absent.
   */
  public static void inject(ButterKnife.Finder finder, final com.seltetor.dstvguide.app.activity.EventDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_detail_show_image, "field 'mShowImage'");
    target.mShowImage = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.guide_detail_show_title, "field 'mShowTitleTextView'");
    target.mShowTitleTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.guide_detail_show_details, "field 'mShowEpisodeTextView'");
    target.mShowEpisodeTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.guide_detail_show_channel, "field 'mShowChannelTextView'");
    target.mShowChannelTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.guide_detail_channel_image, "field 'mChannelImage'");
    target.mChannelImage = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.guide_detail_show_date, "field 'mShowDateTextView'");
    target.mShowDateTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.guide_detail_video_time, "field 'mShowStartAtTextView'");
    target.mShowStartAtTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.guide_detail_remind, "field 'mRemindButtonTextView'");
    target.mRemindButtonTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.guide_detail_share, "field 'mShareButtonTextView'");
    target.mShareButtonTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.guide_detail_show_blurb, "field 'mShowBlurbTextView'");
    target.mShowBlurbTextView = (android.widget.TextView) view;
    // Optional lookup: if the layout has no view with this id the field becomes null, so any code
    // that reads mYouMayAlsoLike must cope with null.
    view = finder.findOptionalView(source, R.id.guide_detail_you_may_also_like);
    target.mYouMayAlsoLike = (org.lucasr.twowayview.TwoWayView) view;
    view = finder.findRequiredView(source, R.id.guide_detail_other_airings, "field 'mOtherAirings'");
    target.mOtherAirings = (org.lucasr.twowayview.TwoWayView) view;
    view = finder.findRequiredView(source, R.id.guide_detail_scrollview, "field 'mScrollView'");
    target.mScrollView = (android.widget.ScrollView) view;
    // The empty-state labels and loading indicators below are optional too, so on a layout without
    // them these fields end up null.
    view = finder.findOptionalView(source, R.id.empty_data);
    target.mEmptyOtherAiringsTextView = (android.widget.TextView) view;
    view = finder.findOptionalView(source, R.id.empty_data_recommended);
    target.mEmptyYouMayAlsoLikeTextView = (android.widget.TextView) view;
    view = finder.findOptionalView(source, R.id.loading_indicator_other_airings_videos);
    target.mLoadingAirings = (android.widget.ProgressBar) view;
    view = finder.findOptionalView(source, R.id.loading_indicator_recommended_videos);
    target.mLoadingMayAlsoLike = (android.widget.ProgressBar) view;
  }

  /**
   * Nulls every field that inject set, covering both required and optional views.
   */
  public static void reset(com.seltetor.dstvguide.app.activity.EventDetailActivity target) {
    target.mShowImage = null;
    target.mShowTitleTextView = null;
    target.mShowEpisodeTextView = null;
    target.mShowChannelTextView = null;
    target.mChannelImage = null;
    target.mShowDateTextView = null;
    target.mShowStartAtTextView = null;
    target.mRemindButtonTextView = null;
    target.mShareButtonTextView = null;
    target.mShowBlurbTextView = null;
    target.mYouMayAlsoLike = null;
    target.mOtherAirings = null;
    target.mScrollView = null;
    target.mEmptyOtherAiringsTextView = null;
    target.mEmptyYouMayAlsoLikeTextView = null;
    target.mLoadingAirings = null;
    target.mLoadingMayAlsoLike = null;
  }
}

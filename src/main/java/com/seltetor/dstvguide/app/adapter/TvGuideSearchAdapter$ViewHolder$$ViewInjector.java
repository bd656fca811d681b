/*
 * Binds the views of one tv guide search result row into a TvGuideSearchAdapter.ViewHolder and
 * later releases them. inject looks up each view by id inside source through the ButterKnife
 * finder and casts it into the matching holder field. reset sets every one of those fields back to
 * null so the holder no longer refers to the row's views.
 */
package com.seltetor.dstvguide.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltetor.dstvguide.app.R;

public class TvGuideSearchAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TvGuideSearchAdapter.ViewHolder target, Object source) {
    View view;
    // Required lookups fail with an error naming the field when the layout lacks the id, so the
    // five text fields are never left null after inject.
    view = finder.findRequiredView(source, R.id.list_item_search_result_tv_guide_time, "field 'mTextViewTime'");
    target.mTextViewTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.list_item_search_result_tv_guide_date, "field 'mTextViewDate'");
    target.mTextViewDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.list_item_search_result_tv_guide_month, "field 'mTextViewMonth'");
    target.mTextViewMonth = (TextView) view;
    view = finder.findRequiredView(source, R.id.list_item_search_result_tv_guide_title, "field 'mTextViewTitle'");
    target.mTextViewTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.list_item_search_result_tv_guide_description, "field 'mTextViewDescription'");
    target.mTextViewDescription = (TextView) view;
    // Optional lookups leave the field null when the layout has no such view, which bindView
    // checks before using it.
    view = finder.findOptionalView(source, R.id.list_item_search_result_tv_guide_channel_number);
    target.mTextViewChannelNumber = (TextView) view;
    view = finder.findOptionalView(source, R.id.list_item_search_result_tv_guide_channel_image);
    target.mImageViewChannelImage = (ImageView) view;
  }

  public static void reset(TvGuideSearchAdapter.ViewHolder target) {
    target.mTextViewTime = null;
    target.mTextViewDate = null;
    target.mTextViewMonth = null;
    target.mTextViewTitle = null;
    target.mTextViewDescription = null;
    target.mTextViewChannelNumber = null;
    target.mImageViewChannelImage = null;
  }
}

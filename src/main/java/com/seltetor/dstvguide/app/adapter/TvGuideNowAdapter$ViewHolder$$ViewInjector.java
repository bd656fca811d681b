/*
 * Fills the channel image and the four text-view fields of a TvGuideNowAdapter.ViewHolder by
 * looking each id up in a source through ButterKnife's Finder. findRequiredView fails when an id
 * is absent and names the missing field in its message. reset sets all five fields to null so the
 * holder no longer refers to the row's views.
 */
package com.seltetor.dstvguide.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltetor.dstvguide.app.R;

public class TvGuideNowAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.seltetor.dstvguide.app.adapter.TvGuideNowAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_item_tv_guide_now_event_channel_image, "field 'mImageViewChannelImage'");
    target.mImageViewChannelImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.list_item_tv_guide_now_event_channel_number, "field 'mTextViewChannelNumber'");
    target.mTextViewChannelNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.list_item_tv_guide_now_event_now, "field 'mTextViewEventNow'");
    target.mTextViewEventNow = (TextView) view;
    view = finder.findRequiredView(source, R.id.list_item_tv_guide_now_event_next, "field 'mTextViewEventNext'");
    target.mTextViewEventNext = (TextView) view;
    view = finder.findRequiredView(source, R.id.list_item_tv_guide_now_event_last, "field 'mTextViewEventLast'");
    target.mTextViewEventLast = (TextView) view;
  }

  public static void reset(com.seltetor.dstvguide.app.adapter.TvGuideNowAdapter.ViewHolder target) {
    target.mImageViewChannelImage = null;
    target.mTextViewChannelNumber = null;
    target.mTextViewEventNow = null;
    target.mTextViewEventNext = null;
    target.mTextViewEventLast = null;
  }
}

/*
 * Fills the three text-view fields of a TvGuideListAdapter.ViewHolder by looking each id up in a
 * source through ButterKnife's Finder, and clears them again. findRequiredView fails when an id is
 * absent and names the field in its message. reset sets all three fields to null so the holder no
 * longer refers to the row's views.
 */
package com.seltetor.dstvguide.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltetor.dstvguide.app.R;

public class TvGuideListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.seltetor.dstvguide.app.adapter.TvGuideListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_item_tv_guide_list_event_starts_at, "field 'mTextViewEventStartsAt'");
    target.mTextViewEventStartsAt = (TextView) view;
    view = finder.findRequiredView(source, R.id.list_item_tv_guide_list_event_title, "field 'mTextViewEventTitle'");
    target.mTextViewEventTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.list_item_tv_guide_list_event_subtitle, "field 'mTextViewEventSubTitle'");
    target.mTextViewEventSubTitle = (TextView) view;
  }

  public static void reset(com.seltetor.dstvguide.app.adapter.TvGuideListAdapter.ViewHolder target) {
    target.mTextViewEventStartsAt = null;
    target.mTextViewEventTitle = null;
    target.mTextViewEventSubTitle = null;
  }
}

/*
 * Binds the four views of the now-on-TV layout to TvGuideNowFragment's fields by id, and clears
 * them again. inject must run after the layout exists and before any field is used; reset drops
 * the references once the view is gone.
 */
package com.seltetor.dstvguide.app.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.seltetor.dstvguide.app.R;

public class TvGuideNowFragment$$ViewInjector {
  /**
   * findRequiredView puts the quoted field description in the error it raises when an id is
   * missing from source. Each found view is cast to its field's widget type.
   */
  public static void inject(ButterKnife.Finder finder, final TvGuideNowFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_tv_guide_now_listview, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.fragment_tv_guide_now_progressbar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.fragment_tv_guide_now_error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.fragment_tv_guide_now_retry, "field 'mRetry'");
    target.mRetry = (Button) view;
  }

  public static void reset(TvGuideNowFragment target) {
    target.mListView = null;
    target.mProgressBar = null;
    target.mErrorLayout = null;
    target.mRetry = null;
  }
}

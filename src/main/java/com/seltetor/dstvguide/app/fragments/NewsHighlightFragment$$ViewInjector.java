/*
 * Binds the NewsHighlightFragment's view fields to views found in a source through a ButterKnife
 * Finder, and clears them again. inject looks up seven ids. The grid and the pager use
 * findOptionalView, so a layout without them leaves the field null. The other five use
 * findRequiredView, which fails with the quoted field name when the id is absent. reset nulls all
 * seven fields so the fragment stops holding views once its layout is gone.
 */
package com.seltetor.dstvguide.app.fragments;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.seltetor.dstvguide.app.R;

public class NewsHighlightFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.seltetor.dstvguide.app.fragments.NewsHighlightFragment target, Object source) {
    View view;
    // The fragment null-checks these two fields before use, and it picks which one to use by
    // whether the device is a tablet.
    view = finder.findOptionalView(source, R.id.fragment_news_highlights_listview);
    target.mListView = (GridView) view;
    view = finder.findRequiredView(source, R.id.fragment_news_highlights_progressbar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) view;
    view = finder.findOptionalView(source, R.id.fragment_news_highlights_pager);
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.drawer_news_highlights_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = (DrawerLayout) view;
    view = finder.findRequiredView(source, R.id.detail_container, "field 'mNewsDetailContainer'");
    target.mNewsDetailContainer = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.fragment_news_highlights_error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.fragment_news_highlights_retry, "field 'mRetry'");
    target.mRetry = (Button) view;
  }

  public static void reset(com.seltetor.dstvguide.app.fragments.NewsHighlightFragment target) {
    target.mListView = null;
    target.mProgressBar = null;
    target.mViewPager = null;
    target.mDrawerLayout = null;
    target.mNewsDetailContainer = null;
    target.mErrorLayout = null;
    target.mRetry = null;
  }
}

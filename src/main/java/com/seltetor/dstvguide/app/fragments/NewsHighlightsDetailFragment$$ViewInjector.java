/*
 * Binds the detail fragment's four view fields to views looked up by id in source, and clears them
 * again. Each findRequiredView call gets the field name, so ButterKnife can name the field in its
 * error when an id is missing. inject therefore needs the inflated layout to exist first.
 */
package com.seltetor.dstvguide.app.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltetor.dstvguide.app.R;

public class NewsHighlightsDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.seltetor.dstvguide.app.fragments.NewsHighlightsDetailFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_news_highlights_detail_webview, "field 'mWebView'");
    target.mWebView = (WebView) view;
    view = finder.findRequiredView(source, R.id.fragment_news_highlights_detail_progressbar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.fragment_news_highlights_detail_view, "field 'mView'");
    target.mView = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_news_highlight_error_message, "field 'mErrorMessage'");
    target.mErrorMessage = (TextView) view;
  }

  /**
   * Sets the same four fields back to null, which undoes inject, so the fragment stops referring
   * to those views.
   */
  public static void reset(com.seltetor.dstvguide.app.fragments.NewsHighlightsDetailFragment target) {
    target.mWebView = null;
    target.mProgressBar = null;
    target.mView = null;
    target.mErrorMessage = null;
  }
}

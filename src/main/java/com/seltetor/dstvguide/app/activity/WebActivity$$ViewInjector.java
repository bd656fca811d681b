/*
 * Binds the self-service WebView from a layout source into WebActivity's field through a required
 * ButterKnife lookup; reset sets the field back to null.
 */
package com.seltetor.dstvguide.app.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.seltetor.dstvguide.app.R;

public class WebActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.seltetor.dstvguide.app.activity.WebActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.self_service_webview, "field 'mSelfServiceWebView'");
    target.mSelfServiceWebView = (WebView) view;
  }

  public static void reset(com.seltetor.dstvguide.app.activity.WebActivity target) {
    target.mSelfServiceWebView = null;
  }
}

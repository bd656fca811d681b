/*
 * Binds the four splash-screen views from a layout source into the activity's fields, and clears
 * them again. inject looks up each id with the ButterKnife finder's required lookup and casts the
 * view to the field's type. The string passed with each id names the field for the finder's report
 * when that view is absent. reset nulls the same four fields.
 */
package com.seltetor.dstvguide.app.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.seltetor.dstvguide.app.R;

public class SplashScreenActivity$$ViewInjector {
  /**
   * Order of lookups does not matter; each assignment is independent, and a wrong view type fails
   * at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.seltetor.dstvguide.app.activity.SplashScreenActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_splash_screen_logo_image, "field 'mSplashScreenLogoImage'");
    target.mSplashScreenLogoImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.activity_splash_screen_logo_container, "field 'mSplashScreenLogoContainer'");
    target.mSplashScreenLogoContainer = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.activity_splash_screen_advert_image, "field 'mSplashScreenAdvertImage'");
    target.mSplashScreenAdvertImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.activity_splash_screen_advert_container, "field 'mSplashScreenAdvertContainer'");
    target.mSplashScreenAdvertContainer = (FrameLayout) view;
  }

  public static void reset(com.seltetor.dstvguide.app.activity.SplashScreenActivity target) {
    target.mSplashScreenLogoImage = null;
    target.mSplashScreenLogoContainer = null;
    target.mSplashScreenAdvertImage = null;
    target.mSplashScreenAdvertContainer = null;
  }
}

/*
 * Copies the views of a HomeFragment layout into the fragment's fields, and clears them again.
 * inject asks the given Finder to look up each id in source and casts the result to the field's
 * type. reset nulls the same eleven fields, so the fragment stops holding the views.
 */
package com.seltetor.dstvguide.app.fragments;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.widgets.DStvCustomViewPagerIndicator;
import com.seltetor.dstvguide.app.widgets.DStvExpandableAsyncGridView;
import com.seltetor.dstvguide.app.widgets.DStvScrollView;
import com.seltetor.dstvguide.app.widgets.DStvViewPager;
import com.jess.ui.TwoWayGridView;
import com.viewpagerindicator.CirclePageIndicator;

public class HomeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeFragment target, Object source) {
    View view;
    // Optional lookups: a layout variant without this id leaves the field null.
    // HomeFragment.onViewCreated relies on this to tell the phone billboard layout from the tablet
    // one.
    view = finder.findOptionalView(source, R.id.billboard_pager);
    target.mBillboardPager = (ViewPager) view;
    view = finder.findOptionalView(source, R.id.billboard_circle_pager);
    target.mBillboardPageIndicator = (CirclePageIndicator) view;
    view = finder.findOptionalView(source, R.id.billboard_circle_phone_pager);
    target.mBillboardPhoneIndicator = (DStvCustomViewPagerIndicator) view;
    view = finder.findOptionalView(source, R.id.home_highlights);
    target.mHighlightsRow = (TwoWayGridView) view;
    view = finder.findOptionalView(source, R.id.fragment_home_billboards_view_pager);
    target.mBillboardsViewPager = (DStvViewPager) view;
    view = finder.findOptionalView(source, R.id.fragment_home_scrollview);
    target.mScrollView = (DStvScrollView) view;
    view = finder.findOptionalView(source, R.id.fragment_home_details_view);
    target.mDetailView = (LinearLayout) view;
    view = finder.findOptionalView(source, R.id.fragment_home_details_all_view);
    target.mDetailsAll = view;
    view = finder.findOptionalView(source, R.id.fragment_home_expandable_grid_view);
    target.mExpandableGridView = (DStvExpandableAsyncGridView) view;
    // Required lookups: the description string names the field for the Finder's error when the
    // layout lacks the id, so inject never leaves these two fields null.
    view = finder.findRequiredView(source, R.id.drawer_home_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = (DrawerLayout) view;
    view = finder.findRequiredView(source, R.id.home_detail_framelayout, "field 'mHomeDetailFrameLayout'");
    target.mHomeDetailFrameLayout = (FrameLayout) view;
  }

  /**
   * After this call every field that inject set reads null, including the two required ones.
   */
  public static void reset(HomeFragment target) {
    target.mBillboardPager = null;
    target.mBillboardPageIndicator = null;
    target.mBillboardPhoneIndicator = null;
    target.mHighlightsRow = null;
    target.mBillboardsViewPager = null;
    target.mScrollView = null;
    target.mDetailView = null;
    target.mDetailsAll = null;
    target.mExpandableGridView = null;
    target.mDrawerLayout = null;
    target.mHomeDetailFrameLayout = null;
  }
}

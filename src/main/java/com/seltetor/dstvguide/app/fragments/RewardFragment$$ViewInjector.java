/*
 * Binds the views of the reward listing layout into RewardFragment's eleven fields, and clears
 * them again. Each view is found by resource id in the source and cast to its field type. reset
 * nulls exactly the fields that inject assigned. Most lookups are optional and leave their field
 * null when the inflated layout lacks that id.
 */
package com.seltetor.dstvguide.app.fragments;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.widgets.DStvImageView;

/**
 * The type Reward listing fragment view injector
 */
public class RewardFragment$$ViewInjector {
    /**
     * Inject.
     *
     * @param finder   the finder
     * @param target   the target
     * @param source   the source
     */
    public static void inject(ButterKnife.Finder finder, final RewardFragment target, Object source) {
        View view;
        view = finder.findOptionalView(source, R.id.listview_tablet_reward);
        target.mRewardListViewTablet = (ListView) view;
        view = finder.findOptionalView(source, R.id.reward_listview_phone);
        target.mRewardListViewPhone = (GridView) view;
        // The loading indicator is the only required view: if its id is missing, the finder fails
        // with a message naming the field 'mLoadingIndicator' instead of returning null, and
        // RewardFragment uses this view on every load without a null check.
        view = finder.findRequiredView(source, R.id.loading_indicator_reward, "field 'mLoadingIndicator'");
        target.mLoadingIndicator = (ProgressBar) view;
        view = finder.findOptionalView(source, R.id.reward_image_detail);
        target.mRewardImage = (DStvImageView) view;
        view = finder.findOptionalView(source, R.id.reward_title_detail);
        target.mRewardName = (TextView) view;
        view = finder.findOptionalView(source, R.id.loading_content_indicator);
        target.mContentLoadingIndicator = (ProgressBar) view;
        view = finder.findOptionalView(source, R.id.reward_content);
        target.mRewardContent = (WebView) view;
        view = finder.findOptionalView(source, R.id.main_reward_container);
        target.mMainRewardContainer = (ScrollView) view;
        view = finder.findOptionalView(source, R.id.reward_end_date_detail);
        target.mRewardEndDate = (TextView) view;
        view = finder.findOptionalView(source, R.id.drawer_reward_layout);
        target.mDrawerLayout = (DrawerLayout) view;
        view = finder.findOptionalView(source, R.id.reward_detail_container);
        target.mRewardDrawerContainer = (FrameLayout) view;
    }

    /**
     * Reset.
     *
     * @param target the target fragment
     */
    public static void reset(RewardFragment target) {
        // Nulling every field drops the fragment's references to the inflated views; any use of
        // these fields before the next inject sees null.
        target.mRewardListViewTablet = null;
        target.mRewardListViewPhone = null;
        target.mLoadingIndicator = null;
        target.mRewardImage = null;
        target.mRewardName = null;
        target.mContentLoadingIndicator = null;
        target.mRewardContent = null;
        target.mMainRewardContainer = null;
        target.mRewardEndDate = null;
        target.mDrawerLayout = null;
        target.mRewardDrawerContainer = null;
    }
}

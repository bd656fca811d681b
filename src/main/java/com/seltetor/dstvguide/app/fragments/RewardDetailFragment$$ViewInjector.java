/*
 * Binds the views of the reward detail layout into RewardDetailFragment's fields, and clears them
 * again. inject finds each view by resource id in the given source and casts it to the field's
 * widget type. reset sets the same five fields back to null, so it undoes exactly what inject
 * assigned.
 */
package com.seltetor.dstvguide.app.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.widgets.DStvImageView;

/**
 * The type Reward detail fragment view injector
 */
public class RewardDetailFragment$$ViewInjector {
    /**
     * Inject.
     *
     * @param finder   the finder
     * @param target   the target
     * @param source   the source
     */
    public static void inject(ButterKnife.Finder finder, final RewardDetailFragment target, Object source) {
        View view;
        // Every lookup here is optional, so if the inflated layout lacks one of these ids, the
        // matching field is left null instead of the finder throwing.
        view = finder.findOptionalView(source, R.id.detail_reward_container);
        target.mMainRewardDetailContainer = (ScrollView) view;
        view = finder.findOptionalView(source, R.id.detail_reward_content);
        target.mRewardDetailContent = (WebView) view;
        view = finder.findOptionalView(source, R.id.detail_reward_end_date_detail);
        target.mRewardDetailEndDate = (TextView) view;
        view = finder.findOptionalView(source, R.id.detail_reward_image_detail);
        target.mRewardDetailImage = (DStvImageView) view;
        view = finder.findOptionalView(source, R.id.detail_reward_title_detail);
        target.mRewardDetailName = (TextView) view;
    }

    /**
     * Reset.
     *
     * @param target the target fragment
     */
    public static void reset(RewardDetailFragment target) {
        target.mMainRewardDetailContainer = null;
        target.mRewardDetailContent = null;
        target.mRewardDetailEndDate = null;
        target.mRewardDetailImage = null;
        target.mRewardDetailName = null;
    }
}

/*
 * Binds the Activity given to the constructor as the Context qualified with @ForActivity, and
 * names the activities, fragments and Flurry that a graph built with this module may inject.
 * complete = false lets those targets depend on bindings this module does not provide; those must
 * come from the modules it is combined with. library = true lets the single binding go unused
 * without a validation error. One module instance holds one activity, so a graph built from it
 * gives every injected target that same activity.
 */
package com.seltetor.dstvguide.app;

import android.app.Activity;
import android.content.Context;

import com.seltetor.dstvguide.app.activity.BaseActivity;
import com.seltetor.dstvguide.app.activity.CountryChoiceActivity;
import com.seltetor.dstvguide.app.activity.EventDetailActivity;
import com.seltetor.dstvguide.app.activity.MainActivity;
import com.seltetor.dstvguide.app.activity.SearchResultsActivity;
import com.seltetor.dstvguide.app.activity.SettingsActivity;
import com.seltetor.dstvguide.app.activity.SplashScreenActivity;
import com.seltetor.dstvguide.app.activity.WebActivity;
import com.seltetor.dstvguide.app.annotation.ForActivity;
import com.seltetor.dstvguide.app.fragments.BaseFragment;
import com.seltetor.dstvguide.app.fragments.BillboardFragment;
import com.seltetor.dstvguide.app.fragments.CountryInitFragment;
import com.seltetor.dstvguide.app.fragments.CountryPreferenceFragment;
import com.seltetor.dstvguide.app.fragments.FavouritesChannelFragment;
import com.seltetor.dstvguide.app.fragments.FilterFragment;
import com.seltetor.dstvguide.app.fragments.HomeFragment;
import com.seltetor.dstvguide.app.fragments.LanguagePreferenceFragment;
import com.seltetor.dstvguide.app.fragments.NewsHighlightFragment;
import com.seltetor.dstvguide.app.fragments.NewsHighlightsDetailFragment;
import com.seltetor.dstvguide.app.fragments.RewardDetailFragment;
import com.seltetor.dstvguide.app.fragments.RewardFragment;
import com.seltetor.dstvguide.app.fragments.SearchResultsFragment;
import com.seltetor.dstvguide.app.fragments.SideMenuFragment;
import com.seltetor.dstvguide.app.fragments.TvGuideFragment;
import com.seltetor.dstvguide.app.fragments.TvGuideGridFragment;
import com.seltetor.dstvguide.app.fragments.TvGuideListFragment;
import com.seltetor.dstvguide.app.fragments.TvGuideNowFragment;
import com.seltetor.dstvguide.app.fragments.TvGuidePhoneFragment;
import com.seltetor.dstvguide.app.utils.Flurry;

import dagger.Module;
import dagger.Provides;

/**
 * This class provides a means to inject objects with the Activity context
 * For application context please see the {@link com.seltetor.dstvguide.app.AppModule}
 */
@Module(
        injects = {
                BaseActivity.class,
                CountryChoiceActivity.class,
                EventDetailActivity.class,
                MainActivity.class,
                SearchResultsActivity.class,
                WebActivity.class,
                SettingsActivity.class,
                SplashScreenActivity.class,

                Flurry.class,

                BaseFragment.class,
                BillboardFragment.class,
                CountryInitFragment.class,
                HomeFragment.class,
                NewsHighlightsDetailFragment.class,
                NewsHighlightFragment.class,
                SearchResultsFragment.class,
                SideMenuFragment.class,
                TvGuideFragment.class,
                TvGuideGridFragment.class,
                TvGuidePhoneFragment.class,
                TvGuideNowFragment.class,
                TvGuideListFragment.class,
                FavouritesChannelFragment.class,
                FilterFragment.class,
                LanguagePreferenceFragment.class,
                CountryPreferenceFragment.class,
                RewardFragment.class,
                RewardDetailFragment.class
        },
        complete = false,
        library = true
)
@SuppressWarnings("unused")
public class ActivityModule {

    // Holding the activity here keeps it reachable for as long as this module, or any graph that
    // includes it, is reachable.
    private Activity mActivity;

    // There is no null check: passing null makes provideContext, and so every @ForActivity Context
    // injection, yield null.
    public ActivityModule(Activity activity) {
        mActivity = activity;
    }

    // Unlike the application binding in AppModule, this has no @Singleton, so each request calls
    // this method again. It still returns the same stored activity every time.
    @Provides
    @ForActivity
    Context provideContext() {
        return mActivity;
    }

}

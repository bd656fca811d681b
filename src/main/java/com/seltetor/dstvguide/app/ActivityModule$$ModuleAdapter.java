/*
 * Tells Dagger's object graph how to use ActivityModule. It passes the module's injection targets
 * and flags to ModuleAdapter, and getBindings registers one provider for a Context qualified with
 * @ForActivity. That provider calls the module's provideContext on every get. Bindings are found
 * by their key strings, so a key only matches when it is spelled exactly as the graph forms it
 * from qualifier and type.
 */
package com.seltetor.dstvguide.app;

import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class ActivityModule$$ModuleAdapter extends ModuleAdapter<ActivityModule> {
  private static final String[] INJECTS = { "members/com.seltetor.dstvguide.app.activity.BaseActivity", "members/com.seltetor.dstvguide.app.activity.CountryChoiceActivity", "members/com.seltetor.dstvguide.app.activity.EventDetailActivity", "members/com.seltetor.dstvguide.app.activity.MainActivity", "members/com.seltetor.dstvguide.app.activity.SearchResultsActivity", "members/com.seltetor.dstvguide.app.activity.WebActivity", "members/com.seltetor.dstvguide.app.activity.SettingsActivity", "members/com.seltetor.dstvguide.app.activity.SplashScreenActivity", "members/com.seltetor.dstvguide.app.utils.Flurry", "members/com.seltetor.dstvguide.app.fragments.BaseFragment", "members/com.seltetor.dstvguide.app.fragments.BillboardFragment", "members/com.seltetor.dstvguide.app.fragments.CountryInitFragment", "members/com.seltetor.dstvguide.app.fragments.HomeFragment", "members/com.seltetor.dstvguide.app.fragments.NewsHighlightsDetailFragment", "members/com.seltetor.dstvguide.app.fragments.NewsHighlightFragment", "members/com.seltetor.dstvguide.app.fragments.SearchResultsFragment", "members/com.seltetor.dstvguide.app.fragments.SideMenuFragment", "members/com.seltetor.dstvguide.app.fragments.TvGuideFragment", "members/com.seltetor.dstvguide.app.fragments.TvGuideGridFragment", "members/com.seltetor.dstvguide.app.fragments.TvGuidePhoneFragment", "members/com.seltetor.dstvguide.app.fragments.TvGuideNowFragment", "members/com.seltetor.dstvguide.app.fragments.TvGuideListFragment", "members/com.seltetor.dstvguide.app.fragments.FavouritesChannelFragment", "members/com.seltetor.dstvguide.app.fragments.FilterFragment", "members/com.seltetor.dstvguide.app.fragments.LanguagePreferenceFragment", "members/com.seltetor.dstvguide.app.fragments.CountryPreferenceFragment", "members/com.seltetor.dstvguide.app.fragments.RewardFragment", "members/com.seltetor.dstvguide.app.fragments.RewardDetailFragment", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public ActivityModule$$ModuleAdapter() {
    // The arguments in order are: module class, injects, static injections, overrides false,
    // includes, complete false, library true. These match the annotation's complete = false and
    // library = true.
    super(com.seltetor.dstvguide.app.ActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false,true);
  }

  @Override public void getBindings(BindingsGroup map, ActivityModule module) {
    map.contributeProvidesBinding("@com.seltetor.dstvguide.app.annotation.ForActivity()/android.content.Context", new ProvideContextProvidesAdapter(module));
  }

  public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context>
      implements Provider<Context> {
    private final ActivityModule module;

    public ProvideContextProvidesAdapter(ActivityModule module) {
      // Same key as in getBindings above. false marks the binding as not singleton, so each lookup
      // calls provideContext again; setLibrary(true) exempts it from the unused-binding check.
      super("@com.seltetor.dstvguide.app.annotation.ForActivity()/android.content.Context", false, "com.seltetor.dstvguide.app.ActivityModule", "provideContext");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      return module.provideContext();
    }
  }
}

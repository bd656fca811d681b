/*
 * Supplies BasePreferenceActivity instances to the Dagger object graph and fills their Flurry and
 * LocaleHelper fields. The linker first calls attach to look up both dependency bindings by key,
 * and getDependencies then reports them as members-injection dependencies. Call get and
 * injectMembers only after attach, because both read the binding fields that attach sets.
 */
package com.seltetor.dstvguide.app.activity;

import com.seltetor.dstvguide.app.utils.Flurry;
import com.seltetor.dstvguide.app.utils.LocaleHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BasePreferenceActivity$$InjectAdapter extends Binding<BasePreferenceActivity> implements Provider<BasePreferenceActivity>, MembersInjector<BasePreferenceActivity> {
  private Binding<Flurry> mFlurry;
  private Binding<LocaleHelper> mLocaleHelper;

  public BasePreferenceActivity$$InjectAdapter() {
    // The first key is the provider key and the second the members-injection key; false marks the
    // binding as not a singleton, so each call to get builds a new activity object.
    super("com.seltetor.dstvguide.app.activity.BasePreferenceActivity", "members/com.seltetor.dstvguide.app.activity.BasePreferenceActivity", false, BasePreferenceActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    mFlurry = (Binding<Flurry>) linker.requestBinding("com.seltetor.dstvguide.app.utils.Flurry", BasePreferenceActivity.class, getClass().getClassLoader());
    mLocaleHelper = (Binding<LocaleHelper>) linker.requestBinding("com.seltetor.dstvguide.app.utils.LocaleHelper", BasePreferenceActivity.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mFlurry);
    injectMembersBindings.add(mLocaleHelper);
  }

  @Override
  public BasePreferenceActivity get() {
    BasePreferenceActivity result = new BasePreferenceActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BasePreferenceActivity object) {
    // Each injection asks the bindings for a value again, so how those bindings are scoped decides
    // whether activities share instances.
    object.mFlurry = mFlurry.get();
    object.mLocaleHelper = mLocaleHelper.get();
  }

}

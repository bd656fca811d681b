/*
 * Dagger binding that builds Flurry objects. attach looks up the @ForActivity Context binding
 * twice: once for the constructor argument and once for the injected mContext field. get calls the
 * constructor with the first, then injectMembers sets mContext from the second, and both use the
 * same key. getDependencies reports the two separately, as constructor and member needs.
 * NOT_SINGLETON means each get returns a new instance.
 */
package com.seltetor.dstvguide.app.utils;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class Flurry$$InjectAdapter extends Binding<Flurry> implements Provider<Flurry>, MembersInjector<Flurry> {
  private Binding<Context> contextBinding;
  private Binding<Context> mContextBinding;

  public Flurry$$InjectAdapter() {
    super("com.seltetor.dstvguide.app.utils.Flurry", "members/com.seltetor.dstvguide.app.utils.Flurry", NOT_SINGLETON, Flurry.class);
  }

  @Override
  public void attach(Linker linker) {
    contextBinding = (Binding<Context>) linker.requestBinding("@com.seltetor.dstvguide.app.annotation.ForActivity()/android.content.Context", Flurry.class, getClass().getClassLoader());
    mContextBinding = (Binding<Context>) linker.requestBinding("@com.seltetor.dstvguide.app.annotation.ForActivity()/android.content.Context", Flurry.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(contextBinding);
    injectMembersBindings.add(mContextBinding);
  }

  @Override
  public Flurry get() {
    Flurry result = new Flurry(contextBinding.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(Flurry object) {
    object.mContext = mContextBinding.get();
  }

}

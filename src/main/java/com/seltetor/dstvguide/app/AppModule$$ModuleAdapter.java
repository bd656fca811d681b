/*
 * Registers AppModule with Dagger's object graph. It lists no injection targets and contributes
 * one binding, keyed by the @ForApplication qualifier and Context, whose get returns the module's
 * provideApplicationContext result.
 */
package com.seltetor.dstvguide.app;

import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class AppModule$$ModuleAdapter extends ModuleAdapter<AppModule> {
  /**
   * Empty because AppModule's annotation declares no injects, so this module only contributes
   * bindings.
   */
  private static final String[] INJECTS = {  };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public AppModule$$ModuleAdapter() {
    super(com.seltetor.dstvguide.app.AppModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false,true);
  }

  @Override public void getBindings(BindingsGroup map, AppModule module) {
    map.contributeProvidesBinding("@com.seltetor.dstvguide.app.annotation.ForApplication()/android.content.Context", new ProvideApplicationContextProvidesAdapter(module));
  }

  public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<Context>
      implements Provider<Context> {
    private final AppModule module;

    public ProvideApplicationContextProvidesAdapter(AppModule module) {
      // true marks the binding as singleton, matching @Singleton on provideApplicationContext, so
      // the graph calls the method once and reuses the result.
      super("@com.seltetor.dstvguide.app.annotation.ForApplication()/android.content.Context", true, "com.seltetor.dstvguide.app.AppModule", "provideApplicationContext");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      return module.provideApplicationContext();
    }
  }
}

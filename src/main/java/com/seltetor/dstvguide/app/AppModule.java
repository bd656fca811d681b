package com.seltetor.dstvguide.app;

import android.content.Context;

import com.seltetor.dstvguide.app.annotation.ForApplication;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * This class provides a means to inject objects with the application context
 * For activity context please see the {@link ActivityModule}
 */

@Module(
        complete = false,
        library = true
)
@SuppressWarnings("unused")
public class AppModule {

    private Context mApplication;

    public AppModule(Context application) {
        mApplication = application;
    }

    @Provides
    @Singleton
    @ForApplication
    Context provideApplicationContext() {
        return mApplication;
    }
}

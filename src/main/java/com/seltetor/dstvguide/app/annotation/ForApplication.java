package com.seltetor.dstvguide.app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * A {@link javax.inject.Qualifier} used by the object graph to identify
 * the {@link android.content.Context} of the application.
 * To be used if we need context outside Activity or Fragment scope.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ForApplication {
}

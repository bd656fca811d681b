/*
 * Fields are injected in onCreate from the host's getActivityGraph; with a host that is not an
 * InjectableActvity, mLocaleHelper stays null.
 */
package com.seltetor.dstvguide.app.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.seltetor.dstvguide.app.activity.InjectableActvity;
import com.seltetor.dstvguide.app.utils.LocaleHelper;

import javax.inject.Inject;

/**
 * Base for the settings screens: injects its fields from the host activity's graph.
 */
public class BasePreferenceFragment extends PreferenceFragment {

    @Inject
    LocaleHelper mLocaleHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        if (activity instanceof InjectableActvity) {
            ((InjectableActvity) activity).getActivityGraph().inject(this);
        }
    }
}

/*
 * Fields are injected in onCreate through the host's getActivityGraph, and views are bound in
 * onViewCreated. Injected fields can therefore be used from onCreate onward, but bound views only
 * from onViewCreated onward. The log methods forward to the injected Flurry.
 */
package com.seltetor.dstvguide.app.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

import com.seltetor.dstvguide.app.activity.InjectableActvity;
import com.seltetor.dstvguide.app.helpers.ReminderHelper;
import com.seltetor.dstvguide.app.utils.Flurry;

import javax.inject.Inject;

/**
 * Base for the content fragments: injects its fields from the host activity's graph and binds
 * its views once they exist.
 */
public class BaseFragment extends Fragment {

    @Inject
    Flurry mFlurry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        // With a host that is not an InjectableActvity nothing is injected and mFlurry stays null,
        // so the log methods need an injectable host.
        if (activity instanceof InjectableActvity) {
            ((InjectableActvity) activity).getActivityGraph().inject(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
    }

    /**
     * Subclasses reload their content here.
     */
    public void refreshData() {
    }

    protected void logShareEvent(Flurry.AppLocation from, String contentType, String itemName) {
        mFlurry.logShareEvent(from, contentType, itemName);
    }

    protected void logRemindMeEvent(Flurry.AppLocation from, String contentName, ReminderHelper.ReminderEnum time) {
        mFlurry.logRemindMeEvent(from, contentName, time);
    }
}

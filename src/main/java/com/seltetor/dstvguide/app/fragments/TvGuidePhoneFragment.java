package com.seltetor.dstvguide.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltetor.dstvguide.app.R;

/**
 * The TV guide on phones: a container whose child fragments are the Now list and, on top of it,
 * a channel's day. The Now list is the first entry of the child back stack, so MainActivity's
 * Back pops back to it and goes Home from there.
 */
public class TvGuidePhoneFragment extends BaseFragment {

    public static final String TAG = "com.seltetor.dstvguide.app.fragments.TvGuidePhoneFragment.TAG";

    public static TvGuidePhoneFragment newInstance() {
        return new TvGuidePhoneFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment gets its child fragments and back stack back from the saved state.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment_tv_guide_phone_container, TvGuideNowFragment.newInstance(), TvGuideNowFragment.TAG)
                    .addToBackStack(null)
                    .commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tv_guide_phone, container, false);
    }
}

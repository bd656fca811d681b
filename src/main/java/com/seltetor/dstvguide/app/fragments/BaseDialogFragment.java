/*
 * Provides a base dialog fragment that gets a locale helper and an analytics logger from the
 * hosting activity's object graph. It also keeps a "check cache" flag across state saves and
 * manages a loading progress dialog. Injection happens in onCreate and only when the host is an
 * InjectableActvity; the getLocale calls and the log helpers rely on the injected fields. The flag
 * is written under "checkCache" in onSaveInstanceState and read back in onCreateView, and
 * refreshData clears it. ButterKnife binds view fields once the view exists, and onPause cancels
 * any shown progress dialog.
 */
package com.seltetor.dstvguide.app.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.seltetor.dstvguide.app.activity.InjectableActvity;
import com.seltetor.dstvguide.app.helpers.ReminderHelper;
import com.seltetor.dstvguide.app.utils.Flurry;
import com.seltetor.dstvguide.app.utils.LocaleHelper;

import javax.inject.Inject;

public class BaseDialogFragment extends DialogFragment {

    /**
     * Starts false and becomes true only through setCheckCache or a restored saved state.
     */
    private boolean mCheckCache = false;

    @Inject
    LocaleHelper mLocaleHelper;

    @Inject
    Flurry mFlurry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        // For a host that does not implement InjectableActvity, both @Inject fields stay null.
        if (activity != null && activity instanceof InjectableActvity) {
            ((InjectableActvity) activity).getActivityGraph().inject(this);
        }
        mLocaleHelper.getLocale();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bundle is null on first creation, so the flag keeps its current value then.
        if (savedInstanceState != null) {
            mCheckCache = savedInstanceState.getBoolean("checkCache");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs after super.onViewCreated and uses the view passed in, so annotated view
        // fields, including those declared in subclasses, resolve against this layout.
        ButterKnife.inject(this, view);
    }


    private ProgressDialog mProgressDialog;

    /**
     * Each call creates a new dialog and overwrites mProgressDialog, so hideDialog can only reach
     * the most recent one; the cancel listener is attached after show().
     */
    public void showDialog(DialogInterface.OnCancelListener cancelListener) {
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage("Loading");
        mProgressDialog.show();
        mProgressDialog.setOnCancelListener(cancelListener);
    }

    public void hideDialog() {
        if (mProgressDialog != null) {
            // cancel() dismisses the dialog and also fires the cancel listener given to
            // showDialog; the field keeps its reference afterwards.
            mProgressDialog.cancel();
        }
    }

    @Override
    public void onPause() {
        // Cancelling before super.onPause keeps the loading dialog from staying on screen while
        // the fragment is paused.
        hideDialog();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mLocaleHelper.getLocale();
    }

    public boolean isCheckCache() {
        return mCheckCache;
    }

    public void setCheckCache(boolean mCheckCache) {
        this.mCheckCache = mCheckCache;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key must match the one read in onCreateView, or a restored fragment falls back to
        // its current flag value.
        outState.putBoolean("checkCache", mCheckCache);
    }

    public void refreshData() {
        // Clearing the flag is the only state change; subclasses that reload data build on this.
        setCheckCache(false);
    }

    protected void logShareEvent(Flurry.AppLocation from, String contentType, String itemName) {
        mFlurry.logShareEvent(from, contentType, itemName);
    }

    protected void logNavigationEvent(Flurry.AppLocation from, Flurry.MenuItem menuItem) {
        mFlurry.logNavigationEvent(from, menuItem);
    }

    protected void logRemindMeEvent(Flurry.AppLocation from, String contentName, ReminderHelper.ReminderEnum time) {
        mFlurry.logRemindMeEvent(from, contentName, time);
    }
}

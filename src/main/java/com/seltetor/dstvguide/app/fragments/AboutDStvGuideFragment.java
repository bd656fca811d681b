/*
 * Builds the about screen from a preference XML resource, then fills in and wires three of its
 * entries, each found by key. The version entry shows a summary computed by getApplicationVersion
 * from the package manager. The review and feedback entries get blank summaries and click
 * listeners. Clicking feedback opens a chooser of email-capable apps, prefilled with the support
 * address and a localized subject; clicking review opens a store listing through a view intent on
 * a fixed web address.
 */
package com.seltetor.dstvguide.app.fragments;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.seltetor.dstvguide.app.R;

public class AboutDStvGuideFragment extends PreferenceFragment {

    private static final String VERSION_UNAVAILABLE = "N/A";

    public static final String EMAIL_CLIENT_PROTOCOL = "message/rfc822";

    public static final String EMAIL_TO = "support@guide-app.example";

    public static final String PREF_BUILD_VERSION = "version";

    public static final String PREF_REVIEW = "store_review";

    public static final String PREF_FEEDBACK = "app_feedback";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findPreference calls, which look keys up in the hierarchy this
        // inflates; a key absent from the XML makes findPreference return null.
        addPreferencesFromResource(R.xml.preference_about_dstv_guide);
        Preference buildVersionPreference = findPreference(PREF_BUILD_VERSION);
        Preference reviewPreference = findPreference(PREF_REVIEW);
        Preference feedbackPreference = findPreference(PREF_FEEDBACK);
        buildVersionPreference.setSummary(getApplicationVersion());

        reviewPreference.setSummary("");
        feedbackPreference.setSummary("");

        feedbackPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The recipient goes in a one-element array because EXTRA_EMAIL takes a String
                // array, not a single string.
                final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{EMAIL_TO});
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getActivity().getString(R.string.label_subject_feedback));
                // Setting the MIME type to message/rfc822 restricts matching apps to those that
                // declare they handle email messages.
                intent.setType(EMAIL_CLIENT_PROTOCOL);
                // Wrapping the intent in a chooser makes the user pick a client each time instead
                // of a remembered default app opening.
                startActivity(Intent.createChooser(intent, getActivity().getString(R.string.label_choose_email_client)));
                // Returning true marks the click as handled.
                return true;
            }
        });

        reviewPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                String url = "https://play.google.com/store/apps/details?id=com.dstvmobile.android&hl=en";
                Uri uri = Uri.parse(url);
                // ACTION_VIEW on the parsed web URI lets the system choose any app able to open
                // that address.
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
                return true;
            }
        });

    }

    /**
     * Joins versionName and versionCode with a hyphen, so "1.4" and 12 give "1.4-12". If the
     * package lookup throws NameNotFoundException, the summary stays "N/A".
     */
    public String getApplicationVersion(){
        PackageManager pm = getActivity().getPackageManager();
        PackageInfo pi = null;
        String versionName = VERSION_UNAVAILABLE;
        try{
            pi = pm.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = pi.versionName + "-" + pi.versionCode;
        }catch (PackageManager.NameNotFoundException e){
        }
        return versionName;
    }
}

/*
 * Shows a splash screen that either sends the user to choose a country first or loads a splash
 * advert and then opens the main screen after a delay. onCreate reads the stored country; an empty
 * value or "sa" starts the country choice screen. That screen's result either restarts the advert
 * loader or finishes this activity. onLoadFinished picks an image URL by device type and
 * orientation, shows it through Picasso and calls displayAdvert. displayAdvert posts a delayed
 * task on the shared Handler that destroys the loader, stores a fresh user token and starts
 * MainActivity; onDestroy clears any such pending task.
 */
package com.seltetor.dstvguide.app.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.InjectView;

import com.seltetor.dstvguide.app.Constants;
import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.loader.BaseAsyncLoader;
import com.seltetor.dstvguide.app.pojo.SplashAdvertPOJO;
import com.seltetor.dstvguide.app.utils.PrefUtils;
import com.seltetor.dstvguide.app.utils.UIUtils;
import com.seltetor.dstvguide.app.utils.UrlBuilder;
import com.fasterxml.jackson.core.type.TypeReference;
import com.squareup.picasso.Picasso;

public class SplashScreenActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<SplashAdvertPOJO> {

    public static String TAG = "splashScreenActivity";

    /**
     * Loader id checked in onCreateLoader; REQ_SET_STEPS is the request code matched in
     * onActivityResult.
     */
    private static final int LOADER_SPLASH_ADVERTS = 1;
    public static final int REQ_SET_STEPS = 1;
    public static final int RES_SETUP_STEPS_CANCEL = 1;

    @InjectView(R.id.activity_splash_screen_logo_image) ImageView mSplashScreenLogoImage;
    @InjectView(R.id.activity_splash_screen_logo_container) FrameLayout mSplashScreenLogoContainer;
    @InjectView(R.id.activity_splash_screen_advert_image) ImageView mSplashScreenAdvertImage;
    @InjectView(R.id.activity_splash_screen_advert_container) FrameLayout mSplashScreenAdvertContainer;

    /**
     * Created with the activity, so posts run on the main thread; it holds at most one pending
     * navigation task.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes ahead of
        // setContentView; the overlay lets the layout draw under the action bar, which is made
        // transparent below.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        ActionBar bar = getActionBar();

        if (bar != null) {
            bar.setLogo(R.drawable.transparent);
            bar.setIcon(R.drawable.transparent);
            bar.setTitle(null);
            bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // An empty country and "sa" are both treated as needing a choice, so a stored "ke" goes
        // straight to the advert load while "sa" shows the selector again.
        if (sharedPreferences.getString(PrefUtils.PREF_COUNTRY, "").equals("") || sharedPreferences.getString(PrefUtils.PREF_COUNTRY, "").equals("sa")) {

            showCountrySelector();
        } else {
            // restartLoader drops any loader already holding this id and starts a new load.
            getSupportLoaderManager().restartLoader(LOADER_SPLASH_ADVERTS, null, this);
        }
    }

    private void showCountrySelector() {
        Intent i = new Intent(this, CountryChoiceActivity.class);
        startActivityForResult(i, REQ_SET_STEPS);
    }

    private void showMainScreen() {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_SET_STEPS :
                // Any result other than RESULT_OK, such as leaving the selector with Back,
                // finishes the splash without loading adverts.
                if(resultCode == Activity.RESULT_OK) {
                    getSupportLoaderManager().restartLoader(LOADER_SPLASH_ADVERTS, null, this);
                } else {
                    finish();
                }

                break;
        }
    }

    public long generateUserTokenId(){
        // Math.random() is in [0, 1), so the value is a ten-digit integer from 1,000,000,000 to
        // 9,999,999,999; for example 0.5 gives floor(4,500,000,000) + 1,000,000,000 =
        // 5,500,000,000, which needs a long.
        double rand = Math.floor(Math.random() * 9000000000L) + 1000000000L;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(Constants.USER_TOKEN_ID, (long) rand);
        // apply writes in the background; the returned value does not wait for the write and
        // replaces any earlier token.
        editor.apply();
        return (long) rand;
    }



    @Override
    public Loader<SplashAdvertPOJO> onCreateLoader(int id, Bundle args) {
        BaseAsyncLoader loader = null;

        switch (id) {
            case LOADER_SPLASH_ADVERTS :
                // Falls back to "ke" when no country is stored; the code is sent under the "gotv/"
                // path prefix.
                String countryCode = PreferenceManager.getDefaultSharedPreferences(this).getString(PrefUtils.PREF_COUNTRY, "ke");
                String splashAdvertsUrl = UrlBuilder.getSplashAdvertsUrl("gotv/" + countryCode);
                // The anonymous TypeReference subclass keeps the SplashAdvertPOJO type for Jackson
                // to deserialize into.
                loader = new BaseAsyncLoader<>(this, splashAdvertsUrl, false, new TypeReference<SplashAdvertPOJO>() {});
                break;
        }

        // An id other than LOADER_SPLASH_ADVERTS yields null.
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<SplashAdvertPOJO> loader, SplashAdvertPOJO data) {
        // Null data gives the short wait with only the logo showing.
        if (data == null) {
            displayAdvert(false);
        } else {
            String imageUrl = null;
            // Tablets take the image for the current orientation, phones only the portrait one; a
            // null at any level leaves imageUrl null.
            if (UIUtils.isTablet(SplashScreenActivity.this)) {
                if (data.getTablet() != null) {
                    if (UIUtils.isPortraitOrientation(SplashScreenActivity.this)) {
                        if (data.getTablet().getPortrait() != null && data.getTablet().getPortrait().getImage() != null) {
                            imageUrl = data.getTablet().getPortrait().getImage();
                        }
                    } else {
                        if (data.getTablet().getLandscape() != null && data.getTablet().getLandscape().getImage() != null) {
                            imageUrl = data.getTablet().getLandscape().getImage();
                        }
                    }
                }

            } else {
                if (data.getPhone() != null && data.getPhone().getPortrait() != null && data.getPhone().getPortrait().getImage() != null) {
                    imageUrl = data.getPhone().getPortrait().getImage();
                }
            }

            // A null or empty URL skips Picasso, so the logo container stays as laid out.
            if (!TextUtils.isEmpty(imageUrl)) {
                Picasso.with(SplashScreenActivity.this).load(imageUrl).into(mSplashScreenAdvertImage, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        // The logo is swapped for the advert only once the image has actually
                        // loaded.
                        mSplashScreenLogoContainer.setVisibility(View.GONE);
                        mSplashScreenAdvertContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {
                        mSplashScreenLogoContainer.setVisibility(View.VISIBLE);
                        mSplashScreenAdvertContainer.setVisibility(View.GONE);
                    }
                });
            }

            // Runs whenever data arrived, even with no usable URL, so the five-second wait applies
            // then too.
            displayAdvert(true);

        }
    }

    @Override
    public void onLoaderReset(Loader<SplashAdvertPOJO> loader) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash that has been left does not open the main screen.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Wait is 5000 ms when advert data arrived and 1000 ms when it did not.
     */
    private void displayAdvert(boolean hasAdvert) {
        int time;
        if (hasAdvert) {
            time = 5000;
        } else {
            time = 1000;
        }

        // Data delivered again restarts the wait rather than adding a second one.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // destroy loader
                getSupportLoaderManager().destroyLoader(LOADER_SPLASH_ADVERTS);
                // The returned token is not used here; only the stored preference is kept.
                generateUserTokenId();
                showMainScreen();
            }
        }, time);
    }
}

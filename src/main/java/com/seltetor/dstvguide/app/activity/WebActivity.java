/*
 * Shows a web page in a WebView: either the "URL" extra from the launching intent or a
 * self-service address derived from the stored country code. Without extras, a country cursor
 * loader runs, and the first row whose code equals the stored code triggers loadWebUrl; if no row
 * matches, nothing is loaded. CustomWebViewClient handles every navigation itself, checks
 * connectivity as pages start, and drives the window progress bar. On an error it replaces the
 * page with an inline no-connection message, using errorFlag to let that message load without the
 * connectivity checks.
 */
package com.seltetor.dstvguide.app.activity;

import android.app.ActionBar;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.NavUtils;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.InjectView;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.db.dao.Country;
import com.seltetor.dstvguide.app.loader.CountryChoiceLoader;
import com.seltetor.dstvguide.app.utils.ConnectionUtils;
import com.seltetor.dstvguide.app.utils.PrefUtils;
import com.seltetor.dstvguide.app.utils.UrlBuilder;

public class WebActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>{

    public static final int COUNTRIES = 0;
    String mSelectedCountryName;
    String mSelectedCountryCode;
    /**
     * Null until set from the extras; loadWebUrl derives an address only while it is still null.
     */
    String mUrl;

    public static final String TAG = "SelfServiceActivity";


    @InjectView(R.id.self_service_webview) WebView mSelfServiceWebView;
    /**
     * True from an error until the next onPageFinished; while set, page starts skip the
     * connectivity check and link clicks load nothing.
     */
    private boolean errorFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be requested before setContentView; it enables the title-bar progress driven by
        // setProgress.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_service);
        mSelectedCountryCode = PrefUtils.getUserCountryCodePreference(this, "za");
        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }

        Bundle arguments = getIntent().getExtras();

        if(arguments != null) {
            // An intent with extras but no "URL" key leaves mUrl null, so loadWebUrl falls back to
            // the country-based address.
            mUrl = arguments.getString("URL");
            loadWebUrl();
        } else {
            getSupportLoaderManager().initLoader(COUNTRIES, null, this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                // Up navigation happens here, and super's result is still returned.
                NavUtils.navigateUpFromSameTask(this);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void loadWebUrl() {
        if (mUrl == null) {
            String language = PrefUtils.getUserLanguagePreference(getBaseContext(), "en");

            // Case is ignored, so "ZA" or "ls" both get the fixed login page; other codes get an
            // address built from language and country.
            if(mSelectedCountryCode.equalsIgnoreCase("za") || mSelectedCountryCode.equalsIgnoreCase("ls")) {
                mUrl = "https://selfservice.seltetor.com/login/gotv";
            } else {
                mUrl = UrlBuilder.getEazySelfServiceUrl(language, mSelectedCountryCode);
            }
        }
        mSelfServiceWebView.setWebViewClient(new CustomWebViewClient());

        mSelfServiceWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebView reports 0–100 and the window bar runs to 10000, so 45 percent becomes
                // 4500.
                WebActivity.this.setProgress(newProgress * 100);
            }
        });

        // Cache and history are cleared before each load, so Back starts from this page.
        mSelfServiceWebView.clearCache(true);
        mSelfServiceWebView.clearHistory();

        mSelfServiceWebView.getSettings().setJavaScriptEnabled(true);
        mSelfServiceWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mSelfServiceWebView.getSettings().setBuiltInZoomControls(false);
        mSelfServiceWebView.loadUrl(mUrl);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        Loader<Cursor> loader = null;

        switch (i) {
            case COUNTRIES:
                loader = new CountryChoiceLoader(this);
                break;
        }
        // An id other than COUNTRIES yields null.
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        switch (cursorLoader.getId()) {
            case COUNTRIES:
                // Stops at the first matching country. A cursor delivered again is read from
                // its start.
                cursor.moveToPosition(-1);
                while(cursor.moveToNext()) {
                    Country country = new Country(cursor);
                    // Exact, case-sensitive match against the stored code, unlike the
                    // case-insensitive check in loadWebUrl.
                    if(country.getCode().equals(mSelectedCountryCode)) {
                        mSelectedCountryName = country.getName();
                        loadWebUrl();
                        break;
                    }

                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView's own history first and leaves the activity only when there is
        // none.
        if (mSelfServiceWebView.canGoBack() == true) {
            mSelfServiceWebView.goBack();
        } else {
            Log.i(TAG, "system handle the back button");
            super.onBackPressed();
        }
    }

    private class CustomWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.i(TAG, "onPageStarted "+url+errorFlag);
            if (errorFlag == false) {
                if (!ConnectionUtils.isNetworkConnected(WebActivity.this)) {
                    view.stopLoading();
                    Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_SHORT).show();
                } else {
                    WebActivity.this.setProgress(1 * 1000);
                    view.getSettings().setLoadsImagesAutomatically(true);
                    view.getSettings().setBuiltInZoomControls(true);
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(TAG, "shouldOverrideUrlLoading URL :: "+url+errorFlag);
            if (errorFlag == false) {
                if (!ConnectionUtils.isNetworkConnected(WebActivity.this)) {
                    view.stopLoading();
                    Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_SHORT).show();
                } else {
                    view.loadUrl(url);
                }
            }
            return true;
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.i(TAG, "onReceivedError Error: " + description);
            super.onReceivedError(view, errorCode, description, failingUrl);
            // 10000 is the full bar, which ends the progress display.
            WebActivity.this.setProgress(100 * 100);

            if (!ConnectionUtils.isNetworkConnected(WebActivity.this)) {
                Log.i(TAG, "onReceivedError In internet Connection ");
                view.stopLoading();
            }
            String imgSrcHtml="<html><body align='center'><div style='width:200px;height:30px;margin-top: -15px;margin-left: -100px; position:absolute;top: 50%;left: 50%;'>No Internet connection!</div></body></html>";
            Log.i(TAG, "onReceivedError html string " + imgSrcHtml);
            // Set before the message loads, so its onPageStarted skips the connectivity check that
            // could stop it.
            errorFlag = true;
            view.loadDataWithBaseURL("", imgSrcHtml, "text/html", "UTF-8","");
            Toast.makeText(WebActivity.this, description, Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i(TAG, "in  if  onPageFinished");
            Log.i(TAG, "Finished loading URL: " + url+errorFlag);
            WebActivity.this.setProgress(100 * 100);
            // Cleared after any finished page, including the error message, so the next navigation
            // is checked again.
            errorFlag=false;
        }

    }

}

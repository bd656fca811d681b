/*
 * Robolectric tests open the self service web screen from the main screen's side menu and check
 * what it does. Each test first stores a country, and sometimes a language, through selfService.
 * The tests stand in for the web engine by calling the web view's chrome and page clients directly
 * and by pushing entries into the shadow web view's history. They then check the loaded URLs, the
 * window progress bar, Back and Up, the toasts and the offline page. The UpNavigation shadow is
 * registered on the whole class, so every test here runs with it.
 */
package com.seltetor.dstvguide.app.activity;

import static com.seltetor.dstvguide.app.activity.NavigationTest.back;
import static com.seltetor.dstvguide.app.activity.NavigationTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.seltetor.dstvguide.app.AppHost;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * Self service from the side menu. The web engine's part (page events, history) is played here
 * through the web view's clients, as the engine calls them.
 */
@Config(shadows = SelfServiceTest.UpNavigation.class)
public class SelfServiceTest extends AppHost {

    /** The system's part of Up: the activities above the parent in the task are finished. */
    @Implements(Activity.class)
    public static class UpNavigation extends ShadowActivity {
        /**
         * Robolectric injects the real Activity this shadow stands for, so finish() below acts on
         * the screen the test is driving.
         */
        @RealObject
        Activity mActivity;

        @Implementation
        protected boolean navigateUpTo(Intent upIntent) {
            // Finishing the screen above is all Up needs here, because the main screen launched
            // before it is still in the task; the check after the Home tap relies on that.
            // Returning true reports the navigation as done.
            mActivity.finish();
            return true;
        }
    }

    /**
     * Preferences arrive as key/value pairs, as in the calls below. Side menu group 2 is Self
     * Service in the label order [Home, Find & Watch, Self Service, Settings]. The cast fails the
     * test if the tap brings anything other than WebActivity to the front.
     */
    static WebActivity selfService(String... prefs) throws Exception {
        prefs(prefs);
        return (WebActivity) tap(launch(MainActivity.class, new Intent()), 2, -1);
    }

    @Test
    public void theCountrysPageShowsItsProgressBackWalksTheWebHistoryAndUpReturns() throws Exception {
        WebActivity web = selfService("country", "mz", "country_name", "Mozambique", "language", "pt");
        WebView view = web.mSelfServiceWebView;
        ShadowWebView page = shadowOf(view);
        // The language code comes before the country code in the page address, so language pt and
        // country mz give .../pt/mz/.
        String start = "http://selfservice.tvprovider.example/pt/mz/";
        assertEquals(start, page.getLastLoadedUrl());

        // The window progress bar runs from 0 to 10000, so a page progress of 40 percent is scaled
        // by 100 to 4000.
        page.getWebChromeClient().onProgressChanged(view, 40);
        ProgressBar progress = (ProgressBar) web.getWindow().getDecorView().findViewById(com.android.internal.R.id.progress_horizontal);
        assertEquals(4000, progress.getProgress());
        assertEquals(View.VISIBLE, progress.getVisibility());

        // The shadow web view keeps no history of its own, so the start page is recorded here to
        // give goBack somewhere to return to.
        page.pushEntryToHistory(start);
        String link = start + "account";
        // Returning true means the activity handles the link itself, and the next checks show it
        // loads the link in the same view.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(view, link));
        page.pushEntryToHistory(link);
        assertEquals(link, page.getLastLoadedUrl());
        // Back stays on the web screen while there is web history: it calls goBack once and the
        // view returns to the start page.
        assertTrue(back() == web);
        assertEquals(1, page.getGoBackInvocations());
        assertEquals(start, view.getUrl());

        // The Home item goes through navigateUpTo, which the shadow turns into finish(), so
        // settling leaves the main screen in front.
        shadowOf(web).clickMenuItem(android.R.id.home);
        assertTrue(settle() instanceof MainActivity);
    }

    @Test
    public void theCountrysPageLoadsAgainWhenTheScreenIsRecreated() throws Exception {
        selfService("country", "mz", "country_name", "Mozambique", "language", "pt");
        // The recreated screen is a new WebActivity, and it must build and load the country page
        // again from the stored preferences.
        WebActivity web = (WebActivity) turn();
        assertEquals("http://selfservice.tvprovider.example/pt/mz/", shadowOf(web.mSelfServiceWebView).getLastLoadedUrl());
    }

    @Test
    public void withNoNetworkTheLoginPageShowsTheToastAndTheOfflinePage() throws Exception {
        // With country za and no language stored, the screen opens the login page rather than a
        // country page.
        WebActivity web = selfService("country", "za", "country_name", "South Africa");
        WebView view = web.mSelfServiceWebView;
        String login = "https://selfservice.seltetor.com/login/gotv";
        assertEquals(login, shadowOf(view).getLastLoadedUrl());

        // Clearing the active network makes the activity's connectivity check see no connection
        // from the next page event on.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // A page start with no network shows the no-connection toast before any error arrives.
        client.onPageStarted(view, login, null);
        assertEquals("No Internet connection!", ShadowToast.getTextOfLatestToast());
        // The error callback replaces the page with offline HTML loaded through
        // loadDataWithBaseURL and then toasts the engine's description, so that text is the latest
        // toast.
        client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_INTERNET_DISCONNECTED", login);
        assertTrue(shadowOf(view).getLastLoadDataWithBaseURL().data.contains("No Internet connection!"));
        assertEquals("net::ERR_INTERNET_DISCONNECTED", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Runs the launcher path from the splash screen under Robolectric and checks what it leads to.
 * With no stored country the splash hands over to a country dialog, and the answer is written to
 * the default shared preferences before the main screen opens; with a country already stored, the
 * main screen comes straight up. press() ticks an entry of the latest dialog and clicks one of its
 * buttons, and answer() then lets the work settle and returns what is in front. Two tests hold the
 * app's loader threads or poll its loading state so that dialogs and the splash's wait happen in
 * the order a slow device would show.
 */
package com.seltetor.dstvguide.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.seltetor.dstvguide.app.AppHost;
import com.seltetor.dstvguide.app.db.contracts.BillboardContract;
import com.seltetor.dstvguide.app.db.contracts.ChannelContract;
import com.seltetor.dstvguide.app.db.contracts.HighlightContract;
import com.seltetor.dstvguide.app.db.contracts.NewsContract;
import com.seltetor.dstvguide.app.fragments.SideMenuFragment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The first start: the splash asks for a country, then the main screen opens on Home. */
public class FirstStartTest extends AppHost {

    private Activity start() throws Exception {
        // A MAIN intent with the LAUNCHER category, as the home screen sends it.
        return launch(SplashScreenActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** Picks an entry of the dialog in front and presses one of its buttons. */
    private void press(String item, int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            // Entries are matched by equality with the adapter item, so a name that is not listed
            // leaves nothing checked before the button is clicked.
            if (item.equals(dialog.getListView().getItemAtPosition(i))) {
                // Checking the item marks the choice in the dialog's list before the button is
                // clicked.
                dialog.getListView().setItemChecked(i, true);
            }
        }
        dialog.getButton(button).performClick();
    }

    private Activity answer(String item, int button) throws Exception {
        press(item, button);
        return settle();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    @Test
    public void pickingACountryOpensHomeWithTheSyncedContent() throws Exception {
        // With no country stored, the splash leads to the country choice screen.
        assertTrue(start() instanceof CountryChoiceActivity);
        Activity main = answer("Kenya", DialogInterface.BUTTON_POSITIVE);

        assertTrue(main instanceof MainActivity);
        assertEquals("ke", prefs().getString("country", null));
        assertEquals("Kenya", prefs().getString("country_name", null));
        // 0 is the default passed to getLong, so a nonzero value means a token was stored during
        // the first start.
        assertNotEquals(0, prefs().getLong("user_token_id", 0));
        MainActivity activity = (MainActivity) main;
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_HOME_FRAGMENT).isVisible());
        assertTrue(((SideMenuFragment) activity.getSupportFragmentManager().findFragmentById(com.seltetor.dstvguide.app.R.id.navigation_drawer)).isDrawerOpen());
        // After the first start, the synced tables hold six channels and three billboards.
        assertEquals(6, count(ChannelContract.getContentURI(), null));
        assertEquals(3, count(BillboardContract.getContentURI(), null));
        assertTrue(count(NewsContract.getContentURI(), null) > 0);
        assertTrue(count(HighlightContract.getContentURI(), null) > 0);
    }

    @Test
    public void aTwoLanguageCountryAsksForTheLanguage() throws Exception {
        start();
        // The loader threads are held until the country dialog has closed, as on a slow device,
        // so the languages arrive after it.
        CountDownLatch loaded = new CountDownLatch(1);
        // Every core thread of the loader pool is given a task that blocks on the latch, so loads
        // queued after this wait until countDown().
        for (int i = 0; i < loaders().getCorePoolSize(); i++) {
            loaders().execute(() -> { try { loaded.await(); } catch (InterruptedException e) { } });
        }
        press("Mozambique", DialogInterface.BUTTON_POSITIVE);
        // The main looper runs while the loaders are still held, so the country dialog closes
        // before any language list arrives.
        ShadowLooper.idleMainLooper();
        // Releasing the latch lets the held loads run; settle() then waits for them to finish.
        loaded.countDown();
        settle();
        AlertDialog languages = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(languages.isShowing());
        // Mozambique offers two languages in the second dialog.
        assertEquals(2, languages.getListView().getCount());
        Activity main = answer("Português", DialogInterface.BUTTON_POSITIVE);

        assertTrue(main instanceof MainActivity);
        assertEquals("mz", prefs().getString("country", null));
        assertEquals("pt", prefs().getString("language", null));
    }

    @Test
    public void cancelOnTheCountryListClosesTheApp() throws Exception {
        start();
        // A null result means no activity is in front: the app has closed, and no country was
        // stored.
        assertNull(answer("Kenya", DialogInterface.BUTTON_NEGATIVE));
        assertNull(prefs().getString("country", null));
    }

    @Test
    public void aLaterStartGoesStraightToTheMainScreen() throws Exception {
        // Only the country is stored, which is enough to skip the country choice.
        prefs("country", "za");
        assertTrue(start() instanceof MainActivity);
    }

    @Test
    public void backWhileTheSplashWaitsOpensNoMainScreen() throws Exception {
        prefs("country", "za");
        // setup() takes the splash through create, start and resume.
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // The advert has arrived and the splash waits before the main screen.
        while (loading()) {
            Thread.sleep(50);
        }
        // Runs the main-thread tasks the finished loads posted, so the splash is in its wait
        // before Back is pressed.
        ShadowLooper.idleMainLooper();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Advances the main looper by six seconds so that any delayed start of the main screen
        // would have run.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}

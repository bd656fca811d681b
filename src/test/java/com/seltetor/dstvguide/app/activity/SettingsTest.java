/*
 * Settings tests that work through the screens a user sees. firstStart answers the splash dialogs,
 * open reaches a settings header through the side menu, and titles, press and click read and tap
 * preference rows by their titles. After each change the tests check the stored preferences and
 * the content provider rows the app replaces: channels, news and favourite channels. The
 * favourites test also goes back to the TV guide and checks that its favourites filter shows only
 * the chosen channel.
 */
package com.seltetor.dstvguide.app.activity;

import static com.seltetor.dstvguide.app.activity.NavigationTest.back;
import static com.seltetor.dstvguide.app.activity.NavigationTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.TwoStatePreference;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.AppHost;
import com.seltetor.dstvguide.app.db.contracts.ChannelContract;
import com.seltetor.dstvguide.app.db.contracts.FavouriteChannelContract;
import com.seltetor.dstvguide.app.db.contracts.NewsContract;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Settings from the side menu: country, language, favourite channels and about. */
public class SettingsTest extends AppHost {

    /** The first start: the splash's country list, then the language list where there is one. */
    static MainActivity firstStart(String... answers) throws Exception {
        // Launching with the MAIN action and the LAUNCHER category starts the app as the home
        // screen icon does.
        launch(SplashScreenActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        for (String answer : answers) {
            // Each answer goes to the dialog showing at that moment, so the answers must come in
            // the order the dialogs appear: the country, then the language if one is asked.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            for (int i = 0; i < dialog.getListView().getCount(); i++) {
                // Every row is set, so only the row whose item equals the answer ends up checked
                // and any earlier choice is cleared. If nothing matches, no row is checked.
                dialog.getListView().setItemChecked(i, answer.equals(dialog.getListView().getItemAtPosition(i)));
            }
            // The positive button confirms the choice, and settle() lets the next dialog or screen
            // come up before the next answer is applied.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
        }
        // After the last answer the front screen must be the main screen, or the cast fails.
        return (MainActivity) front();
    }

    /** Opens Settings from the side menu and taps the header, returning the screen it shows. */
    static PreferenceFragment open(Activity main, int header) throws Exception {
        // Side menu group 3 is Settings; its header list is a PreferenceActivity.
        PreferenceActivity settings = (PreferenceActivity) tap(main, 3, -1);
        ListView headers = settings.getListView();
        for (int i = 0; i < headers.getCount(); i++) {
            // Headers are matched by their resolved title text. contentEquals compares the String
            // with the CharSequence title. Every matching header is clicked, and if none matches,
            // the lookup below throws.
            if (settings.getString(header).contentEquals(((PreferenceActivity.Header) headers.getItemAtPosition(i)).getTitle(settings.getResources()))) {
                headers.performItemClick(null, i, 0);
            }
        }
        settle();
        // The header's screen is the first PreferenceFragment found among the activity's
        // fragments.
        for (android.app.Fragment shown : settings.getFragmentManager().getFragments()) {
            if (shown instanceof PreferenceFragment) {
                return (PreferenceFragment) shown;
            }
        }
        throw new AssertionError(settings.getString(header) + " not shown");
    }

    static List<String> titles(PreferenceFragment screen) {
        List<String> titles = new ArrayList<>();
        // android.R.id.list is the list a PreferenceFragment puts its rows in, so a row's position
        // there matches its title's index.
        ListView list = (ListView) screen.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            // String.valueOf turns a row with no title into the text "null" instead of throwing.
            titles.add(String.valueOf(((Preference) list.getItemAtPosition(i)).getTitle()));
        }
        return titles;
    }

    static void press(PreferenceFragment screen, String title) {
        ListView list = (ListView) screen.getView().findViewById(android.R.id.list);
        // The position is the title's index in titles(), so the title must be one of the rows
        // shown on the screen.
        list.performItemClick(null, titles(screen).indexOf(title), 0);
    }

    /**
     * Unlike press, click waits for the screens to settle and returns the one in front, which
     * matters where a choice recreates the main screen.
     */
    static Activity click(PreferenceFragment screen, String title) throws Exception {
        press(screen, title);
        return settle();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    static int news(String title) {
        // Counts news rows whose title matches exactly; 0 means the app removed that item.
        return count(NewsContract.getContentURI(), "title = ?", title);
    }

    @Test
    public void aNewCountryIsStoredAndItsContentReplacesTheOld() throws Exception {
        // Kenya has one language, so the splash asks for no language and one answer is enough.
        MainActivity main = firstStart("Kenya");
        assertEquals(1, news("Our Street reaches episode twelve"));
        PreferenceFragment countries = open(main, R.string.label_country);
        // Countries are listed alphabetically by name, and the stored country's key, ke, is the
        // checked row.
        assertEquals("[Angola, Kenya, Lesotho, Mozambique, South Africa]", titles(countries).toString());
        assertTrue(((TwoStatePreference) countries.findPreference("ke")).isChecked());

        // Picking a new country reopens a fresh main screen rather than reusing the old instance.
        Activity reopened = click(countries, "Mozambique");
        assertTrue(reopened instanceof MainActivity);
        assertNotSame(main, reopened);
        assertEquals("mz", prefs().getString("country", null));
        assertEquals("Mozambique", prefs().getString("country_name", null));
        // Choosing Mozambique also stores its language and bouquet, and the checks below show
        // Kenya's channel and news are replaced by Mozambique's.
        assertEquals("pt", prefs().getString("language", null));
        assertEquals("GOTV", prefs().getString("bouquet_product_code", null));
        assertEquals(0, count(ChannelContract.getContentURI(), "channel_tag = ?", "KETV"));
        assertEquals(1, count(ChannelContract.getContentURI(), "channel_tag = ?", "NOVELA"));
        assertEquals(0, news("Our Street reaches episode twelve"));
        assertEquals(1, news("Nova temporada de Amor em Luanda"));
    }

    @Test
    public void aOneLanguageCountryOffersEnglishOnly() throws Exception {
        // A country with one language offers only English on the language screen.
        assertEquals("[English]", titles(open(firstStart("Kenya"), R.string.label_language)).toString());
    }

    @Test
    public void aTwoLanguageCountryOffersPortugueseAndTheChosenLanguageIsAppliedAndSynced() throws Exception {
        // Mozambique has two languages, so the splash asks a second question and Português is the
        // answer.
        MainActivity main = firstStart("Mozambique", "Português");
        PreferenceFragment languages = open(main, R.string.label_language);
        assertEquals("[English, Português]", titles(languages).toString());
        assertTrue(((TwoStatePreference) languages.findPreference("pt")).isChecked());

        // Switching the language also reopens the main screen and swaps the news for the English
        // items.
        Activity english = click(languages, "English");
        assertTrue(english instanceof MainActivity);
        assertNotSame(main, english);
        assertEquals("en", prefs().getString("language", null));
        assertEquals("English", prefs().getString("language_name", null));
        assertEquals(0, news("Nova temporada de Amor em Luanda"));
        assertEquals(1, news("City Hospital is back for a new season"));
        assertEquals("[Home, Find & Watch, Self Service, Settings]", NavigationTest.labels(english).toString());

        // Portuguese again: the reopened main screen's side menu speaks it.
        Activity portuguese = click(open(english, R.string.label_language), "Português");
        assertEquals("pt", prefs().getString("language", null));
        assertEquals("[Início, Procurar e Ver, Auto-serviço, Definições]", NavigationTest.labels(portuguese).toString());
    }

    @Test
    @Config(qualifiers = "large")
    public void favouriteChannelsAreTheTvGuidesFavourites() throws Exception {
        MainActivity main = firstStart("Kenya");
        PreferenceFragment favourites = open(main, R.string.label_favourite_channels);
        // The first row is the category title, followed by the bouquet's channels.
        assertEquals("[Favourite channels, Newsline 24, Cinema One, Series Central, Sport Arena, Kidz Planet, Nairobi One]",
                titles(favourites).toString());
        // The first two presses add two favourites; pressing Sport Arena again removes it, leaving
        // only Cinema One, whose id is 102:ch-movie1.
        click(favourites, "Cinema One");
        click(favourites, "Sport Arena");
        assertEquals(2, count(FavouriteChannelContract.getContentURI(), null));
        click(favourites, "Sport Arena");
        assertEquals(1, count(FavouriteChannelContract.getContentURI(), "channel_id = ?", "102:ch-movie1"));
        assertEquals(1, count(FavouriteChannelContract.getContentURI(), null));

        // Going back through every screen above the main screen brings back the same main
        // instance, because changing favourites does not recreate it.
        while (front() != main) {
            back();
        }
        // Group 1, child 0 is the TV guide under Find & Watch.
        tap(main, 1, 0);
        shadowOf(main).clickMenuItem(R.id.action_filter_favourites);
        settle();
        List<String> numbers = new ArrayList<>();
        ViewGroup grid = (ViewGroup) main.findViewById(R.id.fragment_tv_guide_grid_view);
        // Grid children without a channel number view are skipped, so only channel rows are
        // collected.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView number = (TextView) grid.getChildAt(i).findViewById(R.id.list_item_tv_guide_channel_number);
            if (number != null) {
                numbers.add(number.getText().toString());
            }
        }
        // With the favourites filter on, only channel 102, Cinema One, is left in the grid.
        assertEquals("[102]", numbers.toString());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheStoreAndAFeedbackMail() throws Exception {
        // Storing the country directly skips the splash dialogs, because this test only needs the
        // About screen.
        prefs("country", "ke", "country_name", "Kenya");
        PreferenceFragment about = open(launch(MainActivity.class, new Intent()), R.string.label_about);
        assertEquals("2.0.5-6", about.findPreference("version").getSummary().toString());

        press(about, "Rate this app");
        // press does not settle, so each started intent is read straight from the settings
        // activity; the first is a VIEW of the Play Store details page.
        Intent store = shadowOf(about.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("play.google.com", store.getData().getHost());
        assertEquals("/store/apps/details", store.getData().getPath());

        press(about, "Send feedback");
        Intent chooser = shadowOf(about.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the mail intent in EXTRA_INTENT, and the mail type, address and
        // subject are read from that inner intent.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("support@guide-app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("TV Guide feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}

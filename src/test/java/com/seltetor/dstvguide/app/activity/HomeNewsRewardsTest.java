/*
 * Exercises Home, highlights, news and rewards through the whole app under Robolectric, in phone
 * layouts and, through Config qualifiers, in large and xlarge tablet layouts. Most tests begin
 * with start(), which stores the country, marks the drawer as learned and launches from the
 * splash, then switch screens with menu() and check views, list rows, WebView HTML, alarms and
 * started intents. offline() replaces HttpRequest's connection factory with one that throws, and
 * the @After method puts the default back so a failed test does not leave later tests offline. A
 * few tests build custom views directly from Robolectric attribute sets to check their measured
 * sizes, positions and image matrix.
 */
package com.seltetor.dstvguide.app.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.TextView;

import com.github.kevinsawicki.http.HttpRequest;
import com.seltetor.dstvguide.app.AppHost;
import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.db.contracts.BillboardContract;
import com.seltetor.dstvguide.app.db.contracts.HighlightContract;
import com.seltetor.dstvguide.app.db.contracts.NewsContract;
import com.seltetor.dstvguide.app.db.dao.Highlight;
import com.seltetor.dstvguide.app.db.dao.News;
import com.seltetor.dstvguide.app.fragments.HomeFragment;
import com.seltetor.dstvguide.app.fragments.NewsHighlightFragment;
import com.seltetor.dstvguide.app.fragments.NewsHighlightsDetailFragment;
import com.seltetor.dstvguide.app.fragments.RewardFragment;
import com.seltetor.dstvguide.app.fragments.SideMenuFragment;
import com.seltetor.dstvguide.app.listeners.ListenerHolder;
import com.seltetor.dstvguide.app.receiver.AlarmReceiver;
import com.seltetor.dstvguide.app.service.BillboardSyncService;
import com.seltetor.dstvguide.app.utils.PrefUtils;
import com.seltetor.dstvguide.app.views.DStvGuideColumnedFrameLayout;
import com.seltetor.dstvguide.app.widgets.DStvCustomCropImage;
import com.seltetor.dstvguide.app.widgets.DStvImageView;
import com.seltetor.dstvguide.app.widgets.DStvViewPager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

/** Home, the billboards, highlights, news and rewards, used as a viewer does on the stand-in's data. */
public class HomeNewsRewardsTest extends AppHost {

    /**
     * The four highlight titles synced for Kenya; tests compare them as sets, so the order on
     * screen does not matter.
     */
    private static final List<String> KE_HIGHLIGHTS = Arrays.asList("The Last Storm", "Premier Football Live", "Robo Pals", "Our Street");

    /** A later start in the country: the splash, while the app syncs, then Home. */
    private static MainActivity start(String country, String name) throws Exception {
        prefs("country", country, "country_name", name, "language", "en");
        // commit() writes the flag synchronously, so it is stored before the launch below.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("navigation_drawer_learned", true).commit();
        // The cast relies on the splash having handed over to the main screen by the time launch()
        // returns.
        return (MainActivity) launch(SplashScreenActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** Opens the side menu with Up and taps a Find & Watch row (1 highlights, 2 news). */
    private static void menu(MainActivity main, int child) throws Exception {
        SideMenuFragment menu = (SideMenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // Clicking the Up item opens the side menu, which the next assertion checks.
        shadowOf(main).clickMenuItem(android.R.id.home);
        settle();
        assertTrue(menu.isDrawerOpen());
        ExpandableListView list = (ExpandableListView) menu.getView();
        // Group 1 is Find & Watch; the item click is made with a null view, so only the flat
        // position and id reach the list's listener.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, child)), 0);
        settle();
    }

    /** The network fails (true), as the device's connection does when it drops, or works again (false). */
    private static void offline(boolean offline) {
        // Passing null puts back HttpRequest's default factory; otherwise every attempt to open a
        // connection throws IOException.
        HttpRequest.setConnectionFactory(!offline ? null : new HttpRequest.ConnectionFactory() {
            public HttpURLConnection create(URL url) throws IOException {
                throw new IOException("offline");
            }

            // The proxy overload throws too, so requests made through a proxy fail as well.
            public HttpURLConnection create(URL url, Proxy proxy) throws IOException {
                throw new IOException("offline");
            }
        });
    }

    @After
    public void backOnline() {
        // Runs after each test so a test that went offline does not affect the next one.
        offline(false);
    }

    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // A page is the shown one when its left edge, less the pager's scroll offset, equals
            // the left padding; for example, with padding 0 and the pager scrolled to 800, the
            // child whose left edge is 800 is shown.
            if (page.getLeft() - pager.getScrollX() == pager.getPaddingLeft()) {
                return page;
            }
        }
        throw new AssertionError("no page shown");
    }

    private static View swipe(ViewPager pager, int page) throws Exception {
        // settle() lets the page change, and any scroll it started, finish before the shown page
        // is looked up.
        pager.setCurrentItem(page);
        settle();
        return shownPage(pager);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts shown in the views of that id under the root. */
    private static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        // Only views that are shown are collected, so hidden tiles and labels are left out.
        if (root.getId() == id && root.isShown()) {
            texts.add(((TextView) root).getText().toString());
        }
        // The walk is depth-first, so texts come in view-tree order; a view that is not a
        // ViewGroup stops the recursion.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        }
        return texts;
    }

    /** The texts of a list's rows, each as the list shows it when scrolled to. */
    private static List<String> rows(AdapterView<?> list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with no view to reuse builds a fresh row for each position, so rows that are
            // not on screen are read as well.
            texts.add(text(list.getAdapter().getView(i, null, list), id));
        }
        return texts;
    }

    private static WebView web(View root) {
        return (WebView) root.findViewById(R.id.fragment_news_highlights_detail_webview);
    }

    private static String html(View root) {
        // The HTML last passed to loadDataWithBaseURL, which is how the detail pages are filled.
        return shadowOf(web(root)).getLastLoadDataWithBaseURL().data;
    }

    /** Scrolls the list to the row and taps it. */
    private static void tap(AdapterView<?> list, int position) throws Exception {
        // Selecting the row brings it on screen so getChildAt can find its view.
        list.setSelection(position);
        settle();
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
        settle();
    }

    /** Taps the page's remind link: the WebView calls it on its own thread. */
    private static void remind(NewsHighlightsDetailFragment.WebAppInterface page) throws Exception {
        // The call runs on a separate thread and get() waits for it, rethrowing any failure
        // wrapped in ExecutionException; settle() then handles what it posted to the main thread.
        Executors.newSingleThreadExecutor().submit(page::remind).get();
        settle();
    }

    /** Picks the first lead time of the reminder menu that pops up. */
    private static void pickFirstLeadTime() throws Exception {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The first item must be the shortest lead time, so the alarm falls 5 minutes before the
        // airing.
        assertEquals("5 minutes before", popup.getMenu().getItem(0).getTitle().toString());
        // The popup's click listener is called directly with that item.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        settle();
    }

    /** The text the app hands to the share chooser it starts. */
    private static String shared(Activity activity) {
        // These screens start their share chooser with startActivityForResult, so the chooser is
        // read from that record; each call takes the next recorded start.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private static ShadowAlarmManager.ScheduledAlarm reminderAlarm() {
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // As in the detail tests, the reminder alarm is recognised by AlarmReceiver being the
            // component of its intent.
            if (AlarmReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    private static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_HOME_FRAGMENT);
    }

    @Test
    public void homeLoopsTheBillboardsShowsTheTilesAndBlursAsItScrolls() throws Exception {
        MainActivity main = start("ke", "Kenya");
        ViewPager pager = (ViewPager) main.findViewById(R.id.fragment_home_billboards_view_pager);
        // The first billboard is shown when Home opens.
        assertEquals("City Hospital returns", text(shownPage(pager), R.id.fragment_home_billboard_title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.billboard_circle_phone_pager).getVisibility());
        ViewGroup tiles = (ViewGroup) main.findViewById(R.id.fragment_home_expandable_grid_view);
        // The two fixed tiles come first, followed by the highlight tiles checked below through
        // their overlay texts.
        assertEquals(Arrays.asList("Self Service", "TV Guide"), texts(tiles, R.id.grid_item_highlight_text));
        assertEquals(new HashSet<>(KE_HIGHLIGHTS), new HashSet<>(texts(tiles, R.id.grid_item_highlight_overlay_text)));

        // The action bar builds its menu; the search text then follows each billboard's type.
        RoboMenu actionBar = new RoboMenu(main);
        main.onCreateOptionsMenu(actionBar);
        SearchView search = (SearchView) actionBar.findItem(R.id.search).getActionView();
        // The SearchView's inner text field is looked up through the platform id resolved at run
        // time.
        TextView searchText = (TextView) search.findViewById(main.getResources().getIdentifier("android:id/search_src_text", null, null));
        assertEquals("Robo Pals", text(swipe(pager, 1), R.id.fragment_home_billboard_title));
        // Each billboard's type sets the search text's colour: black on the second billboard,
        // white on the third.
        assertEquals(Color.BLACK, searchText.getCurrentTextColor());
        assertEquals("Upgrade your package", text(swipe(pager, 2), R.id.fragment_home_billboard_title));
        assertEquals(Color.WHITE, searchText.getCurrentTextColor());
        View page = swipe(pager, 3);
        assertEquals("City Hospital returns", text(page, R.id.fragment_home_billboard_title));
        // With three billboards, page 3 wraps round to real item 0, so the carousel shows the
        // first billboard again.
        assertEquals(0, ((DStvViewPager) pager).getRealItem());

        ((ScrollView) main.findViewById(R.id.fragment_home_scrollview)).scrollTo(0, 100);
        settle();
        assertEquals(100f, pager.getTranslationY(), 0f);
        float blur = page.findViewById(R.id.fragment_billboard_billboard_blurred_image).getAlpha();
        // The blurred copy fades in with the scroll, and the title's alpha is its complement; a
        // blur of 0.25, for example, leaves the title at 0.75.
        assertTrue(blur > 0f && blur <= 1f);
        assertEquals(1f - blur, page.findViewById(R.id.fragment_home_billboard_title).getAlpha(), 0.001f);
        for (ListenerHolder.HomeViewScrollListener billboard : main.getHomeViewScrollListeners()) {
            billboard.onScroll(0, 0f, 0f); // nothing to scroll: no blur
        }
        assertEquals(0f, page.findViewById(R.id.fragment_billboard_billboard_blurred_image).getAlpha(), 0f);

        // Tile 1 is the TV Guide, which opens the guide fragment under its tag.
        tiles.getChildAt(1).performClick();
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("com.seltetor.dstvguide.app.fragments.TvGuidePhoneFragment.TAG").isVisible());
        main.onBackPressed();
        settle();
        // The tiles are looked up again after Back, since Home's views may have been recreated.
        tiles = (ViewGroup) main.findViewById(R.id.fragment_home_expandable_grid_view);
        tiles.getChildAt(0).performClick();
        // Tile 0, Self Service, opens the in-app browser.
        assertTrue(settle() instanceof WebActivity);
    }

    @Test
    @Config(qualifiers = "large")
    public void tabletHomePagesTheBillboardsWithDotsAndARowOfTiles() throws Exception {
        MainActivity main = start("ke", "Kenya");
        ViewPager pager = (ViewPager) main.findViewById(R.id.billboard_pager);
        // On tablets the billboards page without wrapping, in this order.
        assertEquals(Arrays.asList("City Hospital returns", "Robo Pals", "Upgrade your package"), Arrays.asList(
                text(swipe(pager, 0), R.id.fragment_home_billboard_title), text(swipe(pager, 1), R.id.fragment_home_billboard_title),
                text(swipe(pager, 2), R.id.fragment_home_billboard_title)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.billboard_circle_pager).getVisibility());
        ViewGroup tiles = (ViewGroup) main.findViewById(R.id.home_highlights);
        assertEquals(Arrays.asList("Self Service", "TV Guide"), texts(tiles, R.id.grid_item_highlight_text));
        assertEquals(new HashSet<>(KE_HIGHLIGHTS), new HashSet<>(texts(tiles, R.id.grid_item_highlight_overlay_text)));
    }

    @Test
    public void aBillboardTapOpensItsItemInTheDrawerOrTheBrowser() throws Exception {
        MainActivity main = start("ke", "Kenya");
        ViewPager pager = (ViewPager) main.findViewById(R.id.fragment_home_billboards_view_pager);
        View drawer = main.findViewById(R.id.home_detail_framelayout);
        // Tapping the first billboard opens its news article in Home's drawer.
        shownPage(pager).performClick();
        settle();
        assertTrue(home(main).isHomeDrawerOpen());
        assertTrue(html(drawer).contains("City Hospital is back for a new season</p>"));
        assertTrue(html(drawer).contains("<p>City Hospital returns with its first season on Series Central, every evening.</p>"));
        // Back closes the drawer, and so does Up further down.
        main.onBackPressed();
        settle();
        assertFalse(home(main).isHomeDrawerOpen());

        swipe(pager, 1).performClick();
        settle();
        assertTrue(home(main).isHomeDrawerOpen());
        assertTrue(html(drawer).contains("Robo Pals</p>"));
        // The second billboard opens its highlight, whose page shows the channel logo and name.
        assertTrue(html(drawer).contains("src=\"http://cdn.tvguide.example/logos/KIDS1.png\">Kidz Planet | "));
        shadowOf(main).clickMenuItem(android.R.id.home);
        settle();
        assertFalse(home(main).isHomeDrawerOpen());

        // The third billboard is an offer and opens in the browser rather than the drawer.
        swipe(pager, 2).performClick();
        WebActivity browser = (WebActivity) settle();
        assertEquals("https://www.seltetor.com/offers", shadowOf(browser.mSelfServiceWebView).getLastLoadedUrl());
    }

    @Test
    @Config(qualifiers = "large")
    public void aTabletBillboardSharesItsHighlightAndSetsTheReminderTheDetailShows() throws Exception {
        MainActivity main = start("ke", "Kenya");
        ViewPager pager = (ViewPager) main.findViewById(R.id.billboard_pager);
        shownPage(pager).findViewById(R.id.billboard_share).performClick();
        // The first billboard shares its article as the title, "by", the author and a date, ending
        // in the article's link.
        String news = shared(main);
        assertTrue(news.startsWith("City Hospital is back for a new season by Newsroom, "));
        assertTrue(news.endsWith(" http://ke.tvprovider.example/News/default.aspx?id=1"));

        View page = swipe(pager, 1);
        TextView remind = (TextView) page.findViewById(R.id.billboard_remind);
        page.findViewById(R.id.billboard_share).performClick();
        // A highlight is shared as title, synopsis and link.
        assertEquals("Robo Pals: New adventures every day. http://ke.tvprovider.example/Highlights/default.aspx?id=1003", shared(main));

        // Robo Pals airs every 90 minutes: in the 5 minutes before an airing no lead time is left.
        if (remind.getVisibility() == View.GONE) {
            // When the remind link is hidden, the stored highlight is read back to check that its
            // 5-minute lead time has already passed.
            Cursor row = app().getContentResolver().query(HighlightContract.getContentURIById(1003), null, null, null, null);
            assertTrue(row.moveToFirst() && new Highlight(row, false).getEventDate().minusMinutes(5).isBeforeNow());
            return;
        }
        // Sets the reminder from the billboard's own link, picking the 5-minute lead time.
        remind.performClick();
        pickFirstLeadTime();
        assertEquals("Reminder set", remind.getText().toString());
        // Opening the billboard shows a detail page whose remind link also reads as set.
        page.performClick();
        settle();
        assertTrue(html(main.findViewById(R.id.home_detail_framelayout)).contains("Reminder set</a>"));
        main.onBackPressed();
        settle();

        // A second tap on the same link removes the reminder and its alarm.
        remind.performClick();
        settle();
        assertEquals("Remind me", remind.getText().toString());
        assertNull(reminderAlarm());
    }

    @Test
    public void highlightsOpenInTheDrawerWithTheirReminderAndShare() throws Exception {
        MainActivity main = start("ke", "Kenya");
        menu(main, 1);
        AdapterView<?> list = (AdapterView<?>) main.findViewById(R.id.fragment_news_highlights_listview);
        // Rows are built through the adapter, so every highlight is compared, not only those on
        // screen.
        assertEquals(new HashSet<>(KE_HIGHLIGHTS), new HashSet<>(rows(list, R.id.list_item_news_title)));
        // The last airs latest, well after the shortest lead time of 5 minutes.
        int last = list.getCount() - 1;
        Highlight latest = (Highlight) list.getItemAtPosition(last);
        tap(list, last);
        NewsHighlightFragment highlights = (NewsHighlightFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_HIGHLIGHT_FRAGMENT);
        assertTrue(highlights.isNewsDrawerOpen());
        View drawer = main.findViewById(R.id.detail_container);
        assertTrue(html(drawer).contains(latest.getTitle() + "</p>"));
        assertTrue(html(drawer).contains("<img class=\"channel-image\"src=\"http://cdn.tvguide.example/logos/"));
        assertTrue(html(drawer).contains(latest.getSynopsis()));

        // The script interface the page calls is registered under the name "Android".
        NewsHighlightsDetailFragment.WebAppInterface page = (NewsHighlightsDetailFragment.WebAppInterface) shadowOf(web(drawer)).getJavascriptInterface("Android");
        remind(page);
        pickFirstLeadTime();
        // After the reminder is set, the page is reloaded with its link reading "Reminder set".
        assertTrue(html(drawer).contains("Reminder set</a>"));
        // The alarm is due 5 minutes before the highlight's event time.
        assertEquals(latest.getEventDate().minusMinutes(5).getMillis(), reminderAlarm().triggerAtTime);
        // Calling remind again while the reminder is set removes it and switches the link back.
        remind(page);
        assertTrue(html(drawer).contains("Remind me</a>"));
        assertNull(reminderAlarm());
        // A stream link with no app on the device to play it starts nothing.
        assertTrue(shadowOf(web(drawer)).getWebViewClient().shouldOverrideUrlLoading(web(drawer), "rtsp://stream.tvguide.example/live"));
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        page.share();
        // The shared text ends with the highlight's link, built from its id.
        assertTrue(shared(main).endsWith("http://ke.tvprovider.example/Highlights/default.aspx?id=" + latest.getHighlightId()));

        // Back closes the detail drawer of the highlights list.
        main.onBackPressed();
        settle();
        assertFalse(highlights.isNewsDrawerOpen());
    }

    @Test
    public void aRecycledRowOfAnArticleWithoutAnImageDropsThePreviousImage() throws Exception {
        MainActivity main = start("ke", "Kenya");
        // Child 1 is highlights and child 2 is news; the same recycling check runs on both lists.
        for (int child = 1; child <= 2; child++) {
            menu(main, child);
            AdapterView<?> list = (AdapterView<?>) main.findViewById(R.id.fragment_news_highlights_listview);
            // The row for position 1 is built fresh, and settle() lets its image load.
            View row = list.getAdapter().getView(1, null, list);
            settle();
            ImageView image = (ImageView) row.findViewById(R.id.list_item_news_image);
            Drawable shown = image.getDrawable();
            Object entry = list.getItemAtPosition(2);
            // Item 2 loses its picture in place, on the object the adapter returns.
            if (entry instanceof Highlight) {
                ((Highlight) entry).setImageUrl(null);
            } else {
                ((News) entry).setImageFile(null);
            }
            // Passing the old row for reuse at position 2 must replace the image that was left
            // from position 1.
            list.getAdapter().getView(2, row, list);
            settle();
            assertNotSame(shown, image.getDrawable());
        }
    }

    /** A page of news tiles in that many columns, measured and laid out at that size. */
    private static List<View> tiles(int columns, int tiles, int width, int height, boolean advert) {
        DStvGuideColumnedFrameLayout page = new DStvGuideColumnedFrameLayout(app(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.columnCount, String.valueOf(columns)).build());
        if (advert) {
            // One advert view is added before the tiles when asked for.
            page.addAdvertsViews(new ArrayList<>(Arrays.asList(new View(app()))));
        }
        ArrayList<View> views = new ArrayList<>();
        for (int i = 0; i < tiles; i++) {
            views.add(new View(app()));
        }
        page.addChildrenViewsInColumn(views);
        // Exact measure specs fix the page at the given size before layout.
        page.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        page.layout(0, 0, width, height);
        return views;
    }

    @Test
    public void newsColumnsPlaceEachTileOnceAndHideThoseOverTheCap() throws Exception {
        // Portrait, 3 columns: 9 tiles at most, also when an advert was added first.
        List<View> tiles = tiles(3, 10, 900, 1200, true);
        // Tile index 8, the ninth, is still shown and index 9, the tenth, is hidden.
        assertEquals(View.VISIBLE, tiles.get(8).getVisibility());
        assertEquals(View.GONE, tiles.get(9).getVisibility());
        // Landscape, 3 columns of 400: tiles 2-3, then 4-5.
        tiles = tiles(3, 6, 1200, 900, false);
        assertEquals(Arrays.asList(400, 800), Arrays.asList(tiles.get(3).getLeft(), tiles.get(5).getLeft()));
        // Portrait, 4 columns of 200: the first tile keeps its place and 40% of the height; the last column holds 9-11.
        tiles = tiles(4, 12, 800, 1000, false);
        // Columns are 800 / 4 = 200 px wide, so the last column starts at 600; 40% of the 1000 px
        // height gives the first tile 400 px.
        assertEquals(Arrays.asList(0, 400, 600), Arrays.asList(tiles.get(0).getLeft(), tiles.get(0).getHeight(), tiles.get(11).getLeft()));
    }

    @Test
    public void imageViewsKeepTheirPicturesInProportion() throws Exception {
        DStvImageView inverted = new DStvImageView(app(), Robolectric.buildAttributeSet().addAttribute(R.attr.invertDrawingSize, "true").build());
        inverted.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(90, MeasureSpec.EXACTLY));
        // The width is derived from the exact 90 px height, not from the 1000 px upper limit.
        assertEquals(160, inverted.getMeasuredWidth());

        // A square picture, anchored left in a wide, short view, fills its width with its bottom quarter.
        DStvCustomCropImage crop = new DStvCustomCropImage(app(), Robolectric.buildAttributeSet().addAttribute(R.attr.cropPosition, "0").build());
        // MATRIX scale type makes the view draw through the image matrix it computes.
        crop.setScaleType(ImageView.ScaleType.MATRIX);
        crop.setImageDrawable(new BitmapDrawable(app().getResources(), Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        // Laying out at 400 x 100 gives the view the size from which it builds the matrix.
        crop.layout(0, 0, 400, 100);
        // The corners (0, 75) and (100, 100) bound the bottom quarter of the 100 x 100 picture.
        float[] corners = {0, 75, 100, 100};
        crop.getImageMatrix().mapPoints(corners);
        // Scale 4 with a shift of -300 maps them to the view's corners: 75 x 4 - 300 = 0 and 100 x
        // 4 - 300 = 100.
        assertArrayEquals(new float[]{0, 0, 400, 100}, corners, 0.01f);
    }

    @Test
    @Config(qualifiers = "large")
    public void tabletsPageTheHighlightsAndNewsAsTiles() throws Exception {
        MainActivity main = start("ke", "Kenya");
        menu(main, 1);
        ViewGroup tiles = (ViewGroup) main.findViewById(R.id.news_dstv_layout);
        assertEquals(new HashSet<>(KE_HIGHLIGHTS), new HashSet<>(texts(tiles, R.id.articles_news_title)));
        for (int i = 0; i < tiles.getChildCount(); i++) {
            // Every highlight tile shows a channel logo.
            assertNotNull(((ImageView) tiles.getChildAt(i).findViewById(R.id.channel_logo)).getDrawable());
        }

        menu(main, 2);
        tiles = (ViewGroup) main.findViewById(R.id.news_dstv_layout);
        // The news tiles keep the order of the articles.
        assertEquals(Arrays.asList("City Hospital is back for a new season", "A big football weekend ahead", "Our Street reaches episode twelve"),
                texts(tiles, R.id.articles_news_title));
        // Tapping tile 1 opens that article in the detail container.
        tiles.getChildAt(1).performClick();
        settle();
        assertTrue(html(main.findViewById(R.id.detail_container)).contains("<p>Premier Football Live brings three matches to Sport Arena this weekend.</p>"));
    }

    @Test
    public void newsOpensTheArticleFromTheServerAndBackClosesItThenGoesHome() throws Exception {
        MainActivity main = start("za", "South Africa");
        menu(main, 2);
        // In South Africa the news screen has its own action bar title.
        assertEquals("GOtv News", main.getActionBar().getTitle().toString());
        AdapterView<?> list = (AdapterView<?>) main.findViewById(R.id.fragment_news_highlights_listview);
        assertEquals(Arrays.asList("City Hospital is back for a new season", "A big football weekend ahead", "Township Tales: the wedding"),
                rows(list, R.id.list_item_news_title));
        // Row 2 is that country's own article, loaded from the server into the drawer.
        tap(list, 2);
        View drawer = main.findViewById(R.id.detail_container);
        assertTrue(html(drawer).contains("Township Tales: the wedding</p>"));
        assertTrue(html(drawer).contains("<p>Township Tales airs on Jozi One.</p>"));
        ((NewsHighlightsDetailFragment.WebAppInterface) shadowOf(web(drawer)).getJavascriptInterface("Android")).share();
        String text = shared(main);
        assertTrue(text.startsWith("Township Tales: the wedding by Newsroom, "));
        assertTrue(text.endsWith(" http://za.tvprovider.example/News/default.aspx?id=4"));

        NewsHighlightFragment news = (NewsHighlightFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_NEWS_FRAGMENT);
        // The first Back closes only the drawer and leaves the news list in place; the second
        // returns to Home.
        main.onBackPressed();
        settle();
        assertFalse(news.isNewsDrawerOpen());
        assertTrue(news.isVisible());
        main.onBackPressed();
        settle();
        assertTrue(home(main).isVisible());
    }

    @Test
    public void aFailedArticleLoadShowsTheErrorUntilTheNextArticleLoads() throws Exception {
        MainActivity main = start("ke", "Kenya");
        menu(main, 2);
        AdapterView<?> list = (AdapterView<?>) main.findViewById(R.id.fragment_news_highlights_listview);
        View drawer = main.findViewById(R.id.detail_container);
        // Going offline before the tap makes the article request fail.
        offline(true);
        tap(list, 0);
        // On failure the error message is shown and the WebView hidden.
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.fragment_news_highlight_error_message).getVisibility());
        assertEquals(View.GONE, web(drawer).getVisibility());
        main.onBackPressed();
        settle();

        offline(false);
        // The next article loaded while online hides the error again and shows the page.
        tap(list, 1);
        assertEquals(View.GONE, drawer.findViewById(R.id.fragment_news_highlight_error_message).getVisibility());
        assertEquals(View.VISIBLE, web(drawer).getVisibility());
        assertTrue(html(drawer).contains("A big football weekend ahead</p>"));
    }

    @Test
    public void aFailedHighlightSyncShowsTheErrorAndRetryLoadsTheList() throws Exception {
        // Going offline before the start makes the highlight sync fail.
        offline(true);
        MainActivity main = start("ke", "Kenya");
        menu(main, 1);
        View list = main.findViewById(R.id.fragment_news_highlights_listview);
        View error = main.findViewById(R.id.fragment_news_highlights_error_layout);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        offline(false);
        // Retry, once online again, loads the list and hides the error.
        main.findViewById(R.id.fragment_news_highlights_retry).performClick();
        settle();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(new HashSet<>(KE_HIGHLIGHTS), new HashSet<>(rows((AdapterView<?>) list, R.id.list_item_news_title)));
    }

    @Test
    public void homeWithEmptyTablesStartsTheirSyncs() throws Exception {
        // Synced just now, as far as the periodic sync at the app's start knows.
        PrefUtils.syncLastBillboard(app());
        PrefUtils.syncLastHighlight(app());
        PrefUtils.synLastNews(app());
        MainActivity main = start("ke", "Kenya");
        // The tables are filled anyway, since Home starts syncs for tables that are empty.
        assertEquals(3, count(BillboardContract.getContentURI(), null));
        assertEquals(3, count(NewsContract.getContentURI(), null));
        assertEquals(4, count(HighlightContract.getContentURI(), null));
        assertEquals("City Hospital returns", text(shownPage((ViewPager) main.findViewById(R.id.fragment_home_billboards_view_pager)),
                R.id.fragment_home_billboard_title));
    }

    @Test
    public void aBillboardShownBeforeItsNewsArrivedOpensItOnceItHas() throws Exception {
        // The billboards came with an earlier sync, the news not yet; the main screen comes straight up.
        prefs("country", "ke", "country_name", "Kenya", "language", "en");
        // Only the billboard sync is queued, and it runs before the main screen is launched
        // directly.
        BillboardSyncService.startActionSyncAll(app());
        runStartedServices();
        MainActivity main = (MainActivity) launch(MainActivity.class, new Intent());
        // The first billboard's article, not yet in the news table, opens in the drawer once it
        // has loaded.
        shownPage((ViewPager) main.findViewById(R.id.fragment_home_billboards_view_pager)).performClick();
        settle();
        assertTrue(home(main).isHomeDrawerOpen());
        assertTrue(html(main.findViewById(R.id.home_detail_framelayout)).contains("City Hospital is back for a new season</p>"));
    }

    @Test
    public void rewardsShowTheTappedOneInTheDrawerOnPhones() throws Exception {
        MainActivity main = start("ke", "Kenya");
        // The rewards screen is selected by its side-menu id instead of through the menu list.
        main.onNavigationItemSelected(R.id.side_menu_rewards);
        settle();
        AdapterView<?> list = (AdapterView<?>) main.findViewById(R.id.reward_listview_phone);
        assertEquals(Arrays.asList("Win a smart TV", "Football tickets to win"), rows(list, R.id.list_item_competion_name));
        // On a phone, tapping a reward opens its detail in a drawer.
        tap(list, 1);
        assertTrue(((RewardFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_REWARDS_FRAGMENT)).isRewardDrawerOpen());
        assertReward(main.findViewById(R.id.reward_detail_container), R.id.detail_reward_title_detail, R.id.detail_reward_end_date_detail,
                R.id.detail_reward_content, "Football tickets to win", 7, "<p>Name the channel of Premier Football Live.</p>");
    }

    @Test
    @Config(qualifiers = "large")
    public void rewardsOnASmallTabletInPortraitOpenInTheDrawer() throws Exception {
        MainActivity main = start("ke", "Kenya");
        main.onNavigationItemSelected(R.id.side_menu_rewards);
        settle();
        // A large screen in portrait also opens the tapped reward in the drawer.
        tap((AdapterView<?>) main.findViewById(R.id.listview_tablet_reward), 0);
        assertTrue(((RewardFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_REWARDS_FRAGMENT)).isRewardDrawerOpen());
        assertReward(main.findViewById(R.id.reward_detail_container), R.id.detail_reward_title_detail, R.id.detail_reward_end_date_detail,
                R.id.detail_reward_content, "Win a smart TV", 14, "<p>Tell us which channel shows City Hospital.</p>");
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void rewardsOnATenInchTabletShowInline() throws Exception {
        MainActivity main = start("ke", "Kenya");
        // Turned while the list still loads (its loader threads held), then the list arrives.
        CountDownLatch loaded = new CountDownLatch(1);
        // The loader threads are held while rewards are selected, so the list is still loading
        // when the screen turns.
        for (int i = 0; i < loaders().getCorePoolSize(); i++) {
            loaders().execute(() -> { try { loaded.await(); } catch (InterruptedException e) { } });
        }
        ((SideMenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer)).selectItem(R.id.side_menu_rewards);
        ShadowLooper.idleMainLooper();
        loaded.countDown();
        // The activity returned by turn() is used from here on in place of the one the test
        // started with.
        main = (MainActivity) turn();
        // On an xlarge screen the first reward is shown inline without a tap.
        View content = main.findViewById(R.id.main_reward_container);
        assertReward(content, R.id.reward_title_detail, R.id.reward_end_date_detail, R.id.reward_content,
                "Win a smart TV", 14, "<p>Tell us which channel shows City Hospital.</p>");
        tap((AdapterView<?>) main.findViewById(R.id.listview_tablet_reward), 1);
        // Tapping another reward replaces the inline detail, with no drawer involved.
        assertFalse(((RewardFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_REWARDS_FRAGMENT)).isRewardDrawerOpen());
        assertReward(content, R.id.reward_title_detail, R.id.reward_end_date_detail, R.id.reward_content,
                "Football tickets to win", 7, "<p>Name the channel of Premier Football Live.</p>");
    }

    private static void assertReward(View root, int title, int endDate, int body, String name, int daysLeft, String html) {
        assertEquals(name, text(root, title));
        // The end date is the current date plus the given days, as weekday, day, full month name
        // and year.
        assertEquals("Ends " + DateTime.now().plusDays(daysLeft).toString("E, dd MMMM yyyy"), text(root, endDate));
        // The reward body is the HTML last loaded into its WebView.
        assertEquals(html, shadowOf((WebView) root.findViewById(body)).getLastLoadDataWithBaseURL().data);
    }
}

/*
 * Seeds preferences and content rows through the app's content resolver, then drives real
 * activities under Robolectric and checks that the views the app's classes rely on exist. setUp
 * writes the country and language preferences and inserts one billboard plus nine highlights and
 * nine news items. Each layout test runs walkMainScreens under a resource qualifier, while
 * programmeDetail seeds its own channel, event and link rows before opening the detail screen.
 * Views filled by loaders appear only after their background work ends, so waitFor and idle
 * advance the main looper and sleep in real time. Each test must set mRoot before calling
 * assertViews or waitFor, which search it.
 */
package com.seltetor.dstvguide.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.adapter.CompetitionAdapter;
import com.seltetor.dstvguide.app.adapter.OtherAiringsAdapter;
import com.seltetor.dstvguide.app.adapter.YouMayAlsoLikeAdapter;
import com.seltetor.dstvguide.app.db.contracts.BillboardContract;
import com.seltetor.dstvguide.app.db.contracts.ChannelContract;
import com.seltetor.dstvguide.app.db.contracts.ChannelEventContract;
import com.seltetor.dstvguide.app.db.contracts.EventContract;
import com.seltetor.dstvguide.app.db.contracts.HighlightContract;
import com.seltetor.dstvguide.app.db.contracts.NewsContract;
import com.seltetor.dstvguide.app.db.dao.Channel;
import com.seltetor.dstvguide.app.db.dao.Event;
import com.seltetor.dstvguide.app.fragments.SideMenuFragment;
import com.seltetor.dstvguide.app.pojo.CompetitionsPOJO;
import com.seltetor.dstvguide.app.pojo.EventPOJO;
import com.seltetor.dstvguide.app.pojo.YouMayAlsoLikePOJO;
import com.seltetor.dstvguide.app.utils.UIUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Home, billboards, news and highlights, rewards and the programme detail inflate their phone and
 * tablet layouts through the app's own classes, with every view those classes look up (a missing
 * required view fails the ButterKnife injection, a missing optional one the assertions here).
 */
@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {

    /**
     * The Robolectric application; every preference and insert goes through it, so the activities
     * built later read the same data.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * The view tree that assertViews and waitFor search; a test must assign it first, otherwise
     * those helpers throw a NullPointerException.
     */
    private View mRoot;

    @Before
    public void setUp() {
        // commit writes synchronously, so country and language are stored before any activity
        // reads them.
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString("country", "ke")
                .putString("country_name", "Kenya").putString("language", "en").commit();
        ContentResolver resolver = mContext.getContentResolver();
        ContentValues billboard = new ContentValues();
        billboard.put("title", "Billboard");
        billboard.put("billboard_type", "dark billboard");
        billboard.put("call_to_action_text", "WebBrowser");
        billboard.put("call_to_action_url", "http://www.broadcaster.example/");
        // A single billboard row gives home something to show; the walk later waits for its title
        // view.
        resolver.insert(BillboardContract.getContentURI(), billboard);
        // Nine of each: enough for a tablet page of articles.
        for (int i = 1; i <= 9; i++) {
            ContentValues highlight = new ContentValues();
            highlight.put("highlight_id", i);
            highlight.put("title", "Highlight " + i);
            highlight.put("channel_number", 101);
            highlight.put("event_date", DateTime.now().plusDays(1).getMillis());
            resolver.insert(HighlightContract.getContentURI(), highlight);
            ContentValues news = new ContentValues();
            news.put("news_id", i);
            news.put("title", "News " + i);
            news.put("rank", i);
            news.put("publish_date", DateTime.now().getMillis());
            resolver.insert(NewsContract.getContentURI(), news);
        }
    }

    @Test
    public void phone() {
        walkMainScreens();
    }

    @Test
    @Config(qualifiers = "land")
    public void phoneLandscape() {
        walkMainScreens();
    }

    @Test
    @Config(qualifiers = "large")
    public void tablet() {
        walkMainScreens();
    }

    @Test
    @Config(qualifiers = "large-land")
    public void tabletLandscape() {
        walkMainScreens();
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void tenInchTablet() {
        walkMainScreens();
    }

    /** Home (with a billboard page and tiles), then highlights, news and rewards from the side menu. */
    private void walkMainScreens() {
        // The same walk serves every qualifier; this flag picks which set of view ids is expected
        // for the current configuration.
        boolean tablet = UIUtils.isTablet(mContext);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        mRoot = activity.findViewById(R.id.container);
        // The side menu fragment is taken from the activity so selectItem can switch screens
        // directly, without opening the drawer.
        SideMenuFragment menu = (SideMenuFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);

        // Home content is filled from loaders, so its views are polled for rather than checked
        // right after setup.
        waitFor(R.id.drawer_home_layout);
        if (tablet) {
            assertViews(R.id.billboard_pager, R.id.billboard_circle_pager, R.id.home_highlights);
        } else {
            assertViews(R.id.fragment_home_billboards_view_pager, R.id.billboard_circle_phone_pager,
                    R.id.fragment_home_scrollview, R.id.fragment_home_details_view, R.id.fragment_home_expandable_grid_view);
        }
        waitFor(R.id.grid_item_highlight_overlay_text);
        waitFor(R.id.fragment_home_billboard_title);
        if (!tablet) {
            assertViews(R.id.fragment_billboard_billboard_blurred_image);
        }

        // Highlights and news are checked with the same detail webview id, so one loop covers
        // both; tablets are awaited on the blurb, phones on a list sub-title.
        for (int item : new int[]{R.id.side_menu_highlights, R.id.side_menu_news}) {
            menu.selectItem(item);
            waitFor(tablet ? R.id.news_blurb : R.id.list_item_news_sub_title);
            assertViews(tablet ? R.id.fragment_news_highlights_pager : R.id.fragment_news_highlights_listview,
                    R.id.fragment_news_highlights_detail_webview);
        }

        menu.selectItem(R.id.side_menu_rewards);
        // No reward rows are seeded, so the walk waits only for the loading indicator before
        // checking the layout.
        waitFor(R.id.loading_indicator_reward);
        ViewGroup list = (ViewGroup) mRoot.findViewById(tablet ? R.id.listview_tablet_reward : R.id.reward_listview_phone);
        assertNotNull(list);
        if (tablet) {
            assertViews(R.id.main_reward_container, R.id.reward_image_detail, R.id.reward_title_detail,
                    R.id.reward_end_date_detail, R.id.reward_content, R.id.loading_content_indicator);
        }
        // && binds tighter than ||, so this holds on a phone, or on a tablet that is in portrait
        // and not ten-inch.
        if (!tablet || UIUtils.isPortraitOrientation(mContext) && !UIUtils.is10InchesTablet(mContext)) {
            assertViews(R.id.drawer_reward_layout, R.id.reward_detail_container, R.id.detail_reward_container);
        }
        // The competition adapter is fed one item directly; with a null convertView each getView
        // call inflates a fresh row, so the two calls below check two separate rows.
        CompetitionsPOJO competition = new CompetitionsPOJO();
        competition.setName("Win a decoder");
        CompetitionAdapter adapter = new CompetitionAdapter(activity);
        adapter.setCompetitionData(new ArrayList<>(Collections.singletonList(competition)));
        assertText("Win a decoder", adapter.getView(0, null, list), R.id.list_item_competion_name);
        assertNotNull(adapter.getView(0, null, list).findViewById(R.id.list_item_competition_image));
    }

    @Test
    public void programmeDetail() {
        // The tag NEWS links the channel, the event and the link row below; the number 101 is what
        // the other-airings row is expected to show.
        Channel channel = new Channel();
        channel.setChannelId("101:news");
        channel.setNumber(101);
        channel.setChannelTag("NEWS");
        ContentResolver resolver = mContext.getContentResolver();
        resolver.insert(ChannelContract.getContentURI(), channel.getContentValues());
        Event event = new Event();
        event.setEventId("e1");
        event.setDstvId("e1");
        event.setTitle("Evening News");
        event.setChannelTag("NEWS");
        event.setStartsAt(DateTime.now().plusHours(1));
        event.setDuration(30);
        // The event's date is the start of today in milliseconds, while it starts an hour from now
        // and lasts 30.
        event.setDate(DateTime.now().withTimeAtStartOfDay().getMillis());
        resolver.insert(EventContract.getContentURI(), event.getContentValues());
        ContentValues link = new ContentValues();
        link.put("channel_tag", "NEWS");
        link.put("event_id", "e1");
        // The link row joins channel_tag to event_id so the event is reachable from its channel.
        resolver.insert(ChannelEventContract.getContentURI(), link);

        Intent intent = new Intent(mContext, EventDetailActivity.class)
                .putExtra(EventDetailActivity.ARG_EVENT_ID, "e1")
                .putExtra(EventDetailActivity.ARG_EVENT_MAIN_CONTENT_ID, "m1");
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class, intent).setup().get();
        mRoot = detail.getWindow().getDecorView();
        // Checked straight after setup, before any idling, so these views must come from the
        // inflated layout itself.
        assertViews(R.id.guide_detail_you_may_also_like, R.id.empty_data, R.id.empty_data_recommended,
                R.id.loading_indicator_other_airings_videos, R.id.loading_indicator_recommended_videos);
        waitFor(R.id.guide_detail_show_title);
        // The title view can exist before its text arrives; up to 200 rounds of idle (about 2 s of
        // real and looper time) wait until it reads the seeded title.
        for (int i = 0; i < 200 && !"Evening News".contentEquals(((TextView) mRoot.findViewById(R.id.guide_detail_show_title)).getText()); i++) {
            idle();
        }
        assertText("Evening News", mRoot, R.id.guide_detail_show_title);

        EventPOJO airing = new EventPOJO();
        airing.setChannelTag("NEWS");
        airing.setStartDateTime(DateTime.now());
        OtherAiringsAdapter airings = new OtherAiringsAdapter(detail);
        airings.setOtherAiringsData(new ArrayList<>(Collections.singletonList(airing)));
        // The airing carries only the tag NEWS; the expected "Channel 101" matches the number of
        // the channel row seeded with that tag.
        View row = airings.getView(0, null, (ViewGroup) mRoot.findViewById(R.id.guide_detail_other_airings));
        assertText("Channel 101", row, R.id.other_airings_channel);
        assertNotNull(row.findViewById(R.id.other_airings_image));
        assertNotNull(row.findViewById(R.id.other_airings_date_time));

        YouMayAlsoLikePOJO like = new YouMayAlsoLikePOJO();
        like.setTitle("Late Movie");
        YouMayAlsoLikeAdapter likes = new YouMayAlsoLikeAdapter(detail);
        likes.setYouMayAlsoLikeData(new ArrayList<>(Collections.singletonList(like)));
        row = likes.getView(0, null, (ViewGroup) mRoot.findViewById(R.id.guide_detail_you_may_also_like));
        assertText("Late Movie", row, R.id.guide_detail_grid_title);
    }

    private void assertViews(int... ids) {
        for (int id : ids) {
            // The failure message is the view's resource entry name, so a missing view is reported
            // by its id name.
            assertNotNull(mContext.getResources().getResourceEntryName(id), mRoot.findViewById(id));
        }
    }

    private static void assertText(String expected, View view, int id) {
        // A missing view makes the cast and getText throw a NullPointerException rather than an
        // assertion failure.
        assertEquals(expected, ((TextView) view.findViewById(id)).getText().toString());
    }

    private void idle() {
        // Advances the looper clock by 10 ms to run due messages, then sleeps 10 ms of real time
        // so loader threads can finish; an interruption fails the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the loaders' results have shown the view. */
    private void waitFor(int id) {
        // Up to 300 rounds, about 3 s of real time; if the view never appears, assertViews then
        // fails with its name.
        for (int i = 0; i < 300 && mRoot.findViewById(id) == null; i++) {
            idle();
        }
        assertViews(id);
    }
}

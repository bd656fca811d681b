/*
 * Shows one news article or TV highlight as an HTML page built in code and loaded into a WebView.
 * The fragment arguments choose the mode and the id. In news mode the article is fetched through a
 * NewsItemLoader. In highlight mode the highlight row is read from a content URI and turned into a
 * Highlight, and then its channel is looked up for an image before the page is drawn. Both paths
 * inline a stylesheet read from assets, and the page's links call a JavaScript bridge named
 * Android to share the item or to set or clear a reminder, which draws the page again.
 */
package com.seltetor.dstvguide.app.fragments;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.db.contracts.HighlightContract;
import com.seltetor.dstvguide.app.db.dao.Channel;
import com.seltetor.dstvguide.app.db.dao.Highlight;
import com.seltetor.dstvguide.app.helpers.DateTimeFormatHelper;
import com.seltetor.dstvguide.app.helpers.ReminderHelper;
import com.seltetor.dstvguide.app.loader.ChannelLoader;
import com.seltetor.dstvguide.app.loader.NewsItemLoader;
import com.seltetor.dstvguide.app.pojo.NewsPOJO;
import com.seltetor.dstvguide.app.pojo.Reminder;
import com.seltetor.dstvguide.app.utils.Flurry;
import com.seltetor.dstvguide.app.utils.PrefUtils;
import com.seltetor.dstvguide.app.utils.UIUtils;
import com.seltetor.dstvguide.app.utils.UrlBuilder;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Detail fragment for News and Highlights
 */
public class NewsHighlightsDetailFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Argument keys; ARG_ID is only present when the two-argument newInstance was used.
     */
    public static final String ARG_HIGHLIGHT = "arg_highlight";
    private static final String ARG_ID = "ARG_ID";

    /**
     * Loader ids for the news fetch, the highlight row and the channel lookup; each one is
     * restarted with its own callbacks object.
     */
    public static final int NEWS_ITEM_LOADER = 0;
    public static final int NEWS_DETAIL_LOADER = 200;
    public static final int CHANNEL_ITEM_LOADER = 5;

    public static final String SELECTED_NEWS_ITEM = "selected_news_item";
    public static final String BASE_URL = "http://www.seltetor.com";

    /**
     * Formats the news publish date shown under the headline and used in the news share text.
     */
    private DateTimeFormatter mDateTimeFormatter = DateTimeFormat.forPattern("E, dd MMMM yyyy HH:mm");

    private int mNewsItemId;
    private int mHighlightId;

    /**
     * Filled by the news loader from the fetched item; they stay null until a load succeeds.
     */
    private String mNewsMobileBody = null;
    private String mNewsPublishedDate = null;
    private String mNewsAuthor = null;
    private String mNewsImage = null;
    private String mTitle = null;
    /**
     * Set by the channel loader; null means the highlight page has no channel image.
     */
    private String mChannelImageUrl;

    /**
     * Stylesheet text and icon paths chosen in onViewCreated by device type and inlined into both
     * HTML pages.
     */
    private String mDetailsItemStyle;
    private String mShareIconRef;
    private String mRemindIconRef;
    private Highlight mHighlightData;
    private Reminder mReminder;
    private int mChannelNumber;
    private boolean mIsHighlights;
    /**
     * Stays null until setHighlightData checks the reminder store; remind() and reminderLabel read
     * it.
     */
    private Boolean mReminderSet;

    @InjectView(R.id.fragment_news_highlights_detail_webview)
    WebView mWebView;

    @InjectView(R.id.fragment_news_highlights_detail_progressbar)
    ProgressBar mProgressBar;

    @InjectView(R.id.fragment_news_highlights_detail_view)
    TextView mView;

    @InjectView(R.id.fragment_news_highlight_error_message)
    TextView mErrorMessage;


    /**
     * News Item Loader
     */
    private LoaderManager.LoaderCallbacks mNewsItemLoader = new LoaderManager.LoaderCallbacks() {

        // Builds the article URL from the stored country (default "za"), language (default
        // "english"), mNewsItemId and the saved user token, which is -1 when absent. The
        // TypeReference tells the loader to parse the response as a list of NewsPOJO.
        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            mProgressBar.setVisibility(View.VISIBLE);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            String countryPrefs = PrefUtils.getUserCountryCodePreference(getActivity(), "za");
            String languagePrefs = PrefUtils.getUserLanguagePreference(getActivity(), "english");
            long userToken = prefs.getLong("user_token_id", -1);
            String newsItemUrl = UrlBuilder.getNewsItem(countryPrefs, languagePrefs, mNewsItemId, userToken);
            Log.i("TAG News Item Url :", newsItemUrl);
            return new NewsItemLoader(getActivity(), newsItemUrl, false, new TypeReference<ArrayList<NewsPOJO>>() {
            });
        }

        @Override
        public void onLoadFinished(Loader loader, Object data) {
            mProgressBar.setVisibility(View.GONE);
            if (null != data) {
                ArrayList<NewsPOJO> newsItems = (ArrayList<NewsPOJO>) data;
                // Each pass overwrites the same fields, so with several items only the last one is
                // shown; an empty list leaves the values from the previous load.
                for (NewsPOJO newsItem : newsItems) {
                    mTitle = newsItem.getTitle();
                    mNewsImage = "http://cdn.seltetor.com/www.seltetor.com" + newsItem.getLargeImage();
                    mNewsAuthor = newsItem.getCreatedBy();
                    mNewsPublishedDate = newsItem.getPublishDate().toString(mDateTimeFormatter);
                    mNewsMobileBody = newsItem.getBody();
                }

                // The base URL lets relative links and images in the article body resolve against
                // the site.
                mWebView.loadDataWithBaseURL(BASE_URL, getNewsDetailHtml(), "text/html", "utf-8", null);
                // A load that works after a failed one shows the article again.
                mErrorMessage.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
            }
            // A null result, for example after a failed fetch, hides the page and shows the error
            // text instead.
            if (null == data) {
                mErrorMessage.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    };

    /**
     * Channel Item Loader
     */
    private LoaderManager.LoaderCallbacks<Cursor> mChannelItemLoader = new LoaderManager.LoaderCallbacks<Cursor>() {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // mChannelNumber must be set before this loader restarts; setHighlightData does that.
            return new ChannelLoader(getActivity(), mChannelNumber);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            if (null != data) {
                // A cursor with rows takes the image from its first row; an empty cursor clears
                // the URL so getChannelImageString adds no tag.
                if (data.getCount() > 0) {
                    if (data.moveToFirst()) {
                        Channel channelDao = new Channel(data, false, false);
                        mChannelImageUrl = channelDao.getImage();
                    }
                } else {
                    mChannelImageUrl = null;
                }

                // The highlight page is drawn only here, after the channel lookup, so a null
                // cursor leaves the WebView unchanged.
                mWebView.loadDataWithBaseURL(BASE_URL, getHighlightDetailHtml(), "text/html", "utf-8", null);
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

    /**
     * @param isHighlight true for highlight data, false for news data
     * @return fragment for the detail view
     */
    public static NewsHighlightsDetailFragment newInstance(boolean isHighlight) {
        // With no ARG_ID, onViewCreated reads -1 and starts no load; content must then come
        // through setNewsData or setHighlightData.
        NewsHighlightsDetailFragment f = new NewsHighlightsDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_HIGHLIGHT, isHighlight);
        f.setArguments(args);
        return f;
    }

    /**
     * Retrieve new instance of news item
     *
     * @param id          selected news item
     * @param isHighlight whether it's highlight or news
     * @return fragment for news item detail
     */
    public static NewsHighlightsDetailFragment newInstance(int id, boolean isHighlight) {
        NewsHighlightsDetailFragment fragment = new NewsHighlightsDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ID, id);
        args.putBoolean(ARG_HIGHLIGHT, isHighlight);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_news_highlights_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Picks the mode and, when an id was given, starts the matching loader. For example, id 42
        // with isHighlight true sets mHighlightId to 42 and restarts NEWS_DETAIL_LOADER with this
        // fragment as callbacks, which reads ARG_ID from the same arguments. Id 42 with false
        // fetches news item 42 instead.
        if (getArguments() != null) {
            mIsHighlights = getArguments().getBoolean(ARG_HIGHLIGHT);
            int detailsItemId = getArguments().getInt(ARG_ID, -1);
            if (detailsItemId >= 0) {
                if (mIsHighlights) {
                    mHighlightId = detailsItemId;
                    getLoaderManager().restartLoader(NEWS_DETAIL_LOADER, getArguments(), this);
                } else {
                    mNewsItemId = detailsItemId;
                    getLoaderManager().restartLoader(NEWS_ITEM_LOADER, getArguments(), mNewsItemLoader);
                }
            }
        }

        // Tablets and phones get different stylesheets and share icons; getAssetsFile returns null
        // if the asset cannot be read.
        if (UIUtils.isTablet(getActivity())) {
            mDetailsItemStyle = getAssetsFile("highlight_news_detail_style.css");

            mShareIconRef = "file:///android_asset/share_tablet.png";
        } else {
            mDetailsItemStyle = getAssetsFile("highlight_news_details_phone_style.css");
            mShareIconRef = "file:///android_asset/share.png";
        }

        mRemindIconRef = "file:///android_asset/ic_remind.png";

        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setBuiltInZoomControls(false);
        // JavaScript must stay on, because the share and remind links in the generated HTML work
        // only through onClick handlers.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The name "Android" must match the Android.share() and Android.remind() calls written
        // into the HTML.
        mWebView.addJavascriptInterface(new WebAppInterface(getActivity()), "Android");
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        // Keeps the progress bar visible while the page is loading and hides it at 100 percent.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean handled;
                // Links whose URL starts with "rtsp" go to an external app through ACTION_VIEW;
                // all other URLs keep the WebViewClient default handling.
                if (url.startsWith("rtsp")) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Without an app for the stream the link does nothing.
                    if (i.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(i);
                    }
                    handled = true;
                } else
                    handled = super.shouldOverrideUrlLoading(view, url);
                return handled;
            }
        });

        // Falls back to -1 when the key is missing; onSaveInstanceState leaves the key out when
        // the id is negative.
        if (savedInstanceState != null) {
            mNewsItemId = savedInstanceState.getInt(SELECTED_NEWS_ITEM, -1);
        }

        // getActionBar may return null, for example under a theme without an action bar.
        ActionBar actionBar = getActivity().getActionBar();
        actionBar.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.bg_actionbar));

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The default value 0 counts as a valid id here and is saved.
        if (mNewsItemId >= 0) {
            outState.putInt(SELECTED_NEWS_ITEM, mNewsItemId);
        }
    }

    /**
     * Attempt to set news data for the detail view
     *
     * @param newsItemId news id
     */
    public void setNewsData(int newsItemId) {
        // Clears the previous article before the new fetch, so old content isn't left showing
        // while it loads.
        mWebView.clearView();
        mNewsItemId = newsItemId;
        // Null args is enough because the news loader reads mNewsItemId from the field and not
        // from a bundle.
        getLoaderManager().restartLoader(NEWS_ITEM_LOADER, null, mNewsItemLoader);
    }

    /**
     * Attempt to set highlight information to the views
     *
     * @param data highlight data
     */
    public void setHighlightData(Object data) {
        // Input that isn't a Highlight, including null, keeps the previous mHighlightData. That is
        // why remind() can pass mHighlightData back in to redraw the page.
        if (data instanceof Highlight) {
            this.mHighlightData = (Highlight) data;
        }

        // Does nothing in news mode or before any highlight is known.
        if (null != mHighlightData && mIsHighlights) {
            // A fresh Reminder is built from the event id, title and start time, and then looked
            // up so the remind label shows the current state.
            mReminder = new Reminder();
            mHighlightId = mHighlightData.getHighlightId();
            mReminder.setId(mHighlightData.getEventId());
            mReminder.setVideoName(mHighlightData.getTitle());
            mReminder.setStartsAt(mHighlightData.getEventDate());
            mReminderSet = ReminderHelper.isReminderSet(getActivity(), mReminder);
            mChannelNumber = mHighlightData.getChannelNumber();
            // Ends in the channel loader's onLoadFinished, which draws the page with the new data.
            getLoaderManager().restartLoader(CHANNEL_ITEM_LOADER, null, mChannelItemLoader);
        }
    }


    /**
     * The title, image URL and date are HTML-escaped, but the article body is inserted as raw HTML
     * so its markup renders. The share link calls the JavaScript bridge.
     */
    private String getNewsDetailHtml() {
        String detailHtml = "<!DOCTYPE html><html><head><meta http-equiv=\"content-type\" content=\"text/html;charset=UTF-8\" />" +
                "<meta name=\"viewport\" content=\"width=device-width; initial-scale=1.0; maximum-scale=1.0; user-scalable=0;\" />" +
                "<style type=\"text/css\">" + mDetailsItemStyle + "</style></head><body>" +
                "<div class=\"container\"><div><a onClick=\"Android.share()\" id=\"shareMe\" class=\"share\"><img src=\"" + mShareIconRef + "\">" + getResources().getString(R.string.label_share) + "</a>"
                + "</div><img class=\"article-image\" src=\"" + escapeHtml(mNewsImage) + "\"></div>"
                + "<div class=\"indent\"\"><p class=\"headline\"\">" + escapeHtml(mTitle) + "</p><p class=\"date\"\">"
                + escapeHtml(formatNewsPublisher(mNewsAuthor, mNewsPublishedDate)) + "<p class=\"body\"\">" + mNewsMobileBody + "</div></body></html>";

        Log.i(NewsHighlightsDetailFragment.class.getName() + ":", detailHtml);
        return detailHtml;
    }

    /**
     * Returns only the date; the author argument does not appear in the output.
     */
    private String formatNewsPublisher(String author, String date) {
        return date;
    }

    private static String escapeHtml(String text) {
        // String.valueOf turns null into the text "null" before encoding, so a missing field shows
        // as that word rather than throwing.
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    private String getHighlightDetailHtml() {
        // The line under the headline reads as the channel name, " | ", then the formatted event
        // date.
        String channelInformation = mHighlightData.getChannelName();
        channelInformation += " | " + DateTimeFormatHelper.DateATime(mHighlightData.getEventDate());

        // Like the news page, but with a remind link whose label comes from reminderLabel, a
        // channel image before the channel line, and the synopsis inserted as raw HTML.
        String detailHtml = "<!DOCTYPE html><html><head><meta http-equiv=\"content-type\" content=\"text/html;charset=UTF-8\" />"
                + "<meta name=\"viewport\" content=\"width=device-width; initial-scale=1.0; maximum-scale=1.0; user-scalable=0;\" />"
                + "<style type=\"text/css\">" +  mDetailsItemStyle + "</style></head><body>" +
                "<div class=\"container\"><div><a onClick=\"Android.remind()\" id=\"remindMe\" class=\"remind\"><img src=\"" + mRemindIconRef + "\">"
                + reminderLabel() + "</a><a onClick=\"Android.share()\" id=\"shareMe\" class=\"share\"><img src=\"" + mShareIconRef + "\">"
                + getResources().getString(R.string.label_share) + "</a>"
                + "</div><img class=\"article-image\" src=\"" + escapeHtml(mHighlightData.getLargeImageUrl()) + "\"></div>"
                + "<div class=\"indent\"\"><p class=\"headline\"\">" + escapeHtml(mHighlightData.getTitle()) + "</p><p class=\"date\"\">"
                + getChannelImageString() + escapeHtml(channelInformation) + "<p class=\"body\"\">" + mHighlightData.getSynopsis() + "</div></body></html>";

        Log.i(NewsHighlightsDetailFragment.class.getName() + ":", detailHtml);
        return detailHtml;
    }


    /**
     * Returns an img tag for the channel logo, or an empty string when the channel lookup found no
     * row.
     */
    private String getChannelImageString() {
        String channelString;
        if (mChannelImageUrl != null) {
            channelString = "<img class=\"channel-image\"" + "src=\"" + escapeHtml(mChannelImageUrl) + "\">";
        } else {
            channelString = "";
        }
        return channelString;
    }

    private String reminderLabel(){
        // Unboxes mReminderSet, so it must run only after setHighlightData has set that field.
        return mReminderSet ? getResources().getString(R.string.label_reminder_set) : getResources().getString(R.string.label_remind_me);
    }

    /**
     * Retrieves the required file from the assets directory
     * @param scriptFileName uri to asset
     */
    private String getAssetsFile(String scriptFileName) {
        String result = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(getActivity().getResources().getAssets().open(scriptFileName)));
            String line;
            StringBuilder buffer = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                buffer.append(line).append("\n");
            }
            reader.close();
            result = buffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * This fragment registers itself only for NEWS_DETAIL_LOADER in highlight mode, with the
     * fragment arguments as args. The content URI is built from ARG_ID; outside highlight mode a
     * ChannelLoader for mChannelNumber is returned.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader loader;
        if (mIsHighlights) {
            final Uri uri = HighlightContract.getContentURIById(args.getInt(ARG_ID));
            loader = new CursorLoader(getActivity(), uri, null, null, null, null);
        } else {
            loader = new ChannelLoader(getActivity(), mChannelNumber);
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (mIsHighlights) {
            // Only the first row is used; a null or empty cursor leaves the page as it was.
            if (null != data && data.moveToFirst()) {
                setHighlightData(new Highlight(data, false));
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    public class WebAppInterface {
        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        public WebAppInterface(Context c) {
            mContext = c;
        }

        /**
         * Share Trigger
         */
        @JavascriptInterface
        public void share() {
            String title;
            String shareText;
            if (mIsHighlights) {
                title = mHighlightData.getTitle();
                String channel = mHighlightData.getChannelName();
                String country = PrefUtils.getUserCountryCodePreference(getActivity(), "ke");
                String url = UrlBuilder.getGotvHighlightShareUrl(country, String.valueOf(mHighlightId));
                shareText = getHighlightShareText(title, channel, mHighlightData.getEventDate(), url);
            } else {
                title = mTitle;
                String country = PrefUtils.getUserCountryCodePreference(getActivity(), "ke");
                String url = UrlBuilder.getGotvNewsShareUrl(country, mNewsItemId);
                shareText = getNewsShareText(title, mNewsAuthor, mNewsPublishedDate, url);
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            startActivity(Intent.createChooser(intent, getString(R.string.label_share_to)));
            logShareEvent(Flurry.AppLocation.NewsHighlightsDetailFragment, "DUMMY_DATA - remove", "unknown");
        }

        private String getHighlightShareText(String title, String channelTag, DateTime date, String url) {
            String time = DateTimeFormatHelper.DateATime(date);
            // The string resource gets four arguments in this order: title, channel, formatted
            // time, URL.
            return String.format(getResources().getString(R.string.label_share_message_highlight), title, channelTag, time, url);
        }

        private String getNewsShareText(String title, String author, String date, String url) {
            // Same argument order as the highlight text, with the author in place of the channel.
            return String.format(getResources().getString(R.string.label_share_message_guide), title, author, date, url);
        }


        /**
         * Set up reminder
         */
        @JavascriptInterface
        public void remind() {
            // Called on the WebView's bridge thread; the popup and the loader need the main thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Toggles the reminder. When none is set, a popup anchored to mView asks for
                    // the reminder time; when one is set, it is removed.
                    if (!mReminderSet) {
                        ReminderHelper.addReminder(getActivity(), mReminder, new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                ReminderHelper.ReminderEnum reminderTime = ReminderHelper.getTimeForReminderFromMenuClick(item);
                                mReminder.setReminderTime(reminderTime);
                                // The created reminder's result becomes the new state, so a failed
                                // create leaves the label as "remind me".
                                mReminderSet = ReminderHelper.createReminder(getActivity(), mReminder);
                                if (mReminderSet) {
                                    logRemindMeEvent(Flurry.AppLocation.GuideDetail, "DUMMY_DATA - remove", reminderTime);
                                    // Redraws the page: setHighlightData checks the reminder again
                                    // and restarts the channel loader, which reloads the HTML with
                                    // the new label.
                                    setHighlightData(mHighlightData);
                                }
                                // Tells the popup whether the menu click was handled.
                                return mReminderSet;
                            }
                        }, mView);
                    } else {
                        // The state is cleared and the page redrawn only when removal reports
                        // success.
                        if (ReminderHelper.removeReminder(getActivity(), mReminder, true)) {
                            mReminderSet = false;
                            setHighlightData(mHighlightData);
                        }
                    }
                }
            });
        }

    }
}

/*
 * Gathers the pieces the app uses to build requests: parameter names, URL templates for a
 * query-string API and a semicolon-separated API, flavour-dependent values, sync intervals,
 * preference keys, and cache and grid sizes. Each template's %s slots are filled by position, so
 * callers must pass arguments in the slot order noted on each. Every flavour-dependent value is a
 * ternary on BuildConfig.IsDStv; with that flag false in the shown BuildConfig, each one picks its
 * second branch. All fields are compile-time constants, so their values are copied into the
 * classes that use them, and those classes must be rebuilt after a change.
 */
package com.seltetor.dstvguide.app;

public class Constants {

    /**
     * Base for the endpoints built from API_KEY and API_CHANNEL below; the epg and content
     * endpoints further down carry their own full host instead.
     */
    public static final String API_HOST = "https://dstvapps.seltetor.com/api";
    /**
     * Sent as the apikey parameter; API_ENDPOINT_GET_YOU_MAY_ALSO_LIKE reuses it under an apiKey
     * parameter.
     */
    public static final String API_KEY = BuildConfig.IsDStv ? "YOUR_DSTV_API_KEY" : "YOUR_GOTV_API_KEY";
    public static final String API_CHANNEL = BuildConfig.IsDStv ? "site.seltetor.com" : "site.gotv.com";

    /**
     * These short parameter names are concatenated into the templates below, so renaming one
     * changes every URL built from it.
     */
    public static final String API_PARAMETER_KEY = "apikey";
    public static final String API_PARAMETER_CHANNEL = "ch";
    public static final String API_PARAMETER_COUNTRY_CODE = "c";
    public static final String API_PARAMETER_LANGUAGE = "l";
    public static final String API_PARAMETER_MUSIC_FLAG = "f";
    public static final String API_PARAMETER_MAX_SEARCH_RESULTS = "m";
    public static final String API_PARAMETER_PAGE_NUMBER = "pn";
    public static final String API_PARAMETER_PAGE_SIZE = "ps";
    public static final String API_PARAMETER_ID ="id";
    public static final String API_PARAMETER_COUNT ="ct";
    public static final String API_PARAMETER_SHOW_MIN = "s";

    public static final String USER_TOKEN_ID = "user_token_id";
    public static final String API_PARAMETER_SEARCH_TEXT = "s";

    /**
     * Slots are country code, then language, and the music flag is fixed to false. For example,
     * country "ke" and language "english" end the URL with c=ke&l=english&f=false.
     */
    public static final String API_ENDPOINT_GET_NEWS = Constants.API_HOST + "/getnews?" + Constants.API_PARAMETER_KEY + "=" + Constants.API_KEY + "&" + Constants.API_PARAMETER_CHANNEL +
            "=" + Constants.API_CHANNEL + "&" + Constants.API_PARAMETER_COUNTRY_CODE + "=%s&" + Constants.API_PARAMETER_LANGUAGE + "=%s&" + Constants.API_PARAMETER_MUSIC_FLAG + "=false";

    /**
     * Four slots in order: country code, language, id, user token. Unlike the neighbouring news
     * endpoints, it sends no ch parameter.
     */
    public static final String API_ENDPOINT_GET_NEWS_ITEM = Constants.API_HOST + "/getNewsItem?" + Constants.API_PARAMETER_KEY + "=" + Constants.API_KEY +
            "&" + Constants.API_PARAMETER_COUNTRY_CODE + "=%s&" + Constants.API_PARAMETER_LANGUAGE + "=%s&" + Constants.API_PARAMETER_ID+"=%s&userToken=%s";

    /**
     * No slots: only the key and channel are fixed in the URL.
     */
    public static final String API_ENDPOINT_GET_NEWS_TOP_10 = Constants.API_HOST + "/GetTop10NewsList?" + Constants.API_PARAMETER_KEY + "=" + Constants.API_KEY +
            "&" + Constants.API_PARAMETER_CHANNEL + "=" + Constants.API_CHANNEL;

    public static final String API_ENDPOINT_GET_PAGED_NEWS = Constants.API_HOST + "/getPagedNews?" + Constants.API_PARAMETER_KEY + "=" + Constants.API_KEY +
            "&" + Constants.API_PARAMETER_CHANNEL + "=" + Constants.API_CHANNEL;

    public static final String API_ENDPOINT_GET_HIGHLIGHTS_HOME = Constants.API_HOST + "/getHomeHighlights?" + Constants.API_PARAMETER_KEY + "=" + Constants.API_KEY +
            "&" + Constants.API_PARAMETER_CHANNEL + "=" + Constants.API_CHANNEL + "&" + Constants.API_PARAMETER_COUNTRY_CODE + "=%s&" + Constants.API_PARAMETER_LANGUAGE + "=%s";

    /**
     * Three slots: country code, language, then the ct count value.
     */
    public static final String API_ENDPOINT_GET_HIGHLIGHTS_TOP = Constants.API_HOST + "/getTopHighlights?" + Constants.API_PARAMETER_KEY + "=" + Constants.API_KEY +
            "&" + Constants.API_PARAMETER_CHANNEL + "=" + Constants.API_CHANNEL + "&" + Constants.API_PARAMETER_COUNTRY_CODE + "=%s&" + Constants.API_PARAMETER_LANGUAGE + "=%s&" +
            Constants.API_PARAMETER_COUNT + "=%s";

    public static final String API_ENDPOINT_GET_HIGHlIGHTS = Constants.API_HOST + "/getHighlights?" + Constants.API_PARAMETER_KEY + "=" + Constants.API_KEY +
            "&" + Constants.API_PARAMETER_CHANNEL + "=" + Constants.API_CHANNEL + "&" + Constants.API_PARAMETER_COUNTRY_CODE + "=%s&" + Constants.API_PARAMETER_LANGUAGE + "=%s";

    /**
     * Three slots: country code, language, then id.
     */
    public static final String API_ENDPOINT_GET_HIGHLIGHT_ITEM = Constants.API_HOST + "/getHighlightItem?" + Constants.API_PARAMETER_KEY + "=" + Constants.API_KEY +
            "&" + Constants.API_PARAMETER_CHANNEL + "=" + Constants.API_CHANNEL + "&" + Constants.API_PARAMETER_COUNTRY_CODE + "=%s&" + Constants.API_PARAMETER_LANGUAGE + "=%s&" +
            Constants.API_PARAMETER_ID + "=%s";

    public static final String API_ENDPOINT_GET_HIGHLGHTS_PREVIEW_ITEM = Constants.API_HOST + "/getHighlightsPreviewItem?" + Constants.API_PARAMETER_KEY + "=" + Constants.API_KEY +
            "&" + Constants.API_PARAMETER_CHANNEL + "=" + Constants.API_CHANNEL + "&" + Constants.API_PARAMETER_COUNTRY_CODE + "=%s&" + Constants.API_PARAMETER_LANGUAGE + "=%s&" +
            Constants.API_PARAMETER_ID + "=%s";

    public static final String API_ENDPOINT_SEARCH_NEWS = Constants.API_HOST + "/searchNews?" + Constants.API_PARAMETER_KEY + "=" + Constants.API_KEY + "&" + Constants.API_PARAMETER_CHANNEL +
            "=" + Constants.API_CHANNEL;

    public static final String API_ENDPOINT_SEARCH_HIGHLIGHTS = Constants.API_HOST + "/searchHighlights?" + Constants.API_PARAMETER_KEY + "=" + Constants.API_KEY + "&" + Constants
            .API_PARAMETER_CHANNEL + "=" + Constants.API_CHANNEL;

    /**
     * One slot; the host differs by flavour.
     */
    public static final String API_ENDPOINT_SPLASH_ADVERTS = BuildConfig.IsDStv ? "https://selfservice.seltetor.com/%s/adverts" : "https://ios.seltetor.com/%s/adverts";

    public static final String API_DEFAULT_COUNTRY = BuildConfig.IsDStv ? "za" : "ke";

    public static final String API_DEFAULT_LANGUAGE = "english";

    public static final String API_DEFAULT_BOUQUET_CODE = BuildConfig.IsDStv ? "ZA" : "GOTV";

    public static final int SYNC_INTERVAL_NEWS = 30;

    public static final int SYNC_INTERVAL_HIGHLIGHTS = 30;

    public static final int SYNC_INTERVAL_BILLBOARDS = 30;

    /**
     * 3*60 = 180, six times the 30 used by the other feeds.
     */
    public static final int SYNC_INTERVAL_BOUQUETS = 3*60;

    public static final int SYNC_INTERVAL_CHANNELS = 30;

    public static final int SYNC_INTERVAL_EVENTS = 30;

    /**
     * 4*60*60*1000 = 14,400,000. DstvGuide passes this to AlarmManager.setRepeating as its
     * millisecond interval, which makes it four hours; the L suffix makes the product a long.
     */
    public static final long SYNC_INTERVAL_PERIODIC = 4*60*60*1000L;

    /**
     * This and LOGO_IMAGE_BASE_URL both end with a slash, so a relative path is appended without a
     * separator.
     */
    public static final String EVENT_IMAGE_BASE_URL = "http://cdn.seltetor.com/www.seltetor.com/epg/";

    public static final String LOGO_IMAGE_BASE_URL = "http://cdn.seltetor.com/www.seltetor.com/DStvChannels/";

    /**
     * These keys embed the full class path to keep them distinct; a value saved under an old
     * spelling is not found under a new one.
     */
    public static final String PREF_COUNTRY = "com.seltetor.dstvguide.app.Constants.Preferences.Country";

    public static final String PREF_LANGUAGE = "com.seltetor.dstvguide.app.Constants.Preferences.Language";

    /**
     * Two slots: the first becomes part of the host name, and the second is the id query value.
     */
    public static final String GOTV_NEWS_URL = "http://%s.gotvafrica.com/News/default.aspx?id=%s";

    public static final String GOTV_HIGHLIGHT_URL = "http://%s.gotvafrica.com/Highlights/default.aspx?id=%s";

    // ===========================================================================================
    // DStv New API endpoints
    // ===========================================================================================

    public static final String API_ENDPOINT_BILLBOARD_PRODUCT_CODE = BuildConfig.IsDStv ? "8d17bdf6-5220-49ea-9ae4-ff0c85b62f52" : "4fd83e97-e986-48b2-b7de-c71eb6e5f94b";

    /**
     * Uses semicolon-separated matrix parameters instead of a query string. The product code is
     * concatenated in as a constant, leaving slots for country, then language.
     */
    public static final String API_ENDPOINT_BILLBOARD_COLLECTION = "https://ssl.seltetor.com/api/cs-content/billboardCollection;product=" + API_ENDPOINT_BILLBOARD_PRODUCT_CODE + ";country=%s;language=%s;category=apps;subcategory=ios";

    /**
     * One slot, the country. The product code from API_ENDPOINT_BILLBOARD_PRODUCT_CODE is reused
     * here as productOwnerIds.
     */
    public static final String API_ENDPOINT_BOUQUETS = "https://ssl.seltetor.com/api/epg/bouquet;country=%s;productOwnerIds=" + API_ENDPOINT_BILLBOARD_PRODUCT_CODE + ";";

    /**
     * Slots: bouquet id, then the compact value.
     */
    public static final String API_ENDPOINT_CHANNELS_BY_BOUQUET = "https://ssl.seltetor.com/api/epg/bouquet/%s;compact=%s;view=compact";

    public static final String API_ENDPOINT_CHANNELS_BY_GENRE = "https://ssl.seltetor.com/api/epg/channelbybouquet;bouquetId=%s;Genre=%s;view=compact";

    /**
     * Slots: date, then channel tags. API_ENDPOINT_EVENT_SCHEDULE_BY_BOUQUET reverses the kind of
     * order, taking the bouquet id first and the date second.
     */
    public static final String API_ENDPOINT_EVENT_SCHEDULE = "https://ssl.seltetor.com/api/epg/schedule/schedulesByTag;date=%s;channelTags=%s;view=compact;";

    public static final String API_ENDPOINT_EVENT_SCHEDULE_BY_BOUQUET = "https://ssl.seltetor.com/api/epg/schedule/schedulesByBouquetId;bouquetId=%s;date=%s;view=compact;";

    /**
     * Slots: event id, then main content id.
     */
    public static final String API_ENDPOINT_OTHER_AIRINGS = "https://ssl.seltetor.com/api/epg/schedule/otherAirings;eventId=%s;mainContentId=%s;view=compact";

    /**
     * One slot, the event id, as a path segment.
     */
    public static final String API_ENDPOINT_GET_EVENT = "https://ssl.seltetor.com/api/epg/schedule/%s";

    /**
     * Slots: country code, then language.
     */
    public static final String API_ENDPOINT_GET_COMPETITIONS = Constants.API_HOST + "/getCompetitions?" + Constants.API_PARAMETER_KEY + "=" + Constants.API_KEY + "&" +
            Constants.API_PARAMETER_CHANNEL + "=" + Constants.API_CHANNEL + "&" + Constants.API_PARAMETER_COUNTRY_CODE + "=%s&" + Constants.API_PARAMETER_LANGUAGE + "=%s&";

    public static final String API_ENDPOINT_GET_COMPETITIONS_TOP = Constants.API_HOST + "/getTopCompetitions?" + Constants.API_PARAMETER_KEY + "=" + Constants.API_KEY + "&" +
            Constants.API_PARAMETER_CHANNEL + "=" + Constants.API_CHANNEL;

    /**
     * Slots: country code, language, then id.
     */
    public static final String API_ENDPOINT_GET_COMPETITIONS_ITEM = Constants.API_HOST + "/getCompetitionsItem?" + Constants.API_PARAMETER_KEY + "=" + Constants.API_KEY + "&" +
            Constants.API_PARAMETER_CHANNEL + "=" + Constants.API_CHANNEL + "&" + Constants.API_PARAMETER_COUNTRY_CODE + "=%s&" + Constants.API_PARAMETER_LANGUAGE + "=%s&id=%s";

    public static final String API_ENDPOINT_GET_COMPETITIONS_PREVIEW_ITEM = Constants.API_HOST + "/getCompetitionsPreviewItem?" + Constants.API_PARAMETER_KEY + "=" + Constants.API_KEY + "&" +
            Constants.API_PARAMETER_CHANNEL + "=" + Constants.API_CHANNEL;

    public static final int TV_GUIDE_GRID_CHANNEL_WIDTH = 140;
    public static final int TV_GUIDE_GRID_SIZE_PER_MINUTE = 6;
    public static final int TV_GUIDE_GRID_ROW_HEIGHT = 75;

    /**
     * Slots fill the e, c and cn parameters in that order.
     */
    public static final String API_ENDPOINT_GET_YOU_MAY_ALSO_LIKE = "https://dstvapps.seltetor.com/EPGRestService/api/json/getMediaServiceVideos/?apiKey=" +
            Constants.API_KEY+"&e=%s&c=%s&cn=%s";
    public static final String HIGHLIGHT_URL = "http://www.seltetor.com/Highlights/%s/%s";
    public static final String NEWS_URL = "http://www.seltetor.com/News/%s/%s";
    /**
     * Unlike the image bases above, this has no trailing slash, so paths appended to it need a
     * leading one.
     */
    public static final String IMAGE_URL = "http://cdn.seltetor.com/www.seltetor.com";


    // ========== backend for front end api calls ===========

    public static final String SS_API_HOST = "http://selfservice.seltetor.com/self-service";

    /**
     * Two path segments, with a trailing slash kept after the second.
     */
    public static final String EAZY_SELF_SERVICE = "http://eazy.gotvafrica.com/%s/%s/";

    public static final String SS_API_KEY = "YOUR_SS_API_KEY";

    /**
     * Built from SS_API_HOST, so changing the host moves the search endpoint too.
     */
    public static final String SS_API_SEARCH = SS_API_HOST + "/search-results/Search";

    // ====== caching =======
    public static final int CACHE_AGE_IN_SECONDS = 2 * 60;

    public static final String PREF_LAST_REQUEST_HEADER = "com.seltetor.dstvguide.app.Constants.Preferences.lastRequesHeader";

    public static final String PREF_LAST_REQUEST_HEADER_TIME = "com.seltetor.dstvguide.app.Constants.Preferences.lastRequestHeaderTime";

    /**
     * Ends in a space so it can be placed directly before a word.
     */
    public static final String APP_PREFIX = BuildConfig.IsDStv ? "DStv " : "GOtv ";

    public static final String BOUQUETS_USERNAME = BuildConfig.IsDStv ? "DStvGuideApp" : "DStvGuideApp";
    public static final String BOUQUETS_PASSWORD = BuildConfig.IsDStv ? "YOUR_DSTV_BOUQUETS_PASSWORD" : "YOUR_GOTV_BOUQUETS_PASSWORD";
    public static final String PREMIUM_BOUQUET_ID = BuildConfig.IsDStv ? "f47956d9-689f-4ff7-baf6-12b0c05825de" : "7b44aaf2-9a13-4016-8f40-557b947adfdf";
}

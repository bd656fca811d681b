/*
 * Builds the request and share addresses the app uses, each by substituting its arguments into a
 * fixed template with String.format. Arguments are inserted as given with no URL encoding, so
 * values containing characters such as &, ; or / must already be safe for their position. Apart
 * from the language mapping and country upper-casing in getBillboardsUrl and the comma-joining in
 * getEventsScheduleUrl, every method is a single format call with no state or network access.
 */
package com.seltetor.dstvguide.app.utils;

import java.util.List;

/**
 * Build different api/web url for calls to the server
 */

public class UrlBuilder {

    // HIGHLIGHT URLS
    public static String getHightlightUrl(String country, String language){
        return String.format("https://apps.broadcaster.example/api/getHighlights?apikey=YOUR_API_KEY&ch=site.tvprovider.example&c=%s&l=%s"
                ,country
                ,language);
    }

    /**
     * %s renders the int id in plain decimal, e.g. id 42 becomes id=42.
     */
    public static String getHighlightItemUrl(String country, String language, int id){
        return String.format("https://apps.broadcaster.example/api/getHighlightItem?apikey=YOUR_API_KEY&ch=site.tvprovider.example&c=%s&l=%s&id=%s"
                ,country
                ,language
                ,id);
    }

    public static String getHighlightPreviewItemUrl(String country, String language, int id){
        return String.format("https://apps.broadcaster.example/api/getHighlightsPreviewItem?apikey=YOUR_API_KEY&ch=site.tvprovider.example&c=%s&l=%s&id=%s"
                , country
                , language
                , id);
    }

    /**
     * count is a String and is copied into ct unchanged, without validation.
     */
    public static String getTopHighlightsUrl(String country, String language, String count) {
        return String.format("https://apps.broadcaster.example/api/getTopHighlights?apikey=YOUR_API_KEY&ch=site.tvprovider.example&c=%s&l=%s&ct=%s"
                ,country
                ,language
                ,count);
    }

    public static String getHomeHighlightsUrl(String country, String language) {
        return String.format("https://apps.broadcaster.example/api/getHomeHighlights?apikey=YOUR_API_KEY&ch=site.tvprovider.example&c=%s&l=%s"
                ,country
                ,language);
    }

    //NEWS URLS
    public static String getNewsUrl(String country, String language) {
        return String.format("https://apps.broadcaster.example/api/getnews?apikey=YOUR_API_KEY&ch=site.tvprovider.example&c=%s&l=%s&f=false"
                ,country
                ,language);
    }

    /**
     * The long userToken is written in decimal into the userToken parameter.
     */
    public static String getNewsItem(String country, String language, int id, long userToken){
        return String.format("https://apps.broadcaster.example/api/getNewsItem?apikey=YOUR_API_KEY&c=%s&l=%s&id=%s&userToken=%s"
                ,country
                ,language
                ,id, userToken);
    }

    // COMPETITION URLS
    public static String getCompetitions(String country, String language){
        return String.format("https://apps.broadcaster.example/api/getCompetitions?apikey=YOUR_API_KEY&ch=site.tvprovider.example&c=%s&l=%s&"
                ,country
                ,language);
    }

    public static String getCompetitionItem(String country, String language, int id) {
        return String.format("https://apps.broadcaster.example/api/getCompetitionsItem?apikey=YOUR_API_KEY&ch=site.tvprovider.example&c=%s&l=%s&id=%s"
                ,country
                ,language
                ,id);
    }

    // Billboards URLS
    public static String getBillboardsUrl(String country, String language) {
        // use language short code

        if(language.equalsIgnoreCase("english")){
            // Full language names are mapped to two-letter codes case-insensitively, e.g. English
            // becomes en; any other value, including an existing code such as en, passes through
            // unchanged, and a null language throws NullPointerException.
            language = "en";
        } else if(language.equalsIgnoreCase("portuguese")){
            language = "pt";
        }

        // The country is upper-cased before substitution, so za becomes ZA, while language keeps
        // the case it had after mapping.
        return String.format("https://secure.broadcaster.example/api/cs-content/billboardCollection;product=YOUR_PRODUCT_ID;country=%s;language=%s;category=apps;subcategory=ios",country.toUpperCase(), language);
    }

    // BOUQUETS URL
    public static String getBouquetsUrl(String country) {
        return String.format("https://secure.broadcaster.example/api/epg/bouquet;country=%s;productOwnerIds=YOUR_PRODUCT_ID;",country);
    }

    // Bouquet Channels
    public static String getChannelsByBouquetUrl(String bouquetId, boolean includeEvents) {
        // The boolean is formatted as true or false and fills the compact parameter.
        return String.format("https://secure.broadcaster.example/api/epg/bouquet/%s;compact=%s;view=compact",bouquetId,includeEvents);
    }

    public static String getChannelsByGenreUrl(String productCode, String genre) {
        // productCode fills bouquetId and genre fills Genre, both unencoded.
        return String.format("https://secure.broadcaster.example/api/epg/channelbybouquet;bouquetId=%s;Genre=%s;view=compact",productCode, genre);
    }

    // Adverts
    public static String getSplashAdvertsUrl(String country) {
        return String.format("https://mobile.broadcaster.example/%s/adverts", country);
    }

    // EVENTS
    public static String getEventsScheduleUrl(List<String> channels, String date) {
        // The template takes date first and the joined channel tags second, matching the argument
        // order of the final format call.
        String url = "https://secure.broadcaster.example/api/epg/schedule/schedulesByTag;date=%s;channelTags=%s;view=compact;";
        String tagIdAsSingleStr = "";
        int length = channels.size();

        // Appends each tag, plus a comma after every tag except the last, so [A, B, C] gives
        // A,B,C; a single tag gives no comma, and an empty list gives an empty channelTags value.
        for(int i = 0; i< length; i++){
            String p = channels.get(i);
            tagIdAsSingleStr += p;
            if(i < length-1){
                tagIdAsSingleStr += ",";
            }
        }

        return String.format(url,date, tagIdAsSingleStr);
    }

    public static String getEventsScheduleUrlByBouquet(String productId, String date) {
        return String.format("https://secure.broadcaster.example/api/epg/schedule/schedulesByBouquetId;bouquetId=%s;date=%s;view=compact;"
                , productId
                , date);
    }

    // EVENTS YOU MAY ALSO LIKE
    public static String getYouMayAlsoLikeUrl(String eventId,int limit, String country) {
        // Arguments map by position: eventId to e, limit to c and country to cn.
        return String.format("https://apps.broadcaster.example/EPGRestService/api/json/getMediaServiceVideos/?apiKey=YOUR_API_KEY&e=%s&c=%s&cn=%s"
                , eventId
                , limit
                , country);
    }

    // SHARE
    public static String getEazySelfServiceUrl(String language, String country) {
        return String.format("http://selfservice.tvprovider.example/%s/%s/",language, country);
    }

    public static String getGotvHighlightShareUrl(String country, String id) {
        // Here the country becomes a subdomain, e.g. za gives za.tvprovider.example, whereas the
        // two broadcaster share URLs below put it in the path.
        return String.format("http://%s.tvprovider.example/Highlights/default.aspx?id=%s",country, id);
    }

    public static String getGotvNewsShareUrl(String country, int id) {
        return String.format("http://%s.tvprovider.example/News/default.aspx?id=%s",country, id);
    }

    public static String getDstvHighlightShareUrl(String country, String id) {
        return String.format("http://www.broadcaster.example/Highlights/%s/%s",country, id);
    }

    public static String getDstvNewsShareUrl(String country, int id) {
        return String.format("http://www.broadcaster.example/News/%s/%s",country, id);
    }

    public static String getOtherAiringsUrl(String eventId, String mainContentId) {
        return String.format("https://secure.broadcaster.example/api/epg/schedule/otherAirings;eventId=%s;mainContentId=%s;view=compact",eventId, mainContentId);
    }

    /**
     * The id forms the final path segment of the schedule endpoint.
     */
    public static String getEventUrl(String dstvId) {
        return String.format("https://secure.broadcaster.example/api/epg/schedule/%s", dstvId);
    }
}

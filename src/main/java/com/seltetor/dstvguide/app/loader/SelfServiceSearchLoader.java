/*
 * Builds a self-service search URL from the caller's term plus the language and country saved in
 * default SharedPreferences. It then hands that URL to BaseAsyncLoader together with a
 * TypeReference for the list result.
 */
package com.seltetor.dstvguide.app.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.seltetor.dstvguide.app.Constants;
import com.seltetor.dstvguide.app.pojo.SelfServiceSearchResultPOJO;
import com.fasterxml.jackson.core.type.TypeReference;
import com.github.kevinsawicki.http.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Searches the self-service endpoint and parses the reply as a list of
 * SelfServiceSearchResultPOJO, with the cache switched on.
 */
public class SelfServiceSearchLoader extends BaseAsyncLoader<ArrayList<SelfServiceSearchResultPOJO>> {

    /**
     * The URL comes from a static helper because arguments to super(...) cannot use instance
     * state. The preferences are therefore read once, when the loader is built, so a later change
     * of language or country needs a new loader.
     */
    public SelfServiceSearchLoader(Context context, String searchTerm) {

        super (
                context,
                getSearchUrl(context, searchTerm),
                true,
                new TypeReference<ArrayList<SelfServiceSearchResultPOJO>>(){}
        );
    }

    private static String getSearchUrl(Context context, String searchTerm) {

        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        // Falls back to english and ke when the preferences hold no value for these keys.
        String language = sharedPreferences.getString(
                Constants.PREF_LANGUAGE,
                "english"
        );
        String country = sharedPreferences.getString(
                Constants.PREF_COUNTRY,
                "ke"
        );

        // UTF-8 is always supported, so the catch is not expected to run; if it did, the term
        // would keep this initial value.
        String searchTermParam = "";
        try {
            searchTermParam = URLEncoder.encode(searchTerm, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return HttpRequest.append(
                "http://selfservice.example/self-service/search-results/Search",
                "apikey", "YOUR_API_KEY",
                "s", searchTermParam,
                "l", language,
                "c", country,
                "m", 100
        );
    }
}

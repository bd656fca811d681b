/*
 * Static helpers with no state: an MD5 hex digest of a string, and the request headers built from
 * the app version and the stored country and language preferences. getDefaultHeaders is built from
 * getDefaultHeadersMap, so both forms always carry the same three headers.
 */
package com.seltetor.dstvguide.app;

import android.content.Context;

import com.seltetor.dstvguide.app.utils.PrefUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Helpers shared by the network and cache code.
 */
public class Generic {

    /**
     * The hex MD5 of the text, 32 characters.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Sign 1 keeps the number positive, and %032x pads leading zeros, so a digest whose
            // first byte is 0x0a still gives 32 digits rather than 31.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The headers every content request carries: the app's version and the user's country and
     * language.
     */
    public static Map<String, String> getDefaultHeadersMap(Context context) {
        // This is a HashMap, so header order is not fixed, and the list from getDefaultHeaders
        // follows the same order.
        Map<String, String> headers = new HashMap<>();
        headers.put("App-Version", BuildConfig.VERSION_NAME);
        headers.put("Country", PrefUtils.getUserCountryCodePreference(context, "ke"));
        headers.put("Language", PrefUtils.getUserLanguagePreference(context, "en"));
        return headers;
    }

    public static ArrayList<NameValuePair> getDefaultHeaders(Context context) {
        ArrayList<NameValuePair> headers = new ArrayList<>();
        for (Map.Entry<String, String> header : getDefaultHeadersMap(context).entrySet()) {
            headers.add(new BasicNameValuePair(header.getKey(), header.getValue()));
        }
        return headers;
    }
}

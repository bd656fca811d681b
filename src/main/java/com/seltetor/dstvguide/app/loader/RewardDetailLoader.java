/*
 * A raw-typed BaseAsyncLoader that parses the URL's JSON with the given TypeReference and follows
 * the base caching rules.
 */
package com.seltetor.dstvguide.app.loader;

import android.content.Context;

import com.fasterxml.jackson.core.type.TypeReference;

public class RewardDetailLoader extends BaseAsyncLoader {

    public RewardDetailLoader(Context context, String url, boolean useCache, TypeReference type) {
        super(context, url, useCache, type);
    }
}

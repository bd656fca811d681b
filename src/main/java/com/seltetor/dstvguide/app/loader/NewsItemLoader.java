/*
 * Loads a list of NewsPOJO items through BaseAsyncLoader, which reads the cached JSON for the URL
 * when allowed and otherwise fetches and caches it.
 */
package com.seltetor.dstvguide.app.loader;

import android.content.Context;

import com.seltetor.dstvguide.app.pojo.NewsPOJO;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;

public class NewsItemLoader extends BaseAsyncLoader<ArrayList<NewsPOJO>> {

    public NewsItemLoader(Context context, String url, boolean useCache,
            TypeReference<ArrayList<NewsPOJO>> type) {
        super(context, url, useCache, type);
    }

}

package com.seltetor.dstvguide.app.loader;

import android.content.Context;

import com.seltetor.dstvguide.app.pojo.YouMayAlsoLikePOJO;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;

/**
 * Only binds the result type; the caller supplies the URL and cache flag.
 */
public class YouMayAlsoLikeLoader extends BaseAsyncLoader<ArrayList<YouMayAlsoLikePOJO>> {
    public YouMayAlsoLikeLoader(Context context, String url, boolean useCache,
            TypeReference<ArrayList<YouMayAlsoLikePOJO>> type) {
        super(context, url, useCache, type);
    }

}

package com.seltetor.dstvguide.app.loader;

import android.content.Context;

import com.seltetor.dstvguide.app.pojo.YouMayAlsoLikePOJO;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;

/**
 * Only binds the result type; the caller supplies the URL and paging flag.
 */
public class YouMayAlsoLikeLoader extends BaseAsyncLoader<ArrayList<YouMayAlsoLikePOJO>> {
    public YouMayAlsoLikeLoader(Context context, String url, boolean paging,
            TypeReference<ArrayList<YouMayAlsoLikePOJO>> type) {
        super(context, url, paging, type);
    }

}

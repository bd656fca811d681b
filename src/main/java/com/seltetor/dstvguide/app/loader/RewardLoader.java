package com.seltetor.dstvguide.app.loader;

import android.content.Context;

import com.fasterxml.jackson.core.type.TypeReference;

/**
 * Adds nothing to BaseAsyncLoader; the caller supplies the URL, cache flag and result type.
 */
public class RewardLoader extends BaseAsyncLoader {
    public RewardLoader(Context context, String dataUrl, boolean useCache, TypeReference type) {
        super(context, dataUrl, useCache, type);
    }
}

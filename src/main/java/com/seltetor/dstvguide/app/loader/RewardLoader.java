package com.seltetor.dstvguide.app.loader;

import android.content.Context;

import com.fasterxml.jackson.core.type.TypeReference;

/**
 * Adds nothing to BaseAsyncLoader; the caller supplies the URL, paging flag and result type.
 */
public class RewardLoader extends BaseAsyncLoader {
    public RewardLoader(Context context, String dataUrl, boolean paging, TypeReference type) {
        super(context, dataUrl, paging, type);
    }
}

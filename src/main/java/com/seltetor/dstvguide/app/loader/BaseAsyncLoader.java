package com.seltetor.dstvguide.app.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.crashlytics.android.Crashlytics;
import com.seltetor.dstvguide.app.Generic;
import com.seltetor.dstvguide.app.utils.CacheUtils;
import com.seltetor.dstvguide.app.utils.UserAgent;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.kevinsawicki.http.HttpRequest;

import java.io.IOException;

/**
 * Loader that returns a URL's JSON, read from CacheUtils when present, else fetched over HTTP,
 * parsed with Jackson and then cached.
 */
public class BaseAsyncLoader<T> extends AsyncTaskLoader<T> {
    protected ObjectMapper mObjectMapper = new ObjectMapper();
    protected TypeReference<T> mType;
    protected Class<T> mClazz;
    protected String mURL;
    protected Context mContext;
    protected T mData;
    private CacheUtils mCacheUtils;

    /**
     * One-shot flag: with useCache false only the first cache check is skipped, and later loads by
     * this instance use the cache again.
     */
    private Boolean mSkipCacheOnce;

    public BaseAsyncLoader(Context context, String url, boolean useCache, TypeReference<T> type) {
        super(context);
        mContext = context;
        mType = type;
        mSkipCacheOnce = !useCache;
        mURL = url;
        mCacheUtils = new CacheUtils(context);
    }

    public BaseAsyncLoader(Context context, String url, boolean useCache, Class<T> type) {
        super(context);
        mContext = context;
        mClazz = type;
        mSkipCacheOnce = !useCache;
        mURL = url;
        mCacheUtils = new CacheUtils(context);
    }

    protected boolean isNetworkAvailable() {
        return mCacheUtils.isNetworkAvailable();
    }

    /**
     * Returns false exactly once after construction with useCache false, then clears the flag.
     */
    protected Boolean hasCachedData() {
        if(mSkipCacheOnce) {
            mSkipCacheOnce = false;
            return false;
        } else {
            return mCacheUtils.hasCachedData(mURL);
        }
    }

    protected T readCachedData() {
        // As in readRemoteData, the Class is used when no TypeReference was given.
        if(mType == null)
            return mCacheUtils.readCachedData(mURL, mClazz);
        return mCacheUtils.readCachedData(mURL, mType);
    }

    protected void writeCachedData(T result) {
        mCacheUtils.writeCacheData(result, mURL);
    }

    @Override
    public final T loadInBackground() {
        T result = null;
        // A null result from the cache falls through to the network, just like a cache miss.
        if(hasCachedData()) {
            result = readCachedData();
        }

        if(result == null) {
            Crashlytics.log("Getting data from: " + mURL);
            result = readRemoteData();
            writeCachedData(result);
        }

        return result;
    }

    /**
     * Returns null when there is no network or the request or parse throws; the exception is only
     * printed.
     */
    protected T readRemoteData() {
        T data = null;

        if (isNetworkAvailable()) {
            try {
                HttpRequest request = HttpRequest.get(mURL).acceptJson().headers(Generic.getDefaultHeadersMap(mContext));
                request.userAgent(UserAgent.getDefaultUserAgent());

                // mType is set only by the TypeReference constructor; otherwise the Class from the
                // other constructor is used.
                if(mType == null)
                    data = mObjectMapper.readValue(request.body(), mClazz);
                else
                    data = mObjectMapper.readValue(request.body(), mType);
            } catch (IOException | HttpRequest.HttpRequestException e) {
                e.printStackTrace();
            }
        }

        return data;
    }

    /**
     * Called when there is new data to deliver to the client.  The superclass will deliver it to the
     * registered listener (i.e. the LoaderManager), if the loader is started.
     */
    @Override
    public void deliverResult(T data) {
        if (this.isReset()) {
            // An async query came in while the loader is stopped.  We don't need the result.
            return;
        }
        // Kept so that onStartLoading can redeliver it without another load.
        this.mData = data;

        super.deliverResult(data);
    }

    /**
     * Handles a request to start the Loader.
     */
    @Override
    protected void onStartLoading() {
        if (this.mData != null) {
            // If we currently have a result available, deliver it
            // immediately.
            deliverResult(mData);
        }

        // takeContentChanged also clears the content-changed flag, so one change triggers one
        // reload.
        if (takeContentChanged() || this.mData == null) {
            // If the data has changed since the last time it was loaded
            // or is not currently available, start a load.
            forceLoad();
        }
    }

    /**
     * Handles a request to stop the Loader.
     */
    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    /**
     * Handles a request to completely reset the Loader.
     */
    @Override
    protected void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        // Cleared after stopping so the next start runs a fresh load.
        this.mData = null;
    }
}

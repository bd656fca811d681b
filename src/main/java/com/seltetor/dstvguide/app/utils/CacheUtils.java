/*
 * Caches objects as JSON files in the app's private file area, each file named by Generic.md5 of a
 * URL or key string. hasCachedData decides whether a cached copy may be used. When offline, any
 * existing file counts as cached. When online, a file counts only while it is recent.
 * readCachedData parses the file with Jackson, and writeCacheData either serialises a value or,
 * for null, deletes the file.
 */
package com.seltetor.dstvguide.app.utils;

import android.content.Context;

import com.seltetor.dstvguide.app.Constants;
import com.seltetor.dstvguide.app.Generic;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;

import org.joda.time.DateTime;

public class CacheUtils {

    private ObjectMapper mObjectMapper = new ObjectMapper();
    private Context mContext;

    public CacheUtils(Context context){
        this.mContext = context;
    }

    public boolean hasCachedData(String urlString){
        boolean result = true;

        File file = mContext.getFileStreamPath(getCacheFileName(urlString));
        // Offline, an existing file counts as cached however old it is.
        if(file.exists()){
            if(isNetworkAvailable()){
                // File.lastModified returns 0 when it cannot read the time, and that case also
                // counts as stale.
                long lastModified = file.lastModified();
                // when online, cached data older than 120 seconds is treated as stale
                if (lastModified <= 0 || lastModified <= DateTime.now().minusSeconds(Constants.CACHE_AGE_IN_SECONDS).getMillis())
                {
                    result = false;
                }

            }

        }else{
            result = false;
        }

        return result;
    }

    public boolean isNetworkAvailable() {

        return ConnectionUtils.isNetworkConnected(mContext);
    }

    /**
     * Returns null when the context is null or the file is missing or unreadable, so callers get
     * null rather than an exception.
     */
    public <T>T readCachedData(String filename, TypeReference<T> t){
        T fromFile = null;

        if (mContext != null)
        {
            try {
                //Get and read data from local cache
                fromFile = mObjectMapper.readValue(mContext.openFileInput(getCacheFileName(filename)),t);

            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        return fromFile;
    }

    /**
     * As above, for a result type given by its Class.
     */
    public <T>T readCachedData(String filename, Class<T> t){
        T fromFile = null;

        if (mContext != null)
        {
            try {
                fromFile = mObjectMapper.readValue(mContext.openFileInput(getCacheFileName(filename)),t);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        return fromFile;
    }

    public String getCacheFileName(String urlString){
        return Generic.md5(urlString);
    }

    /**
     * Reads and writes must use the same key string because both hash it into the file name.
     * Passing a null value clears the entry.
     */
    public <T>void writeCacheData(T value, String filename){

        if (value != null)
        {
            try {
                File cacheFile = mContext.getFileStreamPath(getCacheFileName(filename));
                mObjectMapper.writeValue(cacheFile,value);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else
        {
            final File cachedFile = mContext.getFileStreamPath(getCacheFileName(filename));
            if (cachedFile.exists())
            {
                cachedFile.delete();
            }
        }



    }
}

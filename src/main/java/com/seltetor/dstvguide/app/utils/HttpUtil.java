/*
 * Sends fire-and-forget HTTP PUT requests whose data travels as URL query parameters, with the
 * app's default headers added. put appends the encoded parameters and starts an AsyncTask, whose
 * background doPut reports success only for status 200. On a first failure, onPostExecute
 * schedules one retry 10 seconds later. The retry passes attemptRetry false, so it never retries
 * again. Nothing reports the final outcome to the caller.
 */
package com.seltetor.dstvguide.app.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.seltetor.dstvguide.app.Generic;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class HttpUtil {
    public static void put(final Context context, String url, ArrayList<NameValuePair> nameValuePairs){
        url += getParamString(nameValuePairs);
        doPut(context, url, true);
    }

    /**
     * Builds "?a=1&b=2" with names and values URL-encoded as UTF-8. An empty list yields "", which
     * leaves the url unchanged.
     */
    private static String getParamString(ArrayList<NameValuePair> nameValuePairs) {
        String result = "";
        String format = "?";
        for (NameValuePair nameValuePair : nameValuePairs){
            try {
                result += String.format("%s%s=%s", format,
                        URLEncoder.encode(nameValuePair.getName(), "utf-8"),
                        URLEncoder.encode(nameValuePair.getValue(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            format = "&";
        }

        return result;
    }

    private static void doPut(final Context context, final String url, final boolean attemptRetry){
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                return doPut(context, url);
            }

            @Override
            protected void onPostExecute(Boolean success) {
                // retry once after 10 seconds
                if (!success && attemptRetry){
                    // onPostExecute runs on the main thread, so the Handler posts the retry there,
                    // and the retry starts a fresh AsyncTask.
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                           doPut(context, url, false);
                        }
                    }, 10000);

                }


            }
        }.execute();
    }

    /**
     * Returns false on a bad URL or connection failure, on an I/O error while reading the status,
     * or on any status other than 200. The connection is disconnected once the status read ends.
     */
    private static boolean doPut(Context context, String url) {
        boolean retValue = true;
        HttpURLConnection urlConnection = null;

        try {
            URL postUrl = new URL(url);

            urlConnection = (HttpURLConnection)postUrl.openConnection();
            ArrayList<NameValuePair> nameValuePairs = Generic.getDefaultHeaders(context);

            for (NameValuePair nameValuePair : nameValuePairs) {
                urlConnection.addRequestProperty(nameValuePair.getName(), nameValuePair.getValue());
            }

        } catch (IOException e) {
            retValue = false;
            e.printStackTrace();
        }

        if (urlConnection != null)
        {
            //----Declare as PUT-------------------------------------
            urlConnection.setDoOutput(true);

            try {
                urlConnection.setRequestMethod("PUT");
            } catch (ProtocolException e) {
                e.printStackTrace();
            }
            // If getResponseCode throws, responseCode stays 0, and the 200 check also counts that
            // as failure.
            int responseCode = 0;
            try {
                responseCode = urlConnection.getResponseCode();
            } catch (IOException e) {
                retValue = false;
                e.printStackTrace();
            } finally
            {
                urlConnection.disconnect();
            }

            if (responseCode != 200)
            {
                retValue = false;
            }
        }
        return retValue;
    }
}

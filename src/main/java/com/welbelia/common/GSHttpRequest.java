/*
 * Runs one HTTP request per execute call on a new background thread and posts its GSHttpResult to
 * params.callback on the main looper. send catches any exception and turns it into a result with
 * status NO_ANSWER, so the callback gets a result with a status even when no connection is made.
 */
package com.welbelia.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a request off the main thread and hands the result to its callback on the main thread.
 */
public class GSHttpRequest
{
    private static final String LOG_TAG = "GSHttpRequest";
    /**
     * Status that send reports when it catches an exception; at 400 or more, callers treat it like
     * a failed answer.
     */
    static final int NO_ANSWER = 503;

    public void execute(final GSHttpParams params)
    {
        // Made on the calling thread so that the worker can post the result back to the main
        // looper.
        final Handler mainThread = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final GSHttpResult result = send(params);
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        params.callback.callback(result);
                    }
                });
            }
        }).start();
    }

    private static GSHttpResult send(GSHttpParams params)
    {
        GSHttpResult result = new GSHttpResult();
        try {
            HttpURLConnection connection = (HttpURLConnection)new URL(params.url).openConnection();
            connection.setRequestMethod(params.method);
            result.status = connection.getResponseCode();
            // Below 400 the body comes from the input stream, otherwise from the error stream,
            // which can be null and then gives an empty body.
            InputStream input = result.status < 400 ? connection.getInputStream() : connection.getErrorStream();
            result.body = input == null ? "" : GSUtility.readString(input);
            connection.disconnect();
        } catch (Exception e) {
            Log.e(LOG_TAG, "No answer from " + params.url, e);
            result.status = NO_ANSWER;
        }
        return result;
    }
}

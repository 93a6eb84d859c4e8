package com.welbelia.common;

/**
 * The HTTP status and body of an answer. A request that got no answer has a status of 400 or more.
 */
public class GSHttpResult
{
    public int status;
    public String body;

    public interface GSHttpResultCallback
    {
        void callback(GSHttpResult result);
    }
}

package com.welbelia.common;

/**
 * What GSHttpRequest sends, and who is told the result.
 */
public class GSHttpParams
{
    public String url;
    public String method;
    public GSHttpResult.GSHttpResultCallback callback;
}

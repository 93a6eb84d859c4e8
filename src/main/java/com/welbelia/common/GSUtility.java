package com.welbelia.common;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class GSUtility
{
    /**
     * Returns the id of the app resource with this name and type, or 0 if there is none.
     */
    public static int getResourceID(String name, String type, Context context)
    {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Reads the stream to its end as UTF-8 text and closes it.
     */
    static String readString(InputStream input) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int count; (count = input.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, count);
        }
        input.close();
        return bytes.toString("UTF-8");
    }
}

package com.pelralia.xplan.download.download;

import android.util.Log;

/**
 * Utils
 * get the scheme and host part of a url, ending with "/" when the url has a path
 */
public class Utils {

    public static String getHostName(String url) {
        int schemeIndex;
        String scheme = "";
        String authority = url;
        if ((schemeIndex = url.indexOf("://")) != -1) {
            authority = url.substring(schemeIndex + "://".length());
            scheme = url.substring(0, schemeIndex + "://".length());
        }
        if ((schemeIndex = authority.indexOf("/")) != -1) {
            // The +1 keeps the slash.
            authority = authority.substring(0, schemeIndex + 1);
        }
        Log.i("_Download_","getHostName: "+scheme+authority);

        return scheme+authority;
    }
}

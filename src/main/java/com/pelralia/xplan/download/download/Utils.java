package com.pelralia.xplan.download.download;

import android.util.Log;

/**
 * Utils
 * get the scheme and host part of a url, ending with "/" when the url has a path
 */
public class Utils {

    public static String getHostName(String url) {
        int index;
        String scheme = "";
        String authority = url;
        if ((index = url.indexOf("://")) != -1) {
            authority = url.substring(index + "://".length());
            scheme = url.substring(0, index + "://".length());
        }
        if ((index = authority.indexOf("/")) != -1) {
            // The +1 keeps the slash.
            authority = authority.substring(0, index + 1);
        }
        Log.i("_Download_","getHostName: "+scheme+authority);

        return scheme+authority;
    }
}

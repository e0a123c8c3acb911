// Stand-in for JPush's cn.jpush.android.api.JPushInterface: the push service as a plain in-process
// state (stopped or running, the alias last set), with only the calls the app makes.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static boolean stopped;
    private static String alias;

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    /** Binds this install to an alias; sequence only tags the request. */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    /** The alias last set, for tests. */
    public static String getAlias(Context context) {
        return alias;
    }
}

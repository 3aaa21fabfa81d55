package com.socks.library;

import android.util.Log;

/**
 * Stand-in for the KLog logging library, which no registry here serves: only the member that this
 * module calls, writing to android.util.Log at info level.
 */
public class KLog {

    private static final String TAG = "KLog";

    /**
     * Logs the message with each {} replaced by the next argument; arguments left over are
     * appended.
     */
    public static void i(String message, Object... args) {
        StringBuilder text = new StringBuilder(String.valueOf(message));
        for (Object arg : args) {
            int at = text.indexOf("{}");
            if (at < 0) {
                text.append(' ').append(arg);
            } else {
                text.replace(at, at + 2, String.valueOf(arg));
            }
        }
        Log.i(TAG, text.toString());
    }
}

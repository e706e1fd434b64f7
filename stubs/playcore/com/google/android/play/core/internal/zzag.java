// Stand-in for Play Core 1.x, which no registry serves: the members the app calls, no more.
package com.google.android.play.core.internal;

import android.util.Log;

import java.util.Locale;

/**
 * The library's logger.
 */
public class zzag {
    /**
     * Logs the message, formatted with its arguments, at debug level.
     */
    public int zzd(String format, Object... args) {
        return Log.d("PlayCore", String.format(Locale.US, String.valueOf(format), args));
    }
}

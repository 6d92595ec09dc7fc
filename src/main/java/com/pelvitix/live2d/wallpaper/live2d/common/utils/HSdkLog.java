/*
 * Writes Android log entries under one tag, and prefixes each message with the file, method and
 * line of the code that called e, i or d. Each public method checks the debug switch, finds its
 * caller's stack frame, builds the prefix and passes the text to the matching Log level.
 */
package com.pelvitix.live2d.wallpaper.live2d.common.utils;

import android.util.Log;

public class HSdkLog {

    public static final String TAG = "HSdk";

    public static void e(Object str) {
        if (!isEnableDebug()) {
            return;
        }
        Log.e(TAG, generalMsg(str, getCaller()));

    }

    public static void i(Object str) {
        if (!isEnableDebug()) {
            return;
        }
        Log.i(TAG, generalMsg(str, getCaller()));
    }

    public static void d(Object str) {
        if (!isEnableDebug()) {
            return;
        }

        Log.d(TAG, generalMsg(str, getCaller()));
    }

    /**
     * Index 4 skips the stack-walking frames, this method and the e/i/d wrapper, so it must only
     * be called directly from those wrappers; an extra layer would report the wrong caller.
     */
    private static StackTraceElement getCaller() {
        return Thread.currentThread().getStackTrace()[4];
    }

    private static String getClassName(StackTraceElement stackTrace) {
        return stackTrace.getClassName();
    }

    private static String getMethod(StackTraceElement stackTrace) {
        return stackTrace.getMethodName();
    }

    private static String getLine(StackTraceElement stackTrace) {
        return "" + stackTrace.getLineNumber();
    }

    private static String getFileName(StackTraceElement stackTrace) {
        return stackTrace.getFileName();
    }

    private static String generalInfo(StackTraceElement stack) {
        StringBuilder builder = new StringBuilder();
        builder.append("#HSdk >> file:").append(getFileName(stack)).append(">>method:")
                .append(getMethod(stack)).append(">>line:")
                .append(getLine(stack)).append(">>>>");
        return builder.toString();
    }

    private static String generalMsg(Object object, StackTraceElement stack) {
        // A null message logs only the location prefix instead of failing on toString.
        return (object == null ? "" + generalInfo(stack) : generalInfo(stack) + object.toString());
    }

    private static boolean isEnableDebug() {
        return true;
    }
}

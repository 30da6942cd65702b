/*
 * Writes tagged messages to Android Log, gated by the shared logLevel, and forwards every debug,
 * info, warn and error call to all registered listeners whether or not the level let it print.
 * Instances come from forTag and carry only their tag; the level and the listener list are static
 * and shared by all instances.
 */
package com.alibaba.sdk.android.ams.common.logger;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 轻量级的日志输出工具
 *
 */
public final class TaggedLogger {
    /**
     * Debug prints at 2 or more, info and warn above 0, and error at 0 or more. So the default 3
     * prints everything, 0 prints only errors, and a negative value prints nothing.
     */
    public static volatile int logLevel = 3;
    String tag;
    static List<LoggerListener> listeners = new ArrayList<LoggerListener>();


    public static TaggedLogger forTag(String tag) {
        TaggedLogger log = new TaggedLogger();
        log.tag = tag;
        return log;
    }

    public static void addListener(LoggerListener listener){
        listeners.add(listener);
    }

    private void logDebug(String message, Throwable exception) {
        if (logLevel >= 2) {
            if (exception == null) {
                Log.d(tag, message);
            } else {
                Log.d(tag, message, exception);
            }
        }
        for(LoggerListener listener : listeners){
            listener.d(tag, message, exception, 0);
        }
    }

    private void logWarn(String message, Throwable exception) {
        if (logLevel > 0) {
            if (exception == null) {
                Log.w(tag, message);
            } else if(message == null){
                Log.w(tag, exception);
            }
            else {
                Log.w(tag, message, exception);
            }
        }
        for(LoggerListener listener : listeners){
            listener.w(tag, message, exception, 0);
        }
    }


    private void logError(String message, Throwable exception) {
        if (logLevel >= 0) {
            if (exception == null) {
                Log.e(tag, message);
            } else {
                Log.e(tag, message, exception);
            }
        }
        for(LoggerListener listener : listeners){
            listener.e(tag, message, exception, 0);
        }
    }

    /**
     * Unlike the other levels, info passes the caller's code to listeners; the other paths always
     * pass 0.
     */
    public final void logInfo(String message, int code) {
        if (logLevel > 0) {
            Log.i(tag, message);
        }
        for(LoggerListener listener : listeners){
            listener.i(tag, message, null, code);
        }
    }


    public final void info(String message) {
        logInfo(message, 0);
    }

    public final void debug(String message, Throwable exception) {
        logDebug(message, exception);
    }

    public final void debug(String message) {
        logDebug(message, null);
    }

    public final void warn(String message, Throwable exception) {
        logWarn(message, exception);
    }

    public final void warn(String message) {
        logWarn(message, null);
    }

    public final void error(String message, Throwable exception) {
        logError(message, exception);
    }

    public final void error(String message) {
        logError(message, null);
    }

}

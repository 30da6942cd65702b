package com.alibaba.sdk.android.ams.common.logger;

/**
 * Stand-in for the outside SDK's log listener that TaggedLogger tells about every message.
 */
public interface LoggerListener {

    void d(String tag, String message, Throwable t, int code);

    void w(String tag, String message, Throwable t, int code);

    void e(String tag, String message, Throwable t, int code);

    void i(String tag, String message, Throwable t, int code);
}

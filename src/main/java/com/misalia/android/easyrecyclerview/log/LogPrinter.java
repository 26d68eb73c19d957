/*
 * Receives the library's log output at debug level, at error level, or as an error with a
 * Throwable.
 */
package com.misalia.android.easyrecyclerview.log;

/**
 * 用于展示EasyRecyclerView所使用到的log
 */
public interface LogPrinter {
    void debug(String message);

    void error(String message);

    void exception(String message, Throwable t);
}

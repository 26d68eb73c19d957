package com.misalia.android.easyrecyclerview.log;

import android.util.Log;

/**
 * 对外提供的查看log的工具，通过在程序中加入setPrinter set一个自定义的LogPrinter, 可以以任意方式输出log。
 */
public final class Logger {

    /**
     * Off by default. It gates only debug; error and exception always reach the printer.
     */
    private static boolean enabled;

    /**
     * The default printer writes to Logcat under one fixed tag.
     */
    private static LogPrinter printer = new LogPrinter() {
        private final String tag = "EasyRecyclerView";

        @Override
        public void debug(String message) {
            Log.d(tag, message);
        }

        @Override
        public void error(String message) {
            Log.e(tag, message);
        }

        @Override
        public void exception(String message, Throwable t) {
            Log.e(tag, message, t);
        }
    };

    /**
     * Set log printer.
     *
     * @param printer the printer
     */
    public static void setPrinter(LogPrinter printer) {
        // There is no null check. A null printer makes error and exception, and debug when
        // enabled, throw NullPointerException.
        Logger.printer = printer;
    }

    /**
     * Enable or disable debug logging.
     *
     * @param enabled if enabled
     */
    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    /**
     * Is debug logging enabled.
     *
     * @return the result
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Log with the debug level.
     *
     * @param message the message
     */
    public static void debug(String message) {
        if (isEnabled()) {
            printer.debug(message);
        }
    }

    /**
     * Log with the error level.
     *
     * @param message the message
     */
    public static void error(String message) {
        // This ignores the enabled flag, so errors print even with debug logging off.
        printer.error(message);
    }

    /**
     * Log exception with the error level.
     *
     * @param message   the message
     * @param throwable the throwable
     */
    public static void exception(String message, Throwable throwable) {
        printer.exception(message, throwable);
    }

}

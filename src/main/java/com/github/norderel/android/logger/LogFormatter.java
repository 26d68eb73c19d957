package com.github.norderel.android.logger;

/**
 * A formatter that can format a {@code message} into string
 *
 */
public interface LogFormatter {

    /**
     * formatter which formats a {@code message} into a string for output
     *
     * @param level level
     * @param message message content
     * @param throwable an exception
     * @param callerInfo class, method, file and line of the caller
     */
    String format(Level level, String message, Throwable throwable, String callerInfo);

}

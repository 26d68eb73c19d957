package com.github.norderel.android.logger;

/**
 * Output target used by Logger. Implementations receive every call, including those below the
 * configured level, and must filter them themselves. LogcatPrinter does this with
 * Logger.isLoggable and the isXxxEnabled checks.
 */
public interface Printer {
    /**
     * Send a {@link Level#VERBOSE VERBOSE} log message.
     * @param msg The message you would like logged.
     */
    void verbose(String msg, Object... args);

    /**
     * Send a {@link Level#VERBOSE VERBOSE} log message and log the exception.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    void verbose(Throwable tr, String msg, Object... args);

    /**
     * Send a {@link Level#VERBOSE VERBOSE} log message.
     * @param obj The object you would like logged.
     */
    void verbose(Object obj);

    /**
     * Send a {@link Level#DEBUG DEBUG} log message.
     * @param msg The message you would like logged.
     */
    void debug(String msg, Object... args);

    /**
     * Send a {@link Level#DEBUG DEBUG} log message and log the exception.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    void debug(Throwable tr, String msg, Object... args);

    /**
     * Send a {@link Level#DEBUG DEBUG} log message.
     * @param obj The object you would like logged.
     */
    void debug(Object obj);

    /**
     * Send a {@link Level#INFO INFO} log message.
     * @param msg The message you would like logged.
     */
    void info(String msg, Object... args);

    /**
     * Send a {@link Level#INFO INFO} log message and log the exception.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    void info(Throwable tr, String msg, Object... args);

    /**
     * Send a {@link Level#INFO INFO} log message.
     * @param obj The object you would like logged.
     */
    void info(Object obj);

    /**
     * Send a {@link Level#WARN WARN} log message.
     * @param msg The message you would like logged.
     */
    void warn(String msg, Object... args);

    /**
     * Send a {@link Level#WARN WARN} log message and log the exception.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    void warn(Throwable tr, String msg, Object... args);

    /**
     * Send a {@link Level#WARN WARN} log message.
     * @param obj The object you would like logged.
     */
    void warn(Object obj);

    /**
     * Send a {@link Level#ERROR ERROR} log message.
     * @param msg The message you would like logged.
     */
    void error(String msg, Object... args);

    /**
     * Send a {@link Level#ERROR ERROR} log message and log the exception.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    void error(Throwable tr, String msg, Object... args);

    /**
     * Send a {@link Level#ERROR ERROR} log message.
     * @param obj The object you would like logged.
     */
    void error(Object obj);

    /**
     * what a terrible failure
     * you should never see this.
     * @param msg The message you would like logged.
     */
    void wtf(String msg, Object... args);

    /**
     * what a terrible failure
     * you should never see this.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    void wtf(Throwable tr, String msg, Object... args);

    /**
     * what a terrible failure
     * you should never see this.
     * @param obj The object you would like logged.
     */
    void wtf(Object obj);

    /**
     * Log a json text in an indented format
     * @param level the level for log
     * @param json The text you want to log in a json format
     * @param msg a message put before the formatted json
     * @param args arg
     */
    void logFormat(Level level, String json, String msg, Object... args);

    /**
     * sending a message
     * @param level Level for log
     * @param msg message
     * @param args log args
     */
    void log(Level level, String msg, Object... args);

    /**
     * logging Throwable
     * @param level Level for log
     * @param tr An exception to log
     * @param msg message
     * @param args log args
     */
    void logThrowable(Level level, Throwable tr, String msg, Object... args);


    /**
     * Sets the tag for a following message and returns this printer for chaining, as in
     * Logger.setTag("Net").debug("done"). In LogcatPrinter a null tag is ignored. Longer tags are
     * cut to fit logcat. The tag is kept per thread and cleared after one message.
     */
    Printer setTag(String tag);
}

package com.github.norderel.android.logger;

/**
 * Static entry point. Every call is passed to the configured printer, which decides whether the
 * level is enabled. No level check is made here except in logFormat.
 */
public final class Logger {
    private static volatile LogConfig config;

    private Logger() { }

    /**
     * To create a LogConfig.LogConfigBuilder object to set LogConfig params
     * @return LogConfig.LogConfigBuilder
     */
    public static LogConfig.LogConfigBuilder newBuilder(){
        return new LogConfig.LogConfigBuilder();
    }

    /**
     * Set config params
     * @param config LogConfig params
     */
    public synchronized static void setConfig(LogConfig config) {
        // Passing null makes the next getConfig() build a fresh default config.
        Logger.config = config;
    }

    /**
     * Get current config params for Logger
     * @return LogConfig
     */
    public static LogConfig getConfig() {
        // Built lazily with default settings (LogcatPrinter, tag "LOGGER", Level.ALL), using
        // double-checked locking so only one default is created. The field is read once into a
        // local, so a setConfig(null) in between cannot make this return null.
        LogConfig current = Logger.config;
        if (current == null) {
            synchronized (Logger.class) {
                if (Logger.config == null) {
                    Logger.config = new LogConfig.LogConfigBuilder().build();
                }
                current = Logger.config;
            }
        }
        return current;
    }

    /**
     * Send a {@link Level#VERBOSE VERBOSE} log message.
     * @param msg The message you would like logged.
     */
    public static void verbose(String msg, Object... args) {
        getConfig().getPrinter().verbose(msg,args);
    }

    /**
     * Send a {@link Level#VERBOSE VERBOSE} log message and log the exception.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    public static void verbose(Throwable tr, String msg, Object... args) {
        getConfig().getPrinter().verbose(tr, msg, args);
    }

    /**
     * Send a {@link Level#VERBOSE VERBOSE} log message.
     * @param obj The object you would like logged.
     */
    public static void verbose(Object obj) {
        getConfig().getPrinter().verbose(obj);
    }

    /**
     * Send a {@link Level#DEBUG DEBUG} log message.
     * @param msg The message you would like logged.
     */
    public static void debug(String msg, Object... args) {
        getConfig().getPrinter().debug(msg, args);
    }

    /**
     * Send a {@link Level#DEBUG DEBUG} log message and log the exception.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    public static void debug(Throwable tr, String msg, Object... args) {
        getConfig().getPrinter().debug(tr, msg, args);
    }

    /**
     * Send a {@link Level#DEBUG DEBUG} log message.
     * @param obj The object you would like logged.
     */
    public static void debug(Object obj) {
        getConfig().getPrinter().debug(obj);
    }

    /**
     * Send a {@link Level#INFO INFO} log message.
     * @param msg The message you would like logged.
     */
    public static void info(String msg, Object... args) {
        getConfig().getPrinter().info(msg, args);
    }

    /**
     * Send a {@link Level#INFO INFO} log message and log the exception.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    public static void info(Throwable tr, String msg, Object... args) {
        getConfig().getPrinter().info(tr, msg ,args);
    }

    /**
     * Send a {@link Level#INFO INFO} log message.
     * @param obj The object you would like logged.
     */
    public static void info(Object obj) {
        getConfig().getPrinter().info(obj);
    }

    /**
     * Send a {@link Level#WARN WARN} log message.
     * @param msg The message you would like logged.
     */
    public static void warn(String msg, Object... args) {
        getConfig().getPrinter().warn(msg, args);
    }

    /**
     * Send a {@link Level#WARN WARN} log message and log the exception.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    public static void warn(Throwable tr, String msg, Object... args) {
        getConfig().getPrinter().warn(tr, msg, args);
    }

    /**
     * Send a {@link Level#WARN WARN} log message.
     * @param obj The object you would like logged.
     */
    public static void warn(Object obj) {
        getConfig().getPrinter().warn(obj);
    }

    /**
     * Send a {@link Level#ERROR ERROR} log message.
     * @param msg The message you would like logged.
     */
    public static void error(String msg, Object... args) {
        getConfig().getPrinter().error(msg, args);
    }

    /**
     * Send a {@link Level#ERROR ERROR} log message and log the exception.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    public static void error(Throwable tr, String msg, Object... args) {
        getConfig().getPrinter().error(tr, msg, args);
    }

    /**
     * Send a {@link Level#ERROR ERROR} log message.
     * @param obj The object you would like logged.
     */
    public static void error(Object obj) {
        getConfig().getPrinter().error(obj);
    }

    /**
     * what a terrible failure
     * @param msg The message you would like logged.
     */
    public static void wtf(String msg, Object... args) {
        getConfig().getPrinter().wtf(msg, args);
    }

    /**
     * what a terrible failure
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    public static void wtf(Throwable tr, String msg, Object... args) {
        getConfig().getPrinter().wtf(tr, msg, args);
    }

    /**
     * what a terrible failure
     * @param obj The object you would like logged.
     */
    public static void wtf(Object obj) {
        getConfig().getPrinter().wtf(obj);
    }

    /**
     * log a json source with the specified level
     * @param level Level for specified priority
     * @param msg The json text you would like logged.
     */
    public static void log(Level level, String msg) {
        // msg is passed as the json argument, so no message line is printed before the JSON.
        logFormat(level,msg,null);
    }

    /**
     * log the message in the specified format
     * @param level Level for specified priority
     * @param json a source which you want to format
     * @param msg The message you would like logged.
     */
    public static void logFormat(Level level, String json, String msg, Object... args) {
        // ALL and OFF are thresholds, not message levels, so they are rejected with a WARN entry
        // instead.
        if (null == level || Level.ALL == level || Level.OFF == level) {
            warn("Requires effective level of log");
            return;
        }
        getConfig().getPrinter().logFormat(level, json, msg, args);
    }


    /**
     * Switch using verbose log
     * @return true: output verbose information
     */
    public static boolean isVerboseEnabled() {
        return isLoggable(Level.VERBOSE);
    }

    /**
     * Switch using debug log
     * @return true: output debug information
     */
    public static boolean isDebugEnabled() {
        return isLoggable(Level.DEBUG);
    }

    /**
     * Switch using info log
     * @return true: output info information
     */
    public static boolean isInfoEnabled() {
        return isLoggable(Level.INFO);
    }

    /**
     * Switch using warn log
     * @return true: output warn information
     */
    public static boolean isWarnEnabled() {
        return isLoggable(Level.WARN);
    }

    /**
     * Switch using error log
     * @return true: output error information
     */
    public static boolean isErrorEnabled() {
        return isLoggable(Level.ERROR);
    }

    public static boolean isAssertEnabled() {
        return isLoggable(Level.ASSERT);
    }

    /**
     * Whether logs of the given level are output
     * @return true: output information of the given level
     */
    public static boolean isLoggable(Level level) {
        // A message passes when its level's value is not above the configured level's value. A
        // null level throws NullPointerException.
        return getConfig().getLevel().getValue() >= level.getValue();
    }

    /**
     * Returns the printer so a log call can be chained. With LogcatPrinter the tag applies only to
     * the next message logged on the calling thread.
     */
    public static Printer setTag(String tag) {
        return getConfig()
                .getPrinter()
                .setTag(tag);
    }
}

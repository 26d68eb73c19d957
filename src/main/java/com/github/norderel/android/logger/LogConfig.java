/*
 * Holds the logging settings that Logger reads on each call: tag, level threshold, printer and an
 * optional formatter. A LogConfig can only be made through the nested builder. Its setters ignore
 * null input, and setTag also ignores blank input, so the defaults stay in place; build fills in a
 * LogcatPrinter when none was set.
 */
package com.github.norderel.android.logger;

public class LogConfig {
    private static final String DEFAULT_TAG = "LOGGER";

    // optional
    private LogFormatter formatter;

    // optional
    private String tag = DEFAULT_TAG;
    // optional
    private Level level = Level.ALL;

    // defaults to LogcatPrinter when built
    private Printer printer = null;

    private LogConfig() {
    }

    public String getTag() {
        return tag;
    }

    public Level getLevel() {
        return level;
    }

    public Printer getPrinter() {
        return printer;
    }

    public LogFormatter getFormatter() {
        return formatter;
    }

    public static final class LogConfigBuilder {
        /**
         * The builder changes this one instance and build returns it, so setters called after
         * build still change the built config.
         */
        private LogConfig config = new LogConfig();
        public LogConfigBuilder() {
        }

        public LogConfig build() {
            if (null == config.printer) {
                config.printer = new LogcatPrinter();
            }
            return config;
        }

        public LogConfigBuilder setTag(String tag) {
            // A whitespace-only tag such as "  " is skipped and the current tag is kept.
            if (tag == null || tag.trim().length() == 0) {
                return this;
            }

            config.tag = tag;
            return this;
        }

        public LogConfigBuilder setLevel(Level level) {
            if (null == level) {
                return this;
            }

            config.level = level;
            return this;
        }

        public LogConfigBuilder setPrinter(Printer printer) {
            if (null == printer) {
                return this;
            }

            config.printer = printer;
            return this;
        }

        public LogConfigBuilder setFormatter(LogFormatter formatter) {
            // Unlike the other setters, null is stored here, which removes any formatter set
            // earlier.
            config.formatter = formatter;
            return this;
        }
    }
}

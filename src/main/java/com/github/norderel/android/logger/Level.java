/*
 * Each constant carries a fixed int from 0 to 7, exposed by getValue, and that int is what orders
 * the levels in comparisons.
 */
package com.github.norderel.android.logger;

/**
 * Log levels. A configured level lets through the messages whose value is not above its own (see
 * Logger.isLoggable): ALL lets every message through, OFF none, ERROR only ERROR and ASSERT.
 */
public enum Level {
    OFF(0),
    ASSERT(1),
    ERROR(2),
    WARN(3),
    INFO(4),
    DEBUG(5),
    VERBOSE(6),
    ALL(7);

    private final int value;

    Level(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

/*
 * Supplies the current time through one shared Clock, reached via getInstance.
 */
package com.github.norderel.android.aimee.time;

/**
 * The wall clock, as one shared instance.
 */
public class Clock {

    private static final Clock instance = new Clock();

    /**
     * Protected, so subclasses can override currentTimeMillis; getInstance still returns this base
     * instance.
     */
    protected Clock() {
    }

    public static Clock getInstance() {
        return instance;
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}

/*
 * A serializable bag of event data, made up of a page, three fixed args and a string-to-string
 * map. It is filled with chained setters and passed through Analytics.logEvent to the plugins and,
 * in debug mode, to EventValueFormatter.
 */
package com.github.norderel.android.analytics;

import java.io.Serializable;
import java.util.HashMap;

public class EventValue implements Serializable {

    /**
     * A fixed id keeps instances serialized before a change to this class readable afterwards.
     */
    private static final long serialVersionUID = 8573580566649882986L;

    private HashMap<String, String> args;
    /**
     * 当前页面
     */
    private String page;
    /**
     * 当前页面控件的arg1
     */
    private String arg1;
    /**
     * 当前页面控件的arg2
     */
    private String arg2;
    /**
     * 当前页面控件的arg3
     */
    private String arg3;

    public EventValue() {
        args = new HashMap<>();
    }

    /**
     * The map is copied into a new HashMap, so a later putArgs on either object leaves the other
     * unchanged. A null source map is tolerated.
     */
    public EventValue(EventValue eventValue) {
        this.args = new HashMap<>();
        this.page = eventValue.getPage();
        this.arg1 = eventValue.getArg1();
        this.arg2 = eventValue.getArg2();
        this.arg3 = eventValue.getArg3();
        if (eventValue.getArgs() != null) {
            this.args.putAll(eventValue.getArgs());
        }
    }

    public EventValue setPage(String page) {
        this.page = page;
        return this;
    }

    public String getPage() {
        return page;
    }

    public EventValue setArg1(String arg1) {
        this.arg1 = arg1;
        return this;
    }

    public String getArg1() {
        return arg1;
    }

    public EventValue setArg2(String arg2) {
        this.arg2 = arg2;
        return this;
    }

    public String getArg2() {
        return arg2;
    }

    public EventValue setArg3(String arg3) {
        this.arg3 = arg3;
        return this;
    }

    public String getArg3() {
        return arg3;
    }

    public EventValue putArgs(String key, String value) {
        args.put(key, value);
        return this;
    }

    /**
     * Returns the live map, so callers' changes alter this event.
     */
    public HashMap<String, String> getArgs() {
        return args;
    }

    /**
     * Copies the entries rather than keeping the passed map. A null or empty map simply clears the
     * existing args.
     */
    public EventValue setArgs(HashMap<String, String> args) {
        this.args.clear();
        if (args != null && !args.isEmpty()) {
            this.args.putAll(args);
        }
        return this;
    }
}

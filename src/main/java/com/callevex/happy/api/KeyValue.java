/*
 * Immutable pair of a name string and a value string, both fixed at construction.
 */
package com.callevex.happy.api;

public final class KeyValue {

    private final String name;

    private final String value;

    public KeyValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}

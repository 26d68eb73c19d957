/*
 * Single-method predicate that decides whether a given string is accepted.
 */
package com.github.norderel.android.aimee.app.view.filter;

public interface Filter {
    boolean accept(String str);
}

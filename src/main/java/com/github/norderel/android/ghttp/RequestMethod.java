/*
 * Enumerates the two HTTP methods, GET and POST.
 */
package com.github.norderel.android.ghttp;

public enum RequestMethod {
    GET, POST
}

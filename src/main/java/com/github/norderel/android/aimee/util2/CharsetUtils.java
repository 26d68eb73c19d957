package com.github.norderel.android.aimee.util2;

import java.nio.charset.Charset;

public final class CharsetUtils {

    public static final Charset DEFAULT = Charset.forName("UTF-8");

    private CharsetUtils() {
    }
}

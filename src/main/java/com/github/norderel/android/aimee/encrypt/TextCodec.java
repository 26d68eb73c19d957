/*
 * Converts bytes to Base64 text and back, with NO_WRAP on both sides, so the encoded text contains
 * no newlines.
 */
package com.github.norderel.android.aimee.encrypt;

import android.util.Base64;

/**
 * Bytes to text and back: standard Base64 without line breaks.
 */
public final class TextCodec {

    private TextCodec() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Android's Base64.decode throws IllegalArgumentException on malformed input.
     */
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}

/*
 * Hashes a string with a MessageDigest algorithm, MD5 by default, and reads the digest's first
 * four bytes as an int. defaultFunction hands out one shared HashFunction. hashString creates a
 * fresh MessageDigest on every call, so the shared instance holds no digest state between calls.
 */
package com.github.norderel.android.aimee.hash;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hash functions whose results stay the same across runs and devices, so they can key stored
 * data.
 */
public final class HashFunctions {

    private static final HashFunction MD5 = new HashFunction("MD5");

    private HashFunctions() {
    }

    public static HashFunction defaultFunction() {
        return MD5;
    }

    /**
     * A MessageDigest algorithm.
     */
    public static final class HashFunction {

        private final String algorithm;

        private HashFunction(String algorithm) {
            this.algorithm = algorithm;
        }

        public HashCode hashString(CharSequence input, Charset charset) {
            try {
                MessageDigest digest = MessageDigest.getInstance(algorithm);
                return new HashCode(digest.digest(input.toString().getBytes(charset)));
            } catch (NoSuchAlgorithmException e) {
                // Turns the checked exception into an unchecked one, so callers need not handle
                // it.
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class HashCode {

        private final byte[] bytes;

        private HashCode(byte[] bytes) {
            this.bytes = bytes;
        }

        /**
         * The first four bytes, least significant first.
         */
        public int asInt() {
            // Masking with 0xFF stops negative bytes from sign-extending over the higher bits. For
            // example, bytes 01 02 03 04 give 0x04030201. At least four bytes are needed, and an
            // MD5 digest provides sixteen.
            return (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8) | ((bytes[2] & 0xFF) << 16) | ((bytes[3] & 0xFF) << 24);
        }
    }
}

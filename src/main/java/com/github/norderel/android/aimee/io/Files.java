/*
 * Copies or MD5-hashes an InputStream by reading it in 8 KB chunks until read returns -1, and
 * leaves both streams open for the caller.
 */
package com.github.norderel.android.aimee.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stream helpers. Neither method closes the streams it is given.
 */
public final class Files {

    private Files() {
    }

    /**
     * Copies everything left in in to out; returns the number of bytes copied.
     */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            total += read;
        }
        // Flushes so that a buffered output holds nothing back before the count is returned; empty
        // input returns 0.
        out.flush();
        return total;
    }

    /**
     * The MD5 of everything left in in, as lower-case hex.
     */
    public static String md5(InputStream in) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked, so the method declares only IOException.
            throw new IllegalStateException(e);
        }
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            digest.update(buffer, 0, read);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // %02x formats a Byte as unsigned two-digit hex: -1 gives "ff" and 10 gives "0a". An
            // MD5 digest therefore always yields 32 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}

/*
 * Turns byte arrays into single-line Base64 text and back.
 */
package com.callevex.happy.util.crypto;

import android.util.Base64;

/**
 * Standard Base64 text form of the XXTEA bytes, on one line (no line breaks).
 */
public final class StringCodec {

	private StringCodec() {

	}

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String text) {
		// DEFAULT decoding also accepts line breaks, so it reads the NO_WRAP output of encode as
		// well as wrapped text.
		return Base64.decode(text, Base64.DEFAULT);
	}
}

/*
 * Checked exception that carries an integer code; its message is built from that code alone.
 */
package com.github.norderel.android.ghttp.internal.crypt;

/**
 * Thrown by MessageCrypt and SignatureUtil; the code tells which step failed (for example -40004
 * for a key that is not 16 characters long).
 */
public class CryptException extends Exception {

	private final int code;

	public CryptException(int code) {
		super("crypt error " + code);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}

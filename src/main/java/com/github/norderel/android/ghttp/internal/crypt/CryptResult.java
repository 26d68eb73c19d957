/*
 * Mutable holder of four strings filled through setters. All of them start null, and nothing
 * checks that they have been set before they are read.
 */
package com.github.norderel.android.ghttp.internal.crypt;

/**
 * The output of MessageCrypt.encrypt: the encrypted text with the signature, timestamp and nonce
 * it was signed with.
 */
public class CryptResult {

	private String data;
	private String signature;
	private String timestamp;
	private String nonce;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getNonce() {
		return nonce;
	}

	public void setNonce(String nonce) {
		this.nonce = nonce;
	}
}

/*
 * Accumulates byte arrays in call order into a growing list of bytes and copies them into one flat
 * array. MessageCrypt uses it to assemble its plaintext before padding.
 */
package com.github.norderel.android.ghttp.internal.crypt;

import java.util.ArrayList;
import java.util.List;

public class ByteCollector {
	private List<Byte> bytes = new ArrayList<Byte>();
	
	public byte[] toByteArray() {
		byte[] data = new byte[bytes.size()];
		for (int i=0; i< bytes.size(); i++) {
			data[i] = bytes.get(i);
		}
		return data;
	}
	
	public ByteCollector append(byte[] bytes) {
		for (byte b : bytes) {
			this.bytes.add(b);
		}
		return this;
	}
	
	public int size() {
		return bytes.size();
	}
}

/*
 * Builds and strips padding in which every pad byte holds the pad count, using a 32-byte block
 * size. MessageCrypt pads before encryption and strips after decryption.
 */
package com.github.norderel.android.ghttp.internal.crypt;

import java.nio.charset.Charset;
import java.util.Arrays;

public class Pkcs7Encoder {
	
	private static int BLOCK_SIZE = 32;
	private static Charset CHARSET = Charset.forName("utf-8");

	public static byte[] getPadding(int count) {
		// For example, 27 bytes give 32 - 27 = 5, and 64 bytes give a full block of 32.
		int amountToPad = BLOCK_SIZE - count % BLOCK_SIZE;
		
		if (amountToPad == 0) {
			amountToPad = BLOCK_SIZE;
		}
		
		// Counts up to 32 map to chars below 128, so UTF-8 encodes each pad char as exactly one
		// byte.
		char padChar = paddingChar(amountToPad);
		String tmp = new String();
		
		for (int index = 0; index < amountToPad; index++) {
			tmp = tmp + padChar;
		}
		
		return tmp.getBytes(CHARSET);
	}

	
	public static byte[] removePadding(byte[] decrypted) {
		// The last byte is read as the pad length; any value outside 1 to 32 strips nothing. An
		// empty array throws here.
		byte padLength = decrypted[decrypted.length - 1];
		if (padLength < 1 || padLength > BLOCK_SIZE) {
			padLength = 0;
		}
		
		return Arrays.copyOfRange(decrypted, 0, decrypted.length - padLength);
	}
	
	public static char paddingChar(int number) {
		byte bytePaddingChar = (byte) (number & 0xFF);
		return (char) bytePaddingChar;
	}
}

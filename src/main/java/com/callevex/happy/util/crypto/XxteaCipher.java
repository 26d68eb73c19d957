/*
 * Encrypts and decrypts bytes with the XXTEA block cipher under a 16-byte key, with overloads that
 * take UTF-8 strings or give StringCodec text. Each byte path packs the data into little-endian
 * ints with toInts, fits the key with padKey, runs the word rounds, and unpacks with toBytes.
 * Encryption stores the plain length in an extra last word. Decryption checks that word and uses
 * it to trim the padding, and returns null when it does not fit.
 */
package com.callevex.happy.util.crypto;

import java.io.UnsupportedEncodingException;

/**
 * 使用XXTEA算法加密或解密数据
 */

public final class XxteaCipher {

	/**
	 * Added to sum once per encryption round and subtracted once per decryption round, so both
	 * directions walk the same sums in opposite order.
	 */
	private static final int DELTA = 0x9e3779b9;

	private static int mix(int sum, int y, int z,
			int p, int e, int[] k) {
		return ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ ((sum ^ y) + (k[p & 3 ^ e] ^ z));
	}

	private XxteaCipher() {

	}

	/**
	 * Empty data comes back as the same array. Only the data gets a trailing length word; the key
	 * does not. Example: 5 bytes become 2 data words plus a length word of 5, so the ciphertext is
	 * 12 bytes.
	 */
	public static final byte[] encrypt(byte[] data, byte[] key) {
		return (data.length == 0) ? data : toBytes(encrypt(toInts(data, true), toInts(
				padKey(key), false)), false);
	}

	public static final byte[] encrypt(String data, byte[] key) {
		try {
			return encrypt(data.getBytes("UTF-8"), key);
		} catch (UnsupportedEncodingException ex) {
			return null;
		}
	}

	public static final byte[] encrypt(byte[] data, String key) {
		try {
			return encrypt(data, key.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException ex) {
			return null;
		}
	}

	public static final byte[] encrypt(String data, String key) {
		try {
			return encrypt(data.getBytes("UTF-8"), key.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException ex) {
			return null;
		}
	}

	public static final String encryptToString(byte[] data, byte[] key) {
		byte[] encrypted = encrypt(data, key);
		return (encrypted == null) ? null : StringCodec.encode(encrypted);
	}

	public static final String encryptToString(String data, byte[] key) {
		byte[] encrypted = encrypt(data, key);
		return (encrypted == null) ? null : StringCodec.encode(encrypted);
	}

	public static final String encryptToString(byte[] data, String key) {
		byte[] encrypted = encrypt(data, key);
		return (encrypted == null) ? null : StringCodec.encode(encrypted);
	}

	public static final String encryptToString(String data, String key) {
		byte[] encrypted = encrypt(data, key);
		return (encrypted == null) ? null : StringCodec.encode(encrypted);
	}

	/**
	 * The ciphertext already holds the length word, so toInts adds none and toBytes reads the last
	 * decrypted word as the byte count. A count outside the allowed window makes this return null.
	 */
	public static final byte[] decrypt(byte[] data, byte[] key) {
		return (data.length == 0) ? data : toBytes(decrypt(toInts(data, false),
				toInts(padKey(key), false)), true);
	}

	public static final byte[] decrypt(byte[] data, String key) {
		try {
			return decrypt(data, key.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException ex) {
			return null;
		}
	}

	public static final byte[] decrypt(String data, byte[] key) {
		return decrypt(StringCodec.decode(data), key);
	}

	public static final byte[] decrypt(String data, String key) {
		return decrypt(StringCodec.decode(data), key);
	}

	public static final String decryptToString(byte[] data, byte[] key) {
		try {
			byte[] decrypted = decrypt(data, key);
			return (decrypted == null) ? null : new String(decrypted, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			return null;
		}
	}

	public static final String decryptToString(byte[] data, String key) {
		try {
			byte[] decrypted = decrypt(data, key);
			return (decrypted == null) ? null : new String(decrypted, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			return null;
		}
	}

	public static final String decryptToString(String data, byte[] key) {
		try {
			byte[] decrypted = decrypt(StringCodec.decode(data), key);
			return (decrypted == null) ? null : new String(decrypted, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			return null;
		}
	}

	public static final String decryptToString(String data, String key) {
		try {
			byte[] decrypted = decrypt(StringCodec.decode(data), key);
			return (decrypted == null) ? null : new String(decrypted, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			return null;
		}
	}

	/**
	 * The round count is 6 + 52/(n+1), so 3 words give 23 rounds. Each round adds mix to every
	 * word in place, using its right neighbour y and the just-updated left word z, and wraps
	 * around at the ends.
	 */
	private static int[] encrypt(int[] v, int[] k) {
		int n = v.length - 1;

		if (n < 1) {
			return v;
		}
		int z = v[n];
		int y, sum = 0, e;
		int p, q = 6 + 52 / (n + 1);

		while (q-- > 0) {
			sum += DELTA;
			e = sum >>> 2 & 3;
			for (p = 0; p < n; p++) {
				y = v[p + 1];
				v[p] += mix(sum, y, z, p, e, k);
				z = v[p];
			}
			y = v[0];
			z = v[n] += mix(sum, y, z, p, e, k);
		}
		return v;
	}

	/**
	 * Undoes encrypt. sum starts at q times DELTA, which wraps in int the same way encrypt's
	 * additions did. It then steps down to zero while the words are processed from last to first.
	 */
	private static int[] decrypt(final int[] v, int[] k) {
		int n = v.length - 1;

		if (n < 1) {
			return v;
		}
		int z = v[n - 1];
		int y = v[0];
		int sum, e;
		int p, q = 6 + 52 / (n + 1);

		for (sum = q * DELTA; sum != 0; sum -= DELTA) {
			e = sum >>> 2 & 3;
			for (p = n; p > 0; p--) {
				z = v[p - 1];
				y = v[p] -= mix(sum, y, z, p, e, k);
			}
			z = v[n];
			y = v[0] -= mix(sum, y, z, p, e, k);
		}
		return v;
	}

	/**
	 * Shorter keys are padded with zero bytes on the right; longer keys keep only their first 16
	 * bytes.
	 */
	private static byte[] padKey(byte[] key) {
		if (key.length == 16) {
			return key;
		}
		byte[] fixedKey = new byte[16];
		if (key.length < 16) {
			System.arraycopy(key, 0, fixedKey, 0, key.length);
		} else {
			System.arraycopy(key, 0, fixedKey, 0, 16);
		}
		return fixedKey;
	}

	/**
	 * Byte i lands in word i/4 at bit 8*(i%4), and the word count is rounded up. Example: 5 bytes
	 * give 2 words, the second holding byte 4 in its low bits, plus a third word of 5 when
	 * includeLength is set.
	 */
	private static int[] toInts(byte[] data, boolean includeLength) {
		int n = (((data.length & 3) == 0) ? (data.length >>> 2)
				: ((data.length >>> 2) + 1));
		int[] result;

		if (includeLength) {
			result = new int[n + 1];
			result[n] = data.length;
		} else {
			result = new int[n];
		}
		n = data.length;
		for (int i = 0; i < n; i++) {
			result[i >>> 2] |= (0x000000ff & data[i]) << ((i & 3) << 3);
		}
		return result;
	}

	/**
	 * With includeLength, the stored count must fall within the last data word's four byte slots.
	 * For 3 words, n becomes 8 and only 5 to 8 are accepted; exactly that many bytes are then
	 * unpacked.
	 */
	private static byte[] toBytes(int[] data, boolean includeLength) {
		int n = data.length << 2;

		if (includeLength) {
			int m = data[data.length - 1];
			n -= 4;
			if ((m < n - 3) || (m > n)) {
				return null;
			}
			n = m;
		}
		byte[] result = new byte[n];

		for (int i = 0; i < n; i++) {
			result[i] = (byte) ((data[i >>> 2] >>> ((i & 3) << 3)));
		}
		return result;
	}
}

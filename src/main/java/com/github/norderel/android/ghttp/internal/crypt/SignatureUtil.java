/*
 * Produces an order-independent SHA-1 signature: it sorts the given strings, concatenates them,
 * hashes their UTF-8 bytes and returns 40 lowercase hex characters.
 */
package com.github.norderel.android.ghttp.internal.crypt;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Formatter;

/**
 * 计算消息签名接口.
 */
public class SignatureUtil {

	/**
	 * 用SHA1算法生成安全签名
	 * 
	 * @param str
	 *            参与签名的字符串, 排序后拼接
	 * @return 安全签名
	 * @throws CryptException
	 */
	public static String sha1(String ... str)
			throws CryptException {
		try {
			StringBuffer sb = new StringBuffer();
			// Sorts the varargs array in place, so the order of the arguments never changes the
			// result; a null element fails here.
			Arrays.sort(str);
			for(String s : str) {
				sb.append(s);
			}
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			md.reset();
			md.update(new String(sb).getBytes("UTF-8"));
			byte[] digest = md.digest();

			Formatter formatter = new Formatter();
			for (byte b : digest) {
				// %02x gives two digits per byte and treats negative bytes as unsigned, so -1
				// prints as ff.
				formatter.format("%02x", b);
			}
			String result = formatter.toString();
			formatter.close();
			
			return result;
		} catch (Exception e) {
			// Any failure, including a null argument, is reported with this one code.
			throw new CryptException(-40003);
		}
	}
	
}

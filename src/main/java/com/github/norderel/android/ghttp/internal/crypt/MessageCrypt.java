/*
 * Encrypts and signs text messages, and verifies and decrypts them, using an AES key, an app id
 * and a signing token fixed at construction. encrypt builds a plaintext of 16 random characters, a
 * 4-byte big-endian length, the UTF-8 text and the app id. It pads that plaintext with
 * Pkcs7Encoder, encrypts it, encodes it with TextCodec, then signs token, timestamp, nonce and
 * ciphertext through SignatureUtil. decrypt checks that signature first, then reverses the steps
 * and rejects payloads whose trailing app id differs. Each stage that fails raises a
 * CryptException with its own code.
 */
package com.github.norderel.android.ghttp.internal.crypt;

import com.github.norderel.android.aimee.encrypt.TextCodec;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MessageCrypt {
	
	private String appId;
	private String token;
	/**
	 * Each decryptPayload call overwrites this with the app id found after the text, and compares
	 * it with appId before returning the plaintext.
	 */
	private String receivedAppId;
	private byte[] aesKey;
	private static Charset CHARSET = Charset.forName("utf-8");
	

	/**
	 * 构造函数
	 * @param appId 加密时附加、解密时校验的appid
	 * @param token 计算签名用的token
	 * @param key 16位的AES密钥
	 * 
	 * @throws CryptException 密钥长度不是16位时抛出
	 */
	public MessageCrypt(String appId, String token, String key)
			throws CryptException {
		// The check counts the characters of key, and the exception is thrown before any field is
		// set.
		if (key.length() != 16) {
			throw new CryptException(-40004);
		}
		this.appId = appId;
		this.token = token;
		this.aesKey = key.getBytes();
	}
	
	/**
	 * Big-endian order, so 300 becomes {0, 0, 1, 44}.
	 */
	private byte[] intToBytes(int value) {
		byte[] bts = new byte[4];
		bts[3] = (byte)(value&0xff);
		bts[2] = (byte)((value>>8)&0xff);
		bts[1] = (byte)((value>>16)&0xff);
		bts[0] = (byte)((value>>24)&0xff);
		return bts;
	}
	
	private int bytesToInt(byte[] bytes) {
		int ret = 0;
		for (int i=0; i<4; i++) {
			ret <<= 8;
			// Masking with 0xff stops sign extension, so byte -1 contributes 255 rather than
			// setting all the higher bits.
			ret |= bytes[i] & 0xff;
		}
		return ret;
	}
	
	// 生成16位随机字符串
	private String randomString() {
		StringBuffer str= new StringBuffer();
		SecureRandom random = new SecureRandom();
		for (int i = 0; i < 16; i++) {
			// Each of the 16 positions is a lowercase letter or a single digit with equal chance.
			boolean isChar = (random.nextInt(2) % 2 == 0);// 输出字母还是数字
			if (isChar) {
				str.append((char)(random.nextInt(26)+'a'));
			}else{
				str.append(random.nextInt(10));
			}
		}
		return str.toString();
	}
	
	// 加密业务数据
	private String encryptPayload(String randomString, String text) throws CryptException {
		ByteCollector byteCollector = new ByteCollector();
		byte[] randomStringBytes = randomString.getBytes(CHARSET);
		byte[] textBytes = text.getBytes(CHARSET);
		byte[] lengthByteArray = intToBytes(textBytes.length);
		byte[] appidBytes = appId.getBytes(CHARSET);
		
		byteCollector.append(randomStringBytes); //16位的随机字符串
		byteCollector.append(lengthByteArray); //4位的文本字节码数组长度(网络字节顺序)
		byteCollector.append(textBytes); //业务数据
		byteCollector.append(appidBytes); //appid
		
		// Padding is sized from the full assembled length. For example, 16 random + 4 length + 2
		// text + 5 app id = 27 bytes gets 5 pad bytes, for a total of 32.
		byte[] paddingBytes = Pkcs7Encoder.getPadding(byteCollector.size());

		byteCollector.append(paddingBytes);
		
		byte[] encryptBytes = byteCollector.toByteArray();
		
		try {
			// NoPadding is used because padding was already appended; the input length is a
			// multiple of 32, and so of the 16-byte AES block.
			Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
			SecretKeySpec keySpec = new SecretKeySpec(aesKey, "AES");
			cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(aesKey, 0, 16));
			
			byte[] cipherBytes = cipher.doFinal(encryptBytes);
			
			return TextCodec.encode(cipherBytes);
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new CryptException(-40006);
		}
	}
	
	private String decryptPayload(String encryptText) throws CryptException {
		byte[] decryptBytes;
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
			SecretKeySpec keySpec = new SecretKeySpec(aesKey, "AES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(Arrays.copyOfRange(aesKey, 0, 16)));
			
			byte[] encryptBytes = TextCodec.decode(encryptText);
			
			decryptBytes = cipher.doFinal(encryptBytes);
		} catch (Exception e) {
			e.printStackTrace();
			throw new CryptException(-40007);
		}
		
		String plainText = null;
		try {
			byte[] unpaddedBytes = Pkcs7Encoder.removePadding(decryptBytes);
			// Bytes 0 to 15 are the random prefix and are discarded; bytes 16 to 19 hold the text
			// length.
			int textLength = bytesToInt(Arrays.copyOfRange(unpaddedBytes, 16, 20));
			plainText = new String(Arrays.copyOfRange(unpaddedBytes, 20, 20 + textLength), CHARSET);
			receivedAppId = new String(Arrays.copyOfRange(unpaddedBytes,
					20 + textLength, unpaddedBytes.length), CHARSET);
		} catch (Exception e) {
			// Any slicing error, such as a length that runs past the end or is negative, is
			// reported with this single code.
			throw new CryptException(-40008);
		}
		
		// This check runs only after parsing succeeds.
		if (!receivedAppId.equals(appId)) {
			throw new CryptException(-40005);
		}
		
		return plainText;
	}
	
	public CryptResult encrypt(String text, String timestamp, String nonce) throws CryptException{
		String encryptText = encryptPayload(randomString(), text);
		// Only an empty timestamp is replaced. A null one goes on to SignatureUtil, whose sort
		// fails and raises its own error code.
		timestamp = "".equals(timestamp) ? Long.toString(System.currentTimeMillis()) : timestamp;
		String signature = SignatureUtil.sha1(this.token, timestamp, nonce, encryptText);
		
		CryptResult result = new CryptResult();
		result.setData(encryptText);
		result.setSignature(signature);
		result.setTimestamp(timestamp);
		result.setNonce(nonce);
		
		return result;
	}

	public String decrypt(String msgSignature, String timeStamp, String nonce, String encryptText) throws CryptException {
		String sha1 = SignatureUtil.sha1(token, timeStamp, nonce, encryptText);
		
		// The signature is verified before any decryption happens; MessageDigest.isEqual compares
		// the two hex strings as bytes, and a null signature is rejected.
		if (msgSignature == null
				|| !MessageDigest.isEqual(sha1.getBytes(CHARSET), msgSignature.getBytes(CHARSET))) {
			throw new CryptException(-40001);
		}
		return decryptPayload(encryptText);
	}

}

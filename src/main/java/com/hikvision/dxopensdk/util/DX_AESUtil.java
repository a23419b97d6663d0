/*
 * Encrypts and decrypts strings with a cipher whose key, IV and transformation come from
 * DesKeyUtil. encrypt turns the UTF-8 bytes into cipher bytes and then into Base64 text. decrypt
 * reverses this: Base64 to bytes, cipher, then a UTF-8 string. Both build a fresh Cipher through
 * initCipher on every call, so no cipher state is shared between calls.
 */
package com.hikvision.dxopensdk.util;

import com.hikvision.dxinnersdk.DesKeyUtil;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DX_AESUtil {
	private static final String AES = "AES";
	private static final String ENCODING_FORMAT = "UTF-8";

	/**
	 * 加密
	 * @param str
	 * @return
	 */
	public static String encrypt(String str) {
		// Null and empty input come back unchanged, with no cipher work.
		if(str == null || "".equals(str))
			return str;
		try {
			Cipher cipher = initCipher(Cipher.ENCRYPT_MODE);
			return Base64Encoder.encode(cipher.doFinal(str.getBytes(ENCODING_FORMAT)), false);
		} catch (Exception e) {
			e.printStackTrace();
			// Null means failure. An empty string is only returned for empty input.
			return null;
		} 
	}
	
	/**
	 * 解密
	 * @param bytes
	 * @return
	 */
	public static String decrypt(String bytes) {
		if(bytes == null || "".equals(bytes))
			return bytes;
		try {
			byte[] sddbytes = Base64Decoder.decodeToBytes(bytes);
			Cipher cipher = initCipher(Cipher.DECRYPT_MODE);
			byte[] result = cipher.doFinal(sddbytes);
			return new String(result, ENCODING_FORMAT);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} 
	}
	
	/**
	 * @param encryptMode
	 * @return
	 * @throws Exception
	 */
	public static Cipher initCipher(int encryptMode) throws Exception {
		// SecretKeySpec with "AES" needs the key string's UTF-8 encoding to be 16, 24 or 32 bytes
		// long, otherwise cipher.init throws.
		byte[] raw = DesKeyUtil.getAesKey().getBytes(ENCODING_FORMAT);
		SecretKeySpec skeySpec = new SecretKeySpec(raw, AES);
		Cipher cipher = Cipher.getInstance(DesKeyUtil.getCipherMode());
	    IvParameterSpec iv = new IvParameterSpec(DesKeyUtil.getAesIV().getBytes(Charset.forName(ENCODING_FORMAT)));
	    cipher.init(encryptMode, skeySpec, iv);
		return cipher;
	}
	
	/**
	 * Prints the encryption of a sample name, a newline, and then the decryption of a fixed Base64
	 * string.
	 */
	public static void main(String[] args) {
		System.out.print(encrypt("sampleuser"));
		System.out.print("\n");
		System.out.print(decrypt("rEtbcpyjQtU="));
	}
}
